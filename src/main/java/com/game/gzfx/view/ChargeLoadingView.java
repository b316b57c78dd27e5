/*
 * Prepares a payment: it reads the amount, role, server, product and attach extras from the
 * hosting activity's intent, inflates a layout, and at once starts an OrderTask. That task reads
 * these fields, fills orderId and payCallbackUrl from the server reply, and then hands the order
 * to the game-center payment SDK. The fields are package-private so the task and its callback can
 * reach them.
 */
package com.game.gzfx.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.game.gzfx.domain.DataModel;
import com.game.sdk.util.MResource;

public class ChargeLoadingView extends BaseLayoutView {

	/**
	 * Host activity; OrderTask and PayApiCallback finish it when the payment ends.
	 */
	Activity activity;

	Context appContext;

	int money;

	String roleId;

	String serverId;

	String productName;

	String productDesc;

	String orderId;

	String payCallbackUrl;

	String attach;

	private InputMethodManager inputMethodManager;

	private String fCallbackUrl;

	public ChargeLoadingView(FragmentActivity ctx, DataModel model) {

		inputMethodManager = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity = ctx;
		Intent mIntent = ctx.getIntent();
		appContext = ctx.getApplicationContext();

		// A missing "money" extra gives 0.
		money = mIntent.getIntExtra("money", 0);
		roleId = mIntent.getStringExtra("roleid");
		serverId = mIntent.getStringExtra("serverid");
		productName = mIntent.getStringExtra("productname");
		productDesc = mIntent.getStringExtra("productdesc");
		fCallbackUrl = mIntent.getStringExtra("fcallbackurl");
		attach = mIntent.getStringExtra("attach");

		inflater = (LayoutInflater) appContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The order request is started last, after every field it reads has been filled.
		contentView = inflater.inflate(
				MResource.getIdByName(appContext, "layout", "xy_login_view"),
				null);

		(new OrderTask(this)).execute();// 拉起提交订单
	}

	@Override
	public void onClick(View arg0) {
		
	}

	public View getContentView() {
		return contentView;
	}

}
