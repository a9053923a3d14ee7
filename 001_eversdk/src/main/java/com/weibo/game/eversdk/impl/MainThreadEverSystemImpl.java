/*
 * Wraps another IEverSystem so that initSDK and exit run on the UI thread of the given activity. A
 * null or finishing activity is turned away with an error log and nothing is passed on.
 * setSystemListener is passed through directly on the caller's thread.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;

public class MainThreadEverSystemImpl implements IEverSystem {

    private IEverSystem everSystemImpl;

    public MainThreadEverSystemImpl(IEverSystem everSystemImpl) {
        this.everSystemImpl = everSystemImpl;
    }

    /**
     * Returns false for a null activity or one that is finishing, so work is never posted to an
     * activity that is going away.
     */
    private boolean checkActivity(Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void initSDK(final Activity activity) {
        if (checkActivity(activity)) {
            // runOnUiThread runs the task at once when already on the UI thread, and otherwise
            // queues it, so initSDK may finish after this method returns.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    everSystemImpl.initSDK(activity);
                }
            });
        } else {
            Log.e("everSDK initSDK() error , your activity is finish() or null");
        }
    }

    @Override
    public void exit(final Activity activity) {
        if (checkActivity(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    everSystemImpl.exit(activity);
                }
            });
        } else {
            Log.e("everSDK exit() error , your activity is finish() or null");
        }
    }


    @Override
    public void setSystemListener(IEverSystemListener systemListener) {
        // Not posted, so a listener set right after exit is already in place by the time the
        // queued exit runs.
        everSystemImpl.setSystemListener(systemListener);
    }
}
