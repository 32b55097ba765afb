package com.rs.goodwill_new.global;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The cache interceptors of Service.getData: replies are stored in the HTTP cache but always
 * fetched afresh while the network answers; when it does not, a GET is answered from the cache.
 * OkHttp caches GET replies only, so POST calls are not affected.
 */
public class Intercepter {

    /**
     * Network interceptor: marks each reply storable and at once stale ("max-age=0"), so the
     * cache keeps it for offline use without serving it in place of the network.
     */
    public static Interceptor onlineInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=0")
                    .build();
        }
    };

    /**
     * Application interceptor: when the request fails for want of a network, a GET is retried
     * from the cache (however stale); without a cached reply the original failure stands.
     */
    public static Interceptor offlineInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                if (!"GET".equals(request.method()))
                    throw e;
                Response cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
                // FORCE_CACHE without a cached reply gives 504
                if (cached.code() == 504) {
                    cached.close();
                    throw e;
                }
                return cached;
            }
        }
    };
}
