package com.rs.goodwill_new.global;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a price field to at most digitsBefore whole digits and digitsAfter decimals (and a leading
 * minus sign when signed): an edit whose result would not match is dropped.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final String pattern;

    public DecimalDigitsInputFilter(int digitsBefore, int digitsAfter, boolean signed) {
        pattern = (signed ? "-?" : "") + "[0-9]{0," + digitsBefore + "}(\\.[0-9]{0," + digitsAfter + "})?";
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
                .toString();
        return result.matches(pattern) ? null : "";
    }
}
