/*
 * Builds a security-info request for the given segment and security id and sends it through the
 * trading service. On a success reply that passes the session check, it decrypts the data with its
 * iv and gives the parsed result to SecurityInfoI.
 */
package com.rs.goodwill_new.snapquote;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.utility.RequestObj;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches a security's details for the logged-in client (Trading/GetSecurityInfo, reply encrypted
 * with the session key) and hands them to SecurityInfoI. Failures are only logged.
 */
public class SecurityInfoP {

    private String TAG = "Presenters.SecurityInfoP";
    private SecurityInfoI securityInfoI;
    private FragmentActivity activity;

    public SecurityInfoP(SecurityInfoI securityInfoI, FragmentActivity activity) {
        this.securityInfoI = securityInfoI;
        this.activity = activity;
    }

    public interface SecurityInfoI {
        void successSecInfo(GetSetSecurityInfo obj);
    }

    /** segSMC: the segment id of ESI_Master.getSegIDSMC. */
    public void getSecInfo(int segSMC, String secId) {
        JsonObject body = new RequestObj().getSecInfo(activity, segSMC, secId);
        new Service().getService(activity).getSecInfo(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                try {
                    // A null body throws here and goes to the catch, so it is reported like any
                    // other parse failure.
                    JSONObject object = new JSONObject(response.body().toString());
                    // A failed auth check or any status other than success returns without a
                    // callback, so the caller hears nothing.
                    if (!StatMethod.authCheck(activity, object.toString()) || !object.getString("status").equalsIgnoreCase("success")) {
                        return;
                    }
                    String data = new RequestHeader().decryptResponse(activity, object.getString("iv"), object.getString("data"));
                    // Reached only when decryption and parsing both succeed. Retrofit delivers
                    // this callback on the Android main thread, so successSecInfo may touch views.
                    securityInfoI.successSecInfo(new Gson().fromJson(data, GetSetSecurityInfo.class));
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
            }
        });
    }
}
