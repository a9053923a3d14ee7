/*
 * Holds a logged-in user's identifiers built from a JSON login response. The JSON constructor
 * reads suid, user_id, user_name, token and cdata, each defaulting to "" when absent, and stamps
 * channel with Config.CURRENT_CHANEL as it stands at that moment. getUID returns suid, while
 * getUserID returns user_id.
 */
package com.weibo.game.eversdk.core;

import com.weibo.game.eversdk.Config;

import org.json.JSONObject;

public class EverUser extends Cdata {

	private String channel;

	private String sUid;

	public String userID;

	private String token;

	private String userName;

	/**
	 * Leaves every field of this class null, including channel, since only the JSON constructor
	 * sets them.
	 */
	public EverUser() {
		super();
	}

	public EverUser(JSONObject job) {
		this();
		setsUid(job.optString("suid", ""));
		setUserID(job.optString("user_id", ""));
		setUserName(job.optString("user_name", ""));
		setToken(job.optString("token", ""));
		setCdata(job.optString("cdata", ""));
		// Copied at construction, so a later change to Config.CURRENT_CHANEL does not alter this
		// user's channel.
		setChannel(Config.CURRENT_CHANEL);
	}

	private void setsUid(String sUid) {
		this.sUid = sUid;
	}

	private void setChannel(String channel) {
		this.channel = channel;
	}

	private void setUserID(String userID) {
		this.userID = userID;
	}

	private void setToken(String token) {
		this.token = token;
	}

	private void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns the "suid" value; the "user_id" value is held in userID.
	 */
	public String getUID() {
		return sUid;
	}

	/**
	 * The "user_id" value.
	 */
	public String getUserID() {
		return userID;
	}

	public String getChannel() {
		return channel;
	}

	public String getToken() {
		return token;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public String toString() {
		return "EverUser [channel=" + channel + ", userID=" + userID + ", sUid="
				+ sUid + ", token=" + token + ", userName=" + userName + "]";
	}

}
