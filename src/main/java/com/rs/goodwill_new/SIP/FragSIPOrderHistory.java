/*
 * Shows one SIP order's header and its trail list in the "SIP Trail" screen. The order comes from
 * the "object" fragment argument, and the trail rows come from a list kept on MyApplication that
 * must be filled before this fragment opens. The views are bound by ButterKnife in onCreateView
 * and unbound in onDestroyView. Unlike the details screen, an empty trail list leaves the header
 * fields blank.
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

public class FragSIPOrderHistory extends Fragment {
    /**
     * Assigned by FragSIPOrderHistory_ViewBinding, so they must stay package-private.
     */
    TextView tvSym;
    TextView tvExch;
    TextView tvProduct;
    TextView tvOrderNum;
    TextView tvTimePeriod;
    TextView tvFreq;
    TextView tvLoadOH;
    RecyclerView rcViewOH;
    ViewSwitcher viewSwitchOH;
    ViewSwitcher vsIcon;

    private Unbinder unbinder;
    private List<GetSetSIPOrderHistory> trailList;
    private ILBA_SIPOrderHistory adapter;
    private GetSetSipOrderBook object;
    private Dialog dialog;

    public FragSIPOrderHistory() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent container, so root layout parameters are not applied until it
        // is attached.
        View view = inflater.inflate(R.layout.siporder_history, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting unbinder to null lets a repeated onDestroyView skip the call, because
        // ViewBinding.unbind throws on a second call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.tvTitle))
                .setText("SIP Trail");
        // The host must be Main, or the cast throws.
        Objects.requireNonNull(((Main) getActivity())).enableViews(true);
        Bundle bundle = getArguments();
        if (getArguments() != null) {
                // Left null without arguments, which makes fillHistory throw on its first getter;
                // that exception is caught and reported.
                object = (GetSetSipOrderBook) bundle.getSerializable("object");
        }
        init();
    }

    private void init() {
        try {
            if (getActivity() == null) return;
            trailList = ((MyApplication) getActivity().getApplication()).getTrailList();
            fillHistory();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fillHistory() {
        try {
            // Checked before the header, so an empty or null trail list shows only the message and
            // skips all order fields.
            if (trailList == null || trailList.size() == 0) {
                tvLoadOH.setText("No Trails at the Moment");
                viewSwitchOH.setDisplayedChild(0);
                return;
            }
            tvSym.setText(object.getsYMBOL());
            tvExch.setText(object.geteXCHANGE());
            // "c" in any case becomes "CNC"; other product codes are shown as they are.
            if (object.getpRODUCT().equalsIgnoreCase("c")) {
                tvProduct.setText("CNC");
            } else tvProduct.setText(object.getpRODUCT());

            // Only the exact string "0" selects amount mode: with AMOUNT "2000" the text is "Amt
            // 2000", and TOTALQTY "5" gives "Qty 5".
            if (!object.gettOTALQTY().equals("0"))
                tvOrderNum.setText("Qty " + object.gettOTALQTY());
            else tvOrderNum.setText("Amt " + object.getaMOUNT());

            tvTimePeriod.setText(object.getpERIOD());
            tvFreq.setText(object.getfREQUENCY());

            // Always shows icon child 0, whatever the participant type.
            vsIcon.setDisplayedChild(0);

            if (trailList == null || trailList.size() == 0) {
                tvLoadOH.setText("No Trails at the Moment");
                viewSwitchOH.setDisplayedChild(0);
                return;
            }
            adapter = new ILBA_SIPOrderHistory(getActivity(), trailList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rcViewOH.setLayoutManager(layoutManager);
            rcViewOH.setAdapter(adapter);
            // Child 1 shows the list and child 0 shows the message text.
            viewSwitchOH.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private boolean ifVisible() {
        // True when there is no activity or the fragment is hidden, and showError then does
        // nothing.
        return getActivity() == null || !isVisible();
    }

    private void showError(String m) {
        if (ifVisible()) return;
        tvLoadOH.setText(m);
        viewSwitchOH.setDisplayedChild(0);
    }
}
