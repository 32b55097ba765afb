/*
 * Shows the fund-management screen: a tab strip over three pages (Add Funds, Pay Out, Status) and
 * an Add Funds button that opens a bank-transfer dialog. A tap on the button either fetches bank
 * details through FundTransferP or, when the application already holds a bank list and segments
 * are loaded, reopens the dialog at once. Submitting the dialog shows a progress dialog and sends
 * a transfer request built from the spinner positions. The reply comes back in
 * successFundTransfer, which opens a browser or a web-view page, or in errorBankList, which shows
 * the error. The view fields must be bound in onCreateView before onActivityCreated runs init.
 */
package com.rs.goodwill_new.markets;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custom.ViewPagerAdapter;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.FragLinksWebView;
import com.rs.goodwill_new.screen.FragLinksWebViewHTML;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Hosts the fund-management tabs and the add-funds dialog. It is the FundTransferP callback
 * target, but only the bank-details, fund-transfer and error callbacks do any work here.
 */
@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
public class FragManageFund extends Fragment implements FundTransferP.FundTransferI, View.OnClickListener {
    // Payment mode sent with each transfer and tested for "smart" when the reply arrives; it is
    // set each time the dialog opens with a non-empty payment list, and otherwise keeps its last
    // value, starting empty.
    String payment_m = "";
    // Copies of the segments and payment modes from the last successBankDetails; while segList is
    // still null, onClick fetches again instead of reopening the dialog.
    private List<String> segList, paymentList;
    private FundTransferP fundTransferP;
    // Set in onCreateView and released in onDestroyView, which sets the three bound view fields
    // back to null.
    Unbinder unbinder;
    TabLayout tabMangFund;
    ViewPager viewPagerMangFund;
    TextView tvAddFunds;
    // Progress dialog created on submit; it outlives the add-funds dialog and stays null until the
    // first submit.
    private Dialog dialog;
    // Not reassigned in this class; passed unchanged as the last argument of getFundTransfer.
    private String upi = "";
    // Private copy of the list the open dialog was filled from; the submit handler indexes it by
    // the account-number spinner position, so it must stay in the same order as that spinner's
    // items.
    private ArrayList<GetSetBankAcc> bankMList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's size parameters are not resolved against
        // container.
        View view = inflater.inflate(R.layout.managefund, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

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
        ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.manage_fund));
        StatVar.globalName = getString(R.string.manage_fund);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
        init();
    }

    // Links the tab strip to the pager before addTabs gives the pager its adapter, so the tabs
    // take their titles from that adapter once it is set.
    private void init() {
        if (getActivity() == null) {
            return;
        }

        tvAddFunds.setOnClickListener(this);
        tabMangFund.setupWithViewPager(viewPagerMangFund);
        addTabs(viewPagerMangFund);
    }

    // A new presenter is made for each request, with this fragment as its callback target, and it
    // replaces fundTransferP.
    private void callBankDetails() {
        try {
            fundTransferP = new FundTransferP(getActivity(), this);
            fundTransferP.getBankDetails();
        } catch (Exception e) {
            // Any exception is only sent to crash reporting; no dialog opens and nothing is shown
            // to the user.
            StatMethod.sendCrashlytics(e);
        }
    }

    // Fills the three spinners and the bank-name label from the given lists and shows the dialog;
    // the spinners keep their default first selection until the user changes them.
    private void showAddFundsDialog(List<GetSetBankAcc> bankMList, List<String> segList, List<String> paymentList) {
        try {
            if (getActivity() == null) {
                return;
            }
            // The list is copied so the submit handler reads the same entries, in the same order,
            // that filled the spinners.
            this.bankMList = new ArrayList<>();
            this.bankMList.addAll(bankMList);
            final AlertDialog aDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle).create();
            aDialog.setCancelable(true);
            aDialog.setCanceledOnTouchOutside(true);
            // The title feature has to be requested before the dialog's content is created, which
            // happens at show below.
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LayoutInflater inflater = aDialog.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.add_funds, null);

            final Spinner spinner = dialogView.findViewById(R.id.spAccTypeFT);
            final TextView tvBankName = dialogView.findViewById(R.id.tvBankNameFT);
            final Spinner spAccNoFT = dialogView.findViewById(R.id.spAccNoFT);
            final Spinner spSegAcc = dialogView.findViewById(R.id.spSegAcc);
            final EditText etAmtFT = dialogView.findViewById(R.id.etAmtFT);
            final TextView btnSubmit = dialogView.findViewById(R.id.tvSubmitF);

            // Leaves payment_m at the first payment mode, because each pass of the loop assigns
            // element 0; a null or empty list leaves the earlier value.
            if (paymentList != null) {
                for (int i = 0; i < paymentList.size(); i++) {
                    payment_m = paymentList.get(0);
                }
            }

            ArrayList<String> arrAccType = new ArrayList<>();
            ArrayList<String> arrAccNo = new ArrayList<>();

            // The label shows the first account's bank. An empty bank list throws an
            // IndexOutOfBoundsException here, which the catch reports, and no dialog opens.
            tvBankName.setText(bankMList.get(0).getBankName());

            // Builds two parallel lists, so position i in both the account-type and the
            // account-number spinner refers to bankMList entry i; the two spinners select
            // independently.
            for (int i = 0; i < bankMList.size(); i++) {
                GetSetBankAcc objSetBank = bankMList.get(i);

                arrAccType.add(objSetBank.getAccType());
                arrAccNo.add(objSetBank.getAccNo());
            }

            // The segment spinner shows the list exactly as passed in; on reopen this is the
            // stored segList.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, segList);
            dataAdapter.setDropDownViewResource(R.layout.splist);
            spSegAcc.setAdapter(dataAdapter);

            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, arrAccType);
            dataAdapter2.setDropDownViewResource(R.layout.splist);
            spinner.setAdapter(dataAdapter2);

            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<>(getActivity(), R.layout.sp_prod_valid, arrAccNo);
            dataAdapter3.setDropDownViewResource(R.layout.splist);
            spAccNoFT.setAdapter(dataAdapter3);

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The progress dialog stays open after this dialog closes. successFundTransfer
                    // or errorBankList dismisses it if it is still showing.
                    dialog = new StatUI(getActivity()).progressDialog("Loading");
                    dialog.show();

                    aDialog.dismiss();
                    // Arguments map by position: the selected account number goes to fundSeries
                    // and the selected account's bank id goes to accno. Bank name, id and IFSC
                    // all follow the selected position.
                    callFundTransfer(spAccNoFT.getSelectedItem().toString(), etAmtFT.getText().toString().trim(), FragManageFund.this.bankMList.get(spAccNoFT.getSelectedItemPosition()).getBankName(),
                            FragManageFund.this.bankMList.get(spAccNoFT.getSelectedItemPosition()).getBankId(),
                            payment_m, spSegAcc.getSelectedItem().toString().trim(),
                            FragManageFund.this.bankMList.get(spAccNoFT.getSelectedItemPosition()).getIfsc());
                }
            });

            // The content is attached just before show, after the submit listener is wired up.
            aDialog.setView(dialogView);
            aDialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Forwards its arguments to getFundTransfer in the same order, with upi added at the end. It
    // makes a fresh presenter for each call and stores it in fundTransferP. If the fragment is
    // detached it returns without sending anything, and the progress dialog the caller opened is
    // left showing.
    private void callFundTransfer(String fundSeries, String amount, String bankName, String accno, String paymentMode, String segData, String ifsccode) {
        try {
            if (getActivity() == null) {
                return;
            }

            fundTransferP = new FundTransferP(getActivity(), this);
            fundTransferP.getFundTransfer(fundSeries, amount, bankName, accno, paymentMode, segData, ifsccode, upi);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successPayInStatus(List<GetSetFundStatus> getSetFundStatuses) {

    }

    @Override
    public void successPayOutStatus(List<GetSetFundStatus> getSetFundStatuses) {

    }

    @Override
    public void errorPayInStatus() {

    }

    @Override
    public void errorPayOutStatus() {

    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> getSetFundDetails) {

    }

    @Override
    public void errorFundDetails() {

    }

    /**
     * Hands the reply on as the Add Funds page does: a "smart" gateway's message is opened as a
     * URI, an "html" reply shows the gateway's page and any other reply opens its URL.
     */
    @Override
    public void successFundTransfer(JSONObject object) {
        try {
            if (getActivity() == null) {
                return;
            }
            // The progress dialog is dismissed before parsing, so it closes even if reading a JSON
            // key throws below.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // A reply without "message" throws a JSONException; the catch reports it and no screen
            // opens.
            String message = object.getString("message");
            // Any payment mode that contains "smart", in any case, hands the message to an
            // external viewer as a URI; this path never reads "type".
            if (payment_m.toLowerCase().contains("smart")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message)));
                return;
            }
            // "type" is compared without regard to case; any value other than html, for example
            // "url", opens the plain web-view page.
            boolean html = object.getString("type").equalsIgnoreCase("html");
            Fragment fragment = html ? new FragLinksWebViewHTML() : new FragLinksWebView();
            Bundle args = new Bundle();
            // For html replies, entities are decoded and tags removed before the text is passed
            // on; for example "a &amp;lt;b&amp;gt;" becomes "a <b>".
            args.putString("url", html ? Html.fromHtml(message).toString() : message);
            args.putString("text", "Fund Transfer");
            fragment.setArguments(args);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment)
                    .addToBackStack(html ? "FragLinksWebViewHTML" : null).commit();
            // Runs the replacement now instead of on a later pass of the main thread.
            getActivity().getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successFundTransferPayout(JSONObject object) {

    }

    @Override
    public void successBankDetails(List<GetSetBankAcc> listSetBank, List<String> segmentList, List<String> paymentMode) {

        try {
            // Segments and payment modes are kept on the fragment, and the bank list is cached on
            // the application, so the next Add Funds tap reopens the dialog without a request.
            segList = new ArrayList<>();
            paymentList = new ArrayList<>();
            // A null list from the presenter makes addAll throw; the catch reports it and no
            // dialog opens.
            segList.addAll(segmentList);
            paymentList.addAll(paymentMode);

            ((MyApplication) getActivity().getApplication()).setBankList(listSetBank);

            // The dialog is filled from the lists just received, not from the copies made above.
            showAddFundsDialog(listSetBank, segmentList, paymentMode);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorBankList(String error) {
        // Closes any progress dialog that is still open, then shows the error text in a one-button
        // dialog.
        try {
            if (getActivity() == null) {
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            new StatUI(getActivity()).createOneBtnDialog(false, error, false).show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View v) {
        // A null or empty cached bank list, or no segments yet (the Add Funds page caches the
        // bank list too), triggers a fetch. Otherwise the dialog reopens with segList and
        // paymentList, which only successBankDetails fills.
        if (v.getId() == R.id.tvAddFunds) {
            // The application object must be a MyApplication, or this cast throws.
            List<GetSetBankAcc> bankList = ((MyApplication) getActivity().getApplication()).getBankList();

            if (bankList == null || bankList.size() == 0 || segList == null) {
                callBankDetails();
            } else {
                showAddFundsDialog(bankList, segList, paymentList);
            }
        }
    }

    // Adds the pages in order, so Add Funds is position 0, Pay Out is 1 and Status is 2. The pages
    // are children of this fragment's own fragment manager, so they are created and destroyed
    // together with it.
    private void addTabs(ViewPager viewPager) {


        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        FragPayout fragPayout = new FragPayout();
        FragFundTransStatus fragPayoutStatus = new FragFundTransStatus();
        FragPayInStatus fragPayInStatus = new FragPayInStatus();
        FragPayoutStatus fragPayoutStatus1 = new FragPayoutStatus();
        FragPayInDetails fragPayInDetails = new FragPayInDetails();
        FragPayOutDetails fragPayOutDetails = new FragPayOutDetails();
        FragPayIn_Upi fragPayIn = new FragPayIn_Upi();
        Bundle bundle = new Bundle();
        // The Add Funds page receives "type" = "add" in its arguments.
        bundle.putString("type", "add");
        fragPayIn.setArguments(bundle);

        adapter.addFrag(fragPayIn, "Add Funds");
        adapter.addFrag(fragPayout, "Pay Out");
        adapter.addFrag(fragPayoutStatus, "Status");
        viewPager.setAdapter(adapter);
    }
}
