package com.rs.goodwill_new.global;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.JsonReader;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.R;

import java.math.BigDecimal;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers shared by the screens: preferences, crash reporting, the session check of server
 * replies, device facts and small view helpers.
 */
public class StatMethod {

    /**
     * The "errorcode" of the reply the server gives, in plain JSON, when the request's token no
     * longer names a live session: {"status":"error","errorcode":"401","message":"..."}.
     */
    private static final String SESSION_ENDED = "401";

    /** Sends a caught exception to crash reporting. */
    public static void sendCrashlytics(Exception e) {
        Crashlytics.logException(e);
    }

    private static SharedPreferences prefs(Context context, String prefFile) {
        return context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
    }

    /** Stores value under key in the preferences file prefFile. */
    public static void savePrefs(Context context, String prefFile, String key, String value) {
        prefs(context, prefFile).edit().putString(key, value).apply();
    }

    /** Stores an int under key in the preferences file prefFile. */
    public static void saveIntPrefs(Context context, String prefFile, String key, int value) {
        prefs(context, prefFile).edit().putInt(key, value).apply();
    }

    /** The string under key in the preferences file prefFile, or "" when there is none. */
    public static String getStrPref(Context context, String prefFile, String key) {
        return prefs(context, prefFile).getString(key, "");
    }

    /** The int under key in the preferences file prefFile, or 0 when there is none. */
    public static int getIntPref(Context context, String prefFile, String key) {
        return prefs(context, prefFile).getInt(key, 0);
    }

    /** Whether the preferences file prefFile holds key. */
    public static boolean hasPrefKey(Context context, String prefFile, String key) {
        return prefs(context, prefFile).contains(key);
    }

