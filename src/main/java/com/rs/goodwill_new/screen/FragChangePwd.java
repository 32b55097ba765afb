/*
 * Collects the old password and the new one twice, and lets Login_Help_New.checkPwd reject them
 * with a message. Otherwise it shows a progress dialog and sends the change through LoginP for the
 * user ID held in preferences. The dialog field is shared between submit and the LoginI callbacks,
 * which all answer through showMsg, so the progress dialog is closed before any reply is shown.
 * Only a reply whose status is "success" pops the back stack, and only once its message dialog is
 * dismissed.
 */
package com.rs.goodwill_new.screen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.login.LoginP;
import com.rs.goodwill_new.login.Login_Help_New;

import org.json.JSONObject;

/**
 * Settings page that changes the logged-in user's password: the old password and the new one
 * twice go to LoginP.changePwd; after a successful change the page closes back to the settings.
 */
public class FragChangePwd extends Fragment implements LoginP.LoginI {

    private EditText etOldPwd, etNewPwd, etConPwd;
    /**
     * Progress dialog of the latest submit; null until the first request.
     */
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(R.layout.change_pwd, container, false);
        etOldPwd = v.findViewById(R.id.etOldPwdC);
        etNewPwd = v.findViewById(R.id.etNewPwdC);
        etConPwd = v.findViewById(R.id.etConPwdC);
        v.findViewById(R.id.btnChangeC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.changePwd);
        ((Main) getActivity()).enableViews(true);
    }

    private void submit() {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        // checkPwd returns null when the three texts are acceptable, else the text to toast; no
        // request is sent in that case.
        String error = Login_Help_New.checkPwd(getActivity(), oldPwd, newPwd, etConPwd.getText().toString());
        if (error != null) {
            StatUI.showToast(getActivity(), error);
            return;
        }
        // The keyboard is hidden before the progress dialog covers the page.
        StatMethod.hideKeyboard(getActivity());
        dialog = new StatUI(getActivity()).progressDialog(getString(R.string.stdLoad));
        // StatVar.logID is both the preference key and the value used when nothing is stored.
        String userID = StatMethod.getStrPref(getActivity(), StatVar.logID, StatVar.logID);
        new LoginP(this, getActivity()).changePwd(userID, oldPwd, newPwd);
    }

    /** Shows msg in a one-button dialog, closing the progress dialog first; null when detached. */
    private Dialog showMsg(String msg) {
        // Closing it first keeps the progress dialog from staying up under the reply.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // Once the fragment is detached there is no activity to build a dialog on, so null is
        // returned and callers must check it, as successChange does.
        if (getActivity() == null)
            return null;
        Dialog msgDialog = new StatUI(getActivity()).createOneBtnDialog(false, msg, false);
        msgDialog.show();
        return msgDialog;
    }

    @Override
    public void successChange(JSONObject response) {
        try {
            Dialog msgDialog = showMsg(response.getString("message"));
            // The status is compared ignoring case; any other status only shows the message and
            // keeps the page. A reply lacking "message" or "status" throws and ends in the
            // parameter error.
            if (msgDialog != null && response.getString("status").equalsIgnoreCase("success")) {
                msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // The dismiss can come after the fragment has been removed, when there is
                        // no manager to pop.
                        if (isAdded())
                            getFragmentManager().popBackStack();
                    }
                });
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            showMsg(getString(R.string.paramError));
        }
    }

    @Override
    public void error(String errCode, String result) {
        // A null or empty server text falls back to the standard error message.
        showMsg(result == null || result.isEmpty() ? getString(R.string.stdErrMsg) : result);
    }

    @Override
    public void errorLogin() {
        showMsg(getString(R.string.stdErrMsg));
    }

    @Override
    public void internetError() {
        showMsg(getString(R.string.internetError));
    }

    @Override
    public void paramError() {
        showMsg(getString(R.string.paramError));
    }

    /**
     * The remaining LoginI callbacks do nothing on this page.
     */
    @Override
    public void errorForgot() {
    }

    @Override
    public void errorUnblock() {
    }

    @Override
    public void sucessLogOff() {
    }

    @Override
    public void successPwd(JSONObject response) {
    }

    @Override
    public void successValidate(JSONObject response) {
    }

    @Override
    public void successForgot(JSONObject response) {
    }

    @Override
    public void successGuestReg(JSONObject response) {
    }

    @Override
    public void successUnblock(JSONObject response) {
    }
}
