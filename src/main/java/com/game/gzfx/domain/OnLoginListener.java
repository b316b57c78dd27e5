package com.game.gzfx.domain;

/**
 * Success delivers a LogincallBack; failure delivers a LoginErrorMsg holding a code and a message.
 */
public interface OnLoginListener {
	/**
	 * 登录成功回调方法
	 * @param callbackInfo
	 */
	public void loginSuccess(LogincallBack callbackInfo);

	/**
	 * 登录失败回调方法
	 * @param msg
	 */
	public void loginError(LoginErrorMsg msg);

}
