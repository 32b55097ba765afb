/*
 * Looks up ten views of a PreviewOrder screen by id and stores each in the matching screen field,
 * then on unbind sets the same ten fields back to null. Binding happens once, in a constructor.
 * unbind may follow once, and a second call throws.
 */
package com.rs.goodwill_new.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

/** Binds PreviewOrder's @BindView fields to the views of its layout, as ButterKnife's generated bindings do. */
public class PreviewOrder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here is what marks the binding as already
   * undone.
   */
  private PreviewOrder target;

  public PreviewOrder_ViewBinding(PreviewOrder target) {
    // With no root given, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewOrder_ViewBinding(PreviewOrder target, View source) {
    this.target = target;

    target.tvModifyPO = Utils.findRequiredViewAsType(source, R.id.tvModifyPO, "field 'tvModifyPO'", ImageView.class);
    // Field and id names differ here: tvLongSymbolN takes tvSymNamePO, and tvValidDateamo below
    // takes tvValidDate, not tvValidDatePO.
    target.tvLongSymbolN = Utils.findRequiredViewAsType(source, R.id.tvSymNamePO, "field 'tvLongSymbolN'", TextView.class);
    target.tvValidDatePO = Utils.findRequiredViewAsType(source, R.id.tvValidDatePO, "field 'tvValidDatePO'", TextView.class);
    target.tvValidDateamo = Utils.findRequiredViewAsType(source, R.id.tvValidDate, "field 'tvValidDateamo'", TextView.class);
    target.llValidDatePO = Utils.findRequiredViewAsType(source, R.id.llValidDatePO, "field 'llValidDatePO'", LinearLayout.class);
    target.llamo_order = Utils.findRequiredViewAsType(source, R.id.llamo_order, "field 'llamo_order'", LinearLayout.class);
    target.llBO_PO = Utils.findRequiredViewAsType(source, R.id.llBO_PO, "field 'llBO_PO'", LinearLayout.class);
    target.llTrgPrcPO = Utils.findRequiredViewAsType(source, R.id.llTrgPrcPO, "field 'llTrgPrcPO'", LinearLayout.class);
    // Both buttons are typed as TextView, so any TextView subclass with these ids binds.
    target.btnModifyLO = Utils.findRequiredViewAsType(source, R.id.btnModifyLO, "field 'btnModifyLO'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModifyPO = null;
    target.tvLongSymbolN = null;
    target.tvValidDatePO = null;
    target.tvValidDateamo = null;
    target.llValidDatePO = null;
    target.llamo_order = null;
    target.llBO_PO = null;
    target.llTrgPrcPO = null;
    target.btnModifyLO = null;
    target.btnSubmit = null;
  }
}
