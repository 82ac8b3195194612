package com.teltator.station.util;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rxhttp.wrapper.exception.ParseException;

/**
 * A failed request: the server's msg when it answered with another code than 200, else a message
 * that says what went wrong with the connection.
 */
public class ErrorInfo {
    private final Throwable throwable;
    private final String errorMsg;

    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;
        if (throwable instanceof ParseException) {
            errorMsg = throwable.getMessage();
        } else if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            errorMsg = "网络连接失败，请检查网络";
        } else if (throwable instanceof SocketTimeoutException) {
            errorMsg = "网络连接超时";
        } else if (throwable instanceof JsonParseException) {
            errorMsg = "数据解析失败";
        } else {
            errorMsg = throwable.getMessage() == null ? "请求失败" : throwable.getMessage();
        }
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
