/*
 * Shows a five-level market depth (orders, quantities and prices on each side, plus totals) for
 * the symbol passed in the fragment arguments, and a support/resistance gauge built from pivot
 * levels. onActivityCreated reads the symbol and looks up every cell view. onStart registers with
 * EventBus and subscribes the symbol on a shared websocket, and onStop unregisters, so updates
 * arrive only while the fragment is started. GetSetWebSocket events matching the symbol's key fill
 * the depth rows (type 2) or the totals (type 6). The first depth update with StatVar.rsdata
 * present runs populateRNS once, which fills the pivot levels, animates a pointer and writes a
 * text verdict on where the last traded price sits.
 */
package com.rs.goodwill_new.snapquote;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.MessageEvent;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.getset.GetSetValues;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.ESI_Master;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import websocket.GetSetWebSocket;
import websocket.WebSocketNew;

public class FragDepth extends Fragment {
    Unbinder unbinder;
    private TextView tvRectA, tvRectAP, tvRectB, tvRectP, totalBuy, totalSell;
    /**
     * Symbol from the "object" argument: its key filters websocket messages, its segment picks the
     * price formatter and its short name starts the pivot verdict.
     */
    private GetSetSymbol symObject;
    /**
     * Five views each, index 0 being the first depth row; the fill loops write all six arrays in
     * lockstep and assume each holds five views.
     */
    private TextView[] boArray, bqArray, bpArray, apArray, aqArray, aoArray;
    /**
     * Stays true until populateRNS has run once, so the gauge animates only for the first
     * qualifying update; while StatVar.rsdata is null it stays true and the next depth update
     * tries again.
     */
    private boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.depth, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires arguments holding a Serializable GetSetSymbol under "object". init runs here
        // because it searches the activity's view hierarchy, which holds this fragment's views
        // only once they are attached.
        symObject = (GetSetSymbol) getArguments().getSerializable("object");
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so every @Subscribe method below receives events only
        // between start and stop.
        EventBus.getDefault().register(this);
        // Each start subscribes the symbol again, so returning to the screen resumes streaming.
        if (StatVar.isWebsocket) {
            callWebSocketConnect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Skips the snackbar when the fragment is detached or hidden, because showSnack needs the
        // activity.
        if (!isVisibleActivity()) return;
        boolean xmlTower = event.getMessage();
        // Passes the event's boolean to StatUI.showSnack, anchored at the llMainD view.
        StatUI.showSnack(xmlTower, getActivity(), R.id.llMainD);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onCreateView; the null check covers destruction
        // before any view was created.
        if (unbinder != null)
            unbinder.unbind();
    }

