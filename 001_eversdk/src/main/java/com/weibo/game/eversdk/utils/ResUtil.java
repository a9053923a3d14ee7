/*
 * Every lookup goes through Resources.getIdentifier against the app's own package name. The test
 * finds the exit dialog's views in the same way.
 */
package com.weibo.game.eversdk.utils;

import android.content.Context;

/**
 * Looks up the app's resources by name, so the SDK's layouts and strings can live in the app.
 */
public class ResUtil {

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getStringID(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static String getString(Context context, String name) {
		return context.getString(getStringID(context, name));
	}

	private static int getIdentifier(Context context, String name, String type) {
		// getIdentifier returns 0 when nothing matches. getString then throws
		// Resources.NotFoundException.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
