/*
 * Loads account limits and margin-utilisation details from two service endpoints and passes the
 * results to a LimitI listener. Each method builds its request with RequestObj and enqueues it
 * asynchronously. In the callback the code checks for HTTP success, runs StatMethod.authCheck, and
 * then decrypts the response's "iv" and "data" strings with RequestHeader before parsing. Both
 * requests report through the same error callbacks: paramErrorLimit for parse or decrypt
 * exceptions, errorLimit for a non-success HTTP status, and internetErrorLimit for transport
 * failures.
 */
package com.rs.goodwill_new.trade_reports;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.JsonReader;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LimitP {
    private String TAG = "Presenters.LimitP";
    private Activity activity;
    private Service service;
    private LimitI limitI;
    /**
     * Replaced by the parsed result on each successful getLimit response.
     */
    private List<GetSetLimits> list;
    private List<GetSetMgnUtilized> listDetails;

    public LimitP(LimitI limitI, Activity activity) {
        this.activity = activity;
        this.limitI = limitI;
        service = new Service();
    }

    /**
     * When authCheck rejects the body the callback returns without telling the listener anything;
     * otherwise it reaches a success or error method.
     */
    public void getLimit() {
        JsonObject jsonObject = new RequestObj().getLimit(activity);
        service.getService(activity).limits(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {

                        JSONObject jsonObject=new JSONObject(response.body().toString());
                        if(!StatMethod.authCheck(activity,jsonObject.toString()))
                            return;

                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();
                        String decrypt = new RequestHeader().decryptResponse(activity, iv, data);
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // The decrypted text must be a JSON array of GetSetLimits. Arrays.asList
                        // returns a fixed-size list, so the listener cannot add to it or remove
                        // from it, and an empty array still goes to successLimit.
                        list = Arrays.asList(gson.fromJson(decrypt, GetSetLimits[].class));

                        limitI.successLimit(list);
                    } catch (Exception e) {
                        limitI.paramErrorLimit();
                        e.printStackTrace();
                    }
                } else {
                    limitI.errorLimit();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                limitI.internetErrorLimit();
            }
        });
    }

    /**
     * The decrypted text here is a JSON object, which JsonReader.mgnUtilized turns into the list.
     * Failures reuse the getLimit error callbacks, so the listener cannot tell which of the two
     * requests went wrong.
     */
    public void getLimitDetails() {
        JsonObject jsonObject = new RequestObj().getLimitDetails(activity);
        service.getService(activity).limitDetails(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject=new JSONObject(response.body().toString());
                        if(!StatMethod.authCheck(activity,jsonObject.toString()))
                            return;

                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();

                        String decrypt = new RequestHeader().decryptResponse(activity, iv, data);
                        JSONObject jDecrypt = new JSONObject(decrypt);
                        listDetails = new ArrayList<>();
                        JsonReader jsonReader = new JsonReader();
                        ArrayList<GetSetMgnUtilized> data1 = jsonReader.mgnUtilized(jDecrypt);

                        // This call sits inside the try, so an exception thrown by
                        // successLimitDetails also ends in paramErrorLimit.
                        limitI.successLimitDetails(data1);
                    } catch (Exception e) {
                        limitI.paramErrorLimit();
                        e.printStackTrace();
                    }
                } else {
                    limitI.errorLimit();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                limitI.internetErrorLimit();
            }
        });
    }


    /**
     * Listener for both requests; the success methods receive parsed lists, and the three error
     * methods separate bad content, HTTP failure and network failure.
     */
    public interface LimitI {
        void successLimit(List<GetSetLimits> list);
        void successLimitDetails(ArrayList<GetSetMgnUtilized> getSetMgnUtilizeds);
        void paramErrorLimit();
        void errorLimit();
        void internetErrorLimit();
    }
}
