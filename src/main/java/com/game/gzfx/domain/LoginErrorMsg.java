/*
 * Holds a login failure's code and message, both set by the constructor.
 */
package com.game.gzfx.domain;

public class LoginErrorMsg {

	/**
	 * 错误码
	 */
	public int code;

	/**
	 * 错误信息
	 */
	public String msg;

	public LoginErrorMsg(int code, String msg) {
		super();
		this.code = code;
		this.msg = msg;
	}

}
