/*
 * ButterKnife binding that fills FragIpoStatus's TabLayout and ViewPager from the inflated view
 * and clears them on unbind.
 */
package com.rs.goodwill_new.ipo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragIpoStatus_ViewBinding implements Unbinder {
  private FragIpoStatus target;

  @UiThread
  public FragIpoStatus_ViewBinding(FragIpoStatus target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has a different view type.
    target.addtab = Utils.findRequiredViewAsType(source, R.id.tabpl, "field 'addtab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vsPLSummry, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragIpoStatus target = this.target;
    // FragIpoStatus nulls its Unbinder after the first call, so this exception is not reached from
    // its own onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addtab = null;
    target.viewPager = null;
  }
}
