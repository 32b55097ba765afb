/*
 * Binds each GetSetFundDetails to one list_fund_transfer row, writing its five strings into five
 * TextViews without formatting. The list is final and held by reference, and the adapter has no
 * method to replace it. A caller that changes the list must therefore notify the adapter itself.
 */
package com.rs.goodwill_new.markets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.goodwill_new.R;

import java.util.List;

/**
 * Rows of the pay-in / payout history under the column heads of FragPayInDetails and
 * FragPayOutDetails: amount over account number, reference id, date over status.
 */
public class ILBA_FundTransfer extends RecyclerView.Adapter<ILBA_FundTransfer.ViewHolder> {

    private final List<GetSetFundDetails> list;

    public ILBA_FundTransfer(List<GetSetFundDetails> list) {
        this.list = list;
    }

    /**
     * Looks up the five views once per inflated row, so binding a row only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvAmt, tvAccNo, tvRefId, tvDate, tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvAmt = itemView.findViewById(R.id.tvAmtFTL);
            tvAccNo = itemView.findViewById(R.id.tvAccNoFTL);
            tvRefId = itemView.findViewById(R.id.tvRefIdFTL);
            tvDate = itemView.findViewById(R.id.tvDateFTL);
            tvStatus = itemView.findViewById(R.id.tvStatusFTL);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fund_transfer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetSetFundDetails details = list.get(position);
        // Values are shown exactly as the reply carried them; a null field leaves its TextView
        // empty.
        holder.tvAmt.setText(details.getAmount());
        holder.tvAccNo.setText(details.getAccNo());
        holder.tvRefId.setText(details.getRefId());
        holder.tvDate.setText(details.getDate());
        holder.tvStatus.setText(details.getStatus());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
