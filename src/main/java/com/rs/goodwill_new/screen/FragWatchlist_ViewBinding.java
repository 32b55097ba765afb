/*
 * Binds FragWatchlist's view fields to the views in an inflated layout and clears them again. The
 * constructor looks up each id in the source view and assigns the result to the matching field on
 * the fragment, so the fragment can use those fields only once this object has been built. unbind
 * nulls the same fields and drops the fragment reference, so the views are no longer held through
 * the fragment.
 */
package com.rs.goodwill_new.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragWatchlist_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private FragWatchlist target;

  public FragWatchlist_ViewBinding(FragWatchlist target, View source) {
    this.target = target;

    // Each lookup is required. ButterKnife's findRequiredViewAsType throws if the id is absent
    // from the layout or the view has another type, and the quoted field name appears in that
    // error.
    target.spWatchName = Utils.findRequiredViewAsType(source, R.id.spWatchName, "field 'spWatchName'", Spinner.class);
    target.addW = Utils.findRequiredViewAsType(source, R.id.addW, "field 'addW'", ImageView.class);
    target.editW = Utils.findRequiredViewAsType(source, R.id.editW, "field 'editW'", ImageView.class);
    target.imageSwitchW = Utils.findRequiredViewAsType(source, R.id.imageSwitchW, "field 'imageSwitchW'", ImageSwitcher.class);
    target.tvLoadW = Utils.findRequiredViewAsType(source, R.id.tvLoadW, "field 'tvLoadW'", TextView.class);
    target.tvAddErr = Utils.findRequiredViewAsType(source, R.id.tvAddErr, "field 'tvAddErr'", TextView.class);
    target.rvListW = Utils.findRequiredViewAsType(source, R.id.rvListW, "field 'rvListW'", RecyclerView.class);
    target.viewSwitchW = Utils.findRequiredViewAsType(source, R.id.viewSwitchW, "field 'viewSwitchW'", ViewSwitcher.class);
    target.llMainW = Utils.findRequiredViewAsType(source, R.id.llMainW, "field 'llMainW'", LinearLayout.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
    target.colHeadW = Utils.findRequiredViewAsType(source, R.id.colHeadW, "field 'colHeadW'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragWatchlist target = this.target;
    // A second call fails at once instead of nulling the fields of a fragment that may have been
    // bound again since.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spWatchName = null;
    target.addW = null;
    target.editW = null;
    target.imageSwitchW = null;
    target.tvLoadW = null;
    target.tvAddErr = null;
    target.rvListW = null;
    target.viewSwitchW = null;
    target.llMainW = null;
    target.llIndicator = null;
    target.colHeadW = null;
  }
}
