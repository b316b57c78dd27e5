/*
 * Runs CyInitData's init chain and each CySDK request against PlatformServer. The server records
 * the form fields last posted per path, and the refuse, fail and update settings change its
 * answers. Each check reads a recorded field and recomputes the sign with signOf, which only
 * matches if appKey is key7. Responses arrive off the main thread, so idleUntil from AppTestBase
 * runs the main looper until a condition holds.
 */
package com.cy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.bayu.net.nearme.gamecenter.R;
import com.cy.AppTestBase;
import com.cy.common.CyInitListener;
import com.cy.config.CyAppConfig;
import com.cy.config.CyWebApi;
import com.cy.httpnew.CyCallBackString;
import com.cy.utils.CyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.PlatformServer;

/** CyInitData's init chain and every CySDK.start* request, run against the platform stand-in. */
public class PlatformRequestsTest extends AppTestBase {
	/**
	 * Path key for the init request in PlatformServer.requests.
	 */
	static final String INIT = "Api/Common/Init";
	final List<String> answers = new ArrayList<>();
	/**
	 * Records each init outcome as Success or fail plus its message, in order; initData joins them
	 * with commas.
	 */
	final CyInitListener listener = new CyInitListener() {
		public void Success(String msg) {
			answers.add("Success " + msg);
		}

		public void fail(String msg) {
			answers.add("fail " + msg);
		}
	};

	@Before
	public void appKey() {
		// signOf hard-codes key7, so the key set here must match it.
		CyAppConfig.appId = 7;
		CyAppConfig.appKey = "key7";
	}

