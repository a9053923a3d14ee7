/*
 * File-backed byte cache. Each key is hashed with MD5 into a file name under the cache folder's
 * http_cache. putCache overwrites that file, and getCache reads it, optionally refusing copies
 * older than maxAge by modification time. Failures are printed: a read gives null, and a write
 * gives up without a word. OfflineEverUserImpl reads its saved user from here.
 */
package com.weibo.game.cache;

import com.weibo.game.NetLibrary;
import com.weibo.game.security.MD5;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Keeps byte arrays by key, one file each in the app's cache folder.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    public byte[] getCache(String key) {
        return getCache(key, -1L);
    }

    /**
     * The stored copy if it is at most maxAge milliseconds old; a negative maxAge takes it however
     * old it is. Null when there is none.
     */
    public byte[] getCache(String key, long maxAge) {
        File file = new File(getCachePath(key));
        // For example, maxAge 60000 with a file written 90000 ms ago gives null, while maxAge -1
        // returns it at any age.
        if (!file.isFile()
                || (maxAge >= 0 && System.currentTimeMillis() - file.lastModified() > maxAge)) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void putCache(String key, byte[] data) {
        File file = new File(getCachePath(key));
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getCachePath(String key) {
        File dir = new File(NetLibrary.getContext().getCacheDir(), "http_cache");
        // Hashing turns any key, even one with slashes, into a single flat file name.
        return new File(dir, MD5.md5sum(key)).getAbsolutePath();
    }
}
