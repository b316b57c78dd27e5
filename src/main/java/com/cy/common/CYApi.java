/*
 * Static entry point that the game calls for init, login, payment, lifecycle events, role data and
 * exit. Most calls store ids or listeners in static fields and CyAppConfig, then delegate to the
 * CyForeign implementation held in foreign, which must be assigned before any call. Results come
 * back as Messages on handler, whose what code picks the stored listener to notify, so login,
 * payment, setUserListener or an exit method must set that listener first.
 */
package com.cy.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cy.config.CyAppConfig;
import com.cy.fusion.CYFusion;
import com.cy.httpnew.CyCallBackString;
import com.cy.model.CyPaymentInfo;
import com.cy.sdk.CyLoginout;
import com.cy.sdk.CySDK;
import com.cy.utils.CyPreference;
import com.cy.utils.CyUserInfo;
import com.cy.utils.CyUtils;
import com.cy.view.CyExitdialog;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class CYApi
{
  public static CyForeign foreign;
  public static CyApiListenerInfo apiListenerInfo;
  public static CyUserApiListenerInfo userlistenerinfo;
  private static CyExitdialog exitdialog;
  private static CyExitListener mExitListener;
  public static Timer timer;
  /**
   * The no-argument Handler binds to the Looper of the thread that first loads this class, so that
   * thread needs a Looper, normally the main thread.
   */
  public static Handler handler = new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {
      try
      {
        // Codes 1 and 2 pass obj to apiListenerInfo.onSuccess, 3 passes obj to
        // userlistenerinfo.onLogout, and 11 and 20 call mExitListener.ExitSuccess. Other codes are
        // ignored, and the outer catch drops failures such as a null listener.
        switch (msg.what)
        {
        
       	 case 3:
        	try
            {
                CYApi.userlistenerinfo.onLogout(msg.obj);
              }
              catch (Exception e)
              {
              }
        	break;
        case 1:
        	CYApi.apiListenerInfo.onSuccess(msg.obj);
        	break;
        case 20:
          CYApi.mExitListener.ExitSuccess("exit");
          break;
        case 11:
          CYApi.mExitListener.ExitSuccess("exit");
          break;
        	 
        case 2:
        	try
            {
              CYApi.apiListenerInfo.onSuccess(msg.obj);
            }
            catch (Exception e)
            {
            }
    
        // Case 2 falls through into here, which just returns.
        default:
          return;
         
        }
      }
      catch (Exception e)
      {
      }
    }
  };

  public static void initInterface(Context context, int appId, String appKey, CyInitListener listener)
  {
    try
    {
      CyAppConfig.appId = appId;
      CyAppConfig.appKey = appKey;

      // Ids are stored in CyAppConfig before delegating, so they stay set even if the
      // implementation throws; exceptions are only printed.
      foreign.initInterface(context, appId, appKey, listener);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void login(Activity activity, int appId, String appKey, CyApiListenerInfo listener)
  {
    try
    {
      CyAppConfig.appId = appId;
      CyAppConfig.appKey = appKey;
      
      // Stored first so handler codes 1 and 2 reach this listener; if delegation throws,
      // CYFusion.loginfail reports the failure to it.
      apiListenerInfo = listener;
      foreign.login(activity, appId, appKey, listener);
    }
    catch (Exception e)
    {
      CYFusion.loginfail(listener);
    }
  }

  public static void payment(Activity activity, CyPaymentInfo payInfo, CyApiListenerInfo listener)
  {
    try
    {
      CyAppConfig.appId = payInfo.getAppid();
      CyAppConfig.appKey = payInfo.getAppKey();
      // The agent taken from the activity overwrites any agent already in payInfo before it is
      // passed on.
      payInfo.setAgent(CyUtils.getAgent(activity));

      apiListenerInfo = listener;
      foreign.payment(activity, payInfo, listener);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void onCreate(Activity activity)
  {
    Log.i("kk", "onCreate");
    // The lifecycle forwards below are not wrapped in try, so a null foreign throws to the caller.
    foreign.onCreate(activity);
  }

  public static void onstop(Activity activity)
  {
    Log.i("kk", "onstop");
    foreign.onstop(activity);
  }

  public static void onDestroy(Activity activity)
  {
    Log.i("kk", "onDestroy");
    foreign.onDestroy(activity);
  }

  public static void onResume(Activity activity)
  {
    Log.i("kk", "onResume");
    foreign.onResume(activity);
  }

  public static void onPause(Activity activity)
  {
    Log.i("kk", "onPause");
    foreign.onPause(activity);
  }

  public static void onRestart(Activity activity)
  {
    Log.i("kk", "onRestart");
    foreign.onRestart(activity);
  }

  public static void onNewIntent(Intent intent)
  {
    Log.i("kk", "onNewIntent");
    foreign.onNewIntent(intent);
  }

  public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
  {
    Log.i("kk", "onActivityResult");
    foreign.onActivityResult(activity, requestCode, resultCode, data);
  }

  public static void setUserListener(CyUserApiListenerInfo listener)
  {
	  userlistenerinfo = listener;
    foreign.setUserListener(listener);
  }

  public static void switchAccount()
  {
    Log.i("kk", "触发切换账号");
    // Without a user listener nothing happens; with one, the logout notice is sent before the
    // implementation switches accounts.
    if (userlistenerinfo != null)
    {
    	userlistenerinfo.onLogout("logout");
      foreign.switchAccount();
    }
  }

  public static void saveUserToSd(Context context)
  {
    if (context == null)
      return;
    CyAppConfig.pack = CyUtils.getPackageName(context);
    CyPreference preference = new CyPreference(context);
    CyUserInfo userInfo = new CyUserInfo();
    List<HashMap<String, String>> accounts = preference.getContentList();
    String str = "";
    if (accounts != null)
    {
      int i = 0;
      // The size is re-read on each pass; the loop ends when i reaches it, and then the joined
      // string is saved.
      for (int j = accounts.size(); ; j = accounts.size())
      {
        if (i >= j)
        {
          userInfo.saveUserInfo("", "", "", str);
          break;
        }
        String tempUser = accounts.get(i).get("account");
        String tempPwd = accounts.get(i).get("password");
        String tempUid = accounts.get(i).get("uid");
        // Each entry adds account:password:uid#, e.g. accounts a/p/1 and b/q/2 give
        // "a:p:1#b:q:2#"; an empty list saves "" and a null list saves nothing.
        str = new StringBuilder(String.valueOf(str)).append(tempUser).append(":").append(tempPwd).append(":").append(tempUid).append("#").toString();
        i++;
      }
    }
  }

  public static void setExtData(Context context, String sceneId, String roleId, String roleName, String roleLevel, String serverId, String serverName, String balance, String vip, String partyName, String roleCreateTime, String roleLevelTime)
  {
    // Role data goes to the server through getRoleinfo before the implementation gets the same
    // values.
    getRoleinfo(context, sceneId, roleId, roleName, roleLevel, serverId, serverName, balance, vip, partyName, roleCreateTime, roleLevelTime);
    foreign.setExtData(context, sceneId, roleId, roleName, roleLevel, serverId, serverName, balance, vip, partyName, roleCreateTime, roleLevelTime);
    Log.i("cykk", "额外信息场景" + sceneId + "角色id" + roleId + "角色名" + roleName + "角色等级" + roleLevel + "服务器id" + serverId + "服务器名" + serverName + "游戏币余额" + balance + "帮派" + partyName + "创建时间" + roleCreateTime + "升级时间" + roleLevelTime);
  }

  public static void applicationInit(Context context)
  {
    Log.i("kk", "applicationInit");
  }

  public static void exit(Activity activity, CyExitListener listener)
  {
    Log.i("kk", "---exit--");
    foreign.exit(activity, listener);
    // Stored for handler codes 11 and 20, which call ExitSuccess on it.
    mExitListener = listener;
  }
  public static void mexit(final Activity activity,final CyExitListener exitlistener)
  {
	  Log.i("kk", "---exit--");
	  
	  mExitListener = exitlistener;
	  // A new dialog is built on each call. The exit button hands handler to
	  // CyLoginout.ExitLoginout, the cancel button reports "fail", and clicks on other views leave
	  // the dialog open.
	  exitdialog = new CyExitdialog(activity, CyAppConfig.resourceId(activity, "qytx_MyDialog", "style"), new CyExitdialog.Exitdialoglistener() {
		@Override
		public void onClick(View v) {
			if(v.getId()==CyAppConfig.resourceId(activity, "dialog_exit", "id")){
					CyLoginout.ExitLoginout(activity, handler);
					CYApi.exitdialog.dismiss();
					
			}else if(v.getId()==CyAppConfig.resourceId(activity, "dialog_cancel", "id")){
				exitlistener.fail("fail");
				CYApi.exitdialog.dismiss();
			}
		}
	});
	exitdialog.show();
}

  private static void getRoleinfo(Context context, String sceneId, String roleId, String roleName, String roleLevel, String serverId, String serverName, String balance, String vip, String partyName, String roleCreateTime, String roleLevelTime)
  {
    try
    {
      String ver_id = CyUtils.getAgent(context);

      // Uses the appId, appKey and uid already stored in CyAppConfig, with the agent as version
      // id. The callbacks and any exception are ignored, so the caller never learns the outcome.
      CySDK.get().startRoleinfo(context, CyAppConfig.appId, CyAppConfig.appKey, ver_id, CyAppConfig.uid, serverId, serverName, roleId, roleName, roleLevel, new CyCallBackString()
      {

		@Override
		public void onResponse(String response) {
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
		}});
    }
    catch (Exception e)
    {
    }
  }
  public static String getGameurl(Activity activity)
  {
	  return CyUtils.getGameurlPreference(activity);
	  
  }
}
