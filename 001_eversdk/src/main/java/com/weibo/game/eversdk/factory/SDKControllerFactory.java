/*
 * Builds each of the four SDK services once and caches it, choosing the class from a properties
 * resource on the classpath. getClazzInfo reads the class names a single time and keeps them.
 * invokeInstance creates an object by reflection and returns null on any failure. The create
 * methods then fall back to a built-in default and log an error. User, system and pay instances
 * are wrapped in MainThread decorators before they are cached. The activity plugin is returned
 * unwrapped.
 */
package com.weibo.game.eversdk.factory;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.impl.DefaultEverActivityPlugin;
import com.weibo.game.eversdk.impl.DefaultEverPayImpl;
import com.weibo.game.eversdk.impl.DefaultEverSystem;
import com.weibo.game.eversdk.impl.MainThreadEverPayImpl;
import com.weibo.game.eversdk.impl.MainThreadEverSystemImpl;
import com.weibo.game.eversdk.impl.MainThreadEverUserImpl;
import com.weibo.game.eversdk.impl.OfflineEverUserImpl;
import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;
import com.weibo.game.eversdk.interfaces.IEverIOC;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.utils.PropertyUtils;

import java.util.Properties;

public class SDKControllerFactory implements ISDKControllerFactory,IEverIOC {
	/**
	 * The leading slash makes getResourceAsStream resolve this path from the classpath root rather
	 * than relative to this class's package.
	 */
	public static final String configPath="/assets/ever_sdk.properties";
	/**
	 * Filled on the first getClazzInfo call and reused afterwards, so the properties resource is
	 * read at most once per factory.
	 */
	private ClazzInfo clazzInfo=null;
	/**
	 * Each service field stays null until its create method first runs; from then on it holds the
	 * final, possibly wrapped, instance that every later call returns.
	 */
	private IEverUser everUser=null;
	private IEverSystem everSystem=null;
	private IEverActivityPlugin everActivityPlugin=null;
	private IEverPay everPay=null;
	/**
	 * Holds fully qualified class names; a key missing from the properties file is stored as an
	 * empty string, not null.
	 */
	public static class ClazzInfo{
		private String everUserClazzName;
		private String everSystemClazzName;
		private String everActivityPluginClazzName;
		private String everPayClazzName;
		public String getEverUserClazzName() {
			return everUserClazzName;
		}
		public void setEverUserClazzName(String everUserClazzName) {
			this.everUserClazzName = everUserClazzName;
		}
		public String getEverSystemClazzName() {
			return everSystemClazzName;
		}
		public void setEverSystemClazzName(String everSystemClazzName) {
			this.everSystemClazzName = everSystemClazzName;
		}
		public String getEverActivityPluginClazzName() {
			return everActivityPluginClazzName;
		}
		public void setEverActivityPluginClazzName(
				String everActivityPluginClazzName) {
			this.everActivityPluginClazzName = everActivityPluginClazzName;
		}
		public String getEverPayClazzName() {
			return everPayClazzName;
		}
		public void setEverPayClazzName(String everPayClazzName) {
			this.everPayClazzName = everPayClazzName;
		}
	}
	
	@Override
	public IEverUser createEverUser() {
		if(everUser==null){
			ClazzInfo clazzInfo=getClazzInfo(configPath);
			everUser=(IEverUser)invokeInstance(clazzInfo.getEverUserClazzName());
			// An empty or unknown class name makes Class.forName throw inside invokeInstance,
			// which yields null here and selects the offline implementation.
			if (everUser == null) {
				Log.e("IEverUser use default impl");
				everUser = new OfflineEverUserImpl();
			}
			//不管是什么样的登录实现，在调用时最后都必须在主线程显示。
			everUser=new MainThreadEverUserImpl(everUser);
		}
		return everUser;
	}

	@Override
	public IEverSystem createEverSystem() {
		if(everSystem==null){
			ClazzInfo clazzInfo=getClazzInfo(configPath);
			everSystem=(IEverSystem)invokeInstance(clazzInfo.getEverSystemClazzName());
			if (everSystem == null) {
				Log.e("IEverSystem use default impl");
				everSystem = new DefaultEverSystem();
			}
			// The cached value is the wrapper, so later calls never reach the unwrapped instance
			// directly.
			everSystem=new MainThreadEverSystemImpl(everSystem);
		}
		return everSystem;
	}

	@Override
	public IEverActivityPlugin createEverActivityPlugin() {
		if(everActivityPlugin==null){
			ClazzInfo clazzInfo=getClazzInfo(configPath);
			// Unlike the other three services, the plugin gets no main-thread wrapper.
			everActivityPlugin=(IEverActivityPlugin)invokeInstance(clazzInfo.getEverActivityPluginClazzName());
			if (everActivityPlugin == null) {
				Log.e("IEverActivityPlugin use default impl");
				everActivityPlugin = new DefaultEverActivityPlugin();
			}
		}
		return everActivityPlugin;
	}
	@Override
	public IEverPay createEverPay() {
		if(everPay==null){
			ClazzInfo clazzInfo=getClazzInfo(configPath);
			everPay=(IEverPay)invokeInstance(clazzInfo.getEverPayClazzName());
			if (everPay == null) {
				Log.e("IEverPay use default impl");
				everPay = new DefaultEverPayImpl();
			}
			// As with user and system, the pay implementation, whether configured or default, is
			// cached inside its main-thread wrapper.
			everPay=new MainThreadEverPayImpl(everPay);
		}
		return everPay;
	}
	@Override
	public ClazzInfo getClazzInfo(String filePath) {
		// filePath matters only on the first call; later calls return the cached info even if a
		// different path is passed.
		if(clazzInfo==null){
			clazzInfo = new ClazzInfo();
			Properties p = PropertyUtils.createFromInputstream(getClass().getResourceAsStream(filePath));
			String everUserClazz = p.getProperty("everUser", "");
			String everSystemClazz = p.getProperty("everSystem", "");
			String everPluginClazz = p.getProperty("everActivityPlugin", "");
			String everPay = p.getProperty("everPay", "");
			
			clazzInfo.setEverUserClazzName(everUserClazz);
			clazzInfo.setEverSystemClazzName(everSystemClazz);
			clazzInfo.setEverActivityPluginClazzName(everPluginClazz);
			clazzInfo.setEverPayClazzName(everPay);
		}
		return clazzInfo;
	}

	@Override
	public Object invokeInstance(String clazzName) {
		Object instance=null;
		try {
			// Class.forName plus newInstance needs a public no-argument constructor. Any
			// exception, including ClassNotFoundException for an empty name, is printed and turned
			// into null. A class that loads but does not implement the expected interface instead
			// fails at the cast in the calling create method with ClassCastException.
			Class<?> clazz = Class.forName(clazzName);
			instance = clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	

}
