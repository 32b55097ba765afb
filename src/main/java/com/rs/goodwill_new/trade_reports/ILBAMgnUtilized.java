/*
 * Adapts margin-used lines to two-line list rows, with the name on top and the formatted amount
 * below.
 */
package com.rs.goodwill_new.trade_reports;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rs.goodwill_new.global.StatVar;

import java.util.ArrayList;

/**
 * Rows of the margin used (FragLimits_new_yes' details list): what holds margin and the amount.
 */
public class ILBAMgnUtilized extends ArrayAdapter<GetSetMgnUtilized> {

    public ILBAMgnUtilized(Context context, ArrayList<GetSetMgnUtilized> list) {
        // Passing android.R.id.text1 tells ArrayAdapter which TextView of the stock two-line
        // layout it should fill.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses the row and writes the item's toString into text1;
        // that text is then replaced with the name, and text2, which the base class never touches,
        // gets the amount through StatVar.EQUITY_FORMATTER.
        View view = super.getView(position, convertView, parent);
        GetSetMgnUtilized item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(StatVar.EQUITY_FORMATTER.format(item.getAmount()));
        return view;
    }
}
