package com.rs.goodwill_new.global;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rs.goodwill_new.R;

/**
 * Rows of an overflow menu: the texts of a string-array resource, each with the drawable of the
 * same position of icons when icons is given.
 */
public class OverflowAdapter extends ArrayAdapter<String> {

    private final int[] icons;

    public OverflowAdapter(Context context, int arrayRes, int[] icons) {
        super(context, R.layout.spinnertv_list, context.getResources().getStringArray(arrayRes));
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        if (icons != null)
            view.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
        return view;
    }
}
