/*
 * Lazily created singleton, synchronized on creation, that runs tasks on a fixed pool of three
 * threads; further tasks queue until a thread is free.
 */
package com.game.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor
{
  private static TaskExecutor instance;
  private ExecutorService pool = Executors.newFixedThreadPool(3);

  private TaskExecutor()
  {
  }

  public static synchronized TaskExecutor getInstance()
  {
    if (instance == null)
      instance = new TaskExecutor();
    return instance;
  }

  public void execute(Runnable task)
  {
    this.pool.execute(task);
  }
}
