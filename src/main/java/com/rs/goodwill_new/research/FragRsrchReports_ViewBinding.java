/*
 * Connects FragRsrchReports's tab strip, pager, switcher and message text fields to views in a
 * root view, and clears them on unbind. The tab strip and pager use the ids tabsResearch and
 * viewResearch, the same ids that FragResearchNew_ViewBinding looks up.
 */
package com.rs.goodwill_new.research;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragRsrchReports_ViewBinding implements Unbinder {
  private FragRsrchReports target;

  public FragRsrchReports_ViewBinding(FragRsrchReports target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // hold all four views.
    target.tabLayout_Cat = Utils.findRequiredViewAsType(source, R.id.tabsResearch, "field 'tabLayout_Cat'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewResearch, "field 'viewPager'", ViewPager.class);
    target.viewSwitchRR = Utils.findRequiredViewAsType(source, R.id.viewSwitchRR, "field 'viewSwitchRR'", ViewSwitcher.class);
    target.tvLoadRR = Utils.findRequiredViewAsType(source, R.id.tvLoadRR, "field 'tvLoadRR'", TextView.class);
  }

  @Override
  public void unbind() {
    FragRsrchReports target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout_Cat = null;
    target.viewPager = null;
    target.viewSwitchRR = null;
    target.tvLoadRR = null;
  }
}
