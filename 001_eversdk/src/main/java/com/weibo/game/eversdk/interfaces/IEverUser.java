/*
 * Declares login, logout, login-state checks and game-user reporting, with outcomes reported
 * through a settable user listener.
 */
package com.weibo.game.eversdk.interfaces;

import android.app.Activity;

import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;

public interface IEverUser {
    /**
     * Built once, when the interface is initialized, from the app key and the current channel; for
     * example, key K and channel C give K_u_C.dat.
     */
    public final static String userKey = GameInfo.getAppKey() + "_u_" + Config.CURRENT_CHANEL + ".dat";

    void login(Activity activity, Object extra);
    void logout(Activity activity, Object extra);
    boolean isLogin(Activity activity);

    void reportGameUser(Activity activity, GameUser user);
    void setUserListener(IEverUserListener userListener);
}
