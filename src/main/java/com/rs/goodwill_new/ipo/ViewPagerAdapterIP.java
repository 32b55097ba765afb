package com.rs.goodwill_new.ipo;

import android.support.v4.app.FragmentManager;

import com.rs.goodwill_new.custom.ViewPagerAdapter;

/**
 * The tabs of the IPO screen (ongoing issues and the IPO order book): the app's ViewPagerAdapter.
 */
public class ViewPagerAdapterIP extends ViewPagerAdapter {

    public ViewPagerAdapterIP(FragmentManager manager) {
        super(manager);
    }
}
