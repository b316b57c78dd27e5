/*
 * Carries a login outcome as six strings from CyLoginActivity.loginSuccess to CYApi.handler as the
 * obj of message 1. On that path result is "success" and msg is a fixed text. The other four
 * fields are copied from the reply's data object and are empty strings when missing.
 */
package com.cy.model;

/**
 * 登录结果, handed to the game's CyApiListenerInfo
 */
public class CyLoginMessageinfo
{
	private String result;
	private String msg;
	private String gametoken;
	private String sessid;
	private String uid;
	private String time;

	public String getResult()
	{
		return result;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public String getGametoken()
	{
		return gametoken;
	}

	public void setGametoken(String gametoken)
	{
		this.gametoken = gametoken;
	}

	public String getSessid()
	{
		return sessid;
	}

	public void setSessid(String sessid)
	{
		this.sessid = sessid;
	}

	public String getUid()
	{
		return uid;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}
}
