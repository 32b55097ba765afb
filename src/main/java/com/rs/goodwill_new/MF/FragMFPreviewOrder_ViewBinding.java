/*
 * Connects the order-preview fragment to its layout. The constructor looks up fourteen text views
 * and two linear layouts as required fields, then attaches debounced click listeners to the back
 * and confirm buttons, both forwarding to the fragment's onViewClicked. The buttons are kept only
 * in this class, not in the fragment, so unbind can later detach their listeners. unbind may run
 * once; it nulls every field it set and throws if called again.
 */
package com.rs.goodwill_new.MF;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragMFPreviewOrder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first and uses null to reject a second call.
   */
  private FragMFPreviewOrder target;

  private View btnBackView;

  private View btnConfirmView;

  public FragMFPreviewOrder_ViewBinding(final FragMFPreviewOrder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the id is absent from the layout or has
    // another type, so the layout must contain every one of these views.
    target.tvFundTypeMPP = Utils.findRequiredViewAsType(source, R.id.tvFundTypeMPP, "field 'tvFundTypeMPP'", TextView.class);
    target.tvAMCNameMPP = Utils.findRequiredViewAsType(source, R.id.tvAMCNameMPP, "field 'tvAMCNameMPP'", TextView.class);
    target.tvSchemeMPP = Utils.findRequiredViewAsType(source, R.id.tvSchemeMPP, "field 'tvSchemeMPP'", TextView.class);
    target.tvInvestTypeMPP = Utils.findRequiredViewAsType(source, R.id.tvInvestTypeMPP, "field 'tvInvestTypeMPP'", TextView.class);
    target.tvTransTypeMPP = Utils.findRequiredViewAsType(source, R.id.tvTransTypeMPP, "field 'tvTransTypeMPP'", TextView.class);
    target.tvMandateIDMPP = Utils.findRequiredViewAsType(source, R.id.tvMandateIDMPP, "field 'tvMandateIDMPP'", TextView.class);
    target.tvTransCateMPP = Utils.findRequiredViewAsType(source, R.id.tvTransCateMPP, "field 'tvTransCateMPP'", TextView.class);
    target.tvAmountMPP = Utils.findRequiredViewAsType(source, R.id.tvAmountMPP, "field 'tvAmountMPP'", TextView.class);
    target.llTransCateMPP = Utils.findRequiredViewAsType(source, R.id.llTransCateMPP, "field 'llTransCateMPP'", LinearLayout.class);
    target.tvNAVMPP = Utils.findRequiredViewAsType(source, R.id.tvNAVMPP, "field 'tvNAVMPP'", TextView.class);
    target.tvFreqTypeMPP = Utils.findRequiredViewAsType(source, R.id.tvFreqTypeMPP, "field 'tvFreqTypeMPP'", TextView.class);
    target.tvNoInstallMPP = Utils.findRequiredViewAsType(source, R.id.tvNoInstallMPP, "field 'tvNoInstallMPP'", TextView.class);
    target.tvGenTodayMPP = Utils.findRequiredViewAsType(source, R.id.tvGenTodayMPP, "field 'tvGenTodayMPP'", TextView.class);
    target.tvStartDateMPP = Utils.findRequiredViewAsType(source, R.id.tvStartDateMPP, "field 'tvStartDateMPP'", TextView.class);
    target.tvInstallAmtMPP = Utils.findRequiredViewAsType(source, R.id.tvInstallAmtMPP, "field 'tvInstallAmtMPP'", TextView.class);
    target.llXSIPMPP = Utils.findRequiredViewAsType(source, R.id.llXSIPMPP, "field 'llXSIPMPP'", LinearLayout.class);
    View view;
    // Buttons are looked up as plain views and held only here, since the fragment has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    btnBackView = view;
    // The debounced listener ignores a click that arrives immediately after another, then calls
    // onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onViewClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragMFPreviewOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding is marked as released even if a step below fails.
    this.target = null;

    target.tvFundTypeMPP = null;
    target.tvAMCNameMPP = null;
    target.tvSchemeMPP = null;
    target.tvInvestTypeMPP = null;
    target.tvTransTypeMPP = null;
    target.tvMandateIDMPP = null;
    target.tvTransCateMPP = null;
    target.tvAmountMPP = null;
    target.llTransCateMPP = null;
    target.tvNAVMPP = null;
    target.tvFreqTypeMPP = null;
    target.tvNoInstallMPP = null;
    target.tvGenTodayMPP = null;
    target.tvStartDateMPP = null;
    target.tvInstallAmtMPP = null;
    target.llXSIPMPP = null;

    // Detaching the listeners removes the views' references back to the fragment.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
