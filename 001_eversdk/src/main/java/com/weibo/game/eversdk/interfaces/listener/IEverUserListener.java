/*
 * Receives login outcomes with an extra object, the logged-in EverUser on success, and logout
 * notices.
 */
package com.weibo.game.eversdk.interfaces.listener;

import com.weibo.game.eversdk.core.EverUser;

public interface IEverUserListener {
    void onLoginSuccess(EverUser user, Object extra);
    void onLoginFailed(String cause, Object extra);
    void onLoginCancel(Object extra);

    void onLogout(Object extra);
}
