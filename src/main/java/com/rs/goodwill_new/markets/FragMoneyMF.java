/*
 * Fills two RecyclerViews with money-market mutual fund lists, one for "Liquid Fund" and one for
 * "Gilt Fund". When the activity is created, both lists are drawn from a category-keyed map cached
 * on MyApplication. When FragTopMF passes a parameter through sendObject, the fragment asks
 * MutualFundP for both categories again. Each reply comes back in successMF tagged with its
 * category name, which picks the list it replaces. Both paths build the same ILBA_SnapMF adapter
 * and layout setup, so cached and fetched data render alike.
 */
package com.rs.goodwill_new.markets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.screen.GetSetMF;
import com.rs.goodwill_new.screen.MutualFundP;
import com.rs.goodwill_new.screen.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FragMoneyMF extends Fragment implements FragTopMF.SendObjectIMF, MutualFundP.MutualFundI {

    RecyclerView rvMktMf, rvMktGiltFund;
    private Unbinder unbinder;
    /**
     * Maps each category name to its fund rows, as read from MyApplication. It stays null until
     * init runs, and remains null if the application has no cached map.
     */
    private LinkedHashMap<String, ArrayList<GetSetMF>> map;
    private ILBA_SnapMF adapterLF;
    /**
     * Reused by showData for whichever category it is filling, so it ends up holding the last one
     * read.
     */
    private List<GetSetMF> list;
    private MutualFundP mutualFundP;
    private ILBA_SnapMF adapterGF;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mf_market_money, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        if (getActivity() == null)
            return;
        map = ((MyApplication) getActivity().getApplication()).getMapMkt();
        // With no cached map, both lists stay empty until a sendObject request gets an answer.
        if (map == null)
            return;
        // Each name must match both a key in the map and a case in showData, and a name that
        // matches neither does nothing.
        String[] targetArry = {"Liquid Fund", "Gilt Fund"};

        for (String target : targetArry)
            showData(target);
    }

    private void showData(String target) {
        switch (target) {
            case "Liquid Fund":
                list = map.get(target);
                if(list == null)
                    return;
                adapterLF = new ILBA_SnapMF(getActivity(), list, target);
                rvMktMf.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvMktMf.setAdapter(adapterLF);
                rvMktMf.setNestedScrollingEnabled(false);
                break;

            case "Gilt Fund":
                list = map.get(target);
                if(list == null)
                    return;
                adapterGF = new ILBA_SnapMF(getActivity(), list, target);
                rvMktGiltFund.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvMktGiltFund.setAdapter(adapterGF);
                rvMktGiltFund.setNestedScrollingEnabled(false);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void sendObject(String param) {
        // Ignores the request while the fragment is detached or not visible, so no fetch starts
        // then.
        if (ifVisible())
            return;
        // INTERFACE CALL BACK
        mutualFundP = new MutualFundP(this);
        // Sends two requests, one per category, and each reply is routed by its category name
        // rather than by the order it arrives in.
        mutualFundP.getMF("MoneyMarket", "Liquid Fund", param);
        mutualFundP.getMF("MoneyMarket", "Gilt Fund", param);
    }

    @Override
    public void successMF(final List<GetSetMF> list, String param, String response) {
        if (ifVisible())
            return;
        // The third argument names the category, and any other value leaves both lists as they
        // are.
        switch (response) {
            case "Liquid Fund":
                adapterLF = new ILBA_SnapMF(getActivity(), list, response);
                rvMktMf.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvMktMf.setAdapter(adapterLF);
                rvMktMf.setNestedScrollingEnabled(false);
                break;

            case "Gilt Fund":

                adapterGF = new ILBA_SnapMF(getActivity(), list, response);
                rvMktGiltFund.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvMktGiltFund.setAdapter(adapterGF);
                rvMktGiltFund.setNestedScrollingEnabled(false);
                break;

        }
    }

    private boolean ifVisible() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void errorMF() {
        if (ifVisible())
            return;
    }

    @Override
    public void paramErrorMF() {
        if (ifVisible())
            return;
    }

    @Override
    public void internetError() {
        if (ifVisible())
            return;
    }
}
