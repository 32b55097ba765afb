package com.rs.goodwill_new.network;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies the server sets (the portfolio service's session cookie) so that
 * AddCookiesInterceptor sends them back with the next requests. A cookie of the same name
 * replaces the one kept before.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    /** Kept cookies, "name=value" by name; shared with AddCookiesInterceptor. */
    static final Map<String, String> COOKIES = new LinkedHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        for (String header : response.headers("Set-Cookie")) {
            // "name=value; Path=/; HttpOnly" keeps "name=value"
            String cookie = header.split(";", 2)[0].trim();
            int eq = cookie.indexOf('=');
            if (eq > 0) {
                synchronized (COOKIES) {
                    COOKIES.put(cookie.substring(0, eq), cookie);
                }
            }
        }
        return response;
    }
}
