/*
 * Binds FragLinksWebViewHTML's webView and progressBar fields to views in an inflated layout and
 * clears them on unbind. The constructor looks up each view by id and type and fails when a view
 * is missing or has the wrong type. unbind works once; after target is cleared, a second call
 * throws IllegalStateException.
 */
package com.rs.goodwill_new.screen;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragLinksWebViewHTML_ViewBinding implements Unbinder {
  private FragLinksWebViewHTML target;

  public FragLinksWebViewHTML_ViewBinding(FragLinksWebViewHTML target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.linksWebViewLBW, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FragLinksWebViewHTML target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}
