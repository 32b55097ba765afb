/*
 * Looks up the two bound views of Login_Simplified by resource ID when constructed, and nulls them
 * on unbind. findRequiredViewAsType throws if a view is absent or of another type. unbind may be
 * called once; a second call throws.
 */
package com.rs.goodwill_new.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class Login_Simplified_ViewBinding implements Unbinder {
  private Login_Simplified target;

  public Login_Simplified_ViewBinding(Login_Simplified target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public Login_Simplified_ViewBinding(Login_Simplified target, View source) {
    this.target = target;

    target.etLoginIDS = Utils.findRequiredViewAsType(source, R.id.etLoginIDS, "field 'etLoginIDS'", EditText.class);
    target.btnValidateS = Utils.findRequiredViewAsType(source, R.id.btnValidateS, "field 'btnValidateS'", Button.class);
  }

  @Override
  public void unbind() {
    Login_Simplified target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginIDS = null;
    target.btnValidateS = null;
  }
}
