/*
 * Base HttpListener that logs start, success and failure through the library Log, using each
 * value's toString. OfflineEverUserImpl extends it and calls super, so the log line stays.
 */
package com.weibo.game.http;

import com.weibo.game.log.Log;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.network.other.HttpListener;

/**
 * Logs each outcome; subclasses add their work and call these through super.
 */
public class SinaGameSDKDefaultHttpListener<T> implements HttpListener<T> {

    @Override
    public void onStart() {
        Log.d("http onStart");
    }

    @Override
    public void onSuccess(T t) {
        Log.d("http onSuccess:" + t);
    }

    @Override
    public void onFailure(ErrorObject errorObj) {
        Log.d("http onFailure:" + errorObj);
    }
}
