/*
 * Adapts a list of trading positions into expandable RecyclerView rows, each showing symbol,
 * quantity, last traded price and profit figures with signed colouring. The adapter keeps its own
 * copy of the list, replaced by datasetChange or patched by updateRow, and click handlers read
 * that same list. Row positions are written into view tags during binding, and the click listener
 * reads them back to find the item. A single openPos index picks the one row whose detail section
 * is expanded. Chart, square-off and convert taps go to the Ilba_netposI callback with an action
 * string.
 */
package com.rs.goodwill_new.trade_reports;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;

import java.util.ArrayList;
import java.util.List;

/**
 * The item type is GetSetPosition, and each row is inflated from list_positions.
 */
public class ILBA_NetPosition extends RecyclerView.Adapter<ILBA_NetPosition.ViewHolder> {
    double Tvmtm, TvRLMtmPl;
    private Context context;
    private List<GetSetPosition> list;
    private Ilba_netposI ilba_netposI;
    private LayoutInflater inflater;
    /**
     * Holds the index of the expanded row, or -1 when every row is collapsed, so at most one row
     * shows its details at a time.
     */
    private int openPos = -1;

    /**
     * Copies the caller's items into a new ArrayList, so later changes to the caller's list show
     * only after datasetChange.
     */
    public ILBA_NetPosition(Context context, List<GetSetPosition> list, Ilba_netposI ilba_netposI) {
        this.context = context;
        this.ilba_netposI = ilba_netposI;
        this.list = new ArrayList<>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces one item and notifies with it as a payload; since only the two-argument
     * onBindViewHolder is overridden, RecyclerView still does a full rebind of that row.
     */
    public void updateRow(int pos, GetSetPosition position) {
        list.set(pos, position);
        notifyItemChanged(pos, position);
    }
    /**
     * Swaps in a fresh copy of mlist and redraws every row; openPos is kept, so a stale index may
     * expand whichever row now sits there.
     */
    public void datasetChange(List<GetSetPosition> mlist) {
        this.list = new ArrayList<>(mlist.size());
        this.list.addAll(mlist);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_positions, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Returns the adapter's own list, not a copy, so callers that change it must notify the
     * adapter themselves.
     */
    public List<GetSetPosition> getList(){
        return list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            final GetSetPosition mPos = list.get(position);
            try {
                // the symbol is the part before the first '-'
                String symbol[] = mPos.getSYMBSECID().split("-");
                holder.tvSymbol.setText(symbol[0]);
                holder.tvExchange.setText(mPos.getEXCHID());
                // Any instrument not starting with "EQUI" shows the expiry line, and options
                // ("OPT" anywhere) add type and strike, e.g. expiry + " CE 100".
                if (!mPos.getINSTRUMENT().startsWith("EQUI")) {
                    String expiryd = mPos.getEXPIRYDATE();
                    if (mPos.getINSTRUMENT().contains("OPT")) {
                        expiryd += " " + mPos.getOPTIONTYPE() + " " + mPos.getSTRIKEPRICE();
                    }
                    holder.tvsymLong.setText(expiryd);
                    holder.tvsymLong.setVisibility(View.VISIBLE);
                } else {
                    holder.tvsymLong.setVisibility(View.GONE);
                }
                holder.tvqtyNAvgPrc.setText(mPos.getNETQTY() + "@" + mPos.getBUYAVG());
                // Segment "C" uses the currency formatter and every other segment uses the equity
                // formatter.
                if (mPos.getSEGMNT().equalsIgnoreCase("C")) {
                    holder.tvLtp.setText(StatVar.CURRENCY_FORMATTER.format(mPos.getLASTTRADEDPRICE()));
                } else {
                    holder.tvLtp.setText(StatVar.EQUITY_FORMATTER.format(mPos.getLASTTRADEDPRICE()));
                }

                // A colour flag of -1 gives ask_red, 1 gives partly, and any other value gives
                // white.
                int ltpColor = mPos.getLtpColor();
                switch (ltpColor) {
                    case -1:
                        holder.tvLtp.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
                        break;
                    case 1:
                        holder.tvLtp.setTextColor(ContextCompat.getColor(context, R.color.partly));
                        break;
                    default:
                        holder.tvLtp.setTextColor(ContextCompat.getColor(context, R.color.white));

                }
                // The row index is stored in each button's tag so that onClick can look up the
                // item without holding a reference to it.
                holder.btnSqOffHD.setTag(position);
                holder.btnConvert.setTag(position);
                holder.btnSqOffHD.setTag(position);
                holder.btnConvert.setTag(position);

                holder.tvExch.setText(mPos.getEXCHID());
                holder.tvAvgBR.setText(mPos.getTOTBUYQTY() + " @ " + mPos.getBUYAVG());
                holder.tvAvgBR.setTextColor(ContextCompat.getColor(context, R.color.partly));
                holder.tvAvgSR.setText(mPos.getTOTSELLQTY() + " @ " + mPos.getSELLAVG());
                holder.tvAvgSR.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
                holder.tvProduct.setText(mPos.getPRODID());
                // Any product id equal to "m" in either case is shown as "MARGIN"; other ids are
                // shown as they are.
                if (mPos.getPRODID().toLowerCase().equalsIgnoreCase("m")) {
                    holder.tvProduct.setText("MARGIN");
                }

                double mtm = 0.0;
                // An unrealised value that cannot be parsed is reported and the figure falls back
                // to 0.0.
                try {
                    mtm = Double.parseDouble(mPos.getUnrealised());
                }catch (Exception e){
                    StatMethod.sendCrashlytics(e);
                }

                // Because == treats 0.0 and -0.0 as equal, any zero takes the white colour; only
                // strictly negative values turn ask_red.
                if (mtm == -0.0) {
                    holder.tvMtmPl.setText("0.00");
                    holder.tvMtmPl.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if (mtm < 0) {
                    holder.tvMtmPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
                } else {
                    holder.tvMtmPl.setTextColor(ContextCompat.getColor(context, R.color.partly));
                }
                holder.tvMtmPl.setText("" + StatVar.EQUITY_FORMATTER.format(mtm));

                double rlmtmpl = mPos.getREALISEDPROFIT();
                holder.tvRLMtmPl.setText("" + StatVar.EQUITY_FORMATTER.format(rlmtmpl));
                // As with mtm, a zero or negative-zero realised profit is shown as "0.00" in
                // white.
                if (rlmtmpl == -0.0) {
                    holder.tvRLMtmPl.setText("0.00");
                    holder.tvRLMtmPl.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if (rlmtmpl < 0) {
                    holder.tvRLMtmPl.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
                } else {
                    holder.tvRLMtmPl.setTextColor(ContextCompat.getColor(context, R.color.partly));
                }

                // Gives the colour resource used as the expanded row's background, resolved from
                // the current theme.
                int backgroundColor =  StatMethod.convertAttToColorBackgroud(context);

                // Only the row matching openPos shows lldetails and hides the vMainNP view; every
                // other row resets both, since holders are recycled.
                if (openPos == position) {
                    holder.llMainO.setBackgroundColor(ContextCompat.getColor(context,  backgroundColor));
                    holder.lldetails.setVisibility(View.VISIBLE);
                    holder.vMainNP.setVisibility(View.GONE);
                } else {
                    holder.llMainO.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                    holder.lldetails.setVisibility(View.GONE);
                    holder.vMainNP.setVisibility(View.VISIBLE);
                }

                holder.llMainO.setTag(position);
                holder.btnChartTFC.setTag(position);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView btnChartTFC,tvSymbol, tvExchange, tvsymLong, tvqtyNAvgPrc, tvLtp, tvMtmPl, tvRLMtmPl, btnSqOffHD, btnConvert,tvExch,
                tvAvgBR, tvAvgSR, tvSQty, tvBQty , tvProduct;
        LinearLayout llMainO;
        LinearLayout lldetails;
        View vMainNP;

        public ViewHolder(View v) {
            super(v);

            btnChartTFC = v.findViewById(R.id.btnChartTFC);
            tvSymbol = v.findViewById(R.id.tvSymbol);
            tvExchange = v.findViewById(R.id.tvExchange);
            tvsymLong = v.findViewById(R.id.tvsymLong);
            tvqtyNAvgPrc = v.findViewById(R.id.tvqtyNAvgPrc);
            tvLtp = v.findViewById(R.id.tvLtp);
            tvMtmPl = v.findViewById(R.id.tvMtmPl);
            tvRLMtmPl = v.findViewById(R.id.tvRLMtmPl);
            btnSqOffHD = v.findViewById(R.id.btnSqOffHD);
            btnConvert = v.findViewById(R.id.btnConvert);
            tvExch = v.findViewById(R.id.tvExch);
            tvAvgBR = v.findViewById(R.id.tvAvgBR);
            tvAvgSR = v.findViewById(R.id.tvAvgSR);
            tvProduct = v.findViewById(R.id.tvProduct);
            llMainO = (LinearLayout) v.findViewById(R.id.llMainO);
            lldetails = (LinearLayout) v.findViewById(R.id.lldetails);
            vMainNP =   v.findViewById(R.id.vMainNP);


            // One listener serves all four clickable views and tells them apart by view id.
            llMainO.setOnClickListener(this);
            btnSqOffHD.setOnClickListener(this);
            btnConvert.setOnClickListener(this);
            btnChartTFC.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Every branch reads the tag set in onBindViewHolder, so the tag must still match an
            // index in list when the click arrives.
            int mpos = 0;
            switch (view.getId()) {
                case R.id.btnChartTFC:
                    mpos = (int) view.getTag();
                    ilba_netposI.getObj(list.get(mpos), "chart", mpos);
                    break;
                case R.id.btnSqOffHD:
                    mpos = (int) view.getTag();
                    // square off the position
                    ilba_netposI.getObj(list.get(mpos), "squareOff", mpos);
                    break;
                case R.id.btnConvert:
                    mpos = (int) view.getTag();
                    ilba_netposI.getObj(list.get(mpos), "convert", mpos);
                    break;
                case R.id.llMainO:
                    mpos = (int) view.getTag();
                    // Tapping the expanded row collapses it, and tapping another row moves the
                    // expansion there; the full refresh then redraws both rows.
                    if (openPos == mpos) {
                        openPos = -1;
                    } else {
                        openPos = mpos;
                    }
                    notifyDataSetChanged();
                    break;
            }


        }

    }

    /**
     * The host gets the tapped item, an action of "chart", "squareOff" or "convert", and its row
     * index.
     */
    interface Ilba_netposI {
        void getObj(GetSetPosition pos, String type, int mpos);
    }
}
