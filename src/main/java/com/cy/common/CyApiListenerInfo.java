package com.cy.common;

/**
 * 登录、支付结果回调: the game overrides onSuccess and may call super.
 */
public class CyApiListenerInfo
{
	/**
	 * The default does nothing, so an override calling super changes nothing.
	 */
	public void onSuccess(Object obj)
	{
	}
}
