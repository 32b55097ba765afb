/*
 * Splits one category's reports into a tab per sub-category, each tab a FragRsrchReportsList
 * holding that sub-category's reports. It reads "subCatList" and "list" from the arguments set by
 * FragRsrchReports. It builds the pages in subCatList order, then links the tab strip to the
 * pager.
 */
package com.rs.goodwill_new.research;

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

import java.util.ArrayList;

public class FragRsrchReportsSub extends Fragment {

    Unbinder unbinder;
    TabLayout tabLayout_Cat;
    ViewPager viewPager;

    private ArrayList<GetSetRPReport> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.research_subtab, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() == null)
            return;

        Bundle bundle = getArguments();
        // subCatList sets the count and order of the tabs; list holds every report of this
        // category.
        ArrayList<String> subCatList = (ArrayList<String>) bundle.getSerializable("subCatList");

        list = (ArrayList<GetSetRPReport>) bundle.getSerializable("list");

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        for (String subCat : subCatList) {
            FragRsrchReportsList reportsList = new FragRsrchReportsList();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("list", getFilterList(list, subCat));
            reportsList.setArguments(bundle1);

            adapter.addFrag(reportsList, StatMethod.toTitleCase(subCat));
        }

        viewPager.setAdapter(adapter);
        tabLayout_Cat.setupWithViewPager(viewPager);

    }


    /**
     * Compares the trimmed sub-category to subCat ignoring case and keeps input order, so subCat
     * "IPO" matches " ipo " and "IPO". It runs once per tab, and each call walks the whole
     * category list.
     */
    private ArrayList<GetSetRPReport> getFilterList(ArrayList<GetSetRPReport> list, String subCat) {

        ArrayList<GetSetRPReport> lstSubCat = new ArrayList<>();

        for (GetSetRPReport model : list) {
            if (model.getSubCategory().trim().equalsIgnoreCase(subCat))
                lstSubCat.add(model);
        }
        return lstSubCat;
    }

}
