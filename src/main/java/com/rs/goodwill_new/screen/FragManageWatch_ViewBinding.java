/*
 * Binds FragManageWatch's RecyclerView, ViewSwitcher and loading TextView to required views found
 * by id and type, and nulls them on unbind. Construction fails when any of the three ids is
 * missing or holds another type. The fragment calls unbind from onDestroy; a second call throws
 * IllegalStateException because target is cleared first.
 */
package com.rs.goodwill_new.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragManageWatch_ViewBinding implements Unbinder {
  private FragManageWatch target;

  public FragManageWatch_ViewBinding(FragManageWatch target, View source) {
    this.target = target;

    // Each lookup passes the field name so that a failure can name the missing view.
    target.rvManageWatch = Utils.findRequiredViewAsType(source, R.id.rvManageWatch, "field 'rvManageWatch'", RecyclerView.class);
    target.vsMW = Utils.findRequiredViewAsType(source, R.id.vsMW, "field 'vsMW'", ViewSwitcher.class);
    target.tvLoadMW = Utils.findRequiredViewAsType(source, R.id.tvLoadMW, "field 'tvLoadMW'", TextView.class);
  }

  @Override
  public void unbind() {
    FragManageWatch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvManageWatch = null;
    target.vsMW = null;
    target.tvLoadMW = null;
  }
}
