/*
 * Builds its content view in code as a FrameLayout with the id flIpoMkt, then places FragTopIPO in
 * it as a child fragment.
 */
package com.rs.goodwill_new.markets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rs.goodwill_new.R;

/**
 * The IPO tab of the markets screen: holds the IPO performance list (FragTopIPO).
 */
public class FragIPO extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // The id lets the child transaction find its container.
        frame.setId(R.id.flIpoMkt);
        return frame;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a re-creation, the child fragment manager restores FragTopIPO itself, so it is not
        // replaced with a new one.
        if (savedInstanceState == null)
            getChildFragmentManager().beginTransaction().replace(R.id.flIpoMkt, new FragTopIPO()).commit();
    }
}
