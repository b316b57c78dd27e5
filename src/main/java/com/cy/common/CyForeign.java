package com.cy.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cy.model.CyPaymentInfo;

/**
 * Platform implementation behind CYApi. Each CYApi static method forwards to one of these methods
 * with the same arguments.
 */
public abstract interface CyForeign
{
  public abstract void initInterface(Context paramContext, int paramInt, String paramString, CyInitListener paramCyInitListener);

  public abstract void login(Activity paramActivity, int paramInt, String paramString, CyApiListenerInfo paramCyApiListenerInfo);

  public abstract void exit(Activity paramActivity, CyExitListener paramCyExitListener);

  public abstract void payment(Activity paramActivity, CyPaymentInfo paramCyPaymentInfo, CyApiListenerInfo paramCyApiListenerInfo);

  public abstract void onCreate(Activity paramActivity);

  public abstract void onstop(Activity paramActivity);

  public abstract void onDestroy(Activity paramActivity);

  public abstract void onResume(Activity paramActivity);

  public abstract void onPause(Activity paramActivity);

  public abstract void onRestart(Activity paramActivity);

  public abstract void onNewIntent(Intent paramIntent);

  public abstract void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent);

  public abstract void setUserListener(CyUserApiListenerInfo paramCyUserApiListenerInfo);

  public abstract void switchAccount();

  /**
   * Takes the same eleven positional values as CYApi.setExtData. CYApi reports the role info
   * itself before calling this method.
   */
  public abstract void setExtData(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, String paramString10, String paramString11);
}
