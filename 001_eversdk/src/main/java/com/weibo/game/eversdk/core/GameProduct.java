/*
 * Holds one purchase as fixed values, set once in the constructor and only read after that. An
 * instance goes to IEverPay.pay together with a GameUser. The test builds one as order o1 with
 * amount 600.
 */
package com.weibo.game.eversdk.core;

/**
 * What the game sells in one payment. orderId is the game's own order id; pt travels with the
 * order and comes back to the game's server.
 */
public class GameProduct {

	private final String orderId;
	private final long amount;
	private final String productName;
	private final String productDesc;
	private final String pt;

	public GameProduct(String orderId, long amount, String productName, String productDesc,
			String pt) {
		this.orderId = orderId;
		this.amount = amount;
		this.productName = productName;
		this.productDesc = productDesc;
		this.pt = pt;
	}

	public String getOrderId() {
		return orderId;
	}

	public long getAmount() {
		return amount;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getPt() {
		return pt;
	}

	@Override
	public String toString() {
		// Prints every field, pt and orderId included, so any text built from a product shows them
		// all.
		return "GameProduct [orderId=" + orderId + ", amount=" + amount + ", productName="
				+ productName + ", productDesc=" + productDesc + ", pt=" + pt + "]";
	}
}
