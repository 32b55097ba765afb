package com.rs.goodwill_new.utility;

import android.app.Activity;

import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.MyApplication;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;

/**
 * Envelopes of the app's requests, and decryption of the replies that come encrypted. Requests
 * are plain JSON; a request that needs the session also carries "login_id" and "token_id".
 * Encrypted replies are {"data", "iv"}: AES/CBC with the session key of MyApplication.getAesKey().
 */
public class RequestHeader {

    /**
     * Returns {url, body} for a request to url: the body is json with its request code added as
     * "ReqCode".
     */
    public String[] createRequestHeader(int reqCode, String json, String url) {
        try {
            JSONObject object = new JSONObject(json);
            object.put("ReqCode", reqCode);
            return new String[]{url, object.toString()};
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return new String[]{url, json};
        }
    }

    /**
     * Adds the session to the request JSON param: the login ID as "login_id" and the token as
     * "token_id", each only when param has none of its own.
     */
    public String createServiceHeader(Activity activity, String param) {
        try {
            JSONObject object = new JSONObject(param);
            if (!object.has("login_id"))
                object.put("login_id", StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase());
            if (!object.has("token_id"))
                object.put("token_id", ((MyApplication) activity.getApplication()).getTokenID());
            return object.toString();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return param;
        }
    }

    /** Decrypts a reply's "data" with its "iv" and the session key; null when that fails. */
    public String decryptResponse(Activity activity, String iv, String data) {
        try {
            CryptoLib cryptoLib = new CryptoLib(false);
            String aesKey = ((MyApplication) activity.getApplication()).getAesKey();
            return cryptoLib.decryptStringAES(cryptoLib.stringToAESKey(aesKey), data, iv);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return null;
        }
    }
}
