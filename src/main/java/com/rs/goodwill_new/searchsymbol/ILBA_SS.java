/*
 * Drives a RecyclerView of symbol rows. onBindViewHolder picks the recent or search layout, builds
 * name and detail text from the instrument and exchange, formats price and change, and briefly
 * flashes the price background when the row carries a tick color. Every row control shares this
 * adapter as its click listener: each view is tagged with its position, and onClick turns that tag
 * back into a list item and hands it to ILBA_SSI with an action string. getFilter narrows rows by
 * a strike price prefix. It reads originList on a worker thread while changeDataset rewrites that
 * list under the same lock, and it publishes by replacing list.
 */
package com.rs.goodwill_new.searchsymbol;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;

import java.util.ArrayList;

public class ILBA_SS extends RecyclerView.Adapter<ILBA_SS.ViewHolder> implements View.OnClickListener, Filterable{

    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows currently shown. A filter result can replace it, while originList keeps the full set
     * that the filter searches.
     */
    private ArrayList<GetSetSymbol> list;
    private ArrayList<GetSetSymbol> originList;
    private boolean isRecent;
    private ILBA_SSI ilba_ssi;
    private boolean showAdd;
    private boolean isSIP;
    /**
     * Compared case-insensitively with "watch" and "alert" in both binding and clicks, so it must
     * not be null.
     */
    private String from;

