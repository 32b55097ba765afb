/*
 * Binds a list of order-book entries to RecyclerView rows, formatting symbol, side, price and
 * status, and expanding the detail area only for the row whose position equals openPos. The
 * constructor and datasetChange copy the given entries into a fresh ArrayList, so later structural
 * changes to the caller's list do not show until datasetChange is called again. Each clickable
 * view in a row carries its bound position as a tag, and ViewHolder.onClick turns a click into a
 * broadcast with action "OrderBook" whose extras "type" and "pos" name the action and that
 * position. A receiver then resolves "pos" against getList(). openPos starts at -1, which matches
 * no row, so every row binds collapsed while it keeps that value.
 */
package com.rs.goodwill_new.trade_reports;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ILBA_OrderBook extends
        RecyclerView.Adapter<ILBA_OrderBook.ViewHolder> {

    private LayoutInflater inflater;
    private List<GetSetOrderbook> list;
    private Context context;
    /**
     * Position of the expanded row; -1 matches no adapter position, so with this value every row
     * takes the collapsed branch in onBindViewHolder.
     */
    private int openPos = -1;

    public ILBA_OrderBook(Context context, List<GetSetOrderbook> list) {
        this.context = context;
        // The adapter keeps its own list; a null argument makes addAll throw NullPointerException
        // here.
        this.list = new ArrayList<GetSetOrderbook>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
    }


    /**
     * Replaces the whole list and redraws every row, so a "pos" broadcast before this call may
     * point at a different order afterwards.
     */
    public void datasetChange(List<GetSetOrderbook> result) {
        list = new ArrayList<GetSetOrderbook>(result.size());
        list.addAll(result);
        notifyDataSetChanged();
    }


    @Override
    public ILBA_OrderBook.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int i) {
        return new ILBA_OrderBook.ViewHolder(inflater.inflate(
                R.layout.list_orderbook, viewGroup, false));
    }

    /**
     * Returns the adapter's own list, not a copy; edits made through it are not drawn until a
     * notify call or datasetChange.
     */
    public List<GetSetOrderbook> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(final ILBA_OrderBook.ViewHolder holder, int pos) {
        // Any exception in binding, such as a null field, is passed to StatMethod.sendCrashlytics
        // and binding stops there, so a recycled holder can keep text from its previous order in
        // the views not yet set.
        try {
            GetSetOrderbook obj = list.get(pos);
            // A color resource id, used below as the background of the expanded row.
            int cookiesKey = StatMethod.convertAttToColorBackgroud(context);

            // Both branches set all three views because holders are recycled and may come back
            // with the other state.
            if (openPos == pos) {
                holder.llMainLO.setBackgroundColor(ContextCompat.getColor(context, cookiesKey));
                holder.lldetailsLO.setVisibility(View.VISIBLE);
                holder.vMainOB.setVisibility(View.GONE);
            } else {
                holder.llMainLO.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.lldetailsLO.setVisibility(View.GONE);
                holder.vMainOB.setVisibility(View.VISIBLE);
            }

            // onClick reads these tags back as the position to broadcast, so they must be
            // refreshed on every bind.
            holder.llMainLO.setTag(pos);
            holder.btnCancelLO.setTag(pos);
            holder.btnModifyLO.setTag(pos);
            holder.btnTrailLO.setTag(pos);


            // Malformed quantities are reported and binding continues
            try {
                // The parsed values are discarded; this only checks that the quantity fits an int
                // and the remaining quantity a long. An empty string is skipped, and a value such
                // as "12.5" is reported while the raw text is still shown below.
                if (!obj.getqUANTITY().equalsIgnoreCase(""))
                    Integer.parseInt(obj.getqUANTITY());
                if (!obj.getrEMAININGQUANTITY().equalsIgnoreCase(""))
                    Long.parseLong(obj.getrEMAININGQUANTITY());
            } catch (NumberFormatException e) {
                StatMethod.sendCrashlytics(e);
            }

            // Derivatives are recognised by an instrument prefix of FUT or OPT; everything else
            // takes the plain-symbol branch at the end.
            if (obj.getiNSTRUMENT().startsWith("FUT") || obj.getiNSTRUMENT().startsWith("OPT")) {
                if (obj.geteXCHANGE().equalsIgnoreCase("icex")) {

                    // The expiry is parsed with a literal 'Z', so it is read in the device time
                    // zone, then shown as dd-MMM-yyyy; if parsing fails the trimmed raw string is
                    // shown instead.
                    String date = obj.geteXPIRYDATE().trim();
                    try {

                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss'Z'");
                        Date myDate = new Date();
                        myDate = df.parse(date);
                        SimpleDateFormat fmt = new SimpleDateFormat("dd-MMM-yyyy");
                        date = fmt.format(myDate);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                    holder.tvSymbolLO.setText(obj.getsYMBOL());
                    holder.tvsymLongLO.setVisibility(View.VISIBLE);
                    holder.tvsymLongLO.setText(date);

                } else {
                    // For other exchanges the symbol is split on "-" and its first piece becomes
                    // the main text. With "ABC-X-Y-Z" an option outside segment C shows "X-Y-Z"
                    // and a future shows "X-Y".
                    String[] symbol = obj.getsYMBOL().split("-");
                    holder.tvSymbolLO.setText(symbol[0]);
                    holder.tvsymLongLO.setVisibility(View.VISIBLE);
                    if (obj.getiNSTRUMENT().startsWith("OPT")) {

                        if (obj.getsEGMENT().equalsIgnoreCase("C")) {
                            holder.tvsymLongLO.setText(obj.getsYMBOL());
                        } else {
                            try {
                                // With too few pieces, for example "ABC-X-Y" for an option,
                                // symbol[3] throws ArrayIndexOutOfBoundsException and the full
                                // symbol is shown.
                                holder.tvsymLongLO.setText(symbol[1] + "-" + symbol[2] + "-" + symbol[3]);
                            } catch (Exception e) {
                                holder.tvsymLongLO.setText(obj.getsYMBOL());
                                e.printStackTrace();
                            }
                        }

                    } else // Futures
                    {
                        if (obj.getsEGMENT().equalsIgnoreCase("C")) {

                            try {
                                holder.tvsymLongLO.setText(obj.getsYMBOL());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                holder.tvsymLongLO.setText(symbol[1] + "-" + symbol[2]);
                            } catch (Exception e) {
                                holder.tvsymLongLO.setText(obj.getsYMBOL());
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // Non-derivatives show the full symbol and hide the second line.
                holder.tvSymbolLO.setText(obj.getsYMBOL());
                holder.tvsymLongLO.setVisibility(View.GONE);
            }

            holder.tvExchangeLO.setText(obj.geteXCHANGE());
            // Hidden first so a recycled row does not keep an earlier error; a null reason throws
            // and lands in the outer catch.
            holder.llError.setVisibility(View.GONE);
            if (!obj.getrEASONDESCRIPTION().equalsIgnoreCase("")) {
                holder.llError.setVisibility(View.VISIBLE);
                holder.tvErrorMsg.setText(obj.getrEASONDESCRIPTION());

            }

            // Any side starting with "B" in any case is BUY; everything else, including an empty
            // string, is SELL.
            if (obj.getbUYSELL().toUpperCase().startsWith("B")) {
                holder.tvBuySell.setText("BUY");
                holder.tvBuySell.setTextColor(ContextCompat.getColor(context,R.color.partly));
            } else {
                holder.tvBuySell.setText("SELL");
                holder.tvBuySell.setTextColor(ContextCompat.getColor(context,R.color.light_red));
            }

            // Child 0 is the buy icon and child 1 the sell icon, chosen by the same test as above.
            holder.vsIcon.setDisplayedChild(obj.getbUYSELL().toUpperCase().startsWith("B") ? 0 : 1);
            holder.tvQtyLO.setText((obj.gettRADEDQTY()));
            holder.tvTotQtyLO.setText((obj.getqUANTITY()));
            // A non-numeric price is shown as received.
            try {
                if (obj.getsEGMENT().equalsIgnoreCase("C")) {
                    // Segment C prices use CURRENCY_FORMATTER and all others EQUITY_FORMATTER. A
                    // null price makes Double.parseDouble throw NullPointerException, which this
                    // catch does not take, so it reaches the outer catch.
                    holder.tvPrice.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(obj.getpRICE())));
                }
                else{
                    holder.tvPrice.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(obj.getpRICE())));
                }
            } catch (NumberFormatException e) {
                holder.tvPrice.setText(obj.getpRICE());
            }
            holder.tvStatusLO.setText(obj.getsTATUS());

            // A status not listed here leaves the text and icon colors as they were last set on
            // this holder.
            switch(obj.getsTATUS().toLowerCase()){

                case "executed":
                case "traded":
                    setStatusColor(holder.imgStatus,holder.tvStatusLO, R.color.executed);
                    break;
                case "rejected":
                    setStatusColor(holder.imgStatus,holder.tvStatusLO, R.color.light_red);
                    break;
                case "pending":
                case "open":
                case "o-pending":
                case "modified":
                case "o-modified":
                    setStatusColor(holder.imgStatus,holder.tvStatusLO, R.color.footer_icon_bg);
                    break;
                case "triggered":
                case "trigger":
                    setStatusColor(holder.imgStatus,holder.tvStatusLO, R.color.excellent_h);
                    break;
                case "cancelled":
                case "o-cancelled":
                    setStatusColor(holder.imgStatus,holder.tvStatusLO, R.color.orange);
                    break;
                case "part-traded":
                    setStatusColor(holder.imgStatus,holder.tvStatusLO, R.color.partly);
                    break;
            }


            String dTtm = obj.getoRDERDATETIME();

            holder.tvOrderTypeLO.setText(obj.getoRDERTYPE());

            // Concatenating with "" accepts whatever type gettRGPRICE returns.
            holder.trigPrcLO.setText("" + obj.gettRGPRICE());

            holder.tvExchOrderNoLO.setText(obj.geteXCHORDERNO());
            holder.tvValidityLO.setText(obj.getoRDERVALIDITY());
            holder.tvDisQtyLO.setText(obj.getdISCLOSEQTY());

            holder.tvDateTimeLO.setText(dTtm);
            holder.tvOrderNoOB.setText((obj.getoRDERNUMBER()));

            // The order number is shown twice, in the summary and in the detail area.
            holder.tvPreOrderLO.setText((obj.getoRDERNUMBER()));

            String status = obj.getsTATUS();
            // Cancel and modify are shown for pending, open, modified and o-pending in any case,
            // and for statuses starting with "trig" or "part" in any case. The trail button's
            // visibility is not changed here.
            if (!status.equalsIgnoreCase("pending") && !status.equalsIgnoreCase("open") && !status.equalsIgnoreCase("modified") && !status.toLowerCase().startsWith("trig") && !status.toLowerCase().startsWith("part") && !status.equalsIgnoreCase("o-pending")) {
                holder.btnCancelLO.setVisibility(View.GONE);
                holder.btnModifyLO.setVisibility(View.GONE);
            } else {
                holder.btnCancelLO.setVisibility(View.VISIBLE);
                holder.btnModifyLO.setVisibility(View.VISIBLE);
            }


        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }

    }

    /**
     * Resolves the color resource and applies it both as the text color and as a tint filter on
     * the status icon.
     */
    private void setStatusColor(ImageView imgStatus, TextView tvStatusLO, int resourceColor){
        tvStatusLO.setTextColor(ContextCompat.getColor(context,resourceColor));
        imgStatus.setColorFilter(ContextCompat.getColor(context,resourceColor));
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * clear() resets every field before the start is set, so no current time-of-day is left over.
     * The sum is formatted as hh:mm:ss, 12-hour with no AM/PM, so only the time of day remains;
     * for example "3661" gives 01:01:01. A non-numeric value or one outside int range throws
     * NumberFormatException.
     */
    private String getProperDate(String dateStr) {
        // seconds counted from 1980-01-01
        long epoch = Integer.parseInt(dateStr);

        Calendar myCalendar = Calendar.getInstance();
        myCalendar.clear();
        myCalendar.set(1980, Calendar.JANUARY, 1);
        myCalendar.add(Calendar.SECOND, (int) epoch);
        Date date = myCalendar.getTime();
        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm:ss");
        String text = sdf1.format(date);


        return text;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an order's id changes when the list is replaced.
        return position;
    }

    /**
     * Looks up every row view once and registers itself as the click listener for the row and its
     * three buttons.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvSymbolLO, tvExchangeLO, tvsymLongLO, tvBuySell, tvQtyLO, tvTotQtyLO, tvStatusLO,
                tvOrderTypeLO, tvPrice, tvProdType,tvErrorMsg;
        TextView trigPrcLO, tvExchOrderNoLO, tvValidityLO, tvInitiatedFormLO,
                tvDisQtyLO, tvAvgPriceLO, tvOrderNoOB, tvDateTimeLO;
        TextView tvPreOrderLO, ModifiedFormLO;
        ViewSwitcher vsIcon;
        ImageView imgStatus;
        RelativeLayout llBtnsLO;
        LinearLayout lldetailsLO,llError;
        LinearLayout llMainLO;
        View vMainOB;
        private TextView btnCancelLO, btnModifyLO, btnTrailLO;

        public ViewHolder(View v) {
            super(v);
            tvSymbolLO = (TextView) v.findViewById(R.id.tvSymbolLO);
            tvExchangeLO = (TextView) v.findViewById(R.id.tvExchangeLO);

            tvsymLongLO = (TextView) v.findViewById(R.id.tvsymLongLO);
            vsIcon = (ViewSwitcher) v.findViewById(R.id.vsIcon);
            tvQtyLO = (TextView) v.findViewById(R.id.tvQtyLO);
            tvTotQtyLO = (TextView) v.findViewById(R.id.tvTotQtyLO);
            tvStatusLO = (TextView) v.findViewById(R.id.tvStatusLO);
            tvErrorMsg = (TextView) v.findViewById(R.id.tvErrorMsg);
            imgStatus = (ImageView) v.findViewById(R.id.imgStatus);
            tvBuySell = (TextView) v.findViewById(R.id.tvBuySell);
            tvPrice = (TextView) v.findViewById(R.id.tvPrice);
            tvOrderTypeLO = (TextView) v.findViewById(R.id.tvOrderTypeLO);
            trigPrcLO = (TextView) v.findViewById(R.id.trigPrcLO);
            tvExchOrderNoLO = (TextView) v.findViewById(R.id.tvExchOrderNoLO);
            tvValidityLO = (TextView) v.findViewById(R.id.tvValidityLO);
            tvDisQtyLO = (TextView) v.findViewById(R.id.tvDisQtyLO);
            tvDateTimeLO = (TextView) v.findViewById(R.id.tvDateTimeLO);
            tvInitiatedFormLO = (TextView) v.findViewById(R.id.tvInitiatedFormLO);
            ModifiedFormLO = (TextView) v.findViewById(R.id.ModifiedFormLO);
            tvOrderNoOB = (TextView) v.findViewById(R.id.tvOrderNoOB);
            tvPreOrderLO = (TextView) v.findViewById(R.id.tvPreOrderLO);
            llMainLO = (LinearLayout) v.findViewById(R.id.llMainLO);
            lldetailsLO = (LinearLayout) v.findViewById(R.id.lldetailsLO);
            llError = (LinearLayout) v.findViewById(R.id.llError);
            llBtnsLO = (RelativeLayout) v.findViewById(R.id.llBtnsLO);
            vMainOB = (View) v.findViewById(R.id.vMainOB);

            btnCancelLO = (TextView) v.findViewById(R.id.btnCancelLO);
            btnModifyLO = (TextView) v.findViewById(R.id.btnModifyLO);
            btnTrailLO = (TextView) v.findViewById(R.id.btnTrailLO);
            llMainLO.setOnClickListener(this);
            btnCancelLO.setOnClickListener(this);
            btnModifyLO.setOnClickListener(this);
            btnTrailLO.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Each case reads the position tagged in onBindViewHolder and broadcasts it with a
            // type of "cancel", "modify", "trails" or "main".
            switch (view.getId()) {
                case R.id.btnCancelLO: {
                    int pos = (int) view.getTag();
                    context.sendBroadcast(new Intent("OrderBook").putExtra("type", "cancel").putExtra("pos", pos));
                    break;
                }

                case R.id.btnModifyLO: {
                    int pos = (int) view.getTag();
                    context.sendBroadcast(new Intent("OrderBook").putExtra("type", "modify").putExtra("pos", pos));
                    break;
                }

                case R.id.btnTrailLO: {
                    int pos = (int) view.getTag();
                    context.sendBroadcast(new Intent("OrderBook").putExtra("type", "trails").putExtra("pos", pos));
                    break;
                }
                case R.id.llMainLO: {
                    int pos = (int) view.getTag();
                    // A row click only sends the broadcast; openPos is not changed here.
                    context.sendBroadcast(new Intent("OrderBook").putExtra("type", "main").putExtra("pos", pos));
                    break;
                }
            }
        }
    }
}
