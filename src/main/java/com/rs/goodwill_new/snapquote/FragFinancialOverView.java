/*
 * Inflates the key_ratios layout and binds it with ButterKnife, keeping the binding in unbinder;
 * the fragment has no other logic.
 */
package com.rs.goodwill_new.snapquote;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;

public class FragFinancialOverView extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.key_ratios, null);
        unbinder = ButterKnife.bind(this,v);

        return v;
    }
}
