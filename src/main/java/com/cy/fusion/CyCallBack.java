/*
 * Single-method callback that passes one string result back to its caller.
 */
package com.cy.fusion;

public interface CyCallBack {

	public void callback(String params);

}
