/*
 * ButterKnife binding for PatternCode. The constructor finds the four views by ID and assigns them
 * to the activity's fields, failing if any is missing or of the wrong type. unbind nulls those
 * fields.
 */
package com.rs.goodwill_new.splash;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.rs.goodwill_new.R;

public class PatternCode_ViewBinding implements Unbinder {
  private PatternCode target;

  public PatternCode_ViewBinding(PatternCode target) {
    // This form searches the window's decor view, so setContentView must run before binding, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public PatternCode_ViewBinding(PatternCode target, View source) {
    this.target = target;

    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_viewP, "field 'mPatternLockView'", PatternLockView.class);
    target.llExistingIP = Utils.findRequiredViewAsType(source, R.id.llExistingIP, "field 'llExistingIP'", LinearLayout.class);
    target.tvUserID = Utils.findRequiredViewAsType(source, R.id.tvUserID, "field 'tvUserID'", TextView.class);
    target.btnOtherIDSP = Utils.findRequiredViewAsType(source, R.id.btnOtherIDSP, "field 'btnOtherIDSP'", Button.class);
  }

  @Override
  public void unbind() {
    PatternCode target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternLockView = null;
    target.llExistingIP = null;
    target.tvUserID = null;
    target.btnOtherIDSP = null;
  }
}
