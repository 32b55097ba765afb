package com.rs.goodwill_new.markets;

import com.rs.goodwill_new.getset.GetSetTopGainers;

/**
 * An index and its value: exchange (bHeader.ei), id and name, value, change and percent change,
 * and the colours the list gives its last move (ltpColor -1 down, 1 up; ltpBgColor a colour
 * resource, 0 for none).
 */
public class GetSetIndices {

    private GetSetTopGainers.BHeader bHeader = new GetSetTopGainers.BHeader();
    private int iIdxId;
    private String sIndexName;
    private double fIndexValue, fChange, fPercentChange;
    private transient int ltpColor, ltpBgColor;

    public GetSetTopGainers.BHeader getBHeader() {
        return bHeader;
    }

    public int getiIdxId() {
        return iIdxId;
    }

    public void setiIdxId(int iIdxId) {
        this.iIdxId = iIdxId;
    }

    public String getsIndexName() {
        return sIndexName;
    }

    public void setsIndexName(String sIndexName) {
        this.sIndexName = sIndexName;
    }

    public double getfIndexValue() {
        return fIndexValue;
    }

    public void setfIndexValue(double fIndexValue) {
        this.fIndexValue = fIndexValue;
    }

    public double getfChange() {
        return fChange;
    }

    public void setfChange(double fChange) {
        this.fChange = fChange;
    }

    public double getfPercentChange() {
        return fPercentChange;
    }

    public void setfPercentChange(double fPercentChange) {
        this.fPercentChange = fPercentChange;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }

    public void setLtpBgColor(int ltpBgColor) {
        this.ltpBgColor = ltpBgColor;
    }
}
