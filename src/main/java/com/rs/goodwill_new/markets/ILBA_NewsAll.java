/*
 * Fills a ListView with news cards showing title, description, source, formatted time and the
 * related symbols. Rows follow the holder pattern: child views are looked up once per inflated row
 * and kept in its tag. Each bind tags the card layout with its position. A tap on the card reads
 * that tag and passes the item's link to ILBA_NewsAllI unless the link is empty. The adapter keeps
 * its own copy of the entries; datasetChange replaces them and appendAll adds more at the end.
 */
package com.rs.goodwill_new.markets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.utility.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ILBA_NewsAll extends BaseAdapter implements android.view.View.OnClickListener
{
    private String TAG = "adapter.AdapAllNews";
    private ArrayList<GetSetNewsNew> list;
    private Context context;
    private LayoutInflater inflater;
    private ILBA_NewsAllI ilba_newsAllI;
    private int symbolMenuID = 10, sourceMenuID = 30;

    public ILBA_NewsAll(Context context, List<GetSetNewsNew> list, ILBA_NewsAllI ilba_newsAllI) {
        this.context = context;
        this.ilba_newsAllI = ilba_newsAllI;
        // Copies the entries, so the caller's list can change without affecting the rows.
        this.list = new ArrayList<>(list);
        inflater = LayoutInflater.from(context);
    }

    public void datasetChange(List<GetSetNewsNew> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView;
        ViewHolder viewHolder;

        // A new row is inflated and its child views are kept in a ViewHolder stored as the row's
        // tag; a recycled row reuses that holder instead of looking them up again.
        if (view == null) {
            viewHolder = new ViewHolder();
            rowView = inflater.inflate(R.layout.list_card, viewGroup, false);
            viewHolder.tvTitleLC = (TextView) rowView.findViewById(R.id.tvTitleLC);
            viewHolder.tvDescripLC = (TextView) rowView.findViewById(R.id.tvDescripLC);
            viewHolder.tvSrcLC = (TextView) rowView.findViewById(R.id.tvSrcLC);
            viewHolder.tvSymbolLC = (TextView) rowView.findViewById(R.id.tvSymbolLC);
            viewHolder.tvTimeLC = (TextView) rowView.findViewById(R.id.tvTimeLC);
            viewHolder.ivLC = (ImageView) rowView.findViewById(R.id.ivLC);
            viewHolder.llMainNews = (LinearLayout) rowView.findViewById(R.id.llMainNews);
            viewHolder.llMainNews.setOnClickListener(this);
            rowView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
            rowView = view;
        }
        // recycled rows must carry their current position for the click handler
        viewHolder.llMainNews.setTag(i);

        GetSetNewsNew getSetNewsNew = list.get(i);
        viewHolder.tvTitleLC.setText(getSetNewsNew.getRnTitle().trim());
        viewHolder.tvDescripLC.setText(getSetNewsNew.getRnDescription().trim());
        viewHolder.tvSrcLC.setText(getSetNewsNew.getRnSource().trim());
        String dateC = TimeUtil.utcFormatter(getSetNewsNew.getRnTime(), "yyyy-MM-dd'T'HH:mm:ss", "h");
        viewHolder.tvTimeLC.setText(dateC);
        String symbol = getSetNewsNew.getRnSymbol();
        // A null, empty or exactly "NA" symbol hides the symbol label and clears extra symbols
        // left by the row's previous item. Case matters here, so "na" still counts as a symbol.
        if (isSymbolBlank(symbol)) {
            viewHolder.tvSymbolLC.setVisibility(View.GONE);
            LinearLayout ll = (LinearLayout) rowView.findViewById(R.id.llSymbolLC);
            ll.removeAllViews();
        } else {
            LinearLayout ll = (LinearLayout) rowView.findViewById(R.id.llSymbolLC);
            // Cleared before adding, so a recycled row does not keep the extra symbols of its
            // earlier item.
            ll.removeAllViews();
            // Symbols are pipe-separated, and the pipe is escaped because split takes a regex. For
            // "A|B|C" the label shows "A", then two extra views ", B" and ", C" follow, reading
            // "A, B, C".
            String[] strarr = symbol.split("\\|");
            viewHolder.tvSymbolLC.setText(strarr[0] + "");
            viewHolder.tvSymbolLC.setVisibility(View.VISIBLE);
            if (strarr.length > 1) {
                TextView tv;
                for (int z = 1; z < strarr.length; z++) {
                    // Inflated without a parent, so layout parameters are set by hand before the
                    // view is added.
                    tv = (TextView) inflater.inflate(R.layout.tv_symbol_card, null);
                    tv.setText(", " + strarr[z]);
                    tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ll.addView(tv);
                }
            }
        }

        if (getSetNewsNew.getRnImageLink().trim().startsWith("http"))
            viewHolder.ivLC.setVisibility(View.GONE);
        else
            viewHolder.ivLC.setVisibility(View.GONE);

        return rowView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llMainNews) {
            // The position comes from the last getView; an empty link is ignored and any other is
            // passed on.
            int pos = (int) view.getTag();
            String url = list.get(pos).getRnLink();
            if (!url.equalsIgnoreCase("")) {
                ilba_newsAllI.getUrl(url);
            }
        }

    }

    public class ViewHolder {
        private LinearLayout llMainNews;
        private TextView tvTitleLC, tvDescripLC, tvSrcLC, tvSymbolLC, tvTimeLC;
        private ImageView ivLC;
    }

    public interface ILBA_NewsAllI {
        void getUrl(String url);
    }

    /**
     * Adds the entries after the current ones and redraws all rows; earlier rows keep their
     * positions.
     */
    public void appendAll(List<GetSetNewsNew> list) {
        this.list.addAll(this.list.size(), list);
        notifyDataSetChanged();
    }

    private boolean isSymbolBlank(String symbol) {
        return symbol == null || symbol.equals("") || symbol.equals("NA");
    }

}
