/*
 * onCreateView finds the views and reads the optional symbol, hiding the form llSetAlert when
 * there is none. onActivityCreated then sets the title, tells Main whether to enable its views,
 * creates the presenter and loads the list, so alertsP exists only after that step. The price is
 * checked locally in setAlert before the presenter is asked. Each presenter answer arrives through
 * an AlertsI method, which first returns early if the fragment has left its activity. It then
 * shows either the list (ViewSwitcher child 1) or a message (child 0).
 */
package com.rs.goodwill_new.alerts;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.Main;

import java.util.List;

/**
 * The price alerts screen. With a symbol (argument "object", a GetSetSymbol) it sets an alert
 * on it: a price, above or below; without one it only lists the user's alerts, each with a
 * delete link.
 */
public class FragSetAlerts extends Fragment implements AlertsP.AlertsI {

    /**
     * Null when no argument was given. Null switches the screen to list-only mode.
     */
    private GetSetSymbol symbol;
    private AlertsP alertsP;
    private EditText etPriceAlert;
    private TextView tvErrAlert, tvLoadAlerts;
    private RadioGroup rgAlert;
    private ViewSwitcher vsAlerts;
    private RecyclerView rvAlerts;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.set_alerts, container, false);
        etPriceAlert = view.findViewById(R.id.etPriceAlert);
        tvErrAlert = view.findViewById(R.id.tvErrAlert);
        tvLoadAlerts = view.findViewById(R.id.tvLoadAlerts);
        rgAlert = view.findViewById(R.id.rgAlert);
        vsAlerts = view.findViewById(R.id.vsAlerts);
        rvAlerts = view.findViewById(R.id.rvAlerts);
        rvAlerts.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getSerializable returns null when the key is absent, so symbol stays null in that case
        // too.
        if (getArguments() != null)
            symbol = (GetSetSymbol) getArguments().getSerializable("object");
        if (symbol == null) {
            view.findViewById(R.id.llSetAlert).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tvSymAlert)).setText(symbol.getSymShort() + " " + symbol.getExch());
            ((TextView) view.findViewById(R.id.tvLtpAlert)).setText(getString(R.string.alert_ltp,
                    StatVar.EQUITY_FORMATTER.format(symbol.getLtp())));
            // The set button is wired only when there is a symbol, so setAlert is only reached
            // with a non-null symbol.
            view.findViewById(R.id.tvSetAlert).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAlert();
                }
            });
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is cast to Main. If the title lookup or the cast throws, the exception is
        // caught below, alertsP stays null and no list is loaded.
        try {
            ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.alerts_title));
            ((Main) getActivity()).enableViews(symbol != null);
            alertsP = new AlertsP(this, getActivity());
            alertsP.getAlerts();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /** An alert needs a price above zero; anything else is refused here, before any request. */
    private void setAlert() {
        // Starts at 0, so an empty or non-numeric entry is reported to the crash service and then
        // refused as no price. For example, "abc" gives 0 and shows the error, while " 12.5 " is
        // trimmed to 12.5 and sent.
        double price = 0;
        try {
            price = Double.parseDouble(etPriceAlert.getText().toString().trim());
        } catch (NumberFormatException e) {
            StatMethod.sendCrashlytics(e);
        }
        if (price <= 0) {
            tvErrAlert.setText(R.string.alert_no_price);
            return;
        }
        tvErrAlert.setText("");
        StatMethod.hideKeyboard(getActivity());
        // Any checked button other than rbBelowAlert, or none checked (-1), sends ABOVE.
        alertsP.setAlert(symbol, price, rgAlert.getCheckedRadioButtonId() == R.id.rbBelowAlert ? "BELOW" : "ABOVE");
    }

    /**
     * True once the fragment is detached. The asynchronous callbacks check it before touching any
     * view.
     */
    private boolean isGone() {
        return getActivity() == null || !isAdded();
    }

    @Override
    public void successAlerts(List<GetSetAlerts> gsDatum) {
        if (isGone())
            return;
        // The price field is cleared on every list answer, including the reload after a successful
        // add.
        etPriceAlert.setText("");
        if (gsDatum == null || gsDatum.isEmpty()) {
            showMsg(getString(R.string.alert_none));
            return;
        }
        // A new adapter is built for each answer instead of updating the old one, whose list is
        // dropped.
        rvAlerts.setAdapter(new AlertsAdapter(gsDatum));
        vsAlerts.setDisplayedChild(1);
    }

    @Override
    public void errorAlerts() {
        // Only the error line changes. The list or message on screen stays as it is.
        if (!isGone())
            tvErrAlert.setText(R.string.alert_not_set);
    }

    @Override
    public void paramAlertsError() {
        if (!isGone())
            showMsg(getString(R.string.paramError));
    }

    @Override
    public void internetAlertsError() {
        if (!isGone())
            showMsg(getString(R.string.internetError));
    }

    /**
     * Child 0 of the switcher holds the message text and child 1 the list.
     */
    private void showMsg(String msg) {
        tvLoadAlerts.setText(msg);
        vsAlerts.setDisplayedChild(0);
    }

    /** Rows of the alerts: symbol and exchange, condition, price and status, and a delete link. */
    private class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.Holder> {

        /**
         * Holds the presenter's list by reference, not as a copy.
         */
        private final List<GetSetAlerts> list;

        AlertsAdapter(List<GetSetAlerts> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_alert, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final GetSetAlerts alert = list.get(position);
            holder.tvSym.setText(alert.getSymbol() + " " + alert.getExch());
            holder.tvCond.setText(getString(R.string.alert_row, alert.getCondition(),
                    StatVar.EQUITY_FORMATTER.format(alert.getPrice()), alert.getStatus()));
            holder.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes with no confirmation. A success reloads the list, which replaces
                    // this adapter.
                    alertsP.deleteAlert(alert);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView tvSym, tvCond, tvDel;

            Holder(View view) {
                super(view);
                tvSym = view.findViewById(R.id.tvSymRowAlert);
                tvCond = view.findViewById(R.id.tvCondRowAlert);
                tvDel = view.findViewById(R.id.tvDelRowAlert);
            }
        }
    }
}
