/*
 * Adds the server's own order id to Cdata; the test passes it to QueryOrderRequest.queryOrder.
 */
package com.weibo.game.eversdk.core;

/**
 * An order that the server has opened for a payment.
 */
public class EverOrder extends Cdata {

	private String orderID;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
}
