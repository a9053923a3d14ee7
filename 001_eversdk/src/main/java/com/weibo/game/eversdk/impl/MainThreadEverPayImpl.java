/*
 * Wraps another IEverPay so that every pay call runs on the UI thread of the given activity. A
 * null or finishing activity is turned away with an error log and the call is never passed on.
 * Setting the listener goes straight to the wrapped implementation on the caller's thread.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;

import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;

public class MainThreadEverPayImpl implements IEverPay {

    private IEverPay payImpl;

    public MainThreadEverPayImpl(IEverPay pay) {
        this.payImpl = pay;
    }

    @Override
    public void pay(final Activity act, final GameUser gameUser,
                    final GameProduct product) {
        // Checked on the caller's thread at call time; the activity could still start finishing
        // before the posted work runs.
        if (checkActivity(act)) {
            // runOnUiThread runs the task at once when already on the UI thread, and otherwise
            // queues it.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payImpl.pay(act, gameUser, product);
                }
            });
        } else {
            Log.e("everSDK pay error , your activity is finish()");
        }
    }

    @Override
    public void setPayListener(IEverPaymentListener listener) {
        // Not posted, so it takes effect at once, before any pay call that is still queued.
        payImpl.setPayListener(listener);
    }

    private boolean checkActivity(Activity activity){
        if (null == activity||activity.isFinishing()) {
            return false;
        } else {
            return true;
        }
    }

}
