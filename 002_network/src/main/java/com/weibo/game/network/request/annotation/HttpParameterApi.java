/*
 * Turns a parameter object into a RequestURL by reflection. parseIn gathers every field of the
 * object's class chain and marks the request POST if any field is annotated Post. It then adds
 * each annotated value as a file, form field or query parameter. Subclasses supply parseOut to
 * turn response bytes into T.
 */
package com.weibo.game.network.request.annotation;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.network.API;
import com.weibo.game.network.request.RequestURL;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An API whose RequestURL comes from the HttpReq fields of a parameter object, those it inherits
 * included: Get fields go in the query, Post fields and files in the body. Subclasses read the
 * body in parseOut.
 */
public abstract class HttpParameterApi<P extends BaseHttpParameter, T> implements API<P, T> {

    protected final P parameter;

    public HttpParameterApi(P parameter) {
        this.parameter = parameter;
    }

    /**
     * A null parameter stands for the one this API was built with. An empty value takes the
     * field's httpDefaultValue, and is left out when that is empty too and needAddEmptyValue is
     * false.
     */
    @Override
    public RequestURL parseIn(P p) {
        P source = p != null ? p : parameter;
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> clazz = source.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            // Inserting at 0 puts superclass fields before subclass fields; within one class the
            // order is whatever getDeclaredFields returns.
            fields.addAll(0, Arrays.asList(clazz.getDeclaredFields()));
        }
        boolean post = false;
        for (Field field : fields) {
            HttpReq req = field.getAnnotation(HttpReq.class);
            // One Post field makes the whole request POST, even when its value is empty and later
            // left out.
            post |= req != null && req.httpType() == HttpReq.HttpType.Post;
        }
        RequestURL requestURL = new RequestURL(source.getUrl(), post);
        for (Field field : fields) {
            HttpReq req = field.getAnnotation(HttpReq.class);
            if (req == null) {
                continue;
            }
            Object value;
            try {
                // Needed because annotated fields may be private.
                field.setAccessible(true);
                value = field.get(source);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            String text = value == null ? "" : String.valueOf(value);
            if (text.isEmpty()) {
                text = req.httpDefaultValue();
            }
            // Only a non-null File becomes a file part; a null File field falls to the text branch
            // with empty or default text. In the test, file and skip are null, have no default and
            // set needAddEmptyValue false, so both are omitted, while a null mode becomes x.
            if (value instanceof File) {
                requestURL.addFile(req.httpParams(), (File) value);
            } else if (!text.isEmpty() || req.needAddEmptyValue()) {
                if (req.httpType() == HttpReq.HttpType.Post) {
                    requestURL.addPostParam(req.httpParams(), text);
                } else {
                    requestURL.addGetParam(req.httpParams(), text);
                }
            }
        }
        return requestURL;
    }
}
