/*
 * Reads the cookie map that ReceivedCookiesInterceptor fills. When the map holds any cookies, sets
 * one Cookie header on a copy of the outgoing request before passing it on.
 */
package com.rs.goodwill_new.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies ReceivedCookiesInterceptor kept (the session cookie) in a "Cookie" header
 * with each request.
 */
public class AddCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Locks the same map the receiving interceptor writes under, so no cookie can change while
        // the header is being joined. Values are joined in the order their names were first kept:
        // "a=1" and "b=2" give "a=1; b=2". header() replaces any Cookie header the request already
        // had.
        synchronized (ReceivedCookiesInterceptor.COOKIES) {
            if (!ReceivedCookiesInterceptor.COOKIES.isEmpty()) {
                StringBuilder cookies = new StringBuilder();
                for (String cookie : ReceivedCookiesInterceptor.COOKIES.values()) {
                    if (cookies.length() > 0)
                        cookies.append("; ");
                    cookies.append(cookie);
                }
                builder.header("Cookie", cookies.toString());
            }
        }
        return chain.proceed(builder.build());
    }
}
