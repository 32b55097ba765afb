/*
 * Binds each GetSetStrongWeak item to a row showing its symbol, last price, OI figure and percent
 * change, colored red when negative and green otherwise, with a star icon when the item is
 * starred. The adapter is itself the click listener for every row. Each clickable view carries its
 * row position as a tag. The action icons pass that position and an action word to the GetPosI
 * callback, while tapping a row toggles it as the single expanded row. The expanded index lives in
 * open and is applied on every bind, so the full rebind after each toggle keeps at most one action
 * strip visible.
 */
package com.rs.goodwill_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetPosI;
import com.rs.goodwill_new.getset.GetSetStrongWeak;
import com.rs.goodwill_new.global.StatMethod;

import java.util.ArrayList;

public class ILBA_StrongWeak extends RecyclerView.Adapter<ILBA_StrongWeak.MyStrongWeak> implements View.OnClickListener {

    /**
     * Held by reference, so changes the caller makes to this list show up after the next notify
     * call; getList hands back this same object.
     */
    private ArrayList<GetSetStrongWeak> strongWeakArrayList;
    private GetSetStrongWeak getSetStrongWeak;
    private GetPosI getPosI;
    private Context context;
    /**
     * Position of the one expanded row, or -1 when none is expanded; read on every bind and
     * changed only by a row tap in onClick.
     */
    private int open = -1;


    public ILBA_StrongWeak(Context context, ArrayList<GetSetStrongWeak> strongWeakArrayList, GetPosI getPosI) {
        this.context = context;
        this.strongWeakArrayList = strongWeakArrayList;
        this.getPosI = getPosI;
    }

