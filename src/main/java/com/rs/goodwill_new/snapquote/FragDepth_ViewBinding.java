package com.rs.goodwill_new.snapquote;

import android.view.View;

import butterknife.Unbinder;

/**
 * FragDepth binds no fields (it looks its views up itself), so binding only keeps the target for unbind.
 */
public class FragDepth_ViewBinding implements Unbinder {
  private FragDepth target;

  public FragDepth_ViewBinding(FragDepth target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    FragDepth target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
