/*
 * Keeps its own copy of the EDIS rows. The copy is filled at construction and replaced as a whole
 * by datasetChange, and each row is bound to the list_edis_details layout. The Enquiry broadcast
 * carries only a position, so the receiver must read the row from getList() while that list still
 * matches the rows on screen.
 */
package com.rs.goodwill_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetEdisDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the EDIS transactions (ISIN, quantity approved and used, validity, status); a row's
 * Enquiry button broadcasts "Enquiry" with its position, which FragedisDetails answers.
 */
public class ILBA_EdisOrderDetail extends RecyclerView.Adapter<ILBA_EdisOrderDetail.ViewHolder> {

    private final Context context;
    /**
     * The adapter owns this list. The caller's elements are copied in, so later changes to the
     * caller's list only show after datasetChange.
     */
    private final List<GetSetEdisDetails> list = new ArrayList<>();

    public ILBA_EdisOrderDetail(Context context, List<GetSetEdisDetails> list) {
        this.context = context;
        this.list.addAll(list);
    }

    /**
     * Returns the adapter's own list, not a copy, so changing it without a notify call leaves the
     * rows out of step.
     */
    public List<GetSetEdisDetails> getList() {
        return list;
    }

    public void datasetChange(List<GetSetEdisDetails> list) {
        // Clears first and then copies, so the argument must not be getList() itself, or nothing
        // would be left to copy.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_edis_details, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GetSetEdisDetails row = list.get(position);
        holder.tvIsin.setText(row.getEDIS_ISIN());
        // The approved quantity and the quantity used fill the placeholders of R.string.edis_qty,
        // in that order.
        holder.tvQty.setText(context.getString(R.string.edis_qty, row.getEDIS_QTY(), row.getEDIS_QTY_UTILIZE()));
        // Shown as "start - end". A null date prints as "null" through string concatenation.
        holder.tvDates.setText(row.getEDIS_START_DATE() + " - " + row.getEDIS_END_DATE());
        holder.tvStatus.setText(row.getEDIS_STATUS());
        holder.btnEnquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time rather than captured at bind, so the
                // position stays right after rows move. It is NO_POSITION (-1) while the row is
                // being removed.
                context.sendBroadcast(new Intent("Enquiry").putExtra("pos", holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds a row's five views once per inflated row. btnEnquiry is a TextView that acts as the
     * button.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvIsin, tvQty, tvDates, tvStatus, btnEnquiry;

        ViewHolder(View view) {
            super(view);
            tvIsin = view.findViewById(R.id.tvIsinED);
            tvQty = view.findViewById(R.id.tvQtyED);
            tvDates = view.findViewById(R.id.tvDatesED);
            tvStatus = view.findViewById(R.id.tvStatusED);
            btnEnquiry = view.findViewById(R.id.btnEnquiryED);
        }
    }
}
