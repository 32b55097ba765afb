package com.rs.goodwill_new.trade_reports;

/**
 * One line of the margin used (Fundlimit/limitDetails reply): what holds the margin and how much.
 */
public class GetSetMgnUtilized {
    private String name;
    private double amount;

    public GetSetMgnUtilized(String name, double amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }
}
