package com.rs.goodwill_new.snapquote;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.RequestObj;

/**
 * Peers tab of the quote: the companies of the scrip's sector (SD/StockDetails "Peers") with their
 * price, change and market capitalisation.
 */
public class FragPeers extends FragRows {

    @Override
    protected void load() {
        new Service().getData(Service.uat, getActivity()).peers(new RequestObj().getScripRows("Peers", object))
                .enqueue(rowsCallback(R.array.snap_heads_peers, "symbol", "ltp", "percChng", "mktCap"));
    }
}
