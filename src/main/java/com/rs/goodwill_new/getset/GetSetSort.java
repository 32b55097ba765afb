package com.rs.goodwill_new.getset;

/**
 * One sort entry of SortArrayList: the row's position in the list being sorted and the value it
 * is sorted by, a number (dValue) or a text (name).
 */
public class GetSetSort {

    private int index;
    private double dValue;
    private String name = "";

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getdValue() {
        return dValue;
    }

    public void setdValue(double dValue) {
        this.dValue = dValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
