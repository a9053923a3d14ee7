/*
 * Kept at runtime, so reflection can read it off parameter fields. httpType defaults to Get. Empty
 * values are sent unless needAddEmptyValue is false, and the default value is empty unless one is
 * given.
 */
package com.weibo.game.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a parameter class as the request parameter httpParams.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HttpReq {

    enum HttpType {
        Get, Post
    }

    String httpParams();

    HttpType httpType() default HttpType.Get;

    /**
     * Sent when the field is null or empty.
     */
    String httpDefaultValue() default "";

    /**
     * Whether an empty value is still sent.
     */
    boolean needAddEmptyValue() default true;
}
