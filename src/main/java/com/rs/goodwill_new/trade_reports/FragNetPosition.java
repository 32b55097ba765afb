/*
 * Shows the user's net positions in a list under header totals for position count, mark-to-market
 * and booked P&L, and lets a row be squared off, added to, converted to another product or opened
 * in a chart. PositionsP fetches the rows and calls back into successPos, which keeps two lists:
 * list_positionsF holds every row and list_positions holds the rows that are shown after the
 * spinner filters. Live prices come either from the shared StatVar.webSocketNew, in which case
 * onValObj recomputes P&L locally, or from PositionsP.createLtpReq, whose results arrive through
 * updateAdapter. A row action enters through getObj, which stores the row and action before an
 * async symbol lookup returns to successBuySell or sucesssIcex and on to navigate. EventBus
 * registration follows onStart and onStop, so connectivity and tick events reach this fragment
 * only while it is started.
 */
package com.rs.goodwill_new.trade_reports;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.MessageEvent;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custom.ColHeads;
import com.rs.goodwill_new.custom.OnClickInterface;
import com.rs.goodwill_new.custom.SortArrayList;
import com.rs.goodwill_new.getset.GetSetSort;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.PlaceOrder;
import com.rs.goodwill_new.searchsymbol.GetSetSymbolNew;
import com.rs.goodwill_new.snapquote.Chart;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.JsonReader;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

/**
 * Implements the presenter callbacks for positions and conversion, the row adapter callback and
 * the column-header click interface, so PositionsP, ConvertP, ILBA_NetPosition and ColHeads all
 * report back into this one fragment.
 */
