/*
 * Lists watchlist scrips with a checkbox each and collects the ones that are checked. The adapter
 * works on its own copy of the given list. checkList records the selected objects as boxes are
 * ticked, and callers read it through getCheckList. datasetChange replaces the rows but keeps
 * checkList, so an object equal to a selected one shows as checked again.
 */
package com.rs.goodwill_new.screen;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.watchlist.GetSetWatchScrips;

import java.util.ArrayList;
import java.util.List;

public class ILBA_DeleteScrip extends RecyclerView.Adapter<ILBA_DeleteScrip.ViewHolder> implements View.OnClickListener {
    private List<GetSetWatchScrips> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Entries are kept in the order the boxes were ticked. contains and remove match them by
     * equals.
     */
    private List<GetSetWatchScrips> checkList=new ArrayList<>();

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced.
        return position;
    }

    public ILBA_DeleteScrip(Activity context, List<GetSetWatchScrips> list) {
        this.context=context;
        // The list is copied, so later changes to the caller's list do not alter the rows until
        // datasetChange is called.
        this.list= new ArrayList<>();
        this.list.addAll(list);
        inflater=LayoutInflater.from(context);

    }

    public void datasetChange(List<GetSetWatchScrips> list){
        this.list= new ArrayList<>();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<GetSetWatchScrips> getCheckList() {
        return checkList;
    }

    public List<GetSetWatchScrips> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.list_delete_scrip, parent, false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GetSetWatchScrips object=list.get(position);
        holder.tvSymWDS.setText(object.getsYMBOL());
        holder.tvSymDS.setText(object.getsYMBOL());
        // The exchange label is the third dash-separated part of the key: a key "A-B-C" shows "C".
        // A key with fewer than three parts throws ArrayIndexOutOfBoundsException.
        holder.tvExchDS.setText(object.getKey().split("-")[2]);
        // The listener is cleared before setChecked because a recycled holder still carries the
        // previous row's listener, which would otherwise add or remove that other row's object.
        holder.cbTSLBO.setOnCheckedChangeListener(null);
        holder.cbTSLBO.setChecked(checkList.contains(object));
        holder.cbTSLBO.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This fires only when the checked state changes, so ticking a box adds its object
                // once and unticking removes it.
                if (isChecked)
                 checkList.add(object);
                else checkList.remove(object);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSymWDS, tvExchDS,tvSymDS;
        CheckBox cbTSLBO;
        ImageView imarrsym;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSymWDS=(TextView)itemView.findViewById(R.id.tvSymWDS);
            tvExchDS=(TextView)itemView.findViewById(R.id.tvExchDS);
            tvSymDS=(TextView)itemView.findViewById(R.id.tvSymDS);
            cbTSLBO=(CheckBox)itemView.findViewById(R.id.cbTSLBO);
            imarrsym=(ImageView)itemView.findViewById(R.id.imarrsym);
        }
    }

}
