/*
 * Drives the pay flows end to end: the demo's pay buttons send a signed FusionPay order to the
 * platform, whose payself answer picks the channel pay, an outside pay page or a choice dialog,
 * and showPay calls the channel pay directly with recorder as the game's listener. Channel
 * outcomes are recorded as strings, and the demo's close log lines are counted for flows that
 * report only to the demo.
 */
package com.cy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.bayu.net.nearme.gamecenter.R;
import com.cy.activity.CyPymentActivity;
import com.cy.utils.CyUtils;
import com.cy.view.PYDialog;
import com.game.gzfx.XyGameManager;
import com.game.gzfx.XyGameService;
import com.game.gzfx.domain.CloseWindowJavaScriptInterface;
import com.game.gzfx.domain.OnPaymentListener;
import com.game.gzfx.domain.PaymentCallbackInfo;
import com.game.gzfx.domain.PaymentErrorMsg;
import com.game.gzfx.ui.ChargeActivity;
import com.game.gzfx.view.ChargePayView;
import com.nearme.game.sdk.GameCenterSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubs.AppHost;
import stubs.ChannelServer;
import stubs.PlatformServer;

public class PayTest extends AppTestBase {
	static final String FUSION_PAY = "Api/Member/FusionPay";

	/** What the channel pay reports, as "ok money msg" or "error code msg". */
	private final List<String> outcomes = new ArrayList<>();
	private final OnPaymentListener recorder = new OnPaymentListener() {
		@Override
		public void paymentSuccess(PaymentCallbackInfo info) {
			outcomes.add("ok " + info.money + " " + info.msg);
		}

		@Override
		public void paymentError(PaymentErrorMsg error) {
			outcomes.add("error " + error.code + " " + error.msg);
		}
	};

	private static Intent nextStarted() {
		// Waits for a start to be queued, then takes it off the queue so the next call sees a
		// later one.
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static long closes() {
		// Counts exact close lines, so a wait can tell the n-th close from earlier ones.
		return logs("kk").stream().filter(m -> m.equals("充值界面关闭close")).count();
	}

	/** Waits for the n-th outcome, then lets a late one arrive: each pay reports once. */
	private void settle(int n) throws Exception {
		idleUntil(() -> outcomes.size() == n);
		// The pause gives a second report time to post; idling delivers it and the assert then
		// fails.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(n, outcomes.size());
	}

	/** The channel pay as CYFusion calls it, with the recorder as the game's side. */
	private Intent showPay(String money) {
		XyGameManager.getInstance(main).showPay(main, "jq", money, "8888", "元宝", "元宝", "CY1", recorder);
		// null when showPay refused and started nothing.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void payButtonSendsSignedOrderAndChannelPayReportsClose() throws Exception {
		login();
		main.findViewById(R.id.paybt).performClick();
		Activity charge = AppHost.launch(nextStarted());
		assertTrue(charge instanceof ChargeActivity);
		// A copy, since sign is removed before the rest is signed again.
		Map<String, String> form = new HashMap<>(PlatformServer.requests.get(FUSION_PAY));
		// Form fields read in order: amount 1, roleid 1111, rolename jq, rolelevel 100, serverid
		// 8888; billno must be 13 digits.
		assertEquals("1|1111|jq|100|8888", form.get("amount") + "|" + form.get("roleid") + "|" + form.get("rolename") + "|" + form.get("rolelevel") + "|" + form.get("serverid"));
		assertTrue(form.get("billno").matches("\\d{13}"));
		String sign = form.remove("sign");
		assertEquals(CyUtils.getSign(new HashMap<>(form), "YOUR_APP_KEY"), sign);

		// the stand-in's billing answers unpaid: the failure still reaches the game as "close"
		idleUntil(() -> logged("kk", "充值界面关闭close"));
		JSONObject order = ChannelServer.requests.get("oporder.php");
		// The channel order carries b of 1 and n as CY plus the platform billno.
		assertEquals(1, order.getInt("b"));
		assertEquals("CY" + form.get("billno"), order.getString("n"));
		assertTrue(charge.isFinishing());

		// a refused or failed order request reaches the game as "close" too
		PlatformServer.refuse.add(FUSION_PAY);
		main.findViewById(R.id.paybt).performClick();
		// Each refused or failed order adds one close line.
		idleUntil(() -> closes() == 2);
		PlatformServer.fail.add(FUSION_PAY);
		main.findViewById(R.id.paybt).performClick();
		idleUntil(() -> closes() == 3);
	}

	@Test
	public void payPageOpensOutsideAndItsResultDialogReportsClose() throws Exception {
		login();
		PlatformServer.payself = 1;
		main.findViewById(R.id.payyuan).performClick();
		Activity page = AppHost.launch(nextStarted());
		// payself 1 makes the page open a view intent on Pay/Index for order CY plus billno,
		// amount 50.
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		String billno = PlatformServer.requests.get(FUSION_PAY).get("billno");
		assertEquals(PlatformServer.BASE + "Pay/Index?orderid=CY" + billno + "&amount=50", view.getDataString());

		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result.isShowing());
		assertEquals("支付结果请查看订单记录", ((TextView) result.findViewById(R.id.result)).getText().toString());
		// The result button closes the dialog, logs close and finishes the page.
		result.findViewById(R.id.resultbutton).performClick();
		idleUntil(() -> logged("kk", "充值界面关闭close"));
		assertFalse(result.isShowing());
		assertTrue(page.isFinishing());
	}

