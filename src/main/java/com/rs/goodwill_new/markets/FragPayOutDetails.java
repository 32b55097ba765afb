/*
 * Lists withdrawal fund-transfer records. After the activity is created, init labels the column
 * header row, and callFundDetails shows the loading text and asks a FundTransferP for fund details
 * of type "withdraw", with this fragment as the callback. successFundDetails fills the
 * RecyclerView and flips the ViewSwitcher to child 1, while errorFundDetails writes a message and
 * shows child 0. Each step catches exceptions and passes them to StatMethod.sendCrashlytics.
 */
package com.rs.goodwill_new.markets;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.rs.goodwill_new.custom.ColHeads;
import com.rs.goodwill_new.global.StatMethod;

import java.util.List;

import org.json.JSONObject;

public class FragPayOutDetails extends Fragment implements FundTransferP.FundTransferI {

    private FundTransferP fundTransferP;
    private LinearLayoutManager lvm;
    /**
     * Dismissed by errorBankList when it exists and is showing.
     */
    private Dialog dialog;
    private ILBA_FundTransfer adapter;
    Unbinder unbinder;
    RecyclerView rvFundTransfer;
    ViewSwitcher vsFundTransfer;
    TextView tvLoadFT;
    TextView tvAddFunds;

    public FragPayOutDetails() {
    }

    /**
     * The parent is null, so the root's layout attributes are not resolved against the container.
     * The layout manager is kept until the fund details arrive.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_fundtransfer, null);
        unbinder = ButterKnife.bind(this, rootView);
        lvm = new LinearLayoutManager(getActivity());
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * colHeadFT is looked up in the activity's view tree, not in this fragment's layout, so the
     * host layout must contain it. The three flip icons are hidden, and columns 0, 1, 2, 3 and 5
     * get titles; column 4 is not given one here.
     */
    private void init() {
        try {
            if (getActivity() == null)
                return;

            ColHeads ch = new ColHeads(getActivity().findViewById(R.id.colHeadFT), 0, this);
            getActivity().findViewById(R.id.colHeadFT).findViewById(R.id.imgFlipSym_CH).setVisibility(View.GONE);
            getActivity().findViewById(R.id.colHeadFT).findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
            getActivity().findViewById(R.id.colHeadFT).findViewById(R.id.imgFlipCol2_CH).setVisibility(View.GONE);
            ch.setHeaderText(0, getString(R.string.amt));
            ch.setHeaderText(1, getString(R.string.ref_id));
            ch.setHeaderText(2, getString(R.string.date));
            ch.setHeaderText(3, getString(R.string.acc_no));
            ch.setHeaderText(5, getString(R.string.status));

            callFundDetails();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Resets the switcher to the loading text before each request, so a repeated call shows the
     * loading state again until the presenter answers.
     */
    private void callFundDetails() {
        try {
            tvLoadFT.setText(getString(R.string.stdLoad));
            vsFundTransfer.setDisplayedChild(0);

            fundTransferP = new FundTransferP(getActivity(), this);
            fundTransferP.getFundDetails("withdraw");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Replaces the adapter with one over the new list and shows child 1; an empty list still
     * switches to the list side.
     */
    @Override
    public void successFundDetails(List<GetSetFundDetails> fundDetails) {
        try {
            adapter = new ILBA_FundTransfer(fundDetails);
            rvFundTransfer.setLayoutManager(lvm);
            rvFundTransfer.setAdapter(adapter);
            vsFundTransfer.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successBankDetails(List<GetSetBankAcc> bankDetails, List<String> accNo, List<String> accType) {

    }

    @Override
    public void successFundTransfer(JSONObject successResponse) {

    }

    @Override
    public void successPayOutStatus(List<GetSetFundStatus> payOutStatus) {

    }

    @Override
    public void successPayInStatus(List<GetSetFundStatus> payInStatus) {

    }

    @Override
    public void successFundTransferPayout(JSONObject payoutFundTransfer) {

    }

    /**
     * Returns early without an activity; a null dialog, or one already dismissed, is left alone.
     */
    @Override
    public void errorBankList(String errorResponse) {
        try {
            if (getActivity() == null)
                return;

            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Skips the update when the fragment has no activity; otherwise it replaces the loading text
     * with the empty message on child 0.
     */
    @Override
    public void errorFundDetails() {
        try {
            if (getActivity() == null)
                return;

            tvLoadFT.setText("No fund details available!");
            vsFundTransfer.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorPayOutStatus() {

    }

    @Override
    public void errorPayInStatus() {

    }
}
