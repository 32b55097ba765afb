/*
 * Sends the simplified-login requests for a screen and reports each outcome through the
 * SimplifiedI callbacks that the screen implements. getSimplifiedData posts device details and a
 * pattern to the push endpoint and hands back the raw reply. getCallApi posts a body built by the
 * caller to one of three SimplifiedReg endpoints, then decrypts the reply before judging its
 * status. Both calls run asynchronously through Retrofit and share one Service field, which each
 * callback clears and the next call recreates.
 */
package com.rs.goodwill_new.simplified;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.utility.RequestObj;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SimplifiedP {

    private String TAG = "Presenters.SimplifiedP";
    private Activity activity;
    private SimplifiedI simplifiedI;
    private Service service;


    public SimplifiedP(SimplifiedI simplifiedI, Activity activity) {
        this.activity = activity;
        this.simplifiedI = simplifiedI;
        service = new Service();
    }


    /**
     * Reads the stored IMEI, build and model values and the app version, and packs them with
     * patternStr, prefType and isSet into one request body. The empty string fills one slot of the
     * request object that this path leaves blank.
     */
    public void getSimplifiedData(String patternStr, char prefType, boolean isSet) {

        String imeiStr = StatMethod.getStrPref(activity, StatVar.imei_Pref, StatVar.imei_Pref);
        String buildStr = StatMethod.getStrPref(activity, StatVar.build_Pref, StatVar.build_Pref);
        String modelStr = StatMethod.getStrPref(activity, StatVar.model_Pref, StatVar.model_Pref);
        String appVersion = StatMethod.getAppVersion(activity);

        JsonObject jsonObject = new RequestObj().
                getSimplifiedObject(appVersion, patternStr, imeiStr, modelStr, buildStr, "", prefType, isSet);

        // Every callback sets the field to null, so a call made after a reply needs a fresh
        // Service here.
        if (service == null) service = new Service();
        Call<JsonObject> call = service.getData(Service.pushUrl, activity).getValidOtp(jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG,response);
                // Only a 2xx reply is parsed. The gson body is turned into an org.json object
                // through its text form, and any failure there, including a null body, ends in
                // paramError instead of successSimpliFied.
                if (response.isSuccessful()) {

                    try
                    {
                        JSONObject object = new JSONObject(response.body().toString());
                        simplifiedI.successSimpliFied(object);

                    } catch (Exception e)
                    {
                        simplifiedI.paramError();
                    }

                } else {
                    simplifiedI.errorSimpliFied();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG,t);
                simplifiedI.internetError();
            }
        });
    }

    /**
     * Picks the endpoint from which, ignoring case: "verify" maps to VerifyPassword,
     * "deletePattern" to SimpDelete, and any other value, for example "register", to registerNow.
     * which must not be null, because equalsIgnoreCase is called on it before the request is
     * built.
     */
    public void getCallApi(JsonObject obj, String which)
    {
        String url ;
        if(which.equalsIgnoreCase("verify"))
            url = "VerifyPassword";
         else if (which.equalsIgnoreCase("deletePattern"))
            url = "SimpDelete";
        else url = "registerNow";

        if (service == null) service = new Service();
        Call<JsonObject> call = service.getData(Service.mainUrl + "SimplifiedReg/",activity).getCallApi(obj,url);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                service = null;
                Logger.log(TAG,response);
                if (response.isSuccessful()) {

                    try
                    {
                        JSONObject object = new JSONObject(response.body().toString());
                        // If the reply fails the shared auth check, the method returns without
                        // calling any SimplifiedI method.
                        if (!StatMethod.authCheck(activity, object.toString()))
                        {
                            return;
                        }
                        String encData = object.getString("data").trim();
                        String ivStr = object.getString("iv").trim();

                        // The payload arrives encrypted as a data string with its iv. Both are
                        // trimmed and decrypted into the JSON text read below.
                        String decryptJsonStr = new RequestHeader().decryptResponse(activity, ivStr,encData);

                        JSONObject responseObj = new JSONObject(decryptJsonStr);

                        String status = responseObj.getString("status").trim();
                        // A decrypted reply that lacks status or errorcode throws here and is
                        // reported as paramError.
                        String errorCode = responseObj.getString("errorcode").trim();

                        if(status.equalsIgnoreCase("success"))
                        {
                            // The caller's which is passed back unchanged, not the endpoint name,
                            // so the screen can tell verify, delete and register replies apart.
                            simplifiedI.successCallApi(status,which,responseObj);
                        }else
                        {
                            simplifiedI.errorCallApi(status);
                        }

                    } catch (Exception e)
                    {
                        simplifiedI.paramError();
                        e.printStackTrace();
                    }

                } else {
                    simplifiedI.errorSimpliFied();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = null;
                Logger.logFail(TAG,t);
                // An empty status here stands for a transport failure, unlike the server's own
                // status text passed on from the decrypted reply.
                simplifiedI.errorCallApi("");
            }
        });
    }

    /**
     * Callbacks the calling screen implements. getSimplifiedData uses the first four; getCallApi
     * uses the last two, plus paramError and errorSimpliFied for its HTTP errors.
     */
    public interface SimplifiedI
    {
        void paramError();
        void errorSimpliFied();
        void internetError();
        void successSimpliFied(JSONObject object);
        void errorCallApi(String status);
        void successCallApi(String status, String which , JSONObject responseObj);
    }


}
