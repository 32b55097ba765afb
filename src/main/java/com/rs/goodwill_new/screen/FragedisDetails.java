/*
 * Shows a list of EDIS details in a RecyclerView and lets a row start a CDSL enquiry.
 * onActivityCreated sets the host activity's title and calls init, which shows the loading view
 * and asks CDSLEdisConsentP for the details. The presenter answers through Successdetails or
 * errorCdsl. A broadcast with action "Enquiry" carrying a row position starts an enquiry for that
 * row's transaction id, and closing the enquiry result dialog loads the details again. The
 * receiver is registered in onResume and removed in onPause, so broadcasts reach it only while the
 * fragment is resumed.
 */
package com.rs.goodwill_new.screen;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.rs.goodwill_new.adapter.ILBA_EdisOrderDetail;
import com.rs.goodwill_new.getset.GetSetEdisDetails;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.ipo.GetSetIpoOrderbook;
import com.rs.goodwill_new.presenters.CDSLEdisConsentP;

import java.util.List;

public class FragedisDetails extends Fragment implements CDSLEdisConsentP.CDSLEdisConsentPI {
    /**
     * These three views are filled by ButterKnife in onCreateView. As the code uses the switcher,
     * child 0 shows the loading or error text in tvLoad and child 1 shows the list.
     */
    TextView tvLoad;
    ViewSwitcher viewSwitchOH;
    RecyclerView rcViewOH;
    private ILBA_EdisOrderDetail adapter;
    private GetSetIpoOrderbook object;
    /**
     * A new presenter is created for each request rather than reused.
     */
    private CDSLEdisConsentP cdslEdisConsentP;
    /**
     * Starts the CDSL enquiry for the tapped row.
     */
    private BroadcastReceiver enquiryDetail = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("Enquiry")) {
                // A missing extra gives -1, which the range check rejects along with any position
                // past the current list, so a broadcast for a row that no longer exists does
                // nothing.
                int pos = intent.getIntExtra("pos", -1);
                if (adapter != null && adapter.getList() != null
                        && pos >= 0 && pos < adapter.getList().size()) {
                    // Only a user type of "C" may make the enquiry; any other type gets the guest
                    // login dialog instead.
                    if (StatVar.userType.equalsIgnoreCase("C")) {
                        String binyRefno = adapter.getList().get(pos).getEDIS_UNIQUE_TXN_ID();
                        // A null or empty transaction id cannot be enquired on, so a generic error
                        // dialog is shown.
                        if (binyRefno != null && !binyRefno.equals("")) {
                            cdslEdisConsentP = new CDSLEdisConsentP(getActivity(), FragedisDetails.this);
                            cdslEdisConsentP.getEdisEnquiry(binyRefno);

                        } else
                            new StatUI(getActivity()).createOneBtnDialog(true, "Something went wrong !!");
                    } else
                        new StatUI(getActivity()).showGuestLoginDialog();
                }
            }
        }
    };
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragedis_details,null);
        // Kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            ((TextView)getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.edis_details));
            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        regReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegReceiver();
    }

    private void init() {
        // The presenter and getString both need an attached activity, so nothing is requested
        // without one.
        if (getActivity() == null)
            return;
        tvLoad.setText(getString(R.string.stdLoad));
        viewSwitchOH.setDisplayedChild(0);
        cdslEdisConsentP=new CDSLEdisConsentP(getActivity(), this);
        cdslEdisConsentP.getEdisDetails();
    }

    @Override
    public void Successdetails(List<GetSetEdisDetails> list) {
        try {
            // The first result for the current list view builds the adapter and layout manager;
            // later results only swap the adapter's data.
            viewSwitchOH.setDisplayedChild(1);
            // The adapter is also rebuilt when the RecyclerView holds no adapter or a different
            // one, not only on the first result.
            if (adapter == null || rcViewOH.getAdapter() != adapter) {
                adapter = new ILBA_EdisOrderDetail(getActivity(), list);
                LinearLayoutManager lMan = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rcViewOH.setLayoutManager(lMan);
                rcViewOH.setAdapter(adapter);
            } else {
                adapter.datasetChange(list);
            }
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorCdsl(String error) {
        try {
            // Errors reuse the loading text view, replacing the loading message with the
            // presenter's error.
            tvLoad.setText(error);
            viewSwitchOH.setDisplayedChild(0);
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * This screen takes no action on these presenter callbacks.
     */
    @Override
    public void internetErrorCdsl() {

    }

    @Override
    public void successCdsl(String message, String slotTime) {

    }

    @Override
    public void successcdslenquiry(String message) {
        Dialog dialog=new StatUI(getActivity()).createOneBtnDialog(true,message);
        dialog.show();
        // A listener attached after show still fires, because the dismiss comes later from the
        // user.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The list is fetched again once the user has closed the enquiry message.
                cdslEdisConsentP=new CDSLEdisConsentP(getActivity(), FragedisDetails.this);
                cdslEdisConsentP.getEdisDetails();
            }
        });
    }

    @Override
    public void successEdisApi(String[] edisData) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreateView never ran. A second unbind on the same
        // Unbinder would throw IllegalStateException.
        if (unbinder != null)
            unbinder.unbind();
    }

    private void regReceiver() {
        try {
            // A failure to register is only printed, and the fragment then receives no enquiry
            // broadcasts.
            getActivity().registerReceiver(enquiryDetail, new IntentFilter("Enquiry"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unRegReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example after a failed registration, and that exception is ignored.
            getActivity().unregisterReceiver(enquiryDetail);
        } catch (Exception e) {
            // no need to handle
        }
    }
}
