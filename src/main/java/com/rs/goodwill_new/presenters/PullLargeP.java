/*
 * Each getPullLarge call replaces any earlier poll with a fresh single-thread scheduler. That
 * scheduler runs fetchQuote at once and then again Service.shortDelay seconds after each fetch
 * ends. A result is handed to the UI thread only while the scheduler that fetched it is still the
 * current one, so switching symbols or stopping never delivers a stale quote. fetchQuote is static
 * and package-visible, so PullLargeOneP reuses it for one-off snapshots.
 */
package com.rs.goodwill_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.getset.GetSetValues;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.HttpFetch;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.utility.RequestObj;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Polls the full quote (prices, day range, depth) of one scrip every Service.shortDelay seconds
 * for a screen without the live feed; each reply reaches PullLargeI.successPullLarge on the UI
 * thread until killAllDataTimer.
 */
public class PullLargeP {

    private final PullLargeI pullLargeI;
    private final Activity activity;
    /**
     * This is null when no poll is running. It is compared on the UI thread against the scheduler
     * that produced each reply.
     */
    private ScheduledExecutorService service;

    public PullLargeP(PullLargeI pullLargeI, Activity activity) {
        this.pullLargeI = pullLargeI;
        this.activity = activity;
    }

    public void getPullLarge(final GetSetSymbol symbol) {
        // Stops the previous poll first, so only one symbol is polled at a time.
        killAllDataTimer();
        final ScheduledExecutorService current = Executors.newSingleThreadScheduledExecutor();
        service = current;
        // A fixed delay is measured from the end of each fetch, so a slow request pushes the next
        // one back instead of overlapping it.
        current.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                final GetSetValues values = fetchQuote(symbol);
                // This drops a result whose poll was shut down while the request was in flight.
                if (values != null && !current.isShutdown() && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A reply that was posted before killAllDataTimer or a newer
                            // getPullLarge can still run here later; it is delivered only if its
                            // scheduler is still the current one.
                            if (service == current) {
                                pullLargeI.successPullLarge(values);
                            }
                        }
                    });
                }
            }
        }, 0, Service.shortDelay, TimeUnit.SECONDS);
    }

    public void killAllDataTimer() {
        if (service != null) {
            // shutdownNow also interrupts a fetch that is running. Any result that fetch still
            // produces is discarded by the checks above.
            service.shutdownNow();
            service = null;
        }
    }

    /** Blocking request of symbol's quote (Service.getQuotes); null when it fails. */
    static GetSetValues fetchQuote(GetSetSymbol symbol) {
        try {
            ESI_Master master = new ESI_Master();
            // Exchange and segment ids are looked up through ESI_Master from the symbol's exchange
            // and segment, and are combined with its security id into the request's script object.
            String request = new RequestObj().createScriptObject(master.getExchID(symbol.getExch()),
                    master.getSegID(symbol.getExch(), symbol.getSeg()), symbol.getSecID());
            String[] params = new RequestHeader().createRequestHeader(StatVar.tlMbpReqCode, request, Service.getQuotes());
            String response = new HttpFetch().postJsonUrlI(params[0], params[1]);
            // A null response gives null. A reply that Gson cannot map throws, and that exception
            // is caught below.
            return response == null ? null : new Gson().fromJson(response, GetSetValues.class);
        } catch (Exception e) {
            // Every failure is reported and turned into null, so a poll round simply skips
            // delivery and the next round still runs.
            StatMethod.sendCrashlytics(e);
            return null;
        }
    }

    public interface PullLargeI {
        void successPullLarge(GetSetValues tl);
    }
}
