package com.rs.goodwill_new.snapquote;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.RequestObj;

/**
 * Balance sheet or profit and loss of the company (the "fragmentName" argument, "BalanceSheet" or
 * "ProfitLoss", names the FData kind), item by item over three years.
 */
public class FragBalanceSheet extends FragRows {

    @Override
    protected void load() {
        String kind = getArguments().getString("fragmentName");
        new Service().getData(Service.fundamentalUrl, getActivity()).fundamental(new RequestObj().getFundamental(kind, object))
                .enqueue(rowsCallback(R.array.snap_heads_statement, "item", "fy24", "fy25", "fy26"));
    }
}
