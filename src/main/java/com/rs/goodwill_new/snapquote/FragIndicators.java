/*
 * Shows technical indicator readings for one symbol and tallies them into buy, sell and neutral
 * counts. The symbol comes from the fragment arguments. While the fragment is started it listens
 * on EventBus for price updates, and the first matching update with a parsable price stores that
 * price in ltp and asks TechnicalP for indicator data. TechnicalP reports back through successTech
 * or errorTech, which fill the value texts, color each cell, and drive a progress bar and a meter
 * image from the counts. Two tabs flip a ViewSwitcher between the simple and exponential moving
 * average panels.
 */
package com.rs.goodwill_new.snapquote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.getset.GetSetValues;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.utility.ESI_Master;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import websocket.GetSetWebSocket;

/**
 * Serves as the TechnicalP callback and as the click listener for both average tabs. The three
 * counts are shared state written by setIndicatorColor, successTech and onClick.
 */
public class FragIndicators extends Fragment implements TechnicalP.TechnicalI, View.OnClickListener {

    /**
     * Labels for the simple moving averages, filled by successTech from sMA5 through sMA200 with
     * an "S: " prefix.
     */
    @BindView(R.id.tesTi5MAST)
    TextView tv5DMAST;

    @BindView(R.id.tesTi10MAST)
    TextView tv10DMAST;

    @BindView(R.id.tesTi20MAST)
    TextView tv20DMAST;

    @BindView(R.id.tesTi50MAST)
    TextView tv50DMAST;

    @BindView(R.id.tesTi100MAST)
    TextView tv100DMAST;

    @BindView(R.id.tesTi200MAST)
    TextView tv200DMAST;

    /**
     * Labels for the exponential averages, filled from eMA5 through eMA200 with an "E: " prefix.
     */
    @BindView(R.id.tesTi5MAET)
    TextView tv5DMAET;

    @BindView(R.id.tesTi10MAET)
    TextView tv10DMAET;

    @BindView(R.id.tesTi20MAET)
    TextView tv20DMAET;

    @BindView(R.id.tesTi50MAET)
    TextView tv50DMAET;

    @BindView(R.id.tesTi100MAET)
    TextView tv100DMAET;

    @BindView(R.id.tesTi200MAET)
    TextView tv200DMAET;

    /**
     * Holds the text on child 0 of viewSwitchTch, which errorTech sets to NO DATA.
     */
    @BindView(R.id.tesTvLoadTech)
    TextView tvLoadTech;

    @BindView(R.id.tesvSwitchTch)
    ViewSwitcher viewSwitchTch;

    /**
     * Each indicator has a value label and a range cell; the cell's background shows the
     * indicator's status.
     */
    @BindView(R.id.tesRsi)
    TextView tvValRsi;

    @BindView(R.id.tesRsiRange)
    LinearLayout tvRangeRSI;

    @BindView(R.id.tesCci)
    TextView tvValCci;

    @BindView(R.id.tesCciRange)
    LinearLayout tvRangeCCI;

    @BindView(R.id.tesWilliam)
    TextView tvValWilliam;

    @BindView(R.id.tesWliRange)
    LinearLayout tvRangeW;

    @BindView(R.id.tesMoneyf)
    TextView tvValMoney;

    @BindView(R.id.tesMoneyfRange)
    LinearLayout tvRangeMon;

    @BindView(R.id.tesRate)
    TextView tvValRate;

    @BindView(R.id.tesRateRange)
    LinearLayout tvRangeRate;

    @BindView(R.id.tesAdx)
    TextView tvValAdx;

    @BindView(R.id.tesAdxRange)
    LinearLayout tvRangeAdx;

    @BindView(R.id.tesAtrRange)
    LinearLayout tvRangeAtr;

    @BindView(R.id.tesAtr)
    TextView tvValAtr;

    /**
     * Meter images; successTech makes one of them visible based on the counts.
     */
    @BindView(R.id.tesMetSimple_BUY)
    ImageView met_buy;

    @BindView(R.id.tesMetSimple_SELL)
    ImageView met_sell;

    @BindView(R.id.tesMetSimple_NUETRAL)
    ImageView met_nuetral;

    @BindView(R.id.tesTvBuyCount)
    TextView tvBuyC;

    @BindView(R.id.tesTvSellCount)
    TextView tvSellC;

    @BindView(R.id.tesTvNueutralCount)
    TextView tvNeutralC;

    /**
     * Shows the split of buys, neutrals and sells as primary and secondary progress.
     */
    @BindView(R.id.tesIndicatorStatu)
    ProgressBar progressBarS;

    @BindView(R.id.tvSimpleI)
    TextView tvSimpleI;

    @BindView(R.id.tvExpoI)
    TextView tvExpoI;

