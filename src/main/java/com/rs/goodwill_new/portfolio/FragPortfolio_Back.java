/*
 * Shows the client's holdings and their totals, refreshed through a BackOfficePP presenter that is
 * started on every resume and stopped on every pause. Replies come back through the BackOfficeI
 * callbacks. successBackOffice and sendUpdatedValuesHold both rebuild the whole table and the
 * three totals from a list of GetSetBackO rows, while errorBackOffice reuses the loading text to
 * show that there are no holdings. Callbacks that arrive before the view exists or after the
 * fragment is detached are dropped.
 */
package com.rs.goodwill_new.portfolio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.markets.ILBA_MktRows;
import com.rs.goodwill_new.screen.Main;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The portfolio (portfolio): the client's holdings valued at the current prices, kept fresh by
 * BackOfficePP: the invested amount, the current value and the P&L with its percent, then per
 * scrip its quantity at its average price, price, value and P&L.
 */
public class FragPortfolio_Back extends Fragment implements BackOfficePP.BackOfficeI {

    /**
     * These are null until onCreateView runs, so the callbacks test tvLoadPF to tell whether the
     * view exists yet.
     */
    private TextView tvInvestedPF, tvCurrentPF, tvPLPF, tvLoadPF;
    private RecyclerView rvPortfolio;
    /**
     * Created lazily on the first resume and then kept, so every later resume and pause works on
     * the same presenter instance.
     */
    private BackOfficePP backOfficePP;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.portfolio, container, false);
        tvInvestedPF = view.findViewById(R.id.tvInvestedPF);
        tvCurrentPF = view.findViewById(R.id.tvCurrentPF);
        tvPLPF = view.findViewById(R.id.tvPLPF);
        tvLoadPF = view.findViewById(R.id.tvLoadPF);
        rvPortfolio = view.findViewById(R.id.rvPortfolio);
        // The RecyclerView needs a layout manager before the adapter set in sendUpdatedValuesHold
        // can lay out any rows.
        rvPortfolio.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.lbl_portfolio));
        StatVar.globalName = getString(R.string.lbl_portfolio);
        ((Main) getActivity()).enableViews(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment lifecycle always runs onResume before onPause, so the presenter already
        // exists by the time onPause calls stopThread.
        if (backOfficePP == null)
            backOfficePP = new BackOfficePP(this, getActivity());
        backOfficePP.backOffice();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the presenter's thread so that no refreshes run while the screen is hidden;
        // onResume starts it again.
        backOfficePP.stopThread();
    }

    @Override
    public void successBackOffice(List<GetSetBackO> holdings_details) {
        // The three string arguments are passed empty because sendUpdatedValuesHold reads only the
        // list.
        sendUpdatedValuesHold("", "", "", holdings_details);
    }

    /** Shows the rows and their totals. */
    @Override
    public void sendUpdatedValuesHold(String heldqty, String plquantity, String range, List<GetSetBackO> listDP) {
        // A detached fragment (no activity) or a view that has not been inflated yet means there
        // is nothing to draw on, so the reply is dropped.
        if (getActivity() == null || tvLoadPF == null)
            return;
        DecimalFormat df = StatVar.EQUITY_FORMATTER;
        double invested = 0, current = 0, pl = 0;
        List<String[]> rows = new ArrayList<>();
        // The first row holds the four column titles, and each holding below it adds four strings
        // in the same order.
        rows.add(new String[]{getString(R.string.symbol), getString(R.string.ltp_caps), getString(R.string.pf_value),
                getString(R.string.pf_pl)});
        for (GetSetBackO row : listDP) {
            // The day's buys are folded into the held quantity and cost. For example, holdQty 10
            // with holdVal 1000, plus 5 bought at 120, gives qty 15 and cost 1600, so the average
            // shown is 1600 / 15 ≈ 106.67.
            long qty = row.getHoldQty() + row.getBUY_QUANTITY();
            double cost = row.getHoldVal() + row.getBUY_QUANTITY() * row.getBUY_RATE();
            invested += cost;
            // The current value and the P&L are summed from the server's mktVal and pl as sent;
            // they are not recomputed from LTP.
            current += row.getMktVal();
            pl += row.getPl();
            // With qty 0, cost / qty would give NaN or Infinity, so the average is shown as 0
            // instead.
            rows.add(new String[]{row.getSYMBOL() + "\n" + qty + " @ " + df.format(qty == 0 ? 0 : cost / qty),
                    df.format(row.getLTP()), df.format(row.getMktVal()), df.format(row.getPl())});
        }
        tvInvestedPF.setText(df.format(invested));
        tvCurrentPF.setText(df.format(current));
        // The percentage is taken against the invested amount: a P&L of 200 on 1600 shows 12.5%.
        // When invested is 0, the percentage is 0 rather than a division by zero.
        tvPLPF.setText(df.format(pl) + " (" + df.format(invested == 0 ? 0 : pl * 100 / invested) + "%)");
        // Only a negative P&L is red; zero and gains are green.
        tvPLPF.setTextColor(ContextCompat.getColor(getActivity(), pl < 0 ? R.color.ask_red : R.color.green_bid));
        // A new adapter is built on every update, which replaces the whole list.
        rvPortfolio.setAdapter(new ILBA_MktRows(rows));
        tvLoadPF.setVisibility(View.GONE);
    }

    @Override
    public void errorBackOffice() {
        if (getActivity() == null || tvLoadPF == null)
            return;
        // The same view that showed the loading text now carries the no-holdings message and is
        // made visible again.
        tvLoadPF.setText(getString(R.string.pf_no_holdings));
        tvLoadPF.setVisibility(View.VISIBLE);
    }

    /**
     * Order counts and sector splits are not shown on this screen, so both of these callbacks are
     * left empty.
     */
    @Override
    public void countOrder(long count) {
    }

    @Override
    public void successSector(List<GetSetSector> listSector) {
    }
}
