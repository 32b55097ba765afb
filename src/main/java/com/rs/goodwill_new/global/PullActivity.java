/*
 * Polls quote data for an Activity on a background schedule and hands each cycle's result to the
 * UI thread. A subclass supplies its scrips through setKeyMap. startThread turns them into request
 * bodies with createRequest and schedules run. Each run posts every body to one URL, gathers the
 * returned JSON objects and a parsed map, and delivers both through the two refreshData overloads.
 * startThread depends on init having run from onPostCreate, and stopThread ends polling.
 */
package com.rs.goodwill_new.global;

import android.app.Activity;
import android.os.Bundle;

import com.rs.goodwill_new.getset.GetSetTL;
import com.rs.goodwill_new.network.HttpFetch;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.snapquote.IPull;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.JsonReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PullActivity extends Activity implements IPull, Runnable {

    private ScheduledExecutorService tlThreadSvc;
    private HttpFetch httpFetch;
    private JsonReader jReader;

    /**
     * Replaced at the start of every run, so each holds one polling cycle only.
     */
    private HashMap<String, GetSetTL> totalMap;
    private JSONArray jArray;
    private ArrayList<String> reqList;

    /**
     * Keys have the form "exchange-segment" and each maps to its token list. A key without "-"
     * makes createRequest fail on details[1].
     */
    private HashMap<String, ArrayList<String>> keyMap;
    private ArrayList<String> keyList;
    private String url = "";
    /**
     * Seconds between the end of one run and the start of the next. init sets it to
     * Service.shortDelay, and createRequest switches it to Service.longDelay when a key needs
     * batching.
     */
    private int delay = 1;//1 sec

    private ESI_Master master;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        init();
    }

    public HashMap<String, ArrayList<String>> getKeyMap() {
        return keyMap;
    }

    /**
     * keyList is rebuilt only for a non-empty map; a null or empty map leaves the previous keyList
     * in place.
     */
    public void setKeyMap(HashMap<String, ArrayList<String>> keyMap) {
        this.keyMap = keyMap;

        if (keyMap != null && keyMap.size() != 0) {
            keyList = new ArrayList<>(keyMap.keySet());
        }
    }

    public ESI_Master getMaster() {
        return master;
    }

    private void init() {
        delay = Service.shortDelay;

        master = ((MyApplication) getApplication()).getMaster();
        jReader = new JsonReader();
        httpFetch = new HttpFetch();
        totalMap = new HashMap<>();
        jArray = new JSONArray();
    }

    /**
     * Requests are rebuilt first so the new schedule sees the current keyMap and delay. Any
     * earlier executor is stopped, so only one poller runs at a time. The first run starts at
     * once, and the fixed delay counts from the end of each run, so runs never overlap.
     */
    public void startThread() {
        createRequest();

        if (tlThreadSvc != null)
            tlThreadSvc.shutdownNow();

        tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
        tlThreadSvc.scheduleWithFixedDelay(PullActivity.this, 0, delay, TimeUnit.SECONDS);
    }

    /**
     * shutdownNow interrupts a poll in progress; startThread can start polling again later.
     */
    public void stopThread() {
        if (tlThreadSvc != null)
            tlThreadSvc.shutdownNow();
    }

    /**
     * Builds one request body per batch in reqList; fetchMiniTlParams returns the URL in slot 0
     * and the body in slot 1.
     */
    @Override
    public void createRequest() {
        reqList = new ArrayList<>();
        int totNumOfScrips;
        int endIndex;
        String[] reqParam = new String[2];

        for (String key : keyList) {
            String[] details = key.split("-");
            String exch = details[0];
            String seg = details[1];
            int exchID = master.getExchID(exch);
            int segID = master.getSegID(exch, seg);
            ArrayList<String> tokenList = keyMap.get(key);
            JSONArray reqToken = new JSONArray();
            totNumOfScrips = tokenList.size();
            int lastIndex = tokenList.size();

            // Requests are split into batches of at most 45 scrips
            if (lastIndex > 45) {
                delay = Service.longDelay;
                // The division is on ints, so the ceil changes nothing. For 100 scrips, 100/45 = 2
                // and loopCount = 3, giving batches [0,45), [45,90) and [90,100) after endIndex is
                // clamped.
                int loopCount = (int) (Math.ceil(totNumOfScrips / 45)) + 1;
                int startIndex = 0;
                endIndex = 45;

                for (int i = 1; i <= loopCount; i++) {
                    if (endIndex > totNumOfScrips)
                        endIndex = totNumOfScrips;

                    List<String> sub = tokenList.subList(startIndex, endIndex);
                    reqToken = new JSONArray(sub);
                    startIndex = endIndex;
                    endIndex = endIndex + 45;

                    reqParam = StatMethod.fetchMiniTlParams(exchID, segID, reqToken);
                    reqList.add(reqParam[1]);
                }

            } else {
                reqToken = new JSONArray(tokenList);
                reqParam = StatMethod.fetchMiniTlParams(exchID, segID, reqToken);
                reqList.add(reqParam[1]);
            }
        }

        // The URL is taken from the first call that builds params and kept for later calls.
        if (url.equals(""))
            url = reqParam[0];
    }

    @Override
    public void run() {
        totalMap = new HashMap<>();
        jArray = new JSONArray();
        String response;
        JSONArray jsonArray;

        for (String req : reqList) {
            response = httpFetch.postJsonUrl(url, req);
            if (response != null && !response.equals("")) {
                try {
                    jsonArray = new JSONArray(response);

                    // An empty array skips readTl1 for this response.
                    if (jsonArray.length() == 0) continue;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        jArray.put(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                HashMap<String, GetSetTL> tempMap = jReader.readTl1(response);
                // Entries from later responses overwrite earlier ones with the same key.
                totalMap.putAll(tempMap);
            }
        }

        // Nothing is delivered once the activity is finishing.
        if (isFinishing())
            return;

        // The next scheduled run reassigns the fields, possibly before the UI runnable executes.
        // These locals pin the containers built in this cycle.
        final JSONArray cycleArray = jArray;
        final HashMap<String, GetSetTL> cycleMap = totalMap;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshData(cycleArray);
                refreshData(cycleMap);
            }
        });
    }
}
