/*
 * Shows the market status rows for one exchange chosen from a spinner. Picking an exchange puts
 * the loading text on the ViewSwitcher's first child and asks a new MktStatusP for that exchange.
 * The presenter answers through successStatus or one of the error callbacks. successStatus
 * decrypts the payload with RequestHeader, parses it with JsonReader, keeps only rows whose
 * exchange matches the request and switches to the list on the second child. Each callback checks
 * the host activity first, so a reply that arrives after the fragment has left its activity
 * changes nothing.
 */
package com.rs.goodwill_new.markets;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.utility.JsonReader;
import com.rs.goodwill_new.utility.RequestHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class FragMktStatus extends Fragment implements MktStatusP.MktStatusI {
    RecyclerView rvMktStatus;
    ViewSwitcher vsMktStatus;
    TextView tvLoadMktS;
    Spinner spinMktStat;
    private LinearLayoutManager lvm;
    private MktStatusP mktStatusP;
    /**
     * Holds every parsed row across all exchanges, while eqList is the filtered subset that the
     * adapter shows.
     */
    private ArrayList<GetSetMktStatus> mktList = new ArrayList<>();
    private Unbinder unbinder;
    private ArrayList<GetSetMktStatus> eqList;
    private SwipeRefreshLayout swipeView;
    private ILBA_MktStatus adapter;

    public FragMktStatus() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkt_status, null);
        unbinder = ButterKnife.bind(this, view);
        lvm = new LinearLayoutManager(getActivity());
        lvm.setAutoMeasureEnabled(false);
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.markets));
        StatVar.globalName = getString(R.string.markets);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
        init();
        return view;
    }

    private void init() {
        if (getActivity() == null)
            return;
        // The list order fixes the spinner positions: 0 is NSE, 1 BSE, 2 MCX and 3 ICEX. These
        // exact strings are later compared with each row's exchange.
        List<String> list = new ArrayList<>();
        list.add("NSE");
        list.add("BSE");
        list.add("MCX");
        list.add("ICEX");
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, list);
        arrayAdapter.setDropDownViewResource(R.layout.splist);
        spinMktStat.setAdapter(arrayAdapter);

        spinMktStat.setTag(0);
        // Position 0 is preselected, and a Spinner reports its initial selection to the listener
        // after layout, so the first request is for NSE without any user action.
        spinMktStat.setSelection(0);
        spinMktStat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String spinVal = spinMktStat.getSelectedItem().toString().trim();
                callMktStatus(spinVal);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    private void callMktStatus(final String ex) {
        // Each request shows the loading text first, so a newly chosen exchange never shows the
        // previous list while it waits.
        tvLoadMktS.setText(getString(R.string.stdLoad));
        vsMktStatus.setDisplayedChild(0);
        mktStatusP = new MktStatusP(getActivity(), this);
        mktStatusP.getMktStatus(ex);
    }

    @Override
    public void successStatus(JSONObject response, String exVal) {
        try {
            if (getActivity() == null)
                return;

            // The ViewSwitcher is already on the message child from callMktStatus, so only the
            // text has to change for a null or empty response.
            if (response == null || response.length() == 0) {
                tvLoadMktS.setText(getString(R.string.looks_like_no_data));
                return;
            }
            try {
                // A missing status, iv or data key throws JSONException here, which the inner
                // catch turns into the no-data message.
                String status = response.getString("status");
                String iv = response.getString("iv");
                String data = response.getString("data");

                if (status.equalsIgnoreCase("success")) {
                    String decryptData = new RequestHeader().decryptResponse(getActivity(), iv, data);
                    if (decryptData == null || decryptData.equals("[]")) {
                        tvLoadMktS.setText(getString(R.string.looks_like_no_data));
                        vsMktStatus.setDisplayedChild(0);
                        return;
                    }
                    mktList = new JsonReader().mktStatus(decryptData);
                    eqList = new ArrayList<>();
                    // The match is exact and case-sensitive. With exVal "BSE" and parsed rows for
                    // NSE, BSE and BSE, eqList gets the two BSE rows. If no row matches, an empty
                    // list is still shown on the list child.
                    for (GetSetMktStatus statData : mktList) {
                        String exch = statData.getExch();
                        if (exch.equals(exVal))
                            eqList.add(statData);
                    }
                    adapter = new ILBA_MktStatus(eqList, getActivity());
                    rvMktStatus.setAdapter(adapter);
                    rvMktStatus.setLayoutManager(lvm);
                    vsMktStatus.setDisplayedChild(1);
                }
            } catch (Exception e) {
                if (getActivity() == null || !isVisible())
                    return;
                tvLoadMktS.setText(getString(R.string.looks_like_no_data));
                vsMktStatus.setDisplayedChild(0);
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Anything thrown outside the inner block, including from the early checks, is
            // reported to Crashlytics instead of crashing the screen.
            Crashlytics.logException(e);
        }
    }

    @Override
    public void errorExch() {
        if (isVisibleActivity())
            return;
        tvLoadMktS.setText("No Exchange Messages at the moment");
        vsMktStatus.setDisplayedChild(0);
    }

    @Override
    public void internetErrorExch() {
        if (isVisibleActivity())
            return;
        tvLoadMktS.setText(getString(R.string.internetError));
        vsMktStatus.setDisplayedChild(0);
    }

    @Override
    public void paramErrorExch() {
        if (isVisibleActivity())
            return;
        tvLoadMktS.setText(getString(R.string.paramError));
        vsMktStatus.setDisplayedChild(0);
    }

    /**
     * Returns true when the fragment has no activity or is not visible, and callers skip their UI
     * update on true.
     */
    private boolean isVisibleActivity() {
        return getActivity() == null || !isVisible();
    }
}
