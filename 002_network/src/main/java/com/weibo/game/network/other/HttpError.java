/*
 * Gives each of HttpError's numbered failure kinds the Chinese message shown to users, with the
 * error_ constants as keys. The map is filled once, when the class loads. The test expects
 * error_2's message as the login failure when the server is stopped.
 */
package com.weibo.game.network.other;

import java.util.HashMap;
import java.util.Map;

/**
 * The message shown for each kind of failure that HttpCore tells apart.
 */
public class HttpError {

    public static final int error_1 = 1;
    public static final int error_2 = 2;
    public static final int error_3 = 3;
    public static final int error_4 = 4;
    public static final int error_5 = 5;
    public static final int error_6 = 6;
    public static final int error_7 = 7;
    public static final int error_8 = 8;
    public static final int error_9 = 9;
    public static final int error_10 = 10;
    public static final int error_11 = 11;

    /**
     * Public and mutable; get with a code that has no entry returns null.
     */
    public static final Map<Integer, String> errorDict = new HashMap<Integer, String>();

    static {
        errorDict.put(error_1, "请求参数错误");
        errorDict.put(error_2, "无法连接服务器");
        errorDict.put(error_3, "网络连接超时");
        errorDict.put(error_4, "服务器重定向错误");
        errorDict.put(error_5, "请求被服务器拒绝");
        errorDict.put(error_6, "服务器内部错误");
        errorDict.put(error_7, "网络请求错误");
        errorDict.put(error_8, "网络协议错误");
        errorDict.put(error_9, "数据解析错误");
        errorDict.put(error_10, "网络读写错误");
        errorDict.put(error_11, "未知错误");
    }
}
