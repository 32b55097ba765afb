/*
 * Shows a market-statistics screen with three tabs (top gainers, top losers, most active by
 * volume), filtered by exchange, sector and segment spinners, and keeps the shown prices live. A
 * tab or spinner change stores its choice in the *TGL fields and calls callGain, which asks
 * TopMoversP for rows. TopMoversP answers through successMovers or one of the three error
 * callbacks. Rows live in listGFull and are drawn as a list or a four-column grid, chosen by the
 * image switcher. They are refreshed either by websocket ticks delivered over EventBus or by
 * PullSimpleP polling answered through getData, depending on StatVar.isWebsocket. Live updates are
 * started when a GetSetPosView event with position 2 sets isPosMktStat, and are stopped by any
 * other position and by onPause.
 */
package com.rs.goodwill_new.markets;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageSwitcher;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.adapter.ILBA_TopMovers;
import com.rs.goodwill_new.adapter.ILBA_TopMoversGrid;
import com.rs.goodwill_new.custom.ColHeads;
import com.rs.goodwill_new.custom.OnClickInterface;
import com.rs.goodwill_new.custom.SortArrayList;
import com.rs.goodwill_new.getset.GetSetSort;
import com.rs.goodwill_new.getset.GetSetTL;
import com.rs.goodwill_new.getset.GetSetTopGainers;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.snapquote.GetSetPosView;
import com.rs.goodwill_new.snapquote.PullSimpleP;
import com.rs.goodwill_new.utility.ESI_Master;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

/**
 * Each implemented interface is a callback path into this fragment: TopMoversI for fetch results,
 * GetPosMovI for row taps, OnClickInterface for column-header sorting, PullSimpleI for polling
 * results and OnClickListener for the list/grid switch.
 */
