/*
 * Wires a mandate-preview fragment to its layout. The constructor looks up six required text views
 * and two clickable text views in the inflated root and stores them in the fragment's fields. Both
 * clicks are routed to the fragment's single onViewClicked handler. unbind reverses this once,
 * clearing the fields and listeners, and a second call throws.
 */
package com.rs.goodwill_new.MF;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragMFPreviewMandate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FragMFPreviewMandate target;

  private View tvBackMPMView;

  private View tvConfirmMPMView;

  public FragMFPreviewMandate_ViewBinding(final FragMFPreviewMandate target, View source) {
    this.target = target;

    target.tvCientCodeMPM = Utils.findRequiredViewAsType(source, R.id.tvCientCodeMPM, "field 'tvCientCodeMPM'", TextView.class);
    target.tvNameMPM = Utils.findRequiredViewAsType(source, R.id.tvNameMPM, "field 'tvNameMPM'", TextView.class);
    target.tvAmtMPM = Utils.findRequiredViewAsType(source, R.id.tvAmtMPM, "field 'tvAmtMPM'", TextView.class);
    target.tvStartDateMPM = Utils.findRequiredViewAsType(source, R.id.tvStartDateMPM, "field 'tvStartDateMPM'", TextView.class);
    target.tvEndDateMPM = Utils.findRequiredViewAsType(source, R.id.tvEndDateMPM, "field 'tvEndDateMPM'", TextView.class);
    target.tvMandateTypeMPM = Utils.findRequiredViewAsType(source, R.id.tvMandateTypeMPM, "field 'tvMandateTypeMPM'", TextView.class);
    // The back view is needed both as a field and as a click source, so it is looked up once as a
    // plain View and then cast. A missing id fails with the quoted description.
    View view = Utils.findRequiredView(source, R.id.tvBackMPM, "field 'tvBackMPM' and method 'onViewClicked'");
    target.tvBackMPM = Utils.castView(view, R.id.tvBackMPM, "field 'tvBackMPM'", TextView.class);
    tvBackMPMView = view;
    // The debouncing listener suppresses a click that arrives right after another, then forwards
    // the clicked view to onViewClicked.
    tvBackMPMView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirmMPM, "field 'tvConfirmMPM' and method 'onViewClicked'");
    target.tvConfirmMPM = Utils.castView(view, R.id.tvConfirmMPM, "field 'tvConfirmMPM'", TextView.class);
    tvConfirmMPMView = view;
    tvConfirmMPMView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragMFPreviewMandate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCientCodeMPM = null;
    target.tvNameMPM = null;
    target.tvAmtMPM = null;
    target.tvStartDateMPM = null;
    target.tvEndDateMPM = null;
    target.tvMandateTypeMPM = null;
    target.tvBackMPM = null;
    target.tvConfirmMPM = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    tvBackMPMView.setOnClickListener(null);
    tvBackMPMView = null;
    tvConfirmMPMView.setOnClickListener(null);
    tvConfirmMPMView = null;
  }
}
