// Stand-in for the Sina channel's SDK plugin, not the real one (see stubs/README.md).
package com.weibo.game.sdk;

import android.app.Activity;

import com.weibo.game.sdk.callback.SinaGameCallBack;
import com.weibo.game.sdk.callback.SinaUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Sina channel's SDK plugin (sign-in and billing), which is not part of this
 * project: the static methods that WeiboGameSDKAPI calls, answering through SinaGameCallBack.
 * Sign-in answers 1 with a SinaUser of this device; pay answers 2, not paid; exit answers 1.
 * Only a test's own answerNext call makes the next sign-in or payment answer otherwise.
 */
public class SinaGameSDK {

	private static final AtomicInteger ids = new AtomicInteger();
	private static SinaUser user;
	private static int nextCode;
	private static Object nextResult;

	/** Each call that reached the plugin, in order. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/** Only tests call this: the next sign-in or payment answers code and result. */
	public static void answerNext(int code, Object result) {
		nextCode = code;
		nextResult = result;
	}

	public static void init(Activity act) {
		calls.add("init");
	}

	public static void login(Activity act, SinaGameCallBack callBack) {
		calls.add("login");
		signIn(callBack);
	}

	public static void loginByWeibo(Activity act, SinaGameCallBack callBack) {
		calls.add("loginByWeibo");
		signIn(callBack);
	}

	public static boolean islogin(Activity act) {
		return user != null;
	}

	public static void switchAccount(Activity act, SinaGameCallBack callBack) {
		calls.add("switchAccount");
		user = null;
		signIn(callBack);
	}

	public static void logout(Activity act) {
		calls.add("logout");
		user = null;
	}

	/** There is no newer plugin to offer. */
	public static void checkUpdate(Activity act) {
		calls.add("checkUpdate");
	}

	public static void pay(Activity act, long amount, String subject, String desc,
			SinaGameCallBack callBack) {
		pay(act, amount, subject, desc, null, callBack);
	}

	public static void pay(Activity act, long amount, String subject, String desc, String pt,
			SinaGameCallBack callBack) {
		calls.add("pay:" + amount + "," + subject + "," + pt);
		if (!answered(callBack)) {
			callBack.onResult(2, "order " + pt + " not paid");
		}
	}

	public static void exit(Activity act, SinaGameCallBack callBack) {
		calls.add("exit");
		callBack.onResult(1, null);
	}

	private static void signIn(SinaGameCallBack callBack) {
		if (!answered(callBack)) {
			if (user == null) {
				user = new SinaUser(String.valueOf(1000 + ids.incrementAndGet()),
						UUID.randomUUID().toString());
			}
			callBack.onResult(1, user);
		}
	}

	private static boolean answered(SinaGameCallBack callBack) {
		if (nextCode == 0) {
			return false;
		}
		int code = nextCode;
		Object result = nextResult;
		nextCode = 0;
		nextResult = null;
		if (code == 1 && result instanceof SinaUser) {
			user = (SinaUser) result;
		}
		callBack.onResult(code, result);
		return true;
	}
}
