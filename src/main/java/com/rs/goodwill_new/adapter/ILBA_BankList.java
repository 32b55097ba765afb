/*
 * Lists bank accounts as selectable cards, each with a spinner showing the same list of payment
 * gateways. Tapping a card toggles it as the single open selection (open, or -1 for none), reports
 * the account and the new open index through BankDetailI with the tag "bank selection", and
 * redraws every row. Picking a gateway stores its index and name on that row's account and reports
 * it with the tag "gateway". With the netbanking pay type, the first bind of each position sets
 * the first gateway whose name contains "smart", tracked by count, isCount and countedPos until
 * every position has been counted; binding under any other pay type clears that tracking.
 */
package com.rs.goodwill_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.markets.GetSetBankAcc;

import java.util.ArrayList;
import java.util.HashSet;

public class ILBA_BankList extends RecyclerView.Adapter<ILBA_BankList.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GetSetBankAcc> list;
    /**
     * Index of the highlighted card, or -1 for none; datasetChange resets it because old indexes
     * may not fit the new list.
     */
    private int open = -1;
    /**
     * Gateway names shown by every row's spinner; an account's getPaymentGatewayPos is an index
     * into this list.
     */
    private ArrayList<String> paymentGateway;
    // Click listener
    private BankDetailI bankDetailI;
    /**
     * While isCount is true and payType is netbanking, each newly bound row counts up. Once count reaches
     * list.size(), defaulting to a "smart" gateway stops, so the user's later choices are not
     * overridden.
     */
    private int count = 0;
    /**
     * Most recent gateway name chosen in any row, sent with both kinds of callback; empty until a
     * spinner reports a selection.
     */
    private String payment_m = "";
    private String payType = "";
    private boolean isCount = true;
    /**
     * Positions already counted; add returns false on a rebind, so a position is neither counted
     * nor defaulted twice.
     */
    private HashSet<Integer> countedPos = new HashSet<>();


    /**
     * Both lists are copied, so later edits to the caller's lists do not change the rows.
     */
    public ILBA_BankList(Context context, BankDetailI bankDetailI, ArrayList<GetSetBankAcc> list, ArrayList<String> paymentGateway1, String payType) {
        this.context = context;
        this.payType = payType;
        this.bankDetailI = bankDetailI;
        this.list = new ArrayList<>();
        this.paymentGateway = new ArrayList<>();
        this.list.addAll(list);
        this.paymentGateway.addAll(paymentGateway1);
        inflater = LayoutInflater.from(context);

    }

    /**
     * Replaces both lists with copies and clears the selection; the netbanking tracking is kept
     * and is cleared only when a row binds under another pay type.
     */
    public void datasetChange(ArrayList<GetSetBankAcc> list, ArrayList<String> paymentGateway1, String payType) {
        this.list = new ArrayList<>(list.size());
        this.paymentGateway = new ArrayList<>();
        this.list.addAll(list);
        this.paymentGateway.addAll(paymentGateway1);
        this.payType = payType;
        this.open = -1;
        notifyDataSetChanged();

    }

    public ArrayList<GetSetBankAcc> getList() {
        // Returns the adapter's own list, not a copy, so edits through it show at the next bind.
        return list;
    }

    public interface BankDetailI {
        /**
         * post is "gateway" for a spinner pick or "bank selection" for a card tap; pos is the open
         * index at that moment.
         */
        void sendObject(GetSetBankAcc obj, String post, int pos, String payment_method);
        void updateGateway(String pay);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_bank, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The tag carries the position to the holder's onClick, which uses it to pick the account.
        holder.llbankList.setTag(position);
        final GetSetBankAcc obj = list.get(position);
        try {
            if (open == position) {
                holder.llbankList.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_gray_blue_rect_upi));
                holder.ivSelectedBank.setVisibility(View.VISIBLE);
            } else {
                holder.llbankList.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_black_upi));
                holder.ivSelectedBank.setVisibility(View.GONE);
            }

            holder.tvAccNo.setText(obj.getAccNo());
            holder.tvBankN.setText(obj.getBankName());

            holder.tvPaymentGateN.setText(obj.getPaymentGateway());

            ArrayAdapter<String> prodArray = new ArrayAdapter<>(context, R.layout.sp_prod_valid, paymentGateway);
            prodArray.setDropDownViewResource(R.layout.splist_new);
            holder.spPaymentGatewayN.setAdapter(prodArray);
            // getPaymentGatewayPos must be a valid index into paymentGateway; otherwise this
            // throws and the catch skips the rest of the row.
            obj.setSelPaymentGateway(paymentGateway.get(obj.getPaymentGatewayPos()));


            // For example, with 3 accounts, the first bind of each row picks the first gateway whose
            // name contains "smart". The match is case-sensitive.
            if (payType.equalsIgnoreCase("netbanking") && isCount && countedPos.add(position)) {

                // count rises once per distinct position: with 3 accounts, binding positions 0, 1
                // and 2 brings count to 3, which equals list.size() and turns isCount off.
                count = count + 1;
                if (count == list.size()) {
                    isCount = false;
                }
                // Stops at the first match; if no name contains "smart", the account keeps its
                // stored gateway.
                for (int i = 0; i < paymentGateway.size(); i++) {
                    String data = paymentGateway.get(i);

                    if (data.contains("smart")) {
                        obj.setPaymentGatewayPos(i);


                        obj.setSelPaymentGateway(data);
                        break;
                    }

                }

            }

            // Any other pay type re-arms the tracking, so switching back to netbanking defaults
            // each position again.
            if (!payType.equalsIgnoreCase("netbanking")) {
                isCount = true;
                count = 0;
                countedPos.clear();
            }

            // Set from the stored index so a recycled spinner shows this account's gateway,
            // including one just defaulted above.
            holder.spPaymentGatewayN.setSelection(obj.getPaymentGatewayPos());
            holder.spPaymentGatewayN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    try {
                        String paymentGateway = adapterView.getSelectedItem().toString().trim();
                        obj.setPaymentGatewayPos(pos);
                        obj.setSelPaymentGateway(paymentGateway);
                        payment_m = adapterView.getSelectedItem().toString().trim();
                        // Passes open, the index of the selected card (or -1), not this row's
                        // position, together with the chosen name.
                        bankDetailI.sendObject(obj, "gateway", open, payment_m);
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            holder.llPaymentGate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            // Being selected lets a TextView with marquee ellipsize scroll long account numbers.
            holder.tvAccNo.setSelected(true);
            holder.llbankList.setTag(position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Handles card taps itself; the empty listener set in onBindViewHolder replaces this one on
     * llPaymentGate.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvAccNo, tvPaymentGateN, tvBankN;
        private LinearLayout llbankList, llPaymentGate;
        private ImageView ivSelectedBank;
        private Spinner spPaymentGatewayN;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAccNo = itemView.findViewById(R.id.tvAccNo);
            tvPaymentGateN = itemView.findViewById(R.id.tvPaymentGateN);
            tvBankN = itemView.findViewById(R.id.tvBankN);
            llbankList = itemView.findViewById(R.id.llbankList);
            ivSelectedBank = itemView.findViewById(R.id.ivSelectedBank);
            llPaymentGate = itemView.findViewById(R.id.llPaymentGate);
            spPaymentGatewayN = itemView.findViewById(R.id.spPaymentGatewayN);
            llbankList.setOnClickListener(this);
            llPaymentGate.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.llbankList:
                    // The tag holds a boxed Integer set at bind time, so data is this card's
                    // current position.
                    int data = (int) view.getTag();
                    // Toggle: with open at 2, tapping card 2 sets -1 and tapping card 0 sets 0.
                    if (open == data) {
                        open = -1;
                    } else {
                        open = data;
                    }
                    // Reported before the redraw, with the new open value and the last chosen
                    // gateway name.
                    bankDetailI.sendObject(list.get(data), "bank selection", open, payment_m);

                    // A full rebind moves the highlight; it also runs the netbanking gateway
                    // default for any position not yet counted.
                    notifyDataSetChanged();
                    break;


            }
        }
    }

}
