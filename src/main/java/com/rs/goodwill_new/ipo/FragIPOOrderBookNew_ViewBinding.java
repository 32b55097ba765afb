/*
 * ButterKnife binding for FragIPOOrderBookNew: the constructor fills the fragment's three view
 * fields from the inflated view, and unbind clears them.
 */
package com.rs.goodwill_new.ipo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragIPOOrderBookNew_ViewBinding implements Unbinder {
  private FragIPOOrderBookNew target;

  @UiThread
  public FragIPOOrderBookNew_ViewBinding(FragIPOOrderBookNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change fails at bind time.
    target.vsIpoOB = Utils.findRequiredViewAsType(source, R.id.vsIpoOB, "field 'vsIpoOB'", ViewSwitcher.class);
    target.tvLoadIpoOB = Utils.findRequiredViewAsType(source, R.id.tvLoadIpoOB, "field 'tvLoadIpoOB'", TextView.class);
    target.rvIpoOB = Utils.findRequiredViewAsType(source, R.id.rvIpoOB, "field 'rvIpoOB'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragIPOOrderBookNew target = this.target;
    // A second unbind throws, so the fragment must call it once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    target.vsIpoOB = null;
    target.tvLoadIpoOB = null;
    target.rvIpoOB = null;
  }
}
