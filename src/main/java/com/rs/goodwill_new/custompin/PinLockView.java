/*
 * The constructor walks KEYS three characters per row, so its twelve characters make four rows of
 * three equal-weight cells. A space becomes an empty filler view, '<' becomes the delete key, and
 * every other character becomes a digit key labelled with that digit. A single onClick handles
 * every key: it edits the pin buffer, refreshes the dots, then reports to the listener. The dots
 * and the listener are both optional and may be attached in either order.
 */
package com.rs.goodwill_new.custompin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rs.goodwill_new.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A number pad for a 4-digit PIN: keys 1-9, 0 and delete, laid out as a phone keypad. Each key
 * press updates the attached IndicatorDots and reports the digits to the PinLockListener;
 * digits beyond the fourth are ignored until the pad is reset.
 */
public class PinLockView extends LinearLayout implements View.OnClickListener {
    static final int PIN_LENGTH = 4;
    /**
     * Row by row the keys read "123", "456", "789" and " 0<", where the blank is the empty
     * bottom-left cell.
     */
    private static final String KEYS = "123456789 0<";

    /**
     * The digits entered so far, between 0 and PIN_LENGTH long.
     */
    private final StringBuilder pin = new StringBuilder();
    private final List<Button> keys = new ArrayList<>();
    private Button deleteKey;
    private IndicatorDots indicatorDots;
    private PinLockListener pinLockListener;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int height = (int) (64 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length(); i++) {
            // Every third key starts a new row, so row is already set when the first key is added
            // at i = 0.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            LayoutParams cell = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            char key = KEYS.charAt(i);
            if (key == ' ') {
                row.addView(new View(context), cell);
                continue;
            }
            Button button = new Button(context);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setTextSize(26);
            if (key == '<') {
                button.setText(R.string.pinDelete);
                button.setContentDescription(context.getString(R.string.pinDeleteDesc));
                deleteKey = button;
            } else {
                button.setText(String.valueOf(key));
            }
            button.setOnClickListener(this);
            // The delete key is added to keys as well, so setTextColor colours it too.
            keys.add(button);
            row.addView(button, cell);
        }
    }

    @Override
    public void onClick(View key) {
        if (key == deleteKey) {
            if (pin.length() == 0)
                return;
            pin.deleteCharAt(pin.length() - 1);
        } else {
            if (pin.length() == PIN_LENGTH)
                return;
            // Appends the button's text, which is the one digit set in the constructor.
            pin.append(((Button) key).getText());
        }
        if (indicatorDots != null)
            indicatorDots.updateDots(pin.length());
        if (pinLockListener == null)
            return;
        // Reaching zero digits reports only onEmpty, not onPinChange. This can only happen through
        // the delete key.
        if (pin.length() == 0) {
            pinLockListener.onEmpty();
            return;
        }
        pinLockListener.onPinChange(pin.length(), pin.toString());
        // Fires on the digit that makes four, right after onPinChange(4, pin). Deleting from four
        // does not fire it, and it fires again only once a new fourth digit is entered.
        if (key != deleteKey && pin.length() == PIN_LENGTH)
            pinLockListener.onComplete(pin.toString());
    }

    /** The dots that show how many digits are entered. */
    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        // Brings the new dots in line with any digits already entered.
        indicatorDots.updateDots(pin.length());
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        this.pinLockListener = pinLockListener;
    }

    /** Clears the digits entered and empties the dots, without telling the listener. */
    public void resetPinLockView() {
        pin.setLength(0);
        if (indicatorDots != null)
            indicatorDots.updateDots(0);
    }

    public void setTextColor(int color) {
        for (Button key : keys)
            key.setTextColor(color);
    }
}
