/*
 * Shows one SIP order's detail records as read-only RecyclerView rows, each with order, start and
 * end times, status, a quantity or amount, and a period. The list is copied at construction and
 * the adapter never changes it; binding errors are logged to Crashlytics.
 */
package com.rs.goodwill_new.SIP;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying {@link GetSetSIPDetails} data in {@link RecyclerView}.
 */

class ILBA_SIPOrderDetails extends RecyclerView.Adapter<ILBA_SIPOrderDetails.ViewHolder> {
    private List<GetSetSIPDetails> list;
    private LayoutInflater inflater;
    private DecimalFormat df;
    private Context context;

    public ILBA_SIPOrderDetails(Context context, List<GetSetSIPDetails> list) {
        this.context = context;
        df = new DecimalFormat("#.##");
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_siporderdetails, parent, false);
        return new ViewHolder(view);
    }

    public List<GetSetSIPDetails> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Any exception in binding is logged to Crashlytics, and the holder's remaining views keep
        // the values from their last bind.
        try {
            GetSetSIPDetails dataSet = list.get(position);

            viewHolder.tvOrderTime.setText(dataSet.getoRDERDATETIME());
            viewHolder.tvStartTime.setText(dataSet.getsTARTDATETIME());
            viewHolder.tvEndTime.setText(dataSet.geteNDDATETIME());
            viewHolder.tvStatus.setText(dataSet.getsTATUS().toUpperCase());
            // Only "confirm", in any case, sets the green colour. Other statuses get the
            // colour the layout originally gave the view.
            if (dataSet.getsTATUS().equalsIgnoreCase("confirm"))
                viewHolder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.green));
            else
                viewHolder.tvStatus.setTextColor(viewHolder.defaultStatusColors);
            // A non-zero quantity is cut to int with its sign dropped under the Total Qty label,
            // so -3 shows 3. Zero switches the label to Total Amt and shows the amount instead.
            if (dataSet.gettOTALQTY() != 0) {
                viewHolder.tvSipAmtD.setText("Total Qty");
                viewHolder.tvTotQty.setText("" + Math.abs((int) dataSet.gettOTALQTY()));
            } else {
                viewHolder.tvSipAmtD.setText("Total Amt");
                viewHolder.tvTotQty.setText("" + dataSet.getaMOUNT());
            }
            // If this conversion throws, the raw period is shown instead.
            try {
                viewHolder.tvPeriod.setText("" + Math.abs((int) dataSet.getpERIOD()));
            } catch (Exception e) {
                viewHolder.tvPeriod.setText("" + dataSet.getpERIOD());
                e.printStackTrace();
            }

            // Selecting these views is what lets a TextView set up for marquee ellipsizing scroll
            // long text.
            viewHolder.tvOrderTime.setSelected(true);
            viewHolder.tvEndTime.setSelected(true);
            viewHolder.tvTotQty.setSelected(true);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Item ids are simply the row positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView tvOrderTime, tvStartTime, tvEndTime, tvStatus, tvTotQty, tvPeriod, tvMessage, tvSipAmtD;
        /**
         * Status colours from the layout, saved before any bind, so statuses other than confirm
         * can restore them on recycled holders.
         */
        ColorStateList defaultStatusColors;

        public ViewHolder(View v) {
            super(v);

            tvOrderTime = (TextView) v.findViewById(R.id.tvOrderTime);
            tvStartTime = (TextView) v.findViewById(R.id.tvStartTime);
            tvEndTime = (TextView) v.findViewById(R.id.tvEndTime);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            defaultStatusColors = tvStatus.getTextColors();
            tvTotQty = (TextView) v.findViewById(R.id.tvTotQty);
            tvPeriod = (TextView) v.findViewById(R.id.tvPeriod);
            tvMessage = (TextView) v.findViewById(R.id.tvMessage);
            tvSipAmtD = (TextView) v.findViewById(R.id.tvSipAmtD);
        }
    }
}
