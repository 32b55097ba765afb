/*
 * Shows the order-history records of a SIP order in RecyclerView rows: quantities, status, price,
 * order type, serial and order numbers, trade price, validity, exchange order number, trade time
 * and any error message. The list is copied once at construction, and binding only reads it.
 */
package com.rs.goodwill_new.SIP;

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

/**
 * Adapter for displaying {@link GetSetSIPOrderHistory} data in {@link RecyclerView}.
 */

public class ILBA_SIPOrderHistory extends RecyclerView.Adapter<ILBA_SIPOrderHistory.ViewHolder> {
    private List<GetSetSIPOrderHistory> list;
    private LayoutInflater inflater;
    private DecimalFormat df;
    private Context context;

    public ILBA_SIPOrderHistory(Context context, List<GetSetSIPOrderHistory> list) {
        this.context = context;
        df = new DecimalFormat("#.##");
        this.list = new ArrayList<>();
        this.list.addAll(list);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_siporderhistory, parent, false);
        return new ViewHolder(view);
    }

    public List<GetSetSIPOrderHistory> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // The entry is fetched outside the try, so only the quantity conversions below are
        // guarded.
        GetSetSIPOrderHistory dataSet = list.get(position);
        try {
            // Quantities are cut to int with their sign dropped, so -4 shows 4. If any conversion
            // throws, all three are shown raw, overwriting any value already set.
            viewHolder.qty.setText("" + Math.abs((int) dataSet.getqTYORIGINAL()));
            viewHolder.tvTradedQty.setText("" + Math.abs((int) dataSet.getqTYTRADED()));
            viewHolder.tvRemQty.setText("" + Math.abs((int) dataSet.getqTYREMAINING()));
        } catch (Exception e) {
            viewHolder.qty.setText("" + dataSet.getqTYORIGINAL());
            viewHolder.tvTradedQty.setText("" + dataSet.getqTYTRADED());
            viewHolder.tvRemQty.setText("" + dataSet.getqTYREMAINING());
            e.printStackTrace();
        }
        viewHolder.status.setText(dataSet.getsTATUS());
        viewHolder.price.setText("" + dataSet.getpRICE());
        viewHolder.ordType.setText(dataSet.getoRDERTYPE());
        viewHolder.serialNum.setText(dataSet.getoRDSERIALNO());

        // Numeric values become text by string concatenation, so they appear in Java's default
        // form; if the getter returns a double, 5 shows as 5.0.
        viewHolder.tradeValue.setText("" + dataSet.gettRDTRADEPRICE());
        viewHolder.orderNo.setText(dataSet.getoRDERNO());
        viewHolder.validity.setText("" + dataSet.getoRDERVALIDITY());
        viewHolder.tvExchOrderN.setText("" + dataSet.geteXCHORDERNO());
        // The trade time is set only when the value contains a space and splits into more than two
        // whitespace-separated parts. It then shows the second part, e.g. "a b c" shows "b".
        // Otherwise the time view is cleared.
        String[] timearr = {};
        viewHolder.time.setText("");
        if (dataSet.getoRDTRDTRADETIME() != null) {

            if (dataSet.getoRDTRDTRADETIME().contains(" ")) {
                timearr = dataSet.getoRDTRDTRADETIME().split("\\s+");
            }
            if (timearr.length > 2)
                viewHolder.time.setText(timearr[1]);
        }

        // A null or empty error message shows a dash. A real message is also selected so that a
        // marquee-configured view can scroll it.
        if (dataSet.geteRRORMESSAGE() != null && !dataSet.geteRRORMESSAGE().equals("")) {
            viewHolder.errMsg.setText(dataSet.geteRRORMESSAGE());
            viewHolder.errMsg.setSelected(true);
        } else {
            viewHolder.errMsg.setText("-");
        }

        // Selection here lets long values scroll when the layout sets marquee ellipsizing.
        viewHolder.tradeValue.setSelected(true);
        viewHolder.orderNo.setSelected(true);
        viewHolder.tvExchOrderN.setSelected(true);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Item ids equal the row positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Several field names differ from their layout ids, e.g. qty maps to tvQtyLOH and time
         * maps to tvTimeLOH.
         */
        TextView qty, tvTradedQty, tvRemQty, tvExchOrderN, status, price, ordType, time, tradeValue,
                orderNo, validity, serialNum, source, errMsg;

        public ViewHolder(View view) {
            super(view);

            qty = (TextView) view.findViewById(R.id.tvQtyLOH);
            tvTradedQty = (TextView) view.findViewById(R.id.tvTradedQty);
            tvRemQty = (TextView) view.findViewById(R.id.tvRemQty);
            tvExchOrderN = (TextView) view.findViewById(R.id.tvExchOrderN);
            status = (TextView) view.findViewById(R.id.tvStatusLOH);
            price = (TextView) view.findViewById(R.id.tvPriceLOH);
            ordType = (TextView) view.findViewById(R.id.tvOrdTypeLOH);
            time = (TextView) view.findViewById(R.id.tvTimeLOH);

            tradeValue = (TextView) view.findViewById(R.id.tvTradeValue);
            orderNo = (TextView) view.findViewById(R.id.tvOrderno);
            validity = (TextView) view.findViewById(R.id.tvValidityLOH);
            serialNum = (TextView) view.findViewById(R.id.tvSerialNumLOH);
            source = (TextView) view.findViewById(R.id.tvSrcLOH);
            errMsg = (TextView) view.findViewById(R.id.tvErrMsgLOH);

        }
    }
}
