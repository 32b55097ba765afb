/*
 * Fetches IPO listings, the IPO order book and one order's details from the IPO service, and hands
 * the parsed lists to a listener. The constructor decides which listener exists. The IpoI
 * constructor serves getIpo1 and getIpoDetails, the IpoOrderbookI constructor serves getIpoOrder1,
 * and the other listener field stays null. Each call enqueues asynchronously, checks the reply
 * with StatMethod.authCheck, decrypts the "data" field with its "iv", and parses a JSON array with
 * Gson, reporting an empty array as an error. Each callback clears service, so one instance serves
 * one request.
 */
package com.rs.goodwill_new.ipo;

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

public class IpoP1 {

    private String TAG = "Presenters.IpoP";
    private Activity activity;
    private IpoI ipoI;
    private IpoOrderbookI ipoOrderbookI;
    private Service service;
    /**
     * Keeps the last listing parsed by getIpo1, while ipoDetailsL keeps the last detail list from
     * getIpoDetails.
     */
    private List<GetSetIPONew> list;
    private List<GetSetIpoOrderbook> ipoDetailsL;

    public IpoP1(IpoI ipoI, Activity activity) {
        this.activity = activity;
        this.ipoI = ipoI;
        service = new Service();

    }

    /**
     * Only ipoOrderbookI is set here, and ipoI stays null, so getIpo1 and getIpoDetails need an
     * instance made with the other constructor.
     */
    public IpoP1(IpoOrderbookI ipoOrderbookI, Activity activity) {
        this.activity = activity;
        this.ipoOrderbookI = ipoOrderbookI;
        service = new Service();
    }

    /**
     * Loads the order book. It uses the same request body as getIpo1 but a different endpoint.
     */
    public void getIpoOrder1() {
        JsonObject jsonObject = new RequestObj().getIpos(activity);
        service.getIPoService().getIpoOrder(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                service = null;
                Logger.log(TAG, response);
                switch (response.isSuccessful() + "") {
                    case "true":
                        try {
                            JSONObject jo = new JSONObject(response.body().toString());
                            // A rejected authCheck returns with no listener call at all.
                            if (!StatMethod.authCheck(activity, jo.toString())) return;
                            String iv = jo.getString("iv").trim();
                            String data = jo.getString("data").trim();
                            String dataV = new RequestHeader().decryptResponse(activity, iv, data);
                            Gson gson = new GsonBuilder().create();
                            List<GetSetIpoOrderbook> list = new ArrayList<>();
                            // A decrypted text that is not a JSON array of order records makes
                            // Gson throw and goes to paramErrorIpoOrder. The resulting list is
                            // fixed-size.
                            list = Arrays.asList(gson.fromJson(dataV, GetSetIpoOrderbook[].class));
                            // An empty order book goes to errorIpoOrder, so the listener can't
                            // tell it apart from an HTTP error.
                            if (list.size() == 0) {
                                ipoOrderbookI.errorIpoOrder();
                                return;
                            }
                            ipoOrderbookI.successIpoOrder(list);
                        } catch (Exception e) {
                            ipoOrderbookI.paramErrorIpoOrder();
                            e.printStackTrace();
                        }
                        break;

                    default:
                        ipoOrderbookI.errorIpoOrder();
                        break;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                ipoOrderbookI.internetErrorIpoOrder();
            }
        });
    }


    /**
     * Loads the IPO listing for IpoI. The list sent to successIPO is also kept in the list field.
     */
    public void getIpo1() {
        JsonObject jsonObject = new RequestObj().getIpos(activity);
        service.getIPoService().getIpo(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                switch (response.isSuccessful() + "") {
                    case "true":
                        try {
                            JSONObject jo = new JSONObject(response.body().toString());
                            if (!StatMethod.authCheck(activity, jo.toString())) return;
                            String iv = jo.getString("iv").trim();
                            String data = jo.getString("data").trim();
                            String dataV = new RequestHeader().decryptResponse(activity, iv, data);

                            Gson gson = new GsonBuilder().create();
                            list = new ArrayList<>();
                            list = Arrays.asList(gson.fromJson(dataV, GetSetIPONew[].class));
                            if (list.size() == 0) {
                                ipoI.errorIpo();
                                return;
                            }
                            ipoI.successIPO(list);
                        } catch (Exception e) {
                            ipoI.paramErrorIpo();
                            e.printStackTrace();
                        }
                        break;

                    default:
                        ipoI.errorIpo();
                        break;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                ipoI.internetErrorIpo();
            }
        });
    }

    /**
     * Loads one order's details by orderId. The reply is parsed as order-book records and sent to
     * successDetails, and an empty array goes to errorIpo. Unlike the other two calls, replies and
     * failures are not logged.
     */
    public void getIpoDetails(String orderId) {
        JsonObject jsonObject = new RequestObj().getIpoDetails(activity,orderId);
        service.getIPoService().getdetailsipo(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                switch (response.isSuccessful() + "") {
                    case "true":
                        try {
                            JSONObject jo = new JSONObject(response.body().toString());
                            if (!StatMethod.authCheck(activity,jo.toString())) return;
                            String iv = jo.getString("iv").trim();
                            String data = jo.getString("data").trim();
                            String dataV = new RequestHeader().decryptResponse(activity,iv, data);

                            Gson gson = new GsonBuilder().create();
                            ipoDetailsL = new ArrayList<>();
                            ipoDetailsL = Arrays.asList(gson.fromJson(dataV, GetSetIpoOrderbook[].class));
                            if (ipoDetailsL.size() == 0) {
                                ipoI.errorIpo();
                                return;
                            }
                            ipoI.successDetails(ipoDetailsL);
                        } catch (Exception e) {
                            ipoI.paramErrorIpo();
                            e.printStackTrace();
                        }
                        break;

                    default:
                        ipoI.errorIpo();
                        break;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                ipoI.internetErrorIpo();
            }
        });
    }

    /**
     * Listener for listing and detail calls. paramErrorIpo covers parse, decryption and
     * missing-field failures, errorIpo covers HTTP errors and empty results, and internetErrorIpo
     * covers calls that got no reply.
     */
    public interface IpoI {
        void successIPO(List<GetSetIPONew> list);

        void successDetails(List<GetSetIpoOrderbook> ipoDetailsL);

        void errorIpo();

        void internetErrorIpo();

        void paramErrorIpo();
    }

    /**
     * Listener for the order book, with the same split of error cases as IpoI.
     */
    public interface IpoOrderbookI {
        void successIpoOrder(List<GetSetIpoOrderbook> list);

        void errorIpoOrder();

        void internetErrorIpoOrder();

        void paramErrorIpoOrder();
    }
}
