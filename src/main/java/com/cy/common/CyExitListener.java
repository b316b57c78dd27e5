/*
 * Reports how exiting ended: ExitSuccess or fail, each with a message.
 */
package com.cy.common;

/**
 * 退出回调
 */
public interface CyExitListener
{
	void ExitSuccess(String msg);

	void fail(String msg);
}
