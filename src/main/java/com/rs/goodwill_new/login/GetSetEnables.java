package com.rs.goodwill_new.login;

/**
 * One exchange or product and whether the logged-in client may use it (built by
 * ESI_Master.getExchProdArrays from the login reply's allowed flags).
 */
public class GetSetEnables {

    private String name;
    private boolean binary;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** True when the exchange or product is enabled. */
    public boolean isBinary() {
        return binary;
    }

    public void setBinary(boolean binary) {
        this.binary = binary;
    }
}
