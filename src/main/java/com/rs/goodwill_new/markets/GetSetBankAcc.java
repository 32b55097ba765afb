package com.rs.goodwill_new.markets;

/**
 * One linked bank account of the client as GetBankDetails sends it ("bank_account_details"): the
 * account, its bank, the payment gateway it pays in through and the gateway type (pg_type "N" net
 * banking, "U" UPI, "B" both). The selected gateway and its spinner position are kept by the
 * bank list while the user picks.
 */
public class GetSetBankAcc {

    private String accNo;
    private String accType;
    private String bankId;
    private String bankName;
    private String ifsc;
    private String paymentGateway;
    private String pg_type;
    private transient String selPaymentGateway;
    private transient int paymentGatewayPos;

    public String getAccNo() {
        return accNo;
    }

    public String getAccType() {
        return accType;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public String getPg_type() {
        return pg_type;
    }

    public void setPg_type(String pg_type) {
        this.pg_type = pg_type;
    }

    public String getSelPaymentGateway() {
        return selPaymentGateway;
    }

    public void setSelPaymentGateway(String selPaymentGateway) {
        this.selPaymentGateway = selPaymentGateway;
    }

    public int getPaymentGatewayPos() {
        return paymentGatewayPos;
    }

    public void setPaymentGatewayPos(int paymentGatewayPos) {
        this.paymentGatewayPos = paymentGatewayPos;
    }
}
