/*
 * Hands each Application lifecycle step to the EverSDK singleton, passing this Application: attach
 * and create run after the superclass's own step, while terminate runs before it.
 */
package com.weibo.game.example;

import android.app.Application;
import android.content.Context;

import com.weibo.game.eversdk.core.EverSDK;

/**
 * The example game's Application: hands its start to EverSDK.
 */
public class ExampleApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		EverSDK.getInstance().attachBaseContext(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		EverSDK.getInstance().onApplicationInit(this);
	}

	@Override
	public void onTerminate() {
		EverSDK.getInstance().onTerminate(this);
		super.onTerminate();
	}
}
