/*
 * Binds news items that carry a price to cards from the list_card_news_portfolio layout, showing
 * symbol, last price, change with percent, title, an optional description, source and two
 * renderings of the time. When an item's ltpColor flag is non-zero, the price view's background
 * fades over three seconds from red (flag -1) or green (any other value) to transparent. The flag
 * is then set back to 0 on the item itself, so the fade plays once per flag. The item list is an
 * adapter-owned copy, replaced by datasetChange or extended by appendAll, each followed by a full
 * notifyDataSetChanged. A tap hands the item to the OnItemClickListener, and exceptions are logged
 * to Crashlytics.
 */
package com.rs.goodwill_new.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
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

import java.util.ArrayList;
import java.util.List;

public class AdapAllNews_NP extends RecyclerView.Adapter<AdapAllNews_NP.Holder> {

    private String TAG = "adapter.AdapAllNews";
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<GetSetNewsNew> list;
    private OnItemClickListener listenerObj;

    public AdapAllNews_NP(Context context, List<GetSetNewsNew> data, OnItemClickListener listenerObj) {

        try {
            this.context = context;
            // Copy owned by the adapter; the caller's later edits to data do not reach the rows.
            list = new ArrayList<>(data);
            inflater = LayoutInflater.from(context);
            this.listenerObj = listenerObj;
        } catch (Exception e) {
            Crashlytics.logException(e);

        }
    }