    /**
     * The caller's list is stored, not copied, so list, originList and the caller share one object
     * until a filter result replaces list.
     */
    public ILBA_SS(Context context, ArrayList<GetSetSymbol> list, ILBA_SSI ilba_ssi, boolean isRecent,
                   boolean showAdd, String from,boolean isSIP) {
        try {
            this.context = context;
            this.list = new ArrayList<>();
            this.list = list;
            this.originList = list;
            this.isRecent = isRecent;
            this.inflater = LayoutInflater.from(context);
            this.ilba_ssi = ilba_ssi;
            this.showAdd = showAdd;
            this.isSIP = isSIP;
            this.from = from;
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Both lists are rewritten under the adapter lock, so a filter pass iterating originList on
     * its worker thread never sees them half updated. While list and originList are still one
     * object, list.clear() empties what the first addAll added, and the second addAll leaves each
     * item in once.
     */
    public void changeDataset(ArrayList<GetSetSymbol> items, boolean isRecent){
        try {
            synchronized (this) {
                this.originList.clear();
                this.originList.addAll(items);
                this.list.clear();
                this.isRecent = isRecent;
                this.list.addAll(items);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Replaces only the shown entry, not originList once the two differ, and passes obj as the
     * change payload. A position outside the list throws IndexOutOfBoundsException, which is
     * caught and reported rather than rethrown.
     */
    public void updateRow(int pos, GetSetSymbol obj){
        try {
            this.list.set(pos, obj);
            notifyItemChanged(pos,obj);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ss, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Recent mode shows only the recent block. In search mode, callers tagged watch or alert
        // get neither the search block nor the add button; every other caller gets both.
        if(isRecent){
            holder.llSearchData.setVisibility(View.GONE);
            holder.llRecentData.setVisibility(View.VISIBLE);
        }else{
            holder.llSearchData.setVisibility(View.VISIBLE);
            holder.llRecentData.setVisibility(View.GONE);
            if (from.equalsIgnoreCase("watch") || from.equalsIgnoreCase("alert"))
            {
                holder.imgAddSS.setVisibility(View.GONE);
                holder.llSearchData.setVisibility(View.GONE);
            }
            else
            {
                holder.llRecentData.setVisibility(View.GONE);
                holder.imgAddSS.setVisibility(View.VISIBLE);
                holder.llSearchData.setVisibility(View.VISIBLE);
            }
        }

        // SIP rows hide the sell control; add, buy and the main row stay clickable.
        if(isSIP){
            holder.llSellSS.setVisibility(View.GONE);
        }else{
            holder.llSellSS.setVisibility(View.VISIBLE);
        }

        holder.rlMainSS.setOnClickListener(this);
        holder.imgAddSS.setOnClickListener(this);
        holder.llBuySS.setOnClickListener(this);
        holder.llSellSS.setOnClickListener(this);

        // Positions are stored as view tags because all four controls share one listener. The main
        // row reads its position from tvSymNameSS, which is why that view is tagged rather than
        // rlMainSS.
        holder.tvSymNameSS.setTag(position);
        holder.imgAddSS.setTag(position);
        holder.llBuySS.setTag(position);
        holder.llSellSS.setTag(position);

        GetSetSymbol obj = list.get(position);

        holder.tvSymNameSS.setSelected(true);
        holder.tvSymLongSS.setVisibility(View.VISIBLE);
        // Commodity path: an instrument containing COM, or an mcx, ncdex or icex exchange,
        // ignoring case. For example, FUTCOM on MCX shows "underlying expDate" with an empty
        // detail line. OPTCOM fails the first test, because it does not start with COM, and adds
        // "optionType strike" in white at 14dip.
        if(obj.getInst().contains("COM") || obj.getExch().equalsIgnoreCase("mcx") || obj.getExch().equalsIgnoreCase("ncdex")
                || obj.getExch().equalsIgnoreCase("icex")){
            if(obj.getInst().equalsIgnoreCase("futcom") || obj.getInst().startsWith("COM") || obj.getInst().equalsIgnoreCase("futidx") ||
                    obj.getInst().equalsIgnoreCase("aucso") ){
                holder.tvExchSS.setVisibility(View.VISIBLE);
                holder.tvSymNameSS.setText(obj.getUnderlying() + " " + obj.getExpDate());
                holder.tvSymLongSS.setText("");
            }else if (obj.getInst().equalsIgnoreCase("optfut") || obj.getInst().equalsIgnoreCase("optidx") ||
                    obj.getInst().equalsIgnoreCase("optcom")){
                holder.tvExchSS.setVisibility(View.VISIBLE);
                holder.tvSymNameSS.setText(obj.getUnderlying() + " " + obj.getExpDate());
                holder.tvSymLongSS.setText(obj.getOptnType() + " " + obj.getStrkPrc());
                holder.tvSymLongSS.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                holder.tvSymLongSS.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }else{
            // Segment E is tested first, so such a row shows the series and a small grey long name
            // whatever its instrument. After that, instrument names are compared case-sensitively,
            // so only upper-case OPTSTK, OPTCUR, OPTIDX, FUTSTK, FUTCUR or FUTIDX match.
            if(obj.getSeg().equalsIgnoreCase("E")){
                holder.tvExchSS.setVisibility(View.VISIBLE);
                holder.tvSymNameSS.setText(obj.getUnderlying() + " " + obj.getSeries());
                holder.tvSymLongSS.setText(obj.getSymLong());
                holder.tvSymLongSS.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                holder.tvSymLongSS.setTextColor(ContextCompat.getColor(context, R.color.grey_info));
            }else if (obj.getInst().equals("OPTSTK") || obj.getInst().equals("OPTCUR") || obj.getInst().equals("OPTIDX")){
                holder.tvExchSS.setVisibility(View.VISIBLE);
                holder.tvSymNameSS.setText(obj.getUnderlying() + " " + obj.getExpDate());
                holder.tvSymLongSS.setText(obj.getOptnType() + " " + obj.getStrkPrc());
                holder.tvSymLongSS.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                holder.tvSymLongSS.setTextColor(ContextCompat.getColor(context, R.color.white));
            }else if (obj.getInst().equals("FUTSTK") || obj.getInst().equals("FUTCUR") || obj.getInst().equals("FUTIDX")){
                holder.tvExchSS.setVisibility(View.VISIBLE);
                holder.tvSymNameSS.setText(obj.getUnderlying() + " " + obj.getExpDate());
                // The detail line is made visible earlier in every bind, so a recycled row reused
                // for another type shows it again.
                holder.tvSymLongSS.setVisibility(View.GONE);
            }
        }
        holder.tvSymLongSS.setSelected(true);
        holder.tvExchSS.setText(obj.getExch());
        holder.tvExchSS.setSelected(true);

        holder.tvPerChngSS.setSelected(true);

        double ltpchng = obj.getChange();
        double percChng = obj.getPercChng();

        try {
            // Underlyings containing INR use the currency formatter for price and absolute change,
            // while the percentage uses the equity formatter in both branches.
            if(obj.getUnderlying().contains("INR")){
                holder.tvLtpSS.setText(StatVar.CURRENCY_FORMATTER.format(obj.getLtp()));
                holder.tvPerChngSS.setText(StatVar.CURRENCY_FORMATTER.format(ltpchng) + " ("
                        + StatVar.EQUITY_FORMATTER.format(percChng) + "%)");
            }else{
                holder.tvLtpSS.setText(StatVar.EQUITY_FORMATTER.format(obj.getLtp()));
                holder.tvPerChngSS.setText(StatVar.EQUITY_FORMATTER.format(ltpchng) + " ("
                        + StatVar.EQUITY_FORMATTER.format(percChng) + "%)");
            }

            // A zero change counts as non-negative. getColor gives ask_red only for -1 and
            // green_bid for anything else, so the colors shown depend on the values of StatVar.RED
            // and StatVar.GREEN.
            if (obj.getPercChng() < 0) {
                holder.tvPerChngSS.setTextColor(getColor(StatVar.RED));
            } else {
                holder.tvPerChngSS.setTextColor(getColor(StatVar.GREEN));
            }

            // A nonzero ltpBgColor marks a fresh tick, and the price background fades from the bid
            // or ask color to transparent over 3000 ms. Resetting it to 0 on the same object stops
            // the flash from replaying on a later rebind. For example, a value of -1 fades from
            // ask_red once, and later binds skip this block.
            if (obj.getLtpBgColor() != 0) {

                int colorFrom = ContextCompat.getColor(context, getBgColor(obj.getLtpBgColor()));
                int colorTo = ContextCompat.getColor(context, R.color.transparent);
                ObjectAnimator colorAnimation = ObjectAnimator.ofObject(holder.tvLtpSS, "backgroundColor",
                        new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.setDuration(3000);
                colorAnimation.start();
                obj.setLtpBgColor(0);
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns the live shown list; after filtering, this is the filtered result rather than the
     * full set.
     */
    public ArrayList<GetSetSymbol> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Each control maps to an action for ILBA_SSI: add, buy, sell, or, for the row itself,
        // mainW, mainA or main depending on from.
        int pos = 0;
        switch (v.getId()) {
            case R.id.imgAddSS:
                pos = (Integer) v.getTag();
                ilba_ssi.sendSelectedObj(list.get(pos), "add");
                break;
            case R.id.llBuySS:
                pos = (Integer) v.getTag();
                ilba_ssi.sendSelectedObj(list.get(pos), "buy");
                break;
            case R.id.llSellSS:
                pos = (Integer) v.getTag();
                ilba_ssi.sendSelectedObj(list.get(pos), "sell");
                break;
            case R.id.rlMainSS:
                // The row container carries no tag, so the position is read from its tvSymNameSS
                // descendant, tagged at bind time.
                pos = ((Integer) ((v.findViewById(R.id.tvSymNameSS)).getTag())).intValue();
                if (from.equalsIgnoreCase("watch"))
                    ilba_ssi.sendSelectedObj(list.get(pos), "mainW");
                else if (from.equalsIgnoreCase("alert"))
                    ilba_ssi.sendSelectedObj(list.get(pos), "mainA");
                else
                    ilba_ssi.sendSelectedObj(list.get(pos), "main");
                break;
        }
    }

    /**
     * Each call builds a new Filter. As with Android's Filter, performFiltering runs on a worker
     * thread and publishResults on the main thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only the reference to the shown list changes; originList is untouched, so the
                // next filter still searches the full set.
                list = (ArrayList<GetSetSymbol>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<GetSetSymbol> filteredArrList = new ArrayList<GetSetSymbol>();

                // A null or empty constraint returns originList itself, not a copy, so after
                // publishing, list and originList are again one object.
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = originList.size();
                    results.values = originList;
                } else {
                    // The trimmed constraint is matched as a case-sensitive prefix of each strike
                    // price string. " 15" becomes "15", which keeps "1500" and "15.5" and drops
                    // "2150". An all-space constraint trims to "", which keeps every row in a new
                    // list. The loop holds the lock that changeDataset uses.
                    constraint = constraint.toString().trim();
                    synchronized (ILBA_SS.this) {
                        for (GetSetSymbol g : originList) {
                            if (g.getStrkPrc().startsWith((String) constraint)) {
                                filteredArrList.add(g);
                            }
                        }
                    }
                    results.count = filteredArrList.size();
                    results.values = filteredArrList;
                }
                return results;
            }
        };
    }

    /**
     * Each child is looked up once per created row, so binding does not repeat findViewById.
     * rlMainSS is cast to LinearLayout, so the layout must declare it as one, or construction
     * throws ClassCastException.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rlMainSS, llBuySS, llSellSS, llRecentData, llSearchData;
        private ImageView imgAddSS;
        private TextView tvSymNameSS, tvSymLongSS, tvExchSS, tvLtpSS, tvPerChngSS;

        public ViewHolder(View itemView) {
            super(itemView);
            rlMainSS = (LinearLayout) itemView.findViewById(R.id.rlMainSS);
            llBuySS = (LinearLayout) itemView.findViewById(R.id.llBuySS);
            llSellSS = (LinearLayout) itemView.findViewById(R.id.llSellSS);
            llRecentData = (LinearLayout) itemView.findViewById(R.id.llRecentData);
            llSearchData = (LinearLayout) itemView.findViewById(R.id.llSearchData);
            imgAddSS = (ImageView) itemView.findViewById(R.id.imgAddSS);
            tvSymNameSS = (TextView) itemView.findViewById(R.id.tvSymNameSS);
            tvSymLongSS = (TextView) itemView.findViewById(R.id.tvSymLongSS);
            tvExchSS = (TextView) itemView.findViewById(R.id.tvExchSS);
            tvLtpSS = (TextView) itemView.findViewById(R.id.tvLtpSS);
            tvPerChngSS = (TextView) itemView.findViewById(R.id.tvPerChngSS);
        }
    }

    /**
     * Receives the tapped symbol and one of the actions add, buy, sell, main, mainW or mainA.
     */
    public interface ILBA_SSI {
        public void sendSelectedObj(GetSetSymbol obj, String action);
    }

    /**
     * Text color for the change: -1 selects ask_red and any other value green_bid, returned as a
     * resolved color int ready for setTextColor.
     */
    private int getColor(int isGreater) {
        if(isGreater != -1){
            return ContextCompat.getColor(context, R.color.green_bid);
        }else {
            return ContextCompat.getColor(context, R.color.ask_red);
        }
    }

    /**
     * Same mapping as getColor, but returns the resource id, which the flash animation resolves
     * through ContextCompat.getColor.
     */
    private int getBgColor(int isGreater) {
        if(isGreater != -1){
            return R.color.green_bid;
        }else {
            return R.color.ask_red;
        }
    }
}
