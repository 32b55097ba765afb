/*
 * Assigns Chart's view fields from views found by id and clears them again; this is the binding
 * that Chart's ButterKnife.bind call relies on. The one-argument constructor searches the
 * activity's decor view. Each lookup is required and typed, so a missing or wrongly typed view
 * fails as soon as binding runs.
 */
package com.rs.goodwill_new.snapquote;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class Chart_ViewBinding implements Unbinder {
  private Chart target;

  public Chart_ViewBinding(Chart target) {
    this(target, target.getWindow().getDecorView());
  }

  public Chart_ViewBinding(Chart target, View source) {
    this.target = target;

    target.webViewCC = Utils.findRequiredViewAsType(source, R.id.webViewCC, "field 'webViewCC'", WebView.class);
    target.tvLoadCL = Utils.findRequiredViewAsType(source, R.id.tvLoadCL, "field 'tvLoadCL'", TextView.class);
    target.tvBackCC = Utils.findRequiredViewAsType(source, R.id.tvBackCC, "field 'tvBackCC'", ImageView.class);
    target.ivSellChart = Utils.findRequiredViewAsType(source, R.id.ivSellChart, "field 'ivSellChart'", ImageView.class);
    target.ivBuyChart = Utils.findRequiredViewAsType(source, R.id.ivBuyChart, "field 'ivBuyChart'", ImageView.class);
    target.ivAddCC = Utils.findRequiredViewAsType(source, R.id.ivAddCC, "field 'ivAddCC'", ImageView.class);
  }

  @Override
  public void unbind() {
    Chart target = this.target;
    // unbind works once. A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewCC = null;
    target.tvLoadCL = null;
    target.tvBackCC = null;
    target.ivSellChart = null;
    target.ivBuyChart = null;
    target.ivAddCC = null;
  }
}
