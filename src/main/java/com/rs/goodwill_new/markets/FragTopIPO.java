/*
 * Shows a sortable table of top IPOs. init switches to a loading message, labels six column
 * headers and asks IpoP for data, which comes back through the IpoI callbacks. A successful reply
 * fills the RecyclerView and flips the ViewSwitcher to the list, while each error puts its message
 * on the loading child. Header taps reach onColClick, which reorders the stored ipoList by name,
 * percent change or close value and passes the new order to the adapter. Each callback first
 * checks ifVisible and returns when there is no activity or the fragment is not visible.
 */
package com.rs.goodwill_new.markets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custom.ColHeads;
import com.rs.goodwill_new.custom.OnClickInterface;
import com.rs.goodwill_new.custom.SortArrayList;
import com.rs.goodwill_new.getset.GetSetSort;
import com.rs.goodwill_new.global.StatMethod;

import java.util.ArrayList;
import java.util.List;

public class FragTopIPO extends Fragment implements IpoP.IpoI, OnClickInterface {
    @BindView(R.id.tvLoadIPO)
    TextView tvLoadIPO;
    @BindView(R.id.rvTopIpo)
    RecyclerView rvTopIpo;
    @BindView(R.id.vwTopIPO)
    ViewSwitcher vwTopIPO;
    private Unbinder unbinder;
    private IpoP ipoP;
    /**
     * Working copy that sorting reorders; each sort replaces it with a new list in the new order.
     */
    private ArrayList<GetSetIpos> ipoList;
    private ILBA_IPOs adapIPO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.top_ipo, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        if(getActivity() == null) {
            return;
        }
        tvLoadIPO.setText(getString(R.string.stdLoad));
        // Child 0 holds the loading or message text and child 1 the list; the error callbacks
        // switch back to child 0.
        vwTopIPO.setDisplayedChild(0);
        // The header row is looked up in the activity's view tree, not the fragment's own view, so
        // it must be present there when init runs.
        ColHeads colHeadsD = new ColHeads(getActivity().findViewById(R.id.colHeadTopIpo), -1, this);
        colHeadsD.setHeaderText(0, "IPO Name");
        colHeadsD.setHeaderText(1, getString(R.string.perc_change));
        colHeadsD.setHeaderText(2, "Closed Price");
        colHeadsD.setHeaderText(3, "List Date");
        colHeadsD.setHeaderText(4, "Issue Price");
        colHeadsD.setHeaderText(5, "List Price");
        ipoP = new IpoP(getActivity(), this);
        ipoP.getIpo(4005, "0");
    }

    @Override
    public void successIPO(List<GetSetIpos> ipoList) {
        if(ifVisible()) {
            return;
        }
        this.ipoList = new ArrayList<>();
        this.ipoList.addAll(ipoList);
        // The adapter starts on the reply list itself, while sorting works on the copy in ipoList
        // and reaches the adapter through datasetChange.
        adapIPO = new ILBA_IPOs(getActivity(), ipoList, 1);
        rvTopIpo.setAdapter(adapIPO);
        rvTopIpo.setLayoutManager(new LinearLayoutManager(getActivity()));
        vwTopIPO.setDisplayedChild(1);
    }

    @Override
    public void errorIPO() {
        if(ifVisible()) {
            return;
        }
        tvLoadIPO.setText("No Top IPO at the moment");
        vwTopIPO.setDisplayedChild(0);
    }

    @Override
    public void errorParam() {
        if(ifVisible()) {
            return;
        }
        tvLoadIPO.setText(getString(R.string.paramError));
        vwTopIPO.setDisplayedChild(0);
    }

    @Override
    public void internetError() {
        if(ifVisible()) {
            return;
        }
        tvLoadIPO.setText(getString(R.string.internetError));
        vwTopIPO.setDisplayedChild(0);
    }

    // sort code: 0 ascending, 1 descending
    @Override
    public void onColClick(int pos, boolean isSort) {
        if(ifVisible()) {
            return;
        }
        switch(pos) {
            case 0:
                if(isSort) {
                    sortIPO(0);
                } else {
                    sortIPO(1);
                }
                break;
            case 1:
                if(isSort) {
                    sortFaceVal(0);
                } else {
                    sortFaceVal(1);
                }
                break;
            case 2:
                if(isSort) {
                    sortIssuePrc(0);
                } else {
                    sortIssuePrc(1);
                }
                break;

        }
    }

    // sort type 0 compares names
    private void sortIPO(int sortCode) {
        // Before successIPO has stored data, there is nothing to sort.
        if(ipoList != null) {
            SortArrayList sListt = new SortArrayList();
            for(int i=0; i<ipoList.size(); i++) {
                GetSetIpos ipos = ipoList.get(i);
                GetSetSort gSet = new GetSetSort();
                gSet.setName(ipos.getLNAME());
                gSet.setIndex(i);
                sListt.add(gSet);
            }
            if(sortCode == 0) {
                sListt = sListt.sort(0, true);
            } else if(sortCode == 1) {
                sListt = sListt.sort(0, false);
            }
            ArrayList<GetSetIpos> sortedList = new ArrayList<>();
            for(int i=0; i<sListt.size(); i++) {
                int index = sListt.get(i).getIndex();
                GetSetIpos ipos = ipoList.get(index);
                sortedList.add(ipos);
            }
            ipoList = new ArrayList<>();
            ipoList.addAll(sortedList);
            notifyAdapterIPO();
        }
    }

    // sort type 1 compares double values
    private void sortFaceVal(int sortCode) {
        if(ipoList != null) {
            SortArrayList sListt = new SortArrayList();
            for(int i=0; i<ipoList.size(); i++) {
                GetSetIpos ipos = ipoList.get(i);
                GetSetSort gSet = new GetSetSort();
                // A row whose percent change cannot be read sorts as 0.0.
                try{
                    gSet.setdValue(ipos.getPERCHANGE());
                } catch(Exception e) {
                    gSet.setdValue(0.0);
                }
                gSet.setIndex(i);
                sListt.add(gSet);
            }
            if(sortCode == 0) {
                sListt = sListt.sort(1, true);
            } else if(sortCode == 1) {
                sListt = sListt.sort(1, false);
            }
            ArrayList<GetSetIpos> sortedList = new ArrayList<>();
            for(int i=0; i<sListt.size(); i++) {
                int index = sListt.get(i).getIndex();
                GetSetIpos ipos = ipoList.get(index);
                sortedList.add(ipos);
            }
            ipoList = new ArrayList<>();
            ipoList.addAll(sortedList);
            notifyAdapterIPO();
        }
    }
    /**
     * Uses the same index-pair approach, keyed on each row's close value.
     */
    private void sortIssuePrc(int sortCode) {
        if(ipoList != null) {
            SortArrayList sListt = new SortArrayList();
            for(int i=0; i<ipoList.size(); i++) {
                GetSetIpos ipos = ipoList.get(i);
                GetSetSort gSet = new GetSetSort();
                gSet.setdValue(ipos.getCLOSE());
                gSet.setIndex(i);
                sListt.add(gSet);
            }
            if(sortCode == 0) {
                sListt = sListt.sort(1, true);
            } else if(sortCode == 1) {
                sListt = sListt.sort(1, false);
            }
            ArrayList<GetSetIpos> sortedList = new ArrayList<>();
            for(int i=0; i<sListt.size(); i++) {
                int index = sListt.get(i).getIndex();
                GetSetIpos ipos = ipoList.get(index);
                sortedList.add(ipos);
            }
            ipoList = new ArrayList<>();
            ipoList.addAll(sortedList);
            notifyAdapterIPO();
        }
    }
    /**
     * Skips the update when there is no activity or the fragment is hidden. Otherwise it creates
     * and attaches an adapter if none exists, or hands the reordered list to the existing one.
     */
    private void notifyAdapterIPO() {
        if(getActivity() == null) {
            return;
        }
        if(!isVisible()) {
            return;
        }
        if(adapIPO == null) {
            adapIPO = new ILBA_IPOs(getActivity(), ipoList, 1);
            rvTopIpo.setAdapter(adapIPO);
        } else {
            adapIPO.datasetChange(ipoList);
        }
    }

    /**
     * Returns true when a callback should stop: there is no activity, or the fragment is not
     * visible.
     */
    private boolean ifVisible() {
        if(getActivity() == null || !isVisible()) {
            return true;
        }
        return false;
    }
}
