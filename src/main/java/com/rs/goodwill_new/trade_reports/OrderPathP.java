/*
 * Sends an order-entry request built by the caller and reports the outcome to an OrderPathI
 * listener. The Retrofit call runs asynchronously. Its callback parses the body into an org.json
 * object and lets StatMethod.authCheck reject it, then calls at most one listener method:
 * successOrderPath with the parsed object, errorOrderPath for HTTP or parse errors, or
 * internetErrorOrderPath when the call itself fails.
 */
package com.rs.goodwill_new.trade_reports;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderPathP {
    private String TAG = "Presenters.OrderPathP";
    private Activity activity;
    private OrderPathI orderPathI;
    private Service service;

    public interface OrderPathI {
        void successOrderPath(JSONObject object);
        void paramErrorOrderPath();
        void errorOrderPath();
        void internetErrorOrderPath();
    }

    public OrderPathP(OrderPathI orderPathI, Activity activity){
        this.activity = activity;
        this.orderPathI = orderPathI;
        service = new Service();
    }

    /**
     * The JSON body is forwarded unchanged together with StatVar.OrderEntry; the method returns at
     * once and results arrive only through orderPathI.
     */
    public void ordersEntry(JsonObject requestObject){
        service.getService(activity).orderEntry(requestObject, StatVar.OrderEntry).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The Service reference is dropped on both the response and the failure path once
                // the call has finished.
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        // When authCheck rejects the body, the callback ends here without calling
                        // any listener method.
                        if(!StatMethod.authCheck(activity, jsonObject.toString()))
                            return;

                        orderPathI.successOrderPath(jsonObject);
                    }catch (Exception e){
                        orderPathI.errorOrderPath();
                        e.printStackTrace();
                    }
                }else{
                    orderPathI.errorOrderPath();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG,t);
                orderPathI.internetErrorOrderPath();
            }
        }) ;
    }

}