    @BindView(R.id.tesViewSwitcherI)
    ViewSwitcher viewSwitcherI;

    @BindView(R.id.tesViewSimple)
    View viewSimple;

    @BindView(R.id.tesViewExpo)
    View viewExpo;

    /**
     * Replaced by a new instance on each request.
     */
    private TechnicalP technicalP;
    private Unbinder unbinder;
    private GetSetSymbol object;
    /**
     * Tallies shared by successTech and setIndicatorColor, and zeroed by successTech and onClick.
     */
    int buyCount = 0, sellCount = 0, neutalCount = 0;
    /**
     * Price from the first matching update; each moving average is compared against it.
     */
    private double ltp = 0.0;
    /**
     * True until a parsable price arrives; onCreateView sets it back to true.
     */
    private boolean isLoad = true;
    /**
     * Set to "simple" or "exp" by onClick.
     */
    private String type = "simple";
    /**
     * Cells colored by comparing each simple average to ltp.
     */
    @BindView(R.id.tesLlayCell_M5S)
    LinearLayout llM5S;

    @BindView(R.id.tesLlayCell_M10S)
    LinearLayout llM10S;

    @BindView(R.id.tesLlayCell_M20S)
    LinearLayout llM20S;

    @BindView(R.id.tesLlayCell_M50S)
    LinearLayout llM50S;

    @BindView(R.id.tesLlayCell_M100S)
    LinearLayout llM100S;

    @BindView(R.id.tesLlayCell_M200S)
    LinearLayout llM200S;


    /**
     * Cells colored by comparing each exponential average to ltp.
     */
    @BindView(R.id.tesLlayCell_M5E)
    LinearLayout llM5E;

    @BindView(R.id.tesLlayCell_M10E)
    LinearLayout llM10E;

    @BindView(R.id.tesLlayCell_M20E)
    LinearLayout llM20E;

    @BindView(R.id.tesLlayCell_M50E)
    LinearLayout llM50E;

    @BindView(R.id.tesLlayCell_M100E)
    LinearLayout llM100E;

    @BindView(R.id.tesLlayCell_M200E)
    LinearLayout llM200E;


