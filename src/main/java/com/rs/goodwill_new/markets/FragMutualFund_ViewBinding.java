/*
 * Binds the tab strip and pager views into FragMutualFund by id, throwing if either is missing or
 * has another type. unbind clears both fields and throws IllegalStateException on a second call.
 */
package com.rs.goodwill_new.markets;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragMutualFund_ViewBinding implements Unbinder {
  private FragMutualFund target;

  public FragMutualFund_ViewBinding(FragMutualFund target, View source) {
    this.target = target;

    target.tabsMF = Utils.findRequiredViewAsType(source, R.id.tabsMF, "field 'tabsMF'", TabLayout.class);
    target.viewPagerMF = Utils.findRequiredViewAsType(source, R.id.viewPagerMF, "field 'viewPagerMF'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragMutualFund target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsMF = null;
    target.viewPagerMF = null;
  }
}
