/*
 * Binds the liquid fund and gilt fund RecyclerViews into FragMoneyMF by id, throwing if either is
 * missing or has another type. unbind nulls both fields and throws if it is called a second time.
 */
package com.rs.goodwill_new.markets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragMoneyMF_ViewBinding implements Unbinder {
  private FragMoneyMF target;

  public FragMoneyMF_ViewBinding(FragMoneyMF target, View source) {
    this.target = target;

    target.rvMktMf = Utils.findRequiredViewAsType(source, R.id.rvMktMf, "field 'rvMktMf'", RecyclerView.class);
    target.rvMktGiltFund = Utils.findRequiredViewAsType(source, R.id.rvMktGiltFund, "field 'rvMktGiltFund'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragMoneyMF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMktMf = null;
    target.rvMktGiltFund = null;
  }
}
