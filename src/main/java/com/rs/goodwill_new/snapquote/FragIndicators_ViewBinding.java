/*
 * Fills fifty-two fields of a FragIndicators fragment from views under the given root and sets all
 * of them back to null on unbind, which may run only once. The fields form groups: twelve tv…DMAST
 * and tv…DMAET text views, tvLoadTech with a switcher, and seven value texts each paired with a
 * range layout. Then come three met_ images with three count texts and a progress bar, two texts
 * with a switcher and two plain views, and twelve cell layouts.
 */
package com.rs.goodwill_new.snapquote;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

/**
 * Binds FragIndicators' @BindView fields by id. Every view is required, so a missing id throws while binding.
 */
public class FragIndicators_ViewBinding implements Unbinder {
  /**
   * Held from binding until unbind. A null afterwards marks the binding as spent.
   */
  private FragIndicators target;

  /**
   * source is the root searched. If any lookup throws, binding stops there and the fields assigned
   * before it stay set.
   */
  public FragIndicators_ViewBinding(FragIndicators target, View source) {
    this.target = target;

    // Fields and ids are named differently throughout (tv5DMAST takes tesTi5MAST), so to move a
    // binding, change the id argument. The quoted text only labels the error for a missing view.
    target.tv5DMAST = Utils.findRequiredViewAsType(source, R.id.tesTi5MAST, "field 'tv5DMAST'", TextView.class);
    target.tv10DMAST = Utils.findRequiredViewAsType(source, R.id.tesTi10MAST, "field 'tv10DMAST'", TextView.class);
    target.tv20DMAST = Utils.findRequiredViewAsType(source, R.id.tesTi20MAST, "field 'tv20DMAST'", TextView.class);
    target.tv50DMAST = Utils.findRequiredViewAsType(source, R.id.tesTi50MAST, "field 'tv50DMAST'", TextView.class);
    target.tv100DMAST = Utils.findRequiredViewAsType(source, R.id.tesTi100MAST, "field 'tv100DMAST'", TextView.class);
    target.tv200DMAST = Utils.findRequiredViewAsType(source, R.id.tesTi200MAST, "field 'tv200DMAST'", TextView.class);
    // The ET group repeats the ST group's six periods, 5 to 200, with ids ending in MAET.
    target.tv5DMAET = Utils.findRequiredViewAsType(source, R.id.tesTi5MAET, "field 'tv5DMAET'", TextView.class);
    target.tv10DMAET = Utils.findRequiredViewAsType(source, R.id.tesTi10MAET, "field 'tv10DMAET'", TextView.class);
    target.tv20DMAET = Utils.findRequiredViewAsType(source, R.id.tesTi20MAET, "field 'tv20DMAET'", TextView.class);
    target.tv50DMAET = Utils.findRequiredViewAsType(source, R.id.tesTi50MAET, "field 'tv50DMAET'", TextView.class);
    target.tv100DMAET = Utils.findRequiredViewAsType(source, R.id.tesTi100MAET, "field 'tv100DMAET'", TextView.class);
    target.tv200DMAET = Utils.findRequiredViewAsType(source, R.id.tesTi200MAET, "field 'tv200DMAET'", TextView.class);
    // tvLoadTech and viewSwitchTch are looked up independently; the switcher's children are not
    // bound here.
    target.tvLoadTech = Utils.findRequiredViewAsType(source, R.id.tesTvLoadTech, "field 'tvLoadTech'", TextView.class);
    target.viewSwitchTch = Utils.findRequiredViewAsType(source, R.id.tesvSwitchTch, "field 'viewSwitchTch'", ViewSwitcher.class);
    // Seven pairs follow, each a value TextView and a range LinearLayout. The tvRange fields are
    // layouts despite their prefix, so their ids must be LinearLayouts.
    target.tvValRsi = Utils.findRequiredViewAsType(source, R.id.tesRsi, "field 'tvValRsi'", TextView.class);
    target.tvRangeRSI = Utils.findRequiredViewAsType(source, R.id.tesRsiRange, "field 'tvRangeRSI'", LinearLayout.class);
    target.tvValCci = Utils.findRequiredViewAsType(source, R.id.tesCci, "field 'tvValCci'", TextView.class);
    target.tvRangeCCI = Utils.findRequiredViewAsType(source, R.id.tesCciRange, "field 'tvRangeCCI'", LinearLayout.class);
    target.tvValWilliam = Utils.findRequiredViewAsType(source, R.id.tesWilliam, "field 'tvValWilliam'", TextView.class);
    target.tvRangeW = Utils.findRequiredViewAsType(source, R.id.tesWliRange, "field 'tvRangeW'", LinearLayout.class);
    // The ids are shortened here: tesMoneyf and tesMoneyfRange serve tvValMoney and tvRangeMon.
    target.tvValMoney = Utils.findRequiredViewAsType(source, R.id.tesMoneyf, "field 'tvValMoney'", TextView.class);
    target.tvRangeMon = Utils.findRequiredViewAsType(source, R.id.tesMoneyfRange, "field 'tvRangeMon'", LinearLayout.class);
    target.tvValRate = Utils.findRequiredViewAsType(source, R.id.tesRate, "field 'tvValRate'", TextView.class);
    target.tvRangeRate = Utils.findRequiredViewAsType(source, R.id.tesRateRange, "field 'tvRangeRate'", LinearLayout.class);
    target.tvValAdx = Utils.findRequiredViewAsType(source, R.id.tesAdx, "field 'tvValAdx'", TextView.class);
    target.tvRangeAdx = Utils.findRequiredViewAsType(source, R.id.tesAdxRange, "field 'tvRangeAdx'", LinearLayout.class);
    // The Atr pair binds range before value. Order does not matter, since each lookup stands
    // alone.
    target.tvRangeAtr = Utils.findRequiredViewAsType(source, R.id.tesAtrRange, "field 'tvRangeAtr'", LinearLayout.class);
    target.tvValAtr = Utils.findRequiredViewAsType(source, R.id.tesAtr, "field 'tvValAtr'", TextView.class);
    // Field and id keep the spelling nuetral as they stand, and the neutral count's id below is
    // tesTvNueutralCount.
    target.met_buy = Utils.findRequiredViewAsType(source, R.id.tesMetSimple_BUY, "field 'met_buy'", ImageView.class);
    target.met_sell = Utils.findRequiredViewAsType(source, R.id.tesMetSimple_SELL, "field 'met_sell'", ImageView.class);
    target.met_nuetral = Utils.findRequiredViewAsType(source, R.id.tesMetSimple_NUETRAL, "field 'met_nuetral'", ImageView.class);
    // The count texts follow the three images above in the same buy, sell, neutral order.
    target.tvBuyC = Utils.findRequiredViewAsType(source, R.id.tesTvBuyCount, "field 'tvBuyC'", TextView.class);
    target.tvSellC = Utils.findRequiredViewAsType(source, R.id.tesTvSellCount, "field 'tvSellC'", TextView.class);
    target.tvNeutralC = Utils.findRequiredViewAsType(source, R.id.tesTvNueutralCount, "field 'tvNeutralC'", TextView.class);
    target.progressBarS = Utils.findRequiredViewAsType(source, R.id.tesIndicatorStatu, "field 'progressBarS'", ProgressBar.class);
    // These two ids, tvSimpleI and tvExpoI, are the only ones in this binding without the tes
    // prefix.
    target.tvSimpleI = Utils.findRequiredViewAsType(source, R.id.tvSimpleI, "field 'tvSimpleI'", TextView.class);
    target.tvExpoI = Utils.findRequiredViewAsType(source, R.id.tvExpoI, "field 'tvExpoI'", TextView.class);
    target.viewSwitcherI = Utils.findRequiredViewAsType(source, R.id.tesViewSwitcherI, "field 'viewSwitcherI'", ViewSwitcher.class);
    // These are typed as plain View, so any view class with these ids binds.
    target.viewSimple = Utils.findRequiredViewAsType(source, R.id.tesViewSimple, "field 'viewSimple'", View.class);
    target.viewExpo = Utils.findRequiredViewAsType(source, R.id.tesViewExpo, "field 'viewExpo'", View.class);
    // Twelve cell layouts follow, S then E for periods 5 to 200, in the same order as the twelve
    // text views at the top.
    target.llM5S = Utils.findRequiredViewAsType(source, R.id.tesLlayCell_M5S, "field 'llM5S'", LinearLayout.class);
    target.llM10S = Utils.findRequiredViewAsType(source, R.id.tesLlayCell_M10S, "field 'llM10S'", LinearLayout.class);
    target.llM20S = Utils.findRequiredViewAsType(source, R.id.tesLlayCell_M20S, "field 'llM20S'", LinearLayout.class);
    target.llM50S = Utils.findRequiredViewAsType(source, R.id.tesLlayCell_M50S, "field 'llM50S'", LinearLayout.class);
    target.llM100S = Utils.findRequiredViewAsType(source, R.id.tesLlayCell_M100S, "field 'llM100S'", LinearLayout.class);
    target.llM200S = Utils.findRequiredViewAsType(source, R.id.tesLlayCell_M200S, "field 'llM200S'", LinearLayout.class);
    target.llM5E = Utils.findRequiredViewAsType(source, R.id.tesLlayCell_M5E, "field 'llM5E'", LinearLayout.class);
    target.llM10E = Utils.findRequiredViewAsType(source, R.id.tesLlayCell_M10E, "field 'llM10E'", LinearLayout.class);
    target.llM20E = Utils.findRequiredViewAsType(source, R.id.tesLlayCell_M20E, "field 'llM20E'", LinearLayout.class);
    target.llM50E = Utils.findRequiredViewAsType(source, R.id.tesLlayCell_M50E, "field 'llM50E'", LinearLayout.class);
    target.llM100E = Utils.findRequiredViewAsType(source, R.id.tesLlayCell_M100E, "field 'llM100E'", LinearLayout.class);
    target.llM200E = Utils.findRequiredViewAsType(source, R.id.tesLlayCell_M200E, "field 'llM200E'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragIndicators target = this.target;
    // A second unbind throws here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding keeps no reference to the fragment.
    this.target = null;

    // Nulls the same fifty-two fields that the constructor sets, in the same order, so the
    // fragment keeps no view references after unbind.
    target.tv5DMAST = null;
    target.tv10DMAST = null;
    target.tv20DMAST = null;
    target.tv50DMAST = null;
    target.tv100DMAST = null;
    target.tv200DMAST = null;
    target.tv5DMAET = null;
    target.tv10DMAET = null;
    target.tv20DMAET = null;
    target.tv50DMAET = null;
    target.tv100DMAET = null;
    target.tv200DMAET = null;
    target.tvLoadTech = null;
    target.viewSwitchTch = null;
    target.tvValRsi = null;
    target.tvRangeRSI = null;
    target.tvValCci = null;
    target.tvRangeCCI = null;
    target.tvValWilliam = null;
    target.tvRangeW = null;
    target.tvValMoney = null;
    target.tvRangeMon = null;
    target.tvValRate = null;
    target.tvRangeRate = null;
    target.tvValAdx = null;
    target.tvRangeAdx = null;
    // Range comes before value here too, mirroring the constructor.
    target.tvRangeAtr = null;
    target.tvValAtr = null;
    target.met_buy = null;
    target.met_sell = null;
    target.met_nuetral = null;
    target.tvBuyC = null;
    target.tvSellC = null;
    target.tvNeutralC = null;
    target.progressBarS = null;
    target.tvSimpleI = null;
    target.tvExpoI = null;
    target.viewSwitcherI = null;
    target.viewSimple = null;
    target.viewExpo = null;
    target.llM5S = null;
    target.llM10S = null;
    target.llM20S = null;
    target.llM50S = null;
    target.llM100S = null;
    target.llM200S = null;
    target.llM5E = null;
    target.llM10E = null;
    target.llM20E = null;
    target.llM50E = null;
    target.llM100E = null;
    target.llM200E = null;
  }
}
