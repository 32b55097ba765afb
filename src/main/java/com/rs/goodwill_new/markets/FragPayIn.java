/*
 * Loads the user's bank accounts and builds an add-funds form from them, then submits a pay-in
 * request and opens the gateway's response page. callBankDetails asks FundTransferP for bank
 * details, and the successBankDetails callback fills the segment, account type, account number and
 * gateway spinners. Linked spinner listeners narrow each list from the one above it and store the
 * chosen account, gateway, bank name, bank id and IFSC in fields. The submit handler reads those
 * fields and calls callFundTransfer. successFundTransfer then dismisses the shared progress dialog
 * and replaces the main frame with a web view fragment.
 */
package com.rs.goodwill_new.markets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.screen.FragLinksWebViewHTML;
import com.rs.goodwill_new.screen.FragLinksWebViewJSAlert;
import com.rs.goodwill_new.screen.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragPayIn extends Fragment implements FundTransferP.FundTransferI {

    /**
     * Recreated for each request, with this fragment as the callback target for every
     * FundTransferP result.
     */
    private FundTransferP fundTransferP;

    EditText etAmtFT;
    TextView tvBankNameFT;

    Spinner spSegAcc;
    Spinner spAccTypeFT;
    Spinner spAccNoFT;
    Spinner spPaymentGateway;

    TextView tvSubmitF;

    /**
     * Progress dialog created on submit and dismissed by whichever result or error callback
     * arrives.
     */
    private Dialog dialog;
    /**
     * Copy of the bank rows taken when the form is built, read by the account-number and gateway
     * listeners.
     */
    private ArrayList<GetSetBankAcc> bankMList;

    Unbinder unbinder;

    /**
     * Gateway name last picked in spPaymentGateway, trimmed, sent as the payment mode on submit.
     */
    String payment_m = "";

    /**
     * Selection state written by the spinner listeners and read when the submit button is pressed;
     * upi keeps its initial value because no code in this class assigns it.
     */
    private String accNo = "";
    private String ifsc = "";
    private String bankName = "";
    private String bankId = "";
    private String seg = "";
    private String upi = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_funds, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init() {
        try {
            // The form is built only when the bank-details request succeeds, in
            // successBankDetails.
            callBankDetails();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Method to show Add Fund Dialog
     */
    private void showAddFundsDialog(final List<GetSetBankAcc> bankList,
                                    final List<String> segmentList) {
        try {
            // Callbacks can arrive after the fragment has detached, and the adapters below need a
            // context.
            if (getActivity() == null) {
                return;
            }

            bankMList = new ArrayList<>();
            bankMList.addAll(bankList);

            // The account type and number lists keep one entry per bank row, so duplicates are
            // possible; the gateway list is made distinct. For example, rows (A1, capital, GW1)
            // and (A1, capital, GW2) give account numbers [A1, A1] and gateways [GW1, GW2].
            final List<String> arrAccType = new ArrayList<>();
            final List<String> arrAccNo = new ArrayList<>();
            final List<String> arrPaymentGateway = new ArrayList<>();

            for (int i = 0; i < bankList.size(); i++) {
                GetSetBankAcc list = bankList.get(i);
                arrAccType.add(list.getAccType());
                arrAccNo.add(list.getAccNo());

                if (!arrPaymentGateway.contains(list.getPaymentGateway())) {
                    arrPaymentGateway.add(list.getPaymentGateway());
                }
            }

            // Add Segment Spinner
            ArrayAdapter<String> adapterSegmentList = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, segmentList);
            adapterSegmentList.setDropDownViewResource(R.layout.splist);
            spSegAcc.setAdapter(adapterSegmentList);

            //Add Account Spinner
            ArrayAdapter<String> adapterAccType = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, arrAccType);
            adapterAccType.setDropDownViewResource(R.layout.splist);
            spAccTypeFT.setAdapter(adapterAccType);

            // Add Account No Spinner
            ArrayAdapter<String> adapterAccNo = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, arrAccNo);
            adapterAccNo.setDropDownViewResource(R.layout.splist);
            spAccNoFT.setAdapter(adapterAccNo);

            // Add Payment Gateway Spinner
            ArrayAdapter<String> adapterPaymentGateway = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, arrPaymentGateway);
            adapterPaymentGateway.setDropDownViewResource(R.layout.splist);
            spPaymentGateway.setAdapter(adapterPaymentGateway);

            // Choosing a segment rebuilds the account-number list, so only accounts valid for that
            // segment can be picked.
            spSegAcc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentGName, View view, int i, long l) {
                    seg = spSegAcc.getSelectedItem().toString();

                    List<String> arrAccNo = new ArrayList<>();
                    for (GetSetBankAcc list : bankList) {
                        // "all" keeps every distinct account; equity, derivative and currency keep
                        // only accounts of type "capital"; any other segment keeps accounts whose
                        // type equals the segment name, ignoring case.
                        if (seg.equalsIgnoreCase("all")) {
                            if (!arrAccNo.contains(list.getAccNo())) {
                                arrAccNo.add(list.getAccNo());
                            }
                        } else if (seg.equalsIgnoreCase("equity") ||
                                seg.equalsIgnoreCase("derivative") ||
                                seg.equalsIgnoreCase("currency")) {
                            if (list.getAccType().equalsIgnoreCase("capital")) {
                                if (!arrAccNo.contains(list.getAccNo())) {
                                    arrAccNo.add(list.getAccNo());
                                }
                            }
                        } else {
                            if (seg.equalsIgnoreCase(list.getAccType())) {
                                if (!arrAccNo.contains(list.getAccNo())) {
                                    arrAccNo.add(list.getAccNo());
                                }
                            }
                        }
                    }

                    // Add Account No Spinner
                    ArrayAdapter<String> adapterAccNo = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, arrAccNo);
                    adapterAccNo.setDropDownViewResource(R.layout.splist);
                    spAccNoFT.setAdapter(adapterAccNo);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parentGName) {

                }
            });


            // Choosing an account narrows the gateway spinner to the gateways listed for that
            // account number in bankMList.
            spAccNoFT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentGName, View view, int i, long l) {
                    // Need to run when item is selected from spinner
                    accNo = spAccNoFT.getSelectedItem().toString();

                    List<String> arrGateway = new ArrayList<>();
                    for (GetSetBankAcc list : bankMList) {
                        if (list.getAccNo().equalsIgnoreCase(accNo)) {
                            if (!arrGateway.contains(list.getPaymentGateway())) {
                                arrGateway.add(list.getPaymentGateway());
                            }
                        }
                    }

                    // Add Payment Gateway Spinner
                    ArrayAdapter<String> adapterGateway = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, arrGateway);
                    adapterGateway.setDropDownViewResource(R.layout.splist);
                    spPaymentGateway.setAdapter(adapterGateway);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parentGName) {
                    // Need to run when no item is selected from spinner
                }
            });

            // Resolves bank name, bank id and IFSC from the row that matches the chosen gateway,
            // the stored accNo and the same segment rule as the segment listener.
            spPaymentGateway.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // Need to run when item is selected from spinner
                    payment_m = parentView.getSelectedItem().toString().trim();

                    // The loop does not stop at a match, so when several rows match, the last
                    // one's details win; when none match, the previous values stay.
                    for (GetSetBankAcc list : bankMList) {
                        // The segment is read from the spinner on each pass rather than from the
                        // seg field.
                        String segment = spSegAcc.getSelectedItem().toString().trim();
                        if (segment.equalsIgnoreCase("all")) {
                            if (payment_m.equalsIgnoreCase(list.getPaymentGateway()) &&
                                    accNo.equalsIgnoreCase(list.getAccNo())) {
                                bankName = list.getBankName();
                                bankId = list.getBankId();
                                ifsc = list.getIfsc();
                            }
                        } else if (segment.equalsIgnoreCase("equity") ||
                                segment.equalsIgnoreCase("derivative") ||
                                segment.equalsIgnoreCase("currency")) {
                            if (list.getAccType().equalsIgnoreCase("capital")) {
                                if (payment_m.equalsIgnoreCase(list.getPaymentGateway()) &&
                                        accNo.equalsIgnoreCase(list.getAccNo())) {
                                    bankName = list.getBankName();
                                    bankId = list.getBankId();
                                    ifsc = list.getIfsc();
                                }
                            }
                        } else {
                            if (segment.equalsIgnoreCase(list.getAccType())) {
                                if (payment_m.equalsIgnoreCase(list.getPaymentGateway()) &&
                                        accNo.equalsIgnoreCase(list.getAccNo())) {
                                    bankName = list.getBankName();
                                    bankId = list.getBankId();
                                    ifsc = list.getIfsc();
                                }
                            }
                        }

                        // Logging and the label update run on every iteration, so the label shows
                        // the value held after the last row.
                        Log.e("BankID", bankId);
                        tvBankNameFT.setText(bankName);
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                    // Need to run when No item is selected from spinner
                }
            });

            tvSubmitF.setText("ADD FUND");
            // Method for button SUBMIT
            tvSubmitF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is kept in a field so the result callbacks can dismiss it.
                    dialog = new StatUI(getActivity()).progressDialog("Loading");
                    dialog.show();

                    // Sends the values stored by the listeners; the amount is the trimmed text,
                    // with no check here.
                    callFundTransfer(accNo, etAmtFT.getText().toString().trim(),
                            bankName, bankId, payment_m, seg, ifsc);

                }
            });

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * API call for Fund transfer
     */
    private void callFundTransfer(String accNo, String amount, String bankName,
                                  String bankId, String paymentMode, String seg,
                                  String ifsc) {
        try {
            if (getActivity() == null) {
                return;
            }
            // A new presenter per call, so the response is delivered to this fragment's
            // FundTransferI methods.
            fundTransferP = new FundTransferP(getActivity(), this);
            fundTransferP.getFundTransfer(accNo, amount, bankName, bankId, paymentMode, seg, ifsc, upi);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * API call for Bank Details
     */
    private void callBankDetails() {
        try {
            // getActivity is not checked here, so a detached fragment passes a null context to the
            // presenter.
            fundTransferP = new FundTransferP(getActivity(), this);
            fundTransferP.getBankDetails();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * On Success of Bank Details API
     */
    @Override
    public void successBankDetails(List<GetSetBankAcc> bankList,
                                   List<String> AccList,
                                   List<String> segmentList) {
        try {
            if (getActivity() == null) {
                return;
            }
            ((MyApplication) getActivity().getApplication()).setBankList(bankList);
            // The second list received, named AccList, is passed as the segment list for the
            // segment spinner.
            showAddFundsDialog(bankList, AccList);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorBankList(String message) {
        try {
            if (getActivity() == null) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Shows the server message in a single-button dialog after clearing any pending
            // progress dialog.
            new StatUI(getActivity()).createOneBtnDialog(false,
                    message, false).show();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> fundDetailsList) {
        try {
            // This screen only needs to clear its loading state on this callback.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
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

    @Override
    public void successFundTransfer(JSONObject outer) {
        try {

            if (getActivity() == null) {
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Both keys are required; a missing key throws JSONException, which is caught and
            // reported below.
            String formType = outer.getString("type");
            String message = outer.getString("message");

            // "html" responses go to the HTML web view; any other type is treated as a page to
            // load with JS alert support.
            if (formType.equalsIgnoreCase("html")) {
                // Html.fromHtml followed by toString removes markup and entities, leaving plain
                // text that is passed as the "url" argument.
                String encoded = Html.fromHtml(message).toString();
                FragLinksWebViewHTML fragLW = new FragLinksWebViewHTML();
                Bundle bundle = new Bundle();
                bundle.putString("url", encoded);
                bundle.putString("text", "Fund Transfer");
                fragLW.setArguments(bundle);
                // Replacing the main frame and adding to the back stack lets Back return to this
                // form.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragLW).addToBackStack(null).commit();
                // Forces the transaction to run now instead of on a later main-thread pass.
                getActivity().getSupportFragmentManager().executePendingTransactions();

            } else {

                // The raw message is passed as the URL, without HTML decoding.
                FragLinksWebViewJSAlert fragLW = new FragLinksWebViewJSAlert();
                Bundle bundle = new Bundle();
                bundle.putString("url", message);
                bundle.putString("text", "Fund Transfer");
                fragLW.setArguments(bundle);

                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragLW).addToBackStack(null).commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successFundTransferPayout(JSONObject outer) {
        try {
            // The payout result only closes the progress dialog on this screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorFundDetails() {
        try {
            if (getActivity() == null) {
                return;
            }
            // Clears the progress dialog; no message is shown for this error.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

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

}
