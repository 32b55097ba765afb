/*
 * Fetches an index's constituents from the analytics service through fetch, which posts IndexId
 * and Exch and enqueues the given Retrofit callback. getIndexScrip and requestIndex differ only in
 * how they sort replies into the IndexCompositionI callbacks, and requestIndex always sends an
 * empty Exch. startThread and stopThread own a single-thread scheduler that repeats requestIndex.
 * The polling runs until stopThread is called, and startThread calls stopThread first, so a second
 * start replaces the running scheduler rather than adding another.
 */
package com.rs.goodwill_new.markets;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.JsonReader;
import com.rs.goodwill_new.utility.Logger;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of an index's constituents (analyticUrl "IndexComposition", the app's index ids such
 * as StatVar.nifty): the symbols with their prices. getIndexScrip answers successIndexScrip and
 * keeps the NIFTY 50 list in the preference StatVar.nifty50List, which the watchlist's built-in
 * list reads; requestIndex (once, or every Service.longDelay seconds from startThread) answers
 * successIndexComposition.
 */
public class IndexCompositionP {

    private static final String TAG = "markets.IndexCompositionP";
    private final IndexCompositionI indexCompositionI;
    private final Activity activity;
    /**
     * Null while no polling runs; only startThread creates it and only stopThread clears it.
     */
    private ScheduledExecutorService service;

    public IndexCompositionP(IndexCompositionI indexCompositionI, Activity activity) {
        this.indexCompositionI = indexCompositionI;
        this.activity = activity;
    }

    public void getIndexScrip(final int indexId, String exch) {
        fetch(indexId, exch, new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                // A successful call with an empty array counts as an error, like an HTTP error or
                // a missing body, so successIndexScrip is only reached with a non-empty array.
                if (!response.isSuccessful() || response.body() == null || response.body().size() == 0) {
                    indexCompositionI.errorIndexScrip();
                    return;
                }
                String list = response.body().toString();
                // Only the index whose id equals StatVar.nifty is cached, and it is stored as the
                // raw JSON text of the reply, before that text is parsed into symbols.
                if (indexId == StatVar.nifty)
                    StatMethod.savePrefs(activity, StatVar.nifty50List, StatVar.nifty50List, list);
                indexCompositionI.successIndexScrip(new JsonReader().srchSymbol(list));
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                indexCompositionI.errorIndexScrip();
            }
        });
    }

    public void requestIndex(int indexId) {
        fetch(indexId, "", new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                // Unlike getIndexScrip, the outcomes are told apart here: an HTTP error or a
                // missing body goes to paramError, an empty array to errorIndexComposition, and a
                // non-empty array to successIndexComposition.
                if (!response.isSuccessful() || response.body() == null)
                    indexCompositionI.paramError();
                else if (response.body().size() == 0)
                    indexCompositionI.errorIndexComposition();
                else
                    indexCompositionI.successIndexComposition(new JsonReader().srchSymbol(response.body().toString()));
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                // A transport failure goes to internetError, whereas getIndexScrip reports
                // errorIndexScrip for both kinds of failure.
                indexCompositionI.internetError();
            }
        });
    }

    /** Repeats requestIndex every Service.longDelay seconds until stopThread. */
    public void startThread(final int indexId) {
        stopThread();
        service = Executors.newSingleThreadScheduledExecutor();
        // With a fixed delay, each run waits Service.longDelay seconds after the previous run
        // returns, and the first run waits as well; requestIndex only enqueues a call, so each run
        // returns quickly and the spacing is close to the delay.
        service.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                requestIndex(indexId);
            }
        }, Service.longDelay, Service.longDelay, TimeUnit.SECONDS);
    }

    public void stopThread() {
        if (service != null) {
            // shutdownNow cancels the pending run; nulling the field lets startThread and a
            // repeated stopThread see that nothing is scheduled. Calls already enqueued still
            // deliver their callbacks.
            service.shutdownNow();
            service = null;
        }
    }

    private void fetch(int indexId, String exch, Callback<JsonArray> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("IndexId", indexId);
        body.addProperty("Exch", exch);
        // Both request methods share this body shape, and the reply reaches the callback as an
        // unparsed JSON array.
        new Service().getData(Service.analyticUrl, activity).getArray("IndexComposition", body).enqueue(callback);
    }

    public interface IndexCompositionI {
        void successIndexComposition(List<GetSetSymbol> scripsList);

        void errorIndexComposition();

        void successIndexScrip(List<GetSetSymbol> gsIndexC);

        void errorIndexScrip();

        void paramError();

        void internetError();
    }
}
