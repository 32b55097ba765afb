/*
 * Presenter for the funds screens: each public method builds a request body with RequestObj, sends
 * it asynchronously through Retrofit, and reports the outcome to the FundTransferI listener given
 * to the constructor. Replies share one path: the body is read as JSON and checked with
 * StatMethod.authCheck, which ends handling silently when it fails. The iv and data strings are
 * then decrypted by RequestHeader into the real payload. That payload is read either as a single
 * JSON object or, through Gson, as an array turned into a list. Requests go through the shared
 * service field, which every response handler sets to null, so requests on one instance have to be
 * sent before the first reply comes back.
 */
package com.rs.goodwill_new.markets;

import android.app.Activity;

import com.crashlytics.android.Crashlytics;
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

public class FundTransferP {

    /**
     * Host activity, handed to the request builders, the preference reads, the auth check and the
     * decryption calls.
     */
    Activity activity;
    /**
     * Network helper created in the constructor and cleared by each response handler.
     */
    Service service;
    /**
     * Last accounts parsed by getBankDetails; Arrays.asList makes it a fixed-size list, so add or
     * remove on it throws.
     */
    private List<GetSetBankAcc> bankList;
    /**
     * Last history rows parsed by getFundDetails.
     */
    private List<GetSetFundDetails> list;
    /**
     * Shared by getPayInStatus and getPayoutStatus, so whichever reply is handled last overwrites
     * the other's rows.
     */
    private List<GetSetFundStatus> statusList;
    /**
     * Receives every result; errorBankList is the only callback that carries a message, and bank,
     * pay-in and pay-out failures all use it.
     */
    private FundTransferI fundTransferI;
    private String TAG = "markets.FundTransferP";
    /**
     * Distinct payment gateways of the loaded accounts, in first-seen order.
     */
    private List<String> payment_mode;
    /**
     * Parts of allow_seg: fixed-size when the value held a comma, a growable list otherwise.
     */
    private List<String> segment;

    /**
     * Each presenter gets its own Service instance for its requests.
     */
    public FundTransferP(Activity activity, FundTransferI fundTransferI) {
        this.activity = activity;
        this.fundTransferI = fundTransferI;
        service = new Service();
    }

