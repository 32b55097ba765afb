/*
 * Binds FragFunds's tab strip and pager fields to views found by id in the inflated layout and
 * nulls them on unbind.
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

public class FragFunds_ViewBinding implements Unbinder {
  private FragFunds target;

  @UiThread
  public FragFunds_ViewBinding(FragFunds target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the requested class.
    target.tabsFunds = Utils.findRequiredViewAsType(source, R.id.tabsFunds, "field 'tabsFunds'", TabLayout.class);
    target.viewPagerFunds = Utils.findRequiredViewAsType(source, R.id.viewPagerFunds, "field 'viewPagerFunds'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragFunds target = this.target;
    // Calling unbind twice throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsFunds = null;
    target.viewPagerFunds = null;
  }
}
