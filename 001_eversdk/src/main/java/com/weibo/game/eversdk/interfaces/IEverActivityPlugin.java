/*
 * Defines the hooks a plugin receives as the host application and its activities move through
 * their lifecycles. Application hooks take the Application, activity hooks take the Activity, and
 * result and new-intent events carry the delivered Intent.
 */
package com.weibo.game.eversdk.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface IEverActivityPlugin {
    void attachBaseContext(Application application);
    void onApplicationInit(Application application);
    void onTerminate(Application application);

    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onStop(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onRestart(Activity activity);
    void onDestroy(Activity activity);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent intent);

}
