/*
 * Fills FragOrderHistory's header, list and switcher fields from the order-history layout, and
 * clears them on unbind. The fragment starts its request only after binding, and its callbacks
 * rely on these fields being set. A missing or mistyped view throws during binding.
 */
package com.rs.goodwill_new.trade_reports;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragOrderHistory_ViewBinding implements Unbinder {
  private FragOrderHistory target;

  public FragOrderHistory_ViewBinding(FragOrderHistory target, View source) {
    this.target = target;

    // Header ids carry an OHH suffix that the field names drop; for example, tvSymOHH becomes
    // tvSym.
    target.tvSym = Utils.findRequiredViewAsType(source, R.id.tvSymOHH, "field 'tvSym'", TextView.class);
    target.tvExch = Utils.findRequiredViewAsType(source, R.id.tvExchOHH, "field 'tvExch'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tvProdOHH, "field 'tvProduct'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNumOHH, "field 'tvOrderNum'", TextView.class);
    target.vsIcon = Utils.findRequiredViewAsType(source, R.id.vsIcon, "field 'vsIcon'", ViewSwitcher.class);
    // tvLoadOH is bound from the id tvLoadOHis.
    target.tvLoadOH = Utils.findRequiredViewAsType(source, R.id.tvLoadOHis, "field 'tvLoadOH'", TextView.class);
    target.rcViewOH = Utils.findRequiredViewAsType(source, R.id.rcViewOH, "field 'rcViewOH'", RecyclerView.class);
    target.viewSwitchOH = Utils.findRequiredViewAsType(source, R.id.viewSwitchOH, "field 'viewSwitchOH'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    FragOrderHistory target = this.target;
    // Only one unbind per binding is allowed; a second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSym = null;
    target.tvExch = null;
    target.tvProduct = null;
    target.tvOrderNum = null;
    target.vsIcon = null;
    target.tvLoadOH = null;
    target.rcViewOH = null;
    target.viewSwitchOH = null;
  }
}
