/*
 * onCreateView inflates the table layout, and onActivityCreated sets the layout manager and calls
 * load. load shows the loading text and passes a new MarketDataP, reporting back to this fragment,
 * to the subclass's request. successData builds the rows with the header first and hands them to
 * ILBA_MktRows. errorData and internetErrorData show a message in tvLoad.
 */
package com.rs.goodwill_new.markets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A market tab that shows one table (mkt_rows): a subclass asks MarketDataP for its rows and turns
 * each JSON row into its columns; the header comes first. An empty reply shows "no data".
 */
public abstract class FragMktRows extends Fragment implements MarketDataP.MarketDataI {

    /**
     * Package-visible so a subclass with its own layout, such as FragFiiDerv, can assign both
     * fields; they must be set before onActivityCreated calls load.
     */
    TextView tvLoad;
    RecyclerView rvRows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkt_rows, container, false);
        tvLoad = view.findViewById(R.id.tvLoadMR);
        rvRows = view.findViewById(R.id.rvMR);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rvRows.setLayoutManager(new LinearLayoutManager(getActivity()));
        load();
    }

    /**
     * Runs at first creation and again whenever a subclass changes what it asks for, each time
     * with a fresh MarketDataP.
     */
    void load() {
        tvLoad.setText(getString(R.string.stdLoad));
        tvLoad.setVisibility(View.VISIBLE);
        request(new MarketDataP(this, getActivity()));
    }

    /** Sends this tab's request. */
    abstract void request(MarketDataP marketDataP);

    /** The column titles. */
    abstract String[] header();

    /** The columns of one row of the reply. */
    abstract String[] row(JSONObject object) throws JSONException;

    @Override
    public void successData(JSONArray array) {
        // Guards against a reply that arrives after the fragment is detached or before its view
        // exists.
        if (getActivity() == null || tvLoad == null)
            return;
        try {
            List<String[]> rows = new ArrayList<>();
            // The header is row 0, so the reply's object i becomes adapter row i + 1; e.g. 3
            // objects give 4 rows.
            rows.add(header());
            for (int i = 0; i < array.length(); i++)
                rows.add(row(array.getJSONObject(i)));
            rvRows.setAdapter(new ILBA_MktRows(rows));
            // The no_data text replaces the loading text but stays visible only when the reply is
            // empty.
            tvLoad.setVisibility(array.length() == 0 ? View.VISIBLE : View.GONE);
            tvLoad.setText(getString(R.string.no_data));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            errorData();
        }
    }

    @Override
    public void errorData() {
        if (getActivity() == null || tvLoad == null)
            return;
        tvLoad.setText(getString(R.string.looks_like_no_data));
        tvLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public void internetErrorData() {
        if (getActivity() == null || tvLoad == null)
            return;
        tvLoad.setText(getString(R.string.internetError));
        tvLoad.setVisibility(View.VISIBLE);
    }
}