    public void datasetChange(List<GetSetNewsNew> data) {
        try {
            list.clear();
            // Refills the same list object; notifyDataSetChanged then rebinds every visible row.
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
        View view = inflater.inflate(R.layout.list_card_news_portfolio, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        try {
            // getting data from list object
            final GetSetNewsNew obj = list.get(position);
            holder.tvTitleLC.setText(obj.getRnTitle().trim());

            // Concatenating with "" makes sure setText receives text whatever type the getter
            // returns.
            holder.tvLtpNP.setText("" + obj.getlTP());
            // Shown as change(perChange%), with the percent in parentheses straight after the
            // change.
            holder.tvChangeNP.setText("" + obj.getChange() + "(" + obj.getPerChange() + "%)");
            // BACKGROUND COLOR ANIMATION
            if (obj.getLtpColor() != 0) {
                // -1 maps to ask_red and any other non-zero value to green_bid; this is a resource
                // id, which the next line resolves to a color.
                int bgIdToColor = getBgColor(obj.getLtpColor());
                final int fromColor = ContextCompat.getColor(context, bgIdToColor);
                final int toColor = ContextCompat.getColor(context, R.color.transparent);
                // ArgbEvaluator interpolates each channel separately, and the property name
                // "backgroundColor" makes the animator call setBackgroundColor on tvLtpNP.
                ObjectAnimator objectAnimator = ObjectAnimator.ofObject(holder.tvLtpNP, "backgroundColor", new ArgbEvaluator(), Color.argb(Color.alpha(fromColor), Color.red(fromColor), Color.green(fromColor), Color.blue(fromColor)), Color.argb(Color.alpha(toColor), Color.red(toColor), Color.green(toColor), Color.blue(toColor)));
                objectAnimator.setDuration(3000);
                objectAnimator.start();
                // The flag lives on the shared item, so clearing it stops later scrolls and
                // rebinds from replaying the fade until the flag is set again.
                obj.setLtpColor(0);
            }

            // Only a strictly positive percent change is green; zero is colored like a fall.
            if (obj.getPerChange() > 0) {
                holder.tvChangeNP.setTextColor(ContextCompat.getColor(context, R.color.green_bid));
            } else {
                holder.tvChangeNP.setTextColor(ContextCompat.getColor(context, R.color.ask_red));
            }

            // The symbol is written only when present. Otherwise the view is cleared.
            if (obj.getRnSymbol() != null && !obj.getRnSymbol().equalsIgnoreCase("null") && !obj.getRnSymbol().equalsIgnoreCase("")) {
                holder.tvSymbolNP.setText(obj.getRnSymbol());
            } else {
                // Cleared explicitly because a recycled holder may still show the previous item's
                // symbol.
                holder.tvSymbolNP.setText("");
            }


            // The description is hidden when it is null, empty or "null" in any case.
            if (obj.getRnDescription() != null && !obj.getRnDescription().equalsIgnoreCase("null") && !obj.getRnDescription().equalsIgnoreCase("")) {
                // Unlike the list_card adapter, the text "na" counts as a description here and is
                // shown.
                holder.tvDescripLC.setVisibility(View.VISIBLE);
                holder.tvDescripLC.setText(obj.getRnDescription().trim());
            } else
                holder.tvDescripLC.setVisibility(View.GONE);
            // A null source throws, and the outer catch then skips the time and the click listener
            // for this card.
            holder.tvSrcLC.setText(obj.getRnSource().trim());

            // The raw time is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss; this result fills
            // tvTimeLC, and the call below fills tvDateTime.
            String time = TimeUtil.utcFormatter(obj.getRnTime(), "yyyy-MM-dd'T'HH:mm:ss", "h");

            holder.tvTimeLC.setText(time);
            // server time format
            try {
                // Kept in its own try so a failure here leaves only tvDateTime unset and still
                // lets the click listener be bound.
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
                        // obj is the item captured at this bind; each rebind replaces the
                        // listener, so a tap reports the item shown.
                        listenerObj.onItemClick(obj);

                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            });


        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Finds the card's views once per inflated layout so binding does not search the view tree
     * again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        private TextView tvSymbolNP, tvDateTime, tvLtpNP, tvChangeNP, tvSrcLC, tvDescripLC, tvTitleLC, tvDescription;
        private TextView tvSymbolLC, tvTimeLC;
        private ImageView ivBookMarkLC, ivSentiLC, ivDotLC, ivShareLC, tvOptionsLC;
        private ImageView ivLC;

        public Holder(View itemView) {
            super(itemView);
            try {
                tvSymbolNP = itemView.findViewById(R.id.tvSymbolNP);
                tvLtpNP = itemView.findViewById(R.id.tvLtpNP);
                tvChangeNP = itemView.findViewById(R.id.tvChangeNP);

                tvTitleLC = itemView.findViewById(R.id.tvTitleLC);
                tvDescripLC = itemView.findViewById(R.id.tvDescripLC);

                tvSrcLC = itemView.findViewById(R.id.tvSrcLC);
                tvSymbolLC = itemView.findViewById(R.id.tvSymbolLC);
                tvTimeLC = itemView.findViewById(R.id.tvTimeLC);
                tvDateTime = itemView.findViewById(R.id.tvDateTime);

            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }

    public void appendAll(List<GetSetNewsNew> arr) {
        try {
            // Inserting at list.size() appends to the end; every row is then rebound, not only the
            // new ones.
            list.addAll(list.size(), arr);
            notifyDataSetChanged();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private int sourceMenuID = 30;
    private int symbolMenuID = 10;

    /**
     * Returns a color resource id, not a color: -1 gives ask_red, and every other value, including
     * 0, gives green_bid.
     */
    private int getBgColor(int data) {
        switch (data) {
            case -1:
                return R.color.ask_red;
            default:
                return R.color.green_bid;
        }
    }

    //Create a popup menu dynamically
    private void createPopup(Holder holder, final int pos) {
        // Builds a menu grouped under pos: one "more symbol" entry per pipe-separated symbol, then
        // "more source". idMenu advances twice per symbol, so "A|B" yields ids 1 and 3 (orders 2
        // and 4) and a source entry with id 5, order 6.
        GetSetNewsNew item = list.get(pos);
        String symbol = item.getRnSymbol();
        PopupMenu popupMenu = new PopupMenu(context, holder.tvOptionsLC);
        if (!isSymbolBlank(symbol)) { //If symbol(s) is available

            // Escaped because split takes a regular expression, where a bare | matches the empty
            // string.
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
        // Case-sensitive: "NA" is blank here, while the bind check above treats "null" in any case
        // as blank, not "NA".
        return (symbol == null || symbol.equals("") || symbol.equals("NA"));
    }

}
