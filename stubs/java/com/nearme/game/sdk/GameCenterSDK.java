// Stand-in for the channel's game-center SDK (com.nearme.game.sdk.GameCenterSDK, outside code not
// served by the registries here): a sign-in and billing service answering at once on the
// caller's thread. Sign-in answers success with values made up per call. Billing answers
// unpaid unless a test sets another answer with setPayAnswer.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

public class GameCenterSDK {

	public static final int UNPAID = 0;
	public static final int PAID = 1;
	public static final int CANCELLED = 2;

	private static GameCenterSDK instance;
	private static int payAnswer = UNPAID;

	private static final SecureRandom random = new SecureRandom();

	private String appSecret;
	private Context context;

	private GameCenterSDK(String appSecret, Context context) {
		this.appSecret = appSecret;
		this.context = context;
	}

	public static void init(String appSecret, Context context) {
		instance = new GameCenterSDK(appSecret, context);
	}

	public static GameCenterSDK getInstance() {
		if (instance == null) {
			instance = new GameCenterSDK(null, null);
		}
		return instance;
	}

	/** Sets the billing answer (UNPAID, PAID or CANCELLED); for tests only. */
	public static void setPayAnswer(int answer) {
		payAnswer = answer;
	}

	public void doLogin(Activity activity, ApiCallback callback) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", 0);
			json.put("ssoid", newSsoid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback.onSuccess(json.toString());
	}

	public void doGetTokenAndSsoid(ApiCallback callback) {
		JSONObject json = new JSONObject();
		try {
			json.put("token", UUID.randomUUID().toString());
			json.put("ssoid", newSsoid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback.onSuccess(json.toString());
	}

	// a made-up numeric account id
	private static String newSsoid() {
		return String.valueOf(100000000L + (random.nextLong() & Long.MAX_VALUE) % 900000000000L);
	}

	public void doPay(Activity activity, PayInfo payInfo, ApiCallback callback) {
		if (payAnswer == PAID) {
			JSONObject json = new JSONObject();
			try {
				json.put("orderId", payInfo.getOrderId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.onSuccess(json.toString());
		} else if (payAnswer == CANCELLED) {
			callback.onFailure("cancel", 1004);
		} else {
			callback.onFailure("unpaid", 1010);
		}
	}

	public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
		callback.onSuccess("");
	}

	public void onExit(Activity activity, GameExitCallback callback) {
		callback.exitGame();
	}

}
