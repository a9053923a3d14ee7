/*
 * Gives a base for user login that keeps duplicate and back-to-back calls under control, while
 * subclasses do the real sign-in in realLogin. loginHit blocks overlapping logins, and logoutHit
 * makes the next login wait delayTime before it runs. The proxy built by setUserListener clears
 * loginHit on each login outcome, marks the user logged in and stores the EverUser in GameInfo,
 * then forwards to the caller's listener. logout only changes local flags. A subclass must report
 * through listener so that these flags reset.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;
import android.os.Handler;

import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.http.VerifyUserRequest;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;

public abstract class DefaultEverUserImpl implements IEverUser {
    /**
     * Wraps the caller's listener so that login state on the owning DefaultEverUserImpl is updated
     * before the caller hears of any outcome.
     */
    public static class EverUserListenerProxy implements IEverUserListener{

        private IEverUserListener listener;
        private DefaultEverUserImpl everUser;

        public EverUserListenerProxy(DefaultEverUserImpl everUser,IEverUserListener listener) {
            this.everUser=everUser;
            this.listener=listener;
        }

        @Override
        public void onLoginSuccess(EverUser user, Object pt) {
            everUser.loginHit=false;
            everUser.isLogin=true;
            // Stored globally before forwarding, so the caller's listener already sees it in
            // GameInfo.
            GameInfo.setCurrentEverUser(user);
            listener.onLoginSuccess(user,pt);
        }

        @Override
        public void onLoginFailed(String error, Object pt) {
            everUser.loginHit=false;
            listener.onLoginFailed(error,pt);
        }

        @Override
        public void onLoginCancel(Object pt) {
            everUser.loginHit=false;
            listener.onLoginCancel(pt);
        }

        @Override
        public void onLogout(Object pt) {
            // Leaves the login flags alone; these are changed only by DefaultEverUserImpl.logout.
            listener.onLogout(pt);
        }
    }

    private VerifyUserRequest request = null;

    /**
     * Created lazily and then reused, so every verify call shares one request and its parameter
     * object.
     */
    public VerifyUserRequest getRequest() {
        if (null == request)
            request = new VerifyUserRequest();
        return request;
    }


    /**
     * Wait in milliseconds between a logout and the next real login; defaults to 2.5 seconds.
     */
    private long delayTime=2500;

    public void setDelayTime(long timeInMillis){
        this.delayTime=timeInMillis;
    }

    public DefaultEverUserImpl(){
        // This default listener is not wrapped in EverUserListenerProxy, so until setUserListener
        // is called no outcome resets loginHit or sets isLogin.
        listener = new DefaultEverUserListener();
    }


    public IEverUserListener listener;

    public boolean isLogin=false;
    /**
     * True from the start of a login until the proxy sees its outcome; while true, further login
     * calls are dropped.
     */
    public boolean loginHit=false;
    /**
     * Set by logout and cleared only when a delayed login fires.
     */
    public boolean logoutHit=false;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * construction must happen on a thread with a Looper.
     */
    public Handler mHandler=new Handler();

    @Override
    public void login(final Activity act, final Object pt) {
        Log.d("call login");
        if(!loginHit){
            loginHit=true;
            Log.d("login ing....");
            // Example: logout then login at t=0 schedules a retry at about t=2500 ms; any login
            // calls before then are dropped because loginHit is already true.
            if(logoutHit){
                // after a logout, wait before retrying the login
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both flags are cleared so that the recursive login passes the guard and
                        // goes straight to realLogin.
                        logoutHit=false;
                        loginHit=false;
                        login(act, pt);
                        Log.d("Delay login");
                    }
                },delayTime);
            }else{
                realLogin(act,pt);
                Log.d("real login");
            }
        }else{
            Log.d("login has called");
        }
    }

    /**
     * Must end by calling listener with success, failure or cancel, or loginHit stays true and
     * every later login is ignored.
     */
    public abstract void realLogin(Activity act,Object pt);

    @Override
    public void logout(Activity act, Object pt) {
        Log.d("call logout");
        // The listener's onLogout is not called here; only the local flags change.
        isLogin=false;
        logoutHit=true;
    }

    @Override
    public boolean isLogin(Activity act) {
        return isLogin;
    }

    @Override
    public void reportGameUser(Activity act, GameUser gameUser) {
        Log.d("reportGameUser:"+(gameUser==null? "gameUser is null!":gameUser.toString()));
    }


    @Override
    public void setUserListener(IEverUserListener listener) {
        // Each call wraps a new proxy around the given listener, replacing the previous one.
        this.listener=new EverUserListenerProxy(this,listener);
    }
}
