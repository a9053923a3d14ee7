package com.weibo.game.network.exception;

/**
 * A 5xx status.
 */
public class Http5xxException extends HttpException {
}
