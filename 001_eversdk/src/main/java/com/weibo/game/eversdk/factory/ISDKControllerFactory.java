/*
 * Declares one creation method for each of the four SDK service interfaces: user, system, activity
 * plugin and pay.
 */
package com.weibo.game.eversdk.factory;

import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.IEverUser;

public interface ISDKControllerFactory {
    IEverUser createEverUser();
    IEverSystem createEverSystem();
    IEverActivityPlugin createEverActivityPlugin();
    IEverPay createEverPay();
}
