/*
 * Runs one HTTP request as a background task and reports its outcome to a listener. doInBackground
 * builds a RequestURL from either a Request or an API and consults the cache policy. It then
 * answers from the cache, or sends a GET or POST through the Apache client and parses the body
 * with api.parseOut. Every outcome is sent as a publishProgress message whose first value is one
 * of the HTTP_* codes, and onProgressUpdate turns it into the matching listener call. Upload
 * progress comes back through progress(). The fields requestBase, api and progress are shared
 * between doInBackground, stop() and the upload callback.
 */
package com.weibo.game.network;

import android.text.TextUtils;

import com.weibo.game.cache.CacheManager;
import com.weibo.game.log.Log;
import com.weibo.game.network.exception.Http3xxException;
import com.weibo.game.network.exception.Http4xxException;
import com.weibo.game.network.exception.Http5xxException;
import com.weibo.game.network.exception.HttpException;
import com.weibo.game.network.exception.HttpParseException;
import com.weibo.game.network.other.HttpAsyncCancelListener;
import com.weibo.game.network.other.HttpAsyncListener;
import com.weibo.game.network.other.HttpAsyncProgressListener;
import com.weibo.game.network.other.HttpError;
import com.weibo.game.network.other.UploaddingCallBack;
import com.weibo.game.network.request.Request;
import com.weibo.game.network.request.RequestURL;
import com.weibo.game.network.utils.HttpUtil;
import com.weibo.game.resource.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * T is the type the listener receives on success; whatever parseOut returns is cast to it in
 * onProgressUpdate. Implementing UploaddingCallBack lets a multipart entity report written bytes
 * back through progress().
 */
