/*
 * Drives a withdrawal screen. Once the host activity exists, it asks FundTransferP for the user's
 * bank accounts, then builds a list of distinct accounts plus account-type and segment spinners,
 * and lets the user step or type an amount before submitting. Replies come back through the
 * FundTransferI callbacks: successBankDetails builds the form, the adapter's sendObject records
 * the chosen account, and onClick validates and passes the request to FundTransferP. Its
 * successFundTransferPayout reply appears in a one-button dialog. The string fields hold the
 * current selection and are read at submit time, and the shared loading dialog field lets any
 * reply or error close it.
 */
package com.rs.goodwill_new.markets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.adapter.ILBA_BankList_Payout;
import com.rs.goodwill_new.global.StatUI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragPayout_New extends Fragment implements FundTransferP.FundTransferI,
        View.OnClickListener, ILBA_BankList_Payout.BankDetailI{

    /**
     * accNo, bankN and ifscCode are filled from the row passed to sendObject. bankN stays empty
     * until then, and submit rejects an empty value.
     */
    private String accNo = "";
    private String bankN = "";
    private String accType = "";
    /**
     * seg and accType copy the spinners' selected text and stay empty until a selection event
     * fires.
     */
    private String seg = "";
    /**
     * bankID is written only by filldetails.
     */
    private String bankID = "";
    private String ifscCode = "";
    /**
     * Full list from the last successBankDetails call, duplicates included; filldetails searches
     * it by account number.
     */
    private List<GetSetBankAcc> bankList;

    @BindView(R.id.spAccNoWD) Spinner spAccNoWD;
    @BindView(R.id.spAccTypeWD) Spinner spAccTypeWD;
    @BindView(R.id.spSegFT) Spinner spSegAcc;
    @BindView(R.id.rvBankPayout) RecyclerView rvBankPayout;

    @BindView(R.id.tvBankNameWD) TextView tvBankNameWD;
    @BindView(R.id.tvSubmitWD) TextView tvSubmitWD;
    @BindView(R.id.etAmtWD) EditText etAmtWD;

    @BindView(R.id.negAmtFT1) TextView negAmtFT;
    @BindView(R.id.posAmtFT1) TextView posAmtFT;
    @BindView(R.id.etRemarks1) EditText etRemarks;

    private FundTransferP fundTransferP;
    private Unbinder unbinder;
    /**
     * Loading dialog opened on submit; showErrorMsg and the reply callbacks dismiss it if it is
     * still showing.
     */
    private Dialog dialog;
    private ILBA_BankList_Payout adapter;
    /**
     * Accounts with distinct numbers, in first-seen order, backing the payout RecyclerView.
     */
    private ArrayList<GetSetBankAcc> bankListM;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.payout_upi, null);
        // The binding is kept until onDestroy calls unbinder.unbind().
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here because it needs getActivity() for FundTransferP, and the views are
        // already bound by this point.
        init();
    }

    private void callBankDetails() {
        try {
            // A new presenter is created for each request with this fragment as its callback, and
            // the bank reply arrives in successBankDetails.
            fundTransferP = new FundTransferP(getActivity(), this);
            fundTransferP.getBankDetails();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void init() {
        try {
            String btnText = "WITHDRAW";
            tvSubmitWD.setText(btnText);
            negAmtFT.setOnClickListener(this);
            posAmtFT.setOnClickListener(this);
            tvSubmitWD.setOnClickListener(this);
            callBankDetails();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Builds the form from the bank reply, deduplicating accounts by number and keeping the first
     * entry. For example, rows (A1, Savings), (A1, Current), (B2, Savings) give two adapter rows,
     * A1 and B2, and the types Savings and Current. An empty bankList throws at get(0); the catch
     * logs it, and nothing after that line is set up.
     */
    private void showAddFundsDialog(List<GetSetBankAcc> bankList, List<String> segList) {
        try {
            if(getActivity() == null) {
                return;
            }
            bankListM = new ArrayList<>();
            List<String> listAccounts = new ArrayList<>();
            List<String> listAccType = new ArrayList<>();
            List<String> listBankName = new ArrayList<>();

            tvBankNameWD.setText(bankList.get(0).getBankName());

            // collect distinct account types, bank names and accounts
            for (int i = 0; i < bankList.size(); i++) {
                GetSetBankAcc obj;
                obj = bankList.get(i);
                if(!listAccType.contains(obj.getAccType())) {
                    listAccType.add(obj.getAccType());
                }

                if(!listBankName.contains(obj.getBankName())) {
                    listBankName.add(obj.getBankName());
                }

                // A later row with an already seen account number is dropped from bankListM even
                // if its other details differ.
                if(!listAccounts.contains(obj.getAccNo())) {
                    listAccounts.add(obj.getAccNo());
                    bankListM.add(obj);
                }
            }

            adapter = new ILBA_BankList_Payout(getActivity(), this, bankListM);
            rvBankPayout.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvBankPayout.setAdapter(adapter);

            // Segment choices come straight from the presenter's list, without filtering.
            ArrayAdapter<String> spSegment = new ArrayAdapter<String>(getActivity(),
                    R.layout.sp_prod_valid, segList);
            spSegment.setDropDownViewResource(R.layout.splist);
            spSegAcc.setAdapter(spSegment);

            ArrayAdapter<String> spAccTypeAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.sp_prod_valid, listAccType);
            spAccTypeAdapter.setDropDownViewResource(R.layout.splist);
            spAccTypeWD.setAdapter(spAccTypeAdapter);
            spAccTypeWD.setSelection(0);

            // The listeners copy spinner text into accType and seg, and submit sends those fields
            // rather than reading the spinners.
            spAccTypeWD.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    accType = spAccTypeWD.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            spSegAcc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    seg = spSegAcc.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Copies bank name, id and IFSC from the first bankList row whose account number matches,
     * ignoring case. With no match the fields stay unchanged, and a null bankList throws, which
     * the catch logs.
     */
    private void filldetails(String accNoSP) {
        try {
            for(GetSetBankAcc bean: bankList) {
                String accNoDtls = bean.getAccNo();
                String bankName = bean.getBankName();

                if(accNoSP.equalsIgnoreCase(accNoDtls)) {
                    tvBankNameWD.setText(bankName);
                    bankN = bean.getBankName();
                    bankID = bean.getBankId();
                    ifscCode = bean.getIfsc();
                    break;
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The null check covers a destroy that happens before onCreateView bound the views.
            if(unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Checks in order that the account and IFSC are present, that the amount is non-empty and not
     * a bare dot, and that it is at least 50. Any failure goes through showErrorMsg, which also
     * closes the loading dialog opened by onClick. For example, "." fails the second check, ".5"
     * parses to 0.5 and fails the minimum, and "50" passes. Text that parseFloat rejects throws,
     * and the catch logs it.
     */
    private void callFundTransferPayout(String accNo, String amt, String accType, String accBank,
                                  String ifsc, String remarks, String seg) {
        try {
            if(getActivity() == null) {
                return;
            }
            String error = "";
            if(accNo.equalsIgnoreCase(" ") || accNo.equalsIgnoreCase("") || ifsc.equalsIgnoreCase("")) {
                error = "Please Bank";
                showErrorMsg(error);
                return;
            }
            // && binds tighter than ||, so this reads: empty, or a lone leading dot of length 1.
            if(amt.equals("") || amt.startsWith(".") && amt.length() < 2) {
                error = "Please enter a valid amount!";
                showErrorMsg(error);
                return;
            } else {
                float value = Float.parseFloat(amt);
                if(value < 50) {
                    error = "Amount cannot be less than 50rupees !";
                    showErrorMsg(error);
                    return;
                }
            }

            // The payout result comes back in successFundTransferPayout.
            fundTransferP = new FundTransferP(getActivity(), this);
            fundTransferP.getFundTransferPayOut(accNo, amt, accType, accBank, ifsc, remarks, seg);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void successBankDetails(List<GetSetBankAcc> gList, List<String> fList, List<String> pList) {
        try {
            bankList = gList;
            showAddFundsDialog(gList, fList);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The four status callbacks belong to FundTransferI and are left empty on this screen.
     */
    @Override
    public void errorPayInStatus() {

    }

    @Override
    public void successPayInStatus(List<GetSetFundStatus> pinStatusList) {

    }

    @Override
    public void errorPayOutStatus() {

    }

    @Override
    public void successPayOutStatus(List<GetSetFundStatus> poutStatusList) {

    }

    /**
     * Closes the loading dialog first so the error dialog does not sit on top of it.
     */
    private void showErrorMsg(String msg) {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        new StatUI(getActivity())
                .createOneBtnDialog(true, msg).show();
    }

    /**
     * Shows the server's message for both outcomes. A reply without a "status" or "message" key
     * throws JSONException, which the catch logs.
     */
    @Override
    public void successFundTransferPayout(JSONObject obj) {
        try {
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            String status = obj.getString("status");
            status = status.toLowerCase();
            String msg = obj.getString("message");
            if(status.equalsIgnoreCase("success")) {
                new StatUI(getActivity())
                        .createOneBtnDialog(true, msg).show();
            } else {
                new StatUI(getActivity())
                        .createOneBtnDialog(true, msg).show();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * This reply and the two error callbacks below only close the loading dialog.
     */
    @Override
    public void successFundTransfer(JSONObject obj) {
        try {
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> fundDetailList) {
        try {
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void errorBankList(String msg) {
        try {
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void errorFundDetails() {
        try {
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Minus and plus step the amount by 1 but never below 50. Empty or unreadable text counts as
     * 50, so minus gives 49 and resets to "50", while plus gives 51. The written text comes from
     * float concatenation, so 75 minus becomes "74.0".
     */
    @Override
    public void onClick(View v) {
        String minAmtLimit = "50";
        switch (v.getId()) {
            case R.id.negAmtFT1:
                float amtNegVal;
                String eAmtNeg = etAmtWD.getText().toString().trim();
                float amtNeg = parseAmt(eAmtNeg, minAmtLimit);
                amtNegVal = (amtNeg - 1);
                if (!(amtNegVal < 50)) {
                    etAmtWD.setText(""+amtNegVal);
                } else {
                    etAmtWD.setText(minAmtLimit);
                }
                break;
            case R.id.posAmtFT1:
                float amtPosVal;
                String eAmtPos = etAmtWD.getText().toString().trim();
                float amtPos = parseAmt(eAmtPos, minAmtLimit);
                amtPosVal = (amtPos + 1);
                if (!(amtPosVal < 50)) {
                    etAmtWD.setText(""+amtPosVal);
                } else {
                    etAmtWD.setText(minAmtLimit);
                }
                break;
            case R.id.tvSubmitWD:
                // bankN is set only by sendObject or filldetails, so submit needs an account row
                // chosen first.
                if(bankN.equalsIgnoreCase("") || bankN.equalsIgnoreCase(" ") ||
                        bankN.equalsIgnoreCase("-")) {
                    showErrorMsg("Please select bank");
                    return;
                }

                // The loading dialog opens before validation runs; each validation error in
                // callFundTransferPayout dismisses it through showErrorMsg.
                dialog = new StatUI(getActivity()).
                        createLoadingDialog(getString(R.string.stdLoad), "");
                dialog.show();

                callFundTransferPayout(accNo, etAmtWD.getText().toString().trim(), accType, bankN,
                        ifscCode, etRemarks.getText().toString().trim(), seg);
                break;
        }
    }

    /**
     * Reads the amount field for the minus and plus buttons. Empty or unreadable text counts as
     * the minimum.
     */
    private float parseAmt(String amt, String minAmtLimit) {
        try {
            return Float.parseFloat(amt.equals("")?minAmtLimit:amt);
        } catch (NumberFormatException e) {
            return Float.parseFloat(minAmtLimit);
        }
    }

    /**
     * Called by the adapter with the tapped row. These three fields are sent on submit, with bankN
     * as the bank argument, while accType and seg still come from the spinners.
     */
    @Override
    public void sendObject(GetSetBankAcc bean) {
        accNo = bean.getAccNo();
        bankN = bean.getBankName();
        ifscCode = bean.getIfsc();
    }
}
