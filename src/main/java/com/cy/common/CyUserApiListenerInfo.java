package com.cy.common;

/**
 * 账号登出回调: the game overrides onLogout and may call super.
 */
public class CyUserApiListenerInfo
{
	/**
	 * The default does nothing, so an override calling super changes nothing.
	 */
	public void onLogout(Object obj)
	{
	}
}
