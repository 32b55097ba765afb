/*
 * Runs a market dashboard screen that shows order counts, open positions with profit, margin
 * limits, a holdings summary, two index rows and a list of index constituent scrips with live
 * prices. init sends one request per section through presenter objects (OrderP, PositionsP,
 * LimitP, BackOfficePP, IndexCompositionP, IndicesP), and each presenter answers through the
 * matching success or error callback, which fills its panel. Prices then keep arriving in one of
 * two ways. When StatVar.isWebsocket is set, the shared StatVar.webSocketNew delivers ticks over
 * EventBus, and onValObj routes them by type. Otherwise IndicesP timers and a FetchLtp thread poll
 * for them. onResume starts subscriptions, threads and the EventBus registration, onPause releases
 * them, and the destroy callbacks stop any timers and threads still running.
 */
package com.rs.goodwill_new.markets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.MessageEvent;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetPosI;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.getset.GetSetValues;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.HttpFetch;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.portfolio.BackOfficePP;
import com.rs.goodwill_new.portfolio.FragPortfolio_Back;
import com.rs.goodwill_new.portfolio.GetSetBackO;
import com.rs.goodwill_new.portfolio.GetSetSector;
import com.rs.goodwill_new.screen.FragWatchlist;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.searchsymbol.GetSetSymbolNew;
import com.rs.goodwill_new.snapquote.GetSetPosView;
import com.rs.goodwill_new.trade_reports.FragReports;
import com.rs.goodwill_new.trade_reports.GetSetLimits;
import com.rs.goodwill_new.trade_reports.GetSetMgnUtilized;
import com.rs.goodwill_new.trade_reports.GetSetOrderbook;
import com.rs.goodwill_new.trade_reports.GetSetPosition;
import com.rs.goodwill_new.trade_reports.LimitP;
import com.rs.goodwill_new.trade_reports.OrderP;
import com.rs.goodwill_new.trade_reports.PositionsP;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.JsonReader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

/**
 * Implements every presenter's callback interface, so a single fragment receives all of their
 * results. GetPosI carries row taps back from the constituent list adapter, which is built with
 * this fragment as its listener.
 */
public class FragOverViewNew extends Fragment implements View.OnClickListener, LimitP.LimitI, BackOfficePP.BackOfficeI, PositionsP.PositionsI, OrderP.OrderI, IndicesP.IndicesI, IndexCompositionP.IndexCompositionI, GetPosI {



    TextView tvLoadD;
    ViewSwitcher vsPos;
    LinearLayout llMainPos;
    RecyclerView rvPos;
    TextView tvPnL;
    TextView tvCompO;
    TextView tvPendingO;
    TextView tvCancelO;
    TextView tvtotalO;
    TextView tvLtpN_I;
    TextView tvChgN_I;
    TextView tvChgPN_I;
    TextView tvLtpS_I;
    TextView tvChgS_I;
    TextView tvChgPS_I;
    /**
     * Built in successPos. updateAdapter calls datasetChange on it, so a position update that
     * arrives before the first successPos hits a null adapter and ends in that method's catch
     * block.
     */
    private ILBA_DashPosition adapterP;
    private int pos = 1;
    private PositionsP positionsP;
    private IndicesP indicesP;
    private ArrayList<GetSetPosition> list_positions;
    private String exchangeN_I;
    Unbinder unbinder;
    /** The order book's counts by status; successOrder counts them afresh on each reply. */
    private long execute = 0;
    private long pending = 0;
    private long cancel = 0;
    private long total = 0;
    private BackOfficePP backOfficePP;
    /**
     * Set in onPause only when backOfficePP exists, so that onResume knows it has to restart the
     * holdings refresh.
     */
    private boolean paused = false;
    LinearLayout llPortDash;
    TextView tvGLPD;
    TextView tvGLD;
    TextView tvPortValD;
    private DecimalFormat df = new DecimalFormat("#0.00");
    private double totalPL =0;
    LinearLayout llLimit;
    private List<GetSetLimits> list;
    TextView tvAvail;
    TextView tvMgnUtil;
    LinearLayout llWatchMain;

    TextView tvWatchHead;
    private  List<GetSetSymbol> listIndicesScrip;
    ListView rvWatch;
    /**
     * Together with endCount, marks the window [startCount, endCount) of watch-list rows that
     * FetchLtp polls. Both fields are static, so they are shared by every instance and survive
     * recreation of the fragment. ThreadScroll moves the window and createESMap clamps it. The
     * default 0..10 covers the first ten rows.
     */
    private static int startCount = 0;
    private static int endCount = 10;
    /**
     * The executor that runs FetchLtp. It is null when no poll is running, and startThreadList and
     * stopThreadList are the only code that creates or clears it.
     */
    private ScheduledExecutorService tlThreadL;
    private Ilba_Nifty listAdapter;

