/*
 * Fills FragOrderEntry's 42 view fields from a layout root in the constructor and sets the same 42
 * back to null in unbind. Each lookup uses ButterKnife's Utils.findRequiredViewAsType, which
 * throws with the quoted field name when no view has that ID or the view is of another type. So a
 * layout that drops or retypes one of these IDs fails as soon as the fragment binds. The target
 * reference is the only state and marks whether the binding is still live.
 */
package com.rs.goodwill_new.screen;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

/** Binds FragOrderEntry's @BindView fields to the views of its layout, as ButterKnife's generated bindings do. */
public class FragOrderEntry_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind.
   */
  private FragOrderEntry target;

  /**
   * The binding writes the target's fields directly, so they must stay visible to this class;
   * source is the root view the fragment inflated.
   */
  public FragOrderEntry_ViewBinding(FragOrderEntry target, View source) {
    this.target = target;

    // The quoted text only appears in the exception message; the ID alone decides which view is
    // taken.
    target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tvAskPO, "field 'tvAsk'", TextView.class);
    target.tvBid = Utils.findRequiredViewAsType(source, R.id.tvBidPO, "field 'tvBid'", TextView.class);
    target.tvAvllmt = Utils.findRequiredViewAsType(source, R.id.tvAvllmtPO, "field 'tvAvllmt'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCostPO, "field 'tvCost'", TextView.class);
    target.etQty = Utils.findRequiredViewAsType(source, R.id.etQtyPO, "field 'etQty'", EditText.class);
    target.etPrc = Utils.findRequiredViewAsType(source, R.id.etPrcPO, "field 'etPrc'", EditText.class);
    target.etTrgPrc = Utils.findRequiredViewAsType(source, R.id.etTrgPrcPO, "field 'etTrgPrc'", EditText.class);
    target.etDqty = Utils.findRequiredViewAsType(source, R.id.etDQPO, "field 'etDqty'", EditText.class);
    // Range and percentage texts for the buy and sell sides.
    target.tvBuyRangePO = Utils.findRequiredViewAsType(source, R.id.tvBuyRangePO, "field 'tvBuyRangePO'", TextView.class);
    target.tvSellRangePO = Utils.findRequiredViewAsType(source, R.id.tvSellRangePO, "field 'tvSellRangePO'", TextView.class);
    target.tvBuyPerPO = Utils.findRequiredViewAsType(source, R.id.tvBuyPerPO, "field 'tvBuyPerPO'", TextView.class);
    target.tvSellPerPO = Utils.findRequiredViewAsType(source, R.id.tvSellPerPO, "field 'tvSellPerPO'", TextView.class);
    // The product, validity and order-type spinners and the AMO check box.
    target.spProduct = Utils.findRequiredViewAsType(source, R.id.spinProdPO, "field 'spProduct'", Spinner.class);
    target.spValid = Utils.findRequiredViewAsType(source, R.id.spinValidPO, "field 'spValid'", Spinner.class);
    target.spOrdType = Utils.findRequiredViewAsType(source, R.id.spinOrdTypePO, "field 'spOrdType'", Spinner.class);
    target.checkAMO = Utils.findRequiredViewAsType(source, R.id.checkAMOPO, "field 'checkAMO'", CheckBox.class);
    // btnSubmit is bound to the R.id.btnPreviewPO view and typed as a TextView, not a Button.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnPreviewPO, "field 'btnSubmit'", TextView.class);
    target.btnMoreLessPO = Utils.findRequiredViewAsType(source, R.id.btnMoreLessPO, "field 'btnMoreLessPO'", TextView.class);
    // Containers for the trigger range, the buy and sell triggers, and the AMO row.
    target.llTriggerRangePO = Utils.findRequiredViewAsType(source, R.id.llTriggerRangePO, "field 'llTriggerRangePO'", LinearLayout.class);
    target.llTriggerBuy = Utils.findRequiredViewAsType(source, R.id.llTriggerBuyPO, "field 'llTriggerBuy'", LinearLayout.class);
    target.llTriggereSell = Utils.findRequiredViewAsType(source, R.id.llTriggereSellPO, "field 'llTriggereSell'", LinearLayout.class);
    target.llAMOPO = Utils.findRequiredViewAsType(source, R.id.llAmoPO, "field 'llAMOPO'", LinearLayout.class);
    // buy and sell are the ImageViews with IDs buyPO and sellPO.
    target.buy = Utils.findRequiredViewAsType(source, R.id.buyPO, "field 'buy'", ImageView.class);
    target.sell = Utils.findRequiredViewAsType(source, R.id.sellPO, "field 'sell'", ImageView.class);
    target.tvTickSize = Utils.findRequiredViewAsType(source, R.id.tvTickSizePO, "field 'tvTickSize'", TextView.class);
    // The neg and pos pairs for price, trigger price, disclosed quantity and quantity.
    target.negPrc = Utils.findRequiredViewAsType(source, R.id.negPrcPO, "field 'negPrc'", TextView.class);
    target.posPrc = Utils.findRequiredViewAsType(source, R.id.posPrcPO, "field 'posPrc'", TextView.class);
    target.negTrigPrc = Utils.findRequiredViewAsType(source, R.id.negTrigPrcPO, "field 'negTrigPrc'", TextView.class);
    target.posTrigPrc = Utils.findRequiredViewAsType(source, R.id.posTrigPrcPO, "field 'posTrigPrc'", TextView.class);
    target.negDQ = Utils.findRequiredViewAsType(source, R.id.negDQPO, "field 'negDQ'", TextView.class);
    target.posDQ = Utils.findRequiredViewAsType(source, R.id.posDQPO, "field 'posDQ'", TextView.class);
    target.negQty = Utils.findRequiredViewAsType(source, R.id.negQtyPO, "field 'negQty'", TextView.class);
    target.posQty = Utils.findRequiredViewAsType(source, R.id.posQtyPO, "field 'posQty'", TextView.class);
    // These IDs carry a BO suffix instead of PO; the field names match their IDs.
    target.negSqOffSellBO = Utils.findRequiredViewAsType(source, R.id.negSqOffSellBO, "field 'negSqOffSellBO'", TextView.class);
    target.posSqOffSellBO = Utils.findRequiredViewAsType(source, R.id.posSqOffSellBO, "field 'posSqOffSellBO'", TextView.class);
    target.negSLSellBO = Utils.findRequiredViewAsType(source, R.id.negSLSellBO, "field 'negSLSellBO'", TextView.class);
    target.posSLSellBO = Utils.findRequiredViewAsType(source, R.id.posSLSellBO, "field 'posSLSellBO'", TextView.class);
    target.negTSLSellBO = Utils.findRequiredViewAsType(source, R.id.negTSLSellBO, "field 'negTSLSellBO'", TextView.class);
    target.posTSLSellBO = Utils.findRequiredViewAsType(source, R.id.posTSLSellBO, "field 'posTSLSellBO'", TextView.class);
    // Edit texts for the square-off, SL and TSL values that go with the BO steppers above.
    target.etSqOffBO = Utils.findRequiredViewAsType(source, R.id.etSqOffBO, "field 'etSqOffBO'", EditText.class);
    target.etSLBO = Utils.findRequiredViewAsType(source, R.id.etSLBO, "field 'etSLBO'", EditText.class);
    target.etTSLBO = Utils.findRequiredViewAsType(source, R.id.etTSLBO, "field 'etTSLBO'", EditText.class);
  }

  @Override
  public void unbind() {
    FragOrderEntry target = this.target;
    // A second unbind throws, so the fragment must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fields, which makes the guard above
    // fire on any later call.
    this.target = null;

    // Every field set in the constructor is nulled here in the same order; a field added there
    // must be added here too, or the fragment keeps that view after unbind.
    target.tvAsk = null;
    target.tvBid = null;
    target.tvAvllmt = null;
    target.tvCost = null;
    target.etQty = null;
    target.etPrc = null;
    target.etTrgPrc = null;
    target.etDqty = null;
    target.tvBuyRangePO = null;
    target.tvSellRangePO = null;
    target.tvBuyPerPO = null;
    target.tvSellPerPO = null;
    target.spProduct = null;
    target.spValid = null;
    target.spOrdType = null;
    target.checkAMO = null;
    target.btnSubmit = null;
    target.btnMoreLessPO = null;
    target.llTriggerRangePO = null;
    target.llTriggerBuy = null;
    target.llTriggereSell = null;
    target.llAMOPO = null;
    target.buy = null;
    target.sell = null;
    target.tvTickSize = null;
    target.negPrc = null;
    target.posPrc = null;
    target.negTrigPrc = null;
    target.posTrigPrc = null;
    target.negDQ = null;
    target.posDQ = null;
    target.negQty = null;
    target.posQty = null;
    target.negSqOffSellBO = null;
    target.posSqOffSellBO = null;
    target.negSLSellBO = null;
    target.posSLSellBO = null;
    target.negTSLSellBO = null;
    target.posTSLSellBO = null;
    // The last three are the BO edit texts, closing the list in the same order as the constructor.
    target.etSqOffBO = null;
    target.etSLBO = null;
    target.etTSLBO = null;
  }
}
