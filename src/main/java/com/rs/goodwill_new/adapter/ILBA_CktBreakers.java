/*
 * Lists circuit-breaker stocks with symbol, traded volume, last price, trade time, average price
 * and percentage change, all taken from each item's touch-line data, and lets the user expand one
 * row to reveal buy, sell, quote and chart icons. The adapter is the single click listener for
 * every row. Tapping a row header toggles the expanded index in open and rebinds all rows, and
 * each icon tap passes its row position and an action string to GetPosI. The list is held by
 * reference and exposed through getList.
 */
package com.rs.goodwill_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetPosI;
import com.rs.goodwill_new.getset.GetSetCircuitBreakers;
import com.rs.goodwill_new.global.StatMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ILBA_CktBreakers extends RecyclerView.Adapter<ILBA_CktBreakers.MyCktBreakers> implements View.OnClickListener {

    private Context context;
    private GetPosI getPosI;
    private ArrayList<GetSetCircuitBreakers> circuitBreakersArrayList;

    /**
     * Position of the expanded row, or -1 when no row is expanded.
     */
    private int open = -1;
    private DecimalFormat df = new DecimalFormat("#0.00");

    public ILBA_CktBreakers(Context context, ArrayList<GetSetCircuitBreakers> circuitBreakersArrayList, GetPosI getPosI) {
        this.context = context;
        this.circuitBreakersArrayList = circuitBreakersArrayList;
        this.getPosI = getPosI;
    }

    @Override
    public MyCktBreakers onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ckt_breakers, parent, false);
        MyCktBreakers myCktBreakers = new MyCktBreakers(v);
        return myCktBreakers;
    }

    @Override
    public void onBindViewHolder(MyCktBreakers holder, int position) {

        GetSetCircuitBreakers circuitBreakers = circuitBreakersArrayList.get(position);
        holder.llMainClickCB.setOnClickListener(this);
        holder.llMainClickCB.setTag(position);
        // Resolved on every bind and used as a color resource id for the expanded header.
        // Collapsed headers get the transparent color, and only the expanded row shows llAction.
        int mainColor = StatMethod.convertAttToColorBackgroud(context);
        if(open==position) {
            holder.llMainClickCB.setBackgroundColor(ContextCompat.getColor(context, mainColor));
            holder.llAction.setVisibility(View.VISIBLE);
        }else{
            holder.llMainClickCB.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llAction.setVisibility(View.GONE);
        }

        if(circuitBreakers.isStar()){
            holder.imgStarCB.setVisibility(View.VISIBLE);
        }else{
            holder.imgStarCB.setVisibility(View.GONE);
        }

        holder.symName.setText(circuitBreakers.getSymbolName());
        // The volume is followed by the word shares, e.g. 1500 becomes "1500 shares".
        holder.volume.setText(circuitBreakers.getTouchLineMbp().getIVolTradedToday()+" shares");
        holder.last.setText(df.format(circuitBreakers.getTouchLineMbp().getFLastTradedPrice()));
        holder.ltt.setText(circuitBreakers.getTouchLineMbp().getSLastTradeTime());
        holder.avgPrc.setText(df.format(circuitBreakers.getTouchLineMbp().getFAverageTradePrice()));

        // Percentage change is net change divided by close price, times 100, e.g. a net change of
        // 5 on a close of 200 gives 2.50 %. When the close price is zero the division is skipped
        // and 0.00 is shown.
        double perChng=0.00;
        double netChange = circuitBreakers.getTouchLineMbp().getFNetPriceChange();
        double closePrc = circuitBreakers.getTouchLineMbp().getFClosePrice();

        if (closePrc != 0.00) {
            perChng = (netChange / closePrc) * 100;
        } else
            perChng = 0.00;

        holder.percChng.setText(df.format(perChng) + " %");

        // Only a negative net change turns the text red. Zero and positive changes are shown in
        // green.
        if(circuitBreakers.getTouchLineMbp().getFNetPriceChange()<0.00){
            holder.percChng.setTextColor(ContextCompat.getColor(context,R.color.red));
        }else {
            holder.percChng.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        holder.symName.setSelected(true);
        holder.volume.setSelected(true);
        holder.avgPrc.setSelected(true);
        holder.ltt.setSelected(true);
        holder.last.setSelected(true);
        holder.percChng.setSelected(true);

        // Listeners and position tags are set again on each bind because holders are recycled for
        // other rows.
        holder.llBuyN.setOnClickListener(this);
        holder.llSellN.setOnClickListener(this);
        holder.snapQuote.setOnClickListener(this);
        holder.llChartN.setOnClickListener(this);
        holder.llAction.setOnClickListener(this);

        holder.llAction.setTag(position);
        holder.llBuyN.setTag(position);
        holder.llSellN.setTag(position);
        holder.snapQuote.setTag(position);
        holder.llChartN.setTag(position);
        // onClick reads this tag to find the row when the header llMainClickCB is tapped.
        holder.symName.setTag(position);

    }

    public ArrayList<GetSetCircuitBreakers> getList() {
        return circuitBreakersArrayList;
    }

    @Override
    public int getItemCount() {
        return circuitBreakersArrayList.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMainClickCB:
                // Takes the position from the tag of the symbol view found inside the tapped
                // header. Tapping the open row collapses it, and tapping another row expands that
                // one instead.
                int posI = (int) v.findViewById(R.id.tvSymNameCB).getTag();
                if (open == posI) {
                    open = -1;
                } else {
                    open = posI;
                }
                notifyDataSetChanged();
                break;

            // Icon taps pass their bound position together with buy, sell, chart or snapQuote.
            case R.id.llBuyN:
                int position = (int) v.getTag();
                getPosI.getPosI(position, "buy");
                break;

            case R.id.llSellN:
                 position = (int) v.getTag();
                getPosI.getPosI(position, "sell");
                break;

            case R.id.llChartN:
                position = (int) v.getTag();
                getPosI.getPosI(position, "chart");
                break;
            case R.id.llAddN:
                position = (int) v.getTag();
                getPosI.getPosI(position, "add");
                break;


            case R.id.llQuoteN:
                position = (int) v.getTag();
                getPosI.getPosI(position, "snapQuote");
                break;
        }
    }


    /**
     * Caches one row's views. The quote icon is stored as snapQuote under the id llQuoteN, which
     * is the id that onClick maps to the snapQuote action.
     */
    public class MyCktBreakers extends RecyclerView.ViewHolder {
        private TextView tvTradeCB, symName,volume,avgPrc,ltt, last,percChng,tvQuotesCB,tvAddCB;
        private ImageButton tvChartCB;
        private LinearLayout llMainCB,llAction,llMainClickCB;
        private ImageView llBuyN,llSellN,snapQuote,llChartN,imgStarCB;


        public MyCktBreakers(View itemView) {
            super(itemView);
            symName = (TextView) itemView.findViewById(R.id.tvSymNameCB);
            volume = (TextView) itemView.findViewById(R.id.tvVolCB);
            avgPrc = (TextView) itemView.findViewById(R.id.tvCktCB);
            ltt = (TextView) itemView.findViewById(R.id.tvAvgPrcCB);
            last = (TextView) itemView.findViewById(R.id.tvLastCB);
            percChng = (TextView) itemView.findViewById(R.id.tvPercCB);
            llAction = (LinearLayout) itemView.findViewById(R.id.llAction);
            llBuyN = (ImageView) itemView.findViewById(R.id.llBuyN);
            llSellN = (ImageView) itemView.findViewById(R.id.llSellN);
            snapQuote = (ImageView) itemView.findViewById(R.id.llQuoteN);
            llChartN = (ImageView) itemView.findViewById(R.id.llChartN);
            llMainClickCB=(LinearLayout) itemView.findViewById(R.id.llMainClickCB);
            imgStarCB = (ImageView) itemView.findViewById(R.id.imgStarCB);
        }
    }

}
