/*
 * Binds FragIPONew's three view fields from a view tree and clears them again. The constructor
 * looks up each field by id and throws if a view is missing or has the wrong type. unbind nulls
 * the same three fields and throws if it is called a second time.
 */
package com.rs.goodwill_new.ipo;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragIPONew_ViewBinding implements Unbinder {
  private FragIPONew target;

  @UiThread
  public FragIPONew_ViewBinding(FragIPONew target, View source) {
    this.target = target;

    target.vsIpo = Utils.findRequiredViewAsType(source, R.id.vsIpo, "field 'vsIpo'", ViewSwitcher.class);
    target.tvLoadIpo = Utils.findRequiredViewAsType(source, R.id.tvLoadIpo, "field 'tvLoadIpo'", TextView.class);
    target.rvIpo = Utils.findRequiredViewAsType(source, R.id.rvIpo, "field 'rvIpo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragIPONew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsIpo = null;
    target.tvLoadIpo = null;
    target.rvIpo = null;
  }
}
