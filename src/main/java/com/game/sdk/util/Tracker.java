/*
 * Singleton that start installs as the default uncaught-exception handler, keeping the handler it
 * replaces; a crash is logged, an ErrorToastThread is started with this tracker, then the replaced
 * handler is called if present.
 */
package com.game.sdk.util;

import android.content.Context;

// Catches uncaught exceptions: shows a toast, then hands them on
public class Tracker
  implements Thread.UncaughtExceptionHandler
{
  private static Tracker instance;
  Context context;
  private Thread.UncaughtExceptionHandler previousHandler;

  private Tracker()
  {
  }

  public static synchronized Tracker getInstance()
  {
    if (instance == null)
      instance = new Tracker();
    return instance;
  }

  public void start(Context context, String tag)
  {
    this.context = context;
    // Keeps a repeat start from saving this as its own previous handler, which would make every
    // crash recurse into this method.
    if (Thread.getDefaultUncaughtExceptionHandler() != this)
    {
      this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(this);
    }
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex)
  {
    Logger.log("uncaught exception: " + ex);
    new ErrorToastThread(this).start();
    if (this.previousHandler != null)
      this.previousHandler.uncaughtException(thread, ex);
  }
}
