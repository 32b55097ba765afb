/*
 * Lists fund pay-out transactions in a RecyclerView, one row per entry. Each row shows amount,
 * transaction id, status, account, payment gateway and time, plus a details panel. Only one row
 * can be expanded, and its position is held in open. Every bind checks the row's position against
 * open, and a tap on a row header toggles open and redraws all rows. Exceptions during binding or
 * counting go to Crashlytics and are not rethrown.
 */
package com.rs.goodwill_new.markets;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ILBA_PayOutStatus extends RecyclerView.Adapter<ILBA_PayOutStatus.ViewHolder> implements View.OnClickListener{

    private ArrayList<GetSetFundStatus> list;
    private Context context;
    /**
     * Reused scratch values, holding the fields of whichever row was bound last.
     */
    String amount, txnTime,date,time,transId,accNo,pymGateway,status;
    /**
     * Position of the expanded row; -1 means none is expanded.
     */
    private int open = -1;

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvAmt, tvTxnId,tvStatus, tvAccNo, tvPymGateway, tvTransTime;
        private LinearLayout llPayOut, llPayOutDetails;
        private TextView imgSuccess, imgPending, imgFailed;

        public ViewHolder(View itemView)
        {
            super(itemView);
            try {
                // Keeps RecyclerView from pooling this holder for reuse at other positions.
                setIsRecyclable(false);

                tvAmt = (TextView) itemView.findViewById(R.id.tvAmt);
                tvTxnId = (TextView) itemView.findViewById(R.id.tvTxnId);
                tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
                tvAccNo = (TextView) itemView.findViewById(R.id.tvAccNo);
                tvPymGateway = (TextView) itemView.findViewById(R.id.tvPymGateway);
                tvTransTime = (TextView) itemView.findViewById(R.id.tvTransTime);
                llPayOut = (LinearLayout) itemView.findViewById(R.id.llPayOut);
                llPayOutDetails = (LinearLayout) itemView.findViewById(R.id.llPayOutDetails);
                imgSuccess = (TextView) itemView.findViewById(R.id.imgSuccess);
                imgPending = (TextView) itemView.findViewById(R.id.imgPending);
                imgFailed = (TextView) itemView.findViewById(R.id.imgFailed);
            }
            catch (Exception e)
            {
                StatMethod.sendCrashlytics(e);
            }
        }
    }

    public ILBA_PayOutStatus(Context context, List<GetSetFundStatus> list)
    {
        try {
            // The list exists before the copy, so a null argument makes only addAll fail. That is
            // logged, and the adapter then has no rows.
            this.list = new ArrayList<>();
            this.context = context;
            this.list.addAll(list);
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public ILBA_PayOutStatus.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.list_payout_status, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ILBA_PayOutStatus.ViewHolder holder, int position)
    {
        try
        {
            GetSetFundStatus fundStatus = list.get(position);
            amount = String.valueOf(fundStatus.getAmount());
            txnTime = fundStatus.getTxnTime();
            // The time reads <date>T<time>Z: text before 'T' is the date, and text between 'T' and
            // 'Z' is the time. Without a 'T', index [1] throws; the catch logs it and the
            // remaining views keep their earlier state.
            date = txnTime.split("T")[0];
            time = txnTime.split("T")[1];
            time = time.split("Z")[0];
            transId = String.valueOf(fundStatus.getTxnId());
            accNo = fundStatus.getAccNo().trim();
            pymGateway = fundStatus.getPaymentGateway().trim();
            status = fundStatus.getStatus().trim();

            // Reorders the date from year-month-day to day-month-year; an unparsable date throws
            // and is caught below.
            Date datee = (new SimpleDateFormat("yyyy-MM-dd")).parse(date);
            date = (new SimpleDateFormat("dd-MM-yyyy")).format(datee);

            // Compared ignoring case; a status outside success, pending and failed leaves the
            // icons as inflated.
            if(status.equalsIgnoreCase("success")){
                holder.imgSuccess.setVisibility(View.VISIBLE);
                holder.imgPending.setVisibility(View.GONE);
            }else if(status.equalsIgnoreCase("pending")){
                holder.imgSuccess.setVisibility(View.GONE);
                holder.imgPending.setVisibility(View.VISIBLE);
            }else if(status.equalsIgnoreCase("failed")){
                holder.imgSuccess.setVisibility(View.GONE);
                holder.imgPending.setVisibility(View.GONE);
                holder.imgFailed.setVisibility(View.VISIBLE);
            }

            holder.tvAmt.setText(amount);
            holder.tvTxnId.setText(transId);
            holder.tvStatus.setText(status);
            holder.tvAccNo.setText(accNo);
            holder.tvTransTime.setText(date+" - "+time);
            holder.tvPymGateway.setText(pymGateway);

            holder.llPayOut.setOnClickListener(this);
            // onClick reads this tag to find the tapped row.
            holder.llPayOut.setTag(position);

            int attrStyle = StatMethod.convertAttToColorBackgroud(context);

            // Only the expanded row shows its details, with the themed background on both layouts.
            // Others get a transparent header and hidden details.
            if(open == position){
                holder.llPayOut.setBackgroundColor(ContextCompat.getColor(context, attrStyle));
                holder.llPayOutDetails.setBackgroundColor(ContextCompat.getColor(context, attrStyle));
                holder.llPayOutDetails.setVisibility(View.VISIBLE);
            }else{
                holder.llPayOut.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.llPayOutDetails.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        try {
            return list.size();
        }
        catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        // Reached only when list.size() throws; the list then counts as empty.
        return 0;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.llPayOut){
            int tag = (int) v.getTag();
            // Tapping the expanded row sets open to -1, collapsing it; tapping another row moves
            // the expansion there. The full redraw collapses the row that was open before.
            if(open == tag)
                open = -1;
            else
                open = tag;
            this.notifyDataSetChanged();
        }
    }
}
