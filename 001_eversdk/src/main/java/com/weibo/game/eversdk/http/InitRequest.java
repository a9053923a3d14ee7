/*
 * Sends the SDK init POST to the sdkinit endpoint with the channel id, an action, the device hash
 * and a signature. The raw response body is handed to the listener as a String.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;
import com.weibo.game.network.request.annotation.StringHttpParameterApi;
import com.weibo.game.utils.SystemDevice;

public class InitRequest extends SinaGameSDKHttpRequest<InitRequest.InitParameter, String> {
	private static final String URL = BaseUrl + "distsvc/1/user/sdkinit";
	public InitRequest() {
		super(URL);
	}

	
	public void init(String action, HttpListener<String> listener) {
		// The action is set before signing so it is covered by the signature.
		parameter.action = action;
		// The signature is cleared before a new one is computed, so a value left from an earlier
		// call never feeds into the new sign. If signing throws, the request is still sent with
		// the signature left null.
		parameter.signature = null;
		try {
			String sign = NetUtils
					.getSign(parameter, GameInfo.getAppKey(), "signature");
			parameter.signature = sign;
		} catch (Exception e) {
			e.printStackTrace();
		}
		excute(listener);
	}

	public static class InitParameter extends SinaGameSDKHttpPostParameter {
		@HttpReq(httpParams = "cid", httpType = HttpReq.HttpType.Post)
		public String cid = Config.CURRENT_CHANEL;

		@HttpReq(httpParams = "action", httpDefaultValue="open", httpType = HttpReq.HttpType.Post)
		public String action;
		
		@HttpReq(httpParams = "deviceid", httpType = HttpReq.HttpType.Post)
		public String deviceid = SystemDevice.getInstance().DEVICE_HASH;
		
		@HttpReq(httpParams = "signature", httpType = HttpReq.HttpType.Post)
		public String signature;

		public InitParameter(String url) {
			super(url);
		}

	}

	@Override
	public HttpParameterApi<InitParameter, String> createParser(
			InitParameter parameter) {
		// No JSON parsing happens here; the listener receives the response body unchanged.
		return new StringHttpParameterApi<>(parameter);
	}
}
