/*
 * Mutable holder for a reference number, a price, a series, a quantity, a cut-off value and an
 * order type. It has no JSON annotations and does not check what the setters receive.
 */
package com.rs.goodwill_new.ipo;

public class GetSetDataList
{
    /**
     * Every field starts at 0 or an empty string, so a fresh instance never returns null. A getter
     * returns null only after null is passed to setsSeries or setOrderType.
     */
    private long RefNo = 0;
    private double fPrice = 0.0;
    private String sSeries = "";
    private int iQty = 0;
    private int iCutOff = 0;
    private String orderType = "";

    public String getOrderType()
    {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public long getRefNo()
    {
        return RefNo;
    }

    public void setRefNo(long refNo)
    {
        RefNo = refNo;
    }

    public double getfPrice()
    {
        return fPrice;
    }

    public void setfPrice(double fPrice)
    {
        this.fPrice = fPrice;
    }

    public String getsSeries()
    {
        return sSeries;
    }

    public void setsSeries(String sSeries)
    {
        this.sSeries = sSeries;
    }

    public int getiQty()
    {
        return iQty;
    }

    public void setiQty(int iQty)
    {
        this.iQty = iQty;
    }

    public int getiCutOff()
    {
        return iCutOff;
    }

    public void setiCutOff(int iCutOff)
    {
        this.iCutOff = iCutOff;
    }
}
