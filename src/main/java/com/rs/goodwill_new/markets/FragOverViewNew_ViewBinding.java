/*
 * Connects a FragOverViewNew's 26 view fields to the views of an inflated layout and later clears
 * them. The constructor does every lookup at once and writes each result straight into the
 * target's fields. unbind() first drops the binder's own reference to the target and then nulls
 * the same 26 fields, so the fragment stops holding those views. The constructor must have run
 * before unbind(), and unbind() succeeds once per instance.
 */
package com.rs.goodwill_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

/**
 * Binds FragOverViewNew's view fields to the views of the overviewnew layout, each by the id of
 * its name, and unbind() clears them again. One instance serves one target, and only until it is
 * unbound.
 */
public class FragOverViewNew_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until unbind(), and
   * setting it to null is what marks the bindings as cleared.
   */
  private FragOverViewNew target;

  /**
   * Every lookup is required. A missing id, or a view of another type, throws at once and names
   * the field from the description string.
   */
  @UiThread
  public FragOverViewNew_ViewBinding(FragOverViewNew target, View source) {
    // Stored before the lookups so unbind() can reach the same fragment later. If a lookup below
    // throws, the fields assigned before it stay assigned.
    this.target = target;

    target.tvLoadD = Utils.findRequiredViewAsType(source, R.id.tvLoadD, "field 'tvLoadD'", TextView.class);
    target.vsPos = Utils.findRequiredViewAsType(source, R.id.vsPos, "field 'vsPos'", ViewSwitcher.class);
    target.llMainPos = Utils.findRequiredViewAsType(source, R.id.llMainPos, "field 'llMainPos'", LinearLayout.class);
    target.rvPos = Utils.findRequiredViewAsType(source, R.id.rvPos, "field 'rvPos'", RecyclerView.class);
    target.tvPnL = Utils.findRequiredViewAsType(source, R.id.tvPnL, "field 'tvPnL'", TextView.class);
    target.tvCompO = Utils.findRequiredViewAsType(source, R.id.tvCompO, "field 'tvCompO'", TextView.class);
    target.tvPendingO = Utils.findRequiredViewAsType(source, R.id.tvPendingO, "field 'tvPendingO'", TextView.class);
    target.tvCancelO = Utils.findRequiredViewAsType(source, R.id.tvCancelO, "field 'tvCancelO'", TextView.class);
    target.tvtotalO = Utils.findRequiredViewAsType(source, R.id.tvtotalO, "field 'tvtotalO'", TextView.class);
    target.tvLtpN_I = Utils.findRequiredViewAsType(source, R.id.tvLtpN_I, "field 'tvLtpN_I'", TextView.class);
    target.tvChgN_I = Utils.findRequiredViewAsType(source, R.id.tvChgN_I, "field 'tvChgN_I'", TextView.class);
    target.tvChgPN_I = Utils.findRequiredViewAsType(source, R.id.tvChgPN_I, "field 'tvChgPN_I'", TextView.class);
    target.tvLtpS_I = Utils.findRequiredViewAsType(source, R.id.tvLtpS_I, "field 'tvLtpS_I'", TextView.class);
    target.tvChgS_I = Utils.findRequiredViewAsType(source, R.id.tvChgS_I, "field 'tvChgS_I'", TextView.class);
    target.tvChgPS_I = Utils.findRequiredViewAsType(source, R.id.tvChgPS_I, "field 'tvChgPS_I'", TextView.class);
    target.llPortDash = Utils.findRequiredViewAsType(source, R.id.llPortDash, "field 'llPortDash'", LinearLayout.class);
    target.tvGLPD = Utils.findRequiredViewAsType(source, R.id.tvGLPD, "field 'tvGLPD'", TextView.class);
    target.tvGLD = Utils.findRequiredViewAsType(source, R.id.tvGLD, "field 'tvGLD'", TextView.class);
    target.tvPortValD = Utils.findRequiredViewAsType(source, R.id.tvPortValD, "field 'tvPortValD'", TextView.class);
    target.llLimit = Utils.findRequiredViewAsType(source, R.id.llLimit, "field 'llLimit'", LinearLayout.class);
    target.tvAvail = Utils.findRequiredViewAsType(source, R.id.tvAvail, "field 'tvAvail'", TextView.class);
    target.tvMgnUtil = Utils.findRequiredViewAsType(source, R.id.tvMgnUtil, "field 'tvMgnUtil'", TextView.class);
    target.llWatchMain = Utils.findRequiredViewAsType(source, R.id.llWatchMain, "field 'llWatchMain'", LinearLayout.class);
    target.tvWatchHead = Utils.findRequiredViewAsType(source, R.id.tvWatchHead, "field 'tvWatchHead'", TextView.class);
    // rvWatch is bound as a ListView, not as a RecyclerView like rvPos, so the view under
    // R.id.rvWatch must be a ListView and code using the field must treat it as one.
    target.rvWatch = Utils.findRequiredViewAsType(source, R.id.rvWatch, "field 'rvWatch'", ListView.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.llOrder, "field 'llOrder'", RelativeLayout.class);
  }

  /**
   * Works only once. A second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled just below.
    FragOverViewNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later call fails the check above.
    this.target = null;

    // Clears the same fields the constructor set. A field bound above but not listed here would
    // keep holding its view after unbind().
    target.tvLoadD = null;
    target.vsPos = null;
    target.llMainPos = null;
    target.rvPos = null;
    target.tvPnL = null;
    target.tvCompO = null;
    target.tvPendingO = null;
    target.tvCancelO = null;
    target.tvtotalO = null;
    target.tvLtpN_I = null;
    target.tvChgN_I = null;
    target.tvChgPN_I = null;
    target.tvLtpS_I = null;
    target.tvChgS_I = null;
    target.tvChgPS_I = null;
    target.llPortDash = null;
    target.tvGLPD = null;
    target.tvGLD = null;
    target.tvPortValD = null;
    target.llLimit = null;
    target.tvAvail = null;
    target.tvMgnUtil = null;
    target.llWatchMain = null;
    target.tvWatchHead = null;
    target.rvWatch = null;
    target.llOrder = null;
  }
}
