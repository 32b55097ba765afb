/*
 * Fetches the user's order book and hands it to an OrderbookI listener. orders() reads the login,
 * group, session and transaction ids from stored preferences, has RequestObj build the request
 * body, and enqueues it. The callback unwraps ResponseObject.objJSONRows into GetSetOrderbook
 * items and delivers them, then reports the largest exchange order number through countOrder.
 * Network failures go to internetErrorOrder, while HTTP errors, empty rows and parse failures go
 * to errorOrder.
 */
package com.rs.goodwill_new.trade_reports;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderbookP {
    private String TAG = "Presenters.OrderbookP";
    private Activity activity;
    private OrderbookI orderbookI;
    private Service service;

    public interface OrderbookI {
        void successOrder(List<GetSetOrderbook> list);
        void paramErrorOrder();
        void errorOrder();
        void internetErrorOrder();
        void countOrder(long count);
    }

    public OrderbookP(OrderbookI orderbookI, Activity activity){
        this.activity = activity;
        this.orderbookI = orderbookI;
        service = new Service();
    }

    public void orders(){
        String loginId = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
        String groupId = StatMethod.getStrPref(activity, StatVar.groupID_pref, StatVar.groupID_pref);
        String sessionId = StatMethod.getStrPref(activity, StatVar.sessionID_pref, StatVar.sessionID_pref);
        String transId = StatMethod.getStrPref(activity, StatVar.transnID_pref, StatVar.transnID_pref);

        RequestObj requestObj = new RequestObj();
        JsonObject jsonObject = requestObj.getOrdersTrades(loginId,groupId,sessionId,transId);
        // The call is asynchronous, so orders() returns before any listener method runs.
        service.getService(activity).orders(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG,response);

                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        // A body rejected by authCheck ends the callback silently, with no
                        // listener call.
                        if(!StatMethod.authCheck(activity, jsonObject.toString()))
                            return;

                        // A missing ResponseObject or objJSONRows key throws JSONException, which
                        // the outer catch reports as errorOrder.
                        JSONObject objectChild = jsonObject.getJSONObject("ResponseObject");
                        JSONArray dataArray = objectChild.getJSONArray("objJSONRows");
                        // throws on an empty array, reported as errorOrder
                        dataArray.getJSONObject(0);

                        Gson gson = new GsonBuilder().create();
                        List<GetSetOrderbook> responseList = new ArrayList<>();
                        try {
                            // If Gson cannot map the rows, paramErrorOrder fires and responseList
                            // stays the empty list, so errorOrder follows right after.
                            responseList = Arrays.asList(gson.fromJson(dataArray.toString(), GetSetOrderbook[].class));
                        }catch (Exception e){
                            orderbookI.paramErrorOrder();
                        }

                        if (responseList.size()==0){
                            orderbookI.errorOrder();
                            return;
                        }

                        // successOrder is delivered before the count loop runs, so an exception in
                        // that loop reaches errorOrder in the outer catch after the list has
                        // already been passed on.
                        orderbookI.successOrder(responseList);
                        // count keeps the highest EXCHORDERNO seen, starting from 0: for order
                        // numbers "105", "230" and "7" it ends at 230, and negative values never
                        // replace it.
                        long count = 0;

                        for(GetSetOrderbook obj:responseList){
                            String a = obj.geteXCHORDERNO();
                            // A number that is not an integer or does not fit an int makes
                            // parseInt throw, which ends in errorOrder.
                            int xchId = Integer.parseInt(a);
                            if(count<=xchId){
                                count = xchId;
                            }
                        }

                        orderbookI.countOrder(count);

                    }catch (Exception e){
                        orderbookI.errorOrder();
                        e.printStackTrace();
                    }
                }else{
                    orderbookI.errorOrder();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG,t);
                orderbookI.internetErrorOrder();
            }
        }) ;
    }
}
