/*
 * Builds on Service, so it calls getService, getData and solar directly and receives solar results
 * through the overridden returnJsonArray. Four flows report to an OrderI listener: loading the
 * order book, cancelling an order, fetching symbol details from a base URL and JSON body supplied
 * by the caller, and looking up a symbol by its security id. getOrder decrypts its reply and
 * getSynDetails does not; both run StatMethod.authCheck first, while cancelOrder goes straight to
 * decryption.
 */
package com.rs.goodwill_new.trade_reports;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.searchsymbol.GetSetSymbolNew;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderP extends Service {
    private String TAG = "Presenters.OrderP";
    private Activity activity;
    private OrderI orderI;
    private List<GetSetOrderbook> list;

    /**
     * These public values are the parameters that getSymbolDetailTFC passes to solar; isinID and
     * sid are sent as given.
     */
    public String ISIN = "ISIN_code_s";
    public String sector = "Sector_s";
    public int isinID = 1;
    public String sid = "Sid_s";

    public OrderP(OrderI orderI, Activity activity) {
        this.activity = activity;
        this.orderI = orderI;
    }

    public void getOrder() {
        // This outer catch handles exceptions thrown while the request is being built or enqueued;
        // those are only sent to Crashlytics and no OrderI method is called.
        try {
            final JsonObject jsonObject = new RequestObj().getOrders(activity);
            getService(activity).getOrder(jsonObject).enqueue(new Callback<JsonObject>() {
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
                            // A JSON array of GetSetOrderbook in fixed-size list form; an empty
                            // array is reported through errorOrder instead of successOrder.
                            list = Arrays.asList(gson.fromJson(decrypt, GetSetOrderbook[].class));
                            if(list.size()==0){
                                orderI.errorOrder();
                                return;
                            }
                            orderI.successOrder(list);
                        } catch (Exception e) {
                            orderI.paramErrorOrder();
                            e.printStackTrace();
                        }
                    } else {
                        orderI.errorOrder();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Logger.logFail(TAG, t);
                    orderI.internetErrorOrder();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The caller supplies both the request body and the URL. The decrypted reply must have
     * "status" and "message" fields; a status equal to "success" in any case gives
     * successCancel(message), any other status gives errorCancel(message), and missing fields
     * throw into paramErrorOrder.
     */
    public void cancelOrder(JsonObject jsonObject, String url) {
        getService(activity).getCancel(jsonObject, url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();
                        String decrypt = new RequestHeader().decryptResponse(activity, iv, data);
                        JSONObject jDecrypt = new JSONObject(decrypt);
                        String res = jDecrypt.getString("status").trim();
                        String msg = jDecrypt.getString("message").trim();
                        if (res.equalsIgnoreCase("success")) {
                            orderI.successCancel(msg);
                        } else {
                            orderI.errorCancel(msg);
                        }
                    } catch (Exception e) {
                        orderI.paramErrorOrder();
                        e.printStackTrace();
                    }
                } else {
                    // An HTTP failure and a network failure both give errorCancel with this same
                    // fixed text.
                    orderI.errorCancel("Order Cancellation failed");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                orderI.errorCancel("Order Cancellation failed");
            }
        });
    }

    /**
     * data must be the text of a JSON object; parse or getAsJsonObject throws before anything is
     * enqueued, and this method does not catch that. The reply is not decrypted, and the whole
     * body goes to successSymDetail once it passes authCheck.
     */
    public void getSynDetails(String baseURL, String data) {
        JsonParser parser = new JsonParser();
        getData(baseURL, activity).getBuySell(parser.parse(data).getAsJsonObject()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if(!StatMethod.authCheck(activity,jsonObject.toString()))
                            return;

                        orderI.successSymDetail(jsonObject);
                    } catch (Exception e) {
                        orderI.errorSymDetail();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    orderI.errorSymDetail();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                orderI.errorSymDetail();
            }
        });
    }

    /**
     * Sends the entry's sEMSECURITYID to solar along with isinID and sid; the result arrives later
     * through returnJsonArray, not through a return value.
     */
    public void getSymbolDetailTFC(GetSetOrderbook data) {
        solar(isinID, 2, sid, data.getsEMSECURITYID(), true, "", "", "", "", "");
    }

    /**
     * Turns the solar array into GetSetSymbolNew entries for successSymbol; an empty array returns
     * without any listener call, and a parse error is only sent to Crashlytics.
     */
    @Override
    public void returnJsonArray(JSONArray jsonArray, int methodIndex) {
        try {
            ArrayList<GetSetSymbolNew> symbolLists = new ArrayList<>();
            Gson gson = new GsonBuilder().create();
            List<GetSetSymbolNew> list = Arrays.asList(gson.fromJson(jsonArray.toString(), GetSetSymbolNew[].class));
            if(list.size()==0){
                return;
            }
            orderI.successSymbol(list);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Listener for every OrderP flow; the cancel callbacks carry the server's message, or the
     * fixed failure text when the request itself fails.
     */
    public interface OrderI {
        void successOrder(List<GetSetOrderbook> list);

        void successCancel(String msg);

        void paramErrorOrder();

        void errorCancel(String msg);

        void errorOrder();

        void internetErrorOrder();

        void successSymDetail(JSONObject jsonObject);

        void errorSymDetail();

        void successSymbol(List<GetSetSymbolNew> symbolList);
    }
}
