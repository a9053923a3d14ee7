/*
 * Holds a user's suid and token, both fixed at construction and only read afterwards.
 */
package com.weibo.game.sdk.callback;

/**
 * The channel's signed-in user, as the plugin gives it on sign-in.
 */
public class SinaUser {

	private final String suid;
	private final String token;

	public SinaUser(String suid, String token) {
		this.suid = suid;
		this.token = token;
	}

	public String getSuid() {
		return suid;
	}

	public String getToken() {
		return token;
	}
}
