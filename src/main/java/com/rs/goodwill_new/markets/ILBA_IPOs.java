/*
 * Shows each GetSetIpos as three two-line columns of list_mkt_row and hides the fourth. The
 * constructor and datasetChange both copy the list they get. Later edits to the caller's list
 * therefore reach the rows only through another datasetChange call.
 */
package com.rs.goodwill_new.markets;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatVar;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the IPO performance list in the columns of its header: name over listing date, change
 * over issue price, close over listing price; the change is green or red.
 */
public class ILBA_IPOs extends RecyclerView.Adapter<ILBA_IPOs.ViewHolder> {

    private FragmentActivity activity;
    private List<GetSetIpos> list;

    public ILBA_IPOs(FragmentActivity activity, List<GetSetIpos> list, int type) {
        this.activity = activity;
        // A copy, so the rows stay fixed until datasetChange; a null list throws here.
        this.list = new ArrayList<>(list);
    }

    public void datasetChange(ArrayList<GetSetIpos> list) {
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_mkt_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetIpos ipo = list.get(position);
        holder.name.setText(ipo.getLNAME() + "\n" + ipo.getLISTDATE());
        // Two lines: the percent change with a % sign, then GetSetIpo's upper price band standing
        // as the issue price. Both numbers pass through EQUITY_FORMATTER.
        holder.change.setText(StatVar.EQUITY_FORMATTER.format(ipo.getPERCHANGE()) + "%\n"
                + StatVar.EQUITY_FORMATTER.format(ipo.gethIGHBAND()));
        // The colour follows only the sign of the percent change, and 0 counts as green.
        holder.change.setTextColor(ContextCompat.getColor(activity, ipo.getPERCHANGE() < 0 ? R.color.ask_red : R.color.green_bid));
        holder.close.setText(StatVar.EQUITY_FORMATTER.format(ipo.getCLOSE()) + "\n"
                + StatVar.EQUITY_FORMATTER.format(ipo.getLISTPRICE()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, change, close;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvCol1MR);
            change = itemView.findViewById(R.id.tvCol2MR);
            close = itemView.findViewById(R.id.tvCol3MR);
            // Hidden once per inflated row, since each row shows only three values.
            itemView.findViewById(R.id.tvCol4MR).setVisibility(View.GONE);
        }
    }
}
