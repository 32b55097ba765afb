/*
 * Links the fragment's view fields to views in its inflated layout and clears them again when
 * asked. The constructor looks up each required id in the source view and assigns it to the
 * matching field on the target. unbind nulls those same fields and drops the target, so one
 * instance can unbind only once.
 */
package com.rs.goodwill_new.trade_reports;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragLimits_new_yes_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private FragLimits_new_yes target;

  public FragLimits_new_yes_ViewBinding(FragLimits_new_yes target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view is not of the
    // requested class. A layout change that drops one of these ids makes the bind fail.
    target.viewSwitchMG = Utils.findRequiredViewAsType(source, R.id.viewSwitchMG, "field 'viewSwitchMG'", ViewSwitcher.class);
    target.viewSwitcher_L = Utils.findRequiredViewAsType(source, R.id.viewSwitcher_L, "field 'viewSwitcher_L'", ViewSwitcher.class);
    target.listViewMG = Utils.findRequiredViewAsType(source, R.id.listViewMG, "field 'listViewMG'", ListView.class);
    target.ivBackLM = Utils.findRequiredViewAsType(source, R.id.ivBackLM, "field 'ivBackLM'", ImageView.class);
    target.spSegType = Utils.findRequiredViewAsType(source, R.id.spSegType, "field 'spSegType'", Spinner.class);
    target.llViewDetailLN = Utils.findRequiredViewAsType(source, R.id.llViewDetailLN, "field 'llViewDetailLN'", LinearLayout.class);
    target.llDetailLN = Utils.findRequiredViewAsType(source, R.id.llDetailLN, "field 'llDetailLN'", LinearLayout.class);
    target.tvAddFundsLimit = Utils.findRequiredViewAsType(source, R.id.tvAddFundsLimit, "field 'tvAddFundsLimit'", TextView.class);
    target.tvCashLimit = Utils.findRequiredViewAsType(source, R.id.tvCashLimit, "field 'tvCashLimit'", TextView.class);
    target.tvNonCashLimit = Utils.findRequiredViewAsType(source, R.id.tvNonCashLimit, "field 'tvNonCashLimit'", TextView.class);
    target.tvPayoutF = Utils.findRequiredViewAsType(source, R.id.tvPayoutF, "field 'tvPayoutF'", TextView.class);
    target.llCashLimit = Utils.findRequiredViewAsType(source, R.id.llCashLimit, "field 'llCashLimit'", LinearLayout.class);
    target.llNonCashLimit = Utils.findRequiredViewAsType(source, R.id.llNonCashLimit, "field 'llNonCashLimit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragLimits_new_yes target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's links to the old view tree, so the fragment must
    // not touch these views after onDestroy.
    target.viewSwitchMG = null;
    target.viewSwitcher_L = null;
    target.listViewMG = null;
    target.ivBackLM = null;
    target.spSegType = null;
    target.llViewDetailLN = null;
    target.llDetailLN = null;
    target.tvAddFundsLimit = null;
    target.tvCashLimit = null;
    target.tvNonCashLimit = null;
    target.tvPayoutF = null;
    target.llCashLimit = null;
    target.llNonCashLimit = null;
  }
}
