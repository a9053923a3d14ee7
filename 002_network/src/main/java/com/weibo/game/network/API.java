/*
 * SinaGameSDKJSONParse implements parseOut by reading the bytes as UTF-8 JSON. parseIn is left to
 * subclasses.
 */
package com.weibo.game.network;

import com.weibo.game.network.exception.HttpParseException;
import com.weibo.game.network.request.RequestURL;

/**
 * Describes one kind of request: how a parameter object becomes the RequestURL, and how the body
 * that comes back becomes T.
 */
public interface API<P, T> {
    RequestURL parseIn(P parameter);

    T parseOut(P parameter, byte[] data) throws HttpParseException;
}
