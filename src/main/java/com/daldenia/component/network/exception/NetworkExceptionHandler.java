package com.daldenia.component.network.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public class NetworkExceptionHandler {

    /**
     * Network, HTTP and parse failures become a KRetrofitException with a message for the user;
     * anything else is passed on unchanged.
     */
    public static Throwable handleException(Throwable e) {
        if (e instanceof HttpException) {
            return new KRetrofitException("网络错误(" + ((HttpException) e).code() + ")", e);
        }
        if (e instanceof SocketTimeoutException) {
            return new KRetrofitException("网络连接超时，请稍后重试", e);
        }
        if (e instanceof IOException) {
            return new KRetrofitException("网络连接失败，请检查网络", e);
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new KRetrofitException("数据解析错误", e);
        }
        return e;
    }
}
