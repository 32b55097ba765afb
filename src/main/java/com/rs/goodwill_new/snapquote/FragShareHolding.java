package com.rs.goodwill_new.snapquote;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.RequestObj;

/**
 * Shareholding of the company (FData "ShareHolding"): each holder category and its percent.
 */
public class FragShareHolding extends FragRows {

    @Override
    protected void load() {
        new Service().getData(Service.fundamentalUrl, getActivity()).fundamental(new RequestObj().getFundamental("ShareHolding", object))
                .enqueue(rowsCallback(R.array.snap_heads_share_holding, "category", "percent"));
    }
}
