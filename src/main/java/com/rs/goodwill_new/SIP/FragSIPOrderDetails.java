/*
 * Shows one SIP order's summary header and its list of detail rows. The order comes from the
 * "object" fragment argument, and the rows come from a list stored on MyApplication, so that list
 * must be filled before this fragment opens. The views are bound by ButterKnife in onCreateView
 * and released in onDestroy. When the list is null or empty, the header is still filled and a
 * message replaces the list.
 */
package com.rs.goodwill_new.SIP;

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
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.screen.MyApplication;

import java.util.List;
import java.util.Objects;

public class FragSIPOrderDetails extends Fragment {

    /**
     * Assigned by FragSIPOrderDetails_ViewBinding, which needs package-private access.
     */
    TextView tvSym;
    TextView tvExch;
    TextView tvProduct;
    ViewSwitcher vsIcon;
    TextView tvOrderNum;
    TextView tvLoadOH;
    RecyclerView rcViewDetails;
    ViewSwitcher viewSwitchOH;
    TextView tvTimePeriod;
    TextView tvFreq;

    private Unbinder unbinder;
    private List<GetSetSIPDetails> detailsList;
    private ILBA_SIPOrderDetails adapter;
    private GetSetSipOrderBook object;
    private Dialog dialog;

    public FragSIPOrderDetails() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters come from whatever container
        // later adds it.
        View view = inflater.inflate(R.layout.siporder_details, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.tvTitle))
                .setText(R.string.sip_details);
        // The cast means the host activity must be Main; any other host throws ClassCastException.
        Objects.requireNonNull(((Main) getActivity())).enableViews(true);

        Bundle bundle = getArguments();
        if (getArguments() != null) {
                // Stays null when no arguments were set, and fillHistory then throws on its first
                // getter inside init's try block.
                object = (GetSetSipOrderBook) bundle.getSerializable("object");
        }

        init();
    }

    private void init() {
        try {
            // Any exception from reading the list or filling views is sent to Crashlytics instead
            // of crashing the screen.
            if (getActivity() == null) return;
            detailsList = ((MyApplication) getActivity().getApplication()).getDetailsList();
            fillHistory();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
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
            // Bindings are released in onDestroy rather than onDestroyView, so the view fields
            // stay set between the two.
            if (unbinder != null) unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fillHistory() {
        tvSym.setText(object.getsYMBOL());
        tvExch.setText(object.geteXCHANGE());
        // The product code "c", in either case, is shown as "CNC"; other codes appear unchanged.
        if (object.getpRODUCT().equalsIgnoreCase("c")) {
            tvProduct.setText("CNC");
        } else tvProduct.setText(object.getpRODUCT());

        // A total quantity of exactly "0" switches to amount mode: with TOTALQTY "0" and AMOUNT
        // "5000" the text is "Amt 5000", while TOTALQTY "10" gives "Qty 10".
        if (!object.gettOTALQTY().equals("0"))
          tvOrderNum.setText("Qty " + object.gettOTALQTY());
        else tvOrderNum.setText("Amt " + object.getaMOUNT());

        tvTimePeriod.setText(object.getpERIOD());
        tvFreq.setText(object.getfREQUENCY());

        // A participant type beginning with "B", such as "buy", shows icon child 0; anything else
        // shows child 1.
        vsIcon.setDisplayedChild(object.getpARTICIPANTTYPE().toUpperCase().startsWith("B") ? 0 : 1);

        // Child 0 of viewSwitchOH is the message view and child 1 is the list.
        if (detailsList == null || detailsList.size() == 0) {
            tvLoadOH.setText("No Trails at the Moment");
            viewSwitchOH.setDisplayedChild(0);
            return;
        }

        adapter = new ILBA_SIPOrderDetails(getActivity(), detailsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        rcViewDetails.setLayoutManager(layoutManager);
        rcViewDetails.setAdapter(adapter);
        viewSwitchOH.setDisplayedChild(1);
    }

    private boolean ifVisible() {
        // Returns true when the fragment cannot show anything, that is, it has no activity or is
        // not visible.
        return getActivity() == null || !isVisible();
    }

    private void showError(String m) {
        if (ifVisible()) return;
        tvLoadOH.setText(m);
        viewSwitchOH.setDisplayedChild(0);
    }
}
