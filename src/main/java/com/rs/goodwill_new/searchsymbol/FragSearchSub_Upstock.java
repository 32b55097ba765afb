/*
 * Runs a symbol search screen. Text typed in the autocomplete box goes to a SearchResultsP
 * adapter, which reports matches back through showSearchResults. That method sorts them into
 * equity, derivative, currency and commodity lists, and showList renders the list that fits the
 * current page of a tabbed ViewPager. PageSelectorMain keeps assType and the current page's
 * RecyclerView, ViewSwitcher and TextView in step with the page being scrolled. Voice input fills
 * the same box. Recent symbols kept in AppVar.recentMap are pruned of expired contracts once per
 * day. A filtered recent list can be kept fresh by a background FetchLtp poll that posts price
 * updates to the UI thread. Tapped rows are routed by an action string to the quote, watchlist,
 * alert or order screens of Main.
 */
package com.rs.goodwill_new.searchsymbol;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.alerts.FragSetAlerts;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.getset.GetSetTL;
import com.rs.goodwill_new.global.Action;
import com.rs.goodwill_new.global.AppVar;
import com.rs.goodwill_new.global.AppVarHandler;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.HttpFetch;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.JsonReader;
import com.rs.goodwill_new.utility.PermissionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Acts as the callback for the search adapters, the list row adapters, the speech recognizer and
 * its own click listener, so most public methods here are invoked by those collaborators rather
 * than by this class.
 */
