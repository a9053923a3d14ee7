/*
 * Declares a lookup by string key. The constants name the entries, getClazzInfo returns class
 * details for a key, and invokeInstance returns an untyped object that callers cast.
 */
package com.weibo.game.eversdk.interfaces;

import com.weibo.game.eversdk.factory.SDKControllerFactory;

public interface IEverIOC {
    public final static String everUserKey = "everUser";
    public final static String everSystemKey = "everSystem";
    public final static String everActivityPluginKey = "everActivityPlugin";
    public final static String everPay = "everPay";

    SDKControllerFactory.ClazzInfo getClazzInfo(String key);
    Object invokeInstance(String key);
}
