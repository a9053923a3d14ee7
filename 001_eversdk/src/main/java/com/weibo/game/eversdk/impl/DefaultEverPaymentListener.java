/*
 * Serves as the payment listener used until another is set, and only logs each result with its
 * order id.
 */
package com.weibo.game.eversdk.impl;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;

public class DefaultEverPaymentListener implements IEverPaymentListener {
    @Override
    public void onPaySuccess(String orderid) {
        Log.d("onPaySuccess:"+orderid);
    }

    @Override
    public void onPayCancel(String orderid) {
        Log.d("onPayCancel:"+orderid);
    }

    @Override
    public void onPayFailed(String orderid, String error) {
        // The error text is logged next to the order id.
        Log.d("onPayFailed:"+orderid+",error:"+error);
    }
}
