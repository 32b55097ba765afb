package com.rs.goodwill_new.presenters;

import android.app.Activity;

import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.getset.GetSetValues;

/**
 * One snapshot of a scrip's full quote (as PullLargeP polls it), for a screen whose later
 * updates come from the live feed; the reply reaches PullLargeOneI.successPullLargeOne on the
 * UI thread.
 */
public class PullLargeOneP {

    private final PullLargeOneI pullLargeOneI;
    private final Activity activity;
    private Thread thread;

    public PullLargeOneP(PullLargeOneI pullLargeOneI, Activity activity) {
        this.pullLargeOneI = pullLargeOneI;
        this.activity = activity;
    }

    public void getPullLargeOne(final GetSetSymbol symbol) {
        killAllDataTimerOne();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final GetSetValues values = PullLargeP.fetchQuote(symbol);
                if (values != null && !Thread.currentThread().isInterrupted() && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pullLargeOneI.successPullLargeOne(values);
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /** Drops a snapshot still on its way. */
    public void killAllDataTimerOne() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public interface PullLargeOneI {
        void successPullLargeOne(GetSetValues data);
    }
}
