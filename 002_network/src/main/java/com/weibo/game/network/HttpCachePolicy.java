/*
 * SinaGameSDKHttpRequest.excute always passes Cache_Policy_NeverUseCache.
 */
package com.weibo.game.network;

/**
 * How HttpCore uses the stored copy of a response.
 */
public enum HttpCachePolicy {
    Cache_Policy_NeverUseCache,
    Cache_Policy_AlwaysUseCache,
    Cache_Policy_UseCacheWhenExpired,
    Cache_Policy_UseCacheWhenFailed
}
