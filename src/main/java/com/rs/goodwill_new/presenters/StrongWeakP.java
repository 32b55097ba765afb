package com.rs.goodwill_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.getset.GetSetStrongWeak;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the strong/weak scanner's rows (futures whose open interest rises with the price: strong when the
 * price is up, weak when it is down) from the analytic endpoint GetData. Each call ends in one StrongWeakI callback: rows, none or an HTTP error,
 * a reply that is no list of rows, or no network.
 */
public class StrongWeakP {

    private static final String TAG = "Presenters.StrongWeakP";
    private StrongWeakI strongWeakI;
    private Activity activity;

    public interface StrongWeakI {
        void successStrongWeak(ArrayList<GetSetStrongWeak> response);

        void errorStrongWeak();

        void paramErrorStrongWeak();

        void internetErrorStrongWeak();
    }

    public StrongWeakP(StrongWeakI strongWeakI, Activity activity) {
        this.strongWeakI = strongWeakI;
        this.activity = activity;
    }

    public void strongWeak(JsonObject jsonParam) {
        new Service().getData(Service.analyticUrl, activity).strongWeakData(jsonParam).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                if (!response.isSuccessful() || response.body() == null) {
                    strongWeakI.errorStrongWeak();
                    return;
                }
                ArrayList<GetSetStrongWeak> rows;
                try {
                    rows = new ArrayList<>(Arrays.asList(new Gson().fromJson(response.body(), GetSetStrongWeak[].class)));
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                    strongWeakI.paramErrorStrongWeak();
                    return;
                }
                if (rows.size() == 0)
                    strongWeakI.errorStrongWeak();
                else
                    strongWeakI.successStrongWeak(rows);
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                strongWeakI.internetErrorStrongWeak();
            }
        });
    }
}
