/*
 * Decodes the response bytes as UTF-8 text and ignores the parameter; an empty body gives an empty
 * string.
 */
package com.weibo.game.network.request.annotation;

import java.nio.charset.StandardCharsets;

/**
 * Gives the body as a UTF-8 String.
 */
public class StringHttpParameterApi<P extends BaseHttpParameter> extends HttpParameterApi<P, String> {

    public StringHttpParameterApi(P parameter) {
        super(parameter);
    }

    @Override
    public String parseOut(P parameter, byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
