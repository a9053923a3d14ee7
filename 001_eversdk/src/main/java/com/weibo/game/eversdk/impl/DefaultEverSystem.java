/*
 * Gives the default system implementation: initSDK only logs, and exit shows a confirm dialog
 * whose buttons report to the system listener. The dialog is made once per instance and used again
 * after that. The listener is a static field, so setting it on one instance changes it for all
 * instances.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;

import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;
import com.weibo.game.eversdk.widget.SinaGameExitDialog;
import com.weibo.game.log.Log;

public class DefaultEverSystem implements IEverSystem {

    /**
     * Static and shared: the dialog callbacks read it when they fire, so a listener set after the
     * dialog was built is still the one that gets called.
     */
    public static IEverSystemListener systemListener=new DefaultEverSystemListener();
    /**
     * Null until the first getExitDialog call, then kept for the life of this object.
     */
    protected SinaGameExitDialog mSinaGameExitDialog;

    @Override
    public void initSDK(Activity act) {
        Log.d("initSDK");
    }

    @Override
    public void exit(Activity act) {
        getExitDialog(act).show();
    }

    @Override
    public void setSystemListener(IEverSystemListener listener) {
        systemListener = listener;
    }

    /**
     * The first call builds the dialog with this activity and wires confirm to onExitSuccess and
     * cancel to onExitFailed("cancel exit"); later calls return the same dialog even if the
     * activity is a different one.
     */
    protected SinaGameExitDialog getExitDialog(Activity act) {
        if (mSinaGameExitDialog == null) {
            mSinaGameExitDialog = new SinaGameExitDialog(act);
            mSinaGameExitDialog
                    .setSinaGameExitListener(new SinaGameExitDialog.SinaGameExitListener() {
                        @Override
                        public void onConfirm() {
                            systemListener.onExitSuccess();
                        }

                        @Override
                        public void onCancel() {
                            systemListener.onExitFailed("cancel exit");
                        }
                    });
        }
        return mSinaGameExitDialog;
    }

    /**
     * The given listener is used only when this call creates the dialog; if the dialog already
     * exists, it is ignored and the old listener stays.
     */
    protected SinaGameExitDialog getExitDialog(Activity act,
                                               SinaGameExitDialog.SinaGameExitListener mListener) {
        if (mSinaGameExitDialog == null) {
            mSinaGameExitDialog = new SinaGameExitDialog(act);
            mSinaGameExitDialog.setSinaGameExitListener(mListener);
        }
        return mSinaGameExitDialog;
    }
}
