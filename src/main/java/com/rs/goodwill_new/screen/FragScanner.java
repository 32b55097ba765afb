/*
 * Shows the result list of one market scanner. onActivityCreated reads the "scan" argument, builds
 * a one-property JSON request and starts the matching presenter, which answers through one of this
 * fragment's success or error callbacks. Most success callbacks rebuild keys in row order and hand
 * the rows to a scanner adapter; the IV and PCR callbacks instead flatten each row into four
 * strings for the inner Rows adapter. Error callbacks put a message on the switcher's first child.
 * A tapped row comes back through getPosI with its position, which indexes keys, so keys must
 * follow the order of the list the adapter was given.
 */
package com.rs.goodwill_new.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.JsonObject;
import com.rs.goodwill_new.DerivateScanner.ActivePCRatioP;
import com.rs.goodwill_new.DerivateScanner.GetSetActivePCRatio;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.adapter.ILBA_BullBear;
import com.rs.goodwill_new.adapter.ILBA_CktBreakers;
import com.rs.goodwill_new.adapter.ILBA_StrongWeak;
import com.rs.goodwill_new.adapter.ILBA_UnusualVolume;
import com.rs.goodwill_new.getset.GetPosI;
import com.rs.goodwill_new.getset.GetSetBullBear;
import com.rs.goodwill_new.getset.GetSetCircuitBreakers;
import com.rs.goodwill_new.getset.GetSetDelta;
import com.rs.goodwill_new.getset.GetSetStrongWeak;
import com.rs.goodwill_new.getset.GetSetUnusualPotentialVolume;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.Action;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.presenters.BullishAndBearishP;
import com.rs.goodwill_new.presenters.CircuitBreakersP;
import com.rs.goodwill_new.presenters.HighLowP;
import com.rs.goodwill_new.presenters.IVScannerP;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.presenters.StrongWeakP;
import com.rs.goodwill_new.presenters.SymbolDetailP;
import com.rs.goodwill_new.presenters.UnusualVolumeP;
import com.rs.goodwill_new.snapquote.Chart;
import com.rs.goodwill_new.trade_reports.FragOrderBook;
import com.rs.goodwill_new.utility.ESI_Master;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of FragAnalytic: the scanner of the "scan" argument (BULLISH ... STRONG_WEAK) asks its
 * presenter for the rows the server computed and lists them with the scanner's adapter. Child 0 of
 * the switcher shows loading, no rows or the error; child 1 the rows.
 */
