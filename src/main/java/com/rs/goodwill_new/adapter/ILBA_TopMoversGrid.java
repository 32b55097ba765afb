/*
 * Binds top-mover items to grid tiles showing the symbol, last price, net change and percent
 * change. Each tile's background and text colors follow the size and sign of the percent change.
 * The list is held by reference, and updateRow writes into it and rebinds that tile.
 */
package com.rs.goodwill_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetTopGainers;

import java.text.DecimalFormat;
import java.util.List;

public class ILBA_TopMoversGrid extends RecyclerView.Adapter<ILBA_TopMoversGrid.MyMarketStats> {

    /**
     * The caller's list itself, not a copy, so updateRow changes it for the caller too.
     */
    private List<GetSetTopGainers> list;
    private Context context;

    public ILBA_TopMoversGrid( List<GetSetTopGainers> list, Context context) {
        this.list = list;
        this.context = context;

    }

    /**
     * Replaces one tile's item; index must lie within the list. No override here reads the model
     * payload, so the tile is rebound in full.
     */
    public void updateRow(int index,GetSetTopGainers model){
        list.set(index,model);
        notifyItemChanged(index, model);
    }

    @Override
    public MyMarketStats onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_moversgrid, parent, false);
        return new MyMarketStats(view);
    }

    @Override
    public void onBindViewHolder(MyMarketStats holder, int position) {

        GetSetTopGainers getSetNetbankingRMC = list.get(position);
        double pChng = getSetNetbankingRMC.getTperChange();
        // Two fixed decimals, so 1.5 prints as 1.50 and 0.0 as 0.00.
        DecimalFormat format = new DecimalFormat("#0.00");
        // These defaults are kept as they are only when the change is exactly zero; each banded
        // case below overrides at least the background.
        int mSymTextColor= R.color.thiryfive_white;
        int mValTextColor=R.color.thirytwo_white;
        int mBackGround= R.drawable.gray_gradient;
        // Bands of the percent change: above 0 up to 1 is dark green, up to 3 is medium green, and
        // above 3 is light green with brighter text. The same bands are mirrored in red for
        // losses. Exactly 0 keeps the gray default. For example, 2.5 gives medium green and -0.4
        // gives dark red.
        if(pChng > 0.0) {

            if(pChng <= 1.0) {
                mBackGround=R.drawable.dark_green_gradient;
            } else if(pChng <= 3.0) {
                mBackGround=R.drawable.med_green_gradient;
            } else {
                mBackGround=R.drawable.light_green_gradient;
                mSymTextColor=R.color.white;
                mValTextColor=R.color.eighty_white;
            }
        } else if(pChng < 0.0) {
            if(pChng >= -1.0) {
                mBackGround=R.drawable.dark_red_gradient;
            } else if(pChng >= -3.0) {
                mBackGround=R.drawable.med_red_gradient;
            } else {
                mBackGround=R.drawable.light_red_gradient;
                mSymTextColor=R.color.white;
                mValTextColor=R.color.eighty_white;
            }
        }


        // The text colors are resource ids, turned into color values through
        // ContextCompat.getColor here.
        holder.llGridL.setBackgroundResource(mBackGround);
        holder.tvSymNameHMI.setTextColor(ContextCompat.getColor(context,mSymTextColor));
        holder.tvValueHMI.setTextColor(ContextCompat.getColor(context,mValTextColor));

        holder.tvSymNameHMI.setText(getSetNetbankingRMC.getSSymbol());
        // The last price is concatenated raw, without the two-decimal format used for both change
        // values.
        holder.tvLTP.setText(""+getSetNetbankingRMC.getBcastdata().getFLastTradedPrice());
        holder.tvValueHMI.setText( format.format(getSetNetbankingRMC.getBcastdata().getFNetPriceChange()));
        holder.tvPerValueHMI.setText(" (" + format.format(pChng) + "%)");
        // A TextView needs the selected state for marquee ellipsizing to scroll; whether that
        // applies depends on the tile layout.
        holder.tvSymNameHMI.setSelected(true);
        holder.tvValueHMI.setSelected(true);
        holder.tvSymNameHMI.setText(getSetNetbankingRMC.getSSymbol());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyMarketStats extends RecyclerView.ViewHolder  {
        private TextView tvSymNameHMI,tvValueHMI,tvLTP,tvPerValueHMI;
        private LinearLayout llGridL;

        public MyMarketStats(View view) {
            super(view);
            tvSymNameHMI = (TextView) view.findViewById(R.id.tvSymNameHMI);
            tvValueHMI = (TextView) view.findViewById(R.id.tvValueHMI);
            tvLTP = (TextView) view.findViewById(R.id.tvLTP);
            tvPerValueHMI = (TextView) view.findViewById(R.id.tvPerValueHMI);
            llGridL = (LinearLayout) view.findViewById(R.id.llGridL);

        }
    }

}
