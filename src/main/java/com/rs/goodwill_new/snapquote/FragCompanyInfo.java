/*
 * Asks CompanyInfoP for the scrip's people by exchange and security id and lays the reply out for
 * FragRows. Each designation gets a one-cell heading row, in keyList order, followed by a two-cell
 * row per person with an empty second cell.
 */
package com.rs.goodwill_new.snapquote;

import com.rs.goodwill_new.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Company info tab of the quote: the company's board and management (CompanyInfoP), grouped under
 * each designation.
 */
public class FragCompanyInfo extends FragRows implements CompanyInfoP.CompanyInfoI {

    @Override
    protected void load() {
        new CompanyInfoP(this, getActivity()).getCompanyInfo(object.getExch(), object.getSecID());
    }

    @Override
    public void returnMap(HashMap<String, ArrayList<GetSetCompanyId>> hashMap, ArrayList<String> keyList) {
        List<String[]> rows = new ArrayList<>();
        for (String designation : keyList) {
            rows.add(new String[]{designation});
            // Each keyList entry must be a key of hashMap; a missing one gives null here and the
            // loop throws.
            for (GetSetCompanyId person : hashMap.get(designation)) {
                rows.add(new String[]{person.getdIRNAME(), ""});
            }
        }
        showRows(rows);
    }

    @Override
    public void errorParamInfo() {
        showMsg(R.string.snap_error);
    }

    @Override
    public void errorInfo() {
        showMsg(R.string.snap_no_data);
    }
}
