/*
 * Requests a pay order with a signed GET and turns the reply into an EverOrder carrying the server
 * order id and cdata. Each public overload maps an EverUser or explicit ids onto one of two
 * filling methods. getOrder1 carries ext. The nine-argument getOrder carries a title and
 * description. Either one writes the parameter, signs it and executes.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverOrder;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;

import org.json.JSONObject;

/**
 * The parameter object is reused across calls. Each getOrder variant clears the order fields that
 * it does not send; only the pay type stays.
 */
public class PayOrderRequest extends
		SinaGameSDKHttpRequest<PayOrderRequest.PayOrderParameter, EverOrder> {
	private static final String URL = BaseUrl + "distsvc/1/pay/order";

	public PayOrderRequest() {
		super(URL);
	}

	/**
	 * Call this before getOrder so the pay type is included when the order parameters are signed.
	 */
	public void setPayType(String type) {
		parameter.payType = type;
	}

	public void getOrder(EverUser user, long amount, String cporderid,
			String cpext, HttpListener<EverOrder> listener) {
		// The user id is sent as uid and the UID as suid.
		getOrder(user.getUserID(), user.getUID(), user.getToken(), amount,
				cporderid, cpext, listener);

	}

	/**
	 * With an EverUser, the user id is passed as uid and the UID as suid, and the call ends in the
	 * nine-argument getOrder.
	 */
	public void getOrder(EverUser user, long amount, String cporderid,
			String cpext, String title, String desc, HttpListener<EverOrder> listener){
		getOrder(user.getUserID(), user.getUID(), user.getToken(), amount,
				cporderid, cpext, title,desc, listener);
	}
	
	public void getOrder(String userID, String suid, String token,
			long amount, String cporderid, String cpext, HttpListener<EverOrder> listener) {
		// Passing null title and desc clears any title or description left from an earlier call on
		// this instance.
		getOrder(userID, suid, token, amount, cporderid, cpext,null,null, listener);
	}
	public void getgoogleOrder(EverUser user, long amount, String cporderid,
			String cpext, String ext, HttpListener<EverOrder> listener) {
		// Uses the same mapping as getOrder: user id as uid, UID as suid.
		getOrder1(user.getUserID(), user.getUID(), user.getToken(), amount,
				cporderid, cpext,ext, listener);		
	}
	/**
	 * Sets ext and sends no orderTitle or orderDesc.
	 */
	public void getOrder1(String userID, String suid, String token,
			long amount, String cporderid, String cpext,String ext, HttpListener<EverOrder> listener) {
		// All fields are written before signing, so the signature covers exactly the values sent
		// in this request.
		parameter.uid = userID;
		parameter.suid = suid;
		parameter.token = token;
		parameter.amount = amount;
		parameter.cporderid = cporderid;
		parameter.cpext = cpext;
		parameter.ext=ext;
		parameter.orderTitle=null;
		parameter.orderDesc=null;
		// The signature is nulled first so the previous request's signature cannot leak into this
		// one's sign. If signing throws, the order request still goes out unsigned.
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

	/**
	 * Sets title and description and sends no ext.
	 */
	public void getOrder(String userID, String suid, String token,
			long amount, String cporderid, String cpext,String title,String desc, HttpListener<EverOrder> listener) {
		parameter.uid = userID;
		parameter.suid = suid;
		parameter.token = token;
		parameter.amount = amount;
		parameter.cporderid = cporderid;
		parameter.cpext = cpext;
		parameter.orderTitle=title;
		parameter.orderDesc=desc;
		// ext is nulled so a value from an earlier getgoogleOrder call is not sent with this
		// order.
		parameter.ext=null;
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
	
	public static class PayOrderParameter extends
			SinaGameSDKHttpGetParameter {
		@HttpReq(httpParams = "uid")
		public String uid;

		@HttpReq(httpParams = "suid")
		public String suid;

		@HttpReq(httpParams = "token")
		public String token;

		@HttpReq(httpParams = "amount")
		public long amount;

		/**
		 * 用来与自己平台的交易 ID 进行对应
		 */
		@HttpReq(httpParams = "cporderid")
		public String cporderid;
		@HttpReq(httpParams = "cpext",needAddEmptyValue=false)
		public String cpext;
	
		@HttpReq(httpParams = "orderTitle",needAddEmptyValue=false)
		public String orderTitle;
		
		@HttpReq(httpParams = "orderDesc",needAddEmptyValue=false)
		public String orderDesc;
		@HttpReq(httpParams = "ext",needAddEmptyValue=false)
		public String ext;
		@HttpReq(httpParams = "cid")
		public String cid = Config.CURRENT_CHANEL;

		@HttpReq(httpParams = "signature")
		public String signature;
		
		@HttpReq(httpParams = "paytype",needAddEmptyValue=false)
		public String payType;

		public PayOrderParameter(String url) {
			super(url);
		}

	}

	@Override
	public HttpParameterApi<PayOrderParameter, EverOrder> createParser(
			PayOrderParameter parameter) {
		return new SinaGameSDKJSONParse<PayOrderRequest.PayOrderParameter, EverOrder>(
				parameter, true) {

			@Override
			public EverOrder opreateJSON(JSONObject job) {
				EverOrder order = new EverOrder();
				// optString returns an empty string for a missing key, so the order gets "" rather
				// than null for cdata or id.
				order.setCdata(job.optString("cdata"));
				order.setOrderID(job.optString("id"));
				return order;
			}
		};
	}

}
