package com.game.gzfx.domain;

/**
 * 支付错误信息
 *
 */
public class PaymentErrorMsg {

	/**
	 * 支付状态码
	 * -2 支付失败
	 */
	public int code;

	/**
	 * 简短描述
	 */
	public String msg;

	/**
	 * 支付金额
	 */
	public int money;

}
