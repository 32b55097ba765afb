/*
 * Assigns FragIndices' four bound views by looking them up by id in the inflated layout, failing
 * when any view is missing or has another type. unbind sets them back to null and can run only
 * once.
 */
package com.rs.goodwill_new.markets;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragIndices_ViewBinding implements Unbinder {
  private FragIndices target;

  @UiThread
  public FragIndices_ViewBinding(FragIndices target, View source) {
    this.target = target;

    target.viewSwitchI = Utils.findRequiredViewAsType(source, R.id.viewSwitchI, "field 'viewSwitchI'", ViewSwitcher.class);
    target.tvLoadI = Utils.findRequiredViewAsType(source, R.id.tvLoadI, "field 'tvLoadI'", TextView.class);
    target.rvListI = Utils.findRequiredViewAsType(source, R.id.rvListI, "field 'rvListI'", RecyclerView.class);
    target.spExchIndices = Utils.findRequiredViewAsType(source, R.id.spExchIndices, "field 'spExchIndices'", Spinner.class);
  }

  @Override
  public void unbind() {
    FragIndices target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSwitchI = null;
    target.tvLoadI = null;
    target.rvListI = null;
    target.spExchIndices = null;
  }
}
