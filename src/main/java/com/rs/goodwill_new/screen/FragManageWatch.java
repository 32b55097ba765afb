/*
 * Lists the user's watchlists and lets the user delete one, rename it, make it the default, or
 * open a screen that deletes its scrips. init shows the loading pane of a ViewSwitcher and asks
 * WatchlistP for the names; successWatchlistNames builds the adapter and switches to the list
 * pane. Row actions come back through deleteScrip as an action string, which opens a dialog whose
 * confirm button calls WatchlistP. The success and error callbacks dismiss the shared progDialog,
 * tell the user the outcome and, on success, reload the names. Each request uses a new WatchlistP
 * stored in watchlistP.
 */
package com.rs.goodwill_new.screen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetWatchlist;
import com.rs.goodwill_new.getset.GetSetWatchlistScrips;
import com.rs.goodwill_new.global.MyListPopupWindow;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.presenters.WatchlistP;
import com.rs.goodwill_new.watchlist.GetSetWatchNames;
import com.rs.goodwill_new.watchlist.GetSetWatchScrips;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Passed to WatchlistP as the result listener, and to the adapter as both its send-object and
 * row-action callback.
 */
public class FragManageWatch extends Fragment implements WatchlistP.WatchlistI, ILBA_ManageWatch.SendObjectI, ILBA_ManageWatch.DeleteScripI {

    @BindView(R.id.rvManageWatch)
    RecyclerView rvManageWatch;
    @BindView(R.id.vsMW)
    ViewSwitcher vsMW;
    @BindView(R.id.tvLoadMW)
    TextView tvLoadMW;
    /**
     * Released in onDestroy, not in onDestroyView.
     */
    Unbinder unbinder;
    int listCount;

