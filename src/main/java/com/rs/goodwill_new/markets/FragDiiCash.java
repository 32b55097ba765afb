package com.rs.goodwill_new.markets;

/**
 * DII activity in the cash market, laid out as FragFiiCash.
 */
public class FragDiiCash extends FragFiiCash {

    @Override
    String type() {
        return "DII";
    }
}