	@Test
	public void choiceDialogPaysAgainWithFusionZeroOrOne() throws Exception {
		login();
		PlatformServer.payself = 2;
		String[] labels = { "微信或支付宝", "讯游支付" };
		String[] reached = { CyPymentActivity.class.getName(), ChargeActivity.class.getName() };
		// fusion 0 presses yes, labelled 微信或支付宝, and reaches CyPymentActivity; fusion 1 presses
		// no, labelled 讯游支付, and reaches ChargeActivity; each order sent carries that fusion
		// value.
		for (int fusion = 0; fusion < 2; fusion++) {
			main.findViewById(R.id.paybt).performClick();
			idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PYDialog && ShadowDialog.getLatestDialog().isShowing());
			Dialog choice = ShadowDialog.getLatestDialog();
			Button button = choice.findViewById(fusion == 0 ? R.id.py_yes : R.id.py_no);
			assertEquals(labels[fusion], button.getText().toString());
			button.performClick();
			assertFalse(choice.isShowing());
			assertEquals(reached[fusion], nextStarted().getComponent().getClassName());
			assertEquals("" + fusion, PlatformServer.requests.get(FUSION_PAY).get("fusion"));
		}
		// the choice's own order request refused: "close" to the game
		main.findViewById(R.id.paybt).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog().isShowing());
		PlatformServer.refuse.add(FUSION_PAY);
		// The no choice sends its own order request, which is refused and logs the first close.
		ShadowDialog.getLatestDialog().findViewById(R.id.py_no).performClick();
		idleUntil(() -> closes() == 1);
	}

	@Test
	public void channelPayRefusesWithoutLoginOrWithABadAmount() throws Exception {
		XyGameService.payReady = false; // a new process before the channel login
		// Without payReady showPay starts nothing; after login a fractional or empty amount is
		// refused too, while 1 starts ChargeActivity.
		assertNull(showPay("1"));
		login();
		assertNull(showPay("1.5"));
		assertNull(showPay(""));
		assertEquals(ChargeActivity.class.getName(), showPay("1").getComponent().getClassName());
	}

	@Test
	public void gameCenterPayAnswersAndRefusedRequestsReachTheGame() throws Exception {
		login();
		int[] answers = { GameCenterSDK.PAID, GameCenterSDK.CANCELLED, GameCenterSDK.UNPAID };
		for (int i = 0; i < answers.length; i++) {
			// Each answer gives exactly one outcome before the next pay, so outcome i comes from
			// answer i.
			GameCenterSDK.setPayAnswer(answers[i]);
			AppHost.launch(showPay("50"));
			int n = i + 1;
			idleUntil(() -> outcomes.size() == n);
		}
		// Refusals accumulate from here: the fourth pay meets a refused oporder, the fifth a
		// refused oporder and gameor.
		ChannelServer.refuse.add("oporder.php");
		AppHost.launch(showPay("50"));
		idleUntil(() -> outcomes.size() == 4);
		ChannelServer.refuse.add("gameor.php");
		Activity charge = AppHost.launch(showPay("50"));
		idleUntil(() -> outcomes.size() == 5);
		// The charge screen finishes after that refusal.
		assertTrue(charge.isFinishing());
		// answers with no code: one report each
		ChannelServer.refuse.clear();
		// No-code answers accumulate the same way, and settle also checks that each pay reports
		// only once.
		ChannelServer.nocode.add("oporder.php");
		AppHost.launch(showPay("50"));
		settle(6);
		ChannelServer.nocode.add("gameor.php");
		AppHost.launch(showPay("50"));
		settle(7);
		// In order: paid, cancelled, unpaid, two refusals, then the two no-code answers.
		assertEquals("[ok 50 支付成功, error -2 支付取消, error -2 支付失败, error -2 请求错误, error -2 请求错误, error -2 获取订单错误, error -2 请求错误]",
				outcomes.toString());
	}

	@Test
	public void webPayPageBridgeAndControlsReportToTheGame() throws Exception {
		login();
		ChannelServer.chargeMode = 1;
		Activity charge = AppHost.launch(showPay("50"));
		idleUntil(() -> charge.findViewById(R.id.wv_charge_pay) != null);
		WebView web = charge.findViewById(R.id.wv_charge_pay);
		ShadowWebView shadow = shadowOf(web);
		// the shadow does not record postUrl: the page is the one gameor.php named, the form the view built
		assertEquals(ChannelServer.BASE + "pay.php", XyGameService.payUrl);
		// The built form is read by reflection from payView.requestParams.
		Field view = ChargeActivity.class.getDeclaredField("payView"), params = ChargePayView.class.getDeclaredField("requestParams");
		view.setAccessible(true);
		params.setAccessible(true);
		String body = params.get(view.get(charge)).toString();
		// It ends with productname, productdesc and attach, attach being the CY1 given to showPay.
		assertTrue(body, body.endsWith("&productname=%E5%85%83%E5%AE%9D&productdesc=%E5%85%83%E5%AE%9D&attach=CY1"));

		CloseWindowJavaScriptInterface bridge = (CloseWindowJavaScriptInterface) shadow.getJavascriptInterface("ttw_w");
		// goToGift copies the code to the clipboard and leaves the page open.
		bridge.goToGift("GIFT-8");
		ClipboardManager clipboard = (ClipboardManager) charge.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("GIFT-8", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertFalse(charge.isFinishing());
		// The outcomes below follow these calls: 02 reports failure and finishes, 01 and goToGame
		// report success, and the back and title views each report code 2.
		bridge.goBackGameTWO("02");
		assertTrue(charge.isFinishing());
		bridge.goBackGameTWO("01");
		bridge.goToGame();
		charge.findViewById(R.id.tv_back).performClick();
		charge.findViewById(R.id.tv_charge_title).performClick();
		assertEquals("[error -2 支付失败, ok 50 支付成功, ok 50 支付成功, error 2 支付返回, error 2 支付返回]", outcomes.toString());

		// wallet links leave for their app, web links stay in the page
		WebViewClient client = shadow.getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(web, "weixin://pay?id=1"));
		// The wallet link is started as an activity with that data.
		assertEquals("weixin://pay?id=1", shadowOf(charge).getNextStartedActivity().getDataString());
		// The channel's own page is not overridden and stays in the WebView.
		assertFalse(client.shouldOverrideUrlLoading(web, ChannelServer.BASE + "pay.php"));
	}
}
