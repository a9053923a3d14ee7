/*
 * Implemented by DynamicImpl: prepare the plugin, choose its file, then load it from a path.
 */
package com.weibo.game.sdk.dynamic;

import android.app.Activity;

import java.io.File;
import java.io.IOException;

/**
 * Loads the channel's SDK plugin at run time.
 */
public interface IDynamic {
	void init(Activity act) throws IOException;

	File getDex(Activity act);

	void loadDex(Activity act, String dexPath);
}
