/*
 * Fetches a list of GetSetActivePCRatio rows from the derivative scanners service and reports the
 * outcome to an ActivePCRatioI listener. getActivePCRatio builds a JSON request body, sends it
 * asynchronously through Service, and the Retrofit callback decodes the returned JSON array with
 * Gson before choosing one listener method. The Service field is shared state: it is created in
 * the constructor, cleared by either callback, and recreated by the next request.
 */
package com.rs.goodwill_new.DerivateScanner;

import android.app.Activity;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivePCRatioP {

    private String TAG = "derivative_scanners.LongShortBuildP";

    private ActivePCRatioI activePCRatioI;
    private Service service;
    private Activity activity;

    /**
     * For each request that reaches the network, exactly one method is called. errorACR covers an
     * empty list, an unsuccessful status or a network failure; errorParamACR covers decoding
     * failures; successACR receives a non-empty list.
     */
    public interface ActivePCRatioI {
        void errorACR();

        void errorParamACR();

        void successACR(ArrayList<GetSetActivePCRatio> listLongBuild);

    }


    /**
     * A failure while creating the Service is only logged to Crashlytics, and any fields after it
     * stay unset.
     */
    public ActivePCRatioP(ActivePCRatioI activePCRatioI, Activity activity) {

        try {
            this.activePCRatioI = activePCRatioI;
            service = new Service();
            this.activity = activity;

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * rank, start, perPage and expiry go straight into the request body built by RequestObj. If
     * building or sending the request throws, the exception goes to Crashlytics and no listener
     * method is called.
     */
    public void getActivePCRatio(int rank, int start, int perPage, String expiry) {

        try {
            JsonObject jsonObject = new RequestObj(StatVar.fileName, "A").getActivePCRatio(rank, start, perPage, expiry);
            Callback<JsonArray> callback = new Callback<JsonArray>() {
                @Override
                public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                    // Both callbacks clear service; a further call on this instance creates a new
                    // one before service.getData.
                    service = null;
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            Gson gson = new GsonBuilder().create();
                            ArrayList<GetSetActivePCRatio> listLongBuild = new ArrayList<>();

                            // The body is turned back into text and decoded as a
                            // GetSetActivePCRatio array. A null body, or elements that do not fit
                            // the class, throw here and end in errorParamACR.
                            listLongBuild = new ArrayList<>(Arrays.asList(gson.fromJson(response.body().toString(), GetSetActivePCRatio[].class)));
                            // An empty array, for example a body of [], is reported as an error
                            // rather than as an empty success.
                            if (listLongBuild.size() == 0)
                                activePCRatioI.errorACR();
                            else
                                activePCRatioI.successACR(listLongBuild);
                        } catch (Exception e) {
                            e.printStackTrace();
                            activePCRatioI.errorParamACR();
                        }
                    } else {
                        activePCRatioI.errorACR();
                    }
                }

                @Override
                public void onFailure(Call<JsonArray> call, Throwable t) {
                    // Network failures also clear service, just as a response does.
                    service = null;
                    Logger.logFail(TAG, t);
                    activePCRatioI.errorACR();
                    Logger.logFail(TAG, t);
                }
            };

            if (service == null)
                service = new Service();
            Call<JsonArray> longBuildCall = service.getData(Service.derivative_Scanners, activity).activePCRatio(jsonObject);
            // enqueue returns at once; the listener is called later from the callback.
            longBuildCall.enqueue(callback);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

}
