/*
 * Reads five numbers in a fixed field order, turns days into years of 365 and both percentages
 * into fractions, and fills the call and put views using normal(). The first empty field gets an
 * error and focus, and nothing is computed. Text that does not parse as a number throws; it is
 * reported through StatMethod.sendCrashlytics and the old results stay.
 */
package com.rs.goodwill_new.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;

/**
 * The option calculator: from the spot and strike price, the days to expiry, the volatility and the
 * interest rate (both in percent a year) it computes the Black-Scholes prices of the call and the
 * put. An empty field is marked and nothing is computed.
 */
public class FragOptionCalculator extends Fragment implements View.OnClickListener {

    /**
     * The array order fixes the indexes used in onClick: 0 spot, 1 strike, 2 days, 3 volatility, 4
     * rate.
     */
    private EditText[] fields;
    private TextView tvCall, tvPut;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.option_calculator, container, false);
        fields = new EditText[]{view.findViewById(R.id.etSpotOC), view.findViewById(R.id.etStrikeOC),
                view.findViewById(R.id.etDaysOC), view.findViewById(R.id.etVolOC), view.findViewById(R.id.etRateOC)};
        tvCall = view.findViewById(R.id.tvCallOC);
        tvPut = view.findViewById(R.id.tvPutOC);
        view.findViewById(R.id.btnCalcOC).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.lbl_option_calculator);
        ((Main) getActivity()).enableViews(true);
    }

    @Override
    public void onClick(View v) {
        try {
            double[] in = new double[fields.length];
            for (int i = 0; i < fields.length; i++) {
                String text = fields[i].getText().toString().trim();
                if (text.isEmpty()) {
                    fields[i].setError(getString(R.string.oc_required));
                    fields[i].requestFocus();
                    return;
                }
                in[i] = Double.parseDouble(text);
            }
            // Example: spot 100, strike 100, 365 days, volatility 20, rate 5 give years 1, vol 0.2
            // and rate 0.05.
            double spot = in[0], strike = in[1], years = in[2] / 365, vol = in[3] / 100, rate = in[4] / 100;
            // For that example, d1 = (ln 1 + (0.05 + 0.02) * 1) / 0.2 = 0.35, and d2 below is 0.35
            // - 0.2 = 0.15.
            double d1 = (Math.log(spot / strike) + (rate + vol * vol / 2) * years) / (vol * Math.sqrt(years));
            double d2 = d1 - vol * Math.sqrt(years);
            // The strike discounted at the rate over the period: 100 * e^-0.05 is about 95.12 in
            // the example.
            double discounted = strike * Math.exp(-rate * years);
            // Call is spot * N(d1) minus the discounted strike * N(d2): 100 * 0.6368 - 95.12 *
            // 0.5596, about 10.45.
            tvCall.setText(getString(R.string.oc_call, spot * normal(d1) - discounted * normal(d2)));
            // Put uses N(-x) = 1 - N(x): 95.12 * 0.4404 - 100 * 0.3632, about 5.57.
            tvPut.setText(getString(R.string.oc_put, discounted * normal(-d2) - spot * normal(-d1)));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /** The standard normal distribution function (Abramowitz and Stegun 26.2.17, error below 1e-7). */
    static double normal(double x) {
        // t is built from the size of x, so the same polynomial gives the upper tail for either
        // sign.
        double t = 1 / (1 + 0.2316419 * Math.abs(x));
        double poly = t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
        double upper = Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI) * poly;
        // The upper tail serves as N(x) for negative x, and its complement for x >= 0. At 0 the
        // polynomial sums to about 1.2533, times 1/sqrt(2 pi) is 0.5, so N(0) is 1 - 0.5 = 0.5.
        return x >= 0 ? 1 - upper : upper;
    }
}
