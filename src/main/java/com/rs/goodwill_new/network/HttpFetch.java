package com.rs.goodwill_new.network;

import com.rs.goodwill_new.global.StatMethod;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking POST of a JSON body that returns the reply body as text. Callers run it off the main
 * thread (AsyncTasks, polling threads).
 */
public class HttpFetch {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /** Short timeouts: a poll that stalls gives up before the next one is due. */
    private static final OkHttpClient pollClient = client.newBuilder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    /** Posts json to url; the reply body, or null when the request fails or is not 2xx. */
    public String postJsonUrl(String url, String json) {
        return post(client, url, json);
    }

    /** As postJsonUrl, for the screens' repeated price polls (short timeouts). */
    public String postJsonUrlI(String url, String json) {
        return post(pollClient, url, json);
    }

    private String post(OkHttpClient httpClient, String url, String json) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null)
                return null;
            return response.body().string();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return null;
        }
    }
}
