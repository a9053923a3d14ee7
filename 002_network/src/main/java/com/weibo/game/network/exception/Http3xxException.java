package com.weibo.game.network.exception;

/**
 * A 3xx status.
 */
public class Http3xxException extends HttpException {
}
