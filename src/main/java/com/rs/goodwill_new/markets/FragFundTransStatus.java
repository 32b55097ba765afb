/*
 * Shows two status pages, pay-in and payout, as tabs over a pager. Views are bound in
 * onCreateView, and the pages are built in onActivityCreated, once the activity exists.
 */
package com.rs.goodwill_new.markets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custom.ViewPagerAdapter;

public class FragFundTransStatus extends Fragment {

    TabLayout tabStatus;
    ViewPager vpStatus;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fund_trans_status, null);
        unbinder = ButterKnife.bind(FragFundTransStatus.this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // Without an attached activity no pages are built and the pager stays empty.
        if (getActivity() == null)
            return;
        // Linking before the adapter is set still works, because the tab strip rebuilds its tabs
        // when the pager's adapter changes.
        tabStatus.setupWithViewPager(vpStatus);
        addTabs(vpStatus);
    }

    private void addTabs(ViewPager vpStatus) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        FragPayInStatus fragPayInStatus = new FragPayInStatus();
        FragPayoutStatus fragPayoutStatus = new FragPayoutStatus();

        adapter.addFrag(fragPayInStatus, "Pay In Status");
        adapter.addFrag(fragPayoutStatus, "Pay Out Status");

        // With two pages, the pager's default offscreen limit of one keeps both loaded.
        vpStatus.setAdapter(adapter);
    }
}
