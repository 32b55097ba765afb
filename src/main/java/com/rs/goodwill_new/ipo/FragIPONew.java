/*
 * Shows a list of IPOs in a RecyclerView and lets the user sort it or open one entry for ordering.
 * onCreateView binds the views, and onActivityCreated labels six column headers and starts an
 * IpoP1 request, passing this fragment as the callback. The success callback fills ipoList, builds
 * the adapter and switches the ViewSwitcher to its second child. Header clicks reorder ipoList by
 * name, start date or upper price band and pass the new order to that same adapter. The failure
 * callbacks only change the loading text.
 */
package com.rs.goodwill_new.ipo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragIPONew extends Fragment implements IpoP1.IpoI, ILBA_Ipo_New.IpoListingI,OnClickInterface{
    @BindView(R.id.vsIpo)
    ViewSwitcher vsIpo;
    @BindView(R.id.tvLoadIpo)
    TextView tvLoadIpo;
    Unbinder unbinder;
    @BindView(R.id.rvIpo)
    RecyclerView rvIpo;
    private LinearLayoutManager lvm;
    private List<GetSetIPONew> ipoList;
    private ILBA_Ipo_New adapter;
    private TextView tvdate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_* attributes on the layout's root are
        // ignored.
        View v = inflater.inflate(R.layout.ipo_listing, null);
        unbinder = ButterKnife.bind(this, v);
        // The layout manager is created here but attached to rvIpo only in successIPO.
        lvm = new LinearLayoutManager(getActivity());
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init finds the header views through the activity, so it must wait until the fragment's
        // view is attached, which it is by this callback. The request is sent again each time the
        // view is recreated, for example on coming back from the order screen.
        init();
        new IpoP1(this, getActivity()).getIpo1();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view fields, so the fragment holds no views between onDestroyView
        // and the next onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        try {
            if (getActivity() == null) return;
            // Columns are numbered 0 to 5. onColClick receives these indexes but sorts only on the
            // first three.
            ColHeads fourHead = new ColHeads(getActivity().findViewById(R.id.colHeadIpo), 0, this);
            fourHead.setHeaderText(0, "Symbol");
            fourHead.setHeaderText(1, "Start Date");
            fourHead.setHeaderText(2, "Price Band");
            fourHead.setHeaderText(3, "Issue Type");
            fourHead.setHeaderText(4, "End Date");
            fourHead.setHeaderText(5, "Lot Size");

            tvdate = (TextView) getActivity().findViewById(R.id.tvColumn1_sub_CH);
            // 1 is Gravity.CENTER_HORIZONTAL.
            tvdate.setGravity(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onColClick(int index, boolean isAscending) {
        try {
            // Index 0 sorts by company name, 1 by start date and 2 by upper price band; any other
            // column is ignored. Ascending maps to choice 0 and descending to choice 1.
            switch (index) {
                case 0:
                    if (isAscending)
                        sortIPO(0);
                    else sortIPO(1);
                    break;
                case 1:
                    if (isAscending)
                        sortFaceVal(0);
                    else sortFaceVal(1);
                    break;
                case 2:
                    if (isAscending)
                        sortIssuePrc(0);
                    else sortIssuePrc(1);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Pairs each item's high band with its position, sorts those pairs numerically, then rebuilds
     * ipoList in that order. Choice 0 sorts ascending and 1 descending; any other value keeps the
     * order but still rebuilds the list.
     */
    private void sortIssuePrc(int choice) {
        if (ipoList == null) return;

        SortArrayList sortArrayList = new SortArrayList();
        for (int i = 0; i < ipoList.size(); i++) {
            GetSetIPONew gsipon = ipoList.get(i);
            GetSetSort getSetSort = new GetSetSort();
            // The price band sorts by its upper price, the one a fixed-price issue shows alone.
            getSetSort.setdValue(gsipon.gethIGHBAND());
            getSetSort.setIndex(i);
            sortArrayList.add(getSetSort);
        }

        if (choice == 0) sortArrayList = sortArrayList.sort(1, true);
        else if (choice == 1) sortArrayList = sortArrayList.sort(1, false);

        ArrayList<GetSetIPONew> itemListNew = new ArrayList<>();
        // The stored indexes point into the old ipoList, so it must be read before it is replaced.
        // For example, sorted indexes 2, 0, 1 give old[2], old[0], old[1].
        for (int i = 0; i < sortArrayList.size(); i++) itemListNew.add(ipoList.get(sortArrayList.get(i).getIndex()));
        // A fresh list is assigned instead of sorting in place, so the list that successIPO
        // received is left unchanged.
        ipoList = new ArrayList<>();
        ipoList.addAll(itemListNew);
        notifyAdapterIPO();
    }

    /**
     * Orders rows by IPO start date. The text before the first space is read as yyyy-MM-dd and
     * rewritten as the number yyyyMMdd, so a later date always gives a larger value.
     */
    private void sortFaceVal(int choice) {
        if (ipoList == null) return;
        SortArrayList sortArrayList = new SortArrayList();
        for (int i = 0; i < ipoList.size(); i++) {
            GetSetIPONew gsipon = ipoList.get(i);
            GetSetSort getSetSort = new GetSetSort();
            try {
                // Only the part before the first space is kept, so any time after the date is
                // ignored.
                String startDate = gsipon.getiPOSTARTDATE().split(" ")[0];
                // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls
                // over into a later date instead of failing.
                SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
                // year first so the numeric value orders chronologically
                SimpleDateFormat targetFormat = new SimpleDateFormat("yyyyMMdd");
                Date dt = sourceFormat.parse(startDate);
                double lastrefresh = Double.parseDouble(targetFormat.format(dt));
                getSetSort.setdValue(lastrefresh);
            } catch (Exception e) {
                // A missing or unparseable date counts as 0. Every real date gives a larger
                // number, so these rows come first in ascending order.
                getSetSort.setdValue(0);
            }
            getSetSort.setIndex(i);
            sortArrayList.add(getSetSort);
        }

        if (choice == 0) sortArrayList = sortArrayList.sort(1, true);
        else if (choice == 1) sortArrayList = sortArrayList.sort(1, false);

        ArrayList<GetSetIPONew> itemListNew = new ArrayList<>();
        for (int i = 0; i < sortArrayList.size(); i++) itemListNew.add(ipoList.get(sortArrayList.get(i).getIndex()));
        ipoList = new ArrayList<>();
        ipoList.addAll(itemListNew);
        notifyAdapterIPO();
    }

    /**
     * Sorts by company name using sort type 0, the type this class pairs with name keys; the two
     * numeric sorts use type 1.
     */
    private void sortIPO(int choice) {

        if (ipoList == null) return;
        SortArrayList sortArrayList = new SortArrayList();
        for (int i = 0; i < ipoList.size(); i++) {
            GetSetIPONew gsipon = ipoList.get(i);
            GetSetSort getSetSort = new GetSetSort();
            getSetSort.setName(gsipon.getcMPYNAME());
            getSetSort.setIndex(i);
            sortArrayList.add(getSetSort);
        }

        if (choice == 0) sortArrayList = sortArrayList.sort(0, true);
        else if (choice == 1) sortArrayList = sortArrayList.sort(0, false);

        ArrayList<GetSetIPONew> itemListNew = new ArrayList<>();
        for (int i = 0; i < sortArrayList.size(); i++) itemListNew.add(ipoList.get(sortArrayList.get(i).getIndex()));
        ipoList = new ArrayList<>();
        ipoList.addAll(itemListNew);
        notifyAdapterIPO();

    }

    private void notifyAdapterIPO() {
        try {
            // Sorting while the fragment is hidden or detached still changes ipoList, but the
            // adapter only shows the new order the next time it is refreshed.
            if (getActivity() == null) return;
            if (!isVisible()) return;

            // successIPO stores the adapter it shows in this field, so sorting updates that adapter;
            // a new adapter is created only if no load has succeeded yet.
            if (adapter == null) {
                adapter = new ILBA_Ipo_New(getActivity(), ipoList, this);
                rvIpo.setAdapter(adapter);
            } else adapter.datasetChange(ipoList);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    @Override
    public void successIPO(List<GetSetIPONew> items) {
        try {
            // Drops the result if the fragment is gone or hidden, so a late response never touches
            // released views.
            if(isVisibleI()) return;
            this.ipoList = items;
            for (int i = 0; i < items.size(); i++) {
                GetSetIPONew ob = items.get(i);
                // split("") yields one string per character, so "ABC" gives A, B and C, and an
                // empty value gives a single empty string. A null value throws, and the catch
                // reports it after ipoList is already set but before any adapter is shown.
                ob.setCatArr(ob.getcATEGORYALLOWED().split(""));
            }
            // The adapter gets its own copy, so later reordering of ipoList does not change what
            // is shown until datasetChange is called.
            ArrayList<GetSetIPONew> ipoList = new ArrayList<>(items);
            this.adapter = new ILBA_Ipo_New(getActivity(), ipoList, this);
            rvIpo.setAdapter(this.adapter);
            rvIpo.setLayoutManager(lvm);
            // Switches from the first child to the second once the list has data.
            vsIpo.setDisplayedChild(1);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successDetails(List<GetSetIpoOrderbook> items) {

    }

    @Override
    public void errorIpo() {
        // The three error callbacks differ only in the string resource they pass to showError.
        showError(getString(R.string.no_ipo));
    }

    private void showError(String msg) {
        try {
            if(isVisibleI()) return;
            // Only the text changes here; the ViewSwitcher keeps whichever child it was already
            // showing.
            tvLoadIpo.setText(msg);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // true when the fragment is detached or not shown, so UI updates must be skipped
    private boolean isVisibleI() {
        boolean bool = true;
        if (getActivity() != null && isVisible()) bool = false;
        return bool;
    }

    @Override
    public void paramErrorIpo() {
        showError(getString(R.string.paramError));
    }

    @Override
    public void internetErrorIpo() {
        showError(getString(R.string.internetError));
    }

    @Override
    public void getObj(GetSetIPONew itemobj) {
        try {
            // The chosen item is passed under the key "object" with putSerializable, so
            // GetSetIPONew has to stay Serializable for this call to compile.
            if(isVisibleI()) return;

            Bundle args = new Bundle();
            FragPlaceIpoOrder fipo = new FragPlaceIpoOrder();
            args.putSerializable("object", itemobj);
            fipo.setArguments(args);
            // The transaction goes on the back stack as "FragIpoStatus", so Back returns to this
            // list. executePendingTransactions then runs it at once instead of waiting for the
            // next main-loop pass.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fipo).addToBackStack("FragIpoStatus").commit();
            getActivity().getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }
}
