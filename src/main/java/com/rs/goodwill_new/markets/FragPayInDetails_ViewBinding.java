/*
 * Binds FragPayInDetails's four view fields by id from the inflated layout, and clears them on
 * unbind. ButterKnife's findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.rs.goodwill_new.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragPayInDetails_ViewBinding implements Unbinder {
  private FragPayInDetails target;

  public FragPayInDetails_ViewBinding(FragPayInDetails target, View source) {
    this.target = target;

    target.rvFundTransfer = Utils.findRequiredViewAsType(source, R.id.rvFundTransfer, "field 'rvFundTransfer'", RecyclerView.class);
    target.vsFundTransfer = Utils.findRequiredViewAsType(source, R.id.vsFundTransfer, "field 'vsFundTransfer'", ViewSwitcher.class);
    target.tvLoadFT = Utils.findRequiredViewAsType(source, R.id.tvLoadFT, "field 'tvLoadFT'", TextView.class);
    target.tvAddFunds = Utils.findRequiredViewAsType(source, R.id.tvAddFunds, "field 'tvAddFunds'", TextView.class);
  }

  @Override
  public void unbind() {
    FragPayInDetails target = this.target;
    // The target is nulled after the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFundTransfer = null;
    target.vsFundTransfer = null;
    target.tvLoadFT = null;
    target.tvAddFunds = null;
  }
}
