package com.rs.goodwill_new.getset;

/**
 * Callback from a list adapter to its screen: a row's action strip was tapped. pos is the row's
 * position in the adapter's list and from names the action ("buy", "sell", "chart", "add",
 * "snapQuote").
 */
public interface GetPosI {

    void getPosI(int pos, String from);
}
