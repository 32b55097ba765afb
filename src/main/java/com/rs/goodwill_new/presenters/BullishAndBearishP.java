/*
 * Fetches bullish and bearish rows as a JSON array from the analytic endpoint and hands them to
 * the view as GetSetBullBear objects through BullishI. The caller builds the request body.
 * bullAndBear only enqueues it, and each response fires one callback: successBullish for a
 * non-empty list, errorBullish for an empty list or a non-2xx status, paramErrorBullish when
 * parsing throws, and internetErrorBullish from onFailure.
 */
package com.rs.goodwill_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.getset.GetSetBullBear;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BullishAndBearishP {

    private BullishI bullishI;
    private Service service;
    private String TAG = "Presenters.BullishP";
    private Activity activity;

    /**
     * Callbacks the view implements. Which one fires depends on the HTTP status, whether parsing
     * succeeds and the list size.
     */
    public interface BullishI {
        void successBullish(ArrayList<GetSetBullBear> response);

        void errorBullish();

        void paramErrorBullish();

        void internetErrorBullish();
    }

    public BullishAndBearishP(BullishI bullishI, Activity activity) {
        this.bullishI = bullishI;
        service = new Service();
        this.activity=activity;
    }

    /**
     * Enqueues the request and returns at once. Results arrive only through bullishI.
     */
    public void bullAndBear(JsonObject bullJsonParam) {
        Call<JsonArray> callCall = service.getData(Service.analyticUrl,activity).bullishData(bullJsonParam);
        callCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // The field is cleared when the call finishes, so each presenter instance serves a
                // single bullAndBear call.
                service = null;
                Logger.log(TAG, response);
                ArrayList<GetSetBullBear> BullishPL = new ArrayList<>();

                if (response.isSuccessful()) {
                    try {
                        // Re-parsing as an org.json array throws for text that is not an array,
                        // and a null body throws as well. Both land in the outer catch and give
                        // paramErrorBullish.
                        JSONArray bullishJSONArray = new JSONArray(response.body().toString());
                        try {
                            Gson gson = new GsonBuilder().create();
                            // Copying into an ArrayList makes the list resizable. A body of "[]"
                            // gives size 0 and errorBullish.
                            ArrayList<GetSetBullBear> cartList = new ArrayList<>(Arrays.asList(gson.fromJson(bullishJSONArray.toString(), GetSetBullBear[].class)));
                            if (cartList.size() == 0) {
                                bullishI.errorBullish();
                            } else {
                                BullishPL = cartList;
                                bullishI.successBullish(BullishPL);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            bullishI.paramErrorBullish();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        bullishI.paramErrorBullish();
                    }
                } else {

                    bullishI.errorBullish();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                bullishI.internetErrorBullish();
            }
        });
    }

}