    /**
     * Setting isLoad here means each new view fetches indicators again on the next matching price
     * event, even if an earlier view already did.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.indicators, null);
        unbinder = ButterKnife.bind(this, view);
        isLoad = true;
        return view;
    }


    /**
     * Handles price snapshots on the main thread. Returns early when the fragment has no activity.
     * Only events whose key equals the symbol's key, ignoring case, go on to fillPivotData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues getSetValues) {
        if (getActivity() == null) return;
        if (object.getKey().equalsIgnoreCase(getSetValues.getKey())) {
            fillPivotData(getSetValues);
        }
    }

    /**
     * Handles socket events the same way, but only those with type 1. Any exception here,
     * including one from the key comparison, is reported through StatMethod rather than thrown
     * back to EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket getSetValues) {
        try {
            if (object.getKey().equalsIgnoreCase(getSetValues.getKey())) {
                if (getSetValues.getType() == 1) {
                    fillPivotDataWebSocket(getSetValues);
                }
            }
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    /**
     * Runs only while isLoad is true, so only the first matching update with a parsable price sets
     * ltp and starts the request; later ticks neither move ltp nor refetch. A price that fails to
     * parse is reported and leaves isLoad true, so the next update tries again.
     */
    private void fillPivotData(GetSetValues getSetValues) {

        try {
            if (isLoad) {
                ltp = Double.parseDouble(getSetValues.getLtp());
                isLoad = false;
                callIndicator();
            }
        } catch (NumberFormatException e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Socket counterpart of fillPivotData, with the same one-shot rule on isLoad.
     */
    private void fillPivotDataWebSocket(GetSetWebSocket getSetValues) {

        try {
            if (isLoad) {
                ltp = Double.parseDouble(getSetValues.getLtp());
                isLoad = false;
                callIndicator();
            }
        } catch (NumberFormatException e) {
            StatMethod.sendCrashlytics(e);
        }
    }


    /**
     * The request carries a JSON array holding the numeric security id, and the segment id from
     * ESI_Master is passed as a string. Each request gets a fresh TechnicalP with this fragment as
     * its callback. A non-numeric security id makes parseInt throw; the exception is logged and no
     * request is sent.
     */
    private void callIndicator() {
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(Integer.parseInt(object.getSecID()));
            int segId = new ESI_Master().getSegID(object.getExch(), object.getSeg());
            technicalP = new TechnicalP(this, getActivity());
            technicalP.getTech(object.getExch(), "" + segId, jsonArray);

        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Reads the symbol before init runs. When there are no arguments, object stays null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            object = (GetSetSymbol) bundle.getSerializable("object");
        }
        init();
    }

    /**
     * Registration lasts from onStart to onStop, so price events that arrive while the fragment is
     * stopped are not received.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires both tabs to onClick, then clicks the simple tab so the simple panel shows first.
     */
    private void init() {
        if (getActivity() == null) {
            return;
        }

        tvSimpleI.setOnClickListener(this);
        tvExpoI.setOnClickListener(this);
        tvSimpleI.performClick();

    }

    /**
     * Fills the panel from the first entry only. The counts are zeroed first. Then six indicator
     * statuses and twelve moving averages each add to at most one count, so the three totals reach
     * at most 18 together. ATR is displayed but never counted.
     */
    @Override
    public void successTech(List<GetSetTech> getSetTechList) {
        try {

            if (getSetTechList.isEmpty()) {
                errorTech();
                return;
            }
            // Child 1 holds the data. errorTech shows child 0 with the NO DATA text instead.
            viewSwitchTch.setDisplayedChild(1);

            buyCount = 0;
            sellCount = 0;
            neutalCount = 0;

            // Only the first entry is used. An empty list has already been shown as "NO DATA".
            GetSetTech getSetTech = getSetTechList.get(0);

            // Values are shown by plain string concatenation, with no rounding.
            tvValRsi.setText("" + getSetTech.getTIData().getrSI14() + "");
            tvValCci.setText("" + getSetTech.getTIData().getcCI20() + "");
            tvValWilliam.setText("" + getSetTech.getTIData().getwILLR14() + "");
            tvValMoney.setText("" + getSetTech.getTIData().getmFI14() + "");
            tvValRate.setText("" + getSetTech.getTIData().getrOC12() + "");
            tvValAdx.setText("" + getSetTech.getTIData().getaDX14() + "");
            tvValAtr.setText("" + getSetTech.getTIData().getaTR14() + "");

            // Each call colors a range cell from the status text and bumps the matching count.
            setIndicatorColor(tvRangeRSI, getSetTech.getTechIndicator().getrSI14());
            setIndicatorColor(tvRangeCCI, getSetTech.getTechIndicator().getcCI20());
            setIndicatorColor(tvRangeW, getSetTech.getTechIndicator().getwILLR14());
            setIndicatorColor(tvRangeMon, getSetTech.getTechIndicator().getmFI14());
            setIndicatorColor(tvRangeRate, getSetTech.getTechIndicator().getrOC12());
            setIndicatorColor(tvRangeAdx, getSetTech.getTechIndicator().getaDX14());
            // The ATR cell is always black and adds to no count.
            tvRangeAtr.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_black_fill));

            //simple and exponential moving averages
            double m5dmast = getSetTech.getTIData().getsMA5();
            double m10dmast = getSetTech.getTIData().getsMA10();
            double m20dmast = getSetTech.getTIData().getsMA20();
            double m50dmast = getSetTech.getTIData().getsMA50();
            double m100dmast = getSetTech.getTIData().getsMA100();
            double m200dmast = getSetTech.getTIData().getsMA200();

            double m5dmaet = getSetTech.getTIData().geteMA5();
            double m10dmaet = getSetTech.getTIData().geteMA10();
            double m20dmaet = getSetTech.getTIData().geteMA20();
            double m50dmaet = getSetTech.getTIData().geteMA50();
            double m100dmaet = getSetTech.getTIData().geteMA100();
            double m200dmaet = getSetTech.getTIData().geteMA200();

            DecimalFormat format = new DecimalFormat("#,##,###.00");
            tv5DMAST.setText("S: " + m5dmast);
            tv10DMAST.setText("S: " + m10dmast);
            tv20DMAST.setText("S: " + m20dmast);
            tv50DMAST.setText("S: " + m50dmast);
            tv100DMAST.setText("S: " + m100dmast);
            tv200DMAST.setText("S: " + m200dmast);

            tv5DMAET.setText("E: " + m5dmaet);
            tv10DMAET.setText("E: " + m10dmaet);
            tv20DMAET.setText("E: " + m20dmaet);
            tv50DMAET.setText("E: " + m50dmaet);
            tv100DMAET.setText("E: " + m100dmaet);
            tv200DMAET.setText("E: " + m200dmaet);

            //for simple mavearage
            if (m5dmast > ltp) {
                llM5S.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m5dmast == 0.0) {
                llM5S.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM5S.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }


            if (m10dmast > ltp) {
                llM10S.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m10dmast == 0.0) {
                llM10S.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM10S.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }


            if (m20dmast > ltp) {
                llM20S.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m20dmast == 0.0) {
                llM20S.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM20S.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }


            if (m50dmast > ltp) {
                llM50S.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m50dmast == 0.0) {
                llM50S.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM50S.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }


            if (m100dmast > ltp) {
                llM100S.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m100dmast == 0.0) {
                llM100S.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM100S.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }


            if (m200dmast > ltp) {
                llM200S.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m200dmast == 0.0) {
                llM200S.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM200S.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }


            //for exponetial moving

            if (m5dmaet > ltp) {
                llM5E.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m5dmaet == 0.0) {
                llM5E.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM5E.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }


            if (m10dmaet > ltp) {
                llM10E.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m10dmaet == 0.0) {
                llM10E.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM10E.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }


            if (m20dmaet > ltp) {
                llM20E.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m20dmaet == 0.0) {
                llM20E.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM20E.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }

            if (m50dmaet > ltp) {
                llM50E.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m50dmaet == 0.0) {
                llM50E.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM50E.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }

            if (m100dmaet > ltp) {
                llM100E.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m100dmaet == 0.0) {
                llM100E.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM100E.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }

            if (m200dmaet > ltp) {
                llM200E.setBackgroundResource(R.drawable.rounded_rectangle_reddark_fill);
                sellCount++;
            } else if (m200dmaet == 0.0) {
                llM200E.setBackgroundResource(R.drawable.rounded_rectangle_black_fill);
                neutalCount++;
            } else {
                llM200E.setBackgroundResource(R.drawable.rounded_rectangle_green_fill);
                buyCount++;
            }


            // The bar stacks buys, then neutrals, then sells, with one extra neutral unit. For
            // example, 10 buys, 5 sells and 3 neutrals give max 19, progress 10 and secondary 14,
            // which leaves 5 units for sells.
            progressBarS.setMax(buyCount + sellCount + neutalCount + 1);
            progressBarS.setProgress(buyCount);
            progressBarS.setSecondaryProgress(buyCount + neutalCount + 1);

            tvBuyC.setText("Buy(" + buyCount + ")");
            tvSellC.setText("Sell(" + sellCount + ")");
            // The neutral label adds the same extra unit, so 3 neutrals print as Neutral(4).
            tvNeutralC.setText("Neutral(" + Math.abs(neutalCount + 1) + ")");

            // The buy image shows only when buys exceed both sells and raw neutrals. Buys above
            // sells but not above neutrals show neutral. A tie with sells, or more sells, shows
            // sell. For example, 7 buys, 3 sells and 8 neutrals show the neutral image.
            if (buyCount > sellCount) {
                if (buyCount > neutalCount) {
                    met_buy.setVisibility(View.VISIBLE);
                    met_buy.setImageResource(R.mipmap.met_buy);
                } else {
                    met_nuetral.setVisibility(View.VISIBLE);
                    met_nuetral.setImageResource(R.mipmap.met_nuetral);
                }
            } else {
                met_sell.setVisibility(View.VISIBLE);
                met_sell.setImageResource(R.mipmap.met_sell);
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Also used by successTech when the list is empty.
     */
    @Override
    public void errorTech() {
        tvLoadTech.setText("NO DATA");
        viewSwitchTch.setDisplayedChild(0);
    }

    /**
     * Status text is compared in lower case, so "Positive" and "POSITIVE" both count as a buy. Any
     * other text leaves both the cell and the counts unchanged. A null status throws inside the
     * try and is only reported.
     */
    private void setIndicatorColor(LinearLayout view, String status) {
        try {
            switch (status.toLowerCase()) {
                case "positive":
                    view.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_green_fill));
                    buyCount++;
                    break;

                case "negative":
                    view.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_reddark_fill));
                    sellCount++;
                    break;

                case "neutral":
                    view.setBackground(getResources().getDrawable(R.drawable.rounded_rectangle_black_fill));
                    neutalCount++;
                    break;
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Releases the ButterKnife bindings. The null check covers a fragment destroyed before
     * onCreateView ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    /**
     * Each tab zeroes the counts, sets type, marks itself selected, shows its own marker view and
     * hides the other's. viewSwitcherI then shows child 0 for simple or child 1 for exponential.
     * INVISIBLE keeps the hidden marker's space in the layout, so the tabs do not shift.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSimpleI:
                buyCount = 0;
                sellCount = 0;
                neutalCount = 0;
                type = "simple";
                tvSimpleI.setSelected(true);
                tvExpoI.setSelected(false);
                viewSimple.setVisibility(View.VISIBLE);
                viewExpo.setVisibility(View.INVISIBLE);
                viewSwitcherI.setDisplayedChild(0);
                break;

            case R.id.tvExpoI:
                buyCount = 0;
                sellCount = 0;
                neutalCount = 0;
                type = "exp";
                tvExpoI.setSelected(true);
                tvSimpleI.setSelected(false);
                viewExpo.setVisibility(View.VISIBLE);
                viewSimple.setVisibility(View.INVISIBLE);
                viewSwitcherI.setDisplayedChild(1);
                break;
        }
    }
}
