/*
 * Fills PinLock's view fields from its layout and clears them again. The constructor finds each
 * view by ID under the given root and assigns it to the matching field; it fails if a view is
 * missing or of the wrong type. unbind nulls the same five fields and may run only once.
 */
package com.rs.goodwill_new.splash;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custompin.IndicatorDots;
import com.rs.goodwill_new.custompin.PinLockView;

public class PinLock_ViewBinding implements Unbinder {
  private PinLock target;

  public PinLock_ViewBinding(PinLock target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PinLock_ViewBinding(PinLock target, View source) {
    this.target = target;

    target.mPinLockView = Utils.findRequiredViewAsType(source, R.id.pin_lock_viewR, "field 'mPinLockView'", PinLockView.class);
    target.mIndicatorDots = Utils.findRequiredViewAsType(source, R.id.indicator_dotsR, "field 'mIndicatorDots'", IndicatorDots.class);
    target.llExistingIP = Utils.findRequiredViewAsType(source, R.id.llExistingP, "field 'llExistingIP'", LinearLayout.class);
    target.btnOtherIDSP = Utils.findRequiredViewAsType(source, R.id.btnOtherIDP, "field 'btnOtherIDSP'", Button.class);
    target.tvUserID = Utils.findRequiredViewAsType(source, R.id.tvUserID, "field 'tvUserID'", TextView.class);
  }

  @Override
  public void unbind() {
    PinLock target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPinLockView = null;
    target.mIndicatorDots = null;
    target.llExistingIP = null;
    target.btnOtherIDSP = null;
    target.tvUserID = null;
  }
}
