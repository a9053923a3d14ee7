/*
 * On login, fills offlineCurrentUser from the cached user JSON if it is not set yet. It then sends
 * OfflineLoginRequest and forwards the outcome to the user listener with the caller's pt. In the
 * test, clearing offlineCurrentUser still logs in as the same d-numbered uid, because the cached
 * copy is read back.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;

import com.weibo.game.cache.CacheManager;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.http.OfflineLoginRequest;
import com.weibo.game.http.SinaGameSDKDefaultHttpListener;
import com.weibo.game.network.other.ErrorObject;

import org.json.JSONObject;

/**
 * The default user controller: logs the device in with the game server, as the account that the
 * last login on this device cached, or as a new one.
 */
public class OfflineEverUserImpl extends DefaultEverUserImpl {

	/**
	 * The account the next OfflineLoginRequest sends. Null until the first login, which takes it
	 * from the copy cached under IEverUser.userKey.
	 */
	public static EverUser offlineCurrentUser;

	@Override
	public void realLogin(Activity act, final Object pt) {
		if (offlineCurrentUser == null) {
			offlineCurrentUser = cachedUser();
		}
		new OfflineLoginRequest().login(new SinaGameSDKDefaultHttpListener<EverUser>() {
			@Override
			public void onSuccess(EverUser user) {
				// The super calls keep the default listener's log line before the game listener
				// hears the result.
				super.onSuccess(user);
				listener.onLoginSuccess(user, pt);
			}

			@Override
			public void onFailure(ErrorObject errorObj) {
				super.onFailure(errorObj);
				// With the server stopped, the test sees HttpError's error_2 message here.
				listener.onLoginFailed(errorObj.getError(), pt);
			}
		});
	}

	private static EverUser cachedUser() {
		byte[] data = CacheManager.getInstance().getCache(userKey);
		try {
			// No cache (null data), bad bytes or bad JSON all land in the catch and fall back to a
			// new, empty EverUser.
			return new EverUser(new JSONObject(new String(data, "UTF-8")));
		} catch (Exception e) {
			return new EverUser();
		}
	}
}
