/*
 * Attaches FragTopIPO's loading text, IPO list and view switcher from its layout, and sets those
 * three fields to null on unbind. A missing or mistyped id makes the bind throw, and a second
 * unbind throws IllegalStateException.
 */
package com.rs.goodwill_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragTopIPO_ViewBinding implements Unbinder {
  private FragTopIPO target;

  @UiThread
  public FragTopIPO_ViewBinding(FragTopIPO target, View source) {
    this.target = target;

    target.tvLoadIPO = Utils.findRequiredViewAsType(source, R.id.tvLoadIPO, "field 'tvLoadIPO'", TextView.class);
    target.rvTopIpo = Utils.findRequiredViewAsType(source, R.id.rvTopIpo, "field 'rvTopIpo'", RecyclerView.class);
    target.vwTopIPO = Utils.findRequiredViewAsType(source, R.id.vwTopIPO, "field 'vwTopIPO'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragTopIPO target = this.target;
    // Because target is nulled below, any later unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadIPO = null;
    target.rvTopIpo = null;
    target.vwTopIPO = null;
  }
}
