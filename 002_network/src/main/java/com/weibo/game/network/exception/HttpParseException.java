/*
 * Checked, and not an IOException. SinaGameSDKJSONParse throws the bare form for bad JSON and the
 * message form for server refusals.
 */
package com.weibo.game.network.exception;

/**
 * A body that could not be read; a message is the server's own, to be shown as it is.
 */
public class HttpParseException extends Exception {

    public HttpParseException() {
        super();
    }

    public HttpParseException(String message) {
        super(message);
    }
}
