/*
 * Posts the caller's request through deltaData on the analytic endpoint and turns the JSON array
 * reply into GetSetDelta objects for an IVScannerI view. delta only enqueues. onResponse parses
 * with Gson and fires one callback: successIVScanner for a non-empty list, errorIVScanner for an
 * empty list or a non-2xx status, paramErrorIVScanner when parsing throws (the exception is also
 * sent to crash reporting), and internetErrorIVScanner from onFailure.
 */
package com.rs.goodwill_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.getset.GetSetDelta;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IVScannerP {

    private IVScannerI iVScannerI;
    private Service service;
    /**
     * Tag passed to Logger for this presenter's response and failure logs.
     */
    private String TAG = "Presenters.DeltaP";
    private Activity activity;

    public IVScannerP(IVScannerI iVScannerI, Activity activity) {
        this.iVScannerI = iVScannerI;
        // Both callbacks null this field once the call ends, so each instance serves a single
        // delta call.
        service = new Service();
        this.activity=activity;
    }

    public interface IVScannerI {
        void successIVScanner(ArrayList<GetSetDelta> response);

        void errorIVScanner();

        void paramErrorIVScanner();

        void internetErrorIVScanner();
    }

    public void delta(JsonObject deltaJsonParam) {

       Call<JsonArray> callCall = service.getData(Service.analyticUrl,activity).deltaData(deltaJsonParam);
        callCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                service = null;
                Logger.log(TAG, response);
                // The Gson instance is built before the status check, so it exists even for error
                // replies that never use it.
                Gson gson = new GsonBuilder().create();
                ArrayList<GetSetDelta> BullishPL = new ArrayList<>();

                if (response.isSuccessful()) {
                    try {
                        // A null body or text that is not an array throws here and reaches the
                        // outer catch, giving paramErrorIVScanner.
                        JSONArray deltaJSONArray = new JSONArray(response.body().toString());
                        try {
                            // The copy into an ArrayList makes the list resizable. An empty array
                            // gives errorIVScanner instead of success.
                            ArrayList<GetSetDelta> cartList = new ArrayList<>(Arrays.asList(gson.fromJson(deltaJSONArray.toString(),GetSetDelta[].class)));
                            if (cartList.size() == 0) {
                                iVScannerI.errorIVScanner();
                            } else {
                                BullishPL = cartList;
                                iVScannerI.successIVScanner(BullishPL);
                            }
                        } catch (Exception ex) {
                            StatMethod.sendCrashlytics(ex);
                            iVScannerI.paramErrorIVScanner();
                        }
                    } catch (Exception ex) {
                        StatMethod.sendCrashlytics(ex);
                        iVScannerI.paramErrorIVScanner();
                    }
                } else {
                    iVScannerI.errorIVScanner();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                iVScannerI.internetErrorIVScanner();
            }
        });
    }

}
