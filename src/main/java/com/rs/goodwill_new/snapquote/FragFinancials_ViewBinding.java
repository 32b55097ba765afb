/*
 * Connects the two bound fields of FragFinancials to views in the inflated layout and clears them
 * again. The constructor looks up tabsFin and viewPagerFin by id through
 * Utils.findRequiredViewAsType, which fails when a view is missing or has the wrong type. unbind
 * nulls both fields.
 */
package com.rs.goodwill_new.snapquote;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragFinancials_ViewBinding implements Unbinder {
  private FragFinancials target;

  @UiThread
  public FragFinancials_ViewBinding(FragFinancials target, View source) {
    this.target = target;

    target.tabsFin = Utils.findRequiredViewAsType(source, R.id.tabsFin, "field 'tabsFin'", TabLayout.class);
    target.viewPagerFin = Utils.findRequiredViewAsType(source, R.id.viewPagerFin, "field 'viewPagerFin'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragFinancials target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a second unbind fails the check above with
    // IllegalStateException.
    this.target = null;

    target.tabsFin = null;
    target.viewPagerFin = null;
  }
}
