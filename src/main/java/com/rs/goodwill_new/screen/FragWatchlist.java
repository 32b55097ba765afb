/*
 * Shows the user's watchlists in a spinner and the selected list's scrips as rows in a
 * RecyclerView whose prices update live. On every resume it asks WatchlistP for the names and
 * fills the spinner: two action rows, then NIFTY 50, then the user's lists. Picking an entry loads
 * either the NIFTY 50 composition (from a cached preference or IndexCompositionP) or a named
 * list's scrips into scripList. Live prices then come from the shared WebSocketNew through
 * EventBus, or from a FetchLtp polling task on a single-thread executor, chosen by
 * StatVar.isWebsocket, and onPause stops whichever was started. Row actions first fetch symbol
 * details through SymbolDetailP, then route by the action saved in actionP; scripList is shared
 * with the polling thread, so the code that rebuilds it or reads it there locks the fragment.
 */
package com.rs.goodwill_new.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.MessageEvent;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.adapter.CustomSpinnerAdapter2;
import com.rs.goodwill_new.adapter.ILBA_Watchlist;
import com.rs.goodwill_new.adapter.ILBA_WatchlistGrid;
import com.rs.goodwill_new.alerts.AlertsP;
import com.rs.goodwill_new.alerts.FragSetAlerts;
import com.rs.goodwill_new.alerts.GetSetAlerts;
import com.rs.goodwill_new.custom.ColHeads;
import com.rs.goodwill_new.custom.OnClickInterface;
import com.rs.goodwill_new.custom.SortArrayList;
import com.rs.goodwill_new.getset.GetSetSort;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.getset.GetSetTL;
import com.rs.goodwill_new.getset.GetSetWatchlist;
import com.rs.goodwill_new.global.MyListPopupWindow;
import com.rs.goodwill_new.global.OverflowAdapter;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.markets.IndexCompositionP;
import com.rs.goodwill_new.network.HttpFetch;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.presenters.SymbolDetailP;
import com.rs.goodwill_new.presenters.WatchlistP;
import com.rs.goodwill_new.searchsymbol.FragSearchSub_Upstock;
import com.rs.goodwill_new.snapquote.Chart;
import com.rs.goodwill_new.sparkline.SparkLineP;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.JsonReader;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.utility.RequestObj;
import com.rs.goodwill_new.watchlist.GetSetWatchNames;
import com.rs.goodwill_new.watchlist.GetSetWatchScrips;

import java.util.ArrayList;
import java.util.Collections;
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
 * Serves as the callback target for the watchlist, symbol-detail, spark-line, alert and
 * index-composition presenters, and for row-action taps from ILBA_Watchlist. Only some of those
 * callbacks act here.
 */
public class FragWatchlist extends Fragment implements WatchlistP.WatchlistI, OnClickInterface, View.OnClickListener, ILBA_Watchlist.SendBuySellI, SymbolDetailP.SymDetailI, SparkLineP.SparkLineI, AlertsP.AlertsI, IndexCompositionP.IndexCompositionI {
    @BindView(R.id.tvAddErr)
    TextView tvAddErr;
    @BindView(R.id.editW)
    ImageView editW;
    @BindView(R.id.addW)
    ImageView addW;
    @BindView(R.id.llMainW)
    LinearLayout llMainW;
    @BindView(R.id.spWatchName)
    Spinner spWatchName;
    @BindView(R.id.rvListW)
    RecyclerView rvListW;
    @BindView(R.id.colHeadW)
    LinearLayout colHeadW;
    @BindView(R.id.llIndicator)
    LinearLayout llIndicator;
    /**
     * Action picked on a row. It is stored before the symbol-detail request and read when the
     * reply arrives; it holds "BUY", "SELL", "details", "chart" or "alert", or is empty before any
     * tap. A second tap before the first reply overwrites it, so the reply is routed by the latest
     * tap.
     */
    private String actionP = "";
    @BindView(R.id.tvLoadW)
    TextView tvLoadW;
    @BindView(R.id.imageSwitchW)
    ImageSwitcher imageSwitchW;
    @BindView(R.id.viewSwitchW)
    ViewSwitcher viewSwitchW;
    private CustomSpinnerAdapter customSpinnerAdapter;
    /**
     * Single-thread scheduler that runs FetchLtp when the websocket feed is off, and null when no
     * poll has been started. startThread always stops the previous one first, so only one poller
     * at a time reads scripList.
     */
    private ScheduledExecutorService tlThreadSvc;
    /**
     * Row adapter over scripList, rebuilt by showListView. Websocket and spark-line updates patch
     * the list returned by its getList().
     */
    private ILBA_Watchlist adapter;
    private ILBA_WatchlistGrid adapGrid;
    /**
     * Created on the first NIFTY 50 fetch and reused by later fetches.
     */
    private IndexCompositionP indexCompositionP;
    private LinearLayoutManager lvm;
    /**
     * NIFTY 50 composition, read from the cached preference or returned by IndexCompositionP, then
     * turned into scripList rows by getByDefaultWatch.
     */
    private List<GetSetSymbol> niftyComp;
    /**
     * Spinner entries: index 0 "New Watchlist", 1 "Modify Watchlist", 2 "NIFTY 50", then the
     * user's lists from index 3 on. The listener, onClick and the selection fallbacks all rely on
     * these fixed positions.
     */
    private ArrayList<String> watchNameList;
    /**
     * Current add-watchlist dialog; successAddWatchlist dismisses it, so showAddDialog must have
     * run before an add reply arrives.
     */
    AlertDialog aDialog;
    /**
     * Name last submitted through the add dialog, trimmed and upper-cased; after a successful add,
     * the reloaded spinner selects this name.
     */
    public String watchNameN;

