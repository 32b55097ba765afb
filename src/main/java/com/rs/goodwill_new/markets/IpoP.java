/*
 * Requests the IPO list once per getIpo call. The body carries ReqCode and Param, and the JSON
 * array reply is mapped with Gson to GetSetIpos and reported through IpoI. Nothing is cached or
 * repeated, and each call enqueues a new request.
 */
package com.rs.goodwill_new.markets;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the IPO performance list (analytics "IPO" with a request code and its parameter).
 */
public class IpoP {

    private String TAG = "markets.IpoP";
    private FragmentActivity activity;
    private IpoI ipoI;

    public IpoP(FragmentActivity activity, IpoI ipoI) {
        this.activity = activity;
        this.ipoI = ipoI;
    }

    public void getIpo(int reqCode, String param) {
        JsonObject body = new JsonObject();
        body.addProperty("ReqCode", reqCode);
        body.addProperty("Param", param);
        new Service().getData(Service.analyticUrl, activity).iPO(body).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                Logger.log(TAG, response);
                // An HTTP error, a missing body and an empty list all end in errorIPO, so the view
                // can't tell them apart. Only a reply Gson can't map goes to errorParam, and a
                // transport failure goes to internetError.
                if (!response.isSuccessful() || response.body() == null) {
                    ipoI.errorIPO();
                    return;
                }
                List<GetSetIpos> list;
                try {
                    // Arrays.asList wraps the parsed array, so the list handed to successIPO has a
                    // fixed size.
                    list = Arrays.asList(new Gson().fromJson(response.body(), GetSetIpos[].class));
                } catch (Exception e) {
                    ipoI.errorParam();
                    return;
                }
                if (list.isEmpty())
                    ipoI.errorIPO();
                else
                    ipoI.successIPO(list);
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Logger.logFail(TAG, t);
                ipoI.internetError();
            }
        });
    }

    public interface IpoI {
        void successIPO(List<GetSetIpos> ipoList);

        void errorIPO();

        void errorParam();

        void internetError();
    }
}
