/*
 * Shows a list of IPO orders, one row per order, each with up to three bids, and opens a detail
 * dialog when a row is tapped. Rows and dialog read the same adapter-owned list; the row's
 * position is stored as the tag of its clickable layout, and onClick uses that tag to pick the
 * order for the dialog. For pending or modified orders the dialog offers modify, cancel and trail
 * actions, and each one hands the order plus a flag string to the ILBA_OrderI callback given at
 * construction. Exceptions during binding, clicking and date parsing are reported through
 * StatMethod.sendCrashlytics rather than thrown.
 */
package com.rs.goodwill_new.ipo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ILBA_IpoOrderBook_New extends RecyclerView.Adapter<ILBA_IpoOrderBook_New.ViewHolder> implements View.OnClickListener {

    /**
     * Always points to the dialog built by the latest showPreview call; an earlier dialog still on
     * screen is no longer referenced here.
     */
    private AlertDialog ipoOrderDetailwAD;
    /**
     * Receives the order and an action flag when a dialog action button is pressed; the adapter
     * does no further work for those actions itself.
     */
    private ILBA_OrderI ilba_orderI;
    /**
     * Adapter-owned copy of the orders; positions used for binding and for click tags index into
     * this list.
     */
    private ArrayList<GetSetIpoOrderbook> list;
    private LayoutInflater inflater;
    private Activity activity;
    private int openPos = -1;

    public ILBA_IpoOrderBook_New(Activity activity, ArrayList<GetSetIpoOrderbook> listTemp, ILBA_OrderI ilba_orderI) {
        this.activity = activity;
        this.list = new ArrayList<>();
        this.list.addAll(listTemp);
        this.ilba_orderI = ilba_orderI;
        // Built once from the activity and reused for every row inflation.
        this.inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Replaces the list with a fresh copy of listTemp and rebinds every row, so later changes to
     * the caller's list are not seen until this is called again. A null listTemp throws at
     * listTemp.size().
     */
    public void datasetChange(List<GetSetIpoOrderbook> listTemp) {
        this.list = new ArrayList<>(listTemp.size());
        list.addAll(listTemp);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ipo_orderbook_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the internal list itself, so a caller that changes it alters what the adapter shows
     * without any notify call.
     */
    public List<GetSetIpoOrderbook> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Any exception while filling the row is reported and the row stays only partly filled
        // instead of crashing the list.
        try {

            GetSetIpoOrderbook ib = list.get(position);

            String transID = String.valueOf(ib.getoRDERNUMBER());
            // String.valueOf turns a null status into the text "null", which matches none of the
            // branches below and gets the light red color.
            String status = String.valueOf(ib.getoRDSTATUS());

            // Green is set first so a row always gets a color even before a branch runs; matching
            // ignores case, so "CANCELLED" and "cancelled" both give grey.
            holder.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.green_ipo));
            if (status.equalsIgnoreCase("pending")) {
                holder.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.green_ipo));
            } else if (status.equalsIgnoreCase("cancelled")) {
                holder.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.grey_info));
            } else if (status.equalsIgnoreCase("modified") || status.equalsIgnoreCase("transit")) {
                    holder.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.login_bluedark));
            } else {
                holder.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.light_red));
            }

            // Each bid amount is price times quantity, for example 150.5 times 100 gives 15050.0,
            // then formatted with EQUITY_FORMATTER.
            double amtBid1 = ib.getbID1PRICE() * ib.getbID1QTY();
            double amtBid2 = ib.getbID2PRICE() * ib.getbID2QTY();
            double amtBid3 = ib.getbID3PRICE() * ib.getbID3QTY();

            String qtybid1 = String.valueOf(ib.getbID1QTY());
            String qtybid2 = String.valueOf(ib.getbID2QTY());
            String qtybid3 = String.valueOf(ib.getbID3QTY());

            String priceBid1 = String.valueOf(StatVar.EQUITY_FORMATTER.format(ib.getbID1PRICE()));
            String priceBid2 = String.valueOf(StatVar.EQUITY_FORMATTER.format(ib.getbID2PRICE()));
            String priceBid3 = String.valueOf(StatVar.EQUITY_FORMATTER.format(ib.getbID3PRICE()));

            // The row shows the raw cutoff value, while the detail dialog turns the same value
            // into "No" or "Yes".
            String cutoffBid1 = String.valueOf(ib.getbID1CUTOFF());
            String cutoffBid2 = String.valueOf(ib.getbID2CUTOFF());
            String cutoffBid3 = String.valueOf(ib.getbID3CUTOFF());

            ib.getoRDERDATETIME().split("T");

            holder.tvName.setText(ib.getsYMBOL());
            holder.tvTransId.setText(transID);
            holder.tvStatus.setText(status);
            holder.tvAmtPRBid1.setText(StatVar.EQUITY_FORMATTER.format(amtBid1));
            holder.tvAmtPRBid2.setText(StatVar.EQUITY_FORMATTER.format(amtBid2));
            holder.tvAmtPRBid3.setText(StatVar.EQUITY_FORMATTER.format(amtBid3));
            holder.tvQtyBid1.setText(qtybid1);
            holder.tvQtyBid2.setText(qtybid2);
            holder.tvQtyBid3.setText(qtybid3);
            holder.tvPriceBid1.setText(priceBid1);
            holder.tvPriceBid2.setText(priceBid2);
            holder.tvPriceBid3.setText(priceBid3);
            holder.tvCutOFFBid1.setText(cutoffBid1);
            holder.tvCutOFFBid2.setText(cutoffBid2);
            holder.tvCutOFFBid3.setText(cutoffBid3);

            // date[0] is the date part and date[1], when present, the time part. A space or a T
            // separates them.
            String[] date = ib.getoRDERDATETIME().split("[ T]"); // Need to handle error

            // Stays empty when the date part cannot be parsed, leaving only a space and the time
            // in the date text.
            String oldDate = "";
            try {
                // The date part is read as yyyy-MM-dd and written back as dd-MM-yyyy, so only the
                // order of day, month and year changes.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                Date newDate = spf.parse(date[0]);
                spf = new SimpleDateFormat("dd-MM-yyyy");

                oldDate = spf.format(newDate);

            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            // With no time part the text ends in a single trailing space after the reformatted
            // date.
            holder.tvOrderDate.setText(oldDate + " " + (date.length > 1 ? date[1] : ""));

            // The adapter itself is the listener for every row, and the position tag is how
            // onClick tells the rows apart.
            holder.llMain.setOnClickListener(this);
            holder.llMain.setTag(position);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View v) {

        try {

            switch (v.getId()) {
                case R.id.llMain:
                    // The tag was stored as an int position at bind time and is unboxed here; a
                    // position no longer in the list throws and is reported by the catch below.
                    int pos = (int) v.getTag();
                    showPreview(list.get(pos));
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds a new detail dialog on every click. It is also kept in a field; the close and action
     * buttons dismiss their own dialog.
     */
    private void showPreview(final GetSetIpoOrderbook ob) {

        // Dialog and its content are built fresh on each tap, so values shown always come from the
        // tapped order at that moment.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        ipoOrderDetailwAD = dialog;
        LayoutInflater layoutInflater = ipoOrderDetailwAD.getLayoutInflater();
        View view2 = layoutInflater.inflate(R.layout.list_ipo_orderbook, null);
        // A transparent window background lets the inflated layout's own background define the
        // dialog's look.
        ipoOrderDetailwAD.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ipoOrderDetailwAD.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvSymbol = (TextView) view2.findViewById(R.id.tvSymbolIO);
        TextView tvTransId = (TextView) view2.findViewById(R.id.tvTransIDIO);
        TextView tvStatus = (TextView) view2.findViewById(R.id.tvStatusIO);
        TextView tvOrderDate = (TextView) view2.findViewById(R.id.tvDateIO);
        TextView tvReason = (TextView) view2.findViewById(R.id.tvReasonIO);
        TextView tvCategory = (TextView) view2.findViewById(R.id.tvCategory);
        TextView tvUpiID = (TextView) view2.findViewById(R.id.tvUPIID);
        TextView tvUPIAB = (TextView) view2.findViewById(R.id.tvUPIAB);
        TextView tvUPIStatus = (TextView) view2.findViewById(R.id.tvUPIStatus);
        TextView tvReasonNew = (TextView) view2.findViewById(R.id.tvReason);
        TextView tvPaymentStatus = (TextView) view2.findViewById(R.id.tvPaymentStatus);
        TextView tvApr1 = (TextView) view2.findViewById(R.id.tvApr1IO);
        TextView tvApr2 = (TextView) view2.findViewById(R.id.tvApr2IO);
        TextView tvApr3 = (TextView) view2.findViewById(R.id.tvApr3IO);
        TextView tvQty1 = (TextView) view2.findViewById(R.id.tvQty1IO);
        TextView tvQty2 = (TextView) view2.findViewById(R.id.tvQty2IO);
        TextView tvQty3 = (TextView) view2.findViewById(R.id.tvQty3IO);
        TextView tvPrice1 = (TextView) view2.findViewById(R.id.tvPrice1IO);
        TextView tvPrice2 = (TextView) view2.findViewById(R.id.tvPrice2IO);
        TextView tvPrice3 = (TextView) view2.findViewById(R.id.tvPrice3IO);
        TextView tvCutoff1 = (TextView) view2.findViewById(R.id.tvCutOff1IO);
        TextView tvCutoff2 = (TextView) view2.findViewById(R.id.tvCutOff2IO);
        TextView tvCutoff3 = (TextView) view2.findViewById(R.id.tvCutOff3IO);
        TextView tvModify = (TextView) view2.findViewById(R.id.tvModifyIO);
        TextView tvCancel = (TextView) view2.findViewById(R.id.tvCancelIO);
        TextView tvtrail = (TextView) view2.findViewById(R.id.tvtrailIO);
        LinearLayout llBtns = (LinearLayout) view2.findViewById(R.id.llBtnsIOD);
        LinearLayout llReason = (LinearLayout) view2.findViewById(R.id.llReason);
        ImageView ivClose = (ImageView) view2.findViewById(R.id.ivCloseIO);

        tvSymbol.setText(ob.getcMPYNAME());
        tvTransId.setText(ob.getoRDERNUMBER());

        // Same status-to-color rule as the list rows, so the dialog and the row show the same
        // color for a status.
        if (ob.getoRDSTATUS().equalsIgnoreCase("pending")) {
            tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.green_ipo));
        } else if (ob.getoRDSTATUS().equalsIgnoreCase("cancelled")) {
            tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.grey_info));
        } else if (ob.getoRDSTATUS().equalsIgnoreCase("modified") || ob.getoRDSTATUS().equalsIgnoreCase("transit")) {
            tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.login_bluedark));
        } else {
            tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.light_red));
        }

        tvStatus.setText(ob.getoRDSTATUS());
        // The reason row is hidden only when the reason is null; the text "null" or an empty
        // string keeps it visible, and tvReasonNew then shows "-".
        if (ob.getrEASON() == null) {
            llReason.setVisibility(View.GONE);
        }

        String newDateStr = "";
        // A space or a T separates the date from the time; the time is left out when missing.
        String[] date = ob.getoRDERDATETIME().split("[ T]");
        try {
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
            Date newDate = spf.parse(date[0]);
            spf = new SimpleDateFormat("dd-MM-yyyy");

            newDateStr = spf.format(newDate);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        tvOrderDate.setText(newDateStr + " " + (date.length > 1 ? date[1] : ""));

        // Start at zero so the formatter below always has a value, even when a product cannot be
        // computed.
        double amtBid1 = 0;
        double amtBid2 = 0;
        double amtBid3 = 0;
        try {
            amtBid1 = ob.getbID1PRICE() * ob.getbID1QTY();
            amtBid2 = ob.getbID2PRICE() * ob.getbID2QTY();
            amtBid3 = ob.getbID3PRICE() * ob.getbID3QTY();
        } catch (Exception e) {
            // amounts not computed stay zero
        }

        tvApr1.setText(StatVar.EQUITY_FORMATTER.format(amtBid1));
        tvApr2.setText(StatVar.EQUITY_FORMATTER.format(amtBid2));
        tvApr3.setText(StatVar.EQUITY_FORMATTER.format(amtBid3));
        tvQty1.setText("" + ob.getbID1QTY());
        tvQty2.setText("" + ob.getbID2QTY());
        tvQty3.setText("" + ob.getbID3QTY());

        // Each optional text field treats null, the literal text "null" and an empty string alike
        // as missing and shows "-" in their place.
        if(ob.getcATEGORY()==null || ob.getcATEGORY().equalsIgnoreCase("null") || ob.getcATEGORY().equalsIgnoreCase("")) {
            tvCategory.setText("-");
        }else {
            tvCategory.setText(ob.getcATEGORY());
        }

        if(ob.getuPIID()==null || ob.getuPIID().equalsIgnoreCase("null") || ob.getuPIID().equalsIgnoreCase("")) {
            tvUpiID.setText("-");
        }else {
            tvUpiID.setText(ob.getuPIID());
        }

        if(ob.getrEASON()==null || ob.getrEASON().equalsIgnoreCase("null") || ob.getrEASON().equalsIgnoreCase("")) {
            tvReasonNew.setText("-");
        }else {
            tvReasonNew.setText(ob.getrEASON());
        }

        if(ob.getuPIAMTBLOCK()==null || ob.getuPIAMTBLOCK().equalsIgnoreCase("null") || ob.getuPIAMTBLOCK().equalsIgnoreCase("")) {
            tvUPIAB.setText("-");
        }else {
            tvUPIAB.setText(ob.getuPIAMTBLOCK());
        }

        if(ob.getuPISTATUS()==null || ob.getuPISTATUS().equalsIgnoreCase("null") || ob.getuPISTATUS().equalsIgnoreCase("")) {
            tvUPIStatus.setText("-");
        }else {
            tvUPIStatus.setText(ob.getuPISTATUS());
        }

        if(ob.getpAYMENTSTATUSREASON()==null || ob.getpAYMENTSTATUSREASON().equalsIgnoreCase("null") || ob.getpAYMENTSTATUSREASON().equalsIgnoreCase("")) {
            tvPaymentStatus.setText("-");
        }else {
            tvPaymentStatus.setText(ob.getpAYMENTSTATUSREASON());
        }

        tvPrice1.setText(StatVar.EQUITY_FORMATTER.format(ob.getbID1PRICE()));
        tvPrice2.setText(StatVar.EQUITY_FORMATTER.format(ob.getbID2PRICE()));
        tvPrice3.setText(StatVar.EQUITY_FORMATTER.format(ob.getbID3PRICE()));
        // Only the exact string "0" means no cutoff; any other value, including "false", shows
        // "Yes". A null cutoff throws here, and the exception reaches the catch in onClick, so the
        // dialog is never shown.
        tvCutoff1.setText(ob.getbID1CUTOFF().equals("0") ? "No" : "Yes");
        tvCutoff2.setText(ob.getbID2CUTOFF().equals("0") ? "No" : "Yes");
        tvCutoff3.setText(ob.getbID3CUTOFF().equals("0") ? "No" : "Yes");

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog captured for this call, not the field, so closing always
                // affects the dialog this button belongs to.
                dialog.dismiss();
            }
        });

        // Action buttons are made visible and wired only for pending or modified orders, and
        // matching ignores case; for other statuses their visibility comes from the layout and
        // tapping them does nothing.
        if (ob.getoRDSTATUS().equalsIgnoreCase("pending") || ob.getoRDSTATUS().equalsIgnoreCase("modified")) {
            tvModify.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);

            tvModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so whatever the callback
                    // opens is not covered by this dialog.
                    dialog.dismiss();
                    ilba_orderI.getObj(ob, "modify");
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ilba_orderI.getObj(ob, "cancel");
                }
            });

            tvtrail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The trail button sends the "detail" flag and is wired only inside this
                    // status check, like modify and cancel.
                    ilba_orderI.getObj(ob, "detail");
                }
            });
        }

        // The content view is set just before show so all texts and listeners above are in place
        // when the dialog appears.
        ipoOrderDetailwAD.setView(view2);
        ipoOrderDetailwAD.show();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it moves whenever items are inserted or removed before
        // that row.
        return position;
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Holds the row views looked up once per inflated row so binding does not repeat the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvTransId, tvStatus, tvAmtPRBid1, tvAmtPRBid2, tvAmtPRBid3, tvQtyBid1, tvQtyBid2, tvQtyBid3,
                tvPriceBid1, tvPriceBid2, tvPriceBid3, tvCutOFFBid1, tvCutOFFBid2, tvCutOFFBid3, tvOrderDate;
        private LinearLayout llAHMainLO, llMain, llDetails, llBtnsIOD;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvTransId = (TextView) itemView.findViewById(R.id.tvTransId);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvOrderDate = (TextView) itemView.findViewById(R.id.tvOrderDate);
            tvAmtPRBid1 = (TextView) itemView.findViewById(R.id.tvAmtPRBid1);
            tvAmtPRBid2 = (TextView) itemView.findViewById(R.id.tvAmtPRBid2);
            tvAmtPRBid3 = (TextView) itemView.findViewById(R.id.tvAmtPRBid3);
            tvQtyBid1 = (TextView) itemView.findViewById(R.id.tvQtyBid1);
            tvQtyBid2 = (TextView) itemView.findViewById(R.id.tvQtyBid2);
            tvQtyBid3 = (TextView) itemView.findViewById(R.id.tvQtyBid3);
            tvPriceBid1 = (TextView) itemView.findViewById(R.id.tvPriceBid1);
            tvPriceBid2 = (TextView) itemView.findViewById(R.id.tvPriceBid2);
            tvPriceBid3 = (TextView) itemView.findViewById(R.id.tvPriceBid3);
            tvCutOFFBid1 = (TextView) itemView.findViewById(R.id.tvCutOFFBid1);
            tvCutOFFBid2 = (TextView) itemView.findViewById(R.id.tvCutOFFBid2);
            tvCutOFFBid3 = (TextView) itemView.findViewById(R.id.tvCutOFFBid3);

            llAHMainLO = (LinearLayout) itemView.findViewById(R.id.llAHMainLO);
            llMain = (LinearLayout) itemView.findViewById(R.id.llMain);
            llDetails = (LinearLayout) itemView.findViewById(R.id.llDetails);
            llBtnsIOD = (LinearLayout) itemView.findViewById(R.id.llBtnsIOD);

            // Marks the holder as not reusable, so RecyclerView inflates a new row instead of
            // rebinding an old one whose text, colors and tag were set for another order.
            setIsRecyclable(false);
        }
    }

    /* ClickListener */
    public interface ILBA_OrderI {
        /**
         * flag is one of "modify", "cancel" or "detail" in the calls made by this adapter.
         */
        void getObj(GetSetIpoOrderbook ob, String flag);
    }
}
