/*
 * Base of EverOrder; holds the server's cdata text, given through setCdata.
 */
package com.weibo.game.eversdk.core;

/**
 * The cdata text that the server sends back with a user or an order.
 */
public class Cdata {

	private String cdata;

	public void setCdata(String cdata) {
		this.cdata = cdata;
	}
}
