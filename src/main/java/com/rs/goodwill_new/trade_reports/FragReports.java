/*
 * Hosts the reports screen as a TabLayout over a ViewPager with five child fragments.
 * onActivityCreated sets the activity title, calls Main.enableViews(false), reads the starting tab
 * from the "subwhich" argument and builds the pager. While the fragment is resumed, a broadcast
 * with the action "report" can switch tabs by index. Most lifecycle steps are wrapped so that
 * exceptions go to crash reporting instead of propagating.
 */
package com.rs.goodwill_new.trade_reports;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custom.ViewPagerAdapter;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.Main;

import java.util.Objects;

/**
 * ******************************************************
 * Purpose :Reports where Order,Trade,NetPos,DP and Funds are shown as tabs
 * *******************************************************
 */

public class FragReports extends Fragment {
    TabLayout tabsR;
    ViewPager viewPagerR;
    /**
     * Holds the index of the tab to open first; it is 0 when no argument is given.
     */
    private int subWhich;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reports, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);
            if (getActivity() == null) return;
            ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.reports));
            StatVar.globalName = getString(R.string.reports);
            ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
            if (getArguments() != null) subWhich = getArguments().getInt("subwhich", 0);
            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * Selects the tab given by the "which" extra without a scroll animation; a missing extra
     * selects tab 0.
     */
    public BroadcastReceiver report = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int ch = intent.getIntExtra("which", 0);
                viewPagerR.setCurrentItem(ch, false);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    };

    @Override
    public void onResume() {
        try {
            super.onResume();
            if (getActivity() == null) return;
            // The receiver is registered in onResume and removed in onPause, so broadcast tab
            // switches happen only while this screen is in the foreground, and each register has a
            // matching unregister.
            getActivity().registerReceiver(report, new IntentFilter("report"));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            if (getActivity() == null) return;
            getActivity().unregisterReceiver(report);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try {
            if (getActivity() == null) return;
            // Linking the tabs before the adapter exists works because the TabLayout rebuilds its
            // tabs when addTabs sets the pager's adapter.
            tabsR.setupWithViewPager(viewPagerR);
            addTabs(viewPagerR);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void addTabs(ViewPager viewPagerR) {
        try {
            // The child fragment manager ties the pages' lifecycle to this fragment.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            // Page order fixes the indexes used by subwhich and which: 0 Order Book, 1 Trade Book,
            // 2 Net Position, 3 DP Report, 4 Limit Statement.
            adapter.addFrag(new FragOrderBook(), "Order Book");
            adapter.addFrag(new FragTradeBook(), "Trade Book");
            adapter.addFrag(new FragNetPosition(), "Net Position");
            adapter.addFrag(new FragHolding(), "DP Report");
            adapter.addFrag(new FragLimits_new_yes(), "Limit Statement");
            viewPagerR.setAdapter(adapter);
            // ViewPager clamps the index to the page range, so a subwhich of 7 opens Limit
            // Statement.
            viewPagerR.setCurrentItem(subWhich);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Views were bound in onCreateView; unbinding here releases them, and a failure is
            // logged rather than thrown.
            if (unbinder != null) unbinder.unbind();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