    private MyListPopupWindow window;
    private ArrayList<String> listW;
    private LinearLayoutManager lvm;
    private ILBA_ManageWatch adapMW;
    private WatchlistP watchlistP;
    private ArrayList<GetSetWatchlistScrips> scripList;
    /**
     * Shared by the delete and rename flows; every callback dismisses it only if it is showing.
     */
    private Dialog progDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manage_watch, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.modify_watchlist));

        ((Main) Objects.requireNonNull(getActivity())).enableViews(true);


        init();
    }

    private void init() {
        // Child 0 of vsMW is the loading text and child 1 is the list; errorWatchlist code 2
        // reuses child 0 for a message.
        tvLoadMW.setText(getString(R.string.stdLoad));
        vsMW.setDisplayedChild(0);

        // Made once and handed to the RecyclerView again each time the adapter is rebuilt.
        lvm = new LinearLayoutManager(getActivity());

        callWatchlist();
    }

    /**
     * Results return through successWatchlistNames or one of the error callbacks below.
     */
    private void callWatchlist() {
        watchlistP = new WatchlistP(this, getActivity());
        watchlistP.getWatchlistNames();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failure while unbinding, such as a second unbind throwing IllegalStateException, is
        // reported to crash logging and not rethrown.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successWatchlistNames(List<GetSetWatchNames> list) {

        // A new adapter is built for every load, so reloading after a delete or rename replaces
        // the whole list.
        adapMW = new ILBA_ManageWatch(this, this, getActivity(), list);
        rvManageWatch.setAdapter(adapMW);
        rvManageWatch.setLayoutManager(lvm);
        vsMW.setDisplayedChild(1);
    }

    @Override
    public void successAddWatchlist(String res) {

    }

    @Override
    public void successWatchlistScrips(List<GetSetWatchScrips> scripsList) {

    }


    /**
     * val picks the action: "deletescrip", "rename", "deleteW" or "default". Any other value does
     * nothing. listCount is forwarded as the "pos" extra only for "deletescrip".
     */
    @Override
    public void deleteScrip(GetSetWatchNames gsWL, int listCount, String val) {

        switch (val) {
            case "deletescrip": {
                Intent intent = new Intent(getActivity(), DeleteScrip.class);
                intent.putExtra("watchName", gsWL.getwLNAME());
                intent.putExtra("pos", listCount);
                startActivity(intent);
                break;
            }
            case "rename": {
                createRenameDialog(gsWL);
                break;
            }
            case "deleteW": {
                createDeleteDialog(gsWL);
                break;
            }
            // This is the string "default", not the switch's default label below.
            case "default": {
                createDefaultDialog(gsWL);
                break;
            }
            default:
                break;
        }
    }

    private void createDeleteDialog(GetSetWatchNames gsWL) {
        try {
            final AlertDialog aDialog = new AlertDialog.Builder(getActivity()).create();
            // The dialog cannot be closed with back or an outside touch, so the user must press
            // Cancel or Delete.
            aDialog.setCancelable(false);
            aDialog.setCanceledOnTouchOutside(false);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View viewD = aDialog.getLayoutInflater().inflate(R.layout.delete, null);

            TextView tvCancel = viewD.findViewById(R.id.tvCancel);
            TextView tvDeleteW = viewD.findViewById(R.id.tvDeleteW);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aDialog.dismiss();
                }
            });

            tvDeleteW.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The confirmation closes before the progress dialog opens; the progress
                    // dialog stays until successDelWatch or an error callback dismisses it.
                    aDialog.dismiss();
                    progDialog = new StatUI(getActivity()).progressDialog("Loading...");
                    progDialog.show();
                    watchlistP = new WatchlistP(FragManageWatch.this, getActivity());
                    watchlistP.delWatch(gsWL.getwLNAME());
                }
            });

            aDialog.setView(viewD);
            aDialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private void createRenameDialog(GetSetWatchNames gsWL) {
        try {
            final AlertDialog adialog = new AlertDialog.Builder(getActivity()).create();
            adialog.setCancelable(false);
            adialog.setCanceledOnTouchOutside(false);
            adialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            adialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View viewD = adialog.getLayoutInflater().inflate(R.layout.rename_dialog, null);

            final EditText etWatchR = viewD.findViewById(R.id.etWatchRW);
            TextView tvCanRW = viewD.findViewById(R.id.tvCanRW);
            TextView tvRenameW = viewD.findViewById(R.id.tvRenameW);

            // Filters run in order: uppercase, cap at 10 characters, then drop anything that is
            // not a letter or digit. For example, typing "ab-c" leaves "ABC".
            etWatchR.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10), new AlphaNumericInputFilter()});
            etWatchR.setText(gsWL.getwLNAME());
            // Places the cursor after the existing name.
            etWatchR.setSelection(gsWL.getwLNAME().length());

            tvCanRW.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adialog.dismiss();
                }
            });

            tvRenameW.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name is trimmed, so input of only spaces counts as empty; the dialog
                    // then stays open and an error dialog is shown.
                    String newName = etWatchR.getText().toString().trim();
                    if (newName.equals("")) {
                        StatUI statUI = new StatUI(getActivity());
                        statUI.createOneBtnDialog(false, "Please enter valid name!", false).show();
                        return;
                    }
                    adialog.dismiss();
                    progDialog = new StatUI(getActivity()).progressDialog("Loading...");
                    watchlistP = new WatchlistP(FragManageWatch.this, getActivity());
                    // Passes the old name, the new name and the current flag, so the list keeps
                    // its default status.
                    watchlistP.renameWatch(gsWL.getwLNAME(), newName, gsWL.getfLAG());
                }
            });

            adialog.setView(viewD);
            adialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Making a list the default reuses renameWatch with an unchanged name and flag "Y". Its result
     * arrives in successRename, and no progress dialog is opened.
     */
    private void createDefaultDialog(GetSetWatchNames gsWL) {

        try {
            AlertDialog.Builder builder = new StatUI(getActivity()).createTwoBtnDialog(
                    true, "Are you sure you want to set " + gsWL.getwLNAME() + " as default?", " Yes ", " No ");
            // These calls set the builder's positive and negative buttons; setting a button again
            // replaces any button set earlier.
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                    watchlistP = new WatchlistP(FragManageWatch.this, getActivity());
                    watchlistP.renameWatch(gsWL.getwLNAME(), gsWL.getwLNAME(), "Y");
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void sendObject(GetSetWatchlist obj, View view) {

    }

    @Override
    public void successAddScrip(String wName, String res, String sName) {

    }

    @Override
    public void successDelScrip(String wName, String sName) {

    }

    @Override
    public void successDelWatch(String watchName) {
        // ifVisible is true when the fragment is detached or hidden, so no UI is touched then.
        if (ifVisible()) return;
        if (progDialog != null && progDialog.isShowing())
            progDialog.dismiss();
        new StatUI(getActivity()).showToast("Watchlist deleted successfully", Gravity.CENTER, 0, 0);

        // Reloading the names removes the deleted list from the screen.
        callWatchlist();
    }

    @Override
    public void successRename(String res) {
        if (ifVisible()) return;
        if (progDialog != null && progDialog.isShowing())
            progDialog.dismiss();
        new StatUI(getActivity()).showToast(res, Gravity.CENTER, 0, 0);
        callWatchlist();
    }

    @Override
    public void successBuySell(JSONObject jObj) {

    }

    /**
     * Code 1 leaves the screen through back, and code 2 shows a message on the loading pane. Codes
     * 4 and 5 report rename and delete failures. Any other code only dismisses the progress
     * dialog.
     */
    @Override
    public void errorWatchlist(int err_code) {
        if (ifVisible()) return;
        if (progDialog != null && progDialog.isShowing())
            progDialog.dismiss();
        switch (err_code) {
            case 1: {
                getActivity().onBackPressed();
                break;
            }
            case 2: {
                tvLoadMW.setText("No scrips available at the moment");
                vsMW.setDisplayedChild(0);
                break;
            }
            case 4: {
                showErr("Not able to rename watchlist");
                break;
            }
            case 5: {
                showErr("Not able to delete watchlist");
                break;
            }
        }
    }

    @Override
    public void paramErrorWatchlist(int err_code) {
        if (ifVisible()) return;
        if (progDialog != null && progDialog.isShowing())
            progDialog.dismiss();
        showErr(getString(R.string.paramError));
    }

    @Override
    public void internetErrorWatchlist() {
        if (ifVisible()) return;
        if (progDialog != null && progDialog.isShowing())
            progDialog.dismiss();
        showErr(getString(R.string.internetError));
    }

    /**
     * Despite the name, true means the fragment cannot update its UI: it has no activity or is not
     * visible.
     */
    private boolean ifVisible() {
        return (getActivity() == null || !isVisible());
    }

    /**
     * Checks visibility again and dismisses progress itself, so it can also be called without the
     * callers' checks.
     */
    private void showErr(String msg) {
        if (ifVisible()) return;
        if (progDialog != null && progDialog.isShowing())
            progDialog.dismiss();
        StatUI statUI = new StatUI(getActivity());
        statUI.createOneBtnDialog(false, msg, false).show();
    }

    /**
     * Follows the InputFilter contract. Returning null keeps the typed text unchanged; a returned
     * string replaces it. For example, pasting "AB-1" (start 0, end 4) builds "AB1" with length 3,
     * which is not 4, so "AB1" is inserted.
     */
    public class AlphaNumericInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // only allow alphanumeric characters
            StringBuilder out = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isLetterOrDigit(c)) {
                    out.append(c);
                }
            }

            // if all characters are valid, return null, otherwise only return the filtered characters
            boolean allCharactersValid = (out.length() == end - start);
            return allCharactersValid ? null : out.toString();
        }
    }
}
