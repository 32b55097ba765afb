/*
 * Looks up the three views FragedisDetails uses, assigns them to its fields and clears them again
 * in unbind. A second unbind throws IllegalStateException.
 */
package com.rs.goodwill_new.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragedisDetails_ViewBinding implements Unbinder {
  private FragedisDetails target;

  public FragedisDetails_ViewBinding(FragedisDetails target, View source) {
    this.target = target;

    // The field tvLoad is bound to the id tvLoadOH, so renaming either one means changing this
    // line.
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoadOH, "field 'tvLoad'", TextView.class);
    target.viewSwitchOH = Utils.findRequiredViewAsType(source, R.id.viewSwitchOH, "field 'viewSwitchOH'", ViewSwitcher.class);
    target.rcViewOH = Utils.findRequiredViewAsType(source, R.id.rcViewOH, "field 'rcViewOH'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragedisDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoad = null;
    target.viewSwitchOH = null;
    target.rcViewOH = null;
  }
}
