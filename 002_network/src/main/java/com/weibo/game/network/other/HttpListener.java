/*
 * Callbacks a caller gives Request.excute; its adapter forwards start, the parsed result or a
 * failure here.
 */
package com.weibo.game.network.other;

/**
 * A request's outcome as the SDK's callers hear it, on the main thread.
 */
public interface HttpListener<T> {
    void onStart();

    void onSuccess(T t);

    void onFailure(ErrorObject errorObj);
}
