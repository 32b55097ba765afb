/*
 * Connects FragPayout_New's annotated view fields to the views of its inflated layout, then
 * releases them. The constructor looks up each id in the source view, checks its type and assigns
 * it to the fragment. unbind, reached through the Unbinder that ButterKnife.bind returns, clears
 * the same fields so the fragment stops holding its views.
 */
package com.rs.goodwill_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragPayout_New_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; setting it to null marks the binding as
   * cleared.
   */
  private FragPayout_New target;

  @UiThread
  public FragPayout_New_ViewBinding(FragPayout_New target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // layout or the view has another type. A layout without spSegFT, for example, fails as soon as
    // the fragment binds.
    target.spAccNoWD = Utils.findRequiredViewAsType(source, R.id.spAccNoWD, "field 'spAccNoWD'", Spinner.class);
    target.spAccTypeWD = Utils.findRequiredViewAsType(source, R.id.spAccTypeWD, "field 'spAccTypeWD'", Spinner.class);
    target.spSegAcc = Utils.findRequiredViewAsType(source, R.id.spSegFT, "field 'spSegAcc'", Spinner.class);
    target.rvBankPayout = Utils.findRequiredViewAsType(source, R.id.rvBankPayout, "field 'rvBankPayout'", RecyclerView.class);
    target.tvBankNameWD = Utils.findRequiredViewAsType(source, R.id.tvBankNameWD, "field 'tvBankNameWD'", TextView.class);
    target.tvSubmitWD = Utils.findRequiredViewAsType(source, R.id.tvSubmitWD, "field 'tvSubmitWD'", TextView.class);
    target.etAmtWD = Utils.findRequiredViewAsType(source, R.id.etAmtWD, "field 'etAmtWD'", EditText.class);
    target.negAmtFT = Utils.findRequiredViewAsType(source, R.id.negAmtFT1, "field 'negAmtFT'", TextView.class);
    target.posAmtFT = Utils.findRequiredViewAsType(source, R.id.posAmtFT1, "field 'posAmtFT'", TextView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks1, "field 'etRemarks'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPayout_New target = this.target;
    // A second unbind fails here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spAccNoWD = null;
    target.spAccTypeWD = null;
    target.spSegAcc = null;
    target.rvBankPayout = null;
    target.tvBankNameWD = null;
    target.tvSubmitWD = null;
    target.etAmtWD = null;
    target.negAmtFT = null;
    target.posAmtFT = null;
    target.etRemarks = null;
  }
}
