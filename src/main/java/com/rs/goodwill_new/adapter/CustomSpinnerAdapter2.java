/*
 * Supplies a list of strings to a spinner-style view, one custom_spinner row per string. Positions
 * 0 and 1 are styled as action rows with a gray rounded background, white text and a leading add
 * or modify icon; other positions keep the layout's default look. A fresh row is inflated on every
 * getView call, so styling never carries over from another position.
 */
package com.rs.goodwill_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.goodwill_new.R;

import java.util.List;

public class CustomSpinnerAdapter2 extends BaseAdapter {


    private Context context;
    private List<String> watchNameList;
    private LayoutInflater mInflater;


    public CustomSpinnerAdapter2(Context context, List<String> watchNameList) {
        this.context = context;
        // Held as given, not copied, so getCount and getView read the caller's current list.
        this.watchNameList = watchNameList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return watchNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return watchNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is ignored and a new row inflated each time; with a null root, the layout_*
        // attributes on the row's root view are not applied.
        convertView = mInflater.inflate(R.layout.custom_spinner, null);
        holder = new ViewHolder(convertView);
        // Position 0 gets the add icon and position 1 the modify icon; the padding of 10 between
        // icon and text is in pixels.
        if (position == 0) {
            holder.text1.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_filled_gray));
            holder.text1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add, 0, 0, 0);
            holder.text1.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.text1.setCompoundDrawablePadding(10);
        } else if (position == 1) {
            holder.text1.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_filled_gray));
            holder.text1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_modifywatch, 0, 0, 0);
            holder.text1.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.text1.setCompoundDrawablePadding(10);

        }
        holder.text1.setText(watchNameList.get(position));

        return convertView;
    }

    /**
     * Only text1 is looked up, in the constructor.
     */
    private class ViewHolder {
        private TextView text1, createWatch, manageWatch;
        RecyclerView lvSpinner;

        public ViewHolder(View v) {
            text1 = v.findViewById(R.id.text1);

        }
    }

}
