/*
 * Shows one order's history entries in a RecyclerView, one row per GetSetOrderHistory, from a copy
 * of the list given at construction. Binding writes most fields straight into text views, splits
 * the trade time into date and time and stores them back on the item, and replaces a non-empty
 * error message with fixed success text for traded, part-traded, executed or pending entries.
 */
package com.rs.goodwill_new.trade_reports;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.goodwill_new.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ILBA_OrderHistory extends RecyclerView.Adapter<ILBA_OrderHistory.ViewHolder> {

    private List<GetSetOrderHistory> list;
    private Context context;
    private DecimalFormat df;
    private LayoutInflater inflater;

    public ILBA_OrderHistory(Context context, List<GetSetOrderHistory> list) {
        this.context = context;
        this.df = new DecimalFormat("#.##");
        // The adapter keeps its own list, so later changes to the caller's list are not shown.
        this.list = new ArrayList<>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.list_orderhistory, viewGroup, false));
    }

    public List<GetSetOrderHistory> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        GetSetOrderHistory obj = list.get(pos);

        // Concatenating with "" accepts whatever type these getters return.
        holder.qty.setText("" + obj.getORDQTYORIGINAL());
        holder.status.setText(obj.getSTATUS());
        holder.price.setText("" + obj.getPRICE());
        holder.ordType.setText(obj.getORDERTYPE());
        holder.dq.setText("" + obj.getDISCLOSEQTY());
        holder.trigPrc.setText("" + obj.getTRGPRICE());
        holder.validity.setText(obj.getORDERVALIDITY());
        holder.serialNum.setText(obj.getORDSERIALNO());
        holder.source.setText(obj.getORDSOURCEFLG());
        holder.tvExchNo.setText(obj.getORDEXCHORDERNO());


        // When the trade time is null, the item's own time (none unless set before) is shown.
        if (obj.getORDTRDTRADETIME() != null) {

            // Splits on single spaces: "D 10:15:30 AM" gives date "D" and time "10:15:30 AM". With
            // only two pieces dateTime[2] throws and the time is the second piece alone; with no
            // space the whole value becomes the date and the time is left as it was. The item
            // itself is changed, so these values stay on the list entry.
            if (obj.getORDTRDTRADETIME().contains(" ")) {
                String dateTime[] = obj.getORDTRDTRADETIME().split(" ");
                obj.setDate(dateTime[0]);
                try {
                    obj.setTime(dateTime[1] + " " + dateTime[2]);
                } catch (Exception e) {
                    obj.setTime(dateTime[1]);
                }


            } else {
                obj.setDate(obj.getORDTRDTRADETIME());
            }
        }
        holder.time.setText(obj.getTime());

        // A null or empty error message shows "-"; otherwise the status picks fixed text, and any
        // other status shows the message itself.
        if(obj.getERRORMESSAGE()!=null && !obj.getERRORMESSAGE().equals("")){


            String status = obj.getSTATUS();
            if(status.equalsIgnoreCase("traded") || status.equalsIgnoreCase("part-traded") || status.equalsIgnoreCase("executed")){
                holder.errMsg.setText("Order Traded Successfully");
            }
            else if(status.equalsIgnoreCase("pending")){
                holder.errMsg.setText("Order Added Successfully");
            }
            else{
                holder.errMsg.setText(obj.getERRORMESSAGE());
            }
            holder.errMsg.setSelected(true);
        }
        else{
            holder.errMsg.setText("-");
        }

    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list order changes.
        return position;
    }

    /**
     * Looks up every row view once so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView qty, status, price, ordType, time, dq, trigPrc, validity, serialNum, source, errMsg,tvExchNo;

        public ViewHolder(View v) {
            super(v);
            qty = (TextView) v.findViewById(R.id.tvQtyLOH);
            status = (TextView) v.findViewById(R.id.tvStatusLOH);
            price = (TextView) v.findViewById(R.id.tvPriceLOH);
            ordType = (TextView) v.findViewById(R.id.tvOrdTypeLOH);
            time = (TextView) v.findViewById(R.id.tvTimeLOH);
            dq = (TextView) v.findViewById(R.id.tvDQ_LOH);
            trigPrc = (TextView) v.findViewById(R.id.tvTrigPrcLOH);
            validity = (TextView) v.findViewById(R.id.tvValidityLOH);
            serialNum = (TextView) v.findViewById(R.id.tvSerialNumLOH);
            source = (TextView) v.findViewById(R.id.tvSrcLOH);
            errMsg = (TextView) v.findViewById(R.id.tvErrMsgLOH);
            tvExchNo = (TextView) v.findViewById(R.id.tvExchNo);
        }

    }
}
