/*
 * Shows a list of trade-book entries (GetSetTradeBook) as RecyclerView rows inflated from
 * list_tradebook, with at most one row expanded to show its details. The constructor and
 * datasetChange copy the given entries into a fresh ArrayList, so the adapter sees a caller's
 * later edits only after another datasetChange. onBindViewHolder fills a row from its entry, and
 * ViewHolder.onClick toggles the shared openPos index before redrawing every row, so binding and
 * clicking work through that one field. Errors while binding are sent to Crashlytics through
 * StatMethod.sendCrashlytics instead of being thrown to the RecyclerView.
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

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ILBA_TradeBook extends RecyclerView.Adapter<ILBA_TradeBook.ViewHolder> {
    private LayoutInflater inflater;
    private List<GetSetTradeBook> list;
    private Context context;
    /**
     * Adapter position of the single expanded row, or -1 when every row is collapsed; onClick
     * writes it and onBindViewHolder compares each position against it.
     */
    private int openPos = -1;

    public ILBA_TradeBook(Context context, List<GetSetTradeBook> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in a copy of the new entries and rebinds every row; openPos is not reset, so whichever
     * index was open stays expanded if the new list still has it.
     */
    public void datasetChange(List<GetSetTradeBook> list){
        this.list=new ArrayList<>(list.size());
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_tradebook, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the adapter's own copy, so edits made through it appear on screen only after a
     * notify call.
     */
    public List<GetSetTradeBook> getList() {
        return list;
    }

    /**
     * Ids are simply positions, so the same entry can get a different id after datasetChange.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            GetSetTradeBook book = list.get(position);
            // The position is set first on every bind, so a recycled view's click reads the row it
            // now shows even when a later field throws.
            holder.llMainLT.setTag(position);
            holder.tvSymbolLT.setText(book.getsYMBOL());
            holder.tvExchangeLT.setText(book.geteXCHANGE());

            holder.tvAvgPriceLT.setText(StatVar.EQUITY_FORMATTER.format(book.getpRICE()));
            // Reset to hidden on every bind, because a recycled view may still be showing it from
            // a futures or options row.
            holder.tvsymLongLT.setVisibility(View.GONE);
            // For instruments whose names start with FUT or OPT, the symbol is split into a base
            // name plus a contract line, or, when it has no dash, the formatted expiry is shown
            // under the symbol.
            if(book.getiNSTRUMENTNAME().startsWith("FUT")||
                    book.getiNSTRUMENTNAME().startsWith("OPT"))
            {
                try {
                    if(book.getsYMBOL().contains("-")){
                        // Example: the symbol "AAA-B-C-D" shows "AAA" with "B-C-D" for OPT, or
                        // "B-C" for FUT. Too few parts throws ArrayIndexOutOfBoundsException, and
                        // the catch then shows the whole symbol.
                        String symArray[] = book.getsYMBOL().split("-");
                        String symbol = symArray[0];
                        holder.tvSymbolLT.setText(symbol);
                        holder.tvsymLongLT.setVisibility(View.VISIBLE);
                        if(book.getiNSTRUMENTNAME().startsWith("OPT")){
                            try {
                                holder.tvsymLongLT.setText(symArray[1]+"-"+symArray[2]+"-"+symArray[3]);
                            }catch (Exception e){
                                holder.tvsymLongLT.setText(book.getsYMBOL());
                                StatMethod.sendCrashlytics(e);
                            }
                        }else {
                            try {
                                holder.tvsymLongLT.setText(symArray[1]+"-"+symArray[2]);
                            }catch (Exception e){
                                holder.tvsymLongLT.setText(book.getsYMBOL());
                                StatMethod.sendCrashlytics(e);
                            }
                        }
                    }
                    else {
                        // The expiry is parsed with the "yyyy-MM-dd hh:mm:ss" pattern and
                        // rewritten as dd-MMM-yyyy; if parsing fails, dateStr keeps the raw string
                        // and that is what appears.
                        String dateStr = book.geteXPIRYDATE();
                        try {
                            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                            Date today = new Date();
                            Date emp_date = sdf.parse(dateStr);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            dateStr = dateFormat.format(emp_date);
                        }catch (Exception e){
                            Crashlytics.logException(e);
                        }

                        holder.tvSymbolLT.setText(book.getsYMBOL());
                        holder.tvsymLongLT.setVisibility(View.VISIBLE);
                        holder.tvsymLongLT.setText(dateStr);
                    }
                }
                catch(Exception e)
                {
                    StatMethod.sendCrashlytics(e);
                }
            }
            else
            {
                holder.tvSymbolLT.setText(book.getsYMBOL());
                holder.tvsymLongLT.setVisibility(View.GONE);
            }

            // A value starting with "B" is shown as a green BUY and anything else, the empty
            // string included, as a red SELL; a null value throws into the outer catch, which
            // skips the rest of this bind.
            if (book.getbUYSELL().startsWith("B")) {
                holder.tvActionLT.setText("BUY");
                holder.tvActionLT.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else {
                holder.tvActionLT.setText("SELL");
                holder.tvActionLT.setTextColor(ContextCompat.getColor(context, R.color.red));
            }

            // tvQtyLT shows the quantity truncated to int with its sign removed, so -25 shows as
            // "25", while tvTotQtyLT shows the raw value as string concatenation renders it.
            holder.tvQtyLT.setText(Math.abs((int) book.getqUANTITY())+"");
            holder.tvTotQtyLT.setText(book.getqUANTITY() +"");
            holder.tvOrderTypeLT.setText(book.getoRDERTYPE() + "/" + book.getpRODUCT());
            holder.tvExchOrderNoTB.setText(book.geteXCHORDERNUMBER());
            holder.tvTradedTimeT.setText(book.getoRDERDATETIME());
            holder.tvTradedNoTB.setText(book.gettRADENUMBER() + "");
            holder.tvOrderNo.setText(book.getoRDERNUMBER() + "");

            try {
                holder.tvTradedValueLT.setText(StatVar.EQUITY_FORMATTER.format(book.gettRADEVALUE()));
                // The trade-date field gets the device's current date in dd-MMM-yyyy, not a value
                // taken from the entry.
                Date today = Calendar.getInstance().getTime();
                System.out.println("Current time => " + today);
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                String formattedDate = df.format(today);
                holder.tvtradeDateLTD.setText(formattedDate);
            }
            catch (Exception e){
                StatMethod.sendCrashlytics(e);
            }

            // Both branches set every view, so a recycled row never keeps an expanded look that
            // belongs to another position; the open row gets the theme-derived background, shows
            // lldetailsLT and hides vMainTB.
            int attColor = StatMethod.convertAttToColorBackgroud(context);
            if (openPos == position) {
                holder.llMainLT.setBackgroundColor(ContextCompat.getColor(context, attColor));
                holder.lldetailsLT.setVisibility(View.VISIBLE);
                holder.vMainTB.setVisibility(View.GONE);
            } else {
                holder.llMainLT.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.lldetailsLT.setVisibility(View.GONE);
                holder.vMainTB.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, looked up once, and handles clicks; only llMainLT is registered as a
     * click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvSymbolLT, tvExchangeLT, tvActionLT, tvQtyLT, tvAvgPriceLT, tvTradedValueLT, tvOrderTypeLT, tvtradeDateLTD,
                tvTradedTimeT, tvExchOrderNoTB, tvTradedNoTB, tvOrderNo, tvModifiedTB, tvTotQtyLT,tvsymLongLT,tvInitFrmTB;
        LinearLayout llMainLT, lldetailsLT;
        View vMainTB;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSymbolLT = (TextView) itemView.findViewById(R.id.tvSymbolLT);
            tvExchangeLT = (TextView) itemView.findViewById(R.id.tvExchangeLT);
            tvsymLongLT = (TextView) itemView.findViewById(R.id.tvsymLongLT);
            tvActionLT = (TextView) itemView.findViewById(R.id.tvActionLT);
            tvQtyLT = (TextView) itemView.findViewById(R.id.tvQtyLT);
            tvTotQtyLT = (TextView) itemView.findViewById(R.id.tvTotQtyLT);

            tvAvgPriceLT = (TextView) itemView.findViewById(R.id.tvAvgPriceLT);
            tvTradedValueLT = (TextView) itemView.findViewById(R.id.tvTradedValueLT);
            tvOrderTypeLT = (TextView) itemView.findViewById(R.id.tvOrderTypeLT);
            tvTradedTimeT = (TextView) itemView.findViewById(R.id.tvTradedTimeT);
            tvExchOrderNoTB = (TextView) itemView.findViewById(R.id.tvExchOrderNoTB);
            tvTradedNoTB = (TextView) itemView.findViewById(R.id.tvTradedNoTB);
            tvOrderNo = (TextView) itemView.findViewById(R.id.tvOrderNo);
            tvModifiedTB = (TextView) itemView.findViewById(R.id.tvModifiedTB);
            tvtradeDateLTD = (TextView) itemView.findViewById(R.id.tvtradeDateLTD);
            vMainTB = (View) itemView.findViewById(R.id.vMainTB);

            llMainLT = (LinearLayout) itemView.findViewById(R.id.llMainLT);
            lldetailsLT = (LinearLayout) itemView.findViewById(R.id.lldetailsLT);
            llMainLT.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llMainLT:
                    // Reads the position that onBindViewHolder stored as the tag. Clicking the
                    // open row sets openPos to -1, and clicking any other row moves the expansion
                    // there; notifyDataSetChanged then rebinds all rows, which collapses the one
                    // that was open before.
                    int pos = (int) v.getTag();
                    if (openPos == pos) {
                        openPos = -1;
                    } else {
                        openPos = pos;
                    }
                    notifyDataSetChanged();
            }
        }
    }
}
