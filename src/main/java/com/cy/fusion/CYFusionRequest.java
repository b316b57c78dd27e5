/*
 * Sends init, login and payment requests through CySDK and turns each JSON reply into stored
 * config values, listener results or the next payment step. The replies share one shape: an empty
 * string or a false result ends in failure, and otherwise the inner data string is parsed again as
 * JSON. Init and login write shared static fields on CyAppConfig and CYFusion that other code
 * reads. Payment can take two rounds: the first reply may ask the user to choose a route, and that
 * choice repeats the request with a fusion flag that fixes the route.
 */
package com.cy.fusion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cy.activity.CyPymentActivity;
import com.cy.activity.CyUserinfoActivity;
import com.cy.common.CyApiListenerInfo;
import com.cy.common.CyInitListener;
import com.cy.config.CyAppConfig;
import com.cy.httpnew.CyCallBackString;
import com.cy.model.CyLoginMessageinfo;
import com.cy.model.CyPaymentInfo;
import com.cy.sdk.CySDK;
import com.cy.utils.CyPreference;
import com.cy.utils.CyUtils;
import com.cy.view.PYDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class CYFusionRequest {

	/**
	 * One eagerly created instance. Every request method returns it so calls can be chained,
	 * though the public constructor still allows other instances.
	 */
	private static CYFusionRequest instance = new CYFusionRequest();

	public CYFusionRequest() {
		super();
	}

	public static CYFusionRequest Request() {

		return instance;
	}

	public CYFusionRequest InitRequest(final Context context,
			final CyInitListener listener, int id, String key,
			final CyCallBack callback) {

		// Every failure ends in listener.fail("fail"). Success reaches the game either through
		// callback or directly through listener, in both cases as "success".
		CySDK.get().startFusionInit(context, id, key, CyUtils.getAgent(context),
				new CyCallBackString() {

					@Override
					public void onResponse(String response) {
						JSONObject js;

						if (response.equals(""))
							listener.fail("fail");
						else
							try {
								js = new JSONObject(response);

								// getBoolean throws if result is missing or not a boolean, and the
								// catch below turns that into a failure.
								if (js.getBoolean("result")) {

									initJson(js, callback, listener);

								} else {

									listener.fail("fail");

								}

							} catch (JSONException e) {
								e.printStackTrace();
								listener.fail("fail");
							}

					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						listener.fail("fail");
					}

				});

		return instance;

	}

	public CYFusionRequest LoginRequest(final Context context,
			final CyApiListenerInfo listener, String sign) {

		// Takes the app id and key already held in CyAppConfig rather than values passed in; sign
		// is the array built by CYFusion.loginsucces.
		CySDK.get().startFusionLogin(context, CyAppConfig.appId,
				CyAppConfig.appKey, CyUtils.getAgent(context), sign,
				new CyCallBackString() {

					@Override
					public void onResponse(String response) {
						JSONObject js;
						if (response.equals("")) {
							CYFusion.loginfail(listener);
						}

						else
							try {
								js = new JSONObject(response);
								// optBoolean reads a missing result as false, so such a reply
								// fails without reaching the catch.
								if (js.optBoolean("result")) {

									loginJson(js, listener, context);

								} else
									CYFusion.loginfail(listener);
							} catch (JSONException e) {

								e.printStackTrace();
								CYFusion.loginfail(listener);
							}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {

						CYFusion.loginfail(listener);
					}

				});
		return instance;
	}

	public CYFusionRequest payRequest(final Context context,
			final CyPaymentInfo payInfo, final CyApiListenerInfo listener,
			final CyCallBack callback) {

		// Every failure, including a false result or a reply that does not parse, reports "close"
		// through onSuccess, the same word the pay screens send when they end.
		CySDK.get().startFusionPay(context, payInfo.getAppid(),
				payInfo.getAppKey(), CyUtils.getAgent(context), "",
				payInfo.getBillno(), payInfo.getAmount(),
				payInfo.getExtrainfo(), payInfo.getServerid(),
				payInfo.getIstest(), payInfo.getRolename(),
				payInfo.getRolelevel(), payInfo.getRoleid(),
				new CyCallBackString() {

					@Override
					public void onResponse(String response) {

						JSONObject js;
						if (!response.equals(""))
							try {
								js = new JSONObject(response);

								if (js.getBoolean("result")) {

									payJson(context, js, payInfo, callback,
											listener);

								} else
									listener.onSuccess("close");
							} catch (JSONException e) {
								e.printStackTrace();
								listener.onSuccess("close");
							}
						else
							listener.onSuccess("close");
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						listener.onSuccess("close");
					}

				});

		return instance;

	}

	private void initJson(JSONObject js, CyCallBack callback,
			CyInitListener listener) throws JSONException {
		// data is itself a JSON string and is parsed a second time. A missing token, sessid or
		// fpwd throws here, and InitRequest then reports failure.
		JSONObject jsobj = new JSONObject(js.getString("data"));
		CyAppConfig.Token = jsobj.getString("token");
		CyAppConfig.Sessid = jsobj.getString("sessid");
		CyAppConfig.FPWD = jsobj.getString("fpwd");

		// With "0" the result reaches the listener through the callback set up in CYFusion. Any
		// other value is first stored in CYFusion.iscut, and the listener then gets "success"
		// directly.
		if (jsobj.getString("iscut").equals("0")) {
			callback.callback("success");
		} else {
			CYFusion.iscut = jsobj.getInt("iscut");
			listener.Success("success");
		}
	}

	private void loginJson(JSONObject js, CyApiListenerInfo listener,
			Context context) throws JSONException {

		JSONObject jsobj = new JSONObject(js.getString("data"));
		// optString gives an empty string for any missing key, so none of these fields can fail
		// the login.
		CyAppConfig.gametoken = jsobj.optString("gametoken");
		CyAppConfig.uid = jsobj.optString("uid");
		CyAppConfig.userName = jsobj.optString("uname");
		CyAppConfig.USERURL = jsobj.optString("userurl");
		CyAppConfig.ORDERURL = jsobj.optString("orderurl");
		CyAppConfig.TUIJIANURL = jsobj.optString("tuijian");
		CyAppConfig.gametoken = jsobj.optString("gametoken");
		CyAppConfig.SERVICEURL = jsobj.optString("service");
		CYFusion.payCallback = jsobj.optString("ext");

		CyLoginMessageinfo logininfo = new CyLoginMessageinfo();
		logininfo.setResult("success");
		logininfo.setMsg("登录成功");
		logininfo.setGametoken(jsobj.optString("gametoken"));
		logininfo.setSessid(jsobj.optString("sessid"));
		logininfo.setUid(jsobj.optString("uid"));
		logininfo.setTime(jsobj.optString("time"));

		try {
			// A missing or non-numeric is_notice throws, and the empty catch below skips the
			// notice. The notice opens only when valid is neither empty nor the text false, and
			// valid is passed as the page url.
			if (jsobj.getInt("is_notice") == 1) {

				if (!jsobj.optString("valid").equals("")
						&& !jsobj.optString("valid").equals("false")) {
					Intent intent = new Intent();
					// NEW_TASK is set because context is a plain Context and may not be an
					// Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("url", jsobj.optString("valid"));
					intent.setClass(context, CyUserinfoActivity.class);
					context.startActivity(intent);

				}
			}
		} catch (Exception e) {

		}

		CyPreference mPreference = new CyPreference(context);
		// getString throws for a missing uname or pwd, which leaves this method before onSuccess;
		// LoginRequest then reports a failed login.
		mPreference.saveAccount(jsobj.getString("uname"),
				jsobj.getString("pwd"), jsobj.optString("uid"));

		mPreference.savePreferenceData("gameuser", "gameurl",
				jsobj.optString("gameurl"));

		listener.onSuccess(logininfo);

	}

	private void payJson(final Context mContext, JSONObject js,
			final CyPaymentInfo payInfo, final CyCallBack callback,
			final CyApiListenerInfo listener) throws JSONException {

		JSONObject jsobj = new JSONObject(js.getString("data"));
		// payself picks the route: 1 opens the server's pay page, 2 asks the user, and any other
		// value goes to the channel payment, including a missing key, which optInt reads as 0.
		if (jsobj.optInt("payself") == 1) {

			openPayPage(mContext, jsobj);
		} else if (jsobj.optInt("payself") == 2) {
			final PYDialog payDialog = new PYDialog(mContext,
					CyAppConfig.resourceId(mContext, "PYDialog", "style"));
			// The yes button maps to fusion 0 (pay page) and the no button to fusion 1 (channel),
			// as the six-argument payJson routes them.
			payDialog.setYesOnclickListener("微信或支付宝",
					new PYDialog.onYesOnclickListener() {

						@Override
						public void onYesOnclick() {
							payWithChoice(mContext, payInfo, listener, callback, payDialog, 0);

						}
					});
			payDialog.setNoOnclickListener("讯游支付", new PYDialog.onNoOnclickListener() {

				@Override
				public void onNoClick() {

					payWithChoice(mContext, payInfo, listener, callback, payDialog, 1);
				}
			});
			payDialog.show();

		} else {

			payThroughChannel(callback, jsobj);
		}

	}

	/**
	 * Same request and failure handling as the four-argument version, but it passes fusion to
	 * CySDK and routes the reply by that flag instead of payself, so no second dialog appears.
	 */
	public CYFusionRequest payRequest(final Context context,
			final CyPaymentInfo payInfo, final CyApiListenerInfo listener,
			final CyCallBack callback, final int fusion) {

		CySDK.get().startFusionPay(context, payInfo.getAppid(),
				payInfo.getAppKey(), CyUtils.getAgent(context), "",
				payInfo.getBillno(), payInfo.getAmount(),
				payInfo.getExtrainfo(), payInfo.getServerid(),
				payInfo.getIstest(), payInfo.getRolename(),
				payInfo.getRolelevel(), payInfo.getRoleid(),
				new CyCallBackString() {

					@Override
					public void onResponse(String response) {

						JSONObject js;
						if (!response.equals(""))
							try {
								js = new JSONObject(response);

								if (js.getBoolean("result")) {

									payJson(context, js, payInfo, callback,
											listener, fusion);

								} else
									listener.onSuccess("close");
							} catch (JSONException e) {
								e.printStackTrace();
								listener.onSuccess("close");
							}
						else
							listener.onSuccess("close");
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						listener.onSuccess("close");
					}

				}, fusion);

		return instance;

	}

	private void payJson(final Context mContext, JSONObject js,
			final CyPaymentInfo payInfo, final CyCallBack callback,
			final CyApiListenerInfo listener, final int fusion)
			throws JSONException {

		JSONObject jsobj = new JSONObject(js.getString("data"));
		// A fusion value other than 0 or 1 takes neither branch, and the listener gets no result.
		if (fusion == 1) {

			payThroughChannel(callback, jsobj);
		} else if (fusion == 0) {

			openPayPage(mContext, jsobj);
		}

	}

	private void payWithChoice(Context context, CyPaymentInfo payInfo,
			CyApiListenerInfo listener, CyCallBack callback, PYDialog payDialog,
			int fusion) {
		// Repeats the payment request with the chosen fusion flag, then closes the dialog.
		payRequest(context, payInfo, listener, callback, fusion);
		Log.e("kk--py", "py");
		payDialog.dismiss();
	}

	// Opens the payment page given by the server
	private void openPayPage(Context mContext, JSONObject jsobj) throws JSONException {
		Log.e("kk--py", "1");
		// mContext must be an Activity, because it is cast for startActivity; a missing purl is
		// sent as an empty url.
		Intent intent = new Intent(mContext,
				CyPymentActivity.class);

		intent.putExtra("url", jsobj.optString("purl"));
		((Activity) mContext).startActivity(intent);
	}

	// Hands the server's order id on to the channel payment
	private void payThroughChannel(CyCallBack callback, JSONObject jsobj)
			throws JSONException {
		Log.e("kk--py", "2");
		// A missing orderid is passed on as an empty string.
		callback.callback(jsobj.optString("orderid"));
	}

}
