/*
 * Binds a FragSearchSub_Upstock's search box, clear control, speak image, tab strip and pager to
 * views found under the given root, and clears those five fields on unbind, which may run only
 * once.
 */
package com.rs.goodwill_new.searchsymbol;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragSearchSub_Upstock_ViewBinding implements Unbinder {
  private FragSearchSub_Upstock target;

  public FragSearchSub_Upstock_ViewBinding(FragSearchSub_Upstock target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent under source or if the view is not of the named
    // class.
    target.ACTV = Utils.findRequiredViewAsType(source, R.id.actvSS, "field 'ACTV'", AutoCompleteTextView.class);
    // imgclearSS is typed as TextView despite its name, so the view with that id must be a
    // TextView.
    target.imgclearSS = Utils.findRequiredViewAsType(source, R.id.imgclearSS, "field 'imgclearSS'", TextView.class);
    target.btnSpeak = Utils.findRequiredViewAsType(source, R.id.btnSpeak, "field 'btnSpeak'", ImageView.class);
    target.tabSearch = Utils.findRequiredViewAsType(source, R.id.tabSearch, "field 'tabSearch'", TabLayout.class);
    target.viewPagerSearch = Utils.findRequiredViewAsType(source, R.id.viewPagerSearch, "field 'viewPagerSearch'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragSearchSub_Upstock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ACTV = null;
    target.imgclearSS = null;
    target.btnSpeak = null;
    target.tabSearch = null;
    target.viewPagerSearch = null;
  }
}