public class FragMarketStat extends Fragment implements TopMoversP.TopMoversI,ILBA_TopMovers.GetPosMovI, OnClickInterface
        ,PullSimpleP.PullSimpleI,View.OnClickListener
{
    /**
     * Three tabs are added in init; the selected tab's position is what callGain uses to choose
     * the request.
     */
    TabLayout tabsMktStat;
    /**
     * Child 0 shows tvLoadGain with a loading or error message, and child 1 is shown once an
     * adapter has been set on rvGainers.
     */
    ViewSwitcher vsGain;
    TextView tvLoadGain;
    //GAINER
    Spinner spExchG,spSectorG,spSegmentG;
    /**
     * Displayed child 0 means list mode and 1 means grid mode; onClick flips it, and showList
     * reads it to decide which view to rebuild.
     */
    ImageSwitcher imageSwitchG;
    RecyclerView rvGainers;
    /**
     * Current rows. successMovers replaces the list, the sorts reorder it in place, and getData
     * and websocket ticks change its items' prices.
     */
    private ArrayList<GetSetTopGainers> listGFull;
    private ILBA_TopMovers adapGainers;
    private ILBA_TopMoversGrid adapGGrid;
    private LinearLayoutManager lvm,lvmG;
    private TopMoversP moversP;
    /**
     * Maps each sector's display name to its code, with the "all" entry mapped to -1; it is
     * rebuilt whenever the exchange changes.
     */
    private HashMap<String, Integer> sectorIndexMapTGL;
    /**
     * -1 is the code stored for the "all" entry, and it is restored whenever the exchange or
     * segment changes.
     */
    private int sectorCodeTGL =-1;
    private int exchCodeTGL = 1;
    /**
     * Sent with tabs 0 and 1; tab 2 sends 0 in its place.
     */
    private int indicatorTGL = 1;
    private int segmentTGL = 1;
    private int positionMain = 0;           //Initially set this variable to 0 as default, 0 equals gainers and 1 equals loser.
    private PullSimpleP pullSimpleP;
    /**
     * Set to true only by a position-2 event and cleared by any other position. successMovers and
     * onResume start live updates only while it is true.
     */
    private boolean isPosMktStat = false;
    Unbinder unbinder;

    /**
     * Inflates without a parent and binds views through ButterKnife; the returned Unbinder is
     * released in onDestroy.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.market_stats, null);
        unbinder =ButterKnife.bind(this,root);
        return root;
    }

    /**
     * Sets the activity title and StatVar.globalName, then calls enableViews(false) on Main before
     * building the screen. The cast needs the host to be Main; any exception, including a failed
     * cast, is reported and the screen is left unbuilt.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        try {
            super.onActivityCreated(savedInstanceState);
            ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.markets));
            StatVar.globalName = getString(R.string.markets);
            ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
            init();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Position 2 starts live updates for the current rows, and any other position stops them. In
     * websocket mode the subscription is deleted only if one was made, which is tracked by
     * scripListSocket being non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetPosView posValues){
        if(posValues.getPos() == 2){
            isPosMktStat=true;
            if (StatVar.isWebsocket)
            {
                webSocketConnection();
            }
            else{
                pullData();
            }
        }else{
            isPosMktStat=false;
            if (StatVar.isWebsocket)
            {
                if(scripListSocket!=null&&scripListSocket.size()!=0)
                {
                    // Clearing the list first makes later stop paths skip deleteRequest until
                    // webSocketConnection subscribes again.
                    scripListSocket = null;
                    if (StatVar.webSocketNew != null)
                    {
                        StatVar.webSocketNew.deleteRequest( true, false, false, false);
                    }
                }
            }
            else{
                if(pullSimpleP!=null)
                pullSimpleP.stopThread();
            }
        }
    }

    /**
     * Polling callback. mapTL is keyed by the security id in string form, as createESMapMS builds
     * it. Rows with no entry keep their values. When a field of an entry fails to parse, that
     * field and any parsed after it are written as 0.0.
     */
    @Override
    public void getData(HashMap<String, GetSetTL> mapTL)
    {
        try{
            if (mapTL == null || mapTL.size() == 0)
                return;
            DecimalFormat formatterEquity = StatVar.EQUITY_FORMATTER;
            if (listGFull == null)
                return;
            for (int i = 0; i < listGFull.size(); i++)
            {
                GetSetTopGainers item = listGFull.get(i);
                // The key must match the "" + id form used when the poll map was built in
                // createESMapMS, or no row gets updated.
                GetSetTL tlClass = mapTL.get("" + item.getBcastdata().getIExchSecurityId());
                double ltp = 0.0,perChng=0.0,net=0.0;
                try{
                    ltp = Double.parseDouble(tlClass.getLtp());
                    net = Double.parseDouble(tlClass.getChange());
                    perChng = Double.parseDouble(tlClass.getPercChng());
                }catch (Exception e){
                    StatMethod.sendCrashlytics(e);
                }
                if (tlClass != null)
                {
                    item.setTperChange(perChng);
                    item.getBcastdata().setfLastTradedPrice(ltp);
                    item.getBcastdata().setfNetPriceChange(net);
                    listGFull.set(i, item);
                }
            }
            // The refreshed list goes to whichever adapter, list or grid, is currently shown.
            if (adapGGrid != null && rvGainers.getAdapter() == adapGGrid)
                adapGGrid.notifyDataSetChanged();
            else
                adapGainers.datasetChange(listGFull);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Each click swaps list and grid mode and rebuilds the view with a new adapter for that mode.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id==R.id.imageSwitchG){
            if(imageSwitchG.getDisplayedChild()==0)
            {
                imageSwitchG.setDisplayedChild(1);
                showGGrid();
            }
            else{
                imageSwitchG.setDisplayedChild(0);
                showGList();
            }
        }
    }

    /**
     * Runs once per activity creation. The layout managers made here are reused whenever the view
     * toggles between list and grid.
     */
    private void init()
    {
        try{
            if(getActivity()==null)
                return;
            tabsMktStat.addTab(tabsMktStat.newTab().setText("Top Gainers"));
            tabsMktStat.addTab(tabsMktStat.newTab().setText("Top Losers"));
            tabsMktStat.addTab(tabsMktStat.newTab().setText("Most Active(Vol)"));
            lvm = new LinearLayoutManager(getActivity());
            // The grid shows four items per row.
            lvmG = new GridLayoutManager(getActivity(),4);
            imageSwitchG.setOnClickListener(this);
            sectorIndexMapTGL = new HashMap<>();
            // Six header slots are labelled; onColClick sorts only on slots 0 to 2.
            ColHeads ch = new ColHeads(getActivity().findViewById(R.id.colHeadBBG), 0, this);
            ch.setHeaderText(0, getString(R.string.symbol));
            ch.setHeaderText(1, getString(R.string.price));
            ch.setHeaderText(2, getString(R.string.change));
            ch.setHeaderText(3, "");
            ch.setHeaderText(4, getString(R.string.volume));
            ch.setHeaderText(5, getString(R.string.per_change));
            initGainer();
            // TabLayout selects the first tab added on its own. The listener is attached after
            // that, so no extra request fires for the initial tab, and initGainer's own callGain
            // makes the first load.
            tabsMktStat.addOnTabSelectedListener(new TabChangeListener());
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows the loading message, creates TopMoversP on first use, then sends a request that
     * matches the tab. Tabs 0 and 1 share request 120 with the current indicator and differ only
     * in the GAINERS/LOSERS constant. Tab 2 sends request 121 with indicator 0 and an empty
     * string. Any other position only shows the loading message. The parameter shadows the
     * positionMain field.
     */
    private void callGain(int positionMain) {
        try{
            tvLoadGain.setText(getString(R.string.stdLoad));
            vsGain.setDisplayedChild(0);
            if (moversP == null)
            {
                moversP = new TopMoversP(this, getActivity());
            }
            switch (positionMain) {
                case 0:
                    moversP.gainers(120, indicatorTGL, exchCodeTGL, sectorCodeTGL, segmentTGL, StatVar.GAINERS);
                    break;
                case 1:
                    moversP.gainers(120, indicatorTGL, exchCodeTGL, sectorCodeTGL, segmentTGL, StatVar.LOSERS);
                    break;
                case 2:
                    moversP.gainers(121, 0, exchCodeTGL, sectorCodeTGL, segmentTGL, "");
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Stops a running poll thread and releases the ButterKnife bindings.
     */
    @Override
    public void onDestroy() {
        try{
            super.onDestroy();
            if(pullSimpleP!=null)
            pullSimpleP.stopThread();
            if(unbinder!=null)
            unbinder.unbind();
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the three filter spinners from the exchange and sector lists held by MyApplication
     * and wires their listeners. It finishes with the first fetch. It returns early, with no
     * fetch, if the exchange list is empty.
     */
    private void initGainer()
    {
        try
        {
            if(getActivity()==null)
                return;
            // The sector list always starts with the "all" entry, followed by the sector names of
            // the first exchange.
            ArrayList<String> sectorListTGL = new ArrayList<>();
            sectorListTGL.add(getString(R.string.all));
            sectorIndexMapTGL.put(getString(R.string.all), -1);
            final ArrayList<String> exchList = ((MyApplication) getActivity().getApplication()).getExchList();
            exchList.remove("NCDEX");
            if(exchList==null||exchList.size()==0)
                return;
            final ArrayAdapter<String> exDataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, exchList);
            exDataAdapter.setDropDownViewResource(R.layout.splist);
            spExchG.setAdapter(exDataAdapter);
            // Each spinner's tag holds the position already applied. Listeners compare against it
            // and ignore the selection callback Spinner delivers for an unchanged position, such
            // as the one it fires after its first layout.
            spExchG.setTag(0);
            HashMap<String, Integer> hashMapee = ((MyApplication) getActivity().getApplication()).getHashMap(exchList.get(0));
            sectorIndexMapTGL.putAll(hashMapee);
            ArrayList<String> listSector = ((MyApplication) getActivity().getApplication()).getSINameList(exchList.get(0));
            sectorListTGL.addAll(listSector);
            if(sectorListTGL.size()==0)
                return;
            final ArrayAdapter<String> sectorAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, sectorListTGL);
            sectorAdapter.setDropDownViewResource(R.layout.splist);
            spSectorG.setAdapter(sectorAdapter);
            spSectorG.setTag(0);
            // Sector choice: a saved sector preference wins; otherwise the first real sector
            // (index 1) is used if one exists; otherwise the "all" entry is used. For example,
            // with ["all", "S1", "S2"] and no preference, position 1 is selected and sectorCodeTGL
            // becomes the code mapped to "S1".
            String sec = StatMethod.getStrPref(getActivity(), StatVar.prefSector, StatVar.prefSector);
            if (sec != null && !sec.equalsIgnoreCase("")) {
                int position = sectorListTGL.indexOf(sec);
                spSectorG.setSelection(position);
                if (position >= 0) {
                    // Setting the tag to the chosen position makes the sector listener ignore the
                    // callback this setSelection triggers, so the fetch at the end of this method
                    // uses the code stored here.
                    spSectorG.setTag(position);
                    sectorCodeTGL = sectorIndexMapTGL.get(sec);
                }
            }else if (sectorListTGL.size() > 1)
            {
                int pos = sectorListTGL.indexOf(sectorListTGL.get(1));
                spSectorG.setSelection(pos);
                spSectorG.setTag(pos);
                sectorCodeTGL = sectorIndexMapTGL.get(sectorListTGL.get(pos));
            }else{
                int pos = sectorListTGL.indexOf(sectorListTGL.get(0));
                spSectorG.setSelection(pos);
            }
            final ArrayAdapter<CharSequence> segmentAdapter = ArrayAdapter.createFromResource(getActivity(),
                    R.array.segListNSE, R.layout.spinnertv_list);
            segmentAdapter.setDropDownViewResource(R.layout.splist);
            spSegmentG.setAdapter(segmentAdapter);
            spSegmentG.setTag(0);
            // On a new exchange, it looks up the exchange id and its equity segment ("E") through
            // the application's ESI_Master. It rebuilds the sector map and spinner with "all"
            // first, resets the sector to -1, and swaps the segment list for bse, nse or mcx
            // (case-insensitive). Other names keep the current segment list. The tag is stored
            // before the refetch.
            spExchG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    if ((int) arg0.getTag() == position) {
                        return;
                    }
                    vsGain.setDisplayedChild(0);
                    String item = arg0.getSelectedItem().toString();
                    ESI_Master esi_master = ((MyApplication) getActivity().getApplication()).getMaster();
                    exchCodeTGL = esi_master.getExchID(item);
                    segmentTGL = esi_master.getSegID(item, "E");
                    sectorIndexMapTGL.clear();
                    sectorIndexMapTGL.put(getString(R.string.all), -1);
                    HashMap<String, Integer> hashMapee = ((MyApplication) getActivity().getApplication()).getHashMap(item);
                    sectorIndexMapTGL.putAll(hashMapee);
                    ArrayList<String> sectorListNew = new ArrayList<>();
                    sectorListNew.add(getString(R.string.all));
                    ArrayList<String> listSector = ((MyApplication) getActivity().getApplication()).getSINameList(item);
                    sectorListNew.addAll(listSector);
                    ArrayAdapter<String> sectorAdapterNew = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, sectorListNew);
                    sectorAdapterNew.setDropDownViewResource(R.layout.splist);
                    spSectorG.setAdapter(sectorAdapterNew);
                    // A new adapter puts the spinner back at position 0; a tag of 0 makes its
                    // listener ignore that callback.
                    spSectorG.setTag(0);
                    sectorCodeTGL = -1;
                    switch (item.toLowerCase()) {
                        case "bse":
                            if(!spSectorG.isShown())
                            spSectorG.setVisibility(View.VISIBLE);
                            ArrayAdapter<CharSequence> adapterSeg = ArrayAdapter
                                    .createFromResource(getActivity(),
                                            R.array.segListBSE, R.layout.spinnertv_sectors_and_indicator_list);
                            adapterSeg
                                    .setDropDownViewResource(R.layout.splist);
                            spSegmentG.setAdapter(adapterSeg);
                            // Resetting the tag to 0 for the new segment adapter stops the segment
                            // listener from treating the reset to position 0 as a user change.
                            spSegmentG.setTag(0);
                            break;
                        case "nse":
                            if(!spSectorG.isShown())
                            spSectorG.setVisibility(View.VISIBLE);
                            ArrayAdapter<CharSequence> adapterSegNSE = ArrayAdapter
                                    .createFromResource(getActivity(),
                                            R.array.segListNSE, R.layout.spinnertv_sectors_and_indicator_list);
                            adapterSegNSE
                                    .setDropDownViewResource(R.layout.splist);
                            spSegmentG.setAdapter(adapterSegNSE);
                            spSegmentG.setTag(0);
                            break;
                        case "mcx":
                            if(!spSectorG.isShown())
                                spSectorG.setVisibility(View.VISIBLE);
                            ArrayAdapter<CharSequence> adapterSegMCX = ArrayAdapter
                                    .createFromResource(getActivity(),
                                            R.array.segListMCX, R.layout.spinnertv_sectors_and_indicator_list);
                            adapterSegMCX
                                    .setDropDownViewResource(R.layout.splist);
                            spSegmentG.setAdapter(adapterSegMCX);
                            spSegmentG.setTag(0);
                            break;
                        default:
                            break;
                    }
                    arg0.setTag(position);
                    callGain(positionMain);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            // Takes the sector code from the map by the selected display name and refetches; the
            // tag check skips re-selection of the same position.
            spSectorG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    if ((int) arg0.getTag() == position) {
                        return;
                    }
                    vsGain.setDisplayedChild(0);
                    String item = arg0.getSelectedItem().toString();
                    sectorCodeTGL = sectorIndexMapTGL.get(item);
                    arg0.setTag(position);
                    callGain(positionMain);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            // A null tag is allowed here and falls through to a refetch.
            spSegmentG.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    if(arg0.getTag()!=null)
                    if ((int) arg0.getTag() == position) {
                        return;
                    }
                    // Any segment other than the first hides the sector spinner but keeps its
                    // space (INVISIBLE); the first segment shows it again.
                    if(position != 0)
                        spSectorG.setVisibility(View.INVISIBLE);
                    else
                        spSectorG.setVisibility(View.VISIBLE);
                    ESI_Master master = new ESI_Master();
                    String exch = spExchG.getSelectedItem().toString().trim();
                    // The segment letter is the first character of the label. Any exchange whose
                    // name starts with "M" forces "M", so on an exchange named "MCX" every segment
                    // label gives "M". An empty label throws, and the exception is caught and
                    // reported.
                    String seg = arg0.getSelectedItem().toString().trim().substring(0, 1);
                    if(spExchG.getSelectedItem().toString().trim().startsWith("M"))
                    {
                        seg="M";
                    }
                    segmentTGL = master.getSegID(exch, seg);
                    // The tag is set to 0 before the sector is reset to position 0 without
                    // animation, so the sector listener skips that change and only this method
                    // refetches.
                    spSectorG.setTag(0);
                    spSectorG.setSelection(0, false);
                    sectorCodeTGL = -1;

                    arg0.setTag(position);
                    callGain(positionMain);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
            // The first fetch, using the exchange, sector and segment codes chosen above.
            callGain(positionMain);
        }catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Rebuilds whichever view the image switcher currently selects; both paths read the listGFull
     * field.
     */
    private void showList(ArrayList<GetSetTopGainers> listGFull) {
        try{
            if(getActivity()==null)
                return;
            if (imageSwitchG.getDisplayedChild() == 0)
                showGList();
            else if (imageSwitchG.getDisplayedChild() == 1)
                showGGrid();
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Does nothing while the fragment is detached or not visible. The request map groups security
     * ids by exchange and segment. PullSimpleP is created once with this fragment's tag, and its
     * answers come back through getData.
     */
    private void pullData() {
        if(ifVisible())
            return;
        HashMap<String,ArrayList<String>> map = createESMapMS();
        if(pullSimpleP == null){
            pullSimpleP = new PullSimpleP(this,getActivity(),"FragMarketStat");
        }
        pullSimpleP.getPullLarge(map);
    }
    /**
     * The result is copied into a new list. If this page is active, any old websocket subscription
     * is dropped and the new symbols are subscribed, or polling restarts with the new rows.
     */
    @Override
    public void successMovers(List<GetSetTopGainers> listGFullTemp,String exch) {
        try{
            if(getActivity()==null)
                return;
            // The rows are copied into a new list, so later sorts reorder this list rather than
            // the one passed in; the row objects themselves are shared.
            listGFull = new ArrayList<>();
            listGFull.addAll(listGFullTemp);
            showList(listGFull);
            if(isPosMktStat)
            {
                if (StatVar.isWebsocket)
                {
                    if(scripListSocket!=null&&scripListSocket.size()!=0)
                    {
                        scripListSocket = null;
                        if (StatVar.webSocketNew != null)
                        {
                            StatVar.webSocketNew.deleteRequest(true, false, false, false);
                        }
                    }
                    webSocketConnection();
                }
                else{
                    if(pullSimpleP!=null)
                        pullSimpleP.stopThread();
                    pullData();
                }


            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Creates a new list adapter on each call and shows the column headers used for sorting. A
     * null listGFull leaves the loading view shown.
     */
    private void showGList() {
        try {
            if(getActivity()==null)
                return;
            if (listGFull != null) {
                adapGainers = new ILBA_TopMovers(getActivity(), listGFull, this,true);
                rvGainers.setAdapter(adapGainers);
                rvGainers.setLayoutManager(lvm);
                vsGain.setDisplayedChild(1);
                getActivity().findViewById(R.id.colHeadBBG).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
    /**
     * A row tap opens the snap quote for that row. The exchange id and equity segment ("E") are
     * resolved from the row's exchange indicator, and the security id is passed as a string.
     */
    @Override
    public void getPosMovI(GetSetTopGainers value, String viewFlag) {
        try {
            if(getActivity()==null)
                return;
            ESI_Master master = new ESI_Master();
            String ei = value.getBcastdata().getBHeader().getEi();
            int exch = master.getExchID(ei);
            int seg = master.getSegID(ei, "E");
            String symID = "" + value.getBcastdata().getIExchSecurityId();
            StatMethod.action(exch,seg,symID,"snapQuote",getActivity(),"FragMarketStat");
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * A tab change refetches with the new tab's position and then stores it in positionMain, which
     * callGain's later refetches and errorMovers use.
     */
    private class TabChangeListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                if(getActivity()==null)
                    return;
                callGain(tab.getPosition());
                positionMain = tab.getPosition();
            }
            catch (Exception e){
                StatMethod.sendCrashlytics(e);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
    /**
     * Returns true when the fragment has no activity or is not visible; callers return early on
     * true.
     */
    private boolean ifVisible() {
        if (getActivity() == null)
            return true;
        return !isVisible();
    }

    /**
     * The message shown depends on positionMain; the view switcher returns to the message pane so
     * any previous rows are hidden.
     */
    @Override
    public void errorMovers(String errorMsg) {
        try {
            if(ifVisible())
                return;
            switch (positionMain)
            {
                case 0:tvLoadGain.setText("No Gainers at this moment");break;
                case 1:tvLoadGain.setText("No Losers at this moment");break;
                case 2:tvLoadGain.setText("No Volume Gainers at this moment");break;
                default:break;
            }
            vsGain.setDisplayedChild(0);
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Skipped while the fragment is detached or hidden; otherwise shows the parameter error text
     * in the message pane.
     */
    @Override
    public void paramErrorMovers(String errorMsg) {
        try {
            if(ifVisible())
                return;
            tvLoadGain.setText(getString(R.string.paramError));
            vsGain.setDisplayedChild(0);
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Skipped while the fragment is detached or hidden; otherwise shows the internet error text in
     * the message pane.
     */
    @Override
    public void internetErrorMovers(String errorMsg) {
        try {
            if(ifVisible())
                return;
            tvLoadGain.setText(getString(R.string.internetError));
            vsGain.setDisplayedChild(0);
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Column 0 sorts by symbol, 1 by last traded price and 2 by net price change. isAsc true maps
     * to flag 0 and false to flag 1. Other columns do nothing.
     */
    @Override
    public void onColClick(int pos, boolean isAsc) {
        try {
            switch (pos) {
                case 0:
                    if (isAsc)
                        sortSym(0);
                    else
                        sortSym(1);
                    break;
                case 1:
                    if (isAsc)
                        sortLast(0);
                    else
                        sortLast(1);
                    break;
                case 2:
                    if (isAsc)
                        sortperc(0);
                    else
                        sortperc(1);
                    break;
                default:
                    break;
            }
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Sorts by net price change. Each row's value is paired with its old index, the pairs are
     * sorted, and the list is rebuilt from those indices. For example, if the sorted pairs carry
     * indices 1, 2, 0, the new list is old rows 1, 2, 0.
     */
    private void sortperc(int flag) {
        try {
            if (listGFull != null)
            {
                SortArrayList sortArrayList = new SortArrayList();
                for (int i = 0; i < listGFull.size(); i++)
                {
                    final GetSetTopGainers item = listGFull.get(i);
                    GetSetSort pojo = new GetSetSort();
                    pojo.setdValue(item.getBcastdata().getFNetPriceChange());
                    pojo.setIndex(i);
                    sortArrayList.add(pojo);
                }
                if (flag == 0)
                    sortArrayList = sortArrayList.sort(1, true);
                else if (flag == 1)
                    sortArrayList = sortArrayList.sort(1, false);
                ArrayList<GetSetTopGainers> listDup = new ArrayList<>();
                for (int i = 0; i < sortArrayList.size(); i++) {
                    int index = sortArrayList.get(i).getIndex();
                    listDup.add(listGFull.get(index));
                }
                // Refilling the same list object keeps listGFull's identity, so every reference to
                // it sees the new order.
                listGFull.clear();
                listGFull.addAll(listDup);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Symbols are sorted as strings. Each symbol maps to a queue of its row indices so duplicates
     * are handled. For example, [B, A, B] gives B:[0,2] and A:[1]; ascending yields rows 1, 0, 2
     * and descending ([B, B, A]) yields 0, 2, 1, so equal symbols keep their original order either
     * way.
     */
    private void sortSym(int flag) {
        try {
            if(listGFull!=null)
            {
                ArrayList<String> symbolsList = new ArrayList<>(listGFull.size());
                HashMap<String, ArrayList<Integer>> indexMap = new HashMap<>();
                for (int i = 0; i < listGFull.size(); i++)
                {
                    String sym = listGFull.get(i).getSSymbol();
                    symbolsList.add(sym);
                    if (!indexMap.containsKey(sym))
                        indexMap.put(sym, new ArrayList<Integer>());
                    indexMap.get(sym).add(i);
                }
                if (flag == 0) {
                    Collections.sort(symbolsList);
                } else if (flag == 1) {
                    Collections.sort(symbolsList);
                    Collections.reverse(symbolsList);
                }
                ArrayList<GetSetTopGainers> listh = new ArrayList<>();
                for (int i = 0; i < symbolsList.size(); i++)
                {
                    String sym = symbolsList.get(i);
                    // Removing the head of the queue gives each duplicate symbol a different row,
                    // so no row is repeated or dropped.
                    int index = indexMap.get(sym).remove(0);
                    listh.add(listGFull.get(index));
                }
                listGFull.clear();
                listGFull.addAll(listh);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
    /**
     * Same index-pairing scheme as sortperc, but keyed on the last traded price.
     */
    private void sortLast(int flag) {
        try {
            if (listGFull != null)
            {
                SortArrayList sortArrayList = new SortArrayList();
                for (int i = 0; i < listGFull.size(); i++) {
                    final GetSetTopGainers item = listGFull.get(i);
                    GetSetSort pojo = new GetSetSort();
                    pojo.setdValue(item.getBcastdata().getFLastTradedPrice());
                    pojo.setIndex(i);
                    sortArrayList.add(pojo);
                }
                if (flag == 0)
                    sortArrayList = sortArrayList.sort(1, true);
                else if (flag == 1)
                    sortArrayList = sortArrayList.sort(1, false);
                ArrayList<GetSetTopGainers> listDup = new ArrayList<>();
                for (int i = 0; i < sortArrayList.size(); i++) {
                    int index = sortArrayList.get(i).getIndex();
                    listDup.add(listGFull.get(index));
                }
                listGFull.clear();
                listGFull.addAll(listDup);
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
    /**
     * Creates a new grid adapter and hides the column headers, so sorting is not offered in grid
     * mode. In polling mode it also starts a poll for the shown rows.
     */
    private void showGGrid() {
        try{
            if(getActivity()==null)
                return;
            if(listGFull!=null)
            {
                adapGGrid = new ILBA_TopMoversGrid(listGFull,getActivity());
                rvGainers.setAdapter(adapGGrid);
                rvGainers.setLayoutManager(lvmG);
                vsGain.setDisplayedChild(1);
                getActivity().findViewById(R.id.colHeadBBG).setVisibility(View.GONE);
                if(!StatVar.isWebsocket)
                {
                    pullData();
                }
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Registers for EventBus events, which onPause unregisters; greenrobot EventBus rejects a
     * second registration of the same subscriber. Updates restart only if this page was last
     * marked active and rows exist; polling mode checks only for non-null rows.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            EventBus.getDefault().register(this);
            if (StatVar.isWebsocket)
            {
                if((listGFull!=null)&&(listGFull.size()!=0))
                {
                    if(isPosMktStat)
                        webSocketConnection();
                }
            }
            else{
                if(listGFull!=null)
                if(isPosMktStat)
                    pullData();
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Groups security ids by "ei-seg" key. For example, ids 10 and 11 with ei X and seg 1, plus id
     * 5 with ei Y and seg 2, give {"X-1": ["10", "11"], "Y-2": ["5"]}. A null listGFull ends in
     * the catch, and an empty map is returned.
     */
    private HashMap<String,ArrayList<String>> createESMapMS()
    {
        HashMap<String,ArrayList<String>> map = new HashMap<>();
        try{
            for (int i = 0; i < listGFull.size(); i++)
            {
                GetSetTopGainers item = listGFull.get(i);
                String ap = item.getBcastdata().getBHeader().getEi() + "-" + item.getBcastdata().getBHeader().getSeg();
                if (map.containsKey(ap))
                {
                    ArrayList<String> list = map.get(ap);
                    list.add("" + item.getBcastdata().getIExchSecurityId());
                }
                else{
                    ArrayList<String> list = new ArrayList<>();
                    list.add("" + item.getBcastdata().getIExchSecurityId());
                    map.put(ap, list);
                }
            }
            return map;
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
        return map;
    }

    /**
     * Only the list adapter is refreshed, because the column headers that trigger sorting are
     * hidden while the grid shows. A list adapter is created if none exists yet.
     */
    private void notifyAdapter() {
        try {
            if(getActivity()==null)
                return;
            if (adapGainers == null) {
                adapGainers = new ILBA_TopMovers(getActivity(), listGFull,this,true);
                rvGainers.setAdapter(adapGainers);
            } else {
                adapGainers.datasetChange(listGFull);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Stops the subscription or poll thread and unregisters from EventBus. isPosMktStat is kept,
     * so onResume can restart updates.
     */
    @Override
    public void onPause() {
        try{
            super.onPause();
            if (StatVar.isWebsocket)
            {
                if(scripListSocket!=null&&scripListSocket.size()!=0)
                {
                    scripListSocket = null;
                    if (StatVar.webSocketNew != null)
                    {
                        StatVar.webSocketNew.deleteRequest( true, false, false, false);
                    }
                }
            }
            else{
                if(pullSimpleP!=null)
                    pullSimpleP.stopThread();
            }
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    //WEB SOCKET
    ArrayList<String> scripListSocket;
    /**
     * Needs at least one row. The shared StatVar.webSocketNew is created and connected once, with
     * the login id for user type "C" and the guest id otherwise. Each row is sent as
     * "segmentId|securityId", so segment ID 1 and security 10 give "1|10". The list is kept in
     * scripListSocket so that the stop paths know a subscription exists.
     */
    private void webSocketConnection() {
        try {
            if((listGFull == null)||(listGFull.size() == 0))
            {
                return;
            }
            if (StatVar.webSocketNew == null)
            {
                String url = Service.webSocket;
                String userId = "";
                if(StatVar.userType.equalsIgnoreCase("C"))
                    userId= StatMethod.getStrPref(getActivity(),StatVar.loginID_pref,StatVar.loginID_pref);
                else
                    userId= StatMethod.getStrPref(getActivity(),StatVar.GuestID_pref,StatVar.GuestID_pref);
                StatVar.webSocketNew = new WebSocketNew(url, userId, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();
            }
            ESI_Master master = new ESI_Master();
            scripListSocket = new ArrayList<>();
            for (int i = 0; i < listGFull.size(); i++)
            {
                GetSetTopGainers item = listGFull.get(i);
                String symCode = "" + item.getBcastdata().getIExchSecurityId();
                String segment = item.getBcastdata().getBHeader().getSeg();
                String exch = item.getBcastdata().getBHeader().getEi();
                int segInt = master.getSegID(exch, segment);
                String symcodeSID = segInt + "|" + symCode;
                scripListSocket.add(symcodeSID);
            }
            StatVar.webSocketNew.addScrips(scripListSocket,true,false, false,true,false);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Events of any other type are ignored. A failure while reporting the crash is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket webSocket) {
        try {
            // type 1 carries trade ticks
            if (webSocket.getType() == 1)
            {
                webSocketResponseTrade(webSocket);
            }
        }
        catch (Exception e){
            try {
                StatMethod.sendCrashlytics(e);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Matches the tick to rows by the key "securityId-seg-ei", compared case-insensitively;
     * security 10 with seg 1 and ei X gives "10-1-X". Every matching row is updated, because the
     * loop does not stop at the first hit.
     */
    private void webSocketResponseTrade(GetSetWebSocket tick) {
        try
        {
            if(listGFull == null)
                return;
            for (int i = 0; i < listGFull.size(); i++)
            {
                GetSetTopGainers item = listGFull.get(i);
                String key = item.getBcastdata().getIExchSecurityId() + "-"+item.getBcastdata().getBHeader().getSeg()
                        +"-"+item.getBcastdata().getBHeader().getEi();
                if (key.equalsIgnoreCase(tick.getKey()))
                {

                    // Each field is parsed in its own try, so a bad value leaves only that field
                    // unchanged while the others are still applied.
                    double ltp = 0.0,perChng=0.0,net=0.0;
                    int vol = 0;
                    try{
                        ltp = Double.parseDouble(tick.getLtp());
                        item.getBcastdata().setfLastTradedPrice(ltp);
                    }catch (Exception e){
                        StatMethod.sendCrashlytics(e);
                    }
                    try{
                        net = Double.parseDouble(tick.getChange());
                        item.getBcastdata().setfNetPriceChange(net);
                    }catch (Exception e){
                        StatMethod.sendCrashlytics(e);
                    }
                    try{
                        perChng = Double.parseDouble(tick.getPercChng());
                        item.setTperChange(perChng);
                    }catch (Exception e){
                        StatMethod.sendCrashlytics(e);
                    }
                    try{
                        vol = Integer.parseInt(tick.getVolume());
                        item.getBcastdata().setiVolTradedToday(vol);
                    }catch (Exception e){
                        StatMethod.sendCrashlytics(e);
                    }
                    if (tick != null)
                    {
                        listGFull.set(i, item);
                    }
                    // Only the changed row is redrawn, in whichever adapter, grid or list, is
                    // attached right now.
                    if (adapGGrid != null && rvGainers.getAdapter() == adapGGrid)
                        adapGGrid.notifyItemChanged(i);
                    else
                        adapGainers.updateRow(i,item);
                }
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }
}
