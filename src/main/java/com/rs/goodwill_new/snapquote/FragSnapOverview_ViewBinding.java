/*
 * Looks up each of FragSnapOverview's view fields in the root view passed to the constructor,
 * casts it to the field's declared type and stores it in the field. unbind later sets every one of
 * those fields back to null. The only state is the target reference: the constructor sets it and
 * unbind reads and clears it, so each instance can be unbound once, and a second unbind throws
 * IllegalStateException. The constructor has to run after source is inflated and before the
 * fragment reads any of these fields, since until then they are unset.
 */
package com.rs.goodwill_new.snapquote;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

/**
 * Binds FragSnapOverview's view fields to the views of snap_overview2 with the same ids. Every view is required, so a missing id throws while binding.
 */
public class FragSnapOverview_ViewBinding implements Unbinder {
  /**
   * Held only so unbind knows which fragment to clear; it is null once unbind has run, which is
   * how a repeated unbind is detected.
   */
  private FragSnapOverview target;

  /**
   * source is the root view searched for each id. The fields are assigned in the order listed, so
   * if a lookup fails, the fields before it are already set and the rest are not.
   */
  public FragSnapOverview_ViewBinding(FragSnapOverview target, View source) {
    this.target = target;

    // In each call the string names the field in the exception message, and the class is the type
    // the found view is cast to; a view of another type fails the same way as a missing one.
    target.llLUTO = Utils.findRequiredViewAsType(source, R.id.llLUTO, "field 'llLUTO'", LinearLayout.class);
    target.llEq = Utils.findRequiredViewAsType(source, R.id.llEq, "field 'llEq'", LinearLayout.class);
    target.llDer = Utils.findRequiredViewAsType(source, R.id.llDer, "field 'llDer'", LinearLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll5, "field 'll5'", LinearLayout.class);
    target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll6, "field 'll6'", LinearLayout.class);
    // view1 to view6 are bound as plain View, so the fragment can call only View methods on them
    // without a cast.
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", View.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", View.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'view3'", View.class);
    target.view4 = Utils.findRequiredViewAsType(source, R.id.view4, "field 'view4'", View.class);
    target.view5 = Utils.findRequiredViewAsType(source, R.id.view5, "field 'view5'", View.class);
    target.view6 = Utils.findRequiredViewAsType(source, R.id.view6, "field 'view6'", View.class);
    // These two ids must be an ImageSwitcher and a WebView in the layout; any other widget under
    // these ids fails the cast.
    target.imgSwitchO = Utils.findRequiredViewAsType(source, R.id.imgSwitchO, "field 'imgSwitchO'", ImageSwitcher.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tvHigh, "field 'tvHigh'", TextView.class);
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tvLow, "field 'tvLow'", TextView.class);
    target.tvMidCapO = Utils.findRequiredViewAsType(source, R.id.tvMidCapO, "field 'tvMidCapO'", TextView.class);
    target.tvVWAPO = Utils.findRequiredViewAsType(source, R.id.tvVWAPO, "field 'tvVWAPO'", TextView.class);
    target.tvVolumeO = Utils.findRequiredViewAsType(source, R.id.tvVolumeO, "field 'tvVolumeO'", TextView.class);
    target.tvOiO = Utils.findRequiredViewAsType(source, R.id.tvOiO, "field 'tvOiO'", TextView.class);
    target.tv52WeekHighO = Utils.findRequiredViewAsType(source, R.id.tv52WeekHighO, "field 'tv52WeekHighO'", TextView.class);
    target.tvTradeValueO = Utils.findRequiredViewAsType(source, R.id.tvTradeValueO, "field 'tvTradeValueO'", TextView.class);
    target.tvSelectedPeriod = Utils.findRequiredViewAsType(source, R.id.tvSelectedPeriod, "field 'tvSelectedPeriod'", TextView.class);
    target.tvVolumeO2 = Utils.findRequiredViewAsType(source, R.id.tvVolumeO2, "field 'tvVolumeO2'", TextView.class);
    target.tvPrevCloseO = Utils.findRequiredViewAsType(source, R.id.tvPrevCloseO, "field 'tvPrevCloseO'", TextView.class);
    target.tvOpenO = Utils.findRequiredViewAsType(source, R.id.tvOpenO, "field 'tvOpenO'", TextView.class);
    target.tvLUTO = Utils.findRequiredViewAsType(source, R.id.tvLUTO, "field 'tvLUTO'", TextView.class);
    target.tvBidQ = Utils.findRequiredViewAsType(source, R.id.tvBidQ, "field 'tvBidQ'", TextView.class);
    target.tvBidP = Utils.findRequiredViewAsType(source, R.id.tvBidP, "field 'tvBidP'", TextView.class);
    target.tvAskQ = Utils.findRequiredViewAsType(source, R.id.tvAskQ, "field 'tvAskQ'", TextView.class);
    target.tvAskP = Utils.findRequiredViewAsType(source, R.id.tvAskP, "field 'tvAskP'", TextView.class);
    target.tvLtpO = Utils.findRequiredViewAsType(source, R.id.tvLtpO, "field 'tvLtpO'", TextView.class);
    target.tvChangeS = Utils.findRequiredViewAsType(source, R.id.tvChangeS, "field 'tvChangeS'", TextView.class);
    target.tvChangePerS = Utils.findRequiredViewAsType(source, R.id.tvChangePerS, "field 'tvChangePerS'", TextView.class);
    target.tvMinCh = Utils.findRequiredViewAsType(source, R.id.tvMinCh, "field 'tvMinCh'", TextView.class);
    target.tv15MCh = Utils.findRequiredViewAsType(source, R.id.tv15MCh, "field 'tv15MCh'", TextView.class);
    target.tv1HCh = Utils.findRequiredViewAsType(source, R.id.tv1HCh, "field 'tv1HCh'", TextView.class);
    target.tv1DCh = Utils.findRequiredViewAsType(source, R.id.tv1DCh, "field 'tv1DCh'", TextView.class);
    target.tv1WCh = Utils.findRequiredViewAsType(source, R.id.tv1WCh, "field 'tv1WCh'", TextView.class);
    target.tv1YCh = Utils.findRequiredViewAsType(source, R.id.tv1YCh, "field 'tv1YCh'", TextView.class);
    // The two spinners and the seek bar are bound like the text fields; this class sets no adapter
    // or listener on them.
    target.spChartPeriod = Utils.findRequiredViewAsType(source, R.id.spChartPeriod, "field 'spChartPeriod'", Spinner.class);
    target.spChart = Utils.findRequiredViewAsType(source, R.id.spChart, "field 'spChart'", Spinner.class);
    target.seekBarHighLow = Utils.findRequiredViewAsType(source, R.id.seekBarHighLow, "field 'seekBarHighLow'", SeekBar.class);
    target.imgRotateSO = Utils.findRequiredViewAsType(source, R.id.imgRotateSO, "field 'imgRotateSO'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below still reaches the
    // fragment.
    FragSnapOverview target = this.target;
    // A second unbind stops here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as undone even if a later line failed.
    this.target = null;

    // Every field set in the constructor is nulled here, one for one. A field added to the
    // constructor needs a matching line here, or the fragment keeps that view after unbind.
    target.llLUTO = null;
    target.llEq = null;
    target.llDer = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll5 = null;
    target.ll6 = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.imgSwitchO = null;
    target.webView = null;
    target.tvHigh = null;
    target.tvLow = null;
    target.tvMidCapO = null;
    target.tvVWAPO = null;
    target.tvVolumeO = null;
    target.tvOiO = null;
    target.tv52WeekHighO = null;
    target.tvTradeValueO = null;
    target.tvSelectedPeriod = null;
    target.tvVolumeO2 = null;
    target.tvPrevCloseO = null;
    target.tvOpenO = null;
    target.tvLUTO = null;
    target.tvBidQ = null;
    target.tvBidP = null;
    target.tvAskQ = null;
    target.tvAskP = null;
    target.tvLtpO = null;
    target.tvChangeS = null;
    target.tvChangePerS = null;
    target.tvMinCh = null;
    target.tv15MCh = null;
    target.tv1HCh = null;
    target.tv1DCh = null;
    target.tv1WCh = null;
    target.tv1YCh = null;
    target.spChartPeriod = null;
    target.spChart = null;
    target.seekBarHighLow = null;
    target.imgRotateSO = null;
  }
}
