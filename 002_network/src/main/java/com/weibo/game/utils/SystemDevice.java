/*
 * Builds a single instance lazily from NetLibrary's context on the first getInstance, which is
 * synchronized so that only one is ever created. That context must be non-null by then, as its
 * content resolver is read at once.
 */
package com.weibo.game.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.weibo.game.NetLibrary;
import com.weibo.game.security.MD5;

/**
 * Values of this device that requests send. Read once, from the context given to NetLibrary.init.
 */
public class SystemDevice {

    private static SystemDevice instance;

    public final String DEVICE_HASH;
    /**
     * Both fields are fixed at construction from Build.
     */
    public final String SDK_VERSION = String.valueOf(Build.VERSION.SDK_INT);
    public final String UA = Build.MANUFACTURER + " " + Build.MODEL;

    private SystemDevice(Context context) {
        // String.valueOf turns a missing ANDROID_ID into the text null before hashing.
        DEVICE_HASH = MD5.md5sum(String.valueOf(Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID)));
    }

    public static synchronized SystemDevice getInstance() {
        if (instance == null) {
            instance = new SystemDevice(NetLibrary.getContext());
        }
        return instance;
    }
}
