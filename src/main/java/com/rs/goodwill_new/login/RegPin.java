/*
 * Lets the user key a new four-digit quick-login PIN. The PinLockView listener keeps the digits
 * typed so far in pin and clears it when the view empties or the finished PIN equals the one being
 * replaced. Next forwards pin only when it holds exactly four digits. On the "login-splash" path
 * the screen also offers a button that leaves for the Login screen instead.
 */
package com.rs.goodwill_new.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custompin.IndicatorDots;
import com.rs.goodwill_new.custompin.PinLockListener;
import com.rs.goodwill_new.custompin.PinLockView;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;

/**
 * Screen for choosing a new 4-digit PIN for quick login. When a "pinNo" extra is given (the PIN
 * being changed), the new PIN must differ from it. Next sends the PIN to ConPin for confirmation,
 * passing on the "from" extra.
 */
public class RegPin extends Activity {

    private PinLockView pinLockView;
    /**
     * pin is null or the digits typed so far; pinNo is null when the intent has no "pinNo" extra;
     * from is handed on unchanged to ConPin.
     */
    private String pin, pinNo, from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_pin);
        from = getIntent().getStringExtra("from");
        // With no "pinNo" extra, pinNo is null, newPin.equals(null) is false, and any PIN is
        // accepted.
        pinNo = getIntent().getStringExtra("pinNo");

        // Straight after a password login the user may switch to another ID instead.
        if ("login-splash".equalsIgnoreCase(from)) {
            findViewById(R.id.llExistingRPin).setVisibility(View.VISIBLE);
            findViewById(R.id.btnOtherIDRPin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing this screen means Back from Login does not come back to the PIN
                    // entry.
                    startActivity(new Intent(RegPin.this, Login.class));
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        }
        ((TextView) findViewById(R.id.tvUserIDRPin)).setText(
                StatMethod.getStrPref(this, StatVar.loginID, StatVar.loginID).toUpperCase());

        pinLockView = findViewById(R.id.pinLockViewRPin);
        pinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));
        // The dots fill as digits are typed in pinLockView.
        pinLockView.attachIndicatorDots((IndicatorDots) findViewById(R.id.indicatorDotsRPin));
        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String newPin) {
                // Runs once the full length is typed; e.g. with pinNo "1234", typing 1234 resets
                // the view and clears pin.
                if (newPin.equals(pinNo)) {
                    StatUI.showToast(RegPin.this, getString(R.string.pinSameAsOld));
                    pinLockView.resetPinLockView();
                    // Clearing pin makes Next show the four-digit toast rather than forward the
                    // rejected PIN.
                    pin = null;
                }
            }

            @Override
            public void onEmpty() {
                pin = null;
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
                // e.g. after three digits pin is "123", length 3, so Next refuses it.
                pin = intermediatePin;
            }
        });

        findViewById(R.id.tvNextRPin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pin != null && pin.length() == 4) {
                    // This screen is not finished, so Back from ConPin returns here to pick
                    // another PIN.
                    startActivity(new Intent(RegPin.this, ConPin.class)
                            .putExtra("PinNum", pin).putExtra("from", from));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    StatUI.showToast(RegPin.this, getString(R.string.pinEnterFour));
                }
            }
        });
    }
}
