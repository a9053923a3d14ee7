/*
 * Collects a request's pieces and renders them for sending. getEncode gives the GET url,
 * postEntiry a UTF-8 form body and postMultipartEntity a multipart body whose file parts report
 * progress. toString joins method, url, form fields and files into one text. Parameters keep the
 * order they were added in, and isPost and isUpload tell the sender which body to build.
 */
package com.weibo.game.network.request;

import com.weibo.game.network.other.UploaddingCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

/**
 * The address of a request with its query parameters, and for a POST its form fields and files.
 */
public class RequestURL {

    private final String url;
    private final boolean post;
    /**
     * Lists keep insertion order and allow the same name twice, in which case both values are
     * sent.
     */
    private final List<NameValuePair> getParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> postParams = new ArrayList<NameValuePair>();
    /**
     * A second file under the same name replaces the first but keeps the first one's position.
     */
    private final Map<String, File> files = new LinkedHashMap<String, File>();

    public RequestURL(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public void addGetParam(String name, String value) {
        getParams.add(new BasicNameValuePair(name, value));
    }

    public void addPostParam(String name, String value) {
        postParams.add(new BasicNameValuePair(name, value));
    }

    public void addFile(String name, File file) {
        files.put(name, file);
    }

    public boolean isPost() {
        return post;
    }

    public boolean isUpload() {
        return !files.isEmpty();
    }

    /**
     * The url with the query parameters encoded in UTF-8.
     */
    public String getEncode() {
        if (getParams.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?")
                + URLEncodedUtils.format(getParams, StandardCharsets.UTF_8);
    }

    public HttpEntity postEntiry() {
        return new UrlEncodedFormEntity(postParams, StandardCharsets.UTF_8);
    }

    /**
     * The form fields and files as multipart; while a file is written, callBack hears how many of
     * its bytes are out.
     */
    public HttpEntity postMultipartEntity(final UploaddingCallBack callBack) {
        MultipartEntity entity = new MultipartEntity();
        for (NameValuePair param : postParams) {
            try {
                entity.addPart(param.getName(),
                        new StringBody(param.getValue(), StandardCharsets.UTF_8));
            } catch (UnsupportedEncodingException e) {
                // StringBody's constructor declares this checked exception; every Java platform
                // supports UTF-8, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            // The anonymous FileBody streams the file itself instead of calling super, so progress
            // can be reported after every write.
            entity.addPart(file.getKey(), new FileBody(file.getValue()) {
                @Override
                public void writeTo(OutputStream out) throws IOException {
                    File mFile = getFile();
                    // Read once before writing; a 10000-byte file read in full 4096-byte chunks
                    // reports 4096, 8192, then 10000, each against 10000.
                    long length = mFile.length();
                    long current = 0;
                    try (InputStream in = new FileInputStream(mFile)) {
                        byte[] buffer = new byte[4096];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            current += count;
                            // callBack is dereferenced here, so it must be non-null whenever files
                            // were added.
                            callBack.progress(mFile, current, length);
                        }
                    }
                }
            });
        }
        return entity;
    }

    /**
     * The method, the encoded url and the body's fields and files: one text for each distinct
     * request, used as the cache key.
     */
    @Override
    public String toString() {
        return (post ? "POST " : "GET ") + getEncode()
                + (post ? " " + URLEncodedUtils.format(postParams, StandardCharsets.UTF_8)
                + (isUpload() ? " " + files : "") : "");
    }
}
