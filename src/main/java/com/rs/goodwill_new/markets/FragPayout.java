/*
 * Shows a withdrawal form. Once the activity is created, it asks FundTransferP for the user's bank
 * accounts and segments, fills three spinners from the reply, and sends a payout request when
 * submit is tapped. Spinner listeners copy each selection into the accNo, accType and seg fields.
 * Picking an account number also looks up its bank name, bank id and IFSC in the stored bankList
 * through filldetails. The minus and plus buttons step the amount by one and never go below 50.
 * Submit shows a progress dialog, checks the amount and calls FundTransferP, and the presenter
 * callbacks dismiss that dialog.
 */
package com.rs.goodwill_new.markets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragPayout extends Fragment implements FundTransferP.FundTransferI, View.OnClickListener {


    @BindView(R.id.spAccNoWD)
    Spinner spAccNoWD;
    @BindView(R.id.tvBankNameWD)
    TextView tvBankNameWD;
    @BindView(R.id.spAccTypeWD)
    Spinner spAccTypeWD;
    @BindView(R.id.spSegAcc)
    Spinner spSegAcc;
    @BindView(R.id.etAmtWD)
    EditText etAmtWD;
    @BindView(R.id.etRemarks)
    EditText etRemarks;
    @BindView(R.id.negAmtFT)
    TextView negAmtFT;
    @BindView(R.id.posAmtFT)
    TextView posAmtFT;
    @BindView(R.id.tvSubmitWD)
    TextView tvSubmitWD;
    Unbinder unbinder;
    /**
     * Selection state written by the spinner listeners and by filldetails and read by onClick at
     * submit time; it stays empty until a bank-details response fills the spinners.
     */
    private String accNo = "";
    private String bankN = "";
    private String accType = "";
    private String seg = "";
    private String bankID = "";
    private String ifscCode = "";

    /**
     * Progress dialog created on submit; showErrorMsg and the presenter callbacks dismiss it if it
     * is still showing.
     */
    private Dialog dialog;

    /**
     * A new presenter is created for every request, so callbacks for each call go to this
     * fragment.
     */
    private FundTransferP fundTransferP;
    /**
     * Full account records from the last successBankDetails; filldetails searches it by account
     * number.
     */
    private List<GetSetBankAcc> bankList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.withdraw_funds, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init touches the views bound in onCreateView, so it runs only after that.
        init();
    }

    /**
     * The answer comes back through successBankDetails or errorBankList.
     */
    private void callBankDetails() {
        try {
            fundTransferP = new FundTransferP(getActivity(), this);
            fundTransferP.getBankDetails();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void init() {
        try {
            tvSubmitWD.setText("WITHDRAW");
            negAmtFT.setOnClickListener(this);
            posAmtFT.setOnClickListener(this);
            tvSubmitWD.setOnClickListener(this);
            callBankDetails();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Fills the segment, account-type and account-number spinners; no dialog is shown. Each list
     * keeps first-seen order without repeats, so two records of type "Savings" give one entry.
     * Index 0 is read first, so an empty bankAccMain throws, the exception is logged and the
     * spinners stay unfilled.
     */
    private void showAddFundsDialog(List<GetSetBankAcc> bankAccMain, List<String> segments) {
        try {
            if (getActivity() == null)
                return;

            List<String> accTypeList = new ArrayList<>();
            List<String> accNoList = new ArrayList<>();
            List<String> bankList = new ArrayList<>();

            // Shows the first record's bank name until a selection runs filldetails.
            tvBankNameWD.setText(bankAccMain.get(0).getBankName());

            for (int i = 0; i < bankAccMain.size(); i++) {

                GetSetBankAcc getSetBankAcc = bankAccMain.get(i);

                if (!accTypeList.contains(getSetBankAcc.getAccType()))
                    accTypeList.add(getSetBankAcc.getAccType());
                if (!bankList.contains(getSetBankAcc.getBankName()))
                    bankList.add(getSetBankAcc.getBankName());
                if (!accNoList.contains(getSetBankAcc.getAccNo()))
                    accNoList.add(getSetBankAcc.getAccNo());

            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, segments);
            adapter.setDropDownViewResource(R.layout.splist);
            spSegAcc.setAdapter(adapter);

            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, accTypeList);
            adapter2.setDropDownViewResource(R.layout.splist);
            spAccTypeWD.setAdapter(adapter2);

            ArrayAdapter<String> adapter3 = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, accNoList);
            adapter3.setDropDownViewResource(R.layout.splist);
            spAccNoWD.setAdapter(adapter3);

            // A Spinner reports its starting selection once an adapter is set, so accNo, accType
            // and seg get first values without user action.
            spAccNoWD.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    accNo = spAccNoWD.getSelectedItem().toString();
                    filldetails(accNo);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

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
     * Case-insensitive linear search by account number where the first match wins. With no match,
     * the earlier bankN, bankID and ifscCode stay as they were. If no bank response has arrived,
     * bankList is null and the exception is only reported.
     */
    private void filldetails(String accno) {
        try {
            for (GetSetBankAcc getSetBankAcc : bankList) {

                String bankAccNo = getSetBankAcc.getAccNo();
                String bName = getSetBankAcc.getBankName();
                if (accno.equalsIgnoreCase(bankAccNo)) {
                    String bankName = getSetBankAcc.getBankName();
                    tvBankNameWD.setText(bankName);
                    bankN = getSetBankAcc.getBankName();
                    bankID = getSetBankAcc.getBankId();
                    ifscCode = getSetBankAcc.getIfsc();
                    break;
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unbinding clears the bound view fields, so view access after this point fails.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Rejects "" and "." as invalid, and "30" fails because 30.0 is below 50; "50" passes. Text
     * such as "1a" makes parseFloat throw, and that is caught and logged. The server answer comes
     * back through successFundTransferPayout.
     */
    private void callFundTransferPayout(String accno, String amount, String accType, String bankName, String ifscCode, String remarks, String segment) {
        try {
            if (getActivity() == null)
                return;

            if (amount.equals("") || (amount.startsWith(".") && amount.length() < 2)) {
                showErrorMsg("Please enter a valid amount!");
                return;
            }

            if (Float.parseFloat(amount) < 50.0F) {
                showErrorMsg("Amount cannot be less than 50rupees !");
                return;
            }


            fundTransferP = new FundTransferP(getActivity(), this);
            fundTransferP.getFundTransferPayOut(accno, amount, accType, bankName, ifscCode, remarks, segment);

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The list is stored before the spinners are filled, so filldetails can search it when the
     * first selection arrives.
     */
    @Override
    public void successBankDetails(List<GetSetBankAcc> bankList, List<String> segmentList, List<String> segmentKeyList) {
        try {
            this.bankList = bankList;
            showAddFundsDialog(bankList, segmentList);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The message is not shown; only the progress dialog is closed.
     */
    @Override
    public void errorBankList(String message) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> fundList) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorFundDetails() {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successFundTransfer(JSONObject responseObj) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Reads "status" and "message" from the reply. A missing key throws JSONException, which is
     * reported. With either status, the server message appears in a one-button dialog.
     */
    @Override
    public void successFundTransferPayout(JSONObject responseObj) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            String status = responseObj.getString("status").toLowerCase();
            String msg = responseObj.getString("message");
            if (status.equalsIgnoreCase("success"))
                new StatUI(getActivity()).createOneBtnDialog(true, msg, false).show();
            else
                new StatUI(getActivity()).createOneBtnDialog(true, msg, false).show();


        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Left empty because this screen asks only for bank details and payouts.
     */
    @Override
    public void successPayInStatus(List<GetSetFundStatus> statusList) {

    }

    @Override
    public void errorPayInStatus() {

    }

    @Override
    public void successPayOutStatus(List<GetSetFundStatus> statusList) {

    }

    @Override
    public void errorPayOutStatus() {

    }

    /**
     * Closes the submit progress dialog so the error dialog takes its place.
     */
    private void showErrorMsg(String msg) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        Dialog dialog1 = new StatUI(getActivity()).createOneBtnDialog(true, msg, false);
        dialog1.show();
    }

    /**
     * Text that can't be parsed counts as 50, so the step buttons restart from the floor.
     */
    private float parseAmt(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 50.0F;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Example: "60" gives 59.0 and shows "59.0". Empty text gives 50 - 1 = 49, which is
            // below 50, so it shows "50".
            case R.id.negAmtFT:
                String amt = etAmtWD.getText().toString().trim();
                String am = amt.equals("") ? "50" : amt;
                float amt2 = parseAmt(am) - 1;
                String s1;
                if (amt2 < 50.0F)
                    s1 = "50";
                else
                    s1 = amt2 + "";

                etAmtWD.setText(s1);
                break;
            // Example: empty text gives 50 + 1 = 51.0 and shows "51.0"; "abc" parses as 50 and
            // also shows "51.0".
            case R.id.posAmtFT:
                String amt1 = etAmtWD.getText().toString().trim();
                String amt12 = amt1.equals("") ? "50" : amt1;
                float amt21 = parseAmt(amt12) + 1;
                String s2;
                if (amt21 < 50.0F)
                    s2 = "50";
                else
                    s2 = amt21 + "";

                etAmtWD.setText(s2);
                break;
            case R.id.tvSubmitWD:

                // bankN is set only when filldetails matched an account, so submit does nothing
                // before bank data is loaded or when the name is blank or "-".
                String bankn = bankN;
                if (bankn.equalsIgnoreCase("") || bankn.equalsIgnoreCase(" ") || bankn.equalsIgnoreCase("-"))
                    return;

                // The progress dialog shows before the amount is checked; showErrorMsg or a
                // presenter callback closes it.
                dialog = new StatUI(getActivity()).progressDialog("Loading");
                dialog.show();

                callFundTransferPayout(accNo, etAmtWD.getText().toString().trim(), accType, bankN, ifscCode, etRemarks.getText().toString().trim(), seg);
                break;
        }

    }
}
