/*
 * Tests the two payment screens. CyPaywebActivity is driven through the WebViewClient and
 * WebChromeClient on its web view. How it routes a URL depends on load progress and on whether any
 * activity handles the intent; an SSL error cancels the load. Coming back to the page reports
 * close to CYApi.apiListenerInfo and finishes it. CyPaymentActivity opens the url outside the app
 * and shows a result dialog, which only its own button closes. A listener set before each test
 * collects every onSuccess value in game.
 */
package com.cy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bayu.net.nearme.gamecenter.R;
import com.cy.AppTestBase;
import com.cy.common.CYApi;
import com.cy.common.CyApiListenerInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PayPagesTest extends AppTestBase {
	/**
	 * Passed as the url extra that both screens read.
	 */
	static final String URL = "https://open.sdk.example/Pay/Index?orderid=CY1";
	final List<Object> game = new ArrayList<>();

	/** Records what the page hands to another app (the stand-in system starts nothing here). */
	public static class Web extends CyPaywebActivity {
		/**
		 * Intents the page passes to startActivityIfNeeded; returning true tells the page they
		 * were handled.
		 */
		final List<Intent> launched = new ArrayList<>();

		@Override
		public boolean startActivityIfNeeded(Intent intent, int requestCode) {
			launched.add(intent);
			return true;
		}
	}

	@Before
	public void listener() {
		// Replaced before each test so game only sees this test's results.
		CYApi.apiListenerInfo = new CyApiListenerInfo() {
			public void onSuccess(Object obj) {
				game.add(obj);
			}
		};
	}

	private Intent started() {
		// Intents started through the application context, such as weixin and tel, show up here,
		// not in launched.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void paywebLoadsPageAndRoutesUrls() {
		ActivityController<Web> c = Robolectric.buildActivity(Web.class, new Intent().putExtra("url", URL)).setup();
		Web web = c.get();
		WebView view = web.findViewById(R.id.webview);
		assertEquals(URL, shadowOf(view).getLastLoadedUrl());
		WebViewClient client = shadowOf(view).getWebViewClient();

		// while the page is loading, http(s) and other urls stay in the view
		for (String url : new String[] { "https://open.sdk.example/Pay/Next", "mqqapi://pay" }) {
			assertTrue(client.shouldOverrideUrlLoading(view, url));
			assertEquals(url, shadowOf(view).getLastLoadedUrl());
		}
		assertTrue(client.shouldOverrideUrlLoading(view, "intent://pay#Intent;scheme=alipays;component=x/.Y;end"));
		assertTrue(client.shouldOverrideUrlLoading(view, "alipays://platformapi/startApp"));
		// Neither alipay URL loaded into the view, so the last loaded URL is still mqqapi.
		assertEquals("mqqapi://pay", shadowOf(view).getLastLoadedUrl());
		assertEquals("alipays://pay", web.launched.get(0).getDataString());
		assertNull(web.launched.get(0).getComponent());
		assertEquals("alipays://platformapi/startApp", web.launched.get(1).getDataString());
		assertTrue(web.launched.get(1).hasCategory(Intent.CATEGORY_BROWSABLE));

		// Progress 50 still counts as loading, so weixin is loaded into the view.
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 50);
		idle();
		assertTrue(client.shouldOverrideUrlLoading(view, "weixin://late"));
		assertEquals("weixin://late", shadowOf(view).getLastLoadedUrl());
		// At 100 the page counts as loaded. weixin is then started as an external activity, and
		// https returns false so the WebView loads it itself without loadUrl.
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		idle();
		assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=1"));
		assertEquals("weixin://wap/pay?prepayid=1", started().getDataString());
		assertFalse(client.shouldOverrideUrlLoading(view, "https://open.sdk.example/Pay/Done"));
		assertEquals("weixin://late", shadowOf(view).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
		Intent tel = started();
		assertEquals(Intent.ACTION_VIEW + " tel:10086", tel.getAction() + " " + tel.getDataString());
		// nothing handles weixin: the toast asks for the app
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=2"));
		assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
		assertNull(started());
		// no app takes another scheme either: the page stays
		assertTrue(client.shouldOverrideUrlLoading(view, "tel:10010"));
		assertFalse(web.isFinishing());

		final boolean[] cancelled = { false };
		// A null SslError is enough; the client only needs to call cancel on the handler.
		client.onReceivedSslError(view, new SslErrorHandler() {
			public void cancel() {
				cancelled[0] = true;
			}
		}, null);
		assertTrue(cancelled[0]);

		// back from the app the page launched: "close" to the game, and finish
		assertTrue(game.isEmpty());
		// A pause and resume stands in for coming back from the payment app. The close report and
		// finish arrive only after the main looper runs.
		c.pause().resume();
		idle();
		assertEquals("[close]", game.toString());
		assertTrue(web.isFinishing());
	}

	@Test
	public void paymentResultDialogCloseReportsAndFinishes() {
		CyPaymentActivity pay = Robolectric.buildActivity(CyPaymentActivity.class, new Intent().putExtra("url", URL)).setup().get();
		// The activity opens the url outside the app as soon as it is created.
		assertEquals(URL, started().getDataString());
		assertTrue(pay.resultDialog.isShowing());

		// onClick with ok leaves the dialog showing, the activity running and the listener silent.
		new CyPaymentActivity.ResultCloseListener(pay).onClick("ok");
		idle();
		assertTrue(pay.resultDialog.isShowing());
		assertFalse(pay.isFinishing());
		assertTrue(game.isEmpty());

		// Only the dialog's own button dismisses it, reports close and finishes.
		pay.resultDialog.findViewById(R.id.resultbutton).performClick();
		idle();
		assertFalse(pay.resultDialog.isShowing());
		assertEquals("[close]", game.toString());
		assertTrue(pay.isFinishing());
	}
}
