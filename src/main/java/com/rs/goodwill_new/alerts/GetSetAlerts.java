package com.rs.goodwill_new.alerts;

/**
 * A price alert of the user as the Alert service lists it: the symbol, the price and whether it
 * fires "ABOVE" or "BELOW" it, and its status ("ACTIVE", or "TRIGGERED" once the price has
 * crossed it).
 */
public class GetSetAlerts {

    private String alertId;
    private String symbol;
    private String exch;
    private String condition;
    private double price;
    private String status;

    public String getAlertId() {
        return alertId;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getExch() {
        return exch;
    }

    public String getCondition() {
        return condition;
    }

    public double getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }
}
