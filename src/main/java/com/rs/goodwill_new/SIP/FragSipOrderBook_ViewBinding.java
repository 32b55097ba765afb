/*
 * Connects the view fields of FragSipOrderBook to the views in the given source layout, then
 * releases them. The constructor assigns two spinners, four total text views, a loading text, a
 * RecyclerView, a LinearLayout and a ViewSwitcher by id. unbind clears every field and may be
 * called only once.
 */
package com.rs.goodwill_new.SIP;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragSipOrderBook_ViewBinding implements Unbinder {
  private FragSipOrderBook target;

  /**
   * Every lookup is required, so a missing id or wrong view type throws when the binding is
   * created.
   */
  public FragSipOrderBook_ViewBinding(FragSipOrderBook target, View source) {
    this.target = target;

    target.spinSegO = Utils.findRequiredViewAsType(source, R.id.spinSegO, "field 'spinSegO'", Spinner.class);
    // The field tvLoad is bound to the id tvLoadO, so the names do not match exactly.
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoadO, "field 'tvLoad'", TextView.class);
    target.spinStatO = Utils.findRequiredViewAsType(source, R.id.spinStatO, "field 'spinStatO'", Spinner.class);
    target.tvTotalInvest = Utils.findRequiredViewAsType(source, R.id.tvTotalInvest, "field 'tvTotalInvest'", TextView.class);
    target.tvCurrVal = Utils.findRequiredViewAsType(source, R.id.tvCurrVal, "field 'tvCurrVal'", TextView.class);
    target.tvTotalSIP = Utils.findRequiredViewAsType(source, R.id.tvTotalSIP, "field 'tvTotalSIP'", TextView.class);
    target.tvsipReturn = Utils.findRequiredViewAsType(source, R.id.tvsipReturn, "field 'tvsipReturn'", TextView.class);
    target.rvO = Utils.findRequiredViewAsType(source, R.id.rvO, "field 'rvO'", RecyclerView.class);
    target.llMainO = Utils.findRequiredViewAsType(source, R.id.llMainO, "field 'llMainO'", LinearLayout.class);
    target.vsOrderB = Utils.findRequiredViewAsType(source, R.id.vsOrderB, "field 'vsOrderB'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    FragSipOrderBook target = this.target;
    // Calling unbind twice throws, since target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is reset so the fragment holds no views after unbinding; reading them later gives
    // null.
    target.spinSegO = null;
    target.tvLoad = null;
    target.spinStatO = null;
    target.tvTotalInvest = null;
    target.tvCurrVal = null;
    target.tvTotalSIP = null;
    target.tvsipReturn = null;
    target.rvO = null;
    target.llMainO = null;
    target.vsOrderB = null;
  }
}
