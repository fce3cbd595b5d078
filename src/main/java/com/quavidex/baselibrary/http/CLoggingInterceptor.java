package com.quavidex.baselibrary.http;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印 http 请求与响应的日志
 */
public class CLoggingInterceptor implements Interceptor {
    private static final String TAG = "CLoggingInterceptor";

    public enum Level {
        /** 不打印 */
        NONE,
        /** 请求行与响应行 */
        BASIC,
        /** 另加请求与响应头 */
        HEADERS,
        /** 另加响应体 */
        BODY
    }

    private volatile Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = this.level;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        if (level.compareTo(Level.HEADERS) >= 0) {
            Log.d(TAG, request.headers().toString());
        }
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        Log.d(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (level.compareTo(Level.HEADERS) >= 0) {
            Log.d(TAG, response.headers().toString());
        }
        if (level == Level.BODY) {
            Log.d(TAG, response.peekBody(64 * 1024).string());
        }
        return response;
    }
}
