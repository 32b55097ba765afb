/*
 * Records a new pattern of at least four dots and passes it with the "from" extra to ConPattern,
 * which receives it as "PatternNum". When started with a "patternNo" extra, a pattern equal to
 * that value is rejected. Started with from "login-splash", it shows a section whose button
 * switches to Login. The login ID is read from preferences and shown. The token, IMEI and PAN
 * values and the CryptoLib instance are loaded but not used in the code shown.
 */
package com.rs.goodwill_new.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.MyApplication;

import java.util.List;

import rs.cyrpto.CryptoLib;

public class RegPattern extends Activity {

    @BindView(R.id.pattern_lock_view_reg)
    PatternLockView mPatternLockView;

    @BindView(R.id.llExistingRP)
    LinearLayout llExistingIP;

    @BindView(R.id.btnOtherIDSP)
    Button btnOtherIDSP;

    @BindView(R.id.tvUserID)
    TextView tvUserID;

    @BindView(R.id.tvNextP)
    TextView tvNextP;

    @BindView(R.id.tvRegPatternMsg)
    TextView tvRegPatternMsg;

    Unbinder unbinder;
    /**
     * Written by onComplete and read by the Next button; null until a pattern is drawn or after a
     * repeat of the old one.
     */
    String patternNumbers;
    private String pan, from, token, imei;
    /**
     * True only when the launching intent carries "patternNo".
     */
    private boolean availNo;
    private String patNo;

    private String TAG = "screen.PatternCode";
    private String loginID;


    private Dialog dialog;
    private CryptoLib cryptoLib;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_pattern);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        from = intent.getStringExtra("from");

        availNo = intent.hasExtra("patternNo");
        if (availNo){
            patNo = intent.getStringExtra("patternNo");
        }

        // Requires a "from" extra; without one this call throws NullPointerException during
        // onCreate.
        if (from.equalsIgnoreCase("login-splash")) {
            llExistingIP.setVisibility(View.VISIBLE);

            btnOtherIDSP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RegPattern.this, Login.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            });
        }else if (from.equalsIgnoreCase("setting-reg")) {
            // Any other "from" value leaves the section at its layout visibility.
            llExistingIP.setVisibility(View.GONE);
        }

        // Reads the store and key that Login_Simplified writes when the flag is Y.
        loginID = StatMethod.getStrPref(this, StatVar.loginID, StatVar.loginID).toUpperCase();
        imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);
        pan = StatMethod.getStrPref(this, StatVar.login_creds_Pref, StatVar.pan);

        token = ((com.rs.goodwill_new.screen.MyApplication) getApplication()).getTokenID();
        cryptoLib = new CryptoLib(false);

        tvUserID.setText(loginID);
        init();
    }

    private void init() {

        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                patternNumbers = PatternLockUtils.patternToString(mPatternLockView, pattern);
                // A short pattern is cleared with a toast but stays in patternNumbers; the Next
                // check rejects it again.
                if (!availNo) {
                    if (patternNumbers.length() < 4) {
                        StatUI.showToast(RegPattern.this, "Kindly select minimum 4 dots");
                        mPatternLockView.clearPattern();
                    }
                }else if (patternNumbers.equalsIgnoreCase(patNo)){
                    StatUI.showToast(RegPattern.this,"New PatternCode Cannot be Same as Old PatternCode !");
                    mPatternLockView.clearPattern();
                    patternNumbers = null;
                }
            }

            @Override
            public void onCleared() {
            }
        });


        tvNextP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is treated as the dot count: three dots fail, four or more go on.
                if (patternNumbers != null && patternNumbers.length() >=4 ){
                    Intent intent = new Intent(RegPattern.this, ConPattern.class);
                    intent.putExtra("PatternNum", patternNumbers);
                    intent.putExtra("from", from);
                    // This screen is not finished, so back from ConPattern returns here.
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }else {
                    StatUI.showToast(RegPattern.this,"Kindly select minimum 4 dots !");
                }
            }
        });
    }

}
