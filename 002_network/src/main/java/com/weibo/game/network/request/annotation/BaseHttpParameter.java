/*
 * Holds only the target url, fixed at construction; HttpParameterApi reads it with getUrl and
 * reflects over subclasses for annotated fields.
 */
package com.weibo.game.network.request.annotation;

/**
 * The base of every parameter class: the address the request goes to. Its subclasses' fields
 * marked with HttpReq are the request's parameters.
 */
public class BaseHttpParameter {

    private final String url;

    public BaseHttpParameter(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
