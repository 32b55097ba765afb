package com.rs.goodwill_new.sparkline;

/** The watchlist's callback for a scrip's sparkline: the day's price points of security secID. */
public class SparkLineP {

    public interface SparkLineI {
        void dataPoints(String secID, float[] result);
    }
}
