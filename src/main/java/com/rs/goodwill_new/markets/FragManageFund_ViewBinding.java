/*
 * Connects FragManageFund's tab layout, pager and Add Funds button fields to the views with
 * matching ids in the inflated layout, and sets them back to null on unbind. A missing view or a
 * view of the wrong type makes the constructor throw, and the message names the field.
 */
package com.rs.goodwill_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragManageFund_ViewBinding implements Unbinder {
  private FragManageFund target;

  @UiThread
  public FragManageFund_ViewBinding(FragManageFund target, View source) {
    this.target = target;

    target.tabMangFund = Utils.findRequiredViewAsType(source, R.id.tabMangFund, "field 'tabMangFund'", TabLayout.class);
    target.viewPagerMangFund = Utils.findRequiredViewAsType(source, R.id.viewPagerMangFund, "field 'viewPagerMangFund'", ViewPager.class);
    target.tvAddFunds = Utils.findRequiredViewAsType(source, R.id.tvAddFunds, "field 'tvAddFunds'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragManageFund target = this.target;
    // A second unbind throws; the target reference is cleared before the fields, so later calls
    // fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMangFund = null;
    target.viewPagerMangFund = null;
    target.tvAddFunds = null;
  }
}
