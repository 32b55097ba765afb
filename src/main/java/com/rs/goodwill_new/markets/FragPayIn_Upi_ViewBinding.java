/*
 * Connects the views of the UPI and net-banking pay-in screen to the matching fields of
 * FragPayIn_Upi. The constructor looks up each id in the inflated source view and casts it to the
 * stated widget type. unbind forgets the target and clears the same seventeen fields. The target
 * field is the only state: it is non-null while the binding is active.
 */
package com.rs.goodwill_new.markets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragPayIn_Upi_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private FragPayIn_Upi target;

  /**
   * findRequiredViewAsType throws when an id is absent or its view cannot be cast to the given
   * class, so every listed id must exist in source with a matching widget type.
   */
  @UiThread
  public FragPayIn_Upi_ViewBinding(FragPayIn_Upi target, View source) {
    this.target = target;

    target.etUPI = Utils.findRequiredViewAsType(source, R.id.etUPI, "field 'etUPI'", EditText.class);
    target.ivNetBanking = Utils.findRequiredViewAsType(source, R.id.ivNetBanking, "field 'ivNetBanking'", ImageView.class);
    target.rvBank = Utils.findRequiredViewAsType(source, R.id.rvBank, "field 'rvBank'", RecyclerView.class);
    target.llUpiId = Utils.findRequiredViewAsType(source, R.id.llUpiId, "field 'llUpiId'", LinearLayout.class);
    target.llUpiNet = Utils.findRequiredViewAsType(source, R.id.llUpiNet, "field 'llUpiNet'", LinearLayout.class);
    // svMainFT is cast to LinearLayout, so the element with this id in the layout must be a
    // LinearLayout or a subclass of it.
    target.svMainFT = Utils.findRequiredViewAsType(source, R.id.svMainFT, "field 'svMainFT'", LinearLayout.class);
    target.ivUpi = Utils.findRequiredViewAsType(source, R.id.ivUpi, "field 'ivUpi'", ImageView.class);
    // These ids also appear in FragPayIn_ViewBinding; each binder searches only its own source
    // view, so the two fragments get separate widgets.
    target.spAccNoFT = Utils.findRequiredViewAsType(source, R.id.spAccNoFT, "field 'spAccNoFT'", Spinner.class);
    target.spAccTypeFT = Utils.findRequiredViewAsType(source, R.id.spAccTypeFT, "field 'spAccTypeFT'", Spinner.class);
    target.spSegAcc = Utils.findRequiredViewAsType(source, R.id.spSegAcc, "field 'spSegAcc'", Spinner.class);
    target.tvBankNameFT = Utils.findRequiredViewAsType(source, R.id.tvBankNameFT, "field 'tvBankNameFT'", TextView.class);
    target.tvSubmitF = Utils.findRequiredViewAsType(source, R.id.tvSubmitF, "field 'tvSubmitF'", TextView.class);
    target.spPaymentGateway = Utils.findRequiredViewAsType(source, R.id.spPaymentGateway, "field 'spPaymentGateway'", Spinner.class);
    target.etAmtFT = Utils.findRequiredViewAsType(source, R.id.etAmtFT, "field 'etAmtFT'", EditText.class);
    target.llAddFund = Utils.findRequiredViewAsType(source, R.id.llAddFund, "field 'llAddFund'", LinearLayout.class);
    target.llGooglePay = Utils.findRequiredViewAsType(source, R.id.llGooglePay, "field 'llGooglePay'", LinearLayout.class);
    target.llBUPI = Utils.findRequiredViewAsType(source, R.id.llBUPI, "field 'llBUPI'", LinearLayout.class);
  }

  /**
   * Clears all seventeen fields so the fragment no longer refers to the views; calling it twice
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragPayIn_Upi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUPI = null;
    target.ivNetBanking = null;
    target.rvBank = null;
    target.llUpiId = null;
    target.llUpiNet = null;
    target.svMainFT = null;
    target.ivUpi = null;
    target.spAccNoFT = null;
    target.spAccTypeFT = null;
    target.spSegAcc = null;
    target.tvBankNameFT = null;
    target.tvSubmitF = null;
    target.spPaymentGateway = null;
    target.etAmtFT = null;
    target.llAddFund = null;
    target.llGooglePay = null;
    target.llBUPI = null;
  }
}
