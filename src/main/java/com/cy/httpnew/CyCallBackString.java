package com.cy.httpnew;

/**
 * 网络请求回调, called on the main thread.
 */
public interface CyCallBackString
{
	/**
	 * Receives the raw body of a 200 reply. A refusal inside it is the caller's to parse.
	 */
	void onResponse(String response);

	/**
	 * @param errorNo HTTP status, or -1 for an IO error
	 */
	void onFailure(int errorNo, String errMessage);
}
