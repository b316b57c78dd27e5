/*
 * Writes messages to Android's log under the tag "xy_game"; with LOG_LEVEL fixed at 2, every
 * message goes out at info level.
 */
package com.game.sdk.util;

import android.util.Log;

public class Logger
{
  private static final int LOG_LEVEL = 2;

  public static void log(String log)
  {
    switch (LOG_LEVEL)
    {
    default:
      return;
    case 3:
      Log.w("xy_game", log);
      return;
    case 2:
      Log.i("xy_game", log);
      return;
    case 1:
      Log.d("xy_game", log);
      return;
    case 4:
      Log.e("xy_game", log);
      return;
    // Level 0 falls through to the warning call after the switch; levels outside 0–4 log nothing.
    case 0:
    }
    Log.w("xy_game", log);
  }
}
