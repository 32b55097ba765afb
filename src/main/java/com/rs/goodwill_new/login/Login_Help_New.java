package com.rs.goodwill_new.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;

import org.json.JSONObject;

/**
 * Account recovery before login. The intent's action picks the job: "forgot" (a new password for
 * the user ID and PAN), "unblock" (unlock the user ID with its PAN) or "change" (set a new
 * password, for the "userID" extra when given). A successful reply's message is shown and the
 * screen closes when it is dismissed.
 */
public class Login_Help_New extends Activity implements LoginP.LoginI {

    private EditText etUserID, etPan, etOldPwd, etNewPwd, etConPwd;
    private String action;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_help_new);
        action = getIntent().getAction();
        etUserID = findViewById(R.id.etUserIDH);
        etPan = findViewById(R.id.etPanH);
        etOldPwd = findViewById(R.id.etOldPwdH);
        etNewPwd = findViewById(R.id.etNewPwdH);
        etConPwd = findViewById(R.id.etConPwdH);
        TextView tvTitle = findViewById(R.id.tvTitleH);

        boolean change = action.equalsIgnoreCase("change");
        findViewById(R.id.llPanH).setVisibility(change ? View.GONE : View.VISIBLE);
        findViewById(R.id.llPwdH).setVisibility(change ? View.VISIBLE : View.GONE);
        tvTitle.setText(change ? R.string.changePwd : action.equalsIgnoreCase("unblock") ? R.string.unblockUser : R.string.forgotPwd);
        String userID = getIntent().getStringExtra("userID");
        if (userID != null) {
            etUserID.setText(userID);
            etUserID.setEnabled(false);
        }
        findViewById(R.id.btnSubmitH).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** Checks the fields of the current job and sends its request through LoginP. */
    private void submit() {
        StatMethod.hideKeyboard(this);
        String userID = etUserID.getText().toString().trim();
        String pan = etPan.getText().toString().trim().toUpperCase();
        String error = userID.isEmpty() ? getString(R.string.enterUserID) : null;
        if (error == null && action.equalsIgnoreCase("change"))
            error = checkPwd(this, etOldPwd.getText().toString(), etNewPwd.getText().toString(), etConPwd.getText().toString());
        else if (error == null && pan.isEmpty())
            error = getString(R.string.enterPan);
        if (error != null) {
            StatUI.showToast(this, error);
            return;
        }
        dialog = new StatUI(this).progressDialog(getString(R.string.stdLoad));
        LoginP loginP = new LoginP(this, this);
        if (action.equalsIgnoreCase("change"))
            loginP.changePwd(userID, etOldPwd.getText().toString(), etNewPwd.getText().toString());
        else if (action.equalsIgnoreCase("unblock"))
            loginP.unblockUser(userID, pan);
        else
            loginP.forgotPwd(userID, pan);
    }

    /**
     * Returns why a password change cannot go ahead (an empty field, the two new passwords
     * differing, or the new one equal to the old), or null when it can.
     */
    public static String checkPwd(Context context, String oldPwd, String newPwd, String conPwd) {
        if (oldPwd.isEmpty() || newPwd.isEmpty())
            return context.getString(R.string.enterPwds);
        if (!newPwd.equals(conPwd))
            return context.getString(R.string.pwdMismatch);
        if (newPwd.equals(oldPwd))
            return context.getString(R.string.pwdSameAsOld);
        return null;
    }

    /** Shows msg in a one-button dialog, closing the progress dialog first. */
    private Dialog showMsg(String msg) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        Dialog msgDialog = new StatUI(this).createOneBtnDialog(false, msg, false);
        msgDialog.show();
        return msgDialog;
    }

    /** Shows the reply's message; on "success" the screen closes when the message is dismissed. */
    private void showReply(JSONObject resp) {
        try {
            Dialog msgDialog = showMsg(resp.getString("message"));
            if (resp.getString("status").equalsIgnoreCase("success")) {
                msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        finish();
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            showMsg(getString(R.string.paramError));
        }
    }

    @Override
    public void successForgot(JSONObject response) {
        showReply(response);
    }

    @Override
    public void successUnblock(JSONObject response) {
        showReply(response);
    }

    @Override
    public void successChange(JSONObject response) {
        showReply(response);
    }

    @Override
    public void errorForgot() {
        showMsg(getString(R.string.stdErrMsg));
    }

    @Override
    public void errorUnblock() {
        showMsg(getString(R.string.stdErrMsg));
    }

    @Override
    public void errorLogin() {
        showMsg(getString(R.string.stdErrMsg));
    }

    @Override
    public void error(String errCode, String result) {
        showMsg(result == null || result.isEmpty() ? getString(R.string.stdErrMsg) : result);
    }

    @Override
    public void internetError() {
        showMsg(getString(R.string.internetError));
    }

    @Override
    public void paramError() {
        showMsg(getString(R.string.paramError));
    }

    @Override
    public void successPwd(JSONObject response) {
    }

    @Override
    public void successValidate(JSONObject response) {
    }

    @Override
    public void successGuestReg(JSONObject response) {
    }

    @Override
    public void sucessLogOff() {
    }
}
