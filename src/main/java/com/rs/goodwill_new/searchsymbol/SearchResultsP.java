package com.rs.goodwill_new.searchsymbol;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.JsonReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import retrofit2.Response;

/**
 * The search box's adapter: as the user types, its filter looks the text up in the scrip index
 * (Service.solr "select", off the main thread) and hands the symbols found to
 * SearchResultsI.showSearchResults, which shows them in the screen's own lists; a failed lookup
 * or one that finds nothing goes to errorResults. The box's drop-down itself stays empty.
 */
public class SearchResultsP extends BaseAdapter implements Filterable {

    /** Most symbols one search returns. */
    private static final int ROWS = 50;
    private final SearchResultsI searchResultsI;
    private final Activity activity;

    /** assType and fnoType are not used for the lookup: the screens sort the symbols into their tabs themselves. */
    public SearchResultsP(SearchResultsI searchResultsI, Activity activity, String assType, String fnoType) {
        this.searchResultsI = searchResultsI;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            /** Runs on the filter's thread: values is the list found, or null when the lookup failed. */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint == null || constraint.toString().trim().isEmpty())
                    return results;
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("wt", "json");
                params.put("rows", String.valueOf(ROWS));
                params.put("q", "{!q.op=AND df=search_text}" + constraint.toString().trim());
                try {
                    Response<JsonObject> response = new Service().getData(Service.solr, activity).solrObj(params).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        ArrayList<GetSetSymbol> list = new JsonReader().srchSymbol2(Arrays.asList(new Gson().fromJson(
                                response.body().getAsJsonObject("response").get("docs"), GetSetSymbolNew[].class)));
                        results.values = list;
                        results.count = list.size();
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                return results;
            }

            /**
             * Hands the result on in a later message of the main thread, so that the screen's own
             * watchers of the typed text have run first.
             */
            @Override
            protected void publishResults(CharSequence constraint, final FilterResults results) {
                if (constraint == null || constraint.toString().trim().isEmpty())
                    return;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (results.values == null || results.count == 0)
                            searchResultsI.errorResults();
                        else
                            searchResultsI.showSearchResults((ArrayList<GetSetSymbol>) results.values);
                    }
                });
            }
        };
    }

    public interface SearchResultsI {
        void showSearchResults(ArrayList<GetSetSymbol> sList);

        void errorResults();

        void paramErrorResults();
    }
}
