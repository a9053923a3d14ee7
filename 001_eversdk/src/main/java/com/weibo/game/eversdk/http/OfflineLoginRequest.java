/*
 * Performs device-based login through a POST that carries the channel, the device hash and the uid
 * and token of the current offline user. On success the response JSON is cached under
 * IEverUser.userKey and parsed into an EverUser. That user replaces both this request's uid and
 * token and the static offline current user, so the next login continues the same identity.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.cache.CacheManager;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.impl.OfflineEverUserImpl;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;
import com.weibo.game.utils.SystemDevice;

import org.json.JSONObject;

public class OfflineLoginRequest extends SinaGameSDKHttpRequest<OfflineLoginRequest.OfflineParameter, EverUser> {
	private static final String URL = BaseUrl + "distsvc/1/user/devicelogin";
	public OfflineLoginRequest() {
		super(URL);
	}

	/**
	 * login uses the same pattern as InitRequest: clear the signature, sign, then send. A signing
	 * failure is only printed.
	 */
	public void login(HttpListener<EverUser> listener) {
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

	public static class OfflineParameter extends
			SinaGameSDKHttpPostParameter {
		@HttpReq(httpParams = "cid", httpType = HttpReq.HttpType.Post)
		public String cid = Config.CURRENT_CHANEL;

		@HttpReq(httpParams = "deviceid", httpType = HttpReq.HttpType.Post)
		public String deviceid = SystemDevice.getInstance().DEVICE_HASH;

		@HttpReq(httpParams = "signature", httpType = HttpReq.HttpType.Post)
		public String signature;

		@HttpReq(httpType = HttpReq.HttpType.Post, httpParams = "uid", needAddEmptyValue = false)
		public String uid=OfflineEverUserImpl.offlineCurrentUser.getUID();
		@HttpReq(httpType = HttpReq.HttpType.Post, httpParams = "token", needAddEmptyValue = false)
		public String token=OfflineEverUserImpl.offlineCurrentUser.getToken();

		public OfflineParameter(String url) {
			super(url);
		}

	}

	@Override
	public HttpParameterApi<OfflineParameter, EverUser> createParser(
			OfflineParameter parameter) {
		return new SinaGameSDKJSONParse<OfflineParameter, EverUser>(parameter, true) {

			@Override
			public EverUser opreateJSON(JSONObject job) {
				// The raw JSON is cached before EverUser is constructed, so the cache is written
				// even if parsing into EverUser fails afterwards.
				CacheManager.getInstance().putCache(IEverUser.userKey,
						job.toString().getBytes());

				EverUser user=new EverUser(job);
				//更新缓存uid,token，以便离线登录保证连续性
				parameter.uid=user.getUID();
				parameter.token=user.getToken();
				OfflineEverUserImpl.offlineCurrentUser=user;
				return user;
			}
		};
	}

}
