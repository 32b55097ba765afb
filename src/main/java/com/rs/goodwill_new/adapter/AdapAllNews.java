/*
 * Binds a list of news items to RecyclerView cards from the list_card layout, showing title, an
 * optional description, source, two renderings of the item's time and an optional image loaded
 * with Picasso. The adapter keeps its own ArrayList copy of the items: datasetChange replaces its
 * contents, appendAll adds to the end, and both then call notifyDataSetChanged so the RecyclerView
 * rebinds every row. A tap on a card hands that card's item to the OnItemClickListener given at
 * construction. Exceptions while building or binding are logged to Crashlytics instead of thrown,
 * so a card with bad data can be left partly filled.
 */
package com.rs.goodwill_new.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custom.OnItemClickListener;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.markets.GetSetNewsNew;
import com.rs.goodwill_new.utility.TimeUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapAllNews extends RecyclerView.Adapter<AdapAllNews.Holder> {

    private String TAG = "adapter.AdapAllNews";
    private LayoutInflater inflater;
    private Context context;
    /**
     * Copy owned by the adapter, so edits to the caller's list show only after datasetChange or
     * appendAll.
     */
    private ArrayList<GetSetNewsNew> list;
    private OnItemClickListener listenerObj;

    public AdapAllNews(Context context, List<GetSetNewsNew> data, OnItemClickListener listenerObj) {

        try {
            this.context = context;
            list = new ArrayList<>(data);
            inflater = LayoutInflater.from(context);
            this.listenerObj = listenerObj;
        } catch (Exception e) {
            Crashlytics.logException(e);

        }
    }


    public void datasetChange(List<GetSetNewsNew> data) {
        try {
            // Clearing and refilling keeps the same list object; notifyDataSetChanged reports no
            // finer change, so every visible row is rebound.
            list.clear();
            list.addAll(data);
            notifyDataSetChanged();
        } catch (Exception e) {
            Crashlytics.logException(e);

        }
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent supplies layout params, while attachToRoot false leaves attaching to the
        // RecyclerView.
        View view = inflater.inflate(R.layout.list_card, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        try {
            // getting data from list object
            final GetSetNewsNew obj = list.get(position);
            // A null title throws here, and the outer catch then skips the rest of this card's
            // binding, including the click listener.
            holder.tvTitleLC.setText(obj.getRnTitle().trim());

            // The description is shown only when it is not null, not empty and not "null" or "na"
            // in any letter case; otherwise it is GONE so it takes no space. Both branches set
            // visibility because holders are recycled.
            if (obj.getRnDescription() != null && !obj.getRnDescription().equalsIgnoreCase("null") && !obj.getRnDescription().equalsIgnoreCase("na")
                    && !obj.getRnDescription().equalsIgnoreCase("")) {

                holder.tvDescripLC.setVisibility(View.VISIBLE);
                holder.tvDescripLC.setText(obj.getRnDescription().trim());
            } else
                holder.tvDescripLC.setVisibility(View.GONE);
            holder.tvSrcLC.setText(obj.getRnSource().trim());

            // The raw time is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss; this result fills
            // tvTimeLC, and the second call below fills tvDateTime.
            String time = TimeUtil.utcFormatter(obj.getRnTime(), "yyyy-MM-dd'T'HH:mm:ss", "h");

            holder.tvTimeLC.setText(time);
            //Server time formatter
            try {
                // Kept in its own try so a failure here leaves only tvDateTime unset and still
                // lets the click listener and the image be bound.
                String serverTimeFormatted = TimeUtil.utcFormatterTimeDate(obj.getRnTime(), "yyyy-MM-dd'T'HH:mm:ss", "h");
                holder.tvDateTime.setText(serverTimeFormatted);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }


            obj.getRnSymbol();


            // click on any news
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // obj is the item captured at bind time, and each bind replaces the
                        // listener, so a tap reports the item the card currently shows.
                        listenerObj.onItemClick(obj);

                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            });


            // Only links beginning with "http" (which includes "https") load an image; fit() sizes
            // the request to the ImageView's bounds and centerCrop() fills them, cropping the
            // overflow. Other links hide the view.
            if (obj.getRnImageLink().trim().startsWith("http")) {

                holder.ivLC.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(obj.getRnImageLink())
                        .fit()
                        .centerCrop()
                        .into(holder.ivLC);

            } else {
                holder.ivLC.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }




    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Finds the card's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private TextView tvDateTime, tvSrcLC, tvDescripLC, tvTitleLC, tvDescription;
        private TextView tvSymbolLC, tvTimeLC;
        private ImageView ivBookMarkLC, ivSentiLC, ivDotLC, ivShareLC, tvOptionsLC;
        private ImageView ivLC;

        public Holder(View itemView) {
            super(itemView);
            try {
                tvTitleLC = itemView.findViewById(R.id.tvTitleLC);
                tvDescripLC = itemView.findViewById(R.id.tvDescripLC);

                tvSrcLC = itemView.findViewById(R.id.tvSrcLC);
                tvSymbolLC = itemView.findViewById(R.id.tvSymbolLC);
                tvTimeLC = itemView.findViewById(R.id.tvTimeLC);
                tvDateTime = itemView.findViewById(R.id.tvDateTime);

                ivLC = itemView.findViewById(R.id.ivLC);


            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }

    public void appendAll(List<GetSetNewsNew> arr) {
        try {
            // Inserting at list.size() appends to the end; notifyDataSetChanged then rebinds all
            // rows, not only the new ones.
            list.addAll(list.size(), arr);
            notifyDataSetChanged();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private int sourceMenuID = 30;
    private int symbolMenuID = 10;

    //Create a popup menu dynamically
    private void createPopup(Holder holder, final int pos) {
        // Builds a menu for the item at pos, with pos as the group id: one "more symbol" entry per
        // pipe-separated symbol, then one "more source" entry. idMenu advances twice per symbol,
        // so "A|B" gives ids 1 and 3 (orders 2 and 4), and the source entry gets id 5, order 6.
        GetSetNewsNew item = list.get(pos);
        String symbol = item.getRnSymbol();
        PopupMenu popupMenu = new PopupMenu(context, holder.tvOptionsLC);
        if (!isSymbolBlank(symbol)) { //If symbol(s) is available

            // The pipe is escaped because split takes a regular expression, where a bare | would
            // match the empty string.
            String[] symbols = symbol.split("\\|");

            int idMenu = 1;//Start ID from 1

            for (String symString : symbols) {
                popupMenu.getMenu().add(pos, idMenu++, idMenu++, context.getString(R.string.more_symbol) + " " + symString);
            }

            String source = item.getRnSource();
            popupMenu.getMenu().add(pos, idMenu, idMenu + 1, context.getString(R.string.more_source) + " " + source);
        } else {//If symbol is not there
            String source = item.getRnSource();
            // With no symbols, the source entry alone gets id 1 and order 2.
            popupMenu.getMenu().add(pos, 1, 2, context.getString(R.string.more_source) + " " + source);
        }
        popupMenu.show();
    }


    private boolean isSymbolBlank(String symbol) {
        // Case-sensitive: "NA" counts as blank, but "na" does not.
        return (symbol == null || symbol.equals("") || symbol.equals("NA"));
    }


}
