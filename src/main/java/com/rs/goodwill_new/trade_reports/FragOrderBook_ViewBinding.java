/*
 * Binds the order-book layout's views to FragOrderBook fields on construction and sets them to
 * null on unbind. Every lookup is required: a missing id or a wrong widget type throws while
 * binding, before the fragment can use any field.
 */
package com.rs.goodwill_new.trade_reports;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragOrderBook_ViewBinding implements Unbinder {
  private FragOrderBook target;

  public FragOrderBook_ViewBinding(FragOrderBook target, View source) {
    this.target = target;

    // The segment, status and scrip spinners each come from their own id, and tvLoad is taken from
    // the id tvLoadO.
    target.spinSegO = Utils.findRequiredViewAsType(source, R.id.spinSegO, "field 'spinSegO'", Spinner.class);
    target.llOBHeader = Utils.findRequiredViewAsType(source, R.id.llOBHeader, "field 'llOBHeader'", LinearLayout.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoadO, "field 'tvLoad'", TextView.class);
    target.spinStatO = Utils.findRequiredViewAsType(source, R.id.spinStatO, "field 'spinStatO'", Spinner.class);
    target.spinScrip = Utils.findRequiredViewAsType(source, R.id.spinScrip, "field 'spinScrip'", Spinner.class);
    target.rvO = Utils.findRequiredViewAsType(source, R.id.rvO, "field 'rvO'", RecyclerView.class);
    // Here llMainO is typed as a LinearLayout, so this layout's llMainO view must be one.
    target.llMainO = Utils.findRequiredViewAsType(source, R.id.llMainO, "field 'llMainO'", LinearLayout.class);
    target.vsOrderB = Utils.findRequiredViewAsType(source, R.id.vsOrderB, "field 'vsOrderB'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    FragOrderBook target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of touching the fragment a second
    // time.
    this.target = null;

    target.spinSegO = null;
    target.llOBHeader = null;
    target.tvLoad = null;
    target.spinStatO = null;
    target.spinScrip = null;
    target.rvO = null;
    target.llMainO = null;
    target.vsOrderB = null;
  }
}
