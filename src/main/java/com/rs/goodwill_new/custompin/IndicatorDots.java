package com.rs.goodwill_new.custompin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of one dot per PIN digit. A PinLockView it is attached to fills a dot for each digit
 * entered.
 */
public class IndicatorDots extends LinearLayout {
    private int indicatorType;
    private int filled;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = dp(14), margin = dp(8);
        for (int i = 0; i < PinLockView.PIN_LENGTH; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(new View(context), params);
        }
        updateDots(0);
    }

    /**
     * Type 0 shows every dot, hollow until its digit is entered; any other type shows only the
     * dots of the digits entered.
     */
    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
        updateDots(filled);
    }

    /** Fills the first count dots and empties the rest. */
    void updateDots(int count) {
        filled = count;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke(dp(1), Color.WHITE);
            dot.setColor(i < count ? Color.WHITE : Color.TRANSPARENT);
            View child = getChildAt(i);
            child.setBackground(dot);
            child.setVisibility(indicatorType == 0 || i < count ? VISIBLE : GONE);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
