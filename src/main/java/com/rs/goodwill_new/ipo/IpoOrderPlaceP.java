/*
 * Sends IPO order requests (entry, modify, cancel and a bid-category lookup) to the IPO service
 * and reports each outcome to an IpoPlaceI listener. Every method builds its body with RequestObj
 * and enqueues it asynchronously. On a 2xx reply it parses the body, runs StatMethod.authCheck,
 * then decrypts the "data" field using the "iv" field through RequestHeader. Order calls pass the
 * decrypted status and message to successIPOPlace, and the category call passes a parsed list to
 * successCategoryDetails. HTTP errors, parse or decryption errors, and calls with no reply each go
 * to their own listener method. Each callback sets service to null, so one instance serves one
 * request.
 */
package com.rs.goodwill_new.ipo;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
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

public class IpoOrderPlaceP {

    private String TAG = "Presenters.IpoOrderPlaceP";
    private Activity activity;
    private IpoPlaceI ipoPlaceI;
    /**
     * Created in the constructor and cleared in every callback. A later request on the same
     * instance would call getIPoService on null, so a new presenter is needed per request.
     */
    private Service service;
    /**
     * Holds the last category list parsed by getCategoryDetails. It is the fixed-size list
     * returned by Arrays.asList.
     */
    private List<GetSetCategoryDetails> categoryDetailsL;

    public IpoOrderPlaceP(IpoPlaceI ipoPlaceI, Activity activity) {
        this.activity = activity;
        this.ipoPlaceI = ipoPlaceI;

        service = new Service();

    }

