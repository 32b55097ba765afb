/*
 * Binds eight TextView fields of FragLinks to views found by id in an inflated layout, and nulls
 * all eight on unbind. Every lookup is required, so the layout must contain each id with a
 * TextView there, or construction fails.
 */
package com.rs.goodwill_new.screen;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragLinks_ViewBinding implements Unbinder {
  private FragLinks target;

  public FragLinks_ViewBinding(FragLinks target, View source) {
    this.target = target;

    // Each string names the field it fills, so a missing view can be reported by name.
    target.sebiRegisterL = Utils.findRequiredViewAsType(source, R.id.sebiRegisterL, "field 'sebiRegisterL'", TextView.class);
    target.nseL = Utils.findRequiredViewAsType(source, R.id.nseL, "field 'nseL'", TextView.class);
    target.bseL = Utils.findRequiredViewAsType(source, R.id.bseL, "field 'bseL'", TextView.class);
    target.sebiL = Utils.findRequiredViewAsType(source, R.id.sebiL, "field 'sebiL'", TextView.class);
    target.mcxL = Utils.findRequiredViewAsType(source, R.id.mcxL, "field 'mcxL'", TextView.class);
    target.ncdexL = Utils.findRequiredViewAsType(source, R.id.ncdexL, "field 'ncdexL'", TextView.class);
    target.icexL = Utils.findRequiredViewAsType(source, R.id.icexL, "field 'icexL'", TextView.class);
    target.tvGwc = Utils.findRequiredViewAsType(source, R.id.tvGwc, "field 'tvGwc'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first means a second unbind throws
    // IllegalStateException instead of nulling the fields again.
    FragLinks target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sebiRegisterL = null;
    target.nseL = null;
    target.bseL = null;
    target.sebiL = null;
    target.mcxL = null;
    target.ncdexL = null;
    target.icexL = null;
    target.tvGwc = null;
  }
}
