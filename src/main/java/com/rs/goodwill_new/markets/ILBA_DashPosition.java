/*
 * Shows each GetSetPosition in the four columns of list_mkt_row and colours its P&L. The list is
 * held by reference; datasetChange swaps it and redraws every row. The P&L is worked out again
 * from the position's own fields each time a row is bound.
 */
package com.rs.goodwill_new.markets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.trade_reports.GetSetPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's positions (list_mkt_row): trading symbol over product, net quantity, last
 * price, and the P&L (realised plus the net quantity's at the last price), green or red.
 */
public class ILBA_DashPosition extends RecyclerView.Adapter<ILBA_DashPosition.ViewHolder> {

    private Context context;
    private List<GetSetPosition> list;

    public ILBA_DashPosition(Context context, ArrayList<GetSetPosition> list) {
        this.context = context;
        this.list = list;
    }

    public void datasetChange(List<GetSetPosition> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_mkt_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetPosition pos = list.get(position);
        int net = pos.getNETQTY();
        // A long net quantity adds net × (last − buy average); a short or flat one adds −net ×
        // (sell average − last). For example, net 10, buy average 100, last 105 and realised 20
        // give 20 + 10 × 5 = 70. Net −5, sell average 200 and last 190 give realised + 5 × 10. Net
        // 0 adds nothing.
        double pl = pos.getREALISEDPROFIT() + (net > 0 ? net * (pos.getLASTTRADEDPRICE() - pos.getBUYAVG())
                : -net * (pos.getSELLAVG() - pos.getLASTTRADEDPRICE()));
        holder.symbol.setText(pos.getSYMBSECID() + "\n" + pos.getPRODID());
        holder.qty.setText(String.valueOf(net));
        holder.ltp.setText(StatVar.EQUITY_FORMATTER.format(pos.getLASTTRADEDPRICE()));
        holder.pl.setText(StatVar.EQUITY_FORMATTER.format(pl));
        // Only a negative P&L is red; 0 shows green.
        holder.pl.setTextColor(ContextCompat.getColor(context, pl < 0 ? R.color.ask_red : R.color.green_bid));
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because the constructor and datasetChange store whatever they
        // are given.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView symbol, qty, ltp, pl;

        public ViewHolder(View itemView) {
            super(itemView);
            symbol = itemView.findViewById(R.id.tvCol1MR);
            qty = itemView.findViewById(R.id.tvCol2MR);
            ltp = itemView.findViewById(R.id.tvCol3MR);
            pl = itemView.findViewById(R.id.tvCol4MR);
        }
    }
}
