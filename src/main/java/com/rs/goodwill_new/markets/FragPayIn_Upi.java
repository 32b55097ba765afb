/*
 * Lets a user add funds by net banking, by UPI collect to a typed VPA, by a BHIM UPI intent or by
 * Google Pay. Once the activity exists, init asks FundTransferP for the bank rows, and
 * successBankDetails builds the spinner lists and the ILBA_BankList adapter from them. Spinner
 * listeners and the adapter callbacks sendObject and updateGateway then fill shared fields such as
 * accNo, bankName, bankId, ifsc, payment_m and pgType. The submit button sends those fields
 * through callFundTransfer, and successFundTransfer opens the returned link or page. The BHIM and
 * Google Pay buttons skip that request and start a UPI payment on the device for the entered
 * amount.
 */
package com.rs.goodwill_new.markets;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.google.android.apps.nbu.paisa.inapp.client.api.PaymentsClient;
import com.google.android.apps.nbu.paisa.inapp.client.api.Wallet;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.adapter.ILBA_BankList;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.screen.FragLinksWebView;
import com.rs.goodwill_new.screen.FragLinksWebViewHTML;
import com.rs.goodwill_new.screen.MyApplication;

import google_pay.PaymentsUtil;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for FundTransferP by receiving its success and error callbacks, handles taps
 * on the four mode buttons, and receives row choices from ILBA_BankList.
 */
public class FragPayIn_Upi extends Fragment implements FundTransferP.FundTransferI, View.OnClickListener, ILBA_BankList.BankDetailI {
    /**
     * payment_m holds the chosen gateway name as last set by the gateway spinner, sendObject or
     * updateGateway, whichever ran last; successFundTransfer checks it for "smart". transactionId
     * is the reference placed in UPI requests.
     */
    String payment_m = "", transactionId = "";
    /**
     * Progress dialog shown while a fund-transfer request runs; the result callbacks dismiss it if
     * it is showing.
     */
    private Dialog dialog;
    Unbinder unbinder;
    private ILBA_BankList adapter;
    private FundTransferP fundTransferP;
    /**
     * Rebuilt on each bank-details response: listPayNew holds distinct gateways across all rows,
     * listPayGateUPI holds distinct gateways of UPI-capable rows, and accNoList holds the account
     * numbers already placed in newBankList.
     */
    private ArrayList<String> listPayNew, listPayGateUPI, accNoList;
    /**
     * bankMList is a copy of the full response that the spinner listeners search. newBankList
     * keeps the first row per account number among rows with pg_type N or B. upiList keeps every
     * row with pg_type U or B.
     */
    private ArrayList<GetSetBankAcc> bankMList, newBankList, upiList;
    /**
     * Selection state shared by the listeners, the adapter callbacks and submit, all starting
     * empty; upiSelected becomes "Y" after the UPI button and "N" after the net banking button.
     */
    private String accNo = "", ifsc = "", upiCheck = "", upiSelected = "", pgType = "",
            bankName = "", bankId = "", seg = "";
    @BindView(R.id.etAmtFT)
    EditText etAmtFT;
    @BindView(R.id.etUPI)
    EditText etUPI;
    @BindView(R.id.spAccNoFT)
    Spinner spAccNoFT;
    @BindView(R.id.spSegAcc)
    Spinner spSegAcc;
    @BindView(R.id.spAccTypeFT)
    Spinner spAccTypeFT;
    @BindView(R.id.spPaymentGateway)
    Spinner spPaymentGateway;
    @BindView(R.id.tvSubmitF)
    TextView tvSubmitF;
    @BindView(R.id.svMainFT)
    LinearLayout svMainFT;
    @BindView(R.id.ivNetBanking)
    ImageView ivNetBanking;
    @BindView(R.id.ivUpi)
    ImageView ivUpi;
    @BindView(R.id.tvBankNameFT)
    TextView tvBankNameFT;
    @BindView(R.id.llUpiId)
    LinearLayout llUpiId;
    @BindView(R.id.llUpiNet)
    LinearLayout llUpiNet;
    @BindView(R.id.llAddFund)
    LinearLayout llAddFund;
    @BindView(R.id.rvBank)
    RecyclerView rvBank;
    @BindView(R.id.llBUPI)
    LinearLayout llBUPI;
    @BindView(R.id.llGooglePay)
    LinearLayout llGooglePay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then binds every @BindView field from this view
        // and returns the Unbinder kept in unbinder.
        View view = inflater.inflate(R.layout.payin_upi_new, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onCreateView because it needs getActivity() for the
        // presenter and, later, the adapters.
        init();
    }

