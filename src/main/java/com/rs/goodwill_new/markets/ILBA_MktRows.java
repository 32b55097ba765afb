/*
 * A general adapter that puts each String[] of the list into the four columns of list_mkt_row, one
 * array per row. The list is kept as given. The holder gathers the column views in order, so array
 * index i fills column i + 1.
 */
package com.rs.goodwill_new.markets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.goodwill_new.R;

import java.util.List;

/**
 * Rows of up to four text columns (list_mkt_row) for the market tables; the first row is the
 * header.
 */
public class ILBA_MktRows extends RecyclerView.Adapter<ILBA_MktRows.ViewHolder> {

    private List<String[]> rows;

    public ILBA_MktRows(List<String[]> rows) {
        this.rows = rows;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_mkt_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String[] row = rows.get(position);
        // Runs over all four columns so a recycled row loses text and visibility left over from a
        // longer array. For example, a two-element row fills columns 1 and 2 and hides 3 and 4.
        // Elements past the fourth are never shown.
        for (int i = 0; i < holder.cols.length; i++) {
            holder.cols[i].setText(i < row.length ? row[i] : "");
            holder.cols[i].setVisibility(i < row.length ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView[] cols;

        public ViewHolder(View itemView) {
            super(itemView);
            cols = new TextView[]{itemView.findViewById(R.id.tvCol1MR), itemView.findViewById(R.id.tvCol2MR),
                    itemView.findViewById(R.id.tvCol3MR), itemView.findViewById(R.id.tvCol4MR)};
        }
    }
}
