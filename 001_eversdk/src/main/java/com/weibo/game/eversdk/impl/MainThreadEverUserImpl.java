/*
 * Wraps another IEverUser so that login, logout and reportGameUser run on the UI thread of the
 * given activity, and are turned away with an error log when the activity is null or finishing.
 * isLogin and setUserListener go straight through on the caller's thread. Before a report is
 * passed on, reportGameUser swaps the caller's user for a new GameUser built only from the chosen
 * uid.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;

public class MainThreadEverUserImpl implements IEverUser {

    private IEverUser everUserImpl;

    public MainThreadEverUserImpl(IEverUser everUserImpl) {
        this.everUserImpl = everUserImpl;
    }

    /**
     * Returns false for a null activity or one that is finishing; the calls that use it then only
     * log an error.
     */
    private boolean checkActivity(Activity activity){
        if (null == activity||activity.isFinishing()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void login(final Activity activity, final Object callbackData) {
        if (checkActivity(activity)){
            // runOnUiThread runs the task at once when already on the UI thread, and otherwise
            // queues it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    everUserImpl.login(activity, callbackData);
                }
            });
        } else {
            Log.e("everSDK login error , your activity is finish()");
        }
    }

    @Override
    public void logout(final Activity activity, final Object callbackData) {
        // Because logout is queued like login, a logout followed by a login from the same thread
        // reaches the wrapped object in that order.
        if (checkActivity(activity)){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    everUserImpl.logout(activity,callbackData);
                }
            });
        } else {
            Log.e("everSDK logout error , your activity is finish()");
        }
    }

    /**
     * Not posted, so this reads the wrapped state right away, and a login or logout still queued
     * is not yet reflected.
     */
    @Override
    public boolean isLogin(Activity activity) {
        return everUserImpl.isLogin(activity);
    }

    @Override
    public void setUserListener(IEverUserListener listener) {
        // Passed through directly, so the listener is in place before any queued login runs.
        everUserImpl.setUserListener(listener);
    }

    @Override
    public void reportGameUser(final Activity activity, final GameUser gameUser) {
        if (checkActivity(activity)){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The current EverUser's UID is preferred and is the one reported. gameUser
                    // must be non-null whenever no current user has a UID, since getUid() is then
                    // called on it.
                    String uid = null;
                    if (null != GameInfo.getCurrentEverUser())
                        uid = GameInfo.getCurrentEverUser().getUID();
                    if (TextUtils.isEmpty(uid))
                        uid = gameUser.getUid();
                    // The wrapped implementation gets a new GameUser made from the uid alone, not
                    // the caller's object.
                    everUserImpl.reportGameUser(activity, new GameUser(uid));
                }
            });
        } else {

            Log.e("everSDK reportGameUser error , your activity is finish()");
        }
    }
}
