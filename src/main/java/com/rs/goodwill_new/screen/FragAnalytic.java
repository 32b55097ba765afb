/*
 * Builds the analytics page inside Main. It sets the shared title and StatVar.globalName and turns
 * Main's views off. It then creates one FragScanner per title in R.array.scanner_tabs and binds
 * them to a ViewPager with a TabLayout. Any exception during setup goes to
 * StatMethod.sendCrashlytics and leaves the page as far as it got.
 */
package com.rs.goodwill_new.screen;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custom.ViewPagerAdapter;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;

/**
 * The analytics scanners: one FragScanner tab per scanner (R.array.scanner_tabs). The argument
 * "subWhich" picks the group shown first: 0 (or none) the option scanners, 1 the equity and
 * derivative scanners (from circuit breakers on).
 */
public class FragAnalytic extends Fragment {

    private TabLayout tabs;
    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_research, container, false);
        // Looked up here and used in onActivityCreated, which runs after the view exists.
        tabs = view.findViewById(R.id.tabsResearch);
        pager = view.findViewById(R.id.viewResearch);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
            tvTitle.setText(R.string.analytic_scanners);
            StatVar.globalName = getString(R.string.analytic_scanners);
            ((Main) getActivity()).enableViews(false);

            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            String[] titles = getResources().getStringArray(R.array.scanner_tabs);
            // The array index is both the tab position and the "scan" argument; for example, the
            // third title becomes tab 2 with scan 2.
            for (int scan = 0; scan < titles.length; scan++) {
                FragScanner scanner = new FragScanner();
                Bundle bundle = new Bundle();
                bundle.putInt("scan", scan);
                scanner.setArguments(bundle);
                adapter.addFrag(scanner, titles[scan]);
            }
            pager.setAdapter(adapter);
            // The tabs take their titles from the adapter's pages, so this has to follow
            // setAdapter.
            tabs.setupWithViewPager(pager);
            // With no arguments, or any value other than 1, the pager stays on tab 0.
            if (getArguments() != null && getArguments().getInt("subWhich") == 1)
                pager.setCurrentItem(FragScanner.CIRCUIT);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
}
