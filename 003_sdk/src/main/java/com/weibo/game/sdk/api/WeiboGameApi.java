/*
 * Adapts WeiboGameSDKAPI to the IEverUser, IEverSystem and IEverActivityPlugin interfaces: init
 * and exit report to the system listener, and login and logout report to the user listener. Login
 * runs in two stages. The WeiboGameSDKAPI login callback yields a SinaUser, and its suid and token
 * are then checked through a lazily created VerifyUserRequest. Only a successful check stores the
 * EverUser in GameInfo and sets the local isLogin flag. Both listeners log by default until the
 * setters replace them. The lifecycle hooks only log, except attachBaseContext, which sets
 * Config.CURRENT_CHANEL to the Sina channel.
 */
package com.weibo.game.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.http.VerifyUserRequest;
import com.weibo.game.eversdk.impl.SinaGameUIHttpListener;
import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;
import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.sdk.WeiboGameSDKAPI;
import com.weibo.game.sdk.callback.SinaGameCallBack;
import com.weibo.game.sdk.callback.SinaUser;

public class WeiboGameApi implements IEverUser, IEverSystem, IEverActivityPlugin {

	/**
	 * 回调接口，默认只打印日志
	 */
	private IEverUserListener userListener = new DefaultUserListener();
	/**
	 * Receives the init and exit outcomes; the default only writes to the log.
	 */
	private IEverSystemListener systemListener = new DefaultSystemListener();
	/**
	 * 用户验证请求
	 */
	private VerifyUserRequest request = null;

	/**
	 * 记录用户是否登录
	 */
	private boolean isLogin = false;

	/**
	 * The request is built once on first use and reused for every later login verification.
	 */
	private VerifyUserRequest getRequest() {
		if (request == null) {
			request = new VerifyUserRequest();
		}
		return request;
	}

	@Override
	public void initSDK(final Activity activity) {
		// ####【必须】 初始化 ####
		// 成功或者失败通过系统回调接口通知
		try {
			// onInitSuccess is reached only if init returns without throwing; any Throwable,
			// Errors included, goes to onInitFailed with its message, which may be null.
			WeiboGameSDKAPI.init(activity);
			systemListener.onInitSuccess();
		} catch (Throwable e) {
			e.printStackTrace();
			systemListener.onInitFailed(e.getMessage());
		}
	}

	@Override
	public void login(final Activity activity, final Object callbackData) {
		// ####【必须】 登录(Sina底层) ####
		// 作用：显示Sina的登录UI界面，登录成功后再向服务器验证用户
		try {
			WeiboGameSDKAPI.login(activity, new SinaGameCallBack() {

				@Override
				public void onResult(int messageCode, Object object) {
					// Code 1 goes on to server verification only when the payload is a SinaUser,
					// otherwise it fails with Config.Sina.ERROR_USER; code 2 fails, code 3
					// cancels, and any other code produces no user callback at all.
					if (messageCode == 1) {
						if (object != null && object instanceof SinaUser) {
							SinaUser sinaUser = (SinaUser) object;
							// The result of verification comes back through the listener below,
							// not through this call, so login returns before the game learns the
							// outcome.
							getRequest().verify(sinaUser.getSuid(),
									sinaUser.getToken(),
									new SinaGameUIHttpListener<EverUser>(
											activity) {

										@Override
										public void onFailure(
												ErrorObject errObj) {
											// The base listener's handler runs before the game's
											// listener is told of the failure.
											super.onFailure(errObj);
											userListener.onLoginFailed(
													errObj.getError(),
													callbackData);
										}

										@Override
										public void onSuccess(EverUser user) {
											// GameInfo is updated before the flag and the
											// listener, so a listener reading
											// GameInfo.getCurrentEverUser() already sees this
											// user.
											super.onSuccess(user);
											GameInfo
													.setCurrentEverUser(user);
											// This is the only place the flag turns true, so
											// isLogin() stays false after a Sina login whose
											// server verification failed.
											isLogin = true;
											userListener.onLoginSuccess(
													user, callbackData);
										}
									});
						} else {
							userListener.onLoginFailed(
									Config.Sina.ERROR_USER, callbackData);
						}
					} else if (messageCode == 2) {
						// The payload's text becomes the error string passed to the game.
						userListener.onLoginFailed(object.toString(),
								callbackData);
					} else if (messageCode == 3) {
						// user cancel login
						userListener.onLoginCancel(callbackData);
					}

				}
			});
		} catch (Exception e) {
			// Only exceptions thrown while starting WeiboGameSDKAPI.login land here and are
			// reported as a login failure.
			e.printStackTrace();
			userListener.onLoginFailed(e.getMessage(), callbackData);
		}
	}

