/*
 * Contract for the channel implementation that CYApi forwards to, covering init, login, payment,
 * exit, the activity lifecycle, the user listener, account switching and role data.
 */
package com.cy.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cy.model.CyPaymentInfo;

public interface CyForeign
{
  void initInterface(Context context, int appId, String appKey, CyInitListener listener);

  /**
   * CYApi stores appId and appKey in CyAppConfig and keeps the listener before calling this and
   * payment, so handler messages can reach that listener.
   */
  void login(Activity activity, int appId, String appKey, CyApiListenerInfo listener);

  void exit(Activity activity, CyExitListener listener);

  void payment(Activity activity, CyPaymentInfo payInfo, CyApiListenerInfo listener);

  void onCreate(Activity activity);

  void onstop(Activity activity);

  void onDestroy(Activity activity);

  void onResume(Activity activity);

  void onPause(Activity activity);

  void onRestart(Activity activity);

  void onNewIntent(Intent intent);

  void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

  void setUserListener(CyUserApiListenerInfo listener);

  void switchAccount();

  void setExtData(Context context, String sceneId, String roleId, String roleName, String roleLevel, String serverId, String serverName, String balance, String vip, String partyName, String roleCreateTime, String roleLevelTime);
}
