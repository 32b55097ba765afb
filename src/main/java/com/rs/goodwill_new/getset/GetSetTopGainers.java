package com.rs.goodwill_new.getset;

/**
 * Gson binding for one row of the top gainers/losers list: the symbol, its change in percent and
 * the broadcast touchline (bcastdata) with the exchange header (bHeader). Keys are named like the
 * fields. The screen updates the prices in place from live ticks.
 */
public class GetSetTopGainers {

    private String sSymbol;
    private double tperChange;
    private Bcastdata bcastdata = new Bcastdata();

    public String getSSymbol() {
        return sSymbol;
    }

    /** Change in percent. */
    public double getTperChange() {
        return tperChange;
    }

    public void setTperChange(double tperChange) {
        this.tperChange = tperChange;
    }

    public Bcastdata getBcastdata() {
        return bcastdata;
    }

    /** Broadcast touchline of the scrip. */
    public static class Bcastdata {

        private BHeader bHeader = new BHeader();
        private int iExchSecurityId;
        private double fLastTradedPrice;
        private double fNetPriceChange;
        private int iVolTradedToday;

        public BHeader getBHeader() {
            return bHeader;
        }

        public int getIExchSecurityId() {
            return iExchSecurityId;
        }

        public double getFLastTradedPrice() {
            return fLastTradedPrice;
        }

        public void setfLastTradedPrice(double fLastTradedPrice) {
            this.fLastTradedPrice = fLastTradedPrice;
        }

        public double getFNetPriceChange() {
            return fNetPriceChange;
        }

        public void setfNetPriceChange(double fNetPriceChange) {
            this.fNetPriceChange = fNetPriceChange;
        }

        public int getIVolTradedToday() {
            return iVolTradedToday;
        }

        public void setiVolTradedToday(int iVolTradedToday) {
            this.iVolTradedToday = iVolTradedToday;
        }
    }

    /** Exchange (ei, e.g. "NSE") and segment (seg, e.g. "E") of the scrip. */
    public static class BHeader {

        private String ei;
        private String seg;

        public String getEi() {
            return ei;
        }

        public void setEi(String ei) {
            this.ei = ei;
        }

        public String getSeg() {
            return seg;
        }
    }
}
