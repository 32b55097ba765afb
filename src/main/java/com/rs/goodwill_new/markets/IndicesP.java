/*
 * Polls the exchange indices. getIndices wraps request in a Runnable on a main-looper Handler that
 * reposts itself. request enqueues one Retrofit call and parses the reply with Gson into
 * GetSetIndices before sorting it into the IndicesI callbacks. The field poll holds the one live
 * loop; killAllDataTimer and every new getIndices clear or replace it, which stops any older
 * Runnable at its next turn.
 */
package com.rs.goodwill_new.markets;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the indices' values (static data "Stratergy" of an exchange, every exchange for
 * ""): asked once, or again every few seconds until killAllDataTimer.
 */
public class IndicesP {

    /** Milliseconds between two polls. */
    private static final long POLL = 3000;
    private String TAG = "markets.IndicesP";
    private IndicesI indicesI;
    private FragmentActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The current loop's Runnable, or null; a Runnable reposts itself only while it is still the
     * value held here.
     */
    private Runnable poll;

    public IndicesP(IndicesI indicesI, FragmentActivity activity) {
        this.indicesI = indicesI;
        this.activity = activity;
    }

    /** Asks for the indices of exch; with loop, again every POLL ms until killAllDataTimer. */
    public void getIndices(final boolean loop, final String exch) {
        // Ends any earlier loop first, so one presenter never runs two loops at once.
        killAllDataTimer();
        poll = new Runnable() {
            @Override
            public void run() {
                request(exch);
                // The identity check stops a Runnable that getIndices or killAllDataTimer has
                // replaced, even one already running when the handler's queue was cleared. With
                // loop true, requests go out at 0, 3000 and 6000 ms and so on. Each request is
                // enqueued without waiting for the previous one, so replies may arrive out of
                // order.
                if (loop && poll == this)
                    handler.postDelayed(this, POLL);
            }
        };
        // The first request goes out at once, on the calling thread, rather than after POLL.
        poll.run();
    }

    public void killAllDataTimer() {
        // A null token removes every callback and message on this handler, which is private to
        // this presenter.
        handler.removeCallbacksAndMessages(null);
        poll = null;
    }

    private void request(String exch) {
        JsonObject body = new JsonObject();
        body.addProperty("Exch", exch);
        new Service().getData(Service.staticData, activity).indicesData(body).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                if (!response.isSuccessful() || response.body() == null) {
                    indicesI.errorIndex();
                    return;
                }
                List<GetSetIndices> list;
                try {
                    // Gson throws on a reply whose items don't fit GetSetIndices, and that is
                    // reported as paramErrorIndex; an empty array that parses is reported as
                    // errorIndex instead.
                    list = Arrays.asList(new Gson().fromJson(response.body(), GetSetIndices[].class));
                } catch (Exception e) {
                    indicesI.paramErrorIndex();
                    return;
                }
                if (list.isEmpty())
                    indicesI.errorIndex();
                else
                    indicesI.successIndex(list);
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                indicesI.internetErrorIndex();
            }
        });
    }

    public interface IndicesI {
        void successIndex(List<GetSetIndices> scripsList);

        void successIndexScrip(List<GetSetSymbol> scripsList);

        void errorIndex();

        void errorIndexScrip();

        void paramErrorIndex();

        void internetErrorIndex();
    }
}
