/*
 * Connects FragResearchNew's tabsResearch and viewResearch fields to the views with those ids in a
 * root view, and clears them again on unbind.
 */
package com.rs.goodwill_new.research;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragResearchNew_ViewBinding implements Unbinder {
  private FragResearchNew target;

  public FragResearchNew_ViewBinding(FragResearchNew target, View source) {
    this.target = target;

    // Throws if either view is missing or has another type, so the layout must contain both ids.
    target.tabsResearch = Utils.findRequiredViewAsType(source, R.id.tabsResearch, "field 'tabsResearch'", TabLayout.class);
    target.viewResearch = Utils.findRequiredViewAsType(source, R.id.viewResearch, "field 'viewResearch'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragResearchNew target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsResearch = null;
    target.viewResearch = null;
  }
}
