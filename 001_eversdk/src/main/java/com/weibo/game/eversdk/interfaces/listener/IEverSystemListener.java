/*
 * Receives success, or failure with a cause, for SDK initialization and exit.
 */
package com.weibo.game.eversdk.interfaces.listener;

public interface IEverSystemListener {
    void onInitSuccess();
    void onInitFailed(String cause);

    void onExitSuccess();
    void onExitFailed(String cause);
}
