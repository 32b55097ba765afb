/*
 * Shows the details of one order passed as the "order" argument and reuses FragOrderBook's helpers
 * for its buttons. onActivityCreated reads the order, fills the views in show and attaches the
 * click listener. onClick routes cancel, modify, chart and trail to confirmCancel, lookUp and
 * openTrail. A cancel uses an OrderP bound to this fragment, so its result returns here: success
 * shows the message and pops back, while any error shows a dialog only.
 */
package com.rs.goodwill_new.trade_reports;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.searchsymbol.GetSetSymbolNew;

import org.json.JSONObject;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The details of one order of the order book (the "order" argument), with its cancel, modify,
 * trail and chart buttons; the first three act as those of FragOrderBook's rows.
 */
public class FragOrderInfo extends Fragment implements OrderP.OrderI, View.OnClickListener {
    TextView tvSymbolLO, tvStatusLO, tvExchangeLO, tvsymLongLO, tvBuySell, tvPrice, tvQtyLO, tvTotQtyLO, trigPrcLO,
            tvDateTimeLO, tvInitiated, tvValidityLO, tvDisQtyLO, tvExchOrderno, tvProdType, tvErrorMsg, btnCancelLO,
            btnModifyLO, btnTrailLO, tvLoadinfo, btnChart;
    ViewSwitcher vsOrderInfo;
    ImageView imgStatus;
    private Unbinder unbinder;
    /**
     * Read from the arguments in onActivityCreated; the views and clicks below depend on it.
     */
    private GetSetOrderbook order;

    /** The screen for order. */
    static FragOrderInfo withOrder(GetSetOrderbook order) {
        Bundle bundle = new Bundle();
        // Passed as Serializable, so GetSetOrderbook and its fields must remain serializable.
        bundle.putSerializable("order", order);
        FragOrderInfo info = new FragOrderInfo();
        info.setArguments(bundle);
        return info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            ((Main) getActivity()).enableViews(true);
            order = (GetSetOrderbook) getArguments().getSerializable("order");
            show();
            btnCancelLO.setOnClickListener(this);
            btnTrailLO.setOnClickListener(this);
            btnModifyLO.setOnClickListener(this);
            btnChart.setOnClickListener(this);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    /** Fills the views from the order; cancel and modify show only while the order is open. */
    private void show() {
        tvSymbolLO.setText(order.getsYMBOL());
        tvExchangeLO.setText(order.geteXCHANGE());
        tvsymLongLO.setText(order.getiNSTRUMENT());
        // Only the first letter counts: "BUY" or "b" is a buy, and anything else, including an
        // empty string, is shown as a sell.
        boolean buy = order.getbUYSELL().toUpperCase().startsWith("B");
        tvBuySell.setText(buy ? R.string.lbl_buy : R.string.lbl_sell);
        tvBuySell.setTextColor(ContextCompat.getColor(getActivity(), buy ? R.color.partly : R.color.light_red));
        tvPrice.setText(order.getpRICE());
        // tvQtyLO shows the traded quantity, and tvTotQtyLO the ordered total.
        tvQtyLO.setText(order.gettRADEDQTY());
        tvTotQtyLO.setText(order.getqUANTITY());
        trigPrcLO.setText(order.gettRGPRICE());
        tvDateTimeLO.setText(order.getoRDERDATETIME());
        tvValidityLO.setText(order.getoRDERVALIDITY());
        tvDisQtyLO.setText(order.getdISCLOSEQTY());
        tvExchOrderno.setText(order.geteXCHORDERNO());
        tvProdType.setText(order.getpRODUCT());
        tvErrorMsg.setText(order.getrEASONDESCRIPTION());
        tvStatusLO.setText(order.getsTATUS());
        // "Pending" in any case, or any status starting with "trig", counts as open; a status such
        // as "Executed" hides the cancel and modify buttons. A null status throws into the
        // caller's catch.
        boolean open = order.getsTATUS().equalsIgnoreCase("pending") || order.getsTATUS().toLowerCase().startsWith("trig");
        btnCancelLO.setVisibility(open ? View.VISIBLE : View.GONE);
        btnModifyLO.setVisibility(open ? View.VISIBLE : View.GONE);
        // Child 1 holds the filled details and is shown only after every field is set.
        vsOrderInfo.setDisplayedChild(1);
    }

    @Override
    public void onClick(View view) {
        // The new OrderP is given this fragment as its callback, so the cancel result arrives in
        // successCancel or errorCancel below.
        if (view == btnCancelLO)
            FragOrderBook.confirmCancel(getActivity(), new OrderP(this, getActivity()), order);
        else if (view == btnModifyLO)
            FragOrderBook.lookUp(getActivity(), order, false);
        else if (view == btnChart)
            FragOrderBook.lookUp(getActivity(), order, true);
        else if (view == btnTrailLO)
            FragOrderBook.openTrail(getActivity(), order);
    }

    /** The order is cancelled: the message, then back to the order book. */
    @Override
    public void successCancel(String msg) {
        // The reply can arrive after the fragment is detached, when there is no activity to show a
        // dialog on.
        if (getActivity() == null || !isAdded()) return;
        new StatUI(getActivity()).createOneBtnDialog(true, msg, false).show();
        // Popping the back stack returns to the screen this one replaced, through
        // FragOrderBook.open.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void errorCancel(String msg) {
        if (getActivity() == null || !isAdded()) return;
        new StatUI(getActivity()).createOneBtnDialog(true, msg, false).show();
    }

    /**
     * This screen never asks for the order book, so the list callback is left empty.
     */
    @Override
    public void successOrder(List<GetSetOrderbook> list) {
    }

    @Override
    public void paramErrorOrder() {
        // The three error callbacks reuse errorCancel's guarded dialog, each with its own message.
        errorCancel(getString(R.string.paramError));
    }

    @Override
    public void errorOrder() {
        errorCancel(getString(R.string.stdErrMsg));
    }

    @Override
    public void internetErrorOrder() {
        errorCancel(getString(R.string.internet_Error));
    }

    @Override
    public void successSymDetail(JSONObject jsonObject) {
    }

    @Override
    public void errorSymDetail() {
    }

    @Override
    public void successSymbol(List<GetSetSymbolNew> symbolList) {
    }
}
