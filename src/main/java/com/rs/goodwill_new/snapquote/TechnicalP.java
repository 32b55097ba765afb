/*
 * Sends a technical-indicator request for a list of security ids and reports the outcome through
 * TechnicalI. RequestObj builds the JSON body, and Service sends it asynchronously to the tech
 * endpoint on the Service.uat base. The JSON array reply is parsed by Gson into GetSetTech
 * objects. A non-empty list goes to successTech, while an empty list, a parse failure or a
 * transport failure goes to errorTech.
 */
package com.rs.goodwill_new.snapquote;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestObj;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the technical indicators of scrips (StaticScanner/GetScripDet) and hands them to
 * TechnicalI; an empty or unreadable reply, or no reply, ends in errorTech.
 */
public class TechnicalP {

    private String TAG = "Presenters.TechnicalP";
    private TechnicalI technicalI;
    private FragmentActivity activity;

    public TechnicalP(TechnicalI technicalI, FragmentActivity activity) {
        this.technicalI = technicalI;
        this.activity = activity;
    }

    public interface TechnicalI {
        void successTech(List<GetSetTech> getSetTechList);

        void errorTech();
    }

    /** secIds: the security ids (numbers) of exchange exch and segment id segId. */
    public void getTech(String exch, String segId, JSONArray secIds) {
        JsonObject body = new RequestObj().getTech(exch, segId, secIds);
        // enqueue returns at once; the result arrives later in one of the two callbacks below.
        new Service().getData(Service.uat, activity).tech(body).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                try {
                    // A null body, as on a non-2xx response, makes fromJson return null and
                    // Arrays.asList throw, so that case also ends in errorTech through the catch.
                    List<GetSetTech> list = Arrays.asList(new Gson().fromJson(response.body(), GetSetTech[].class));
                    if (list.isEmpty()) {
                        technicalI.errorTech();
                    } else {
                        technicalI.successTech(list);
                    }
                } catch (Exception e) {
                    // Catches everything in the try, including exceptions thrown from inside
                    // successTech itself, which then also reaches errorTech.
                    technicalI.errorTech();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                // Reached on network or transport errors, where no response exists at all.
                technicalI.errorTech();
            }
        });
    }
}
