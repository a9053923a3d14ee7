package com.weibo.game.network.other;

/**
 * The failure handed to HttpListener.onFailure. getError is the text the listeners pass on;
 * toString shows code and text in the default listener's log.
 */
public class ErrorObject {

    private String error;

    private int error_code;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    @Override
    public String toString() {
        return "ErrorObject [error_code=" + error_code + ", error=" + error + "]";
    }
}
