/*
 * Lists each GetSetMF's scheme name and percent return in the first two columns of list_mkt_row,
 * with the other two hidden in every holder. The list is kept as passed, so changes to it show
 * only after the adapter is notified.
 */
package com.rs.goodwill_new.markets;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.GetSetMF;

import java.util.List;

/**
 * Rows of a mutual fund list: the scheme's name and its return in percent.
 */
public class ILBA_SnapMF extends RecyclerView.Adapter<ILBA_SnapMF.ViewHolder> {

    private List<GetSetMF> list;

    public ILBA_SnapMF(FragmentActivity activity, List<GetSetMF> list, String category) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_mkt_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetMF mf = list.get(position);
        holder.name.setText(mf.getSchmName());
        // The % sign is appended after formatting. For example, a return of 12.5 shows as
        // EQUITY_FORMATTER's form of 12.5 followed by %.
        holder.perReturn.setText(StatVar.EQUITY_FORMATTER.format(mf.getPerReturn()) + "%");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, perReturn;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvCol1MR);
            perReturn = itemView.findViewById(R.id.tvCol2MR);
            // Columns 3 and 4 are hidden once per inflated row. Binding never shows them again, so
            // recycled rows keep two columns.
            itemView.findViewById(R.id.tvCol3MR).setVisibility(View.GONE);
            itemView.findViewById(R.id.tvCol4MR).setVisibility(View.GONE);
        }
    }
}
