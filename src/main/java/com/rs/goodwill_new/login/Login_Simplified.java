/*
 * Collects a login ID and exchanges it with the server for a session key, using a fresh RSA key
 * pair per attempt. A click saves the ID and starts an Authenticate task. The task's onPreExecute
 * shows the loading dialog, doInBackground generates the key pair and posts the public half, and
 * onPostExecute decrypts the returned key with the private half. The session key and token go to
 * MyApplication, and the salt, pass type and flag go to static StatVar fields. The flow then
 * routes to the PIN or pattern screen, or shows an error or registration prompt.
 */
package com.rs.goodwill_new.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.HttpFetch;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.splash.PatternCode;
import com.rs.goodwill_new.splash.PinLock;

import java.security.KeyPair;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;

public class Login_Simplified extends Activity {

    @BindView(R.id.etLoginIDS)
    EditText etLoginIDS;

    @BindView(R.id.btnValidateS)
    Button btnValidateS;

    /**
     * Set on each click before the task starts. createAuthObj reads it on the background thread,
     * and onPostExecute stores it again under a second preference when the flag is Y.
     */
    private String loginID;
    /**
     * Shared with the task: shown in onPreExecute and dismissed on every outcome path of
     * onPostExecute that reaches a result.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_simplified);
        ButterKnife.bind(this);

        init();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the Activity; the explicit finish is followed
        // by the right-slide transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
    }

    private void init() {
        // AllCaps upper-cases letters as they are entered, so the saved and sent ID is upper-case;
        // trim below removes surrounding spaces.
        etLoginIDS.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        btnValidateS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginID = etLoginIDS.getText().toString().trim();
                // Persisted before the request, so it is stored even if authentication fails; an
                // empty field is neither blocked nor skipped.
                StatMethod.savePrefs(Login_Simplified.this, StatVar.login_creds_Pref, StatVar.loginID_pref, loginID);

                new Login_Simplified.Authenticate().execute();
            }
        });
    }


    /**
     * The private key lives in keyPair between doInBackground and onPostExecute, so decryption
     * works only within the same task instance that sent the public key.
     */
    private class Authenticate extends AsyncTask<Void, Void, String> {
        KeyPair keyPair;
        CryptoLib cryptoLib = new CryptoLib(false);
        String isSimplified = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog is created only while the field is null. Later runs reuse the
            // field and show it again.
            if (dialog == null) {
                dialog = new StatUI(Login_Simplified.this).createLoadingDialog(getString(R.string.stdLoad), "");
            }
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Key generation runs here, off the UI thread, and yields a new pair on every attempt.
            keyPair = cryptoLib.genRSAKeyPair();
            String pubKey = cryptoLib.keyToBase64String(keyPair.getPublic());
            return new HttpFetch().postJsonUrl(Service.mainUrl + "authenticate", createAuthObj(pubKey));
        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse);
            try {
                // Null or empty means no usable reply. A "status" key means the error path.
                // Anything else is expected to carry "encrypt_data".
                if (jsonResponse == null || jsonResponse.equals("")) {
                    if (dialog != null)
                        dialog.dismiss();
                    showError(getString(R.string.stdErrMsg));
                } else {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    // If the reply has neither "status" nor "encrypt_data", no branch runs and the
                    // loading dialog stays showing.
                    if (!jsonObject.has("status")) {
                        if (jsonObject.has("encrypt_data")) {
                            String key = jsonObject.getString("encrypt_data").trim();
                            // Only the private key from this task's own pair can decrypt this; a
                            // null or empty result is treated as failure.
                            String sessionKey = cryptoLib.decryptStringRSA(keyPair.getPrivate(), key);
                            if (sessionKey == null || sessionKey.equals("")) {
                                if (dialog != null)
                                    dialog.dismiss();
                                showError(getString(R.string.stdErrMsg));
                            } else {
                                ((com.rs.goodwill_new.screen.MyApplication) getApplication()).setAesKey(sessionKey);
                                // getString throws when a key is missing. The catch below
                                // reports it and shows the generic error.
                                StatVar.salt = jsonObject.getString("salt").trim();
                                // Stored in MyApplication, where RegPattern later reads it with
                                // getTokenID.
                                String tokenID = jsonObject.getString("token_id_2").trim();
                                ((com.rs.goodwill_new.screen.MyApplication) getApplication()).setTokenID(tokenID);
                                isSimplified = jsonObject.getString("Simplyfied_flag").trim();
                                // Static fields, so other screens can read these values after this
                                // Activity finishes.
                                StatVar.passType = jsonObject.getString("pass_type").trim();
                                StatVar.isSimplified = isSimplified;


                                // Dismissed before routing because callPin and callPattern finish
                                // this Activity.
                                if (dialog != null && dialog.isShowing())
                                    dialog.dismiss();

                                // Compared ignoring case, so "y" also continues; "N" or "" shows
                                // the registration prompt instead.
                                if (isSimplified.equalsIgnoreCase("Y")) {
                                    // RegPattern reads the login ID from this same store and key.
                                    StatMethod.savePrefs(Login_Simplified.this, StatVar.loginID, StatVar.loginID, loginID);
                                    // "P" opens PinLock and "T" opens PatternCode. Any other value
                                    // leaves the user on this screen with no message.
                                    switch (StatVar.passType){
                                        case "P":
                                            callPin();
                                            break;
                                        case "T":
                                            callPattern();
                                            break;
                                    }
                                }else{
                                    // A local dialog that shadows the field; dismissing it runs
                                    // onBackPressed, which closes this screen.
                                    Dialog dialog = new StatUI(Login_Simplified.this).createOneBtnDialog(false, "Kindly Register for Simplified Login.", false);
                                    dialog.show();
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                        onBackPressed();
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        String errorMsg = jsonObject.getString("status").trim();
                        // A status other than "error" shows nothing and leaves the loading dialog
                        // showing.
                        if (errorMsg.equalsIgnoreCase("error")) {
                            if (dialog != null)
                                dialog.dismiss();
                            showError(getString(R.string.stdErrMsg));
                        }
                    }
                }
            } catch (Exception e) {
                // JSON parse errors and missing keys end up here and are reported.
                StatMethod.sendCrashlytics(e);
                if (dialog != null)
                    dialog.dismiss();
                // Skips showing a dialog on an Activity that is already closing.
                if (!isFinishing())
                    showError(getString(R.string.stdErrMsg));
            }
        }
    }


    /**
     * Builds the request body with the login ID, the Base64 public key, source "M" and the stored
     * IMEI value; if a put throws, the partly filled object is still returned.
     */
    private String createAuthObj(String pubKey) {
        JSONObject jsonObject = new JSONObject();
        String imeiNo = StatMethod.getStrPref(Login_Simplified.this, StatVar.imei_Pref, StatVar.imei_Pref);
        try {
            jsonObject.put("user_id_2", loginID);
            jsonObject.put("pub_key", pubKey);
            jsonObject.put("source", "M");
            jsonObject.put("imei_no", imeiNo);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return jsonObject.toString();
    }

    private Dialog showError(String msg) {
        Dialog dialog = new StatUI(Login_Simplified.this).createOneBtnDialog(true, msg, false);
        dialog.show();
        return dialog;
    }

    private void callPattern() {
        Intent intent = new Intent(Login_Simplified.this, PatternCode.class);
        intent.putExtra("from", "login-splash");
        startActivity(intent);
        // Finishing here keeps back navigation from returning to the ID screen.
        finish();
    }

    private void callPin() {
        Intent intent = new Intent(Login_Simplified.this, com.rs.goodwill_new.splash.PinLock.class);
        intent.putExtra("from", "login-splash");
        startActivity(intent);
        // Same "from" value as callPattern; finishing removes this screen from the back stack.
        finish();
    }

}