public class HttpCore<P, T> extends AsyncTask<Object, Object, Object>
        implements UploaddingCallBack {

    private static final String TAG = "http";

    /**
     * Message codes placed first in each publishProgress call. The values after them differ: START
     * carries a bean or null, SUCCESS the parsed result, FAILURE a Throwable and a reason, LOADING
     * a file with current and total lengths, and CANCEL nothing.
     */
    private final static int HTTP_START = 0x01;
    private final static int HTTP_LOADING = 0x02;
    private final static int HTTP_FAILURE = 0x03;
    private final static int HTTP_SUCCESS = 0x04;
    private final static int HTTP_CANCEL = 0x05;

    /**
     * Kept as a field so stop() can abort it from another thread; it stays null on a cache hit, so
     * stop() then does nothing.
     */
    private HttpRequestBase requestBase = null;
    private AbstractHttpClient mClient;
    private HttpContext mContext;

    private HttpCachePolicy mCachePolicy;

    /**
     * Set in doInBackground and read later by sendHttpSucess, so sendHttpSucess must not run
     * before it is assigned.
     */
    private API<P, T> api = null;

    private HttpAsyncListener<T> mHttpAsyncListener;

    /**
     * Every use is null-checked, so a missing cache instance disables reads, writes and the
     * failure fallback without an error.
     */
    private CacheManager httpCache;

    /** The share of the upload last reported through onLoading. */
    private float progress = 0;

    /**
     * Convenience constructor with no HttpContext and the default cache policy.
     */
    public HttpCore(final AbstractHttpClient mClient,
                    final HttpAsyncListener<T> mCallback) {
        this(mClient, null, null, mCallback);
    }

    /**
     * Same as the four-argument form with no cache policy.
     */
    public HttpCore(AbstractHttpClient mClient, HttpContext mContext,
                    HttpAsyncListener<T> mCallback) {
        this(mClient, mContext, null, mCallback);
    }

    public HttpCore(AbstractHttpClient mClient, HttpContext mContext,
                    HttpCachePolicy mPolicy, HttpAsyncListener<T> mCallback) {
        this.mClient = mClient;
        this.mContext = mContext;
        this.mCachePolicy = mPolicy;
        // A null policy becomes NeverUseCache, so readCache returns null and mayBeWriteCache
        // stores nothing.
        if (this.mCachePolicy == null) {
            this.mCachePolicy = HttpCachePolicy.Cache_Policy_NeverUseCache;
        }
        httpCache = CacheManager.getInstance();
        this.mHttpAsyncListener = mCallback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        Request<P, T> request = null;
        boolean mIsLoad = false;

        RequestURL mRequestURL = null;
        if (params[0] instanceof Request) {
            request = (Request<P, T>) params[0];
            api = request.getmApi();
            mRequestURL = request.getmReuqestURL();
            // For async requests the URL is rebuilt from the API and the request's parameters
            // instead of using the stored RequestURL.
            if (request.isAsyncRequest()) {
                mRequestURL = request.getmApi().parseIn(request.getParameter());
            }

            publishProgress(HTTP_START, request.getBean());
        }

        // In the API form the URL comes from parseIn(null), and the start message carries no bean.
        if (params[0] instanceof API) {
            api = (API<P, T>) params[0];

            request = (Request<P, T>) params[1];
            mRequestURL = api.parseIn(null);

            publishProgress(HTTP_START, null);
        }

        // When neither form supplied the needed objects, failure is reported with error_1 before
        // any cache or network work.
        if (api == null || (request == null && mRequestURL == null)) {
            publishProgress(HTTP_FAILURE, null,
                    HttpError.errorDict.get(HttpError.error_1));
            return null;
        }

        byte[] data = null;
        // A cache hit answers without building a request. A parse failure is reported with the
        // exception's message, or error_9 text when it has none, and the busy flag is cleared on
        // both paths.
        data = readCache(mRequestURL);
        if (data != null) {
            try {
                sendHttpSucess(request, mRequestURL, data);
            } catch (HttpParseException e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Log.d(TAG, "server message:" + e.getMessage());
                    publishProgress(HTTP_FAILURE, e, e.getMessage());
                } else {
                    publishProgress(HTTP_FAILURE, e,
                            HttpError.errorDict.get(HttpError.error_9));
                    e.printStackTrace();
                }
                if (request != null) {
                    request.setIsbusy(false);
                }
                return null;
            }
            mIsLoad = true;
            if (request != null) {
                request.setIsbusy(false);
            }
            return null;
        } else if (mRequestURL.isPost()) {
            requestBase = createHttpPost(mRequestURL);
        } else {
            requestBase = createHttpGet(mRequestURL);
        }

        printLog(mRequestURL);

        // Filled by whichever catch fires, so the finally block can choose the failure reason.
        int mErrorNumber = 0;
        Throwable cause = null;

        try {
            HttpResponse response = mClient.execute(requestBase, mContext);
            data = HttpUtil.entityTobyte(response);

            // Returning here leaves mIsLoad false, so the finally block still takes the cancel
            // path.
            if (request != null && request.isStopHttp()) {
                return null;
            }

            // The body is cached only after parseOut accepts it, because a HttpParseException
            // skips mayBeWriteCache.
            sendHttpSucess(request, mRequestURL, data);

            mayBeWriteCache(mRequestURL, data);
            mIsLoad = true;
            return null;
        } catch (UnknownHostException e) {
            cause = e;
            mErrorNumber = HttpError.error_2;
            e.printStackTrace();
        } catch (HttpHostConnectException e) {
            cause = e;
            mErrorNumber = HttpError.error_2;
            e.printStackTrace();
        } catch (ConnectTimeoutException e) {
            cause = e;
            mErrorNumber = HttpError.error_3;
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            cause = e;
            mErrorNumber = HttpError.error_3;
            e.printStackTrace();
        } catch (Http3xxException e) {
            cause = e;
            mErrorNumber = HttpError.error_4;
            e.printStackTrace();
        } catch (Http4xxException e) {
            cause = e;
            mErrorNumber = HttpError.error_5;
            e.printStackTrace();
        } catch (Http5xxException e) {
            cause = e;
            mErrorNumber = HttpError.error_6;
            e.printStackTrace();
        } catch (HttpException e) {
            cause = e;
            mErrorNumber = HttpError.error_7;
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            cause = e;
            mErrorNumber = HttpError.error_8;
            e.printStackTrace();
        } catch (HttpParseException e) {
            cause = e;
            mErrorNumber = HttpError.error_9;
            e.printStackTrace();
        } catch (IOException e) {
            cause = e;
            mErrorNumber = HttpError.error_10;
            e.printStackTrace();
        } catch (Exception e) {
            cause = e;
            mErrorNumber = HttpError.error_11;
            e.printStackTrace();
        } finally {
            // Runs on every exit from the try, so the Request is never left marked busy after a
            // success, failure or stop.
            if (request != null) {
                request.setIsbusy(false);
            }

            // The request is aborted on every exit unless stop() already aborted it.
            if (requestBase != null && requestBase.isAborted() == false) {
                requestBase.abort();
            }

            // With UseCacheWhenFailed, any failed load that was not stopped falls back to the
            // stored copy. Setting mIsLoad afterwards stops a second failure from being published,
            // even when the cached body fails to parse.
            if (mIsLoad == false && (request == null || !request.isStopHttp())
                    && mCachePolicy == HttpCachePolicy.Cache_Policy_UseCacheWhenFailed) {
                if (httpCache != null) {
                    data = httpCache.getCache(mRequestURL.toString());
                }
                if (data != null) {
                    try {
                        Log.d(TAG, "cache hit:"
                                + httpCache.getCachePath(mRequestURL
                                .toString()));
                        Log.d(TAG, mCachePolicy.toString() + "," + "data:"
                                + new String(data));
                        sendHttpSucess(request, mRequestURL, data);
                    } catch (HttpParseException e) {
                        cause = e;
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Log.d(TAG, "server message:" + e.getMessage());
                            publishProgress(HTTP_FAILURE, e, e.getMessage());
                        } else {
                            mErrorNumber = HttpError.error_9;
                            publishProgress(HTTP_FAILURE, e,
                                    HttpError.errorDict.get(mErrorNumber));
                            e.printStackTrace();
                        }
                    }
                    mIsLoad = true;
                }
            }
            // 所有的都结束了，表明http失败了
            if (mIsLoad == false) {
                // The Request's stop flag decides between cancel and failure; stop() itself does
                // not set it. A cancel is published only to an HttpAsyncCancelListener; other
                // listeners hear nothing.
                if (request != null && request.isStopHttp()) {
                    Log.d(TAG, "send cancel message");
                    if (mHttpAsyncListener != null
                            && mHttpAsyncListener instanceof HttpAsyncCancelListener) {
                        publishProgress(HTTP_CANCEL);
                    }
                } else {
                    // The reason prefers the HttpException's own message, then the parse message,
                    // and falls back to the dictionary. For example, a SocketTimeoutException
                    // leaves mReson null, so the text for error_3 is sent.
                    String mReson = null;
                    if (cause instanceof HttpException) {
                        mReson = ((HttpException) cause).getHttpErrorMessage();
                    } else if (cause instanceof HttpParseException) {
                        mReson = cause.getMessage();
                    }

                    if (TextUtils.isEmpty(mReson)) {
                        mReson = HttpError.errorDict.get(mErrorNumber);
                    }

                    publishProgress(HTTP_FAILURE, cause, mReson);
                }
            }
        }
        return null;
    }

    /**
     * 取消
     */
    public void stop() {
        // This acts only once a request exists and is not yet aborted. It cancels the task, then
        // runs the abort as a separate task on the default executor instead of in the caller.
        if (requestBase != null && !requestBase.isAborted()) {
            cancel(true);
            Log.d(TAG, "start excute cancel");
            getDefaultExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    requestBase.abort();
                    Log.d(TAG, "excute cancel");
                }
            });
        }
    }

    private void sendHttpSucess(final Request<P, T> request,
                                final RequestURL mRequestURL, final byte[] data)
            throws HttpParseException {
        // Parsing happens here, so a HttpParseException escapes before HTTP_SUCCESS is published;
        // the bean is passed only when a Request exists.
        if (request != null) {
            publishProgress(HTTP_SUCCESS, api.parseOut(request.getBean(), data));
        } else {
            publishProgress(HTTP_SUCCESS, api.parseOut(null, data));
        }
    }

    private void printLog(RequestURL mRequestURL) {
        if (mRequestURL != null) {
            Log.d(TAG, mRequestURL.toString());
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // Every message has an Integer code first. A null listener makes each case a no-op.
        int what = (Integer) values[0];
        switch (what) {
            case HTTP_START:
                if (mHttpAsyncListener != null) {
                    mHttpAsyncListener.onStart();
                }
                break;
            case HTTP_SUCCESS:
                if (mHttpAsyncListener != null) {
                    mHttpAsyncListener.onSuccess((T) values[1]);
                }
                break;
            case HTTP_FAILURE:
                if (mHttpAsyncListener != null) {
                    // String.valueOf turns a null reason into the text "null" rather than passing
                    // null on.
                    mHttpAsyncListener.onFailure(((Throwable) values[1]),
                            String.valueOf(values[2]));
                }
                break;
            case HTTP_LOADING:
                if (mHttpAsyncListener != null) {
                    // Only progress listeners receive LOADING; the casts match the File and boxed
                    // longs that progress() publishes.
                    if (mHttpAsyncListener instanceof HttpAsyncProgressListener) {
                        ((HttpAsyncProgressListener) mHttpAsyncListener)
                                .onLoading(((File) values[1]),
                                        ((Long) values[2]), ((Long) values[3]));
                    }
                }
                break;
            case HTTP_CANCEL:
                if (mHttpAsyncListener != null
                        && mHttpAsyncListener instanceof HttpAsyncCancelListener) {
                    ((HttpAsyncCancelListener) mHttpAsyncListener).onCancel();
                }
                break;
            default:
                break;
        }

        super.onProgressUpdate(values);
    }

    private HttpGet createHttpGet(final RequestURL mRequestURL) {
        return new HttpGet(mRequestURL.getEncode());
    }

    private HttpPost createHttpPost(final RequestURL mRequestURL) {
        HttpPost mHttpPost = new HttpPost(mRequestURL.getEncode());

        HttpEntity entiry = null;
        // Upload entities get this object as their callback, so writing the multipart body drives
        // progress().
        if (mRequestURL.isUpload()) {
            entiry = mRequestURL.postMultipartEntity(this);
        } else {
            entiry = mRequestURL.postEntiry();
        }

        mHttpPost.setEntity(entiry);

        return mHttpPost;
    }

    /**
     * Only AlwaysUseCache and UseCacheWhenExpired read before the network. Every other policy,
     * including UseCacheWhenFailed, returns null here, so the request is sent first.
     */
    private byte[] readCache(final RequestURL mRequestURL) {
        byte[] data = null;
        switch (mCachePolicy) {
            case Cache_Policy_AlwaysUseCache:
                if (httpCache != null) {
                    data = httpCache.getCache(mRequestURL.toString());
                }
                break;
            case Cache_Policy_UseCacheWhenExpired:
                if (httpCache != null) {
                    // The expired-policy read passes -1L as the extra argument to getCache.
                    data = httpCache.getCache(mRequestURL.toString(), -1L);
                }
                break;
            default:
                break;
        }

        return data;
    }

    private void mayBeWriteCache(final RequestURL mRequestURL,
                                 final byte[] data) {
        // Every policy except NeverUseCache stores the body under the URL string, the same key
        // readCache and the failure fallback read.
        switch (mCachePolicy) {
            case Cache_Policy_NeverUseCache:
                break;
            default:
                if (httpCache != null) {
                    httpCache.putCache(mRequestURL.toString(), data);

                    Log.d(TAG, "write cache:"
                            + httpCache.getCachePath(mRequestURL.toString()));
                }
        }
    }

    @Override
    public void progress(File mFile, long current, long length) {
        // Without a progress listener nothing is computed or published.
        if (mHttpAsyncListener instanceof HttpAsyncProgressListener == false) {
            return;
        }

        // The last reported fraction is passed in; it is updated only when a message is sent.
        if (sendHttpLoadding(current, length, progress)) {
            publishProgress(HTTP_LOADING, mFile, current, length);
        }
    }

    /*
     * 0.02的精度回调
     */
    private boolean sendHttpLoadding(final long current, final long length,
                                     float progress) {
        // For example, with length 1000 and a last value of 0.10, current 115 gives 0.115, which
        // is too close and is skipped. Current 130 gives 0.13, which is published and stored.
        // Reaching the full length is always published.
        float currentProgress = (current / ((float) length));
        if (current == length || (currentProgress - progress) >= 0.02f) {
            this.progress = currentProgress;
            return true;
        }
        return false;
    }
}
