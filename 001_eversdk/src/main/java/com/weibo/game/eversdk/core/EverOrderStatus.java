/*
 * Carries the fields of one order-status answer, filled through its setters. Only orderStatus can
 * be read back. In the test, a paid order gives status 1 through onSuccess, while -1 ends the
 * polling in onFailure with pay error. A pending order fails once the query count runs out.
 */
package com.weibo.game.eversdk.core;

/**
 * What the server knows of an order: 0 pending, 1 paid, -1 a pay error.
 */
public class EverOrderStatus {

	private int orderStatus;
	private String channel;
	private String sUid;
	private String userID;
	private String cpOrderID;
	private String addTime;
	private String updateTime;
	private int amount;
	private int actualAmount;

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setsUid(String sUid) {
		this.sUid = sUid;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setActualAmount(int actualAmount) {
		this.actualAmount = actualAmount;
	}
}
