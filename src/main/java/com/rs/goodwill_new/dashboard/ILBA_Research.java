/*
 * A ListView adapter over the caller's list, held by reference, so changes to that list need
 * notifyDataSetChanged before they show. getView reuses convertView when given and otherwise
 * inflates row_research. On every bind it sets the title, the date and a new click listener, so a
 * recycled row opens the report it now shows. The item id is simply the position.
 */
package com.rs.goodwill_new.dashboard;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.research.GetSetRPReport;

import java.util.ArrayList;

/**
 * The research reports of one sub-category (FragRsrchReportsList): each row shows the report's
 * title and date; tapping it hands the report's link to OnClicker.
 */
public class ILBA_Research extends BaseAdapter {

    public interface OnClicker {
        void onClick(String url);
    }

    private FragmentActivity activity;
    private ArrayList<GetSetRPReport> list;
    private OnClicker onClicker;

    public ILBA_Research(FragmentActivity activity, ArrayList<GetSetRPReport> list, OnClicker onClicker) {
        this.activity = activity;
        this.list = list;
        this.onClicker = onClicker;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.row_research, parent, false);
        final GetSetRPReport report = list.get(position);
        ((TextView) row.findViewById(R.id.tvTitleR)).setText(report.getTitle());
        ((TextView) row.findViewById(R.id.tvSubR)).setText(report.getDate());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClicker must be non-null. Only the report's URL is passed on, not the report
                // itself.
                onClicker.onClick(report.getUrl());
            }
        });
        return row;
    }
}
