/*
 * Shows stored preferences (start screen, chart type, default trade quantity, preferred sector,
 * last login time and lock type) and lets the user change them, persisting each through StatMethod
 * preference helpers keyed by StatVar names. onCreateView inflates the layout and looks up views,
 * onActivityCreated sets the activity title and finds three rows in the host activity, and then
 * init fills the labels and routes every clickable row to onClick. onClick dispatches on view id:
 * some rows replace the content of flFrameMain with another fragment, and others open AlertDialogs
 * whose Apply button writes a preference and refreshes its label. The lock-type dialog starts a
 * registration or confirmation activity depending on StatVar.passType.
 */
package com.rs.goodwill_new.screen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.login.ConPattern;
import com.rs.goodwill_new.login.ConPin;
import com.rs.goodwill_new.login.RegPattern;
import com.rs.goodwill_new.login.RegPin;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as the single click listener for every row, so onClick must have a case for each id it
 * registers.
 */
public class FragSettings extends Fragment implements View.OnClickListener {
    LinearLayout tvProfile;
    LinearLayout tvChngPwdS;
    TextView tvOptCal;
    RelativeLayout rlLinks;
    RelativeLayout rlchngpass;
    RelativeLayout rlopenpage;
    RelativeLayout rlChartselect;
    RelativeLayout rlSecTypeS;
    LinearLayout llRateUs;
    LinearLayout llAboutUs;
    LinearLayout llSectorS;
    LinearLayout llModifyQ;
    Spinner spSectorS;
    TextView tvTradeqty;
    LinearLayout linksS;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;
    RelativeLayout rlTradeqty;
    RelativeLayout rlLLT;
    TextView tvLLT;
    TextView tvChartsel;
    TextView tvSecTypeS;
    TextView tvSelect;

   

    /**
     * Progress dialog created when Add is pressed in the lock-type dialog, and dismissed in the
     * same handler.
     */
    private Dialog dialog;

