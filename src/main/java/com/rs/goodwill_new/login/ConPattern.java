/*
 * A drawing is checked in onComplete and, if accepted, sent with pass type "T" through
 * ConPin.simpObject and SimplifiedP. The reply comes back through the SimplifiedI callbacks:
 * success hands control to ConPin.afterCall, and every failure goes through showError. The pattern
 * and dialog fields are set in onComplete and read later by those callbacks.
 */
package com.rs.goodwill_new.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.simplified.SimplifiedP;

import org.json.JSONObject;

import java.util.List;

/**
 * Confirms a pattern. With a "PatternNum" extra (from RegPattern) the pattern drawn again must
 * match it, and the device is then registered for pattern login. Without it (the settings send
 * "from" Delete, ChangeP or ChangeT) the current pattern is checked with the server first; then
 * the quick login is removed, or the user goes on to choose the new PIN or pattern.
 */
public class ConPattern extends Activity implements SimplifiedP.SimplifiedI {

    private PatternLockView mPatternLockView;
    /**
     * patternNum selects the mode: non-null means confirm-and-register, null means verify. The
     * pattern field keeps the accepted drawing so that afterCall can forward it.
     */
    private String patternNum, from, pattern;
    /**
     * The dialog is created just before each server call and dismissed in every callback.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.con_pattern);
        from = getIntent().getStringExtra("from");
        patternNum = getIntent().getStringExtra("PatternNum");

        ((TextView) findViewById(R.id.tvUserIDCPat)).setText(
                StatMethod.getStrPref(this, StatVar.loginID, StatVar.loginID).toUpperCase());
        ((TextView) findViewById(R.id.tvConPatMsg)).setText(patternNum != null ? R.string.patternConfirm : R.string.patternCurrent);

        mPatternLockView = findViewById(R.id.patternLockViewCPat);
        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> dots) {
                String drawn = PatternLockUtils.patternToString(mPatternLockView, dots);
                // A drawing that yields fewer than four characters is rejected without a call, and
                // the grid is cleared for another try.
                if (drawn.length() < 4) {
                    StatUI.showToast(ConPattern.this, getString(R.string.patternMinDots));
                    mPatternLockView.clearPattern();
                } else if (patternNum != null && !patternNum.equals(drawn)) {
                    StatUI.showToast(ConPattern.this, getString(R.string.patternMismatch));
                    mPatternLockView.clearPattern();
                } else {
                    pattern = drawn;
                    dialog = new StatUI(ConPattern.this).progressDialog(getString(R.string.stdLoad));
                    // Asks for "registerNow" when confirming and for "verify" otherwise.
                    new SimplifiedP(ConPattern.this, ConPattern.this).getCallApi(
                            ConPin.simpObject(ConPattern.this, "T", pattern), patternNum != null ? "registerNow" : "verify");
                }
            }

            @Override
            public void onCleared() {
            }
        });
    }

    /**
     * Closes the progress dialog, clears the drawing and shows msg.
     */
    private void showError(String msg) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // Clearing the grid lets the user draw again after the dialog closes.
        mPatternLockView.clearPattern();
        new StatUI(this).createOneBtnDialog(true, msg, false).show();
    }

    @Override
    public void successCallApi(String status, String which, JSONObject responseObj) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // Passes "T" so that afterCall stores the pattern pass type and uses the "patternNo"
            // extra.
            ConPin.afterCall(this, this, which, from, "T", pattern);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorCallApi(String status) {
        // An empty status is reported as a connection error; any other status is treated as a
        // rejection.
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
