package com.rs.goodwill_new.markets;

import com.google.gson.annotations.SerializedName;

/**
 * A research recommendation of the notification service (Service.Paths.rsrchMsgs,
 * "noticlient/GetResearchMsg"), read by Gson and shown by FragMomentumC: the call on a scrip
 * (buy or sell at the entry price, with its target and stop loss), its current price and status.
 */
public class GetSetRsrchModel {

    @SerializedName("Symbol")
    private String symbol;

    @SerializedName("Action")
    private String action;

    @SerializedName("Entry")
    private double entry;

    @SerializedName("Target")
    private double target;

    @SerializedName("StopLoss")
    private double stopLoss;

    @SerializedName("Ltp")
    private double ltp;

    /** The gain (negative: loss) so far of the call, in percent of the entry price. */
    @SerializedName("PerReturn")
    private double perReturn;

    @SerializedName("Date")
    private String date;

    public String getSymbol() {
        return symbol;
    }

    public String getAction() {
        return action;
    }

    public double getEntry() {
        return entry;
    }

    public double getTarget() {
        return target;
    }

    public double getStopLoss() {
        return stopLoss;
    }

    public double getLtp() {
        return ltp;
    }

    public double getPerReturn() {
        return perReturn;
    }

    public String getDate() {
        return date;
    }
}
