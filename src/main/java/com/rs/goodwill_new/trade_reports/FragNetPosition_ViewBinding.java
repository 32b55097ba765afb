/*
 * Wires the net-position screen's views into a FragNetPosition. The constructor looks up each view
 * by id in the inflated layout and stores it in the fragment's field, and unbind clears those
 * fields again. The fragment can reach its spinners, totals, list and switcher through these
 * fields only between construction and unbind. A missing id, or a view of another type, makes the
 * lookup throw, so the layout and this class must change together.
 */
package com.rs.goodwill_new.trade_reports;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragNetPosition_ViewBinding implements Unbinder {
  private FragNetPosition target;

  /**
   * Field and id names differ in places: tvLoad comes from the id tvLoadO, and spinScrip comes
   * from spinScripNP.
   */
  public FragNetPosition_ViewBinding(FragNetPosition target, View source) {
    this.target = target;

    target.spinScrip = Utils.findRequiredViewAsType(source, R.id.spinScripNP, "field 'spinScrip'", Spinner.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoadO, "field 'tvLoad'", TextView.class);
    target.valPositionPL = Utils.findRequiredViewAsType(source, R.id.valPositionPL, "field 'valPositionPL'", TextView.class);
    target.valmtmPL = Utils.findRequiredViewAsType(source, R.id.valmtmPL, "field 'valmtmPL'", TextView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
    target.valrealPL = Utils.findRequiredViewAsType(source, R.id.valrealPL, "field 'valrealPL'", TextView.class);
    target.netMTM = Utils.findRequiredViewAsType(source, R.id.netMTM, "field 'netMTM'", TextView.class);
    // The field spinStatO takes the view whose id is spinExchNP.
    target.spinStatO = Utils.findRequiredViewAsType(source, R.id.spinExchNP, "field 'spinStatO'", Spinner.class);
    target.rvO = Utils.findRequiredViewAsType(source, R.id.rvO, "field 'rvO'", RecyclerView.class);
    target.llMainO = Utils.findRequiredViewAsType(source, R.id.llMainO, "field 'llMainO'", RelativeLayout.class);
    target.vsNetPos = Utils.findRequiredViewAsType(source, R.id.vsNetPos, "field 'vsNetPos'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    FragNetPosition target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinScrip = null;
    target.tvLoad = null;
    target.valPositionPL = null;
    target.valmtmPL = null;
    target.llHeader = null;
    target.valrealPL = null;
    target.netMTM = null;
    target.spinStatO = null;
    target.rvO = null;
    target.llMainO = null;
    target.vsNetPos = null;
  }
}
