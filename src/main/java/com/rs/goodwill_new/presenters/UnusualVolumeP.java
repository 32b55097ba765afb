/*
 * Each unusualVolume call builds a new Service and Retrofit call and keeps nothing but the
 * listener and the activity. Separate calls therefore run and report independently of one another.
 */
package com.rs.goodwill_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.getset.GetSetUnusualPotentialVolume;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the unusual volume scanner's rows (scrips trading well above their five day average volume)
 * from the analytic endpoint GetData. Each call ends in one UnusualVolumeI callback: rows, none or an HTTP error,
 * a reply that is no list of rows, or no network.
 */
public class UnusualVolumeP {

    private static final String TAG = "Presenters.UnusualVolumeP";
    private UnusualVolumeI unusualVolumeI;
    private Activity activity;

    public interface UnusualVolumeI {
        void successUnusualVolume(ArrayList<GetSetUnusualPotentialVolume> response);

        void errorUnusualVolume();

        void paramErrorUnusualVolume();

        void internetErrorUnusualVolume();
    }

    public UnusualVolumeP(UnusualVolumeI unusualVolumeI, Activity activity) {
        this.unusualVolumeI = unusualVolumeI;
        this.activity = activity;
    }

    public void unusualVolume(JsonObject jsonParam) {
        new Service().getData(Service.analyticUrl, activity).unusualPotentialVolumeData(jsonParam).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                // An HTTP error or an empty body goes to errorUnusualVolume, the same callback as
                // an empty list, so the listener cannot tell these cases apart.
                if (!response.isSuccessful() || response.body() == null) {
                    unusualVolumeI.errorUnusualVolume();
                    return;
                }
                ArrayList<GetSetUnusualPotentialVolume> rows;
                try {
                    // Gson reads the JSON array into GetSetUnusualPotentialVolume objects. Copying
                    // the Arrays.asList view into an ArrayList hands the listener a list it can
                    // resize.
                    rows = new ArrayList<>(Arrays.asList(new Gson().fromJson(response.body(), GetSetUnusualPotentialVolume[].class)));
                } catch (Exception e) {
                    // A reply whose elements cannot be mapped onto GetSetUnusualPotentialVolume
                    // ends here as a parameter error rather than as no data.
                    StatMethod.sendCrashlytics(e);
                    unusualVolumeI.paramErrorUnusualVolume();
                    return;
                }
                // An empty array [] counts as no data, not as success.
                if (rows.size() == 0)
                    unusualVolumeI.errorUnusualVolume();
                else
                    unusualVolumeI.successUnusualVolume(rows);
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // No reply arrived at all (for example a network failure or a timeout), so this is
                // reported as an internet error.
                Logger.logFail(TAG, t);
                unusualVolumeI.internetErrorUnusualVolume();
            }
        });
    }
}
