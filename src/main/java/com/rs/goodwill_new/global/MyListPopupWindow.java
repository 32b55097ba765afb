package com.rs.goodwill_new.global;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;

import com.rs.goodwill_new.R;

/** A dark drop-down list of the given width anchored to a view (the watchlist's "+" menu). */
public class MyListPopupWindow extends ListPopupWindow {

    public MyListPopupWindow(Context context, View anchor, int width) {
        super(context, null, 0, R.style.DarkListPopup);
        setAnchorView(anchor);
        setWidth(width);
    }
}
