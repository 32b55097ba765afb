/*
 * Feeds GetSetSymbol rows to an AdapterView, reusing recycled row views and finding their
 * TextViews by id on each getView. updateRow writes into the held list in place, so the list
 * passed to the constructor, and the one getList returns, see the same change. A click passes the
 * row's position and the tag snapQuote back through GetPosI.
 */
package com.rs.goodwill_new.markets;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetPosI;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatVar;

import java.util.List;

/**
 * The dashboard's list of an index's scrips (list_mkt_row): symbol, price and change with its
 * percent, the change green or red; a tap on a row tells the screen (GetPosI, "snapQuote").
 */
public class Ilba_Nifty extends BaseAdapter {

    private FragmentActivity activity;
    private List<GetSetSymbol> list;
    private GetPosI getPosI;

    public Ilba_Nifty(FragmentActivity activity, List<GetSetSymbol> list, GetPosI getPosI) {
        this.activity = activity;
        this.list = list;
        this.getPosI = getPosI;
    }

    /**
     * Returns the live list, not a copy; edits made through it appear after the next
     * notifyDataSetChanged.
     */
    public List<GetSetSymbol> getList() {
        return list;
    }

    /** Replaces row position with symbol and redraws the list. */
    public void updateRow(int position, GetSetSymbol symbol) {
        // position must lie within the list, or set throws IndexOutOfBoundsException. The whole
        // list is redrawn, not just this row.
        list.set(position, symbol);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it names a place in the list rather than a particular symbol.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Only a freshly inflated row hides column 4. A recycled row comes from this same branch
        // earlier, so it already has the column hidden.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.list_mkt_row, parent, false);
            view.findViewById(R.id.tvCol4MR).setVisibility(View.GONE);
        }
        GetSetSymbol symbol = list.get(position);
        ((TextView) view.findViewById(R.id.tvCol1MR)).setText(symbol.getSymShort());
        ((TextView) view.findViewById(R.id.tvCol2MR)).setText(StatVar.EQUITY_FORMATTER.format(symbol.getLtp()));
        TextView change = view.findViewById(R.id.tvCol3MR);
        // For example, change −2.5 and percent −1.2 show as −2.5 (−1.2%) after formatting. The
        // colour below follows only the sign of the change, and 0 is green.
        change.setText(StatVar.EQUITY_FORMATTER.format(symbol.getChange()) + " (" + StatVar.EQUITY_FORMATTER.format(symbol.getPercChng()) + "%)");
        change.setTextColor(ContextCompat.getColor(activity, symbol.getChange() < 0 ? R.color.ask_red : R.color.green_bid));
        // A new listener is set on every bind so that its captured position matches the row being
        // shown. The previous listener would report the position the recycled view held before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPosI.getPosI(position, "snapQuote");
            }
        });
        return view;
    }
}
