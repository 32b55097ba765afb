/*
 * Requests a scan array for a symbol from the analytic service and passes it to a StratScansI
 * listener. getStratScan builds the request from the whole symbol object and enqueues it through
 * the Service created in the constructor. The callback hands the reply text to
 * JsonReader.fetchScanStrat to obtain the array.
 */
package com.rs.goodwill_new;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.snapquote.GetSetShareHold;
import com.rs.goodwill_new.utility.JsonReader;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestObj;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StratScansP {

    private String TAG = "Presenters.SnapQuoteP";

    private Activity activity;
    private Service service;
    private StratScansI stratScansI;
    private List<GetSetShareHold> listShareHolding;

    public StratScansP(StratScansI stratScansI, Activity activity) {
        this.activity = activity;
        this.stratScansI = stratScansI;
        service = new Service();
    }

    public interface StratScansI {
        void internetError();

        void successStratScan(String[] scanArray);

        void paramError();

        void errorStratScan();
    }

    /**
     * As in HealthScoreP, an exception while building the request is not caught here and reaches
     * the caller.
     */
    public void getStratScan(GetSetSymbol getSetSymbol) {
        JsonObject jsonObject = new RequestObj().getStratScans(getSetSymbol);
        Callback<JsonObject> callback = new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // The body is parsed with org.json and written back to text for
                        // JsonReader; a null body throws here.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        JsonReader jsonReader = new JsonReader();
                        String scansArray[] = jsonReader.fetchScanStrat(jsonObject.toString());
                        // The array returned by fetchScanStrat is passed on unchanged.
                        stratScansI.successStratScan(scansArray);
                    } catch (Exception e) {
                        // Any parsing failure, including one inside fetchScanStrat, reports
                        // paramError and sends the exception to Crashlytics.
                        stratScansI.paramError();
                        StatMethod.sendCrashlytics(e);
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Network failures are reported as internetError.
                stratScansI.internetError();
            }
        };
        Call<JsonObject> stratScanCall = service.getData(Service.analyticUrl, activity).stratScan(jsonObject);
        stratScanCall.enqueue(callback);
    }

}