    /**
     * Loads the linked bank accounts, the allowed segments and the accounts' payment gateways as
     * payment modes. A non-2xx reply calls no listener method. An empty allow_seg value also
     * returns without a callback.
     */
    public void getBankDetails() {
        try {
            // The same request body is reused by getPayInStatus and getPayoutStatus.
            JsonObject jsonObject = new RequestObj().getBankDetails(activity);
            // An exception while building or enqueueing the call is only logged to Crashlytics
            // below, with no listener call.
            service.getService(activity).getBankDetails(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    service = null;
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            if (!StatMethod.authCheck(activity,jsonObject.toString()))
                                return;

                            String iv = jsonObject.getString("iv").trim();
                            String data = jsonObject.getString("data").trim();
                            // The payload is decrypted with the reply's iv; a failure here or in
                            // any later JSON read lands in the catch and reports the generic fetch
                            // error.
                            String response1 = new RequestHeader().decryptResponse(activity, iv, data);

                            JSONObject object = new JSONObject(response1);
                            // Read before allow_seg, so a reply without bank_account_details fails
                            // with the generic error even when segments are present.
                            JSONArray jsonArray1 = object.getJSONArray("bank_account_details");

                            // getString throws when allow_seg is absent, which also ends in the
                            // generic error; only a present but empty value returns quietly.
                            String segment_only = object.getString("allow_seg");
                            if(segment_only.isEmpty())
                                return;

                            segment = new ArrayList<>();
                            // Example: "A,B" splits to [A, B] and "A" becomes [A]; parts are not
                            // trimmed, so "A, B" keeps the leading space in " B".
                            if (segment_only.contains(",")){
                                // Arrays.asList returns a fixed-size list backed by the split
                                // array.
                                segment = Arrays.asList(segment_only.split(","));
                            } else {
                                segment.add(segment_only);
                            }

                            Gson gson = new GsonBuilder().create();
                            bankList = new ArrayList<GetSetBankAcc>();
                            // Gson maps the array text straight to GetSetBankAcc objects; the
                            // ArrayList made on the line above is discarded.
                            bankList = Arrays.asList(gson.fromJson(jsonArray1.toString(), GetSetBankAcc[].class));

                            // An empty array gets its own message, while parse failures get the
                            // generic fetch error.
                            if (bankList.size() == 0) {
                                fundTransferI.errorBankList("No Details Available!");
                                return;
                            }
                            // The payment modes are the accounts' gateways, each once.
                            payment_mode = new ArrayList<>();
                            // Example: gateways A, B, A give [A, B]; List.contains uses equals, so
                            // the match is exact and case-sensitive.
                            for (GetSetBankAcc bank : bankList)
                                if (!payment_mode.contains(bank.getPaymentGateway()))
                                    payment_mode.add(bank.getPaymentGateway());
                            // Lists go out in the order accounts, segments, payment modes.
                            fundTransferI.successBankDetails(bankList,segment,payment_mode);
                        } catch (Exception e) {
                            fundTransferI.errorBankList("Unable to fetch Bank Details!");
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    service = null;
                    Logger.logFail(TAG, t);
                    // A transport failure reports the same text as a parse failure.
                    fundTransferI.errorBankList("Unable to fetch Bank Details!");
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Starts a pay-in: the body is built from all arguments and sent to the PayIn/ path under
     * mainUrl. Only a decrypted status of "success", in any case, reaches successFundTransfer;
     * every other outcome except a failed auth check reports "Unable to Add Funds!".
     */
    public void getFundTransfer(String paymenttype, String amt, String txnid, String segment, String apiLogin, String apiPassword, String ecn, String address) {
        try {

            JsonObject jsonObject = new RequestObj().getFundTransfer(activity, paymenttype, amt, txnid, segment,apiLogin,apiPassword,ecn,address);
            // apiLogin is passed to the call itself as well as into the body.
            service.getData(Service.mainUrl+"PayIn/",activity).getFundTransfer(jsonObject, apiLogin).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    service = null;
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            if (!StatMethod.authCheck(activity,jsonObject.toString()))
                                return;

                            String iv = jsonObject.getString("iv").trim();
                            String data = jsonObject.getString("data").trim();

                            String response1 = new RequestHeader().decryptResponse(activity, iv, data);
                            JSONObject object = new JSONObject(response1);
                            // A missing status key throws inside the try, so it ends in the same
                            // error as a non-success status.
                            if (object.getString("status").equalsIgnoreCase("success")) {
                                fundTransferI.successFundTransfer(object);
                            } else
                                fundTransferI.errorBankList("Unable to Add Funds!");

                        } catch (Exception e) {
                            fundTransferI.errorBankList("Unable to Add Funds!");
                        }
                    } else
                        fundTransferI.errorBankList("Unable to Add Funds!");
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    service = null;
                    Logger.logFail(TAG, t);
                    fundTransferI.errorBankList("Unable to Add Funds!");
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    /**
     * Starts a pay-out with the same fields as a pay-in minus the payment type, sent to mainUrl.
     * Unlike getFundTransfer, the decrypted object goes to successFundTransferPayout without any
     * status check, so the listener has to read the status itself.
     */
    public void getFundTransferPayOut(String amt, String txnid, String segment, String apiLogin, String apiPassword, String ecn, String address) {
        try {


            JsonObject jsonObject = new RequestObj().getFundTransferPayout(activity, amt, txnid, segment,apiLogin,apiPassword,ecn,address);
            service.getData(Service.mainUrl,activity).getFundTransferPayOut(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    service = null;
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            if (!StatMethod.authCheck(activity,jsonObject.toString()))
                                return;

                            String iv = jsonObject.getString("iv").trim();
                            String data = jsonObject.getString("data").trim();

                            String response1 = new RequestHeader().decryptResponse(activity, iv, data);
                            JSONObject object = new JSONObject(response1);

                            fundTransferI.successFundTransferPayout(object);

                        } catch (Exception e) {
                            fundTransferI.errorBankList("Unable to With Funds!");
                        }
                    }
                    else
                        fundTransferI.errorBankList("Unable to With Funds!");
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    service = null;
                    Logger.logFail(TAG, t);
                    fundTransferI.errorBankList("Unable to With Funds!");
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Loads transaction history: "withdraw" in any case selects StatVar.getPODetails and any other
     * value StatVar.getFTDetails, so "Withdraw" takes the first path and "deposit" the second. A
     * null transactionType throws on equalsIgnoreCase and is only logged, with no callback.
     */
    public void getFundDetails( String transactionType) {
        try {
            String api = "";

            if (transactionType.equalsIgnoreCase("withdraw"))
                api = StatVar.getPODetails;
            else
                api = StatVar.getFTDetails;

            String loginid = StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref);
            JsonObject jsonObject = new RequestObj().getFundDetails(activity, loginid);
            // The chosen path travels with the body to the call on the mainFund service.
            service.getData(Service.mainFund, activity).getFundDetails(jsonObject, api).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    service = null;
                    Logger.log(TAG, response);
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            if (!StatMethod.authCheck(activity,jsonObject.toString()))
                                return;

                            String iv = jsonObject.getString("iv").trim();
                            String data = jsonObject.getString("data").trim();

                            String response1 = new RequestHeader().decryptResponse(activity, iv, data);

                            Gson gson = new GsonBuilder().create();
                            list = new ArrayList<GetSetFundDetails>();
                            // The decrypted text must itself be a JSON array of GetSetFundDetails;
                            // an object or bad JSON throws and reaches errorFundDetails.
                            list = Arrays.asList(gson.fromJson(response1, GetSetFundDetails[].class));

                            // An empty array, a parse failure, a non-2xx reply and a transport
                            // failure all call errorFundDetails, so the listener can't tell them
                            // apart.
                            if (list.size() == 0) {
                                fundTransferI.errorFundDetails();
                                return;
                            }
                            fundTransferI.successFundDetails(list);
                        } catch (Exception e) {
                            fundTransferI.errorFundDetails();
                        }
                    } else
                        fundTransferI.errorFundDetails();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    service = null;
                    Logger.logFail(TAG, t);
                    fundTransferI.errorFundDetails();
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void getBalance(String segment) {

        // Reads the StatVar.loginID preference, a different key from the StatVar.loginID_pref one
        // that getFundDetails uses.
        String client_id = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
        JsonObject jsonObject = new RequestObj().getClientBalance(activity,client_id,segment);
        service.getData(Service.mainFund,activity).getBalance(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        if (!StatMethod.authCheck(activity,jsonObject.toString()))
                            return;

                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();

                        String response1 = new RequestHeader().decryptResponse(activity, iv, data);
                        Gson gson = new GsonBuilder().create();
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Loads pay-in status rows, reusing the getBankDetails request body. A non-empty array goes to
     * successPayInStatus and an empty one to errorPayInStatus, while parse errors are only logged
     * to Crashlytics.
     */
    public void getPayInStatus() {

        JsonObject jsonObject = new RequestObj().getBankDetails(activity);
        service.getData(Service.mainUrl,activity).getPayInStatus(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        if (!StatMethod.authCheck(activity,jsonObject.toString()))
                            return;

                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();

                        String response1 = new RequestHeader().decryptResponse(activity, iv, data);

                        statusList = new ArrayList<GetSetFundStatus>();
                        Gson gson = new GsonBuilder().create();
                        statusList = Arrays.asList(gson.fromJson(response1, GetSetFundStatus[].class));

                        if(statusList.size()==0)
                        {
                            fundTransferI.errorPayInStatus();
                            return;
                        }
                        fundTransferI.successPayInStatus(statusList);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Same flow as getPayInStatus, sent to the pay-out status call and reporting through
     * successPayOutStatus and errorPayOutStatus.
     */
    public void getPayoutStatus() {

        JsonObject jsonObject = new RequestObj().getBankDetails(activity);
        service.getData(Service.mainUrl,activity).getPayoutStatus(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG, response);
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        if (!StatMethod.authCheck(activity,jsonObject.toString()))
                            return;

                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();

                        String response1 = new RequestHeader().decryptResponse(activity, iv, data);

                        statusList = new ArrayList<GetSetFundStatus>();
                        Gson gson = new GsonBuilder().create();
                        statusList = Arrays.asList(gson.fromJson(response1, GetSetFundStatus[].class));
                        if(statusList.size() == 0)
                        {
                            fundTransferI.errorPayOutStatus();
                            return;
                        }
                        fundTransferI.successPayOutStatus(statusList);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }


    public void getWithDrawal( String segment, String cmq_bank_id) {

        new RequestObj();

    }

    /**
     * Callbacks the host implements; each is invoked from a Retrofit callback, which on Android is
     * delivered on the main thread.
     */
    public interface FundTransferI {
        /**
         * segment holds the allow_seg parts and methodList the distinct payment gateways.
         */
        void successBankDetails(List<GetSetBankAcc> bankList,List<String> segment,List<String> methodList );

        /**
         * Also the error channel for pay-in and pay-out, so only the text tells which request
         * failed.
         */
        void errorBankList(String error);

        /**
         * Gets the decrypted pay-in reply only after its status matched success.
         */
        void successFundTransfer(JSONObject object);

        /**
         * Called only with a non-empty list.
         */
        void successFundDetails(List<GetSetFundDetails> list);

        void errorFundDetails();

        /**
         * Called only with a non-empty list; the empty case goes to errorPayInStatus.
         */
        void successPayInStatus(List<GetSetFundStatus> statusList);

        void errorPayInStatus();

        /**
         * Called only with a non-empty list; the empty case goes to errorPayOutStatus.
         */
        void successPayOutStatus(List<GetSetFundStatus> statusList);

        void errorPayOutStatus();

        /**
         * Gets the decrypted pay-out reply whatever its status says.
         */
        void successFundTransferPayout(JSONObject object);


    }

}
