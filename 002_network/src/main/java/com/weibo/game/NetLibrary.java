/*
 * Static holder of the application Context. CacheManager takes getCacheDir from it, so without
 * init getContext returns null and cache paths fail.
 */
package com.weibo.game;

import android.content.Context;

/**
 * Holds the app's context, from which the network layer takes its cache folder and the device's
 * values. init runs before any request.
 */
public class NetLibrary {

    private static Context context;

    public static void init(Context context) {
        NetLibrary.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
