/*
 * Presenter for order-book style requests, reporting to the OrderI listener given to the
 * constructor. Its getBankDetails sends the bank-details request body to the service's getOrder
 * call and turns the decrypted reply into GetSetOrderbook rows. cancelOrder and getSynDetails post
 * bodies the caller builds. Every reply and failure handler sets the shared service field to null,
 * so requests on one instance have to be issued before the first reply arrives.
 */
package com.rs.goodwill_new.markets;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.trade_reports.GetSetOrderbook;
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

public class FundsP {

    private Activity activity;
    private Service service;
    private List<GetSetOrderbook> list;
    /**
     * internetErrorOrder comes only from a transport failure of getBankDetails; paramErrorOrder
     * comes from parse failures in both getBankDetails and cancelOrder.
     */
    private OrderI orderI;
    private String TAG = "Presenters.OrderP";

    /**
     * The listener comes first and the activity second, the reverse of FundTransferP's
     * constructor.
     */
    public FundsP(OrderI orderI, Activity activity){
        this.activity = activity;
        this.orderI = orderI;
        service = new Service();
    }

    public interface OrderI{
        void successOrder(List<GetSetOrderbook> list);
        void errorOrder();
        void paramErrorOrder();
        void internetErrorOrder();
        void successCancel(String msg);
        void errorCancel(String msg);
        void successSymDetail(JSONObject object);
        void errorSymDetail();
    }

    /**
     * The decrypted text must be a JSON array; an empty one calls errorOrder, as does a non-2xx
     * reply.
     */
    public void getBankDetails(){
        JsonObject jsonObject = new RequestObj().getBankDetails(activity);
        service.getService(activity).getOrder(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if(response.isSuccessful()){
                    try{
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        if (!StatMethod.authCheck(activity,jsonObject.toString()))
                            return;

                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();

                        String response1 = new RequestHeader().decryptResponse(activity,iv,data);

                        Gson gson = new GsonBuilder().create();
                        list = new ArrayList<GetSetOrderbook>();
                        list = Arrays.asList(gson.fromJson(response1, GetSetOrderbook[].class));

                        if(list.size() == 0){
                            orderI.errorOrder();
                            return;
                        }
                        orderI.successOrder(list);
                    }catch (Exception e){
                        // Exceptions both reach the listener and go to StatMethod.sendCrashlytics.
                        orderI.paramErrorOrder();
                        StatMethod.sendCrashlytics(e);
                    }
                }
                else
                    orderI.errorOrder();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                orderI.internetErrorOrder();
            }
        });
    }

    /**
     * Posts the caller-built body to the given url. No auth check runs on this reply; the
     * decrypted object needs both status and message, and a status of success in any case calls
     * successCancel with the message, otherwise errorCancel.
     */
    public void cancelOrder(JsonObject object, String url){
        service.getService(activity).getCancel(object,url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if(response.isSuccessful()){
                    try{
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();

                        String response1 = new RequestHeader().decryptResponse(activity,iv,data);

                        JSONObject object = new JSONObject(response1);

                        String status = object.getString("status").trim();
                        String msg = object.getString("message").trim();

                        if(status.equalsIgnoreCase("success"))
                            orderI.successCancel(msg);
                        else
                            orderI.errorCancel(msg);
                    }catch (Exception e){
                        // A decryption or missing-key failure goes to paramErrorOrder, not
                        // errorCancel.
                        orderI.paramErrorOrder();
                        StatMethod.sendCrashlytics(e);
                    }
                }
                else
                    orderI.errorCancel("Order Cancellation failed");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                orderI.errorCancel("Order Cancellation failed");
            }
        });
    }

    /**
     * data must be JSON text for an object: JsonParser throws on malformed text and
     * getAsJsonObject on arrays or primitives, before any request and outside any catch. The reply
     * is not decrypted; after the auth check the raw body object goes to successSymDetail.
     */
    public void getSynDetails(String url, String data) {
        JsonParser parser = new JsonParser();
        service.getData(url, activity).getBuySell(parser.parse(data).getAsJsonObject()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        if (!StatMethod.authCheck(activity,jsonObject.toString()))
                            return;

                        orderI.successSymDetail(jsonObject);
                    } catch (Exception e) {
                        orderI.errorSymDetail();
                        StatMethod.sendCrashlytics(e);
                    }
                } else
                    orderI.errorSymDetail();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                orderI.errorSymDetail();
            }
        });
    }
}
