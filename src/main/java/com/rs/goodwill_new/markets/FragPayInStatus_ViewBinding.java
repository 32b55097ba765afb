/*
 * Attaches the three pay-in status views from an inflated layout to FragPayInStatus's fields and
 * clears them again; binding runs on the UI thread, and unbind may be called once.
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

public class FragPayInStatus_ViewBinding implements Unbinder {
  private FragPayInStatus target;

  /**
   * Each lookup throws if the id is missing from source or its view is of another type, so a wrong
   * layout fails here rather than later.
   */
  @UiThread
  public FragPayInStatus_ViewBinding(FragPayInStatus target, View source) {
    this.target = target;

    target.rvPayInStatus = Utils.findRequiredViewAsType(source, R.id.rvPayInStatus, "field 'rvPayInStatus'", RecyclerView.class);
    target.vsPayInStatus = Utils.findRequiredViewAsType(source, R.id.vsPayInStatus, "field 'vsPayInStatus'", ViewSwitcher.class);
    target.tvLoadPayInStatus = Utils.findRequiredViewAsType(source, R.id.tvLoadPayInStatus, "field 'tvLoadPayInStatus'", TextView.class);
  }

  /**
   * A second call finds target already null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragPayInStatus target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPayInStatus = null;
    target.vsPayInStatus = null;
    target.tvLoadPayInStatus = null;
  }
}
