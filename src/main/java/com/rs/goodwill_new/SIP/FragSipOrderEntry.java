/*
 * Collects a stock SIP order for one symbol: amount or quantity, a frequency, a duration in months
 * and a start date. The symbol and buy/sell side come from the fragment arguments, and the last
 * traded price arrives over EventBus while the fragment is started. Picking a date or pressing Set
 * asks StockSIPOrderP for a pre-check. A good check opens a confirmation dialog whose button sends
 * the order. The result callbacks close the shared loading dialog and send the user to Main with
 * the order-book screen code. onActivityCreated must run init, dateSIP and initSpinner, in that
 * order, before any click or callback.
 */
package com.rs.goodwill_new.SIP;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.MessageEvent;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.getset.GetSetValues;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.markets.FundTransferP;
import com.rs.goodwill_new.markets.GetSetBankAcc;
import com.rs.goodwill_new.markets.GetSetFundDetails;
import com.rs.goodwill_new.markets.GetSetFundStatus;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.utility.RequestHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view layer for two presenters: StockSIPOrderP reports the pre-check and order
 * results, and FundTransferP.FundTransferI is implemented only with empty callbacks.
 */
public class FragSipOrderEntry extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, StockSIPOrderP.StockSIPOrderPI, FundTransferP.FundTransferI {

