/*
 * Hosts the mutual fund tabs: a ViewPager whose adapter holds a single FragTopMF page titled "Top
 * Mutual Fund", with the TabLayout linked to it. Views are bound in onCreateView, and the pager is
 * built later in onActivityCreated, so init finds the bound fields already set.
 */
package com.rs.goodwill_new.markets;

import android.os.Bundle;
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
import com.rs.goodwill_new.global.StatMethod;

public class FragMutualFund extends Fragment {

    Unbinder unbinder;
    TabLayout tabsMF;
    ViewPager viewPagerMF;
    private String passType;
    private String useAlternativeTheme = "";

    public FragMutualFund() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mutual_fund, null);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here because the pager adapter needs this fragment's child fragment manager.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        if (getActivity() == null)
            return;
        // setupWithViewPager reads the tab titles from the pager's adapter, which here gives one
        // tab labelled "Top Mutual Fund".
        addTabs(viewPagerMF);
        tabsMF.setupWithViewPager(viewPagerMF);
    }

    private void addTabs(ViewPager pager) {
        try {
            // The child fragment manager keeps the page fragments nested inside this fragment. On
            // any exception, StatMethod reports the failure to Crashlytics and the pager is left
            // without an adapter.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            adapter.addFrag(new FragTopMF(), "Top Mutual Fund");
            pager.setAdapter(adapter);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


}
