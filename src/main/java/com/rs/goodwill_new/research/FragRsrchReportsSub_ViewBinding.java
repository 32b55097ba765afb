/*
 * Connects FragRsrchReportsSub's tabLayout_Cat and viewPager fields to the pagerStripR and
 * viewPagerR views of a root view, and clears them on unbind.
 */
package com.rs.goodwill_new.research;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragRsrchReportsSub_ViewBinding implements Unbinder {
  private FragRsrchReportsSub target;

  public FragRsrchReportsSub_ViewBinding(FragRsrchReportsSub target, View source) {
    this.target = target;

    // Throws if either id is missing or its view has another type.
    target.tabLayout_Cat = Utils.findRequiredViewAsType(source, R.id.pagerStripR, "field 'tabLayout_Cat'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerR, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragRsrchReportsSub target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout_Cat = null;
    target.viewPager = null;
  }
}
