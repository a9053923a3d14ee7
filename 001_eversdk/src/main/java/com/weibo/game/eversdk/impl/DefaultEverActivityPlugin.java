/*
 * Serves as a do-nothing lifecycle plugin: every Application and Activity callback only writes a
 * debug log line. It can be used where no platform plugin is needed, and it is a starting point
 * for one that must react to these events.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;

public class DefaultEverActivityPlugin implements IEverActivityPlugin {

    /**
     * The two Application callbacks log without the class-name prefix that the Activity callbacks
     * use.
     */
    @Override
    public void attachBaseContext(Application application) {
        Log.d("attachBaseContext");
    }


    @Override
    public void onApplicationInit(Application application) {
        Log.d("onApplicationInit");
    }

    @Override
    public void onCreate(Activity activity) {
        Log.d("DefaultEverActivityPlugin：onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        Log.d("DefaultEverActivityPlugin：onStart");
    }

    @Override
    public void onStop(Activity activity) {
        Log.d("DefaultEverActivityPlugin：onStop");
    }

    @Override
    public void onResume(Activity activity) {
        Log.d("DefaultEverActivityPlugin：onResume");
    }

    @Override
    public void onPause(Activity activity) {
        Log.d("DefaultEverActivityPlugin：onPause");
    }
    @Override
    public void onRestart(Activity activity) {
        Log.d("DefaultEverActivityPlugin：onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d("DefaultEverActivityPlugin：onDestroy");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The Intent is joined into the string, so a null data prints as "null" and does not
        // throw.
        Log.d("DefaultEverActivityPlugin：onActivityResult," +
                "requestCode:" + requestCode + ",resultCode:" +
                resultCode + ",Intent:" + data);
    }

    /**
     * Unlike the other Activity callbacks, this one gets no Activity, only the new Intent.
     */
    @Override
    public void onNewIntent(Intent newIntent) {
        Log.d("DefaultEverActivityPlugin：onNewIntent");
    }

    @Override
    public void onTerminate(Application application) {
        Log.d("DefaultEverActivityPlugin：onTerminate");
    }
}