    @Override
    public MyStrongWeak onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_strongweak, parent, false);
        return new MyStrongWeak(view);
    }

    @Override
    public void onBindViewHolder(MyStrongWeak holder, int position) {

        GetSetStrongWeak getSetStrongWeak = strongWeakArrayList.get(position);

        holder.llMainClickLSB.setOnClickListener(this);
        // One listener serves every row, so this position tag, and the one on symName below, is
        // how onClick learns which row was tapped.
        holder.llMainClickLSB.setTag(position);

        // Returns a color resource id, which getColor below turns into the highlight color for the
        // expanded row.
        int convertAttToColorBackgroud = StatMethod.convertAttToColorBackgroud(context);

        // Both branches must run on every bind because holders are recycled: a collapsed row has
        // to reset the background and hide any action strip left from an earlier expanded row.
        if (open == position){
            holder.llMainClickLSB.setBackgroundColor(ContextCompat.getColor(context, convertAttToColorBackgroud));
            holder.llAction.setVisibility(View.VISIBLE);
        }
        else {
            holder.llMainClickLSB.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.llAction.setVisibility(View.GONE);
        }

        if (getSetStrongWeak.isStar())
            holder.imgStarLSB.setVisibility(View.VISIBLE);
        else
            holder.imgStarLSB.setVisibility(View.GONE);

        holder.symName.setText(getSetStrongWeak.getSymbol());

        // String concatenation prints the raw numeric value with no fixed number of decimals.
        holder.last.setText(""+getSetStrongWeak.getLtp());
        holder.oiChng.setText(""+getSetStrongWeak.getOI());
        holder.prcChng.setText(""+getSetStrongWeak.getPerChange()+"%");

        // Zero counts as a gain and shows green; only values below zero turn red.
        if(getSetStrongWeak.getPerChange()<0.0)
            holder.prcChng.setTextColor(ContextCompat.getColor(context,R.color.red));
        else
            holder.prcChng.setTextColor(ContextCompat.getColor(context,R.color.green));


        if(getSetStrongWeak.getOI()<0.0)
            holder.oiChng.setTextColor(ContextCompat.getColor(context,R.color.red));
        else
            holder.oiChng.setTextColor(ContextCompat.getColor(context,R.color.green));


        // A TextView needs the selected state for marquee ellipsizing to scroll; whether that
        // applies depends on the row layout.
        holder.symName.setSelected(true);
        holder.prcChng.setSelected(true);
        holder.last.setSelected(true);
        holder.oiChng.setSelected(true);


        holder.llBuyN.setOnClickListener(this);
        holder.llSellN.setOnClickListener(this);
        holder.snapQuote.setOnClickListener(this);
        holder.llChartN.setOnClickListener(this);
        holder.llAction.setOnClickListener(this);


        // Each action icon gets the same position so onClick can report which row's action was
        // chosen.
        holder.symName.setTag(position);
        holder.llAction.setTag(position);
        holder.llBuyN.setTag(position);
        holder.llSellN.setTag(position);
        holder.snapQuote.setTag(position);
        holder.llChartN.setTag(position);


    }

    /**
     * Returns the live backing list, not a copy, so a caller can look up the item at a position
     * reported through GetPosI.
     */
    public ArrayList<GetSetStrongWeak> getList(){

        return strongWeakArrayList;
    }

    @Override
    public int getItemCount() {
        return strongWeakArrayList.size();
    }

    /**
     * Dispatches on the id of the tapped view; the buy, sell, quote and chart icons each pass
     * their row position and an action word to GetPosI.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBuyN:
                int posb = (int) view.getTag();
                getPosI.getPosI(posb, "buy");
                break;
            case R.id.llSellN:
                int poss = (int) view.getTag();
                getPosI.getPosI(poss, "sell");
                break;
            case R.id.llQuoteN:
                int posQ = (int) view.getTag();
                getPosI.getPosI(posQ, "snapQuote");
                break;
            case R.id.llChartN:
                int posc = (int) view.getTag();
                getPosI.getPosI(posc, "chart");
                break;
            case R.id.llMainClickLSB:
                // The row container's position is read from the symbol text view inside it, whose
                // tag onBindViewHolder sets to the same position. Tapping the expanded row again
                // sets open to -1; tapping another row moves the expansion there, so with open at
                // 2 a tap on row 5 gives open 5.
                int pos = (int) view.findViewById(R.id.tvSymNameLLSB).getTag();
                if (open == pos)
                    open = -1;
                else
                    open = pos;

                // A full rebind is used because two rows can change at once: the one collapsing
                // and the one expanding.
                notifyDataSetChanged();
                break;
            case R.id.llAddN:
                int posa = (int) view.getTag();
                getPosI.getPosI(posa, "add");
                break;

        }

    }

    /**
     * Looks up the row's views once per holder so later binds reuse them instead of searching the
     * layout again.
     */
    public class MyStrongWeak extends RecyclerView.ViewHolder {
        private TextView symName, prcChng, last, oiChng;
        private ImageButton tvChartLSB;
        private TextView tvQuotesLSB, tvTradeLSB, tvAddLSB;
        private LinearLayout llAction;
        private LinearLayout llMainLSB, llMainClickLSB;
        private ImageView imgStarLSB, llBuyN, llSellN, snapQuote, llChartN;

        public MyStrongWeak(View view) {
            super(view);
            symName = (TextView) view.findViewById(R.id.tvSymNameLLSB);
            prcChng = (TextView) view.findViewById(R.id.tv2DPrcChngLLSB);
            last = (TextView) view.findViewById(R.id.tvLastLLSB);
            oiChng = (TextView) view.findViewById(R.id.tvOiChngLLSB);
            llAction = (LinearLayout) view.findViewById(R.id.llAction);
            llBuyN = (ImageView) view.findViewById(R.id.llBuyN);
            llSellN = (ImageView) view.findViewById(R.id.llSellN);
            snapQuote = (ImageView) view.findViewById(R.id.llQuoteN);
            llChartN = (ImageView) view.findViewById(R.id.llChartN);
            llMainClickLSB = (LinearLayout) view.findViewById(R.id.llMainClickLSB);
            imgStarLSB = (ImageView) view.findViewById(R.id.imgStarLSB);

        }
    }
}
