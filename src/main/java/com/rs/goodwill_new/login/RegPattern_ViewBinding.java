/*
 * Binds the six RegPattern views by resource ID, including the pattern lock view, and clears them
 * on unbind. Each lookup throws if the view is missing or of another type. unbind works once and
 * throws on a second call.
 */
package com.rs.goodwill_new.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.rs.goodwill_new.R;

public class RegPattern_ViewBinding implements Unbinder {
  private RegPattern target;

  public RegPattern_ViewBinding(RegPattern target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegPattern_ViewBinding(RegPattern target, View source) {
    this.target = target;

    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view_reg, "field 'mPatternLockView'", PatternLockView.class);
    // Field llExistingIP is bound to ID llExistingRP.
    target.llExistingIP = Utils.findRequiredViewAsType(source, R.id.llExistingRP, "field 'llExistingIP'", LinearLayout.class);
    target.btnOtherIDSP = Utils.findRequiredViewAsType(source, R.id.btnOtherIDSP, "field 'btnOtherIDSP'", Button.class);
    target.tvUserID = Utils.findRequiredViewAsType(source, R.id.tvUserID, "field 'tvUserID'", TextView.class);
    target.tvNextP = Utils.findRequiredViewAsType(source, R.id.tvNextP, "field 'tvNextP'", TextView.class);
    target.tvRegPatternMsg = Utils.findRequiredViewAsType(source, R.id.tvRegPatternMsg, "field 'tvRegPatternMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    RegPattern target = this.target;
    // Guards against a second unbind, since the target is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternLockView = null;
    target.llExistingIP = null;
    target.btnOtherIDSP = null;
    target.tvUserID = null;
    target.tvNextP = null;
    target.tvRegPatternMsg = null;
  }
}
