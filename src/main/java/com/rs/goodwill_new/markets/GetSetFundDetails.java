package com.rs.goodwill_new.markets;

/**
 * One row of the pay-in or payout history (getFTDetails / getPODetails): amount, reference id,
 * date, account and status, the columns of the fund transfer list.
 */
public class GetSetFundDetails {

    private String amount;
    private String refId;
    private String date;
    private String accNo;
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getRefId() {
        return refId;
    }

    public String getDate() {
        return date;
    }

    public String getAccNo() {
        return accNo;
    }

    public String getStatus() {
        return status;
    }
}
