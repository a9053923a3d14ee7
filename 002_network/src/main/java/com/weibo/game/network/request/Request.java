/*
 * Ties an API to one parameter value and starts it through HttpCore. The constructor resolves the
 * RequestURL at once for a synchronous request. excute then builds a fresh DefaultHttpClient with
 * 20-second connect and read timeouts, adds the caller's headers through an interceptor and hands
 * this request to a new HttpCore. It keeps that core so stop can reach it. The HttpListener
 * overload only adapts callbacks onto the HttpAsyncListener one, and the volatile flags let other
 * threads see stop and busy state.
 */
package com.weibo.game.network.request;

import com.weibo.game.network.API;
import com.weibo.game.network.HttpCachePolicy;
import com.weibo.game.network.HttpCore;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.network.other.HttpAsyncListener;
import com.weibo.game.network.other.HttpListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * One call of an API with its parameter, run through HttpCore off the main thread.
 */
public class Request<P, T> {

    /**
     * In milliseconds, as HttpConnectionParams reads it; the same value bounds connecting and each
     * socket read.
     */
    private static final int TIMEOUT = 20 * 1000;

    private final API<P, T> mApi;
    private final P parameter;
    private final boolean asyncRequest;
    /**
     * Stays null here for an async request; only the constructor sets it, and only when
     * asyncRequest is false.
     */
    private RequestURL mReuqestURL;
    private volatile boolean isbusy = false;
    /**
     * Set by stop, possibly from another thread, and never cleared.
     */
    private volatile boolean stopHttp = false;
    private HttpCore<P, T> httpCore;

    /**
     * A request that is not async takes its URL from the parameter here, so later changes to the
     * parameter do not reach it. An async one builds it in the background.
     */
    public Request(API<P, T> api, P parameter, boolean asyncRequest) {
        this.mApi = api;
        this.parameter = parameter;
        this.asyncRequest = asyncRequest;
        if (!asyncRequest) {
            mReuqestURL = api.parseIn(parameter);
        }
    }

    public API<P, T> getmApi() {
        return mApi;
    }

    public RequestURL getmReuqestURL() {
        return mReuqestURL;
    }

    public boolean isAsyncRequest() {
        return asyncRequest;
    }

    public P getParameter() {
        return parameter;
    }

    /**
     * Returns the same object as getParameter.
     */
    public P getBean() {
        return parameter;
    }

    public void setIsbusy(boolean isbusy) {
        this.isbusy = isbusy;
    }

    public boolean isStopHttp() {
        return stopHttp;
    }

    /**
     * Starts the request; the listener's calls arrive on the main thread. Every header goes out
     * with the request.
     */
    public HttpCore<P, T> excute(HttpCachePolicy policy, final Map<String, String> headers,
                                 HttpAsyncListener<T> listener) {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
        HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
        if (headers != null) {
            // Copied so that changes the caller makes to its map after this call do not reach the
            // interceptor, which runs at send time.
            final Map<String, String> copy = new HashMap<String, String>(headers);
            client.addRequestInterceptor((request, context) -> {
                for (Map.Entry<String, String> header : copy.entrySet()) {
                    request.addHeader(header.getKey(), header.getValue());
                }
            });
        }
        isbusy = true;
        // Kept in the field so that a later stop can reach the core running this request.
        httpCore = new HttpCore<P, T>(client, null, policy, listener);
        httpCore.execute(this);
        return httpCore;
    }

    /**
     * Same as above for an HttpListener: a failure comes as an ErrorObject carrying HttpCore's
     * message.
     */
    public HttpCore<P, T> excute(HttpCachePolicy policy, Map<String, String> headers,
                                 final HttpListener<T> listener) {
        return excute(policy, headers, new HttpAsyncListener<T>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(T t) {
                listener.onSuccess(t);
            }

            @Override
            public void onFailure(Throwable cause, String message) {
                // Only the message survives; the Throwable cause is dropped.
                ErrorObject errorObject = new ErrorObject();
                errorObject.setError(message);
                listener.onFailure(errorObject);
            }
        });
    }

    /**
     * A stopped request ends with onCancel for a listener that is an HttpAsyncCancelListener.
     */
    public void stop() {
        // Set even when excute has not run yet, so isStopHttp already reports true.
        stopHttp = true;
        if (httpCore != null) {
            httpCore.stop();
        }
    }
}
