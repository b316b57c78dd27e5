// Stand-in for the game-center SDK's PayInfo (outside code not served by the registries here):
// holds the order the billing stand-in is asked to pay.
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {

	private String orderId;
	private String attach;
	private int amount;
	private String productDesc;
	private String productName;
	private String callbackUrl;

	public PayInfo(String orderId, String attach, int amount) {
		this.orderId = orderId;
		this.attach = attach;
		this.amount = amount;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

}
