/*
 * Hosts a tabbed pager of three market-flow pages under the markets heading. onCreateView inflates
 * the layout and binds the tab strip and pager fields. onActivityCreated then sets the activity
 * title, stores the same title in shared state, calls Main.enableViews(false) and builds the
 * pages. The bindings are released in onDestroy.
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
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.Main;

import java.util.Objects;

public class FragFiiDii extends Fragment {

    private ViewPager viewPager;
    ViewPager viewPagerFiiDii;
    TabLayout tabFiiDii;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fii_dii, null);
        // Fills tabFiiDii and viewPagerFiiDii; the returned Unbinder is kept so onDestroy can
        // clear them.
        unbinder = ButterKnife.bind(FragFiiDii.this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.markets));
        // The title is also kept in shared static state next to the visible title text.
        StatVar.globalName = getString(R.string.markets);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(false);
        init();
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }
        // The tab strip is linked before any adapter exists; it follows the pager's later adapter
        // change and then creates one tab per page.
        tabFiiDii.setupWithViewPager(viewPagerFiiDii);
        addTabs(viewPagerFiiDii);
    }

    private void addTabs(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

            adapter.addFrag(new FragFiiCash(), "FII CASH MARKET");
            adapter.addFrag(new FragDiiCash(), "DII CASH MARKET");
            adapter.addFrag(new FragFiiDerv(), "FII DERIVATIVES");

            viewPager.setAdapter(adapter);
            // A limit of 3 pages on each side keeps all three child pages alive, so switching tabs
            // does not rebuild them.
            viewPager.setOffscreenPageLimit(3);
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
            // The null check covers a view that was never created; unbind itself throws if called
            // twice, and that exception is reported rather than thrown.
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
