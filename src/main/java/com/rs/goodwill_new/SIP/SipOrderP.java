/*
 * Sends SIP order-book, cancel or pause, trail or detail, and continue-order requests through
 * Retrofit, and reports each outcome to the SipOrderPI listener given to the constructor. Each
 * method enqueues one asynchronous call. Its callback reads the encrypted iv and data fields,
 * decrypts them with RequestHeader, parses the plain JSON and picks one listener method. Parse or
 * decryption errors are mapped to paramErrorOrder. Every callback sets the shared service field to
 * null, so a request can only be started while that field still holds the Service made in the
 * constructor. Trail and detail rows are handed over through MyApplication rather than through the
 * listener.
 */
package com.rs.goodwill_new.SIP;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.screen.MyApplication;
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

public class SipOrderP {
    private String TAG = "Presenters.OrderP";
    /**
     * Created in the constructor and cleared by every response or failure callback below; the
     * request methods call getService on it without a null check.
     */
    private Service service;
    private Activity activity;
    private List<GetSetSipOrderBook> list;
    private SipOrderPI sipOrderPI;
    private List<GetSetSIPOrderHistory> trailList;
    private List<GetSetSIPDetails> detailsList;
    /**
     * Endpoint name that getSipDetailTrail picks for each call; it is kept as a field but only
     * read inside that method.
     */
    private String controller;

    public SipOrderP(SipOrderPI sipOrderPI, Activity activity) {
        this.activity = activity;
        this.sipOrderPI = sipOrderPI;
        service = new Service();
    }


    /**
     * Fetches the order book. A reply that fails authCheck returns with no listener call at all.
     * Otherwise the decrypted JSON must hold SIPVALUE_ROW, NUM_OF_SIP_ROW and ORDERBOOK_ROW. A
     * missing key or bad cipher text throws and becomes paramErrorOrder. An empty ORDERBOOK_ROW
     * array becomes errorOrder, and so does a non-2xx status.
     */
    public void getOrder() {
        RequestObj r = new RequestObj();
        final JsonObject jsonObject = r.getOrders(activity);
        service.getService(activity).getOrderSIP(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, object.toString())) {
                            return;
                        }
                        String iv = object.getString("iv").trim();
                        String data = object.getString("data").trim();
                        String responseString = new RequestHeader().decryptResponse(activity, iv, data);

                        JSONObject json = new JSONObject(responseString);
                        JSONObject sipvalue = json.getJSONObject("SIPVALUE_ROW");
                        int numOfsip = json.getInt("NUM_OF_SIP_ROW");