    /**
     * Checks a server reply (the JSON envelope, before decryption) for the session-ended answer
     * (see SESSION_ENDED). For that answer it shows the reply's message with an OK that opens
     * Login and returns false, so the caller drops the reply; any other reply returns true.
     */
    public static boolean authCheck(final Activity activity, String reply) {
        try {
            JSONObject object = new JSONObject(reply);
            if (!SESSION_ENDED.equals(object.optString("errorcode").trim()))
                return true;

            final String msg = object.optString("message").trim();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        new StatUI(activity).createOneBtnDialog(false, msg, true).show();
                    } catch (Exception e) {
                        sendCrashlytics(e);
                    }
                }
            });
            return false;
        } catch (Exception e) {
            sendCrashlytics(e);
            return true;
        }
    }

    /**
     * Whether a client (not a guest) is logged in. For a guest it returns false and, with
     * showDialog, offers the guest the way to log in.
     */
    public static boolean checkUserIsLogin(FragmentActivity activity, boolean showDialog) {
        if (StatVar.userType.equalsIgnoreCase("C"))
            return true;
        if (showDialog && activity != null)
            new StatUI(activity).showGuestLoginDialog();
        return false;
    }

    /** Hides the soft keyboard of the activity's window. */
    public static void hideKeyboard(Activity activity) {
        try {
            View view = activity.getCurrentFocus();
            if (view == null)
                view = activity.getWindow().getDecorView();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    /** Stops copy, cut and paste in the field: no long press and no selection menu. */
    public static void disableCopyPasteET(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    /**
     * The device id sent to the server in place of the IMEI: the system's ANDROID_ID (no
     * permission needed), "" when the system has none.
     */
    public static String getIMEIno(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The Android version of the device, e.g. "9". */
    public static String getBuild() {
        return Build.VERSION.RELEASE;
    }

    /** The device model. */
    public static String getModel() {
        return Build.MODEL;
    }

    /** The app's version name, "" if it cannot be read. */
    public static String getAppVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            sendCrashlytics(e);
            return "";
        }
    }

    /** "NEW ISSUES" and "new issues" become "New Issues". */
    public static String toTitleCase(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            sb.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
            wordStart = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    /**
     * The color resource of the theme's background (android:colorBackground), used for the
     * expanded row of the lists; white when the theme gives no resource.
     */
    public static int convertAttToColorBackgroud(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true) && value.resourceId != 0)
            return value.resourceId;
        return android.R.color.white;
    }

    /** Gives the view a rounded background of color resource bgColor with a border of strokeColor. */
    public static void setRoundedDrawable(View view, int bgColor, int strokeColor, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(4 * density);
        shape.setColor(ContextCompat.getColor(context, bgColor));
        shape.setStroke(Math.round(density), ContextCompat.getColor(context, strokeColor));
        view.setBackground(shape);
    }

    // ----- watchlists, search and price polling -----

    /**
     * {url, body} of a touchline request for securities secIds of exchange exchId, segment segId
     * (the ids of ESI_Master), posted to Service.getLiveFeed(); JsonReader.readLargeTlString
     * reads the reply.
     */
    public static String[] fetchTlLargeStr(int exchId, int segId, JSONArray secIds) {
        return tlParams(StatVar.tlReqCode, exchId, segId, secIds);
    }

    /** As fetchTlLargeStr, with the request code of the short touchline (JsonReader.readTl1). */
    public static String[] fetchMiniTlParams(int exchId, int segId, JSONArray secIds) {
        return tlParams(StatVar.tlMiniReqCode, exchId, segId, secIds);
    }

    private static String[] tlParams(int reqCode, int exchId, int segId, JSONArray secIds) {
        JSONObject object = new JSONObject();
        try {
            object.put("Exch", exchId);
            object.put("Segment", segId);
            object.put("ScripIds", secIds);
        } catch (Exception e) {
            sendCrashlytics(e);
        }
        return new RequestHeader().createRequestHeader(reqCode, object.toString(), Service.getLiveFeed());
    }

    public static void disableCopyPasteACTV(AutoCompleteTextView textView) {
        disableCopyPasteET(textView);
    }

    /** Shows the help text key in a one-button dialog. */
    public static void showHelp1(FragmentActivity activity, String key) {
        AlertDialog dialog = new StatUI(activity).createOneBtnDialog(true, key, false);
        if (dialog != null)
            dialog.show();
    }

    /**
     * The recently opened symbols kept in preference file prefFile, newest first (empty when
     * none).
     */
    public static ArrayList<GetSetSymbol> getRecentList(FragmentActivity activity, String prefFile) {
        ArrayList<GetSetSymbol> list = new JsonReader().srchSymbol(getStrPref(activity, prefFile, prefFile));
        return list == null ? new ArrayList<GetSetSymbol>() : list;
    }

    /**
     * Puts symbol first in the recent symbols (preference file "recents"), once, keeping at most
     * StatVar.recentSize of them.
     */
    public static void saveRecent(Activity activity, GetSetSymbol symbol) {
        ArrayList<GetSetSymbol> list = new JsonReader().srchSymbol(getStrPref(activity, "recents", "recents"));
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getKey().equalsIgnoreCase(symbol.getKey()))
                list.remove(i);
        }
        list.add(0, symbol);
        while (list.size() > StatVar.recentSize)
            list.remove(list.size() - 1);
        savePrefs(activity, "recents", "recents", new Gson().toJson(list));
    }

    // ----- reports -----

    /**
     * Body of the symbol-detail request (ScripData on Service.analyticUrl) for trading symbols of
     * the commodity exchanges, whose positions carry no security id the app can look up.
     */
    public static com.google.gson.JsonObject fetchSymDetailParamNcdex(org.json.JSONArray tradeSyms) {
        com.google.gson.JsonObject object = new com.google.gson.JsonObject();
        object.add("TradeSyms", new com.google.gson.JsonParser().parse(tradeSyms.toString()));
        return object;
    }

    // ----- markets -----

    /**
     * Acts on the scrip of exchange and segment ids exch and seg (ESI_Master's numbers) and
     * security id secId; "snapQuote" opens its quote screen (snapquote.Snapquote) with the scrip
     * as its "object" extra.
     */
    public static void action(int exch, int seg, String secId, String action, FragmentActivity activity, String from) {
        try {
            com.rs.goodwill_new.utility.ESI_Master master = new com.rs.goodwill_new.utility.ESI_Master();
            JSONObject scrip = new JSONObject().put("secID", secId);
            for (String exchange : new String[]{"NSE", "BSE", "MCX", "NCDEX", "ICEX"})
                if (master.getExchID(exchange) == exch) {
                    scrip.put("exch", exchange);
                    for (String segment : new String[]{"E", "D", "C", "M"})
                        if (master.getSegID(exchange, segment) == seg && !scrip.has("seg"))
                            scrip.put("seg", segment);
                }
            GetSetSymbol symbol = new Gson().fromJson(scrip.toString(), GetSetSymbol.class);
            if ("snapQuote".equals(action))
                activity.startActivity(new android.content.Intent(activity, com.rs.goodwill_new.snapquote.Snapquote.class)
                        .putExtra("object", symbol).putExtra("from", from));
        } catch (Exception e) {
            sendCrashlytics(e);
        }
    }

    /** As fetchTlLargeStr, with the request code of the touchline with best prices (JsonReader.readLTP). */
    public static String[] fetchTlMbpParams(int exchId, int segId, JSONArray secIds) {
        return tlParams(StatVar.tlMbpReqCode, exchId, segId, secIds);
    }

    /** The sector and index master kept at login (preference file prefFile), empty when none is kept. */
    public static ArrayList<com.rs.goodwill_new.getset.GetSetSectorIndexMaster> getSectorIndexMasterList(FragmentActivity activity, String prefFile) {
        ArrayList<com.rs.goodwill_new.getset.GetSetSectorIndexMaster> list = new Gson().fromJson(
                getStrPref(activity, prefFile, StatVar.prefSectorIndices),
                new com.google.gson.reflect.TypeToken<ArrayList<com.rs.goodwill_new.getset.GetSetSectorIndexMaster>>() {
                }.getType());
        return list == null ? new ArrayList<com.rs.goodwill_new.getset.GetSetSectorIndexMaster>() : list;
    }

    // ----- orders and SIP -----

    /** True when text is null, blank or a number equal to zero ("0", "0.00"). */
    public static boolean isZeroBlankNull(String text) {
        if (text == null || text.trim().isEmpty())
            return true;
        try {
            return Double.parseDouble(text.trim().replaceAll(",", "")) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True when price is a multiple of the tick size; otherwise shows the user a dialog naming the
     * price (or trigger price) and the tick, and returns false. inst is the scrip's instrument.
     */
    public static boolean decimalCheck(FragmentActivity activity, String price, String inst, double tickSize,
                                       boolean isTrigger) {
        try {
            BigDecimal tick = new BigDecimal(String.valueOf(tickSize));
            if (new BigDecimal(price.trim()).remainder(tick).signum() == 0)
                return true;
            String what = activity.getString(isTrigger ? R.string.order_trigger_price : R.string.order_price);
            new StatUI(activity).createOneBtnDialog(true,
                    activity.getString(R.string.order_tick_multiple, what, tick.stripTrailingZeros().toPlainString()))
                    .show();
        } catch (Exception e) {
            sendCrashlytics(e);
        }
        return false;
    }

    /** text in bold (HTML, for Html.fromHtml), or as it is when bold is false; color, when given, sets its font colour. */
    public static String getBoldSpanned(String text, boolean bold, String color) {
        String html = bold ? "<b>" + text + "</b>" : text;
        return color == null || color.isEmpty() ? html : "<font color='" + color + "'>" + html + "</font>";
    }

    /** The SIP frequency code a request carries for the book's frequency name: "DAILY" gives "D", "WEEKLY" "W", "MONTHLY" "M". */
    public static String getSIPFrequency(String frequency) {
        return frequency == null || frequency.isEmpty() ? "" : frequency.substring(0, 1).toUpperCase();
    }
}
