/*
 * Shows bank accounts as selectable cards on a payout screen and reports each tap to the host
 * through BankDetailI. The adapter keeps its own copy of the accounts and tracks the single
 * selected card as a row index in open. Binding reads that index to choose the highlighted
 * background and the tick icon, and a tap in ViewHolder updates the index and rebinds every row.
 */
package com.rs.goodwill_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.markets.GetSetBankAcc;

import java.util.ArrayList;

public class ILBA_BankList_Payout extends RecyclerView.Adapter<ILBA_BankList_Payout.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GetSetBankAcc> list;
    private BankDetailI bankDetailI;

    /**
     * Index of the highlighted row, or -1 when none is selected. It is a position, not an account,
     * so datasetChange does not clear it and the same slot stays highlighted after the data is
     * replaced.
     */
    private int open = -1;

    public ILBA_BankList_Payout(Context context, BankDetailI bankDetailI, ArrayList<GetSetBankAcc> list) {
        this.context = context;
        this.bankDetailI = bankDetailI;
        // Copies the caller's list, so later changes to that list do not reach the adapter until
        // datasetChange is called.
        this.list = new ArrayList<>();
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
    }

    public void datasetChange(ArrayList<GetSetBankAcc> list){
        this.list = new ArrayList<>(list.size());
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's internal copy. Edits made through it change what is shown but are not
     * redrawn until a notify call.
     */
    public ArrayList<GetSetBankAcc> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.list_bank_payout, parent, false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // ViewHolder.onClick reads this position tag to find the tapped account.
        holder.llbankList.setTag(position);

        GetSetBankAcc bankAcc = list.get(position);

        try {
            if(open==position) {
                holder.llbankList.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_gray_blue_rect));
                holder.ivSelectedBank.setVisibility(View.VISIBLE);
            }else{
                holder.llbankList.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_gray_rect));
                holder.ivSelectedBank.setVisibility(View.GONE);
            }

            holder.tvAccNo.setText(bankAcc.getAccNo());
            holder.tvBankN.setText(bankAcc.getBankName());
            holder.tvAccNo.setSelected(true);         // For marque
            holder.llbankList.setTag(position);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvAccNo,tvBankN;
        private ImageView ivSelectedBank;
        private LinearLayout llbankList;

        public ViewHolder(View view) {
            super(view);
            tvAccNo=(TextView)view.findViewById(R.id.tvAccNoP);
            tvBankN=(TextView)view.findViewById(R.id.tvBankP);
            llbankList=(LinearLayout)view.findViewById(R.id.llbankListP);
            ivSelectedBank = (ImageView) view.findViewById(R.id.ivSelectedBankP);

            llbankList.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.llbankListP){
                // Tapping the selected card again sets open back to -1, and tapping another card
                // moves the highlight, e.g. open is 2 and a tap on row 5 makes it 5.
                int pos = (int) v.getTag();
                if(open == pos){
                    open = -1;
                }else{
                    open = pos;
                }
                // The tapped account is sent in both cases, including when the tap has just
                // cleared the selection.
                bankDetailI.sendObject(list.get(pos));
                notifyDataSetChanged();

            }
        }
    }

    public interface BankDetailI{
        void sendObject(GetSetBankAcc object);
    }
}
