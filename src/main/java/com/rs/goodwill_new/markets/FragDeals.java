/*
 * Fills the FragMktRows table from the DEALS end-of-day report, with four columns for each deal.
 */
package com.rs.goodwill_new.markets;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatVar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bulk and block deals (end-of-day report DEALS): symbol and date, client, side and quantity, price.
 */
public class FragDeals extends FragMktRows {

    @Override
    void request(MarketDataP marketDataP) {
        marketDataP.eodReport("DEALS");
    }

    @Override
    String[] header() {
        return new String[]{getString(R.string.symbol), getString(R.string.mkt_client), getString(R.string.buy_sell),
                getString(R.string.price)};
    }

    @Override
    String[] row(JSONObject object) throws JSONException {
        // Symbol and date share a cell split by a line break; Type "BUY" with Qty 5000 gives "BUY
        // 5000". A missing key throws, and FragMktRows then shows errorData.
        return new String[]{object.getString("Symbol") + "\n" + object.getString("Date"), object.getString("Client"),
                object.getString("Type") + " " + object.getLong("Qty"), StatVar.EQUITY_FORMATTER.format(object.getDouble("Price"))};
    }
}
