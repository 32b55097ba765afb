/*
 * Binds the Login screen's views by resource ID when constructed and clears them on unbind. Each
 * lookup throws if the ID is missing from the layout or the view has another type, so layout and
 * fields must change together. Several fields carry names that differ from their IDs, so searching
 * for one name may not find the other. The descriptive strings only appear in the exception
 * messages.
 */
package com.rs.goodwill_new.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  public Login_ViewBinding(Login target) {
    // Lookups search the whole window starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    target.tvUnblockL = Utils.findRequiredViewAsType(source, R.id.tvUnblockL, "field 'tvUnblockL'", TextView.class);
    target.tvGoodwilLink = Utils.findRequiredViewAsType(source, R.id.tvGoodwilLink, "field 'tvGoodwilLink'", TextView.class);
    target.tvTermsCond = Utils.findRequiredViewAsType(source, R.id.tvTermsCond, "field 'tvTermsCond'", TextView.class);
    target.tvKYC = Utils.findRequiredViewAsType(source, R.id.tvKYC, "field 'tvKYC'", TextView.class);
    target.tvForgotPwdL = Utils.findRequiredViewAsType(source, R.id.tvForgotPwdL, "field 'tvForgotPwdL'", TextView.class);
    target.tvExchangeT = Utils.findRequiredViewAsType(source, R.id.tvExchangeT, "field 'tvExchangeT'", TextView.class);
    // The field viewSwitcher is bound to ID vsLogin.
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.vsLogin, "field 'viewSwitcher'", ViewSwitcher.class);
    // Field etLogin maps to ID etLoginIDL and etPassword below to etPwdL; renaming either side
    // breaks the lookup.
    target.etLogin = Utils.findRequiredViewAsType(source, R.id.etLoginIDL, "field 'etLogin'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPwdL, "field 'etPassword'", EditText.class);
    target.iveyehide = Utils.findRequiredViewAsType(source, R.id.iveyehide, "field 'iveyehide'", ImageView.class);
    target.iveyeshow = Utils.findRequiredViewAsType(source, R.id.iveyeshow, "field 'iveyeshow'", ImageView.class);
    target.iveyehideP = Utils.findRequiredViewAsType(source, R.id.iveyehideP, "field 'iveyehideP'", ImageView.class);
    target.iveyeshowP = Utils.findRequiredViewAsType(source, R.id.iveyeshowP, "field 'iveyeshowP'", ImageView.class);
    target.checkOtp = Utils.findRequiredViewAsType(source, R.id.checkOtp, "field 'checkOtp'", CheckBox.class);
    // Field etPAN maps to ID etPANL.
    target.etPAN = Utils.findRequiredViewAsType(source, R.id.etPANL, "field 'etPAN'", EditText.class);
    // Field submit maps to btnValidateL and is typed as a TextView, so the view in the layout must
    // be a TextView or subclass.
    target.submit = Utils.findRequiredViewAsType(source, R.id.btnValidateL, "field 'submit'", TextView.class);
    target.tvotpTimer = Utils.findRequiredViewAsType(source, R.id.tvotpTimer, "field 'tvotpTimer'", TextView.class);
    target.rlOtp = Utils.findRequiredViewAsType(source, R.id.rlOtp, "field 'rlOtp'", LinearLayout.class);
    target.tvClientL = Utils.findRequiredViewAsType(source, R.id.tvClientL, "field 'tvClientL'", TextView.class);
    target.rlNumber = Utils.findRequiredViewAsType(source, R.id.rlNumber, "field 'rlNumber'", LinearLayout.class);
    target.tvGuestL = Utils.findRequiredViewAsType(source, R.id.tvGuestL, "field 'tvGuestL'", TextView.class);
    // Field resend maps to ID btnResend.
    target.resend = Utils.findRequiredViewAsType(source, R.id.btnResend, "field 'resend'", TextView.class);
    target.etEnterOTP = Utils.findRequiredViewAsType(source, R.id.etEnterOTP, "field 'etEnterOTP'", EditText.class);
    target.llClientL = Utils.findRequiredViewAsType(source, R.id.llClientL, "field 'llClientL'", LinearLayout.class);
    target.llGuestL = Utils.findRequiredViewAsType(source, R.id.llGuestL, "field 'llGuestL'", LinearLayout.class);
    target.llOpenA = Utils.findRequiredViewAsType(source, R.id.llOpenA, "field 'llOpenA'", LinearLayout.class);
    target.llMD = Utils.findRequiredViewAsType(source, R.id.llMD, "field 'llMD'", LinearLayout.class);
    // These two use findRequiredView, which checks only presence, so any View type is accepted.
    target.viewOpenA = Utils.findRequiredView(source, R.id.viewOpenA, "field 'viewOpenA'");
    target.viewMD = Utils.findRequiredView(source, R.id.viewMD, "field 'viewMD'");
  }

  @Override
  public void unbind() {
    Login target = this.target;
    // A second call throws, so the owner must call unbind once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its target before clearing the fields, so later calls hit the null check
    // above.
    this.target = null;

    target.tvUnblockL = null;
    target.tvGoodwilLink = null;
    target.tvTermsCond = null;
    target.tvKYC = null;
    target.tvForgotPwdL = null;
    target.tvExchangeT = null;
    target.viewSwitcher = null;
    target.etLogin = null;
    target.etNumber = null;
    target.etPassword = null;
    target.iveyehide = null;
    target.iveyeshow = null;
    target.iveyehideP = null;
    target.iveyeshowP = null;
    target.checkOtp = null;
    target.etPAN = null;
    target.submit = null;
    target.tvotpTimer = null;
    target.rlOtp = null;
    target.tvClientL = null;
    target.rlNumber = null;
    target.tvGuestL = null;
    target.resend = null;
    target.etEnterOTP = null;
    target.llClientL = null;
    target.llGuestL = null;
    target.llOpenA = null;
    target.llMD = null;
    target.viewOpenA = null;
    target.viewMD = null;
  }
}
