/*
 * Shows a web payment page: it reads the purchase extras from the activity's intent, builds a
 * form-encoded request from them and from the user, game, agent and device values in
 * XyGameService, and posts it to the pay URL inside a WebView. The page can call into Java through
 * a JavaScript object that carries the activity and amount. PayUrlClient decides which links stay
 * in the WebView and which go to external apps, and setClickListener lets the host wire the back
 * button, title and icon.
 */
package com.game.gzfx.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.gzfx.XyGameService;
import com.game.gzfx.domain.CloseWindowJavaScriptInterface;
import com.game.gzfx.domain.DataModel;
import com.game.sdk.util.MResource;

import org.apache.http.util.EncodingUtils;

public class ChargePayView extends BaseLayoutView {

	public static boolean paying = false;

	Activity activity;

	public String payCheckAction = "checkpay";

	private Context appContext;

	private ImageView gameIcon;
	private TextView backButton;
	private TextView titleView;

	private WebView webView;

	/**
	 * Filled once in the constructor and sent as the POST body.
	 */
	private StringBuffer requestParams = new StringBuffer("");

	private int money;

	private String roleId;

	private String serverId;

	private String productName;

	private String productDesc;

	private String fCallbackUrl;

	private String attach;

	private InputMethodManager inputMethodManager;

	public ChargePayView(FragmentActivity ctx, DataModel model) {

		inputMethodManager = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity = ctx;
		
		Intent mIntent = ctx.getIntent();
		appContext = ctx.getApplicationContext();

		// A missing "money" extra gives 0, which is then sent as money=0.
		money = mIntent.getIntExtra("money", 0);

		roleId = mIntent.getStringExtra("roleid");
		serverId = mIntent.getStringExtra("serverid");
		productName = mIntent.getStringExtra("productname");
		productDesc = mIntent.getStringExtra("productdesc");
		fCallbackUrl = mIntent.getStringExtra("fcallbackurl");
		attach = mIntent.getStringExtra("attach");

		inflater = (LayoutInflater) appContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(
				MResource.getIdByName(appContext, "layout", "xy_charge_pay"),
				null);

		webView = contentView.findViewById(MResource.getIdByName(
				appContext, "id", "wv_charge_pay"));
		gameIcon = contentView.findViewById(MResource.getIdByName(
				appContext, "id", "iv_ingame"));
		backButton = contentView.findViewById(MResource
				.getIdByName(appContext, "id", "tv_back"));
		titleView = contentView.findViewById(MResource.getIdByName(
				appContext, "id", "tv_charge_title"));
		// Only product name, description and attach are URL-encoded; the other values are appended
		// as they are. For example, money 6 and product name "a b" give
		// "money=6&...&productname=a%20b&...". XyGameService.gameData must already be set by a
		// login, or reading userId throws.
		requestParams.append("money=").append(money).append("&username=")
				.append(XyGameService.gameData.userId).append("&appid=")
				.append(XyGameService.gameId).append("&roleid=")
				.append(roleId).append("&serverid=").append(serverId)
				.append("&agentid=").append(XyGameService.agentId)
				.append("&imeil=").append(XyGameService.deviceInfo.imei)
				.append("&productname=").append(Uri.encode(productName))
				.append("&productdesc=").append(Uri.encode(productDesc))
				.append("&attach=").append(Uri.encode(attach));

		WebSettings settings = webView.getSettings();
		settings.setLoadsImagesAutomatically(true);
		settings.setAppCacheEnabled(false);
		settings.setDomStorageEnabled(true);
		// JavaScript must be on for the page to use the "ttw_w" interface added below.
		settings.setJavaScriptEnabled(true);
		CloseWindowJavaScriptInterface javaScriptInterface = new CloseWindowJavaScriptInterface();
		javaScriptInterface.ctx = activity;
		javaScriptInterface.money = money;
		// Scripts on the page reach this object under the name ttw_w.
		webView.addJavascriptInterface(javaScriptInterface, "ttw_w");
		webView.setWebViewClient(new ChargeLoadingClient(this));
		// PayUrlClient extends ChargeLoadingClient, so this client, the one the WebView keeps,
		// still shows and hides the loading dialog while adding its link handling.
		webView.setWebViewClient(new PayUrlClient(this));
		// postUrl sends the parameters as a UTF-8 POST body rather than in the query string.
		webView.postUrl(XyGameService.payUrl,
				EncodingUtils.getBytes(requestParams.toString(), "UTF-8"));
	}

	/**
	 * One listener for all three views; the views are looked up in the constructor, so this works
	 * any time after construction.
	 */
	public void setClickListener(View.OnClickListener l) {
		backButton.setOnClickListener(l);
		titleView.setOnClickListener(l);
		gameIcon.setOnClickListener(l);
	}

	@Override
	public void onClick(View v) {
	}

	public View getContentView() {
		return contentView;
	}

}