public class FragNetPosition extends Fragment implements PositionsP.PositionsI, OnClickInterface, ILBA_NetPosition.Ilba_netposI, ConvertP.ConvertI, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Child 0 is the loading or message view that holds tvLoad, and child 1 is the positions list;
     * every path that loads, filters or fails switches between these two.
     */
    @BindView(R.id.vsNetPos)
    ViewSwitcher vsNetPos;

    @BindView(R.id.rvO)
    RecyclerView rvO;
    @BindView(R.id.llMainO)
    RelativeLayout llMainO;
    @BindView(R.id.llHeader)
    LinearLayout llHeader;
    /**
     * Header value for the count of open positions, taken from the countPos value passed to
     * updateAdapter.
     */
    @BindView(R.id.valPositionPL)
    TextView valPositionPL;
    /**
     * Header value for booked (realised) P&L, coloured by sign in updateAdapter.
     */
    @BindView(R.id.valrealPL)
    TextView valrealPL;
    /**
     * Header value for the summed MTM of open positions.
     */
    @BindView(R.id.valmtmPL)
    TextView valmtmPL;
    /**
     * Header value for net MTM, which the local calculations pass as total MTM plus total realised
     * P&L.
     */
    @BindView(R.id.netMTM)
    TextView netMTM;


    /**
     * Symbol filter: "All" followed by the distinct SYMBSECID prefixes of the loaded rows, rebuilt
     * by initSpin on each load.
     */
    @BindView(R.id.spinScrip)
    Spinner spinScrip;
    /**
     * Segment filter filled from R.array.segList; filterList maps the lowercased label to a
     * segment group.
     */
    @BindView(R.id.spinStatO)
    Spinner spinStatO;
    private String TAG = "reports.Position";
    /**
     * Target-product spinner inside the convert dialog; the dialog's CONVERT button reads it, so
     * it must be assigned before the dialog is shown.
     */
    private Spinner spProd;
    /**
     * Progress dialog created once in getObj and reused on later calls; each success or error path
     * dismisses it if it is showing.
     */
    private Dialog dialog;
    /**
     * Index into list_positions of the row last acted on. It is set in getObj.
     */
    private int pos = 0;
    /**
     * The row last acted on, as passed to getObj. It is read in navigate.
     */
    private GetSetPosition posObj;
    /**
     * Presenter that is created lazily and shared by callApi, onResume and the convert button;
     * getObj and the chart action build their own short-lived instances instead of using this
     * field.
     */
    private PositionsP positionsP;
    /**
     * Action string passed to getObj and read in navigate; the CO/BO branches may overwrite it
     * with a title-cased copy.
     */
    private String myAction;
    private ILBA_NetPosition adapterP;
    /**
     * Quantity field inside the convert dialog, pre-filled with the full net quantity and stepped
     * by the plus and minus buttons.
     */
    private EditText etQty;
    private long maxQty = 0;
    /**
     * isMultiple and isDay are set in convert from the row's MKTTYPE.
     */
    private boolean isMultiple = false;
    private boolean isDay = false;
    /**
     * list_positionsF is the full set from the last load and list_positions is the displayed
     * subset that sorting and ticks act on; both hold the same row objects after successPos.
     */
    private ArrayList<GetSetPosition> list_positions, list_positionsF;
    /**
     * Points at swipe_listNP while rows are shown and at swipe_loadNP on the message screen;
     * onRefresh uses whichever was set last.
     */
    private SwipeRefreshLayout swipeView;
    @BindView(R.id.tvLoad)
    TextView tvLoad;
    /**
     * Number of connectivity-lost events seen since the last reconnect; a connected event only
     * reloads or resubscribes when this is above zero.
     */
    private int countInternet = 0;
    /**
     * Subscription keys for the socket, one "segmentId|securityId" string per row of
     * list_positionsF.
     */
    ArrayList<String> scripListWS;
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent and binds the @BindView fields; the Unbinder is released in
        // onDestroy.
        View view = inflater.inflate(R.layout.net_position, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Sets the shared activity title and StatVar.globalName, and disables some Main views
        // before the column headers are set up.
        super.onActivityCreated(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.reports));
        StatVar.globalName = getString(R.string.reports);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(false);

        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and removal in onStop limit onMessageEvent and onValObj to the started
        // period.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // When rows already exist from an earlier load (for example on returning to this screen),
        // the list, header and filters are rebuilt from memory and only the price feed is
        // restarted; otherwise a fresh fetch starts.
        if (list_positionsF != null && list_positionsF.size() != 0) {
            llHeader.setVisibility(View.VISIBLE);
            swipeView = (getActivity()).findViewById(R.id.swipe_listNP);
            swipeView.setOnRefreshListener(this);

            // Recomputes per-row P&L and the header totals from the stored prices before the
            // adapter is built, so the first frame shows current values.
            if (StatVar.isWebsocket){
                calculateValue();
            }

            adapterP = new ILBA_NetPosition(getContext(), list_positionsF, FragNetPosition.this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
            rvO.setLayoutManager(layoutManager);
            rvO.setAdapter(adapterP);
            vsNetPos.setDisplayedChild(1);
            initSpin();

            // Only one live-price source runs at a time; onPause stops the same one that is chosen
            // here.
            if (StatVar.isWebsocket){
                // For Websocket
                callWebSocketConnect();
            }else {
                //For Event and Timer
                if (positionsP == null){
                    positionsP = new PositionsP(FragNetPosition.this, getActivity());
                }
                // Restarts LTP requests for the full list; positionsP is created first because it
                // may still be null when this fragment is re-entered.
                positionsP.createLtpReq(list_positionsF);
            }
        } else {
            callApi();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops the live feed while paused so ticks are not requested for a hidden screen; any
            // exception is logged rather than allowed to escape the lifecycle call.
            if (StatVar.isWebsocket) {
                if (StatVar.webSocketNew != null) {
                    StatVar.webSocketNew.deleteRequest(true, false, false, false);
                }
            } else {
                if (positionsP != null) {
                    positionsP.stopThread();
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void init() {
        try {
            if (getActivity() == null) {
                return;
            }
            // ColHeads wraps the header row and reports clicks to onColClick with the column
            // index; only columns 1, 2, 4 and 5 get new labels here.
            ColHeads colHeads = new ColHeads(getActivity().findViewById(R.id.ColHeadsPosition), 0, FragNetPosition.this);
            colHeads.setHeaderText(1, getString(R.string.ltp_caps));
            colHeads.setHeaderText(2, getString(R.string.mtm_pl));
            colHeads.setHeaderText(4, getString(R.string.qty_price));
            colHeads.setHeaderText(5, getString(R.string.booked_pl));

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callApi() {

        try {
            // Shows the loading child and stops any running LTP polling before refetching, so an
            // old poller does not keep updating rows that are about to be replaced.
            vsNetPos.setDisplayedChild(0);
            if (positionsP != null) {
                positionsP.stopThread();
            }
            if (positionsP == null) {
                positionsP = new PositionsP(FragNetPosition.this, getActivity());
            }
            // Asynchronous fetch; the result arrives in successPos, errorPos, paramErrorPos or
            // internetErrorPos.
            positionsP.positions();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds both filter spinners and their listeners from list_positionsF, so it has to run after
     * that list is filled.
     */
    private void initSpin() {

        try {
            if (getActivity() == null) {
                return;
            }

            // for script spin data

            ArrayList<String> arrayList_script = new ArrayList<>();
            // "All" stays at position 0, and scripFilter treats it case-insensitively as "no
            // symbol filter".
            arrayList_script.add("All");

            for (GetSetPosition getSetPosition : list_positionsF) {
                String scripVal = getSetPosition.getSYMBSECID();
                // Only the text before the first "-" is offered as a choice: "ABC-EQ" and "ABC-XY"
                // collapse into a single "ABC" entry because of the contains check below.
                String[] scripspl = scripVal.split("-");
                if (!arrayList_script.contains(scripspl[0])) {
                    arrayList_script.add(scripspl[0]);
                }
            }

            ArrayAdapter<String> adapter_script = new ArrayAdapter<String>(getActivity(), R.layout.spinnertv_list_blue, arrayList_script);
            adapter_script.setDropDownViewResource(R.layout.splist);
            spinScrip.setAdapter(adapter_script);
            spinScrip.setTag(0);


            // for segment spin data
            ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getActivity(), R.array.segList, R.layout.spinnertv_list_blue);
            adapter1.setDropDownViewResource(R.layout.splist);
            spinStatO.setAdapter(adapter1);
            spinStatO.setTag(0);

            // Setting an adapter normally causes the spinner to report its initial selection once,
            // so this listener also runs after each load; both listeners filter on the current
            // values of both spinners.
            spinScrip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String scripVal = spinScrip.getSelectedItem().toString().toLowerCase();
                    List<GetSetPosition> sortedList = filterList();
                    // An empty or null result switches to the message child with no_data and
                    // leaves the previous adapter in place.
                    if (sortedList == null || sortedList.size() == 0) {
                        tvLoad.setText(getString(R.string.no_data));
                        vsNetPos.setDisplayedChild(0);
                        return;
                    }
                    // In socket mode the displayed list becomes the filtered rows and totals are
                    // recomputed for them, so ticks, sorting and the header then cover only the
                    // visible rows.
                    if (StatVar.isWebsocket){
                        list_positions = new ArrayList<>();
                        list_positions.addAll(sortedList);
                        calculateValue_new();
                    }
                    adapterP = new ILBA_NetPosition(getActivity(), sortedList, FragNetPosition.this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
                    rvO.setLayoutManager(layoutManager);
                    rvO.setAdapter(adapterP);
                    // Hands the filtered rows to the presenter so that polling updates the same
                    // subset that is on screen.
                    positionsP.setList(sortedList);
                    vsNetPos.setDisplayedChild(1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinStatO.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    List<GetSetPosition> sortedList = filterList();
                    if (sortedList == null || sortedList.size() == 0) {
                        tvLoad.setText(getString(R.string.no_data));
                        vsNetPos.setDisplayedChild(0);
                        return;
                    }
                    if (StatVar.isWebsocket){
                        list_positions = new ArrayList<>();
                        list_positions.addAll(sortedList);
                        calculateValue_new();
                    }
                    adapterP = new ILBA_NetPosition(getActivity(), sortedList, FragNetPosition.this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
                    rvO.setLayoutManager(layoutManager);
                    rvO.setAdapter(adapterP);
                    positionsP.setList(sortedList);
                    vsNetPos.setDisplayedChild(1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Maps the segment label to a group index, then keeps rows of that group that also pass the
     * symbol filter; a label that matches none of the cases leaves index -1 and returns an empty
     * list.
     */
    private List<GetSetPosition> filterList() {
        try {
            List<GetSetPosition> sortedList = new ArrayList<>();
            String scripVal = spinScrip.getSelectedItem().toString().toLowerCase();
            String segmentVal = spinStatO.getSelectedItem().toString().toLowerCase();
            String insType;
            int position1 = -1;
            // The labels compared here are the lowercased entries of R.array.segList, so renaming
            // an entry in that array silently changes which branch is taken.
            switch (segmentVal) {
                case "all":
                    position1 = 0;
                    break;
                case "equity":
                    position1 = 1;
                    break;
                case "derivative":
                    position1 = 2;
                    break;
                case "currency":
                    position1 = 3;
                    break;
                case "commodities":
                    position1 = 4;
                    break;
            }

            switch (position1) {
                case 0:
                    for (GetSetPosition getSetPosition : list_positionsF) {
                        scripFilter(sortedList, getSetPosition, scripVal);
                    }
                    break;
                case 1:
                    for (GetSetPosition getSetPosition : list_positionsF) {
                        insType = getSetPosition.getINSTRUMENT().toLowerCase();
                        // Instrument codes that count as equity; codes not listed under any group
                        // appear only when the segment filter is "all".
                        if (insType.equalsIgnoreCase("EQUITY") || insType.equalsIgnoreCase("EQUITIES")) {
                            scripFilter(sortedList, getSetPosition, scripVal);
                        }
                    }
                    break;
                case 2:
                    for (GetSetPosition getSetPosition : list_positionsF) {
                        insType = getSetPosition.getINSTRUMENT().toLowerCase();
                        // Index and stock futures and options count as derivatives.
                        if (insType.equalsIgnoreCase("OPTIDX") || insType.equalsIgnoreCase("FUTIDX") || insType.equalsIgnoreCase("OPTSTK") || insType.equalsIgnoreCase("FUTSTK")) {
                            scripFilter(sortedList, getSetPosition, scripVal);
                        }
                    }
                    break;
                case 3:
                    for (GetSetPosition getSetPosition : list_positionsF) {
                        insType = getSetPosition.getINSTRUMENT().toLowerCase();
                        if (insType.equalsIgnoreCase("FUTCUR") || insType.equalsIgnoreCase("OPTCUR")) {
                            scripFilter(sortedList, getSetPosition, scripVal);
                        }
                    }
                    break;
                case 4:
                    for (GetSetPosition getSetPosition : list_positionsF) {
                        insType = getSetPosition.getINSTRUMENT().toLowerCase();
                        if (insType.equalsIgnoreCase("FUTCOM") || insType.equalsIgnoreCase("OPTCOM") || insType.equalsIgnoreCase("OPTFUT")) {
                            scripFilter(sortedList, getSetPosition, scripVal);
                        }
                    }
                    break;
            }
            return sortedList;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Returned only after an exception; both spinner listeners treat null the same as an empty
        // result.
        return null;
    }

    /**
     * Adds the row when the symbol filter is "all" or equals the row's SYMBSECID prefix, ignoring
     * case, which matches the prefix rule used to build the spinner.
     */
    private void scripFilter(List<GetSetPosition> sortedList, GetSetPosition getSetPosition, String scripVal) {
        try {
            if (scripVal.equalsIgnoreCase("all")) {
                sortedList.add(getSetPosition);
            } else {
                String scripTextGSP = getSetPosition.getSYMBSECID();
                String[] scripspl = scripTextGSP.split("-");
                if (scripVal.equalsIgnoreCase(scripspl[0])) {
                    sortedList.add(getSetPosition);
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Columns 0, 1 and 2 sort by symbol, LTP and MTM; sortOrder true maps to pos 0, which passes
     * true to SortArrayList.sort. Clicks on other columns are ignored.
     */
    @Override
    public void onColClick(int position, boolean sortOrder) {
        switch (position) {
            case 0:
                if (sortOrder) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 1:
                if (sortOrder) {
                    sortLtp(0);
                } else {
                    sortLtp(1);
                }
                break;
            case 2:
                if (sortOrder) {
                    sortmtm(0);
                } else {
                    sortmtm(1);
                }
                break;
        }
    }

    /**
     * Records each row's SYMBSECID and original index, sorts those entries, then rebuilds
     * list_positions from the sorted indexes. The list is cleared and refilled in place so the
     * adapter's reference stays valid; list_positionsF keeps its order, so a later filter change
     * drops the sort.
     */
    private void sortSym(int pos) {
        if (list_positions != null) {
            SortArrayList sortArrayList = new SortArrayList();
            for (int i = 0; i < list_positions.size(); i++) {
                GetSetPosition getSetPosition = list_positions.get(i);
                String symBock = getSetPosition.getSYMBSECID();
                GetSetSort getSetSort = new GetSetSort();
                getSetSort.setName(symBock);
                getSetSort.setIndex(i);
                sortArrayList.add(getSetSort);
            }
            if (pos == 0) {
                sortArrayList = sortArrayList.sort(0, true);
            } else if (pos == 1) {
                sortArrayList = sortArrayList.sort(0, false);
            }
            List<GetSetPosition> sortedList = new ArrayList<>();
            for (int i = 0; i < sortArrayList.size(); i++) {
                sortedList.add(list_positions.get(sortArrayList.get(i).getIndex()));
            }
            list_positions.clear();
            list_positions.addAll(sortedList);
            notifyAdapter();
        }
    }


    /**
     * Same index-based reorder as sortSym but keyed on the numeric LTP, which is why
     * SortArrayList.sort receives 1 instead of 0.
     */
    private void sortLtp(int pos) {
        if (list_positions != null) {
            SortArrayList sortArrayList = new SortArrayList();

            for (int i = 0; i < list_positions.size(); i++) {
                GetSetPosition getSetPosition = list_positions.get(i);
                double ltp = getSetPosition.getLASTTRADEDPRICE();
                GetSetSort getSetSort = new GetSetSort();
                getSetSort.setdValue(ltp);
                getSetSort.setIndex(i);
                sortArrayList.add(getSetSort);
            }
            if (pos == 0) {
                sortArrayList = sortArrayList.sort(1, true);
            } else if (pos == 1) {
                sortArrayList = sortArrayList.sort(1, false);
            }
            List<GetSetPosition> sortedList = new ArrayList<>();
            for (int i = 0; i < sortArrayList.size(); i++) {
                sortedList.add(list_positions.get(sortArrayList.get(i).getIndex()));
            }
            list_positions.clear();
            list_positions.addAll(sortedList);
            notifyAdapter();
        }
    }

    private void sortmtm(int pos) {
        if (list_positions != null) {
            SortArrayList sortArrayList = new SortArrayList();

            for (int i = 0; i < list_positions.size(); i++) {
                GetSetPosition getSetPosition = list_positions.get(i);
                // MTM is stored as formatted text by the P&L calculations, so it is parsed back
                // into a number here to sort numerically.
                double mtm = Double.parseDouble(getSetPosition.getUnrealised());
                GetSetSort getSetSort = new GetSetSort();
                getSetSort.setdValue(mtm);
                getSetSort.setIndex(i);
                sortArrayList.add(getSetSort);
            }
            if (pos == 0) {
                sortArrayList = sortArrayList.sort(1, true);
            } else if (pos == 1) {
                sortArrayList = sortArrayList.sort(1, false);
            }
            List<GetSetPosition> sortedList = new ArrayList<>();
            for (int i = 0; i < sortArrayList.size(); i++) {
                sortedList.add(list_positions.get(sortArrayList.get(i).getIndex()));
            }
            list_positions.clear();
            list_positions.addAll(sortedList);
            notifyAdapter();
        }
    }


    /**
     * The snack shows for every event, even when the fragment is hidden; false counts a lost
     * connection and true acts only after at least one loss. Example: two false events give
     * countInternet 2, then a true event resets it to 0 and reloads or resubscribes once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainO);


        try {
            if (isVisibleActivity()) {
                // Returns when there is no activity or the fragment is not visible, so work is
                // skipped while the screen is hidden.
                return;
            }

            if (event.getMessage()) {
                if (countInternet > 0) {
                    countInternet = 0;
                    // No rows (for example after internetErrorPos cleared the list) means a full
                    // refetch; otherwise only the price feed is restarted.
                    if (list_positions==null||list_positions.size()==0){
                        list_positions = new ArrayList<>();
                        callApi();
                    }else {
                        if (StatVar.isWebsocket) {
                            // For Websocket
                            callWebSocketConnect();
                        } else {
                            //For Event and Timer
                            positionsP.createLtpReq(list_positions);
                        }
                    }
                }
            } else {
                countInternet++;
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * True when there is no activity or the fragment is not visible; every callback that returns
     * early on true relies on this meaning.
     */
    private boolean isVisibleActivity() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void successPos(List<GetSetPosition> list) {

        if (isVisibleActivity()) {
            return;
        }
        // Rows exist, so the pull-to-refresh listener moves to the layout that wraps the list.
        llHeader.setVisibility(View.VISIBLE);
        swipeView = (getActivity()).findViewById(R.id.swipe_listNP);
        swipeView.setOnRefreshListener(this);

        // Two separate copies of the same row objects: filters rebuild from list_positionsF while
        // the display, sorting and ticks work on list_positions.
        list_positions = new ArrayList<>();
        list_positions.addAll(list);
        list_positionsF = new ArrayList<>();
        list_positionsF.addAll(list);

        if (StatVar.isWebsocket){
            calculateValue();
        }

        adapterP = new ILBA_NetPosition(getContext(), list_positionsF, FragNetPosition.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        rvO.setLayoutManager(layoutManager);
        rvO.setAdapter(adapterP);
        vsNetPos.setDisplayedChild(1);
        // initSpin must follow the list assignment because it reads list_positionsF to build the
        // symbol choices.
        initSpin();

        if (StatVar.isWebsocket){
            // For Websocket
            callWebSocketConnect();
        }
    }


    @Override
    public void updateAdapter(List<GetSetPosition> list, double rPL, double mPL, int positionPL, double netMTMPL, double buyAvgSum) {

        if (isVisibleActivity()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        valPositionPL.setText(positionPL + "");
        netMTM.setText(StatVar.EQUITY_SINGLE_COMMA.format(netMTMPL));
        valmtmPL.setText(StatVar.EQUITY_SINGLE_COMMA.format(mPL));
        // Colour rule shared by all three values: white for exactly zero, ask_red for negative and
        // green_bid for positive.
        if (netMTMPL == 0) {
            netMTM.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else if (netMTMPL < 0) {
            netMTM.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        } else {
            netMTM.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        }
        if (mPL == 0) {
            valmtmPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else if (mPL < 0) {
            valmtmPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        } else {
            valmtmPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        }

        valrealPL.setText(StatVar.EQUITY_SINGLE_COMMA.format(rPL));
        // In Java, -0.0 == 0.0 is true, so this branch catches any zero realised P&L, including
        // the negative zero that the formatter would print with a minus sign, and shows a plain
        // white 0.00.
        if (rPL == -0.00) {
            valrealPL.setText("0.00");
            valrealPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else if (rPL < 0) {
            valrealPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
        } else {
            valrealPL.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
        }
    }


    @Override
    public void successBuySell(JSONObject jsonObject) {
        if (dialog != null) {
            dialog.dismiss();
        }
        JsonReader jsonReader = new JsonReader();
        // Uses the first symbol returned by the search for the request built in getObj.
        GetSetSymbol object = (GetSetSymbol) jsonReader.srchSymbol(jsonObject.toString()).get(0);
        navigate(object);
    }


    /**
     * Runs after the async symbol lookup. It reads the row in posObj and the action in myAction, both
     * set earlier in getObj. The order side follows from the sign of the net quantity. Square off
     * goes against the position: netQty -50 sends BUY 50. Add more goes with it: netQty -50 sends
     * SELL 50.
     */
    private void navigate(GetSetSymbol object) {
        try {

            // Reads posObj rather than a parameter, so this method relies on getObj having run for
            // the same row first.
            GetSetPosition getSetPosition = posObj;
            long netQty = getSetPosition.getNETQTY();
            long qty = Math.abs(netQty);
            // A flat position gets an action-specific message; any action other than squareOff or
            // convert falls back to the "add" wording.
            if (netQty == 0) {

                String msg = "No positions left to add !!";
                if (myAction.equalsIgnoreCase("squareOff")) {
                    msg = "No positions left to square off !!";
                } else if (myAction.equalsIgnoreCase("convert")) {
                    msg = "No positions left to convert !!";
                }

                new StatUI(getActivity()).createOneBtnDialog(true, msg, false).show();
                return;
            }

            //Warning for CO/BO product
            if (getSetPosition.getPRODID().equalsIgnoreCase("co") || getSetPosition.getPRODID().equalsIgnoreCase("bo")) {

                if (myAction.equalsIgnoreCase("convert") || myAction.equalsIgnoreCase("addmore")) {
                    myAction = StatMethod.toTitleCase(myAction);
                    String msg = myAction + " not allowed for " + getSetPosition.getPRODID().toUpperCase() + "!";
                    new StatUI(getActivity()).createOneBtnDialog(true, msg, false).show();
                    return;
                } else if (myAction.equalsIgnoreCase("squareoff")) {

                    Dialog dialog1 = new StatUI(getActivity()).createOneBtnDialog(true, "Kindly modify/exit the leg order from order book.", false);
                    dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ((Main) getActivity()).goToScreen(2);
                        }
                    });
                    dialog1.show();
                    return;
                }
            }

            Bundle b = new Bundle();
            Intent intent = new Intent(getActivity(), PlaceOrder.class);

            // Square off orders the full absolute net quantity against the position; the BUY/SELL
            // side is chosen from the sign of netQty.
            if (myAction.equalsIgnoreCase("squareOff")) {
                String buySell = "";
                if (netQty < 0) {
                    buySell = "BUY";
                } else if (netQty > 0) {
                    buySell = "SELL";
                }

                intent.putExtra("action", "squareOff");
                intent.putExtra("type", "position");
                intent.putExtra("qty", qty + "");
                intent.putExtra("product", getSetPosition.getPRODID());
                intent.putExtra("buySell", buySell);
                intent.putExtra("object", object);

            } else if (myAction.equalsIgnoreCase("addMore")) {
                String buySell = "";
                if (netQty < 0) {
                    buySell = "SELL";
                } else if (netQty > 0) {
                    buySell = "BUY";
                }
                intent.putExtra("action", myAction);
                intent.putExtra("type", "position");
                intent.putExtra("qty", qty + "");
                intent.putExtra("product", getSetPosition.getPRODID());
                intent.putExtra("buySell", buySell);
                intent.putExtra("object", object);

            } else if (myAction.equalsIgnoreCase("convert")) {
                // Conversion stays on this screen in a dialog, so it returns before the progress
                // dialog is dismissed and before any activity is started.
                convert(getSetPosition, object);
                return;
            }

            if (dialog != null) {
                dialog.dismiss();
            }

            startActivity(intent);
            // Slide-in animation for the order screen; it has to follow startActivity to apply to
            // that transition.
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Builds the convert dialog: the quantity defaults to the full absolute net quantity and can
     * be stepped by the symbol's lot size, and the product spinner lists every product except the
     * current one.
     */
    private void convert(final GetSetPosition getSetPosition, final GetSetSymbol getSymbolDetail) {
        final long lotSize = getSymbolDetail.getLotSize();
        String symbSecID = getSetPosition.getSYMBSECID();

        final AlertDialog alertDialog = new StatUI(getActivity()).createOneBtnDialog(true, "", false);
        final long lQty = Math.abs(getSetPosition.getNETQTY());

        final long buyQty = getSetPosition.getTOTBUYQTY();
        final long sellQty = getSetPosition.getTOTSELLQTY();

        final String MKTTYPE = getSetPosition.getMKTTYPE();
        // DAYNET sets isMultiple; any other type clears it, and DAY1 additionally sets isDay.
        if (MKTTYPE.equalsIgnoreCase("DAYNET")) {
            isMultiple = true;
        } else {
            isMultiple = false;
            if (MKTTYPE.equalsIgnoreCase("DAY1")) {
                isDay = true;
            }
        }

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "CONVERT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity();
                // Validates the quantity on CONVERT. With lotSize 50 and lQty 150, 40 is rejected
                // as below the lot, 200 is rejected as above the position and 100 passes.
                // AlertDialog buttons close the dialog after this listener returns, so a rejected
                // value leaves only the error message on screen.
                String qtyStrs = etQty.getText().toString().trim();
                if (qtyStrs.equals("")) {
                    new StatUI(getActivity()).createOneBtnDialog(true, "Please enter valid quantity!", false).show();
                    return;
                }
                long qty = Long.parseLong(qtyStrs);

                if (qty < lotSize) {
                    new StatUI(getActivity()).createOneBtnDialog(true, "Quantity cannot be less than " + lotSize + "!", false).show();
                    return;
                }

                if (qty > lQty) {
                    new StatUI(getActivity()).createOneBtnDialog(true, "Quantity cannot be greater than " + lQty + "!", false).show();
                    return;
                }
                // The instrument code is the first letter of the current product id, with "N" sent
                // as "H".
                String InstrumentID = getSetPosition.getPRODID().charAt(0) + "";
                String segmentId = getSetPosition.getSEGMNT();
                switch (segmentId) {
                    case "D":
                        break;
                    case "E":
                        break;
                }
                if (InstrumentID.equalsIgnoreCase("N")) {
                    InstrumentID = "H";
                }

                // The transaction side follows the existing position: "S" for a short net quantity
                // and "B" otherwise.
                String TransactionType = "B";
                if (getSetPosition.getNETQTY() < 0) {
                    TransactionType = "S";
                }

                // The convert type is the first letter of the chosen target product, for example
                // "MARGIN" gives "M".
                final String ProductId = spProd.getSelectedItem().toString().trim().toUpperCase();
                String ConvertType = "" + ProductId.toUpperCase().charAt(0);
                if (positionsP == null) {
                    positionsP = new PositionsP(FragNetPosition.this, getActivity());
                }
                // The result returns asynchronously to successConvert, errorConvert or
                // internetErrorConvert.
                positionsP.Convert(getSetPosition, TransactionType, qty + "", InstrumentID, ConvertType);
            }
        });
        alertDialog.setTitle(symbSecID);


        LayoutInflater inflater = alertDialog.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_conv_prod_spinner, null);

        String[] productListArray = null;
        // Segment "E" uses the equity product list; every other segment uses the derivatives list.
        if (!getSetPosition.getSEGMNT().equalsIgnoreCase("E")) {
            productListArray = getActivity().getResources().getStringArray(R.array.prodFO_O);
        } else {
            productListArray = getActivity().getResources().getStringArray(R.array.prodEQ_O);
        }
        String product = getSetPosition.getPRODID();

        // A product id of "m" is widened to "MARGIN" so it matches the list entry and shows in
        // full as the old product.
        if (getSetPosition.getPRODID().toLowerCase().equalsIgnoreCase("m")) {
            product = "MARGIN";
        }

        List<String> productListArrayList = Arrays.asList(productListArray);

        ArrayList<String> productListFinal = new ArrayList<>(productListArrayList);

        // Removes the current product by its first letter (for example "C" removes "CNC"), then
        // removes any exact match, so the target spinner never offers the product the position is
        // already in.
        String firstLetterProduct = product.charAt(0) + "";
        if (firstLetterProduct.equalsIgnoreCase("i")) {
            productListFinal.remove("INTRADAY");
        } else if (firstLetterProduct.equalsIgnoreCase("c")) {
            productListFinal.remove("CNC");
        } else if (firstLetterProduct.equalsIgnoreCase("m")) {
            productListFinal.remove("MARGIN");
        }

        productListFinal.remove(product);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.sp_prod_dialog, productListFinal);
        adapter.setDropDownViewResource(R.layout.splist_white);
        spProd = (Spinner) dialogView.findViewById(R.id.spProdDCPS);
        spProd.setAdapter(adapter);
        etQty = (EditText) dialogView.findViewById(R.id.etQtyDCPS);
        etQty.setText(lQty + "");
        dialogView.findViewById(R.id.llPosTypeDCPS).setVisibility(View.GONE);

        etQty.setText((lQty) + "");
        maxQty = lQty;


        TextView tvOldProd = (TextView) dialogView.findViewById(R.id.tvOldProdDCPS);
        tvOldProd.setText(product);


        // Minus steps down by one lot without going below a single lot, and values at or under one
        // lot stay unchanged. With lotSize 25: 60 becomes 35, and 40 becomes 15, which is then
        // raised to 25.
        dialogView.findViewById(R.id.negQtyDCPS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qtyStr = etQty.getText().toString().trim();
                if (qtyStr.isEmpty()) {
                    return;
                }
                long qty = Long.parseLong(qtyStr);
                if (qty > lotSize) {
                    qty -= lotSize;

                    if (qty <= lotSize) {
                        qty = lotSize;
                    }
                    etQty.setText(qty + "");
                }
            }
        });

        // Plus steps up by one lot, capped at the position size. With lotSize 25 and lQty 100, 90
        // becomes 115 and is capped to 100.
        dialogView.findViewById(R.id.posQtyDCPS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qtyStr = etQty.getText().toString().trim();
                if (qtyStr.isEmpty()) {
                    return;
                }
                long qty = Long.parseLong(qtyStr);
                qty += lotSize;
                if (qty > lQty) {
                    qty = lQty;
                }
                etQty.setText(qty + "");
            }
        });


        // The custom view must be set before show() so the fields bound above are the ones
        // displayed.
        alertDialog.setView(dialogView);

        alertDialog.show();
    }


    @Override
    public void errorPos() {
        // The progress dialog is dismissed before the visibility check so it does not stay up if
        // the fragment was hidden during the request.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (isVisibleActivity()) {
            return;
        }

        // Stays on the message child and moves pull-to-refresh to the layout that wraps it, so the
        // user can retry from the message screen.
        tvLoad.setText(getString(R.string.no_positions));
        swipeView = (getActivity()).findViewById(R.id.swipe_loadNP);
        swipeView.setOnRefreshListener(this);
    }

    @Override
    public void paramErrorPos() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (isVisibleActivity()) {
            return;
        }

        tvLoad.setText(getString(R.string.paramError));
        swipeView = (getActivity()).findViewById(R.id.swipe_loadNP);
        swipeView.setOnRefreshListener(this);
    }

    @Override
    public void internetErrorPos() {
        try {

            if (isVisibleActivity()) {
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Clearing the list makes the next connectivity-restored event in onMessageEvent
            // refetch instead of only resubscribing prices.
            list_positions = null;
            tvLoad.setText(getString(R.string.internet_Error));
            swipeView = (getActivity()).findViewById(R.id.swipe_loadNP);
            swipeView.setOnRefreshListener(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void updateSegment(double sumNet, double sumBuySell, double sumneMtm, double sumBuyTon, double sumSellTon, double totalPNLE, double totalPNLC, double mTomTotalC) {

    }


    @Override
    public void sucesssIcex(GetSetSymbol getSymbolDetail) {
        // Exchanges routed through callBuySell in getObj come back here with a parsed symbol and
        // continue along the same path as successBuySell.
        navigate(getSymbolDetail);
    }


    /**
     * Entry point for row actions from the adapter. It shows progress, stores the row and action
     * that navigate later reads, and starts the symbol lookup that ends in successBuySell or
     * sucesssIcex.
     */
    @Override
    public void getObj(GetSetPosition object, String action, int position) {
        if (isVisibleActivity()) {
            return;
        }

        if (dialog == null) {
            dialog = new StatUI(getActivity()).progressDialog("Loading...");
        }

        dialog.show();

        // The chart action runs through a separate presenter and ends in successSymbol; it does
        // not touch pos, posObj or myAction.
        if (action.equalsIgnoreCase("chart")) {
            new PositionsP(FragNetPosition.this, getActivity()).getSymbolDetailTFC(object);
            return;
        }

        // Stored before the checks below, so posObj always holds the last row acted on, even when
        // the action is then refused.
        pos = position;
        posObj = object;

        if (object.getNETQTY() == 0) {
            new StatUI(getActivity()).createOneBtnDialog(false, "No position left to " + action, false).show();
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }


        myAction = action;
        if (object.getNETQTY() == 0) {
            new StatUI(getActivity()).createOneBtnDialog(true, "No position to " + myAction + "!!", false).show();
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }


        //Warning for CO/BO product
        if (object.getPRODID().equalsIgnoreCase("v") || object.getPRODID().equalsIgnoreCase("bo")) {
            myAction = StatMethod.toTitleCase(myAction);
            new StatUI(getActivity()).createOneBtnDialog(true, "CO/BO Positions are exited from orderbook", false).show();
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }


        String exchangeID = object.getEXCHID();
        String segmentID = object.getSEGMNT();


        // Converts the row's exchange and segment codes into the numeric ids that the scrip
        // request expects.
        ESI_Master esi_master = new ESI_Master();
        int exchange = esi_master.getExchID(exchangeID);
        int segment = esi_master.getSegID(exchangeID, segmentID);


        RequestObj requestObj = new RequestObj();
        String scrip = requestObj.createScriptObject(exchange, segment, object.getSECURITYID());


        RequestHeader requestHeader = new RequestHeader();
        String[] requestSymbol = requestHeader.createRequestHeader(StatVar.tokenReqCode, scrip, Service.getScripData());
        // This local presenter shadows the field, so the lookup runs on a fresh instance and
        // leaves the shared one and its polling untouched.
        PositionsP positionsP = new PositionsP(FragNetPosition.this, getActivity());

        // ICEX and NCDEX rows use callBuySell, which answers through sucesssIcex; other exchanges
        // query the analytics service, which answers through successBuySell.
        if (object.getEXCHID().equalsIgnoreCase("icex") || object.getEXCHID().equalsIgnoreCase("ncdex")) {
            positionsP.callBuySell(object);
        } else {
            positionsP.getBuySell(Service.analyticUrl, requestSymbol[1]);
        }
    }


    @Override
    public void successConvert(String message) {
        if (isVisibleP()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showError(message);
        // Reloads the positions so the converted quantity and product appear on screen.
        callApi();
    }


    @Override
    public void successSymbol(List<GetSetSymbolNew> list) {
        JsonReader jsonReader2 = new JsonReader();
        // Uses the first symbol from the search result to open the chart.
        GetSetSymbol symbolDetail = (GetSetSymbol) jsonReader2.srchSymbol2(list).get(0);
        tradeFromChart(symbolDetail);
    }


    private void tradeFromChart(GetSetSymbol object) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            Intent intent = new Intent(getActivity(), Chart.class);
            // The chart screen receives the symbol twice: as a JSON string and as the object
            // itself.
            String data = sendData(object);
            intent.putExtra("data", data);
            intent.putExtra("object", object);

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the chart request JSON: numeric exchange and segment ids from ESI_Master, the
     * symbol's descriptive fields, src "A" and the stored login id. An exception stops filling
     * partway, and whatever keys were already added are still returned.
     */
    private String sendData(GetSetSymbol getSymbolDetail) {

        JSONObject jsonObject = new JSONObject();
        try {
            ESI_Master esi_master = new ESI_Master();

            int exchange = esi_master.getExchID(getSymbolDetail.getExch());
            int segment = esi_master.getSegID(getSymbolDetail.getExch(), getSymbolDetail.getSeg());
            jsonObject.put("eid", exchange);
            jsonObject.put("sid", segment);
            jsonObject.put("exch", getSymbolDetail.getExch());
            jsonObject.put("seg", getSymbolDetail.getSeg());
            jsonObject.put("inst", getSymbolDetail.getInst());
            jsonObject.put("expCode", getSymbolDetail.getExpCode());
            jsonObject.put("optnType", getSymbolDetail.getOptnType());
            jsonObject.put("strkPrc", getSymbolDetail.getStrkPrc());
            jsonObject.put("src", "A");
            jsonObject.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            jsonObject.put("Series", getSymbolDetail.getSeries());
            jsonObject.put("symbol", getSymbolDetail.getUnderlying());
            jsonObject.put("secID", getSymbolDetail.getSecID());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public void errorConvert() {
        if (isVisibleP()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showError(getString(R.string.stdErrMsg));
    }

    @Override
    public void internetErrorConvert() {
        if (isVisibleP()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showError(getString(R.string.internetError));
    }


    private void showError(String msg) {
        new StatUI(getActivity()).createOneBtnDialog(false, msg, false).show();
    }

    /**
     * Same test as isVisibleActivity: true when there is no activity or the fragment is not
     * visible.
     */
    private boolean isVisibleP() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void onRefresh() {
        // Refetches after a one-second delay and then stops the refresh spinner; the spinner stops
        // as soon as the fetch starts, not when it finishes.
        swipeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                callApi();
                swipeView.setRefreshing(false);
            }
        }, 1000);
    }

    @SuppressWarnings("unchecked")
    private void notifyAdapter() {
        if (getActivity() == null) {
            return;
        }
        if (adapterP == null) {
            adapterP = new ILBA_NetPosition(getActivity(), list_positions, FragNetPosition.this);
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rvO.setLayoutManager(llm);
        } else {
            adapterP.datasetChange(list_positions);
        }
    }

    private void callWebSocketConnect() {
        try {
            // Subscribes every loaded row, not just the filtered ones, so the socket keeps ticking
            // for rows hidden by the filters.
            if (list_positionsF == null || list_positionsF.size() == 0) {
                return;
            }
            scripListWS = new ArrayList<>();
            ESI_Master masterFile = new ESI_Master();
            for (int i = 0; i < list_positionsF.size(); i++) {
                GetSetPosition mainObj = list_positionsF.get(i);
                // The segment id is derived from the exchange and instrument type, not from the
                // row's SEGMNT field.
                String segSMC = masterFile.getSegSMC(mainObj.getEXCHID(), mainObj.getINSTRUMENT());
                int intExch = masterFile.getSegID(mainObj.getEXCHID(), segSMC);
                scripListWS.add(intExch + "|" + mainObj.getSECURITYID());
            }

            // The socket is shared through StatVar and created only once; it connects with the
            // login id for user type "C" and with the guest id for any other user type.
            if (StatVar.webSocketNew == null) {
                String URL_Socket = Service.webSocket;
                String user = "";
                if (StatVar.userType.equalsIgnoreCase("C")) {
                    user = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                } else {
                    user = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                }
                StatVar.webSocketNew = new WebSocketNew(URL_Socket, user, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();
            }
            StatVar.webSocketNew.addScrips(scripListWS, true, false, false, true, false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Tick events of types 1 and 32 both recompute P&L; every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket getSetWebSocket) {

        try {
            switch (getSetWebSocket.getType()) {
                case 1:
                    webSocketResponseTrade(getSetWebSocket);
                    break;

                case 32:
                    webSocketResponseTrade(getSetWebSocket);
                    break;

            }
        } catch (Exception e) {
            try {
                StatMethod.sendCrashlytics(e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


    }

    /**
     * Applies one tick: the row whose key matches gets the new LTP and a colour, then every row in
     * list_positions has its MTM and realised P&L recomputed and summed, and the totals go to the
     * header through updateAdapter.
     */
    private void webSocketResponseTrade(GetSetWebSocket getSetWebSocket) {
        ESI_Master masterFile = new ESI_Master();

        double SumMtm = 0;
        double SumReal = 0;
        int countPos = 0;

        double netMTM=0;
        double buyAvgSum=0;



        for (int i = 0; i < list_positions.size(); i++) {

            GetSetPosition mainObj = list_positions.get(i);
            // The tick key format is securityId-segment-exchange, matched without regard to case.
            String scripKey = mainObj.getSECURITYID()+"-"+mainObj.getSEGMNT()+"-"+mainObj.getEXCHID();
            if (getSetWebSocket.getKey().equalsIgnoreCase(scripKey)) {
                double oldLTP = 0;
                double newLtp = 0;
                try {
                    oldLTP = mainObj.getLASTTRADEDPRICE();
                    // If the tick's LTP cannot be parsed, the error is logged and the row keeps
                    // its previous price.
                    newLtp = Double.parseDouble(getSetWebSocket.getLtp());
                    mainObj.setLASTTRADEDPRICE(newLtp);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                // +1 when the price rose, -1 when it fell and 0 when unchanged; stored on the row
                // for the adapter to colour.
                int compareInt = compareData(oldLTP, newLtp);
                mainObj.setLtpColor(compareInt);


                list_positions.set(i, mainObj);

                // above code works for Ltp only


                long netQty = mainObj.getNETQTY();
                long bq = mainObj.getTOTBUYQTY();
                long sq = mainObj.getTOTSELLQTY();
                String segmentId = mainObj.getSEGMNT();
                double lot;
                // Quantity multiplier: 1000 for segment "C", the row's commodity multiplier for
                // "M" and 1 for everything else.
                if (segmentId.equalsIgnoreCase("C")) {
                    lot = 1000;
                } else if (segmentId.equalsIgnoreCase("M")) {
                    lot = mainObj.getComm_multiplier();
                } else {
                    lot = 1;
                }


                double buyAvg = mainObj.getBUYAVG();
                double sellAvg = mainObj.getSELLAVG();
                double ltp = mainObj.getLASTTRADEDPRICE();
                double MTM = 0;

                // Long example: netQty 10, buyAvg 100, ltp 105, lot 1 gives (105-100)*10 = 50.
                // Short example: netQty -10, sellAvg 100, ltp 95 gives (95-100)*-10 = 50, so a
                // profit is positive on both sides. Flat rows keep MTM 0 and are not counted.
                if (netQty > 0) {
                    MTM = ltp - buyAvg;
                    MTM = MTM * netQty * lot;
                    countPos = countPos + 1;
                } else if (netQty < 0) {
                    MTM = ltp - sellAvg;
                    MTM = MTM * netQty * lot;
                    countPos = countPos + 1;
                }

                // Realised P&L covers the matched quantity only: buying 20 and selling 10 with
                // buyAvg 100 and sellAvg 110 gives (110-100)*10*lot = 100 at lot 1.
                long bs = Math.min(bq, sq);
                double RealisedPL = 0;
                if (bs != 0) {
                    RealisedPL = (sellAvg - buyAvg) * bs * lot;
                }

                mainObj.setREALISEDPROFIT(RealisedPL);
                mainObj.setUnrealised(StatVar.EQUITY_FORMATTER.format(MTM));
                SumMtm = SumMtm + MTM;
                SumReal = SumReal + RealisedPL;
                // Running total of MTM plus realised P&L; the value after the last row becomes the
                // net MTM sent to the header.
                double tsT=SumMtm+SumReal;

                //Type
                if (MTM < 0) {
                    int a = -1;

                } else if (MTM > 0) {
                    int a = +1;
                } else {
                    int equal = 0;
                }

                // Writes the updated row back into the full list wherever indexOf finds it, so a
                // later filter change starts from current prices.
                int indexF = list_positionsF.indexOf(mainObj);
                if (indexF >= 0) {
                    list_positionsF.set(indexF, mainObj);
                }
                netMTM=tsT;
                buyAvgSum=buyAvgSum+mainObj.getBUYAVG();

                GetSetPosition getSetPosition = list_positions.get(i);
                // Only the ticked row is redrawn; adapter positions match list_positions indexes
                // because the adapter was built over the same rows in the same order.
                adapterP.updateRow(i, getSetPosition);

            }else {
                // Rows without a tick are still recomputed from their stored price, so the header
                // totals always cover every displayed row.
                long netQty = mainObj.getNETQTY();
                long bq = mainObj.getTOTBUYQTY();
                long sq = mainObj.getTOTSELLQTY();
                String segmentId = mainObj.getSEGMNT();
                double lot;
                if (segmentId.equalsIgnoreCase("C")) {
                    lot = 1000;
                } else if (segmentId.equalsIgnoreCase("M")) {
                    lot = mainObj.getComm_multiplier();
                } else {
                    lot = 1;
                }


                double buyAvg = mainObj.getBUYAVG();
                double sellAvg = mainObj.getSELLAVG();
                double ltp = mainObj.getLASTTRADEDPRICE();
                double MTM = 0;

                if (netQty > 0) {
                    MTM = ltp - buyAvg;
                    MTM = MTM * netQty * lot;
                    countPos = countPos + 1;
                } else if (netQty < 0) {
                    MTM = ltp - sellAvg;
                    MTM = MTM * netQty * lot;
                    countPos = countPos + 1;
                }

                long bs = Math.min(bq, sq);
                double RealisedPL = 0;
                if (bs != 0) {
                    RealisedPL = (sellAvg - buyAvg) * bs * lot;
                }

                mainObj.setREALISEDPROFIT(RealisedPL);
                mainObj.setUnrealised(StatVar.EQUITY_FORMATTER.format(MTM));
                SumMtm = SumMtm + MTM;
                SumReal = SumReal + RealisedPL;
                double tsT=SumMtm+SumReal;

                //Type
                if (MTM < 0) {
                    int a = -1;

                } else if (MTM > 0) {
                    int a = +1;
                } else {
                    int equal = 0;
                }

                int indexF = list_positionsF.indexOf(mainObj);
                if (indexF >= 0) {
                    list_positionsF.set(indexF, mainObj);
                }
                netMTM=tsT;
                buyAvgSum=buyAvgSum+mainObj.getBUYAVG();

            }
        }

        // Sums from the displayed list only, so with an active filter the header reflects the
        // filtered rows.
        updateAdapter(list_positions, SumReal, SumMtm, countPos, netMTM, buyAvgSum);

    }


    /**
     * Same per-row MTM, realised P&L and totals as webSocketResponseTrade, but over every row of
     * list_positionsF using stored prices; used after a load in socket mode.
     */
    private void calculateValue(){
        double SumMtm = 0;
        double SumReal = 0;
        int countPos = 0;

        double netMTM=0;
        double buyAvgSum=0;


        for (int i = 0; i < list_positionsF.size(); i++) {
            GetSetPosition mainObj = list_positionsF.get(i);
            long netQty = mainObj.getNETQTY();
            long bq = mainObj.getTOTBUYQTY();
            long sq = mainObj.getTOTSELLQTY();
            String segmentId = mainObj.getSEGMNT();
            double lot = 1;
            if (segmentId.equalsIgnoreCase("C")) {
                lot = 1000;
            } else if (segmentId.equalsIgnoreCase("M")) {
                lot = mainObj.getComm_multiplier();
            }

            double buyAvg = mainObj.getBUYAVG();
            double sellAvg = mainObj.getSELLAVG();
            double ltp = mainObj.getLASTTRADEDPRICE();
            double MTM = 0;

            if (netQty > 0) {
                MTM = ltp - buyAvg;
                MTM = MTM * netQty * lot;
                countPos = countPos + 1;
            } else if (netQty < 0) {
                MTM = ltp - sellAvg;
                MTM = MTM * netQty * lot;
                countPos = countPos + 1;
            }

            long bs = Math.min(bq, sq);
            double RealisedPL = 0;
            if (bs != 0) {
                RealisedPL = (sellAvg - buyAvg) * bs * lot;
            }

            mainObj.setREALISEDPROFIT(RealisedPL);
            mainObj.setUnrealised(StatVar.EQUITY_FORMATTER.format(MTM));
            SumMtm = SumMtm + MTM;
            SumReal = SumReal + RealisedPL;
            double tsT=SumMtm+SumReal;

            //Type
            if (MTM < 0) {
                int a = -1;

            } else if (MTM > 0) {
                int a = +1;
            } else {
                int equal = 0;
            }

            list_positionsF.set(i, mainObj);
            netMTM=tsT;
            buyAvgSum=buyAvgSum+mainObj.getBUYAVG();


        }

        updateAdapter(list_positionsF, SumReal, SumMtm, countPos, netMTM, buyAvgSum);

    }

    /**
     * Same calculation over list_positions, called after a filter change in socket mode so the
     * header matches the visible rows.
     */
    private void calculateValue_new(){
        double SumMtm = 0;
        double SumReal = 0;
        int countPos = 0;

        double netMTM=0;
        double buyAvgSum=0;


        for (int i = 0; i < list_positions.size(); i++) {
            GetSetPosition mainObj = list_positions.get(i);
            long netQty = mainObj.getNETQTY();
            long bq = mainObj.getTOTBUYQTY();
            long sq = mainObj.getTOTSELLQTY();
            String segmentId = mainObj.getSEGMNT();
            double lot = 1;
            if (segmentId.equalsIgnoreCase("C")) {
                lot = 1000;
            } else if (segmentId.equalsIgnoreCase("M")) {
                lot = mainObj.getComm_multiplier();
            }

            double buyAvg = mainObj.getBUYAVG();
            double sellAvg = mainObj.getSELLAVG();
            double ltp = mainObj.getLASTTRADEDPRICE();
            double MTM = 0;

            if (netQty > 0) {
                MTM = ltp - buyAvg;
                MTM = MTM * netQty * lot;
                countPos = countPos + 1;
            } else if (netQty < 0) {
                MTM = ltp - sellAvg;
                MTM = MTM * netQty * lot;
                countPos = countPos + 1;
            }

            long bs = Math.min(bq, sq);
            double RealisedPL = 0;
            if (bs != 0) {
                RealisedPL = (sellAvg - buyAvg) * bs * lot;
            }

            mainObj.setREALISEDPROFIT(RealisedPL);
            mainObj.setUnrealised(StatVar.EQUITY_FORMATTER.format(MTM));
            SumMtm = SumMtm + MTM;
            SumReal = SumReal + RealisedPL;
            double tsT=SumMtm+SumReal;

            //Type
            if (MTM < 0) {
                int a = -1;

            } else if (MTM > 0) {
                int a = +1;
            } else {
                int equal = 0;
            }

            list_positions.set(i, mainObj);
            netMTM=tsT;
            buyAvgSum=buyAvgSum+mainObj.getBUYAVG();


        }

        updateAdapter(list_positions, SumReal, SumMtm, countPos, netMTM, buyAvgSum);

    }

    /**
     * Direction of a price change for row colouring: oldVal 100 and newVal 101 give +1, and equal
     * values give 0.
     */
    private int compareData(double oldVal, double newVal) {
        if (oldVal < newVal) {
            return +1;
        } else if (oldVal > newVal) {
            return -1;
        } else {
            return 0;
        }
    }
}
