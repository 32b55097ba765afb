package com.rs.goodwill_new.custom;

/** Told by ColHeads which column header was clicked and the sort order it now asks for. */
public interface OnClickInterface {

    void onColClick(int index, boolean isAscending);
}
