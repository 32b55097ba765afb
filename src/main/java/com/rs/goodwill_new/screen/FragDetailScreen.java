/*
 * Reads the IPO order book row from the "object" argument, titles the page with its company name
 * and order number, and asks IpoP1 for that order's states. successDetails turns each state into
 * one TextView appended to llTrailDS. The error callbacks replace the loading text instead.
 * Callbacks that arrive while the fragment is detached or not visible do nothing.
 */
package com.rs.goodwill_new.screen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.ipo.GetSetIPONew;
import com.rs.goodwill_new.ipo.GetSetIpoOrderbook;
import com.rs.goodwill_new.ipo.IpoP1;

import java.util.List;

/**
 * The trail of one IPO application (the order book row in the "object" argument): every state it
 * went through, placed, modified or cancelled, with its time and bids, as IpoP1.getIpoDetails
 * reports them.
 */
public class FragDetailScreen extends Fragment implements IpoP1.IpoI {

    /**
     * The page needs this argument: without an arguments bundle onCreateView throws before
     * anything is shown.
     */
    private GetSetIpoOrderbook object;
    private TextView tvLoadDS;
    private LinearLayout llTrailDS;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_detail_screen, container, false);
        tvLoadDS = view.findViewById(R.id.tvLoadDS);
        llTrailDS = view.findViewById(R.id.llTrailDS);
        object = (GetSetIpoOrderbook) getArguments().getSerializable("object");
        ((TextView) view.findViewById(R.id.tvNameDS)).setText(getString(R.string.ipo_order_title,
                object.getcMPYNAME(), object.getoRDERNUMBER()));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            ((Main) getActivity()).enableViews(true);
            // The request is keyed by the order number of the row passed in.
            new IpoP1(this, getActivity()).getIpoDetails(object.getoRDERNUMBER());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /** One line per state: its time and status, then its bids with quantity, price and cut-off. */
    @Override
    public void successDetails(List<GetSetIpoOrderbook> states) {
        // A result that comes while the page is hidden or detached is dropped.
        if (getActivity() == null || !isVisible()) return;
        // An empty list hides the loading text and leaves the trail blank.
        tvLoadDS.setVisibility(View.GONE);
        for (GetSetIpoOrderbook state : states) {
            StringBuilder text = new StringBuilder(getString(R.string.ipo_trail_state,
                    state.getoRDERDATETIME(), state.getoRDSTATUS()));
            // The three arrays line up by bid slot: index 0 is bid 1, index 2 is bid 3.
            int[] qty = {state.getbID1QTY(), state.getbID2QTY(), state.getbID3QTY()};
            double[] price = {state.getbID1PRICE(), state.getbID2PRICE(), state.getbID3PRICE()};
            String[] cutOff = {state.getbID1CUTOFF(), state.getbID2CUTOFF(), state.getbID3CUTOFF()};
            // A zero quantity skips its slot, and the shown number is i + 1, so bids of 100, 0 and
            // 50 give lines "1" and "3". The cut-off mark appears only when that slot's field is
            // exactly "1".
            for (int i = 0; i < 3; i++)
                if (qty[i] != 0)
                    text.append('\n').append(getString(R.string.ipo_trail_bid, i + 1, qty[i],
                            StatVar.EQUITY_FORMATTER.format(price[i]), "1".equals(cutOff[i]) ? getString(R.string.ipo_cut_off) : ""));
            TextView tv = new TextView(getActivity());
            // Padding is in pixels: 16 above and below each state, none at the sides.
            tv.setPadding(0, 16, 0, 16);
            tv.setText(text);
            llTrailDS.addView(tv);
        }
    }

    /**
     * The IPO list answer does nothing on this page.
     */
    @Override
    public void successIPO(List<GetSetIPONew> list) {
    }

    private void showError(int msg) {
        if (getActivity() == null || !isVisible()) return;
        // The loading view stays visible and now carries the error text.
        tvLoadDS.setText(msg);
    }

    @Override
    public void errorIpo() {
        showError(R.string.stdErrMsg);
    }

    @Override
    public void internetErrorIpo() {
        showError(R.string.internetError);
    }

    @Override
    public void paramErrorIpo() {
        showError(R.string.paramError);
    }
}
