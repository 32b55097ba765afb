/*
 * Connects the fields of FragSIPOrderDetails to views in the inflated siporder_details layout and
 * clears them again. The constructor looks up each required view by id and assigns it to the
 * fragment. unbind nulls every field and may run only once.
 */
package com.rs.goodwill_new.SIP;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragSIPOrderDetails_ViewBinding implements Unbinder {
  private FragSIPOrderDetails target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or has the wrong view type,
   * so the layout must contain all ten views.
   */
  public FragSIPOrderDetails_ViewBinding(FragSIPOrderDetails target, View source) {
    this.target = target;

    target.tvSym = Utils.findRequiredViewAsType(source, R.id.tvSymOHH, "field 'tvSym'", TextView.class);
    target.tvExch = Utils.findRequiredViewAsType(source, R.id.tvExchOHH, "field 'tvExch'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tvProdOHH, "field 'tvProduct'", TextView.class);
    target.vsIcon = Utils.findRequiredViewAsType(source, R.id.vsIcon, "field 'vsIcon'", ViewSwitcher.class);
    // The field name differs from the id: tvOrderNum is bound to R.id.tvamtQtyS.
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvamtQtyS, "field 'tvOrderNum'", TextView.class);
    target.tvLoadOH = Utils.findRequiredViewAsType(source, R.id.tvLoadOH, "field 'tvLoadOH'", TextView.class);
    target.rcViewDetails = Utils.findRequiredViewAsType(source, R.id.rcViewDetails, "field 'rcViewDetails'", RecyclerView.class);
    target.viewSwitchOH = Utils.findRequiredViewAsType(source, R.id.viewSwitchOH, "field 'viewSwitchOH'", ViewSwitcher.class);
    target.tvTimePeriod = Utils.findRequiredViewAsType(source, R.id.tvTimePeriod, "field 'tvTimePeriod'", TextView.class);
    target.tvFreq = Utils.findRequiredViewAsType(source, R.id.tvFreq, "field 'tvFreq'", TextView.class);
  }

  @Override
  public void unbind() {
    FragSIPOrderDetails target = this.target;
    // A second unbind throws, because target is cleared below before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSym = null;
    target.tvExch = null;
    target.tvProduct = null;
    target.vsIcon = null;
    target.tvOrderNum = null;
    target.tvLoadOH = null;
    target.rcViewDetails = null;
    target.viewSwitchOH = null;
    target.tvTimePeriod = null;
    target.tvFreq = null;
  }
}
