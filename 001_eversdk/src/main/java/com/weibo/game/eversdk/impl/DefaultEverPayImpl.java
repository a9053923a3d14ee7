/*
 * Stands in as the payment implementation when no real payment channel is set. pay only logs the
 * request and shows a short toast saying payment is not open and the user should contact customer
 * service.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;
import android.widget.Toast;

import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;
import com.weibo.game.log.Log;

public class DefaultEverPayImpl implements IEverPay {

    public IEverPaymentListener listener;

    public DefaultEverPayImpl() {
        listener = new DefaultEverPaymentListener();
    }

    @Override
    public void pay(Activity act, GameUser gameUser,
                    GameProduct product) {
        // Calls toString on both arguments, so a null gameUser or product throws a
        // NullPointerException before the toast.
        Log.d("pay param :" + gameUser.toString() + ",product:" + product.toString());
        // A Toast needs a thread with a Looper; MainThreadEverPayImpl posts pay to the UI thread
        // for this reason.
        Toast.makeText(
                act,
                "支付尚未开启!请联系客服人员", Toast.LENGTH_SHORT)
                .show();
    }


    @Override
    public void setPayListener(IEverPaymentListener listener) {
        this.listener=listener;
    }
}
