package com.rs.goodwill_new.snapquote;

import android.app.Activity;

import com.rs.goodwill_new.getset.GetSetTL;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.HttpFetch;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.JsonReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Polls the touchlines of groups of scrips for a screen that has no live feed. The map's keys
 * are "exchange-segment" (e.g. "NSE-E") and its values the security ids; every StatVar.sleeper
 * ms one request per group goes out, and the merged replies (keyed by security id) reach
 * PullSimpleI.getData on the UI thread.
 */
public class PullSimpleP {

    private final PullSimpleI pullSimpleI;
    private final Activity activity;
    private ScheduledExecutorService service;

    /** from names the calling screen; the polling is the same for every caller. */
    public PullSimpleP(PullSimpleI pullSimpleI, Activity activity, String from) {
        this.pullSimpleI = pullSimpleI;
        this.activity = activity;
    }

    /** Starts (or restarts) polling of map's scrips. */
    public void getPullLarge(final HashMap<String, ArrayList<String>> map) {
        stopThread();
        if (map == null || map.isEmpty())
            return;
        service = Executors.newSingleThreadScheduledExecutor();
        service.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                poll(map);
            }
        }, 0, StatVar.sleeper, TimeUnit.MILLISECONDS);
    }

    private void poll(HashMap<String, ArrayList<String>> map) {
        final HashMap<String, GetSetTL> result = new HashMap<>();
        ESI_Master master = new ESI_Master();
        for (Map.Entry<String, ArrayList<String>> entry : map.entrySet()) {
            try {
                String[] split = entry.getKey().split("-");
                String exch = split[0];
                String[] params = StatMethod.fetchTlLargeStr(master.getExchID(exch), master.getSegID(exch, split[1]),
                        new JSONArray(entry.getValue()));
                String response = new HttpFetch().postJsonUrlI(params[0], params[1]);
                if (response != null)
                    result.putAll(new JsonReader().readLargeTlString(response));
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
        if (result.isEmpty() || activity.isFinishing())
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pullSimpleI.getData(result);
            }
        });
    }

    public void stopThread() {
        if (service != null) {
            service.shutdownNow();
            service = null;
        }
    }

    public interface PullSimpleI {
        void getData(HashMap<String, GetSetTL> tradeHashMap);
    }
}
