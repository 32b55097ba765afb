/*
 * Getters only: nothing in this class sets a value after construction, so whatever fills these
 * objects has to write the fields directly, by name.
 */
package com.rs.goodwill_new.snapquote;

/**
 * A scrip's technical indicators (StaticScanner/GetScripDet): TIData holds the values,
 * TechIndicator the reading of each ("positive", "negative" or "neutral").
 */
public class GetSetTech {

    /**
     * Both start as empty Values, so the two getters return a non-null object unless a reader
     * overwrites the field with null.
     */
    private Values TIData = new Values(), TechIndicator = new Values();

    public Values getTIData() {
        return TIData;
    }

    public Values getTechIndicator() {
        return TechIndicator;
    }

    /** The oscillators (text) and the simple and exponential moving averages. */
    public static class Values {
        /**
         * The seven oscillator fields are strings and start empty, so a missing value reads as ""
         * rather than null.
         */
        private String rSI14 = "", cCI20 = "", wILLR14 = "", mFI14 = "", rOC12 = "", aDX14 = "", aTR14 = "";
        /**
         * The twelve averages are doubles, so a missing one reads as 0.0 and cannot be told apart
         * from a real zero.
         */
        private double sMA5, sMA10, sMA20, sMA50, sMA100, sMA200, eMA5, eMA10, eMA20, eMA50, eMA100, eMA200;

        public String getrSI14() {
            return rSI14;
        }

        public String getcCI20() {
            return cCI20;
        }

        public String getwILLR14() {
            return wILLR14;
        }

        public String getmFI14() {
            return mFI14;
        }

        public String getrOC12() {
            return rOC12;
        }

        public String getaDX14() {
            return aDX14;
        }

        public String getaTR14() {
            return aTR14;
        }

        public double getsMA5() {
            return sMA5;
        }

        public double getsMA10() {
            return sMA10;
        }

        public double getsMA20() {
            return sMA20;
        }

        public double getsMA50() {
            return sMA50;
        }

        public double getsMA100() {
            return sMA100;
        }

        public double getsMA200() {
            return sMA200;
        }

        public double geteMA5() {
            return eMA5;
        }

        public double geteMA10() {
            return eMA10;
        }

        public double geteMA20() {
            return eMA20;
        }

        public double geteMA50() {
            return eMA50;
        }

        public double geteMA100() {
            return eMA100;
        }

        public double geteMA200() {
            return eMA200;
        }
    }
}
