/*
 * Wires eight views of an inflated markets layout into the matching fields of a FragMarkets
 * instance, and clears them again later. The constructor looks up each view by id in the source
 * view and casts it. Butter Knife's Utils throws if an id is absent or the view has another type.
 * The instance keeps the target only until unbind, which empties the fields and then refuses to
 * run again.
 */
package com.rs.goodwill_new.markets;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragMarkets_ViewBinding implements Unbinder {
  private FragMarkets target;

  public FragMarkets_ViewBinding(FragMarkets target, View source) {
    this.target = target;

    target.tabMkt = Utils.findRequiredViewAsType(source, R.id.tabMkt, "field 'tabMkt'", TabLayout.class);
    target.viewPagerMkt = Utils.findRequiredViewAsType(source, R.id.viewPagerMkt, "field 'viewPagerMkt'", ViewPager.class);
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.llBanner, "field 'llBanner'", LinearLayout.class);
    target.tvRedirect = Utils.findRequiredViewAsType(source, R.id.tvRedirect, "field 'tvRedirect'", TextView.class);
    target.ivCancelDN = Utils.findRequiredViewAsType(source, R.id.ivCancelDN, "field 'ivCancelDN'", ImageView.class);
    target.tvMsgD = Utils.findRequiredViewAsType(source, R.id.tvMsgD, "field 'tvMsgD'", TextView.class);
    target.llImageDN = Utils.findRequiredViewAsType(source, R.id.llImageDN, "field 'llImageDN'", LinearLayout.class);
    target.ivImageDN = Utils.findRequiredViewAsType(source, R.id.ivImageDN, "field 'ivImageDN'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragMarkets target = this.target;
    // The target is read into a local and the field is nulled first, so a second unbind fails fast
    // with this exception instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMkt = null;
    target.viewPagerMkt = null;
    target.llBanner = null;
    target.tvRedirect = null;
    target.ivCancelDN = null;
    target.tvMsgD = null;
    target.llImageDN = null;
    target.ivImageDN = null;
  }
}