    private int selectedScreen = 0;
    private int selectChartType = 0;
    /**
     * Message shown in the one-button dialog opened from the profile row.
     */
    private String status = "Coming Soon!";
    /**
     * Current start-screen name, replaced by the stored value in init and read to pre-check a
     * radio button when the start-page dialog opens.
     */
    private String screen = "DashBoard";
    /**
     * Current chart type, replaced by the stored value in init, read to pre-check the chart
     * dialog, and overwritten when that dialog's Apply is pressed.
     */
    private String chart = "Mountain";
    private RadioButton rbdash, rbmkt, rbport, rbwatch;
    AlertDialog.Builder builderNEW;
    private RadioGroup radioGroup;
    private RadioButton rbCandle, rbLine, rbMountain;
    private AlertDialog.Builder builder;
    /**
     * addDialog holds the lock-type dialog; Dialog is reassigned by each of the trade quantity,
     * chart and start-page dialogs, and their button listeners dismiss whatever the field holds
     * when they run.
     */
    private AlertDialog addDialog, Dialog;
    private String prefSec;
    private EditText etQty;
    private String quatity;
    /**
     * Filled by the start-page and trade-quantity Apply handlers before they are saved and shown.
     */
    String selected, qty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        // With a null root, the layout's own layout_* attributes are not resolved against the
        // container.
        View v = inflater.inflate(R.layout.settings, null);
        // Keeps the Unbinder so onDestroy can release the binding.
        unbinder = ButterKnife.bind(this, v);
        // No binding class exists for these fields, so the views are looked up here.
        tvProfile = v.findViewById(R.id.llProfile);
        tvChngPwdS = v.findViewById(R.id.tvChngPwdS);
        tvOptCal = v.findViewById(R.id.tvOptCal);
        rlLinks = v.findViewById(R.id.rlLinks);
        rlchngpass = v.findViewById(R.id.rlchngpass);
        rlSecTypeS = v.findViewById(R.id.rlSecTypeS);
        llRateUs = v.findViewById(R.id.llRateUs);
        llAboutUs = v.findViewById(R.id.llAboutUs);
        llModifyQ = v.findViewById(R.id.llModifyQ);
        spSectorS = v.findViewById(R.id.spSectorS);
        tvTradeqty = v.findViewById(R.id.tvTradeqty);
        linksS = v.findViewById(R.id.linksS);
        rlLLT = v.findViewById(R.id.rlLLT);
        tvLLT = v.findViewById(R.id.tvLLT);
        tvChartsel = v.findViewById(R.id.tvChartsel);
        tvSecTypeS = v.findViewById(R.id.tvSecTypeS);
        tvSelect = v.findViewById(R.id.tvSelect);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // The title view belongs to the host activity, not to this fragment's layout.
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.action_settings));

        // Records the current screen name in shared static state.
        StatVar.globalName = getString(R.string.action_settings);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
        // These rows are found through the activity's view hierarchy, which contains this
        // fragment's view once it is attached; they must be found before init registers click
        // listeners on them.
        rlopenpage = getActivity().findViewById(R.id.rlopenpage);
        rlChartselect = getActivity().findViewById(R.id.rlChartselect);
        rlTradeqty = getActivity().findViewById(R.id.rlTradeqty);


        init();
    } // end of onActivityCreated

    /**
     * Fills the labels from preferences, builds the sector spinner, sets the lock-type label and
     * registers click listeners; it does nothing if the fragment is detached.
     */
    private void init() {
        if (getActivity() == null)
            return;
        try {
            // Stores the stored name back into screen so that the start-page dialog pre-checks the
            // matching option.
            screen = getSelectedScreenName();
            tvSelect.setText(screen);

            chart = getSelectedChart();
            tvChartsel.setText(chart);
            // The quantity label changes only when a value was saved; otherwise it keeps the text
            // from the layout.
            if (StatMethod.hasPrefKey(getActivity(), StatVar.defaultTradeQuantity, StatVar.defaultTradeQuantity)) {
                String tradeQty = StatMethod.getStrPref(getActivity(), StatVar.defaultTradeQuantity, StatVar.defaultTradeQuantity);

                tvTradeqty.setText(tradeQty);
            }
        } catch (Exception e) {
            // A failure while reading these preferences is logged, and the rest of init still
            // runs.
            Crashlytics.logException(e);
        }

        // Spinner entries: "All" at index 0, followed by the NSE names supplied by the application
        // object.
        ArrayList<String> listStat = new ArrayList<>();
        listStat.add(getString(R.string.all));
        listStat.addAll(((MyApplication) getActivity().getApplication()).getSINameList("NSE"));


        ArrayAdapter aAstat = new ArrayAdapter(getActivity(), R.layout.spinnertv_list, listStat);
        aAstat.setDropDownViewResource(R.layout.splist);
        spSectorS.setAdapter(aAstat);
        spSectorS.setTag(-1);


        // A saved sector is restored by its position in listStat.
        String savedSector = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);

        // For example, with listStat ["All", "Auto", "Bank"] and "Bank" saved, the spinner selects
        // index 2.
        if (savedSector != null && !savedSector.equalsIgnoreCase(""))
            spSectorS.setSelection(listStat.indexOf(savedSector));
        else {
            // With nothing saved, indexOf(get(1)) gives 1 unless that name also appears at index
            // 0, so the first entry after "All" is selected.
            spSectorS.setSelection(listStat.indexOf(listStat.get(1)));
        }


        // The listener is attached after the initial selection is made.
        spSectorS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View
                    selectedItemView, int position, long id) {
                // Reads the spinner's current item rather than the position argument, and saves it
                // at once with no Apply step.
                prefSec = spSectorS.getSelectedItem().toString();

                StatMethod.savePrefs(getActivity(), StatVar.prefSector, StatVar.prefSector, prefSec);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        //for display last login time
        if (StatMethod.hasPrefKey(getActivity(), StatVar.lastLoginTime, StatVar.lastLoginTime)) {
            // The row appears only when a login time was stored.
            String time = StatMethod.getStrPref(getActivity(), StatVar.lastLoginTime, StatVar.lastLoginTime);
            rlLLT.setVisibility(View.VISIBLE);
            tvLLT.setText(time);
        }


        // Lock label: when the simplified flag is "Y", "P" shows Pin, "T" shows PatternCode, "F"
        // leaves the label as it is, and any other value shows None; without the flag it is always
        // None.
        if (StatVar.isSimplified.equalsIgnoreCase("Y")) {
            switch (StatVar.passType) {
                case "F":
                    break;
                case "P":
                    tvSecTypeS.setText("Pin");
                    break;
                case "T":
                    tvSecTypeS.setText("PatternCode");
                    break;
                default:
                    tvSecTypeS.setText("None");
            }
        } else {
            tvSecTypeS.setText("None");
        }


        // Every registered view calls onClick, which tells them apart by id.
        linksS.setOnClickListener(this);
        tvProfile.setOnClickListener(this);
        tvOptCal.setOnClickListener(this);
        tvChngPwdS.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llRateUs.setOnClickListener(this);
        llModifyQ.setOnClickListener(this);
        rlchngpass.setOnClickListener(this);
        rlopenpage.setOnClickListener(this);
        rlChartselect.setOnClickListener(this);
        rlTradeqty.setOnClickListener(this);
        rlLinks.setOnClickListener(this);
        rlSecTypeS.setOnClickListener(this);


    }

    /**
     * Returns the stored start-screen name, or the current screen field when none is stored; in
     * that case it also writes "DashBoard" to the label, and init then overwrites the label with
     * the returned value.
     */
    private String getSelectedScreenName() {
        String screenSelected = screen;
        if (StatMethod.hasPrefKey(getActivity(), StatVar.selectScreen, StatVar.selectScreen)) {
            screenSelected = StatMethod.getStrPref(getActivity(), StatVar.selectScreen, StatVar.selectScreen);
        } else {
            tvSelect.setText("DashBoard");
        }
        return screenSelected;
    }

    /**
     * The local chart shadows the field, so this.chart ("Mountain" unless already changed) is the
     * fallback when no chart type is stored.
     */
    private String getSelectedChart() {
        String chart = this.chart;
        if (StatMethod.hasPrefKey(getActivity(), StatVar.selectChartType, StatVar.selectChartType)) {
            chart = StatMethod.getStrPref(getActivity(), StatVar.selectChartType, StatVar.selectChartType);
        } else {
            tvChartsel.setText("Mountain");
        }

        return chart;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    } // end of onDestroyView

    /**
     * The ButterKnife binding is released here rather than in onDestroyView, and any failure is
     * reported instead of thrown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    } // end of onDestroy

    /**
     * Returns early when detached, because every branch needs the activity or its context.
     */
    @Override
    public void onClick(View view) {
        if (getActivity() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.llProfile:
                StatUI statUI = new StatUI(getActivity());
                // The profile row only shows the status message in a one-button dialog.
                Dialog dialog = statUI.createOneBtnDialog(true, status, false);
                dialog.show();
                break;
            case R.id.rlSecTypeS:
                showSecDialog();
                break;

            case R.id.linksS:
            case R.id.rlLinks:
                // Both link rows replace the content of flFrameMain and add to the back stack so
                // that Back returns here; executePendingTransactions applies the commit
                // immediately instead of on a later pass.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragLinks()).addToBackStack("FragLinks").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;

            case R.id.rlTradeqty:
                try {
                    // Builds the dialog directly from an AlertDialog and supplies its content with
                    // setView just before show.
                    builder = new AlertDialog.Builder(getContext());
                    Dialog = builder.create();
                    Dialog.setCanceledOnTouchOutside(false);
                    // requestWindowFeature has to run before the dialog's content is installed,
                    // which happens when it is shown.
                    Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    LayoutInflater inflater1 = Dialog.getLayoutInflater();
                    View dialogView = inflater1.inflate(R.layout.def_trade_qty, null);

                    etQty = dialogView.findViewById(R.id.etQty);
                    TextView tvCancel = dialogView.findViewById(R.id.tvCancelT);
                    TextView tvApply = dialogView.findViewById(R.id.tvApplyT);

                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog.dismiss();
                        }
                    });

                    tvApply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The text is saved as typed, including an empty string, and becomes
                            // the trade-quantity label.
                            qty = etQty.getText().toString();

                            StatMethod.savePrefs(getActivity(), StatVar.defaultTradeQuantity, StatVar.defaultTradeQuantity, qty);
                            Dialog.dismiss();
                            tvTradeqty.setText(qty);
                        }
                    });
                    Dialog.setView(dialogView);
                    Dialog.show();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }

                break;


            case R.id.rlChartselect:
                try {
                    builder = new AlertDialog.Builder(getContext());
                    Dialog = builder.create();
                    Dialog.setCanceledOnTouchOutside(false);
                    Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    LayoutInflater inflater = Dialog.getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.chart_select, null);

                    TextView tvCancel = dialogView.findViewById(R.id.tvCancelC);
                    TextView tvApply = dialogView.findViewById(R.id.tvApplyC);

                    radioGroup = dialogView.findViewById(R.id.radioGroup);
                    rbCandle = dialogView.findViewById(R.id.rbCandle);
                    rbLine = dialogView.findViewById(R.id.rbLine);
                    rbMountain = dialogView.findViewById(R.id.rbMountain);

                    // Pre-checks the button that matches the current chart; a value other than the
                    // three names leaves no button checked.
                    switch (chart) {
                        case "Candle":
                            rbCandle.setChecked(true);
                            break;
                        case "Line":
                            rbLine.setChecked(true);
                            break;
                        case "Mountain":
                            rbMountain.setChecked(true);
                            break;

                    }

                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog.dismiss();
                        }
                    });


                    tvApply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The chart name comes from the checked button's text. For example,
                            // checking rbLine whose text is "Line" sets chart to "Line" and saves
                            // it; button text outside the three cases changes the field and label
                            // but saves nothing.
                            if (rbCandle.isChecked()) {
                                chart = rbCandle.getText().toString();
                            } else if (rbLine.isChecked()) {
                                chart = rbLine.getText().toString();
                            } else if (rbMountain.isChecked()) {
                                chart = rbMountain.getText().toString();
                            }
                            switch (chart) {
                                case "Candle":
                                    StatMethod.savePrefs(getActivity(), StatVar.selectChartType, StatVar.selectChartType, chart);
                                    break;
                                case "Line":
                                    StatMethod.savePrefs(getActivity(), StatVar.selectChartType, StatVar.selectChartType, chart);
                                    break;
                                case "Mountain":
                                    StatMethod.savePrefs(getActivity(), StatVar.selectChartType, StatVar.selectChartType, chart);
                                    break;
                            }
                            // The dialog is dismissed before the label is refreshed, and both
                            // happen whether or not a value was saved.
                            Dialog.dismiss();
                            tvChartsel.setText(chart);

                        }
                    });
                    Dialog.setView(dialogView);
                    Dialog.show();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }


                break;

            case R.id.tvOptCal:
                // Opens the option calculator with the same replace, back-stack and
                // immediate-execute steps as the links rows.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragOptionCalculator()).addToBackStack("FragOptionCalculator").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;

            case R.id.rlchngpass:
                // Opens the change-password screen the same way.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragChangePwd()).addToBackStack("FragChangePwd").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();

                break;
            case R.id.rlopenpage:
                try {
                    builder = new AlertDialog.Builder(getContext());
                    Dialog = builder.create();
                    Dialog.setCanceledOnTouchOutside(false);
                    Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    LayoutInflater inflater1 = Dialog.getLayoutInflater();
                    View dialogView = inflater1.inflate(R.layout.def_page, null);

                    TextView tvCancel = dialogView.findViewById(R.id.tvCancelO);
                    TextView tvApply = dialogView.findViewById(R.id.tvApply);

                    radioGroup = dialogView.findViewById(R.id.radioGroup);
                    rbdash = dialogView.findViewById(R.id.rbdash);
                    rbmkt = dialogView.findViewById(R.id.rbmkt);
                    rbport = dialogView.findViewById(R.id.rbport);
                    rbwatch = dialogView.findViewById(R.id.rbwatch);

                    // Pre-checks the option matching the current screen value; an unknown name
                    // leaves none checked.
                    switch (screen) {
                        case "DashBoard":
                            rbdash.setChecked(true);
                            break;
                        case "Markets":
                            rbmkt.setChecked(true);
                            break;
                        case "Portfolio":
                            rbport.setChecked(true);
                            break;
                        case "Watchlist":
                            rbwatch.setChecked(true);
                            break;
                    }
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog.dismiss();
                        }
                    });


                    tvApply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // selected takes the checked button's text; if no button is checked,
                            // it keeps its previous value.
                            if (rbdash.isChecked()) {
                                selected = rbdash.getText().toString();
                            } else if (rbmkt.isChecked()) {
                                selected = rbmkt.getText().toString();
                            } else if (rbport.isChecked()) {
                                selected = rbport.getText().toString();
                            } else if (rbwatch.isChecked()) {
                                selected = rbwatch.getText().toString();
                            }
                            // Each recognised name stores an integer in screenTracker along with
                            // the name in selectScreen. For example, "Markets" stores 11 and
                            // "Markets"; a name outside the four cases saves nothing.
                            switch (selected) {
                                case "DashBoard":
                                    radioGroup.check(R.id.rbdash);
                                    StatMethod.saveIntPrefs(getActivity(), StatVar.screenTracker, StatVar.screenTracker, 0);
                                    StatMethod.savePrefs(getActivity(), StatVar.selectScreen, StatVar.selectScreen, selected);
                                    break;
                                case "Markets":
                                    radioGroup.check(R.id.rbmkt);
                                    StatMethod.saveIntPrefs(getActivity(), StatVar.screenTracker, StatVar.screenTracker, 11);
                                    StatMethod.savePrefs(getActivity(), StatVar.selectScreen, StatVar.selectScreen, selected);
                                    break;
                                case "Portfolio":
                                    radioGroup.check(R.id.rbport);
                                    StatMethod.saveIntPrefs(getActivity(), StatVar.screenTracker, StatVar.screenTracker, 18);
                                    StatMethod.savePrefs(getActivity(), StatVar.selectScreen, StatVar.selectScreen, selected);
                                    break;
                                case "Watchlist":
                                    radioGroup.check(R.id.rbwatch);
                                    StatMethod.saveIntPrefs(getActivity(), StatVar.screenTracker, StatVar.screenTracker, 2);
                                    StatMethod.savePrefs(getActivity(), StatVar.selectScreen, StatVar.selectScreen, selected);
                                    break;
                            }
                            Dialog.dismiss();
                            // Only the label is updated here; the screen field keeps its earlier
                            // value until init runs again.
                            tvSelect.setText(selected);
                        }
                    });


                    Dialog.setView(dialogView);
                    Dialog.show();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                break;

            case R.id.llAboutUs:
                // These three rows only show a toast.
                StatUI.showToast(getActivity(), "Coming Soon");
                break;
            case R.id.llRateUs:
                StatUI.showToast(getActivity(), "Coming Soon");
                break;
            case R.id.llModifyQ:
                StatUI.showToast(getActivity(), "Coming Soon");
                break;
        }
    }

    /**
     * Opens the lock-type dialog. The option order None=0, Pattern=1, Pin=2 must match the
     * setSelection indexes below and the lowercase cases in the Add handler.
     */
    private void showSecDialog() {
        try {
            builder = new AlertDialog.Builder(getActivity());
            addDialog = builder.create();
            addDialog.setCanceledOnTouchOutside(false);
            addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            LayoutInflater inflater = addDialog.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.sectype, null);

            Spinner spSecure = dialogView.findViewById(R.id.spADN);
            ArrayList<String> list = new ArrayList<>();
            list.add("None");
            list.add("Pattern");
            list.add("Pin");

            ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), R.layout.spinnertv_list_black, list);
            dataAdapter.setDropDownViewResource(R.layout.splist_white);
            spSecure.setAdapter(dataAdapter);

            // Pre-selection follows the same rules as the label in init: "P" selects Pin at 2, "T"
            // selects Pattern at 1, "F" leaves the spinner on its first item, and any other value
            // or no simplified flag selects None.
            if (StatVar.isSimplified.equalsIgnoreCase("Y")) {

                switch (StatVar.passType) {
                    case "F":
                        break;
                    case "P":
                        spSecure.setSelection(2);
                        break;
                    case "T":
                        spSecure.setSelection(1);
                        break;
                    default:
                        spSecure.setSelection(0);
                }
            } else {
                spSecure.setSelection(0);
            }

            TextView tvAdd = dialogView.findViewById(R.id.tvAddADN);
            TextView tvCancel = dialogView.findViewById(R.id.tvCancelADN);

            tvAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The progress dialog is created and dismissed within the same click, in each
                    // of the three branches.
                    dialog = new StatUI(getActivity()).progressDialog(getActivity().getString(R.string.stdLoad));
                    // Trimming and lower-casing the item lets "None", "Pattern" and "Pin" match
                    // the lowercase cases.
                    switch (spSecure.getSelectedItem().toString().trim().toLowerCase()) {
                        case "none":
                            // Removing an existing pin or pattern first goes through the matching
                            // confirmation screen with "Delete"; the label shows None straight
                            // away either way.
                            if (StatVar.passType.equalsIgnoreCase("T") || StatVar.passType.equalsIgnoreCase("P"))
                                callVerify("Delete");
                            tvSecTypeS.setText("None");
                            addDialog.dismiss();
                            dialog.dismiss();
                            break;
                        case "pattern":
                            addDialog.dismiss();
                            dialog.dismiss();
                            // With no pin or pattern set, the registration screen opens tagged
                            // "setting-reg"; otherwise the current lock is confirmed first with
                            // "ChangeT".
                            if (!StatVar.passType.equalsIgnoreCase("T") && !StatVar.passType.equalsIgnoreCase("P")) {
                                Intent intent = new Intent(getActivity(), RegPattern.class);
                                intent.putExtra("from", "setting-reg");
                                startActivity(intent);
                            } else
                                callVerify("ChangeT");

                            break;
                        case "pin":
                            addDialog.dismiss();
                            dialog.dismiss();
                            // Same rule as the pattern case, using the pin registration screen and
                            // "ChangeP".
                            if (!StatVar.passType.equalsIgnoreCase("T") && !StatVar.passType.equalsIgnoreCase("P")) {
                                Intent intent = new Intent(getActivity(), RegPin.class);
                                intent.putExtra("from", "setting-reg");
                                startActivity(intent);
                            } else
                                callVerify("ChangeP");
                            break;

                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addDialog.dismiss();
                }
            });
            addDialog.setView(dialogView);
            addDialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens the confirmation screen for the current lock, pin for "P" and pattern for "T", passing
     * the caller's action in "from"; any other passType opens nothing, and the callers above only
     * call it when passType is "T" or "P".
     */
    private void callVerify(String from) {
        switch (StatVar.passType) {
            case "P":
                Intent intent = new Intent(getActivity(), ConPin.class);
                intent.putExtra("from", from);
                startActivity(intent);
                break;
            case "T":
                Intent intent1 = new Intent(getActivity(), ConPattern.class);
                intent1.putExtra("from", from);
                startActivity(intent1);
                break;
        }
    }
}
