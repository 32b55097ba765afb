/*
 * Shows one RecyclerView row per market with its type and status text, taken from a copy of the
 * list given at construction; the class has no method to change the rows afterwards.
 */
package com.rs.goodwill_new.markets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.goodwill_new.R;

import java.util.ArrayList;
import java.util.List;

public class ILBA_MktStatus extends RecyclerView.Adapter<ILBA_MktStatus.ViewHolder>
{
    private Context context;
    /**
     * Starts empty and receives the caller's entries in the constructor, so later changes to the
     * caller's list do not show up here.
     */
    private ArrayList<GetSetMktStatus> list = new ArrayList<>();

    public ILBA_MktStatus(List<GetSetMktStatus> list, Context context) {
        this.list.addAll(list);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_mktstatus,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Each row sets only these two text views from its entry.
        GetSetMktStatus getSetMktStatus = list.get(position);
        holder.exch.setText(getSetMktStatus.getMktType());
        holder.status.setText(getSetMktStatus.getMktStatus());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView exch;
        TextView status;

        public ViewHolder(View itemView)
        {
            super(itemView);

            exch = (TextView)itemView.findViewById(R.id.exchMS);
            status = (TextView)itemView.findViewById(R.id.statusMS);

        }
    }
}
