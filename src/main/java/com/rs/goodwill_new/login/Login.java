package com.rs.goodwill_new.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.utility.ESI_Master;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;

/**
 * Gets results from both LoginP and GuestLoginP through the callback interfaces it implements;
 * every request in this class creates a new presenter with this activity as both its context and
 * its listener, so replies arrive as calls to the success and error methods below.
 */
public class Login extends Activity implements View.OnClickListener , LoginP.LoginI,GuestLoginP.GuestLoginI {

    /**
     * Views injected by ButterKnife.bind in onCreate; they are null until that call, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.llOpenA) LinearLayout llOpenA;
    @BindView(R.id.tvGoodwilLink) TextView tvGoodwilLink;
    @BindView(R.id.tvKYC) TextView tvKYC;
    @BindView(R.id.llMD) LinearLayout llMD;
    @BindView(R.id.etLogin) EditText etLogin;
    @BindView(R.id.etPAN) EditText etPAN;
    @BindView(R.id.etPassword) EditText etPassword;
    /**
     * Its checked state is copied into termCond, which callGuestReg requires to be true before a
     * guest registration request is sent.
     */
    @BindView(R.id.checkOtp) CheckBox checkOtp;
    @BindView(R.id.etNumber) EditText etNumber;
    @BindView(R.id.etEnterOTP) EditText etEnterOTP;
    @BindView(R.id.iveyehide) ImageView iveyehide;
    @BindView(R.id.iveyeshow) ImageView iveyeshow;
    @BindView(R.id.iveyehideP) ImageView iveyehideP;
    @BindView(R.id.iveyeshowP) ImageView iveyeshowP;
    @BindView(R.id.tvClientL) TextView tvClientL;
    @BindView(R.id.tvGuestL) TextView tvGuestL;
    @BindView(R.id.tvUnblockL) TextView tvUnblockL;
    @BindView(R.id.tvForgotPwdL) TextView tvForgotPwdL;
    @BindView(R.id.tvExchangeT) TextView tvExchangeT;
    @BindView(R.id.tvTermsCond) TextView tvTermsCond;

    @BindView(R.id.resend) TextView resend;
    /**
     * One button serves both modes; its label (LOGIN, GENERATE OTP, SUBMIT or the validate_otp
     * string) is read by onClick, where a guest-mode label starting with "G" means register and
     * any other label means validate the OTP.
     */
    @BindView(R.id.btnValidateL) TextView submit;
    @BindView(R.id.llGuestL) LinearLayout llGuestL;
    @BindView(R.id.llClientL) LinearLayout llClientL;
    /**
     * Child 0 holds the client form and child 1 the guest form; the two tab handlers in onClick
     * flip between them.
     */
    @BindView(R.id.viewsSwitcher) ViewSwitcher viewSwitcher;
    @BindView(R.id.rlNumber) LinearLayout rlNumber;
    @BindView(R.id.rlOtp) LinearLayout rlOtp;
    @BindView(R.id.tv_otpTimer) TextView tvotpTimer;
    @BindView(R.id.viewOpenA) View viewOpenA;
    @BindView(R.id.viewMD) View viewMD;

    /**
     * Created on the worker thread in firstLogin; successValidate and successPwd use them without
     * a null check, so those callbacks only work after firstLogin has run in this instance.
     */
    private CryptoLib cryptoLib;
    private KeyPair keyPair;
    /**
     * Captured from the form in firstLogin and reused in successValidate to call validatePwd, so
     * they hold what was typed when LOGIN was pressed, not what the fields hold later.
     */
    private String loginID = "", pwd = "", pan = "";
    /**
     * Volatile because the countdown thread reads it while the UI thread writes it; setting it
     * true ends the countdown loop and makes pending UI updates return early.
     */
    private volatile boolean isInterrupt = false;
    private boolean termCond=false;
    /**
     * Countdown progress in milliseconds, advanced by the timer thread in 1000 ms steps up to
     * maxTime, which is 60000 ms, so 60 seconds.
     */
    private long time = 0;
    private long maxTime = 60000;

    /**
     * Shared "Logging In..." progress dialog; it is replaced on every submit, and the callbacks
     * and showOneBtnDialog dismiss it only when it is not null and is showing.
     */
    private Dialog dialog;
    /**
     * A value of -1 means no stored screen, in which case gotoMain falls back to screen 0.
     */
    private int iScreenTracker1=-1;

    /**
     * Builders and dialogs for the member-details and exchange-timing popups, kept in fields so
     * their cancel icons can dismiss them.
     */
    private AlertDialog.Builder builder;
    private AlertDialog Dialog;
    private AlertDialog.Builder builderE;
    private AlertDialog DialogE;

