/*
 * Runs a payment in two stages. The product is checked first, then PayOrderRequest asks the server
 * for an order for the EverUser that a successful WeiboGameApi login stored in GameInfo. On
 * success, WeiboGameSDKAPI.pay opens with the server's order id, and its result codes are mapped
 * to the payment listener. Every callback reports the game's own orderId from the product, never
 * the server order id.
 */
package com.weibo.game.sdk.api;

import android.app.Activity;
import android.text.TextUtils;

import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverOrder;
import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.http.PayOrderRequest;
import com.weibo.game.eversdk.impl.SinaGameUIHttpListener;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.sdk.WeiboGameSDKAPI;
import com.weibo.game.sdk.callback.SinaGameCallBack;

public class WeiboGamePayApi implements IEverPay {
	/**
	 * Logs by default until setPayListener replaces it.
	 */
	private IEverPaymentListener payListener = new DefaultPaymentListener();

	/**
	 * Failure text sent when the pay callback returns code 4.
	 */
	private static final String errorTimeout = "支付超时";

	/**
	 * 支付请求http
	 */
	private PayOrderRequest request = null;

	/**
	 * The request object is created once and reused for every later order.
	 */
	private PayOrderRequest getPayOrderRequest() {
		if (request == null) {
			request = new PayOrderRequest();
		}
		return request;
	}

	@Override
	public void pay(final Activity act, final GameUser gameUser,
			final GameProduct product) {
		final String orderId = product.getOrderId();
		// 首先验证支付数据的准确性，如果失败，通知支付失败并立即返回
		if (!validateSinaPayData(gameUser, product) || TextUtils.isEmpty(orderId)) {
			payListener.onPayFailed(orderId, "invalid pay data");
			return;
		}
		try {
			getPayOrderRequest().getOrder(GameInfo.getCurrentEverUser(),
					product.getAmount(), product.getOrderId(), product.getPt(),
					new SinaGameUIHttpListener<EverOrder>(act) {

						@Override
						public void onFailure(ErrorObject errObj) {
							super.onFailure(errObj);
							payListener.onPayFailed(orderId,
									errObj.getError());
						}

						@Override
						public void onSuccess(EverOrder t) {
							super.onSuccess(t);
							// The SDK is charged with the server's order id t.getOrderID(), while
							// the listener still hears the game's orderId.
							WeiboGameSDKAPI.pay(act, product.getAmount(),
									product.getProductName(),
									product.getProductDesc(), t.getOrderID(),
									new SinaGameCallBack() {

										@Override
										public void onResult(int messageCode,
												Object object) {
											// Codes 1 to 4 map to success, failure with the
											// payload text, cancel and timeout; any other code
											// notifies nobody.
											if (messageCode == 1) {
												payListener
														.onPaySuccess(orderId);

											} else if (messageCode == 2) {
												payListener.onPayFailed(orderId,
														object.toString());
											} else if (messageCode == 3) {
												// user cancel pay
												payListener.onPayCancel(orderId);
											} else if (messageCode == 4) {
												payListener.onPayFailed(orderId,
														errorTimeout);
											}

										}
									});

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			// Only exceptions thrown while starting the order request are caught; results of the
			// later callbacks do not pass through here.
			payListener.onPayFailed(orderId, e.getMessage());
		}

	}

	/**
	 * Fails on a null product, a non-positive amount, or an empty name or description; gameUser is
	 * not checked.
	 */
	private boolean validateSinaPayData(GameUser gameUser,
			GameProduct productObj) {
		// ####【必须】 验证支付参数相关的内容 ####
		if (productObj == null || productObj.getAmount() <= 0
				|| TextUtils.isEmpty(productObj.getProductName())
				|| TextUtils.isEmpty(productObj.getProductDesc())) {
			return false;
		}
		return true;
	}

	@Override
	public void setPayListener(IEverPaymentListener listener) {
		// ####【必须】 接入支付回调 ####
		this.payListener = listener;
	}

	private static class DefaultPaymentListener implements
			IEverPaymentListener {

		@Override
		public void onPaySuccess(String orderID) {
			// ###########################此处添加支付成功的回调##################
			Log.d("onPaySuccess:" + orderID);
		}

		@Override
		public void onPayCancel(String orderID) {
			// ###########################此处添加支付取消的回调##################
			Log.d("onPayCancel:" + orderID);

		}

		@Override
		public void onPayFailed(String orderID, String error) {
			// ###########################此处添加支付失败的回调##################
			Log.d("onPayFailed:" + orderID + ",error:" + error);
		}

	}

}
