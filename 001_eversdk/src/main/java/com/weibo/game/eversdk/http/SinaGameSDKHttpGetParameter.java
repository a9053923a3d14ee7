/*
 * Holds the GET query parameters shared by the game SDK's requests, and always adds the app key
 * that GameInfo gives when each instance is created.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.network.request.annotation.BaseHttpParameter;

/**
 * @Title: SinaGameSDKHttpGetParameter.java
 * @Package com.weibo.game.eversdk.http
 */
public class SinaGameSDKHttpGetParameter extends BaseHttpParameter{

	/**
	 * Read from GameInfo as each instance is built, so a key set after construction is not picked
	 * up.
	 */
	@HttpReq(httpType = HttpReq.HttpType.Get, httpParams = "appkey")
	public String appkey = GameInfo.getAppKey();
	
	
	public SinaGameSDKHttpGetParameter(String url) {
		super(url);
	}
	
}