    private String TAG = "login.Login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls init only after ButterKnife.bind, because init uses the bound views at once.
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.login);
            ButterKnife.bind(this);
            init();
            // A device registered for PIN/pattern login opens the quick-login screen; its Back returns here.
            if (savedInstanceState == null && StatMethod.getStrPref(this, StatVar.simplified_Pref, StatVar.simplified_Pref).equals("Y"))
                startActivity(new Intent(this, Login_Simplified.class));
        } catch (Exception e) {
            // Any failure in setup is reported through StatMethod and the activity stays open in
            // whatever state it reached.
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Wires the form: registers this activity as click listener, installs field filters and key
     * handlers, pre-fills saved credentials and then sets the first visual state by simulated
     * clicks.
     */
    private void init() {
        try {
            llOpenA.setOnClickListener(this);
            tvGoodwilLink.setOnClickListener(this);
            tvKYC.setOnClickListener(this);
            llMD.setOnClickListener(this);
            tvExchangeT.setOnClickListener(this);

            submit.setEnabled(true);
            // Each field gets a filter array holding only AllCaps, so text is uppercased as it is
            // typed.
            etLogin.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
            etPAN.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
            etPAN.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's Go action on the PAN field submits only while submit is
                    // enabled, so it cannot start a second login while firstLogin has the button
                    // disabled; returning false leaves the default handling in place.
                    if (actionId == EditorInfo.IME_ACTION_GO && submit.isEnabled()) {
                        StatMethod.hideKeyboard(Login.this);
                        submit.performClick();
                    }
                    return false;
                }
            });

            etPAN.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Enter on key-down only hides the keyboard and is consumed by returning true;
                    // every other key, and the key-up event, passes through.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_ENTER:
                                InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                in.hideSoftInputFromWindow(etPAN.getWindowToken(), 0);
                                return true;
                            default:
                                break;
                        }
                    }
                    return false;
                }
            });

            checkOtp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    termCond=isChecked;
                }
            });

            // User ID and PAN saved by saveCredentials after an earlier successful client login
            // are filled back in, and focus moves to the password because the other two fields are
            // already filled.
            if(StatMethod.hasPrefKey(Login.this, StatVar.login_creds_Pref, StatVar.loginID_pref)) {
                String loginIDPref = StatMethod.getStrPref(Login.this, StatVar.login_creds_Pref, StatVar.loginID_pref);
                etLogin.setText(loginIDPref);

                String pan = StatMethod.getStrPref(Login.this, StatVar.login_creds_Pref, StatVar.pan);
                etPAN.setText(pan);

                etPassword.requestFocus();
            }
            // Copy and paste are turned off for the user ID and password fields; the PAN field is
            // left as is.
            StatMethod.disableCopyPasteET(etLogin);
            StatMethod.disableCopyPasteET(etPassword);

            iveyehide.setOnClickListener(this);
            iveyeshow.setOnClickListener(this);

            iveyehideP.setOnClickListener(this);
            iveyeshowP.setOnClickListener(this);

            tvClientL.setOnClickListener(this);
            tvGuestL.setOnClickListener(this);

            resend.setOnClickListener(this);
            submit.setOnClickListener(this);

            tvUnblockL.setOnClickListener(this);
            tvForgotPwdL.setOnClickListener(this);

            // These simulated clicks set the start state and therefore must follow the listener
            // registrations above: iveyeshow masks the password and shows the hide icon, tvClientL
            // selects client mode, and iveyeshowP masks the PAN.
            iveyeshow.performClick();
            tvClientL.performClick();
            iveyeshowP.performClick();

            tvTermsCond.setOnClickListener(this);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown thread so it does not keep posting updates to a destroyed screen.
        isInterrupt = true;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Single dispatcher for every view that init registered; ids with no case, such as resend
        // before the countdown ends, fall to default and do nothing.
        switch (view.getId()) {
            // Reveals the password by swapping the eye icons and switching to a visible input
            // type; setSelection keeps the cursor after the last character once the input type
            // changes.
            case R.id.iveyehide:
                findViewById(R.id.iveyehide).setVisibility(View.GONE);
                findViewById(R.id.iveyeshow).setVisibility(View.VISIBLE);
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                etPassword.setSelection(etPassword.length());
                break;
            case R.id.iveyeshow:
                findViewById(R.id.iveyeshow).setVisibility(View.GONE);
                findViewById(R.id.iveyehide).setVisibility(View.VISIBLE);
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etPassword.setSelection(etPassword.length());
                break;

            // Same reveal and mask pair as the password icons above, applied to the PAN field.
            case R.id.iveyehideP:
                findViewById(R.id.iveyehideP).setVisibility(View.GONE);
                findViewById(R.id.iveyeshowP).setVisibility(View.VISIBLE);
                etPAN.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                etPAN.setSelection(etPAN.length());
                break;

            case R.id.iveyeshowP:
                findViewById(R.id.iveyeshowP).setVisibility(View.GONE);
                findViewById(R.id.iveyehideP).setVisibility(View.VISIBLE);
                etPAN.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etPAN.setSelection(etPAN.length());
                break;

            case R.id.tvClientL:
                // Switching to client mode sets isInterrupt, which ends any running guest OTP
                // countdown.
                isInterrupt = true;
                tvClientL.setSelected(true);
                tvGuestL.setSelected(false);

                submit.setText("LOGIN");
                viewSwitcher.setDisplayedChild(0);
                break;

            case R.id.tvGuestL:
                // A mobile number saved by an earlier guest login acts as a shortcut: the user
                // goes straight to Main as a guest, and the lines after it still run in this call
                // before the finishing activity goes away.
                if(StatMethod.hasPrefKey(Login.this,StatVar.mobileNum_Pref,StatVar.mobileNum_Pref)){
                    StatVar.userType="G";
                    StatMethod.savePrefs(Login.this,StatVar.userName_pref,StatVar.userName_pref,"GUEST");
                    gotoMain();
                }
                tvClientL.setSelected(false);
                tvGuestL.setSelected(true);

                // Resets the guest form to number entry; the label "GENERATE OTP" starts with G,
                // which the submit case uses to choose registration.
                showNumber(true);
                submit.setText("GENERATE OTP");
                viewSwitcher.setDisplayedChild(1);
                break;

            case R.id.tvUnblockL:
                Intent iUnblock = new Intent(Login.this, Login_Help_New.class).setAction("unblock");
                startActivity(iUnblock);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.tvForgotPwdL:
                Intent iForgot = new Intent(Login.this, Login_Help_New.class).setAction("forgot");
                startActivity(iForgot);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.btnValidateL:
                // Client mode starts the key exchange in firstLogin; guest mode first shows the
                // progress dialog, which callGuestReg and validOtp dismiss on their own validation
                // failures.
                StatMethod.hideKeyboard(this);
                if(tvClientL.isSelected()){
                    firstLogin();
                }else if(tvGuestL.isSelected()){
                    dialog=new StatUI(Login.this).progressDialog("Logging In...");
                    dialog.show();
                    if(submit.getText().toString().startsWith("G")){
                        callGuestReg();
                    }else {
                        validOtp();
                    }
                }
                break;

            case R.id.tvKYC :
                try {
                    // The link comes from a string resource; if no app can open it, the exception
                    // is logged and the screen carries on.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.ekyc)));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;
            case R.id.tvTermsCond :
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.terms_conditions)));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;

            case R.id.llOpenA:
                // Marks the open-account tab as selected, swaps the underline views and then opens
                // the account link in a browser.
                llOpenA.setSelected(true);
                llMD.setSelected(false);
                viewOpenA.setVisibility(View.VISIBLE);
                viewMD.setVisibility(View.INVISIBLE);

                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.open_account_link)));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;

            case R.id.tvGoodwilLink:
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.goodwill_link_http)));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;

            case R.id.llMD:
                // Highlights the member-details tab and shows the member_detail layout in a dialog
                // that ignores outside touches; only its cancel icon closes it.
                llMD.setSelected(true);
                llOpenA.setSelected(false);
                viewMD.setVisibility(View.VISIBLE);
                viewOpenA.setVisibility(View.INVISIBLE);

                try {
                    builder = new AlertDialog.Builder(Login.this);
                    Dialog = builder.create();
                    Dialog.setCanceledOnTouchOutside(false);
                    Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LayoutInflater inflater = Dialog.getLayoutInflater();
                    View viewM = inflater.inflate(R.layout.member_detail, null);
                    ImageView ivCancel = (ImageView) viewM.findViewById(R.id.ivCancelM);
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog.dismiss();
                        }
                    });
                    Dialog.setView(viewM);
                    Dialog.show();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;
            // Shows the exchange_time layout in the same kind of dialog, closed only by its own
            // cancel icon.
            case R.id.tvExchangeT:
                try {
                    builderE = new AlertDialog.Builder(Login.this);
                    DialogE = builderE.create();
                    DialogE.setCanceledOnTouchOutside(false);
                    DialogE.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    DialogE.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LayoutInflater inflaterE = DialogE.getLayoutInflater();
                    View viewE = inflaterE.inflate(R.layout.exchange_time, null);
                    ImageView ivCancel = (ImageView) viewE.findViewById(R.id.ivCancelE);
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View viewEE) {
                            DialogE.dismiss();
                        }
                    });
                    DialogE.setView(viewE);
                    DialogE.show();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * An empty trimmed OTP dismisses the progress dialog and shows an error with focus on the OTP
     * field; otherwise the OTP goes to GuestLoginP together with StatVar.fileName, which
     * successGuestReg set from the registration reply's "ID".
     */
    private void validOtp() {
        try {
            String otp=etEnterOTP.getText().toString().trim();
            if(otp.equals("")){
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                showError("Please enter a valid OTP!",etEnterOTP);
                return;
            }
            new GuestLoginP(Login.this,Login.this).validOtp(602,otp,StatVar.fileName);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows msg in a one-button dialog and moves focus to the field the user must correct.
     */
    private void showError(String msg,EditText eText){
        try {
            Dialog alert=new StatUI(Login.this).createOneBtnDialog(true,msg,true);
            alert.show();
            eText.requestFocus();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Runs three checks in order, and each failure dismisses the progress dialog and shows its own
     * message: an empty number, a length other than 10 (for example "98765" fails here), and terms
     * not accepted.
     */
    private void callGuestReg() {
        try{
            if(etNumber.getText().toString().equalsIgnoreCase("")){
                if (dialog != null && dialog.isShowing()) dialog.dismiss();

                Dialog alert=new StatUI(Login.this).createOneBtnDialog(false,"Kindly enter a number",false);
                alert.show();
                return;
            }

            if(etNumber.getText().toString().length()<10 ||etNumber.getText().toString().length()>10){
                if (dialog != null && dialog.isShowing()) dialog.dismiss();

                Dialog alert=new StatUI(Login.this).createOneBtnDialog(false,"Kindly enter a Valid Mobile Number",false);
                alert.show();
                return;
            }

            if(!termCond) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();

                Dialog alert = new StatUI(Login.this).createOneBtnDialog(false, "Please accept Terms & Condition!", false);
                alert.show();
                return;
            }

            // The device's ANDROID_ID goes with the number, which is prefixed with "91", so
            // "9876543210" is sent as "919876543210".
            String android_id = Settings.Secure.getString(Login.this.getContentResolver(), Settings.Secure.ANDROID_ID);

            new LoginP(Login.this,Login.this).regGuest("91"+etNumber.getText().toString(),android_id);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The reply's "ID" is stored in StatVar.fileName before the switch so that both a direct login
     * and a later OTP check use it; a missing "Msg" or "ID" throws and is only logged.
     */
    @Override
    public void successGuestReg(JSONObject object) {
        try{
            if(dialog!=null&&dialog.isShowing())dialog.dismiss();
            String sMsg=object.getString("Msg");
            StatVar.fileName=object.getString("ID");
            switch (sMsg){
                // Logs in directly as a guest; saving the mobile number here is what enables the
                // guest-tab shortcut in onClick on later visits.
                case "STAR":
                    StatVar.userType="G";
                    StatMethod.savePrefs(Login.this,StatVar.userName_pref,StatVar.userName_pref,"GUEST");
                    StatMethod.savePrefs(Login.this,StatVar.GuestID_pref,StatVar.GuestID_pref,StatVar.fileName);
                    StatMethod.savePrefs(Login.this,StatVar.mobileNum_Pref,StatVar.mobileNum_Pref,etNumber.getText().toString().trim());

                    gotoMain();
                    break;
                // Moves to OTP entry and starts the 60-second countdown.
                case "STOK" :
                    showNumber(false);
                    break;

                case "STEX":
                    showOneBtnDialog("Your subscription has expired!");
                    break;

                // Any other Msg value leaves the form as it is, with the progress dialog already
                // dismissed.
                default:
                    break;
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successOtp(int success) {
        try{
            if(dialog!=null&&dialog.isShowing())dialog.dismiss();
            // A result of 1 means the OTP was rejected; any other value counts as success.
            if(success==1){
                Dialog alert=new StatUI(Login.this).createOneBtnDialog(true,"Looks like you have entered an invalid OTP.\nPlease check and try again!",false);
                alert.show();
            }else {

                // The guest preferences are saved and Main opened only when the thank-you dialog
                // is dismissed, so the user sees the message first.
                final Dialog dialogR=new StatUI(Login.this).createOneBtnDialog(false,"Thank you for registering with GoodWill!",false);
                dialogR.show();
                dialogR.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        dialogR.dismiss();

                        StatVar.userType="G";
                        StatMethod.savePrefs(Login.this,StatVar.userName_pref,StatVar.userName_pref,"Guest");
                        StatMethod.savePrefs(Login.this,StatVar.GuestID_pref,StatVar.GuestID_pref,StatVar.fileName);
                        StatMethod.savePrefs(Login.this,StatVar.mobileNum_Pref,StatVar.mobileNum_Pref,etNumber.getText().toString().trim());

                        gotoMain();
                    }
                });
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * A failed OTP request dismisses the progress dialog and shows the standard error text.
     */
    @Override
    public void errorOtp() {
        try{
            if(dialog!=null&&dialog.isShowing())dialog.dismiss();
            showOneBtnDialog(getString(R.string.stdErrMsg));
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * true shows number entry and clears both the number and OTP fields; false shows OTP entry,
     * relabels submit as SUBMIT and starts the countdown.
     */
    private void showNumber(boolean flag) {
        try{
            if(flag){
                etNumber.setText("");
                etEnterOTP.setText("");
                rlOtp.setVisibility(View.GONE);
                rlNumber.setVisibility(View.VISIBLE);
                tvotpTimer.setVisibility(View.GONE);
                resend.setVisibility(View.GONE);

            }else {
                rlNumber.setVisibility(View.GONE);
                rlOtp.setVisibility(View.VISIBLE);
                submit.setText("SUBMIT");
                resend.setVisibility(View.VISIBLE);
                tvotpTimer.setVisibility(View.VISIBLE);
                startTimer();
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Resets isInterrupt and time, then runs a worker thread that sleeps one second per pass and
     * posts the remaining time, so after the third pass time is 3000 and the label shows 57 sec.
     */
    private void startTimer() {
        try{
            isInterrupt = false;
            time = 0;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (time < maxTime && !isInterrupt) {
                        try {
                            // If the sleep throws, the error is logged and time is not advanced on
                            // that pass, so the loop runs one more pass.
                            Thread.sleep(1000);
                            time += 1000;
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because isInterrupt may have
                                // changed between posting this update and running it.
                                if (isInterrupt) return;
                                String otpExl = getString(R.string.otp_expire)+" "+((maxTime - time) / 1000) + " sec";
                                tvotpTimer.setText(otpExl);
                                tvotpTimer.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    // Runs once the loop ends, whether by reaching maxTime or by interrupt; the
                    // interrupt check makes it do nothing in the second case.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isInterrupt) return;

                            submit.setText(R.string.validate_otp);
                            resend.setVisibility(View.VISIBLE);
                            // Gives submit a layout weight of 1 within its LinearLayout parent,
                            // which the cast needs, now that resend is shown beside it.
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)submit.getLayoutParams();
                            lp.weight = 1f;
                            submit.setLayoutParams(lp);
                            // Replaces the listener that init set, so from now on resend re-runs
                            // callGuestReg with all its checks; before this point resend clicks
                            // reach onClick, which has no case for them.
                            resend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try{
                                        callGuestReg();
                                    }catch (Exception e){
                                        StatMethod.sendCrashlytics(e);
                                    }
                                }
                            });

                        }
                    });
                }
            }).start();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables submit on every return to the screen, for instance after the help or
        // registration screens, since firstLogin disables it.
        submit.setEnabled(true);
    }

    /**
     * Disables submit at once so a repeat click cannot start a second key exchange; each
     * validation failure goes through showOneBtnDialog, which turns it back on.
     */
    private void firstLogin() {
        submit.setEnabled(false);
        dialog=new StatUI(Login.this).progressDialog("Logging In...");
        loginID = etLogin.getText().toString().trim();
        pwd = etPassword.getText().toString().trim();
        // Checks run in order (user ID, then password, then PAN), so only the first empty field is
        // reported.
        pan = etPAN.getText().toString().trim();

        if (loginID.equals("")) {
            showOneBtnDialog("Please enter your User ID!");
            return;
        }

        if (pwd.equals("")) {
            showOneBtnDialog("Please enter your Password!");
            return;
        }

        if (pan.equals("")) {
            showOneBtnDialog("Please enter your Pan!");
            return;
        }

        // RSA key generation and the device lookups run on a worker thread so they do not block
        // the UI; the request itself is posted back to the UI thread with the Base64 public key.
        new Thread(new Runnable() {
            @Override
            public void run() {
                cryptoLib = new CryptoLib(false);
                keyPair = cryptoLib.genRSAKeyPair();
                final String publicKey = cryptoLib.keyToBase64String(keyPair.getPublic());

                final String imeiNo = StatMethod.getIMEIno(Login.this);
                final String build = StatMethod.getBuild();
                final String model = StatMethod.getModel();

                // IMEI, build and model are saved to preferences before the request goes out, so
                // they are in place once the server replies.
                StatMethod.savePrefs(Login.this, StatVar.imei_Pref, StatVar.imei_Pref, imeiNo);
                StatMethod.savePrefs(Login.this, StatVar.build_Pref, StatVar.build_Pref, build);
                StatMethod.savePrefs(Login.this, StatVar.model_Pref, StatVar.model_Pref, model);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new LoginP(Login.this,Login.this).generateValdate(loginID, publicKey);
                    }
                });
            }
        }).start();
    }

    /**
     * Saves only the typed user ID and PAN, never the password, into the login_creds_Pref file
     * that init reads to pre-fill the form.
     */
    private void saveCredentials() {
        try {
            String username = etLogin.getText().toString().trim();
            String pan = etPAN.getText().toString().trim();
            StatMethod.savePrefs(Login.this, StatVar.login_creds_Pref, StatVar.loginID_pref, username);
            StatMethod.savePrefs(Login.this, StatVar.login_creds_Pref, StatVar.pan, pan);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successValidate(JSONObject obj) {
        try {
            // The reply has one of two shapes: a "status" key carries a failure, and only the
            // value "error" shows its message; otherwise "encrypt_data" carries the key material.
            if (obj.has("status")) {
                String status = obj.getString("status").trim();

                if (status.equalsIgnoreCase("error"))
                    showOneBtnDialog(obj.getString("message").trim());
            } else if (obj.has("encrypt_data")) {
                // Getting the validate params and storing them globally
                String encData = obj.getString("encrypt_data").trim();
                // Decryption uses the private half of the pair made in firstLogin, so it only
                // succeeds for the public key sent in the same login attempt.
                String aeskey = cryptoLib.decryptStringRSA(keyPair.getPrivate(), encData); // AES key
                // Salt and pass_type are put in static StatVar fields for code outside this class;
                // the token and AES key go to MyApplication, where successPwd reads the key back.
                StatVar.salt = obj.getString("salt").trim();
                String tokenID = obj.getString("token_id_2").trim();
                String simply = obj.getString("Simplyfied_flag").trim();
                StatVar.passType = obj.getString("pass_type").trim();

                // successPwd reads this flag to choose between opening Main and offering device
                // registration.
                StatVar.isSimplified = simply;
                ((MyApplication) getApplication()).setTokenID(tokenID);
                ((MyApplication) getApplication()).setAesKey(aeskey);
                // Continues the chain with the credentials captured in firstLogin; any missing key
                // above throws into the catch, which re-enables submit and shows paramError.
                validatePwd(loginID, pwd, pan);
            }

        } catch (Exception e) {
            submit.setEnabled(true);
            if(dialog!=null && dialog.isShowing())dialog.dismiss();
            showOneBtnDialog(getString(R.string.paramError));
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Passes the same cryptoLib that holds this attempt's keys to LoginP.valPwd; its reply arrives
     * in successPwd or an error callback.
     */
    private void validatePwd(String username, final String pwd, final String smartCard) {
        new LoginP(Login.this,Login.this).valPwd(username, pwd, smartCard, cryptoLib, "X");
    }

    @Override
    public void successPwd(JSONObject obj) {
        // A null response dismisses the progress dialog and shows paramError.
        if (obj == null || obj.equals("")) {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            showOneBtnDialog(getString(R.string.paramError));
            return;
        }
        try {
            String status = obj.getString("status");

            // On outer success the payload is decrypted with the AES key stored by successValidate
            // and the given IV, and the decrypted JSON can still carry its own error status.
            if (status.equalsIgnoreCase("success")) {

                String data = obj.getString("data").trim();
                String iv = obj.getString("iv").trim();

                String aesKey = ((MyApplication) getApplication()).getAesKey();
                SecretKey secKey = cryptoLib.stringToAESKey(aesKey);

                String decryptData = cryptoLib.decryptStringAES(secKey, data, iv);
                JSONObject objData = new JSONObject(decryptData);


                if (objData.has("status")) {
                    // Any inner status dismisses the progress dialog; a value other than "error"
                    // falls through to the user-detail parsing below.
                    if (dialog != null) dialog.dismiss();

                    String msg = objData.getString("status").trim();

                    if (msg.equalsIgnoreCase("error")) {
                        String error = objData.getString("message").trim();

                        // These two server texts send the user to the change-password screen once
                        // the dialog is dismissed, passing the typed user ID and the token stored
                        // in successValidate.
                        if (error.contains("Password has been reset open Change Password") || error.contains("Your password has expired and must be changed before you can log on.")) {
                            Dialog pwdDialog = new StatUI(Login.this).createOneBtnDialog(false, error, false);
                            pwdDialog.show();

                            pwdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    startActivity(new Intent(Login.this, Login_Help_New.class).setAction("change")
                                            .putExtra("userID", loginID)
                                            .putExtra("token", ((MyApplication) getApplication()).getTokenID()));

                                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                }
                            });
                        } else {
                            showOneBtnDialog(error);
                        }

                        return;
                    }
                }
                // The local variables loginID and pan hide the fields of the same name: loginID
                // here is ENTITYID and pan is the server's PANNO, while username holds LOGINID.
                JSONObject objUD = objData.getJSONObject("USER_DETAIL");

                String username = objUD.getString("LOGINID").trim();
                String tokenId = objUD.getString("TOKENID").trim();
                String dob = objUD.getString("DOB").trim();
                String userID = objUD.getString("USERID").trim();
                String emailID = objUD.getString("EMAIL_ID").trim();
                String emName = objUD.getString("EM_NAME").trim();
                String lastLoginTime = objUD.getString("LAST_LOGIN_TIME").trim();
                String pan = objUD.getString("PANNO").trim();
                String exchAllowed = objUD.getString("UM_EXCH_ALLOWED").trim();
                String prodAllowed = objUD.getString("UM_PRODUCT_ALLOWED").trim();
                String loginID = objUD.getString("ENTITYID").trim();


                // With size 1 each flag string becomes single characters, for example "ABC" gives
                // ["A","B","C"]; ESI_Master turns them into enable lists, with false for exchanges
                // and true for products.
                String[] arExchange = splitToNChar(exchAllowed, 1);
                String[] arProduct = splitToNChar(prodAllowed, 1);

                ESI_Master exchEsi = new ESI_Master();

                ArrayList<GetSetEnables> arExchEnable = exchEsi.getExchProdArrays(false, arExchange);
                ((MyApplication) getApplication()).setExchEnabled(arExchEnable);

                ArrayList<GetSetEnables> arProdEnable = exchEsi.getExchProdArrays(true, arProduct);
                ((MyApplication) getApplication()).setProdEnabled(arProdEnable);

                ((MyApplication) getApplication()).setTokenID(tokenId);

                // Each value is written to its own preference file, named the same as its key.
                StatMethod.savePrefs(Login.this, StatVar.loginID, StatVar.loginID, loginID);
                StatMethod.savePrefs(Login.this, StatVar.logID, StatVar.logID, username);
                StatMethod.savePrefs(Login.this, StatVar.pan, StatVar.pan, pan);
                StatMethod.savePrefs(Login.this, StatVar.dob, StatVar.dob, dob);
                StatMethod.savePrefs(Login.this, StatVar.lastLoginTime, StatVar.lastLoginTime, lastLoginTime);
                StatMethod.savePrefs(Login.this, StatVar.userid, StatVar.userid, userID);
                StatMethod.savePrefs(Login.this, StatVar.loginaccountname, StatVar.loginaccountname, emName);
                StatMethod.savePrefs(Login.this, StatVar.emailId, StatVar.emailId, emailID);

                // Fetching CO percentage Array
                try {
                    // Kept in its own try so a missing or malformed CO_TRIGGER_PERCENTAGE block
                    // does not fail the login; the StatVar values then stay as they were.
                    JSONObject objCO = objData.getJSONObject("CO_TRIGGER_PERCENTAGE");
                    StatVar.coEq = objCO.getDouble("RPM_EQ_CO_SL_PRC_RANGE");
                    StatVar.coFno = objCO.getDouble("RPM_FNO_CO_SL_PRC_RANGE");
                    StatVar.coCurr = objCO.getDouble("RPM_CDS_CO_SL_PRC_RANGE");
                    StatVar.coComm = objCO.getDouble("RPM_COM_CO_SL_PRC_RANGE");
                } catch (Exception e){  StatMethod.sendCrashlytics(e); }
                // End of CO percentage fetching

                String simplified = StatVar.isSimplified;
                // Saves the typed credentials, not the server's values, for pre-filling the form
                // next time.
                saveCredentials();

                // StatVar.fileName takes the server LOGINID and userType is set to "C" for a
                // client before Main opens.
                StatVar.fileName = username;
                StatVar.userType = "C";

                // A "Y" flag from validation means the device is already set up for simplified
                // login, so Main opens at once; otherwise the user is asked to register first.
                if (simplified.equalsIgnoreCase("Y")) {
                    gotoMain();
                } else {
                    showRegDialog();
                }
            } else {
                // Outer status other than success shows the server's "message".
                if (dialog != null && dialog.isShowing()) dialog.dismiss();

                String msg = obj.getString("message");
                showOneBtnDialog(msg);
            }
        } catch (Exception e) {
            // Missing keys, a failed decryption or bad JSON all end here with paramError and the
            // progress dialog dismissed.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            showOneBtnDialog(getString(R.string.paramError));
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorLogin() {
        // Network failures go through showOneBtnDialog, which also dismisses the progress dialog
        // and re-enables submit.
        showOneBtnDialog(getString(R.string.stdErrMsg));
    }

    @Override
    public void internetError() {
        showOneBtnDialog(getString(R.string.internetError));
    }

    @Override
    public void paramError() {
        try{
            showOneBtnDialog(getString(R.string.paramError));
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Required by the implemented interfaces; the body is empty, so such a callback has no effect
     * on this screen.
     */
    @Override
    public void errorForgot() {

    }

    @Override
    public void successForgot(JSONObject obj) {

    }

    @Override
    public void successUnblock(JSONObject obj) {

    }

    @Override
    public void errorUnblock() {

    }

    @Override
    public void successChange(JSONObject obj) {

    }

    @Override
    public void sucessLogOff() {

    }

    @Override
    public void error(final String errCode, final String msg) {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            submit.setEnabled(true);
            // A non-cancelable dialog from login_help whose two buttons both only dismiss by
            // default; it is shown only for the two codes handled below.
            final android.support.v7.app.AlertDialog aDialog = new android.support.v7.app.AlertDialog.Builder(Login.this).create();
            aDialog.setCancelable(false);
            aDialog.setCanceledOnTouchOutside(false);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            LayoutInflater inflater = aDialog.getLayoutInflater();
            View view = inflater.inflate(R.layout.login_help, null);
            final TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
            TextView errMsg = (TextView) view.findViewById(R.id.errMsg);
            final TextView tvLogout = (TextView) view.findViewById(R.id.tvLogout);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aDialog.dismiss();
                }
            });

            tvLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aDialog.dismiss();
                }
            });

            switch (errCode) {
                // Code 10003 relabels the action button "Unblock", which opens the help screen's
                // unblock flow.
                case "10003":
                    tvLogout.setText("Unblock");
                    errMsg.setText(msg);
                    tvLogout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            aDialog.dismiss();
                            Intent intent = new Intent(Login.this, Login_Help_New.class);
                            intent.setAction("unblock");
                            startActivity(intent);
                        }
                    });
                    aDialog.setView(view);
                    aDialog.show();
                    break;

                // Code 10007 relabels it "Change", which opens the help screen's change flow
                // without the user ID or token extras that successPwd passes.
                case "10007":
                    tvLogout.setText("Change");
                    errMsg.setText(msg);
                    tvLogout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            aDialog.dismiss();
                            Intent intent = new Intent(Login.this, Login_Help_New.class);
                            intent.setAction("change");
                            startActivity(intent);
                        }
                    });
                    aDialog.setView(view);
                    aDialog.show();
                    break;
                default:
                    // Any other code shows the server text, or "No Response from Server" when the
                    // text is empty.
                    if(msg.equalsIgnoreCase("")) {
                        showOneBtnDialog("No Response from Server");
                    }else{
                        showOneBtnDialog(msg);
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Offered after a successful client login that is not yet simplified; the dialog cannot be
     * cancelled, so one of its two buttons has to be chosen.
     */
    private void showRegDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        android.support.v7.app.AlertDialog.Builder regDial = new StatUI(Login.this).createTwoBtnDialog(true, "Would you like to register this device for simplified login??",
                "REGISTER", "LATER");

        regDial.setPositiveButton("REGISTER", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dialog For Pattern and Pin
                final Dialog dialogType = new Dialog(Login.this);
                dialogType.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogType.setContentView(R.layout.simplified_type);
                TextView btnPattern = (TextView) dialogType.findViewById(R.id.btnPattern);
                TextView btnPin = (TextView) dialogType.findViewById(R.id.btnPin);

                btnPattern.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent pIntent = new Intent(Login.this, RegPattern.class);
                        pIntent.putExtra("from", "login-splash");
                        startActivity(pIntent);
                        Login.this.finish();
                    }
                });
                btnPin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent pIntent = new Intent(Login.this, RegPin.class);
                        pIntent.putExtra("from", "login-splash");
                        startActivity(pIntent);
                        Login.this.finish();
                    }
                });

                // Closing the chooser without a choice keeps the user on this screen with submit
                // usable again, while the login data saved in successPwd stays in place.
                dialogType.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        submit.setEnabled(true);
                    }
                });

                dialogType.show();
                // The window layout is set after show() so the chooser spans the full screen
                // width.
                dialogType.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        });

        // LATER shows a toast pointing to the settings menu and then opens Main.
        regDial.setNegativeButton("LATER", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new StatUI(Login.this);
                StatUI.showToast(Login.this, "You can register this device for Simplified Login from the settings menu.");
                gotoMain();
            }
        });

        Dialog regDialog = regDial.create();
        regDialog.show();
        regDialog.setCancelable(false);
        regDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Picks Main's start screen by priority: a saved selectScreen preference first, then
     * screenTracker1 when stradeeasyNotiPref exists, and otherwise screen 0.
     */
    private void gotoMain(){
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        try {
            int whichScreen;
            // Watchlist maps to 2, Portfolio to 18, Markets to 11, and DashBoard or any other text
            // to 0; for example a saved "Portfolio" sends whichScreen 18.
            if (StatMethod.hasPrefKey(Login.this, StatVar.selectScreen, StatVar.selectScreen)) {
                switch (StatMethod.getStrPref(Login.this, StatVar.selectScreen, StatVar.selectScreen)) {
                    case "Watchlist":
                        whichScreen = 2;
                        break;
                    case "Portfolio":
                        whichScreen = 18;
                        break;
                    case "Markets":
                        whichScreen = 11;
                        break;
                    case "DashBoard":
                        whichScreen = 0;
                        break;
                    default:
                        whichScreen = 0;
                        break;
                }
            }else  if (StatMethod.hasPrefKey(Login.this, StatVar.stradeeasyNotiPref, StatVar.stradeeasyNotiPref)) {
                iScreenTracker1=StatMethod.getIntPref(Login.this,StatVar.screenTracker1,StatVar.screenTracker1);
                // The stored tracker is used as it stands unless it is -1, which means no screen
                // was recorded.
                if (iScreenTracker1!=-1){
                    whichScreen = iScreenTracker1;
                }else{
                    whichScreen = 0;
                }
            } else {
                whichScreen = 0;
            }
            StatMethod.hideKeyboard(Login.this);
            Intent pIntent = new Intent(Login.this, Main.class);
            pIntent.putExtra("whichScreen", whichScreen);
            startActivity(pIntent);
            // Finishes the login screen so that Back from Main does not return here.
            Login.this.finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * Cuts text into pieces of size characters, the last piece possibly shorter: "ABCDE" with size
     * 2 gives ["AB","CD","E"], an empty string gives an empty array, and size must be at least 1
     * for the loop to advance.
     */
    private String[] splitToNChar(String text, int size) {

        List<String> parts = new ArrayList<String>();
        int length = text.length();

        for (int i = 0; i < length; i += size) {
            parts.add(text.substring(i, Math.min(length, i + size)));
        }

        return parts.toArray(new String[0]);
    }

    /**
     * The shared error path: it dismisses the progress dialog and re-enables submit before showing
     * msg; callers in this class ignore the returned dialog.
     */
    private Dialog showOneBtnDialog(String msg) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();

        submit.setEnabled(true);

        Dialog oneBtnDialog = new StatUI(Login.this).createOneBtnDialog(true, msg, false);
        oneBtnDialog.show();

        return oneBtnDialog;
    }


}
