/*
 * Declares a payment contract: pay takes an Activity, a GameUser and a GameProduct, and
 * setPayListener supplies an IEverPaymentListener.
 */
package com.weibo.game.eversdk.interfaces;

import android.app.Activity;

import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;

public interface IEverPay {
    void pay(Activity activity, GameUser gameUser, GameProduct product);
    void setPayListener(IEverPaymentListener listener);
}
