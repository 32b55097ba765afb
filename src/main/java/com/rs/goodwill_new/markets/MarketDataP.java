/*
 * fiiDii and eodReport differ only in server and endpoint. Both build a body holding a single
 * "Type" through body and pass the call to send. send converts the Gson array into an org.json
 * JSONArray for MarketDataI. Every reply goes to the one listener without its type, so a caller
 * that asks for two types at once can't tell which answer is which.
 */
package com.rs.goodwill_new.markets;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the market tables that come as plain JSON arrays: FII/DII activity (static data,
 * by "Type": FII, DII or a derivatives type) and the end-of-day reports (corporate actions and
 * deals, by "Type": CORP or DEALS).
 */
public class MarketDataP {

    private String TAG = "markets.MarketDataP";
    private MarketDataI marketDataI;
    private Activity activity;

    public MarketDataP(MarketDataI marketDataI, Activity activity) {
        this.marketDataI = marketDataI;
        this.activity = activity;
    }

    public void fiiDii(String type) {
        send(new Service().getData(Service.staticData, activity).fiiDii(body(type)));
    }

    public void eodReport(String type) {
        send(new Service().getData(Service.analyticUrl, activity).corpData(body(type)));
    }

    private JsonObject body(String type) {
        JsonObject object = new JsonObject();
        object.addProperty("Type", type);
        return object;
    }

    private void send(Call<JsonArray> call) {
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                if (!response.isSuccessful() || response.body() == null) {
                    marketDataI.errorData();
                    return;
                }
                try {
                    // The Gson array is parsed again from its text into org.json form. Text that
                    // org.json rejects is reported as errorData, the same as an HTTP error, so
                    // there is no separate parse callback. An empty array is not an error here: it
                    // reaches successData with a length of 0.
                    marketDataI.successData(new JSONArray(response.body().toString()));
                } catch (Exception e) {
                    marketDataI.errorData();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                marketDataI.internetErrorData();
            }
        });
    }

    public interface MarketDataI {
        void successData(JSONArray rows);

        void errorData();

        void internetErrorData();
    }
}
