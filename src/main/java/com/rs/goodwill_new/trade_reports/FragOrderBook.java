/*
 * Loads the day's orders through OrderP and shows them in a RecyclerView filtered by three
 * spinners. successOrder stores the full list in orders, refills the segment and scrip spinners
 * from it and calls filter, which builds the shown subset and hands it to ILBA_OrderBook. Row
 * buttons reach this screen as "OrderBook" broadcasts, received only between onResume and onPause.
 * The static helpers confirmCancel, lookUp, openTrail, chartData and open are shared with
 * FragOrderInfo. OrderP reports back through the OrderI callbacks at the end of the class.
 */
package com.rs.goodwill_new.trade_reports;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.presenters.SymbolDetailP;
import com.rs.goodwill_new.screen.PlaceOrder;
import com.rs.goodwill_new.snapquote.Chart;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.searchsymbol.GetSetSymbolNew;
import com.rs.goodwill_new.utility.RequestObj;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The Order Book tab of Reports: the day's orders, filtered by segment, status and scrip. A row's
 * buttons (through ILBA_OrderBook's "OrderBook" broadcast) cancel or exit an open order, modify it
 * (PlaceOrder), open its trail (FragOrderHistory) or, on a tap of the row, its details
 * (FragOrderInfo).
 */
public class FragOrderBook extends Fragment implements OrderP.OrderI, AdapterView.OnItemSelectedListener {
    /**
     * Assigned by ButterKnife in onCreateView and nulled by unbind in onDestroyView, so they are
     * valid only while the view exists.
     */
    Spinner spinSegO, spinStatO, spinScrip;
    LinearLayout llOBHeader, llMainO;
    TextView tvLoad;
    RecyclerView rvO;
    ViewSwitcher vsOrderB;
    private Unbinder unbinder;
    private OrderP orderP;
    private ILBA_OrderBook adapter;
    /**
     * The full, unfiltered list from the latest successOrder; filter derives the shown rows from
     * it, and an empty list stops spinner changes from filtering.
     */
    private List<GetSetOrderbook> orders = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_book, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // orderP must exist before load() calls getOrder on it.
            orderP = new OrderP(this, getActivity());
            rvO.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The status choices are fixed, whereas segment and scrip are filled later from the
            // data by fill. statusGroup indexes this array up to position 4, so it needs at least
            // five entries.
            spinStatO.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                    getResources().getStringArray(R.array.order_status_filter)));
            // Setting adapters and selections fires onItemSelected, which filters only once orders
            // is non-empty.
            spinSegO.setOnItemSelectedListener(this);
            spinStatO.setOnItemSelectedListener(this);
            spinScrip.setOnItemSelectedListener(this);
            load();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so row actions are handled only while the
        // screen is visible. The two calls must stay paired, since unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        getActivity().registerReceiver(rowAction, new IntentFilter("OrderBook"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(rowAction);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forgetting the adapter makes the next filter create a new one and attach it to the
        // RecyclerView of the recreated view.
        adapter = null;
        if (unbinder != null) unbinder.unbind();
    }

    /** Asks for the order book, showing the loading text meanwhile. */
    private void load() {
        // Child 0 is the loading text; successOrder or an error callback later replaces it.
        tvLoad.setText(getString(R.string.stdLoad));
        vsOrderB.setDisplayedChild(0);
        orderP.getOrder();
    }

    /** The row's action from ILBA_OrderBook: "cancel", "modify", "trails" or "main"; pos is in the adapter's list. */
    private final BroadcastReceiver rowAction = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // pos indexes the adapter's filtered list, not orders, and defaults to 0 when
                // absent. A null adapter or an out-of-range pos throws into the catch.
                GetSetOrderbook order = adapter.getList().get(intent.getIntExtra("pos", 0));
                String type = intent.getStringExtra("type");
                // A missing type throws into the catch, and an unrecognised type is ignored.
                if (type.equals("cancel"))
                    confirmCancel(getActivity(), orderP, order);
                else if (type.equals("modify"))
                    lookUp(getActivity(), order, false);
                else if (type.equals("trails"))
                    openTrail(getActivity(), order);
                else if (type.equals("main"))
                    open(getActivity(), FragOrderInfo.withOrder(order));
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    };

    /**
     * Asks whether to cancel the order and then sends the cancel: an exit (CoExitOrder,
     * BoExitOrder) for a cover or bracket order, else cancelOrder.
     */
    static void confirmCancel(final FragmentActivity activity, final OrderP orderP, final GetSetOrderbook order) {
        // The cancel request is sent only from the button labelled btn_ok, which is attached as
        // the dialog's negative button; the btn_no button sends nothing.
        new StatUI(activity).createTwoBtnDialog(true, activity.getString(R.string.cancel_order_q, order.getoRDERNUMBER()),
                activity.getString(R.string.btn_no), activity.getString(R.string.btn_ok))
                .setNegativeButton(activity.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The product is compared ignoring case: "co" goes to CoExitOrder, "BO" to
                        // BoExitOrder, and any other product to cancelOrder.
                        String url = order.getpRODUCT().equalsIgnoreCase("CO") ? "CoExitOrder"
                                : order.getpRODUCT().equalsIgnoreCase("BO") ? "BoExitOrder" : "cancelOrder";
                        // The same body goes to all three endpoints, and the outcome arrives at
                        // the OrderP's callbacks successCancel or errorCancel.
                        orderP.cancelOrder(new RequestObj().getCancel(activity, order.getoRDERNUMBER(), order.getsEGMENT()), url);
                    }
                }).show();
    }

    /**
     * Looks the order's scrip up (SymbolDetailP) and opens its chart (Chart) or, to modify the
     * order, PlaceOrder filled in with the order's quantity, price, type, product and validity.
     */
    static void lookUp(final FragmentActivity activity, final GetSetOrderbook order, final boolean chart) {
        // Exchange and segment names from the order are turned into ids by ESI_Master for the
        // scrip object.
        ESI_Master master = new ESI_Master();
        String scrip = new RequestObj().createScriptObject(master.getExchID(order.geteXCHANGE()),
                master.getSegID(order.geteXCHANGE(), order.getsEGMENT()), order.getsEMSECURITYID());
        // Only params[1] of the built header is sent, to the analytic URL below.
        String[] params = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, scrip, Service.getScripData());
        new SymbolDetailP(new SymbolDetailP.SymDetailI() {
            @Override
            public void successSymDetail(GetSetSymbol symbol) {
                // With chart true, the Chart screen gets chartData's JSON as "data". Otherwise
                // PlaceOrder is opened in modify mode with the order's fields. Both receive the
                // looked-up symbol as "object".
                Intent intent = chart ? new Intent(activity, Chart.class).putExtra("data", chartData(activity, symbol))
                        : new Intent(activity, PlaceOrder.class).putExtra("action", "modify").putExtra("isModify", true)
                        .putExtra("buySell", order.getbUYSELL()).putExtra("orderNum", order.getoRDERNUMBER())
                        .putExtra("qty", order.getqUANTITY()).putExtra("ordType", order.getoRDERTYPE())
                        .putExtra("price", order.getpRICE()).putExtra("dqty", order.getdISCLOSEQTY())
                        .putExtra("trigPrc", order.gettRGPRICE()).putExtra("product", order.getpRODUCT())
                        .putExtra("validity", order.getoRDERVALIDITY()).putExtra("status", order.getsTATUS())
                        .putExtra("fillQty", order.gettRADEDQTY()).putExtra("gateWayOrderNo", order.geteXCHORDERNO());
                activity.startActivity(intent.putExtra("object", symbol));
            }

            @Override
            public void errorSymDetail() {
                // All three error callbacks end in this same generic dialog.
                new StatUI(activity).createOneBtnDialog(true, activity.getString(R.string.stdErrMsg), false).show();
            }

            @Override
            public void paramErrorSymDetail() {
                errorSymDetail();
            }

            @Override
            public void internetErrorSymDetail() {
                errorSymDetail();
            }
        }, activity).getSymDetails(Service.analyticUrl, params[1]);
    }

    /** Chart's "data": the scrip's exchange and segment (names and ids), contract and the user. */
    public static String chartData(FragmentActivity activity, GetSetSymbol symbol) {
        // On an exception the keys already put are kept and the partial object is still returned
        // as a string.
        JSONObject data = new JSONObject();
        try {
            ESI_Master master = new ESI_Master();
            data.put("eid", master.getExchID(symbol.getExch())).put("sid", master.getSegID(symbol.getExch(), symbol.getSeg()))
                    .put("exch", symbol.getExch()).put("seg", symbol.getSeg()).put("inst", symbol.getInst())
                    .put("expCode", symbol.getExpCode()).put("optnType", symbol.getOptnType())
                    .put("strkPrc", symbol.getStrkPrc()).put("src", "A")
                    .put("userID", StatMethod.getStrPref(activity, StatVar.loginID_pref, StatVar.loginID_pref))
                    .put("Series", symbol.getSeries()).put("symbol", symbol.getUnderlying()).put("secID", symbol.getSecID());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return data.toString();
    }

    /** Opens the order's trail. */
    static void openTrail(FragmentActivity activity, GetSetOrderbook order) {
        Bundle bundle = new Bundle();
        // The values are passed under the keys "orderNum", "seg", "secID" and "exch".
        bundle.putString("orderNum", order.getoRDERNUMBER());
        bundle.putString("seg", order.getsEGMENT());
        bundle.putString("secID", order.getsEMSECURITYID());
        bundle.putString("exch", order.geteXCHANGE());
        FragOrderHistory history = new FragOrderHistory();
        history.setArguments(bundle);
        open(activity, history);
    }

    /** Shows fragment in the hub's frame, Back returning to the screen before. */
    static void open(FragmentActivity activity, Fragment fragment) {
        // replace swaps whatever is in flFrameMain, and the back-stack entry, named by the class's
        // simple name, lets Back restore it.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /** Shows the orders that pass the three filters; the segment and scrip lists follow the orders. */
    private void filter() {
        // A spinner with no items yields null, and a null filter lets every order through.
        String seg = (String) spinSegO.getSelectedItem(), stat = (String) spinStatO.getSelectedItem(),
                scrip = (String) spinScrip.getSelectedItem(), all = getString(R.string.all);
        List<GetSetOrderbook> shown = new ArrayList<>();
        for (GetSetOrderbook order : orders) {
            // The segment spinner is filled with exchange names by successOrder, so it is compared
            // with the order's exchange.
            if (seg != null && !seg.equals(all) && !seg.equals(order.geteXCHANGE()))
                continue;
            if (scrip != null && !scrip.equals(all) && !scrip.equals(order.getsYMBOL()))
                continue;
            // Compares group labels, ignoring case: a status of "Executed" maps to groups[2], so
            // that order shows only under "All" or the groups[2] choice.
            if (stat != null && !stat.equals(all) && !stat.equalsIgnoreCase(statusGroup(order.getsTATUS())))
                continue;
            shown.add(order);
        }
        // The adapter is created on the first filter after each view creation; later calls only
        // swap its data.
        if (adapter == null) {
            adapter = new ILBA_OrderBook(getActivity(), shown);
            rvO.setAdapter(adapter);
        } else {
            adapter.datasetChange(shown);
        }
        // With no matching orders the switcher returns to child 0, showing the no-order text.
        if (shown.isEmpty()) {
            tvLoad.setText(getString(R.string.no_order));
            vsOrderB.setDisplayedChild(0);
        } else {
            vsOrderB.setDisplayedChild(1);
        }
    }

    /** The status filter an order's status falls under (the names of R.array.order_status_filter). */
    private String statusGroup(String status) {
        // groups[0] is never returned, and any status not listed falls to groups[1]. A null status
        // throws on toLowerCase.
        String[] groups = getResources().getStringArray(R.array.order_status_filter);
        switch (status.toLowerCase()) {
            case "traded":
            case "executed":
                return groups[2];
            case "cancelled":
                return groups[3];
            case "rejected":
                return groups[4];
            default:
                return groups[1];
        }
    }

    /** The choices of a filter: "All" and the distinct values in the order book, the current one kept. */
    private void fill(Spinner spinner, List<String> values) {
        // The previous choice is re-selected when it is still present. Otherwise the new adapter
        // leaves position 0, "All", selected.
        String selected = (String) spinner.getSelectedItem();
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.all));
        // Duplicates are skipped, and a value equal to the "All" text merges with it.
        for (String value : values)
            if (!items.contains(value))
                items.add(value);
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, items));
        if (selected != null && items.contains(selected))
            spinner.setSelection(items.indexOf(selected));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Before the first data arrives, or after errorOrder, spinner events do nothing.
        if (!orders.isEmpty())
            filter();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void successOrder(List<GetSetOrderbook> list) {
        if (getView() == null) return;
        // The list is replaced wholesale; earlier orders are not merged in.
        orders = list;
        List<String> exchanges = new ArrayList<>(), symbols = new ArrayList<>();
        for (GetSetOrderbook order : list) {
            exchanges.add(order.geteXCHANGE());
            symbols.add(order.getsYMBOL());
        }
        fill(spinSegO, exchanges);
        fill(spinScrip, symbols);
        filter();
    }

    @Override
    public void successCancel(String msg) {
        if (getView() == null) return;
        new StatUI(getActivity()).createOneBtnDialog(true, msg, false).show();
        // The order book is reloaded so the cancelled order's new status shows.
        load();
    }

    @Override
    public void errorCancel(String msg) {
        if (getView() == null) return;
        new StatUI(getActivity()).createOneBtnDialog(true, msg, false).show();
    }

    @Override
    public void paramErrorOrder() {
        showError(R.string.paramError);
    }

    @Override
    public void errorOrder() {
        // Clearing the list stops later spinner changes from re-showing stale rows.
        orders = new ArrayList<>();
        showError(R.string.no_order);
    }

    @Override
    public void internetErrorOrder() {
        showError(R.string.internet_Error);
    }

    private void showError(int msg) {
        // Error callbacks can arrive after the view is gone, and the views are unbound then.
        if (getView() == null) return;
        tvLoad.setText(getString(msg));
        vsOrderB.setDisplayedChild(0);
    }

    /**
     * Required by OrderP.OrderI; this screen makes no call that reports through these three.
     */
    @Override
    public void successSymDetail(JSONObject jsonObject) {
    }

    @Override
    public void errorSymDetail() {
    }

    @Override
    public void successSymbol(List<GetSetSymbolNew> symbolList) {
    }
}
