/*
 * Assigns each of the activity's view fields by looking up its id in a source view.
 * Utils.findRequiredViewAsType throws, naming the field, when a view is missing or of the wrong
 * type. unbind clears every field and may run only once.
 */
package com.rs.goodwill_new.screen;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class PlaceOrder_ViewBinding implements Unbinder {
  private PlaceOrder target;

  /**
   * Uses the window's decor view as the source, so the content layout must already be set.
   */
  public PlaceOrder_ViewBinding(PlaceOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlaceOrder_ViewBinding(PlaceOrder target, View source) {
    this.target = target;

    target.tabsR = Utils.findRequiredViewAsType(source, R.id.tabsO, "field 'tabsR'", TabLayout.class);
    target.viewPagerR = Utils.findRequiredViewAsType(source, R.id.viewPagerO, "field 'viewPagerR'", ViewPager.class);
    target.imgPO = Utils.findRequiredViewAsType(source, R.id.imgPO, "field 'imgPO'", ImageView.class);
    target.tvSyMNameO = Utils.findRequiredViewAsType(source, R.id.tvSyMNameO, "field 'tvSyMNameO'", TextView.class);
    target.tvExchO = Utils.findRequiredViewAsType(source, R.id.tvExchO, "field 'tvExchO'", TextView.class);
    target.tvFutO = Utils.findRequiredViewAsType(source, R.id.tvFutO, "field 'tvFutO'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnPreviewPO, "field 'btnSubmit'", TextView.class);
    target.tvLtpO = Utils.findRequiredViewAsType(source, R.id.tvLtpO, "field 'tvLtpO'", TextView.class);
    target.tvChngO = Utils.findRequiredViewAsType(source, R.id.tvChngO, "field 'tvChngO'", TextView.class);
    target.tvChangePerO = Utils.findRequiredViewAsType(source, R.id.tvChangePerO, "field 'tvChangePerO'", TextView.class);
    target.imgSwitchP = Utils.findRequiredViewAsType(source, R.id.imgSwitchP, "field 'imgSwitchP'", ImageSwitcher.class);
  }

  @Override
  public void unbind() {
    PlaceOrder target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds references to its views.
    target.tabsR = null;
    target.viewPagerR = null;
    target.imgPO = null;
    target.tvSyMNameO = null;
    target.tvExchO = null;
    target.tvFutO = null;
    target.btnSubmit = null;
    target.tvLtpO = null;
    target.tvChngO = null;
    target.tvChangePerO = null;
    target.imgSwitchP = null;
  }
}