public class FragScanner extends Fragment implements BullishAndBearishP.BullishI, IVScannerP.IVScannerI,
        ActivePCRatioP.ActivePCRatioI, CircuitBreakersP.CircuitBreakersI, HighLowP.HighLowI,
        UnusualVolumeP.UnusualVolumeI, StrongWeakP.StrongWeakI, GetPosI {

    /** The scanners, in the tab order of FragAnalytic (R.array.scanner_tabs). */
    public static final int BULLISH = 0, BEARISH = 1, IV = 2, PCR = 3, CIRCUIT = 4, HIGH_LOW = 5, VOLUME = 6,
            STRONG_WEAK = 7;
    /** The rows the active PCR tab asks for: the first page, highest ratio first. */
    private static final int PCR_RANK = 1, PCR_PAGE = 20;

    private ViewSwitcher viewSwitch;
    private TextView tvLoad;
    private RecyclerView rvScan;
    /** The scrip of each row shown, as "secID-seg-exch": options and futures in segment D, volume shockers in E. */
    private final List<String> keys = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.scanner, container, false);
        viewSwitch = view.findViewById(R.id.viewSwitchScan);
        tvLoad = view.findViewById(R.id.tvLoadScan);
        rvScan = view.findViewById(R.id.rvScan);
        // A RecyclerView without a layout manager lays out no rows, so this must be set before any
        // adapter arrives.
        rvScan.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is null when the fragment was created without arguments; the resulting
        // exception is reported and no request is made, so the switcher stays as the layout left
        // it.
        try {
            // An index outside BULLISH..STRONG_WEAK matches no case and starts no request.
            switch (getArguments().getInt("scan")) {
                case BULLISH:
                    // Bullish and bearish share one presenter and one callback, successBullish;
                    // only the Strategy value differs.
                    new BullishAndBearishP(this, getActivity()).bullAndBear(param("Strategy", "Bullish"));
                    break;
                case BEARISH:
                    new BullishAndBearishP(this, getActivity()).bullAndBear(param("Strategy", "Bearish"));
                    break;
                case IV:
                    new IVScannerP(this, getActivity()).delta(param("Strategy", "IV"));
                    break;
                case PCR:
                    // The PCR presenter takes positional arguments instead of a JSON body:
                    // PCR_RANK, 0, PCR_PAGE and an empty string.
                    new ActivePCRatioP(this, getActivity()).getActivePCRatio(PCR_RANK, 0, PCR_PAGE, "");
                    break;
                case CIRCUIT:
                    // CircuitBreakersP takes the context first, unlike the other presenters.
                    new CircuitBreakersP(getActivity(), this).CircuitBreakers(param("Scan", "CircuitBreakers"));
                    break;
                case HIGH_LOW:
                    // High/low rows arrive as GetSetCircuitBreakers and are shown through
                    // successCircuitBreakers.
                    new HighLowP(this, getActivity()).highLow(param("Scan", "HighLow"));
                    break;
                case VOLUME:
                    new UnusualVolumeP(this, getActivity()).unusualVolume(param("Scan", "UnusualVolume"));
                    break;
                case STRONG_WEAK:
                    new StrongWeakP(this, getActivity()).strongWeak(param("Scan", "StrongWeak"));
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Builds the request body, e.g. param("Scan", "HighLow") gives {"Scan":"HighLow"}.
     */
    private static JsonObject param(String name, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(name, value);
        return object;
    }

    /** Shows the rows, unless the tab has gone in the meantime. */
    private void showRows(RecyclerView.Adapter<?> adapter) {
        // Replies are asynchronous; when the fragment has no view, for instance because it was
        // destroyed meanwhile, the rows are dropped.
        if (getView() == null) return;
        rvScan.setAdapter(adapter);
        viewSwitch.setDisplayedChild(1);
    }

    /** Shows a message in place of the rows: none (R.string.looks_like_no_data) or an error. */
    private void showMessage(int message) {
        if (getView() == null) return;
        tvLoad.setText(message);
        viewSwitch.setDisplayedChild(0);
    }

    /**
     * A row's action ("buy", "sell", "chart", "snapQuote", "add") on its scrip, keys.get(pos), once
     * the scrip's details are looked up.
     */
    @Override
    public void getPosI(int pos, final String from) {
        // A key such as "12345-D-NSE" splits into key[0] "12345" (the sec ID), key[1] "D" (the
        // segment) and key[2] "NSE" (the exchange).
        String[] key = keys.get(pos).split("-");
        ESI_Master master = new ESI_Master();
        // Both the exchange ID and the segment ID come from the master: the exchange ID from the
        // exchange name alone, the segment ID from the exchange and the segment letter.
        String scrip = new RequestObj().createScriptObject(master.getExchID(key[2]), master.getSegID(key[2], key[1]), key[0]);
        // Only params[1] is used, as the body of the symbol lookup below.
        String[] params = new RequestHeader().createRequestHeader(StatVar.tokenReqCode, scrip, Service.getScripData());
        // The action runs only after the lookup succeeds; until then nothing happens on screen.
        new SymbolDetailP(new SymbolDetailP.SymDetailI() {
            @Override
            public void successSymDetail(GetSetSymbol symbol) {
                // The lookup can finish after the fragment has left its activity, in which case
                // the action is skipped.
                if (getActivity() == null) return;
                // The values of from are matched exactly: "buy" and "sell" become "BUY" and "SELL"
                // for the order screen, and every other value, e.g. "add", goes to Action.
                if ("snapQuote".equals(from))
                    ((Main) getActivity()).gotoSnapQuote(symbol);
                else if ("chart".equals(from))
                    startActivity(new Intent(getActivity(), Chart.class).putExtra("object", symbol)
                            .putExtra("data", FragOrderBook.chartData(getActivity(), symbol)));
                else if ("buy".equals(from) || "sell".equals(from))
                    ((Main) getActivity()).gotoPlaceOrder(symbol, from.toUpperCase(), false);
                else
                    new Action().action(symbol, from, getActivity());
            }

            @Override
            public void errorSymDetail() {
                // Parameter and network errors of the lookup come here too, so every failure shows
                // the same generic dialog.
                if (getActivity() != null)
                    new StatUI(getActivity()).createOneBtnDialog(true, getString(R.string.stdErrMsg), false).show();
            }

            @Override
            public void paramErrorSymDetail() {
                errorSymDetail();
            }

            @Override
            public void internetErrorSymDetail() {
                errorSymDetail();
            }
        }, getActivity()).getSymDetails(Service.analyticUrl, params[1]);
    }

    @Override
    public void successBullish(ArrayList<GetSetBullBear> response) {
        // Cleared first so that keys.get(pos) addresses the same row the adapter shows at pos.
        keys.clear();
        for (GetSetBullBear row : response)
            keys.add(row.getScripId() + "-D-" + row.getExch());
        showRows(new ILBA_BullBear(getActivity(), response, this));
    }

    @Override
    public void successIVScanner(ArrayList<GetSetDelta> response) {
        // Checked before getString, which throws when the fragment is not attached.
        if (getView() == null) return;
        // These rows are not tappable, since Rows registers no click handling, so keys is left
        // unchanged.
        List<String[]> rows = new ArrayList<>();
        for (GetSetDelta row : response)
            rows.add(new String[]{row.getSymbol() + " " + row.getExpiry() + " " + row.getOptType() + " " + row.getStrikePrice(),
                    getString(R.string.delta_row, row.getOptGeek().getDelta()),
                    getString(R.string.iv_row, row.getIV()), StatVar.EQUITY_FORMATTER.format(row.getLTP())});
        // Each array holds four strings: title, subtitle, value and value subtitle, in the order
        // Rows.IDS binds them.
        showRows(new Rows(rows));
    }

    @Override
    public void successACR(ArrayList<GetSetActivePCRatio> listLongBuild) {
        // Same guard as in successIVScanner, because getString below needs an attached fragment.
        if (getView() == null) return;
        List<String[]> rows = new ArrayList<>();
        for (GetSetActivePCRatio row : listLongBuild)
            rows.add(new String[]{row.getSymbol(), row.getExpiry(), getString(R.string.pcr_row, row.getPcRatio()),
                    getString(R.string.pcr_volumes, row.getPutVolume(), row.getCallVolume())});
        showRows(new Rows(rows));
    }

    @Override
    public void successCircuitBreakers(ArrayList<GetSetCircuitBreakers> response) {
        keys.clear();
        for (GetSetCircuitBreakers row : response)
            keys.add(row.getKey());
        showRows(new ILBA_CktBreakers(getActivity(), response, this));
    }

    @Override
    public void successHighLow(ArrayList<GetSetCircuitBreakers> response) {
        // High/low rows share the circuit-breaker adapter, keys and tap handling.
        successCircuitBreakers(response);
    }

    @Override
    public void successUnusualVolume(ArrayList<GetSetUnusualPotentialVolume> response) {
        keys.clear();
        for (GetSetUnusualPotentialVolume row : response)
            keys.add(row.getScripId() + "-E-" + row.getExch());
        showRows(new ILBA_UnusualVolume(getActivity(), response, this));
    }

    @Override
    public void successStrongWeak(ArrayList<GetSetStrongWeak> response) {
        keys.clear();
        for (GetSetStrongWeak row : response)
            keys.add(row.getScripId() + "-D-" + row.getExch());
        showRows(new ILBA_StrongWeak(getActivity(), response, this));
    }

    // No rows, an HTTP error, a reply of another shape, no network: the same three messages for every scanner.

    @Override
    public void errorBullish() {
        showMessage(R.string.looks_like_no_data);
    }

    @Override
    public void paramErrorBullish() {
        showMessage(R.string.stdErrMsg);
    }

    @Override
    public void internetErrorBullish() {
        showMessage(R.string.internetError);
    }

    @Override
    public void errorIVScanner() {
        showMessage(R.string.looks_like_no_data);
    }

    @Override
    public void paramErrorIVScanner() {
        showMessage(R.string.stdErrMsg);
    }

    @Override
    public void internetErrorIVScanner() {
        showMessage(R.string.internetError);
    }

    /** ActivePCRatioP reports no rows, HTTP errors and no network alike. */
    @Override
    public void errorACR() {
        showMessage(R.string.looks_like_no_data);
    }

    @Override
    public void errorParamACR() {
        // PCR has no separate network callback; see errorACR.
        showMessage(R.string.stdErrMsg);
    }

    @Override
    public void errorCircuitBreakers() {
        showMessage(R.string.looks_like_no_data);
    }

    @Override
    public void paramErrorCircuitBreakers() {
        showMessage(R.string.stdErrMsg);
    }

    @Override
    public void internetErrorCircuitBreakers() {
        showMessage(R.string.internetError);
    }

    @Override
    public void errorHighLow() {
        showMessage(R.string.looks_like_no_data);
    }

    @Override
    public void paramErrorHighLow() {
        showMessage(R.string.stdErrMsg);
    }

    @Override
    public void internetErrorHighLow() {
        showMessage(R.string.internetError);
    }

    @Override
    public void errorUnusualVolume() {
        showMessage(R.string.looks_like_no_data);
    }

    @Override
    public void paramErrorUnusualVolume() {
        showMessage(R.string.stdErrMsg);
    }

    @Override
    public void internetErrorUnusualVolume() {
        showMessage(R.string.internetError);
    }

    @Override
    public void errorStrongWeak() {
        showMessage(R.string.looks_like_no_data);
    }

    @Override
    public void paramErrorStrongWeak() {
        showMessage(R.string.stdErrMsg);
    }

    @Override
    public void internetErrorStrongWeak() {
        showMessage(R.string.internetError);
    }

    /** Rows of four texts (title, below it; value, below it) for the scanners without an adapter of their own. */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * IDS[i] receives element i of each row array, so every row must hold at least four
         * strings.
         */
        private static final int[] IDS = {R.id.tvTitleR, R.id.tvSubR, R.id.tvValueR, R.id.tvValueSubR};
        private final List<String[]> rows;

        Rows(List<String[]> rows) {
            this.rows = rows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass is enough here.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_research, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The four views are looked up again on every bind, because the holder keeps no
            // references to them.
            for (int i = 0; i < IDS.length; i++)
                ((TextView) holder.itemView.findViewById(IDS[i])).setText(rows.get(position)[i]);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
