/*
 * Fetches the named watchlist's scrips through WatchlistP and shows them in a RecyclerView behind
 * a ViewSwitcher, whose child 0 holds the loading or message text and child 1 the list. The delete
 * view sends one delScrip request for each checked scrip. The WatchlistI callbacks share the
 * pending counter: each answer to a removal, success or failure, lowers it. The answer that brings
 * it to zero asks for the scrips again, so the list is redrawn once after the whole batch.
 */
package com.rs.goodwill_new.screen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.presenters.WatchlistP;
import com.rs.goodwill_new.watchlist.GetSetWatchNames;
import com.rs.goodwill_new.watchlist.GetSetWatchScrips;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Removes scrips from the watchlist of the "watchName" extra: its scrips are listed with check
 * boxes (ILBA_DeleteScrip), and the button removes the checked ones, one request each; the list
 * is loaded again once every removal is answered.
 */
public class DeleteScrip extends AppCompatActivity implements WatchlistP.WatchlistI {

    /**
     * Read once from the intent; it titles the screen and names the watchlist in every request.
     */
    private String watchName;
    private ILBA_DeleteScrip adapter;
    private ViewSwitcher vsDS;
    private TextView tvLoadDS;
    private RecyclerView rvDS;
    /** Removals still waiting for their answer. */
    private int pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_scrip);
        watchName = getIntent().getStringExtra("watchName");
        ((TextView) findViewById(R.id.tvTitleDS)).setText(watchName);
        vsDS = findViewById(R.id.vsDS);
        tvLoadDS = findViewById(R.id.tvLoadDS);
        rvDS = findViewById(R.id.rvDS);
        rvDS.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.tvDeleteDS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
        // First load; the answer comes back through successWatchlistScrips or one of the error
        // callbacks.
        new WatchlistP(this, this).getWatchScrips(watchName);
    }

    private void deleteChecked() {
        // The adapter is null until a list has arrived, and again after error code 2 empties the
        // screen; in both cases, as with nothing checked, only a centred toast is shown.
        if (adapter == null || adapter.getCheckList().isEmpty()) {
            new StatUI(this).showToast(getString(R.string.select_scrips), Gravity.CENTER, 0, 0);
            return;
        }
        // The loop runs over a copy, and pending is set to the batch size before the first request
        // goes out, so every answer is counted against the full number.
        List<GetSetWatchScrips> checked = new ArrayList<>(adapter.getCheckList());
        pending = checked.size();
        for (GetSetWatchScrips scrip : checked)
            new WatchlistP(this, this).delScrip(watchName, scrip);
    }

    /** Counts an answered removal; the last one reloads the list. */
    private void answered() {
        // Pre-decrement: with three checked scrips the answers take pending 3 to 2, 1 and 0, and
        // only the third reloads the list.
        if (--pending == 0)
            new WatchlistP(this, this).getWatchScrips(watchName);
    }

    private void showMsg(String msg) {
        tvLoadDS.setText(msg);
        // Child 0 is the text view, so any message replaces the list on screen.
        vsDS.setDisplayedChild(0);
    }

    @Override
    public void successWatchlistScrips(List<GetSetWatchScrips> scripsList) {
        // Each load builds a new adapter, so deleteChecked always reads the checks of the list
        // last shown.
        adapter = new ILBA_DeleteScrip(this, scripsList);
        rvDS.setAdapter(adapter);
        vsDS.setDisplayedChild(1);
    }

    @Override
    public void successDelScrip(String wName, String sName) {
        answered();
    }

    @Override
    public void errorWatchlist(int err_code) {
        // Code 2 clears the adapter and shows the no-scrips text. Any other code that arrives
        // during a batch counts as one answered removal; outside a batch it shows the parameter
        // error.
        if (err_code == 2) {
            adapter = null;
            showMsg(getString(R.string.no_scrips));
        } else if (pending > 0) {
            answered();
        } else {
            showMsg(getString(R.string.paramError));
        }
    }

    @Override
    public void paramErrorWatchlist(int err_code) {
        // The message is shown first; if a batch is running, this failure still counts as an
        // answer, so the reload follows the last one.
        showMsg(getString(R.string.paramError));
        if (pending > 0)
            answered();
    }

    @Override
    public void internetErrorWatchlist() {
        showMsg(getString(R.string.internetError));
        if (pending > 0)
            answered();
    }

    /**
     * The remaining WatchlistI callbacks do nothing on this screen.
     */
    @Override
    public void successWatchlistNames(List<GetSetWatchNames> list) {
    }

    @Override
    public void successAddWatchlist(String res) {
    }

    @Override
    public void successAddScrip(String wName, String res, String sName) {
    }

    @Override
    public void successDelWatch(String watchName) {
    }

    @Override
    public void successRename(String res) {
    }

    @Override
    public void successBuySell(JSONObject jObj) {
    }
}
