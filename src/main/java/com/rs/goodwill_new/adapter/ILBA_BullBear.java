/*
 * Lists option contracts with symbol, bid price, total premium, percentage return, underlying
 * price, implied volatility, volume, option Greeks and last price, and lets one row at a time be
 * expanded so that llMainIN is shown. The adapter is the click listener for every row. It keeps
 * the expanded row index in open, and it forwards chart, add and quote taps to GetPosI as a
 * position plus an action string. The list is held by reference, so the caller, the adapter and
 * getList share the same ArrayList.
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
import com.rs.goodwill_new.getset.GetSetBullBear;
import com.rs.goodwill_new.global.StatMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ILBA_BullBear extends RecyclerView.Adapter<ILBA_BullBear.MyBullish> implements View.OnClickListener {

    private Context context;
    private GetPosI getPosI;
    private ArrayList<GetSetBullBear> list;

    /**
     * Position of the expanded row, or -1 when all rows are collapsed.
     */
    private int open = -1;
    /**
     * Two fixed decimals with no grouping, e.g. 1234.5 becomes 1234.50 and 3.1 becomes 3.10.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    public ILBA_BullBear(Context context, ArrayList<GetSetBullBear> list, GetPosI getPosI) {
        this.context = context;
        this.list = list;
        this.getPosI = getPosI;
    }

    @Override
    public MyBullish onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_inthemoney, parent, false);
        MyBullish myBullish = new MyBullish(v);
        return myBullish;
    }

    @Override
    public void onBindViewHolder(MyBullish holder, int position) {
        GetSetBullBear posItem = list.get(position);
        // The value from StatMethod is passed to ContextCompat.getColor, so it serves as a color
        // resource id for the expanded row's background. Collapsed rows use main_bg.
        int mainColor = StatMethod.convertAttToColorBackgroud(context);

        if(open==position) {
            holder.llMainClickIN.setBackgroundColor(ContextCompat.getColor(context, mainColor));
            holder.llMainIN.setVisibility(View.VISIBLE);
        }else{
            holder.llMainClickIN.setBackgroundColor(ContextCompat.getColor(context, R.color.main_bg));
            holder.llMainIN.setVisibility(View.GONE);
        }

        if(posItem.isStar()){
            holder.imgStarIN.setVisibility(View.VISIBLE);
        }else{
            holder.imgStarIN.setVisibility(View.GONE);
        }
        // The label is expiry, option type, the app's rupee string and strike price, separated by
        // single spaces. For type CE and strike 500 it ends with CE, the rupee string, then 500.
        String optionLabel = posItem.getExpiry() + " " + posItem.getOptType()+" "+
                context.getString(R.string.rupee)+" "+posItem.getStrikePrice();

        holder.tvCol.setText(posItem.getSymbol());
        holder.tvCol2.setText(df.format(posItem.getBidPrice()));
        holder.tvCol2Sub.setText(df.format(posItem.getTotPremium()));
        holder.tvCol3.setText(df.format(posItem.getPerReturn())+ " %");
        holder.tvCol3Sub.setText(df.format(posItem.getUnderlyingPrice()));
        holder.tvIVIN.setText(df.format(posItem.getIV()));
        holder.tvVolumeIN.setText("" + posItem.getVolume());
        holder.tvOptEIN.setText(optionLabel);
        // Delta, vega and gamma go through string concatenation and keep their full default
        // precision, while theoretical price, rho and theta are rounded by df.
        holder.tvDelta.setText(""+posItem.getOptGeek().getDelta());
        holder.tvTheorPrc.setText(df.format(posItem.getOptGeek().getTheoreticalPrc()));
        holder.tvVega.setText(""+posItem.getOptGeek().getVega());
        holder.tvRho.setText(df.format(posItem.getOptGeek().getRho()));
        holder.tvGamma.setText(""+posItem.getOptGeek().getGamma());
        holder.tvTheta.setText(df.format(posItem.getOptGeek().getTheta()));
        holder.tvLTP.setText(df.format(posItem.getOptionPrice()));

        // Marking the text views selected lets a marquee ellipsize setting scroll long values, as
        // in the bank list's rows.
        holder.tvCol.setSelected(true);
        holder.tvCol2.setSelected(true);
        holder.tvCol2Sub.setSelected(true);
        holder.tvCol3.setSelected(true);
        holder.tvCol3Sub.setSelected(true);
        holder.tvIVIN.setSelected(true);
        holder.tvDelta.setSelected(true);
        holder.tvVolumeIN.setSelected(true);
        holder.tvOptEIN.setSelected(true);
        holder.tvCol.setSelected(true);

        // Listeners are reattached on every bind because holders are recycled. The adapter itself
        // handles all of them in onClick.
        holder.llMainClickIN.setOnClickListener(this);
        holder.llMainIN.setOnClickListener(this);

        holder.llChart.setOnClickListener(this);
        holder.llDetail.setOnClickListener(this);
        holder.lladd.setOnClickListener(this);


        // Each button carries its row position so onClick can report it. The tag on tvCol is what
        // resolves the row when the header is tapped.
        holder.llChart.setTag(position);
        holder.lladd.setTag(position);
        holder.llDetail.setTag(position);
        holder.tvCol.setTag(position);

    }


    public ArrayList<GetSetBullBear> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMainClickIN:
                // The position is read from the tag of the symbol text view found inside the
                // clicked header, not from the header itself. Tapping the expanded row collapses
                // it, and tapping another row moves the expansion there.
                int posI = (int) v.findViewById(R.id.tvSymLI).getTag();
                if (open == posI) {
                    open = -1;
                } else {
                    open = posI;
                }
                notifyDataSetChanged();
                break;

            // llChart, lladd and llDetail (id llQuoteN) forward their tagged position with the
            // action names chart, add and snapQuote.
            case R.id.llChartN:
                int position = (int) v.getTag();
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
     * Holds one row's views. They are looked up once here and reused each time the holder is
     * rebound to another position.
     */
    public class MyBullish extends RecyclerView.ViewHolder {

        private TextView tvCol,tvCol2,tvCol2Sub,tvCol3,tvCol3Sub,tvTradeIN,tvVolumeIN,tvIVIN,tvQuotesIN,tvDelta,tvGamma,tvVega,tvTheta,tvRho,tvLTP,tvAddIN,tvTheorPrc,tvOptEIN;
        private LinearLayout llMainIN,llBuyW,llSellW,llDetail,llChart,lladd;
        private LinearLayout llMainClickIN;
        private  ImageView imgStarIN;
        private ImageButton tvChartIN;

        public MyBullish(View itemView) {
            super(itemView);
            tvCol=(TextView)itemView.findViewById(R.id.tvSymLI);
            tvCol2=(TextView)itemView.findViewById(R.id.tvCol2LI);
            tvCol2Sub=(TextView)itemView.findViewById(R.id.tvCol2subLI);
            tvCol3=(TextView)itemView.findViewById(R.id.tvCol3LI);
            tvCol3Sub=(TextView)itemView.findViewById(R.id.tvCol3subLI);
            tvOptEIN = (TextView)itemView.findViewById(R.id.tvExpLI);
            tvVolumeIN = (TextView)itemView.findViewById(R.id.tvVolumeIN);
            tvIVIN = (TextView)itemView.findViewById(R.id.tvIVIN);
            tvDelta = (TextView)itemView.findViewById(R.id.tvDeltaIN);
            tvTheta = (TextView)itemView.findViewById(R.id.tvThetaIN);
            tvGamma = (TextView)itemView.findViewById(R.id.tvGammaIN);
            tvRho = (TextView)itemView.findViewById(R.id.tvRhoIN);
            tvVega = (TextView)itemView.findViewById(R.id.tvVegaIN);
            tvTheorPrc = (TextView) itemView.findViewById(R.id.tvTheorPrcIN);
            tvLTP=(TextView)itemView.findViewById(R.id.tvLtpIN);
            llMainIN = (LinearLayout) itemView.findViewById(R.id.llMainIN);
            llMainClickIN=(LinearLayout) itemView.findViewById(R.id.llMainClickIN);
            llBuyW = (LinearLayout) itemView.findViewById(R.id.llBuyW);
            llSellW=(LinearLayout) itemView.findViewById(R.id.llSellW);
            llChart=(LinearLayout) itemView.findViewById(R.id.llChartN);
            llDetail=(LinearLayout) itemView.findViewById(R.id.llQuoteN);
            lladd=(LinearLayout) itemView.findViewById(R.id.llAddN);
            imgStarIN = (ImageView) itemView.findViewById(R.id.imgStarIN);

        }
    }

}
