package com.rs.goodwill_new.custom;

import com.rs.goodwill_new.getset.GetSetSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The sort entries of a list's rows (row index and the value sorted by). sort(0, ...) orders
 * them by name, sort(1, ...) by the number; the caller then rebuilds its list in the order of
 * the entries' indexes.
 */
public class SortArrayList extends ArrayList<GetSetSort> {

    /** This list sorted by name (by 0) or by number (by 1), ascending or descending. */
    public SortArrayList sort(int by, boolean ascending) {
        Comparator<GetSetSort> comparator = by == 0
                ? new Comparator<GetSetSort>() {
                    @Override
                    public int compare(GetSetSort a, GetSetSort b) {
                        return a.getName().compareToIgnoreCase(b.getName());
                    }
                }
                : new Comparator<GetSetSort>() {
                    @Override
                    public int compare(GetSetSort a, GetSetSort b) {
                        return Double.compare(a.getdValue(), b.getdValue());
                    }
                };
        Collections.sort(this, ascending ? comparator : Collections.reverseOrder(comparator));
        return this;
    }
}
