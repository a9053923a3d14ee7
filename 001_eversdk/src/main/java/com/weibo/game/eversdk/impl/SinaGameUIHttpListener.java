/*
 * Pairs a loading dialog with the SDK's default HTTP listener: the dialog shows when a request
 * starts and is dismissed on success or failure. The base class's handling runs first in each
 * callback, before the dialog is shown or dismissed.
 */
package com.weibo.game.eversdk.impl;

import android.content.Context;

import com.weibo.game.eversdk.widget.SinaGameLoadingDialog;
import com.weibo.game.http.SinaGameSDKDefaultHttpListener;
import com.weibo.game.network.other.ErrorObject;

/**
 * @Title: SinaGameUIHttpListener.java
 * @Package com.weibo.game.eversdk.impl
 */
public class SinaGameUIHttpListener<T> extends SinaGameSDKDefaultHttpListener<T> {

	/**
	 * Made once in the constructor, so each listener instance has its own dialog for one request's
	 * lifetime.
	 */
	private SinaGameLoadingDialog sinaGameLoaddingDialog;
	
	public SinaGameUIHttpListener(Context ctx){
		this(ctx,false);
	}

	/**
	 * showdelay is handed to the dialog as is; the one-argument constructor passes false.
	 */
	public SinaGameUIHttpListener(Context ctx,boolean showdelay){
		sinaGameLoaddingDialog = new SinaGameLoadingDialog(ctx,showdelay);
	}
	
	@Override
	public void onFailure(ErrorObject errorObj) {
		// The base handling runs before the dismiss, so the dialog is still on screen while the
		// failure is processed.
		super.onFailure(errorObj);
		if(sinaGameLoaddingDialog!=null)
			sinaGameLoaddingDialog.dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
		if(sinaGameLoaddingDialog!=null)
			sinaGameLoaddingDialog.show();
	}

	@Override
	public void onSuccess(T t) {
		// The base handling runs before the dismiss, so the dialog is still on screen while the
		// result is handled.
		super.onSuccess(t);
		if(sinaGameLoaddingDialog!=null)
			sinaGameLoaddingDialog.dismiss();
	}
	
}
