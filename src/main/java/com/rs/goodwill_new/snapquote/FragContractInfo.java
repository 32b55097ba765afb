/*
 * Fetches the contract details for the scrip through ContractInfoP and shows each name and value
 * as a two-cell row. Parameter and network errors show the error text, and a missing contract
 * shows the no-data text.
 */
package com.rs.goodwill_new.snapquote;

import com.rs.goodwill_new.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract info tab of the quote (commodity exchanges): the contract's details (ContractInfoP),
 * one name and value a row.
 */
public class FragContractInfo extends FragRows implements ContractInfoP.ContractInfoI {

    @Override
    protected void load() {
        // secID must hold a whole number, or parseInt throws before any request is made.
        new ContractInfoP(getActivity(), this).getContractInfo(Integer.parseInt(object.getSecID()), object);
    }

    @Override
    public void successContract(List<GetSetSymInfo> list) {
        List<String[]> rows = new ArrayList<>();
        for (GetSetSymInfo info : list) {
            rows.add(new String[]{info.getName(), info.getValue()});
        }
        showRows(rows);
    }

    @Override
    public void errorParams() {
        showMsg(R.string.snap_error);
    }

    @Override
    public void errorontract() {
        showMsg(R.string.snap_no_data);
    }

    @Override
    public void internetError() {
        showMsg(R.string.snap_error);
    }
}
