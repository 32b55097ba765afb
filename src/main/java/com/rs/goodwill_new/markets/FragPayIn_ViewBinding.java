/*
 * Binds FragPayIn's seven views for account number, account type, segment, bank name, submit,
 * payment gateway and amount from an inflated layout, and clears them in unbind. The same id names
 * are used by FragPayIn_Upi_ViewBinding, but each binder searches only its own source view.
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

public class FragPayIn_ViewBinding implements Unbinder {
  private FragPayIn target;

  /**
   * A missing id, or a widget of another type, makes the lookup throw at this point.
   */
  @UiThread
  public FragPayIn_ViewBinding(FragPayIn target, View source) {
    this.target = target;

    target.spAccNoFT = Utils.findRequiredViewAsType(source, R.id.spAccNoFT, "field 'spAccNoFT'", Spinner.class);
    target.spAccTypeFT = Utils.findRequiredViewAsType(source, R.id.spAccTypeFT, "field 'spAccTypeFT'", Spinner.class);
    target.spSegAcc = Utils.findRequiredViewAsType(source, R.id.spSegAcc, "field 'spSegAcc'", Spinner.class);
    target.tvBankNameFT = Utils.findRequiredViewAsType(source, R.id.tvBankNameFT, "field 'tvBankNameFT'", TextView.class);
    target.tvSubmitF = Utils.findRequiredViewAsType(source, R.id.tvSubmitF, "field 'tvSubmitF'", TextView.class);
    target.spPaymentGateway = Utils.findRequiredViewAsType(source, R.id.spPaymentGateway, "field 'spPaymentGateway'", Spinner.class);
    target.etAmtFT = Utils.findRequiredViewAsType(source, R.id.etAmtFT, "field 'etAmtFT'", EditText.class);
  }

  /**
   * The target is nulled before the fields, so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragPayIn target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spAccNoFT = null;
    target.spAccTypeFT = null;
    target.spSegAcc = null;
    target.tvBankNameFT = null;
    target.tvSubmitF = null;
    target.spPaymentGateway = null;
    target.etAmtFT = null;
  }
}