	/**
	 * 判断当前用户是否以Sina账号登录
	 * 
	 */
	@Override
	public boolean isLogin(final Activity activity) {
		// ####【必须】 判断用户是否已登录(Sina底层) ####
		if (WeiboGameSDKAPI.isLogin(activity) && this.isLogin) {
			// Both checks must pass: for example, a Sina session whose verification failed still
			// returns false here.
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 注销当前Sina账号
	 */
	@Override
	public void logout(final Activity activity, final Object callbackData) {
		// ####【必须】 注销当前Sina账号登录 ####
		WeiboGameSDKAPI.logout(activity);
		// The flag is cleared before onLogout fires, so a listener calling isLogin() gets false.
		this.isLogin = false;
		this.userListener.onLogout(callbackData);
	}

	@Override
	public void exit(final Activity activity) {
		// ####【必须】 接入Exit ####
		try {
			WeiboGameSDKAPI.exit(activity, new SinaGameCallBack() {

				@Override
				public void onResult(int messageCode, Object s) {
					// Code 1 reports exit success and code 3 reports failure with the payload
					// text; any other code sends nothing to the system listener.
					switch (messageCode) {

					case 1:
						systemListener.onExitSuccess();
						break;
					case 3:
						systemListener.onExitFailed(s.toString());
						break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			systemListener.onExitFailed(e.getMessage());
		}
	}

	/**
	 * 设置User回调接口
	 */
	@Override
	public void setUserListener(IEverUserListener listener) {
		// The anonymous callbacks read this field when they fire, so a listener swapped in while a
		// request is pending gets that request's result.
		this.userListener = listener;
	}

	/**
	 * 设置System回调接口
	 */
	@Override
	public void setSystemListener(IEverSystemListener listener) {
		this.systemListener = listener;
	}

	// ###************************************************用户回调函数**********************************************###
	private static class DefaultUserListener implements IEverUserListener {

		@Override
		public void onLoginSuccess(EverUser user, Object pt) {
			// The default listener only logs the user name, the id and the passed-through callback
			// data.
			Log.d("onLoginSuccess:user:" + user.getUserName() + ",uid:"
					+ user.getUserID() + ",pt:" + pt);
		}

		@Override
		public void onLoginFailed(String errorResult, Object pt) {
			Log.d("onLoginFailed:" + errorResult + ",pt:" + pt);

		}

		@Override
		public void onLogout(Object pt) {
			Log.d("onLogout:" + pt);

		}

		@Override
		public void onLoginCancel(Object pt) {
			Log.d("onLoginCancel,pt:" + pt);

		}

	}

	// ###************************************************系统接口回调函数**********************************************###
	private static class DefaultSystemListener implements IEverSystemListener {

		@Override
		public void onInitSuccess() {
			Log.d("onInitSuccess");
		}

		@Override
		public void onInitFailed(String errorCode) {
			Log.d("onInitFailed:" + errorCode);

		}

		@Override
		public void onExitSuccess() {
			Log.d("onExitSuccess");

		}

		@Override
		public void onExitFailed(String errorCode) {
			Log.d("onExitFailed:" + errorCode);

		}

	}

	@Override
	public void attachBaseContext(Application application) {
		// ####【可选】 接入attachBaseContext ####
		Log.d("attachBaseContext");
		// This is the only hook here that changes shared state; the others just log.
		Config.CURRENT_CHANEL = Config.Sina.CHANEL_SINA;
	}

	@Override
	public void onApplicationInit(Application application) {
		Log.d("sina onApplicationInit");
	}

	@Override
	public void onCreate(Activity activity) {
		Log.d("sina onCreate");
	}

	@Override
	public void onStart(Activity activity) {
		Log.d("sina onStart");
	}

	@Override
	public void onStop(Activity activity) {
		Log.d("sina onStop");
	}

	@Override
	public void onResume(Activity activity) {
		Log.d("sina onResume");
	}

	@Override
	public void onPause(Activity activity) {
		Log.d("sina onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		Log.d("sina onRestart");
	}

	@Override
	public void onDestroy(Activity activity) {
		Log.d("sina onDestroy");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Log.d("sina onActivityResult");

	}

	@Override
	public void onNewIntent(Intent newIntent) {
		Log.d("sina onNewIntent");
	}

	/**
	 * Only logs; gameUser must be non-null because toString is called on it.
	 */
	public void reportGameUser(Activity activity, GameUser gameUser) {
		Log.d("sina weibo none reportGameUser impl:" + gameUser.toString());
	};

	@Override
	public void onTerminate(Application application) {
		Log.d("sina weibo none onTerminate impl");
	}
}
