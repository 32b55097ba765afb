/*
 * Shows the user's SIP order book and lets them pause, cancel, continue or inspect each order.
 * Loads go through a fresh SipOrderP presenter per request, with this fragment passed in as the
 * SipOrderPI callback target. successOrder fills the totals, the list and the two filter spinners,
 * which narrow the full list_orders copy by exchange and by status. Row actions arrive as
 * "SipOrderBook" broadcasts, received only between onResume and onPause. Confirmed changes send a
 * JSON body wrapped by RequestHeader, and closing the result dialog reloads the book. Load errors
 * show their text on the ViewSwitcher's first child, where swipe-to-refresh retries after one
 * second.
 */
package com.rs.goodwill_new.SIP;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custom.ColHeads;
import com.rs.goodwill_new.custom.OnClickInterface;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.utility.RequestHeader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives presenter results through SipOrderP.SipOrderPI, pull-to-refresh through
 * OnRefreshListener and column-header taps through OnClickInterface.
 */
public class FragSipOrderBook extends Fragment implements SipOrderP.SipOrderPI, SwipeRefreshLayout.OnRefreshListener, OnClickInterface {

    Unbinder unbinder;
    @BindView(R.id.vs_orderB)
    ViewSwitcher vsOrderB;
    @BindView(R.id.rv_o)
    RecyclerView rvO;
    @BindView(R.id.main_lin)
    LinearLayout llMainO;

    @BindView(R.id.tvTotalInvest)
    TextView tvTotalInvest;
    @BindView(R.id.tvCurrVal)
    TextView tvCurrVal;
    @BindView(R.id.tvTotalSIP)
    TextView tvTotalSIP;
    @BindView(R.id.tvsipReturn)
    TextView tvsipReturn;

    @BindView(R.id.text_load)
    TextView tvLoad;

    @BindView(R.id.spin_segO)
    Spinner spinSegO;
    @BindView(R.id.spinner_exchO)
    Spinner spinStatO;

    /**
     * The adapter currently on screen, which may hold a filtered subset. The broadcast receiver
     * resolves row positions against this adapter's list, not against list_orders.
     */
    private ILBA_SIPOrderBook adapterO;
    /**
     * The full, unfiltered list from the last successful load. Both spinners filter from it, and
     * internetErrorOrder replaces it with an empty list.
     */
    private ArrayList<GetSetSipOrderBook> list_orders;
    private Activity activity;
    private SwipeRefreshLayout swipeView;
    private DecimalFormat df;
    /**
     * Progress dialog, created lazily by the request methods and set back to null by dialogDismiss
     * so that the next request builds a new one.
     */
    private Dialog dialog;
    /**
     * Stays true until the "spinItem" argument has been applied once to the status spinner, so
     * later selections are not overridden by the argument.
     */
    private boolean isFirst = true;
    /**
     * Holds the most recent presenter; each request method replaces it with a new SipOrderP.
     */
    private SipOrderP orderP;
    /**
     * Scratch value written by segFilter while it compares one order's status; nothing else reads
     * it.
     */
    private String status;

