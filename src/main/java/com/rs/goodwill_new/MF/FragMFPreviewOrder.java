/*
 * Shows a read-only preview of a mutual fund order built from fragment arguments and, on confirm,
 * submits it through MFP, which reports back through the MFP.MFOrderI callbacks. init fills the
 * shared labels and then shows either the lumpsum or the XSIP section based on investType. The
 * same string fields later supply the order parameters, so onViewClicked depends on init having
 * run. One dialog field is reused for the progress spinner, the result popup and error popups.
 * Lifecycle and callback methods catch exceptions and report them through
 * StatMethod.sendCrashlytics.
 */
package com.rs.goodwill_new.MF;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.screen.Main;

public class FragMFPreviewOrder extends Fragment implements MFP.MFOrderI{

    /**
     * Holds whichever dialog is current: progress while sending, then the result or error popup.
     * showError and the success callbacks dismiss it before replacing it.
     */
    private Dialog dialog;
    /**
     * Scheme passed in the arguments; its BMSISIN is sent with the order.
     */
    private GetSetMFScheme object;
    TextView tvFundTypeMPP;
    TextView tvAMCNameMPP;
    TextView tvSchemeMPP;
    TextView tvInvestTypeMPP;
    TextView tvTransTypeMPP;
    TextView tvMandateIDMPP;
    TextView tvTransCateMPP;
    TextView tvAmountMPP;
    LinearLayout llTransCateMPP;
    TextView tvNAVMPP;

    TextView tvFreqTypeMPP;
    TextView tvNoInstallMPP;
    TextView tvGenTodayMPP;
    TextView tvStartDateMPP;
    TextView tvInstallAmtMPP;
    LinearLayout llXSIPMPP;

    Unbinder unbinder;

    /**
     * Defaults are empty strings. bundle.getString returns null for an absent key, so a missing
     * investType makes the toLowerCase calls throw into the catch.
     */
    private String fundType="",amcName="",schemeName="",investType="",transType="";
    private String nav="";

    private String mandateID="",freqType="",noInstall="",genToday="",startDate="",installAmt="";

