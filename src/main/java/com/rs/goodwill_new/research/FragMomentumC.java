/*
 * The presenter is created and asked for recommendations once per onActivityCreated, using the
 * "category" and "status" arguments. successRecco binds each GetSetRsrchModel into a row inside an
 * inline ArrayAdapter and switches to the list, while errorRecco shows the no-data text. Replies
 * that arrive after the view is gone are ignored.
 */
package com.rs.goodwill_new.research;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.markets.GetSetRsrchModel;
import com.rs.goodwill_new.markets.RsrchReccoP;

import java.util.List;

/**
 * One tab of FragResearchNew: the research recommendations of the "category" argument with the
 * "status" argument ("a" active), each with its entry, target and stop loss, the current price and
 * the gain so far. Child 0 of the switcher shows loading or no data, child 1 the list.
 */
public class FragMomentumC extends Fragment implements RsrchReccoP.RsrchReccoI {

    /**
     * This is only read after onCreateView has set it; the callbacks check getView() before using
     * any of these views.
     */
    private ViewSwitcher viewSwitch;
    private TextView tvLoad;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.research_sub, container, false);
        viewSwitch = view.findViewById(R.id.viewSwitchRS);
        tvLoad = view.findViewById(R.id.tvLoadRS);
        listView = view.findViewById(R.id.listViewRS);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Missing arguments throw here and are caught below. The screen then stays on child 0
            // with whatever text the layout gives it.
            new RsrchReccoP(this, getActivity()).getRecco(getArguments().getString("category"),
                    getArguments().getString("status"));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successRecco(List<GetSetRsrchModel> lstRecco) {
        // A reply that arrives after the fragment is detached or its view has been destroyed is
        // dropped.
        if (getActivity() == null || getView() == null) return;
        // getView is overridden, so the row layout is inflated here and bound field by field,
        // rather than by ArrayAdapter's default text binding.
        listView.setAdapter(new ArrayAdapter<GetSetRsrchModel>(getActivity(), R.layout.row_research, lstRecco) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows have every field set again below, so no value is left over from an
                // earlier item.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.row_research, parent, false);
                GetSetRsrchModel recco = getItem(position);
                ((TextView) row.findViewById(R.id.tvTitleR)).setText(recco.getAction() + " " + recco.getSymbol());
                ((TextView) row.findViewById(R.id.tvSubR)).setText(getString(R.string.recco_levels,
                        recco.getEntry(), recco.getTarget(), recco.getStopLoss()));
                ((TextView) row.findViewById(R.id.tvValueR)).setText(StatVar.EQUITY_FORMATTER.format(recco.getLtp()));
                TextView tvReturn = row.findViewById(R.id.tvValueSubR);
                tvReturn.setText(StatVar.EQUITY_FORMATTER.format(recco.getPerReturn()) + " %");
                // Only a negative return is red; zero and gains are green.
                tvReturn.setTextColor(ContextCompat.getColor(getContext(), recco.getPerReturn() < 0 ? R.color.red : R.color.green));
                return row;
            }
        });
        // Child 1 is the list; it is shown only after the adapter has been set.
        viewSwitch.setDisplayedChild(1);
    }

    @Override
    public void errorRecco() {
        if (getView() == null) return;
        // The same text view serves for both loading and no data, so this replaces the loading
        // text.
        tvLoad.setText(R.string.looks_like_no_data);
        viewSwitch.setDisplayedChild(0);
    }
}
