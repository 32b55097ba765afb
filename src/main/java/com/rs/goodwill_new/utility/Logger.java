package com.rs.goodwill_new.utility;

import android.util.Log;

import retrofit2.Response;

/** Logs the outcome of the presenters' Retrofit calls. */
public class Logger {

    /** Logs the request URL, the HTTP status and the reply body. */
    public static void log(String tag, Response<?> response) {
        Log.d(tag, response.raw().request().url() + " -> " + response.code() + " " + response.body());
    }

    /** Logs a call that got no reply (no network, timeout, unreadable body). */
    public static void logFail(String tag, Throwable t) {
        Log.e(tag, "request failed", t);
    }
}
