/*
 * Connects a FragFiiDerv to the views of its inflated layout and later disconnects it. The
 * constructor looks up fourteen views by resource id inside the given root view and writes them
 * straight into the fragment's package-visible fields, and unbind writes null back into the same
 * fields. The two must run in order: construct once per inflated view, then unbind at most once,
 * since the stored target is the only state and the first unbind clears it.
 */
package com.rs.goodwill_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragFiiDerv_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; the constructor sets it and unbind clears it, so null here
   * means the bindings are already gone.
   */
  private FragFiiDerv target;

  @UiThread
  public FragFiiDerv_ViewBinding(FragFiiDerv target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type; the quoted
    // field name appears only in that error message.
    target.tvLoadFiiDerv = Utils.findRequiredViewAsType(source, R.id.tvLoadFiiDerv, "field 'tvLoadFiiDerv'", TextView.class);
    target.tvIdxFut = Utils.findRequiredViewAsType(source, R.id.tvIdxFut, "field 'tvIdxFut'", TextView.class);
    // Found without a type check, so any View subclass is accepted for this field.
    target.viewIdxFut = Utils.findRequiredView(source, R.id.viewIdxFut, "field 'viewIdxFut'");
    target.rlIdxFut = Utils.findRequiredViewAsType(source, R.id.rlIdxFut, "field 'rlIdxFut'", RelativeLayout.class);
    target.tvIdxOpt = Utils.findRequiredViewAsType(source, R.id.tvIdxOpt, "field 'tvIdxOpt'", TextView.class);
    target.viewIdxOpt = Utils.findRequiredView(source, R.id.viewIdxOpt, "field 'viewIdxOpt'");
    target.rlIdxOpt = Utils.findRequiredViewAsType(source, R.id.rlIdxOpt, "field 'rlIdxOpt'", RelativeLayout.class);
    target.tvStkFut = Utils.findRequiredViewAsType(source, R.id.tvStkFut, "field 'tvStkFut'", TextView.class);
    target.viewStkFut = Utils.findRequiredView(source, R.id.viewStkFut, "field 'viewStkFut'");
    target.rlStkFut = Utils.findRequiredViewAsType(source, R.id.rlStkFut, "field 'rlStkFut'", RelativeLayout.class);
    target.tvStkOpt = Utils.findRequiredViewAsType(source, R.id.tvStkOpt, "field 'tvStkOpt'", TextView.class);
    target.viewStkOpt = Utils.findRequiredView(source, R.id.viewStkOpt, "field 'viewStkOpt'");
    target.rlStkOpt = Utils.findRequiredViewAsType(source, R.id.rlStkOpt, "field 'rlStkOpt'", RelativeLayout.class);
    target.rvFiiDerv = Utils.findRequiredViewAsType(source, R.id.rvFiiDerv, "field 'rvFiiDerv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragFiiDerv target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadFiiDerv = null;
    target.tvIdxFut = null;
    target.viewIdxFut = null;
    target.rlIdxFut = null;
    target.tvIdxOpt = null;
    target.viewIdxOpt = null;
    target.rlIdxOpt = null;
    target.tvStkFut = null;
    target.viewStkFut = null;
    target.rlStkFut = null;
    target.tvStkOpt = null;
    target.viewStkOpt = null;
    target.rlStkOpt = null;
    target.rvFiiDerv = null;
  }
}
