package com.rs.goodwill_new.snapquote;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.RequestObj;

/**
 * Options tab of the quote: the option contracts of the scrip's underlying (Quotes "Options") by
 * strike, with their type, expiry and price.
 */
public class FragOptions extends FragRows {

    @Override
    protected void load() {
        new Service().getData(Service.analyticUrl, getActivity()).futures(new RequestObj().getScripRows("Options", object))
                .enqueue(rowsCallback(R.array.snap_heads_options, "strkPrc", "optnType", "expDate", "ltp"));
    }
}
