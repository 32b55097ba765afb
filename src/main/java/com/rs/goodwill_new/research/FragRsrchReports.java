/*
 * Loads research reports through RsrchReccoP and shows one tab per category, each tab a
 * FragRsrchReportsSub that splits its reports again by sub-category. init shows the switcher's
 * first child and asks the presenter for reports. The presenter answers through successReport or
 * one of the three failure callbacks. successReport groups the reports into catMap, which keeps
 * categories in first-seen order with their distinct sub-categories. It then gives each tab its
 * filtered reports, its category name and its sub-category list as Serializable arguments.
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
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custom.ViewPagerAdapter;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.markets.RsrchReccoP;
import com.rs.goodwill_new.screen.Main;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class FragRsrchReports extends Fragment implements RsrchReccoP.RsrchReccoIR {

    /**
     * Maps each category to its distinct sub-categories in first-seen order; it is rebuilt from
     * scratch on each successReport.
     */
    private LinkedHashMap<String, ArrayList<String>> catMap;
    TabLayout tabLayout_Cat;
    ViewPager viewPager;
    ViewSwitcher viewSwitchRR;
    TextView tvLoadRR;
    Unbinder unbinder;
    private RsrchReccoP presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.research, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            super.onActivityCreated(savedInstanceState);

            // The title view is found in the host activity's layout.
            TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.research_reports));

            StatVar.globalName = getString(R.string.research_reports);

            ((Main) Objects.requireNonNull(getActivity())).enableViews(false);

            init();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void init() {
        try {

            // Child 0 shows tvLoadRR messages; successReport moves to child 1 once there is data.
            viewSwitchRR.setDisplayedChild(0);
            // The presenter keeps this fragment as its callback target, and results come back
            // through successReport or a failure method.
            presenter = new RsrchReccoP(this, getActivity());
            presenter.getReport();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void successReport(List<GetSetRPReport> lstRPReports) {
        try {
            // Results are ignored unless the fragment is attached and visible.
            if (!isFragVisible()) return;

            // A null or empty list builds no tabs and leaves the screen on child 0 with its
            // current text.
            if (lstRPReports == null || lstRPReports.size() == 0) {
                return;
            }

            tvLoadRR.setVisibility(View.GONE);
            viewSwitchRR.setDisplayedChild(1);
            catMap = new LinkedHashMap<>();

            // For reports (Equity, IPO), (Equity, Stock), (Equity, IPO), (Debt, Bonds), the map
            // becomes Equity -> [IPO, Stock] and Debt -> [Bonds], which gives two tabs in that
            // order.
            for (GetSetRPReport report : lstRPReports) {

                // A report whose category or sub-category is null throws on trim; this inner catch
                // skips only that report, and the loop continues.
                try {

                    String category = report.getCategory().trim();
                    String sub_category = report.getSubCategory().trim();

                    // Keys are compared after trim and are case-sensitive. getCatFilterList below
                    // compares the same way.
                    if (catMap.containsKey(category)) {

                        ArrayList<String> subCat = catMap.get(category);

                        // Keeps sub-categories unique within a category and in first-seen order.
                        if (!subCat.contains(sub_category)) {
                            subCat.add(sub_category);
                            catMap.put(category, subCat);
                        }
                    } else {
                        ArrayList<String> subCat = new ArrayList<>();
                        subCat.add(sub_category);
                        catMap.put(category, subCat);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
            // Copying the key set fixes tab order to catMap's insertion order.
            List<String> catFrag = new ArrayList<>(catMap.keySet());

            for (String cat : catFrag) {

                FragRsrchReportsSub myFragment = new FragRsrchReportsSub();
                Bundle bundle = new Bundle();

                // A copy, so the tab's argument list is a separate list from the one in catMap.
                ArrayList<String> subCatList = new ArrayList<>(catMap.get(cat));

                bundle.putSerializable("list", getCatFilterList(lstRPReports, cat));
                bundle.putSerializable("category", cat);
                bundle.putSerializable("subCatList", subCatList);
                myFragment.setArguments(bundle);
                adapter.addFrag(myFragment, StatMethod.toTitleCase(cat));
            }

            // The adapter is set before the tab strip is linked, so the strip is built from the
            // finished adapter.
            viewPager.setAdapter(adapter);
            tabLayout_Cat.setupWithViewPager(viewPager);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void parseError() {
        // Parse, server and network failures all end the same way: this message shown on child 0.
        tvLoadRR.setText("No Research report present!");
        viewSwitchRR.setDisplayedChild(0);
    }

    @Override
    public void error() {
        tvLoadRR.setText("No Research report present!");
        viewSwitchRR.setDisplayedChild(0);
    }

    @Override
    public void networkError() {
        tvLoadRR.setText("No Research report present!");
        viewSwitchRR.setDisplayedChild(0);
    }

    private boolean isFragVisible() {
        // True only when the fragment is attached to an activity and visible.
        return !(getActivity() == null || !isVisible());

    }

    /**
     * Matches trimmed category exactly, keeping input order.
     */
    private ArrayList<GetSetRPReport> getCatFilterList(List<GetSetRPReport> lstRBI, String cat) {

        ArrayList<GetSetRPReport> list = new ArrayList<>();

        for (GetSetRPReport report : lstRBI) {
            if (report.getCategory() != null && report.getCategory().trim().equals(cat)) {
                list.add(report);
            }
        }
        return list;
    }
}
