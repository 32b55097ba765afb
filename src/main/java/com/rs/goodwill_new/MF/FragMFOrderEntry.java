/*
 * Builds a mutual-fund purchase order. On start it calls Main.enableViews(false) and asks MFP for
 * the client's mandates; the search link asks MFP for schemes. successMFData routes each reply by
 * its request name into the scheme spinner or the mandate spinner. Choosing a scheme shows its
 * details, and the invest radio group shows or hides the XSIP fields. Preview packs the form into
 * a Bundle for FragMFPreviewOrder, which replaces this fragment on the back stack; the mandate
 * link opens FragMFPreviewMandate with the typed amount and today's date.
 */
package com.rs.goodwill_new.MF;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.screen.Main;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * Mutual-fund order entry: finds schemes by name, takes a lumpsum amount or an XSIP (instalment,
 * frequency, instalments, start date and one of the client's mandates, or a new mandate through
 * FragMFPreviewMandate) and opens FragMFPreviewOrder with the order to confirm.
 */
public class FragMFOrderEntry extends Fragment implements MFP.MFDataI, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    /** Mandates are registered for XSIPs, until this date. */
    private static final String MANDATE_TYPE = "XSIP", MANDATE_END = "31/12/2099";

    private EditText etSearchMFO, etAmountMFO, etInstallMFO, etStartDateMFO;
    private Spinner spSchemeMFO, spFreqMFO, spMandateMFO;
    private TextView tvSchemeMFO;
    private RadioGroup rgInvestMFO;
    private CheckBox cbTodayMFO;
    private View llXsipMFO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mf_order_entry, container, false);
        etSearchMFO = view.findViewById(R.id.etSearchMFO);
        etAmountMFO = view.findViewById(R.id.etAmountMFO);
        etInstallMFO = view.findViewById(R.id.etInstallMFO);
        etStartDateMFO = view.findViewById(R.id.etStartDateMFO);
        spSchemeMFO = view.findViewById(R.id.spSchemeMFO);
        spFreqMFO = view.findViewById(R.id.spFreqMFO);
        spMandateMFO = view.findViewById(R.id.spMandateMFO);
        tvSchemeMFO = view.findViewById(R.id.tvSchemeMFO);
        rgInvestMFO = view.findViewById(R.id.rgInvestMFO);
        cbTodayMFO = view.findViewById(R.id.cbTodayMFO);
        llXsipMFO = view.findViewById(R.id.llXsipMFO);
        view.findViewById(R.id.tvSearchMFO).setOnClickListener(this);
        view.findViewById(R.id.tvMandateMFO).setOnClickListener(this);
        view.findViewById(R.id.tvPreviewMFO).setOnClickListener(this);
        rgInvestMFO.setOnCheckedChangeListener(this);
        spSchemeMFO.setOnItemSelectedListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(R.string.mf_title);
            ((Main) getActivity()).enableViews(false);
            new MFP(this, getActivity()).getMandates();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.tvSearchMFO:
                    // The search text is trimmed but not checked, so an empty string is still
                    // sent. The reply comes back to successMFData as MFP.SCHEMES.
                    new MFP(this, getActivity()).searchSchemes(etSearchMFO.getText().toString().trim());
                    break;
                case R.id.tvMandateMFO:
                    Bundle mandate = new Bundle();
                    // The amount goes over as typed text, possibly empty; nothing validates it on
                    // this path.
                    mandate.putString("amount", etAmountMFO.getText().toString().trim());
                    // Today's date in two-digit day and month and four-digit year, using the
                    // device's default time zone.
                    mandate.putString("startDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                    mandate.putString("endDate", MANDATE_END);
                    mandate.putString("mandateType", MANDATE_TYPE);
                    open(new FragMFPreviewMandate(), mandate);
                    break;
                case R.id.tvPreviewMFO:
                    preview();
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /** Opens FragMFPreviewOrder with the chosen scheme and the order, once a scheme and an amount are given. */
    private void preview() {
        // The spinner only ever holds GetSetMFScheme items, from successMFData. Before any search
        // it has no adapter, and getSelectedItem returns null.
        GetSetMFScheme scheme = (GetSetMFScheme) spSchemeMFO.getSelectedItem();
        String amount = etAmountMFO.getText().toString().trim();
        if (scheme == null || amount.isEmpty()) {
            // The scheme is checked first, so when both are missing the dialog asks for a scheme.
            new StatUI(getActivity()).createOneBtnDialog(true, getString(scheme == null ? R.string.mf_choose_scheme
                    : R.string.mf_enter_amount)).show();
            return;
        }
        // Any other checked button, or none checked (-1), counts as a lumpsum order.
        boolean xsip = rgInvestMFO.getCheckedRadioButtonId() == R.id.rbXsipMFO;
        Bundle args = new Bundle();
        args.putSerializable("object", scheme);
        args.putString("fundType", scheme.getFundType());
        args.putString("amcName", scheme.getAmcName());
        args.putString("schemeName", scheme.getSchemeName());
        args.putString("investType", getString(xsip ? R.string.mf_xsip : R.string.mf_lumpsum));
        args.putString("transType", getString(R.string.mf_purchase));
        // The NAV is sent as String.valueOf of the double; for example, 12.5 becomes "12.5".
        args.putString("nav", String.valueOf(scheme.getNav()));
        args.putString("transCate", getString(R.string.mf_fresh));
        args.putString("amount", amount);
        // With no mandates loaded the ID is empty. The XSIP fields are put into the Bundle for
        // lumpsum orders too, whatever they hold.
        args.putString("mandateID", spMandateMFO.getSelectedItem() == null ? "" : spMandateMFO.getSelectedItem().toString());
        // This class never sets an adapter on the frequency spinner; the selected item's text is
        // sent as it is.
        args.putString("freqType", spFreqMFO.getSelectedItem().toString());
        args.putString("noInstall", etInstallMFO.getText().toString().trim());
        args.putString("genToday", cbTodayMFO.isChecked() ? "Y" : "N");
        args.putString("startDate", etStartDateMFO.getText().toString().trim());
        // installAmt repeats amount, because the single amount field also serves as the XSIP
        // instalment.
        args.putString("installAmt", amount);
        open(new FragMFPreviewOrder(), args);
    }

    private void open(Fragment fragment, Bundle args) {
        // The target fragment replaces the content of flFrameMain. The step is added to the back
        // stack under the fragment's simple class name, so Back returns to this form.
        fragment.setArguments(args);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the XSIP button shows the XSIP block; otherwise it is GONE and takes no layout
        // space.
        llXsipMFO.setVisibility(checkedId == R.id.rbXsipMFO ? View.VISIBLE : View.GONE);
    }

    /** Shows the chosen scheme's fund type, AMC, NAV and minimums. */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This reads the spinner's selection rather than position. It can also fire after a new
        // adapter is set, when the first scheme becomes selected.
        GetSetMFScheme scheme = (GetSetMFScheme) spSchemeMFO.getSelectedItem();
        tvSchemeMFO.setText(getString(R.string.mf_scheme_info, scheme.getFundType(), scheme.getAmcName(),
                scheme.getNav(), scheme.getMinAmount(), scheme.getMinSipAmount()));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** The schemes found fill the scheme list, the client's mandates the mandate list. */
    @Override
    public void successMFData(String request, String data) {
        if (getActivity() == null || !isVisible()) return;
        try {
            // Any request other than SCHEMES is treated as the mandate list, since this fragment
            // sends only those two requests.
            if (MFP.SCHEMES.equals(request)) {
                // Gson maps the JSON array to GetSetMFScheme[]. Arrays.asList wraps it in a
                // fixed-size list, so the adapter can show it but not add or remove items.
                List<GetSetMFScheme> schemes = Arrays.asList(new Gson().fromJson(data, GetSetMFScheme[].class));
                // An empty result still installs an empty adapter, which clears any earlier scheme
                // list.
                if (schemes.isEmpty()) tvSchemeMFO.setText(R.string.mf_no_schemes);
                spSchemeMFO.setAdapter(adapter(schemes));
            } else {
                // Only each mandate's MANDATE_ID is kept. These strings become the mandate
                // spinner's items and later preview's mandateID.
                JSONArray array = new JSONArray(data);
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < array.length(); i++)
                    ids.add(array.getJSONObject(i).getString("MANDATE_ID"));
                spMandateMFO.setAdapter(adapter(ids));
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shared spinner adapter: the closed spinner uses spinnertv_list_blue and the drop-down uses
     * splist. Items display via toString, which for a scheme is its name.
     */
    private <T> ArrayAdapter<T> adapter(List<T> items) {
        ArrayAdapter<T> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, items);
        adapter.setDropDownViewResource(R.layout.splist);
        return adapter;
    }

    @Override
    public void errorMFData(int message) {
        // The same detach guard applies; message is a string resource id chosen by MFP.
        if (getActivity() == null || !isVisible()) return;
        new StatUI(getActivity()).createOneBtnDialog(true, getString(message)).show();
    }
}
