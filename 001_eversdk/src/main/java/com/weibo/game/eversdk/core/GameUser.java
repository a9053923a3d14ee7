/*
 * Holds the player's uid. Its toString text is the one the reportGameUser log line shows.
 */
package com.weibo.game.eversdk.core;

/**
 * The player as the game knows it.
 */
public class GameUser {

	private final String uid;

	public GameUser(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	@Override
	public String toString() {
		return "GameUser [uid=" + uid + "]";
	}
}
