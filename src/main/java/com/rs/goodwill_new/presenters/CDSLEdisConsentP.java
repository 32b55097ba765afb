/*
 * Sends EDIS requests for the logged-in user to the main endpoint and reports the decoded results
 * to a CDSLEdisConsentPI view. Each of the four public methods reads the stored login ID, builds
 * its body with RequestObj and enqueues it. Each response is checked with StatMethod.authCheck,
 * its iv and data fields are decrypted by RequestHeader, and the decrypted JSON chooses the
 * callback. A transport failure goes to internetErrorCdsl, and a non-2xx status or a parse error
 * goes to errorCdsl. The calls are independent, except that getEdisEnquiry keeps its text in the
 * shared msg field.
 */
package com.rs.goodwill_new.presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.rs.goodwill_new.getset.GetSetEdisDetails;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CDSLEdisConsentP {
    /**
     * Receives the results of all four requests.
     */
    private CDSLEdisConsentPI setPermissionFlagI;
    private Activity activity;
    private Service service;
    /**
     * Only getEdisEnquiry writes this field, and its value survives between responses. getQtyAuth
     * and getEdisPin read into a local msg that shadows it.
     */
    private String msg = "";
    /**
     * Holds the last list delivered by getEdisDetails. It is replaced on each response whose
     * decrypted text is not an object.
     */
    private List<GetSetEdisDetails> edisDetailsL;
    public interface CDSLEdisConsentPI {
        void successCdsl(String status, String msg);

        void successcdslenquiry(String data);

        void successEdisApi(String[] edisData);

        void Successdetails(List<GetSetEdisDetails> response);

        void errorCdsl(String error);

        void internetErrorCdsl();
    }

    /**
     * The argument order puts Activity first. The Service made here is shared by all four requests
     * and is never cleared.
     */
    public CDSLEdisConsentP(Activity activity, CDSLEdisConsentPI settingsI) {
        this.activity = activity;
        this.setPermissionFlagI = settingsI;
        service = new Service();
    }

    /**
     * Passes the login ID and the three strings straight to RequestObj.getQtyAuth, then sends the
     * result with setConsent.
     */
    public void getQtyAuth(String isin_no, String coll_qty, String buy_date) {
        // This try covers only building and enqueuing the request. Exceptions raised there go to
        // crash reporting with no view callback, while errors in the response are handled inside
        // onResponse.
        try {
            String loginID = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
            JsonObject jsonParam = new RequestObj().getQtyAuth(activity,loginID, isin_no, coll_qty, buy_date);
            service.getData(Service.mainUrl, activity).setConsent(jsonParam).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            // When authCheck returns false, the method returns with no view
                            // callback, so the view hears nothing for this response.
                            if (!StatMethod.authCheck(activity, jsonObject.toString()))
                                return;

                            // Missing "iv" or "data" makes getString throw. The JSONException is
                            // sent to crash reporting and the view gets errorCdsl.
                            String iv = jsonObject.getString("iv").trim();
                            String data = jsonObject.getString("data").trim();

                            RequestHeader requestHeader = new RequestHeader();
                            String decryptedResponse = requestHeader.decryptResponse(activity,iv, data);
                            JSONObject jsObj = new JSONObject(decryptedResponse);
                            // status is not passed on, but getString still requires it. A
                            // decrypted body missing status, message or type ends in
                            // errorCdsl("Error occured").
                            String status = jsObj.getString("status");
                            String msg = jsObj.getString("message");
                            String type = jsObj.getString("type");
                            if (msg != null) {
                                // type, not status, is passed as the first argument here.
                                // getEdisPin passes status in the same position.
                                setPermissionFlagI.successCdsl(type, msg);
                            } else {
                                setPermissionFlagI.errorCdsl("Error occured");
                            }
                        } catch (JSONException e) {
                            StatMethod.sendCrashlytics(e);
                            setPermissionFlagI.errorCdsl("Error occured");
                        }
                    } else {
                        setPermissionFlagI.errorCdsl("Error occured");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    setPermissionFlagI.internetErrorCdsl();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

/**
 * Fetches the user's EDIS detail rows and delivers them as a list through Successdetails.
 */
public void getEdisDetails() {
    try {
        String loginID = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
        JsonObject jsonParam = new RequestObj().getEdisinfo(activity,loginID);
        service.getData(Service.mainUrl, activity).getEdisInfo(jsonParam).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());

                        if (!StatMethod.authCheck(activity, jsonObject.toString()))
                            return;

                        String iv = jsonObject.getString("iv").trim();
                        String data = jsonObject.getString("data").trim();

                        RequestHeader requestHeader = new RequestHeader();
                        String decryptedResponse = requestHeader.decryptResponse(activity,iv, data);
                        // an object instead of an array means there are no details
                        if (decryptedResponse.startsWith("{")) {
                            // The object is parsed only to check it. Malformed text such as "{bad"
                            // throws and gives "Error occured" instead of "No data found".
                            JSONObject jsObj = new JSONObject(decryptedResponse);
                            setPermissionFlagI.errorCdsl("No data found");
                            return;
                        }
                                Gson gson = new GsonBuilder().create();
                            edisDetailsL = new ArrayList<>();

                            // Arrays.asList returns a fixed-size view of the array, so receivers
                            // of Successdetails cannot add or remove items. A decrypted "[]" gives
                            // size 0 and "No data found".
                            edisDetailsL = Arrays.asList(gson.fromJson(decryptedResponse, GetSetEdisDetails[].class));
                            if (edisDetailsL.size() == 0) {
                                setPermissionFlagI.errorCdsl("No data found");
                            } else {
                                setPermissionFlagI.Successdetails(edisDetailsL);
                            }
                    } catch (JSONException | JsonParseException e) {
                        StatMethod.sendCrashlytics(e);
                        setPermissionFlagI.errorCdsl("Error occured");
                    }
                } else {
                    setPermissionFlagI.errorCdsl("Error occured");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                setPermissionFlagI.internetErrorCdsl();
            }
        });
    } catch (Exception e) {
        StatMethod.sendCrashlytics(e);
    }

}

    /**
     * Sends trans_id with the login ID to the enquiry endpoint. The reply's STATUS chooses the
     * callback, and its MESSAGE is the text passed to it.
     */
    public void getEdisEnquiry(String trans_id) {
        try {
            String loginID = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
            JsonObject jsonParam = new RequestObj().getEdisenquiry(activity,loginID, trans_id);
            service.getData(Service.mainUrl, activity).getEdisEnquiry(jsonParam).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            if (!StatMethod.authCheck(activity, jsonObject.toString()))
                                return;

                            String iv = jsonObject.getString("iv").trim();
                            String data = jsonObject.getString("data").trim();

                            RequestHeader requestHeader = new RequestHeader();
                            String decryptedResponse = requestHeader.decryptResponse(activity,iv, data);
                            JSONObject jsObj = new JSONObject(decryptedResponse);
                            // "STATUS" is required. "MESSAGE" is optional. msg is reset here, so
                            // when MESSAGE is absent, the callbacks below get "".
                            msg = "";
                            String status = jsObj.getString("STATUS");
                            if (jsObj.has("MESSAGE")) {
                                msg = jsObj.getString("MESSAGE");
                                // MESSAGE may itself hold JSON text, which is parsed here, and
                                // malformed JSON throws to the catch below. In every case the view
                                // receives the raw MESSAGE string, not the parsed object.
                                if (msg.startsWith("{")) {
                                    JSONObject data_obj = new JSONObject(msg);
                                    if (data_obj.has("SUCCESS_CNT") && data_obj.has("FAILED_CNT")) {
                                                String success = data_obj.getString("SUCCESS_CNT");
                                                String failed = data_obj.getString("FAILED_CNT");
                                    }
                                }
                            }
                            // STATUS is matched ignoring case, so "success" or "Success" reaches
                            // successcdslenquiry. For example, STATUS "FAILED" with MESSAGE
                            // "Invalid" gives errorCdsl("Invalid").
                            if (status!=null&&status.equalsIgnoreCase("SUCCESS")) {
                                setPermissionFlagI.successcdslenquiry(msg);
                            } else {
                                setPermissionFlagI.errorCdsl(msg);
                            }
                            // optString returns "" for a missing key and never throws, so these
                            // reads cannot reach the catch.
                            String msg_single = jsObj.optString("message");
                            String type = jsObj.optString("type");
                        } catch (JSONException e) {
                            // A JSON error here also notifies the view,
                            // passing the current msg.
                            StatMethod.sendCrashlytics(e);
                            // A missing STATUS fails after msg is reset, so the view gets
                            // errorCdsl(""). A failure before the reset, such as a missing iv,
                            // passes whatever msg held from an earlier enquiry response.
                            setPermissionFlagI.errorCdsl(msg);
                        }
                    } else {
                        setPermissionFlagI.errorCdsl("Error occured");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    setPermissionFlagI.internetErrorCdsl();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }
    /**
     * Sends the getPin request for the logged-in user. The decrypted reply needs both status and
     * message, which go to successCdsl in that order.
     */
    public void getEdisPin() {
        try {
            String loginID = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
            JsonObject jsonParam = new RequestObj().getEdisPin(activity,loginID);
            service.getData(Service.mainUrl, activity).getPin(jsonParam).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            if (!StatMethod.authCheck(activity, jsonObject.toString()))
                                return;

                            String iv = jsonObject.getString("iv").trim();
                            String data = jsonObject.getString("data").trim();

                            RequestHeader requestHeader = new RequestHeader();
                            String decryptedResponse = requestHeader.decryptResponse(activity,iv, data);
                            JSONObject jsObj = new JSONObject(decryptedResponse);
                            String status = jsObj.getString("status");
                            String msg = jsObj.getString("message");
                            if (msg != null) {
                                setPermissionFlagI.successCdsl(status, msg);
                            } else {
                                setPermissionFlagI.errorCdsl(msg);
                            }
                        } catch (JSONException e) {
                            StatMethod.sendCrashlytics(e);
                            setPermissionFlagI.errorCdsl("Error occured");
                        }
                    } else {
                        setPermissionFlagI.errorCdsl("Error occured");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    setPermissionFlagI.internetErrorCdsl();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }
}
