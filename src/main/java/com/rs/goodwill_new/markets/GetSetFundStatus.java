package com.rs.goodwill_new.markets;

/**
 * One pay-in or payout as PayStatus/PayIn and PayStatus/PayOut list it: amount, transaction id and
 * time, account, payment gateway and status (success, pending or failed).
 */
public class GetSetFundStatus {

    private String accNo;
    private String amount;
    private String paymentGateway;
    private String status;
    private String txnId;
    private String txnTime;

    public String getAccNo() {
        return accNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public String getStatus() {
        return status;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getTxnTime() {
        return txnTime;
    }
}
