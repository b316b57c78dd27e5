/*
 * Adapts the game's generic SDK interface to a channel login and payment SDK. FusionInit stores
 * the app secret and installs an anonymous CyForeign into CYApi.foreign, whose callbacks go
 * through CYFusionRequest to the server and to XyGameManager. Login either opens CyLoginActivity
 * or runs the channel login, then sends the channel token, time and name to the server. Payment
 * first registers the order with the server and may pass the returned order id to the channel pay
 * screen. iscut and loginData are static state shared with CYFusionRequest, and FusionInit must
 * run before the hosted activity's onCreate, which reads appSecret.
 */
package com.cy.fusion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cy.activity.CyLoginActivity;
import com.cy.common.CYApi;
import com.cy.common.CyApiListenerInfo;
import com.cy.common.CyExitListener;
import com.cy.common.CyForeign;
import com.cy.common.CyInitListener;
import com.cy.common.CyUserApiListenerInfo;
import com.cy.model.CyLoginMessageinfo;
import com.cy.model.CyPaymentInfo;
import com.game.gzfx.XyGameManager;
import com.game.gzfx.domain.LoginErrorMsg;
import com.game.gzfx.domain.LogincallBack;
import com.game.gzfx.domain.OnLoginListener;
import com.game.gzfx.domain.OnPaymentListener;
import com.game.gzfx.domain.PaymentCallbackInfo;
import com.game.gzfx.domain.PaymentErrorMsg;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CYFusion {
	/**
	 * Login mode, written by CYFusionRequest.initJson from the server's iscut value: 1 sends login
	 * to CyLoginActivity, and any other value uses the channel login. It stays 0 when the server
	 * returns "0", because initJson only writes it otherwise.
	 */
	public static int iscut = 0;

	/**
	 * Read by onCreate to initialise GameCenterSDK; it stays null if the config has no appsecret
	 * key.
	 */
	public static String appSecret;

	/**
	 * Shared across logins: each channel login overwrites the token, logintime and username keys
	 * of this one object instead of starting a new one.
	 */
	static JSONObject loginData = new JSONObject();

	/**
	 * Holds the ext field from the last successful server login, written by
	 * CYFusionRequest.loginJson.
	 */
	public static String payCallback = "";

	public static void FusionInit(final HashMap<String, String> cy_cfg) {
		if (cy_cfg.get("appsecret") != null)
			appSecret = cy_cfg.get("appsecret").trim();

		CYApi.foreign = new CyForeign() {

			@Override
			public void onstop(Activity context) {

			}

			@Override
			public void onResume(Activity context) {

			}

			@Override
			public void onRestart(Activity context) {

			}

			@Override
			public void onPause(Activity context) {

			}

			@Override
			public void onNewIntent(Intent intent) {

			}

			@Override
			public void onDestroy(Activity context) {

			}

			@Override
			public void onCreate(Activity context) {

				// Uses appSecret, so FusionInit must already have stored it.
				GameCenterSDK.init(appSecret, context);
			}

			@Override
			public void onActivityResult(Activity context, int arg1, int arg2,
					Intent arg3) {

			}

			@Override
			public void initInterface(Context context, int appid,
					String app_skey, final CyInitListener listener) {

				// CYFusionRequest reports failures to listener itself. This callback runs only
				// when initJson sees iscut as "0", and it forwards "success".
				CYFusionRequest.Request().InitRequest(context, listener, appid,
						app_skey, new CyCallBack() {

							@Override
							public void callback(String response) {
								listener.Success(response);
							}
						});

			}

			@Override
			public void login(final Activity context, int version_code,
					String sign, final CyApiListenerInfo listener) {
				Log.e("kkk", "3213");
				// With iscut 1 the login activity handles the login, and listener is not used on
				// this path.
				if (iscut == 1) {
					Log.e("kkk", iscut + "");
					Intent intent = new Intent(context, CyLoginActivity.class);
					context.startActivity(intent);
					Log.e("kkk", "22222");

				} else {
					XyGameManager.getInstance(context).showLogin(context, true,
							new OnLoginListener() {
								@Override
								public void loginSuccess(
										LogincallBack logincallback) {
									// Values are stored as strings; the concatenation with ""
									// turns logintime into text and a null username into "null".
									jsput("token", logincallback.token);
									jsput("logintime", logincallback.logintime
											+ "");
									jsput("username", logincallback.username
											+ "");

									loginsucces(context, listener, loginData);
								}

								@Override
								public void loginError(
										LoginErrorMsg errorMsg) {

									// Every channel login error becomes the same fail result.
									loginfail(listener);
								}
							});
				}
			}

			@Override
			public void switchAccount() {
			}

			@Override
			public void setUserListener(CyUserApiListenerInfo loginListener) {

			}

			@Override
			public void setExtData(Context context, String scene_Id,
					String roleId, String roleName, String roleLevel,
					String zoneId, String zoneName, String balance, String Vip,
					String partyName, String roleCTime, String roleLevelMTime) {
				// Only the enterServer scene is forwarded and every other scene is ignored; equals
				// throws if scene_Id is null.
				if (scene_Id.equals("enterServer")) {
					try {
						JSONObject jsonExData = new JSONObject();
						// zoneId and zoneName map to the channel's realmId and realmName, and
						// chapter is always the literal default.
						jsonExData.put("roleId", roleId);
						jsonExData.put("roleName", roleName);
						jsonExData.put("roleLevel", roleLevel);
						jsonExData.put("realmId", zoneId);
						jsonExData.put("realmName", zoneName);
						jsonExData.put("chapter", "default");

						// Any exception from building or submitting the data is swallowed, so the
						// game never sees a failure here.
						XyGameManager.getInstance(context).submitExtendData(1,
								jsonExData);
					} catch (Exception mEx) {
					}
				}
			}

			@Override
			public void payment(final Activity activity, CyPaymentInfo payInfo,
					final CyApiListenerInfo listener) {

				// The server is asked first. This callback runs only when the server picks channel
				// payment, and response is then the server's order id (see
				// CYFusionRequest.payThroughChannel).
				CYFusionRequest.Request().payRequest(activity, payInfo,
						listener, new CyCallBack() {
							@Override
							public void callback(String response) {

								// getSubject is passed in two adjacent parameters of showPay.
								XyGameManager.getInstance(activity).showPay(
										activity, payInfo.getRolename(), payInfo.getAmount(),
										payInfo.getServerid(), payInfo.getSubject(), payInfo.getSubject(),
										response, new OnPaymentListener() {

											@Override
											public void paymentError(
													PaymentErrorMsg errorMsg) {
												// Error and success both report "close", so the game
												// learns only that the pay screen ended.
												listener.onSuccess("close");
											}

											@Override
											public void paymentSuccess(
													PaymentCallbackInfo callbackInfo) {
												listener.onSuccess("close");
											}

										});
							}
						});

			}

			@Override
			public void exit(final Activity activity, CyExitListener exitlistener) {
				// GameCenterSDK confirms the exit first; only its exitGame callback releases
				// XyGameManager and reports ExitSuccess.
				GameCenterSDK.getInstance().onExit(activity,
						new GameExitCallback() {
							@Override
							public void exitGame() {
								XyGameManager.getInstance(activity).recycle();
								exitlistener.ExitSuccess("exit");

							}
						});
			}
		};
	}

	/**
	 * A JSONException is printed and the key is left as it was, so the login goes on with whatever
	 * loginData already held.
	 */
	static void jsput(String key, String val) {
		try {
			loginData.put(key, val);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends loginData wrapped in a JSON array: for {"token":"t"} the sign is [{"token":"t"}].
	 */
	static void loginsucces(Activity context, CyApiListenerInfo listener,
			JSONObject jsobj) {

		CYFusionRequest.Request().LoginRequest(context, listener,
				"[" + jsobj.toString() + "]");
	}

	/**
	 * A failure is reported through onSuccess with result fail, so callers must check the result
	 * field rather than which method fired.
	 */
	public static void loginfail(CyApiListenerInfo listener) {
		CyLoginMessageinfo logininfo = new CyLoginMessageinfo();
		logininfo.setResult("fail");
		logininfo.setMsg("登录失败");

		listener.onSuccess(logininfo);
	}
}
