/*
 * Shows the list of pay-in status entries. Once the host activity exists, init creates a
 * FundTransferP with this fragment as its callback and asks it for pay-in status; the answer
 * arrives in successPayInStatus or errorPayInStatus. A ViewSwitcher shows either child 0, which
 * carries the message text, or child 1, which holds the RecyclerView. ButterKnife binds the views
 * in onCreateView, before any request starts, and each callback first asks isVisibleActivity
 * whether to ignore the result.
 */
package com.rs.goodwill_new.markets;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;

import java.util.List;

import org.json.JSONObject;

public class FragPayInStatus extends Fragment implements FundTransferP.FundTransferI, View.OnClickListener {

    private LinearLayoutManager lvm;
    private FundTransferP fundTransferP;
    private ILBA_PayInStatus adapter;
    Unbinder unbinder;
    RecyclerView rvPayInStatus;
    ViewSwitcher vsPayInStatus;
    TextView tvLoadPayInStatus;

    public FragPayInStatus() {
    }

    /**
     * Inflates with a null parent, so the root's layout attributes are not resolved against the
     * container; the lint annotation silences that warning. The layout manager is made here but
     * attached only when data arrives.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_pay_in_status, null);
        unbinder = ButterKnife.bind(this, rootView);
        lvm = new LinearLayoutManager(getActivity());
        return rootView;
    }

    /**
     * init runs here so that getActivity() is set and the bound views exist before the request is
     * sent.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * A failure while building the presenter or starting the request is passed to
     * StatMethod.sendCrashlytics and swallowed.
     */
    private void init() {
        try {

            fundTransferP = new FundTransferP(getActivity(), this);
            fundTransferP.getPayInStatus();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> fundDetails) {

    }

    @Override
    public void successFundTransferPayout(JSONObject response) {

    }

    /**
     * Builds a new adapter over the returned list on every call and flips to child 1; an empty
     * list still shows the list side, not the message.
     */
    @Override
    public void successPayInStatus(List<GetSetFundStatus> fundStatus) {
        try {
            if (isVisibleActivity())
                return;

            adapter = new ILBA_PayInStatus(getActivity(), fundStatus);
            rvPayInStatus.setAdapter(adapter);
            rvPayInStatus.setLayoutManager(lvm);
            vsPayInStatus.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successPayOutStatus(List<GetSetFundStatus> fundStatus) {

    }

    @Override
    public void successFundTransfer(JSONObject response) {

    }

    @Override
    public void successBankDetails(List<GetSetBankAcc> bankDetails, List<String> accNo, List<String> accType) {

    }

    @Override
    public void errorBankList(String errorResponse) {

    }

    @Override
    public void errorFundDetails() {

    }

    @Override
    public void errorPayOutStatus() {

    }

    @Override
    public void errorPayInStatus() {
        try {
            if (isVisibleActivity())
                return;

            tvLoadPayInStatus.setText("No fund details available!");
            vsPayInStatus.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns true when a callback should be ignored: no activity, or the fragment not currently
     * visible. A response that lands after the user has left the screen finds isVisible() false
     * and is dropped.
     */
    public boolean isVisibleActivity() {
        if (getActivity() == null || !isVisible())
            return true;
        else
            return false;
    }

}
