/*
 * Binds SIP order-book entries into expandable RecyclerView rows and turns taps on them into
 * broadcasts. The adapter keeps its own copy of the entries. onBindViewHolder fills each row from
 * that copy and tags every clickable view with the row position, and the adapter itself is the
 * single click listener for those views. Tapping a row's main area toggles openPos, the one
 * expanded row, and rebinds everything. Tapping a button sends an Intent with action SipOrderBook
 * that carries a type word and the position as it was at bind time, an index into getList().
 */
package com.rs.goodwill_new.SIP;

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

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for displaying {@link GetSetSipOrderBook} data in {@link RecyclerView}.
 */

public class ILBA_SIPOrderBook extends RecyclerView.Adapter<ILBA_SIPOrderBook.ViewHolder>
        implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<GetSetSipOrderBook> list;
    /**
     * Position of the single expanded row, or -1 when no row is open; only one row can be open
     * because a new tap replaces the value.
     */
    private int openPos = -1;

    /**
     * Copies the given entries into a new list, so later adds or removes on the caller's list
     * don't reach the adapter; the entry objects themselves are shared.
     */
    public ILBA_SIPOrderBook(Context context, List<GetSetSipOrderBook> list) {
        this.context = context;
        this.list = new ArrayList<>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows with a copy of the given list and redraws them all. openPos is kept as it
     * is, so whatever row now sits at that index shows expanded.
     */
    public void datasetChange(List<GetSetSipOrderBook> list) {
        this.list = new ArrayList<>(list.size());
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_siporderbook, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the adapter's internal list, not the one passed in; changing it alters what rows
     * bind without any notify call.
     */
    public List<GetSetSipOrderBook> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Any exception while binding, for example a null field on the entry, is reported through
        // StatMethod.sendCrashlytics. Views already set keep their new values, and the rest keep
        // what the recycled holder last showed.
        try {
            GetSetSipOrderBook dataSet = list.get(position);
            int convertAttToColorBackgroud = StatMethod.convertAttToColorBackgroud(context);
            // The expanded row gets the themed background, shows its details panel and hides
            // vMainOB; every row takes the else branch when openPos is -1.
            if (openPos == position) {
                holder.llMainLO.setBackgroundColor(ContextCompat.getColor(context, convertAttToColorBackgroud));
                holder.lldetailsLO.setVisibility(View.VISIBLE);
                holder.vMainOB.setVisibility(View.GONE);
            } else {
                holder.llMainLO.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.lldetailsLO.setVisibility(View.GONE);
                holder.vMainOB.setVisibility(View.VISIBLE);
            }

            // Tags and listeners are set on every bind because holders are recycled; onClick reads
            // the tag back as the row position, so it must be an Integer.
            holder.llMainLO.setTag(position);
            holder.btnCancelLO.setTag(position);
            holder.btnPauseLO.setTag(position);
            holder.btnTrailLO.setTag(position);
            holder.btnDetails.setTag(position);
            holder.llMainLO.setOnClickListener(this);
            holder.btnCancelLO.setOnClickListener(this);
            holder.btnPauseLO.setOnClickListener(this);
            holder.btnTrailLO.setOnClickListener(this);
            holder.btnDetails.setOnClickListener(this);

            StatMethod.setRoundedDrawable(holder.btnCancelLO, R.color.red, R.color.red, context);
            StatMethod.setRoundedDrawable(holder.btnDetails, R.color.spinner_text_color, R.color.transparent, context);
            StatMethod.setRoundedDrawable(holder.btnPauseLO, R.color.green_bid, R.color.green_bid, context);
            StatMethod.setRoundedDrawable(holder.btnTrailLO, R.color.blue_submit, R.color.blue_submit, context);

            holder.tvTimePeriod.setText(dataSet.getpERIOD());
            holder.tvFreq.setText(dataSet.getfREQUENCY());
            holder.tvSymbolLO.setText(dataSet.getsYMBOL());

            holder.tvsymLongLO.setVisibility(View.GONE);
            // Shows only the text before the first whitespace, e.g. "a b" shows "a".
            holder.tvExpDate.setText(dataSet.geteNDDATETIME().split("\\s+")[0]);
            holder.tvLastExcDate.setText(dataSet.getlASTTRIGGERDATE());
            holder.tvExchangeLO.setText(dataSet.geteXCHANGE());
            // Hidden first so a recycled holder doesn't keep an earlier row's error; shown again
            // only when the reason text isn't empty.
            holder.llError.setVisibility(View.GONE);
            if (!dataSet.getrEASONDESCRIPTION().equalsIgnoreCase("")) {
                holder.llError.setVisibility(View.VISIBLE);
                holder.tvErrorMsg.setText(dataSet.getrEASONDESCRIPTION());
            }

            // The quantity arrives as text, so only the exact string "0" selects the amount form:
            // status "paused", quantity "0" and amount "500" show "paused @ Amt=500", while
            // quantity "5" shows "paused @ Qty=5".
            if (!dataSet.gettOTALQTY().equals("0")) {
                holder.tvStatusLO.setText(dataSet.getsTATUS() + " @ Qty=" + dataSet.gettOTALQTY());

            } else {
                holder.tvStatusLO.setText(dataSet.getsTATUS() + " @ Amt=" + dataSet.getaMOUNT());
            }

            // Confirmed rows restore the pause button's text from pauseLabel because a paused row
            // bound earlier into this holder set it to Continue. A status that matches none of
            // these branches leaves the text colour, button text and button visibility as the
            // recycled holder had them.
            if (dataSet.getsTATUS().startsWith("Confirm")) {
                holder.tvStatusLO.setTextColor(ContextCompat.getColor(context, R.color.light_green_start));
                holder.btnPauseLO.setText(holder.pauseLabel);
                holder.btnPauseLO.setVisibility(View.VISIBLE);
                holder.btnCancelLO.setVisibility(View.VISIBLE);
            } else if (dataSet.getsTATUS().equalsIgnoreCase("paused")) {
                holder.tvStatusLO.setTextColor(ContextCompat.getColor(context, R.color.orange_text));
                holder.btnPauseLO.setText("Continue");
                holder.btnPauseLO.setVisibility(View.VISIBLE);
                holder.btnCancelLO.setVisibility(View.VISIBLE);
            } else if (dataSet.getsTATUS().equalsIgnoreCase("cancelled")) {
                holder.tvStatusLO.setTextColor(ContextCompat.getColor(context, R.color.red));
                holder.btnPauseLO.setVisibility(View.GONE);
                holder.btnCancelLO.setVisibility(View.GONE);
            }

            String orderDateTime = dataSet.getoRDERDATETIME();
            holder.tvOrderNo.setText(dataSet.getoRDERNUMBER());
            // A product code of c in any case shows as CNC; other codes show unchanged.
            if (dataSet.getpRODUCT().equalsIgnoreCase("c")) {
                holder.tvProdType.setText("CNC");
            } else holder.tvProdType.setText(dataSet.getpRODUCT());

            holder.tvStartDate.setText(dataSet.getsTARTDATETIME());
            holder.tvValidityLO.setText(dataSet.getoRDERVALIDITY());
            holder.tvDateTimeLO.setText(orderDateTime);
            // Null, na, a single space or an empty string is shown as it is. Any other value is
            // parsed with the yyyy-MM-dd hh:mm:ss pattern and reformatted to the date part only.
            // If parsing fails, the raw text is shown.
            if (dataSet.getnEXTTRIGGERDATE() == null || dataSet.getnEXTTRIGGERDATE().equalsIgnoreCase("na")
                    || dataSet.getnEXTTRIGGERDATE().equalsIgnoreCase(" ") || dataSet.getnEXTTRIGGERDATE().equalsIgnoreCase("")) {
                holder.tvNextDate.setText(dataSet.getnEXTTRIGGERDATE());
            } else {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    Date date = simpleDateFormat.parse(dataSet.getnEXTTRIGGERDATE());
                    SimpleDateFormat target = new SimpleDateFormat("yyyy-MM-dd");
                    String target1 = target.format(date);
                    holder.tvNextDate.setText(target1);
                } catch (Exception e) {
                    holder.tvNextDate.setText(dataSet.getnEXTTRIGGERDATE());
                    e.printStackTrace();
                }
            }
            holder.tvPreOrderLO.setText("");

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Each case reads the position stored in the tapped view's tag during binding.
        switch (v.getId()) {
            case R.id.llMainLO:
                int posmain = (int) v.getTag();
                // Tapping the open row closes it, and tapping another row opens that one instead.
                // A full rebind is needed so the row that was open before also collapses.
                if (openPos == posmain) {
                    openPos = -1;
                } else {
                    openPos = posmain;
                }
                notifyDataSetChanged();
                break;
            case R.id.btnCancelLO:
                int posCan = (int) v.getTag();
                // Cancel, trails and details each send a fixed type word; the pause button's type
                // depends on the entry's current status.
                context.sendBroadcast(new Intent("SipOrderBook")
                        .putExtra("type", "cancel")
                        .putExtra("pos", posCan));
                break;
            case R.id.btnPauseLO:
                int posPause = (int) v.getTag();
                // The type sent is pause for confirm and continue for paused, both ignoring case;
                // any other status is sent unchanged as the type.
                String status = list.get(posPause).getsTATUS();
                if (status.equalsIgnoreCase("confirm")) {
                    status = "pause";
                } else if (status.equalsIgnoreCase("paused")) {
                    status = "continue";
                }
                context.sendBroadcast(new Intent("SipOrderBook")
                        .putExtra("type", status)
                        .putExtra("pos", posPause));
                break;
            case R.id.btnTrailLO:
                int posTrail = (int) v.getTag();
                context.sendBroadcast(new Intent("SipOrderBook")
                        .putExtra("type", "trails")
                        .putExtra("pos", posTrail));
                break;
            case R.id.btnDetailsLO:
                int posDetails = (int) v.getTag();
                context.sendBroadcast(new Intent("SipOrderBook")
                        .putExtra("type", "details")
                        .putExtra("pos", posDetails));
                break;
        }

    }


    /**
     * Looks up every row view once per inflated layout, so binding only sets values on these
     * references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView btnCancelLO, btnPauseLO, btnTrailLO, btnDetails;
        TextView tvSymbolLO, tvsymLongLO, tvErrorMsg;
        TextView tvExpDate, tvProdType, tvLastExcDate, tvExchangeLO, tvOrderNo, tvStartDate, tvNextDate, tvValidityLO, tvDisQtyLO, tvDateTimeLO;
        TextView tvInitiatedFormLO, ModifiedFormLO, tvPreOrderLO, tvTimePeriod, tvFreq;
        TextView tvStatusLO;
        ImageView tvActionLO;
        LinearLayout llMainLO, lldetailsLO, llError;
        RelativeLayout llBtnsLO;
        View vMainOB;
        CharSequence pauseLabel;

        public ViewHolder(View v) {
            super(v);
            tvSymbolLO = (TextView) v.findViewById(R.id.tvSymbolLO);
            tvExchangeLO = (TextView) v.findViewById(R.id.tvExchangeLO);
            tvsymLongLO = (TextView) v.findViewById(R.id.tvsymLongLO);
            tvTimePeriod = (TextView) v.findViewById(R.id.tvTimePeriod);
            tvFreq = (TextView) v.findViewById(R.id.tvFreq);

            tvStatusLO = (TextView) v.findViewById(R.id.tvStatusLO);
            tvErrorMsg = (TextView) v.findViewById(R.id.tvErrorMsg);
            tvProdType = (TextView) v.findViewById(R.id.tvProdType);
            tvExpDate = (TextView) v.findViewById(R.id.tvExpDate);

            tvLastExcDate = (TextView) v.findViewById(R.id.tvLastExcDate);
            tvOrderNo = (TextView) v.findViewById(R.id.tvOrderNo);
            tvStartDate = (TextView) v.findViewById(R.id.tvStartDate);
            tvNextDate = (TextView) v.findViewById(R.id.tvNextDate);
            tvValidityLO = (TextView) v.findViewById(R.id.tvValidityLO);
            tvDisQtyLO = (TextView) v.findViewById(R.id.tvDisQtyLO);

            tvDateTimeLO = (TextView) v.findViewById(R.id.tvDateTimeLO);
            tvInitiatedFormLO = (TextView) v.findViewById(R.id.tvInitiatedFormLO);
            ModifiedFormLO = (TextView) v.findViewById(R.id.ModifiedFormLO);
            tvPreOrderLO = (TextView) v.findViewById(R.id.tvPreOrderLO);

            llMainLO = (LinearLayout) v.findViewById(R.id.llMainLO);
            lldetailsLO = (LinearLayout) v.findViewById(R.id.lldetailsLO);
            llError = (LinearLayout) v.findViewById(R.id.llError);
            llBtnsLO = (RelativeLayout) v.findViewById(R.id.llBtnsLO);
            vMainOB = v.findViewById(R.id.vMainOB);

            btnCancelLO = (TextView) v.findViewById(R.id.btnCancelLO);
            btnPauseLO = (TextView) v.findViewById(R.id.btnPauseLO);
            // Captured before any bind changes the text, so confirmed rows can put back the label
            // the layout defines.
            pauseLabel = btnPauseLO.getText();
            btnTrailLO = (TextView) v.findViewById(R.id.btnTrailLO);
            btnDetails = (TextView) v.findViewById(R.id.btnDetailsLO);
        }


    }

}
