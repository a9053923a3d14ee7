/*
 * Checks a user's uid and token against the server's verify endpoint and turns the JSON reply into
 * an EverUser. verify fills in the request's parameter object, signs it with the app key and then
 * runs the request. The parser made by createParser builds the EverUser that goes to the listener.
 * The cid and device id are taken from Config and SystemDevice when the parameter object is
 * created.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;
import com.weibo.game.utils.SystemDevice;

import org.json.JSONObject;

/** 
 * @Title: VerifyUserRequest.java 
 * @Package com.weibo.game.eversdk.http 
 */ 
public class VerifyUserRequest extends SinaGameSDKHttpRequest<
		VerifyUserRequest.VerifyUserParameter, EverUser> {

	private static final String URL = BaseUrl + "distsvc/1/user/verify";

	public VerifyUserRequest() {
		super(URL);
	}

	/**
	 * Same as the four-argument form with ext set to null.
	 */
	public void verify(String uid, String token, HttpListener<EverUser> listener) {
		verify(uid, token, null, listener);
	}

	public void verify(String uid, String token, String ext,
			HttpListener<EverUser> listener) {
		// The parameter object is kept on the request, so each field is overwritten on every call
		// to keep values from an earlier verify from carrying over.
		parameter.uid = uid;
		parameter.token = token;
		// Cleared before signing, so a signature from an earlier call does not stay behind if
		// signing fails.
		parameter.signature = null;
		parameter.ext = ext;

		// If getSign throws, the stack trace is printed and the request still goes out with
		// signature left null.
		try {
			parameter.signature = NetUtils.getSign(parameter,
					GameInfo.getAppKey(), "signature");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.excute(listener);
	}

	@Override
	public HttpParameterApi<VerifyUserParameter, EverUser> createParser(
			VerifyUserParameter parameterentity) {
		// Each successful reply object is turned into an EverUser through its JSONObject
		// constructor.
		return new SinaGameSDKJSONParse<VerifyUserParameter, EverUser>(
				parameterentity, true) {

			@Override
			public EverUser opreateJSON(JSONObject job) {
				return new EverUser(job);
			}
		};
	}

	/**
	 * Every field here is sent as a POST parameter under the name in its annotation, along with
	 * the inherited appkey.
	 */
	public static class VerifyUserParameter extends
			SinaGameSDKHttpPostParameter {

		@HttpReq(httpType = HttpReq.HttpType.Post, httpParams = "cid")
		public String cid = Config.CURRENT_CHANEL;

		@HttpReq(httpType = HttpReq.HttpType.Post, httpParams = "uid", needAddEmptyValue = false)
		public String uid;

		@HttpReq(httpType = HttpReq.HttpType.Post, httpParams = "deviceid")
		public String deviceid = SystemDevice.getInstance().DEVICE_HASH;

		@HttpReq(httpType = HttpReq.HttpType.Post, httpParams = "token")
		public String token;

		@HttpReq(httpType = HttpReq.HttpType.Post, httpParams = "signature")
		public String signature;

		@HttpReq(httpType = HttpReq.HttpType.Post, httpParams = "ext", needAddEmptyValue = false)
		public String ext;

		public VerifyUserParameter(String url) {
			super(url);
		}
	}
}
