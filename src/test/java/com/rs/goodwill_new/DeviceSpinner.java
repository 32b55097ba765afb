package com.rs.goodwill_new;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test shadow: setSelection as on a device, where selecting the item already selected tells the
 * listener nothing (Robolectric's own shadow calls the listener every time, so a listener that
 * sets the selection again, as the quote's chart-type spinner does, never returns). A test that uses it
 * needs a sandbox of its own (one that no earlier test made Spinners in with Robolectric's shadow):
 * SnapTest gets one by also instrumenting the quote's package.
 */
@Implements(AbsSpinner.class)
public class DeviceSpinner extends ShadowAbsSpinner {

    @RealObject
    private AbsSpinner spinner;

    @Implementation
    @Override
    protected void setSelection(int position) {
        reflector(Real.class, spinner).setSelection(position);
    }

    @ForType(AbsSpinner.class)
    interface Real {
        @Direct
        void setSelection(int position);
    }
}
