/*
 * Holds shared price-validation messages; the tick-multiple messages end in a space so a caller
 * can append the tick size.
 */
package com.rs.goodwill_new.global;

public class StatMsg {
    public static String msgTwoDeciCheck = "Max two digits allowed after decimal!";
    public static String msgFourDeciCheck = "Max four digits allowed after decimal!";

    public static String msgPrcTickMultiple = "Price should be in multiple of ";
    public static String msgTrgPrcTickMultiple = "Trigger price should be in multiple of ";
}
