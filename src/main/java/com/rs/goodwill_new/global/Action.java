/*
 * Offers a symbol's actions through WatchlistP's asynchronous callbacks. Only "add" starts
 * anything: action() stores the symbol and activity, then asks for the user's watchlist names. The
 * reply opens a picker, and the chosen name starts addScrip for the stored symbol. Every outcome
 * ends in a toast, which is skipped once the activity is finishing.
 */
package com.rs.goodwill_new.global;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.presenters.WatchlistP;
import com.rs.goodwill_new.watchlist.GetSetWatchNames;
import com.rs.goodwill_new.watchlist.GetSetWatchScrips;

import java.util.List;

import org.json.JSONObject;

/**
 * A symbol's action offered by the search and quote screens. "add": the user picks one of
 * their watchlists in a dialog and the symbol is added to it; the server's answer is shown as
 * a toast.
 */
public class Action implements WatchlistP.WatchlistI {

    /**
     * Set by action() before any request starts, and read later by the callbacks, so action() must
     * run first.
     */
    private GetSetSymbol symbol;
    private FragmentActivity activity;

    public void action(GetSetSymbol symbol, String action, FragmentActivity activity) {
        this.symbol = symbol;
        this.activity = activity;
        // Any other action string does nothing and leaves no request running.
        if ("add".equals(action))
            new WatchlistP(this, activity).getWatchlistNames();
    }

    @Override
    public void successWatchlistNames(List<GetSetWatchNames> list) {
        // The reply can arrive after the screen has closed, and showing a dialog on a finishing
        // activity is not allowed.
        if (activity.isFinishing())
            return;
        // names keeps the list's order, so the dialog's position which indexes names directly.
        final String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = list.get(i).getwLNAME();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.add_to_watchlist)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new WatchlistP(Action.this, activity).addScrip(names[which], symbol);
                    }
                })
                .show();
    }

    @Override
    public void successAddScrip(String wName, String res, String sName) {
        toast(res);
    }

    @Override
    public void errorWatchlist(int err_code) {
        // Code 1 shows "no watchlist created"; any other code shows "scrip not added".
        toast(activity.getString(err_code == 1 ? R.string.no_watchlist_created : R.string.scrip_not_added));
    }

    @Override
    public void paramErrorWatchlist(int err_code) {
        // The error code does not change the message.
        toast(activity.getString(R.string.paramError));
    }

    @Override
    public void internetErrorWatchlist() {
        toast(activity.getString(R.string.internet_Error));
    }

    private void toast(String msg) {
        if (!activity.isFinishing())
            new StatUI(activity).showToast(msg, Gravity.CENTER, 0, 0);
    }

    /**
     * This callback and the ones after it are empty, since this class only lists names and adds
     * scrips.
     */
    @Override
    public void successAddWatchlist(String res) {
    }

    @Override
    public void successWatchlistScrips(List<GetSetWatchScrips> scripsList) {
    }

    @Override
    public void successDelScrip(String wName, String sName) {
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
