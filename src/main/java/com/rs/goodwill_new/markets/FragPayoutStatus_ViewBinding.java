/*
 * Binds FragPayoutStatus to its layout. The constructor finds the RecyclerView, ViewSwitcher and
 * TextView by id and stores them in the target's fields, and unbind sets them back to null.
 * findRequiredViewAsType throws when a view is missing or has the wrong type.
 */
package com.rs.goodwill_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragPayoutStatus_ViewBinding implements Unbinder {
  private FragPayoutStatus target;

  @UiThread
  public FragPayoutStatus_ViewBinding(FragPayoutStatus target, View source) {
    this.target = target;

    target.rvPayOutStatus = Utils.findRequiredViewAsType(source, R.id.rvPayOutStatus, "field 'rvPayOutStatus'", RecyclerView.class);
    target.vsPayOutStatus = Utils.findRequiredViewAsType(source, R.id.vsPayOutStatus, "field 'vsPayOutStatus'", ViewSwitcher.class);
    target.tvLoadPayOutStatus = Utils.findRequiredViewAsType(source, R.id.tvLoadPayOutStatus, "field 'tvLoadPayOutStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPayoutStatus target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPayOutStatus = null;
    target.vsPayOutStatus = null;
    target.tvLoadPayOutStatus = null;
  }
}
