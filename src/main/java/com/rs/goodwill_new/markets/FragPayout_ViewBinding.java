/*
 * Binds FragPayout's view fields to its layout and clears them again, in the same way as the
 * FragPayout_New binding. It uses the ids spSegAcc, negAmtFT, posAmtFT and etRemarks instead of
 * the suffixed ones, and binds no RecyclerView.
 */
package com.rs.goodwill_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragPayout_ViewBinding implements Unbinder {
  private FragPayout target;

  @UiThread
  public FragPayout_ViewBinding(FragPayout target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException naming the field, which
    // stops the fragment's bind.
    target.spAccNoWD = Utils.findRequiredViewAsType(source, R.id.spAccNoWD, "field 'spAccNoWD'", Spinner.class);
    target.spAccTypeWD = Utils.findRequiredViewAsType(source, R.id.spAccTypeWD, "field 'spAccTypeWD'", Spinner.class);
    target.spSegAcc = Utils.findRequiredViewAsType(source, R.id.spSegAcc, "field 'spSegAcc'", Spinner.class);
    target.tvBankNameWD = Utils.findRequiredViewAsType(source, R.id.tvBankNameWD, "field 'tvBankNameWD'", TextView.class);
    target.tvSubmitWD = Utils.findRequiredViewAsType(source, R.id.tvSubmitWD, "field 'tvSubmitWD'", TextView.class);
    target.etAmtWD = Utils.findRequiredViewAsType(source, R.id.etAmtWD, "field 'etAmtWD'", EditText.class);
    target.negAmtFT = Utils.findRequiredViewAsType(source, R.id.negAmtFT, "field 'negAmtFT'", TextView.class);
    target.posAmtFT = Utils.findRequiredViewAsType(source, R.id.posAmtFT, "field 'posAmtFT'", TextView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPayout target = this.target;
    // The target reference is the only record that the binding is still live, so a second unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spAccNoWD = null;
    target.spAccTypeWD = null;
    target.spSegAcc = null;
    target.tvBankNameWD = null;
    target.tvSubmitWD = null;
    target.etAmtWD = null;
    target.negAmtFT = null;
    target.posAmtFT = null;
    target.etRemarks = null;
  }
}
