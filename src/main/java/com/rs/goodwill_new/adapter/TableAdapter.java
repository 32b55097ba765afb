/*
 * Defines a two-dimensional counterpart to a list adapter that gives row and column counts,
 * per-index sizes, view types and one view per cell, with convertView allowing recycled cell views
 * to be reused, plus data observer registration.
 */
package com.rs.goodwill_new.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public interface TableAdapter {
	int IGNORE_ITEM_VIEW_TYPE = AdapterView.ITEM_VIEW_TYPE_IGNORE;
	int getRowCount();
	int getColumnCount();
	int getWidth(int index);
	int getHeight(int index);
	int getItemViewType(int row, int column);
	int getViewTypeCount();
	View getView(int row, int column, View convertView, ViewGroup parent);
	void registerDataSetObserver(DataSetObserver observer);
	void unregisterDataSetObserver(DataSetObserver observer);
}
