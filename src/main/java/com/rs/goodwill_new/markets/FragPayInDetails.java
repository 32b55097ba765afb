/*
 * Lists past pay-in fund transactions in a table with column headers and a loading or empty-state
 * switcher. init labels the header columns and calls callFundDetails. That call shows the loading
 * child and asks FundTransferP for "payin" details. successFundDetails fills the RecyclerView and
 * switches to the list child, and errorFundDetails puts a message on the loading child. Each
 * callback first checks isVisibleActivity, so results are dropped once the fragment is detached or
 * hidden. successBankDetails can also open an add-funds dialog built from the bank account rows.
 */
package com.rs.goodwill_new.markets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custom.ColHeads;
import com.rs.goodwill_new.custom.OnClickInterface;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.screen.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragPayInDetails extends Fragment implements FundTransferP.FundTransferI, OnClickInterface {

    private FundTransferP fundTransferP;
    private ILBA_FundTransfer adapter;
    /**
     * Created once per view in onCreateView and attached to the RecyclerView each time details
     * arrive.
     */
    private LinearLayoutManager lvm;

    /**
     * Progress dialog shown when the add-funds dialog is submitted.
     */
    private Dialog dialog;

    Unbinder unbinder;

    RecyclerView rvFundTransfer;

    ViewSwitcher vsFundTransfer;

    TextView tvLoadFT;

    TextView tvAddFunds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_fundtransfer, null);

        unbinder = ButterKnife.bind(this, view);

        lvm = new LinearLayoutManager(getActivity());

        return view;
    }

    /**
     * Releases the ButterKnife bindings so the destroyed view's widgets are not kept in the
     * fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init() {
        try {
            if (getActivity() == null) {
                return;
            }

            // The header view is looked up in the activity, not in this fragment's view.
            ColHeads cHead = new ColHeads(getActivity().findViewById(R.id.colHeadFT), 0, this);
            // Hides the three flip icons of the header.
            getActivity().findViewById(R.id.colHeadFT).findViewById(R.id.imgFlipSym_CH).setVisibility(View.GONE);
            getActivity().findViewById(R.id.colHeadFT).findViewById(R.id.imgFlipCol1_CH).setVisibility(View.GONE);
            getActivity().findViewById(R.id.colHeadFT).findViewById(R.id.imgFlipCol2_CH).setVisibility(View.GONE);
            // Labels columns 0 to 3 and column 5; column 4 keeps its label from the layout.
            cHead.setHeaderText(0, getActivity().getResources().getString(R.string.amt));
            cHead.setHeaderText(1, getActivity().getResources().getString(R.string.ref_id));
            cHead.setHeaderText(2, getActivity().getResources().getString(R.string.date));
            cHead.setHeaderText(3, getActivity().getResources().getString(R.string.acc_no));
            cHead.setHeaderText(5, getActivity().getResources().getString(R.string.status));

            callFundDetails();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * API call for fund details
     */
    private void callFundDetails() {
        try {
            tvLoadFT.setText(getString(R.string.stdLoad));
            // Child 0 is the loading/message text and child 1 is the list; see successFundDetails
            // and errorFundDetails.
            vsFundTransfer.setDisplayedChild(0);

            fundTransferP = new FundTransferP(getActivity(), this);
            // "payin" selects pay-in records; the result comes back through successFundDetails or
            // errorFundDetails.
            fundTransferP.getFundDetails("payin");
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void callFundTransfer(String accNo, String amount) {
        try {
            if (getActivity() == null) {
                return;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onColClick(int position, boolean isAsc) {

    }

    /**
     * On Success of Bank Details API
     */
    @Override
    public void successBankDetails(List<GetSetBankAcc> bankList, List<String> segmentList, List<String> paymentGatewayList) {
        try {
            // isVisibleActivity is true when there is no activity or the fragment is not visible,
            // so the callback is skipped in those cases.
            if (isVisibleActivity()) {
                return;
            }

            ((MyApplication) getActivity().getApplication()).setBankList(bankList);

            showAddFundsDialog(bankList);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successFundTransfer(JSONObject outer) {

    }

    @Override
    public void successFundTransferPayout(JSONObject outer) {

    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> fundDetailsList) {
        try {
            if (isVisibleActivity()) {
                return;
            }

            // A new adapter for each result replaces the old list rather than updating it.
            adapter = new ILBA_FundTransfer(fundDetailsList);
            rvFundTransfer.setLayoutManager(lvm);
            rvFundTransfer.setAdapter(adapter);

            vsFundTransfer.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successPayInStatus(List<GetSetFundStatus> fundStatusList) {

    }

    @Override
    public void successPayOutStatus(List<GetSetFundStatus> fundStatusList) {

    }

    /**
     * Method to show Add Fund Dialog
     */
    private void showAddFundsDialog(final List<GetSetBankAcc> bankList) {
        try {
            if (getActivity() == null) {
                return;
            }

            // Title-less, cancellable dialog that reuses the add_funds layout but wires only
            // account type, account number, bank name, amount and submit.
            AlertDialog aDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
            aDialog.setCancelable(true);
            aDialog.setCanceledOnTouchOutside(true);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            aDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            LayoutInflater adbInflater = aDialog.getLayoutInflater();
            final View v = adbInflater.inflate(R.layout.add_funds, null);

            final Spinner spAccType = v.findViewById(R.id.spAccTypeFT);
            final TextView tvBankName = v.findViewById(R.id.tvBankNameFT);
            final Spinner spAccNoFT = v.findViewById(R.id.spAccNoFT);
            final EditText etAmtFT = v.findViewById(R.id.etAmtFT);
            final TextView tvSubmit = v.findViewById(R.id.tvSubmitF);


            final List<String> arrAccType = new ArrayList<>();
            final List<String> arrAccNo = new ArrayList<>();

            // The label shows the first row's bank name; an empty list throws here and is reported
            // by the catch below.
            tvBankName.setText(bankList.get(0).getBankName());
            // One spinner entry per row, with no removal of duplicates.
            for (int i = 0; i < bankList.size(); i++) {
                GetSetBankAcc list = bankList.get(i);
                arrAccType.add(list.getAccType());
                arrAccNo.add(list.getAccNo());
            }

            ArrayAdapter<String> adapterAccType = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, arrAccType);
            adapterAccType.setDropDownViewResource(R.layout.splist);
            spAccType.setAdapter(adapterAccType);

            // Add Account No Spinner
            ArrayAdapter<String> adapterAccNo = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, arrAccNo);
            adapterAccNo.setDropDownViewResource(R.layout.splist);
            spAccNoFT.setAdapter(adapterAccNo);


            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The progress dialog opens and the entry dialog closes before the account and
                    // amount are handed on.
                    dialog = new StatUI(getActivity()).progressDialog("Loading");
                    dialog.show();

                    aDialog.dismiss();

                    // Passes the selected account number and the trimmed amount text.
                    callFundTransfer(spAccNoFT.getSelectedItem().toString(), etAmtFT.getText().toString().trim());

                }
            });

            aDialog.setView(v);
            aDialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorBankList(String message) {
        try {
            if (isVisibleActivity()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Shows the server's error message in a single-button dialog.
            new StatUI(getActivity()).createOneBtnDialog(false,
                    message, false).show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorFundDetails() {
        try {
            if (isVisibleActivity()) {
                return;
            }

            // Reuses the loading child to show an empty-state message.
            tvLoadFT.setText("No fund details available!");
            vsFundTransfer.setDisplayedChild(0);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorPayInStatus() {

    }

    @Override
    public void errorPayOutStatus() {

    }

    /**
     * Returns true when results should be ignored: no attached activity or the fragment is not
     * visible.
     */
    public boolean isVisibleActivity() {
        return getActivity() == null || !isVisible();
    }
}
