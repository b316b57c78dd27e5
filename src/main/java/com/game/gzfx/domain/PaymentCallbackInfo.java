/*
 * Carries the amount and message passed to a payment success callback.
 */
package com.game.gzfx.domain;

/**
 * 支付结果
 */
public class PaymentCallbackInfo {

	public int money;
	public String msg;

}
