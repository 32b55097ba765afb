/*
 * Binds the four views of the market status layout into FragMktStatus's fields: the list, the
 * ViewSwitcher between message and list, the message text and the exchange spinner. Each lookup
 * throws if its id is missing or the view has another type. unbind drops the target and nulls the
 * four fields, and a second call throws IllegalStateException.
 */
package com.rs.goodwill_new.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragMktStatus_ViewBinding implements Unbinder {
  private FragMktStatus target;

  public FragMktStatus_ViewBinding(FragMktStatus target, View source) {
    this.target = target;

    target.rvMktStatus = Utils.findRequiredViewAsType(source, R.id.rvMktStatus, "field 'rvMktStatus'", RecyclerView.class);
    target.vsMktStatus = Utils.findRequiredViewAsType(source, R.id.vsMktStatus, "field 'vsMktStatus'", ViewSwitcher.class);
    target.tvLoadMktS = Utils.findRequiredViewAsType(source, R.id.tvLoadMktS, "field 'tvLoadMktS'", TextView.class);
    target.spinMktStat = Utils.findRequiredViewAsType(source, R.id.spinMktStat, "field 'spinMktStat'", Spinner.class);
  }

  @Override
  public void unbind() {
    FragMktStatus target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMktStatus = null;
    target.vsMktStatus = null;
    target.tvLoadMktS = null;
    target.spinMktStat = null;
  }
}
