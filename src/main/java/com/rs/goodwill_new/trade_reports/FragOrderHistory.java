/*
 * Shows the history of one order. init reads the order number, segment, security id and exchange
 * from the fragment arguments and asks an OrderHistoryP to fetch the history, which then answers
 * through one of the four OrderHistoryI methods. On success the last entry fills the header and
 * the whole list goes to a RecyclerView; on failure a message replaces the list. Views are bound
 * in onCreateView, and init runs later in onActivityCreated, so the request starts only after
 * binding.
 */
package com.rs.goodwill_new.trade_reports;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;

import java.util.List;

public class FragOrderHistory extends Fragment implements OrderHistoryP.OrderHistoryI {
    private OrderHistoryP orderHistoryP;
    private ILBA_OrderHistory adapter;
    private Unbinder unbinder;

    TextView tvLoadOH;
    RecyclerView rcViewOH;
    ViewSwitcher viewSwitchOH;

    TextView tvSym;
    TextView tvExch;
    TextView tvProduct;
    TextView tvOrderNum;
    ViewSwitcher vsIcon;

    /**
     * These stay empty until init copies them from the arguments; a key missing from the bundle
     * yields null.
     */
    private String orderNum = "", segment = "", secID = "", exch = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_history, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // Without arguments no request is made, and the screen stays as it was inflated.
        if (getArguments() == null) return;
        Bundle bundle = getArguments();
        orderNum = bundle.getString("orderNum");
        segment = bundle.getString("seg");
        secID = bundle.getString("secID");
        exch = bundle.getString("exch");

        orderHistoryP = new OrderHistoryP(this, getActivity());
        orderHistoryP.getOrderHistory(segment, orderNum);
    }

    @Override
    public void successHistory(List<GetSetOrderHistory> History) {

        // The header comes from the last entry, so History must hold at least one item.
        GetSetOrderHistory set = History.get(History.size() - 1);
        tvSym.setText(set.getSEMSYMBOL());
        tvExch.setText(set.getORDEXCHID());
        tvProduct.setText(set.getPRODUCT());
        tvOrderNum.setText(set.getORDERNO());

        // An indicator of "buy" upper-cases to "BUY" and shows child 0; "S" shows child 1.
        vsIcon.setDisplayedChild(set.getORDBUYSELLIND().toUpperCase().startsWith("B") ? 0 : 1);

        adapter = new ILBA_OrderHistory(getActivity(), History);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rcViewOH.setLayoutManager(linearLayoutManager);
        rcViewOH.setAdapter(adapter);
        // Child 1 holds the list and child 0 holds the message text that showError sets.
        viewSwitchOH.setDisplayedChild(1);
        tvLoadOH.setVisibility(View.GONE);
    }

    @Override
    public void errorOrder() {
        if (ifVisible()) return;
        showError(getString(R.string.no_history));
    }

    @Override
    public void paramErrorOrder() {
        if (ifVisible()) return;
        showError(getString(R.string.paramError));
    }

    @Override
    public void internetErrorOrder() {
        if (ifVisible()) return;
        showError(getString(R.string.internet_Error));
    }

    /**
     * Returns true when the fragment is detached or not on screen, and callers then drop the
     * result.
     */
    private boolean ifVisible() {
        return getActivity() == null || !isVisible();
    }


    private void showError(String msg) {
        if (ifVisible()) return;
        tvLoadOH.setText(msg);
        viewSwitchOH.setDisplayedChild(0);
    }
}
