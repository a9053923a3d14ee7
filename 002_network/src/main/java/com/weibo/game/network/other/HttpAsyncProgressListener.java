/*
 * onLoading gives the bytes done so far, current, out of length for file.
 */
package com.weibo.game.network.other;

import java.io.File;

/**
 * An HttpAsyncListener that is also told how far an upload has got.
 */
public interface HttpAsyncProgressListener {
    void onLoading(File file, long current, long length);
}
