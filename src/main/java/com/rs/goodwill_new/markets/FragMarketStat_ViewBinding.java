/*
 * Looks up the eight views FragMarketStat uses in its inflated layout and stores them in that
 * fragment's fields, then sets all eight back to null in unbind. Each lookup throws if the id is
 * missing or the view has another type, and the quoted field name appears in the error message.
 */
package com.rs.goodwill_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragMarketStat_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
   */
  private FragMarketStat target;

  @UiThread
  public FragMarketStat_ViewBinding(FragMarketStat target, View source) {
    this.target = target;

    target.tabsMktStat = Utils.findRequiredViewAsType(source, R.id.tabsMktStat, "field 'tabsMktStat'", TabLayout.class);
    target.spExchG = Utils.findRequiredViewAsType(source, R.id.spExchG, "field 'spExchG'", Spinner.class);
    target.spSegmentG = Utils.findRequiredViewAsType(source, R.id.spSegmentG, "field 'spSegmentG'", Spinner.class);
    // The spSectorG field takes the view whose id is spIndicesG; only the quoted text in the error
    // message uses the field's name.
    target.spSectorG = Utils.findRequiredViewAsType(source, R.id.spIndicesG, "field 'spSectorG'", Spinner.class);
    target.tvLoadGain = Utils.findRequiredViewAsType(source, R.id.tvLoadGain, "field 'tvLoadGain'", TextView.class);
    target.rvGainers = Utils.findRequiredViewAsType(source, R.id.rvGainers, "field 'rvGainers'", RecyclerView.class);
    target.vsGain = Utils.findRequiredViewAsType(source, R.id.vsGain, "field 'vsGain'", ViewSwitcher.class);
    target.imageSwitchG = Utils.findRequiredViewAsType(source, R.id.imageSwitchG, "field 'imageSwitchG'", ImageSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMarketStat target = this.target;
    // Calling unbind a second time throws IllegalStateException instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set back to null so the fragment stops holding the old views.
    target.tabsMktStat = null;
    target.spExchG = null;
    target.spSegmentG = null;
    target.spSectorG = null;
    target.tvLoadGain = null;
    target.rvGainers = null;
    target.vsGain = null;
    target.imageSwitchG = null;
  }
}
