/*
 * Hosts one FragMoneyMF child under a spinner of periods and passes the year value of each chosen
 * period to that child. The spinner is looked up when the view is created. The child is added, and
 * the adapter and listener are set, in onActivityCreated, so the child exists before any selection
 * can reach it.
 */
package com.rs.goodwill_new.markets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.rs.goodwill_new.R;

/**
 * The top mutual funds (top_mf): a spinner of return periods (1, 3 or 5 years) over the money
 * market lists (FragMoneyMF), which are asked again for each period chosen.
 */
public class FragTopMF extends Fragment {

    private Spinner spPeriodMF;
    private FragMoneyMF fragMoneyMF;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_mf, container, false);
        spPeriodMF = view.findViewById(R.id.spPeriodMF);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragMoneyMF = new FragMoneyMF();
        // commitNow attaches the child before the listener is set. A Spinner reports its first
        // selection through onItemSelected, which calls sendObject on this child.
        getChildFragmentManager().beginTransaction().replace(R.id.flTopMF, fragMoneyMF).commitNow();
        // years is indexed by the spinner position of the mf_periods labels, so both arrays need
        // the same length and order. For example, picking label 2 sends years[2].
        final String[] years = getResources().getStringArray(R.array.mf_period_years);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue,
                getResources().getStringArray(R.array.mf_periods));
        adapter.setDropDownViewResource(R.layout.splist);
        spPeriodMF.setAdapter(adapter);
        spPeriodMF.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fragMoneyMF.sendObject(years[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** Told the period (years) chosen. */
    public interface SendObjectIMF {
        void sendObject(String param);
    }
}
