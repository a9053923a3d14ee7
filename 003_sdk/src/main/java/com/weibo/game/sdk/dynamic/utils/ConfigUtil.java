/*
 * Reads config.property under the base path's .weibogamesdk/data directory for the plugin version,
 * the dex and res paths and their MD5s. Missing keys fall back to SDKVERSION and the bundled
 * sinagame_sdk.jar. hasNewSDK accepts a plugin only when its version is above SDKVERSION, both
 * files exist and both MD5s match. On an MD5 mismatch it deletes the config and both files. Each
 * getter re-reads the file from disk on every call.
 */
package com.weibo.game.sdk.dynamic.utils;

import android.content.Context;

import com.weibo.game.eversdk.utils.PropertyUtils;

import java.io.File;
import java.io.IOException;

/**
 * 
 * 类ConfigUtil.java的实现描述： 读取插件的config，获取版本号、dex/res路径及其md5，为空则用默认值
 * 
 */
public class ConfigUtil {

	
	/**
	 * Name of the properties file, followed by the keys read from it.
	 */
	public static final String configName = "config.property";
	public static final String VERSION = "ver";
	public static final String DEXPATH = "dex";
	public static final String RESPATH = "res";
	public static final String DEXMD5 = "dexmd5";
	public static final String RESMD5 = "resmd5";

	// 该sdk版本号，作为默认值
	public static final int SDKVERSION = 227;
	
	
	/**
	 * Example: ver=228 with both files present and matching MD5s returns true; ver=227 or lower
	 * returns false without hashing.
	 */
	public static boolean hasNewSDK(Context context) {
		int sdkversion = ConfigUtil.getVersion(context);

		String dexPath = ConfigUtil.getDexPath(context);
		String resPath = ConfigUtil.getResPath(context);
		// 无配置且无默认插件时路径为空
		if (dexPath == null || resPath == null) {
			return false;
		}
		File dexFile = new File(dexPath);
		File resFile = new File(resPath);
		if (sdkversion <= SDKVERSION || !dexFile.exists() || !resFile.exists()) {
			// 在这里跟当前的基础版本进行比较
			return false;
		} else {
			try {
				String dexMd5 = FileMD5.getFileMD5String(dexFile);
				String resMd5 = FileMD5.getFileMD5String(resFile);

				// md5 不一致时删除配置及插件文件
				if (!dexMd5.equals(ConfigUtil.getDexMD5(context))|| !resMd5.equals(ConfigUtil.getResMD5(context))) {
					// Deleting the config and both files makes the next call fall back to the
					// defaults, so a bad download is never loaded again.
					File file = new File(getConfigDir(context), configName);
					file.delete();
					dexFile.delete();
					resFile.delete();
					return false;
				}
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	
	
	

	public static String getResMD5(Context context) {

		File f = new File(getConfigDir(context), configName);
		return PropertyUtils.loadPropString(f.getAbsolutePath(), RESMD5, "");

	}

	public static String getDexMD5(Context context) {

		File f = new File(getConfigDir(context), configName);
		return PropertyUtils.loadPropString(f.getAbsolutePath(), DEXMD5, "");

	}

	public static int getVersion(Context context) {

		File f = new File(getConfigDir(context), configName);
		String token = PropertyUtils.loadPropString(f.getAbsolutePath(),
				VERSION, SDKVERSION + "");
		int version = SDKVERSION;
		try {
			// A non-numeric ver value throws, is caught, and leaves the result at SDKVERSION.
			version = Integer.valueOf(token);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return version;

	}

	/**
	 * With no dex key, this defaults to the bundled jar; getResPath uses the same default, so dex
	 * and res can be one file.
	 */
	public static String getDexPath(Context context) {
		File f = new File(getConfigDir(context), configName);
		return PropertyUtils.loadPropString(f.getAbsolutePath(),
				DEXPATH, getDefaultPluginApkFile(context));
	}

	public static String getResPath(Context context) {
		File f = new File(getConfigDir(context), configName);
		return PropertyUtils.loadPropString(f.getAbsolutePath(),
				RESPATH, getDefaultPluginApkFile(context));
	}

	public static File getConfigDir(Context mContext) {
		String basPath = CommonUtil.getBasePath(mContext);
		File pluginPath = new File(basPath, ".weibogamesdk");
		return new File(pluginPath, "data");
	}

	/**
	 * Unlike getConfigDir, this path hangs off context.getFilesDir(), and the directory is created
	 * as a side effect.
	 */
	public static String getDefaultResDir(Context context) {
		File dir = context.getFilesDir();
		File pluginPath = new File(dir, ".weibogamesdk/dex");
		if (!pluginPath.exists()) {
			pluginPath.mkdirs();
		}
		return pluginPath.getAbsolutePath();

	}

	private static String getDefaultPluginApkFile(Context context) {
		File pluginJar = new File(getDefaultResDir(context),"sinagame_sdk.jar");
		if (pluginJar.exists()) {
			return pluginJar.getAbsolutePath();
		} else {
			return null;
		}
	}

}