    private String transCate="",amount="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mf_previeworder, null);
        try{
            // Fills the annotated view fields via the matching _ViewBinding class. If binding
            // fails, unbinder stays null, which onDestroy checks.
            unbinder = ButterKnife.bind(this,rootView);
        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try{
            super.onActivityCreated(savedInstanceState);
            // Runs after onCreateView, so the bound views exist when init writes to them.
            init();
        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init(){
        try {
            Bundle bundle = getArguments();

            object = (GetSetMFScheme) bundle.getSerializable("object");
            // Without a scheme the screen keeps its layout defaults and the string fields stay
            // empty.
            if(object==null){
                return;
            }

            fundType = bundle.getString("fundType");
            amcName = bundle.getString("amcName");
            schemeName = bundle.getString("schemeName");
            investType = bundle.getString("investType");
            transType = bundle.getString("transType");
            nav = bundle.getString("nav");

            tvFundTypeMPP.setText(fundType);
            tvAMCNameMPP.setText(amcName);
            tvSchemeMPP.setText(schemeName);
            tvInvestTypeMPP.setText(investType);
            tvTransTypeMPP.setText(transType);
            tvNAVMPP.setText(nav);

            // The comparison is case-insensitive through toLowerCase. An investType that is
            // neither lumpsum nor xsip leaves both sections at their layout visibility.
            if(investType.toLowerCase().equals("lumpsum")){

                transCate = bundle.getString("transCate");
                amount = bundle.getString("amount");

                tvTransCateMPP.setText(transCate);
                tvAmountMPP.setText(amount);

                llXSIPMPP.setVisibility(View.GONE);
                llTransCateMPP.setVisibility(View.VISIBLE);

            }else if(investType.toLowerCase().equals("xsip")){

                mandateID = bundle.getString("mandateID");
                freqType = bundle.getString("freqType");
                noInstall = bundle.getString("noInstall");
                genToday = bundle.getString("genToday");
                startDate = bundle.getString("startDate");
                installAmt = bundle.getString("installAmt");

                // In the XSIP case the amount row shows the instalment amount, so both tvAmountMPP
                // and tvInstallAmtMPP carry installAmt.
                tvAmountMPP.setText(installAmt);
                tvFreqTypeMPP.setText(freqType);
                tvNoInstallMPP.setText(noInstall);
                tvGenTodayMPP.setText(genToday);
                tvStartDateMPP.setText(startDate);
                tvInstallAmtMPP.setText(installAmt);
                tvMandateIDMPP.setText(mandateID);

                llXSIPMPP.setVisibility(View.VISIBLE);
                llTransCateMPP.setVisibility(View.GONE);

            }

        }catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }



    @Override
    public void onDestroyView() {
        try{
            super.onDestroyView();
        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            if (unbinder != null) {
                // Clears the bound views and button listeners set up in onCreateView.
                unbinder.unbind();
            }
        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Receives clicks from both bound buttons through the binding class and branches on the view
     * id.
     */
    public void onViewClicked(View view) {
        try{
            if(getActivity()==null){
                return;
            }

            switch (view.getId()) {
                case R.id.btnBack:
                    getActivity().onBackPressed();
                    break;

                case R.id.btnConfirm:

                    // The progress dialog stays up until one of the MFOrderI callbacks replaces
                    // it.
                    dialog = new StatUI((getActivity())).progressDialog("Sending Order...");
                    dialog.show();

                    // MFP reports its result back to this fragment, which implements MFP.MFOrderI.
                    MFP mfp = new MFP(this,getActivity());

                    //Placing new fresh lumpsum order
                    String BMSISIN = object.getBMSISIN().trim();
                    // Any investType other than lumpsum is sent as an XSIP, using the XSIP fields
                    // read in init.
                    if(investType.toLowerCase().equals("lumpsum")){
                        // Lumpsum orders go out with fixed flag values; only BMSISIN and amount
                        // come from the screen.
                        mfp.placeNormalOrder(BMSISIN,"P","FRESH","N","0","0",amount,"N");
                    }else{
                        mfp.placeXSIP(BMSISIN,"3","N","0",installAmt,freqType,noInstall,genToday,startDate,mandateID);
                    }

                    break;
            }
        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
            // An error popup replaces the progress dialog only if that dialog is already showing,
            // so a failure before it appears shows nothing.
            if (dialog != null && dialog.isShowing()) {
                showError("Error fetching response");
            }
        }


    }

    /**
     * Returns true when the fragment has no activity or is not visible. Each MFOrderI callback
     * returns early on true, so no dialog is built against a detached or hidden fragment.
     */
    private boolean isVisibleI(){
        if(getActivity() ==null || !isVisible()){
            return true;
        }
        return false;
    }

    @Override
    public void successMFLumpsumOrder(GetSetOrderStatus object) {
        try{
            if(isVisibleI()){
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new StatUI((getActivity()))
                    .createOneBtnDialog(false,object.getMessage(),false);
            dialog.show();

            // For a lumpsum result the order book opens when the message is dismissed, whatever
            // the status. The cast assumes the host activity is Main.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((Main) getActivity()).gotoMFORderbook();
                }
            });

        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMFXSIPOrder(GetSetOrderStatus object) {
        try{
            if(isVisibleI()){
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new StatUI((getActivity()))
                    .createOneBtnDialog(false,object.getMessage(),false);
            dialog.show();

            // Unlike the lumpsum callback, an XSIP result navigates to the order book only when
            // the status is success (case-insensitive). Otherwise the user stays on the preview.
            if(object.getStatus().equalsIgnoreCase("success")){
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((Main) getActivity()).gotoMFORderbook();
                    }
                });
            }
        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorMFOrder() {
        try{
            if(isVisibleI()){
                return;
            }
            // Error, parameter-error and no-connection outcomes all show the same generic message.
            showError("Error fetching response");
        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void paramErrorMFOrder() {
        try{
            if(isVisibleI()){
                return;
            }
            showError("Error fetching response");
        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void internetErrorMFOrder() {
        try{
            if(isVisibleI()){
                return;
            }
            showError("Error fetching response");
        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Dismisses any showing dialog first so popups do not stack, then shows a one-button dialog
     * with msg.
     */
    private void showError(String msg){
        try{
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new StatUI((getActivity()))
                    .createOneBtnDialog(false,msg,false);
            dialog.show();
        }catch(Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }
}
