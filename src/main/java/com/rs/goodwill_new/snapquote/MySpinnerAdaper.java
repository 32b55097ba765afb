/*
 * Serves the given drawable ids to a spinner. The count is the array's length and each item is its
 * id. Each item's view is an image inflated from snap_spinner_image that shows that drawable.
 */
package com.rs.goodwill_new.snapquote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rs.goodwill_new.R;

/**
 * Spinner adapter whose items are images (the chart types' icons), one drawable id an item.
 */
public class MySpinnerAdaper extends BaseAdapter {

    private Context context;
    private int[] imageIds;

    public MySpinnerAdaper(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        return imageIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused with only its image swapped. The cast needs the root of
        // snap_spinner_image to be an ImageView.
        ImageView imageView = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.snap_spinner_image, parent, false));
        imageView.setImageResource(imageIds[position]);
        return imageView;
    }
}
