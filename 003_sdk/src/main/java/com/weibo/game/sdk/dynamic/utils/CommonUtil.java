/*
 * A single static helper; getFilesDir creates the folder when it is absent, so the returned path
 * exists.
 */
package com.weibo.game.sdk.dynamic.utils;

import android.content.Context;

public class CommonUtil {

	/**
	 * The folder under which the plugin's config and updates are kept: the app's files folder.
	 */
	public static String getBasePath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}
}
