/*
 * Shows a pattern-lock screen whose behaviour depends on the "from" intent extra. In "setting"
 * mode a completed pattern is hashed with StatVar.salt and sent through SimplifiedP as the
 * "inputApi" call. In "login-splash" or "invalidate" mode it goes to LoginP.valPwd as a
 * transaction password. Login replies carry AES data that is decrypted with the application's
 * session key, and the USER_DETAIL fields are copied into preferences and MyApplication; then the
 * screen either closes ("invalidate") or opens Main on the index chosen by gotoMain. The shared
 * dialog field holds the progress dialog opened on pattern completion, which the reply callbacks
 * dismiss.
 */
package com.rs.goodwill_new.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.login.GetSetEnables;
import com.rs.goodwill_new.login.Login;
import com.rs.goodwill_new.login.LoginP;
import com.rs.goodwill_new.login.Login_Help_New;
import com.rs.goodwill_new.network.HttpFetch;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.simplified.SimplifiedP;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.RequestHeader;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import org.json.JSONObject;

import rs.cyrpto.CryptoLib;

/**
 * Of the many interface overrides below, only successPwd, errorCallApi and successCallApi do any
 * work; the rest have empty bodies.
 */
public class PatternCode extends Activity implements LoginP.LoginI, SimplifiedP.SimplifiedI {
	@BindView(R.id.pattern_lock_viewP)
	PatternLockView mPatternLockView;
	@BindView(R.id.llExistingIP)
	LinearLayout llExistingIP;
	@BindView(R.id.tvUserID)
	TextView tvUserID;
	@BindView(R.id.btnOtherIDSP)
	Button btnOtherIDSP;

