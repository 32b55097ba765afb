/*
 * gainers builds one request body from its six arguments and posts it to the tick server. The JSON
 * array reply is mapped with Gson to GetSetTopGainers and reported through TopMoversI. Each error
 * callback carries a message: the HTTP reason, the Gson exception's text, the Throwable's text, or
 * an empty string for an empty list.
 */
package com.rs.goodwill_new.markets;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.getset.GetSetTopGainers;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the top movers (tick server "GetData"): request code 120 with the direction
 * (StatVar.GAINERS or LOSERS) or 121 for the most active by volume, of an exchange, segment and
 * sector (-1 for all), as ESI_Master numbers them.
 */
public class TopMoversP {

    private String TAG = "markets.TopMoversP";
    private TopMoversI topMoversI;
    private FragmentActivity activity;

    public TopMoversP(TopMoversI topMoversI, FragmentActivity activity) {
        this.topMoversI = topMoversI;
        this.activity = activity;
    }

    /**
     * The arguments go into the body unchanged, with direction filling "Type". exch is final so
     * that the callback can tag the reply with it.
     */
    public void gainers(int reqCode, int indicator, final int exch, int sector, int segment, String direction) {
        JsonObject body = new JsonObject();
        body.addProperty("ReqCode", reqCode);
        body.addProperty("Indicator", indicator);
        body.addProperty("Exch", exch);
        body.addProperty("Sector", sector);
        body.addProperty("Segment", segment);
        body.addProperty("Type", direction);
        new Service().getData(Service.tickPub, activity).topGainers(body).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                if (!response.isSuccessful() || response.body() == null) {
                    // response.message() is the reason text from the HTTP status line.
                    topMoversI.errorMovers(response.message());
                    return;
                }
                List<GetSetTopGainers> list;
                try {
                    list = Arrays.asList(new Gson().fromJson(response.body(), GetSetTopGainers[].class));
                } catch (Exception e) {
                    topMoversI.paramErrorMovers(e.getMessage());
                    return;
                }
                if (list.isEmpty())
                    topMoversI.errorMovers("");
                else
                    topMoversI.successMovers(list, String.valueOf(exch));
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                topMoversI.internetErrorMovers(t.getMessage());
            }
        });
    }

    public interface TopMoversI {
        void successMovers(List<GetSetTopGainers> listGFullTemp, String exch);

        void errorMovers(String errorMsg);

        void paramErrorMovers(String errorMsg);

        void internetErrorMovers(String errorMsg);
    }
}
