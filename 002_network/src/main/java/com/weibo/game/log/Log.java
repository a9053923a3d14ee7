/*
 * Gate in front of android.util.Log.d with tag WeiboGame. The flag is static, so setEnabled(false)
 * quiets both d methods for the whole process.
 */
package com.weibo.game.log;

/**
 * Logging of the SDK's libraries, on unless switched off.
 */
public class Log {

    private static final String TAG = "WeiboGame";

    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Log.enabled = enabled;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            android.util.Log.d(tag, msg);
        }
    }
}