public class FragSearchSub_Upstock extends Fragment implements SearchResultsP.SearchResultsI, RecognitionListener,
        View.OnClickListener, ILBA_SSOpt.ILBA_SSOptI,SearchP.SearchPI, ILBA_SS.ILBA_SSI{

    /**
     * Overwritten from the "from" argument in onCreateView and handed to every ILBA_SS row adapter
     * created in showList.
     */
    public String from="search";
    private AppVarHandler handler;
    private AppVar appObj;
    /**
     * assType holds the page type written by PageSelectorMain: "all", "equity", "fno", "curr" or
     * "comm". text is the trimmed box content, set in afterTextChanged and reset to empty by the
     * clear button.
     */
    private String assType="all",fnoType="",segment="All",text,exp="1";
    private int count=0;
    private List<String> dateList;
    /**
     * isSIP comes from the "isSip" argument; when true, results are limited to equity instruments
     * and the pager titles come from the sipSearch array.
     */
    private boolean isSIP=false,isBasket=false;
    private Dialog dialog;
    private PermissionUtil utilObj;
    /**
     * Created lazily by startListening and destroyed and nulled in onPause, so each resume builds
     * a fresh recognizer on the next voice search.
     */
    private SpeechRecognizer speech=null;
    private  String TAG="screen.ScripDetail";
    Unbinder unbinder;
    AutoCompleteTextView ACTV;
    TextView imgclearSS;
    ImageView btnSpeak;
    TabLayout tabSearch;
    ViewPager viewPagerSearch;


    private BroadcastReceiver searchFragPosition=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equalsIgnoreCase("searchPosition")){
                int pos=intent.getIntExtra("position",-1);
            }
        }
    };

    /**
     * Recents filtered by asset type in showRecentList; FetchLtp reads it and writes updated
     * prices back into it on the UI thread.
     */
    private ArrayList<GetSetSymbol> recentList;
    /**
     * Every recent symbol as loaded from storage, before filtering by asset type.
     */
    private ArrayList<GetSetSymbol> mainList;
    /**
     * Raw result set from the last search callback; showList returns early while this is null or
     * empty.
     */
    private ArrayList<GetSetSymbol> showList;
    /**
     * All results, unfiltered, used by the "all" page outside SIP mode.
     */
    private ArrayList<GetSetSymbol> showListAll;
    private ArrayList<GetSetSymbol> showListEquity;
    private ArrayList<GetSetSymbol> showListFNO;
    private ArrayList<GetSetSymbol> showListCom;
    private ArrayList<GetSetSymbol> showListCurr;
    private int spPos=0;



    /**
     * Row adapter currently attached to the visible page; FetchLtp pushes single-row updates into
     * it through updateRow.
     */
    private ILBA_SS adapter = null;
    private ILBA_SSOpt singleAdap;
    /**
     * Single-thread scheduler that runs at most one FetchLtp loop; replaced by startThread and
     * shut down by stopThread.
     */
    private ScheduledExecutorService tlThreadSvc;
    /**
     * These three point at whichever numbered page views are current; PageSelectorMain and
     * showList reassign them, and showError writes through them.
     */
    private RecyclerView rvSearchSS = null;
    private ViewSwitcher viewSwitchLoad = null ;
    private TextView tvloadSS = null;

    /**
     * Indexed by pager position: 0 all, 1 equity, 2 derivatives, 3 currency, 4 commodity. Each set
     * is filled when CustomAdapter instantiates that page.
     */
    private RecyclerView rvSearchSS0,rvSearchSS1, rvSearchSS2, rvSearchSS3, rvSearchSS4;

    private ViewSwitcher viewSwitchLoad0, viewSwitchLoad1, viewSwitchLoad2, viewSwitchLoad3, viewSwitchLoad4;

    private TextView tvloadSS0, tvloadSS1, tvloadSS2, tvloadSS3, tvloadSS4;


    public FragSearchSub_Upstock() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding runs before init because init dereferences ACTV, btnSpeak, tabSearch and
        // viewPagerSearch.
        View v=  inflater.inflate(R.layout.search_sub_upstoxk, null);
        unbinder= ButterKnife.bind(this,v);
        if(getArguments()!=null){
            if(getArguments()!=null && getArguments().containsKey("from")){
                from =getArguments().getString("from");
            }
        }
        // init runs again from onActivityCreated; each run installs a new pager adapter and adds
        // another page-change listener.
        init();
        return v;
    }

    /**
     * Picks up the "from" argument when arguments exist; without arguments it applies setAsserType
     * instead.
     */
    private void handleBundle(){
        if(getArguments()!=null){
            if(getArguments()!=null && getArguments().containsKey("from")){
                from =getArguments().getString("from");
            }

        }else{
            setAsserType();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Releases the ButterKnife binding made in onCreateView; any failure is reported to
     * Crashlytics rather than thrown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            if(unbinder!=null){
                unbinder.unbind();
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Undoes what onResume and voice search set up. It frees the recognizer, hides the info icon
     * and unregisters from EventBus, which pairs with the register in onResume. It then stops the
     * price poll, so no network loop runs while the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(speech!=null){
            speech.destroy();
            speech=null;
        }
        try{
            (getActivity().findViewById(R.id.ivinfo)).setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        stopThread();
    }




    /**
     * Sets the host activity's toolbar for SIP or plain search and shows the alert and index
     * actions. It then disables Main's views. Everything is in a try block, so a missing host view
     * is reported instead of crashing, and init still runs afterwards.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try{
            if(getArguments()!=null) {
                // Both flags default to false when the arguments lack them.
                isSIP = getArguments().getBoolean("isSip", false);
                isBasket = getArguments().getBoolean("isBasket", false);
            }
            if(isSIP){

                ((TextView)getActivity().findViewById(R.id.tvTitle)).setText("Equity SIP");
                (getActivity().findViewById(R.id.ivinfo)).setVisibility(View.VISIBLE);
                // In SIP mode the info icon opens the dashboard help text.
                getActivity().
                        findViewById(R.id.ivinfo).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String key = getString(R.string.help_dashboard);
                                StatMethod.showHelp1(getActivity(), key);
                            }
                        });

            }else{
                ((TextView)getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.title_search));
                (getActivity().findViewById(R.id.ivinfo)).setVisibility(View.GONE);
            }
            Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_alert)).setVisibility(View.VISIBLE);
            Objects.requireNonNull(getActivity().<View>findViewById(R.id.action_index)).setVisibility(View.VISIBLE);
            ((Main) (Objects.requireNonNull(getActivity()))).enableViews(false);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
        init();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView)getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.title_search));
        // The title is also stored in StatVar.globalName so other code can read the current screen
        // name.
        StatVar.globalName=getString(R.string.title_search);

        ((Main)(Objects.requireNonNull(getActivity()))).enableViews(false);
    }

    /**
     * Does nothing when the fragment is not attached, because every step below needs the activity.
     */
    private void init(){
        if(getActivity()==null){
            return;
        }
        btnSpeak.setOnClickListener(this);
        CustomAdapter customAdapter = new CustomAdapter(getActivity());
        // The pager adapter must be set before setCurrentItem and before the tabs are linked,
        // since setupWithViewPager reads the adapter's page titles.
        viewPagerSearch.setAdapter(customAdapter);
        viewPagerSearch.setCurrentItem(0);
        PageSelectorMain pageSelectorMain = new PageSelectorMain();
        pageSelectorMain.onPageSelected(0);
        viewPagerSearch.addOnPageChangeListener(pageSelectorMain);
        tabSearch.setupWithViewPager(viewPagerSearch);
        StatMethod.disableCopyPasteACTV(ACTV);
        // Loads the persisted AppVar; a missing file yields a new empty AppVar, so checkExpiryAll
        // below never sees a null object.
        handler = new AppVarHandler(getActivity());
        appObj = handler.readObject(StatVar.fileName);
        if(appObj == null) {
            appObj = new AppVar();
        }




        // Prunes expired contracts from the stored recents before the search box is wired up.
        checkExpiryAll();

        if(assType.equals("equity")){
            ACTV.setHint("Enter Scrip");
        }
        else if(assType.equals("COMM")){
            ACTV.setHint("Enter Index/Stock");
        }
        ACTV.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {



            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Only records the trimmed text; the search itself is driven by the ACTV adapter's
                // filtering, not by this watcher.
                text= ACTV.getText().toString().trim();
                disableAllSelectedTab();

            }
        });

        // The adapter captures assType and fnoType as they are at this moment; later page changes
        // do not update it.
        SearchResultsP p= new SearchResultsP(this
                ,getActivity(),assType,fnoType);

        ACTV.setAdapter(p);
        imgclearSS.setOnClickListener(this);

        initSpin();
    }


    private void initSpin(){
    }

    private void notifyAdapter(ArrayList<GetSetSymbol> list){
    }



    private void populateCommodity(View view){

        // Every page inflates the same equity_search layout, so each of these populate methods
        // stores the same three ids into the field set for its own page index.
        tvloadSS4 = view.findViewById(R.id.tvloadSS);
        rvSearchSS4 = view.findViewById(R.id.rvSearchSS);
        viewSwitchLoad4 = view.findViewById(R.id.viewSwitchLoad);
    }

    private void populateCurrency(View view){

        tvloadSS3 = view.findViewById(R.id.tvloadSS);
        rvSearchSS3 = view.findViewById(R.id.rvSearchSS);
        viewSwitchLoad3 = view.findViewById(R.id.viewSwitchLoad);
    }

    private void populateFNO(View view){

        tvloadSS2 = view.findViewById(R.id.tvloadSS);
        rvSearchSS2 = view.findViewById(R.id.rvSearchSS);
        viewSwitchLoad2 = view.findViewById(R.id.viewSwitchLoad);
    }

    private void populateEquity(View view){

        tvloadSS1 = view.findViewById(R.id.tvloadSS);
        rvSearchSS1 = view.findViewById(R.id.rvSearchSS);
        viewSwitchLoad1 = view.findViewById(R.id.viewSwitchLoad);
    }
    private void populateAll(View view){

        tvloadSS0 = view.findViewById(R.id.tvloadSS);
        rvSearchSS0 = view.findViewById(R.id.rvSearchSS);
        viewSwitchLoad0 = view.findViewById(R.id.viewSwitchLoad);
    }

    private void disableAllSelectedTab() {

        String text = ACTV.getText().toString().trim();

    }

    /**
     * The checks run in sequence rather than as an else-if chain, so more than one branch could
     * apply. For "equity" it shows the filtered recents when there are no equity results, and the
     * result list otherwise. "CURR" and "COMM" only change the hint.
     */
    private void setAsserType(){

        if(assType.equalsIgnoreCase("all")){

        }  if(assType.equals("equity")) {
            if(showListEquity==null || showListEquity.size()==0){
                showRecentList(StatVar.searchFragPos);
            }

            else {
                showList();
            }
        } if(assType.equals("FNO") && fnoType.equalsIgnoreCase("opt")){

        } if (assType.equals("CURR")|| assType.equals("COMM")){

            ACTV.setHint("Enter Index/Stock");

            if(assType.equals("COMM")){

                ACTV.setHint("Enter Index/Stock");
            }
        }
    }

    /**
     * Loads the "recents" store, keeps the entries whose instrument fits assType, then renders
     * them and starts the price poll. It returns without doing either when nothing is stored or
     * nothing matches.
     */
    private void showRecentList(int position) {

        mainList=StatMethod.getRecentList(getActivity(),"recents");

        if(mainList==null || mainList.size()==0) {
            return;
        }

        recentList = new ArrayList<>();
        for(int i=0;i<mainList.size();i++){

            GetSetSymbol tempObj=mainList.get(i);
            String tab=tempObj.getInst();

            String assetT="-1";

            // Maps assType to a code; any value other than the four listed leaves "-1", which
            // matches no case below, so recentList stays empty and the method returns.
            switch (assType){
                case  "equity":

                    assetT="0";
                    break;
                case  "FNO":

                    assetT="1";

                    break;

                case  "CURR":

                    assetT="2";
                    break;
                case  "COMM":

                    assetT="3";
                    break;
            }

            switch(assetT){

                case "0":
                    // Example: with assType "equity", code "0" keeps an entry whose instrument is
                    // "EQUITY" in any case.
                    if(tab.equalsIgnoreCase("equity")){
                        recentList.add(tempObj);
                    }
                    break;
                case "1":

                    // Stock futures and options match by prefix, but index futures only when the
                    // instrument is exactly FUTIDX.
                    if(tab.startsWith("FUTSTK") ||tab.startsWith("OPTSTK")
                            || tab.equalsIgnoreCase("FUTIDX")){
                        recentList.add(tempObj);
                    }
                    break;
                case "2":
                    if(tab.startsWith("FUTCUR")||tab.startsWith("OPTCUR")){
                        recentList.add(tempObj);
                    }
                    break;
                case "3":
                    if(tab.startsWith("FUTCOM")||tab.startsWith("OPTCOM")){
                        recentList.add(tempObj);
                    }
                    break;
            }
        }

        if(recentList.size()==0){
            return;
        }

        notifyAdapter(recentList);
        // Polling starts only after a non-empty filtered list exists, because createESMap reads
        // recentList.
        startThread();


    }

    /**
     * Registers searchFragPosition for "searchPosition" broadcasts; it must be paired with
     * unRegSearchPos, or the activity keeps a reference to this receiver.
     */
    private void regSearchPos(){
        getActivity().registerReceiver(searchFragPosition
                ,new IntentFilter("searchPosition"));
    }
    private void unRegSearchPos(){
        getActivity().unregisterReceiver(searchFragPosition);
    }

    /**
     * Removes recent entries whose contract expiry is before today and rebuilds recentMap in the
     * original order. It writes AppVar back to storage and records today's day of month so that
     * checkExpiryAll skips further runs on the same day.
     */
    private void checkExpiry(boolean shouldSave){

        if(appObj.recentMap!=null && appObj.recentMap.size()!=0){
            Collection<GetSetSymbol> collVal=appObj.recentMap.values();
            // Two copies of the values are made: cList is read, and cList1 has expired entries
            // removed by the same index.
            ArrayList<GetSetSymbol> cList = new ArrayList<>(collVal.size());
            cList.addAll(collVal);
            ArrayList<GetSetSymbol> cList1= new ArrayList<>(collVal.size());
            cList1.addAll(collVal);
            // Time fields are zeroed so the comparison is against midnight; a contract expiring
            // today compares equal, not below, and is kept.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);

            // Iterating from the end keeps indices valid. Removing index i from cList1 shifts only
            // entries above i, and those have already been visited, so cList1[i] still matches
            // cList[i].
            for(int i=cList.size()-1;i>=0;i--){
                GetSetSymbol tempObj= cList.get(i);
                String seg=tempObj.getSeg();
                // Segment "E" entries have no expiry and are never pruned.
                if(!seg.equals("E")){
                    String expDate=tempObj.getExpDate();
                    // Expiry strings are parsed as two-digit day, three-letter English month and
                    // two-digit year; the fixed English locale keeps month names parseable on any
                    // device language.
                    SimpleDateFormat sdf= new SimpleDateFormat("ddMMMyy", Locale.ENGLISH);
                    try {
                        Date date=sdf.parse(expDate);
                        if(date.compareTo(today.getTime())<0){
                            cList1.remove(i);
                        }
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }
            LinkedHashMap<String, GetSetSymbol> tempMap;
            tempMap=new LinkedHashMap<>();
            // Rebuilding by getKey keeps the order of values(); entries that share a key collapse
            // to the last one.
            for(int i=0;i<cList1.size();i++){
                GetSetSymbol tempObj= cList1.get(i);
                tempMap.put(tempObj.getKey(),tempObj);
            }
            // Only replaces recentMap when asked; the write below runs either way and persists
            // whatever appObj currently holds.
            if(shouldSave){
                appObj.recentMap=tempMap;
            }
            handler.writeObject(StatVar.fileName,appObj);
            int  dayOfMonth = today.get(Calendar.DAY_OF_MONTH);
            StatMethod.saveIntPrefs(getActivity(),StatVar.recentDate,StatVar.recentDate,dayOfMonth);
        }
    }

    private void checkExpiryAll(){
        boolean shouldSave=true;
        // Compares only the day of month. Example: stored 14 and today 14 means no pruning; today
        // 15 sets shouldSave and prunes. With no stored day, pruning always runs.
        if(StatMethod.hasPrefKey(getActivity(),StatVar.recentDate,StatVar.recentDate)){
            int  oldDay= StatMethod.getIntPref(getActivity(),StatVar.recentDate,StatVar.recentDate);
            final Calendar c = Calendar.getInstance();
            int  dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
            shouldSave = (dayOfMonth != oldDay);

        }
        if(shouldSave){
            checkExpiry(true);
        }
    }

    /**
     * Returns true when the fragment is detached or hidden; callers return early on true so late
     * network callbacks never touch views.
     */
    private boolean isVisibleSS(){
        return getActivity() == null || !isVisible();
    }

    /**
     * Receives results from SearchResultsP and sorts each symbol into the per-asset lists by
     * instrument and segment before rendering the current page.
     */
    @Override
    public void showSearchResults(ArrayList<GetSetSymbol> sList) {
        if (isVisibleSS()) {
            return;
        }
        showList=sList;
        count=0;
        showListAll = new ArrayList<>();
        showListEquity = new ArrayList<>();
        showListFNO = new ArrayList<>();
        showListCom = new ArrayList<>();
        showListCurr = new ArrayList<>();
        // showListAll keeps every result regardless of SIP mode; the "all" page chooses between it
        // and the equity list.
        showListAll.addAll(showList);
        for(int i=0;i<showList.size();i++) {
            GetSetSymbol tempObj=showList.get(i);
            String inst=tempObj.getInst();
            String seg=tempObj.getSeg();

            // In SIP mode only equity instruments are collected, so the derivative, currency and
            // commodity lists stay empty.
            if(isSIP){
                if(inst.equalsIgnoreCase("equity")){
                    showListEquity.add(tempObj);
                }
            }else {
                if(inst.equalsIgnoreCase("equity")){
                    showListEquity.add(tempObj);
                }else if(seg.equalsIgnoreCase("m") || seg.equalsIgnoreCase("c")){
                    if(inst.startsWith("FUTCUR")||inst.startsWith("OPTCUR")){
                        showListCurr.add(tempObj);
                    }else if(inst.startsWith("FUTCOM")||inst.startsWith("OPTFUT")
                            || inst.equalsIgnoreCase("FUTIDX")
                            || inst.equalsIgnoreCase("OPTIDX")
                            || inst.equalsIgnoreCase("OPTCOM")){
                        showListCom.add(tempObj);
                    }

                }else if(inst.startsWith("FUTSTK") || inst.startsWith("FUTIDX")
                        || inst.startsWith("OPTSTK")||inst.startsWith("OPTIDX")){
                    showListFNO.add(tempObj);
                }
            }

        }

        showList();
    }



    /**
     * Rebuilds the storage handler and reads AppVar only when none is held yet. It then subscribes
     * to EventBus; a failure from register is reported rather than thrown.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            handler = new AppVarHandler(getActivity());
            if (appObj == null) {
                appObj = handler.readObject(StatVar.fileName);
            }
            EventBus.getDefault().register(this);
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Renders the per-asset list that matches assType into the current page, or shows a "not
     * found" message or the search hint when that list is empty.
     */
    private void showList() {



        try {

            if(showList==null || showList.size()==0){

                return;
            }


            ArrayList<GetSetSymbol> finalList = new ArrayList<>();


            // An empty box drops the raw and per-asset lists, but not showListAll. A case that
            // then adds a null list throws, and the catch block shows the hint for that segment.
            if (text.equalsIgnoreCase(" ") || text.equalsIgnoreCase("")) {
                showList = null;
                showListFNO = null;
                showListEquity = null;
                showListCom = null;
                showListCurr = null;
            }

            String key = "-1";

            // Expects the lowercase names written by PageSelectorMain. Example: "fno" gives key
            // "2", page 2's views and the Derivatives label.
            switch (assType) {
                case "all":

                    key = "0";
                    break;
                case "equity":

                    key = "1";
                    break;

                case "fno":

                    key = "2";
                    break;
                case "comm":

                    key = "3";
                    break;
                case "curr":

                    key = "4";
                    break;
            }

            switch (key) {

                case "0":

                    // segment is set before addAll so that, if addAll throws, the catch block
                    // still knows which message to show.
                    rvSearchSS = rvSearchSS0;
                    viewSwitchLoad = viewSwitchLoad0;
                    tvloadSS = tvloadSS0;
                    segment = "All";

                    if(isSIP){
                        finalList.addAll(showListEquity);
                    }else {
                        finalList.addAll(showListAll);
                    }

                    break;
                case "1":

                    rvSearchSS = rvSearchSS1;
                    viewSwitchLoad = viewSwitchLoad1;
                    tvloadSS = tvloadSS1;
                    segment = "Equity";
                    finalList.addAll(showListEquity);
                    break;

                case "2":

                    rvSearchSS = rvSearchSS2;
                    viewSwitchLoad = viewSwitchLoad2;
                    tvloadSS = tvloadSS2;
                    segment = "Derivatives";
                    finalList.addAll(showListFNO);
                    break;
                case "3":

                    // The commodity key uses view set 4 and currency uses set 3, matching pager
                    // positions 4 "comm" and 3 "curr".
                    rvSearchSS = rvSearchSS4;
                    viewSwitchLoad = viewSwitchLoad4;
                    tvloadSS = tvloadSS4;
                    segment = "Commodity";
                    finalList.addAll(showListCom);


                    break;
                case "4":

                    rvSearchSS = rvSearchSS3;
                    viewSwitchLoad = viewSwitchLoad3;
                    tvloadSS = tvloadSS3;
                    segment = "Currency";
                    finalList.addAll(showListCurr);

                    break;
            }

            if (finalList.size() != 0) {

                // A new layout manager and adapter are built on every render, so old row state is
                // discarded.
                rvSearchSS.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter = new ILBA_SS(getActivity(), finalList, this,false,true,from,isSIP);
                // Detaching first forces the RecyclerView to drop the previous adapter's views
                // before the new one is attached.
                rvSearchSS.setAdapter(null);
                rvSearchSS.setAdapter(adapter);

                // Search results replace the recents on screen, so the recent-price poll is
                // stopped; otherwise it would keep pushing updates into this new adapter by
                // recentList index.
                stopThread();


                // Child 0 is the list and child 1 is the message view in the switcher.
                viewSwitchLoad.setDisplayedChild(0);

            } else {

                // Each segment shows "<text> not found in <segment>!" at 14sp for a non-empty
                // query and the example hint at 10sp otherwise.
                switch (segment) {

                    case "All":
                        if (!text.equalsIgnoreCase("") && !text.equalsIgnoreCase(" ")) {
                            tvloadSS.setText(text + " not found in " + segment + "!");
                            tvloadSS.setTextSize(14);

                        } else {
                            tvloadSS.setText("Search for stocks to add\n E.g: TCS NSE,NIFTY JUL OPT,\n BANKNIFTY PUT 30500, GOLD MCX");
                            tvloadSS.setTextSize(10);
                        }
                        viewSwitchLoad.setDisplayedChild(1);
                        break;

                    case "Equity":
                        if (!text.equalsIgnoreCase("") && !text.equalsIgnoreCase(" ")) {
                            tvloadSS.setText(text + " not found in " + segment + "!");
                            tvloadSS.setTextSize(14);

                        } else {
                            tvloadSS.setText("Search for stocks to add\n E.g: TCS NSE,NIFTY JUL OPT,\n BANKNIFTY PUT 30500, GOLD MCX");
                            tvloadSS.setTextSize(10);
                        }
                        viewSwitchLoad.setDisplayedChild(1);
                        break;

                    case "Derivatives":
                        if (!text.equalsIgnoreCase("") && !text.equalsIgnoreCase(" ")) {
                            tvloadSS.setText(text + " not found in " + segment + "!");
                            tvloadSS.setTextSize(14);

                        } else {
                            tvloadSS.setText("Search for stocks to add\n E.g: TCS NSE,NIFTY JUL OPT,\n BANKNIFTY PUT 30500, GOLD MCX");
                            tvloadSS.setTextSize(10);
                        }

                        viewSwitchLoad.setDisplayedChild(1);

                        break;


                    case "Commodity":
                        if (!text.equalsIgnoreCase("") && !text.equalsIgnoreCase(" ")) {
                            tvloadSS.setText(text + " not found in " + segment + "!");
                            tvloadSS.setTextSize(14);

                        } else {
                            tvloadSS.setText("Search for stocks to add\n E.g: TCS NSE,NIFTY JUL OPT,\n BANKNIFTY PUT 30500, GOLD MCX");
                            tvloadSS.setTextSize(10);
                        }
                        viewSwitchLoad.setDisplayedChild(1);
                        break;

                    case "Currency":
                        if (!text.equalsIgnoreCase("") && !text.equalsIgnoreCase(" ")) {
                            tvloadSS.setText(text + " not found in " + segment + "!");
                            tvloadSS.setTextSize(14);

                        } else {
                            tvloadSS.setText("Search for stocks to add\n E.g: TCS NSE,NIFTY JUL OPT,\n BANKNIFTY PUT 30500, GOLD MCX");
                            tvloadSS.setTextSize(10);
                        }
                        viewSwitchLoad.setDisplayedChild(1);
                        break;
                }
            }
        }catch (Exception e){

            // Mirrors the empty-list messages and also clears adapter on the hint path, so
            // FetchLtp's updateRow calls fail inside their own try instead of updating stale rows.
            switch (segment) {

                case "All":
                    if (!text.equalsIgnoreCase("") && !text.equalsIgnoreCase(" ")) {
                        tvloadSS.setText(text + " not found in " + segment + "!");
                        tvloadSS.setTextSize(14);

                    } else {
                        tvloadSS.setText("Search for stocks to add\n E.g: TCS NSE,NIFTY JUL OPT,\n BANKNIFTY PUT 30500, GOLD MCX");
                        tvloadSS.setTextSize(10);
                        adapter =null;
                    }
                    viewSwitchLoad.setDisplayedChild(1);
                    break;

                case "Equity":
                    if (!text.equalsIgnoreCase("") && !text.equalsIgnoreCase(" ")) {
                        tvloadSS.setText(text + " not found in " + segment + "!");
                        tvloadSS.setTextSize(14);

                    } else {
                        tvloadSS.setText("Search for stocks to add\n E.g: TCS NSE,NIFTY JUL OPT,\n BANKNIFTY PUT 30500, GOLD MCX");
                        tvloadSS.setTextSize(10);
                        adapter =null;
                    }
                    viewSwitchLoad.setDisplayedChild(1);
                    break;

                case "Derivatives":
                    if (!text.equalsIgnoreCase("") && !text.equalsIgnoreCase(" ")) {
                        tvloadSS.setTextSize(14);
                        tvloadSS.setText(text + " not found in " + segment + "!");

                    } else {
                        tvloadSS.setText("Search for stocks to add\n E.g: TCS NSE,NIFTY JUL OPT,\n BANKNIFTY PUT 30500, GOLD MCX");
                        tvloadSS.setTextSize(10);
                        adapter =null;
                    }

                    viewSwitchLoad.setDisplayedChild(1);

                    break;


                case "Commodity":
                    if (!text.equalsIgnoreCase("") && !text.equalsIgnoreCase(" ")) {
                        tvloadSS.setText(text + " not found in " + segment + "!");
                        tvloadSS.setTextSize(14);

                    } else {
                        tvloadSS.setText("Search for stocks to add\n E.g: TCS NSE,NIFTY JUL OPT,\n BANKNIFTY PUT 30500, GOLD MCX");
                        tvloadSS.setTextSize(10);
                        adapter =null;
                    }
                    viewSwitchLoad.setDisplayedChild(1);
                    break;

                case "Currency":
                    if (!text.equalsIgnoreCase("") && !text.equalsIgnoreCase(" ")) {
                        tvloadSS.setText(text + " not found in " + segment + "!");
                        tvloadSS.setTextSize(14);

                    } else {
                        tvloadSS.setText("Search for stocks to add\n E.g: TCS NSE,NIFTY JUL OPT,\n BANKNIFTY PUT 30500, GOLD MCX");
                        tvloadSS.setTextSize(10);
                        adapter =null;
                    }
                    viewSwitchLoad.setDisplayedChild(1);
                    break;
            }

            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Called by SearchResultsP when a search returns no data; it shows the message only while the
     * fragment is visible.
     */
    @Override
    public void errorResults() {
        try{
            if (isVisibleSS()) {
                return;
            }
            showError(getString(R.string.looks_like_no_data));

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Called by SearchResultsP on a parameter error; shown on the current page the same way.
     */
    @Override
    public void paramErrorResults() {
        try{
            if (isVisibleSS()) {
                return;
            }
            showError(getString(R.string.paramError));

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Clearing resets text directly as well, so showList sees an empty query even before
            // the watcher fires.
            case R.id.imgclearSS:
                ACTV.setText("");
                text="";
                break;

            case R.id.btnSpeak:

                try{
                    startVoiceInput();
                }catch (Exception e){
                    Crashlytics.logException(e);
                }

                break;
        }
    }

    @Override
    public void sendPos(String pos) {
        if (isVisibleSS()) {
            return;
        }

        // Forwards the chosen position to searchOptions only while the fragment is visible.
        searchOptions(pos);
    }

    @Override
    public void showSearchOpt(ArrayList<String> f) {

    }

    /**
     * Voice search always goes through the microphone permission check first.
     */
    private void startVoiceInput() {
        try {
            requestPermission(StatVar.MIC_PERM, StatVar.READ_MIC);
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Starts listening only for the microphone request code, and only when the first
            // result is a grant; a denial does nothing.
            if (requestCode == StatVar.READ_MIC && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

                // Specify the package
                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getActivity().getPackageName());
                startListening(intent);
            }
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * Reuses one recognizer; results and errors come back through this fragment's
     * RecognitionListener methods, with onResults filling the search box.
     */
    private void startListening(Intent intent) {
        try {
            if(speech==null) {
                speech = SpeechRecognizer.createSpeechRecognizer(getActivity());

                speech.setRecognitionListener(this);
            }
            speech.startListening(intent);
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * When already granted, it starts listening at once. Otherwise PermissionUtil asks with an
     * explanation and the request code, and the answer arrives in onRequestPermissionsResult.
     */
    private void requestPermission(String permission, int ruleCode) {
        try {
            utilObj = new PermissionUtil(getActivity());

            if (utilObj.hasPermission(permission)) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

                // Specify the package
                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getActivity().getPackageName());
                startListening(intent);
                Log.e(TAG, "requestPermission");

            } else {
                String appName = getString(R.string.app_name);
                String message = appName + " would like to read your microphone for voice search";
                utilObj.requestPermission(permission, message,ruleCode);
            }
        }catch (Exception e){
            Crashlytics.logException(e);
        }
    }

    /**
     * Stores the list from SearchP and closes any progress dialog; it does not render, so the list
     * appears on the next showList call.
     */
    @Override
    public void showSearchP(ArrayList<GetSetSymbol> sList) {

        if (isVisibleSS()) {
            return;
        }

        if( dialog !=null &&  dialog.isShowing()){
            dialog.dismiss();
        }
        showList=sList;
    }



    /**
     * Closes any open dialog before writing the message, so the error is visible.
     */
    @Override
    public void errorSearch() {
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        showError(getString(R.string.looks_like_no_data));
    }

    @Override
    public void paramErrorSearch() {
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        showError(getString(R.string.paramError));
    }

    /**
     * Writes to whichever page views are current, so the message lands on the page last set by
     * PageSelectorMain or showList.
     */
    private void showError(String err){
        tvloadSS.setText(err);
        viewSwitchLoad.setDisplayedChild(1);
    }


    /**
     * Routes a tapped row by action. "main" opens the quote, "mainW" and "add" both run Action
     * with "add", "mainA" opens alerts, and "buy" or "sell" open the order screen with the SIP
     * flag.
     */
    @Override
    public void sendSelectedObj(GetSetSymbol obj, String action) {
        if (isVisibleSS()) {
            return;
        }
        // The keyboard is hidden first, so it does not cover the next screen.
        StatMethod.hideKeyboard(getActivity());
        switch (action) {
            case "main":
                ((Main) getActivity()).gotoSnapQuote(obj);
                break;
            case "mainW":
                new Action().action(obj, "add", getActivity());
                break;
            case "mainA":
                // Alerts need a logged-in user; the check is made with its second argument set to
                // true.
                if(!StatMethod.checkUserIsLogin(getActivity(),true)){
                    return;
                }
                Bundle bundle = new Bundle();
                FragSetAlerts ldf= new FragSetAlerts();
                bundle.putSerializable("object",obj);
                ldf.setArguments(bundle);
                // The alert screen replaces flFrameMain and goes on the back stack, so Back
                // returns here; executePendingTransactions applies it at once.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain,ldf).addToBackStack("FragSetAlerts").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case "add":

                new Action().action(obj, action, getActivity());

                break;
            case "buy":
                ((Main) getActivity()).gotoPlaceOrder(obj, "BUY", isSIP);
                break;

            case "sell":
                ((Main) getActivity()).gotoPlaceOrder(obj, "SELL", isSIP);
                break;
        }
    }


    /**
     * Delivered on the main thread by EventBus while registered between onResume and onPause; the
     * stored position is what setAsserType passes to showRecentList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchPos(GetSetSearchPos obj){
        StatVar.searchFragPos=obj.getSearchPos();
    }

    /**
     * Stopping first guarantees that only one poll loop exists. The task is submitted as a
     * Runnable, so its run executes on the executor's thread, which is the thread shutdownNow
     * interrupts.
     */
    private void startThread() {
        stopThread();
        tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
        tlThreadSvc.submit(new FetchLtp());

    }

    /**
     * Loops until interrupted. Each pass groups recentList by exchange and segment and posts one
     * price request per group. The parsed prices are applied to matching rows on the UI thread,
     * and the loop then waits before the next pass.
     */
    private class FetchLtp extends Thread{
        String response;
        @Override
        public void run() {
            super.run();
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    HashMap<String, ArrayList<String>> tlMap=createESMap();
                    // An empty recent list ends the task entirely, not just this pass.
                    if(tlMap==null){
                        return;
                    }
                    ESI_Master ESIObj=new ESI_Master();

                    Set<String> data=tlMap.keySet();
                    ArrayList<String> keyList=new ArrayList<>();
                    keyList.addAll(data);

                    for(String key:keyList){
                        // A 100 ms pause between group requests spaces out the network calls; an
                        // interrupt here ends the loop.
                        Thread.sleep(100);
                        try {
                            // Group keys are built by createESMap as two dash-separated parts. The
                            // first part is read as the segment and the second as the exchange,
                            // and both are mapped to numeric ids by ESI_Master.
                            String[] spKey = key.split("-");
                            String exch = spKey[1];
                            String seg = spKey[0];
                            int exchId = ESIObj.getExchID(exch);
                            int segId = ESIObj.getSegID(exch, seg);
                            JSONArray jSecID=new JSONArray();
                            ArrayList<String> secArr= tlMap.get(key);
                            for(String sec:secArr){
                                jSecID.put(sec);
                            }
                            // The two strings built from the ids and security list are passed as
                            // the two arguments of postJsonUrlI.
                            String[] temp = StatMethod.fetchTlLargeStr(exchId, segId, jSecID);
                            HttpFetch httpFetch = new HttpFetch();
                            response = httpFetch.postJsonUrlI(temp[0], temp[1]);
                            final String tlResponse = response;
                            // A null or empty response returns from run, ending the whole poll
                            // until startThread is called again.
                            if(response==null || response.equals("")){
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs later on the UI thread, so visibility is checked again;
                                    // the fragment may have been paused since the request.
                                    if(getActivity()==null || !isVisible())return;
                                    JsonReader jObj = new JsonReader();
                                    HashMap<String, GetSetTL> tlList = jObj.readLargeTlString(tlResponse);
                                    if(tlList==null || tlList.size()==0){
                                        return;
                                    }
                                    for(int j=0;j<recentList.size();j++){
                                        GetSetSymbol tempObj=recentList.get(j);
                                        // Quotes are matched to rows by security id; rows with no
                                        // quote in this response keep their values.
                                        GetSetTL tlTemp= tlList.get(tempObj.getSecID());
                                        if(tlTemp==null){
                                            continue;
                                        }
                                        double tempLtp= Double.parseDouble(tlTemp.getLtp());
                                        double tempPer = Double.parseDouble(tlTemp.getPercChng());
                                        double tempChng= Double.parseDouble(tlTemp.getChange());
                                        // The colour is computed before the new price overwrites
                                        // the old one, so it reflects the direction of this tick.
                                        int ltpChange=compareData(tempObj.getLtp(),tempLtp);
                                        tempObj.setLtpBgColor(ltpChange);
                                        long volume=0;
                                        // An empty volume string counts as 0 instead of failing
                                        // Long.parseLong.
                                        if(!tlTemp.getVolume().equalsIgnoreCase("")){
                                            volume=Long.parseLong(tlTemp.getVolume());
                                        }
                                        tempObj.setLtp(tempLtp);
                                        tempObj.setChange(tempChng);
                                        tempObj.setPercChng(tempPer);
                                        tempObj.setVolume(volume);
                                        try {
                                            recentList.set(j,tempObj);
                                            adapter.updateRow(j, tempObj);
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                    }
                    // Waits StatVar.sleeper ms in 500 ms steps so an interrupt is noticed quickly.
                    // Example: 2000 gives four sleeps, and 1200 gives three sleeps (1500 ms),
                    // since the step count rounds up.
                    for(int i=0;i< StatVar.sleeper;i=i+500){
                        Thread.sleep(500);
                    }
                }
            } catch (InterruptedException ignored) {
            } catch (Exception e){
                StatMethod.sendCrashlytics(e);
            }
        }
    }


    /**
     * Groups the security ids of recentList by the second and third dash fields of each symbol's
     * key. Example: keys "a-X-Y-1" and "b-X-Y-2" both land under "X-Y". Returns null when there
     * are no recents.
     */
    private HashMap<String,ArrayList<String>> createESMap(){
        if(recentList==null || recentList.size()==0){
            return null;
        }

        HashMap<String,ArrayList<String>> tempMap=new HashMap<>();

        for(int i=0;i<recentList.size();i++){
            GetSetSymbol symbolObj=recentList.get(i);
            String[] key= symbolObj.getKey().split("-");
            String ES=key[1]+"-"+key[2];

            if(tempMap.containsKey(ES)){
                ArrayList<String> secId=tempMap.get(ES);

                secId.add(symbolObj.getSecID());

            }else{
                ArrayList<String> secId=new ArrayList<>();
                secId.add(symbolObj.getSecID());
                tempMap.put(ES,secId);
            }
        }
        return tempMap;
    }

    /**
     * shutdownNow interrupts the running FetchLtp, whose sleeps then throw and end the loop;
     * nulling the field lets startThread create a fresh executor.
     */
    private void stopThread(){
        if(tlThreadSvc !=null){
            tlThreadSvc.shutdownNow();
            tlThreadSvc =null;
        }
    }

    /**
     *
     * @param oldLtp Old Ltp
     * @param newLtp New Ltp
     * @return bgcolor Color
     */
    private int compareData(double oldLtp, double newLtp){
        // Example: an old price of 100.5 and a new one of 101 give GREEN, a fall gives RED, and an
        // unchanged price gives WHITE.
        if(oldLtp>newLtp){
            return StatVar.RED;
        }else if(oldLtp<newLtp){
            return StatVar.GREEN;
        }else{
            return StatVar.WHITE;
        }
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
    public void onError(int error) {
        try {

            // The default text covers any error code not listed below.
            String errorMessage = "Didn't understand, please try again.";
            switch (error) {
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
            }

            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        }catch (Exception e){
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

    /**
     * Puts the top recognition candidate into the search box, which triggers the text watcher and
     * the box's own filtering like typed input; an empty candidate list throws and is logged.
     */
    @Override
    public void onResults(Bundle results) {

        try{

            ArrayList<String> results_recognition;
            results_recognition = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

            if(results_recognition==null){
                return;
            }

            String result=results_recognition.get(0);
            ACTV.setText(result);


        }catch (Exception e){

            Crashlytics.logException(e);

        }

    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    private void searchOptions(String pos) {

    }


    /**
     * Does its work in onPageScrolled, whose first argument is the position of the leftmost
     * visible page. It fires repeatedly while the user drags, so assType and the current views
     * follow the page under the scroll.
     */
    public class PageSelectorMain implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

            try {


                switch (i) {
                    case 0:
                        assType = "all";

                        rvSearchSS = rvSearchSS0;
                        viewSwitchLoad = viewSwitchLoad0;
                        tvloadSS = tvloadSS0;


                        break;
                    case 1:


                        assType = "equity";

                        rvSearchSS = rvSearchSS1;
                        viewSwitchLoad = viewSwitchLoad1;
                        tvloadSS = tvloadSS1;

                        break;
                    case 2:

                        assType = "fno";

                        rvSearchSS = rvSearchSS2;
                        viewSwitchLoad = viewSwitchLoad2;
                        tvloadSS = tvloadSS2;


                        break;
                    case 3:


                        assType = "curr";

                        rvSearchSS = rvSearchSS3;
                        viewSwitchLoad = viewSwitchLoad3;
                        tvloadSS = tvloadSS3;

                        break;

                    case 4:

                        assType = "comm";

                        rvSearchSS = rvSearchSS4;
                        viewSwitchLoad = viewSwitchLoad4;
                        tvloadSS = tvloadSS4;

                        break;

                }



                // With no results, the new page shows the hint directly; showList then returns
                // early for the same reason.
                if (showList == null || showList.size() == 0) {

                    tvloadSS.setText("Search for stocks to add\n E.g: TCS NSE,NIFTY JUL OPT,\n BANKNIFTY PUT 30500, GOLD MCX");
                    tvloadSS.setTextSize(10);
                    viewSwitchLoad.setDisplayedChild(1);


                }

                // Re-renders the stored results for the new page type without running a new
                // search.
                showList();

            } catch (Exception e) {

                try {
                    tvloadSS.setText("Search for stocks to add\n E.g: TCS NSE,NIFTY JUL OPT,\n BANKNIFTY PUT 30500, GOLD MCX");
                    tvloadSS.setTextSize(10);
                    viewSwitchLoad.setDisplayedChild(1);

                    StatMethod.sendCrashlytics(e);
                } catch (Exception e1) {
                    StatMethod.sendCrashlytics(e1);
                }


            }
        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }



    /**
     * Builds the search pages. Page titles and the page count come from the sipSearch or newSearch
     * string array. Positions 0 to 4 inflate the shared equity_search layout and record its views
     * for that index, and any other position shows no_data_pager.
     */
    private class CustomAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private Context context;
        private String[] titleArray;

        public CustomAdapter(Context context) {

            try {
                this.context = context;
                // The SIP flag must already be read when the adapter is built, because it decides
                // which title array, and so how many pages, the pager gets.
                if(isSIP) {
                    titleArray = context.getResources().getStringArray(R.array.sipSearch);
                } else {
                    titleArray = context.getResources().getStringArray(R.array.newSearch);
                }
                inflater = LayoutInflater.from(context);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public int getCount() {
            return titleArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
                View myPager = null;
            try {


                switch (position) {
                    case 0:
                        myPager = inflater.inflate(R.layout.equity_search, container, false);

                        populateAll(myPager);

                        break;
                    case 1:
                        myPager = inflater.inflate(R.layout.equity_search, container, false);

                        populateEquity(myPager);

                        break;
                    case 2:
                        myPager = inflater.inflate(R.layout.equity_search, container, false);

                        populateFNO(myPager);

                        break;
                    case 3:

                        myPager = inflater.inflate(R.layout.equity_search, container, false);

                        populateCurrency(myPager);

                        break;
                    case 4:

                        myPager = inflater.inflate(R.layout.equity_search, container, false);

                        populateCommodity(myPager);

                        break;
                }
                // Positions beyond 4 get the no-data layout, so every instantiated page still has
                // a view to add.
                if (myPager == null) {
                    myPager = inflater.inflate(R.layout.no_data_pager, container, false);
                }
                container.addView(myPager);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            return myPager;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view from the container; the stored view fields for that page keep
            // pointing at it until the page is instantiated again.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }
    }
}
