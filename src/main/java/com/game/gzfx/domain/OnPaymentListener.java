package com.game.gzfx.domain;

/** 
* @Description: 计费的结果
*/
 
public interface OnPaymentListener {
	
	/**
	 * 支付成功回调
	 * @param callbackInfo
	 */
	public void paymentSuccess(PaymentCallbackInfo callbackInfo);

	/**
	 * 支付失败回调
	 * @param callbackInfo
	 */
	public void paymentError(PaymentErrorMsg callbackInfo);
	
}
