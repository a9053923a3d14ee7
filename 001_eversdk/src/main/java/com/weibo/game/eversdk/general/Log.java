package com.weibo.game.eversdk.general;

/**
 * Forwards debug, error and info messages to android.util.Log under one fixed tag, and only while
 * the static debug flag is true.
 */
public class Log {
	public static boolean debug = true;
	public static final String TAG = "DEBUG";

	public static void d(String msg) {
		if (debug)
			android.util.Log.d(TAG, msg);
	}

	public static void e(String msg) {
		if (debug)
			android.util.Log.e(TAG, msg);
	}
	public static void i(String msg) {
		if (debug)
			android.util.Log.i(TAG, msg);
	}
}
