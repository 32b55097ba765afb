package com.rs.goodwill_new.login;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the guest OTP check: the OTP the guest received after registering is sent with the
 * guest's ID to the push server, which answers 0 (valid) or 1 (invalid). The answer reaches
 * GuestLoginI on the main thread.
 */
public class GuestLoginP {

    private String TAG = "login.GuestLoginP";
    private GuestLoginI guestLoginI;
    private Activity activity;

    public GuestLoginP(GuestLoginI guestLoginI, Activity activity) {
        this.guestLoginI = guestLoginI;
        this.activity = activity;
    }

    /** Sends otp of guest guestId as request reqCode; a failed call or a non-2xx reply is errorOtp. */
    public void validOtp(int reqCode, String otp, String guestId) {
        JsonObject body = new JsonObject();
        body.addProperty("ReqCode", reqCode);
        body.addProperty("OTP", otp);
        body.addProperty("ID", guestId);
        new Service().getData(Service.pushUrl, activity).getValidGOtp(body).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                Logger.log(TAG, response);
                if (response.isSuccessful() && response.body() != null)
                    guestLoginI.successOtp(response.body());
                else
                    guestLoginI.errorOtp();
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Logger.logFail(TAG, t);
                guestLoginI.errorOtp();
            }
        });
    }

    public interface GuestLoginI {
        /** 1 means the OTP was wrong, 0 that the guest is registered. */
        void successOtp(int success);

        void errorOtp();
    }
}
