/*
 * Shows a list of market indices for one exchange and keeps each row's last price, change and
 * percent change current. init builds the rows from the stored sector/index master, keeping type
 * "I" entries that are not in a fixed set of excluded ids and that belong to the selected
 * exchange, then fills the exchange spinner. Live values arrive in one of two ways. With the
 * shared socket in StatVar, type-5 EventBus events update single rows. With IndicesP polling,
 * successIndex merges a whole list by index name. The spinner, the column-header sorts and the row
 * taps all act on the shared iIndexList that backs the adapter.
 */
package com.rs.goodwill_new.markets;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custom.ColHeads;
import com.rs.goodwill_new.custom.OnClickInterface;
import com.rs.goodwill_new.custom.SortArrayList;
import com.rs.goodwill_new.getset.GetPosI;
import com.rs.goodwill_new.getset.GetSetSectorIndexMaster;
import com.rs.goodwill_new.getset.GetSetSort;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.MyApplication;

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
 * Implements the callbacks of IndicesP, the row adapter, IndexCompositionP and the column header,
 * so each listener method below is driven by one of those objects.
 */
public class FragIndices extends Fragment implements GetPosI, IndicesP.IndicesI, ILBA_Indices.IndexCompositionI, IndexCompositionP.IndexCompositionI, OnClickInterface {

    @BindView(R.id.rvListI)
    RecyclerView rvListI;
    @BindView(R.id.viewSwitchI)
    ViewSwitcher viewSwitchI;
    @BindView(R.id.tvLoadI)
    TextView tvLoadI;