    private void init() {
        try {
            llBUPI.setOnClickListener(this);
            llGooglePay.setOnClickListener(this);
            ivNetBanking.setOnClickListener(this);
            ivUpi.setOnClickListener(this);
            // The amount form and the mode panel stay hidden until the user taps net banking or
            // UPI in onClick.
            llAddFund.setVisibility(View.GONE);
            llUpiNet.setVisibility(View.GONE);
            // Starts the fetch; FundTransferP answers through successBankDetails or errorBankList.
            callBankDetails();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Builds every list and spinner from the bank rows and wires their listeners, once per
     * successful bank-details response. The early return when detached keeps getActivity()
     * non-null for the adapters built below.
     */
    private void showAddFundsDialog(final List<GetSetBankAcc> bankList, List<String> segmentList) {
        try {
            if (getActivity() == null) {
                return;
            } else {
                upiList = new ArrayList<>();
                newBankList = new ArrayList<>();
                accNoList = new ArrayList<>();
                listPayNew = new ArrayList<>();
                listPayGateUPI = new ArrayList<>();
                for (int i = 0; i < bankList.size(); i++) {
                    GetSetBankAcc getSetBankAcc = bankList.get(i);
                    if (!listPayNew.contains(getSetBankAcc.getPaymentGateway()))
                        listPayNew.add(getSetBankAcc.getPaymentGateway());
                    // A missing pg_type is written back as "N" on the row itself, so later checks,
                    // including the pgType read in sendObject, treat that row as net banking only.
                    if (getSetBankAcc.getPg_type() == null) {
                        getSetBankAcc.setPg_type("N");
                    }
                    // Type "B" rows go into both lists. For example, rows (acct A, U), (acct B,
                    // B), (acct B, N) give upiList [A, B/B] and newBankList [B/B], because the
                    // later B row repeats an account number.
                    if (getSetBankAcc.getPg_type().equalsIgnoreCase("u") || getSetBankAcc.getPg_type().equalsIgnoreCase("b")) {
                        upiList.add(getSetBankAcc);
                        if (!listPayGateUPI.contains(getSetBankAcc.getPaymentGateway()))
                            listPayGateUPI.add(getSetBankAcc.getPaymentGateway());
                    }
                    if (getSetBankAcc.getPg_type().equalsIgnoreCase("n") || getSetBankAcc.getPg_type().equalsIgnoreCase("b")) {
                        // The first row is added unconditionally and later ones only for a new
                        // account number, so newBankList keeps the first row seen per account.
                        if (newBankList.size() == 0) {
                            accNoList.add(getSetBankAcc.getAccNo());
                            newBankList.add(getSetBankAcc);
                        } else {
                            if (!accNoList.contains(getSetBankAcc.getAccNo())) {
                                accNoList.add(getSetBankAcc.getAccNo());
                                newBankList.add(getSetBankAcc);
                            }
                        }
                    }
                }
                // The adapter starts on the UPI data set; onClick swaps it between the UPI and
                // net-banking sets with datasetChange.
                adapter = new ILBA_BankList(getActivity(), this, upiList, listPayGateUPI, "upi");
                rvBank.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvBank.setAdapter(adapter);
                bankMList = new ArrayList<>();
                bankMList.addAll(bankList);
            }
            List<String> accTypeList = new ArrayList<>();
            // Shadows the field of the same name. Unlike the field, it keeps duplicates, one entry
            // per row in the same order as accTypeList.
            List<String> accNoList = new ArrayList<>();
            List<String> listPayGate = new ArrayList<>();
            for (int i = 0; i < bankList.size(); i++) {
                GetSetBankAcc getSetBankAcc = bankList.get(i);
                accTypeList.add(getSetBankAcc.getAccType());
                accNoList.add(getSetBankAcc.getAccNo());
                if (!listPayGate.contains(getSetBankAcc.getPaymentGateway()))
                    listPayGate.add(getSetBankAcc.getPaymentGateway());
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, segmentList);
            arrayAdapter.setDropDownViewResource(R.layout.splist);
            spSegAcc.setAdapter(arrayAdapter);

            ArrayAdapter<String> arrayAdapterAcType = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, accTypeList);
            arrayAdapterAcType.setDropDownViewResource(R.layout.splist);
            spAccTypeFT.setAdapter(arrayAdapterAcType);

            ArrayAdapter<String> arrayAdapterAN = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, accNoList);
            arrayAdapterAN.setDropDownViewResource(R.layout.splist);
            spAccNoFT.setAdapter(arrayAdapterAN);

            ArrayAdapter<String> arrayAdapterPG = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, listPayGate);
            arrayAdapterPG.setDropDownViewResource(R.layout.splist);
            spPaymentGateway.setAdapter(arrayAdapterPG);

            // The segment choice narrows the account spinner. "all" keeps every distinct account;
            // "equity", "derivative" and "currency" keep accounts whose type is "capital"; any
            // other segment keeps accounts whose type equals the segment name.
            spSegAcc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    seg = spSegAcc.getSelectedItem().toString();
                    ArrayList<String> accNoList1 = new ArrayList<>();
                    for (GetSetBankAcc getSetBankAcc : bankList) {
                        if (seg.equalsIgnoreCase("all")) {
                            if (!accNoList1.contains(getSetBankAcc.getAccNo()))
                                accNoList1.add(getSetBankAcc.getAccNo());
                        } else if (seg.equalsIgnoreCase("equity") || seg.equalsIgnoreCase("derivative") || seg.equalsIgnoreCase("currency")) {
                            if (getSetBankAcc.getAccType().equalsIgnoreCase("capital")) {
                                if (!accNoList1.contains(getSetBankAcc.getAccNo()))
                                    accNoList1.add(getSetBankAcc.getAccNo());
                            }
                        } else {
                            if (seg.equalsIgnoreCase(getSetBankAcc.getAccType())) {
                                if (!accNoList1.contains(getSetBankAcc.getAccNo()))
                                    accNoList1.add(getSetBankAcc.getAccNo());
                            }
                        }
                    }
                    ArrayAdapter<String> arrayAdapterAN = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, accNoList1);
                    arrayAdapterAN.setDropDownViewResource(R.layout.splist);
                    // The account spinner gets a fresh adapter on each segment change, so its
                    // earlier choice does not carry over.
                    spAccNoFT.setAdapter(arrayAdapterAN);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spAccNoFT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Records the chosen account, then lists only the distinct gateways that
                    // account has rows for; an account with rows for gateways P, Q, P yields [P,
                    // Q].
                    accNo = spAccNoFT.getSelectedItem().toString();
                    List<String> listPG = new ArrayList<>();
                    for (GetSetBankAcc getSetBankAcc : bankMList) {
                        if (getSetBankAcc.getAccNo().equalsIgnoreCase(accNo)) {
                            if (!listPG.contains(getSetBankAcc.getPaymentGateway()))
                                listPG.add(getSetBankAcc.getPaymentGateway());
                        }
                    }
                    ArrayAdapter<String> arrayAdapterPG = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, listPG);
                    arrayAdapterPG.setDropDownViewResource(R.layout.splist);
                    spPaymentGateway.setAdapter(arrayAdapterPG);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spPaymentGateway.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Rows are matched on gateway and account under the same segment rule as the
                    // account spinner. If several rows match, the last one's bank name, id and
                    // IFSC win; if none match, the earlier values stay.
                    payment_m = adapterView.getSelectedItem().toString().trim();
                    for (GetSetBankAcc getSetBankAcc : bankMList) {
                        String segmentD = spSegAcc.getSelectedItem().toString().trim();
                        if (segmentD.equalsIgnoreCase("all")) {
                            if (payment_m.equalsIgnoreCase(getSetBankAcc.getPaymentGateway()) && accNo.equalsIgnoreCase(getSetBankAcc.getAccNo())) {
                                bankName = getSetBankAcc.getBankName();
                                bankId = getSetBankAcc.getBankId();
                                ifsc = getSetBankAcc.getIfsc();
                            }
                        } else if (segmentD.equalsIgnoreCase("equity") || segmentD.equalsIgnoreCase("derivative") || segmentD.equalsIgnoreCase("currency")) {
                            if (getSetBankAcc.getAccType().equalsIgnoreCase("capital")) {
                                if (payment_m.equalsIgnoreCase(getSetBankAcc.getPaymentGateway()) && accNo.equalsIgnoreCase(getSetBankAcc.getAccNo())) {
                                    bankName = getSetBankAcc.getBankName();
                                    bankId = getSetBankAcc.getBankId();
                                    ifsc = getSetBankAcc.getIfsc();
                                }
                            }
                        } else {
                            if (segmentD.equalsIgnoreCase(getSetBankAcc.getAccType())) {
                                if (payment_m.equalsIgnoreCase(getSetBankAcc.getPaymentGateway()) && accNo.equalsIgnoreCase(getSetBankAcc.getAccNo())) {
                                    bankName = getSetBankAcc.getBankName();
                                    bankId = getSetBankAcc.getBankId();
                                    ifsc = getSetBankAcc.getIfsc();
                                }
                            }
                        }
                        // The log and label update run for every row in the loop, so the label
                        // ends up showing the bankName left after the last row.
                        Log.e("BankID", bankId);
                        tvBankNameFT.setText(bankName);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            tvSubmitF.setText("ADD FUND");
            // Limits typed amounts to at most 12 integer digits and 2 decimals through the filter
            // class below.
            etAmtFT.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 2)});
            tvSubmitF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String amount = etAmtFT.getText().toString().trim();
                    if (amount.equalsIgnoreCase("")) {
                        showError("Please enter amount.");
                    } else {
                        // A VPA is required only when the adapter row chosen is UPI-capable
                        // (pgType U or B) and the UPI mode button is active; in every other case
                        // an empty upiCheck is sent.
                        if (pgType.equalsIgnoreCase("U") || pgType.equalsIgnoreCase("B")) {
                            if (upiSelected.equalsIgnoreCase("Y")) {
                                upiCheck = etUPI.getText().toString().trim();
                                if (upiCheck.equalsIgnoreCase("")) {
                                    showError("Please enter VPA.");
                                    return;
                                }
                            } else {
                                upiCheck = "";
                            }
                        } else {
                            upiCheck = "";
                        }
                        // The account, bank and gateway values are whatever the spinners or the
                        // adapter set last.
                        callFundTransfer(accNo, amount, bankName, bankId, payment_m, seg, ifsc, upiCheck);
                    }
                }
            });
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Validates the account and the amount, then shows the progress dialog and sends the request;
     * the answer returns in successFundTransfer or one of the error callbacks.
     */
    private void callFundTransfer(String accNo, String amount, String bankName,
                                  String bankId, String paymentGateway, String seg, String ifsc,
                                  String upiCheck) {
        try {
            if (getActivity() == null) {
                return;
            } else {
                // accNo is empty before any selection and after sendObject receives position -1.
                if (accNo.equalsIgnoreCase("")) {
                    showError("Please select bank account.");
                } else {
                    // The amount field accepts up to two decimal places
                    double amt = amount.equals(".") ? 0 : Double.parseDouble(amount);
                    // Covers "0", "0.00" and a lone ".", which is mapped to 0 above because
                    // parseDouble throws NumberFormatException on it.
                    if (amt == 0) {
                        showError("Please enter valid amount.");
                    } else {
                        dialog = new StatUI(getActivity()).progressDialog("Loading...");
                        dialog.show();
                        // A new presenter is created for each request, replacing the one from
                        // callBankDetails.
                        fundTransferP = new FundTransferP(getActivity(), FragPayIn_Upi.this);
                        fundTransferP.getFundTransfer(accNo, amount, bankName, bankId, paymentGateway, seg, ifsc, upiCheck);
                    }
                }
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    private void callBankDetails() {
        try {
            fundTransferP = new FundTransferP(getActivity(), FragPayIn_Upi.this);
            fundTransferP.getBankDetails();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void successBankDetails(List<GetSetBankAcc> getSetAccNoBankNames, List<String> segmentList, List<String> apiVersion) {
        try {
            if (getActivity() == null) {
                return;
            }
            ((MyApplication) getActivity().getApplication()).setBankList(getSetAccNoBankNames);
            showAddFundsDialog(getSetAccNoBankNames, segmentList);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> list) {
        try {
            // Only closes the progress dialog; the fund details themselves are not used here.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void successPayInStatus(List<GetSetFundStatus> list) {
    }

    @Override
    public void successPayOutStatus(List<GetSetFundStatus> list) {
    }

    @Override
    public void successFundTransfer(JSONObject jsonObject) {
        try {
            if (getActivity() == null) {
                return;
            }
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // getString throws JSONException when "type" or "message" is missing; the catch logs
            // it after the dialog is already dismissed, and no page opens.
            String type = jsonObject.getString("type");
            String message = jsonObject.getString("message");
            // A gateway whose name contains "smart" in any letter case gets the message opened as
            // a URI by whichever app handles ACTION_VIEW for it. Other gateways show it inside a
            // web view fragment.
            if (payment_m.toLowerCase().contains("smart")) {
                Intent smartPayIntent = new Intent(Intent.ACTION_VIEW);
                smartPayIntent.setData(Uri.parse(message));
                startActivity(smartPayIntent);
            } else {
                if (type.equalsIgnoreCase("html")) {
                    // For "html" responses the message is decoded from HTML to plain text before
                    // it is passed under the "url" key.
                    String url = Html.fromHtml(message).toString();
                    Fragment fragment = new FragLinksWebViewHTML();
                    Bundle args = new Bundle();
                    args.putString("url", url);
                    args.putString("text", "Fund Transfer");
                    fragment.setArguments(args);
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction trans = fm.beginTransaction();
                    trans.replace(R.id.flFrameMain, fragment).addToBackStack("FragLinksWebViewHTML").commit();
                    // Runs the commit immediately instead of on a later pass of the main thread.
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                } else {
                    FragLinksWebView fragment = new FragLinksWebView();
                    Bundle args = new Bundle();
                    args.putString("url", message);
                    args.putString("text", "Fund Transfer");
                    fragment.setArguments(args);
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction trans = fm.beginTransaction();
                    trans.replace(R.id.flFrameMain, fragment).addToBackStack(null).commit();
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                }
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void successFundTransferPayout(JSONObject jsonObject) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void errorBankList(String message) {
        try {
            if (getActivity() == null) {
                return;
            }
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // Shows the server's message in a one-button dialog.
            new StatUI(getActivity()).createOneBtnDialog(false, message).show();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void errorFundDetails() {
        try {
            if (getActivity() == null) {
                return;
            }
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void errorPayInStatus() {
    }

    @Override
    public void errorPayOutStatus() {
    }

    @Override
    public void onClick(View view) {
        // The net banking and UPI buttons switch the adapter's data set and which panels show. The
        // BHIM and Google Pay buttons hide the form and pay on the device.
        switch (view.getId()) {
            case R.id.ivNetBanking:
                upiSelected = "N";
                ivNetBanking.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.double_circle_white));
                ivUpi.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_white_border));
                llAddFund.setVisibility(View.VISIBLE);
                llUpiNet.setVisibility(View.VISIBLE);
                llUpiId.setVisibility(View.GONE);
                // The adapter exists only after bank details have loaded; before that, only the
                // panels change.
                if (adapter != null)
                    adapter.datasetChange(newBankList, listPayNew, "netbanking");
                break;
            case R.id.ivUpi:
                upiSelected = "Y";
                ivUpi.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.double_circle_white));
                ivNetBanking.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_white_border));
                if (adapter != null)
                    adapter.datasetChange(upiList, listPayGateUPI, "upi");
                llAddFund.setVisibility(View.VISIBLE);
                llUpiNet.setVisibility(View.VISIBLE);
                llUpiId.setVisibility(View.VISIBLE);
                break;
            case R.id.llBUPI:
                llAddFund.setVisibility(View.GONE);
                llUpiNet.setVisibility(View.GONE);
                // BHIM and Google Pay use only the amount field and the merchant constants, not
                // any selected account.
                BHIMUPI();
                break;
            case R.id.llGooglePay:
                llAddFund.setVisibility(View.GONE);
                llUpiNet.setVisibility(View.GONE);
                googlePay();
                break;
        }
    }

    @Override
    public void sendObject(GetSetBankAcc getSetBankAcc, String from, int pos, String paymentGateway) {
        try {
            // Position -1 clears accNo so that submit asks for an account. A "gateway" event
            // changes only payment_m, and only when the row's account number contains the current
            // accNo; an empty accNo matches every row. Any other event adopts the row's account,
            // bank, IFSC and pg type together with the passed gateway.
            if (pos != -1) {
                if (from.equalsIgnoreCase("gateway")) {
                    String accno = getSetBankAcc.getAccNo();
                    if (accno.contains(accNo)) {
                        payment_m = getSetBankAcc.getSelPaymentGateway();
                    }
                } else {
                    accNo = getSetBankAcc.getAccNo();
                    bankName = getSetBankAcc.getBankName();
                    bankId = getSetBankAcc.getBankId();
                    ifsc = getSetBankAcc.getIfsc();
                    payment_m = paymentGateway;
                    pgType = getSetBankAcc.getPg_type();
                }
            } else {
                accNo = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateGateway(String paymentGateway) {
        try {
            // Overwrites payment_m without checking the account.
            payment_m = paymentGateway;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Input filter that judges each edit by the full text it would produce, not by the typed
     * characters alone.
     */
    public class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;
        int digitsBeforeZero;
        int digitsAfterZero;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            this.digitsBeforeZero = digitsBeforeZero;
            this.digitsAfterZero = digitsAfterZero;
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0,"
                    + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Splices the replacement into the current text to get the candidate; typing "5" at
            // the end of "12.3" gives "12.35".
            StringBuilder builder = new StringBuilder(dest);
            builder.replace(dstart, dend, source.subSequence(start, end).toString());
            // The candidate may have one digit plus up to digitsBeforeZero - 1 more, then
            // optionally a dot with up to digitsAfterZero digits. With (12, 2), "12.35" and "."
            // pass while "12.345" fails.
            if (!builder.toString().matches("(([0-9]{1})([0-9]{0," + (digitsBeforeZero - 1)
                    + "})?)?(\\.[0-9]{0," + digitsAfterZero + "})?")) {
                // A rejected deletion returns the removed text so it stays in place, a rejected
                // insertion returns "" so nothing is added, and null keeps the edit as typed.
                if (source.length() == 0)
                    return dest.subSequence(dstart, dend);
                return "";
            }
            return null;
        }
    }

    private void showError(String error) {
        try {
            new StatUI(getActivity()).createOneBtnDialog(false, error).show();
        } catch (Exception e) {
            // Failures while building the dialog are reported through StatMethod.sendCrashlytics.
            StatMethod.sendCrashlytics(e);
        }
    }

    // UPI Integration

    // BHIMUPI Integration
    private String merchantName = "EXAMPLE MERCHANT PVT LTD";
    /**
     * The merchant VPA, name and ID are shared by the BHIM URI, the Google Pay intent URI and the
     * Google Pay SDK request.
     */
    private String merchantVPA = "merchant@examplebank";
    private String merchantID = "YOUR_MERCHANT_ID";
    /**
     * Request code used for the chooser that BHIMUPI launches.
     */
    private int UPI_PAYMENT = 0;

    private void BHIMUPI() {
        if (etAmtFT.getText().toString().trim().isEmpty()) {
            showErrorDialog("Please enter Amount");
        } else if (etAmtFT.getText().toString().trim().matches("[0.]*")) {
            showErrorDialog("Please enter valid amount.");
        } else {
            // The current time in milliseconds serves as the tr transaction reference.
            transactionId = System.currentTimeMillis() + "";
            Uri uri = new Uri.Builder().scheme("upi").authority("pay").appendQueryParameter("pa", merchantVPA)
                    .appendQueryParameter("pn", merchantName).appendQueryParameter("tr", transactionId).appendQueryParameter("tn", "TEST")
                    .appendQueryParameter("am", etAmtFT.getText().toString().trim()).appendQueryParameter("cu", "INR").build();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            Intent chooser = Intent.createChooser(intent, "Pay with");
            startActivityForResult(chooser, UPI_PAYMENT, null);
        }
    }

    // Google Pay
    // A client for interacting with the Google Pay API.
    private static final String GOOGLE_TEZ_PACKAGE_NAME = "com.google.android.apps.nbu.paisa.user";
    /**
     * Created when the fragment object is constructed and used only by launchTezPayment; the
     * version checks fetch their own client.
     */
    private PaymentsClient paymentsClient = Wallet.getPaymentsClient();
    private static final int TEZ_REQUEST_CODE = 123;
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 493;

    public void googlePay() {
        try {
            if (etAmtFT.getText().toString().trim().isEmpty()) {
                showErrorDialog("Please enter Amount");
            } else if (etAmtFT.getText().toString().equals(".")) {
                showErrorDialog("Please enter Amount");
            } else if (etAmtFT.getText().toString().trim().matches("[0.]*")) {
                showErrorDialog("Please enter valid amount.");
            } else {
                // The intent flow sends this "TID"-prefixed reference; launchTezPayment replaces
                // it with a plain timestamp.
                transactionId = "TID" + System.currentTimeMillis();
                // The SDK flow is tried first, then the intent flow. If the check passes for
                // neither, the user is told Google Pay is not available.
                if (validSDKFlowVersion()) {
                    launchTezPayment();
                } else if (validIntentFlowVersion()) {
                    launchIntentPayment();
                } else
                    showErrorDialog(getString(R.string.gpay_not_available));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException from either check is only logged, so no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * Checks whether the Google Pay app is installed and supports SDK flow payments.
     */
    private boolean validSDKFlowVersion() throws PackageManager.NameNotFoundException {
        try {
            // Passes the activity and 2, while the intent check passes 1. A
            // NoSuchAlgorithmException is logged and counts as not supported.
            return Wallet.getPaymentsClient().isGooglePayInstalled(this.getActivity(), 2);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Launches a Tez SDK payment request.
     */
    public void launchTezPayment() {
        try {
            // Overwrites the "TID" reference that googlePay set.
            transactionId = System.currentTimeMillis() + "";
            // Disables the button to prevent multiple clicks.
            llGooglePay.setEnabled(false);
            // Constructs payment request.
            String paymentInformation = createPaymentRequest();
            Log.d("Google_pay", paymentInformation);
            // Passes this fragment and LOAD_PAYMENT_DATA_REQUEST_CODE so the result can be matched
            // to this request; onResume re-enables the button afterwards.
            paymentsClient.loadPaymentData(this, paymentInformation, LOAD_PAYMENT_DATA_REQUEST_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Google_pay", "Unable to create Tez Payment request.", e);
            showErrorDialog("An error has occurred within the Tez SDK while creating the request. Please check the log for more details.");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.e("Google_pay", "Unable to check Tez signature.", e);
            showErrorDialog("An error has occurred within the Tez SDK. Please check the log for more details.");
        }
    }

    public void showErrorDialog(String msg) {
        // Unlike showError, this passes true and an extra false to createOneBtnDialog and catches
        // nothing.
        new StatUI(getActivity()).createOneBtnDialog(true, msg, false).show();
    }

    /**
     * Validates that the Google Pay app is installed and supports intent flow payments.
     */
    private boolean validIntentFlowVersion() throws PackageManager.NameNotFoundException {
        try {
            return Wallet.getPaymentsClient().isGooglePayInstalled(this.getActivity(), 1);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Launches an intent to Tez for receiver to perform the payment to the merchant.
     */
    private void launchIntentPayment() {
        try {
            Uri tezPayUri = new Uri.Builder()
                    .scheme("upi")
                    .authority("pay")
                    .appendQueryParameter("pa", merchantVPA) // payee/VPA address
                    .appendQueryParameter("pn", merchantName) // payee name
                    .appendQueryParameter("mc", merchantID) // Merchant Code
                    .appendQueryParameter("tr", transactionId) // Transaction Ref ID
                    .appendQueryParameter("tn", "") // Transaction Note
                    .appendQueryParameter("am", etAmtFT.getText().toString().trim())
                    .appendQueryParameter("cu", "INR") // Currency Code
                    .appendQueryParameter("url", "") // uri
                    .build();

            Intent tezPayIntent = new Intent(Intent.ACTION_VIEW);
            tezPayIntent.setData(tezPayUri);
            // setPackage limits the intent to the Google Pay app. If no activity there handles it,
            // startActivityForResult throws ActivityNotFoundException, which the catch only logs.
            tezPayIntent.setPackage(GOOGLE_TEZ_PACKAGE_NAME);
            startActivityForResult(tezPayIntent, TEZ_REQUEST_CODE);
        } catch (Exception e) {
            Log.e("Google_Pay", "intent payment failed", e);
            e.printStackTrace();
        }
    }

    /**
     * Creates a payment request to be sent from this app.
     */
    private String createPaymentRequest() throws JSONException {
        // Combines transaction info built from the entered amount with a single UPI method spec
        // carrying the merchant VPA, name, current transactionId and merchant ID.
        JSONObject paymentDataRequest = PaymentsUtil.createPaymentDataRequest(
                PaymentsUtil.createTransactionInfo(etAmtFT.getText().toString().trim(), ""),
                Arrays.asList(
                        PaymentsUtil.createUpiPaymentMethodSpec(merchantVPA, merchantName, transactionId, merchantID, "", "")
                )
        );
        return paymentDataRequest.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the Google Pay button that launchTezPayment disabled, once the fragment is
        // shown again.
        if (llGooglePay != null) {
            llGooglePay.setEnabled(true);
        }
    }
}
