/*
 * Binds FragLinksWebView's webView and progressBar fields to required views found by id and type,
 * and clears them on unbind. unbind may run only once; after that, target is null and a repeat
 * call throws IllegalStateException.
 */
package com.rs.goodwill_new.screen;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragLinksWebView_ViewBinding implements Unbinder {
  private FragLinksWebView target;

  public FragLinksWebView_ViewBinding(FragLinksWebView target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.linksWebViewLBW, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FragLinksWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}
