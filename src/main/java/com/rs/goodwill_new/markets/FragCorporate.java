/*
 * Fills the FragMktRows table from the CORP end-of-day report, one row for each corporate action.
 */
package com.rs.goodwill_new.markets;

import com.google.gson.Gson;
import com.rs.goodwill_new.R;

import org.json.JSONObject;

/**
 * Corporate actions (end-of-day report CORP): symbol, purpose, ex date and record date.
 */
public class FragCorporate extends FragMktRows {

    @Override
    void request(MarketDataP marketDataP) {
        marketDataP.eodReport("CORP");
    }

    @Override
    String[] header() {
        return new String[]{getString(R.string.symbol), getString(R.string.mkt_purpose), getString(R.string.mkt_ex_date),
                getString(R.string.mkt_record_date)};
    }

    @Override
    String[] row(JSONObject object) {
        // Gson maps each row object onto GetSetCorp; the getters are listed in the same order as
        // the four header titles.
        GetSetCorp corp = new Gson().fromJson(object.toString(), GetSetCorp.class);
        return new String[]{corp.getSymbol(), corp.getPurpose(), corp.getExpDate(), corp.getRecordedDate()};
    }
}
