/*
 * RequestURL calls this after each written chunk of a file, with the bytes sent so far and the
 * file's length.
 */
package com.weibo.game.network.other;

import java.io.File;

public interface UploaddingCallBack {
    void progress(File file, long current, long length);
}
