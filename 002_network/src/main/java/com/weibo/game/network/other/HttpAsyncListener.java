/*
 * Lower-level than HttpListener: a failure arrives as a Throwable plus a message.
 */
package com.weibo.game.network.other;

/**
 * HttpCore's outcome, heard on the main thread.
 */
public interface HttpAsyncListener<T> {
    void onStart();

    void onSuccess(T t);

    void onFailure(Throwable cause, String message);
}
