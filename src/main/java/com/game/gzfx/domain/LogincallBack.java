/*
 * Plain holder for the username, token and login time of a login.
 */
package com.game.gzfx.domain;

/**登录的信息
 */
public class LogincallBack {

	/**用户名*/
	public String username;

	public String token;

	/**登录时间*/
	public long logintime;

}