    /**
     * Cancels an IPO bid. Category, quantity, bid price and the bid array go into the body built
     * by RequestObj.getIpoOrderCancel, and the reply is handled the same way as an order entry.
     */
    public void getIpoOrderCancel(String ipoSymbolName, String asba, String psn, String mLoginId, String category, int qty1, String bPrice, JSONArray post_data) {
        JsonObject jsonObject = new RequestObj().getIpoOrderCancel(activity,ipoSymbolName,asba, psn, mLoginId, category, qty1, bPrice, post_data);
        service.getIPoService().getIpoOrderCancel(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                // The boolean is turned into a string so it can drive the switch. "true" covers
                // 2xx replies, and every other HTTP status goes to errorIPOPlace.
                switch (response.isSuccessful() + "") {
                    case "true":
                        try {
                            JSONObject jo = new JSONObject(response.body().toString());
                            // When authCheck rejects the reply, the method returns without calling
                            // any listener method, so the view gets no callback from this request.
                            if (!StatMethod.authCheck(activity,jo.toString())) return;
                            String iv = jo.getString("iv").trim();
                            String data = jo.getString("data").trim();
                            // The decrypted text must be a JSON object with "status" and
                            // "message". A null body, a missing key or a failed decryption throws
                            // into the catch.
                            String dataV = new RequestHeader().decryptResponse(activity,iv, data);

                            JSONObject jsonObject = new JSONObject(dataV);

                            String status = jsonObject.getString("status").trim();
                            String message = jsonObject.getString("message").trim();

                            ipoPlaceI.successIPOPlace(status, message);
                        } catch (Exception e) {
                            // Any exception from parsing, decryption or a missing field is
                            // reported as a parameter error, kept apart from an HTTP error.
                            ipoPlaceI.paramErrorIPOPlace();
                            e.printStackTrace();
                        }
                        break;

                    default:
                        ipoPlaceI.errorIPOPlace();
                        break;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                // Reached only when no HTTP reply arrives at all, such as when there is no
                // connection or a timeout occurs.
                ipoPlaceI.internetErrorIPOPlace();
            }
        });
    }
    /**
     * Fetches the bid categories for an issue. Unlike the order calls, neither its replies nor its
     * failures are logged.
     */
    public void getCategoryDetails(String ipoSymbolName, String asba) {
        JsonObject jsonObject = new RequestObj().getIpoCategoryDetails(activity,ipoSymbolName,asba);
        service.getIPoService().getCategoryMaster(jsonObject).enqueue(new Callback<JsonObject>() {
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
                            categoryDetailsL = new ArrayList<>();
                            // The decrypted text must be a JSON array of category objects, and
                            // anything else makes Gson throw into paramErrorIPOPlace. The
                            // resulting list is fixed-size, so a listener can't add to it or
                            // remove from it.
                            categoryDetailsL = Arrays.asList(gson.fromJson(dataV, GetSetCategoryDetails[].class));
                            // An empty array is reported through errorIPOPlace, the same method
                            // used for HTTP errors, rather than as an empty success.
                            if (categoryDetailsL.size() == 0) {
                                ipoPlaceI.errorIPOPlace();
                                return;
                            }
                            ipoPlaceI.successCategoryDetails(categoryDetailsL);
                        } catch (Exception e) {
                            ipoPlaceI.paramErrorIPOPlace();
                            e.printStackTrace();
                        }
                        break;

                    default:
                        ipoPlaceI.errorIPOPlace();
                        break;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                ipoPlaceI.internetErrorIPOPlace();
            }
        });
    }

    /**
     * Places a new IPO order. It takes the same arguments and uses the same RequestObj builder as
     * getIpoOrderModify, but sends them to the entry endpoint.
     */
    public void getIpoOrderEntry(long oid, String asba, String psn, String id, String name, JSONArray json, String Symbol) {
        JsonObject jsonObject = new RequestObj().getIpoOrderEntryModify(activity,oid, asba, psn, id, name, json, Symbol);
        service.getIPoService().getIpoOrderEntry(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                switch (response.isSuccessful() + "") {
                    case "true":
                        try {
                            JSONObject jo = new JSONObject(response.body().toString());
                            if (!StatMethod.authCheck(activity,jo.toString())) return;
                            String iv = jo.getString("iv").trim();
                            String data = jo.getString("data").trim();
                            String dataV = new RequestHeader().decryptResponse(activity,iv, data);

                            JSONObject jsonObject = new JSONObject(dataV);

                            String status = jsonObject.getString("status").trim();
                            String message = jsonObject.getString("message").trim();

                            ipoPlaceI.successIPOPlace(status, message);
                        } catch (Exception e) {
                            ipoPlaceI.paramErrorIPOPlace();
                            e.printStackTrace();
                        }
                        break;

                    default:
                        ipoPlaceI.errorIPOPlace();
                        break;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                ipoPlaceI.internetErrorIPOPlace();
            }
        });
    }

    /**
     * Modifies or cancels an existing order through one endpoint. The body is identical to an
     * entry, and only the type argument differs: StatVar.cancelIPo when isCancel is true,
     * StatVar.modifyIPo otherwise.
     */
    public void getIpoOrderModify(long oid, String asba, String psn, String id, String name, JSONArray json, String Symbol, boolean isCancel) {

        JsonObject jsonObject = new RequestObj().getIpoOrderEntryModify(activity, oid, asba, psn, id, name, json, Symbol);
        String type = StatVar.modifyIPo;
        if (isCancel) type = StatVar.cancelIPo;
        service.getIPoService().getIpoOrderModify(jsonObject, type).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                switch (response.isSuccessful() + "") {
                    case "true":
                        try {
                            JSONObject jo = new JSONObject(response.body().toString());
                            if (!StatMethod.authCheck(activity,jo.toString())) return;
                            String iv = jo.getString("iv").trim();
                            String data = jo.getString("data").trim();
                            String dataV = new RequestHeader().decryptResponse(activity,iv, data);

                            JSONObject jsonObject = new JSONObject(dataV);

                            String status = jsonObject.getString("status").trim();
                            String message = jsonObject.getString("message").trim();

                            // Status and message are passed on unchanged, so the listener must
                            // read the status to learn whether the server accepted the change.
                            ipoPlaceI.successIPOPlace(status, message);
                        } catch (Exception e) {
                            ipoPlaceI.paramErrorIPOPlace();
                            e.printStackTrace();
                        }
                        break;

                    default:
                        ipoPlaceI.errorIPOPlace();
                        break;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                ipoPlaceI.internetErrorIPOPlace();
            }
        });
    }

    /**
     * Retrofit delivers enqueue callbacks on the Android main thread, so these methods may touch
     * views directly.
     */
    public interface IpoPlaceI {
        void successCategoryDetails(List<GetSetCategoryDetails> categoryDetailsL);

        void errorIPOPlace();

        void internetErrorIPOPlace();

        void paramErrorIPOPlace();

        void successIPOPlace(String status, String msg);
    }

}
