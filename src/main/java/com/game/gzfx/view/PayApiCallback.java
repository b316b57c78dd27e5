/*
 * Turns the game-center SDK pay result into a call on ChargeActivity's payment listener and
 * finishes the charge activity in each case. Success reports the order amount; failures report
 * code -2 with a message that tells a cancel from a failure.
 */
package com.game.gzfx.view;

import com.game.gzfx.domain.PaymentCallbackInfo;
import com.game.gzfx.domain.PaymentErrorMsg;
import com.game.gzfx.ui.ChargeActivity;
import com.game.sdk.util.Logger;
import com.nearme.game.sdk.callback.ApiCallback;

class PayApiCallback implements ApiCallback {

	final OrderTask orderTask;

	PayApiCallback(OrderTask orderTask) {
		this.orderTask = orderTask;
	}

	@Override
	public void onSuccess(String message) {

		PaymentCallbackInfo payCallbackInfo = new PaymentCallbackInfo();
		// The amount reported is the view's money, not the times-100 value sent to the SDK.
		payCallbackInfo.money = orderTask.payView.money;
		payCallbackInfo.msg = "支付成功";
		ChargeActivity.paymentListener.paymentSuccess(payCallbackInfo);
		orderTask.payView.activity.finish();
	}

	@Override
	public void onFailure(String message, int errorCode) {
		// Error code 1004 is treated as the user cancelling; both branches send code -2 and money
		// 0, differing only in the message.
		if (1004 != errorCode) { // 支付失败
			Logger.log("test checkRst==" + errorCode);
			PaymentErrorMsg msg = new PaymentErrorMsg();
			msg.code = -2;
			msg.msg = "支付失败";
			msg.money = 0;
			ChargeActivity.paymentListener.paymentError(msg);
			orderTask.payView.activity.finish();
		} else { // 取消支付
			Logger.log("test checkRst==" + errorCode);
			PaymentErrorMsg msg = new PaymentErrorMsg();
			msg.code = -2;
			msg.msg = "支付取消";
			msg.money = 0;
			ChargeActivity.paymentListener.paymentError(msg);
			orderTask.payView.activity.finish();
		}
	}
}
