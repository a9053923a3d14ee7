package com.weibo.game.network.exception;

/**
 * A 4xx status.
 */
public class Http4xxException extends HttpException {
}
