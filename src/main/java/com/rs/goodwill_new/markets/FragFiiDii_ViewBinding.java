/*
 * Fills FragFiiDii's tab strip and pager fields from the inflated view and clears them again on
 * unbind, which can run only once per instance.
 */
package com.rs.goodwill_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragFiiDii_ViewBinding implements Unbinder {
  private FragFiiDii target;

  @UiThread
  public FragFiiDii_ViewBinding(FragFiiDii target, View source) {
    this.target = target;

    target.tabFiiDii = Utils.findRequiredViewAsType(source, R.id.tabFiiDii, "field 'tabFiiDii'", TabLayout.class);
    target.viewPagerFiiDii = Utils.findRequiredViewAsType(source, R.id.viewPagerFiiDii, "field 'viewPagerFiiDii'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragFiiDii target = this.target;
    // Clearing target first makes any second unbind fail here instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabFiiDii = null;
    target.viewPagerFiiDii = null;
  }
}
