/*
 * Polls the order-status endpoint until the order is paid, reported failed, or the attempt limit
 * is reached. The first query runs at once, and each retry is posted on a Handler after delayTime
 * milliseconds. Status 1 reports success, 0 means not yet paid and triggers another poll, -1 is a
 * pay error, and any other value means the order does not exist. Network failures are retried
 * under the same limit. The caller's onStart fires only for the first attempt, and
 * currentQueryCount is reset after any final outcome.
 */
package com.weibo.game.eversdk.http;

import android.os.Handler;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.core.EverOrderStatus;
import com.weibo.game.http.SinaGameSDKDefaultHttpListener;
import com.weibo.game.log.Log;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;

import org.json.JSONObject;

public class QueryOrderRequest extends
		SinaGameSDKHttpRequest<QueryOrderRequest.QueryOrderParameter, EverOrderStatus> {
	private static final String URL = BaseUrl + "distsvc/1/pay/query";
	/**
	 * new Handler() binds to the looper of the constructing thread, so this class must be created
	 * on a thread that has a Looper, typically the main thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * These public limits can be changed per instance before polling starts. With the defaults,
	 * the longest poll is about 14 retries times 4 s.
	 */
	public int queryCount = 15;
	public int delayTime = 4 * 1000;
	private int currentQueryCount = 0;
	
	private void resetCombo() {
		// After a final result, the next queryOrder on this instance starts a new poll.
		currentQueryCount=0;
	}

	public QueryOrderRequest() {
		super(URL);
	}

	public void queryOrder(final String token, final String orderId,
			final HttpListener<EverOrderStatus> listener) {

		// A zero count marks a fresh poll and runs at once; any other value is a retry and is
		// delayed.
		if (currentQueryCount==0) {
			query(currentQueryCount, token, orderId, listener);
		} else {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// This reads the field when the runnable runs, after it has already been
					// incremented. Trace with queryCount 15: attempts run as query(0), query(2),
					// query(3) and so on up to query(15), where 15 < 15 fails. That makes 15
					// requests in total.
					query(currentQueryCount, token, orderId, listener);
				}
			}, delayTime);
		}
		currentQueryCount++;
		Log.d("query count :" + currentQueryCount);

	}

	private void query(final int currentQueryCount, final String token,
			final String orderId, final HttpListener<EverOrderStatus> listener) {
		queryRequest(token, orderId, new SinaGameSDKDefaultHttpListener<EverOrderStatus>() {
			@Override
			public void onStart() {
				super.onStart();
				// The parameter, not the field, is checked here, so only the immediate first
				// attempt reports onStart to the caller.
				if(currentQueryCount==0){
					listener.onStart();
				}
			}
			@Override
			public void onSuccess(EverOrderStatus os) {
				super.onSuccess(os);
				Log.d("orderId:" + orderId + ",status:"
						+ os.getOrderStatus());
				switch (os.getOrderStatus()) {
				// 未充值判断查询次数，
				case 0:
					// A missing order_status parses as 0 through optInt, so such replies also keep
					// polling until the limit.
					if (currentQueryCount < queryCount) {
						queryOrder(token, orderId, listener);
					} else {
						ErrorObject errorObject = new ErrorObject();
						errorObject.setError("notifycation not recived");
						errorObject.setError_code(0);
						listener.onFailure(errorObject);
						resetCombo();
					}
					break;
				case 1:
					listener.onSuccess(os);
					resetCombo();
					break;
				default:
					// The default branch covers -1 and every unexpected status. No error code is
					// set here, unlike the status-0 timeout.
					ErrorObject errorObject = new ErrorObject();
					if (os.getOrderStatus() == -1) {
						errorObject.setError("pay error");
					} else {
						errorObject.setError("orderId not exist");
					}
					listener.onFailure(errorObject);
					resetCombo();
				}
			}

			@Override
			public void onFailure(ErrorObject errorObj) {
				super.onFailure(errorObj);
				Log.d("onFailure---------------:" + errorObj.toString());
				// A transport or parse failure consumes an attempt like status 0 does. Only the
				// last failure reaches the caller.
				if (currentQueryCount < queryCount) {
					queryOrder(token, orderId, listener);
				} else {
					listener.onFailure(errorObj);
					resetCombo();
				}
			}
		});
	
	}

	private void queryRequest(String token, String orderId,
			HttpListener<EverOrderStatus> listener) {
		// The shared parameter is overwritten per attempt. No signature is computed for this
		// query.
		parameter.orderid = orderId;
		parameter.token = token;
		excute(listener);
	}

	public static class QueryOrderParameter extends
			SinaGameSDKHttpGetParameter {
		@HttpReq(httpParams = "token")
		public String token;

		@HttpReq(httpParams = "orderid")
		public String orderid;
		@HttpReq(httpParams = "cid")
		public String cid = Config.CURRENT_CHANEL;
		

		public QueryOrderParameter(String url) {
			super(url);
		}

	}

	@Override
	public HttpParameterApi<QueryOrderParameter, EverOrderStatus> createParser(
			QueryOrderParameter parameter) {
		return new SinaGameSDKJSONParse<QueryOrderParameter, EverOrderStatus>(
				parameter, true) {

			@Override
			public EverOrderStatus opreateJSON(JSONObject job) {
				EverOrderStatus os = new EverOrderStatus();
				// The status and amounts use optInt, so missing numeric fields become 0. The
				// channel is taken from the local Config, not the response.
				os.setOrderStatus(job.optInt("order_status"));
				os.setChannel(Config.CURRENT_CHANEL);
				os.setsUid(job.optString("suid"));
				os.setUserID(job.optString("uid"));
				os.setCpOrderID(job.optString("cporderid"));
				os.setAddTime(job.optString("addtime"));
				os.setUpdateTime(job.optString("updatetime"));
				os.setAmount(job.optInt("amount"));
				os.setActualAmount(job.optInt("actual_amount"));
				return os;
			}

		};
	}



}
