package com.rs.goodwill_new.global;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps a price field to whole digits and at most digitsAfter decimals: other edits are dropped. */
public class DecimalDigitsInputFilter_New implements InputFilter {

    private final String pattern;

    public DecimalDigitsInputFilter_New(int digitsAfter) {
        pattern = "[0-9]*(\\.[0-9]{0," + digitsAfter + "})?";
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
                .toString();
        return result.matches(pattern) ? null : "";
    }
}
