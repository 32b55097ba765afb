/*
 * Binds the reports layout's tab strip and pager to FragReports, and clears them on unbind. Both
 * views are required, so a missing id or a wrong type throws while binding.
 */
package com.rs.goodwill_new.trade_reports;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragReports_ViewBinding implements Unbinder {
  private FragReports target;

  public FragReports_ViewBinding(FragReports target, View source) {
    this.target = target;

    target.tabsR = Utils.findRequiredViewAsType(source, R.id.tabsR, "field 'tabsR'", TabLayout.class);
    target.viewPagerR = Utils.findRequiredViewAsType(source, R.id.viewPagerR, "field 'viewPagerR'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragReports target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsR = null;
    target.viewPagerR = null;
  }
}
