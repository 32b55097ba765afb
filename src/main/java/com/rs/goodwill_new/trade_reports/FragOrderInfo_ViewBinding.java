/*
 * Binds the order-detail layout to FragOrderInfo. The constructor resolves each required view by
 * id and assigns it to the fragment field of the same name, and unbind releases every one of them.
 * The fragment's detail text, action buttons, loading text, switcher and status image can be
 * reached only while bound. Any id missing from the layout, or a view that is not of the requested
 * class, makes construction throw, so this class, the layout and the fragment's fields must stay
 * in step.
 */
package com.rs.goodwill_new.trade_reports;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragOrderInfo_ViewBinding implements Unbinder {
  private FragOrderInfo target;

  /**
   * Each lookup passes a description naming the field, which ButterKnife puts in the exception
   * text when the view is missing.
   */
  public FragOrderInfo_ViewBinding(FragOrderInfo target, View source) {
    this.target = target;

    // In this binding, ids and field names match one for one.
    target.tvSymbolLO = Utils.findRequiredViewAsType(source, R.id.tvSymbolLO, "field 'tvSymbolLO'", TextView.class);
    target.tvStatusLO = Utils.findRequiredViewAsType(source, R.id.tvStatusLO, "field 'tvStatusLO'", TextView.class);
    target.tvExchangeLO = Utils.findRequiredViewAsType(source, R.id.tvExchangeLO, "field 'tvExchangeLO'", TextView.class);
    target.tvsymLongLO = Utils.findRequiredViewAsType(source, R.id.tvsymLongLO, "field 'tvsymLongLO'", TextView.class);
    target.tvBuySell = Utils.findRequiredViewAsType(source, R.id.tvBuySell, "field 'tvBuySell'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvQtyLO = Utils.findRequiredViewAsType(source, R.id.tvQtyLO, "field 'tvQtyLO'", TextView.class);
    target.tvTotQtyLO = Utils.findRequiredViewAsType(source, R.id.tvTotQtyLO, "field 'tvTotQtyLO'", TextView.class);
    target.trigPrcLO = Utils.findRequiredViewAsType(source, R.id.trigPrcLO, "field 'trigPrcLO'", TextView.class);
    target.tvDateTimeLO = Utils.findRequiredViewAsType(source, R.id.tvDateTimeLO, "field 'tvDateTimeLO'", TextView.class);
    target.tvInitiated = Utils.findRequiredViewAsType(source, R.id.tvInitiated, "field 'tvInitiated'", TextView.class);
    target.tvValidityLO = Utils.findRequiredViewAsType(source, R.id.tvValidityLO, "field 'tvValidityLO'", TextView.class);
    target.tvDisQtyLO = Utils.findRequiredViewAsType(source, R.id.tvDisQtyLO, "field 'tvDisQtyLO'", TextView.class);
    target.tvExchOrderno = Utils.findRequiredViewAsType(source, R.id.tvExchOrderno, "field 'tvExchOrderno'", TextView.class);
    target.tvProdType = Utils.findRequiredViewAsType(source, R.id.tvProdType, "field 'tvProdType'", TextView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tvErrorMsg, "field 'tvErrorMsg'", TextView.class);
    // The cancel, modify, trail and chart buttons are typed as TextView, so the layout may use any
    // TextView subclass for them.
    target.btnCancelLO = Utils.findRequiredViewAsType(source, R.id.btnCancelLO, "field 'btnCancelLO'", TextView.class);
    target.btnModifyLO = Utils.findRequiredViewAsType(source, R.id.btnModifyLO, "field 'btnModifyLO'", TextView.class);
    target.btnTrailLO = Utils.findRequiredViewAsType(source, R.id.btnTrailLO, "field 'btnTrailLO'", TextView.class);
    target.tvLoadinfo = Utils.findRequiredViewAsType(source, R.id.tvLoadinfo, "field 'tvLoadinfo'", TextView.class);
    target.btnChart = Utils.findRequiredViewAsType(source, R.id.btnChart, "field 'btnChart'", TextView.class);
    // vsOrderInfo is a ViewSwitcher, so it can hold at most two children.
    target.vsOrderInfo = Utils.findRequiredViewAsType(source, R.id.vsOrderInfo, "field 'vsOrderInfo'", ViewSwitcher.class);
    // imgStatus is the only ImageView bound here.
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragOrderInfo target = this.target;
    // Because target is cleared before the fields, a repeated unbind throws rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment must not touch any of these views until a new binding
    // is made.
    target.tvSymbolLO = null;
    target.tvStatusLO = null;
    target.tvExchangeLO = null;
    target.tvsymLongLO = null;
    target.tvBuySell = null;
    target.tvPrice = null;
    target.tvQtyLO = null;
    target.tvTotQtyLO = null;
    target.trigPrcLO = null;
    target.tvDateTimeLO = null;
    target.tvInitiated = null;
    target.tvValidityLO = null;
    target.tvDisQtyLO = null;
    target.tvExchOrderno = null;
    target.tvProdType = null;
    target.tvErrorMsg = null;
    target.btnCancelLO = null;
    target.btnModifyLO = null;
    target.btnTrailLO = null;
    target.tvLoadinfo = null;
    target.btnChart = null;
    target.vsOrderInfo = null;
    target.imgStatus = null;
  }
}