	private String TAG = "screen.PatternCode";
	/**
	 * pan, loginID and imei are read from preferences in onCreate, and loginID is upper-cased.
	 * from selects the mode, and token is the application's token ID captured once at creation.
	 */
	private String pan, loginID, showPattern, imei, from, token;
	private CryptoLib cryptoLib;
	private boolean check = false;
	Unbinder unbinder;
	/**
	 * -1 means no tracked screen; gotoMain only uses a value read from preferences if it differs
	 * from -1.
	 */
	private int iScreenTracker1 = -1;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_pattern);
		ButterKnife.bind(this);
		// Callers must supply the "from" extra, because the next line calls equalsIgnoreCase on it
		// without a null check.
		from = getIntent().getStringExtra("from");
		// Only the two login modes show the existing-ID row. Its button switches to Login and
		// finishes this screen, so back does not return here.
		if (from.equalsIgnoreCase("login-splash") || from.equalsIgnoreCase("invalidate")) {
			llExistingIP.setVisibility(View.VISIBLE);
			btnOtherIDSP.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PatternCode.this, Login.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});
		}

		loginID = StatMethod.getStrPref(this,
				StatVar.login_creds_Pref, StatVar.loginID_pref).toUpperCase();
		imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);
		pan = StatMethod.getStrPref(this,
				StatVar.login_creds_Pref, StatVar.pan);
		token = ((MyApplication)getApplication()).getTokenID();

		cryptoLib = new CryptoLib(false);
		tvUserID.setText(loginID);
		// init runs last because the listener it installs reads from and loginID, which are set
		// above.
		init();
	}

	private void init() {
		showPattern = StatMethod.getStrPref(this, StatVar.visibilityP, StatVar.visibilityP);

		// The pattern is drawn visibly only when the preference is "ON" in any case, or when it is
		// null. For example, "on" or null makes stealth mode false, while "OFF" hides the drawn
		// path.
		if (showPattern != null && !showPattern.equalsIgnoreCase("ON")) {
			mPatternLockView.setInStealthMode(true);
		} else {
			mPatternLockView.setInStealthMode(false);
		}

		mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
			@Override
			public void onStarted() {

			}

			@Override
			public void onProgress(List<PatternLockView.Dot> progressPattern) {

			}

			@Override
			public void onComplete(List<PatternLockView.Dot> pattern) {
				try {
					// The dialog is shown before the length check, so the short-pattern branch
					// below must dismiss it itself.
					dialog = new StatUI(PatternCode.this).progressDialog(getString(R.string.stdLoad));
					dialog.show();
					String patternP = PatternLockUtils.patternToString(mPatternLockView, pattern);
					// The string has one character per selected dot, so a 3-dot pattern gives
					// length 3 and is rejected, cleared and reset.
					if (patternP.length() < 4) {
						StatUI.showToast(PatternCode.this, "Kindly select minimum 4 dots");
						mPatternLockView.clearPattern();
						dialog.dismiss();
						return;
					}
					// Replies arrive through the presenter callbacks below, which are responsible
					// for dismissing the dialog opened above.
					if (from.equalsIgnoreCase("setting")) {
						callinputApi(patternP);
					} else if (from.equalsIgnoreCase("login-splash") || from.equalsIgnoreCase("invalidate")) {
						passAuth(patternP);
					}
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
			}

			@Override
			public void onCleared() {

			}
		});
	}

	private void passAuth(String password) {
		// "T" is the same pass-type value that setObj sends as mrm_pass_type.
		new LoginP(PatternCode.this, PatternCode.this).valPwd(loginID, password, pan, cryptoLib, "T");
	}

	private void gotoMain() {
		try {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			// screen index handed to Main
			int whichScreen = 0;
			// An explicit selectScreen preference always wins. For example, "Portfolio" gives 18
			// and any unlisted name gives 0. Without it, screenTracker1 is consulted only when the
			// notification preference key exists.
			if (StatMethod.hasPrefKey(this, StatVar.selectScreen, StatVar.selectScreen)) {
				switch (StatMethod.getStrPref(this, StatVar.selectScreen, StatVar.selectScreen)) {
					case "DashBoard":
						whichScreen = 0;
						break;
					case "Markets":
						whichScreen = 11;
						break;
					case "Portfolio":
						whichScreen = 18;
						break;
					case "Watchlist":
						whichScreen = 2;
						break;
					default:
						whichScreen = 0;
						break;
				}
			} else {
				if (StatMethod.hasPrefKey(this, StatVar.stradeeasyNotiPref, StatVar.stradeeasyNotiPref)) {
					iScreenTracker1 = StatMethod.getIntPref(this, StatVar.screenTracker1, StatVar.screenTracker1);
					if (iScreenTracker1 != -1) {
						whichScreen = iScreenTracker1;
					}
				}
			}
			StatMethod.hideKeyboard(this);
			// The user type is set before Main starts. finish afterwards keeps this screen out of
			// the back stack.
			StatVar.userType = "C";
			Intent intent = new Intent(this, Main.class);
			intent.putExtra("whichScreen", whichScreen);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * Back is ignored while check is false. Only the "invalidate" success paths in AsyncPwd and
	 * successPwd set it.
	 */
	@Override
	public void onBackPressed() {
		if (check)
			super.onBackPressed();
	}

	/**
	 * The dialog is local and not stored in the dialog field, so later dismiss calls on the field
	 * leave it alone.
	 */
	private Dialog showOneBtnDialog(String msg) {
		Dialog dialog = new StatUI(this).createOneBtnDialog(true, msg, false);
		dialog.show();
		return dialog;
	}

	/**
	 * Posts params[1] as a JSON body to the URL in params[0] off the main thread. It handles the
	 * reply like successPwd, except that a locked-user message gets its own route to Login.
	 */
	private class AsyncPwd extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This replaces the field dialog, so the callbacks below dismiss this loading dialog
			// instead.
			dialog = new StatUI(PatternCode.this).createLoadingDialog(getString(R.string.stdLoad), "");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return new HttpFetch().postJsonUrl(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			if (s != null && !s.equals("")) {
				try {
					JSONObject jsonObject = new JSONObject(s);
					// The outer status only confirms transport success. The real result is the AES
					// ciphertext in "data", decrypted with "iv" and the session key held by
					// MyApplication.
					if (jsonObject.getString("status").equalsIgnoreCase("success")) {
						String sData_Validate = jsonObject.getString("data").trim();
						String sIv = jsonObject.getString("iv").trim();

						String session_key = ((MyApplication) getApplication()).getAesKey();
						SecretKey key_Decrypt = cryptoLib.stringToAESKey(session_key);

						String sDecryptData = cryptoLib.decryptStringAES(key_Decrypt, sData_Validate, sIv);
						JSONObject jObj = new JSONObject(sDecryptData);
						// Only an inner status of "error" returns early; any other inner status
						// falls through to read USER_DETAIL.
						if (jObj.has("status")) {
							dialog.dismiss();
							if (jObj.getString("status").trim().equalsIgnoreCase("error")) {
								String msg = jObj.getString("message").trim();
								if (msg.contains("Password has been reset open Change Password")
										|| msg.contains("Your password has expired and must be changed before you can log on.")) {
									// These dialogs shadow the field and cannot be dismissed by
									// the user the way showOneBtnDialog's can. Their dismissal
									// opens the next screen without finishing this one.
									Dialog dialog = new StatUI(PatternCode.this)
											.createOneBtnDialog(false, msg, false);
									dialog.show();
									dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
										@Override
										public void onDismiss(DialogInterface dialog) {
											startActivity(new Intent(PatternCode.this, Login_Help_New.class)
													.setAction("change").putExtra("userID", loginID)
													.putExtra("token", ((MyApplication) getApplication()).getTokenID()));
											overridePendingTransition(R.anim.push_left_in,
													R.anim.push_left_out);
										}
									});
								} else if (msg.contains("User is Locked. Please Contact Administrator!!!")) {
									Dialog dialog = new StatUI(PatternCode.this)
											.createOneBtnDialog(false, msg, false);
									dialog.show();
									dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
										@Override
										public void onDismiss(DialogInterface dialog) {
											startActivity(new Intent(PatternCode.this, Login.class));
											overridePendingTransition(R.anim.push_left_in,
													R.anim.push_left_out);
										}
									});
								} else {
									showOneBtnDialog(msg);
									mPatternLockView.clearPattern();
								}
								return;
							}
						}
						// Each key is required: a missing one throws JSONException, which lands in
						// the catch below and shows stdErrMsg.
						JSONObject jsonObject1 = jObj.getJSONObject("USER_DETAIL");
						String invLoginID = jsonObject1.getString("LOGINID").trim();
						String invTokenID = jsonObject1.getString("TOKENID").trim();
						String invDob = jsonObject1.getString("DOB").trim();
						String invUserID = jsonObject1.getString("USERID").trim();
						String em_name = jsonObject1.getString("EM_NAME").trim();
						String invEmailID = jsonObject1.getString("EMAIL_ID").trim();
						String invPanNo = jsonObject1.getString("PANNO").trim();
						String exchAllowed = jsonObject1.getString("UM_EXCH_ALLOWED").trim();
						String prodAllowed = jsonObject1.getString("UM_PRODUCT_ALLOWED").trim();
						String invEntityId = jsonObject1.getString("ENTITYID").trim();
						String last_login_time = jsonObject1.getString("LAST_LOGIN_TIME").trim();

						// With size 1 each allowed code becomes one element, e.g. "ABC" becomes
						// ["A","B","C"]. Exchanges are built with false and products with true.
						String[] nEx = splitToNChar(exchAllowed, 1);
						String[] nPr = splitToNChar(prodAllowed, 1);

						ESI_Master master = new ESI_Master();
						ArrayList<GetSetEnables> exch = master.getExchProdArrays(false, nEx);
						((MyApplication) getApplication()).setExchEnabled(exch);
						ArrayList<GetSetEnables> prod = master.getExchProdArrays(true, nPr);
						((MyApplication) getApplication()).setProdEnabled(prod);
						((MyApplication) getApplication()).setTokenID(invTokenID);

						// The loginID preference receives ENTITYID, while logID receives LOGINID.
						StatMethod.savePrefs(PatternCode.this, StatVar.loginID, StatVar.loginID, invEntityId);
						StatMethod.savePrefs(PatternCode.this, StatVar.logID, StatVar.logID, invLoginID);
						StatMethod.savePrefs(PatternCode.this, StatVar.emailId, StatVar.emailId, invEmailID);
						StatMethod.savePrefs(PatternCode.this, StatVar.pan, StatVar.pan, invPanNo);
						StatMethod.savePrefs(PatternCode.this, StatVar.dob, StatVar.dob, invDob);
						StatMethod.savePrefs(PatternCode.this, StatVar.lastLoginTime, StatVar.lastLoginTime, last_login_time);
						StatMethod.savePrefs(PatternCode.this, StatVar.userid, StatVar.userid, invUserID);
						StatMethod.savePrefs(PatternCode.this, StatVar.loginaccountname, StatVar.loginaccountname, em_name);
						// Here the trigger percentages are mandatory, and a missing object aborts
						// the login through the catch. successPwd instead tolerates their absence.
						JSONObject jsonPercentage = jObj.getJSONObject("CO_TRIGGER_PERCENTAGE");
						StatVar.coEq = jsonPercentage.getDouble("RPM_EQ_CO_SL_PRC_RANGE");
						StatVar.coFno = jsonPercentage.getDouble("RPM_FNO_CO_SL_PRC_RANGE");
						StatVar.coCurr = jsonPercentage.getDouble("RPM_CDS_CO_SL_PRC_RANGE");
						StatVar.coComm = jsonPercentage.getDouble("RPM_COM_CO_SL_PRC_RANGE");

						StatVar.fileName = invLoginID;
						StatVar.userType = "C";
						// In "invalidate" mode check is set first so back works. The screen then
						// closes to reveal the activity beneath rather than opening a new Main.
						if (from.equalsIgnoreCase("invalidate")) {
							check = true;
							overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
							finish();
						} else {
							gotoMain();
						}
					} else {
						// An outer non-success status carries its message in the outer object, not
						// in encrypted data.
						dialog.dismiss();
						mPatternLockView.clearPattern();
						String str = jsonObject.getString("message");
						showOneBtnDialog(str);
					}
				} catch (Exception e) {
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
					showOneBtnDialog(getString(R.string.stdErrMsg));
					e.printStackTrace();
				}
			} else {
				dialog.dismiss();
				showOneBtnDialog(getString(R.string.stdErrMsg));
			}
		}
	}

	@Override
	public void successValidate(JSONObject jsonObject) {

	}

	@Override
	public void successGuestReg(JSONObject jsonObject) {

	}

	@Override
	public void successForgot(JSONObject jsonObject) {

	}

	@Override
	public void successUnblock(JSONObject jsonObject) {

	}

	@Override
	public void successChange(JSONObject jsonObject) {

	}

	@Override
	public void sucessLogOff() {

	}

	@Override
	public void successSimpliFied(JSONObject object) {

	}

	@Override
	public void error(String errorString, String from) {

	}

	@Override
	public void errorLogin() {

	}

	@Override
	public void errorForgot() {

	}

	@Override
	public void errorUnblock() {

	}

	@Override
	public void errorSimpliFied() {

	}

	@Override
	public void paramError() {

	}

	@Override
	public void internetError() {

	}

	/**
	 * Handles the reply to passAuth. The decrypt and parse steps match AsyncPwd, and in
	 * "invalidate" mode the screen closes instead of calling gotoMain.
	 */
	@Override
	public void successPwd(JSONObject jsonObject) {
		// A null reply shows paramError rather than the stdErrMsg used by AsyncPwd.
		if (jsonObject != null && !jsonObject.equals("")) {
			try {
				if (jsonObject.getString("status").equalsIgnoreCase("success")) {
					String sData_Validate = jsonObject.getString("data").trim();
					String sIv = jsonObject.getString("iv").trim();

					String session_key = ((MyApplication) getApplication()).getAesKey();
					SecretKey key_Decrypt = cryptoLib.stringToAESKey(session_key);

					String sDecryptData = cryptoLib.decryptStringAES(key_Decrypt, sData_Validate, sIv);
					JSONObject jObj = new JSONObject(sDecryptData);
					// The dialog may be null here because successPwd can run without onComplete
					// having created one.
					if (jObj.has("status")) {
						if (dialog != null)
							dialog.dismiss();
						if (jObj.getString("status").trim().equalsIgnoreCase("error")) {
							String msg = jObj.getString("message").trim();
							if (msg.contains("Password has been reset open Change Password")
									|| msg.contains("Your password has expired and must be changed before you can log on.")) {
								Dialog dialog = new StatUI(PatternCode.this)
										.createOneBtnDialog(false, msg, false);
								dialog.show();
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										startActivity(new Intent(PatternCode.this, Login_Help_New.class)
												.setAction("change").putExtra("userID", loginID)
												.putExtra("token", ((MyApplication) getApplication()).getTokenID()));
										overridePendingTransition(R.anim.push_left_in,
												R.anim.push_left_out);
									}
								});
							} else {
								mPatternLockView.clearPattern();
								dialog.dismiss();
								showOneBtnDialog(msg);
							}
							return;
						}
					}
					JSONObject jsonObject1 = jObj.getJSONObject("USER_DETAIL");
					String invLoginID = jsonObject1.getString("LOGINID").trim();
					String invTokenID = jsonObject1.getString("TOKENID").trim();
					String invDob = jsonObject1.getString("DOB").trim();
					String invUserID = jsonObject1.getString("USERID").trim();
					String em_name = jsonObject1.getString("EM_NAME").trim();
					String invEmailID = jsonObject1.getString("EMAIL_ID").trim();
					String invPanNo = jsonObject1.getString("PANNO").trim();
					String exchAllowed = jsonObject1.getString("UM_EXCH_ALLOWED").trim();
					String prodAllowed = jsonObject1.getString("UM_PRODUCT_ALLOWED").trim();
					String invEntityId = jsonObject1.getString("ENTITYID").trim();
					String last_login_time = jsonObject1.getString("LAST_LOGIN_TIME").trim();

					String[] nEx = splitToNChar(exchAllowed, 1);
					String[] nPr = splitToNChar(prodAllowed, 1);

					ESI_Master master = new ESI_Master();
					ArrayList<GetSetEnables> exch = master.getExchProdArrays(false, nEx);
					((MyApplication) getApplication()).setExchEnabled(exch);
					ArrayList<GetSetEnables> prod = master.getExchProdArrays(true, nPr);
					((MyApplication) getApplication()).setProdEnabled(prod);
					((MyApplication) getApplication()).setTokenID(invTokenID);

					StatMethod.savePrefs(PatternCode.this, StatVar.loginID, StatVar.loginID, invEntityId);
					StatMethod.savePrefs(PatternCode.this, StatVar.logID, StatVar.logID, invLoginID);
					StatMethod.savePrefs(PatternCode.this, StatVar.pan, StatVar.pan, invPanNo);
					StatMethod.savePrefs(PatternCode.this, StatVar.dob, StatVar.dob, invDob);
					StatMethod.savePrefs(PatternCode.this, StatVar.lastLoginTime, StatVar.lastLoginTime, last_login_time);
					StatMethod.savePrefs(PatternCode.this, StatVar.userid, StatVar.userid, invUserID);
					StatMethod.savePrefs(PatternCode.this, StatVar.loginaccountname, StatVar.loginaccountname, em_name);
					StatMethod.savePrefs(PatternCode.this, StatVar.emailId, StatVar.emailId, invEmailID);

					// Missing percentages are reported but do not stop login, so StatVar keeps its
					// earlier coEq, coFno, coCurr and coComm values.
					try {
						JSONObject jsonObject2 = jObj.getJSONObject("CO_TRIGGER_PERCENTAGE");
						StatVar.coEq = jsonObject2.getDouble("RPM_EQ_CO_SL_PRC_RANGE");
						StatVar.coFno = jsonObject2.getDouble("RPM_FNO_CO_SL_PRC_RANGE");
						StatVar.coCurr = jsonObject2.getDouble("RPM_CDS_CO_SL_PRC_RANGE");
						StatVar.coComm = jsonObject2.getDouble("RPM_COM_CO_SL_PRC_RANGE");
					} catch (Exception e) {
						StatMethod.sendCrashlytics(e);
					}

					String s = StatVar.isSimplified;
					StatVar.fileName = invLoginID;
					if (from.equalsIgnoreCase("invalidate")) {
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();
						// userType is set here only for the "invalidate" branch, because gotoMain
						// sets it itself.
						StatVar.userType = "C";
						check = true;
						overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
						finish();
					} else {
						gotoMain();
					}
				} else {
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
					mPatternLockView.clearPattern();
					String str = jsonObject.getString("message");
					showOneBtnDialog(str);
				}
			} catch (Exception e) {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				showOneBtnDialog(getString(R.string.paramError));
				e.printStackTrace();
			}
		} else {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			showOneBtnDialog(getString(R.string.paramError));
		}
	}

	/**
	 * Dismisses the progress dialog held in the field and shows resStatus in a dismissable
	 * one-button dialog. Failures are reported to Crashlytics.
	 */
	@Override
	public void errorCallApi(String resStatus) {
		try {
			if (this.dialog != null && this.dialog.isShowing())
				this.dialog.dismiss();
			// Built on the activity so the dialog has a window token.
			StatUI ui = new StatUI(PatternCode.this);
			Dialog dialog = ui.createOneBtnDialog(true, resStatus, false);
			dialog.show();
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * Shows the name argument as the message after dismissing the progress dialog.
	 */
	@Override
	public void successCallApi(String name, String response, JSONObject object) {
		try {
			if (this.dialog != null && this.dialog.isShowing())
				this.dialog.dismiss();
			StatUI ui = new StatUI(PatternCode.this);
			Dialog dialog = ui.createOneBtnDialog(true, name, false);
			dialog.show();
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	/**
	 * The setObj JSON is wrapped by RequestHeader.createServiceHeader. The resulting string is
	 * then reparsed into a Gson JsonObject, which is the type SimplifiedP.getCallApi takes.
	 */
	private void callinputApi(String patternP){
		RequestHeader requestHeader = new RequestHeader();
		String body = requestHeader.createServiceHeader(this, setObj(patternP));
		JsonParser jsonParser = new JsonParser();
		JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();

		new SimplifiedP(this, this).getCallApi(jsonObject, "inputApi");
	}

	/**
	 * Cuts text into chunks of size characters, with a shorter last chunk. For example, "ABCDE"
	 * with size 2 gives ["AB","CD","E"], and "" gives an empty array. size must be positive, or i
	 * never advances.
	 */
	private String[] splitToNChar(String text, int size) {
		List<String> parts = new ArrayList<>();
		int length = text.length();
		for (int i = 0; i < length; i += size) {
			parts.add(text.substring(i, Math.min(length, i + size)));
		}
		return parts.toArray(new String[0]);
	}

	/**
	 * Builds the registration payload. The pattern is sent only as
	 * cryptoLib.hashString(StatVar.salt, pattern), and loginID fills both mrm_login_id and
	 * client_id.
	 */
	private String setObj(String patternP){
		String imei = StatMethod.getStrPref(this, StatVar.imei_Pref, StatVar.imei_Pref);
		String model = StatMethod.getStrPref(this, StatVar.model_Pref, StatVar.model_Pref);
		String encrypt = cryptoLib.hashString(StatVar.salt, patternP);
		JSONObject object = new JSONObject();
		try {
			object.put("mrm_login_id", loginID);
			object.put("mrm_reg_number", "");
			object.put("mrm_imei_number", imei);
			object.put("mrm_model_os", "Android");
			object.put("mrm_model_os_ver", StatMethod.getBuild());
			object.put("mrm_model_number", model);
			object.put("mrm_pass_type", "T");
			object.put("mrm_transaction_pass", encrypt);
			object.put("token_id", token);
			object.put("client_id", loginID);
			object.put("source", "M");
		} catch (Exception e){

		}

		return object.toString();
	}
}
