package com.rs.goodwill_new.custom;

import com.rs.goodwill_new.markets.GetSetNewsNew;

/**
 * Tells the screen which news item of a news list was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(GetSetNewsNew item);
}
