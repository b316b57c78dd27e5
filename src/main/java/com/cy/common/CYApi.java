package com.cy.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Static facade over foreign, which must be assigned before any call. Lifecycle methods do not
 * catch errors, so a null foreign throws there.
 */
public class CYApi
{
  public static CyForeign foreign;
  public static CyApiListenerInfo apiListenerInfo;
  public static CyUserApiListenerInfo userlistenerinfo;
  private static CyExitdialog exitdialog;
  private static CyExitListener mExitListener;
  public static Timer timer;
  /**
   * The handler is created at class load. It dispatches these message codes: 1 and 2 pass obj to
   * apiListenerInfo.onSuccess, 3 passes it to userlistenerinfo.onLogout, and 11 and 20 call
   * mExitListener.ExitSuccess("exit").
   */
  public static Handler handler = new Handler()
  {
    @Override
    public void handleMessage(Message paramMessage)
    {
      try
      {
        switch (paramMessage.what)
        {
        
       	 case 3:
        	try
            {
                CYApi.userlistenerinfo.onLogout(paramMessage.obj);
              }
              catch (Exception localException2)
              {
              }
        	break;
        case 1:
        	CYApi.apiListenerInfo.onSuccess(paramMessage.obj);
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
              CYApi.apiListenerInfo.onSuccess(paramMessage.obj);
            }
            catch (Exception localException1)
            {
            }
    
        default:
          return;
         
        }
      }
      catch (Exception localException3)
      {
      }
    }
  };

  public static void initInterface(Context paramContext, int paramInt, String paramString, CyInitListener paramCyInitListener)
  {
    try
    {
      // The app id and key are stored globally before delegating, because getRoleinfo later reads
      // them from CyAppConfig.
      CyAppConfig.appId = paramInt;
      CyAppConfig.appKey = paramString;

      foreign.initInterface(paramContext, paramInt, paramString, paramCyInitListener);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static void login(Activity paramActivity, int paramInt, String paramString, CyApiListenerInfo paramCyApiListenerInfo)
  {
    try
    {
      CyAppConfig.appId = paramInt;
      CyAppConfig.appKey = paramString;
      
      // The listener is stored here so that handler messages 1 and 2 can reach it.
      apiListenerInfo = paramCyApiListenerInfo;
      foreign.login(paramActivity, paramInt, paramString, paramCyApiListenerInfo);
    }
    catch (Exception localException)
    {
      CYFusion.loginfail(paramCyApiListenerInfo);
    }
  }

  public static void payment(Activity paramActivity, CyPaymentInfo paramCyPaymentInfo, CyApiListenerInfo paramCyApiListenerInfo)
  {
    try
    {
      // The id and key from the payment info replace the values set at init or login.
      CyAppConfig.appId = paramCyPaymentInfo.getAppid();
      CyAppConfig.appKey = paramCyPaymentInfo.getAppKey();
      // The agent always comes from the context, replacing whatever the caller put in the payment
      // info.
      paramCyPaymentInfo.setAgent(CyUtils.getAgent(paramActivity));

      apiListenerInfo = paramCyApiListenerInfo;
      foreign.payment(paramActivity, paramCyPaymentInfo, paramCyApiListenerInfo);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static void onCreate(Activity paramActivity)
  {
    Log.i("kk", "onCreate");
    foreign.onCreate(paramActivity);
  }

  public static void onstop(Activity paramActivity)
  {
    Log.i("kk", "onstop");
    foreign.onstop(paramActivity);
  }

  public static void onDestroy(Activity paramActivity)
  {
    Log.i("kk", "onDestroy");
    foreign.onDestroy(paramActivity);
  }

  public static void onResume(Activity paramActivity)
  {
    Log.i("kk", "onResume");
    foreign.onResume(paramActivity);
  }

  public static void onPause(Activity paramActivity)
  {
    Log.i("kk", "onPause");
    foreign.onPause(paramActivity);
  }

  public static void onRestart(Activity paramActivity)
  {
    Log.i("kk", "onRestart");
    foreign.onRestart(paramActivity);
  }

  public static void onNewIntent(Intent paramIntent)
  {
    Log.i("kk", "onNewIntent");
    foreign.onNewIntent(paramIntent);
  }

  public static void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent)
  {
    Log.i("kk", "onActivityResult");
    foreign.onActivityResult(paramActivity, paramInt1, paramInt2, paramIntent);
  }

  public static void setUserListener(CyUserApiListenerInfo paramCyUserApiListenerInfo)
  {
	  // The listener is stored before delegating so that handler case 3 can reach it.
	  userlistenerinfo = paramCyUserApiListenerInfo;
    foreign.setUserListener(paramCyUserApiListenerInfo);
  }

  public static void switchAccount()
  {
    Log.i("kk", "触发切换账号");
    // With no user listener set, nothing happens here, including the delegate call.
    if (userlistenerinfo != null)
    {
    	userlistenerinfo.onLogout("logout");
      foreign.switchAccount();
    }
  }

  /**
   * Joins saved accounts as "account:password:uid#" per entry. For example, two entries give
   * "a:p:1#b:q:2#". An empty list writes "", and a null list writes nothing.
   */
  public static void saveUserToSd(Context paramContext)
  {
    if (paramContext == null)
      return;
    CyAppConfig.pack = CyUtils.getPackageName(paramContext);
    List localList = new ArrayList();
    CyPreference localPreference = new CyPreference(paramContext);
    CyUserInfo localCreatFile = new CyUserInfo();
    List<HashMap<String, String>> localList1 = localPreference.getContentList();
    String str = "";
    if (localList1 != null)
    {
      int i = 0;
      for (int j = localList1.size(); ; j = localList1.size())
      {
        if (i >= j)
        {
          localCreatFile.saveUserInfo("", "", "", str);
          break;
        }
        String tempUser = localList1.get(i).get("account");
        String tempPwd = localList1.get(i).get("password");
        String tempUid = localList1.get(i).get("uid");
        str = new StringBuilder(String.valueOf(str)).append(tempUser).append(":").append(tempPwd).append(":").append(tempUid).append("#").toString();
        i++;
      }
    }
  }

  /**
   * Takes eleven positional values. From the log these are: scene, role id, role name, level,
   * server id, server name, balance, an eighth value that is not logged, guild, creation time and
   * level-up time. Role info is reported before the delegate call.
   */
  public static void setExtData(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, String paramString10, String paramString11)
  {
    getRoleinfo(paramContext, paramString1, paramString2, paramString3, paramString4, paramString5, paramString6, paramString7, paramString8, paramString9, paramString10, paramString11);
    foreign.setExtData(paramContext, paramString1, paramString2, paramString3, paramString4, paramString5, paramString6, paramString7, paramString8, paramString9, paramString10, paramString11);
    Log.i("cykk", "额外信息场景" + paramString1 + "角色id" + paramString2 + "角色名" + paramString3 + "角色等级" + paramString4 + "服务器id" + paramString5 + "服务器名" + paramString6 + "游戏币余额" + paramString7 + "帮派" + paramString9 + "创建时间" + paramString10 + "升级时间" + paramString11);
  }

  public static void applicationInit(Context paramContext)
  {
    Log.i("kk", "applicationInit");
  }

  public static void exit(Activity paramActivity, CyExitListener paramCyExitListener)
  {
    Log.i("kk", "---exit--");
    foreign.exit(paramActivity, paramCyExitListener);
    mExitListener = paramCyExitListener;
  }
  public static void mexit(final Activity activity,final CyExitListener exitlistener)
  {
	  Log.i("kk", "---exit--");
	  
	  // Shows the SDK's own exit dialog. Confirm logs out through CyLoginout using this handler,
	  // and cancel reports "fail" to the listener.
	  mExitListener = exitlistener;
	  exitdialog = new CyExitdialog(activity, CyAppConfig.resourceId(activity, "qytx_MyDialog", "style"), new CyExitdialog.Exitdialoglistener() {
		@Override
		public void onClick(View v) {
			if(v.getId()==CyAppConfig.resourceId(activity, "dialog_exit", "id")){
					Context obj = activity.getApplicationContext();
					WindowManager wm = (WindowManager)obj.getSystemService(activity.getApplicationContext().WINDOW_SERVICE);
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

  /**
   * Reports server id/name (values 5 and 6) and role id/name/level (values 2 to 4). The callbacks
   * are empty and exceptions are swallowed, so reporting never affects the caller.
   */
  private static void getRoleinfo(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, String paramString10, String paramString11)
  {
    try
    {
      String ver_id = CyUtils.getAgent(paramContext);
      CyUtils.getPreferencegame(paramContext);

      CySDK.get().startRoleinfo(paramContext, CyAppConfig.appId, CyAppConfig.appKey, ver_id, CyAppConfig.uid, paramString5, paramString6, paramString2, paramString3, paramString4, new CyCallBackString()
      {

		@Override
		public void onResponse(String paramString) {
		}

		@Override
		public void onFailure(int paramInt, String paramString) {
		}});
    }
    catch (Exception localException)
    {
    }
  }
  public static String getGameurl(Activity activity)
  {
	  return CyUtils.getGameurlPreference(activity);
	  
  }
}
