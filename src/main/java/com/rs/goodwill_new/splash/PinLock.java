/*
 * Shows a PIN pad for a user already remembered on the device and sends the entered PIN for
 * validation through LoginP. On a successful reply it decrypts the payload, stores the user's
 * details and permissions, and opens the main screen. onCreate reads the stored login ID and PAN
 * and builds the crypto helper before init wires the PIN listener. onComplete shows a progress
 * dialog and calls passAuth; the answer comes back through the LoginP.LoginI callbacks, and only
 * successPwd has a body. The dialog field is shared: onComplete opens it, and successPwd or
 * gotoMain closes it.
 */
package com.rs.goodwill_new.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custompin.IndicatorDots;
import com.rs.goodwill_new.custompin.PinLockListener;
import com.rs.goodwill_new.custompin.PinLockView;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.login.GetSetEnables;
import com.rs.goodwill_new.login.Login;
import com.rs.goodwill_new.login.LoginP;
import com.rs.goodwill_new.login.Login_Help_New;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.utility.ESI_Master;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;

public class PinLock extends Activity implements LoginP.LoginI{
    Button btnOtherIDSP;
    PinLockView mPinLockView;
    IndicatorDots mIndicatorDots;
    LinearLayout llExistingIP;
    TextView tvUserID;
    private Dialog dialog;
    /**
     * loginID and pan are filled in onCreate and sent with the PIN; from holds the caller's "from"
     * extra and decides whether the switch-user row is shown.
     */
    private String loginID,imei,pan,token,from;
    /**
     * Back presses are passed on to the system only while this is true.
     */
    private boolean check=false;
    private CryptoLib cryptoLib;
    /**
     * Start-screen index read from preferences in gotoMain; -1 means no saved screen.
     */
    private int iScreenTracker1=-1;
    public static final String TAG = "PinLockView";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_lock);
        ButterKnife.bind(this);
        from=getIntent().getStringExtra("from");
        // Only the "login-splash" and "invalidate" callers get the row for signing in with another
        // ID made visible and its button wired; other callers leave that row as the layout defines
        // it.
        if(from.equalsIgnoreCase("login-splash")||from.equalsIgnoreCase("invalidate")){
            llExistingIP.setVisibility(View.VISIBLE);
            btnOtherIDSP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full login screen and finishes this one, so back does not return
                    // to the PIN pad.
                    Intent login=new Intent(PinLock.this, Login.class);
                    startActivity(login);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        }
        // The stored ID is upper-cased before it is shown and sent, so a saved "ab12" is displayed
        // and validated as "AB12".
        loginID= StatMethod.getStrPref(this, StatVar.loginID, StatVar.loginID).toUpperCase();
        imei= StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);
        pan= StatMethod.getStrPref(this, StatVar.login_creds_Pref, StatVar.pan);
        token=((MyApplication)getApplication()).getTokenID();
        // Built here, before init, because successPwd later uses it to decrypt the reply.
        cryptoLib=new CryptoLib(false);
        init();
    }


    private void init() {
        // Shows the user ID, links the dots indicator to the PIN pad and registers the listener
        // that starts validation once a full PIN is entered.
        tvUserID.setText(loginID);
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));
        mIndicatorDots.setIndicatorType(2);
        mPinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                try{
                    // The progress dialog is kept in the field so the reply handlers can dismiss
                    // it.
                    dialog = new StatUI(PinLock.this).progressDialog(getString(R.string.stdLoad));
                    dialog.show();
                    passAuth(pin);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {

            }
        });
    }
    private void passAuth(String pin){
        // Passes this activity as the LoginI listener, then sends the login ID, PIN and PAN with
        // the crypto helper for validation.
        LoginP loginP= new LoginP(this, this);
        loginP.valPwd(loginID,pin,pan,cryptoLib,"T");
    }

    @Override
    public void onBackPressed() {
        // While check is false, back is ignored and the PIN screen cannot be left that way.
        if(check)
            super.onBackPressed();
    }

    /**
     * Redirect To Main Activity
     */
    private void gotoMain(){
        // The start index for Main is chosen in this order. A saved selectScreen name comes first;
        // if there is none and the notification key exists, a saved screenTracker1 other than -1
        // is used; otherwise the index is 0. For example, a saved "Portfolio" gives 18, and an
        // unlisted name leaves 0.
        try{
            // Closes the progress dialog from onComplete before leaving.
            if(dialog!=null&&dialog.isShowing())
                dialog.dismiss();
            int whichScreen=0;
            if (StatMethod.hasPrefKey(this, StatVar.selectScreen, StatVar.selectScreen)) {
                String s = StatMethod.getStrPref(this, StatVar.selectScreen, StatVar.selectScreen);
                switch (s) {
                    case "DashBoard":
                        whichScreen = 0;
                        break;
                    case "Markets":
                        whichScreen = 11;
                        break;
                    case "Portfolio":
                        whichScreen = 18;
                        break;
                    case "Watchlist":
                        whichScreen = 2;
                        break;

                }
            }
            else if(StatMethod.hasPrefKey(this, StatVar.stradeeasyNotiPref, StatVar.stradeeasyNotiPref))
            {
                iScreenTracker1 = StatMethod.getIntPref(this,StatVar.screenTracker1,StatVar.screenTracker1);
                if (iScreenTracker1!= -1)
                    whichScreen = iScreenTracker1;
            }
            StatMethod.hideKeyboard(this);
            // Sets the shared static user type to "C" before Main starts.
            StatVar.userType="C";
            Intent main=new Intent(this, Main.class);
            main.putExtra("whichScreen",whichScreen);
            startActivity(main);
            // Finishing takes the PIN screen off the back stack.
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        catch (Exception e){
            // Any failure is only sent to crash reporting, and the app stays on this screen.
            StatMethod.sendCrashlytics(e);
        }
    }
    private Dialog showOneBtnDialog(String msg){
        // Shows a single-button message dialog and returns it to the caller.
        Dialog dialog = new StatUI(this).createOneBtnDialog(true, msg, false);
        dialog.show();
        return dialog;
    }
    /**
     * Split Exch & Prod Array
     */
    private String[] splitToNChar(String text, int size) {
        // Cuts text into pieces of size characters, and the last piece may be shorter. "ABCDE"
        // with size 2 gives ["AB","CD","E"], and size 1 turns "NBM" into ["N","B","M"]. Empty text
        // yields an empty array.
        List<String> parts = new ArrayList<>();
        int length = text.length();
        for (int i = 0; i < length; i += size) {
            parts.add(text.substring(i, Math.min(length, i + size)));
        }
        return parts.toArray(new String[0]);
    }

    @Override
    public void successValidate(JSONObject resp) {

    }

    @Override
    public void internetError() {

    }

    @Override
    public void paramError() {

    }

    @Override
    public void error(String errews, String sCode) {

    }

    @Override
    public void successForgot(JSONObject resp) {

    }

    @Override
    public void errorForgot() {

    }

    @Override
    public void successChange(JSONObject resp) {

    }

    @Override
    public void successGuestReg(JSONObject resp) {

    }

    @Override
    public void errorLogin() {

    }

    @Override
    public void successPwd(final JSONObject resp) {
        // The reply has two layers. The outer JSON must have status "success"; its data is
        // AES-decrypted, using the application's key and the reply's iv, into an inner JSON that
        // may itself carry status "error". Any exception while parsing resets the PIN pad and
        // shows the parameter error.
        try{
            if(resp!=null&&!resp.equals("")){
                try {
                    if (resp.getString("status").equalsIgnoreCase("success")) {
                        // data and iv are trimmed before decryption, and CryptoLib turns the
                        // application's key text into a SecretKey.
                        String rData = resp.getString("data").trim();
                        String iv = resp.getString("iv").trim();
                        String aes = ((MyApplication) getApplication()).getAesKey();
                        SecretKey AESKey = cryptoLib.stringToAESKey(aes);
                        String rString = cryptoLib.decryptStringAES(AESKey, rData, iv);
                        JSONObject jData = new JSONObject(rString);
                        // Any inner status closes the progress dialog, but only the value "error"
                        // stops here; any other status falls through to reading the user details.
                        if (jData.has("status")) {
                            if (dialog != null)
                                dialog.dismiss();
                            if (jData.getString("status").trim().equalsIgnoreCase("error")) {
                                String msg = jData.getString("message").trim();
                                // These two messages mean the password must be changed. After the
                                // message closes, the change-password screen opens with the user
                                // ID and current token, and this screen is not finished.
                                if(msg.contains("Password has been reset open Change Password")||msg.contains("Your password has expired and must be changed before you can log on.")){
                                    Dialog dialog = new StatUI(this).createOneBtnDialog(false, msg, false);
                                    dialog.show();
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            startActivity(new Intent(PinLock.this, Login_Help_New.class).setAction("change").putExtra("userID", loginID).putExtra("token",((MyApplication)getApplication()).getTokenID()));
                                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                        }
                                    });

                                }
                                else {
                                    // For other errors the typed PIN is cleared so the user can
                                    // try again.
                                    mPinLockView.resetPinLockView();
                                    showOneBtnDialog(msg);
                                    dialog.dismiss();
                                }
                                return;
                            }
                        }

                        // Every USER_DETAIL field is required; a missing one throws into the catch
                        // below, which shows the parameter error.
                        JSONObject jVal = jData.getJSONObject("USER_DETAIL");
                        String loginid = jVal.getString("LOGINID").trim();
                        String tokenId = jVal.getString("TOKENID").trim();
                        String dob = jVal.getString("DOB").trim();
                        String userid = jVal.getString("USERID").trim();
                        String uname = jVal.getString("EM_NAME").trim();
                        String lastTime = jVal.getString("LAST_LOGIN_TIME").trim();
                        String panno = jVal.getString("PANNO").trim();
                        String umexch = jVal.getString("UM_EXCH_ALLOWED").trim();
                        String umProd = jVal.getString("UM_PRODUCT_ALLOWED").trim();
                        String entity = jVal.getString("ENTITYID").trim();
                        // The allowed exchange and product strings are split into one character
                        // each and turned into enable lists. These are stored on the application
                        // along with the new token.
                        String[] exch_sArr = splitToNChar(umexch, 1);
                        String[] prod_sArr = splitToNChar(umProd, 1);
                        ESI_Master esi_master = new ESI_Master();
                        ArrayList<GetSetEnables> exch_arr = esi_master.getExchProdArrays(false, exch_sArr);
                        ((MyApplication) getApplication()).setExchEnabled(exch_arr);
                        ArrayList<GetSetEnables> prod_arr = esi_master.getExchProdArrays(true, prod_sArr);
                        ((MyApplication) getApplication()).setProdEnabled(prod_arr);
                        ((MyApplication) getApplication()).setTokenID(tokenId);
                        // The entity ID is saved under the loginID key, so the next PIN screen
                        // shows and sends it.
                        StatMethod.savePrefs(this, StatVar.loginID, StatVar.loginID, entity);
                        StatMethod.savePrefs(this, StatVar.logID, StatVar.logID, loginid);
                        StatMethod.savePrefs(this, StatVar.pan, StatVar.pan, panno);
                        StatMethod.savePrefs(this, StatVar.dob, StatVar.dob, dob);
                        StatMethod.savePrefs(this, StatVar.lastLoginTime, StatVar.lastLoginTime, lastTime);
                        StatMethod.savePrefs(this, StatVar.userid, StatVar.userid, userid);
                        StatMethod.savePrefs(this, StatVar.loginaccountname, StatVar.loginaccountname, uname);
                        // The CO_TRIGGER_PERCENTAGE ranges are optional: a missing or bad value is
                        // only reported and login continues, and any values read before the
                        // failure stay set.
                        try {
                            JSONObject jOrder = jData.getJSONObject("CO_TRIGGER_PERCENTAGE");
                            StatVar.coEq = jOrder.getDouble("RPM_EQ_CO_SL_PRC_RANGE");
                            StatVar.coFno = jOrder.getDouble("RPM_FNO_CO_SL_PRC_RANGE");
                            StatVar.coCurr = jOrder.getDouble("RPM_CDS_CO_SL_PRC_RANGE");
                            StatVar.coComm = jOrder.getDouble("RPM_COM_CO_SL_PRC_RANGE");

                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                        String op = StatVar.isSimplified;
                        // The login ID becomes the static file name before Main opens.
                        StatVar.fileName = loginid;
                        gotoMain();
                    } else {
                        // When the outer status is not "success", the server's message is shown
                        // and the PIN pad is not reset.
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        showOneBtnDialog(resp.getString("message"));
                    }

                }catch (Exception e){
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    mPinLockView.resetPinLockView();
                    showOneBtnDialog(getString(R.string.paramError));
                    e.printStackTrace();
                }

            }
            else {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                showOneBtnDialog(getString(R.string.paramError));
            }

        }catch (Exception e){
            // Failures outside the parse block are only sent to crash reporting.
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void errorUnblock() {

    }

    @Override
    public void successUnblock(JSONObject resp) {

    }

    @Override
    public void sucessLogOff() {

    }
}
