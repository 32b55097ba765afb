package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Stand-in for outside code (the pattern lock library, not available here), written for this
 * project: turns a drawn pattern into text.
 */
public class PatternLockUtils {

    /** The dots' ids (0 top left to 8 bottom right, row by row) as digits, in drawing order. */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder text = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            text.append(dot.getId());
        }
        return text.toString();
    }
}
