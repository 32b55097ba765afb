/*
 * Sends a new or modified trading order to the server and reports the outcome to a screen through
 * the PlaceOrderI callbacks. Each method reads the login ID, user id and session token from
 * preferences and the application, builds a JSON body with RequestObj, and enqueues a Retrofit
 * call. Exactly one callback runs per request: successOrder, paramError or errorSendOrder for a
 * server response, and internetError for a network failure. Both callbacks clear the shared
 * service field, so an instance can send only one request.
 */
package com.rs.goodwill_new.OrderEntry;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestObj;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaceOrderP {
    private String TAG = "Presenters.PlaceOrderP";
    /**
     * Receiver of every result; it gets no callback when authCheck rejects the response.
     */
    private PlaceOrderI placeOrderI;
    /**
     * Created in the constructor and set to null by the first response or failure; a later
     * placeOrder or placeModify call on the same instance would dereference null.
     */
    private Service service;
    private Activity activity;

    /**
     * Result hooks; they are called from the Retrofit callback, which on Android is delivered on
     * the main thread.
     */
    public interface PlaceOrderI {
        void successOrder(JSONObject jsonObject);

        void errorSendOrder();

        void internetError();

        void paramError();
    }

    public PlaceOrderP(PlaceOrderI placeOrderI, Activity activity) {
        this.activity = activity;
        this.placeOrderI = placeOrderI;
        service = new Service();
    }


    /**
     * The activity argument, not the field, supplies preferences, the token and the callback's
     * context. traded_qty selects the endpoint and must not be null.
     */
    public void placeOrder(String symbol, String qty, String price, String traded_qty,
                           String transaction_type, String validity,
                           String order_type, String product,
                           String transaction_mode, String GoodTillDate, String ClientID, String ClientLocation,
                           String sIOCAtMarket, String sAMO, String sMarketProtect, String GTCFlag, String TotPrice, String token, String TriggerPrice, String SLPrice, String ScripRemarks, Activity activity, String fromVal) {
        // Case-insensitive endpoint choice: "V" or "v" gives coOrderEntry, "B" gives boOrderEntry,
        // and any other value such as "N" gives the plain OrderEntry.
        String servicFor = traded_qty.equalsIgnoreCase("V") ? StatVar.coOrderEntry :
                traded_qty.equalsIgnoreCase("B") ? StatVar.boOrderEntry : StatVar.OrderEntry;
        String UUID = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();
        String token_id = ((MyApplication) activity.getApplication()).getTokenID();
        String AlgoId = StatMethod.getStrPref(activity, StatVar.userid, StatVar.userid);
        // The session token from MyApplication is passed as token_id, and AlgoId is the stored
        // user id.
        JsonObject object = new RequestObj().orders(symbol, AlgoId, qty, price, UUID, traded_qty,
                transaction_type, token, validity, order_type, product, token_id, transaction_mode,
                GoodTillDate, ClientID, ClientLocation, sIOCAtMarket, sAMO, sMarketProtect, GTCFlag,
                TotPrice, TriggerPrice, SLPrice, ScripRemarks, activity, fromVal);
        service.getService(activity).orderEntry(object, servicFor).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        // A null body or text that is not valid JSON throws here and ends in
                        // paramError rather than a crash.
                        JSONObject jObj = new JSONObject(response.body().toString());
                        // When authCheck returns false the method returns silently, and no
                        // interface callback is made.
                        if (!StatMethod.authCheck(activity, jObj.toString())) return;
                        placeOrderI.successOrder(jObj);
                    } catch (Exception e) {
                        placeOrderI.paramError();
                        StatMethod.sendCrashlytics(e);
                    }
                } else placeOrderI.errorSendOrder();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                placeOrderI.internetError();
            }
        });

    }


    /**
     * Unlike placeOrder, the endpoint is always modifyOrder whatever traded_qty holds; sOrderID
     * and iTOrderID identify the order being changed.
     */
    public void placeModify(String symbol, String qty, String price, String traded_qty,
                            String transaction_type, String validity,
                            String order_type, String product,
                            String transaction_mode, String GoodTillDate, String ClientID, String ClientLocation,
                            String sIOCAtMarket, String sAMO, String sMarketProtect, String GTCFlag, String TotPrice, String TriggerPrice, String SLPrice, String ScripRemarks, String sOrderID, String iTOrderID, String token, Activity activity) {
        String UUID = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();
        // Holds the same session token that placeOrder calls token_id, and fills the same position
        // in the request.
        String accountID = ((MyApplication) activity.getApplication()).getTokenID();
        String AlgoId = StatMethod.getStrPref(activity, StatVar.userid, StatVar.userid);
        JsonObject object = new RequestObj().ordersModify(symbol, AlgoId, qty, price, UUID, traded_qty,
                transaction_type, token, validity, order_type, product, accountID, transaction_mode,
                GoodTillDate, ClientID, ClientLocation, sIOCAtMarket, sAMO, sMarketProtect, GTCFlag,
                TotPrice, TriggerPrice, SLPrice, ScripRemarks, sOrderID, iTOrderID, activity);
        service.getService(activity).modifyOrder(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jObj = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, jObj.toString())) return;
                        placeOrderI.successOrder(jObj);
                    } catch (Exception e) {
                        placeOrderI.paramError();
                        StatMethod.sendCrashlytics(e);
                    }
                } else placeOrderI.errorSendOrder();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG, t);
                placeOrderI.internetError();
            }
        });
    }
}
