package com.rs.goodwill_new.login;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.utility.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.cyrpto.CryptoLib;

/**
 * Presenter of the login requests: "authenticate" (the session key), the password or quick-login
 * check, guest registration, log off and the account help (forgot password, unblock user, change
 * password). Passwords, PINs and patterns are sent only as CryptoLib.hashString(StatVar.salt, ..).
 * Every outcome reaches LoginI on the main thread: a failed call goes to internetError, a reply
 * that is not JSON to paramError, a non-2xx reply to the request's error callback.
 */
public class LoginP {

    private String TAG = "login.LoginP";
    private LoginI loginI;
    private Activity activity;
    private Service service;

    public LoginP(LoginI loginI, Activity activity) {
        this.loginI = loginI;
        this.activity = activity;
        service = new Service();
    }

    /**
     * Opens a session for loginId; the reply (successValidate) holds the server's AES key
     * encrypted with publicKey, or {"status": "error", "message"}.
     */
    public void generateValdate(String loginId, String publicKey) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id_2", loginId);
        body.addProperty("pub_key", publicKey);
        body.addProperty("source", "M");
        body.addProperty("imei_no", StatMethod.getStrPref(activity, StatVar.imei_Pref, StatVar.imei_Pref));
        service.getData(Service.mainUrl, activity).authenticate(body).enqueue(new Reply() {
            @Override
            void onReply(JSONObject reply) {
                loginI.successValidate(reply);
            }

            @Override
            void onHttpError() {
                loginI.errorLogin();
            }
        });
    }

    /**
     * Checks the credentials of the session: passType "X" is the password with the PAN smartCard,
     * "T" the quick-login PIN or pattern of this device. A reply with an "errorcode" (the user is
     * locked) goes to error, any other to successPwd (its "data" is encrypted with the session key).
     */
    public void valPwd(String userId, String pwd, String smartCard, CryptoLib cryptoLib, String passType) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", userId);
        body.addProperty("password", cryptoLib.hashString(StatVar.salt, pwd));
        body.addProperty("pan", smartCard);
        body.addProperty("pass_type", passType);
        body.addProperty("imei_no", StatMethod.getStrPref(activity, StatVar.imei_Pref, StatVar.imei_Pref));
        body.addProperty("token_id", token());
        body.addProperty("source", "M");
        service.getData(Service.mainUrl, activity).valPwd(body).enqueue(new Reply() {
            @Override
            void onReply(JSONObject reply) throws JSONException {
                if (reply.has("errorcode"))
                    loginI.error(reply.getString("errorcode"), reply.optString("message"));
                else
                    loginI.successPwd(reply);
            }

            @Override
            void onHttpError() {
                loginI.errorLogin();
            }
        });
    }

    /**
     * Registers a guest by mobile number; successGuestReg gets {"Msg", "ID"}: STOK (an OTP was
     * sent), STAR (already registered) or STEX (subscription expired).
     */
    public void regGuest(String mobile, String deviceId) {
        JsonObject body = new JsonObject();
        body.addProperty("mobile_no", mobile);
        body.addProperty("device_id", deviceId);
        body.addProperty("source", "M");
        service.getData(Service.pushUrl, activity).guestReg(body).enqueue(new Reply() {
            @Override
            void onReply(JSONObject reply) {
                loginI.successGuestReg(reply);
            }

            @Override
            void onHttpError() {
                loginI.errorLogin();
            }
        });
    }

    /** Ends the session; any answer of the server means it is over (sucessLogOff). */
    public void logOff() {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase());
        body.addProperty("token_id", token());
        body.addProperty("source", "M");
        service.getData(Service.mainUrl, activity).logout(body).enqueue(new Reply() {
            @Override
            void onReply(JSONObject reply) {
                loginI.sucessLogOff();
            }

            @Override
            void onHttpError() {
                loginI.errorLogin();
            }
        });
    }

    /** Asks for a new password for userId, whose PAN is pan (successForgot / error). */
    public void forgotPwd(String userId, String pan) {
        service.getData(Service.mainUrl, activity).forgotPwd(helpBody(userId, pan)).enqueue(new HelpReply() {
            @Override
            void onSuccess(JSONObject reply) {
                loginI.successForgot(reply);
            }

            @Override
            void onHttpError() {
                loginI.errorForgot();
            }
        });
    }

    /** Unlocks userId, whose PAN is pan (successUnblock / error). */
    public void unblockUser(String userId, String pan) {
        service.getData(Service.mainUrl, activity).unblockUser(helpBody(userId, pan)).enqueue(new HelpReply() {
            @Override
            void onSuccess(JSONObject reply) {
                loginI.successUnblock(reply);
            }

            @Override
            void onHttpError() {
                loginI.errorUnblock();
            }
        });
    }

    /** Replaces the password of userId within the current session (successChange / error). */
    public void changePwd(String userId, String oldPwd, String newPwd) {
        CryptoLib cryptoLib = new CryptoLib(false);
        JsonObject body = new JsonObject();
        body.addProperty("user_id", userId);
        body.addProperty("old_password", cryptoLib.hashString(StatVar.salt, oldPwd));
        body.addProperty("new_password", cryptoLib.hashString(StatVar.salt, newPwd));
        body.addProperty("token_id", token());
        body.addProperty("source", "M");
        service.getData(Service.mainUrl, activity).getChange(body).enqueue(new HelpReply() {
            @Override
            void onSuccess(JSONObject reply) {
                loginI.successChange(reply);
            }

            @Override
            void onHttpError() {
                loginI.errorLogin();
            }
        });
    }

    private JsonObject helpBody(String userId, String pan) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", userId);
        body.addProperty("pan", pan);
        body.addProperty("source", "M");
        return body;
    }

    private String token() {
        return ((MyApplication) activity.getApplication()).getTokenID();
    }

    /**
     * Retrofit callback (Retrofit calls it on the main thread) handing the reply over:
     * a JSON reply to onReply, a non-2xx reply to onHttpError, anything else as LoginP describes.
     */
    private abstract class Reply implements Callback<JsonObject> {

        abstract void onReply(JSONObject reply) throws JSONException;

        abstract void onHttpError();

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            Logger.log(TAG, response);
            if (!response.isSuccessful()) {
                onHttpError();
                return;
            }
            try {
                onReply(new JSONObject(response.body().toString()));
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
                loginI.paramError();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            Logger.logFail(TAG, t);
            loginI.internetError();
        }
    }

    /**
     * Reply of the account help, {"status", "message"}: "success" goes to onSuccess, an error to
     * LoginI.error with its "errorcode" ("" when none) and message.
     */
    private abstract class HelpReply extends Reply {

        abstract void onSuccess(JSONObject reply);

        @Override
        void onReply(JSONObject reply) throws JSONException {
            if (reply.getString("status").equalsIgnoreCase("success"))
                onSuccess(reply);
            else
                loginI.error(reply.optString("errorcode"), reply.optString("message"));
        }
    }

    /** What the login screens are told; every call comes on the main thread. */
    public interface LoginI {
        /**
         * A server error: its "errorcode" ("10003" the user is locked, "401" the session ended, ""
         * when the reply has none) and message.
         */
        void error(String errCode, String result);

        /** A non-2xx reply to authenticate, the password check, guest registration, log off or change password. */
        void errorLogin();

        /** A non-2xx reply to forgotPwd. */
        void errorForgot();

        /** A non-2xx reply to unblockUser. */
        void errorUnblock();

        /** The server answered the log off. */
        void sucessLogOff();

        /** The request did not reach the server or got no answer. */
        void internetError();

        /** The reply was not the JSON expected. */
        void paramError();

        /**
         * {"status": "success", "data", "iv"} (data: USER_DETAIL and CO_TRIGGER_PERCENTAGE, or
         * {"status": "error", "message"}) or {"status", "message"}.
         */
        void successPwd(JSONObject response);

        /**
         * {"encrypt_data", "salt", "token_id_2", "Simplyfied_flag", "pass_type"} or
         * {"status": "error", "message"}.
         */
        void successValidate(JSONObject response);

        /** {"status": "success", "message"}. */
        void successForgot(JSONObject response);

        /** {"status": "success", "message"}. */
        void successChange(JSONObject response);

        /** {"Msg", "ID"}. */
        void successGuestReg(JSONObject response);

        /** {"status": "success", "message"}. */
        void successUnblock(JSONObject response);
    }
}
