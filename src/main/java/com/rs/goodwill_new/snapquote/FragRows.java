package com.rs.goodwill_new.snapquote;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetSymbol;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the quote screen's table tabs: reads the scrip from the "object" argument, asks the
 * subclass to load its rows (load) and shows them under a bold head row, or a message while
 * loading, when there are none, or on an error.
 */
abstract class FragRows extends Fragment {

    protected GetSetSymbol object;
    private LinearLayout llRows;
    private TextView tvMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.snap_rows, container, false);
        llRows = v.findViewById(R.id.llRowsSR);
        tvMsg = v.findViewById(R.id.tvMsgSR);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        object = (GetSetSymbol) getArguments().getSerializable("object");
        load();
    }

    /** Requests the rows; the reply calls showRows, showJson or showMsg. */
    protected abstract void load();

    /** Shows a message (loading, no data, error) in place of the rows. */
    protected void showMsg(int resId) {
        if (getView() == null) return;
        llRows.removeAllViews();
        llRows.addView(tvMsg);
        tvMsg.setText(resId);
    }

    /** Shows the elements of array as rows: each row the values of keys, under the heads of headsId. */
    protected void showJson(JsonArray array, int headsId, String... keys) {
        if (getView() == null) return;
        if (array == null || array.size() == 0) {
            showMsg(R.string.snap_no_data);
            return;
        }
        llRows.removeAllViews();
        addRow(true, getResources().getStringArray(headsId));
        for (JsonElement element : array) {
            JsonObject row = element.getAsJsonObject();
            String[] cells = new String[keys.length];
            for (int i = 0; i < keys.length; i++) {
                cells[i] = row.has(keys[i]) && row.get(keys[i]).isJsonPrimitive() ? row.get(keys[i]).getAsString() : "";
            }
            addRow(false, cells);
        }
    }

    /** Shows rows of cells; a row of one cell is shown bold, as a group's title. */
    protected void showRows(List<String[]> rows) {
        if (getView() == null) return;
        if (rows.isEmpty()) {
            showMsg(R.string.snap_no_data);
            return;
        }
        llRows.removeAllViews();
        for (String[] cells : rows) {
            addRow(cells.length == 1, cells);
        }
    }

    private void addRow(boolean bold, String... cells) {
        LinearLayout row = new LinearLayout(getActivity());
        for (String cell : cells) {
            TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.snap_row_cell, row, false);
            tv.setText(cell);
            if (bold) tv.setTypeface(null, Typeface.BOLD);
            row.addView(tv);
        }
        llRows.addView(row);
    }

    /** A reply callback that shows the reply's array (or an object's "data" array) as showJson does. */
    protected <T extends JsonElement> Callback<T> rowsCallback(final int headsId, final String... keys) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                JsonElement body = response.body();
                if (body == null) {
                    showMsg(R.string.snap_error);
                } else {
                    showJson(body.isJsonArray() ? body.getAsJsonArray() : body.getAsJsonObject().getAsJsonArray("data"), headsId, keys);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                showMsg(R.string.snap_error);
            }
        };
    }
}