    @BindView(R.id.imgcal)
    LinearLayout imgcal;
    @BindView(R.id.tvChangePerSOSIP)
    TextView tvChangePerSOSIP;
    @BindView(R.id.tvExhBseSOSIP)
    TextView tvExhBseSOSIP;
    @BindView(R.id.tvExhNseSOSIP)
    TextView tvExhNseSOSIP;
    @BindView(R.id.tvLTPSOSIP)
    TextView tvLTPSOSIP;
    @BindView(R.id.tvSymbolSOSIP)
    TextView tvSymbolSOSIP;
    @BindView(R.id.tvAmountSOSIP)
    TextView tvAmountSOSIP;
    @BindView(R.id.spAmountSOSIP)
    Spinner spAmountSOSIP;
    @BindView(R.id.etStockSOSIP)
    EditText etStockSOSIP;
    @BindView(R.id.ivRoundrecSOSIP)
    ImageView ivRoundrecSOSIP;
    @BindView(R.id.spFreqSIPSO)
    Spinner spFreqSIPSO;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.ivBackSOSIP)
    ImageView ivBackSOSIP;
    @BindView(R.id.tvSetSOSIP)
    TextView tvSetSOSIP;
    @BindView(R.id.tvDateOfSIP)
    TextView tvDateOfSIP;
    @BindView(R.id.tvFreqMO)
    TextView tvFreqMO;
    Unbinder unbinder;
    /**
     * Starts as an empty string and is never reassigned here, so the `iAction == null` branch in
     * onItemSelected does not prefill the quantity.
     */
    private String iAction = "";

    /**
     * dat, PriceQty and spinValue are scratch fields; confirmDialognew refreshes dat and PriceQty
     * from the views each time the dialog is built.
     */
    private String PriceQty, spinValue, dat;
    /**
     * Duration in months as text, defaulting to "1" to match the duration field's minimum; each
     * confirmation dialog reloads it from tvDuration.
     */
    private String seekProg = "1";
    private String[] stockObject;
    private ArrayAdapter<CharSequence> amtQtyAdapter;
    private ArrayAdapter<CharSequence> sipFreqstockAdapter;
    private Dialog dialogLoad;
    /**
     * Shared progress dialog; it is created in the confirm or submit click handlers and dismissed
     * in successSIPOrder or errorSip, each of which checks for null first.
     */
    private double valObjltp;
    private boolean isCalled;
    /**
     * Created by dateSIP and moved by the date listener, so the date picker reopens on the last
     * accepted date rather than today.
     */
    private Calendar calendar;
    private int year;
    private int month;
    private int yy;
    private int mm;
    private int dd;
    private int currDay;
    private DatePickerDialog dpd;
    /**
     * The symbol passed in the arguments; its exchange and security id are copied into exch and
     * securityId, and confirmDialognew reads its display fields.
     */
    private GetSetSymbol object;
    private String exch = "";
    private String buySell;
    private String securityId;
    private StockSIPOrderP placeOrder1;
    /**
     * Shared formatter that showDate, the date listener and validate each reassign to the pattern
     * they need just before parsing or formatting.
     */
    private SimpleDateFormat sdf;
    private String TAG = "stock.sip.placeorder";

    /**
     * Parses the three numeric strings and returns the weekday name in upper case, which callers
     * compare against SATURDAY and SUNDAY; a non-numeric part throws NumberFormatException.
     */
    public static String getDay(String dayStr, String monthStr, String yearStr) {
        String[] daysOfWeek = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
        Calendar c1 = Calendar.getInstance();
        int day = Integer.parseInt(dayStr);
        // Calendar months are zero-based, so a month string of "03" becomes index 2.
        int month = Integer.parseInt(monthStr) - 1;
        int year = Integer.parseInt(yearStr);
        c1.set(year, month, day);
        // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array,
        // which starts at SUNDAY.
        return daysOfWeek[c1.get(Calendar.DAY_OF_WEEK) - 1];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.siporder, null);
        // Binds every @BindView field to the inflated view; nothing else touches those fields
        // before this runs.
        unbinder = ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the arguments bundle exists; without an "object" entry no listeners, date or
        // spinners are set up and the form stays inert.
        if (getArguments().containsKey("object")) {
            object = (GetSetSymbol) getArguments().getSerializable("object");
            buySell = getArguments().getString("buySell");
            exch = object.getExch();
            securityId = object.getSecID();
            // init and dateSIP both need the bound views, and initSpinner attaches the listeners
            // last, once the adapters exist.
            init();
            dateSIP();
            initSpinner();
        }

    }


    private boolean isChangeValue = true;

    /**
     * Captures today's date in year, month (1 to 12) and currDay. The date listener later treats
     * these as the lower bound for the start date, and the date field shows today to begin with.
     */
    private void dateSIP() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based; adding 1 gives the 1–12 value that the dd/MM/yyyy strings
        // in showDate and onDateSet expect.
        month = month + 1;
        currDay = calendar.get(Calendar.DAY_OF_MONTH);
        showDate(currDay, month, year);
    }

    // true when the fragment is detached or hidden
    private boolean isVisibleActivity() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Keeps valObjltp current from price updates posted on the main thread; updates are ignored
     * while the fragment is detached or hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues valObjj) {
        if (isVisibleActivity()) {
            return;
        }
        fillOrder(valObjj);
    }

    /**
     * Registration is paired with unregistration in onStop, so events arrive only while the
     * fragment is started and a second register call on the same instance cannot happen.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the event's message as a snackbar in the host activity's llMainD container, again only
     * while attached and visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (isVisibleActivity()) {
            return;
        }
        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainD);
        boolean str = event.getMessage();
    }

    /**
     * A null value leaves the previous price in place; the LTP string must parse as a double or
     * parseDouble throws.
     */
    private void fillOrder(GetSetValues val) {
        if (val != null) {
            valObjltp = Double.parseDouble(val.getLtp());
        }

    }

    /**
     * The date text and the calendar icon share one click path in onClick, and the watcher keeps
     * the duration field from ever staying empty or zero.
     */
    private void init() {
        tvDateOfSIP.setOnClickListener(this);
        tvSetSOSIP.setOnClickListener(this);
        imgcal.setOnClickListener(this);

        OnTextChange s = new OnTextChange();
        tvDuration.addTextChangedListener(s);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // date set
    private void showDate(int day, int month, int year) {
        // Builds an unpadded d/M/yyyy string, parses it with dd/MM/yyyy, and re-emits it padded as
        // yyyy-MM-dd; for example, day 5 and month 3 come out as 05 and 03. A parse failure is
        // only reported to Crashlytics and leaves the field unchanged.
        String date = day + "/" + month + "/" + year;
        sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date tempDate = sdf.parse(String.valueOf(date));
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            tvDateOfSIP.setText(sdf.format(tempDate));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Picks an element of stockObject by exchange: index 1 for NSE, otherwise index 2.
     */
    private String getScripCode() {
        return exch.equalsIgnoreCase("NSE") ? stockObject[1] : stockObject[2];
    }

    /**
     * Set runs validate; both date controls open a DatePickerDialog seeded from calendar, which
     * holds today or the last accepted date.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSetSOSIP:
                validate();
                break;
            case R.id.tvDateOfSIP:
            case R.id.imgcal:
                dpd = new DatePickerDialog(getActivity(), myDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dpd.show();
                break;

        }

    }

    /**
     * Receives the picked year (i), zero-based month (j) and day (k). It rejects dates before
     * today, stores the choice, runs a pre-check with the new date and updates the date field.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker arg0, int i, int j, int k) {
            // Shifts the zero-based month to 1–12 so that it matches the month field captured in
            // dateSIP.
            int km = j + 1;
            String selectdate = k + "/" + km + "/" + i;
            // Both strings are parsed to midnight, so picking today passes and only strictly
            // earlier days are rejected.
            String added = currDay + "/" + month + "/" + year;
            Date selectedDate, systemDate;
            sdf = new SimpleDateFormat("dd/MM/yyyy");
            try {
                selectedDate = sdf.parse(selectdate);
                systemDate = sdf.parse(added);
                // An unpadded day-month-year string for the pre-check; day 5 of month 3 becomes
                // "5-3-" followed by the year.
                String datenew = k + "-" + km + "-" + i;
                if (selectedDate.getTime() < systemDate.getTime()) {
                    createDialog("Only future dates allowed!");
                    return;
                }
                mm = km;
                dd = k;
                yy = i;
                // Moving the calendar makes the next picker open on this date; it uses the
                // zero-based j because Calendar expects it.
                calendar.set(Calendar.YEAR, yy);
                calendar.set(Calendar.MONTH, j);
                calendar.set(Calendar.DAY_OF_MONTH, dd);
                isCalled = true;

                // Passes false where validate passes true; successSipCheck opens the confirmation
                // only when the flag it receives is true.
                placeOrder1 = new StockSIPOrderP(getActivity(), FragSipOrderEntry.this);
                placeOrder1.sipOrderPumpCheck(getFreq(), exch, datenew, getActivity(), false);
                showDate(dd, mm, yy);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

        }

    };

    /**
     * Runs the local checks in order (duration, then amount or quantity, then a weekend start),
     * then asks the presenter for the server pre-check. A duration that is not a number throws
     * NumberFormatException, which is only logged to Crashlytics, so no dialog appears.
     */
    private void validate() {

        try {
            String L = getAmtQty();
            String amtQty = etStockSOSIP.getText().toString().trim();
            String ltp = String.valueOf(valObjltp);
            // The watcher rewrites an empty or "0" duration to "1", so the `dur <= 0` branch is
            // reached only by text such as "00".
            int dur = Integer.parseInt(tvDuration.getText().toString().trim());
            double temp1 = 0.00;

            // Accepts 1 to 60 months; for example, 60 passes and 61 shows the maximum-duration
            // message.
            if (dur <= 0) {
                createDialog("Please enter valid Duration!");
                return;
            } else if (dur > 60) {
                createDialog("SIP duration cannot be greater than 60 months.");
                return;
            }

            // The mode comes from the amount/quantity spinner's text, so these branches depend on
            // the array entries reading Amount and Quantity.
            if (L.equalsIgnoreCase("Amount")) {
                if (amtQty.equalsIgnoreCase("")) {
                    createDialog("Please enter valid Amount!");
                    return;
                } else if (Double.parseDouble(amtQty) < (!ltp.equalsIgnoreCase("") ? Double.parseDouble(ltp) : temp1)) {
                    createDialog("Amount entered is less than the current LTP.");
                    return;
                }
            } else if (L.equalsIgnoreCase("Quantity")) {
                // Only the literal texts "0" and empty are rejected in quantity mode; any other
                // value goes on to the date check.
                if (amtQty.equals("0") || amtQty.equals("")) {
                    createDialog("Please enter valid Quantity!");
                    return;
                }
            }

            // The field holds yyyy-MM-dd, as written by showDate; it is re-emitted as a
            // zero-padded dd-MM-yyyy string for the pre-check call.
            String selDat = tvDateOfSIP.getText().toString().trim();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date date = format.parse(selDat);
            String changedDate = sdf.format(date);
            // The split gives year, month and day in that order, so the parts are passed to getDay
            // reversed.
            String[] splitDate = selDat.split("-");
            String days = getDay(splitDate[2], splitDate[1], splitDate[0]);
            // Weekend starts stop here with a message; other days, including market holidays on
            // weekdays, go on to the server check.
            if (days.equalsIgnoreCase("SATURDAY") || days.equalsIgnoreCase("SUNDAY")) {
                createDialog("Selected Start Date is Holiday");
            } else {
                placeOrder1 = new StockSIPOrderP(getActivity(), FragSipOrderEntry.this);

                // The true flag marks this as the Set path, so a good check goes on to
                // confirmDialognew.
                placeOrder1.sipOrderPumpCheck(getFreq(), exch, changedDate, getActivity(), true);
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Loads both spinners from string-array resources, with one view layout for the closed spinner
     * and another for the drop-down. The item listener is attached only after both adapters are
     * set.
     */
    private void initSpinner() {
        amtQtyAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.amtQty, R.layout.spinnertv_sectors_and_indicator_list);
        // Specify the layout to use when the list of choices appears
        amtQtyAdapter.setDropDownViewResource(R.layout.splist);
        // Apply the adapter to the spinner
        spAmountSOSIP.setAdapter(amtQtyAdapter);

        sipFreqstockAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.sipFreqstock, R.layout.spinnertv_sectors_and_indicator_list);
        // Specify the layout to use when the list of choices appears
        sipFreqstockAdapter.setDropDownViewResource(R.layout.splist);
        // Apply the adapter to the spinner
        spFreqSIPSO.setAdapter(sipFreqstockAdapter);

        spAmountSOSIP.setOnItemSelectedListener(this);
        spFreqSIPSO.setOnItemSelectedListener(this);
    }

    /**
     * Runs the amount-versus-LTP check and the weekend check, then opens the older text
     * confirmation; an empty amount counts as 0, so it fails whenever the LTP is positive.
     */
    private void validation() {
        try {
            String L = getAmtQty();
            String amtQty = etStockSOSIP.getText().toString().trim();
            String ltp = String.valueOf(valObjltp);
            double temp = 0.00;
            double temp1 = 0.00;

            // Both sides fall back to 0.00 when empty; quantity mode skips this comparison
            // entirely.
            if (L.equalsIgnoreCase("Amount") && (!amtQty.equalsIgnoreCase("") ? Double.parseDouble(amtQty) : temp) < (!ltp.equalsIgnoreCase("") ? Double.parseDouble(ltp) : temp1)) {
                createDialog("Amount entered is less than the current LTP.");
                return;
            }

            String selDat = tvDateOfSIP.getText().toString().trim();
            String[] splitDate = selDat.split("-");
            String days = getDay(splitDate[2], splitDate[1], splitDate[0]);
            if (days.equalsIgnoreCase("SATURDAY") || days.equalsIgnoreCase("SUNDAY")) {
                createDialog("Selected Start Date is Holiday");
            } else {
                confirmDialog();
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Chooses the stockObject element by exchange: index 4 for BSE, otherwise index 3.
     */
    private String getSymbol() {
        String sym = stockObject[3];
        return exch.equalsIgnoreCase("BSE") ? stockObject[4] : sym;
    }

    /**
     * Chooses the stockObject element by exchange: index 2 for BSE, otherwise index 1.
     */
    private String getToken() {
        String Token = stockObject[1];
        return exch.equalsIgnoreCase("BSE") ? stockObject[2] : Token;
    }

    /**
     * Builds an HTML sentence with bold parts for the amount or share count, symbol, frequency,
     * months and date, and shows it in a dialog. Its confirm button sends the order through
     * callStockSIPOrder.
     */
    private void confirmDialog() {
        try {
            String finalTime = "";
            String price = etStockSOSIP.getText().toString().trim();
            final String date = tvDateOfSIP.getText().toString().trim();

            // In quantity mode the text reads "<n> shares "; in amount mode it reads the rupee
            // sign, the amount and " of ".
            String enteredQtyAmt = getAmtQty().equalsIgnoreCase("Quantity") ? price + " shares " : getString(R.string.rupee) + " " + price + " of ";
            String text = StatMethod.getBoldSpanned(enteredQtyAmt,true,"") + StatMethod.getBoldSpanned(object.getSymLong(),true,"") + " will be bought " +
                    StatMethod.getBoldSpanned(getFreq(),true,"") + " for a period of  " + StatMethod.getBoldSpanned(seekProg,true,"") + " month starting from   "
                    + StatMethod.getBoldSpanned(date,true,"");


            final Dialog dialogConfirm = new Dialog(getActivity());
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.sip_order_confirm_dialog);
            TextView tvMsgOC = (TextView) dialogConfirm.findViewById(R.id.tvMsgOC);
            TextView tvConfirmsBtnOC = (TextView) dialogConfirm.findViewById(R.id.tvConfirmsBtnOC);
            TextView tvTriggerPrcOC = (TextView) dialogConfirm.findViewById(R.id.tvTriggerPrcOC);
            TextView tvProductOC = (TextView) dialogConfirm.findViewById(R.id.tvProductOC);
            TextView tvDiscloseQtyOC = (TextView) dialogConfirm.findViewById(R.id.tvDiscloseQtyOC);
            TextView tvValidityOC = (TextView) dialogConfirm.findViewById(R.id.tvValidityOC);
            ImageView ivCancelSO = (ImageView) dialogConfirm.findViewById(R.id.ivCancelSO);
            LinearLayout llProductOC = (LinearLayout) dialogConfirm.findViewById(R.id.llProductOC);
            LinearLayout llTriggerPrcOC = (LinearLayout) dialogConfirm.findViewById(R.id.llTriggerPrcOC);
            LinearLayout llDiscloseQtyOC = (LinearLayout) dialogConfirm.findViewById(R.id.llDiscloseQtyOC);
            LinearLayout llValidityOC = (LinearLayout) dialogConfirm.findViewById(R.id.llValidityOC);

            tvMsgOC.setText(Html.fromHtml(text));

            String L = getAmtQty();
            final String amt, qty;
            // The server call takes both fields; whichever one the user did not choose is sent as
            // "0".
            if (L.equalsIgnoreCase("amount")) {
                amt = etStockSOSIP.getText().toString().trim();
                qty = "0";
            } else {
                qty = etStockSOSIP.getText().toString().trim();
                amt = "0";
            }
            // Maps the frequency label to a one-letter code (D, W or M); any other label leaves
            // the code empty.
            switch (getFreq()) {
                case "DAILY":
                    finalTime = "D";
                    break;
                case "WEEKLY":
                    finalTime = "W";
                    break;
                case "MONTHLY":
                    finalTime = "M";
                    break;
            }

            seekProg = tvDuration.getText().toString().trim();

            // This layout is shared with other order types, so the trigger price, product,
            // disclosed quantity and validity rows are hidden for a SIP order.
            llTriggerPrcOC.setVisibility(View.GONE);
            llDiscloseQtyOC.setVisibility(View.GONE);
            llProductOC.setVisibility(View.GONE);
            llValidityOC.setVisibility(View.GONE);

            tvConfirmsBtnOC.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.green));
            // A final copy is needed because the anonymous click listener can capture only final
            // locals.
            final String finalTime1 = finalTime;
            tvConfirmsBtnOC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogLoad = new StatUI(getActivity()).progressDialog("Sending Order....");
                    dialogLoad.show();
                    // A fresh presenter is created per send; its result arrives in successSIPOrder
                    // or errorSip, which close dialogLoad.
                    new StockSIPOrderP(getActivity(), FragSipOrderEntry.this).callStockSIPOrder(exch, qty, amt, finalTime1, seekProg, securityId, date);
                    dialogConfirm.dismiss();
                }
            });
            ivCancelSO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogConfirm.dismiss();
                }
            });

            dialogConfirm.show();
            dialogConfirm.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogConfirm.setCancelable(true);
            dialogConfirm.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * One-button message dialog used for every validation and error message in this fragment.
     */
    private void createDialog(String msg) {
        new StatUI(getActivity()).createOneBtnDialog(true, msg, false).show();
    }

    /**
     * Trimmed text of the amount/quantity spinner; valid only after initSpinner has set its
     * adapter.
     */
    private String getAmtQty() {
        String str = spAmountSOSIP.getSelectedItem().toString().trim();
        return str;
    }

    /**
     * Trimmed frequency label, for example MONTHLY, which the confirmation dialogs map to a
     * one-letter code.
     */
    private String getFreq() {
        String str = spFreqSIPSO.getSelectedItem().toString().trim();
        return str;
    }

    /**
     * Reacts to both spinners but acts only for spAmountSOSIP. Switching to amount clears the
     * input; switching to quantity only relabels it, because the prefill branch needs iAction to
     * be null.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Matching is done on the lower-cased text, so the frequency spinner's labels fall
            // through without a match.
            switch (parent.getSelectedItem().toString().trim().toLowerCase()) {
                case "amount":
                    switch (parent.getId()) {
                        case R.id.spAmountSOSIP:
                            etStockSOSIP.setText("");
                            tvAmountSOSIP.setText("Enter Amount");
                            break;
                    }
                    break;
                case "quantity":
                    switch (parent.getId()) {
                        case R.id.spAmountSOSIP:
                            if (iAction == null) {
                                etStockSOSIP.setText("1");
                            }
                            tvAmountSOSIP.setText("Enter Quantity");
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Decrypts the "data" payload with its "iv" through RequestHeader, then reads status and
     * message from the decrypted JSON.
     */
    @Override
    public void successSIPOrder(JSONObject output) {
        try {
            String encData = output.getString("data").trim();
            String mIV = output.getString("iv").trim();
            RequestHeader requestHeader = new RequestHeader();
            String data = requestHeader.decryptResponse(getActivity(), mIV, encData);
            JSONObject job = new JSONObject(data);
            String status = job.getString("status").trim();
            String message = job.getString("message").trim();

            // The match is case-sensitive on the server message. On success the order book opens
            // at once; otherwise the message is shown first and the order book opens when the user
            // dismisses it, so both branches end there.
            if (message.contains("Successfully")) {
                if (dialogLoad != null) {
                    dialogLoad.dismiss();
                }
                gotoSipOrderBook();
            } else {
                if (dialogLoad != null) {
                    dialogLoad.dismiss();
                }
                Dialog dialog = new StatUI(getActivity()).createOneBtnDialog(false, message, false);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        gotoSipOrderBook();
                    }
                });
            }

        } catch (JSONException e) {
            // A missing key in the response or in the decrypted JSON lands here; the loader is
            // closed and a parameter-error message is shown.
            e.printStackTrace();
            if (dialogLoad != null) {
                dialogLoad.dismiss();
            }
            createDialog(getString(R.string.paramError));
        }
    }

    /**
     * The shortfall from the last addFunds response, kept between calls and starting at "0.00".
     */
    private String value = "0.00";

    /**
     * Offers a top-up for a shortfall. Add Funds opens the bank-account form when the application
     * holds at least one account, and Modify only closes the prompt.
     */
    private void addFunds(JSONObject job) {
        try {
            // If the response carries no "value", the previous shortfall is reused in the message.
            if (job.has("value")) {
                value = job.getString("value");
            }
            String str = "Insufficient fund by " + value + "\n" + "Would you like to add funds ?";

            AlertDialog.Builder dialog = new StatUI(getActivity()).createTwoBtnDialog(false, str, " Add Funds ", " Modify ");
            dialog.setPositiveButton("Add Funds", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // The bank list is read from the MyApplication instance; an empty list shows a
                    // toast instead of the form.
                    List<GetSetBankAcc> bankAccs = ((MyApplication) getActivity().getApplication()).getBankList();
                    if (bankAccs.size() == 0) {
                        new StatUI(getActivity()).showToast("No Details Available!", Gravity.CENTER, 0, 0);
                    } else {
                        showAddFundsDialog(bankAccs, value);
                    }
                }
            });
            dialog.setNegativeButton("Modify", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog1, int id) {
                }
            });
            dialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Fills the add-funds form from the bank accounts, with the amount prefilled to the shortfall.
     * The account-type and account-number spinners use parallel lists built in the same order.
     */
    private void showAddFundsDialog(List<GetSetBankAcc> bankAccs, final String value) {
        try {
            if (getActivity() == null) {
                return;
            }

            final AlertDialog aDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
            aDialog.setCancelable(true);
            aDialog.setCanceledOnTouchOutside(true);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LayoutInflater inflater = aDialog.getLayoutInflater();
            View views = inflater.inflate(R.layout.add_funds, null);

            final Spinner spAccTypeFT = (Spinner) views.findViewById(R.id.spAccTypeFT);
            TextView tvBankNameFT = (TextView) views.findViewById(R.id.tvBankNameFT);

            final Spinner spAccNoFT = (Spinner) views.findViewById(R.id.spAccNoFT);
            final EditText etAmtFT = (EditText) views.findViewById(R.id.etAmtFT);
            etAmtFT.setText(value);
            TextView tvSubmitFT = (TextView) views.findViewById(R.id.tvSubmitF);

            List<String> accTpyeList = new ArrayList<>();
            List<String> accNoList = new ArrayList<>();
            // The bank name shown comes from the first account only, so the list must not be
            // empty; addFunds checks this first.
            tvBankNameFT.setText(bankAccs.get(0).getBankName());
            for (int i = 0; i < bankAccs.size(); i++) {
                GetSetBankAcc acc = bankAccs.get(i);
                accTpyeList.add(acc.getAccType());
                accNoList.add(acc.getAccNo());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, accTpyeList);
            adapter.setDropDownViewResource(R.layout.splist);
            spAccTypeFT.setAdapter(adapter);

            ArrayAdapter<String> accNoAdapter = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, accNoList);
            accNoAdapter.setDropDownViewResource(R.layout.splist);
            spAccNoFT.setAdapter(accNoAdapter);

            tvSubmitFT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogLoad = new StatUI(getActivity()).progressDialog("Loading");
                    dialogLoad.show();
                    // Both texts must parse as numbers; an amount below the shortfall, for example
                    // 400 against 500, stays in the form.
                    double amt = Double.parseDouble(etAmtFT.getText().toString().trim());
                    double min = Double.parseDouble(value);
                    if (amt < min) {
                        new StatUI(getActivity()).createOneBtnDialog(false, "Minimum Amount Required to Place an Order is " + value, false);
                    } else {
                        // Passes the selected account number and the entered amount on for the
                        // transfer.
                        aDialog.dismiss();
                        callFundTransfer(spAccNoFT.getSelectedItem().toString(), etAmtFT.getText().toString().trim());
                    }
                }
            });
            aDialog.setView(views);
            aDialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callFundTransfer(String selectedItem, String amt) {
    }

    /**
     * Opens Main with whichScreen 10 as the SIP order-book destination; the activity check covers
     * callbacks that arrive after the fragment has detached.
     */
    private void gotoSipOrderBook() {
        try {
            if (getActivity() == null) {
                return;
            }
            Intent intent = new Intent(getActivity(), Main.class);
            intent.putExtra("whichScreen", 10);
            startActivity(intent);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Presenter failure path for the SIP calls; it closes any loader and shows the standard error
     * text.
     */
    @Override
    public void errorSip() {
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
        createDialog(getString(R.string.stdErrMsg));
    }

    /**
     * Decrypts the pre-check response the same way as successSIPOrder. An "error" status, in any
     * letter case, shows the server message. Any other status opens confirmDialognew only when the
     * flag is true.
     */
    @Override
    public void successSipCheck(JSONObject output, boolean isApiNeedToBeCalled) {
        try {
            String encData = output.getString("data").trim();
            String mIV = output.getString("iv").trim();
            RequestHeader requestHeader = new RequestHeader();
            String data = requestHeader.decryptResponse(getActivity(), mIV, encData);
            JSONObject job = new JSONObject(data);
            String status = job.getString("status");
            String msg = job.getString("message");
            if (status.equalsIgnoreCase("error")) {
                new StatUI(getActivity()).createOneBtnDialog(true, msg).show();
            } else {
                if (isApiNeedToBeCalled) {
                    confirmDialognew();
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows the full-screen order summary for the checked values: symbol, exchange, side, LTP,
     * change, entered value, frequency, months and date. Its confirm button sends the order
     * through callStockSIPSWPOrder.
     */
    private void confirmDialognew() {
        try {
            String finalTime = "";
            String qty = getAmtQty();
            // These fields are refreshed from the views at build time, and the confirm click sends
            // these snapshots even if the form changes afterwards.
            PriceQty = etStockSOSIP.getText().toString().trim();
            dat = tvDateOfSIP.getText().toString().trim();
            seekProg = tvDuration.getText().toString().trim();
            final Dialog dialogConfirm = new Dialog(getActivity());
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.sip_order_confirm);
            TextView prc = (TextView) dialogConfirm.findViewById(R.id.tvPrc);
            TextView freq = (TextView) dialogConfirm.findViewById(R.id.tvFreq);
            TextView tymprd = (TextView) dialogConfirm.findViewById(R.id.tvTymPrd);
            TextView date = (TextView) dialogConfirm.findViewById(R.id.tvDate);
            TextView prcQty = (TextView) dialogConfirm.findViewById(R.id.prcqty);
            TextView tvConfirmsBtnOC = (TextView) dialogConfirm.findViewById(R.id.tvConfirmsBtnOC);
            TextView tvSymNameO = (TextView) dialogConfirm.findViewById(R.id.tvSyMNameO);
            TextView tvExchO = (TextView) dialogConfirm.findViewById(R.id.tvExchO);
            TextView tvFutO = (TextView) dialogConfirm.findViewById(R.id.tvFutO);
            TextView tvLtpO = (TextView) dialogConfirm.findViewById(R.id.tvLtpO);
            TextView tvChngO = (TextView) dialogConfirm.findViewById(R.id.tvChngO);
            TextView tvChangePerO = (TextView) dialogConfirm.findViewById(R.id.tvChangePerO);
            ImageView ivCancelSO = (ImageView) dialogConfirm.findViewById(R.id.ivCancelSO);

            // The scrip as the order screen shows it, with the side in place of the long name.
            tvSymNameO.setText(object.getTradeSym());
            tvExchO.setText(object.getExch());
            tvFutO.setText(buySell);
            tvLtpO.setText("" + object.getLtp());
            tvChngO.setText("" + object.getChange());
            tvChangePerO.setText(" (" + StatVar.EQUITY_FORMATTER.format(object.getPercChng()) + "%)");
            prc.setText("" + PriceQty);
            freq.setText(getFreq());
            tymprd.setText(seekProg);
            date.setText(dat);
            // Shows the mode label, Amount or Quantity, while prc above shows the entered number.
            prcQty.setText(qty);


            String L = getAmtQty();
            String amt, qty1;
            // Exactly one of amount and quantity is non-zero in the request, chosen by the spinner
            // mode.
            if (L.equalsIgnoreCase("amount")) {

                amt = etStockSOSIP.getText().toString().trim();
                qty1 = "0";
            } else {
                qty1 = etStockSOSIP.getText().toString().trim();
                amt = "0";
            }

            // The same label-to-code mapping as confirmDialog; an unmatched label sends an empty
            // frequency code.
            switch (getFreq()) {
                case "DAILY":
                    finalTime = "D";
                    break;
                case "WEEKLY":
                    finalTime = "W";
                    break;
                case "MONTHLY":
                    finalTime = "M";
                    break;
            }

            final String finalTime1 = finalTime;
            final String qty2 = qty1;
            final String amt2 = amt;
            tvConfirmsBtnOC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogLoad = new StatUI(getActivity()).progressDialog("Sending Order....");
                    dialogLoad.show();
                    // Any side other than sell, ignoring case, is sent as a buy "B".
                    String action = buySell.equalsIgnoreCase("sell") ? "S" : "B";
                    new StockSIPOrderP(getActivity(), FragSipOrderEntry.this).callStockSIPSWPOrder(exch, qty2, amt2, finalTime1, seekProg, securityId, dat, action);
                    dialogConfirm.dismiss();
                }
            });
            ivCancelSO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogConfirm.dismiss();
                }
            });

            dialogConfirm.show();
            // Sized after show() so the dialog fills the screen.
            dialogConfirm.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialogConfirm.setCancelable(true);
            dialogConfirm.setCanceledOnTouchOutside(true);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The fund-transfer callbacks from here to the end of the class are empty implementations
     * required by FundTransferP.FundTransferI.
     */
    @Override
    public void successFundTransfer(JSONObject object) {
    }

    @Override
    public void successFundTransferPayout(JSONObject output) {

    }

    @Override
    public void successPayInStatus(List<GetSetFundStatus> payInStatus) {

    }

    @Override
    public void successPayOutStatus(List<GetSetFundStatus> payOutStatus) {

    }

    @Override
    public void paramError() {

    }

    @Override
    public void successBankDetails(List<GetSetBankAcc> bankAccs, List<String> accTypes, List<String> accNos) {

    }

    @Override
    public void errorBankList(String error) {

    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> detsils) {

    }

    @Override
    public void errorFundDetails() {

    }

    @Override
    public void errorPayInStatus() {

    }

    @Override
    public void errorPayOutStatus() {

    }

    /**
     * Watches the duration field so that it always holds at least "1"; validate and the
     * confirmation dialogs rely on this value.
     */
    private class OnTextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Rewriting the text fires this watcher again, but the new text "1" matches neither
         * condition, so it does not loop.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                String duration = tvDuration.getText().toString().trim();
                // Only the exact texts "" and "0" are replaced; "00" or other non-positive input
                // is left for validate to reject.
                if (duration.equals("") || duration.equals("0")) {
                    tvDuration.setText("1");
                }
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    }
}