    private void init() {
        // Without an activity, every array and view field stays null.
        if (getActivity() == null)
            return;
        Activity activity = getActivity();

        // Row i of each array maps to the R(i+1) view ids, so index 0 is the top depth row.
        boArray = new TextView[5];
        boArray[0] = (TextView) activity.findViewById(R.id.tvBOR1_SQM);
        boArray[1] = (TextView) activity.findViewById(R.id.tvBOR2_SQM);
        boArray[2] = (TextView) activity.findViewById(R.id.tvBOR3_SQM);
        boArray[3] = (TextView) activity.findViewById(R.id.tvBOR4_SQM);
        boArray[4] = (TextView) activity.findViewById(R.id.tvBOR5_SQM);

        bqArray = new TextView[5];
        bqArray[0] = (TextView) activity.findViewById(R.id.tvBQR1_SQM);
        bqArray[1] = (TextView) activity.findViewById(R.id.tvBQR2_SQM);
        bqArray[2] = (TextView) activity.findViewById(R.id.tvBQR3_SQM);
        bqArray[3] = (TextView) activity.findViewById(R.id.tvBQR4_SQM);
        bqArray[4] = (TextView) activity.findViewById(R.id.tvBQR5_SQM);

        bpArray = new TextView[5];
        bpArray[0] = (TextView) activity.findViewById(R.id.tvBPR1_SQM);
        bpArray[1] = (TextView) activity.findViewById(R.id.tvBPR2_SQM);
        bpArray[2] = (TextView) activity.findViewById(R.id.tvBPR3_SQM);
        bpArray[3] = (TextView) activity.findViewById(R.id.tvBPR4_SQM);
        bpArray[4] = (TextView) activity.findViewById(R.id.tvBPR5_SQM);

        apArray = new TextView[5];
        apArray[0] = (TextView) activity.findViewById(R.id.tvAPR1_SQM);
        apArray[1] = (TextView) activity.findViewById(R.id.tvAPR2_SQM);
        apArray[2] = (TextView) activity.findViewById(R.id.tvAPR3_SQM);
        apArray[3] = (TextView) activity.findViewById(R.id.tvAPR4_SQM);
        apArray[4] = (TextView) activity.findViewById(R.id.tvAPR5_SQM);

        aqArray = new TextView[5];
        aqArray[0] = (TextView) activity.findViewById(R.id.tvAQR1_SQM);
        aqArray[1] = (TextView) activity.findViewById(R.id.tvAQR2_SQM);
        aqArray[2] = (TextView) activity.findViewById(R.id.tvAQR3_SQM);
        aqArray[3] = (TextView) activity.findViewById(R.id.tvAQR4_SQM);
        aqArray[4] = (TextView) activity.findViewById(R.id.tvAQR5_SQM);

        aoArray = new TextView[5];
        aoArray[0] = (TextView) activity.findViewById(R.id.tvAOR1_SQM);
        aoArray[1] = (TextView) activity.findViewById(R.id.tvAOR2_SQM);
        aoArray[2] = (TextView) activity.findViewById(R.id.tvAOR3_SQM);
        aoArray[3] = (TextView) activity.findViewById(R.id.tvAOR4_SQM);
        aoArray[4] = (TextView) activity.findViewById(R.id.tvAOR5_SQM);

        // Filled by type 6 messages and by fillMBP.
        totalBuy = (TextView) activity.findViewById(R.id.tvTotalBidSQM);
        totalSell = (TextView) activity.findViewById(R.id.tvTotalAskSQM);

        // Top-of-book block, fed from index 0 of the bid and ask arrays.
        tvRectB = (TextView) activity.findViewById(R.id.tvRectB);
        tvRectP = (TextView) activity.findViewById(R.id.tvRectP);
        tvRectA = (TextView) activity.findViewById(R.id.tvRectA);
        tvRectAP = (TextView) activity.findViewById(R.id.tvRectAP);
    }