    private Dialog dialogLoad = null, dialog;
    @BindView(R.id.spExchIndices)
    Spinner spExchIndices;
    /**
     * Current exchange code, starting at NSE. The spinner assigns only BSE, NSE or MCX, and
     * callIndices keeps only rows whose exchange id matches it, ignoring case.
     */
    private String exchindices = "NSE";
    private GetSetIndices object;
    private IndicesP indicesP;
    /**
     * Rows shown by the adapter. callIndices replaces this list, while the sorts and live updates
     * change it in place and then tell the adapter.
     */
    private ArrayList<GetSetIndices> iIndexList = new ArrayList<>();
    private ILBA_Indices adapIndices;
    /**
     * Subscription keys for the current rows, each in the form "0|" plus the index id. They are
     * kept so the same keys can be unsubscribed on pause or on an exchange change.
     */
    public ArrayList<String> scripListSocket;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.indices, null);
        // Fills the @BindView fields from the inflated view; the returned Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.markets));
        StatVar.globalName = getString(R.string.markets);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
        // init runs here, not in onCreateView, because it looks up the column header through the
        // activity.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the view bindings and any polling timers are released when the fragment is
        // destroyed.
        if (unbinder != null)
            unbinder.unbind();
        if (indicesP != null)
            indicesP.killAllDataTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // With sockets on, the current keys are unsubscribed and the fragment leaves EventBus,
        // pairing with the registration in onResume. A socket is created first if none exists, so
        // that deleteIndexRequest has an object to call on.
        if (StatVar.isWebsocket) {
            if (StatVar.webSocketNew == null) {
                String webSocket = Service.webSocket;
                String loginID = "";
                if (StatVar.userType.equalsIgnoreCase("C"))
                    loginID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                else
                    loginID = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                StatVar.webSocketNew = new WebSocketNew(webSocket, loginID, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();
            }
            StatVar.webSocketNew.deleteIndexRequest(scripListSocket, false, false, true, false, true);
            EventBus.getDefault().unregister(this);
        } else {
            // Without sockets, only the polling timers need stopping.
            if (indicesP != null)
                indicesP.killAllDataTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (StatVar.isWebsocket) {
            // Registration comes before webSocketConnection, so events posted for the new
            // subscription can reach onValObj.
            EventBus.getDefault().register(this);
            webSocketConnection();
        } else {
            // IndicesP is created lazily and reused. getIndices is called with the exchange
            // currently selected.
            if (indicesP == null)
                indicesP = new IndicesP(this, getActivity());
            indicesP.getIndices(true, exchindices);
        }
    }

    private void init() {
        if (getActivity() == null)
            return;
        // Passing this as the listener routes header taps to onColClick.
        final ColHeads colHeadsI = new ColHeads(getActivity().findViewById(R.id.colHeadI), -1, this);
        View imgFlipCol1 = getActivity().findViewById(R.id.colHeadI).findViewById(R.id.imgFlipCol1_CH);
        imgFlipCol1.setVisibility(View.GONE);
        colHeadsI.setHeaderText(0, getString(R.string.symbol));
        colHeadsI.setHeaderText(1, "");
        colHeadsI.setHeaderText(2, "Ltp");
        colHeadsI.setHeaderText(3, "");
        colHeadsI.setHeaderText(4, "");
        colHeadsI.setHeaderText(5, "Chng (%Chng)");
        colHeadsI.setRatio(5, 0, 5);
        // callIndices runs before initSpin, so the list and adapter exist before any spinner
        // callback can rebuild them.
        callIndices();
        initSpin();
    }

    private void callIndices() {
        // When the master list is null or empty, the method returns early, leaving the previous
        // rows and adapter in place.
        ArrayList<GetSetSectorIndexMaster> sectorIndexMaster = StatMethod.getSectorIndexMasterList(getActivity(), getActivity().getString(R.string.app_name));
        ArrayList<Integer> filterIndices = new ArrayList<>();
        // These index ids are excluded for every exchange.
        filterIndices.add(14);
        filterIndices.add(15);
        filterIndices.add(16);
        filterIndices.add(21);
        filterIndices.add(22);
        filterIndices.add(35);
        filterIndices.add(37);
        if (sectorIndexMaster == null || sectorIndexMaster.size() == 0)
            return;
        // A new list is built on each call, which is why a new adapter is attached below.
        iIndexList = new ArrayList<>(sectorIndexMaster.size());
        for (int i = 0; i < sectorIndexMaster.size(); i++) {
            GetSetSectorIndexMaster sec = sectorIndexMaster.get(i);
            // For example, a type "I" entry with id 14 is dropped, while one with id 20 and
            // exchange "BSE" is kept only while exchindices is BSE.
            if (sec.getType().equalsIgnoreCase("I") && !filterIndices.contains(sec.getIndexSecId())) {
                GetSetIndices tempIndices = new GetSetIndices();
                tempIndices.getBHeader().setEi(sec.getExchId());
                tempIndices.setiIdxId(sec.getIndexSecId());
                tempIndices.setsIndexName(sec.getName());
                if (exchindices.equalsIgnoreCase(sec.getExchId())) {
                    iIndexList.add(tempIndices);
                }
            }
        }
        // Only the text is set here; the view switch below decides whether the message is shown.
        if (iIndexList.size() == 0) {
            tvLoadI.setText(getActivity().getString(R.string.looks_like_no_data));
        }
        adapIndices = new ILBA_Indices(getActivity(), this, iIndexList, this);
        rvListI.setAdapter(adapIndices);
        rvListI.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Child 1 shows the list; child 0, the message view, shows when there is none.
        viewSwitchI.setDisplayedChild(iIndexList.size() == 0 ? 0 : 1);
    }

    private void initSpin() {
        try {
            if (getActivity() == null)
                return;
            ArrayList<String> exchCodeList = ((MyApplication) getActivity().getApplication()).getExchList();
            // NCDEX is removed before the list backs the spinner, so it is never offered.
            exchCodeList.remove("NCDEX");
            if (exchCodeList == null || exchCodeList.size() == 0)
                return;
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list, exchCodeList);
            adapter.setDropDownViewResource(R.layout.splist);
            spExchIndices.setAdapter(adapter);
            // The tag holds the last handled position. Starting it at 0 makes the callback fired
            // for the initial selection return without reloading.
            spExchIndices.setTag(0);
            spExchIndices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    if ((Integer) spExchIndices.getTag() == pos) // Not select same position again
                        return;
                    String selectItem = spExchIndices.getSelectedItem().toString();
                    // Reselecting the exchange already in use does nothing.
                    if (exchindices.equalsIgnoreCase(selectItem))
                        return;
                    // A name other than these three leaves exchindices unchanged, so callIndices
                    // rebuilds rows for the previous exchange.
                    switch (selectItem.toLowerCase()) {
                        case "bse":
                            exchindices = "BSE";
                            break;
                        case "nse":
                            exchindices = "NSE";
                            break;
                        case "mcx":
                            exchindices = "MCX";
                            break;
                    }
                    // The tag is updated before the rebuild, so a repeat callback for this
                    // position returns early.
                    spExchIndices.setTag(pos);
                    callIndices();
                    // The old index ids are unsubscribed before subscribing to the new ones. When
                    // nothing was subscribed yet, no delete request is made.
                    if (StatVar.isWebsocket) {
                        if (scripListSocket == null || scripListSocket.size() == 0) {
                            webSocketConnection();
                            return;
                        }
                        if (StatVar.webSocketNew == null) {
                            String webSocket = Service.webSocket;
                            String loginID = "";
                            if (StatVar.userType.equalsIgnoreCase("C"))
                                loginID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                            else
                                loginID = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                            StatVar.webSocketNew = new WebSocketNew(webSocket, loginID, getActivity());
                            StatVar.webSocketNew.ConnectToWebSocket();
                        }
                        StatVar.webSocketNew.deleteIndexRequest(scripListSocket, false, false, true, false, true);
                        webSocketConnection();
                    } else {
                        // Polling is stopped and then restarted for the new exchange, reusing or
                        // creating IndicesP.
                        if (indicesP != null)
                            indicesP.killAllDataTimer();
                        if (indicesP == null)
                            indicesP = new IndicesP(FragIndices.this, getActivity());
                        indicesP.getIndices(true, exchindices);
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

    @Override
    public void successIndex(final List<GetSetIndices> scripsList) {
        // Polled results are dropped while the fragment is detached or hidden.
        if (ifVisible())
            return;
        fillIndicesValue(scripsList);
    }

    /**
     * Merges polled values into the existing rows by case-insensitive name match; rows with no
     * match keep their values. Example: old 100 and new 101 give ltpColor 1 with a green
     * background, 101 to 100 gives -1 with red, and equal values give 1 with background 0. Rows
     * are changed in place, so the adapter keeps the same objects.
     */
    private void fillIndicesValue(final List<GetSetIndices> scripsList) {
        try {
            for (GetSetIndices oldIndex : iIndexList) {
                for (int j = 0; j < scripsList.size(); j++) {
                    GetSetIndices newIndex = scripsList.get(j);
                    if (newIndex.getsIndexName().equalsIgnoreCase(oldIndex.getsIndexName())) {
                        double oldVal = 0, newVal = 0;
                        try {
                            oldVal = oldIndex.getfIndexValue();
                            newVal = newIndex.getfIndexValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (newVal < oldVal)
                            oldIndex.setLtpColor(-1);
                        else
                            oldIndex.setLtpColor(1);
                        if (oldVal == newVal) {
                            oldIndex.setLtpBgColor(0);
                        } else if (oldVal < newVal) {
                            oldIndex.setLtpBgColor(R.color.green_row_trans);
                        } else {
                            oldIndex.setLtpBgColor(R.color.red_row_trans);
                        }
                        oldIndex.setfIndexValue(newIndex.getfIndexValue());
                        oldIndex.setfChange(newIndex.getfChange());
                        oldIndex.setfPercentChange(newIndex.getfPercentChange());
                    }
                }
            }
            // The refresh is posted to the UI thread because adapter changes must happen there.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapIndices.datasetChange(iIndexList);
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void successIndexScrip(List<GetSetSymbol> scripsList) {

    }

    @Override
    public void errorIndex() {
        // Both the visibility check and the message run inside the posted Runnable, so they use
        // the fragment's state at the time the Runnable runs.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ifVisible())
                    return;
                tvLoadI.setText("No Index at the moment");
                // Child 0 is the message view, which replaces the list after a failed load.
                viewSwitchI.setDisplayedChild(0);
            }
        });
    }

    @Override
    public void errorIndexScrip() {

    }

    @Override
    public void paramErrorIndex() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ifVisible())
                    return;
                tvLoadI.setText(getString(R.string.paramError));
                viewSwitchI.setDisplayedChild(0);
            }
        });
    }

    @Override
    public void internetErrorIndex() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ifVisible())
                    return;
                tvLoadI.setText(getString(R.string.internetError));
                viewSwitchI.setDisplayedChild(0);
            }
        });
    }

    @Override
    public void getPosI(int pos, String from) {

    }

    /**
     * Returns true when the fragment is detached or not visible, so every callback that calls it
     * returns early in that case.
     */
    private boolean ifVisible() {
        return getActivity() == null || !isVisible();
    }

    /**
     * Column 0 sorts by symbol and column 2 by Ltp; other columns do nothing. isDescOrder true
     * passes option 0 and false passes option 1.
     */
    @Override
    public void onColClick(int pos, boolean isDescOrder) {
        if (pos == 0) {
            if (isDescOrder)
                sortSym(0);
            else
                sortSym(1);
        } else if (pos == 2) {
            if (isDescOrder) {
                sortLast(0);
            } else {
                sortLast(1);
            }
        }
    }

    /**
     * Sorts the names, then maps each name back to its row through a name-to-position map.
     * Example: names C, A, B become A, B, C with option 0 and C, B, A with option 1; any other
     * option keeps the current order.
     */
    private void sortSym(int option) {
        if (iIndexList == null)
            return;
        List<String> sortName = new ArrayList<>(iIndexList.size());
        HashMap<String, Integer> hashMap = new HashMap<>();
        for (int i = 0; i < iIndexList.size(); i++) {
            String name = iIndexList.get(i).getsIndexName();
            sortName.add(name);
            hashMap.put(name, i);
        }
        if (option == 0) {
            Collections.sort(sortName);
        } else if (option == 1) {
            Collections.sort(sortName);
            Collections.reverse(sortName);
        }
        ArrayList<GetSetIndices> tempList = new ArrayList<>();
        for (int i = 0; i < sortName.size(); i++) {
            String name = sortName.get(i);
            int index = hashMap.get(name);
            tempList.add(iIndexList.get(index));
        }
        // Clearing and refilling keeps the same list object that the adapter already holds.
        iIndexList.clear();
        iIndexList.addAll(tempList);
        adapIndices.datasetChange(iIndexList);
    }

    /**
     * Pairs each row's index value with its current position, sorts the pairs through
     * SortArrayList, and then rebuilds the rows from the sorted positions.
     */
    private void sortLast(int option) {
        if (iIndexList == null)
            return;
        SortArrayList sortArrayList = new SortArrayList();
        for (int i = 0; i < iIndexList.size(); i++) {
            GetSetIndices iIndex = iIndexList.get(i);
            GetSetSort getSetSort1 = new GetSetSort();
            getSetSort1.setdValue(iIndex.getfIndexValue());
            getSetSort1.setIndex(i);
            sortArrayList.add(getSetSort1);
        }
        if (option == 0)
            sortArrayList = sortArrayList.sort(1, true);
        else if (option == 1) {
            sortArrayList = sortArrayList.sort(1, false);
        }
        ArrayList<GetSetIndices> tempList = new ArrayList<>();
        for (int i = 0; i < sortArrayList.size(); i++) {
            int index2 = sortArrayList.get(i).getIndex();
            tempList.add(iIndexList.get(index2));
        }
        iIndexList.clear();
        iIndexList.addAll(tempList);
        adapIndices.datasetChange(iIndexList);
    }

    /**
     * A position of -1 is ignored. Otherwise the tapped row is stored in object, and
     * IndexComposition opens with its id, name and exchange.
     */
    @Override
    public void indexComposition(int pos) {
        if (ifVisible())
            return;
        if (pos != -1) {
            object = iIndexList.get(pos);
            Intent navigate = new Intent(getActivity(), IndexComposition.class);
            navigate.putExtra("secId", object.getiIdxId()).putExtra("symname", object.getsIndexName()).putExtra("exch", object.getBHeader().getEi());
            getActivity().startActivity(navigate);
        }
    }

    /**
     * Uses object, which indexComposition stores before the composition is shown. The received
     * list is handed to Main before the screen opens.
     */
    @Override
    public void successIndexComposition(List<GetSetSymbol> scripsList) {
        dialogLoad.dismiss();
        if (ifVisible())
            return;
        ((Main) getActivity()).setList(scripsList);
        Intent i = new Intent(getActivity(), IndexComposition.class);
        i.putExtra("secId", object.getiIdxId()).putExtra("symname", object.getsIndexName()).putExtra("exch", object.getBHeader().getEi());
        getActivity().startActivity(i);
    }

    @Override
    public void errorIndexComposition() {
        dialogLoad.dismiss();
        if (ifVisible())
            return;
        Toast.makeText(getActivity(), "No Composition Available", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void paramError() {
        dialogLoad.dismiss();
        if (ifVisible())
            return;
        StatUI statUI = new StatUI(getActivity());
        statUI.createOneBtnDialog(true, getString(R.string.paramError), false);
    }

    @Override
    public void internetError() {
        dialogLoad.dismiss();
        if (ifVisible())
            return;
        StatUI statUI = new StatUI(getActivity());
        statUI.createOneBtnDialog(true, getString(R.string.internet_Error), false);
    }

    /**
     * Creates the shared socket if it is missing, then rebuilds the keys from the current rows and
     * subscribes them. Example: an index id of 123 gives the key "0|123".
     */
    private void webSocketConnection() {
        try {
            if (StatVar.webSocketNew == null) {
                String webSocket = Service.webSocket;
                String loginID = "";
                if (StatVar.userType.equalsIgnoreCase("C"))
                    loginID = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                else
                    loginID = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                StatVar.webSocketNew = new WebSocketNew(webSocket, loginID, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();
            }
            // The keys are rebuilt from iIndexList each time, so they follow the exchange that
            // callIndices last loaded.
            scripListSocket = new ArrayList<>();
            for (int i = 0; i < iIndexList.size(); i++) {
                scripListSocket.add(0 + "|" + iIndexList.get(i).getiIdxId());
            }
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (scripListSocket.contains(0 + "|" + list.get(i)))
                    continue;
                scripListSocket.add(0 + "|" + list.get(i));
            }
            StatVar.webSocketNew.addINDEX(scripListSocket, false, false, true, true, true, false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Runs on the main thread because of the annotation. Only type 5 events are handled; other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket mWebSoc) {
        try {
            switch (mWebSoc.getType()) {
                case 5:
                    webSocketResponseINDEX(mWebSoc);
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
     * A key's part before the first "-" is compared with each row's id. Example: the key "123-4"
     * matches the row whose id is 123. A null key leaves an empty string, which matches no row.
     */
    private void webSocketResponseINDEX(GetSetWebSocket mWebSoc) {
        try {
            for (int i = 0; i < iIndexList.size(); i++) {
                String scriptId = "";
                if (mWebSoc.getKey() != null)
                    scriptId = mWebSoc.getKey().split("-")[0];
                GetSetIndices storeDataList = iIndexList.get(i);
                if (scriptId.equalsIgnoreCase(storeDataList.getiIdxId() + "")) {
                    double oldVal = 0, newVal = 0;
                    try {
                        oldVal = storeDataList.getfIndexValue();
                        newVal = Double.parseDouble(mWebSoc.getLtp());
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                    // The colour rule is the same as in fillIndicesValue: a fall gives -1, while a
                    // rise or an unchanged value gives 1.
                    if (newVal < oldVal)
                        storeDataList.setLtpColor(-1);
                    else
                        storeDataList.setLtpColor(1);
                    if (oldVal == newVal) {
                        storeDataList.setLtpBgColor(0);
                    } else if (oldVal < newVal) {
                        storeDataList.setLtpBgColor(R.color.green_row_trans);
                    } else {
                        storeDataList.setLtpBgColor(R.color.red_row_trans);
                    }
                    // The socket sends values as strings, and they are parsed into the row here.
                    storeDataList.setfIndexValue(Double.parseDouble(mWebSoc.getLtp()));
                    storeDataList.setfChange(Double.parseDouble(mWebSoc.getChange()));
                    storeDataList.setfPercentChange(Double.parseDouble(mWebSoc.getPercChng()));
                    try {
                        iIndexList.set(i, storeDataList);
                        // Only the changed row is refreshed, not the whole list.
                        adapIndices.updateRow(i, storeDataList);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
