/*
 * Extends IOException, so it is caught wherever IOException is. getHttpErrorMessage is simply the
 * exception's message.
 */
package com.weibo.game.network.exception;

import java.io.IOException;

/**
 * A response whose status is not a success.
 */
public class HttpException extends IOException {

    /**
     * The message to show for this failure, where one was given; otherwise HttpCore shows its own.
     */
    public String getHttpErrorMessage() {
        return getMessage();
    }
}
