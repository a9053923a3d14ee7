/*
 * Provides the plugin jar and loads it. init copies the bundled asset to the default location
 * once, getDex picks the newer jar when there is one, and loadDex builds a DexClassLoader and
 * publishes it in the static field.
 */
package com.weibo.game.sdk.dynamic;

import android.app.Activity;
import android.content.Context;

import com.weibo.game.sdk.dynamic.utils.ConfigUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import dalvik.system.DexClassLoader;

/**
 * The plugin that the app bundles as the asset sinagame_sdk.jar is the default one; a newer one
 * that ConfigUtil finds sound is taken instead.
 */
public class DynamicImpl implements IDynamic {

	private static final String PLUGIN = "sinagame_sdk.jar";

	/**
	 * The class loader over the loaded plugin.
	 */
	public static ClassLoader WEIBOGAME_CLASSLOADER;

	@Override
	public void init(Activity act) throws IOException {
		File plugin = defaultPlugin(act);
		// An existing copy is never overwritten, so a changed asset does not replace a jar copied
		// earlier.
		if (!plugin.exists()) {
			try (InputStream in = act.getAssets().open(PLUGIN)) {
				Files.copy(in, plugin.toPath());
			}
		}
	}

	@Override
	public File getDex(Activity act) {
		if (ConfigUtil.hasNewSDK(act)) {
			return new File(ConfigUtil.getDexPath(act));
		}
		return defaultPlugin(act);
	}

	@Override
	public void loadDex(Activity act, String dexPath) {
		String optimized = act.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
		// Optimized output goes to the app's private dex folder, and the parent is the activity's
		// loader, so classes the app already has are found there first; each call replaces the
		// static loader.
		WEIBOGAME_CLASSLOADER = new DexClassLoader(dexPath, optimized, null, act.getClassLoader());
	}

	private static File defaultPlugin(Context context) {
		return new File(ConfigUtil.getDefaultResDir(context), PLUGIN);
	}
}