    private MyListPopupWindow window;
    /**
     * Rows of the list on screen. Each load replaces the list, and the sorts reorder it in place.
     * The polling thread reads it through createESMap, so the in-place rewrites happen inside
     * synchronized(this).
     */
    private ArrayList<GetSetWatchScrips> scripList;
    private ArrayList<GetSetWatchScrips> adapList;
    Unbinder unbinder;
    /**
     * Progress dialog shared by the add-watchlist and symbol-detail requests; each reply handler
     * dismisses it if it is still showing.
     */
    private Dialog dialog;
    private SymbolDetailP symbolDetailP;
    /**
     * Count of false MessageEvents since the last true one; a true event restarts loading only
     * when this is above zero.
     */
    private int countInternet = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife binds the annotated views, and the Unbinder is
        // released in onDestroy.
        View rootView = inflater.inflate(R.layout.watchlist, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the toolbar title and the global screen name, asks Main to turn some views off,
        // then wires the clicks. A host that is not Main, or a missing activity, throws here and
        // is reported instead of crashing.
        try {
            ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.watch_cap));
            StatVar.globalName = getString(R.string.watch_cap);
            ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
            init();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Hooks the edit and add icons to onClick and labels the six header cells, leaving cell 3
     * blank and giving cell 5 "(%Chng)". The fragment is passed to ColHeads as its listener, which
     * is how header taps reach onColClick.
     */
    private void init() {
        try {
            final Activity context = getActivity();
            // context was read above, but it is used only after this check, so a detached fragment
            // stops before touching any view.
            if (getActivity() == null) {
                return;
            }
            getActivity().findViewById(R.id.editW).setOnClickListener(this);
            getActivity().findViewById(R.id.addW).setOnClickListener(this);
            ColHeads colHeads = new ColHeads(context.findViewById(R.id.colHeadW), 0, this);
            colHeads.setHeaderText(0, getString(R.string.symbol));
            colHeads.setHeaderText(1, getString(R.string.price));
            colHeads.setHeaderText(2, getString(R.string.chngP));
            colHeads.setHeaderText(3, "");
            colHeads.setHeaderText(4, getString(R.string.volume));
            colHeads.setHeaderText(5, "(%Chng)");
            colHeads.setRatio(4.2F, 3.8F, 2);

            // Each tap flips the image switcher between its two children, 0 and 1.
            imageSwitchW.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (imageSwitchW.getDisplayedChild() == 0) {
                            imageSwitchW.setDisplayedChild(1);
                        } else {
                            imageSwitchW.setDisplayedChild(0);
                        }

                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }

                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows the loading view with the standard text, then asks a new WatchlistP for the watchlist
     * names. The answer arrives in successWatchlistNames or errorWatchlist.
     */
    private void callWatch() {
        try {
            tvLoadW.setText(getString(R.string.stdLoad));
            viewSwitchW.setDisplayedChild(0);
            WatchlistP watchlistP = new WatchlistP(this, getActivity());
            watchlistP.getWatchlistNames();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a new adapter over scripList and switches viewSwitchW to child 1, the list; child 0
     * holds the loading or error text. Nothing happens while scripList is still null.
     */
    private void showListView() {
        try {
            if (scripList == null) {
                return;
            }
            adapter = new ILBA_Watchlist(scripList, getActivity(), this);
            rvListW.setAdapter(adapter);
            lvm = new LinearLayoutManager(getActivity());
            llIndicator.setVisibility(View.GONE);
            rvListW.setLayoutManager(lvm);
            viewSwitchW.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Maps header taps to sorts: column 0 sorts by symbol, 1 by last price and 2 by percent
     * change. The ascending flag picks type 0, otherwise type 1, and taps on any other column do
     * nothing.
     */
    @Override
    public void onColClick(int columnno, boolean isAscending) {
        switch (columnno) {
            case 0:
                if (isAscending) {
                    sortSym(0);
                } else {
                    sortSym(1);
                }
                break;
            case 1:
                if (isAscending) {
                    sortLast(0);
                } else {
                    sortLast(1);
                }
                break;
            case 2:
                if (isAscending) {
                    sortperc(0);
                } else {
                    sortperc(1);
                }
                break;
        }
    }

    /**
     * Sorts the symbols as plain strings, then rebuilds the rows in that order by looking each
     * symbol up in indexHash. Example: symbols [C, A, B] give indexHash {C:0, A:1, B:2}; ascending
     * gives A, B, C, which maps back to rows 1, 2, 0. If two rows share a symbol, the map keeps
     * the later index, so both sorted slots point at that row.
     */
    private void sortSym(int type) {
        try {
            if (scripList != null) {
                ArrayList<String> tempSort = new ArrayList<>(scripList.size());
                HashMap<String, Integer> indexHash = new HashMap<>();
                for (int i = 0; i < scripList.size(); i++) {
                    String tradSym = scripList.get(i).getsYMBOL();
                    tempSort.add(tradSym);
                    indexHash.put(tradSym, i);
                }

                // A type other than 0 or 1 leaves tempSort in list order, so the rebuild below
                // writes the rows back unchanged.
                if (type == 0) {
                    // ascending
                    Collections.sort(tempSort);
                } else if (type == 1) {
                    //descending
                    Collections.sort(tempSort);
                    Collections.reverse(tempSort);
                }

                ArrayList<GetSetWatchScrips> temp = new ArrayList<>();
                for (int k = 0; k < tempSort.size(); k++) {
                    int index = indexHash.get(tempSort.get(k));
                    GetSetWatchScrips singleScrip = scripList.get(index);
                    temp.add(singleScrip);
                }
                // The list is cleared and refilled in place rather than replaced, so the adapter
                // and the poller keep the same object. The lock matches the one in createESMap, so
                // a poll round never groups a half-filled list.
                synchronized (this) {
                    scripList.clear();
                    scripList.addAll(temp);
                }
                notifyAdapter();
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Creates the adapter on first use; otherwise it passes the reordered list to dataSetChanged.
     */
    private void notifyAdapter() {
        try {
            if (adapter == null) {
                // first time, when the list initializes
                adapter = new ILBA_Watchlist(scripList, getActivity(), this);
                rvListW.setAdapter(adapter);
            } else {
                adapter.dataSetChanged(scripList);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Pairs each row's last price with its original index, lets SortArrayList order the pairs
     * (true for ascending and false for descending, per the inline comments), then rebuilds the
     * rows from the saved indices. For example, if the sorted pairs come back with indices 1, 2,
     * 0, the rows are written in that order.
     */
    private void sortLast(int type) {
        try {
            if (scripList != null) {
                SortArrayList sortArrayList = new SortArrayList();
                for (int i = 0; i < scripList.size(); i++) {
                    GetSetWatchScrips scrips = this.scripList.get(i);
                    GetSetSort getSetSort = new GetSetSort();
                    getSetSort.setdValue(scrips.getLtp());
                    getSetSort.setIndex(i);
                    sortArrayList.add(getSetSort);
                }

                // Any type other than 0 or 1 leaves the pairs in insertion order, so the rows keep
                // their positions.
                if (type == 0) {
                    //ascending
                    sortArrayList = sortArrayList.sort(1, true);
                } else if (type == 1) {
                    //descending
                    sortArrayList = sortArrayList.sort(1, false);
                }

                List<GetSetWatchScrips> temp = new ArrayList<>();
                for (int k = 0; k < sortArrayList.size(); k++) {
                    int index = sortArrayList.get(k).getIndex();
                    GetSetWatchScrips connectionGetSet = this.scripList.get(index);
                    temp.add(connectionGetSet);
                }
                synchronized (this) {
                    scripList.clear();
                    scripList.addAll(temp);
                }
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Uses the same index-rebuild scheme as sortLast, keyed on each row's percent change instead
     * of its last price.
     */
    private void sortperc(int type) {
        try {
            if (scripList != null) {
                SortArrayList sortArrayList = new SortArrayList();
                for (int i = 0; i < scripList.size(); i++) {
                    GetSetWatchScrips watchScrips = scripList.get(i);
                    GetSetSort getSetSort = new GetSetSort();
                    getSetSort.setdValue(watchScrips.getPerChng());
                    getSetSort.setIndex(i);
                    sortArrayList.add(getSetSort);
                }

                if (type == 0) {
                    //ascending
                    sortArrayList = sortArrayList.sort(1, true);
                } else if (type == 1) {
                    //descending
                    sortArrayList = sortArrayList.sort(1, false);
                }

                List<GetSetWatchScrips> temp = new ArrayList<>();
                for (int k = 0; k < sortArrayList.size(); k++) {
                    int index = sortArrayList.get(k).getIndex();
                    GetSetWatchScrips connectionGetSet = scripList.get(index);
                    temp.add(connectionGetSet);
                }
                synchronized (this) {
                    scripList.clear();
                    scripList.addAll(temp);
                }
                notifyAdapter();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Stops any running poller, then starts FetchLtp on a new single-thread executor. FetchLtp
     * extends Thread but is only submitted as a Runnable, so it runs on the executor's thread and
     * stops when that thread is interrupted.
     */
    private void startThread() {
        try {
            stopThread();
            tlThreadSvc = Executors.newSingleThreadScheduledExecutor();
            tlThreadSvc.submit(new FetchLtp());

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Groups the security IDs in scripList by the second and third dash-separated fields of each
     * row key, giving one map entry per FetchLtp request. Example: keys "a-S1-E1", "b-S1-E1" and
     * "c-S2-E1" with IDs 11, 12 and 13 give {"S1-E1": [11, 12], "S2-E1": [13]}. A null or empty
     * list gives an empty map; a key with fewer than three fields throws, which ends the polling
     * task through its outer catch.
     */
    private HashMap<String, ArrayList<String>> createESMap() {
        HashMap<String, ArrayList<String>> tMap = new HashMap<>();
        synchronized (this) {
        if (scripList != null) {
            for (int i = 0; i < scripList.size(); i++) {
                GetSetWatchScrips scrips = scripList.get(i);
                String key = scrips.getKey();
                String[] arr = key.split("-");
                String key1 = arr[1] + "-" + arr[2];
                if (tMap.containsKey(key1)) {
                    tMap.get(key1).add(scrips.getsECID());
                } else {
                    ArrayList<String> secIDList = new ArrayList<>();
                    secIDList.add(scrips.getsECID());
                    tMap.put(key1, secIDList);
                }
            }
        }
        }
        return tMap;
    }

    /**
     * shutdownNow interrupts the running FetchLtp, whose next sleep throws and ends its loop. The
     * field is cleared only when the service was not already shut down.
     */
    private void stopThread() {
        if (tlThreadSvc != null) {
            if (!tlThreadSvc.isShutdown()) {
                tlThreadSvc.shutdownNow();
                tlThreadSvc.shutdown();

                tlThreadSvc = null;
            }
        }
    }

    /**
     * Value 1 opens the add-watchlist dialog and value 2 opens the scrip search screen. Any other
     * value, or a hidden or detached fragment, does nothing.
     */
    private void openAdd(int value) {
        if (ifVisible()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        switch (value) {
            case 1:
                showAddDialog();
                break;

            case 2:
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flFrameMain, new FragSearchSub_Upstock())
                        .addToBackStack("FragSearchSub_Upstock")
                        .commit();
                // Runs the replace right away instead of on a later pass of the main loop.
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
        }
    }

    /**
     * Returns true when the fragment has no activity or is not visible; callers treat true as the
     * signal to stop.
     */
    private boolean ifVisible() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Puts msg in the loading view and shows that view in place of the list.
     */
    private void showErr(String msg) {
        try {
            tvLoadW.setText(msg);
            viewSwitchW.setDisplayedChild(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Bindings are released here rather than in onDestroyView, so the bound views stay referenced
     * between those two callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds a dialog whose Add button checks the typed name and whose Cancel button closes it.
     * Input is trimmed and upper-cased; blank input, "NIFTY 50" or more than 10 characters shows a
     * toast and reopens a fresh dialog with an empty field. Example: " my list " becomes "MY
     * LIST", which has 7 characters and is sent; "LONGER NAME1" has 12 and is rejected.
     */
    private void showAddDialog() {
        try {
            aDialog = new AlertDialog.Builder(getActivity()).create();

            // Back presses and taps outside cannot close it, so only Cancel, a rejected name
            // (which reopens it) or a successful add ends it.
            aDialog.setCancelable(false);
            aDialog.setCanceledOnTouchOutside(false);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            LayoutInflater adbInflater = aDialog.getLayoutInflater();
            View dialogView = adbInflater.inflate(R.layout.add_dialog, null);
            final TextView add, cancel;
            add = dialogView.findViewById(R.id.tvAddW);
            cancel = dialogView.findViewById(R.id.tvCancelW);
            final EditText etWatch = dialogView.findViewById(R.id.etWatchName);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aDialog.dismiss();
                }
            });
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    watchNameN = etWatch.getText().toString().trim().toUpperCase();
                    if (!watchNameN.equals("")) {
                        if (watchNameN.equals("NIFTY 50")) {
                            new StatUI(getActivity()).showToast("NIFTY 50 default watchlist already present!", Gravity.CENTER, 0, 0);

                            aDialog.dismiss();
                            showAddDialog();
                        } else if (watchNameN.length() <= 10) {

                            // The add dialog stays open during the request; successAddWatchlist
                            // later closes both it and this progress dialog.
                            dialog = new StatUI(getActivity()).progressDialog("Loading...");

                            WatchlistP watchlistP = new WatchlistP(FragWatchlist.this, getActivity());
                            watchlistP.addWatch(watchNameN);
                        } else {
                            new StatUI(getActivity()).showToast("Watchlist Name maximum length should be 10", Gravity.CENTER, 0, 0);
                            aDialog.dismiss();
                            showAddDialog();
                        }
                    } else {
                        new StatUI(getActivity()).showToast("Watchlist Name Cannot be Blank", Gravity.CENTER, 0, 0);
                        aDialog.dismiss();
                        showAddDialog();
                    }
                }
            });
            aDialog.setView(dialogView);
            aDialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Edit opens DeleteScrip for the selected list; add shows the overflow popup.
            switch (v.getId()) {
                case R.id.editW:
                    Intent intent = new Intent(getActivity(), DeleteScrip.class);
                    intent.putExtra("watchName", spWatchName.getSelectedItem().toString().trim());
                    // Positions 0 to 2 are the fixed entries, so subtracting 3 gives the index
                    // among the user's own lists: position 4 sends 1, and NIFTY 50 at position 2
                    // sends -1.
                    intent.putExtra("pos", spWatchName.getSelectedItemPosition() - 3);
                    startActivity(intent);
                    break;

                case R.id.addW:
                    displayList();
                    break;

            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Shows a modal popup anchored to the add icon that lists the R.array.add_srip entries;
     * OverflowListener handles the taps, and the dismiss listener does nothing.
     */
    private void displayList() {
        try {
            int width = getResources().getDimensionPixelSize(R.dimen.twohundreddp);
            window = new MyListPopupWindow(getActivity(), addW, width);

            OverflowAdapter overflowAdapter = new OverflowAdapter(getActivity(), R.array.add_srip, null);

            window.setAdapter(overflowAdapter);
            window.setOnItemClickListener(new OverflowListener());
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            window.setModal(true);
            window.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Picks the colour for a price move: red when the price fell, green when it rose, white when
     * it is unchanged. Example: 101.5 to 100.0 gives RED, and 100.0 to 100.0 gives WHITE.
     */
    private int compareData(double oldPrice, double newPrice) {
        if (oldPrice > newPrice) {
            return StatVar.RED;
        } else if (oldPrice < newPrice) {
            return StatVar.GREEN;
        } else {
            return StatVar.WHITE;
        }
    }

    /**
     * Uses the same test as ifVisible: true means detached or hidden, and the caller returns.
     */
    private boolean isVisibleSS() {
        if (getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Called by the row adapter with "buy", "sell", "details", "chart" or "alert". Each stores its
     * action in actionP and requests symbol details, and successSymDetail does the routing. Any
     * other type does nothing and leaves actionP as it was.
     */
    @Override
    public void sendBuySell(GetSetWatchScrips scrips, String type) {
        try {
            if (isVisibleSS()) {
                return;
            }

            StatMethod.hideKeyboard(getActivity());
            GetSetSymbol symObj = new GetSetSymbol();
            StatMethod.hideKeyboard(getActivity());
            switch (type) {
                case "buy":
                    actionP = "BUY";
                    getSymDetail(scrips);

                    break;

                case "sell":
                    actionP = "SELL";
                    getSymDetail(scrips);
                    break;
                case "details":
                    actionP = "details";
                    getSymDetail(scrips);
                    break;
                case "chart":
                    actionP = "chart";
                    getSymDetail(scrips);
                    break;

                case "alert":
                    actionP = "alert";
                    getSymDetail(scrips);

                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the JSON that the Chart screen receives as "data": exchange and segment IDs from
     * ESI_Master, the symbol's own fields, source "A" and the stored login ID. If a lookup or put
     * throws, the fields added before it are still returned.
     */
    private String sendData(GetSetSymbol symObj) {
        JSONObject obj = new JSONObject();
        try {

            ESI_Master esiMaster = new ESI_Master();
            int exchID = esiMaster.getExchID(symObj.getExch());
            int segID = esiMaster.getSegID(symObj.getExch(), symObj.getSeg());
            obj.put("eid", exchID);
            obj.put("sid", segID);
            obj.put("exch", symObj.getExch());
            obj.put("seg", symObj.getSeg());
            obj.put("inst", symObj.getInst());
            obj.put("expCode", symObj.getExpCode());
            obj.put("optnType", symObj.getOptnType());
            obj.put("strkPrc", symObj.getStrkPrc());
            obj.put("src", "A");
            obj.put("userID", StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref));
            obj.put("Series", symObj.getSeries());
            obj.put("symbol", symObj.getUnderlying());
            obj.put("secID", symObj.getSecID());

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return obj.toString();
    }


    /**
     * Handles taps in the add popup: position 0 opens scrip search with "from" set to "watch", and
     * position 1 opens the add-watchlist dialog. The popup is dismissed first in both cases.
     */
    private class OverflowListener implements AdapterView.OnItemClickListener {

        private GetSetWatchlist object;

        public OverflowListener() {
            this.object = object;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (getActivity() == null) {
                return;
            }
            window.dismiss();

            switch (position) {
                case 0:
                    Bundle bundle = new Bundle();
                    FragSearchSub_Upstock frag = new FragSearchSub_Upstock();
                    bundle.putString("from", "watch");
                    frag.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, frag)
                            .addToBackStack("FragSearchSub_Upstock")
                            .commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    break;

                case 1:
                    showAddDialog();
                    break;
            }
        }
    }

    /**
     * Splits the row key into scrip key, segment and exchange (fields 0, 1 and 2), turns the last
     * two into IDs, and posts a type-207 scrip request to the analytic URL. A progress dialog
     * still on screen is dismissed before a new one is shown, so only one shows at a time. The
     * reply arrives in successSymDetail or one of the error callbacks.
     */
    private void getSymDetail(GetSetWatchScrips data) {
        String key = data.getKey();
        String[] key1 = key.split("-");

        ESI_Master esiMaster = new ESI_Master();
        int exchId = esiMaster.getExchID(key1[2]);
        int segId = esiMaster.getSegID(key1[2], key1[1]);
        String scripKey = key1[0];
        String request = new RequestObj().createScriptObject(exchId, segId, scripKey);

        String params[] = new RequestHeader().createRequestHeader(207, request, Service.getScripData());

        if (this.dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new StatUI(getActivity()).progressDialog("Loading...");
        symbolDetailP = new SymbolDetailP(this, getActivity());
        symbolDetailP.getSymDetails(Service.analyticUrl, params[1]);
    }

    /**
     * Turns actionP into a code from 0 to 4, then opens the order screen for buy or sell, the snap
     * quote for details, the Chart activity for chart, or the alert setup screen for alert. An
     * unknown actionP leaves the code at -1, and nothing opens.
     */
    @Override
    public void successSymDetail(GetSetSymbol obj) {
        if (isVisibleActivity()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (this.dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        int action = -1;
        switch (actionP) {
            case "BUY":
                action = 0;
                break;

            case "SELL":
                action = 1;
                break;

            case "details":
                action = 2;
                break;

            case "chart":
                action = 3;
                break;

            case "alert":
                action = 4;
                break;
        }
        switch (action) {
            case 0:
                ((Main) getActivity()).gotoPlaceOrder(obj, "BUY", false);
                break;

            case 1:
                ((Main) getActivity()).gotoPlaceOrder(obj, "SELL", false);
                break;

            case 2:
                ((Main) getActivity()).gotoSnapQuote(obj);
                break;

            case 3:
                // Chart receives both the JSON built by sendData and the symbol object itself.
                Intent intent = new Intent(getActivity(), Chart.class);
                String dataS = sendData(obj);
                intent.putExtra("data", dataS);
                intent.putExtra("object", obj);
                startActivity(intent);
                break;

            case 4:
                // The alert screen opens only when checkUserIsLogin passes; otherwise the tap ends
                // with just the progress dialog dismissed.
                if (StatMethod.checkUserIsLogin(getActivity(), true)) {
                    FragSetAlerts fragSetAlert = new FragSetAlerts();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", obj);
                    fragSetAlert.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.flFrameMain, fragSetAlert)
                            .addToBackStack("FragSetAlert")
                            .commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
                break;
        }

    }

    private void showErrorDialog(String msg) {
        new StatUI(getActivity())
                .createOneBtnDialog(true, msg, false)
                .show();

    }

    /**
     * Each failure callback dismisses the progress dialog, then shows a one-button dialog with its
     * own message string.
     */
    @Override
    public void errorSymDetail() {
        if (isVisibleActivity()) {
            return;
        }
        if (this.dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showErrorDialog(getString(R.string.stdErrMsg));
    }

    @Override
    public void paramErrorSymDetail() {
        if (isVisibleActivity()) {
            return;
        }
        if (this.dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showErrorDialog(getString(R.string.paramError));
    }

    /**
     * Uses the same detached-or-hidden test as ifVisible, written as one expression.
     */
    private boolean isVisibleActivity() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void internetErrorSymDetail() {
        if (isVisibleActivity()) {
            return;
        }
        if (this.dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showErrorDialog(getString(R.string.internet_Error));
    }

    @Override
    public void successAlerts(List<GetSetAlerts> gsDatum) {

    }

    @Override
    public void errorAlerts() {

    }

    @Override
    public void paramAlertsError() {

    }

    @Override
    public void internetAlertsError() {

    }

    /**
     * Spark-line points for one security, applied on the UI thread. Every row in the adapter's
     * list whose security ID matches, ignoring case, gets the points and a spark-line redraw.
     */
    @Override
    public void dataPoints(final String secID, final float[] result) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVisibleActivity()) {
                    return;
                }
                adapList = adapter.getList();
                for (int i = 0; i < adapList.size(); i++) {
                    GetSetWatchScrips scrip = adapList.get(i);
                    if (scrip.getsECID().equalsIgnoreCase(secID)) {
                        scrip.setDataPoints(result);
                        adapter.updateSparkLine(i, scrip);
                    }
                }
            }
        });

    }

    /**
     * Rebuilds the spinner from the returned names, picks the starting row, then attaches the
     * listener that loads the chosen list.
     */
    @Override
    public void successWatchlistNames(List<GetSetWatchNames> gsWatch) {
        try {
            watchNameList = new ArrayList<>();
            watchNameList.add("New Watchlist");
            watchNameList.add("Modify Watchlist");

            ArrayList<String> namelist = new ArrayList<>();

            for (int i = 0; i < gsWatch.size(); i++) {
                // A row flagged "Y" becomes the current name; if several rows are flagged, the
                // last one wins.
                if (gsWatch.get(i).getfLAG() != null && gsWatch.get(i).getfLAG().equalsIgnoreCase("Y")) {
                    StatVar.currWatchname = gsWatch.get(i).getwLNAME();
                }
                namelist.add(gsWatch.get(i).getwLNAME());
            }
            ((MyApplication) getActivity().getApplication()).setWatchName(namelist);
            watchNameList.add("NIFTY 50");
            watchNameList.addAll(namelist);
            CustomSpinnerAdapter2 spinAdap = new CustomSpinnerAdapter2(getActivity().getApplicationContext(), watchNameList);
            spWatchName.setAdapter(spinAdap);

            // A stored preference under the current name decides the start row. If one exists, an
            // empty or "null" name, or a name not in the list, falls back to row 2 (NIFTY 50);
            // otherwise that name's row is picked. If none exists, row 2 is picked and its
            // position, "2", is saved.
            if (StatMethod.hasPrefKey(getActivity(), StatVar.currWatchname, StatVar.currWatchname)) {
                if (StatVar.currWatchname.equalsIgnoreCase("") || StatVar.currWatchname.equalsIgnoreCase("null")) {
                    spWatchName.setSelection(2);
                } else {
                    if (watchNameList.contains(StatVar.currWatchname)) {
                        spWatchName.setSelection(watchNameList.indexOf(StatVar.currWatchname));
                    } else {
                        spWatchName.setSelection(2);
                    }
                }
            } else {
                spWatchName.setSelection(2);
                String id = String.valueOf(spWatchName.getSelectedItemPosition());
                StatMethod.savePrefs(getActivity(), StatVar.currWatchname, StatVar.currWatchname, id);
            }

            // Loads the list for the chosen entry, or runs the action row.
            spWatchName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    try {
                        if (getActivity() == null) {
                            return;
                        }
                        StatVar.watchSpinner = watchNameList.get(pos);
                        int position = parent.getSelectedItemPosition();

                        // Only real lists, at positions 2 and up, become the current name; the two
                        // action rows never do.
                        if (position != 0 && position != 1) {
                            StatVar.currWatchname = spWatchName.getSelectedItem().toString();
                        }

                        switch (position) {
                            case 0:
                                // Jumps back to NIFTY 50 so the action row does not stay selected,
                                // then opens the add dialog.
                                spWatchName.setSelection(2);
                                showAddDialog();
                                break;

                            case 1:
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.flFrameMain, new FragManageWatch())
                                        .addToBackStack("FragManageWatch")
                                        .commit();
                                getActivity().getSupportFragmentManager().executePendingTransactions();
                                break;

                            case 2:
                                niftyComp = new ArrayList<>();
                                // Tries the NIFTY 50 list cached in preferences first; an empty or
                                // unreadable cache falls back to fetching the composition.
                                String response_search = StatMethod.getStrPref(getActivity(), StatVar.nifty50List, StatVar.nifty50List);
                                niftyComp = new JsonReader().srchSymbol(response_search.toString());
                                if ((niftyComp == null) || (niftyComp.size() == 0)) {
                                    callNiftyScrips();
                                } else {
                                    getByDefaultWatch((ArrayList<GetSetSymbol>) niftyComp);
                                }
                                break;
                        }

                        // Positions 3 and up are the user's lists, loaded by name.
                        if ((position != 0) && (position != 1) && (position != 2)) {
                            WatchlistP watchlistP = new WatchlistP(FragWatchlist.this, getActivity());
                            watchlistP.getWatchScrips(watchNameList.get(pos));
                        }
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // If an add just succeeded (isAdd), the new name's row is selected and the flag is
            // cleared; otherwise the current selection becomes the current name. With no
            // remembered spinner value, NIFTY 50 is selected.
            if ((StatVar.watchSpinner != null) && (!StatVar.watchSpinner.equals(""))) {
                if (StatVar.isAdd) {
                    spWatchName.setSelection(watchNameList.indexOf(watchNameN));
                    StatVar.currWatchname = spWatchName.getSelectedItem().toString();
                    StatVar.isAdd = false;
                } else {
                    StatVar.currWatchname = spWatchName.getSelectedItem().toString();
                }
            } else {
                spWatchName.setSelection(2);
                StatVar.currWatchname = spWatchName.getSelectedItem().toString();
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorWatchlist(int from) {
        // Code 1 means the account has no watchlists, so it offers to create one; code 2 means the
        // list is empty, so the message shows in the loading view. Other codes are ignored.
        switch (from) {
            case 1: //no watchlist
                tvLoadW.setText("No watchlist created");
                showDialogToCreateWatch();
                break;

            case 2:
                tvLoadW.setText("No Scrips added");
                viewSwitchW.setDisplayedChild(0);
                break;
        }
    }

    @Override
    public void paramErrorWatchlist(int from) {

    }

    private void showDialogToCreateWatch() {
        try {
            if (getActivity() == null) {
                return;
            }
            // The dialog's positive button is replaced with CREATE, which opens the add-watchlist
            // dialog.
            AlertDialog dialog = new StatUI(getActivity()).createOneBtnDialog(true, "Looks like there are no Market Watch. Would you like to create one?", false);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "CREATE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showAddDialog();
                }
            });
            dialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void internetErrorWatchlist() {
        try {
            // Only the loading text changes here; the view switcher is left as it is.
            tvLoadW.setText("No watchlist created");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Copies the returned rows into a new scripList, shows them, then starts live prices: a
     * websocket subscription when StatVar.isWebsocket is set, otherwise the polling task. Nothing
     * happens when the fragment is hidden or detached.
     */
    @Override
    public void successWatchlistScrips(List<GetSetWatchScrips> gsWatchscrip) {
        try {
            if (ifVisible()) {
                return;
            }
            scripList = new ArrayList<>();
            scripList.addAll(gsWatchscrip);
            showListView();
            if (StatVar.isWebsocket) {
                webSocketConnection();
            } else {
                startThread();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void paramError() {

    }

    @Override
    public void internetError() {

    }

    @Override
    public void successAddWatchlist(String message) {
        if (ifVisible()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The duplicate-name reply (its leading space is part of the match) keeps the add dialog
        // open so another name can be typed; any other message closes it.
        if (!message.startsWith(" WatchList Already Added For This Name")) {
            aDialog.dismiss();
        }
        // Read by successWatchlistNames, which then selects watchNameN and clears the flag.
        StatVar.isAdd = true;
        new StatUI(getActivity()).showToast(message, Gravity.CENTER, 0, 0);
        // Reloads the names so the new list appears in the spinner.
        callWatch();
    }

    @Override
    public void successIndexComposition(List<GetSetSymbol> getSetSymbols) {

    }

    @Override
    public void errorIndexComposition() {

    }

    private void callNiftyScrips() {
        try {
            if (indexCompositionP == null) {
                indexCompositionP = new IndexCompositionP(FragWatchlist.this, getActivity());
            }
            // Asks for the composition used by the NIFTY 50 entry; the reply arrives in
            // successIndexScrip.
            indexCompositionP.getIndexScrip(13, "NSE");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorIndexScrip() {
    }

    /**
     * Copies each composition entry's exchange, segment, short symbol, prices, change, volume,
     * expiry, option type and security ID into a watchlist row. It then shows the rows and starts
     * live prices the same way successWatchlistScrips does.
     */
    private void getByDefaultWatch(ArrayList<GetSetSymbol> objDatums) {
        scripList = new ArrayList<>();
        for (int i = 0; i < objDatums.size(); i++) {
            GetSetSymbol symObj = objDatums.get(i);
            GetSetWatchScrips gsScrips = new GetSetWatchScrips();
            gsScrips.seteXCHANGE(symObj.getExch());
            gsScrips.setLtp(symObj.getLtp());
            gsScrips.setPerChng(symObj.getPercChng());
            gsScrips.setsEGMENT(symObj.getSeg());
            gsScrips.setsYMBOL(symObj.getSymShort());
            gsScrips.setVolume(symObj.getVolume());
            gsScrips.setChng(symObj.getChange());
            gsScrips.seteXPDATE(symObj.getExpDate());
            gsScrips.setoPTTYPE(symObj.getOptnType());
            gsScrips.setsECID(symObj.getSecID());

            scripList.add(gsScrips);
        }

        showListView();
        if (StatVar.isWebsocket) {
            webSocketConnection();
        } else {
            startThread();
        }
    }

    /**
     * Keeps the fetched composition in the application object as well as in niftyComp, and shows it.
     */
    @Override
    public void successIndexScrip(List<GetSetSymbol> gsIndexC) {
        try {
            niftyComp = gsIndexC;
            ((MyApplication) getActivity().getApplicationContext()).setListIndicesScrip(niftyComp);
            // The cast expects the presenter to return an ArrayList; any other List type throws
            // and is reported through the catch.
            getByDefaultWatch((ArrayList<GetSetSymbol>) niftyComp);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Registers with EventBus and reloads the names on every resume, so the list is rebuilt each
     * time this screen returns. The registration pairs with the unregister in onPause.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            EventBus.getDefault().register(this);
            callWatch();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    /**
     * Stops live prices the way they were started, by dropping the shared websocket's requests or
     * by shutting the poller down. It then unregisters from EventBus so no events reach a paused
     * fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (StatVar.isWebsocket) {
                if (StatVar.webSocketNew != null) {
                    StatVar.webSocketNew.deleteRequest(true, true, false, false);
                }
            } else {
                stopThread();
            }
            EventBus.getDefault().unregister(this);

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Polling loop. Each round rebuilds the segment-exchange map from scripList, posts one request
     * per group 100 ms apart, then waits StatVar.sleeper milliseconds before the next round. It
     * ends when interrupted, when the activity is gone, when a reply is null or empty, or when an
     * exception is thrown outside the per-group catch.
     */
    private class FetchLtp extends Thread {
        String response;

        @Override
        public void run() {
            super.run();
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    HashMap<String, ArrayList<String>> secIDHash = createESMap();
                    ESI_Master esiMaster = new ESI_Master();
                    Set<String> mapSet = secIDHash.keySet();
                    ArrayList<String> keyList = new ArrayList<>();
                    keyList.addAll(mapSet);
                    for (String key : keyList) {
                        Thread.sleep(100);
                        try {
                            // The map key is "segment-exchange", so index 1 is the exchange and
                            // index 0 the segment, matching how createESMap joined them.
                            String[] split = key.split("-");
                            String esKey = split[1];
                            String segKey = split[0];
                            int exchId = esiMaster.getExchID(esKey);
                            int segId = esiMaster.getSegID(esKey, segKey);
                            JSONArray secIdArray = new JSONArray();
                            for (String secID : secIDHash.get(key)) {
                                secIdArray.put(secID);
                            }

                            String[] params = StatMethod.fetchTlLargeStr(exchId, segId, secIdArray);

                            Log.e("FragWatchlist", "Request_Sent....");
                            response = new HttpFetch().postJsonUrlI(params[0], params[1]);
                            final String tlResponse = response;
                            Log.e("FragWatchlist", "Response_aayyaaa....");
                            if (response != null && !response.equals("")) {
                                // A missing activity ends the whole task, not just this round.
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again on the UI thread, because the fragment may
                                        // have left the screen between posting and running.
                                        if (getActivity() == null || !isVisible()) {
                                            return;
                                        }
                                        HashMap<String, GetSetTL> tlHashMap = new JsonReader().readLargeTlString(tlResponse);

                                        if (tlHashMap != null && tlHashMap.size() != 0) {
                                            for (int i = 0; i < scripList.size(); i++) {
                                                try {
                                                    GetSetWatchScrips scrips = scripList.get(i);
                                                    // Rows whose security ID is missing from the reply
                                                    // keep their current values.
                                                    GetSetTL getSetTL = tlHashMap.get(scrips.getsECID());
                                                    if (getSetTL == null) {
                                                        continue;
                                                    }
                                                    // The numeric fields are parsed before the row's
                                                    // price is written, so a bad value skips that row
                                                    // through the catch. Only the background colour can
                                                    // already have changed, if the volume parse fails.
                                                    double ltp = Double.parseDouble(getSetTL.getLtp());
                                                    double atp = Double.parseDouble(getSetTL.getAtp());
                                                    double perChng = Double.parseDouble(getSetTL.getPercChng());
                                                    double change = Double.parseDouble(getSetTL.getChange());
                                                    double prcB = Double.parseDouble(getSetTL.getPrcB());
                                                    double prcS = Double.parseDouble(getSetTL.getPrcS());
                                                    int qtyB = Integer.parseInt(getSetTL.getQtyB());
                                                    int qtyS = Integer.parseInt(getSetTL.getQtyS());
                                                    String openPrice = getSetTL.getOpen();
                                                    String highPrice = getSetTL.getHigh();
                                                    String lowPrice = getSetTL.getLow();
                                                    double close = Double.parseDouble(getSetTL.getClose());

                                                    // Compares the row's old price with the new one
                                                    // before setLtp overwrites it; for example, 200.0 to
                                                    // 198.5 gives RED.
                                                    scrips.setLtpBgColor(compareData(scrips.getLtp(), ltp));
                                                    long volume = 0;
                                                    // An empty volume string counts as 0.
                                                    if (!getSetTL.getVolume().equalsIgnoreCase("")) {
                                                        volume = Long.parseLong(getSetTL.getVolume());
                                                    }
                                                    scrips.setLtp(ltp);
                                                    scrips.setAtp(atp);
                                                    scrips.setOpen(openPrice);
                                                    scrips.setClose(close + "");
                                                    scrips.setHigh(highPrice);
                                                    scrips.setLow(lowPrice);
                                                    scrips.setQtyB(qtyB + "");
                                                    scrips.setQtyS(qtyS + "");
                                                    scrips.setPrcB(prcB + "");
                                                    scrips.setPrcS(prcS + "");
                                                    scrips.setChng(change);
                                                    scrips.setPerChng(perChng);
                                                    scrips.setVolume(volume);
                                                    try {
                                                        scripList.set(i, scrips);
                                                        adapter.updateRow(i, scrips);
                                                    } catch (Exception e) {
                                                        StatMethod.sendCrashlytics(e);
                                                    }

                                                } catch (Exception e) {
                                                    StatMethod.sendCrashlytics(e);
                                                }

                                            }
                                        }
                                    }
                                });
                            } else {
                                // an empty response ends the polling
                                return;
                            }
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                    }

                    // Waits in 500 ms steps, rounding the wait up to a multiple of 500: a sleeper
                    // of 1200 gives three steps, or 1500 ms, and a sleeper of 0 or less gives
                    // none. An interrupt from shutdownNow during any sleep is caught below and
                    // ends the task quietly.
                    for (int i = 0; i < StatVar.sleeper; i += 500) {
                        Thread.sleep(500);
                    }
                }
            } catch (InterruptedException ignore) {
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);

            }

        }
    }

    @Override
    public void successDelWatch(String message) {

    }

    @Override
    public void successRename(String message) {

    }

    @Override
    public void successAddScrip(String type, String message, String scrip) {

    }

    @Override
    public void successDelScrip(String type, String message) {
    }

    /**
     * Creates and connects the shared StatVar.webSocketNew on first use, with the login ID for
     * user type "C" and the guest ID for any other type. It then clears earlier requests and
     * subscribes one entry per row; onValObj receives the GetSetWebSocket events from EventBus.
     */
    private void webSocketConnection() {
        try {
            if (StatVar.webSocketNew == null) {
                String url = Service.webSocket;
                String id = "";
                if (StatVar.userType.equalsIgnoreCase("C")) {
                    id = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                } else {
                    id = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                }
                StatVar.webSocketNew = new WebSocketNew(url, id, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();
            }
            StatVar.webSocketNew.deleteRequest(true, true, false, false);
            ESI_Master esi_master = new ESI_Master();
            ArrayList<String> key_list = new ArrayList<>();
            for (int i = 0; i < scripList.size(); i++) {
                GetSetWatchScrips getSetWatchScrips = scripList.get(i);
                String key = getSetWatchScrips.getKey();
                String[] split = key.split("-");
                String exch = split[0];
                String seg = split[1];
                String esAlias = split[2];
                // getSegID takes the third key field first and the second field next, as
                // getSymDetail does. For example, key "k-S-E" adds "<segment ID of S on E>|k".
                int segId = esi_master.getSegID(esAlias, seg);
                key_list.add("" + segId + "|" + exch);

            }
            StatVar.webSocketNew.addScrips(key_list, true, false, false, true, false);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Runs on the main thread through EventBus, and only between onResume and onPause while
     * registered. Types other than 1, 3 and 6 are ignored, and a parse failure in any handler is
     * reported here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket webSocket) {
        try {
            if (webSocket.getType() == 1) { //Trade
                webSocketResponseTrade(webSocket);
            } else if (webSocket.getType() == 3) {  //ohlc
                webSocketResponseOHLC(webSocket);
            } else if (webSocket.getType() == 6) { //TOP BID ASK
                webSocketResponseTOPBIDASK(webSocket);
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
     * Updates every row whose key matches the event key, ignoring case: price, average price,
     * volume, change and percent change, with the price coloured against its old value first. It
     * needs the adapter from showListView; a missing adapter or a non-numeric field throws before
     * the row changes, and onValObj reports it.
     */
    public void webSocketResponseTrade(GetSetWebSocket webSocket) {
        ArrayList<GetSetWatchScrips> list = adapter.getList();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            GetSetWatchScrips scrips = list.get(i);
            if (scrips.getKey().equalsIgnoreCase(webSocket.getKey())) {
                double ltp = Double.parseDouble(webSocket.getLtp());
                double atp = Double.parseDouble(webSocket.getAtp());
                long volume = Long.parseLong(webSocket.getVolume());
                double per = Double.parseDouble(webSocket.getPercChng());
                double chng = Double.parseDouble(webSocket.getChange());

                scrips.setLtpBgColor(compareData(scrips.getLtp(), ltp));
                scrips.setLtp(ltp);
                scrips.setAtp(atp);
                scrips.setVolume(volume);
                scrips.setChng(chng);
                scrips.setPerChng(per);
                try {
                    list.set(i, scrips);
                    adapter.updateRow(i, scrips);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        }

    }

    /**
     * Open, high, low and close are stored as the received strings; only change and percent change
     * are parsed, so only those can make the update fail.
     */
    public void webSocketResponseOHLC(GetSetWebSocket webSocket) {
        ArrayList<GetSetWatchScrips> list = adapter.getList();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            GetSetWatchScrips scrips = list.get(i);
            if (scrips.getKey().equalsIgnoreCase(webSocket.getKey())) {

                String open = webSocket.getOpen();
                String high = webSocket.getHigh();
                String low = webSocket.getLow();
                String close = webSocket.getClose();
                double per = Double.parseDouble(webSocket.getPercChng());
                double chng = Double.parseDouble(webSocket.getChange());

                scrips.setOpen(open);
                scrips.setHigh(high);
                scrips.setLow(low);
                scrips.setClose(close);
                scrips.setChng(chng);
                scrips.setPerChng(per);
                try {
                    list.set(i, scrips);
                    adapter.updateRow(i, scrips);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        }
    }

    /**
     * Best bid and ask: quantities are parsed as ints and stored back as strings, so "0050"
     * becomes "50". Prices are formatted with EQUITY_FORMATTER before they are stored.
     */
    public void webSocketResponseTOPBIDASK(GetSetWebSocket webSocket) {
        ArrayList<GetSetWatchScrips> list = adapter.getList();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            GetSetWatchScrips scrips = list.get(i);
            if (scrips.getKey().equalsIgnoreCase(webSocket.getKey())) {
                double priceBuy = Double.parseDouble(webSocket.getPriceB());
                double priceSell = Double.parseDouble(webSocket.getPriceS());
                int qtyBuy = Integer.parseInt(webSocket.getQtyB());
                int qtySell = Integer.parseInt(webSocket.getQtyS());

                scrips.setQtyB("" + qtyBuy);
                scrips.setQtyS("" + qtySell);
                scrips.setPrcB(StatVar.EQUITY_FORMATTER.format(priceBuy));
                scrips.setPrcS(StatVar.EQUITY_FORMATTER.format(priceSell));
                try {
                    list.set(i, scrips);
                    adapter.updateRow(i, scrips);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        }
    }

    @Override
    public void successBuySell(JSONObject json) {
    }

    /**
     * A false message counts up countInternet. The next true one, if any false came before it,
     * resets the count and resumes: with no rows it reloads everything through callWatch,
     * otherwise it restarts live prices. Example: false, false, true restarts once, and a true
     * with no false before it does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        try {
            if (isVisibleActivity()) {
                return;
            }
            if (event.getMessage()) {
                if (countInternet > 0) {
                    countInternet = 0;
                    if (scripList == null || scripList.size() == 0) {
                        scripList = new ArrayList<>();
                        callWatch();
                    } else {
                        if (StatVar.isWebsocket) {
                            webSocketConnection();
                        } else {
                            startThread();
                        }
                    }
                }
            } else {
                countInternet++;
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
