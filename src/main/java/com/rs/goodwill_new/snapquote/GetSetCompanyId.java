package com.rs.goodwill_new.snapquote;

/**
 * One person of a company's board or management (FData "CompanyInfo"): name and designation.
 */
public class GetSetCompanyId {

    private String dIRNAME = "", dIRDESG = "";

    public String getdIRNAME() {
        return dIRNAME;
    }

    public String getdIRDESG() {
        return dIRDESG;
    }
}
