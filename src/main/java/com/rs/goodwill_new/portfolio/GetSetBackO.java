package com.rs.goodwill_new.portfolio;

/**
 * A portfolio row: the scrip (SYMBOL, ISIN), the DP quantity (holdQty) at its average price and
 * its cost (holdVal), the day's CNC buys (BUY_QUANTITY at BUY_RATE), the price (LTP), the market
 * value of the whole (mktVal) and its P&L (pl).
 */
public class GetSetBackO {

    private String SYMBOL, ISIN;
    private long holdQty, BUY_QUANTITY;
    private double AVG_PRICE, BUY_RATE, LTP, holdVal, mktVal, pl;

    public String getSYMBOL() {
        return SYMBOL;
    }

    public long getHoldQty() {
        return holdQty;
    }

    public long getBUY_QUANTITY() {
        return BUY_QUANTITY;
    }

    public double getAVG_PRICE() {
        return AVG_PRICE;
    }

    public double getBUY_RATE() {
        return BUY_RATE;
    }

    public double getLTP() {
        return LTP;
    }

    public double getHoldVal() {
        return holdVal;
    }

    public double getMktVal() {
        return mktVal;
    }

    public double getPl() {
        return pl;
    }
}
