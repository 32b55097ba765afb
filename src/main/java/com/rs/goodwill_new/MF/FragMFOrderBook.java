/*
 * Requests the mutual-fund order book through MFP once the host activity exists. It turns the
 * decrypted JSON array into two-line list rows: the scheme name, then a formatted line of order
 * type, amount, order number, status and date. It shows those rows in lvMFOB. tvLoadMFOB serves as
 * both the loading and the message text: it is hidden when rows arrive, and otherwise keeps the
 * no-orders or error message.
 */
package com.rs.goodwill_new.MF;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The MF order book: the client's lumpsum and XSIP orders, newest first, each with its scheme,
 * type, amount, order number, status and time.
 */
public class FragMFOrderBook extends Fragment implements MFP.MFDataI {

    /**
     * Loading and status text; it stays visible and shows a message on an empty or failed reply.
     */
    private TextView tvLoadMFOB;
    private ListView lvMFOB;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mf_orderbook, container, false);
        tvLoadMFOB = view.findViewById(R.id.tvLoadMFOB);
        lvMFOB = view.findViewById(R.id.lvMFOB);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title view belongs to the host activity. If looking it up or casting it fails, the
        // catch reports it, and then getOrderbook is never called.
        try {
            ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(R.string.mf_order_book);
            new MFP(this, getActivity()).getOrderbook();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successMFData(String request, String data) {
        // Replies arrive asynchronously. If the fragment was detached or hidden in the meantime,
        // the reply is dropped, because getString and the views may no longer be usable.
        if (getActivity() == null || !isVisible()) return;
        try {
            JSONArray orders = new JSONArray(data);
            List<Map<String, String>> rows = new ArrayList<>();
            for (int i = 0; i < orders.length(); i++) {
                // getString and getDouble throw JSONException on a missing key. That aborts the
                // whole loop and goes to Crashlytics, so one bad row means no rows are shown.
                JSONObject order = orders.getJSONObject(i);
                Map<String, String> row = new HashMap<>();
                row.put("scheme", order.getString("SCHEME_NAME"));
                row.put("order", getString(R.string.mf_order_row, order.getString("ORDER_TYPE"),
                        order.getDouble("AMOUNT"), order.getString("ORDER_NO"), order.getString("STATUS"),
                        order.getString("ORDER_DATE")));
                rows.add(row);
            }
            // An empty array leaves the list without an adapter and shows the no-orders text
            // instead.
            if (rows.isEmpty()) {
                tvLoadMFOB.setText(R.string.mf_no_orders);
                return;
            }
            tvLoadMFOB.setVisibility(View.GONE);
            lvMFOB.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                    new String[]{"scheme", "order"}, new int[]{android.R.id.text1, android.R.id.text2}));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void errorMFData(int message) {
        // The same detach guard applies; message is a string resource id chosen by MFP.
        if (getActivity() == null || !isVisible()) return;
        tvLoadMFOB.setText(message);
    }
}
