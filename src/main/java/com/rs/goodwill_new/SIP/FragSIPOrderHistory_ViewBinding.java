/*
 * Binds the FragSIPOrderHistory fields to views in the siporder_history layout and clears them on
 * unbind. Each of the ten ids must exist with the expected view type, or construction throws.
 * unbind is single-use, and the fragment guards against a second call by nulling its Unbinder.
 */
package com.rs.goodwill_new.SIP;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragSIPOrderHistory_ViewBinding implements Unbinder {
    private FragSIPOrderHistory target;

    /**
     * The lookups use the given source view, which is the root inflated in onCreateView, not the
     * activity's window.
     */
    public FragSIPOrderHistory_ViewBinding(FragSIPOrderHistory target, View source) {
        this.target = target;

        target.tvSym = Utils.findRequiredViewAsType(source, R.id.tvSymOHH, "field 'tvSym'", TextView.class);
        target.tvExch = Utils.findRequiredViewAsType(source, R.id.tvExchOHH, "field 'tvExch'", TextView.class);
        target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tvProdOHH, "field 'tvProduct'", TextView.class);
        // The field tvOrderNum reads from R.id.tvamtQtyS; renaming the layout id means changing
        // this line.
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvamtQtyS, "field 'tvOrderNum'", TextView.class);
        target.tvTimePeriod = Utils.findRequiredViewAsType(source, R.id.tvTimePeriod, "field 'tvTimePeriod'", TextView.class);
        target.tvFreq = Utils.findRequiredViewAsType(source, R.id.tvFreq, "field 'tvFreq'", TextView.class);
        target.tvLoadOH = Utils.findRequiredViewAsType(source, R.id.tvLoadOH, "field 'tvLoadOH'", TextView.class);
        // Uses R.id.rcViewOH for the list, whereas the details layout uses rcViewDetails.
        target.rcViewOH = Utils.findRequiredViewAsType(source, R.id.rcViewOH, "field 'rcViewOH'", RecyclerView.class);
        target.viewSwitchOH = Utils.findRequiredViewAsType(source, R.id.viewSwitchOH, "field 'viewSwitchOH'", ViewSwitcher.class);
        target.vsIcon = Utils.findRequiredViewAsType(source, R.id.vsIcon, "field 'vsIcon'", ViewSwitcher.class);
    }

    @Override
    public void unbind() {
        FragSIPOrderHistory target = this.target;
        // Throws on a second call, because target is cleared immediately below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view lets the fragment drop references to the destroyed view hierarchy.
        target.tvSym = null;
        target.tvExch = null;
        target.tvProduct = null;
        target.tvOrderNum = null;
        target.tvTimePeriod = null;
        target.tvFreq = null;
        target.tvLoadOH = null;
        target.rcViewOH = null;
        target.viewSwitchOH = null;
        target.vsIcon = null;
    }
}
