/*
 * Turns an HTTP response into its body bytes, or into a status exception chosen by range.
 */
package com.weibo.game.network.utils;

import com.weibo.game.log.Log;
import com.weibo.game.network.exception.Http3xxException;
import com.weibo.game.network.exception.Http4xxException;
import com.weibo.game.network.exception.Http5xxException;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

    /**
     * The body's bytes; a 3xx, 4xx or 5xx status throws instead.
     */
    public static byte[] entityTobyte(HttpResponse response) throws IOException {
        int status = response.getStatusLine().getStatusCode();
        // Every status of 300 or more goes to Log.d under the tag http before its exception is
        // thrown.
        if (status >= 300) {
            Log.d("http", "status:" + response.getStatusLine());
        }
        // The highest range is checked first, so 503 gives Http5xxException and 404 gives
        // Http4xxException; below 300 the body is read.
        if (status >= 500) {
            throw new Http5xxException();
        } else if (status >= 400) {
            throw new Http4xxException();
        } else if (status >= 300) {
            throw new Http3xxException();
        }
        HttpEntity entity = response.getEntity();
        // A response without an entity gives an empty array rather than null.
        return entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
    }
}
