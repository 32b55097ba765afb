/*
 * Shows the account's limit figures for one trading segment at a time and keeps a net gain/loss
 * figure updated from live positions. On start, init wires the click handlers, callApi starts a
 * PositionsP stream and callService asks LimitP for limits. successLimit hands the rows to
 * populateLimit, which sorts them into one list per segment code and fills the spinner; each
 * spinner pick copies one list into segList and populateData writes its fields. The detail view
 * takes a second path: callService1, then getLimitDetails, successLimitDetails and
 * populateDetailLimit. segList and the activity field set in callService are shared by the limit
 * and position callbacks, so callService must run before either callback arrives.
 */
package com.rs.goodwill_new.trade_reports;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.searchsymbol.GetSetSymbolNew;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class FragLimits_new_yes extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LimitP.LimitI, PositionsP.PositionsI {
    ImageView ivBackLM;
    ListView listViewMG;
    Spinner spSegType;
    LinearLayout llCashLimit, llNonCashLimit, llDetailLN, llViewDetailLN;
    TextView tvCashLimit, tvNonCashLimit, tvAddFundsLimit, tvPayoutF;
    ViewSwitcher viewSwitchMG, viewSwitcher_L;
    RelativeLayout rlFundTransfer;
    private TextView tvLoad, tvLoadLM, tvLoadLM1;
    private ViewSwitcher switcher;
    Unbinder unbinder;
    /**
     * Two fixed decimals with at least one integer digit. For example, 1234.5 becomes "1234.50", 0
     * becomes "0.00" and -7 becomes "-7.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private Activity activity;
    /**
     * Each per-segment list is rebuilt in populateLimit and holds at most one row. segList is the
     * copy for the segment currently picked in the spinner.
     */
    private ArrayList<GetSetLimits> segList, allList, eqList, deriList, currList, mcxList;
    /**
     * The latest rows from successLimit, kept so populateLimit can read them.
     */
    private List<GetSetLimits> list;
    private ArrayList<GetSetMgnUtilized> listDetails;
    private SwipeRefreshLayout swipeView1;
    /**
     * Holds the last row walked in populateLimit, not the spinner's selection.
     */
    private GetSetLimits limitObj;
    private String entityID = "", token = "", TAG = "screen.FragLimits_new_yes";
    /**
     * isDetailOpen decides whether a swipe refresh reloads the detail list or the summary.
     */
    private boolean isFirstTab = false, isDetailOpen = false;
    private ArrayList<String> spinList = new ArrayList<>();

    private PositionsP positionsP;
    /**
     * Set in onPause so that onResume restarts the positions stream only after a real pause.
     */
    private boolean paused = false;
    /**
     * Latest notional P&L from updateAdapter. It stays 0 until the first position update arrives.
     */
    private double notionalPL = 0;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, and the fragment manager attaches the returned
        // view.
        View view = inflater.inflate(R.layout.limits_new_yes, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            ((TextView) Objects.requireNonNull(getActivity()).findViewById(R.id.tvTitle)).setText(getString(R.string.limit));
            StatVar.globalName = getString(R.string.limit);
            ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
            entityID = StatMethod.getStrPref(getActivity(), StatVar.entityID_Pref, StatVar.entityID_Pref);
            rlFundTransfer = getActivity().findViewById(R.id.rlFundTransfer);
            token = ((MyApplication) getActivity().getApplication()).getTokenID();
            // init needs the views bound in onCreateView. callService then sets the activity,
            // tvLoad and switcher fields that populateLimit reads when the limits arrive.
            init();
            callApi();
            callService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callApi() {
        // The old stream is stopped before a new one is made, so at most one PositionsP thread
        // feeds updateAdapter.
        if (positionsP != null) positionsP.stopThread();
        positionsP = new PositionsP(this, getActivity());
        positionsP.positions();
    }


    /**
     * Stops position updates while hidden; onResume starts them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (positionsP != null) {
            positionsP.stopThread();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume after onActivityCreated sees paused as false, so it does not start a
        // second stream on top of the one callApi already started.
        if (paused && positionsP != null) {
            paused = false;
            callApi();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (positionsP != null) {
            positionsP.stopThread();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void init() {
        try {
            if (getActivity() == null) {
                return;
            }
            // Opens the detail panel and fetches the breakdown of the utilized amount.
            llViewDetailLN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callService1();
                }
            });
            tvCashLimit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap swaps the section between shown and hidden and switches the icon
                    // between minus and plus to match.
                    if (llCashLimit.getVisibility() == View.GONE) {
                        tvCashLimit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.minus_white, 0, 0, 0);
                        llCashLimit.setVisibility(View.VISIBLE);
                    } else {
                        tvCashLimit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_white, 0, 0, 0);
                        llCashLimit.setVisibility(View.GONE);
                    }
                }
            });
            tvNonCashLimit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (llNonCashLimit.getVisibility() == View.GONE) {
                        tvNonCashLimit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.minus_white, 0, 0, 0);
                        llNonCashLimit.setVisibility(View.VISIBLE);
                    } else {
                        tvNonCashLimit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_white, 0, 0, 0);
                        llNonCashLimit.setVisibility(View.GONE);
                    }
                }
            });

            // Tapping add funds does nothing in this fragment.
            tvAddFundsLimit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Goes back from the detail panel to the summary and fetches the limits again.
            ivBackLM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callService();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void isData(boolean isUpdate) {
        try {
            // Picks which SwipeRefreshLayout gets this listener: swipe_view12 when limit data is
            // shown, swipe_view11 when only the message panel is shown.
            if (isUpdate) {
                swipeView1 = activity.findViewById(R.id.swipe_view12);
            } else {
                swipeView1 = activity.findViewById(R.id.swipe_view11);
            }
            swipeView1.setOnRefreshListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateData() {
        try {
            if (getActivity() == null) return;
            // Skips the update if the fragment has been detached or hidden by the time the spinner
            // fires.
            if (!isVisible()) return;
            Activity activity = getActivity();
            // If segList is empty, the picked segment had no row, so the standard error text goes
            // in child 0 of the switcher.
            if (segList != null && segList.size() != 0) {
                GetSetLimits limits = segList.get(0);
                double profit = limits.getrEALISEDPROFITS() + notionalPL;
                String clearedBal = df.format(limits.getcLEARBALANCE());
                ((TextView) activity.findViewById(R.id.tvClearBalL)).setText(clearedBal);

                // Some fields come as strings and are parsed with parseDouble. A non-numeric value
                // throws into the catch, and every field after it keeps its old text.
                String lmtSOD = df.format(Double.parseDouble(limits.getlIMITSOD()));
                ((TextView) activity.findViewById(R.id.tvSODL)).setText(lmtSOD);

                String adHoc = df.format(Double.parseDouble(limits.getaDHOCLIMIT()));
                ((TextView) activity.findViewById(R.id.tvAdHocL)).setText(adHoc);

                String receivable = df.format(limits.getrECEIVABLES());
                ((TextView) activity.findViewById(R.id.tvReceivableL)).setText(receivable);

                String transfer = df.format(limits.getbANKHOLDING());
                ((TextView) activity.findViewById(R.id.tvTransferL)).setText(transfer);

                String realized = df.format(limits.getrEALISEDPROFITS());
                ((TextView) activity.findViewById(R.id.tvRealizedL)).setText(realized);

                String total = df.format(Double.parseDouble(limits.getsUMOFALL()));
                ((TextView) activity.findViewById(R.id.tvTotalL)).setText(total);

                String colla = df.format(limits.getcOLLATERALS());
                ((TextView) activity.findViewById(R.id.tvColl)).setText(colla);

                String utilize = df.format(Double.parseDouble(limits.getaMOUNTUTILIZED()));
                ((TextView) activity.findViewById(R.id.tvUtilizedL)).setText(utilize);

                String available = df.format(limits.getaVAILABLEBALANCE());
                ((TextView) activity.findViewById(R.id.tvAvailL)).setText(available);

                String payout = df.format(limits.getpAYOUTAMT());
                ((TextView) activity.findViewById(R.id.tvPayoutF)).setText(payout);

            } else {
                ViewSwitcher viewSwitcher_L = activity.findViewById(R.id.viewSwitcher_L);
                TextView tvLoad_L = activity.findViewById(R.id.tvLoad_L);
                viewSwitcher_L.setDisplayedChild(0);
                tvLoad_L.setText(getString(R.string.stdErrMsg));
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void showDetail(boolean flag) {
        try {
            isDetailOpen = flag;
            // The detail panel and the summary switcher are never shown together. Opening one
            // hides the other.
            if (isDetailOpen) {
                viewSwitcher_L.setVisibility(View.GONE);
                llDetailLN.setVisibility(View.VISIBLE);
            } else {
                viewSwitcher_L.setVisibility(View.VISIBLE);
                llDetailLN.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Waits 500 ms before hiding the refresh spinner and reloading, so the pull gesture
            // can finish first.
            swipeView1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeView1.setRefreshing(false);
                    if (isDetailOpen) {
                        callService1();
                    } else {
                        callService();
                    }
                }
            }, 500L);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callService() {
        try {
            if (getActivity() == null) {
                return;
            }
            // Child 0 of viewSwitcher_L is the loading and message panel, and child 1 is the limit
            // data, which populateLimit shows on success.
            showDetail(false);
            activity = getActivity();
            tvLoad = activity.findViewById(R.id.tvLoad_L);
            switcher = activity.findViewById(R.id.viewSwitcher_L);
            viewSwitcher_L.setDisplayedChild(0);
            LimitP obj = new LimitP(this, getActivity());
            obj.getLimit();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callService1() {
        try {
            if (getActivity() == null) {
                return;
            }
            showDetail(true);
            activity = getActivity();
            tvLoadLM1 = activity.findViewById(R.id.tvLoadLM);
            tvLoadLM1.setText(getString(R.string.stdLoad));
            // In viewSwitchMG, child 1 shows the loading or no-data text and child 0 shows the
            // list. The list becomes visible only when populateDetailLimit gets rows.
            viewSwitchMG.setDisplayedChild(1);
            LimitP obj = new LimitP(this, getActivity());
            obj.getLimitDetails();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void populateDetailLimit() {
        try {
            // With a null or empty detail list, the no-data text stays on child 1 and no adapter
            // is set.
            if (listDetails == null || listDetails.size() == 0) {
                tvLoadLM1.setText(getString(R.string.looks_like_no_data));
                viewSwitchMG.setDisplayedChild(1);
                return;
            }
            ILBAMgnUtilized adapter = new ILBAMgnUtilized(getActivity(), listDetails);
            ListView listViewMG = getActivity().findViewById(R.id.listViewMG);
            listViewMG.setAdapter(adapter);
            viewSwitchMG.setDisplayedChild(0);
            llDetailLN.setVisibility(View.VISIBLE);
            viewSwitcher_L.setVisibility(View.GONE);
        } catch (Exception e) {
            // If an exception is thrown while the fragment is still attached and visible, child 0
            // is shown.
            if (getActivity() == null) return;
            if (!isVisible()) return;
            viewSwitchMG.setDisplayedChild(0);
        }
    }

    @Override
    public void successLimit(List<GetSetLimits> list) {
        try {
            // The rows are stored before populateLimit runs, because populateLimit reads the field
            // and not a parameter.
            this.list = list;
            populateLimit();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorLimit() {
    }

    @Override
    public void paramErrorLimit() {
    }

    @Override
    public void internetErrorLimit() {
    }

    @Override
    public void successLimitDetails(ArrayList<GetSetMgnUtilized> listDetails) {
        try {
            this.listDetails = listDetails;
            populateDetailLimit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateLimit() {
        try {
            // The spinner labels are rebuilt on every response, and a code with no row gets no
            // label.
            spinList = new ArrayList();
            // tvLoad here is the view found in callService, so this branch needs callService to
            // have run first.
            if (list == null || list.size() == 0) {
                isData(false);
                tvLoad.setText(getString(R.string.looks_like_no_data));
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                limitObj = list.get(i);
                // Each match makes a new list, so if two rows share a code, the later row replaces
                // the earlier one. Codes other than A, E, D, C and M are skipped.
                if (limitObj.getsEG().equalsIgnoreCase("A")) {
                    allList = new ArrayList<>();
                    allList.add(limitObj);
                    spinList.add("All");
                } else if (limitObj.getsEG().equalsIgnoreCase("E")) {
                    eqList = new ArrayList<>();
                    eqList.add(limitObj);
                    // Equity is always put at index 0, and the other labels keep the order of the
                    // response. For example, rows D, A, E give Derivative, then Derivative and
                    // All, then Equity, Derivative and All, so selection 0 is Equity whenever an E
                    // row exists.
                    spinList.add(0, "Equity");
                } else if (limitObj.getsEG().equalsIgnoreCase("D")) {
                    deriList = new ArrayList<>();
                    deriList.add(limitObj);
                    spinList.add("Derivative");
                } else if (limitObj.getsEG().equalsIgnoreCase("C")) {
                    currList = new ArrayList<>();
                    currList.add(limitObj);
                    spinList.add("Currency");
                } else if (limitObj.getsEG().equalsIgnoreCase("M")) {
                    mcxList = new ArrayList<>();
                    mcxList.add(limitObj);
                    spinList.add("COMMODITY");
                }
            }

            // The adapter uses the activity field saved by callService, not getActivity().
            ArrayAdapter<String> segAdapter = new ArrayAdapter<>(activity, R.layout.spinnertv_list, spinList);
            segAdapter.setDropDownViewResource(R.layout.splist);
            spSegType.setAdapter(segAdapter);
            spSegType.setTag(0);
            spSegType.setSelection(0);
            spSegType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int pos = -1;
                    // The label is trimmed and lowercased before matching, so "COMMODITY" becomes
                    // "commodity" and maps to 4. The labels "mcx" and "commodity" both read
                    // mcxList. A label that matches nothing leaves pos at -1, and segList keeps
                    // its previous contents.
                    String item = parent.getSelectedItem().toString().trim().toLowerCase();
                    switch (item) {
                        case "equity":
                            pos = 0;
                            break;
                        case "mcx":
                            pos = 3;
                            break;
                        case "derivative":
                            pos = 1;
                            break;
                        case "currency":
                            pos = 2;
                            break;
                        case "commodity":
                            pos = 4;
                            break;
                        case "all":
                            pos = 5;
                            break;
                    }
                    switch (pos) {
                        case 0:
                            // A fresh segList is made on each pick, so updateAdapter always reads
                            // row 0 of the current segment.
                            segList = new ArrayList<>();
                            if (eqList == null || eqList.size() == 0) {
                                eqList = new ArrayList<>();
                            }
                            segList.addAll(eqList);
                            break;
                        case 1:
                            segList = new ArrayList<>();
                            if (deriList == null || deriList.size() == 0) {
                                deriList = new ArrayList<>();
                            }
                            segList.addAll(deriList);
                            break;
                        case 2:
                            segList = new ArrayList<>();
                            if (currList == null || currList.size() == 0) {
                                currList = new ArrayList<>();
                            }
                            segList.addAll(currList);
                            break;
                        case 3:
                        case 4:
                            segList = new ArrayList<>();
                            if (mcxList == null || mcxList.size() == 0) {
                                mcxList = new ArrayList<>();
                            }
                            segList.addAll(mcxList);
                            break;
                        case 5:
                            segList = new ArrayList<>();
                            if (allList == null || allList.size() == 0) {
                                mcxList = new ArrayList<>();
                            }
                            segList.addAll(allList);
                            break;
                    }
                    // Runs after every pick, so the summary fields always show the segment just
                    // chosen.
                    populateData();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // After data loads, the refresh listener moves to the data layout's SwipeRefreshLayout
            // and the data child is shown.
            isData(true);
            viewSwitcher_L.setDisplayedChild(1);
        } catch (Exception e) {
            // On failure the message panel is shown again, and its refresh layout gets the
            // listener.
            if (getActivity() == null) return;
            if (!isVisible()) return;
            isData(false);
            tvLoad.setText(R.string.no_data);
            viewSwitcher_L.setDisplayedChild(0);
        }
    }

    @Override
    public void successPos(List<GetSetPosition> entries) {
    }

    @Override
    public void paramErrorPos() {
    }

    @Override
    public void errorPos() {
    }

    @Override
    public void internetErrorPos() {
    }

    /**
     * Per-segment totals are not shown here.
     */
    @Override
    public void updateSegment(double eqNPL, double eqASP, double eqNP, double deriNetPL, double commNPL, double commASP, double commNP, double commodityUTIL) {

    }

    /**
     * Net gain/loss = realised profit of the selected segment + notional P&L. Example: 150.00 +
     * (-200.00) = -50.00, shown in red. Zero is white and positive is green. If positions arrive
     * before a segment is selected, the update is dropped in the catch.
     */
    @Override
    public void updateAdapter(List<GetSetPosition> positionList, double eqTotUTIL, double notionalPL, int count, double pendingNPL, double totUTIL) {
        try {
            // Stored first, so the value is saved even if segList is not ready yet and the rest of
            // the update throws.
            this.notionalPL = notionalPL;
            double profit = segList.get(0).getrEALISEDPROFITS() + this.notionalPL;

            if (profit == 0) {
                ((TextView) activity.findViewById(R.id.tvNetGainLoss)).
                        setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            } else if (profit < 0) {
                ((TextView) activity.findViewById(R.id.tvNetGainLoss)).
                        setTextColor(ContextCompat.getColor(getActivity(), R.color.ask_red));
            } else {
                ((TextView) activity.findViewById(R.id.tvNetGainLoss)).
                        setTextColor(ContextCompat.getColor(getActivity(), R.color.green_bid));
            }

            ((TextView) activity.findViewById(R.id.tvNotionalPL)).setText(df.format(this.notionalPL));
            ((TextView) activity.findViewById(R.id.tvNetGainLoss)).setText(df.format(profit));

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void successSymbol(List<GetSetSymbolNew> testList) {

    }

    @Override
    public void successConvert(String response) {

    }

    @Override
    public void successBuySell(JSONObject jsonObject) {

    }


    @Override
    public void sucesssIcex(GetSetSymbol getSetSymbol) {

    }
}
