/*
 * A single entry point for the game: one EverSDK instance forwards each interface call (lifecycle,
 * login, pay and system) to an object it obtains from the factory on that call. onApplicationInit
 * has to run first, since it stores the application context, initialises the network and native
 * layers and GameInfo, and then sets logging from the app's debuggable flag. onCreate also sends a
 * start-up statistics request whose action depends on a marker file in the activity's cache
 * directory.
 */
package com.weibo.game.eversdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.weibo.game.NetLibrary;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.factory.ISDKControllerFactory;
import com.weibo.game.eversdk.factory.SDKControllerFactory;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.http.InitRequest;
import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;
import com.weibo.game.eversdk.utils.PropertyUtils;
import com.weibo.game.http.SinaGameSDKDefaultHttpListener;

public class EverSDK implements IEverUser, IEverSystem, IEverActivityPlugin, IEverPay {

	private Context context;

	private ISDKControllerFactory factory = null;
	
	private boolean pluginInstall = false;

	private EverSDK() {
		// Set once here and never reassigned, so every create call below goes to the same
		// SDKControllerFactory.
		factory = new SDKControllerFactory();
	}

	private static class Holder {
		public static final EverSDK instance = new EverSDK();
	}

	public static EverSDK getInstance() {
		return Holder.instance;
	}

	@Override
	public void attachBaseContext(Application application) {
		// Holder.instance is the only instance the private constructor lets exist, so this is the
		// same object as this.
		Holder.instance.factory.createEverActivityPlugin().attachBaseContext(
				application);
	}

	@Override
	public void onApplicationInit(Application application) {
		// Stored first because isApkDebugable(context) at the end of this method reads it;
		// getContext returns null until this runs.
		context = application;
		NetLibrary.init(application);
		EverSDKJNI.nativeInit(application);
		// GameInfo is loaded before the plugin's onApplicationInit is called.
		GameInfo.init(application);
		Holder.instance.factory.createEverActivityPlugin().onApplicationInit(
				application);
		// Logging is switched on or off only after the steps above, so log calls made during them
		// use whatever Log.debug held before.
		logEnable(isApkDebugable(context));
	}

	private void logEnable(boolean apkDebugable) {
		Log.debug = apkDebugable;
		com.weibo.game.log.Log.setEnabled(apkDebugable);
	}

	private void statisticsInit(Activity activity) {
		InitRequest request = new InitRequest();
		String action = null;
		final String path = activity.getCacheDir().getAbsolutePath()
				+ "/statistics";
		// A stored value that is empty (including the "" default passed here) selects "active";
		// any other value selects "open". The key is saved as "open" only on success, so only the
		// first successful report on an install sends "active". A failed request leaves the file
		// untouched, and the next onCreate sends "active" again. The file lives in the cache
		// directory, so if it is deleted the next start also reports "active".
		String value = PropertyUtils.loadPropString(path, "init", "");
		if (TextUtils.isEmpty(value)) {
			action = "active";
		} else {
			action = "open";
		}
		request.init(action, new SinaGameSDKDefaultHttpListener<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				PropertyUtils.savePropString(path, "init", "open");
			}

		});
	}

	@Override
	public void onTerminate(Application application) {
		Holder.instance.factory.createEverActivityPlugin()
				.onTerminate(application);
	}

	@Override
	public void onCreate(Activity activity) {
		// The plugin's onCreate runs before the statistics request is sent.
		Holder.instance.factory.createEverActivityPlugin().onCreate(activity);
		statisticsInit(activity);
	}

	@Override
	public void onStop(Activity activity) {
		Holder.instance.factory.createEverActivityPlugin().onStop(activity);
	}

	@Override
	public void onResume(Activity activity) {
		Holder.instance.factory.createEverActivityPlugin().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		Holder.instance.factory.createEverActivityPlugin().onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		Holder.instance.factory.createEverActivityPlugin().onRestart(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		Holder.instance.factory.createEverActivityPlugin().onDestroy(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Holder.instance.factory.createEverActivityPlugin().onActivityResult(
				activity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		Holder.instance.factory.createEverActivityPlugin().onNewIntent(
				newIntent);
	}

	@Override
	public void login(Activity activity, Object callbackData) {

		Holder.instance.factory.createEverUser().login(activity, callbackData);

	}

	@Override
	public void logout(Activity activity, Object callbackData) {

		Holder.instance.factory.createEverUser().logout(activity, callbackData);

	}

	@Override
	public boolean isLogin(Activity activity) {
		return Holder.instance.factory.createEverUser().isLogin(activity);
	}

	@Override
	public void reportGameUser(Activity activity, GameUser gameUser) {

		Holder.instance.factory.createEverUser()
				.reportGameUser(activity, gameUser);

	}

	@Override
	public void setUserListener(IEverUserListener listener) {

		Holder.instance.factory.createEverUser().setUserListener(listener);

	}

	@Override
	public void initSDK(Activity activity) {

		Holder.instance.factory.createEverSystem().initSDK(activity);

	}

	@Override
	public void exit(Activity activity) {

		Holder.instance.factory.createEverSystem().exit(activity);

	}

	@Override
	public void setSystemListener(IEverSystemListener listener) {

		Holder.instance.factory.createEverSystem().setSystemListener(listener);
	}

	@Override
	public void pay(Activity act, GameUser gameUser, GameProduct product) {

		Holder.instance.factory.createEverPay().pay(act, gameUser, product);

	}

	@Override
	public void setPayListener(IEverPaymentListener listener) {

		Holder.instance.factory.createEverPay().setPayListener(listener);

	}

	@Override
	public void onStart(Activity activity) {
		Holder.instance.factory.createEverActivityPlugin().onStart(activity);

	}

	public Context getContext() {
		return context;
	}


	/**
	 * Tests FLAG_DEBUGGABLE (bit value 2) in the application flags; for example, flags of 0x2 give
	 * true and flags of 0x0 give false. If reading the flags throws, the method returns true, so
	 * logging is enabled whenever the flag cannot be read.
	 */
	public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info= context.getApplicationInfo();
            return (info.flags&ApplicationInfo.FLAG_DEBUGGABLE)!=0;
        } catch (Exception e) {

        }
        return true;
    }

}
