/*
 * Binds FragFundTransStatus's tab strip and pager fields to views in the inflated layout, throwing
 * if either id is missing or of another type, and nulls both fields on unbind.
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

public class FragFundTransStatus_ViewBinding implements Unbinder {
  private FragFundTransStatus target;

  @UiThread
  public FragFundTransStatus_ViewBinding(FragFundTransStatus target, View source) {
    this.target = target;

    target.tabStatus = Utils.findRequiredViewAsType(source, R.id.tabStatus, "field 'tabStatus'", TabLayout.class);
    target.vpStatus = Utils.findRequiredViewAsType(source, R.id.vpStatus, "field 'vpStatus'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragFundTransStatus target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabStatus = null;
    target.vpStatus = null;
  }
}
