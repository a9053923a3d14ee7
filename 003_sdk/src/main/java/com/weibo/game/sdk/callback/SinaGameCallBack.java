/*
 * One callback serves every plugin answer: a numeric code and a payload object.
 */
package com.weibo.game.sdk.callback;

/**
 * How the channel's SDK plugin answers: 1 success, 2 failure, 3 cancelled, 4 timed out (pay),
 * with the result or the failure's text in object.
 */
public interface SinaGameCallBack {
	void onResult(int messageCode, Object object);
}
