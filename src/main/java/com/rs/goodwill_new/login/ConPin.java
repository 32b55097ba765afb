package com.rs.goodwill_new.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custompin.IndicatorDots;
import com.rs.goodwill_new.custompin.PinLockListener;
import com.rs.goodwill_new.custompin.PinLockView;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.simplified.SimplifiedP;
import com.rs.goodwill_new.utility.RequestHeader;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;

/**
 * Confirms a PIN. With a "PinNum" extra (from RegPin) the PIN typed again must match it, and the
 * device is then registered for PIN login. Without it (the settings send "from" Delete, ChangeP
 * or ChangeT) the current PIN is checked with the server first; then the quick login is removed,
 * or the user goes on to choose the new PIN or pattern.
 */
public class ConPin extends Activity implements SimplifiedP.SimplifiedI {

    private PinLockView pinLockView;
    private String pinNum, from, pin;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.con_pin);
        from = getIntent().getStringExtra("from");
        pinNum = getIntent().getStringExtra("PinNum");

        ((TextView) findViewById(R.id.tvUserIDCPin)).setText(
                StatMethod.getStrPref(this, StatVar.loginID, StatVar.loginID).toUpperCase());
        ((TextView) findViewById(R.id.tvConPinMsg)).setText(pinNum != null ? R.string.pinConfirm : R.string.pinCurrent);

        pinLockView = findViewById(R.id.pinLockViewCPin);
        pinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));
        pinLockView.attachIndicatorDots((IndicatorDots) findViewById(R.id.indicatorDotsCPin));
        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String entered) {
                if (pinNum != null && !pinNum.equals(entered)) {
                    StatUI.showToast(ConPin.this, getString(R.string.pinMismatch));
                    pinLockView.resetPinLockView();
                    return;
                }
                pin = entered;
                callApi(pinNum != null ? "registerNow" : "verify");
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
            }
        });
    }

    private void callApi(String which) {
        dialog = new StatUI(this).progressDialog(getString(R.string.stdLoad));
        new SimplifiedP(this, this).getCallApi(simpObject(this, "P", pin), which);
    }

    /**
     * Builds the simplified-login request: login ID, device, pass type ("P" PIN, "T" pattern) and
     * the salted hash of the code (never the code itself), wrapped in the service header.
     */
    static JsonObject simpObject(Activity activity, String passType, String code) {
        String loginID = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();
        JSONObject object = new JSONObject();
        try {
            object.put("mrm_login_id", loginID);
            object.put("mrm_reg_number", "");
            object.put("mrm_imei_number", StatMethod.getStrPref(activity, StatVar.imei_Pref, StatVar.imei_Pref));
            object.put("mrm_model_os", "Android");
            object.put("mrm_model_os_ver", StatMethod.getBuild());
            object.put("mrm_model_number", StatMethod.getStrPref(activity, StatVar.model_Pref, StatVar.model_Pref));
            object.put("mrm_pass_type", passType);
            object.put("mrm_transaction_pass", new CryptoLib(false).hashString(StatVar.salt, code));
            object.put("token_id", ((MyApplication) activity.getApplication()).getTokenID());
            object.put("client_id", loginID);
            object.put("source", "M");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        String body = new RequestHeader().createServiceHeader(activity, object.toString());
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /**
     * Carries on after a successful call. "verify": Delete removes the quick login, ChangeP and
     * ChangeT open RegPin or RegPattern (told the old code, which the new one must differ from).
     * "registerNow": the login flow goes on to Main, the settings flow returns to the open Main.
     * "deletePattern": the quick login is off and the screen closes.
     */
    static void afterCall(Activity activity, SimplifiedP.SimplifiedI simplifiedI, String which,
                          String from, String passType, String code) {
        if (which.equalsIgnoreCase("verify")) {
            String oldExtra = passType.equals("P") ? "pinNo" : "patternNo";
            switch (from) {
                case "Delete":
                    new SimplifiedP(simplifiedI, activity).getCallApi(simpObject(activity, passType, code), "deletePattern");
                    return;
                case "ChangeP":
                    activity.startActivity(new Intent(activity, RegPin.class)
                            .putExtra("from", "setting-reg").putExtra(oldExtra, code));
                    break;
                case "ChangeT":
                    activity.startActivity(new Intent(activity, RegPattern.class)
                            .putExtra("from", "setting-reg").putExtra(oldExtra, code));
                    break;
            }
        } else if (which.equalsIgnoreCase("deletePattern")) {
            StatVar.isSimplified = "N";
            StatVar.passType = "";
            StatMethod.savePrefs(activity, StatVar.simplified_Pref, StatVar.simplified_Pref, "N");
            StatUI.showToast(activity, activity.getString(R.string.simpDeleted));
        } else {
            StatVar.isSimplified = "Y";
            StatVar.passType = passType;
            StatMethod.savePrefs(activity, StatVar.simplified_Pref, StatVar.simplified_Pref, "Y");
            StatUI.showToast(activity, activity.getString(R.string.simpRegistered));
            Intent main = new Intent(activity, Main.class);
            if ("login-splash".equalsIgnoreCase(from)) {
                StatVar.userType = "C";
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            activity.startActivity(main);
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Closes the progress dialog, clears the pad and shows msg.
     */
    private void showError(String msg) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        pinLockView.resetPinLockView();
        new StatUI(this).createOneBtnDialog(true, msg, false).show();
    }

    @Override
    public void successCallApi(String status, String which, JSONObject responseObj) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            afterCall(this, this, which, from, "P", pin);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorCallApi(String status) {
        showError(getString(status.isEmpty() ? R.string.internetError : R.string.simpRejected));
    }

    @Override
    public void paramError() {
        showError(getString(R.string.paramError));
    }

    @Override
    public void errorSimpliFied() {
        showError(getString(R.string.stdErrMsg));
    }

    @Override
    public void internetError() {
        showError(getString(R.string.internetError));
    }

    @Override
    public void successSimpliFied(JSONObject object) {
    }
}