                        JSONArray huaDataNew = json.getJSONArray("ORDERBOOK_ROW");
                        final Gson gson = new GsonBuilder().create();
                        list = new ArrayList<>();
                        // Gson fills an array, which Arrays.asList wraps as a fixed-size list that
                        // replaces the ArrayList made on the line above; listeners must not add
                        // rows to it or remove rows from it.
                        list = Arrays.asList(gson.fromJson(huaDataNew.toString(), GetSetSipOrderBook[].class));
                        if (list.size() == 0) {
                            sipOrderPI.errorOrder();
                            return;
                        }
                        sipOrderPI.successOrder(list, sipvalue, numOfsip);

                    } catch (Exception e) {
                        sipOrderPI.paramErrorOrder();
                        e.printStackTrace();

                    }
                } else {
                    sipOrderPI.errorOrder();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                sipOrderPI.internetErrorOrder();
            }
        });
    }

    /**
     * Sends the caller-built cancel or pause request as it is, and unlike the fetch methods it
     * skips authCheck. The decrypted status is compared ignoring case, so "SUCCESS" and "success"
     * both reach successCancel. Any other status passes the server message to errorCancel. An HTTP
     * error or a network failure gives errorCancel with an empty message.
     */
    public void cancelPauseOrder(final JsonObject jsonObject) {
        service.getService(activity).getSIPCancel(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().toString());
                        String iv = obj.getString("iv").trim();
                        String data = obj.getString("data").trim();
                        String responseString = new RequestHeader().decryptResponse(activity, iv, data);

                        JSONObject json = new JSONObject(responseString);
                        String status = json.getString("status").trim();
                        String message = json.getString("message").trim();
                        if (status.equalsIgnoreCase("success")) {
                            sipOrderPI.successCancel(message);
                        } else {
                            sipOrderPI.errorCancel(message);
                        }

                    } catch (Exception e) {
                        sipOrderPI.paramErrorOrder();
                        e.printStackTrace();

                    }
                } else {
                    sipOrderPI.errorCancel("");
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                sipOrderPI.errorCancel("");
            }
        });
    }





    /**
     * Fetches either trails or details for the selected order, and type picks both the endpoint
     * and the row class. The decrypted text is parsed directly as a JSON array. The chosen order
     * object is handed back unchanged to the success callback. The non-2xx branch always calls
     * errorDetails and a network failure calls errorOrder, whatever type was asked for.
     */
    public void getSipDetailTrail(final JsonObject jsonObject, final String type, final GetSetSipOrderBook getSetOrder) {
        controller = StatVar.sipDetails;
        // Only "trails", in any letter case, selects StatVar.sipTrails; every other value,
        // including "details" or a typo, falls back to StatVar.sipDetails. The same test below
        // picks the row class, so the endpoint and the parsing always match.
        if (type.equalsIgnoreCase("trails"))
            controller = StatVar.sipTrails;

        service.getService(activity).getTrailOrder(jsonObject, controller).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, obj.toString())) {
                            return;
                        }
                        String iv = obj.getString("iv").trim();
                        String data = obj.getString("data").trim();
                        String responseString = new RequestHeader().decryptResponse(activity, iv, data);
                        final Gson gson = new GsonBuilder().create();

                        if (type.equalsIgnoreCase("trails")) {
                            trailList = new ArrayList<>();
                            trailList = Arrays.asList(gson.fromJson(responseString, GetSetSIPOrderHistory[].class));

                            // The rows are stored on MyApplication, not passed in the callback;
                            // successTrail and successDetails only get the selected order, so
                            // receivers read the list from the application, an empty one too.
                            MyApplication myApplication = (MyApplication) activity.getApplicationContext();
                            myApplication.setTrailList(trailList);
                            if (trailList.size() == 0) {
                                sipOrderPI.errorTrail();
                                return;
                            }
                            sipOrderPI.successTrail(getSetOrder);
                        } else {
                            detailsList = new ArrayList<>();
                            detailsList = Arrays.asList(gson.fromJson(responseString, GetSetSIPDetails[].class));
                            // Unlike the trail branch, an empty details result returns before
                            // setDetailsList, so MyApplication keeps whatever details list it held
                            // before.
                            if (detailsList.size() == 0) {
                                sipOrderPI.errorDetails();
                                return;
                            }

                            MyApplication myApplication = (MyApplication) activity.getApplicationContext();
                            myApplication.setDetailsList(detailsList);
                            sipOrderPI.successDetails(getSetOrder);
                        }


                    } catch (Exception e) {
                        sipOrderPI.paramErrorOrder();
                        e.printStackTrace();

                    }
                } else {
                    sipOrderPI.errorDetails();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                sipOrderPI.errorOrder();
            }
        });
    }

    /**
     * Listener supplied to the constructor. Each request ends in at most one of these calls, and
     * in none when authCheck rejects the reply.
     */
    public interface SipOrderPI {
        void successOrder(List<GetSetSipOrderBook> orderBookList, JSONObject sipvalue, int numOfsip);
        void successSymDetail(JSONObject jsonObject);

        void errorOrder();

        void errorCancel(String message);

        void successCancel(String message);

        void internetErrorOrder();

        void successTrail(GetSetSipOrderBook getSetOrder);

        void errorTrail();

        void successDetails(GetSetSipOrderBook getSetOrder);

        void errorDetails();

        void paramErrorOrder();

        void successSipConti(String message);
    }

    /**
     * Posts a continue-SIP order entry. A decrypted status of "success", in any case, passes the
     * message to successSipConti. Any other status, an HTTP error or a network failure calls
     * errorOrder without the message. Parsing or decryption errors go to paramErrorOrder and are
     * sent through StatMethod.sendCrashlytics instead of being printed.
     */
    public void getSipContinueorder(JsonObject jsonObject) {
        service.getService(activity).sipOrderEntry(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                if (response.isSuccessful()) {
                    try {

                        JSONObject obj = new JSONObject(response.body().toString());
                        String iv = obj.getString("iv").trim();
                        String data = obj.getString("data").trim();
                        String responseString = new RequestHeader().decryptResponse(activity, iv, data);

                        JSONObject json = new JSONObject(responseString);
                        String status = json.getString("status").trim();
                        String message = json.getString("message").trim();
                        if (status.equalsIgnoreCase("success")) {
                            sipOrderPI.successSipConti(message);
                        } else {
                            sipOrderPI.errorOrder();
                        }

                    } catch (Exception e) {
                        sipOrderPI.paramErrorOrder();
                        StatMethod.sendCrashlytics(e);
                    }
                } else {
                    sipOrderPI.errorOrder();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                sipOrderPI.errorOrder();

            }
        });
    }


}
