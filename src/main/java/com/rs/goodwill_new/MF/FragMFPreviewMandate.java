/*
 * Shows a mandate for confirmation. The client code and name come from stored preferences, and the
 * amount, dates and type come from the fragment arguments. Confirm shows a progress dialog and
 * asks MFP to register the mandate, and the reply's message replaces that dialog. When the status
 * is "success", closing the message pops back; Back pops at once. The dialog field is shared by
 * the click handler, both callbacks and showMessage, so the progress dialog is set before any
 * reply can arrive.
 */
package com.rs.goodwill_new.MF;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;

/**
 * Preview of an XSIP mandate before it is registered: the client, the amount, the dates and the
 * mandate type from the arguments ("amount", "startDate", "endDate", "mandateType"). Confirm
 * registers it through MFP; once registered, closing the message returns to the order screen.
 */
public class FragMFPreviewMandate extends Fragment implements MFP.MFDataI {

    TextView tvCientCodeMPM;
    TextView tvNameMPM;
    TextView tvAmtMPM;
    TextView tvStartDateMPM;
    TextView tvEndDateMPM;
    TextView tvMandateTypeMPM;
    TextView tvBackMPM;
    TextView tvConfirmMPM;

    private Unbinder unbinder;
    private Dialog dialog;
    private Bundle args;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mf_preview_mandate, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The arguments are kept for the confirm click, which resends the same four values. A
        // missing key yields null, which setText shows as empty text.
        args = getArguments();
        tvCientCodeMPM.setText(StatMethod.getStrPref(getActivity(), StatVar.loginID, StatVar.loginID));
        tvNameMPM.setText(StatMethod.getStrPref(getActivity(), StatVar.loginaccountname, StatVar.loginaccountname));
        tvAmtMPM.setText(args.getString("amount"));
        tvStartDateMPM.setText(args.getString("startDate"));
        tvEndDateMPM.setText(args.getString("endDate"));
        tvMandateTypeMPM.setText(args.getString("mandateType"));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null if onCreateView never ran. Unbinding clears the bound view references.
        if (unbinder != null) unbinder.unbind();
    }

    public void onViewClicked(View view) {
        try {
            if (view.getId() == R.id.tvBackMPM) {
                getActivity().onBackPressed();
            } else if (view.getId() == R.id.tvConfirmMPM) {
                // The progress dialog is stored so that showMessage can dismiss it when the reply
                // or error arrives.
                dialog = new StatUI(getActivity()).progressDialog(getString(R.string.stdLoad));
                dialog.show();
                // The reply comes back to successMFData or errorMFData on this fragment.
                new MFP(this, getActivity()).createMandate(args.getString("amount"), args.getString("startDate"),
                        args.getString("endDate"), args.getString("mandateType"));
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMFData(String request, String data) {
        if (getActivity() == null || !isVisible()) return;
        GetSetOrderStatus status = new Gson().fromJson(data, GetSetOrderStatus.class);
        // The message is shown whatever the status, so a failure reply is displayed the same way.
        showMessage(status.getMessage());
        // The case-insensitive comparison means "SUCCESS" also counts. The listener is attached to
        // the message dialog that showMessage just created, so it fires when the user closes the
        // message, not the progress dialog.
        if ("success".equalsIgnoreCase(status.getStatus())) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Pops this preview off the back stack, back to the screen that opened it.
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    public void errorMFData(int message) {
        // Network and HTTP errors replace the progress dialog with the message, and Back is not
        // triggered.
        if (getActivity() == null || !isVisible()) return;
        showMessage(getString(message));
    }

    /** Replaces the progress dialog with the message. */
    private void showMessage(String msg) {
        // If the progress dialog was never shown or is already closed, nothing is dismissed; the
        // new dialog then takes over the field.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = new StatUI(getActivity()).createOneBtnDialog(false, msg, false);
        dialog.show();
    }
}
