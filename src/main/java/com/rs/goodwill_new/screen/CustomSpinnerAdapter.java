package com.rs.goodwill_new.screen;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.rs.goodwill_new.R;

import java.util.List;

/** A spinner over plain strings, in the dark list's row. */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    public CustomSpinnerAdapter(Context context, List<String> items) {
        super(context, R.layout.spinnertv_list, items);
    }
}
