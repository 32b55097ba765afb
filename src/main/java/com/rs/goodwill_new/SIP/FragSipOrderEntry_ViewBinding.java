/*
 * Connects FragSipOrderEntry's view fields to the views of an inflated layout, then clears them
 * again. The constructor looks up each id in source and stores the view, cast to the given class,
 * in the matching field of the target. unbind sets the same sixteen fields to null and forgets the
 * target, so each binding can be unbound only once.
 */
package com.rs.goodwill_new.SIP;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

/** Binds FragSipOrderEntry's @BindView fields to the views of its layout, as ButterKnife's generated bindings do. */
public class FragSipOrderEntry_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private FragSipOrderEntry target;

  public FragSipOrderEntry_ViewBinding(FragSipOrderEntry target, View source) {
    // The target is stored first so that unbind can later reach the same fragment's fields.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, if the
    // id is missing from source or the view is not of the given class. A layout missing any of
    // these ids fails here.
    target.imgcal = Utils.findRequiredViewAsType(source, R.id.imgcal, "field 'imgcal'", LinearLayout.class);
    target.tvChangePerSOSIP = Utils.findRequiredViewAsType(source, R.id.tvChangePerSOSIP, "field 'tvChangePerSOSIP'", TextView.class);
    target.tvExhBseSOSIP = Utils.findRequiredViewAsType(source, R.id.tvExhBseSOSIP, "field 'tvExhBseSOSIP'", TextView.class);
    target.tvExhNseSOSIP = Utils.findRequiredViewAsType(source, R.id.tvExhNseSOSIP, "field 'tvExhNseSOSIP'", TextView.class);
    target.tvLTPSOSIP = Utils.findRequiredViewAsType(source, R.id.tvLTPSOSIP, "field 'tvLTPSOSIP'", TextView.class);
    target.tvSymbolSOSIP = Utils.findRequiredViewAsType(source, R.id.tvSymbolSOSIP, "field 'tvSymbolSOSIP'", TextView.class);
    target.tvAmountSOSIP = Utils.findRequiredViewAsType(source, R.id.tvAmountSOSIP, "field 'tvAmountSOSIP'", TextView.class);
    target.spAmountSOSIP = Utils.findRequiredViewAsType(source, R.id.spAmountSOSIP, "field 'spAmountSOSIP'", Spinner.class);
    target.etStockSOSIP = Utils.findRequiredViewAsType(source, R.id.etStockSOSIP, "field 'etStockSOSIP'", EditText.class);
    target.ivRoundrecSOSIP = Utils.findRequiredViewAsType(source, R.id.ivRoundrecSOSIP, "field 'ivRoundrecSOSIP'", ImageView.class);
    target.spFreqSIPSO = Utils.findRequiredViewAsType(source, R.id.spFreqSIPSO, "field 'spFreqSIPSO'", Spinner.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.ivBackSOSIP = Utils.findRequiredViewAsType(source, R.id.ivBackSOSIP, "field 'ivBackSOSIP'", ImageView.class);
    target.tvSetSOSIP = Utils.findRequiredViewAsType(source, R.id.tvSetSOSIP, "field 'tvSetSOSIP'", TextView.class);
    target.tvDateOfSIP = Utils.findRequiredViewAsType(source, R.id.tvDateOfSIP, "field 'tvDateOfSIP'", TextView.class);
    target.tvFreqMO = Utils.findRequiredViewAsType(source, R.id.tvFreqMO, "field 'tvFreqMO'", TextView.class);
  }

  @Override
  public void unbind() {
    FragSipOrderEntry target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the target is dropped before its fields are cleared, so the binding holds
    // nothing of the fragment afterwards.
    this.target = null;

    // Nulling the fields lets the old views be garbage-collected while the fragment object lives
    // on. These fields must not be used after unbind until a new binding sets them.
    target.imgcal = null;
    target.tvChangePerSOSIP = null;
    target.tvExhBseSOSIP = null;
    target.tvExhNseSOSIP = null;
    target.tvLTPSOSIP = null;
    target.tvSymbolSOSIP = null;
    target.tvAmountSOSIP = null;
    target.spAmountSOSIP = null;
    target.etStockSOSIP = null;
    target.ivRoundrecSOSIP = null;
    target.spFreqSIPSO = null;
    target.tvDuration = null;
    target.ivBackSOSIP = null;
    target.tvSetSOSIP = null;
    target.tvDateOfSIP = null;
    target.tvFreqMO = null;
  }
}
