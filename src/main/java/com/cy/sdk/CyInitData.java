/*
 * Runs the SDK start-up sequence as a chain of Handler messages: the constructor posts INIT, and
 * the init request's parsed reply leads to setInit. setInit stores tokens and flags in CyAppConfig
 * statics and preferences, then posts FLAG_PUSH. FLAG_PUSH sets up the float view and posts
 * UPDATE, whose reply reaches contrastUpdate, where an update dialog may open and the
 * CyInitListener receives Success. Network and parse errors go back through the same handler as
 * message codes 20 or 2. Code 20 ends init with listener.fail; code 2 only shows a toast.
 */
package com.cy.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cy.common.CyInitListener;
import com.cy.config.CyAppConfig;
import com.cy.config.CyWebApi;
import com.cy.http.CyJSONParse;
import com.cy.httpnew.CyCallBackString;
import com.cy.model.CyInitMsg;
import com.cy.model.CyUpdateApp;
import com.cy.utils.CyFloatManager;
import com.cy.utils.CyPreference;
import com.cy.utils.CyUserInfo;
import com.cy.utils.CyUtils;
import com.cy.view.CyUpdataDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public class CyInitData {
	Context context;
	private String ver_id;
	private CyUserInfo userInfo;
	/**
	 * Set from the constructor's open argument; contrastUpdate reports success without an update
	 * only while this is true.
	 */
	private boolean isOpen = true;
	private boolean isUpdate = false;
	private boolean allSend = true;
	public  static boolean clientIsTimeDisplay=false;
	private CyPreference preference;
	public CyUpdataDialog data;
	public CyUpdataDialog coerce;
	private int isAutoReg;
	private CyInitListener listener;
	/**
	 * Message codes for the handler. The hex values are 0x20 to 0x26, that is 32 to 38, so they do
	 * not clash with the decimal literals 2 and 20 used for errors, or with FLAG_PUSH (103).
	 */
	private static final int FLAG_PUSH=103;
	private static final int UPDATE_FAILED = 0X21;
	private static final int UPDATE_SUCCESS = 0X20;
	private static final int INIT = 0x22;
	private static final int UPDATE = 0x23;
	private static final int CACHE_APK = 0x24;
	private static final int WAIT=0x25;
	private static final int INIT_SUCCESS = 0x26;
	public boolean isone=true;
	
	/**
	 * The handler field is initialized before this body runs, so posting INIT here works, and Init
	 * then runs on a later loop pass rather than inside the constructor.
	 */
	public CyInitData(Context context, String versionid, Boolean open,
			CyInitListener listener) {
		this.context=context;
		this.ver_id = versionid;
		this.listener = listener;
		this.isOpen = open;
		preference = new CyPreference(context);
		handler.sendEmptyMessage(INIT);
	}
	public void Init(){
		initHttp();
	}
	/**
	 * Copies an asset to the given path in 1024-byte chunks and returns true; any IOException
	 * shows a toast and returns false.
	 */
	public boolean retrieveApkFromAssets(Context context, String fileName,
	        String path) {
	    try {
	        File file = new File(path);
	        InputStream is = context.getAssets().open(fileName);
	        file.createNewFile();
	        FileOutputStream fos = new FileOutputStream(file);
	        byte[] temp = new byte[1024];
	        int i = 0;
	        // read returns -1 at end of stream, and the loop stops on any count that is not
	        // positive.
	        while ((i = is.read(temp)) > 0) {
	            fos.write(temp, 0, i);
	        }
	        fos.close();
	        is.close();
	        return true;
	    } catch (IOException e) {
	    	Toast.makeText(context, "assets目录下缺失文件", Toast.LENGTH_SHORT).show();
	        e.printStackTrace();
	        return false;
	    }
	 
	}
	
	//初始化请求
	public void initHttp() {
	    // Sends the init request with the configured app id, key and version id; every outcome
	    // ends up as a handler message.
	    CySDK.get().startInit(context,CyAppConfig.appId,CyAppConfig.appKey,ver_id,new CyCallBackString() {

	        @Override
	        public void onResponse(String response) {
	            if (response != null) {
	            	CyInitMsg result=null;
	                try {
	                    result = CyJSONParse.parseInitMsg(response);
	                    // A true result passes the parsed bean to INIT_SUCCESS; a false result
	                    // sends the server's message as an error with code 20.
	                    if (result.isResult()) {
	                        sendData(INIT_SUCCESS, result, handler);
	                    } else {
	                    	sendData(20, result.getMsg(), handler);
	                    }
	                } catch (JSONException e) {
	                    e.printStackTrace();
	                    sendData(20, "网络连接失败，请检查您的网络连接!", handler);
	                }
	            } else {
	                sendData(20, "网络连接失败，请检查您的网络连接!", handler);
	            }
	        }

	        @Override
	        public void onFailure(int errorNo, String errMessage) {
	            // On the first transport failure while the network is up, CyWebApi.initwebapi is
	            // called and the request is retried once; any later failure, or any failure with
	            // no network, reports code 20.
	            if (CyUtils.isNetworkAvailable(context)) {
	                if (isone) {
	                    CyWebApi.initwebapi();
	                    initHttp();
	                    isone = false;
	                } else {
	                    sendData(20, "网络连接失败，请检查您的网络连接!", handler);
	                }
	            } else {
	                sendData(20, "网络连接失败，请检查您的网络连接!", handler);
	            }
	        }
	    });
	}
	// 判断是否有更新
		public void updateVersion() {
			// Exceptions are printed and swallowed, so a failure here ends the chain without
			// calling the listener.
			try {
				String agent = CyUtils.getAgent(context);
				// When ver_id is empty, the agent from CyUtils is used as the version id instead.
				if ("".equals(ver_id)) {
					updateHttp(agent);
				} else {
					updateHttp(this.ver_id);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * Mirrors initHttp for the update check, but each error uses code 2, so it only shows a
		 * toast and never calls listener.fail.
		 */
		public void updateHttp(String ves_id){
			CySDK.get().startUpdateApp(context,CyAppConfig.appId,CyAppConfig.appKey,ves_id,new CyCallBackString() {
				@Override
				public void onResponse(String response) {
                    if (response != null) {
                    	CyUpdateApp result=null;
                        try {
                        	result = CyJSONParse.parseUpdateApp(response);
                            if (result.getResult()) {
                                sendData(UPDATE_SUCCESS, result, handler);
                            } else {
                            	sendData(2, result.getMsg(), handler);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendData(2, "网络连接失败，请检查您的网络连接!", handler);
                        }
                    } else {
                        sendData(2, "网络连接失败，请检查您的网络连接!", handler);
                    }
                }

                @Override
                public void onFailure(int errorNo, String errMessage) {
                    sendData(2, "网络连接失败，请检查您的网络连接!", handler);
                }
                
			});
		}
	/**
	 * Created without an explicit Looper, so it is bound to the thread that builds this object,
	 * and every step of the chain runs on that thread in posting order.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 2 only toasts; code 20 also reports fail to the listener and ends init.
			case 2:
				Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 20:
				Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
				listener.fail("fail");
				break;
			case UPDATE_SUCCESS:
				CyUpdateApp  updataBean=(CyUpdateApp)msg.obj;
				
				contrastUpdate(updataBean.getNewversion(),updataBean.getUpdatetype(),updataBean.getVersionurl(),updataBean.getUpdatecontent());
				break;
			case INIT:
				Init();
				break;
			case UPDATE:
				updateVersion();
				break;
			case CACHE_APK:
				toCache();	
				break;
			// Re-posts itself on each pass until CyAppConfig.isApkCacheExit is true, then
			// continues with FLAG_PUSH.
			case WAIT:
				if (CyAppConfig.isApkCacheExit){
					handler.sendEmptyMessage(FLAG_PUSH);
				}else{
					handler.sendEmptyMessage(WAIT);
				}
				break;
			case INIT_SUCCESS:
				CyInitMsg  initBean=(CyInitMsg)msg.obj;
				setInit(initBean);
				break;
			// Sets up the float view, marks init as shown, then starts the update check.
			case FLAG_PUSH:
				CyFloatManager.intview(context);
				CyAppConfig.showinit=true;
				handler.sendEmptyMessage(UPDATE);
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Takes a message from the given handler's pool, sets its code and payload, and queues it to
	 * that same handler.
	 */
	public void sendData(int num, Object obj, Handler handler) {
        Message message = handler.obtainMessage();
        message.what = num;
        message.obj = obj;
        message.sendToTarget();
    }
	/**
	 * Copies the bundled APK asset to temp.apk in the app cache directory, records whether the
	 * copy worked, and hands off to the WAIT loop.
	 */
	public void toCache(){

		File cacheDir = context.getCacheDir();
		String cachePath = cacheDir.getAbsolutePath() + "/" + "temp"+ ".apk";
		CyAppConfig.isApkCacheExit=  retrieveApkFromAssets(context, "HeepayService.apk", cachePath);
		
		handler.sendEmptyMessage(WAIT);
		
	}
	/**
	 * Writes the init reply into CyAppConfig.initMap as strings, into CyAppConfig statics, and
	 * into the "game" preferences. String.valueOf turns a null getter result into "null" in the
	 * map.
	 */
	public void setInit(CyInitMsg startBean){
		try {
			CyAppConfig.initMap.put("token", String.valueOf(startBean.getToken()));
			CyAppConfig.initMap.put("sessid", String.valueOf(startBean.getSessid()));
			CyAppConfig.initMap.put("qq", String.valueOf(startBean.getQq()));
			CyAppConfig.initMap.put("phone", String.valueOf(startBean.getPhone()));
            CyAppConfig.Token = startBean.getToken();
        	CyAppConfig.Sessid = startBean.getSessid();
        	preference.savePreferenceData("game", "sessid", startBean.getSessid());
			preference.savePreferenceData("game", "token", startBean.getToken());
			CyAppConfig.FPWD= startBean.getFpwd();
			CyAppConfig.USERFLOAT= startBean.getUserfloat();
			CyAppConfig.SERVICEFLOAT=startBean.getServicefloat();
			CyAppConfig.LIBAOFLOAT=startBean.getLibaofloat();
			CyAppConfig.TUIJIANFLOAT=startBean.getTuijianfloat();
			CyAppConfig.SERVICENEW=startBean.getServicenew();
			CyAppConfig.LIBAONEW=startBean.getLibaonew();
			CyAppConfig.TERMSOFSERVICEURL=startBean.getTermsofservice();
		// Posted only if every step above succeeds; an exception is printed, and the chain then
		// stops without calling the listener.
		handler.sendEmptyMessage(FLAG_PUSH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * version true means an update exists: type "2" opens the optional dialog and reports
	 * "success", and any other type opens the forced dialog and reports "update". With no update,
	 * "success" is reported only when isOpen and allSend are both true. The toast is shown in
	 * every case.
	 */
	public void contrastUpdate(Boolean version, String type,String url,String content){
		if (version) {
			if (type.equals("2")) {
				SelectUpdata(content, url);
				listener.Success("success");
			} else {
				CoerceUpdata(content, url);
				listener.Success("update");
			}
		} else if (isOpen  && allSend) {
			listener.Success("success");
		}
		Toast.makeText(context, "初始化成功", Toast.LENGTH_LONG).show();
		
	}
	/**
	 * Opens the URL with an ACTION_VIEW intent started from the stored context.
	 */
	public void Downloadwebview(String url){
		Intent viewIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url));
		context.startActivity(viewIntent);
	}
	/**
	 * Builds a non-cancelable update dialog with false as its boolean argument; the update button
	 * opens the URL and the next button only dismisses.
	 */
	public void SelectUpdata(String content,final String app_url){
		data=new CyUpdataDialog(context, CyAppConfig.resourceId(
				context, "qytx_MyDialog", "style"), content,false,
				new CyUpdataDialog.UpdataListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == CyAppConfig.resourceId(context, "button_updata",
								"id")) {
							Downloadwebview(app_url);
							data.dismiss();
						} else if (v.getId() == CyAppConfig.resourceId(context,
								"next_button_updata", "id")) {
							data.dismiss();
						}
					}
				});
		data.setCancelable(false);
		data.show();

	}
	/**
	 * Same as SelectUpdata, but passes true to CyUpdataDialog and keeps the dialog in the coerce
	 * field.
	 */
	public void CoerceUpdata(String content,final String app_url){
		coerce=new CyUpdataDialog(context, CyAppConfig.resourceId(
						context, "qytx_MyDialog", "style"), content,true,new CyUpdataDialog.UpdataListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == CyAppConfig.resourceId(context, "button_updata",
								"id")) {
							Downloadwebview(app_url);
							coerce.dismiss();
						} else if (v.getId() == CyAppConfig.resourceId(context,
								"next_button_updata", "id")) {
							coerce.dismiss();
						}
					}
				});
		coerce.setCancelable(false);
		coerce.show();

	}
	
}
