/*
 * Shows the research screen as three swipeable tabs. Each tab is a FragMomentumC page that gets
 * status "a" and a category of equity, derivative or commodity in its arguments. onCreateView
 * inflates the layout and binds the tab strip and pager. onActivityCreated then sets the host
 * activity's title, records it in StatVar.globalName, calls enableViews(false) on the Main host
 * and builds the tabs through init and addTabs. onDestroy releases the bindings, and an exception
 * in any of these steps goes to StatMethod.sendCrashlytics instead of being thrown.
 */
package com.rs.goodwill_new.research;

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

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custom.ViewPagerAdapter;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.Main;

import java.util.Objects;

public class FragResearchNew extends Fragment {

    Unbinder unbinder;
    TabLayout tabsResearch;
    ViewPager viewResearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_research, null);
        // Fills tabsResearch and viewResearch; both are null before this runs and again after
        // unbind in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);

            // The title view belongs to the host activity's layout, not this fragment's, so it is
            // looked up through getActivity.
            TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.research));

            StatVar.globalName = getString(R.string.research);

            ((Main) Objects.requireNonNull(getActivity())).enableViews(false);

            init();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try {
            if (getActivity() == null)
                return;

            // The pager is linked to the tab strip here, before addTabs gives it an adapter.
            tabsResearch.setupWithViewPager(viewResearch);

            addTabs(viewResearch);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void addTabs(ViewPager viewPager) {
        try {
            // Uses the child fragment manager, so the tab pages are nested under this fragment.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

            FragMomentumC equity = new FragMomentumC();
            Bundle bundle = new Bundle();
            // Each page gets its own Bundle. The three pages differ only in category and tab
            // title, and tab order follows the addFrag calls: Equity, Derivatives, Commodity.
            bundle.putString("status", "a");
            bundle.putString("category", "equity");
            equity.setArguments(bundle);

            adapter.addFrag(equity, "Equity");


            FragMomentumC derivatives = new FragMomentumC();
            Bundle bundle2 = new Bundle();
            bundle2.putString("status", "a");
            bundle2.putString("category", "derivative");
            derivatives.setArguments(bundle2);

            adapter.addFrag(derivatives, "Derivatives");

            FragMomentumC commodity = new FragMomentumC();
            Bundle bundle3 = new Bundle();
            bundle3.putString("status", "a");
            bundle3.putString("category", "commodity");
            commodity.setArguments(bundle3);

            adapter.addFrag(commodity, "Commodity");


            viewPager.setAdapter(adapter);
            // Opens on the first tab, Equity.
            viewPager.setCurrentItem(0);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Null if onCreateView never ran, so there is nothing to release.
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
