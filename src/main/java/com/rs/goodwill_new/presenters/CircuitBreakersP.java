/*
 * Fetches circuit-breaker rows as a JSON array from the analytic endpoint and delivers them to the
 * view as GetSetCircuitBreakers objects. CircuitBreakers enqueues the caller's request body, and
 * onResponse parses the array with Gson. Each response fires one CircuitBreakersI callback:
 * success for a non-empty list, error for an empty list or a non-2xx status, paramError when
 * parsing throws, and internetError from onFailure. Parse exceptions are also sent to crash
 * reporting.
 */
package com.rs.goodwill_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.getset.GetSetCircuitBreakers;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CircuitBreakersP {

    /**
     * Tag passed to Logger for this presenter's response and failure logs.
     */
    private String TAG = "Presenters.HoldingsP";
    private CircuitBreakersI circuitBreakersI;
    private Service service;
    private Activity activity;

    public CircuitBreakersP(Activity activity, CircuitBreakersI circuitBreakersI) {
        this.circuitBreakersI = circuitBreakersI;
        // There is one Service per presenter. The callbacks set it to null when the call finishes,
        // so each instance serves a single CircuitBreakers call.
        service = new Service();
        this.activity = activity;
    }

    public interface CircuitBreakersI {
        void successCircuitBreakers(ArrayList<GetSetCircuitBreakers> response);

        void errorCircuitBreakers();

        void paramErrorCircuitBreakers();

        void internetErrorCircuitBreakers();
    }

    /**
     * Passes jsonParam as is to circuitBreakersData and returns at once after enqueueing.
     */
    public void CircuitBreakers(JsonObject jsonParam) {

        Call<JsonArray> callCall = service.getData(Service.analyticUrl, activity).circuitBreakersData(jsonParam);
        callCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                Logger.log(TAG, response);
                ArrayList<GetSetCircuitBreakers> CircuitBreakersPL = new ArrayList<>();

                if (response.isSuccessful()) {
                    try {
                        // org.json rejects text that is not an array, and a null body raises
                        // NullPointerException. Either one lands in the outer catch and gives
                        // paramErrorCircuitBreakers.
                        JSONArray mainJsonArray = new JSONArray(response.body().toString());
                        Gson gson = new GsonBuilder().create();
                        try {
                            // Wrapping in an ArrayList gives a resizable list. A body of "[]"
                            // gives size 0, which is reported through errorCircuitBreakers rather
                            // than success.
                            ArrayList<GetSetCircuitBreakers> cartList = new ArrayList<>(Arrays.asList(gson.fromJson(mainJsonArray.toString(), GetSetCircuitBreakers[].class)));
                            if (cartList.size() == 0) {
                                circuitBreakersI.errorCircuitBreakers();
                            } else {
                                CircuitBreakersPL = cartList;
                                circuitBreakersI.successCircuitBreakers(CircuitBreakersPL);
                            }
                        } catch (Exception ex) {
                            StatMethod.sendCrashlytics(ex);
                            circuitBreakersI.paramErrorCircuitBreakers();
                        }
                    } catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                        circuitBreakersI.paramErrorCircuitBreakers();
                    }
                } else {
                    circuitBreakersI.errorCircuitBreakers();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                circuitBreakersI.internetErrorCircuitBreakers();
            }
        });
    }
}
