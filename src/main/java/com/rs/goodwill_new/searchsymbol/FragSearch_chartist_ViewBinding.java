/*
 * Connects FragSearch_chartist's seven view fields to views in the inflated layout and clears them
 * again. The constructor looks up each view by id and casts it to the field's type. unbind sets
 * every field and the stored target to null, so a second call fails.
 */
package com.rs.goodwill_new.searchsymbol;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragSearch_chartist_ViewBinding implements Unbinder {
  private FragSearch_chartist target;

  @UiThread
  public FragSearch_chartist_ViewBinding(FragSearch_chartist target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws, naming the field, when the id is missing or the
    // view has another type.
    target.ACTV = Utils.findRequiredViewAsType(source, R.id.actvSS, "field 'ACTV'", AutoCompleteTextView.class);
    target.btnSpeak = Utils.findRequiredViewAsType(source, R.id.btnSpeak, "field 'btnSpeak'", ImageView.class);
    target.viewSwitchLoad = Utils.findRequiredViewAsType(source, R.id.viewSwitchLoad, "field 'viewSwitchLoad'", ViewFlipper.class);
    target.rvSearchSS = Utils.findRequiredViewAsType(source, R.id.rvSearchSS, "field 'rvSearchSS'", RecyclerView.class);
    target.tvloadSS = Utils.findRequiredViewAsType(source, R.id.tvloadSS, "field 'tvloadSS'", TextView.class);
    target.imgclearSS = Utils.findRequiredViewAsType(source, R.id.imgclearSS, "field 'imgclearSS'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewC, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    FragSearch_chartist target = this.target;
    // A repeat unbind throws here; the fragment's onDestroy catches and reports it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ACTV = null;
    target.btnSpeak = null;
    target.viewSwitchLoad = null;
    target.rvSearchSS = null;
    target.tvloadSS = null;
    target.imgclearSS = null;
    target.webView = null;
  }
}
