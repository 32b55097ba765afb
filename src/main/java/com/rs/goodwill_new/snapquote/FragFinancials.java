/*
 * Builds a tabbed financials screen for one symbol. onCreateView inflates the layout and binds the
 * TabLayout and ViewPager, onActivityCreated reads the symbol from the "object" argument and
 * creates the pages, and onDestroyView releases the binding. Three pages are added in order: two
 * FragBalanceSheet instances told apart by the "fragmentName" argument ("BalanceSheet" and
 * "ProfitLoss"), then a FragShareHolding page. Each page receives the same symbol.
 */
package com.rs.goodwill_new.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custom.ViewPagerAdapter;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;

public class FragFinancials extends Fragment {

    private Unbinder unbinder;

    private GetSetSymbol object;

    @BindView(R.id.tabsFin)
    TabLayout tabsFin;
    @BindView(R.id.viewPagerFin)
    ViewPager viewPagerFin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.financials, null);
        unbinder = ButterKnife.bind(this,v);

        return v;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the unbinder makes a later onDestroyView skip unbind, which would otherwise
            // throw because the binding is already cleared.
            unbinder = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments no symbol is known, and no tabs are built.
        if(getArguments()==null){
            return;
        }

        object = (GetSetSymbol) getArguments().getSerializable("object");
        init();
    }

    private void init(){
        // The tabs are linked to the pager first; addTabs sets the adapter at its end.
        tabsFin.setupWithViewPager(viewPagerFin);
        addTabs(viewPagerFin);
    }

    private void addTabs(ViewPager viewPager) {
        try{
            // The child fragment manager ties the pages to this fragment's lifecycle.
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

            FragBalanceSheet frag = new FragBalanceSheet();
            Bundle bundle = new Bundle();
            bundle.putSerializable("object",object);
            bundle.putString("fragmentName", "BalanceSheet");
            frag.setArguments(bundle);
            adapter.addFrag(frag,"Balance Sheet");

            FragBalanceSheet fragPL = new FragBalanceSheet();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("object",object);
            bundle1.putString("fragmentName", "ProfitLoss");
            fragPL.setArguments(bundle1);
            adapter.addFrag(fragPL,"P&L");

            FragShareHolding fragsh = new FragShareHolding();
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("object",object);
            bundle2.putString("fragmentName", "ShareHolding");
            fragsh.setArguments(bundle2);
            adapter.addFrag(fragsh,"Share Holding");

            viewPager.setCurrentItem(0);
            viewPager.setOffscreenPageLimit(0);
            viewPager.setAdapter(adapter);
        }
        catch (Exception e){
            // Any failure while building the pages is reported here instead of propagating.
            StatMethod.sendCrashlytics(e);
        }

    }

}
