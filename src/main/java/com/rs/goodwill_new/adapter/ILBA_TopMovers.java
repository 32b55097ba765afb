/*
 * Shows top-mover items in an expandable list. Each row gets a symbol, a trading-symbol line
 * parsed from pipe-separated keys, the last price, the net change, the percent change, and a
 * volume shortened to K, L or Cr. The adapter keeps its own copy of the items, which datasetChange
 * replaces wholesale and updateRow replaces one slot at a time. Clicks go through an OnClick
 * listener that reads the row position from the view's tag. Depending on checkActivity, it either
 * reports an action for that item to GetPosMovI or toggles which row is expanded.
 */
package com.rs.goodwill_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetPosI;
import com.rs.goodwill_new.getset.GetSetTopGainers;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ILBA_TopMovers extends RecyclerView.Adapter<ILBA_TopMovers.MyMarketStats> {

    /**
     * A private copy: the constructor and datasetChange copy elements in, so the caller's list can
     * change without affecting this adapter until datasetChange is called.
     */
    private List<GetSetTopGainers> list;
    private Context context;
    private GetPosI getPosI;
    private GetPosMovI getPosMovI;
    /**
     * Index of the expanded row, -1 for none; toggled only by a row tap while checkActivity is
     * false.
     */
    private int open = -1;
    private LayoutInflater inflater;
    /**
     * When true, only a tap on the row body does anything, and it reports snapQuote; when false,
     * the action icons report their actions and a row tap toggles expansion.
     */
    private boolean checkActivity=true;

    public ILBA_TopMovers(Context context, List<GetSetTopGainers> list, GetPosMovI getPosMovI, boolean checkActivity) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.getPosMovI = getPosMovI;
        inflater = LayoutInflater.from(context);
        this.checkActivity=checkActivity;
    }

    /**
     * Replaces one item and notifies with the model as payload; only the two-argument
     * onBindViewHolder is overridden, so RecyclerView rebinds that row in full. index must lie
     * within the list.
     */
    public void updateRow(int index,GetSetTopGainers model){
        list.set(index,model);
        notifyItemChanged(index, model);
    }
    public List<GetSetTopGainers> getList(){
        return list;
    }

    @Override
    public MyMarketStats onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_movers, parent, false);
        return new MyMarketStats(view);
    }

    @Override
    public void onBindViewHolder(MyMarketStats holder, int position) {

        // Any exception while binding, such as a key with too few pipe parts or an unparsable
        // strike, is reported through sendCrashlytics instead of crashing, and the row stays as
        // far as it got bound.
        try {

            GetSetTopGainers getSetTopGainers = list.get(position);
            String symbol=getSetTopGainers.getSSymbol();
            DecimalFormat df = StatVar.EQUITY_FORMATTER;
            // Pipe-separated key: part 0 becomes the symbol shown in tvSymbol and part 1 the
            // trading name. With exactly five parts, part 2 is parsed as the strike and part 3 is
            // the option type. For example, A|B|100|CE|x shows A, then B, the strike formatted by
            // EQUITY_FORMATTER, and CE joined by " - ". An option type of XX shows just B.
            if (getSetTopGainers.getSSymbol().contains("|")){
                 symbol = getSetTopGainers.getSSymbol();

                // The pipe is escaped because split takes a regular expression.
                String[] split = symbol.split("\\|");
                symbol=split[0];
                String stripkey = split[1];
                if(split.length==5) {
                    double strikeprice = Double.parseDouble(split[2]);
                    String otype = split[3];
                    if (otype.equalsIgnoreCase("XX"))
                        holder.tvTradSymbol.setText(stripkey);
                    else
                        holder.tvTradSymbol.setText(stripkey  + " - " + df.format(strikeprice) + " - " + otype);
                }
            }else{
                holder.tvTradSymbol.setText(getSetTopGainers.getSSymbol());
            }
            holder.tvSymbol.setText(symbol);
            holder.tvLtp.setText(""+StatVar.EQUITY_FORMATTER.format(getSetTopGainers.getBcastdata().getFLastTradedPrice()));
            holder.tvChng.setText(StatVar.EQUITY_FORMATTER.format(getSetTopGainers.getBcastdata().getFNetPriceChange()));
            String vol;
            // Volume is scaled by the largest unit it exceeds: above 9,999,999 it is divided by
            // 10,000,000 and suffixed Cr, above 99,999 by 100,000 with L, and above 999 by 1,000
            // with K. For example, 25,000,000 becomes 2.5 before formatting plus Cr, 150,000
            // becomes 1.5 plus L, and 500 is shown as is.
            if(getSetTopGainers.getBcastdata().getIVolTradedToday()>9999999){
                double temp=Math.abs((double) getSetTopGainers.getBcastdata().getIVolTradedToday());
                temp=temp/10000000;
                vol=StatVar.EQUITY_FORMATTER.format(temp)+"Cr";
            }else if(getSetTopGainers.getBcastdata().getIVolTradedToday()>99999){
                double temp=Math.abs((double) getSetTopGainers.getBcastdata().getIVolTradedToday());
                temp=temp/100000;
                vol=StatVar.EQUITY_FORMATTER.format(temp)+"L";
            }else if(getSetTopGainers.getBcastdata().getIVolTradedToday()>999){
                double temp=Math.abs((double) getSetTopGainers.getBcastdata().getIVolTradedToday());
                temp=temp/1000;
                vol=StatVar.EQUITY_FORMATTER.format(temp)+"K";
            }
            else
                vol=""+getSetTopGainers.getBcastdata().getIVolTradedToday();
            holder.tvVol.setText(vol);
            holder.tvPChng.setText("(" + df.format( getSetTopGainers.getTperChange())+ "%)");

            // The sign is read from the string form, so -0.0 also counts as a loss and turns red,
            // while zero and gains use green.
            if(String.valueOf(getSetTopGainers.getTperChange()).startsWith("-")) {
                holder.tvChng.setTextColor(ContextCompat.getColor(context, R.color.light_red));
                holder.tvPChng.setTextColor(ContextCompat.getColor(context, R.color.light_red));
            }
            else {
                holder.tvChng.setTextColor(ContextCompat.getColor(context, R.color.light_green_ms));
                holder.tvPChng.setTextColor(ContextCompat.getColor(context, R.color.light_green_ms));
            }

            // A fresh listener is made on each bind; it holds no row state, because it reads the
            // position from each view's tag.
            ILBA_TopMovers.OnClick onClick = new ILBA_TopMovers.OnClick();
            holder.llBuyN.setOnClickListener(onClick);
            holder.llSellN.setOnClickListener(onClick);
            holder.snapQuote.setOnClickListener(onClick);
            holder.llChartN.setOnClickListener(onClick);
            holder.llMainIC.setOnClickListener(onClick);
            holder.llAction.setOnClickListener(onClick);

            holder.llMainIC.setTag(position);
            holder.llAction.setTag(position);
            holder.llBuyN.setTag(position);
            holder.llSellN.setTag(position);
            holder.snapQuote.setTag(position);
            holder.llChartN.setTag(position);

            int convertAttToColorBackgroud = StatMethod.convertAttToColorBackgroud(context);

            // Both branches run on every bind so that a recycled holder drops the highlight and
            // action strip of a previously expanded row.
            if (open == position){
                holder.llMainIC.setBackgroundColor(ContextCompat.getColor(context, convertAttToColorBackgroud));
                holder.llAction.setVisibility(View.VISIBLE);
            }
            else {
                holder.llMainIC.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.llAction.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyMarketStats extends RecyclerView.ViewHolder  {
        private TextView tvSymbol,tvTradSymbol,tvLtp,tvChng,tvVol,tvPChng;
        private LinearLayout llMainIC,llAction;
        private ImageView llBuyN, llSellN, snapQuote, llChartN;

        public MyMarketStats(View view) {
            super(view);
            tvSymbol = (TextView) view.findViewById(R.id.tvSymbol);
            tvTradSymbol = (TextView) view.findViewById(R.id.tvTradSymbol);
            tvLtp = (TextView) view.findViewById(R.id.tvLtp);
            tvChng = (TextView) view.findViewById(R.id.tvChng);
            tvVol = (TextView) view.findViewById(R.id.tvVol);
            tvPChng = (TextView) view.findViewById(R.id.tvPChng);
            llMainIC = (LinearLayout) view.findViewById(R.id.llMainIC);
            llAction=(LinearLayout)view.findViewById(R.id.llAction);


           llBuyN = (ImageView) view.findViewById(R.id.llBuyN);
            llSellN = (ImageView) view.findViewById(R.id.llSellN);
            snapQuote = (ImageView) view.findViewById(R.id.llQuoteN);
            llChartN = (ImageView) view.findViewById(R.id.llChartN);

        }
    }
    /**
     * Click handler for the row body and its action icons; the position tag set in
     * onBindViewHolder selects the item from list.
     */
    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int pos = (int) view.getTag();
            GetSetTopGainers getSetTopGainers = list.get(pos);

            // The view is disabled while the callback runs and enabled again once it returns,
            // within this same call.
            view.setEnabled(false);

            if(!checkActivity){
                switch (view.getId()) {
                    case R.id.llSellN:
                        getPosMovI.getPosMovI(getSetTopGainers, "sell");
                        break;
                    case R.id.llBuyN:
                        getPosMovI.getPosMovI(getSetTopGainers, "buy");
                        break;
                    case R.id.llQuoteN:
                        getPosMovI.getPosMovI(getSetTopGainers, "snapQuote");
                        break;
                    case R.id.llChartN:
                        getPosMovI.getPosMovI(getSetTopGainers, "chart");
                        break;

                    case R.id.llAddN:
                        getPosMovI.getPosMovI(getSetTopGainers, "add");
                        break;

                    case R.id.llMainIC:
                        if (open == pos)
                            open = -1;
                        else
                            open = pos;

                        // Rebinding all rows collapses the old expanded row and expands the new
                        // one, so with open at 2 a tap on row 5 leaves only row 5 open.
                        notifyDataSetChanged();
                        break;

                }
            }else{
                switch (view.getId()) {
                    case R.id.llMainIC:
                        getPosMovI.getPosMovI(getSetTopGainers, "snapQuote");
                        break;
                }
            }

            view.setEnabled(true);

        }
    }

    /**
     * Swaps in a new set of items by copying them into the existing list and then rebinds
     * everything; open keeps its value across the swap.
     */
    public void datasetChange(List<GetSetTopGainers> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Callback for row actions; which is one of buy, sell, snapQuote, chart or add, as passed by
     * OnClick.
     */
    public interface GetPosMovI{
        void getPosMovI(GetSetTopGainers gainers, String which);
    }
}
