/*
 * Receives payment outcomes; each callback carries an extra string, and a failure also carries a
 * cause.
 */
package com.weibo.game.eversdk.interfaces.listener;

/**
 * 支付回调监听
 *
 */
public interface IEverPaymentListener {

    void onPaySuccess(String extra);

    void onPayCancel(String extra);

    void onPayFailed(String cause, String extra);
}
