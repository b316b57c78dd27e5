/*
 * Runs the login chain: the constructor collects device details, then asks the game-center SDK to
 * log in; LoginApiCallback then calls requestToken, and TokenApiCallback adds the ssoid and token
 * to the device details and runs LoginTask, which sends them to the app server. On a good reply
 * LoginTask stores the user locally, publishes the user to XyGameService for payments, tells the
 * listener and closes the activity; its failure paths report to the listener and close it too. The
 * activity and listener are static so the callback classes can reach them.
 */
package com.game.gzfx.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.game.gzfx.XyGameService;
import com.game.gzfx.db.dao.UserLoginDao;
import com.game.gzfx.domain.BaseResponse;
import com.game.gzfx.domain.LoginErrorMsg;
import com.game.gzfx.domain.LogincallBack;
import com.game.gzfx.domain.OnLoginListener;
import com.game.gzfx.domain.SignedRequest;
import com.game.sdk.util.ApiClient;
import com.game.sdk.util.JsonUtils;
import com.game.sdk.util.Logger;
import com.game.sdk.util.MResource;
import com.game.sdk.util.NetworkImpl;
import com.nearme.game.sdk.GameCenterSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginView extends BaseLayoutView {

	/**
	 * Static, so a newer LoginView replaces the activity and listener that pending callbacks use.
	 */
	public static Activity activity;
	static OnLoginListener loginListener;
	/**
	 * Device details from buildUserInfo, later extended with server values and shared as
	 * XyGameService.gameData.
	 */
	SignedRequest userInfo;

	public LoginView(Activity ctx, OnLoginListener listener) {

		activity = ctx;
		loginListener = listener;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(
				MResource.getIdByName(activity, "layout", "xy_login_view"),
				null);

		// userInfo must exist before the SDK login starts, since the token callback reads it.
		buildUserInfo();
		startSdkLogin();

	}

	private void startSdkLogin() {

		GameCenterSDK.getInstance().doLogin(activity, new LoginApiCallback(this));
	}

	/**
	 * Called by LoginApiCallback once the SDK login succeeds.
	 */
	final void requestToken() {
		GameCenterSDK.getInstance().doGetTokenAndSsoid(new TokenApiCallback(this));
	}

	private void buildUserInfo() {
		userInfo = new SignedRequest();
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// From Android 6.0 READ_PHONE_STATE is a runtime permission, so without it placeholder
		// values replace the IMEI and phone number; on older versions the device is queried
		// directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ActivityCompat.checkSelfPermission(activity,
					Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

				userInfo.deviceId = "无法获取用户IMEIL";
				// deviceDesc joins phone number, model and Android release with "||"; for example
				// model "M1" on release "9" gives "无手机||M1||android9".
				userInfo.deviceDesc = "无手机"
						+ "||" + Build.MODEL + "||android" + Build.VERSION.RELEASE;
			} else {
				userInfo.deviceId = tm.getDeviceId();
				userInfo.deviceDesc = tm.getLine1Number()
						+ "||" + Build.MODEL + "||android" + Build.VERSION.RELEASE;
			}

		} else {
			userInfo.deviceId = tm.getDeviceId();
			userInfo.deviceDesc = tm.getLine1Number()
					+ "||" + Build.MODEL + "||android" + Build.VERSION.RELEASE;
		}
		userInfo.agentId = XyGameService.agentId;
	}

	public View getContentView() {
		return contentView;
	}

	@Override
	public void onClick(View v) {
		// Only warns about a missing connection; clicks do nothing else.
		if (!NetworkImpl.isNetWorkConneted(activity)) {
			Toast.makeText(activity, "网络连接错误，请检查当前网络状态！",
					Toast.LENGTH_SHORT).show();
		}
	}

	/***
	 * 提交登录信息并处理返回结果
	 */
	public class LoginTask extends AsyncTask<Void, Void, BaseResponse> {
		private JSONObject requestJson;
		private boolean autoLogin;

		public LoginTask(boolean autoLogin, JSONObject request) {
			this.autoLogin = autoLogin;
			this.requestJson = request;
		}

		/***
		 * 发送请求
		 */
		@Override
		protected BaseResponse doInBackground(Void... params) {
			return sendRequest(params);
		}

		/***
		 * 发送请求
		 */
		protected BaseResponse sendRequest(Void... params) {
			// Runs on a worker thread; handleResult also accepts a null response.
			return ApiClient.getInstance(activity).fetchAppInfo(
					requestJson.toString());
		}

		/***
		 * 处理请求结果
		 */
		@Override
		protected void onPostExecute(BaseResponse response) {
			handleResult(response);
		}

		/***
		 * 处理请求结果
		 * 
		 * @param response
		 */
		protected void handleResult(BaseResponse response) {
			LogincallBack callbackInfo = new LogincallBack();
			// Code 1 means success; any other code, or no response, goes to the error branch
			// below.
			if (null != response && 1 == response.code) {
				try {
					JSONObject jsonObjectLogin = new JSONObject(response.data);
					String userId = "";
					String  password = "";
					// Key "a" is the user id; without it the login is reported as failed with the
					// server message.
					if (JsonUtils.isJsonValueEmpty(jsonObjectLogin,
							"a")) {
						loginListener.loginError(new LoginErrorMsg(-1, response.msg));
						activity.finish();
						return;
					}
					userId = jsonObjectLogin.getString("a");
					// A missing "b" is saved as an empty password.
					if (JsonUtils.isJsonValueEmpty(jsonObjectLogin,
							"b")) {
						password = "";
						
					}else{
						password = jsonObjectLogin.getString("b");
					}
					// Key "c" fills both the channel here and the token passed to the listener
					// below.
					userInfo.channel = JsonUtils.isJsonValueEmpty(
							jsonObjectLogin, "c") ? "" : jsonObjectLogin
							.getString("c");
					userInfo.userId = userId;
					// The user id also serves as the auth token.
					userInfo.authToken = userId;
					// Deleting before saving leaves a single row for the user, with a freshly
					// salted digest of the latest password.
					if (!UserLoginDao.getInstance(activity).hasUser(userId)) {
						UserLoginDao.getInstance(activity).saveUser(userId,
								password);
					} else {
						UserLoginDao.getInstance(activity).deleteUser(userId);
						UserLoginDao.getInstance(activity).saveUser(userId,
								password);
					}
					// Setting gameData and payReady here gives the pay views the user id and
					// device id they read.
					XyGameService.gameData = userInfo;
					XyGameService.payReady = true;
					// Key "d" is the login time; 0 when missing.
					callbackInfo.logintime = JsonUtils.isJsonValueEmpty(
							jsonObjectLogin, "d") ? 0 : jsonObjectLogin
							.getLong("d");
					callbackInfo.token = JsonUtils.isJsonValueEmpty(
							jsonObjectLogin, "c") ? "" : jsonObjectLogin
							.getString("c");
					callbackInfo.username = userId;
					loginListener.loginSuccess(callbackInfo);
					Logger.log("msg:login_success");
					// The service learns of the login through the "login_success" extra before the
					// activity closes.
					Intent intent = new Intent(activity, XyGameService.class);
					intent.putExtra("login_success", "login_success");
					activity.startService(intent);
					activity.finish();
				} catch (JSONException e) {
					e.printStackTrace();
					loginListener.loginError(new LoginErrorMsg(-1, e.getMessage()));
					activity.finish();
				}
			} else {
				// Without a response the code stays -1 and a fixed message asks the user to
				// contact support.
				int code = -1;
				String msg;
				if (response != null) {
					code = response.code;
					msg = response.msg;
				} else {
					msg = "服务器内部错误，请您联系客服";
				}
				LoginErrorMsg errorMsg = new LoginErrorMsg(code, msg);
				loginListener.loginError(errorMsg);
				activity.finish();
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
