/*
 * Presents fund transfer as two tabs, adding funds and withdrawing funds, over a pager.
 * onCreateView binds the pager and tab strip, onActivityCreated sets the title text and builds the
 * pages, and onDestroy releases the bindings. The shared StatVar.isUPi flag, read when the pages
 * are built, picks the add-funds page.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custom.ViewPagerAdapter;
import com.rs.goodwill_new.global.StatVar;

public class FragFunds extends Fragment {

    ViewPager viewPagerFunds;
    TabLayout tabsFunds;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.funds, null);
        unbinder = ButterKnife.bind(FragFunds.this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.tvTitleMH)).setText(getString(R.string.fund_transfer));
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
        addTabs();
    }

    private void addTabs() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Both add-funds variants get the same "type" argument of "add" and the same tab title, so
        // only the page class differs.
        if (StatVar.isUPi) {
            final FragPayIn_Upi fragPayInUpi = new FragPayIn_Upi();
            Bundle bundle = new Bundle();
            bundle.putString("type", "add");
            fragPayInUpi.setArguments(bundle);
            adapter.addFrag(fragPayInUpi, "Add Funds");
        } else {
            final FragPayIn fragPayIn = new FragPayIn();
            Bundle bundle = new Bundle();
            bundle.putString("type", "add");
            fragPayIn.setArguments(bundle);
            adapter.addFrag(fragPayIn, "Add Funds");
        }

        final FragPayout fragPayout = new FragPayout();
        // This outer bundle can reuse the name because the ones inside the branches have already
        // gone out of scope.
        Bundle bundle = new Bundle();
        // The withdraw page gets "remove" under the same "type" key the add pages use.
        bundle.putString("type", "remove");
        fragPayout.setArguments(bundle);

        adapter.addFrag(fragPayout, "Withdraw Funds");
        viewPagerFunds.setAdapter(adapter);
        // Here the adapter is set before the tab strip is linked, so the tabs are created at once
        // from the two page titles.
        tabsFunds.setupWithViewPager(viewPagerFunds);
    }
}
