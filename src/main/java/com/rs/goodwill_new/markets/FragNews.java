/*
 * When its view is created, reads a GetSetSymbol from the "object" argument and posts a "News"
 * request, built by RequestObj, to the newsAll service. Gson parses the JSON array reply into
 * GetSetNewsNew items. AdapAllNews shows them, with this fragment as the click listener. A missing
 * body or a failed call shows snap_error in tvMsgNews instead.
 */
package com.rs.goodwill_new.markets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.adapter.AdapAllNews;
import com.rs.goodwill_new.custom.OnItemClickListener;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestObj;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * News tab of the quote: the news of the scrip in the "object" argument (GetRNewsAll), newest
 * first, as cards (AdapAllNews); a tapped card shows its story.
 */
public class FragNews extends Fragment implements OnItemClickListener {

    private String TAG = "markets.FragNews";
    private RecyclerView rvNews;
    private TextView tvMsgNews;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.snap_news, container, false);
        rvNews = v.findViewById(R.id.rvNews);
        tvMsgNews = v.findViewById(R.id.tvMsgNews);
        rvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment must be created with arguments holding a Serializable GetSetSymbol under
        // "object".
        GetSetSymbol object = (GetSetSymbol) getArguments().getSerializable("object");
        // The request is sent each time the view is created, so a re-created view fetches the news
        // again.
        new Service().getData(Service.newsAll, getActivity()).allNews(new RequestObj().getScripRows("News", object))
                .enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        Logger.log(TAG, response);
                        // Drops the reply if the view was destroyed while the call was pending.
                        if (getView() == null) return;
                        // Retrofit gives a null body for a non-2xx reply, so that case shows the
                        // error text too.
                        if (response.body() == null) {
                            tvMsgNews.setText(R.string.snap_error);
                            return;
                        }
                        // The list keeps the server's order.
                        List<GetSetNewsNew> list = Arrays.asList(new Gson().fromJson(response.body(), GetSetNewsNew[].class));
                        // The message view stays visible only for an empty list, where its text
                        // becomes snap_no_data.
                        tvMsgNews.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        tvMsgNews.setText(R.string.snap_no_data);
                        rvNews.setAdapter(new AdapAllNews(getActivity(), list, FragNews.this));
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        Logger.logFail(TAG, t);
                        // The error text is set only while the view still exists.
                        if (getView() != null) tvMsgNews.setText(R.string.snap_error);
                    }
                });
        return v;
    }

    @Override
    public void onItemClick(GetSetNewsNew item) {
        // Shows the tapped item's title and description; OK only dismisses the dialog.
        new AlertDialog.Builder(getActivity()).setTitle(item.getRnTitle()).setMessage(item.getRnDescription())
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
