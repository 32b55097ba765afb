/*
 * Copies 26 views from a view tree into the fields of a Snapquote and releases them again on
 * unbind. Each view is looked up by its resource id and checked against the type declared here.
 * The one-argument constructor binds against the activity window's decor view, while the
 * two-argument one accepts any root view. unbind may run only once: it clears the target first, so
 * a second call throws.
 */
package com.rs.goodwill_new.snapquote;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

/**
 * Binds Snapquote's view fields to the views of snapquote2 with the same ids. Every view is required, so a missing id throws while binding.
 */
public class Snapquote_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards is how unbind detects bindings that
   * are already cleared.
   */
  private Snapquote target;

  public Snapquote_ViewBinding(Snapquote target) {
    // The decor view is the root of the whole window, so any id in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public Snapquote_ViewBinding(Snapquote target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class, and the quoted text names the field in that message. A layout change
    // that drops or retypes any of these ids therefore fails at bind time rather than later.
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoad, "field 'tvLoad'", TextView.class);
    target.rlHealthScoreS = Utils.findRequiredViewAsType(source, R.id.rlHealthScoreS, "field 'rlHealthScoreS'", RelativeLayout.class);
    // The checked type, not the field's name, decides what the layout must hold: this id and the
    // next three must be ImageViews or subclasses.
    target.llBuySQ = Utils.findRequiredViewAsType(source, R.id.llBuySQ, "field 'llBuySQ'", ImageView.class);
    target.llSellSQ = Utils.findRequiredViewAsType(source, R.id.llSellSQ, "field 'llSellSQ'", ImageView.class);
    target.tvAddSQ = Utils.findRequiredViewAsType(source, R.id.tvAddSQ, "field 'tvAddSQ'", ImageView.class);
    target.llNoti = Utils.findRequiredViewAsType(source, R.id.llNoti, "field 'llNoti'", ImageView.class);
    target.lladd = Utils.findRequiredViewAsType(source, R.id.lladd, "field 'lladd'", LinearLayout.class);
    target.llChartSQ = Utils.findRequiredViewAsType(source, R.id.llChartSQ, "field 'llChartSQ'", LinearLayout.class);
    target.imgBackSQ = Utils.findRequiredViewAsType(source, R.id.imgBackSQ, "field 'imgBackSQ'", ImageView.class);
    target.tvSynNameO = Utils.findRequiredViewAsType(source, R.id.tvSynNameO, "field 'tvSynNameO'", TextView.class);
    target.tvExchO = Utils.findRequiredViewAsType(source, R.id.tvExchO, "field 'tvExchO'", TextView.class);
    target.tvSymNameLong = Utils.findRequiredViewAsType(source, R.id.tvSymNameLong, "field 'tvSymNameLong'", TextView.class);
    target.tvChartLW1 = Utils.findRequiredViewAsType(source, R.id.tvChartLW1, "field 'tvChartLW1'", TextView.class);
    target.tvExpDate = Utils.findRequiredViewAsType(source, R.id.tvExpDate, "field 'tvExpDate'", TextView.class);
    target.tvLtpS = Utils.findRequiredViewAsType(source, R.id.tvLtpS, "field 'tvLtpS'", TextView.class);
    target.tvDateTimeS = Utils.findRequiredViewAsType(source, R.id.tvDateTimeS, "field 'tvDateTimeS'", TextView.class);
    target.tvBseS = Utils.findRequiredViewAsType(source, R.id.tvBseS, "field 'tvBseS'", TextView.class);
    target.tvNseS = Utils.findRequiredViewAsType(source, R.id.tvNseS, "field 'tvNseS'", TextView.class);
    // Bound as a plain View, so any view type under this id passes the check.
    target.viewS = Utils.findRequiredViewAsType(source, R.id.viewS, "field 'viewS'", View.class);
    target.llPulseS = Utils.findRequiredViewAsType(source, R.id.llPulseS, "field 'llPulseS'", LinearLayout.class);
    target.tvScanStat = Utils.findRequiredViewAsType(source, R.id.tvScanStat, "field 'tvScanStat'", TextView.class);
    target.tvSeriesS = Utils.findRequiredViewAsType(source, R.id.tvSeriesS, "field 'tvSeriesS'", TextView.class);
    target.viewPagerSnap = Utils.findRequiredViewAsType(source, R.id.viewPagerSnap, "field 'viewPagerSnap'", ViewPager.class);
    target.tabsSnap = Utils.findRequiredViewAsType(source, R.id.tabsSnap, "field 'tabsSnap'", TabLayout.class);
    target.wvHealthScore = Utils.findRequiredViewAsType(source, R.id.wvHealthScore, "field 'wvHealthScore'", WebView.class);
    target.tvHealthScore = Utils.findRequiredViewAsType(source, R.id.tvHealthScore, "field 'tvHealthScore'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before the views are nulled, so a repeated call
    // meets the null check instead of nulling twice.
    Snapquote target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference here means the target no longer holds the layout after
    // unbinding, and any later access to these fields sees null.
    target.tvLoad = null;
    target.rlHealthScoreS = null;
    target.llBuySQ = null;
    target.llSellSQ = null;
    target.tvAddSQ = null;
    target.llNoti = null;
    target.lladd = null;
    target.llChartSQ = null;
    target.imgBackSQ = null;
    target.tvSynNameO = null;
    target.tvExchO = null;
    target.tvSymNameLong = null;
    target.tvChartLW1 = null;
    target.tvExpDate = null;
    target.tvLtpS = null;
    target.tvDateTimeS = null;
    target.tvBseS = null;
    target.tvNseS = null;
    target.viewS = null;
    target.llPulseS = null;
    target.tvScanStat = null;
    target.tvSeriesS = null;
    target.viewPagerSnap = null;
    target.tabsSnap = null;
    target.wvHealthScore = null;
    target.tvHealthScore = null;
  }
}
