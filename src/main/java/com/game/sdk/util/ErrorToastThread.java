/*
 * Shows a long error Toast from a background thread; Looper.loop blocks until that Looper is quit,
 * so run does not return before then.
 */
package com.game.sdk.util;

import android.os.Looper;
import android.widget.Toast;

class ErrorToastThread extends Thread
{
  final Tracker owner;

  ErrorToastThread(Tracker tracker)
  {
    this.owner = tracker;
  }

  @Override
  public void run()
  {
    Looper.prepare();
    Toast.makeText(this.owner.context, "程序异常", Toast.LENGTH_LONG).show();
    Looper.loop();
  }
}
