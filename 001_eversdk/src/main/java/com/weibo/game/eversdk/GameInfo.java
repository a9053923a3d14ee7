/*
 * Creates one shared GameInfo on first use through the holder class and fills its app key, app
 * name and orientation from game_config.properties on the classpath when init runs. The static
 * getters read that shared instance. Until init is called, appKey and appName are null and
 * orientation is 1. The current user stays null until setCurrentEverUser is called.
 */
package com.weibo.game.eversdk;

import android.content.Context;

import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.utils.PropertyUtils;

import java.util.Properties;

public class GameInfo {
	
	private static final String GAMECONFIG = "/assets/game_config.properties";
	
	public static class InstanceHolder{
		public static GameInfo info = new GameInfo();
	}
	
	private GameInfo(){
		
	}
	
	public static GameInfo getInstance(){
		return InstanceHolder.info;
	}
	
	private EverUser currentEverUser;
	
	private String appKey;
	
	private String appName;
	
	public static String getAppKey(){
		return getInstance().appKey;
	}
	
	private int orientation = 1;
	
	public static EverUser getCurrentEverUser() {
		return getInstance().currentEverUser;
	}

	public static void setCurrentEverUser(EverUser currentEverUser) {
		getInstance().currentEverUser = currentEverUser;
	}

	public static String getAppName() {
		return getInstance().appName;
	}
	
	public static int getOrientation(){
		return getInstance().orientation;
	}
	
	public static void init(Context context){
		Properties p = PropertyUtils.createFromInputstreamWithUtf8(context.getClass().getResourceAsStream(GAMECONFIG));
		getInstance().appKey = p.getProperty("appkey", "");
		getInstance().appName = p.getProperty("appname", "");
		try {
			// A missing or non-numeric "orientation" makes Integer.valueOf throw. The catch only
			// prints the stack trace, so the previous value (1 by default) stays.
			getInstance().orientation = Integer.valueOf(p.getProperty("orientation",""));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