    private boolean isVisibleActivity() {
        // True only while the fragment is attached and its view is shown and not hidden.
        return (getActivity() != null && isVisible());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetValues message) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValObj(GetSetWebSocket message) {
        try {
            // The key match ignores case. Messages for other symbols, and types other than 2 and
            // 6, are dropped. Any exception from parsing or short arrays lands in the catch and is
            // reported through StatMethod.sendCrashlytics rather than thrown on the main thread.
            if (symObject.getKey().equalsIgnoreCase(message.getKey()))
                switch (message.getType()) {
                    case 2:
                        fillMBPWebSocket(message);
                        break;
                    case 6:
                        fillMBPTOTALWebSocket(message);
                        break;
                }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void fillMBPTOTALWebSocket(GetSetWebSocket values) {
        // Totals go through setIDash, so a total of exactly "0" shows as "-".
        setIDash(values.getTotalBuy(), totalBuy);
        setIDash(values.getTotalSell(), totalSell);
    }

    private void fillMBPWebSocket(GetSetWebSocket values) {
        String[] oArray = values.getaOrdArray();
        String[] oArrayB = values.getbOrdArray();
        String[] opArray = values.getApArray();
        String[] opArrayB = values.getBpArray();
        String[] qArray = values.getAqArray();
        String[] qArrayB = values.getBqArray();

        // Index 0 of each side feeds the top row. Each array needs at least five entries, or the
        // loop below throws and onValObj catches it.
        tvRectB.setText(oArrayB[0]);
        tvRectA.setText(oArray[0]);

        // Segment "C" uses CURRENCY_FORMATTER and any other segment uses EQUITY_FORMATTER, as
        // setDDash does. A non-numeric price throws NumberFormatException.
        if (symObject.getSeg().equalsIgnoreCase("C")) {
            tvRectP.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(opArrayB[0])));
            tvRectAP.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(opArray[0])));
        } else {
            tvRectP.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(opArrayB[0])));
            tvRectAP.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(opArray[0])));
        }

        if (aoArray == null) return;
        // Writes all six columns of row i together: order counts and quantities through setIDash,
        // prices through setDDash.
        for (int i = 0; i < 5; i++) {
            setIDash(oArray[i], aoArray[i]);
            setIDash(qArray[i], aqArray[i]);
            setIDash(oArrayB[i], boArray[i]);
            setIDash(qArrayB[i], bqArray[i]);
            setDDash(opArray[i], apArray[i]);
            setDDash(opArrayB[i], bpArray[i]);
        }
        // populateRNS receives the shared StatVar.rsdata, not this message.
        if (StatVar.rsdata != null)
            if (isFirst) {
                isFirst = false;
                populateRNS(StatVar.rsdata);
            }
    }

    /**
     * Does the same row filling for a GetSetValues snapshot, with three differences: the top-row
     * prices are shown unformatted, the totals are filled here, and the gauge uses this snapshot
     * itself.
     */
    private void fillMBP(GetSetValues values) {
        String[] oArray = values.getaOrdArray();
        String[] oArrayB = values.getbOrdArray();
        String[] opArray = values.getApArray();
        String[] opArrayB = values.getBpArray();
        String[] qArray = values.getAqArray();
        String[] qArrayB = values.getBqArray();

        tvRectB.setText(oArrayB[0]);
        tvRectP.setText(opArrayB[0]);

        tvRectA.setText(oArray[0]);
        tvRectAP.setText(opArray[0]);

        if (aoArray == null) return;
        for (int i = 0; i < 5; i++) {
            setIDash(oArray[i], aoArray[i]);
            setIDash(qArray[i], aqArray[i]);
            setIDash(oArrayB[i], boArray[i]);
            setIDash(qArrayB[i], bqArray[i]);
            setDDash(opArray[i], apArray[i]);
            setDDash(opArrayB[i], bpArray[i]);
        }

        setIDash(values.getTotalBuy(), totalBuy);
        setIDash(values.getTotalSell(), totalSell);
        if (isFirst) {
            isFirst = false;
            populateRNS(values);
        }
    }

    private void populateRNS(GetSetValues values) {
        Activity activity = getActivity();
        // The switcher starts on child 1 with a loading text. It flips to child 0 only after all
        // seven levels are written, so missing data leaves the message showing.
        ViewSwitcher vsSR = (ViewSwitcher) activity.findViewById(R.id.viewSwitchSR);
        TextView tvMsgNDP = (TextView) activity.findViewById(R.id.tvMsgNDP);
        tvMsgNDP.setText(getString(R.string.stdLoad));
        vsSR.setDisplayedChild(1);
        if (values == null) {
            tvMsgNDP.setText(getString(R.string.looks_like_no_data));
            return;
        }
        // A pivot of "" or "0" counts as no data; a null pivot would throw NullPointerException
        // here.
        if (values.getPivot().equals("") || values.getPivot().equals("0")) {
            tvMsgNDP.setText(getString(R.string.looks_like_no_data));
            return;
        }

        TextView tvR1, tvR2, tvR3, tvPP, tvS1, tvS2, tvS3;
        tvR1 = (TextView) activity.findViewById(R.id.tvR1SR);
        tvR2 = (TextView) activity.findViewById(R.id.tvR2SR);
        tvR3 = (TextView) activity.findViewById(R.id.tvR3SR);
        tvPP = (TextView) activity.findViewById(R.id.tvPPSR);
        tvS1 = (TextView) activity.findViewById(R.id.tvS1SR);
        tvS2 = (TextView) activity.findViewById(R.id.tvS2SR);
        tvS3 = (TextView) activity.findViewById(R.id.tvS3SR);

        ImageView imgPointer = (ImageView) activity.findViewById(R.id.imgPointerSR);

        tvR1.setText(values.getR1());
        tvR2.setText(values.getR2());
        tvR3.setText(values.getR3());
        tvPP.setText(values.getPivot());
        tvS1.setText(values.getS1());
        tvS2.setText(values.getS2());
        tvS3.setText(values.getS3());
        vsSR.setDisplayedChild(0);

        double DS3, DS2, DS1, DPP, DR1, DR2, DR3, LTP;
        // Parsing happens after the texts are set, so a malformed level still shows its raw text
        // but throws before the animation, and the exception goes to the caller.
        DS3 = Double.parseDouble(values.getS3());
        DS2 = Double.parseDouble(values.getS2());
        DS1 = Double.parseDouble(values.getS1());
        DPP = Double.parseDouble(values.getPivot());
        DR1 = Double.parseDouble(values.getR1());
        DR2 = Double.parseDouble(values.getR2());
        DR3 = Double.parseDouble(values.getR3());
        LTP = Double.parseDouble(values.getLtp());
        double diffR3S3, diffR3L;
        float LTP_R;
        // Example: S3=90, R3=110, LTP=105 gives 5/20*180 = 45. A zero range gives the centre
        // value 90.
        diffR3S3 = DR3 - DS3;
        diffR3L = DR3 - LTP;
        // Pointer angle: position of LTP between S3 and R3 mapped onto a half circle
        if (diffR3S3 == 0)
            LTP_R = 180 / 2.0f;
        else
            LTP_R = (float) ((diffR3L / diffR3S3) * 180);

        // Clamping keeps the angle on the half circle. LTP above R3 gives a negative ratio,
        // clamped to 0; LTP below S3 gives more than 180, clamped to 180.
        if (LTP_R > 180.0f)
            LTP_R = 180.0f;
        else if (LTP_R < 0.0f)
            LTP_R = 0.0f;

        // The set composes two rotations around a pivot at half the width and 80% of the height.
        // The first sweeps the pointer from -90 to 90 over one second; the second starts after it
        // and turns back by LTP_R over 1.5 s. The pointer therefore rests at 90 - LTP_R degrees:
        // 45 for the example above, 90 with LTP at R3 and -90 with LTP at S3.
        AnimationSet mAnimationSet = new AnimationSet(true);
        mAnimationSet.setInterpolator(new DecelerateInterpolator());
        mAnimationSet.setFillAfter(true);
        mAnimationSet.setFillEnabled(true);
        RotateAnimation makeInAnimationsLeft = new RotateAnimation(-90, 90, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.8f);
        makeInAnimationsLeft.setDuration((int) (1000));
        makeInAnimationsLeft.setFillAfter(true);
        mAnimationSet.addAnimation(makeInAnimationsLeft);
        RotateAnimation remainingAnimationLeft = new RotateAnimation(0, -LTP_R, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.8f);
        remainingAnimationLeft.setDuration((int) (1500));
        remainingAnimationLeft.setFillAfter(true);
        remainingAnimationLeft.setStartOffset(1000);
        mAnimationSet.addAnimation(remainingAnimationLeft);
        imgPointer.startAnimation(mAnimationSet);
        TextView tvInfoSR = (TextView) activity.findViewById(R.id.tvInfoSR);
        String symName = symObject.getSymShort();
        // Prices outside S3..R3 get a breach message and skip the search; the pointer has already
        // been clamped to an end.
        if (LTP > DR3) {
            tvInfoSR.setText(symName + " has breached R3");
            return;
        } else if (LTP < DS3) {
            tvInfoSR.setText(symName + " has breached S3");
            return;
        }

        // binarySearch assumes the levels ascend from S3 to R3. An exact hit at index k names that
        // level.
        List<Double> elementsArray = new ArrayList<>(Arrays.asList(DS3, DS2, DS1, DPP, DR1, DR2, DR3));
        int nKey = Collections.binarySearch(elementsArray, LTP);
        if (nKey >= 0) {
            switch (nKey) {
                case 0:
                    symName += " has breached S3";
                    break;
                case 1:
                    symName += " has breached S2";
                    break;
                case 2:
                    symName += " has breached S1";
                    break;
                case 3:
                    symName += " is near Pivot";
                    break;
                case 4:
                    symName += " has breached R1";
                    break;
                case 5:
                    symName += " has breached R2";
                    break;
                case 6:
                    symName += " has breached R3";
                    break;
            }
        } else {
            // Not an exact level: convert to the insertion point
            nKey = -nKey - 1;
            // An insertion point of 0 means LTP is below every level, and one equal to the size
            // means it is above every level.
            if (nKey == 0)
                symName += " has breached S3";
            else if (nKey >= elementsArray.size())
                symName += " is near R3";
            else {
                // Otherwise the level at nKey is the first one above LTP, so diffNE is negative
                // and nNext is the level just below. The closer of the two levels decides the
                // message, with ties going to the lower one. Example with levels 90, 94, 97, 100,
                // 103, 106, 110: LTP 104 gives nKey 5 (106), diffNE -2, nNext 4 and diffLKEY 1, so
                // "has breached R1". LTP 102 gives nKey 4, diffNE -1 and diffLKEY 2, so "is near
                // R1".
                double diffNE = LTP - elementsArray.get(nKey);
                int nNext;
                if (diffNE > 0) {
                    nNext = nKey + 1;
                } else {
                    nNext = nKey - 1;
                }
                double diffLKEY = LTP - elementsArray.get(nNext);
                // When the lower neighbour is at least as close and LTP lies above it, support
                // levels read "is near" and resistance levels read "has breached".
                if (Math.abs(diffNE) >= Math.abs(diffLKEY)) {
                    if (diffLKEY > 0) {
                        switch (nNext) {
                            case 0:
                                symName += " is near S3";
                                break;
                            case 1:
                                symName += " is near S2";
                                break;
                            case 2:
                                symName += " is near S1";
                                break;
                            case 3:
                                symName += " is near Pivot";
                                break;
                            case 4:
                                symName += " has breached R1";
                                break;
                            case 5:
                                symName += " has breached R2";
                                break;
                            case 6:
                                symName += " has breached R3";
                                break;
                        }
                    } else {
                        switch (nNext) {
                            case 0:
                                symName += " has breached S3";
                                break;
                            case 1:
                                symName += " has breached S2";
                                break;
                            case 2:
                                symName += " has breached S1";
                                break;
                            case 3:
                                symName += " is near Pivot";
                                break;
                            case 4:
                                symName += " is near R1";
                                break;
                            case 5:
                                symName += " is near R2";
                                break;
                            case 6:
                                symName += " is near R3";
                                break;
                        }
                    }
                } else if (diffNE < diffLKEY) {
                    if (diffNE > 0)
                        switch (nKey) {
                            case 1:
                                symName += " is near S2";
                                break;
                            case 2:
                                symName += " is near S1";
                                break;
                            case 3:
                                symName += " is near Pivot";
                                break;
                            case 4:
                                symName += " has breached R1";
                                break;
                            case 5:
                                symName += " has breached R2";
                                break;
                            case 6:
                                symName += " has breached R3";
                                break;
                        }
                    else
                        switch (nKey) {
                            case 1:
                                symName += " has breached S2";
                                break;
                            case 2:
                                symName += " has breached S1";
                                break;
                            case 3:
                                symName += " is near Pivot";
                                break;
                            case 4:
                                symName += " is near R1";
                                break;
                            case 5:
                                symName += " is near R2";
                                break;
                            case 6:
                                symName += " is near R3";
                                break;
                        }
                }
            }
        }
        // Every path past the breach checks ends here, showing the short name with the appended
        // verdict.
        tvInfoSR.setText(symName);

    }

    /**
     * Only the exact string "0" becomes "-"; values like "0.0" are shown as given, and a null
     * value throws in the switch.
     */
    private void setIDash(String strVal, TextView tv) {
        switch (strVal) {
            case "0":
                tv.setText("-");
                break;
            default:
                tv.setText(strVal);
        }
    }

    /**
     * Zero prices in two- or four-decimal form show as "-". Any other value must parse as a double
     * and is formatted by segment, like the top row.
     */
    private void setDDash(String str, TextView tv) {
        switch (str) {
            case "0.00":
            case "0.0000":
                tv.setText("-");
                break;
            // Sentinel prices shown as at-the-open orders
            case "42949672.95":
            case "-1":
                tv.setText("ATO");
                break;
            default:
                if (symObject.getSeg().equalsIgnoreCase("C"))
                    tv.setText(StatVar.CURRENCY_FORMATTER.format(Double.parseDouble(str)));
                else
                    tv.setText(StatVar.EQUITY_FORMATTER.format(Double.parseDouble(str)));
        }
    }

    /**
     * Subscribes this symbol on the shared StatVar.webSocketNew, creating and connecting it on
     * first use; later calls reuse that connection and only add their scrip.
     */
    private void callWebSocketConnect() {
        try {
            ArrayList<String> list = new ArrayList<>();
            ESI_Master esi_master = new ESI_Master();
            int sid = esi_master.getSegID(symObject.getExch(), symObject.getSeg());
            String scripCode = symObject.getSecID();
            // The key joins the segment id and security id with "|". For example, segment id 3 and
            // security "1234" give "3|1234".
            String key = (sid + "|" + scripCode);
            list.add(key);

            if (StatVar.webSocketNew == null) {
                String wsLink = Service.webSocket;
                String id;
                // User type "C" connects with the stored login ID; any other type connects with
                // the guest ID.
                if (StatVar.userType.equalsIgnoreCase("C"))
                    id = StatMethod.getStrPref(getActivity(), StatVar.loginID_pref, StatVar.loginID_pref);
                else
                    id = StatMethod.getStrPref(getActivity(), StatVar.GuestID_pref, StatVar.GuestID_pref);
                StatVar.webSocketNew = new WebSocketNew(wsLink, id, getActivity());
                StatVar.webSocketNew.ConnectToWebSocket();
            }
            // Runs whether the socket was just created or already existed. Failures in lookup,
            // connect or subscribe are reported, not rethrown.
            StatVar.webSocketNew.addScrips(list, false, true, false, true, false);
        }
        catch (Exception e){
            StatMethod.sendCrashlytics(e);
        }
    }

}
