/*
 * Reports how initialization ended: Success or fail, each with a message.
 */
package com.cy.common;

/**
 * 初始化回调
 */
public interface CyInitListener
{
	void Success(String msg);

	void fail(String msg);
}
