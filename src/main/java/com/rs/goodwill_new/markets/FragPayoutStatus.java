/*
 * Lists the user's payout status records. Once the activity is created, it asks FundTransferP for
 * the payout status. On success, the records fill the RecyclerView through ILBA_PayOutStatus and
 * the ViewSwitcher moves to child 1. On error, a no-data message is written and child 0 is shown.
 * Both callbacks return early when isVisibleActivity reports true. The other presenter callbacks
 * do nothing here.
 */
package com.rs.goodwill_new.markets;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;

import java.util.List;

import org.json.JSONObject;

public class FragPayoutStatus extends Fragment implements FundTransferP.FundTransferI, View.OnClickListener {


    @BindView(R.id.rvPayOutStatus)
    RecyclerView rvPayOutStatus;
    @BindView(R.id.vsPayOutStatus)
    ViewSwitcher vsPayOutStatus;
    @BindView(R.id.tvLoadPayOutStatus)
    TextView tvLoadPayOutStatus;
    Unbinder unbinder;
    private LinearLayoutManager lvm;

    private ILBA_PayOutStatus adapter;
    private FundTransferP fundTransferP;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_payout_status, null);
        unbinder = ButterKnife.bind(this, view);
        // Created with the view and cleared, with the adapter, in onDestroyView.
        lvm = new LinearLayoutManager(getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a response arriving later meets isVisible() false in
        // isVisibleActivity and returns before touching them.
        unbinder.unbind();
        adapter = null;
        lvm = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        try {
            fundTransferP = new FundTransferP(getActivity(), this);
            fundTransferP.getPayoutStatus();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public void successPayOutStatus(List<GetSetFundStatus> statusList) {
        try {
            if (isVisibleActivity())
                return;

            adapter = new ILBA_PayOutStatus(getActivity(), statusList);
            rvPayOutStatus.setAdapter(adapter);
            rvPayOutStatus.setLayoutManager(lvm);

            vsPayOutStatus.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorPayOutStatus() {
        try {
            if (isVisibleActivity())
                return;

            tvLoadPayOutStatus.setText("No fund details available!");

            // Child 0 holds tvLoadPayOutStatus, which now shows the no-data message.
            vsPayOutStatus.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successBankDetails(List<GetSetBankAcc> bankAccMain, List<String> segmentList, List<String> segmentCodeList) {

    }

    @Override
    public void errorBankList(String message) {

    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> fundList) {

    }

    @Override
    public void errorFundDetails() {

    }

    @Override
    public void successFundTransfer(JSONObject responseObj) {

    }

    @Override
    public void successFundTransferPayout(JSONObject responseObj) {

    }

    @Override
    public void successPayInStatus(List<GetSetFundStatus> statusList) {

    }

    @Override
    public void errorPayInStatus() {

    }

    /**
     * Returns true when there is no activity or the fragment is not visible, meaning callers
     * should skip UI work.
     */
    public boolean isVisibleActivity() {
        if (getActivity() == null || !isVisible())
            return true;

        return false;
    }

    @Override
    public void onClick(View view) {

    }
}
