/*
 * Binds market index entries to RecyclerView rows, each showing the index name, its formatted
 * value, the change with percent change, and the exchange code, colored by the sign of the change.
 * Rows are replaced one at a time through updateRow or all together through datasetChange. Each
 * bind stores the row position as a tag on the main layout. The holder's click listener reads that
 * tag back and hands the position to IndexCompositionI.
 */
package com.rs.goodwill_new.markets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetPosI;
import com.rs.goodwill_new.global.StatVar;

import java.util.ArrayList;
import java.util.List;

public class ILBA_Indices extends RecyclerView.Adapter<ILBA_Indices.ViewHolder>
{
    /**
     * Holds the caller's list itself, not a copy, until datasetChange swaps in a fresh copy;
     * updateRow writes into whichever list is current.
     */
    private ArrayList<GetSetIndices> list;
    private Context context;
    private LayoutInflater inflater;
    private IndexCompositionI indexCompositionI;
    private GetPosI getPosI;

    public ILBA_Indices(Context context, IndexCompositionI indexCompositionI,ArrayList<GetSetIndices> list, GetPosI getPosI)
    {
        this.context = context;
        this.list = list;
        this.indexCompositionI = indexCompositionI;
        this.getPosI = getPosI;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces one entry and redraws only that row. A position outside the list makes list.set
     * throw; that is logged to Crashlytics, so nothing changes and nothing is notified.
     */
    public void updateRow(int position, GetSetIndices getSetIndices) {
        try {
            list.set(position, getSetIndices);
            // The entry goes as a payload, but only the two-argument onBindViewHolder is
            // overridden, so RecyclerView rebinds the whole row.
            notifyItemChanged(position, getSetIndices);

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.list_indices, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        GetSetIndices getSetIndices = list.get(position);
        String exsym = getSetIndices.getsIndexName();

        holder.tvSymLIO.setSelected(true);

        holder.tvLtpLIO.setText(StatVar.EQUITY_FORMATTER.format(getSetIndices.getfIndexValue()));
        // Shows the change with the percent in parentheses, as "<change>( <percent>%)", both
        // through the shared equity formatter.
        holder.tvPC_LIO.setText(StatVar.EQUITY_FORMATTER.format(getSetIndices.getfChange()) + "( " + StatVar.EQUITY_FORMATTER.format(getSetIndices.getfPercentChange()) + "%)");
        holder.tvExchLIO.setText(getSetIndices.getBHeader().getEi());
        holder.tvPC_LIO.setTextColor((getColor(getSetIndices.getLtpColor())));

        // This sign test sets the final text color and replaces the one from getLtpColor just
        // above. A percent change whose text starts with '-', such as -0.35, gives red; 0 or 0.35
        // give green.
        if(String.valueOf(getSetIndices.getfPercentChange()).startsWith("-")){
            holder.tvPC_LIO.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
        }else{
            holder.tvPC_LIO.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
        }


        // The value background follows getLtpColor: -1 gives a red fill, while 0 and 1 both give
        // green, unlike getColor, which maps 0 to white.
        if(String.valueOf(getSetIndices.getLtpColor()).startsWith("-"))
            holder.tvLtpLIO.setBackgroundResource(R.drawable.rounded_rectangle_fillred);
        else
            holder.tvLtpLIO.setBackgroundResource(R.drawable.rounded_rectangle_fillgreen);

        // The name is rewritten only when it differs ignoring case, so a name that changes only in
        // letter case keeps the old text.
        if (!holder.tvSymLIO.getText().toString().equalsIgnoreCase(exsym))
        {
            holder.tvSymLIO.setText(exsym);
        }

        // Set on every bind, so a reused holder reports its current position when tapped.
        holder.llIndicesMain.setTag(position);

    }

    /**
     * Maps -1 to red, 0 to white and every other value, such as 1 or 7, to green.
     */
    private int getColor(int value) {
        switch (value) {
            case -1:
                return ContextCompat.getColor(context, R.color.ask_red);

            case 0:
                return ContextCompat.getColor(context, R.color.white);

            default:
                return ContextCompat.getColor(context, R.color.green_bid);
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * Copies the entries into a new list, so later changes to the caller's list do not reach the
     * adapter, then redraws every row.
     */
    public void datasetChange(List<GetSetIndices> list)
    {
        this.list = new ArrayList<>();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvSymLIO,tvLtpLIO,tvExchLIO,tvPC_LIO;
        LinearLayout llPC_LIO,llIndicesMain;
        public ViewHolder(View itemView)
        {
            super(itemView);
            tvSymLIO = (TextView) itemView.findViewById(R.id.tvSymLIO);
            tvLtpLIO = (TextView) itemView.findViewById(R.id.tvLtpLIO);
            tvExchLIO = (TextView) itemView.findViewById(R.id.tvExchLIO);
            tvPC_LIO = (TextView) itemView.findViewById(R.id.tvPC_LIO);
            llPC_LIO = (LinearLayout) itemView.findViewById(R.id.llPC_LIO);
            llIndicesMain = (LinearLayout) itemView.findViewById(R.id.llIndicesMain);

            llIndicesMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            if(view.getId() == R.id.llIndicesMain)
            {
                int position = (Integer)view.getTag();
                indexCompositionI.indexComposition(position);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface IndexCompositionI
    {
        void indexComposition(int position);
    }
}
