/*
 * Requests a health score for a symbol from the health score service and passes the result to a
 * HealthScoreI listener. getHealthScore builds the request from the symbol's short form and
 * enqueues it through the Service created in the constructor. The callback reads the TotalScore
 * field from the JSON reply. The same Service instance is reused for every call on this presenter.
 */
package com.rs.goodwill_new;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestObj;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthScoreP {

    private String TAG = "Presenters.HealthScoreP";

    private Activity activity;
    private Service service;
    private HealthScoreI healthScoreI;

    public HealthScoreP(HealthScoreI healthScoreI, Activity activity) {
        this.activity = activity;
        this.healthScoreI = healthScoreI;
        service = new Service();
    }

    public interface HealthScoreI {
        void internetError();

        void successHealthScore(String score);

        void paramError();

        void errorHealthScore();
    }

    /**
     * Request building is not wrapped in a try, so an exception there reaches the caller and no
     * listener method runs.
     */
    public void getHealthScore(GetSetSymbol getSetSymbol) {
        JsonObject jsonObject = new RequestObj().getHealthScore(getSetSymbol.getSymShort());
        Callback<JsonObject> callback = new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                // Only a successful response is parsed; any other status is reported as
                // errorHealthScore.
                if (response.isSuccessful()) {
                    try {
                        // A null body, or a reply without TotalScore, throws here; that gives
                        // paramError and a Crashlytics report.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String score = jsonObject.getString("TotalScore");
                        healthScoreI.successHealthScore(score);
                    } catch (Exception e) {
                        healthScoreI.paramError();
                        StatMethod.sendCrashlytics(e);
                    }

                } else {
                    healthScoreI.errorHealthScore();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Network failures are reported separately from bad responses, as internetError.
                healthScoreI.internetError();
            }
        };
        Call<JsonObject> healthScoreCall = service.getData(Service.healthScore, activity).healthScore(jsonObject);
        healthScoreCall.enqueue(callback);
    }

}
