/*
 * Loads the native library when the class first initialises, before nativeInit can run.
 */
package com.weibo.game.eversdk.core;

import android.content.Context;

/**
 * The Java side of the SDK's native library, libsinasdk.
 */
public class EverSDKJNI {

	static {
		System.loadLibrary("sinasdk");
	}

	public static native void nativeInit(Context context);
}