	/** The sign rule recomputed from what reached the stand-in: sorted k=v joined by &, then the key. */
	static String signOf(Map<String, String> form) {
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts the keys. For {b=2, a=1, sign=x} it builds a=1&b=2 and returns the MD5 of
		// a=1&b=2key7.
		for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
			// The sign field is left out because it is the value being checked.
			if (!e.getKey().equals("sign")) {
				sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append("=").append(e.getValue());
			}
		}
		return DigestUtils.md5Hex(sb + "key7");
	}

	private String initData() {
		// The constructor starts the chain itself; the listener is the only way to see the result.
		new CyInitData(main, "1.0", true, listener);
		idleUntil(() -> !answers.isEmpty());
		return String.join(",", answers);
	}

	@Test
	public void initStoresTokenShowsFloatViewAndSucceeds() {
		// A token left by an earlier run must be sent as detoken.
		main.getSharedPreferences("game", 0).edit().putString("token", "old").commit();
		// The device's ANDROID_ID is what goes out as udid.
		Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
		assertEquals("Success success", initData());
		Map<String, String> sent = PlatformServer.requests.get(INIT);
		assertEquals("old", sent.get("detoken"));
		assertEquals("dev42", sent.get("udid"));
		assertEquals(signOf(sent), sent.get("sign"));
		// Init replaces the old token with the one in the response and stores it along with
		// sessid.
		assertEquals(32, CyAppConfig.Token.length()); // the stand-in's new token
		assertEquals(CyAppConfig.Token, main.getSharedPreferences("game", 0).getString("token", null));
		assertEquals(CyAppConfig.Sessid, main.getSharedPreferences("game", 0).getString("sessid", null));
		// A successful init adds the floating view to the main activity.
		assertNotNull(main.findViewById(R.id.float_view));
		// the update check carries what init stored
		assertEquals(CyAppConfig.Token, PlatformServer.requests.get("Api/Common/UpdateApp").get("token"));
	}

	@Test
	public void updateDialogsOptionalAndForced() {
		// An update value of 2 gives an optional update: the next button shows and init still
		// reports success. A value of 1 below forces it, and init answers update with the next
		// button hidden.
		PlatformServer.update = "2";
		assertEquals("Success success", initData());
		Dialog optional = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, optional.findViewById(R.id.next_button_updata).getVisibility());
		assertEquals("新版本 1.0", ((TextView) optional.findViewById(R.id.result_updata)).getText().toString());
		// The update button opens BASE + Download/<package>.apk in a viewer and dismisses the
		// dialog.
		optional.findViewById(R.id.button_updata).performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(PlatformServer.BASE + "Download/" + main.getPackageName() + ".apk", view.getDataString());
		assertFalse(optional.isShowing());

		answers.clear();
		PlatformServer.update = "1";
		assertEquals("Success update", initData());
		Dialog forced = ShadowDialog.getLatestDialog();
		assertNotSame(optional, forced);
		assertEquals(View.GONE, forced.findViewById(R.id.next_button_updata).getVisibility());
	}

	@Test
	public void refusalFailsAndFailedRequestIsRetriedOnce() throws Exception {
		// a refused update check shows its message and does not fail init
		PlatformServer.refuse.add("Api/Common/UpdateApp");
		new CyInitData(main, "1.0", true, listener);
		// Waits for the server's refusal message as a toast; by then no fail has been reported.
		idleUntil(() -> "拒绝".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(answers.isEmpty());
		PlatformServer.refuse.clear();
		ShadowToast.reset();

		// Refusing init itself fails the chain with message fail and toasts the refusal.
		PlatformServer.refuse.add(INIT);
		assertEquals("fail fail", initData());
		assertEquals("拒绝", ShadowToast.getTextOfLatestToast());

		answers.clear();
		PlatformServer.requests.clear();
		// A failed request takes the retry path, which the executor read through reflection shows
		// is replaced.
		PlatformServer.fail.add(INIT);
		java.lang.reflect.Field executor = CyWebApi.class.getDeclaredField("executor");
		executor.setAccessible(true);
		Object before = executor.get(null);
		new CyInitData(main, "1.0", true, listener);
		// One pass lets the request go out; the wait below runs on the test thread.
		shadowOf(Looper.getMainLooper()).idle();
		// the first request's failure waits on the paused main looper
		while (PlatformServer.requests.get(INIT) == null) {
			Thread.sleep(5);
		}
		// The requestid of the first attempt, later compared with what the retry sent.
		String first = PlatformServer.requests.get(INIT).get("requestid");
		Thread.sleep(5);
		idleUntil(() -> !answers.isEmpty());
		assertEquals("fail fail", String.join(",", answers));
		// The retry overwrote the recorded form with a different requestid.
		assertNotEquals(first, PlatformServer.requests.get(INIT).get("requestid"));
		assertNotSame(before, executor.get(null));
	}

	private String answer;
	/**
	 * Puts either the response or failure plus the code in answer, which call waits on.
	 */
	private final CyCallBackString cb = new CyCallBackString() {
		public void onResponse(String response) {
			answer = response;
		}

		public void onFailure(int code, String message) {
			answer = "failure " + code;
		}
	};

	/** Runs the call and returns what reached the stand-in at path; the callback must get the answer. */
	private Map<String, String> call(String path, Consumer<CySDK> request) throws Exception {
		// Reset so idleUntil waits for this call's answer and not an earlier one.
		answer = null;
		request.accept(CySDK.get());
		idleUntil(() -> answer != null);
		// The answer must be JSON with result true; a failure string fails here with the path in
		// the message.
		assertTrue(path + ": " + answer, new JSONObject(answer).getBoolean("result"));
		return PlatformServer.requests.get(path);
	}

	@Test
	public void everyRequestIsSignedPostedAndAnswered() throws Exception {
		CyAppConfig.Sessid = "s1";
		CyAppConfig.Token = "t1";
		String k = "key7";
		// Each row holds a path, a field, its expected value and the call to make. CenterToPay
		// appears twice, since startsmsPay sends paytarget sms. FusionPay appears twice, since the
		// trailing 1 adds fusion=1.
		Object[][] table = {
			{ "Api/Common/Init", "ver", "v1", (Consumer<CySDK>) s -> s.startInit(main, 7, k, "v1", cb) },
			{ "Api/Common/UpdateApp", "token", "t1", (Consumer<CySDK>) s -> s.startUpdateApp(main, 7, k, "v1", cb) },
			{ "Api/Common/Sms", "mobile", "138", (Consumer<CySDK>) s -> s.startRequestSMS(main, 7, k, "v1", "138", "reg", cb) },
			{ "Api/Member/Register", "verifycode", "9", (Consumer<CySDK>) s -> s.startRegister(main, 7, k, "v1", "u", "p", "9", "0", cb) },
			{ "Api/Member/Logon", "password", "p", (Consumer<CySDK>) s -> s.startLogon(main, 7, k, "v1", "u", "p", cb) },
			{ "Api/Member/GetPay", "platform", "ali", (Consumer<CySDK>) s -> s.startGetPay(main, 7, k, "v1", "ali", cb) },
			{ "Api/Member/CenterToPay", "paychar", "c1", (Consumer<CySDK>) s -> s.startCenterToPay(main, 7, k, "v1", "u1", "6", "ali", "c1", "pw", "b1", "x", "gold", "s9", "0", "r", "3", "r1", cb) },
			{ "Api/Member/CenterToPay", "paytarget", "sms", (Consumer<CySDK>) s -> s.startsmsPay(main, 7, k, "v1", "u1", "6", "sms", "c1", "pw", "b1", "x", "gold", "s9", "0", "r", "3", "r1", cb) },
			{ "Api/Member/Shiming", "sessid", "s1", (Consumer<CySDK>) s -> s.startShiming(main, 7, k, cb) },
			{ "Api/Member/Loginout", "appid", "7", (Consumer<CySDK>) s -> s.startLoginout(main, 7, k, "v1", cb) },
			{ "Api/Member/Roleinfo", "servername", "S9", (Consumer<CySDK>) s -> s.startRoleinfo(main, 7, k, "v1", "u1", "s9", "S9", "r1", "r", "3", cb) },
			{ "Api/Common/FusionInit", "packagename", main.getPackageName(), (Consumer<CySDK>) s -> s.startFusionInit(main, 7, k, "v1", cb) },
			{ "Api/Common/FusionLogin", "verinfo", "[{}]", (Consumer<CySDK>) s -> s.startFusionLogin(main, 7, k, "v1", "[{}]", cb) },
			{ "Api/Member/FusionPay", "billno", "b1", (Consumer<CySDK>) s -> s.startFusionPay(main, 7, k, "v1", "[]", "b1", "6", "x", "s9", "0", "r", "3", "r1", cb) },
			{ "Api/Member/FusionPay", "fusion", "1", (Consumer<CySDK>) s -> s.startFusionPay(main, 7, k, "v1", "[]", "b1", "6", "x", "s9", "0", "r", "3", "r1", cb, 1) },
		};
		for (Object[] row : table) {
			@SuppressWarnings("unchecked")
			Map<String, String> sent = call((String) row[0], (Consumer<CySDK>) row[3]);
			// Each row's recorded form must carry its field and a sign matching signOf.
			assertEquals(row[0] + " " + row[1], row[2], sent.get(row[1]));
			assertEquals(row[0] + " sign", signOf(sent), sent.get("sign"));
		}
	}

	@Test
	public void signRuleAndNullToken() throws Exception {
		HashMap<String, String> map = new HashMap<>();
		map.put("b", "2");
		map.put("a", "1");
		// getSign sorts the keys whatever the insertion order: b is put before a, yet the string
		// hashed is a=1&b=2key.
		assertEquals(DigestUtils.md5Hex("a=1&b=2key"), CyUtils.getSign(map, "key"));

		// A null token goes out as the literal string null, and the sign is computed over that
		// text.
		CyAppConfig.Token = null;
		Map<String, String> sent = call("Api/Common/UpdateApp", s -> s.startUpdateApp(main, 7, "key7", "v1", cb));
		assertEquals("null", sent.get("token"));
		assertEquals(signOf(sent), sent.get("sign"));
	}
}
