/*
 * Binds the fund-transfer list, its ViewSwitcher, the loading text and the add-funds label from
 * FragPayOutDetails's layout into the fragment's fields, and clears the same four fields again in
 * unbind.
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

public class FragPayOutDetails_ViewBinding implements Unbinder {
  private FragPayOutDetails target;

  /**
   * Runs on the UI thread. Each id must be present in source with the stated widget type, or the
   * lookup throws.
   */
  @UiThread
  public FragPayOutDetails_ViewBinding(FragPayOutDetails target, View source) {
    this.target = target;

    target.rvFundTransfer = Utils.findRequiredViewAsType(source, R.id.rvFundTransfer, "field 'rvFundTransfer'", RecyclerView.class);
    target.vsFundTransfer = Utils.findRequiredViewAsType(source, R.id.vsFundTransfer, "field 'vsFundTransfer'", ViewSwitcher.class);
    target.tvLoadFT = Utils.findRequiredViewAsType(source, R.id.tvLoadFT, "field 'tvLoadFT'", TextView.class);
    target.tvAddFunds = Utils.findRequiredViewAsType(source, R.id.tvAddFunds, "field 'tvAddFunds'", TextView.class);
  }

  /**
   * Drops the target first and then nulls the four fields; a second call throws because the target
   * is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragPayOutDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFundTransfer = null;
    target.vsFundTransfer = null;
    target.tvLoadFT = null;
    target.tvAddFunds = null;
  }
}