    private IndexCompositionP indexCompositionP;
    RelativeLayout llOrder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.overviewnew, null);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        TextView title = (TextView) getActivity().findViewById(R.id.tvTitle);
        title.setText(getString(R.string.markets));
        StatVar.globalName = getString(R.string.markets);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
        // Runs after the activity exists, because init reads getActivity() and touches views that
        // are bound in onCreateView.
        init();
    }

    private void init() {
        try{
            if (getActivity() == null) {
                return;
            }


            // Child 0 is the loading or message text and child 1 is the positions list, which
            // successPos switches to once data arrives.
            vsPos.setDisplayedChild(0);

            tvLoadD.setText(getString(R.string.stdLoad));
            tvWatchHead.setOnClickListener(this);
            llOrder.setOnClickListener(this);
            llMainPos.setOnClickListener(this);
            llLimit.setOnClickListener(this);
            llPortDash.setOnClickListener(this);

            StatMethod.setRoundedDrawable(llWatchMain, R.color.footer_bg, R.color.transparent, getActivity());

            // The account sections (orders, positions, limits, holdings) are requested only for a
            // logged-in user. The index request below runs for everyone.
            if (StatMethod.checkUserIsLogin(getActivity(), false)) {

                callOrders();
                callPositions();
                callLimits();
                callHolding();

            }

            requestIndex();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void requestIndex() {
        try {
            if(indexCompositionP == null){
                indexCompositionP = new IndexCompositionP(this, getActivity());
            }
            // Starts the presenter's repeating thread after the first request. onPause and
            // onDestroy stop it through stopThread.
            indexCompositionP.requestIndex(13);
            indexCompositionP.startThread(13);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callNiftyScrips() {
        try {
            if(indexCompositionP ==  null){
                indexCompositionP = new IndexCompositionP(this, getActivity());
            }

            // The reply arrives in successIndexScrip, which stores the list and builds the watch
            // list.
            indexCompositionP.getIndexScrip(13, "NSE");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    private void callLimits() {
        try{
            // Creates a new presenter on every call, and the result comes back through
            // successLimit.
            new LimitP(this, getActivity()).getLimit();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callHolding() {
        try {
            // The presenter is kept and reused, so that onPause's stopThread and onResume's
            // backOffice restart act on the same object.
            if (backOfficePP == null) {
                backOfficePP = new BackOfficePP(this, getActivity());
            }
            backOfficePP.backOffice();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    private void callOrders() {
        try{
            new OrderP(this, getActivity()).getOrder();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }



    private void callIndices() {
        try {
            // Stops the existing timer before getIndices is called again. onResume calls this on
            // every resume, and without the stop a second polling timer would run alongside the
            // first.
            if(indicesP!=null) {
                indicesP.killAllDataTimer();
            }
            if (indicesP == null) {
                indicesP = new IndicesP(this, getActivity());
            }
            indicesP.getIndices(false, "");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callPositions() {
        try{
            if (positionsP == null) {
                positionsP = new PositionsP(this, getActivity());
            }
            positionsP.positions();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if(getActivity() == null) return;
            // Every branch checks login with the prompt flag set to true.
            // executePendingTransactions runs the replace at once instead of waiting for the next
            // frame.
            switch (v.getId()) {

                case R.id.tvWatchHead:
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragWatchlist()).addToBackStack("FragWatchlist").commit();
                        getActivity().getSupportFragmentManager().executePendingTransactions();
                    }
                    break;


                case R.id.llPortDash:
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragPortfolio_Back()).addToBackStack("FragPortfolio_Back").commit();
                        getActivity().getSupportFragmentManager().executePendingTransactions();
                    }
                    break;

                case R.id.llOrder: {
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {

                        FragReports fragReports = new FragReports();
                        Bundle bble = new Bundle();
                        // "subwhich" picks the FragReports sub-tab to open: 0 for the orders
                        // panel, 2 for positions and 4 for limits, as the branches below pass.
                        bble.putInt("subwhich", 0);
                        fragReports.setArguments(bble);

                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragOrderBook").commit();
                        getActivity().getSupportFragmentManager().executePendingTransactions();
                    }

                }
                break;

                case R.id.llMainPos: {
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {

                        FragReports fragReports = new FragReports();
                        Bundle bble = new Bundle();
                        bble.putInt("subwhich", 2);
                        fragReports.setArguments(bble);


                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragNetPosition").commit();
                        getActivity().getSupportFragmentManager().executePendingTransactions();
                    }

                }
                break;

                case R.id.llLimit: {
                    if (StatMethod.checkUserIsLogin(getActivity(), true)) {

                        FragReports fragReports = new FragReports();
                        Bundle bble = new Bundle();
                        bble.putInt("subwhich", 4);
                        fragReports.setArguments(bble);

                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragReports).addToBackStack("FragLimits").commit();
                        getActivity().getSupportFragmentManager().executePendingTransactions();
                    }

                }
                break;

                default:
                    break;
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events are ignored while the fragment is hidden or detached, so the snackbar never
        // appears over another screen.
        if(!ifVisible()) return;
        StatUI.showSnack(event.getMessage(), getActivity(), R.id.llMainMO);
        boolean ans = event.getMessage();
    }

    private boolean ifVisible() {
        return !(getActivity() == null || !isVisible());
    }


    @Override
    public void successOrder(List<GetSetOrderbook> order_lists) {
        try{
            // The counters are reset on every reply so that a repeated response does not add to
            // earlier counts.
            execute = pending = cancel = 0;
            for (int i = 0; i < order_lists.size(); i++) {
                GetSetOrderbook cmm = order_lists.get(i);
                // "executed" and "traded" both count as completed, and all comparisons ignore
                // case. Other statuses land in no counter, so total counts only these three
                // groups. For example, 3 executed, 1 pending and 2 rejected give a total of 4.
                if (cmm.getsTATUS().equalsIgnoreCase("executed") || cmm.getsTATUS().equalsIgnoreCase("traded")) {
                    execute++;
                }
                else if (cmm.getsTATUS().equalsIgnoreCase("pending")) {
                    pending++;
                } else if (cmm.getsTATUS().equalsIgnoreCase("cancelled")) {
                    cancel++;
                }
            }
            total = execute + pending + cancel;
            tvCompO.setText(execute + "");
            tvPendingO.setText(pending + "");
            tvCancelO.setText(cancel + "");
            tvtotalO.setText(total + "");

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }






    @Override
    public void successBackOffice(List<GetSetBackO> holdings_details) {
        try {
            // The panel is shown on any successful reply and hidden again by errorBackOffice.
            llPortDash.setVisibility(View.VISIBLE);

            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            DecimalFormat dfirr = StatVar.EQUITY_DOUBLE_COMMA_FORMATTER;
            double totholding = 0;
            //sum of bought quantity times buy rate//
            for (int i = 0; i < holdings_details.size(); i++) {
                GetSetBackO cmm = holdings_details.get(i);
                // The percentage's denominator starts as the sum of |buy quantity| × buy rate, and
                // the loop below then adds every getHoldVal to it. For example, one holding with
                // quantity 10, rate 50, hold value 600 and P/L 100 gives 500 + 600 = 1100, and the
                // displayed percentage is 100 / 1100 × 100 = 9.09%.
                totholding = totholding + (Math.abs(cmm.getBUY_QUANTITY()) * cmm.getBUY_RATE());
            }
            double total = 0.0, totPL = 0.0;
            //sum market value, profit/loss and holding value//
            for (GetSetBackO value : holdings_details) {

                total += value.getMktVal();
                totPL += value.getPl();
                totholding = totholding + value.getHoldVal();
            }
            tvPortValD.setText(dfirr.format(total) + "");
            tvGLD.setText(dfirr.format(totPL) + "");
            // A zero denominator gives infinity or NaN from the division. The formatter prints
            // that value as it is, and no exception is raised.
            tvGLPD.setText("(" + df.format((totPL) / (totholding) * 100) + "%)");
            //set color of G/L value based on profit or loss
            if ((totPL) < 0) {
                tvGLD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                tvGLPD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            } else {
                tvGLD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
                tvGLPD.setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void sendUpdatedValuesHold(String heldqty, String plquantity, String range, List<GetSetBackO> listDP) {
        try {

            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            DecimalFormat dfirr = StatVar.EQUITY_DOUBLE_COMMA_FORMATTER;

            double totholdings = 0, totPL = 0, total = 0;


            // Of its arguments, only listDP is read. The percentage's denominator is the sum of
            // getHoldVal alone. For example, hold values of 400 and 600 with P/L of 50 and −20
            // display 30 / 1000 × 100 = 3.00%.
            for (int i = 0; i < listDP.size(); i++) {

                total += listDP.get(i).getMktVal();
                totPL += listDP.get(i).getPl();
                totholdings = totholdings + listDP.get(i).getHoldVal();


            }

            tvPortValD.setText(dfirr.format(total) + "");
            tvGLD.setText(dfirr.format(totPL) + "");
            tvGLPD.setText("(" + df.format((totPL / totholdings) * 100) + "%)");
            // Uses a three-way color: partly for a gain, ask_red for a loss and white for exactly
            // zero.
            if (totPL > 0) {
                tvGLD.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
                tvGLPD.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
            } else if (totPL < 0) {
                tvGLD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                tvGLPD.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            } else {
                tvGLD.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                tvGLPD.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }


    @Override
    public void errorBackOffice() {
        try {
            if(getActivity() ==  null) return;
            llPortDash.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // Registers for EventBus messages, GetSetPosView and websocket ticks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // onPause unregisters, but a fragment that goes from paused back to resumed without
            // being stopped does not run onStart again, so registration is restored here. The
            // isRegistered check avoids a second register call, which EventBus rejects with an
            // exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Restarts the holdings refresh that onPause stopped, and clears the flag so the
            // restart happens once per pause.
            if (paused && backOfficePP != null) {
                paused = false;
                backOfficePP.backOffice();
            }
            listIndicesScrip = new ArrayList<>();
            // The constituent list is kept in preferences as a string and parsed by JsonReader. If
            // it is empty or cannot be parsed, the scrips are requested from the server. Otherwise
            // the watch list is filled and polling starts at once.
            String listString = StatMethod.getStrPref(getActivity(), StatVar.nifty50List, StatVar.nifty50List);
            listIndicesScrip = new JsonReader().srchSymbol(listString.toString());
            if(listIndicesScrip ==  null || listIndicesScrip.size() ==0){
                callNiftyScrips();
            }else {
                fillWatch();
            }

            if(StatVar.isWebsocket){
                if (StatVar.isWebsocket) {
                    if (StatVar.webSocketNew == null) {
                        String ip = Service.webSocket;
                        String loginId;
                        if (StatVar.userType.equalsIgnoreCase("C"))
                            loginId = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                        else
                            loginId = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);

                        StatVar.webSocketNew = new WebSocketNew(ip, loginId, getActivity());
                        StatVar.webSocketNew.ConnectToWebSocket();
                    }
                    // Index subscription tokens use the same "segment|securityId" shape that
                    // callWebSocketConnect builds. Their ids 13 and 51 match the ids that
                    // webSocketResponseINDEX handles.
                    scripListSocket = new ArrayList<>();
                    scripListSocket.add("0|13");
                    scripListSocket.add("0|51");
                    StatVar.webSocketNew.addINDEX(scripListSocket, false, false, true, true, false, false);

                }

            }else {
                // Without a websocket, index values come from IndicesP polling and arrive in
                // successIndex.
                callIndices();
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Non-null and non-empty only after callWebSocketConnect has subscribed the positions. onPause
     * and onValObj check it before removing that subscription, and set it to null so the removal
     * is sent only once.
     */
    ArrayList<String> scripListWS;
    @Override
    public void onPause() {
        super.onPause();
        try{
            // Stops constituent polling first, so FetchLtp does not post rows while the fragment
            // is leaving the screen.
            stopThreadList();
            if(StatVar.isWebsocket) {
                // Creates the shared socket if it is missing, so that deleteIndexRequest has an
                // object to call. The tokens mirror the subscription made in onResume.
                if (StatVar.webSocketNew == null) {
                    String ip = Service.webSocket;
                    String loginId;
                    if (StatVar.userType.equalsIgnoreCase("C"))
                        loginId = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                    else
                        loginId = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);

                    StatVar.webSocketNew = new WebSocketNew(ip, loginId, getActivity());
                    StatVar.webSocketNew.ConnectToWebSocket();
                }
                scripListSocket = new ArrayList<>();
                scripListSocket.add("0|13");
                scripListSocket.add("0|51");
                StatVar.webSocketNew.deleteIndexRequest(scripListSocket, false, false, true, false, false);

            }else {
                if(indicesP!=null) {
                    indicesP.killAllDataTimer();
                }
            }
            if (backOfficePP != null) {
                // paused is set only when a presenter exists, matching the check in onResume.
                paused = true;
                backOfficePP.stopThread();
            }

            if (indexCompositionP != null) {
                indexCompositionP.stopThread();
            }

            try {
                if (StatVar.isWebsocket) {
                    if (scripListWS != null && scripListWS.size() != 0) {
                        scripListWS = null;
                        if (StatVar.webSocketNew != null) {
                            StatVar.webSocketNew.deleteRequest(true, false, false, false);
                        }
                    }

                }else{
                    if(positionsP!=null) {
                        positionsP.stopThread();
                    }
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

            // Unregisters so that ticks and messages stop reaching this fragment while it is
            // paused. onResume registers it again.
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }



    @Override
    public void updateAdapter(List<GetSetPosition> list, double realised, double unrealised, int positionCount, double total, double buyavg_total) {
        try{
            if(getActivity() == null) return;
            // Adds up, position by position, the percentage move of open quantity against its
            // average price. Positions are not weighted by size, and rows with a net quantity of
            // zero are skipped.
            adapterP.datasetChange(list);
            double pnl = 0, rqty;
            for (int i = 0; i < list.size(); i++) {
                GetSetPosition cm = list.get(i);
                int qty = cm.getNETQTY();
                double buyavg = cm.getBUYAVG();
                double sellavg = cm.getSELLAVG();
                double ltp = cm.getLASTTRADEDPRICE();
                if (qty != 0) {
                    double div_io;
                    double fig;
                    if (qty > 0) {
                        // Long example: qty 10, buy average 100 and LTP 110 give fig = 1000 and
                        // div_io = 100, which is +10%.
                        fig = qty * buyavg;
                        div_io = ((qty * ltp) - (fig));
                    } else {
                        // Short example: qty −5, sell average 200 and LTP 190 give fig = −1000 and
                        // div_io = −1000 − (−950) = −50, and −50 / −1000 × 100 is +5%.
                        fig = qty * sellavg;
                        div_io = fig - (qty * ltp);

                    }

                    rqty = ((div_io) / (fig) * 100);
                    pnl = pnl + rqty;
                }
            }

            tvPnL.setText(StatVar.EQUITY_SINGLE.format(pnl) + "%");
            // The color follows the unrealised argument, not the summed percentage. An unrealised
            // value of zero takes the gain color.
            if (unrealised < 0) {
                tvPnL.setTextColor(getResources().getColor(R.color.ask_red));
            } else {
                tvPnL.setTextColor(getResources().getColor(R.color.partly));
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public void updateSegment(double name, double realized, double unrealised, double orders, double total, double realisedE, double volume, double profit) {
        if(getActivity() == null) return;


    }

    @Override
    public void errorPos() {
        try{
            // Hides the positions panel and shows the no-positions message in the switcher's first
            // child.
            llMainPos.setVisibility(View.GONE);
            tvLoadD.setText(getString(R.string.no_positions));
            vsPos.setDisplayedChild(0);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorPos() {

    }



    @Override
    public void paramErrorPos() {

    }


    @Override
    public void successPos(List<GetSetPosition> positionList) {
        try{
            if(getActivity() == null) return;
            llMainPos.setVisibility(View.VISIBLE);
            // Works on a new list object, while its elements are the same objects the presenter
            // passed in. webSocketResponseTrade and calculateValue later update those elements in
            // place.
            list_positions = new ArrayList<>();
            list_positions.addAll(positionList);
            // An empty reply keeps the message view showing and returns before building an
            // adapter, so adapterP stays as it was.
            if (list_positions.size() == 0) {
                tvLoadD.setText(getString(R.string.no_positions));
                vsPos.setDisplayedChild(0);
                return;
            }
            // The adapter and layout manager are rebuilt on every successful reply.
            adapterP = new ILBA_DashPosition(getContext(), list_positions);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvPos.setLayoutManager(layoutManager);
            rvPos.setAdapter(adapterP);
            vsPos.setDisplayedChild(1);

            // Subscribes only now, because callWebSocketConnect builds its tokens from
            // list_positions.
            if(StatVar.isWebsocket) {
                callWebSocketConnect();
            }

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void successCancel(String msg) {

    }

    @Override
    public void errorCancel(String msg) {

    }

    @Override
    public void internetError() {

    }

    @Override
    public void paramError() {

    }

    @Override
    public void successConvert(String msg) {

    }

    @Override
    public void successLimit(List<GetSetLimits> order_list) {
        try{
            list = order_list;
            populateLimit();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }
    private void populateLimit() {
        try{
            // Only the first limits entry is shown. An empty list throws IndexOutOfBoundsException
            // and an unparsable amount throws NumberFormatException; both are reported, and the
            // views keep their old text.
            GetSetLimits csr = list.get(0);
            DecimalFormat middec = StatVar.EQUITY_SINGLE_COMMA;

            double ORDEROnMargin;
            double totAmntLimit;
            ORDEROnMargin = Double.parseDouble(csr.getaMOUNTUTILIZED());
            totAmntLimit = (csr.getaVAILABLEBALANCE());
            tvAvail.setText(middec.format(totAmntLimit));
            tvMgnUtil.setText(middec.format(ORDEROnMargin));
            if (ORDEROnMargin < 0) {
                tvMgnUtil.setTextColor(getResources().getColor(R.color.ask_red));
            } else {
                tvMgnUtil.setTextColor(getResources().getColor(R.color.partly));
            }

            if (totAmntLimit < 0) {
                tvAvail.setTextColor(getResources().getColor(R.color.ask_red));
            } else {
                tvAvail.setTextColor(getResources().getColor(R.color.partly));
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }


    }

    @Override
    public void errorLimit() {

    }

    @Override
    public void internetErrorLimit() {

    }

    @Override
    public void paramErrorLimit() {

    }

    @Override
    public void successBuySell(JSONObject object) {

    }

    @Override
    public void errorOrder() {

    }

    @Override
    public void internetErrorOrder() {

    }

    @Override
    public void paramErrorOrder() {

    }

    @Override
    public void successLimitDetails(ArrayList<GetSetMgnUtilized> list) {

    }

    @Override
    public void countOrder(long count) {

    }


    @Override
    public void successIndex(List<GetSetIndices> listIndiceses) {
        try {
            for (GetSetIndices indicesCMM : listIndiceses) {
                switch (indicesCMM.getiIdxId()) {
                    case 13:
                        // compare runs before setText so that it reads the previously shown value.
                        // It returns partly for a rise, ask_red for a fall and white for no
                        // change.
                        int color = compare(tvLtpN_I.getText().toString(), String.valueOf(indicesCMM.getfIndexValue()));
                        tvLtpN_I.setText(StatVar.EQUITY_FORMATTER.format(indicesCMM.getfIndexValue()));
                        tvLtpN_I.setTextColor(ContextCompat.getColor(getActivity(), color));
                        tvChgN_I.setText(StatVar.EQUITY_FORMATTER.format(indicesCMM.getfChange()));
                        tvChgPN_I.setText(" (" + StatVar.EQUITY_FORMATTER.format(indicesCMM.getfPercentChange()) + "%)");

                        // The sign is read from the formatted text, so the change color follows
                        // whatever the formatter prints.
                        if (StatVar.EQUITY_FORMATTER.format(indicesCMM.getfChange()).startsWith("-")) {
                            tvChgN_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                            tvChgPN_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

                        } else {
                            tvChgN_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
                            tvChgPN_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
                        }
                        break;

                    case 51:
                        color = compare(tvLtpS_I.getText().toString(), String.valueOf(indicesCMM.getfIndexValue()));
                        tvLtpS_I.setText(StatVar.EQUITY_FORMATTER.format(indicesCMM.getfIndexValue()));
                        tvLtpS_I.setTextColor(ContextCompat.getColor(getActivity(), color));
                        tvChgS_I.setText(StatVar.EQUITY_FORMATTER.format(indicesCMM.getfChange()));
                        tvChgPS_I.setText(" (" + StatVar.EQUITY_FORMATTER.format(indicesCMM.getfPercentChange()) + "%)");
                        if (StatVar.EQUITY_FORMATTER.format(indicesCMM.getfChange()).startsWith("-")) {
                            tvChgS_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
                            tvChgPS_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));

                        } else {
                            tvChgS_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
                            tvChgPS_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
                        }
                        break;

                    default:
                        break;
                }
            }

        } catch (Exception e) {
        StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public void errorIndex() {

    }

    @Override
    public void internetErrorIndex() {

    }



    @Override
    public void paramErrorIndex() {

    }




    @Override
    public void successIndexComposition(List<GetSetSymbol> listNSESec) {
    }

    @Override
    public void sucesssIcex(GetSetSymbol GetSetSymbol) {

    }

    @Override
    public void errorIndexComposition() {

    }


    private void addTabs(ViewPager viewPager) {
    }

    private void gotoQuote(int position) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try{
            if(indicesP != null) {
                indicesP.killAllDataTimer();
            }
            if(positionsP != null) {
                positionsP.stopThread();
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Parses both strings and returns partly when the new value is higher, ask_red when it is
     * lower and white when they are equal. If parsing fails, the value not yet parsed stays at 0.
     * For example, an unparsable s1 leaves both at 0 and returns white, while s1 = "10" with a bad
     * s2 compares 10 > 0 and returns ask_red.
     */
    private int compare(String s1, String s2) {
        double str1val = 0;
        double str2val = 0;
        try {
            str1val = Double.parseDouble(s1);
            str2val = Double.parseDouble(s2);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return R.color.white;
            }
        }

        if ((str1val < str2val)) {

            return R.color.partly;
        } else if ((str1val > str2val)) {

            return R.color.ask_red;
        } else {

            return R.color.white;
        }
    }




    @Override
    public void errorSymDetail() {

    }

    @Override
    public void successSector(List<GetSetSector> listSector) {
    }

    private ArrayList<GetSetLimits> segList;
    private int segN_I;
    @Override
    public void getPosI(int pos, String msg) {
        // −1 is taken as "no row" and ignored.
        if(pos == -1)return;
        try{
            // Looks up the tapped row in the adapter's own list and opens its snap quote. The
            // segment for the ID lookup is fixed to "E".
            GetSetSymbol getSetSymbolNew = listAdapter.getList().get(pos);
            String exchange = getSetSymbolNew.getExch();
            ESI_Master esi_master = new ESI_Master();
            StatMethod.action(esi_master.getExchID(exchange), esi_master.getSegID(exchange, "E"), getSetSymbolNew.getSecID()+"", "snapQuote", getActivity(), "Indexcomposition");
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }


    /**
     * Polls quotes for the visible window of constituent rows until interrupted. Each cycle groups
     * the rows by exchange and segment, posts one request per group, and applies each reply on the
     * UI thread.
     */
    private class FetchLtp extends Thread {
        String response;

        @Override
        public void run() {
            super.run();
            // Ends at once without polling if no adapter exists, which is the case
            // notifyAdapterList leaves when the list is empty.
            if (listAdapter == null) return;

            try {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        // The map is rebuilt each cycle, so a scroll that moves startCount and
                        // endCount changes which rows are fetched next time.
                        HashMap<String, ArrayList<String>> ESMap = createESMap();
                        ESI_Master esi_master = new ESI_Master();
                        Set<String> set = ESMap.keySet();
                        ArrayList<String> list = new ArrayList<>();
                        list.addAll(set);
                        for (String datsg : list) {
                            try {
                                // Waits 200 ms between group requests. An interrupt during this
                                // wait ends the thread through the return.
                                Thread.sleep(200);
                            } catch (Exception e) {
                                return;

                            }
                            // Splits the "exchange-segment" key that createESMap builds.
                            String[] datsgmnt = datsg.split("-");
                            String exchange = datsgmnt[0];
                            String segment = datsgmnt[1];
                            int exchangeID = esi_master.getExchID(exchange);
                            int segmentID = esi_master.getSegID(exchange, segment);
                            ArrayList<String> idList = ESMap.get(datsg);
                            JSONArray array = new JSONArray();
                            for (String securityID : idList) {
                                array.put(securityID);
                            }
                            String[] paramsMD = StatMethod.fetchTlMbpParams(exchangeID, segmentID, array);
                            HttpFetch mdFetch = new HttpFetch();
                            response = mdFetch.postJsonUrl(paramsMD[0], paramsMD[1]);
                            final String tlResponse = response;
                            // Any of these returns ends the whole thread, not just the current
                            // cycle. Polling resumes only when startThreadList runs again from
                            // fillWatch.
                            if (response == null || response.equals("")) return;
                            if (getActivity() == null) return;
                            if (!isVisible()) return;
                            // displayList updates views and the adapter, so it is posted to the
                            // main thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    displayList(tlResponse);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Waits StatVar.sleeper + 1000 ms in steps of 500 ms so that an interrupt is
                    // noticed. For example, a sleeper of 2000 gives i = 0, 500 … 2500, which is
                    // six sleeps or 3000 ms.
                    for (int i = 0; i < (StatVar.sleeper + 1000); ) {
                        Thread.sleep(500);
                        i = i + 500;
                    }
                }
            } catch (InterruptedException e) {
                // shutdownNow interrupts the thread, and an interrupt during the waits lands here,
                // ending the loop.
                StatMethod.sendCrashlytics(e);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Groups the security IDs of rows startCount..endCount−1 by "exch-seg" key. For example, rows
     * 0–2 on NSE/E and row 3 on BSE/E give {"NSE-E":[id0,id1,id2], "BSE-E":[id3]}. If startCount
     * is at or past the list size, the loop runs zero times and the map is empty.
     */
    private HashMap<String, ArrayList<String>> createESMap() {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        if (listIndicesScrip == null || listIndicesScrip.size() == 0) return map;
        int currCountST = startCount;
        int currCountEN = endCount;

        if (currCountEN > listIndicesScrip.size()) {
            currCountEN = listIndicesScrip.size();
            // The clamp is written back to the static endCount, so later cycles start from the
            // smaller value until a scroll changes it.
            endCount = currCountEN;
        }

        for (int i = currCountST; i < currCountEN; i++) {
            GetSetSymbol dataArr = listIndicesScrip.get(i);
            // Rows with an empty exchange or segment are left out, because no key could be built
            // for them.
            if (dataArr.getExch().equals("") || dataArr.getSeg().equals("")) continue;
            String key = dataArr.getExch() + "-" + dataArr.getSeg();
            if (map.containsKey(key)) {
                ArrayList<String> list = map.get(key);
                list.add(dataArr.getSecID());
                map.put(key, list);
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(dataArr.getSecID());
                map.put(key, list);
            }
        }
        return map;
    }

    /**
     * Matches each reply entry to list rows by security ID, as a string, and updates price,
     * percent change, volume and change. A parse failure jumps to the outer catch and leaves the
     * remaining rows untouched for this reply.
     */
    private void displayList(String response) {
        try {
            JsonReader jsonReader = new JsonReader();
            ArrayList<GetSetValues> listLTP = jsonReader.readLTP(response);
            for (int i = 0; i < listIndicesScrip.size(); i++) {
                GetSetSymbol csr = listIndicesScrip.get(i);
                for (GetSetValues csr1 : listLTP) {
                    if (String.valueOf(csr1.getSecId()).equals(csr.getSecID())) {
                        double preLTP = csr.getLtp();
                        double nowLTP = Double.parseDouble(csr1.getLtp());
                        double nowPerc = Double.parseDouble(csr1.getPercChng());
                        // Volume is trimmed and rounded to a whole number. For example, "1234.6 "
                        // becomes 1235.
                        long nowVolume = Math.round(Double.parseDouble(csr1.getVolume().trim()));
                        double nowCh = Double.parseDouble(csr1.getChange());

                        csr.setLtp(nowLTP);
                        csr.setPercChng(nowPerc);
                        csr.setVolume(nowVolume);
                        csr.setChange(nowCh);

                        // compareData compares the row's previous LTP with the new one to choose
                        // the color.
                        int color = compareData(preLTP, nowLTP);

                        if (preLTP == nowLTP) {
                            csr.setLtpBgColor(0);
                        } else if (preLTP < nowLTP) {
                            csr.setLtpBgColor((R.color.green));
                        } else {
                            csr.setLtpBgColor((R.color.red));
                        }
                        csr.setLtpBgColor(color);
                        listIndicesScrip.set(i, csr);
                        // Refreshes only this row in the adapter instead of redrawing the whole
                        // list.
                        listAdapter.updateRow(i, csr);
                    }
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    //To compare the LTP of existing scrip and updated scrip//
    private int compareData(double fData, double sData) {

        // fData is the old value and sData the new one: a fall returns StatVar.RED, a rise
        // StatVar.GREEN and no change StatVar.WHITE.
        if ((fData > sData)) {
            return StatVar.RED;
        } else if ((fData < sData)) {
            return StatVar.GREEN;
        } else {
            return StatVar.WHITE;
        }
    }

    /**
     * Keeps the polling window in line with the rows the ListView shows.
     */
    private class ThreadScroll implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            int currCountST = firstVisibleItem;
            // When the first visible row is unchanged, the window is reset only if its end moved.
            // Any new first row always resets it. For example, firstVisibleItem 5 with 8 visible
            // rows sets startCount = 5 and endCount = 13.
            if(currCountST == startCount) {
                if(currCountST + visibleItemCount != endCount) {
                    startCount = firstVisibleItem;
                    endCount = startCount + visibleItemCount;
                }
            }else {
                startCount = firstVisibleItem;
                endCount = startCount + visibleItemCount;
            }
        }

    }

    private void stopThreadList() {
        try {
            if(tlThreadL!=null) {
                // shutdownNow interrupts the running FetchLtp, which then exits through its sleeps
                // or its isInterrupted check.
                tlThreadL.shutdownNow();
                tlThreadL = null;
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void startThreadList() {
        try {
            // Stops any earlier executor first, so that only one FetchLtp loop polls at a time.
            stopThreadList();
            tlThreadL = Executors.newSingleThreadScheduledExecutor();
            tlThreadL.submit(new FetchLtp());
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Stops the constituent poll and the index composition thread, then releases the
            // ButterKnife binding.
            stopThreadList();
            if (indexCompositionP != null) {
                indexCompositionP.stopThread();
            }
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fillWatch() {
        try {
            // The adapter is set before the thread starts, because FetchLtp ends at once when
            // listAdapter is null.
            notifyAdapterList();
            rvWatch.setOnScrollListener(new ThreadScroll());
            startThreadList();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void notifyAdapterList() {
        try {
            if (listIndicesScrip == null || listIndicesScrip.size() == 0) return;
            // Passes this fragment as the GetPosI listener, so row taps reach getPosI.
            listAdapter = new Ilba_Nifty(getActivity(), listIndicesScrip, this);
            rvWatch.setAdapter(listAdapter);
            rvWatch.setNestedScrollingEnabled(true);
        }catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successIndexScrip(List<GetSetSymbol> list) {
        try {
            if(getActivity() == null) return;
            // Replaces the in-memory list with the server's reply and rebuilds the list and its
            // polling.
            listIndicesScrip = list;
            fillWatch();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorIndexScrip() {

    }


    @Override
    public void successSymDetail(JSONObject jsonObject) {

    }


    @Override
    public void successSymbol(List<GetSetSymbolNew> list) {

    }

    ArrayList<String> scripListSocket = new ArrayList<>();





    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetPosView getSetPosView) {
        // Position 0 means the positions view is in front, so its scrips are subscribed. Any other
        // position removes the subscription once, guarded by scripListWS.
        if(getSetPosView.getPos() == 0){
           isPosOverview = true;
            if(StatVar.isWebsocket) {
                callWebSocketConnect();
            }

        }else{
            isPosOverview = false;
            if(StatVar.isWebsocket){
                if (scripListWS != null && scripListWS.size() != 0) {
                    scripListWS = null;
                    if (StatVar.webSocketNew != null) {
                        StatVar.webSocketNew.deleteRequest(true, false, false, false);
                    }
                }
            }

        }
    }

    private boolean isPosOverview = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket getSetWebSocket) {
        try {
            int type = getSetWebSocket.getType();
            switch (type) {
                case 1: {
                    //Trade
                    webSocketResponseTrade(getSetWebSocket);
                }
                break;

                case 5: {
                    //Index
                    webSocketResponseINDEX(getSetWebSocket);
                }
                break;

                default:
                    break;

            }
        }catch (Exception e){
            try {
                StatMethod.sendCrashlytics(e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void webSocketResponseINDEX(GetSetWebSocket getSetWebSocket) {
        try {
            // Index ticks are applied only for user type "C". Secid "51" updates the second index
            // row and "13" the first.
            if (StatVar.userType.equalsIgnoreCase("C")) {
                if ("51".equalsIgnoreCase(getSetWebSocket.getSecId())) {
                    // compare reads the displayed text before setText replaces it, so the color
                    // reflects this tick against the previous one.
                    int color = compare(tvLtpS_I.getText().toString(), String.valueOf(getSetWebSocket.getLtp()));
                    double ltp = Double.parseDouble(getSetWebSocket.getLtp());
                    double ch = Double.parseDouble(getSetWebSocket.getChange());

                    double perc = Double.parseDouble(getSetWebSocket.getPercChng());
                    tvLtpS_I.setText(StatVar.EQUITY_FORMATTER.format(ltp));
                    tvChgS_I.setText(StatVar.EQUITY_FORMATTER.format(ch));

                    tvLtpS_I.setTextColor(ContextCompat.getColor(getActivity(), color));
                    tvChgPS_I.setText("(" + StatVar.EQUITY_FORMATTER.format(perc) + " %)");
                    if (StatVar.EQUITY_FORMATTER.format(ch).startsWith("-")) {
                        tvChgS_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                        tvChgPS_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                    } else {
                        tvChgS_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
                        tvChgPS_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.partly));
                    }


                } else if ("13".equalsIgnoreCase(getSetWebSocket.getSecId())) {
                    int color = compare(tvLtpN_I.getText().toString(), String.valueOf(getSetWebSocket.getLtp()));
                    double ltp = Double.parseDouble(getSetWebSocket.getLtp());
                    double ch = Double.parseDouble(getSetWebSocket.getChange());
                    double perc = Double.parseDouble(getSetWebSocket.getPercChng());
                    tvChgN_I.setText(StatVar.EQUITY_FORMATTER.format(ch));
                    tvLtpN_I.setText(StatVar.EQUITY_FORMATTER.format(ltp));
                    tvLtpN_I.setTextColor(ContextCompat.getColor(getActivity(), color));
                    tvChgPN_I.setText("(" + StatVar.EQUITY_FORMATTER.format(perc) + " %)");
                    if (StatVar.EQUITY_FORMATTER.format(ch).startsWith("-")) {
                        tvChgN_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                        tvChgPN_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                    } else {
                        tvChgN_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                        tvChgPN_I.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                    }
                }
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    private void callWebSocketConnect() {
        try {
            // With no positions nothing is sent and scripListWS keeps its earlier value.
            if(list_positions==null || list_positions.size() == 0) return;
            scripListWS = new ArrayList<>();
            ESI_Master esi_master = new ESI_Master();
            for (GetSetPosition getSetHoldingsNEW : list_positions) {
                // Each token is "segmentId|securityId", where the ID comes from the position's
                // exchange and instrument. For example, a segment ID of 1 and security 500 give
                // "1|500".
                String segmentM = esi_master.getSegSMC(getSetHoldingsNEW.getEXCHID(), getSetHoldingsNEW.getINSTRUMENT());
                int segment = esi_master.getSegID(getSetHoldingsNEW.getEXCHID(), segmentM);
                scripListWS.add(segment+"|"+ getSetHoldingsNEW.getSECURITYID());
            }

            // The socket is shared through StatVar and created lazily by whichever caller needs it
            // first. The login ID depends on the user type.
            if(StatVar.webSocketNew == null){
                String ip = Service.webSocket;
                String loginId;
                if (StatVar.userType.equalsIgnoreCase("C"))
                    loginId = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                else
                    loginId = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);

                StatVar.webSocketNew = new WebSocketNew(ip, loginId, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();
            }

            StatVar.webSocketNew.addScrips(scripListWS, true, false,false, true, false);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }


    private void webSocketResponseTrade(GetSetWebSocket guestImp) {
        ESI_Master esi_master = new ESI_Master();
        // Runs on a trade tick. If list_positions is still null, the NullPointerException
        // propagates to onValObj's catch.
        for (int i = 0; i < list_positions.size(); i++) {
            GetSetPosition getSetPositionNEW = list_positions.get(i);
            String segmentM = esi_master.getSegSMC(  getSetPositionNEW.getEXCHID(), getSetPositionNEW.getINSTRUMENT());
            esi_master.getSegID(getSetPositionNEW.getEXCHID(), segmentM);

            // The tick key is matched case-insensitively against "securityId-segment-exchId". A
            // tick can update every position that shares the key.
            String key = getSetPositionNEW.getSECURITYID()+"-"+ getSetPositionNEW.getSEGMNT()+"-"+getSetPositionNEW.getEXCHID();
            if (guestImp.getKey().equalsIgnoreCase(key)) {
                double existLTP = 0;
                double recLTP = 0;
                try {
                    existLTP = getSetPositionNEW.getLASTTRADEDPRICE();
                    // If parsing fails, recLTP stays 0 and the stored price is left unchanged, but
                    // the color is still computed against 0.
                    recLTP = Double.parseDouble(guestImp.getLtp());
                    getSetPositionNEW.setLASTTRADEDPRICE(recLTP);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                getSetPositionNEW.setLtpColor(compareData(existLTP, recLTP));
                list_positions.set(i, getSetPositionNEW);
            }
        }
        calculateValue();
    }

    /**
     * Recomputes each position's realised and unrealised profit from its LTP and averages, stores
     * them on the row, and passes the totals to updateAdapter.
     */
    private void calculateValue() {
        double totalM = 0;
        double totalE = 0;
        double totalU = 0;
        int positionCount = 0;
        double total = 0;
        double buyavg_total = 0;

        for (int i = 0; i < list_positions.size(); i++) {
            GetSetPosition csFuture = list_positions.get(i);
            long nQtys = csFuture.getNETQTY();
            long BQtys = csFuture.getTOTBUYQTY();
            long SQtys = csFuture.getTOTSELLQTY();
            String segment = csFuture.getSEGMNT();
            double segVal = 1.0;
            // Results are scaled by 1000 for segment "C", by the row's commodity multiplier for
            // "M", and by 1 otherwise.
            if (segment.equalsIgnoreCase("C")) {
                segVal = 1000;
            } else if (segment.equalsIgnoreCase("M")) {
                segVal = csFuture.getComm_multiplier();
            }
            double BuyAvgs = csFuture.getBUYAVG();
            double SellAvgs = csFuture.getSELLAVG();
            double LTPs = csFuture.getLASTTRADEDPRICE();
            double RQtys = 0.0;
            double UQtys = 0.0;
            //Compute un-realised profit//
            if (nQtys > 0) {
                double qtyUnitP = (BuyAvgs);
                // For example, net 10 with buy average 100, LTP 105 and a scale of 1 gives (105 −
                // 100) × 10 = 50. A short of −10 at sell average 100 with LTP 95 gives (95 − 100)
                // × (−10) = 50.
                RQtys = ((LTPs - qtyUnitP) * nQtys * segVal);
                positionCount++;
            } else if (nQtys < 0) {
                double qtyUnitP = (SellAvgs);
                RQtys = (LTPs - qtyUnitP) * (nQtys) * segVal;
                positionCount++;
            }
            //Compute realised profit//
            UQtys = Math.min(BQtys, SQtys);
            double iViewV = 0;
            iViewV = 0.0;
            // Only the matched quantity min(buy, sell) is realised. For example, buy 10 and sell 6
            // at averages of 100 and 110 give (110 − 100) × 6 = 60.
            if ((UQtys) != 0) {
                double atpsa = (SellAvgs - (BuyAvgs));
                iViewV = atpsa * (UQtys) * segVal;
            }
            csFuture.setREALISEDPROFIT(iViewV);
            csFuture.setUnrealised(StatVar.EQUITY_FORMATTER.format(RQtys));
            totalU = totalU + RQtys;
            totalM = totalM + iViewV;
            total = totalU + totalM;
            if(RQtys<0){
            }else if(RQtys>0){
            }else{
            }
            list_positions.set(i, csFuture);
            buyavg_total = buyavg_total + csFuture.getBUYAVG();
        }
        // Realised totals go in as the realised argument and unrealised totals as unrealised,
        // which is the value updateAdapter uses to choose its color.
        updateAdapter(list_positions, totalM, totalU, positionCount, total,buyavg_total);
    }



}
