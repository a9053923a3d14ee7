/*
 * Separate from HttpAsyncListener, so a listener implements both to hear onCancel.
 */
package com.weibo.game.network.other;

/**
 * An HttpAsyncListener that is also told when its request was stopped.
 */
public interface HttpAsyncCancelListener {
    void onCancel();
}
