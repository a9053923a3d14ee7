/*
 * Exposes static game-SDK entry points that each forward their call by reflection to a SinaGameSDK
 * class loaded at run time. init builds a DynamicImpl, gets a dex file from it, loads that file,
 * then calls the loaded class's own init with the activity. Every other method looks up the same
 * class and invokes the static method of matching name with the same arguments. On API 26 (O) and
 * later the class is resolved through the shared static DynamicImpl.WEIBOGAME_CLASSLOADER, and on
 * earlier levels through the activity's class loader. Every failure is caught and printed, so
 * callers never see an exception.
 */
package com.weibo.game.sdk;

import android.app.Activity;
import android.os.Build;

import com.weibo.game.sdk.callback.SinaGameCallBack;
import com.weibo.game.sdk.dynamic.DynamicImpl;
import com.weibo.game.sdk.dynamic.IDynamic;
import com.weibo.game.sdk.dynamic.utils.RefUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class WeiboGameSDKAPI {
	
	/**
	 * Guards init. It becomes true only when DynamicImpl init, getDex and loadDex all finish
	 * without throwing. An exception from the reflective SinaGameSDK.init is caught on its own and
	 * still lets the flag be set, so later init calls will not retry.
	 */
	public static AtomicBoolean init = new AtomicBoolean();
	
	static {
		// Runs once, when the class is first initialised. If the native library cannot be loaded,
		// the Throwable is printed and the class still initialises normally.
		try {
			System.loadLibrary("sinasdk");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void init(Activity act) {
		// Returns early once a previous init got through the dex loading steps.
		if(init.get()) return;
		
		IDynamic dynamic = new DynamicImpl();
		try {
			dynamic.init(act);
			// The dex file's absolute path goes straight to loadDex. If getDex returns null, the
			// resulting NullPointerException lands in the outer catch and the flag stays false.
			File file = dynamic.getDex(act);
			dynamic.loadDex(act, file.getAbsolutePath());
			try {
				// Picks the class loader to use. The same split is repeated in each forwarding
				// method below except switchAccount.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					Class<?> clzz = DynamicImpl.WEIBOGAME_CLASSLOADER.loadClass("com.weibo.game.sdk.SinaGameSDK");
					RefUtil.invokeStaticMethod(clzz, "init", new Class[] { Activity.class }, new Object[] { act });
					
				} else {
					Class<?> clzz = act.getClassLoader().loadClass("com.weibo.game.sdk.SinaGameSDK");
					RefUtil.invokeStaticMethod(clzz, "init", new Class[] { Activity.class }, new Object[] { act });
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached even when the inner reflective call failed, because the inner catch swallows
			// that exception.
			init.set(true);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void login(Activity act, SinaGameCallBack callBack) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Class<?> clzz = DynamicImpl.WEIBOGAME_CLASSLOADER.loadClass("com.weibo.game.sdk.SinaGameSDK");
				RefUtil.invokeStaticMethod(clzz, "login", new Class[] { Activity.class, SinaGameCallBack.class }, new Object[] { act, callBack });
				
			} else {
				Class<?> clzz = act.getClassLoader().loadClass("com.weibo.game.sdk.SinaGameSDK");
				RefUtil.invokeStaticMethod(clzz, "login", new Class[] { Activity.class, SinaGameCallBack.class }, new Object[] { act, callBack });
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void loginByWeibo(Activity act, SinaGameCallBack callBack) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Class<?> clzz = DynamicImpl.WEIBOGAME_CLASSLOADER.loadClass("com.weibo.game.sdk.SinaGameSDK");
				RefUtil.invokeStaticMethod(clzz, "loginByWeibo", new Class[] { Activity.class, SinaGameCallBack.class },
						new Object[] { act, callBack });
			} else {
				Class<?> clzz = act.getClassLoader().loadClass("com.weibo.game.sdk.SinaGameSDK");
				RefUtil.invokeStaticMethod(clzz, "loginByWeibo", new Class[] { Activity.class, SinaGameCallBack.class },
						new Object[] { act, callBack });
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts from false, so any failure, including a null result failing the unboxing cast,
	 * reports "not logged in".
	 */
	public static boolean isLogin(Activity act) {
		boolean islogin = false;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Class<?> clzz = DynamicImpl.WEIBOGAME_CLASSLOADER.loadClass("com.weibo.game.sdk.SinaGameSDK");
				// The reflected method name is the lowercase "islogin". Its Object result is
				// unboxed to boolean.
				islogin = (boolean) RefUtil.invokeStaticMethod(clzz, "islogin",
						new Class[] { Activity.class},
						new Object[] { act});
			} else {
				Class<?> clzz = act.getClassLoader().loadClass("com.weibo.game.sdk.SinaGameSDK");
				islogin = (boolean) RefUtil.invokeStaticMethod(clzz, "islogin",
						new Class[] { Activity.class},
						new Object[] { act});
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return islogin;
	}
	
	public static void switchAccount(Activity act, SinaGameCallBack callBack) {
		try {
			// Unlike the other forwarders, this one always uses the dynamic class loader, whatever
			// the API level.
			Class<?> clzz = DynamicImpl.WEIBOGAME_CLASSLOADER.loadClass("com.weibo.game.sdk.SinaGameSDK");
			RefUtil.invokeStaticMethod(clzz, "switchAccount", new Class[] { Activity.class, SinaGameCallBack.class }, new Object[] { act, callBack });
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void logout(Activity act) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Class<?> clzz = DynamicImpl.WEIBOGAME_CLASSLOADER.loadClass("com.weibo.game.sdk.SinaGameSDK");
				RefUtil.invokeStaticMethod(clzz, "logout", new Class[] { Activity.class }, new Object[] { act });
				
			} else {
				Class<?> clzz = act.getClassLoader().loadClass("com.weibo.game.sdk.SinaGameSDK");
				RefUtil.invokeStaticMethod(clzz, "logout", new Class[] { Activity.class }, new Object[] { act });
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void checkUpdate(Activity act) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Class<?> clzz = DynamicImpl.WEIBOGAME_CLASSLOADER.loadClass("com.weibo.game.sdk.SinaGameSDK");
				RefUtil.invokeStaticMethod(clzz, "checkUpdate", new Class[] { Activity.class }, new Object[] { act });
				
			} else {
				Class<?> clzz = act.getClassLoader().loadClass("com.weibo.game.sdk.SinaGameSDK");
				RefUtil.invokeStaticMethod(clzz, "checkUpdate", new Class[] { Activity.class }, new Object[] { act });
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The Class array chooses the five-parameter pay overload by exact types. amount is declared
	 * as primitive long.class while the value is autoboxed to Long in the argument array.
	 */
	public static void pay(Activity act, long amount, String subject, String desc, SinaGameCallBack callBack) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Class<?> clzz = DynamicImpl.WEIBOGAME_CLASSLOADER.loadClass("com.weibo.game.sdk.SinaGameSDK");
				RefUtil.invokeStaticMethod(clzz, "pay",
						new Class[] { Activity.class, long.class, String.class, String.class,
								SinaGameCallBack.class },
						new Object[] { act, amount, subject, desc, callBack });
				
			} else {
				Class<?> clzz = act.getClassLoader().loadClass("com.weibo.game.sdk.SinaGameSDK");
				RefUtil.invokeStaticMethod(clzz, "pay",
						new Class[] { Activity.class, long.class, String.class, String.class,
								SinaGameCallBack.class },
						new Object[] { act, amount, subject, desc, callBack });
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The extra String pt makes the Class array name six parameters, so reflection resolves the
	 * other pay overload.
	 */
	public static void pay(Activity act, long amount, String subject, String desc, String pt, SinaGameCallBack callBack) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Class<?> clzz = DynamicImpl.WEIBOGAME_CLASSLOADER.loadClass("com.weibo.game.sdk.SinaGameSDK");
				RefUtil.invokeStaticMethod(clzz, "pay",
						new Class[] { Activity.class, long.class, String.class, String.class, String.class,
								SinaGameCallBack.class },
						new Object[] { act, amount, subject, desc, pt, callBack });
				
			} else {
				Class<?> clzz = act.getClassLoader().loadClass("com.weibo.game.sdk.SinaGameSDK");
				RefUtil.invokeStaticMethod(clzz, "pay",
						new Class[] { Activity.class, long.class, String.class, String.class,String.class,
								SinaGameCallBack.class },
						new Object[] { act, amount, subject, desc, pt, callBack });
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Forwards the callback unchanged, and nothing happens here after the call returns.
	 */
	public static void exit(Activity act, SinaGameCallBack callBack) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Class<?> clzz = DynamicImpl.WEIBOGAME_CLASSLOADER.loadClass("com.weibo.game.sdk.SinaGameSDK");
				RefUtil.invokeStaticMethod(clzz, "exit", new Class[] { Activity.class, SinaGameCallBack.class }, new Object[] { act, callBack });
				
			} else {
				Class<?> clzz = act.getClassLoader().loadClass("com.weibo.game.sdk.SinaGameSDK");
				RefUtil.invokeStaticMethod(clzz, "exit", new Class[] { Activity.class, SinaGameCallBack.class }, new Object[] { act, callBack });
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
}
