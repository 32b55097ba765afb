/*
 * Fetches order history for a date range and reports the result to an OrderHistoryI listener. The
 * request body comes from RequestObj with the from and to strings. The response is auth-checked,
 * decrypted from its "iv" and "data" fields, and parsed by Gson into GetSetOrderHistory entries.
 * An empty result is reported through errorOrder, the same callback used for a non-success HTTP
 * status.
 */
package com.rs.goodwill_new.trade_reports;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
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

public class OrderHistoryP {
    /**
     * This is the same tag OrderP uses, so log lines from both classes look alike.
     */
    private String TAG = "Presenters.OrderP";
    private Activity activity;
    private Service service;
    private OrderHistoryI orderHistoryI;
    private List<GetSetOrderHistory> list;

    public OrderHistoryP(OrderHistoryI orderHistoryI, Activity activity) {
        this.activity = activity;
        this.orderHistoryI = orderHistoryI;
        service = new Service();
    }

    /**
     * fromDate and toDate are passed to RequestObj unchanged; their expected format is set there.
     */
    public void getOrderHistory(String fromDate, String toDate) {
        JsonObject jsonObject = new RequestObj().getOrderHistory(activity,fromDate,toDate);
        if (service == null)
            service = new Service();
        service.getService(activity).getOrderHistory(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Either callback sets service to null; getOrderHistory creates a new Service
                // when it is null, so the same OrderHistoryP can be used for the next load.
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject=new JSONObject(response.body().toString());
                        if(!StatMethod.authCheck(activity,jsonObject.toString()))
                            return;

                        // Both "iv" and "data" are needed to decrypt the payload; a missing key
                        // throws JSONException, which leads to paramErrorOrder.
                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();
                        String decrypt = new RequestHeader().decryptResponse(activity, iv, data);
                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        list = Arrays.asList(gson.fromJson(decrypt, GetSetOrderHistory[].class));
                        // An empty array is reported as errorOrder, so successHistory never
                        // receives an empty list.
                        if(list.size()==0){
                            orderHistoryI.errorOrder();
                            return;
                        }
                        orderHistoryI.successHistory(list);
                    } catch (Exception e) {
                        // Catches decrypt and parse errors, and also any exception thrown by
                        // successHistory, because that call is inside the try.
                        orderHistoryI.paramErrorOrder();
                        e.printStackTrace();
                    }
                } else {
                    orderHistoryI.errorOrder();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                orderHistoryI.internetErrorOrder();
            }
        });
    }

    /**
     * Listener for one history load; failures are told apart as bad content, HTTP or empty result,
     * and network failure.
     */
    public interface OrderHistoryI {
        void successHistory(List<GetSetOrderHistory> list);

        void paramErrorOrder();

        void errorOrder();

        void internetErrorOrder();
    }
}
