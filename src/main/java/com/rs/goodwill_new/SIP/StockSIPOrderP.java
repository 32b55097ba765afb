/*
 * Places stock SIP and SWP orders and runs a pump check before them, reporting through the
 * StockSIPOrderPI listener. The two order methods gather the client code, user id and PAN from
 * preferences and the token from MyApplication. They build the body with RequestObj and post it to
 * the same sipOrderEntry endpoint. Unlike SipOrderP, replies are not decrypted here: once
 * authCheck passes, the raw JSON body goes to the listener. Each onResponse sets the service field
 * to null, and so does the pump check's onFailure; after that the instance holds no Service for a
 * further request.
 */
package com.rs.goodwill_new.SIP;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.utility.RequestObj;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockSIPOrderP {


    private Activity activity;
    private StockSIPOrderPI stockSIPOrderPI;
    private Service service;

    public StockSIPOrderP(Activity activity, StockSIPOrderPI stockSIPOrderPI) {
        this.activity = activity;
        this.stockSIPOrderPI = stockSIPOrderPI;
        service = new Service();
    }

    public interface StockSIPOrderPI {
        public void successSIPOrder(JSONObject object);

        public void errorSip();

        public void paramError();

        public void successSipCheck(JSONObject object, boolean Continue);
    }

    /**
     * The parameters arrive frequency first, but sip_orders takes them in another order, with
     * scheme code first and frequency last, so the mapping below must be kept in step with
     * RequestObj. The client code is upper-cased before it is sent. An authCheck rejection ends
     * with no listener call. A non-2xx status or a network failure gives errorSip, and a body that
     * cannot be parsed gives paramError.
     */
    public void callStockSIPOrder(String s_frequency, String startDate, String s_installCount,
                                  String s_endDate, String s_quantity, String s_foliono, String sip_SchemeCode) {
        String clientCode = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();
        String tokenString = ((MyApplication) activity.getApplication()).getTokenID();
        String uid = StatMethod.getStrPref(activity, StatVar.userid, StatVar.userid);
        String pan= StatMethod.getStrPref(activity, StatVar.pan, StatVar.pan);
        RequestObj reqObj = new RequestObj();
        JsonObject jsonObject = reqObj.sip_orders(clientCode, tokenString, uid,pan, sip_SchemeCode, s_quantity,
                s_foliono, s_endDate
                , s_installCount, startDate, s_frequency, activity);


        service.getService(activity).sipOrderEntry(jsonObject).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, json.toString())) {
                            return;
                        }
                        stockSIPOrderPI.successSIPOrder(json);
                    } catch (Exception e) {
                        stockSIPOrderPI.paramError();
                        e.printStackTrace();
                    }
                } else {
                    stockSIPOrderPI.errorSip();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                stockSIPOrderPI.errorSip();
            }
        });
    }

    /**
     * Asks the pump-check service about the amount, quantity and folio. The Continue flag is not
     * sent; it is only passed back in successSipCheck, so the caller knows what to do next. This
     * method uses its own activity parameter, which shadows the field, for both the request and
     * authCheck. A network failure here reports paramError, not errorSip as in the order methods.
     */
    public void sipOrderPumpCheck(String s_amount, String s_quantity, String s_foliono,
                                  final Activity activity, final boolean Continue) {
        RequestObj reqObj = new RequestObj();
        JsonObject jsonObject = reqObj.sipOrderPumpCheck(s_amount, s_quantity, activity, s_foliono);
        service.getSipPumpCheck(activity).getSipPumpCheck(jsonObject).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, json.toString())) {
                            return;
                        }
                        stockSIPOrderPI.successSipCheck(json, Continue);
                    } catch (Exception e) {
                        stockSIPOrderPI.paramError();
                        e.printStackTrace();
                    }
                } else {
                    stockSIPOrderPI.errorSip();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                stockSIPOrderPI.paramError();
            }
        });
    }


    /**
     * Follows the same flow as callStockSIPOrder, but adds swp_amount to the body through
     * sip_swp_orders and posts it to the same sipOrderEntry endpoint. Its outcome reaches the same
     * successSIPOrder and errorSip callbacks, so the callback alone does not tell the listener
     * which order type it belongs to.
     */
    public void callStockSIPSWPOrder(String s_frequency, String startDate, String s_installCount,
                                     String s_endDate, String s_quantity, String s_foliono, String sip_SchemeCode, String swp_amount) {

        String clientCode = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();
        String tokenString = ((MyApplication) activity.getApplication()).getTokenID();
        String uid = StatMethod.getStrPref(activity, StatVar.userid, StatVar.userid);
        String pan= StatMethod.getStrPref(activity, StatVar.pan, StatVar.pan);
        RequestObj reqObj = new RequestObj();
        JsonObject jsonObject = reqObj.sip_swp_orders(clientCode, tokenString, uid,pan, sip_SchemeCode, s_quantity,
                s_foliono, s_endDate
                , s_installCount, startDate, s_frequency, swp_amount, activity);


        service.getService(activity).sipOrderEntry(jsonObject).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = new JSONObject(response.body().toString());
                        if (!StatMethod.authCheck(activity, json.toString())) {
                            return;
                        }
                        stockSIPOrderPI.successSIPOrder(json);
                    } catch (Exception e) {
                        stockSIPOrderPI.paramError();
                        e.printStackTrace();
                    }
                } else {
                    stockSIPOrderPI.errorSip();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                stockSIPOrderPI.errorSip();
            }
        });
    }

}
