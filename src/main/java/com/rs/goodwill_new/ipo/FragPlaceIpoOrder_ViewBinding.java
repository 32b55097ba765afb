/*
 * ButterKnife binding for the IPO order-entry screen (FragPlaceIpoOrder). The constructor fills
 * its 23 view fields: three bid rows, each with a quantity, a price, a cut-off checkbox and a bid
 * checkbox, plus the UPI id field, the category, discount and amount views and the place-order
 * controls. unbind clears each field it set.
 */
package com.rs.goodwill_new.ipo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragPlaceIpoOrder_ViewBinding implements Unbinder {
  private FragPlaceIpoOrder target;

  @UiThread
  public FragPlaceIpoOrder_ViewBinding(FragPlaceIpoOrder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a mismatched view type throws here, which stops
    // binding before the screen is used.
    target.etQtyIpo1 = Utils.findRequiredViewAsType(source, R.id.etQtyIpo1, "field 'etQtyIpo1'", EditText.class);
    target.etPriceIpo1 = Utils.findRequiredViewAsType(source, R.id.etPriceIpo1, "field 'etPriceIpo1'", EditText.class);
    target.etupiid = Utils.findRequiredViewAsType(source, R.id.etupiid, "field 'etupiid'", EditText.class);
    target.etQtyIpo2 = Utils.findRequiredViewAsType(source, R.id.etQtyIpo2, "field 'etQtyIpo2'", EditText.class);
    target.etPriceIpo2 = Utils.findRequiredViewAsType(source, R.id.etPriceIpo2, "field 'etPriceIpo2'", EditText.class);
    target.etQtyIpo3 = Utils.findRequiredViewAsType(source, R.id.etQtyIpo3, "field 'etQtyIpo3'", EditText.class);
    target.etPriceIpo3 = Utils.findRequiredViewAsType(source, R.id.etPriceIpo3, "field 'etPriceIpo3'", EditText.class);
    // The cut-off checkboxes are indexed 1 to 3 to match the quantity and price fields above.
    target.cbCutOffIpo1 = Utils.findRequiredViewAsType(source, R.id.cbCutOffIpo1, "field 'cbCutOffIpo1'", CheckBox.class);
    target.cbCutOffIpo2 = Utils.findRequiredViewAsType(source, R.id.cbCutOffIpo2, "field 'cbCutOffIpo2'", CheckBox.class);
    target.cbCutOffIpo3 = Utils.findRequiredViewAsType(source, R.id.cbCutOffIpo3, "field 'cbCutOffIpo3'", CheckBox.class);
    target.rbIpoPlace = Utils.findRequiredViewAsType(source, R.id.rbIpoPlace, "field 'rbIpoPlace'", RadioButton.class);
    target.tvSymbolIpo = Utils.findRequiredViewAsType(source, R.id.tvSymbolIpo, "field 'tvSymbolIpo'", TextView.class);
    target.tvPlaceOrderIpo = Utils.findRequiredViewAsType(source, R.id.tvPlaceOrderIpo, "field 'tvPlaceOrderIpo'", TextView.class);
    target.spCatAllowed = Utils.findRequiredViewAsType(source, R.id.spCatAllowed, "field 'spCatAllowed'", Spinner.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
    target.tvAppAmt = Utils.findRequiredViewAsType(source, R.id.tvAppAmt, "field 'tvAppAmt'", TextView.class);
    target.tvPayAmt = Utils.findRequiredViewAsType(source, R.id.tvPayAmt, "field 'tvPayAmt'", TextView.class);
    target.tvCatAllowed = Utils.findRequiredViewAsType(source, R.id.tvCatAllowed, "field 'tvCatAllowed'", TextView.class);
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.llCategory, "field 'llCategory'", LinearLayout.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.llDiscount, "field 'llDiscount'", LinearLayout.class);
    // The cbBid checkboxes are indexed 1 to 3 in the same way as the three bid rows.
    target.cbBid1 = Utils.findRequiredViewAsType(source, R.id.cbBid1, "field 'cbBid1'", CheckBox.class);
    target.cbBid2 = Utils.findRequiredViewAsType(source, R.id.cbBid2, "field 'cbBid2'", CheckBox.class);
    target.cbBid3 = Utils.findRequiredViewAsType(source, R.id.cbBid3, "field 'cbBid3'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragPlaceIpoOrder target = this.target;
    // Unbinding a second time throws, so the owning fragment must call unbind only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled, so code that runs after the view is destroyed sees null rather than a
    // stale view.
    target.etQtyIpo1 = null;
    target.etPriceIpo1 = null;
    target.etupiid = null;
    target.etQtyIpo2 = null;
    target.etPriceIpo2 = null;
    target.etQtyIpo3 = null;
    target.etPriceIpo3 = null;
    target.cbCutOffIpo1 = null;
    target.cbCutOffIpo2 = null;
    target.cbCutOffIpo3 = null;
    target.rbIpoPlace = null;
    target.tvSymbolIpo = null;
    target.tvPlaceOrderIpo = null;
    target.spCatAllowed = null;
    target.tvDiscount = null;
    target.tvAppAmt = null;
    target.tvPayAmt = null;
    target.tvCatAllowed = null;
    target.llCategory = null;
    target.llDiscount = null;
    target.cbBid1 = null;
    target.cbBid2 = null;
    target.cbBid3 = null;
  }
}
