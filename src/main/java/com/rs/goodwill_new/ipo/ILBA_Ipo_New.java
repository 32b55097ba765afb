/*
 * Binds a list of IPO records to expandable rows in a RecyclerView, with the detail panel shown
 * only for the row whose index is held in openPos. Each row shows company, issue type, price band,
 * minimum lot, face value, size, status, and start and end date and time. The adapter is the click
 * listener for every row. Tapping the main area toggles openPos and rebinds all rows. Tapping the
 * buy area, which is shown only for open issues, hands the record to the IpoListingI callback. Row
 * positions travel from binding to clicks through view tags.
 */
package com.rs.goodwill_new.ipo;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ILBA_Ipo_New extends RecyclerView.Adapter<ILBA_Ipo_New.ViewHolder> implements View.OnClickListener {

    private Activity activity;
    private List<GetSetIPONew> list;
    private LayoutInflater inflater;
    private IpoListingI ipoListingI;
    private ListView listView;
    /**
     * Index of the single expanded row, or -1 when none is expanded. Only onClick changes it, and
     * datasetChange leaves it alone, so after a refresh the same index stays expanded even if a
     * different record now sits there.
     */
    private int openPos = -1;

    public ILBA_Ipo_New(Activity activity, List<GetSetIPONew> list, IpoListingI ipoListingI) {
        this.activity = activity;
        // The caller's list is copied into a new ArrayList, so later adds or removes on the
        // caller's list don't change the rows until datasetChange is called. The records
        // themselves are shared, not copied.
        this.list = new ArrayList<GetSetIPONew>();
        this.list.addAll(list);
        this.ipoListingI = ipoListingI;
        inflater = LayoutInflater.from(activity);

    }


    public void datasetChange(List<GetSetIPONew> list) {
        // Replaces the backing list with a copy of the given one, then rebinds every row.
        this.list = new ArrayList<GetSetIPONew>(list.size());
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ipo_list, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show up on the next
     * bind.
     */
    public List<GetSetIPONew> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            GetSetIPONew gsipon = list.get(position);

            String priceBand = "";
            // Fixed-price issues show only the high band, e.g. "100". Any other issue type joins
            // low and high with a dash, so low 90 and high 100 give "90-100".
            if (String.valueOf(gsipon.getiSSUETYPE()).equals("Fixed Price")) {
                priceBand = String.valueOf(gsipon.gethIGHBAND());
            }else{
                priceBand = String.valueOf(gsipon.getlOWBAND()+"-"+gsipon.gethIGHBAND());
            }

            String faceVal = String.valueOf(gsipon.getfACEVAL());
            String size = String.valueOf(gsipon.getiPOSIZE());
            String iSSUETYPE = String.valueOf(gsipon.getiSSUETYPE());
            String MINBIDLOT = String.valueOf(gsipon.getmINBIDLOT());
            String sTATUS = String.valueOf(gsipon.getsTATUS());

            // Only a status equal to "open", ignoring case, colours the status green and shows the
            // buy area. Every other status hides the buy area, which also means no buy clicks can
            // reach onClick for that row.
            if (sTATUS.equalsIgnoreCase("open")) {
                holder.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.green_ipo));
                holder.llBuyIpo.setVisibility(View.VISIBLE);
            } else {
                holder.tvStatus.setTextColor(ContextCompat.getColor(activity, R.color.white));
                holder.llBuyIpo.setVisibility(View.GONE);
            }


            // Start and end fields are expected as a yyyy-MM-dd date, a space, then a time. The
            // date part is reformatted to dd-MM-yyyy and the time part is shown as sent. If either
            // field has no space or an unparsable date, the exception lands in the catch and the
            // text setters below are skipped for this row.
            String[] strings = gsipon.getiPOSTARTDATE().split(" ");

            String date = strings[0];

            // Convert date to dd-MM-yyyy
            java.text.SimpleDateFormat parseFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
            java.text.SimpleDateFormat displayFormat = new java.text.SimpleDateFormat("dd-MM-yyyy");
            String sdate = displayFormat.format(parseFormat.parse(date));

            String[] strings1 = gsipon.getiPOENDDATE().split(" ");

            String date1 = strings1[0];

            // Convert date to dd-MM-yyyy
            java.text.SimpleDateFormat parseFormat1 = new java.text.SimpleDateFormat("yyyy-MM-dd");
            java.text.SimpleDateFormat displayFormat1 = new java.text.SimpleDateFormat("dd-MM-yyyy");
            String edate = displayFormat1.format(parseFormat1.parse(date1));

            holder.tvName.setText(gsipon.getcMPYNAME());
            holder.tvType.setText("IPO Listing");
            holder.tvPriceD.setText(iSSUETYPE);
            holder.tvMinQty.setText(MINBIDLOT);
            holder.tvPriceBand.setText(priceBand);
            holder.tvFaceVal.setText(faceVal);
            holder.tvSize.setText(size);
            holder.tvStatus.setText(sTATUS);
            holder.tvStartDate.setText(sdate);
            holder.tvStartTime.setText(strings[1]);
            holder.tvEndDate.setText(edate);
            holder.tvEndTime.setText(strings1[1]);


            // setting click Listener
            holder.llMain.setOnClickListener(this);
            holder.llBuyIpo.setOnClickListener(this);

            holder.llMain.setTag(position);
            holder.llBuyIpo.setTag(position);


            // setting alternate color
            int convert_attToColorBackgroud = StatMethod.convertAttToColorBackgroud(activity);

            // selected postion and background color
            if (openPos == position) {
                holder.llAHMainLO.setBackgroundColor(ContextCompat.getColor(activity, convert_attToColorBackgroud));
                holder.llDetails.setVisibility(View.VISIBLE);
            } else {
                holder.llAHMainLO.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
                holder.llDetails.setVisibility(View.GONE);
            }

            holder.tvName.setTag(position);
            holder.tvName.setSelected(true);

        } catch (Exception e) {
            // Any failure while binding one row is reported through StatMethod instead of
            // propagating out of the adapter.
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {

            // With openPos at -1, tapping row 3's main area sets it to 3. Tapping row 3 again sets
            // it back to -1. Tapping row 5 while 3 is open moves the expansion to 5 and collapses
            // 3. A buy tap instead passes the record at the tagged position to ipoListingI.
            switch (v.getId()) {
                case R.id.llBuyIpo:
                    int pos = (int) v.getTag();
                    ipoListingI.getObj(list.get(pos));
                    break;
                case R.id.llMain1:
                    int pos1 = (int) v.getTag();
                    if (openPos == pos1) {
                        openPos = -1;
                    } else {
                        openPos = pos1;
                    }
                    // Rebinds all rows so that both the newly expanded row and the formerly
                    // expanded one redraw.
                    notifyDataSetChanged();
                    break;

            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvType, tvMinQty, tvFaceVal, tvStatus, tvEndDate, tvEndTime, tvSize, tvStartDate, tvStartTime, tvPriceD, tvPriceBand;
        private LinearLayout llDetails, llMain, llAHMainLO, llBuyIpo;

        public ViewHolder(View view) {
            super(view);

            tvName = (TextView) view.findViewById(R.id.tvName1);
            tvType = (TextView) view.findViewById(R.id.tvType1);
            tvMinQty = (TextView) view.findViewById(R.id.tvMinQty);
            tvFaceVal = (TextView) view.findViewById(R.id.tvFaceVal1);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus1);
            tvEndDate = (TextView) view.findViewById(R.id.tvEndDate);
            tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
            tvSize = (TextView) view.findViewById(R.id.tvSize);
            tvStartDate = (TextView) view.findViewById(R.id.tvStartDate);
            tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
            tvPriceD = (TextView) view.findViewById(R.id.tvPriceD);
            tvPriceBand = (TextView) view.findViewById(R.id.tvPriceBand);

            llAHMainLO = (LinearLayout) view.findViewById(R.id.llAHMainLO1);
            llMain = (LinearLayout) view.findViewById(R.id.llMain1);
            llDetails = (LinearLayout) view.findViewById(R.id.llDetails1);
            llBuyIpo = (LinearLayout) view.findViewById(R.id.llBuyIpo);
            // Holders are kept out of the recycled pool, so a bound row keeps its own holder
            // rather than receiving one used by another position.
            setIsRecyclable(false);
        }

    }

    @Override
    public long getItemId(int position) {
        // The item id is just the index, so ids follow position, not record.
        return position;
    }

    /**
     * Receives the record whose buy area was tapped.
     */
    public interface IpoListingI {
        void getObj(GetSetIPONew gsipon);
    }
}
