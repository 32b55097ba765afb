/*
 * Shows a watchlist of scrips as expandable rows, each with a name line, a detail line, prices,
 * changes, volume and an action bar. The adapter keeps its own copy of the list: the constructor
 * and dataSetChanged copy the entries in, and updateRow or updateSparkLine replace one entry and
 * notify that position. On bind, the segment and instrument decide how the symbol, expiry, strike
 * and option type are split across the two name lines. Currency-segment prices use a different
 * formatter from the others, and a pending LTP color makes the price cell flash once. Taps on the
 * action icons pass the item and an action string to SendBuySellI, while a tap on the row body
 * toggles the single expanded row.
 */
package com.rs.goodwill_new.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.watchlist.GetSetWatchScrips;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ILBA_Watchlist extends RecyclerView.Adapter<ILBA_Watchlist.ViewHolder> implements View.OnClickListener
{
    /**
     * This is the adapter's own list: entries are copied in, so later edits to the caller's list
     * do not show until it is passed in again, and getList returns this internal list.
     */
    private ArrayList<GetSetWatchScrips> getSetWatchListList;
    private Context context;
    private SendBuySellI buySell;
    /**
     * Position of the one expanded row, or -1 when none is open.
     */
    private int open = -1;

    /**
     * The receiver gets the item itself plus one of "buy", "sell", "details", "chart" or "alert".
     */
    public interface SendBuySellI
    {
        void sendBuySell(GetSetWatchScrips wlscrip, String sORb);
    }

    public ILBA_Watchlist(List<GetSetWatchScrips> sensexInfoList, Context context, SendBuySellI sendBuySell)
    {
        this.context = context;
        this.getSetWatchListList = new ArrayList<>();
        this.getSetWatchListList.addAll(sensexInfoList);
        this.buySell = sendBuySell;
    }

    /**
     * Behaves exactly like updateRow. The payload passed to notifyItemChanged does not narrow the
     * work, because only the two-argument onBindViewHolder is overridden and RecyclerView's
     * default payload overload calls it, so the row is fully rebound. The position must already
     * exist in the list, or set throws IndexOutOfBoundsException.
     */
    public void updateSparkLine(int position, GetSetWatchScrips object)
    {
        getSetWatchListList.set(position,object);
        notifyItemChanged(position, object);
    }

    public void updateRow(int position, GetSetWatchScrips object)
    {
        getSetWatchListList.set(position, object);
        notifyItemChanged(position, object);
    }

    /**
     * Replaces the list with a fresh copy sized to the new data and refreshes every row; the open
     * index is kept as it is.
     */
    public void dataSetChanged(ArrayList<GetSetWatchScrips> WLlist)
    {
        this.getSetWatchListList = new ArrayList<>(WLlist.size());
        this.getSetWatchListList.addAll(WLlist);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_watchlist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        final GetSetWatchScrips watchObj = getSetWatchListList.get(position);

        holder.tvSymbol.setText(watchObj.getsYMBOL());
        // The key is split on "-" and its third part is shown as the exchange; for example,
        // "x-y-z" gives "z". This line runs outside every try block, so the key must have at least
        // three parts.
        final String[] st_exchange_temp = watchObj.getKey().split("-");

        final String st_exchange = st_exchange_temp[2];
        try
        {
            // Equity rows, where the segment is "E", show the plain symbol on both name lines.
            if (watchObj.getsEGMENT().equalsIgnoreCase("E"))
            {
                holder.tvSymbol.setText(watchObj.getsYMBOL());
                holder.tvSymbolLarge.setText(watchObj.getsYMBOL());
            }
            else if (watchObj.getiNST().toLowerCase().startsWith("fut"))
            {
                // Futures: when the expiry is null, empty or a single space, the name and date
                // come from the symbol itself. For example, "A-B-C" shows "A" on the first line
                // and "B C" on the second.
                String date = "";
                if (watchObj.geteXPDATE() == null || watchObj.geteXPDATE().equalsIgnoreCase("") || watchObj.geteXPDATE().equalsIgnoreCase(" "))
                {
                    if (watchObj.getsYMBOL().contains("-"))
                    {
                        String[] valueste = watchObj.getsYMBOL().split("-");
                        date = valueste[1];
                        holder.tvSymbol.setText(valueste[0]);
                        holder.tvSymbolLarge.setText(date + " " + valueste[2]);
                    }
                    else
                    {
                        // In this branch the expiry is null or blank, so parse throws; the
                        // exception is logged and the date stays empty, leaving the second line
                        // blank.
                        String dateUTC = watchObj.geteXPDATE();
                        try
                        {
                            // Reads the expiry as year-month-day with a 12-hour time and rewrites
                            // it as day, short month name and year.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                            Date now = new Date();
                            Date dta = dateFormat.parse(dateUTC);
                            SimpleDateFormat serverFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            date = serverFormat.format(dta);


                        }
                        catch (Exception e)
                        {
                            Crashlytics.logException(e);
                        }
                        holder.tvSymbol.setText(watchObj.getsYMBOL());
                        holder.tvSymbolLarge.setText(date);
                    }
                }
                else
                {
                    // When an expiry is present, the date comes from the formatted expiry, but the
                    // symbol still supplies the name and the trailing part, so it needs three
                    // dash-separated parts.
                    String[] valueste = watchObj.getsYMBOL().split("-");

                    String dateUTC = watchObj.geteXPDATE();
                    try
                    {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        Date now = new Date();
                        Date dta = dateFormat.parse(dateUTC);
                        SimpleDateFormat serverFormat = new SimpleDateFormat("dd-MMM-yyyy");
                        date = serverFormat.format(dta);


                    }
                    catch (Exception e)
                    {
                        Crashlytics.logException(e);
                    }
                    holder.tvSymbol.setText(valueste[0]);
                    holder.tvSymbolLarge.setText(date + " " + valueste[2]);
                }
            }
            else
            {
                // Options and any other instruments: the second line reads "<date> OPT <strike>
                // <option type>". Parse failures are caught by the inner try, so the outer catch
                // only handles failures in the split, the indexing or the strike formatting.
                try
                {
                    String date = "";
                    String dateUTC = watchObj.geteXPDATE();
                    try
                    {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        Date now = new Date();
                        Date dta = dateFormat.parse(dateUTC);
                        SimpleDateFormat serverFormat = new SimpleDateFormat("dd-MMM-yyyy");
                        date = serverFormat.format(dta);


                    }
                    catch (Exception e)
                    {
                        Crashlytics.logException(e);
                    }

                    String[] valueste = watchObj.getsYMBOL().split("-");
                    holder.tvSymbol.setText(valueste[0]);
                    holder.tvSymbolLarge.setText(date + " OPT " + StatVar.EQUITY_FORMATTER.format(watchObj.getsTRIKEPRICE()) + " " + watchObj.getoPTTYPE());
                }
                catch (Exception e)
                {
                    // Fallback that takes everything from the symbol. For example, "A-B-100-C"
                    // shows "A" and "B OPT <100 formatted> C"; if the third part is not numeric or
                    // a part is missing, the raw symbol is shown instead.
                    try
                    {
                        String[] valueste = watchObj.getsYMBOL().split("-");
                        holder.tvSymbol.setText(valueste[0]);
                        double price = Double.parseDouble(valueste[2]);
                        holder.tvSymbolLarge.setText(valueste[1] + " OPT " + StatVar.EQUITY_FORMATTER.format(price) + " " + valueste[3]);
                        e.printStackTrace();
                    }
                    catch (Exception e1)
                    {
                        holder.tvSymbol.setText(watchObj.getsYMBOL());
                        StatMethod.sendCrashlytics(e1);
                    }

                }
            }
        }
        catch (Exception Ex)
        {
            // Any other failure in the naming logic, such as a null segment or instrument, falls
            // back to the raw symbol.
            holder.tvSymbol.setText(watchObj.getsYMBOL());
            StatMethod.sendCrashlytics(Ex);
        }

        // As with the other rows, the else branch resets recycled holders that may still look
        // expanded.
        if (open == position)
        {
            holder.llMainO.setBackgroundColor(ContextCompat.getColor(context, R.color.footer_bg));
            holder.llMainWL.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.llMainO.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llMainWL.setVisibility(View.GONE);
        }
        try
        {
            holder.tvExchange.setText(st_exchange);
        }
        catch (Exception ex)
        {
            StatMethod.sendCrashlytics(ex);
        }
        double net_change = watchObj.getChng();
        double netPercentage_change = watchObj.getPerChng();

        // Handling Null pointer exception while dispalying value
        try
        {
            holder.tvPerChngW.setText(StatVar.EQUITY_FORMATTER.format(netPercentage_change) + "%");
            // Segment "c" uses the currency formatter and every other segment uses the equity
            // formatter. Open, high, low, close and the bid and ask prices arrive as strings and
            // are parsed; a non-numeric one throws, so the catch below skips the rest of this
            // block, including the colors and the flash.
            if (watchObj.getsEGMENT().equalsIgnoreCase("c"))
            {
                holder.tvLtp.setText(StatVar.CURRENCY_FORMATTER.format(watchObj.getLtp()));
                holder.tvChngW.setText(StatVar.CURRENCY_FORMATTER.format(net_change));
                holder.tvOpenW.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(watchObj.getOpen())));
                holder.tvHighW.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(watchObj.getHigh())));
                holder.tvLowW.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(watchObj.getLow())));
                holder.tvPrevCloseW.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(watchObj.getClose())));
                holder.tvBidPrcW.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(watchObj.getPrcB())));
                holder.tvAskPrcW.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(watchObj.getPrcS())));
            }
            else
            {
                holder.tvLtp.setText(StatVar.EQUITY_FORMATTER.format(watchObj.getLtp()));
                holder.tvChngW.setText(StatVar.EQUITY_FORMATTER.format(net_change));
                holder.tvOpenW.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(watchObj.getOpen())));
                holder.tvHighW.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(watchObj.getHigh())));
                holder.tvLowW.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(watchObj.getLow())));
                holder.tvPrevCloseW.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(watchObj.getClose())));
                holder.tvBidPrcW.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(watchObj.getPrcB())));
                holder.tvAskPrcW.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(watchObj.getPrcS())));
            }

            //color
            if (watchObj.getPerChng() < 0)
                holder.tvPerChngW.setTextColor(getColor(StatVar.RED));
            else
                holder.tvPerChngW.setTextColor(getColor(StatVar.GREEN));

            // getColor picks ask_red only when its argument is -1 and green_bid otherwise, so the
            // shade depends on what the StatVar constant holds.
            if (watchObj.getChng() < 0)
                holder.tvChngW.setTextColor(getColor(StatVar.RED));
            else
                holder.tvChngW.setTextColor(getColor(StatVar.GREEN));

            // A non-zero LTP color flashes the price cell: -1 starts from ask_red, any other value
            // starts from green_bid, and the background fades to transparent over 3000 ms. The
            // value is then reset to 0 so the next rebind of the same item does not flash again.
            if (watchObj.getLtpBgColor() != 0)
            {
                int defaultColor = ContextCompat.getColor(context, getBgColor(watchObj.getLtpBgColor()));
                int finalFlashColor = ContextCompat.getColor(context, R.color.transparent);
                ObjectAnimator anim = ObjectAnimator.ofObject(holder.tvLtp, "backgroundColor", new ArgbEvaluator(),
                        Color.argb(Color.alpha(defaultColor), Color.red(defaultColor), Color.green(defaultColor), Color.blue(defaultColor)),
                        Color.argb(Color.alpha(finalFlashColor), Color.red(finalFlashColor), Color.green(finalFlashColor), Color.blue(finalFlashColor)));
                anim.setDuration(3000);
                anim.start();
                watchObj.setLtpBgColor(0);
            }
        }
        catch (Exception ex)
        {
            StatMethod.sendCrashlytics(ex);
        }


        holder.tvBidQtyW.setText("(" + watchObj.getQtyB() + ")");
        holder.tvAskQtyW.setText("(" + watchObj.getQtyS() + ")");
        // These run after the formatted values above and replace them with the raw strings, so the
        // raw open, high, low and close text is what the row ends up showing.
        holder.tvOpenW.setText(watchObj.getOpen());
        holder.tvHighW.setText(watchObj.getHigh());
        holder.tvLowW.setText(watchObj.getLow());
        holder.tvPrevCloseW.setText(watchObj.getClose());
        holder.tvAtpW.setText(StatVar.EQUITY_FORMATTER.format(watchObj.getAtp()));
        // Volume is shortened with strict thresholds. For example, 25,000,000 becomes 2.5 with
        // "Cr" (divided by 10,000,000); exactly 10,000,000 fails the first test and becomes 100
        // with "L" (divided by 100,000); 250,000 becomes 2.5 with "L"; and 5,000 becomes 5 with
        // "K".
        if (watchObj.getVolume() > 10000000)
        {
            double volume = watchObj.getVolume() / 10000000.0;
            holder.tvVolumeW.setText(StatVar.EQUITY_FORMATTER.format(volume) + "Cr");
        }
        else if (watchObj.getVolume() > 100000)
        {
            double volume = watchObj.getVolume() / 100000.0;
            holder.tvVolumeW.setText(StatVar.EQUITY_FORMATTER.format(volume) + "L");
        }
        else if (watchObj.getVolume() > 1000)
        {
            double volume = watchObj.getVolume() / 1000.0;
            holder.tvVolumeW.setText(StatVar.EQUITY_FORMATTER.format(volume) + "K");
        }
        else
        {
            double volume = watchObj.getVolume();
            // Below 1,001 the value is printed as a double with Java's default text, so 500 shows
            // as "500.0".
            holder.tvVolumeW.setText(volume + "");
        }

        // Listeners and tags are set on every bind because holders are recycled across positions.
        holder.llBuyW.setOnClickListener(this);
        holder.llSellW.setOnClickListener(this);
        holder.llDetailW.setOnClickListener(this);
        holder.llChart.setOnClickListener(this);
        holder.llAlert.setOnClickListener(this);
        // Selecting the long name line lets it scroll as a marquee when the layout sets it to
        // ellipsize that way.
        holder.tvSymbolLarge.setSelected(true);

        holder.llBuyW.setTag(position);
        holder.llSellW.setTag(position);
        holder.llDetailW.setTag(position);
        holder.llChart.setTag(position);
        holder.llAlert.setTag(position);
        holder.llMainW.setTag(position);
        holder.llMainW.setOnClickListener(this);
    }

    @Override
    public int getItemCount()
    {
        return getSetWatchListList.size();
    }

    @Override
    public void onClick(View v)
    {
        int position;
        // The tag only gives the position; the item sent to the callback is looked up in the
        // adapter's own list. The detail and chart icons were found with the llDetail and llChartW
        // ids, which is why those cases match them.
        switch (v.getId())
        {
            case R.id.llBuyW:
                position = (int) v.getTag();
                buySell.sendBuySell(getSetWatchListList.get(position), "buy");
                break;
            case R.id.llSellW:
                position = (int) v.getTag();
                buySell.sendBuySell(getSetWatchListList.get(position), "sell");
                break;
            case R.id.llDetail:
                position = (int) v.getTag();
                buySell.sendBuySell(getSetWatchListList.get(position), "details");
                break;
            case R.id.llChartW:
                position = (int) v.getTag();
                buySell.sendBuySell(getSetWatchListList.get(position), "chart");
                break;
            case R.id.llAlert:
                position = (int) v.getTag();
                buySell.sendBuySell(getSetWatchListList.get(position), "alert");
                break;
        }


        // Toggle, for example: with open at 3, a tap on row 3 sets it to -1, and a tap on row 7
        // sets it to 7, which closes row 3.
        switch (v.getId())
        {
            case R.id.llMainW:
                position = (int) v.getTag();
                if (open == position)
                {
                    open = -1;
                }
                else
                {
                    open = position;
                }


                // A full refresh rebinds both the previously expanded row and the newly expanded
                // one.
                notifyDataSetChanged();
                break;
        }

    }

    /**
     * Returns the internal copy, not the list first handed to the constructor.
     */
    public ArrayList<GetSetWatchScrips> getList()
    {
        return getSetWatchListList;
    }

    /**
     * llMainW takes the row tap, llMainO receives the expanded background, and llMainWL is the
     * panel that is shown or hidden.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvSymbol, tvSymbolLarge, tvLtp, tvOpenW, tvPrevCloseW, tvBidPrcW, tvBidQtyW, tvAskPrcW, tvAskQtyW, tvVolumeW, tvAtpW, tvHighW, tvLowW, tvPerChngW, tvChngW, tvExchange;
        private LinearLayout llMainW, llMainO, llMainWL, llAlert;
        private ImageView llBuyW, llSellW, llDetailW, llChart;

        public ViewHolder(View itemView)
        {
            super(itemView);
            tvSymbol = itemView.findViewById(R.id.tvSymW);
            tvSymbolLarge = itemView.findViewById(R.id.tvSymLW);
            tvLtp = itemView.findViewById(R.id.tvLtpW);
            tvOpenW = itemView.findViewById(R.id.tvOpenW);
            tvPrevCloseW = itemView.findViewById(R.id.tvPrevCloseW);
            tvBidPrcW = itemView.findViewById(R.id.tvBidPrcW);
            tvBidQtyW = itemView.findViewById(R.id.tvBidQtyW);
            tvAskPrcW = itemView.findViewById(R.id.tvAskPrcW);
            tvAskQtyW = itemView.findViewById(R.id.tvAskQtyW);
            tvVolumeW = itemView.findViewById(R.id.tvVol);
            tvAtpW = itemView.findViewById(R.id.tvATPW);
            tvHighW = itemView.findViewById(R.id.tvHighW);
            tvLowW = itemView.findViewById(R.id.tvLowW);
            tvPerChngW = itemView.findViewById(R.id.tvPerChngW);
            tvChngW = itemView.findViewById(R.id.tvChngW);
            tvExchange = itemView.findViewById(R.id.tvExchW);

            llMainW = itemView.findViewById(R.id.llMainW);
            llMainWL = itemView.findViewById(R.id.llMainWL);
            llBuyW = itemView.findViewById(R.id.llBuyW);
            llSellW = itemView.findViewById(R.id.llSellW);
            llDetailW = itemView.findViewById(R.id.llDetail);
            llChart = itemView.findViewById(R.id.llChartW);
            llAlert = itemView.findViewById(R.id.llAlert);
            llMainO = itemView.findViewById(R.id.llMainO);
        }
    }

    /**
     * Returns a resolved color value: -1 gives ask_red and any other value gives green_bid.
     */
    private int getColor(int isPositive)
    {
        if (isPositive != -1)
            return ContextCompat.getColor(context, R.color.green_bid);
        else
            return ContextCompat.getColor(context, R.color.ask_red);
    }

    /**
     * Uses the same mapping as getColor but returns the resource id, which the flash resolves with
     * ContextCompat.
     */
    private int getBgColor(int isPositive)
    {
        if (isPositive != -1)
            return R.color.green_bid;
        else
            return R.color.ask_red;
    }
}