    /**
     * Handles row actions sent as broadcasts whose "type" extra names the action and whose "pos"
     * extra gives the row index. It is registered in onResume and removed in onPause, so
     * broadcasts are ignored while the fragment is paused.
     */
    private BroadcastReceiver SipOrderBook = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equalsIgnoreCase("SipOrderBook")) {

                final String clickAction = intent.getStringExtra("type");
                // A missing "pos" extra falls back to -1, and the check below ignores the
                // broadcast in that case.
                final int position = intent.getIntExtra("pos", -1);

                if (position == -1) {
                    return;
                }
                // Indexes the list of the adapter on screen, so position 2 under an "NSE" filter
                // means the third NSE row, not the third order overall.
                final GetSetSipOrderBook object = (GetSetSipOrderBook) adapterO.getList().get(position);

                if (clickAction.equalsIgnoreCase("pause")) {

                    String check = "" + object.getoRDERNUMBER();
                    String msg = "Are you sure you want to " + clickAction.toUpperCase() + " Order no. " + check + " ?";

                    // Asks for YES/NO confirmation. The change request goes out only if
                    // StatVar.posNag is true when the dialog is dismissed, so the dialog's result
                    // reaches this code through that shared flag.
                    Dialog homeDialog = new StatUI(getActivity()).showDialogNew("sipBook",msg,"",false,true,"NO","YES");

                    homeDialog.show();
                    homeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if(StatVar.posNag){
                                callChangeApi(object, clickAction);
                            }
                        }
                    });

                } else if (clickAction.equalsIgnoreCase("cancel")) {

                    String check = "" + object.getoRDERNUMBER();
                    String msg = "Are you sure you want to Cancel Order no. " + check + " ?";

                    Dialog homeDialog = new StatUI(getActivity()).showDialogNew("sipBook",msg,"",false,true,"NO","YES");

                    homeDialog.show();
                    homeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if(StatVar.posNag){
                                callChangeApi(object, clickAction);
                            }
                        }
                    });
                }
                else if (clickAction.equalsIgnoreCase("trails") || clickAction.equalsIgnoreCase("details")) {
                    callHistory(object,clickAction);
                }

                else if (clickAction.equalsIgnoreCase("continue")) {
                    String msg = "Are you sure you want to Continue Order no. " + object.getoRDERNUMBER() + " ?";

                    Dialog homeDialog = new StatUI(getActivity()).showDialogNew("sipBook",msg,"",false,true,"NO","YES");

                    homeDialog.show();
                    homeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if(StatVar.posNag){
                                callContinueSip(object);
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Builds the place-order style body that resumes a SIP. It copies exchange, period, quantity,
     * order and serial numbers and the start date from the row, and takes the client id, user id
     * and PAN from preferences, all upper-cased.
     */
    private void callContinueSip(GetSetSipOrderBook object) {

        // The progress dialog is built before the guards, so it exists even if the method returns
        // early.
        if (dialog == null) {
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
        }

        // Returns without sending when the fragment is detached or hidden, because the body needs
        // the activity for preferences and the request header.
        if (getActivity() == null) {
            return;
        }

        if (!isVisible()) {
            return;
        }

        String frequency = StatMethod.getSIPFrequency(object.getfREQUENCY());

        Activity activity = getActivity();

        JSONObject obj_PlaceOrder = new JSONObject();

        String id = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();
        String suserId = StatMethod.getStrPref(activity, StatVar.userid, StatVar.userid).toUpperCase();
        ((MyApplication) activity.getApplication()).getTokenID();
        String panum = StatMethod.getStrPref(activity, StatVar.pan, StatVar.pan).toUpperCase();

        // keep only the date part of the start date-time
        String startDateStr = object.getsTARTDATETIME();
        // Splits on runs of whitespace and keeps the first token, so a value of the form "D T"
        // sends only "D". A value with no whitespace is sent whole.
        startDateStr = startDateStr.split("\\s+")[0];

        try {
            obj_PlaceOrder.put("buysell", "B");
            obj_PlaceOrder.put("cFrequency", frequency);
            obj_PlaceOrder.put("client_id", id);
            obj_PlaceOrder.put("continue_flag", "true");
            obj_PlaceOrder.put("cSIPFlag", "Y");
            obj_PlaceOrder.put("EncashFlag", "N");

            obj_PlaceOrder.put("exchange", object.geteXCHANGE());

            obj_PlaceOrder.put("exchange_segment", "E");

            obj_PlaceOrder.put("Gtcflag", "N");
            obj_PlaceOrder.put("iForPeriod", object.getpERIOD());
            obj_PlaceOrder.put("inst_type", "EQ");
            obj_PlaceOrder.put("marketProflag", "N");
            obj_PlaceOrder.put("marketProVal", "0");
            obj_PlaceOrder.put("order_number", object.getoRDERNUMBER());
            obj_PlaceOrder.put("order_serial_number", object.getsERIALNO());

            obj_PlaceOrder.put("order_validity", "DAY");
            obj_PlaceOrder.put("pan_id", panum);
            obj_PlaceOrder.put("ParticipantType", "");

            obj_PlaceOrder.put("productlist", "C");
            obj_PlaceOrder.put("quantity", object.gettOTALQTY());

            obj_PlaceOrder.put("securityid", object.getsCRIPCODE());
            obj_PlaceOrder.put("settlor", "");
            obj_PlaceOrder.put("source", "M");
            obj_PlaceOrder.put("sStartDate", startDateStr.trim());

            obj_PlaceOrder.put("user_id", suserId);
            obj_PlaceOrder.put("user_type", StatVar.userType);

            String serviceHeader = new RequestHeader().createServiceHeader(getActivity(), obj_PlaceOrder.toString());
            JsonElement jsonElement = new JsonParser().parse(serviceHeader);
            JsonObject headerFnoLatestnew = jsonElement.getAsJsonObject();

            // The presenter receives this fragment and answers through its SipOrderPI methods,
            // such as successSipConti.
            orderP = new SipOrderP(this, getActivity());
            orderP.getSipContinueorder(headerFnoLatestnew);

        } catch (Exception e) {
            // Any failure while building or sending is only reported; the user sees nothing, and
            // the list is not reloaded.
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Requests an order's history or details using the order number, the session token from
     * MyApplication and the upper-cased login id.
     */
    private void callHistory(GetSetSipOrderBook object, String action) {

        if (dialog == null) {
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
        }

        if (getActivity() == null) {
            return;
        }

        if (!isVisible()) {
            return;
        }

        Activity activity = getActivity();
        String loginId = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();
        String tokenId = ((MyApplication) activity.getApplication()).getTokenID();
        JSONObject obj_Order = new JSONObject();
        try {
            obj_Order.put("order_no", object.getoRDERNUMBER());
            obj_Order.put("rws_token_id", tokenId);
            obj_Order.put("source", "M");
            obj_Order.put("rws_clientcode", loginId);


            String serviceHeader = new RequestHeader().createServiceHeader(getActivity(), obj_Order.toString());
            JsonElement jsonElement = new JsonParser().parse(serviceHeader);
            JsonObject headerFnoLatestnew = jsonElement.getAsJsonObject();
            orderP = new SipOrderP(this, getActivity());
            // The row object and the action are handed on so that the callback can open the right
            // screen with that order.
            orderP.getSipDetailTrail(headerFnoLatestnew, action, object);

         } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Sends a modify-style request for pause or cancel, using the "mod"-prefixed keys, the row's
     * validity and amount, and the session token. Unlike callContinueSip, it does not upper-case
     * the user id or PAN.
     */
    private void callChangeApi(GetSetSipOrderBook object, String action) {
        if (getActivity() == null) {
            return;
        }

        if (!isVisible()) {
            return;
        }

        String frequency = StatMethod.getSIPFrequency(object.getfREQUENCY());

        Activity activity = getActivity();

        String cliendId = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID).toUpperCase();

        String tokenID = ((MyApplication) activity.getApplication()).getTokenID();
        String userId = StatMethod.getStrPref(activity, StatVar.userid, StatVar.userid);
        String panum = StatMethod.getStrPref(activity, StatVar.pan, StatVar.pan);

        // Same whitespace split as in callContinueSip; only the first token is sent as
        // smodStartDate.
        String[] parts = object.getsTARTDATETIME().split("\\s+");

        JSONObject obj_PlaceOrder = new JSONObject();
        try {
            obj_PlaceOrder.put("exchange", object.geteXCHANGE());
            obj_PlaceOrder.put("user_id", userId);
            obj_PlaceOrder.put("source", "M");
            obj_PlaceOrder.put("inst_type", "E");
            obj_PlaceOrder.put("client_id", cliendId);
            obj_PlaceOrder.put("modproductlist", "C");
            obj_PlaceOrder.put("buysell", "B");
            obj_PlaceOrder.put("modquantity", object.gettOTALQTY());
            obj_PlaceOrder.put("user_type", StatVar.userType);
            obj_PlaceOrder.put("modorder_validity", object.getoRDERVALIDITY());
            obj_PlaceOrder.put("imodForPeriod", object.getpERIOD());

            obj_PlaceOrder.put("cmodFrequency", frequency);
            obj_PlaceOrder.put("cSIPFlag", "Y");
            obj_PlaceOrder.put("exchange_segment", "E");

            obj_PlaceOrder.put("securityid", object.getsCRIPCODE());
            obj_PlaceOrder.put("modorder_number", object.getoRDERNUMBER());
            obj_PlaceOrder.put("modorder_serial_number", object.getsERIALNO());
            obj_PlaceOrder.put("smodStartDate", parts[0].trim());

            // The pause and cancel bodies are identical except for this key, which is added only
            // for "pause".
            if (action.equalsIgnoreCase("pause")) {
                obj_PlaceOrder.put("pause_flag", "true");
            }

            obj_PlaceOrder.put("marketProflag", "N");
            obj_PlaceOrder.put("marketProVal", "0");
            obj_PlaceOrder.put("ParticipantType", "");
            obj_PlaceOrder.put("settlor", "");
            obj_PlaceOrder.put("Gtcflag", "N");
            obj_PlaceOrder.put("EncashFlag", "N");
            obj_PlaceOrder.put("pan_id", panum);


            obj_PlaceOrder.put("token_id", tokenID);
            obj_PlaceOrder.put("amount", object.getaMOUNT());


        } catch (Exception e) {
        }
        String serviceHeader = new RequestHeader().createServiceHeader(getActivity(), obj_PlaceOrder.toString());
        JsonElement jsonElement = new JsonParser().parse(serviceHeader);
        JsonObject headerFnoLatestnew = jsonElement.getAsJsonObject();

        orderP = new SipOrderP(FragSipOrderBook.this, getActivity());
        // The reply arrives through successCancel or errorCancel.
        orderP.cancelPauseOrder(headerFnoLatestnew);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the layout's root layout parameters are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.siporderbook, null);

        // Binds the @BindView fields to this view. The Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title and column-header views belong to the host activity, so they are looked up
        // through getActivity() rather than this fragment's view.
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText("SIP Request Book");

        // Hides all three flip icons in the shared column header, leaving the header as plain
        // labels for this screen.
        getActivity().findViewById(R.id.ColHeadsOrderbook).findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
        getActivity().findViewById(R.id.ColHeadsOrderbook).findViewById(R.id.imgFlipCol2_CH).setVisibility(View.GONE);
        getActivity().findViewById(R.id.ColHeadsOrderbook).findViewById(R.id.imgFlipSym_CH).setVisibility(View.GONE);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
        // Runs after the host is cast to Main and has enableViews(false) called, so the host must
        // be a Main instance. init then sets up the headers and starts the first load.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The views are unbound here rather than in onDestroyView, so the bound fields stay set
        // between those two callbacks.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Labels columns 2, 3 and 5 and blanks columns 0 and 1, then prepares the number format and
     * requests the order book.
     */
    private void init() {
        if (getActivity() == null) {
            return;
        }

        getActivity();
        ColHeads colHeadsRow = new ColHeads(getActivity().findViewById(R.id.ColHeadsOrderbook), 0, this);
        colHeadsRow.setHeaderText(0, "");
        colHeadsRow.setHeaderText(1, "");
        colHeadsRow.setHeaderText(2, "Total Time Period");
        colHeadsRow.setHeaderText(3, getString(R.string.buy_sell));
        colHeadsRow.setHeaderText(5, "Frequency");

        colHeadsRow.setRatio(5f, 0f, 5f);

        // Formats the return percentage with at least one integer digit and exactly two decimals,
        // so 0.5 becomes "0.50".
        df = new DecimalFormat("#0.00");
        callOrderBook();
    }

    /**
     * Starts a load with a new presenter. The presenter answers through successOrder, errorOrder,
     * paramErrorOrder or internetErrorOrder.
     */
    private void callOrderBook() {

        try {

            orderP = new SipOrderP(this, getActivity());
            orderP.getOrder();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns true when the fragment is detached or not visible, and every callback returns early
     * in that case. Most callbacks also close the progress dialog first.
     */
    private boolean isVisibleActivity() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Fills the summary from the totals object, shows count as the number of SIPs, and shows the
     * response rows in a new adapter and layout manager on each call.
     */
    @Override
    public void successOrder(List<GetSetSipOrderBook> response, JSONObject object, int count) {
        if (isVisibleActivity()) {
            return;
        }

        String totalInvest = "";
        String totalCurrVal = "";

        // A null or empty totals object leaves both totals as empty strings. These set the fields
        // to blank and parse as 0. If getString throws, any value not yet read also stays empty.
        if (object == null || object.length() == 0) {
            totalInvest = "";
            totalCurrVal = "";
        } else {
            try {
                totalInvest = object.getString("TOTAL_INVESTMENT");
                totalCurrVal = object.getString("CURRENT_PRICE");
            } catch (JSONException e) {
                StatMethod.sendCrashlytics(e);
            }
        }

        double dtotalInvest = 0;
        double dinvestValue = 0;

        // A literal "null" string from the server leaves the previous text in place and keeps the
        // value at 0.
        if (!totalInvest.equalsIgnoreCase("null")) {
            tvTotalInvest.setText(totalInvest);
            dtotalInvest = totalInvest.isEmpty() ? 0 : Double.parseDouble(totalInvest);
        }

        if (!totalCurrVal.equalsIgnoreCase("null")) {
            tvCurrVal.setText(totalCurrVal);
            dinvestValue = totalCurrVal.isEmpty() ? 0 : Double.parseDouble(totalCurrVal);
        }

        String sipCount = count + "";
        tvTotalSIP.setText(sipCount);

        // Return equals (current - invested) / invested * 100. For example, 1000 invested and 1100
        // current gives 10, shown as "10.00%". With 0 invested, the division is skipped and the
        // old text stays.
        if (dtotalInvest != 0) {
            double sipReturn = ((dinvestValue - dtotalInvest) / dtotalInvest) * 100;
            final String finResult = df.format(sipReturn) + "%";
            tvsipReturn.setText(finResult);
        }


        // After a successful load, refresh is attached to the list's swipe layout. The error
        // callbacks attach it to swipe_loadO instead, and onRefresh uses whichever was set last.
        swipeView = getActivity().findViewById(R.id.swipe_listO);
        swipeView.setOnRefreshListener(this);
        // Copies the response into a new list, so the filters always work from this load's full
        // set.
        list_orders = new ArrayList<>();
        list_orders.addAll(response);
        adapterO = new ILBA_SIPOrderBook(getContext(), list_orders);
        LinearLayoutManager mLayoutO = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvO.setLayoutManager(mLayoutO);
        rvO.setAdapter(adapterO);
        // Child 1 is the list and child 0 is the message view used by the empty and error states.
        vsOrderB.setDisplayedChild(1);
        // Spinners are wired only after list_orders has been filled, so filterList always has a
        // list to read.
        initSpin();
    }

    /**
     * Sets up both filter spinners. A change in either one runs filterList and shows the result,
     * or the no-data message if nothing matches.
     */
    private void initSpin() {
        try {
            if (getActivity() == null) {
                return;
            }

            // Despite its name, spinSegO holds the status choices from R.array.sip_status, which
            // segFilter matches as "all", "confirm", "paused" and "cancelled".
            ArrayAdapter<CharSequence> adapter =
                    ArrayAdapter.createFromResource(getActivity(), R.array.sip_status,
                            R.layout.spinnertv_list_blue);
            adapter.setDropDownViewResource(R.layout.splist_whiteo);
            spinSegO.setAdapter(adapter);
            spinSegO.setTag(0);

            // spinStatO holds the exchange choices from R.array.sip_exch, which filterList matches
            // as "nse", "bse" and "all".
            ArrayAdapter<CharSequence> adapter2 =
                    ArrayAdapter.createFromResource(getActivity(), R.array.sip_exch, R.layout.spinnertv_list_blue);
            adapter2.setDropDownViewResource(R.layout.splist_whiteo);
            spinStatO.setAdapter(adapter2);
            spinStatO.setTag(0);

            spinSegO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                    spinSegO.getSelectedItem().toString().toLowerCase();
                    // Filters on both spinners' current values, whichever one changed.
                    List<GetSetSipOrderBook> filList = filterList();

                    // Returning here also skips the "spinItem" restore below, so it waits until a
                    // selection gives a non-empty result.
                    if (filList.size() == 0) {

                        tvLoad.setText(getString(R.string.no_data));
                        vsOrderB.setDisplayedChild(0);
                        return;

                    } else {

                        adapterO = new ILBA_SIPOrderBook(getActivity(), filList);
                        LinearLayoutManager mLayoutO = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        rvO.setLayoutManager(mLayoutO);
                        rvO.setAdapter(adapterO);
                        vsOrderB.setDisplayedChild(1);

                        // Keeps the current status position unless this is the first non-empty
                        // result and arguments exist. In that case it uses "spinItem", defaulting
                        // to 0.
                        int segSelect2 = spinSegO.getSelectedItemPosition();
                        if (isFirst) {
                            if (getArguments() != null) {

                                segSelect2 = getArguments().getInt("spinItem", 0);
                                isFirst = false;

                            }

                        }

                        spinSegO.setSelection(segSelect2);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Same behaviour as the status listener, including the one-time "spinItem" restore, so
            // either spinner can trigger it first.
            spinStatO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                    List<GetSetSipOrderBook> filList = filterList();

                    if (filList.size() == 0) {
                        tvLoad.setText(getString(R.string.no_data));
                        vsOrderB.setDisplayedChild(0);
                    } else {

                        adapterO = new ILBA_SIPOrderBook(getActivity(), filList);
                        LinearLayoutManager mLayoutO = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        rvO.setLayoutManager(mLayoutO);
                        rvO.setAdapter(adapterO);
                        vsOrderB.setDisplayedChild(1);

                        int segSelect2 = spinSegO.getSelectedItemPosition();
                        if (isFirst) {
                            if (getArguments() != null) {

                                segSelect2 = getArguments().getInt("spinItem", 0);
                                isFirst = false;

                            }

                        }

                        spinSegO.setSelection(segSelect2);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }


            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Builds a new list from list_orders by exchange and then by status. For example, exchange
     * "NSE" with status "Paused" keeps NSE orders whose status is "paused", ignoring case.
     */
    private List<GetSetSipOrderBook> filterList() {

        ArrayList<GetSetSipOrderBook> list_updated = new ArrayList<>();

        String exchO = spinStatO.getSelectedItem().toString().toLowerCase();
        String segO = spinSegO.getSelectedItem().toString().toLowerCase();

            // The exchange text is lower-cased first, so only "nse", "bse" and "all" match. Any
            // other entry leaves the result empty.
            switch (exchO) {

                case "nse":
                    for (GetSetSipOrderBook object : list_orders) {
                        if (object.geteXCHANGE().toLowerCase().equalsIgnoreCase("NSE")) {
                            segFilter(segO, list_updated, object);
                        }
                    }
                    break;

                case "bse":
                    for (GetSetSipOrderBook object : list_orders) {
                        if (object.geteXCHANGE().toLowerCase().equalsIgnoreCase("bse")) {
                            segFilter(segO, list_updated, object);
                        }
                    }
                    break;

                // "all" skips the exchange test but still applies the status filter to every
                // order.
                case "all":
                    for (GetSetSipOrderBook object : list_orders) {
                        segFilter(segO, list_updated, object);
                    }
                    break;
            }

        return list_updated;
    }

    /**
     * Adds the order to list_updated if it passes the status chosen in segO. An unmatched segO
     * value adds nothing.
     */
    public void segFilter(String segO, ArrayList<GetSetSipOrderBook> list_updated, GetSetSipOrderBook object) {

        // Each status case compares case-insensitively, so a server status of "CONFIRM" matches
        // "confirm".
        switch (segO.toLowerCase()) {

            case "all":
                list_updated.add(object);
                break;

            case "confirm":

                status = object.getsTATUS().toLowerCase();
                if (status.equalsIgnoreCase("confirm")) {
                    list_updated.add(object);
                }
                break;

            case "paused":

                status = object.getsTATUS().toLowerCase();
                if (status.equalsIgnoreCase("paused")) {
                    list_updated.add(object);
                }
                break;

            case "cancelled":

                status = object.getsTATUS().toLowerCase();
                if (status.equalsIgnoreCase("cancelled")) {
                    list_updated.add(object);
                }
                break;
        }
    }


    /**
     * Dismisses only a dialog that is showing. Clearing the field lets the next request create a
     * new one, while a dialog that was never shown is kept for reuse.
     */
    private void dialogDismiss() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Shows the server's pause or cancel result and reloads the book once the user closes it.
     */
    @Override
    public void successCancel(String msg) {

        try {
            if (isVisibleActivity()) {
                dialogDismiss();
                return;
            }

            dialogDismiss();

           // Splits around "Your Order Ref. No." and shows the text before it as the message and
           // the text after it as the second line. If the marker is missing, split[1] throws, the
           // catch reports it, and no dialog or reload happens.
           String split[] = msg.split("Your Order Ref. No.");
            Dialog homeDialog = new StatUI(getActivity()).showDialogNew("sipBook",split[0],split[1],true,false,"","");

            homeDialog.show();
            // The list is refreshed only after the dialog closes, so the user sees the result
            // before the new status.
            homeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    callOrderBook();
                }
            });

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Only closes the progress dialog; the symbol detail object is not used here.
     */
    @Override
    public void successSymDetail(JSONObject object) {

        if (isVisibleActivity()) {
            dialogDismiss();
            return;
        }

        dialogDismiss();

    }

    /**
     * Shows the no-order message and attaches pull-to-refresh to the empty-state layout, so
     * swiping retries the load.
     */
    @Override
    public void errorOrder() {
        if (isVisibleActivity()) {
            dialogDismiss();
            return;
        }

        dialogDismiss();

        tvLoad.setText(getString(R.string.no_order));
        // swipe_loadO wraps the message view, unlike swipe_listO, which successOrder uses for the
        // list.
        swipeView = getActivity().findViewById(R.id.swipe_loadO);
        swipeView.setOnRefreshListener(this);
        vsOrderB.setDisplayedChild(0);
    }

    @Override
    public void errorCancel(String msg) {
        if (isVisibleActivity()) {
            dialogDismiss();
            return;
        }

        dialogDismiss();

        showErrorMsg(msg);
    }

    @Override
    public void paramErrorOrder() {
        if (isVisibleActivity()) {
            dialogDismiss();
            return;
        }

        dialogDismiss();

        tvLoad.setText(getString(R.string.paramError));
        swipeView = getActivity().findViewById(R.id.swipe_loadO);
        swipeView.setOnRefreshListener(this);
        vsOrderB.setDisplayedChild(0);
    }

    /**
     * Same handling as errorOrder, with the internet error text.
     */
    @Override
    public void internetErrorOrder() {
        if (isVisibleActivity()) {
            dialogDismiss();
            return;
        }

        dialogDismiss();

        // Clears the full list, so any spinner change before the next load shows no data.
        list_orders = new ArrayList<>();
        tvLoad.setText(getString(R.string.internet_Error));
        swipeView = getActivity().findViewById(R.id.swipe_loadO);
        swipeView.setOnRefreshListener(this);
        vsOrderB.setDisplayedChild(0);
    }

    /**
     * Opens FragSIPOrderHistory for the returned order in the main frame and adds it to the back
     * stack, so Back returns to this book.
     */
    @Override
    public void successTrail(GetSetSipOrderBook object) {
        try {

            if (isVisibleActivity()) {
                dialogDismiss();
                return;
            }

            dialogDismiss();

            FragSIPOrderHistory fragHistory = new FragSIPOrderHistory();
            Bundle arguments = new Bundle();
            // Passed as Serializable under "object", which is the key the history screen receives
            // in its arguments.
            arguments.putSerializable("object", object);

            fragHistory.setArguments(arguments);

            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flFrameMain, fragHistory).addToBackStack("FragSIPOrderHistory").commit();
            // Applies the replace at once instead of waiting for the next frame.
            getActivity().getSupportFragmentManager().executePendingTransactions();


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens the history screen without arguments, so it gets no order object.
     */
    @Override
    public void errorTrail() {
        try {

            if (isVisibleActivity()) {
                dialogDismiss();
                return;
            }

            dialogDismiss();

            FragSIPOrderHistory fragHistory = new FragSIPOrderHistory();

            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flFrameMain, fragHistory).addToBackStack("FragSIPOrderHistory").commit();
            getActivity().getSupportFragmentManager().executePendingTransactions();


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Same navigation as successTrail, but to FragSIPOrderDetails with its own back-stack name.
     */
    @Override
    public void successDetails(GetSetSipOrderBook object) {

        try {

            if (isVisibleActivity()) {
                dialogDismiss();
                return;
            }

            dialogDismiss();

            FragSIPOrderDetails fragdetails = new FragSIPOrderDetails();
            Bundle arguments = new Bundle();
            arguments.putSerializable("object", object);

            fragdetails.setArguments(arguments);

            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flFrameMain,fragdetails).addToBackStack("FragSIPOrderDetails").commit();
            getActivity().getSupportFragmentManager().executePendingTransactions();


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Same message split, dialog and reload as successCancel, applied to the continue result.
     */
    @Override
    public void successSipConti(String msgSipCont) {
        try {
            if (isVisibleActivity()) {
                dialogDismiss();
                return;
            }

            dialogDismiss();

           String split[] = msgSipCont.split("Your Order Ref. No.");
            Dialog homeDialog = new StatUI(getActivity()).showDialogNew("sipBook",split[0],split[1],true,false,"","");

            homeDialog.show();
            homeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    callOrderBook();
                }
            });

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Opens the details screen without arguments after a failed details request.
     */
    @Override
    public void errorDetails() {
        try {

            if (isVisibleActivity()) {
                dialogDismiss();
                return;
            }

            dialogDismiss();

            FragSIPOrderDetails fragdetails = new FragSIPOrderDetails();

            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flFrameMain,fragdetails).addToBackStack("FragSIPOrderDetails").commit();
            getActivity().getSupportFragmentManager().executePendingTransactions();


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Waits 1000 ms on the current swipe layout, then starts a new load and stops the spinner. The
     * spinner stops as soon as the request is sent, not when its reply arrives.
     */
    @Override
    public void onRefresh() {
        /**
         * Handling swipe refresh layout
         * API will be called in refresh
         */
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                callOrderBook();
                // swipeView is the layout set by the last success or error callback, so the
                // indicator on that layout is the one cleared.
                swipeView.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Shows a one-button dialog with the message. It returns null if building the dialog fails,
     * and errorCancel ignores the return value.
     */
    private Dialog showErrorMsg(final String msg) {

        try {
            Dialog homeDialog = new StatUI(getActivity()).createOneBtnDialog(true, msg, false);


            homeDialog.show();
            return homeDialog;

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        return null;
    }

    private void sortSymI(int i) {
    }

    @Override
    public void onColClick(int mSortedCol, boolean mSortAsc) {
        if (mSortedCol == 0) {

            if (mSortAsc) {
                sortSymI(0);
            } else {
                sortSymI(1);
            }

        }
    }

    /**
     * Broadcast handling is active only while the fragment is resumed; onPause undoes it.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerB();
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegisterB();
    }

    private void registerB() {
        try {
            if (getActivity() == null) {
                return;
            }
            // The filter action matches the action checked in the receiver, case-insensitively.
            getActivity().registerReceiver(SipOrderBook, new IntentFilter("SipOrderBook"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unRegisterB() {
        try {
            if (getActivity() == null) {
                return;
            }
            // Unregistering a receiver that was never registered, for example after a failed
            // registerB, throws IllegalArgumentException, which the catch reports.
            getActivity().unregisterReceiver(SipOrderBook);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

}
