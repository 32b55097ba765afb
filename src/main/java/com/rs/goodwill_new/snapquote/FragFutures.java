package com.rs.goodwill_new.snapquote;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.RequestObj;

/**
 * Futures tab of the quote: the futures contracts of the scrip's underlying (Quotes "Futures")
 * with their expiry, price and change.
 */
public class FragFutures extends FragRows {

    @Override
    protected void load() {
        new Service().getData(Service.analyticUrl, getActivity()).futures(new RequestObj().getScripRows("Futures", object))
                .enqueue(rowsCallback(R.array.snap_heads_futures, "tradeSym", "expDate", "ltp", "percChng"));
    }
}
