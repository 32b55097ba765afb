package com.rs.goodwill_new.markets;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatVar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FII activity in the cash market: per day, the value bought, sold and the net, in crores.
 */
public class FragFiiCash extends FragMktRows {

    /** The static data type asked for. */
    String type() {
        return "FII";
    }

    @Override
    void request(MarketDataP marketDataP) {
        marketDataP.fiiDii(type());
    }

    @Override
    String[] header() {
        return new String[]{getString(R.string.date), getString(R.string.mkt_buy_cr), getString(R.string.mkt_sell_cr),
                getString(R.string.mkt_net_cr)};
    }

    @Override
    String[] row(JSONObject object) throws JSONException {
        return new String[]{object.getString("date"), StatVar.EQUITY_FORMATTER.format(object.getDouble("buy")),
                StatVar.EQUITY_FORMATTER.format(object.getDouble("sell")), StatVar.EQUITY_FORMATTER.format(object.getDouble("net"))};
    }
}
