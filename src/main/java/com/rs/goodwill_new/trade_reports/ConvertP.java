package com.rs.goodwill_new.trade_reports;

/**
 * Product conversion of a net position: the request itself goes through PositionsP.Convert; the
 * screen reports a failed conversion through ConvertI.
 */
public class ConvertP {

    public interface ConvertI {
        void errorConvert();

        void internetErrorConvert();
    }
}
