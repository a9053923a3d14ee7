/*
 * Declares SDK initialization and exit for an activity, with results reported to a settable system
 * listener.
 */
package com.weibo.game.eversdk.interfaces;

import android.app.Activity;

import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;

public interface IEverSystem {
    void initSDK(Activity activity);
    void exit(Activity activity);
    void setSystemListener(IEverSystemListener systemListener);
}
