/*
 * Keeps at most one non-cancelable progress dialog in a static field: show first dismisses any
 * previous one, and dismiss closes a showing dialog and clears the field, so isShowing then
 * reports false.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingDialog
{
  private static ProgressDialog dialog;

  public static void show(Activity activity, String msg)
  {
    dismiss();
    dialog = new ProgressDialog(activity);
    dialog.setMessage(msg);
    dialog.setCancelable(false);
    dialog.show();
  }

  public static boolean isShowing()
  {
    return (dialog != null) && (dialog.isShowing());
  }

  public static void dismiss()
  {
    if (dialog != null)
    {
      if (dialog.isShowing())
        dialog.dismiss();
      dialog = null;
    }
  }
}
