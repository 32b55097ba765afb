/*
 * Lets the user find a symbol by typing or by voice and then draws a chart for the chosen symbol
 * in a WebView. Typed text goes to the SearchResultsP dropdown adapter set up in init. Results
 * come back through showSearchResults and showList, which fill the RecyclerView with an ILBA_SS
 * adapter. The ViewFlipper switches between the list (child 0), a message (child 1) and child 2.
 * Picking a symbol stores it in object, and callNewChart starts a chain of page loads in
 * MyWebViewClient that ends by calling displayChart with JSON from sendData. The EventBus
 * registration and the speech recognizer follow onResume and onPause.
 */
package com.rs.goodwill_new.searchsymbol;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.PermissionUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FragSearch_chartist extends Fragment implements
		SearchResultsP.SearchResultsI, RecognitionListener, View.OnClickListener
		, ILBA_SSOpt.ILBA_SSOptI, SearchP.SearchPI, ILBA_SS.ILBA_SSI {
	/**
	 * ButterKnife fields, filled through FragSearch_chartist_ViewBinding when onCreateView binds
	 * and set back to null when onDestroy unbinds.
	 */
	@BindView(R.id.actvSS)
	AutoCompleteTextView ACTV;

	@BindView(R.id.btnSpeak)
	ImageView btnSpeak;

	@BindView(R.id.viewSwitchLoad)
	ViewFlipper viewSwitchLoad;

	@BindView(R.id.rvSearchSS)
	RecyclerView rvSearchSS;

	@BindView(R.id.tvloadSS)
	TextView tvloadSS;

	@BindView(R.id.imgclearSS)
	TextView imgclearSS;

	@BindView(R.id.webViewC)
	WebView webView;

	/**
	 * Symbol last picked in sendSelectedObj; MyWebViewClient reads it when the chart page finishes
	 * loading, so it must be set before callNewChart runs.
	 */
	private GetSetSymbol object;
	Unbinder unbinder;
	/**
	 * Stays "search" unless the fragment arguments carry a "from" key.
	 */
	public String from = "search";

	/**
	 * These two filters are passed to the SearchResultsP constructor in init; no shown code
	 * changes them.
	 */
	private String assType = "all";
	private String fnoType = "";

	/**
	 * Created lazily in startListening; onPause destroys it and sets it to null, so the next voice
	 * request builds a new one.
	 */
	private SpeechRecognizer speech = null;
	private String TAG = "screen.ScripDetail";
	private PermissionUtil utilObj;

	/**
	 * Matches the action "searchPosition" ignoring case and reads the "position" extra, which
	 * defaults to -1 when absent.
	 */
	private BroadcastReceiver searchFragPosition = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("searchPosition")) {
				int pos = intent.getIntExtra("position", -1);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means no layout params from container are applied to root.
		View root = inflater.inflate(R.layout.search_sub_chartist, null);
		// Binding must come before init, because init uses the bound views.
		unbinder = ButterKnife.bind(this, root);

		if (getArguments() != null) {
			if (getArguments() != null
					&& getArguments().containsKey("from")) {
				from = getArguments().getString("from");
			}
		}
		init();
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Checked for null because onCreateView may never have run. A second unbind throws
			// IllegalStateException, which is caught here and sent to Crashlytics.
			if (unbinder != null) {
				unbinder.unbind();
			}
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Releasing the recognizer and unregistering here balances the EventBus register in
		// onResume, so events only arrive while the fragment is resumed.
		if (speech != null) {
			speech.destroy();
			speech = null;
		}

		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.title_chartist));
		StatVar.globalName = getString(R.string.title_chartist);
		init();
	}

	private void init() {

		// Guards against the fragment being detached, since the steps below need the activity.
		if (getActivity() == null) {
			return;
		}

		btnSpeak.setOnClickListener(this);
		ACTV.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The text is trimmed, so "  tcs " becomes "tcs". Non-blank text shows the
				// "Loading..." message in child 1 until results arrive, and blank text switches to
				// child 2.
				text = ACTV.getText()
						.toString()
						.trim();

				if (!text.equals("") && !text.equals(" ")) {
					viewSwitchLoad.setDisplayedChild(1);
					showError("Loading...");
				} else {
					viewSwitchLoad.setDisplayedChild(2);
				}


			}
		});

		// SearchResultsP gets this fragment as its SearchResultsI listener along with the two
		// filters.
		SearchResultsP sh = new SearchResultsP(this, getActivity(),
				assType, fnoType);
		ACTV.setAdapter(sh);

		imgclearSS.setOnClickListener(this);

	}

	private void loadWeb(String url) {
		// Nothing loads while the fragment is detached or hidden.
		if (isVisibleSS())
			return;

		webView.loadUrl(url);

	}

	/**
	 * Builds the JSON argument for displayChart. If any step throws, the object filled so far is
	 * still returned, for example "{}" when the failure comes before the first put.
	 */
	private String sendData(GetSetSymbol obj) {
		JSONObject jsonObject = new JSONObject();

		try {
			String gen = ((MyApplication) getActivity().getApplication()).getAesKey();

			// Each preference read passes its own key as the default value.
			String loginID_pref = StatMethod.getStrPref(getActivity(), StatVar.userid, StatVar.userid);
			String loginID_pref2 = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
			String pan = StatMethod.getStrPref(getActivity(), StatVar.pan, StatVar.pan);
			String emailId = StatMethod.getStrPref(getActivity(), StatVar.emailId, StatVar.emailId);
			String loginaccountname = StatMethod.getStrPref(getActivity(), StatVar.loginaccountname, StatVar.loginaccountname);
			String mobileNum_Pref = StatMethod.getStrPref(getActivity(), StatVar.mobileNum_Pref, StatVar.mobileNum_Pref);
			String dob = StatMethod.getStrPref(getActivity(), StatVar.dob, StatVar.dob);

			String userType = StatVar.userType;
			String deviceid = ((MyApplication) getActivity().getApplication()).getTokenID();

			// Only the mobile number is turned into "" when null; the other parts are joined as
			// they are, so a null one appears as the text null.
			if (mobileNum_Pref == null) {
				mobileNum_Pref = "";
			}

			// A brace-wrapped, comma-joined string rather than JSON. The fixed "M" is the sixth
			// field: {id, id2, userType, deviceid, gen, M, pan, email, name, mobile, dob}.
			String loginObj = "{" + loginID_pref + ","
					+ loginID_pref2 + "," + userType + ","
					+ deviceid + "," + gen + ",M," + pan + "," + emailId + "," + loginaccountname + ","
					+ mobileNum_Pref + "," + dob + "}";

			ESI_Master esi_master = new ESI_Master();

			// The exchange and segment ids come from ESI_Master, using the symbol's exchange and
			// the exchange plus segment.
			int eid = esi_master.getExchID(obj.getExch());

			int sid = esi_master.getSegID(obj.getExch(), obj.getSeg());

			jsonObject.put("eid", eid);
			jsonObject.put("sid", sid);
			jsonObject.put("exch", obj.getExch());
			jsonObject.put("seg", obj.getSeg());
			jsonObject.put("inst", obj.getInst());
			jsonObject.put("expCode", obj.getExpCode());
			jsonObject.put("optnType", obj.getOptnType());
			jsonObject.put("strkPrc", obj.getStrkPrc());
			jsonObject.put("src", "A");
			jsonObject.put("userID", StatMethod.getStrPref(getActivity(),
					StatVar.loginID_pref, StatVar.loginID_pref));
			jsonObject.put("Series", obj.getSeries());
			jsonObject.put("symbol", obj.getUnderlying());
			jsonObject.put("secID", obj.getSecID());
			jsonObject.put("loginObj", loginObj);


		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonObject.toString();
	}

	private boolean isVisibleSS() {
		// Returns true when the fragment cannot update its UI (no activity or not visible); every
		// caller returns early on true.
		if (getActivity() == null || !isVisible()) {
			return true;
		}

		return false;
	}

	@Override
	public void showSearchResults(ArrayList<GetSetSymbol> arList) {

		if (isVisibleSS())
			return;

		// Copies the references into a new list, so later changes to arList do not change
		// showList.
		this.showList = new ArrayList<GetSetSymbol>();
		this.showList.addAll(arList);

		showList();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			EventBus.getDefault().register(this);


		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	private ILBA_SS adapter;
	private ArrayList<GetSetSymbol> showList;
	private String text;

	private Dialog dialog;

	private void showList() {
		try {
			// An empty or null list returns at once and leaves the current view as it is, for
			// example the "Loading..." message.
			if (showList == null || showList.size() == 0) {
				return;
			}

			ArrayList<GetSetSymbol> tempList = new ArrayList<GetSetSymbol>();

			// Blank search text drops the results, so old matches are not listed after the field
			// is cleared; the hint text is then shown at size 10.
			if (text.equalsIgnoreCase(" ") || text.equalsIgnoreCase("")) {
				showList = null;
			}

			if (showList == null || showList.size() == 0) {

				if (!text.equalsIgnoreCase("") && !text.equalsIgnoreCase(" ")) {
					tvloadSS.setText(text + " not found in " + segment + "!");
					tvloadSS.setTextSize(14);
				} else {
					tvloadSS.setText("Search for stocks to add\n E.g: TCS NSE,NIFTY JUL OPT,\n BANKNIFTY PUT 30500, GOLD MCX");
					tvloadSS.setTextSize(10);


				}

				viewSwitchLoad.setDisplayedChild(1);
			} else {
				// A new layout manager and ILBA_SS adapter are made for every result set, with
				// this fragment passed as its ILBA_SSI callback and fixed flags plus "watch".
				rvSearchSS.setLayoutManager(new LinearLayoutManager(getActivity()));
				adapter = new ILBA_SS(getActivity(), showList, this, false, true, "watch", false);
				rvSearchSS.setAdapter(adapter);

				viewSwitchLoad.setDisplayedChild(0);
			}

		} catch (Exception e) {
			// Only the "All" case writes a message; segment is set to "All" and no shown code
			// changes it.
			switch (segment) {
				case "All":
					if (!text.equalsIgnoreCase("") && !text.equalsIgnoreCase(" ")) {
						tvloadSS.setText(text + " not found in " + segment + "!");
						tvloadSS.setTextSize(14);
					} else {
						tvloadSS.setText("Search for stocks to add\n E.g: TCS NSE,NIFTY JUL OPT,\n BANKNIFTY PUT 30500, GOLD MCX");
						tvloadSS.setTextSize(10);
						adapter = null;
					}

					viewSwitchLoad.setDisplayedChild(1);
			}

			StatMethod.sendCrashlytics(e);
		}
	}

	@Override
	public void errorResults() {
		try {
			if (isVisibleSS())
				return;

			// Shows the no-data message unless the fragment is hidden or detached;
			// paramErrorResults below does the same with the parameter-error text.
			showError(getString(R.string.looks_like_no_data));
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	@Override
	public void paramErrorResults() {
		try {
			if (isVisibleSS())
				return;

			showError(getString(R.string.paramError));
		} catch (Exception e) {
			StatMethod.sendCrashlytics(e);
		}
	}

	private void searchOptions(String text) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgclearSS:
				// setText("") also fires the watcher from init, which switches the flipper to
				// child 2.
				ACTV.setText("");
				text = "";
				break;

			case R.id.btnSpeak:
				try {
					startVoiceInput();
				} catch (Exception e) {
					Crashlytics.logException(e);
				}
		}
	}

	@Override
	public void sendPos(String pos) {
		if (isVisibleSS())
			return;

		searchOptions(pos);
	}

	private void startVoiceInput() {
		try {
			// If the microphone permission is already granted, listening starts at once; otherwise
			// the answer arrives in onRequestPermissionsResult under StatVar.READ_MIC.
			requestPermission(StatVar.MIC_PERM, StatVar.READ_MIC);
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		try {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);

			// Listening starts only for READ_MIC with a non-empty result whose first entry is
			// granted; a denial or an empty result does nothing.
			if (requestCode == StatVar.READ_MIC && grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getActivity().getPackageName());
				startListening(intent);
			}
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	private void startListening(Intent intent) {
		try {
			// The recognizer is reused until onPause. This fragment is its listener, so results
			// reach onResults and onError.
			if (speech == null) {
				speech = SpeechRecognizer.createSpeechRecognizer(getActivity());
				speech.setRecognitionListener(this);
			}

			speech.startListening(intent);
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	private void requestPermission(String strPermission, int perCode) {
		try {
			// A new PermissionUtil is made on every request; the rationale message is built from
			// the app name.
			utilObj = new PermissionUtil(getActivity());
			//check if user has given permission
			if (utilObj.hasPermission(strPermission)) {

				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getActivity().getPackageName());
				startListening(intent);
				Log.e(TAG, "requestPermission");

			} else {
				String strMessage;
				strMessage = getString(R.string.app_name) + " would like to read your microphone for voice search";

				//then request for the permission
				utilObj.requestPermission(strPermission, strMessage, perCode);
			}

		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	public void showSearchP(ArrayList<GetSetSymbol> arList) {
		if (isVisibleSS())
			return;

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Stores arList as given, without copying or redrawing; it is drawn the next time showList
		// runs.
		showList = arList;
	}

	@Override
	public void errorSearch() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		showError(getString(R.string.looks_like_no_data));
	}

	@Override
	public void paramErrorSearch() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		showError(getString(R.string.paramError));
	}

	/**
	 * Shared by the loading text and the error paths; it always shows the message child.
	 */
	private void showError(String data) {
		tvloadSS.setText(data);
		viewSwitchLoad.setDisplayedChild(1);
	}

	@Override
	public void sendSelectedObj(GetSetSymbol obj, String type) {
		if (isVisibleSS())
			return;

		// Order matters: the flipper switches, the symbol is stored, the keyboard is hidden, and
		// only then does the chart load start, because the page callbacks read object.
		viewSwitchLoad.setDisplayedChild(2);

		object = obj;

		StatMethod.hideKeyboard(getActivity());

		callNewChart();
	}

	private void callNewChart() {

		// Loading about:blank first starts the chain: its onPageFinished loads the chart page, and
		// that page's finish injects the chart call.
		webView.loadUrl("about:blank");

		WebSettings webSettings = webView.getSettings();
		// JavaScript must be on for the javascript: URL built in MyWebViewClient to run
		// displayChart.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_bg));

		MyWebViewClient webViewChartClient = new MyWebViewClient();
		webView.setWebViewClient(webViewChartClient);
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			try {
				if (url.startsWith("http")) {
					String param = "javascript:displayChart(" + sendData(object) + ",true)";
					loadWeb(param);
				} else if (url.equalsIgnoreCase("about:blank")) {
					loadWeb(Service.chartHtmlUrl);
				}
			} catch (Exception e) {
				Crashlytics.logException(e);
			}
		}
	}

	/**
	 * Delivered on the main thread, and only between onResume and onPause; it copies the position
	 * into the shared StatVar.searchFragPos.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getSearchPos(GetSetSearchPos searchPos) {
		StatVar.searchFragPos = searchPos.getSearchPos();
	}

	@Override
	public void onBeginningOfSpeech() {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onError(int errorCode) {

		try {
			String errorMessage = "";

			// Maps each SpeechRecognizer error code to toast text; any other code gets the generic
			// retry message.
			switch (errorCode) {
				case SpeechRecognizer.ERROR_AUDIO:
					errorMessage = "Audio recording error";
					break;
				case SpeechRecognizer.ERROR_CLIENT:
					errorMessage = "Client side error";
					break;
				case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
					errorMessage = "Insufficient permissions";
					break;
				case SpeechRecognizer.ERROR_NETWORK:
					errorMessage = "Network error";
					break;
				case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
					errorMessage = "Network timeout";
					break;
				case SpeechRecognizer.ERROR_NO_MATCH:
					errorMessage = "No match";
					break;
				case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
					errorMessage = "RecognitionService busy";
					break;
				case SpeechRecognizer.ERROR_SERVER:
					errorMessage = "error from server";
					break;
				case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
					errorMessage = "No speech input";
					break;
				default:
					errorMessage = "Didn't understand, please try again.";
					break;
			}

			Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();

		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
	}

	@Override
	public void onResults(Bundle results) {
		try {
			ArrayList<String> matches = results
					.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

			if (matches == null)
				return;

			// Takes the first match; an empty list throws IndexOutOfBoundsException, which the
			// catch logs. Setting the text fires the watcher from init.
			String result = matches.get(0);

			ACTV.setText(result);
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	public void onRmsChanged(float rmsdB) {
	}

	/**
	 * Used only in the "not found" messages built in showList.
	 */
	private String segment = "All";

	@Override
	public void showSearchOpt(ArrayList<String> arList) {

	}
}
