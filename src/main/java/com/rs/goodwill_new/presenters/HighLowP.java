/*
 * Posts the caller's request through highLowData on the analytic endpoint and maps the JSON array
 * reply to GetSetCircuitBreakers objects, the same row type CircuitBreakersP uses. highLow only
 * enqueues. The response picks one HighLowI callback: success for a non-empty list, error for a
 * non-2xx status, a missing body or an empty list, paramError when parsing throws, and
 * internetError from onFailure.
 */
package com.rs.goodwill_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.getset.GetSetCircuitBreakers;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HighLowP {

    private String TAG = "Presenters.HighLowP";
    private HighLowI highLowI;
    private Service service;
    private Activity activity;

    public HighLowP(HighLowI highLowI, Activity activity) {
        this.highLowI = highLowI;
        // The callbacks null this field after the call, so each instance serves a single highLow
        // call.
        service = new Service();
        this.activity = activity;
    }

    public interface HighLowI {
        void successHighLow(ArrayList<GetSetCircuitBreakers> response);

        void errorHighLow();

        void paramErrorHighLow();

        void internetErrorHighLow();
    }

    public void highLow(JsonObject jsonParam) {

        Call<JsonArray> callCall = service.getData(Service.analyticUrl, activity).highLowData(jsonParam);
        callCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                Logger.log(TAG, response);
                // The null-body check sends a 2xx reply with no body to errorHighLow instead of
                // the parse path.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // Only JSONException is caught at this level. It is raised when the body
                        // text is not a JSON array.
                        JSONArray mainJsonArray = new JSONArray(response.body().toString());
                        Gson gson = new GsonBuilder().create();
                        try {
                            // Gson mapping errors are caught here as Exception. A body of "[]"
                            // gives an empty list and errorHighLow.
                            ArrayList<GetSetCircuitBreakers> cartList = new ArrayList<>(Arrays.asList(gson.fromJson(mainJsonArray.toString(), GetSetCircuitBreakers[].class)));
                            if (cartList.size() == 0) {
                                highLowI.errorHighLow();
                            } else {
                                highLowI.successHighLow(cartList);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            highLowI.paramErrorHighLow();
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        highLowI.paramErrorHighLow();
                    }
                } else {
                    highLowI.errorHighLow();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                highLowI.internetErrorHighLow();
            }
        });
    }

}
