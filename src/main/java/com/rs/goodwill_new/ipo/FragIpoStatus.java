/*
 * Hosts two tabbed pages, the ongoing-IPO list (FragIPONew) and the IPO order book
 * (FragIPOOrderBookNew), inside a ViewPager that uses the child fragment manager.
 * onActivityCreated sets the activity title and StatVar.globalName, calls Main.enableViews(false)
 * and reads the optional "subWhich" argument. It then calls init, which builds the pager, so the
 * argument already picks the initial page. The setup steps catch exceptions and report them
 * through sendCrashlytics.
 */
package com.rs.goodwill_new.ipo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.Main;

import java.util.Objects;

public class FragIpoStatus extends Fragment implements TabLayout.OnTabSelectedListener,
        View.OnClickListener {

    @BindView(R.id.tabpl)
    TabLayout addtab;
    @BindView(R.id.vsPLSummry)
    ViewPager viewPager;

    private Unbinder unbinder;
    /**
     * Initial page index: 0 is "Ongoing IPO" and 1 is "IPO Orderbook", in the order addTabs adds
     * them. It defaults to 0 when there are no arguments.
     */
    private int subWhich = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.ipo_status, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unbinder after unbinding keeps a repeated onDestroyView from reaching the
        // binding's "already cleared" exception.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.ipo_new));
            StatVar.globalName = getString(R.string.ipo_new);
            // requireNonNull throws on a missing activity, and the catch below reports that
            // through sendCrashlytics.
            Objects.requireNonNull(((Main) getActivity())).enableViews(false);

            if (getArguments() != null) {
                Bundle bundle = getArguments();
                subWhich = bundle.getInt("subWhich", 0);
            }

            init();

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    public void init() {

        try {

            // Linked before the adapter is set, so the TabLayout builds its tabs from the pager's
            // adapter once addTabs installs it.
            addtab.setupWithViewPager(viewPager);
            addTabs(viewPager);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void addTabs(ViewPager viewPagerTemp) {

        try {

            // Uses getChildFragmentManager so the pages are nested under this fragment. The order
            // of the addFrag calls fixes the indexes that subWhich refers to.
            ViewPagerAdapterIP adapter = new ViewPagerAdapterIP(getChildFragmentManager());
            adapter.addFrag(new FragIPONew(), "Ongoing IPO");
            adapter.addFrag(new FragIPOOrderBookNew(), "IPO Orderbook");
            viewPagerTemp.setAdapter(adapter);
            // Must follow setAdapter; ViewPager clamps an index outside the page range to the
            // nearest valid page.
            viewPagerTemp.setCurrentItem(subWhich);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        int position = addtab.getSelectedTabPosition();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
