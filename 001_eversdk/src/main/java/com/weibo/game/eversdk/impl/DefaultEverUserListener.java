/*
 * Serves as the user listener used until another is set, and only logs each login, logout or
 * cancel event with its callback data.
 */
package com.weibo.game.eversdk.impl;

import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;

public class DefaultEverUserListener implements IEverUserListener {
    @Override
    public void onLoginSuccess(EverUser user, Object pt) {
        // Calls user.toString, so a null user throws here; pt is joined into the string and may be
        // null.
        Log.d("DefaultEverUserListener：onLoginSuccess：EverUser:"+user.toString()+",pt:"+pt);
    }

    @Override
    public void onLoginFailed(String error, Object pt) {
        Log.d("DefaultEverUserListener：onLoginFailed:"+error+",pt:"+pt);
    }

    @Override
    public void onLogout(Object pt) {
        Log.d("DefaultEverUserListener：onLogout:"+pt);
    }

    @Override
    public void onLoginCancel(Object pt) {
        Log.d("onLoginCancel:"+pt);
    }
}
