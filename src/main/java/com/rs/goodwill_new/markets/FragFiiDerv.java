/*
 * Reuses the FragFiiCash table and row format with its own fii_derv layout. The layout's views are
 * bound by ButterKnife. type() returns the chosen tab instead of "FII". A tap on a tab stores its
 * type, moves the underline and reloads the table.
 */
package com.rs.goodwill_new.markets;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;

/**
 * FII activity in derivatives (fii_derv): four tabs, index futures, index options, stock futures
 * and stock options, each a table as FragFiiCash; the chosen tab is underlined.
 */
public class FragFiiDerv extends FragFiiCash implements View.OnClickListener {

    TextView tvLoadFiiDerv, tvIdxFut, tvIdxOpt, tvStkFut, tvStkOpt;
    View viewIdxFut, viewIdxOpt, viewStkFut, viewStkOpt;
    RelativeLayout rlIdxFut, rlIdxOpt, rlStkFut, rlStkOpt;
    RecyclerView rvFiiDerv;
    private Unbinder unbinder;
    /**
     * The starting value makes the first load, from onActivityCreated, ask for index futures.
     */
    private String type = "IDXFUT";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fii_derv, container, false);
        unbinder = ButterKnife.bind(this, view);
        // onCreateView here does not call the superclass one, so these lines point the FragMktRows
        // fields at this layout's views. load and the data callbacks use them.
        tvLoad = tvLoadFiiDerv;
        rvRows = rvFiiDerv;
        rlIdxFut.setOnClickListener(this);
        rlIdxOpt.setOnClickListener(this);
        rlStkFut.setOnClickListener(this);
        rlStkOpt.setOnClickListener(this);
        return view;
    }

    @Override
    String type() {
        return type;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than the three listed maps to "IDXFUT", which covers rlIdxFut.
        type = id == R.id.rlIdxOpt ? "IDXOPT" : id == R.id.rlStkFut ? "STKFUT" : id == R.id.rlStkOpt ? "STKOPT" : "IDXFUT";
        viewIdxFut.setVisibility(id == R.id.rlIdxFut ? View.VISIBLE : View.INVISIBLE);
        viewIdxOpt.setVisibility(id == R.id.rlIdxOpt ? View.VISIBLE : View.INVISIBLE);
        viewStkFut.setVisibility(id == R.id.rlStkFut ? View.VISIBLE : View.INVISIBLE);
        viewStkOpt.setVisibility(id == R.id.rlStkOpt ? View.VISIBLE : View.INVISIBLE);
        // load shows the loading text and sends a new request for the type just chosen.
        load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbind comes after super.onDestroy and only when binding happened.
        if (unbinder != null)
            unbinder.unbind();
    }
}
