/*
 * Binds the link views and the version line with ButterKnife, and registers this fragment as the
 * click listener of each link. onClick maps the tapped view's ID to a fixed address and opens it
 * with an ACTION_VIEW intent. The unbinder taken at bind time is released in onDestroyView.
 */
package com.rs.goodwill_new.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;

/**
 * Settings page listing the regulators' and exchanges' websites; a tap opens the link in the
 * browser. The last line shows the app's name and version.
 */
public class FragLinks extends Fragment implements View.OnClickListener {

    @BindView(R.id.sebiRegisterL)
    TextView sebiRegisterL;
    @BindView(R.id.nseL)
    TextView nseL;
    @BindView(R.id.bseL)
    TextView bseL;
    @BindView(R.id.sebiL)
    TextView sebiL;
    @BindView(R.id.mcxL)
    TextView mcxL;
    @BindView(R.id.ncdexL)
    TextView ncdexL;
    @BindView(R.id.icexL)
    TextView icexL;
    @BindView(R.id.tvGwc)
    TextView tvGwc;
    /**
     * Kept from bind time so onDestroyView can clear the bound fields.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View v = inflater.inflate(R.layout.links, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        TextView tvTitle = getActivity().findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.links);
        ((Main) getActivity()).enableViews(true);
        // One listener serves all seven links; onClick tells them apart by view ID.
        for (TextView link : new TextView[]{sebiRegisterL, nseL, bseL, sebiL, mcxL, ncdexL, icexL})
            link.setOnClickListener(this);
        // The version text from StatMethod.getAppVersion follows the app name after one space.
        tvGwc.setText(getString(R.string.app_name) + " " + StatMethod.getAppVersion(getActivity()));
    }

    @Override
    public void onClick(View view) {
        String url;
        // Six IDs have their own case; any other ID, which among the registered views is only
        // icexL, takes the default address.
        switch (view.getId()) {
            case R.id.sebiRegisterL:
                url = "https://scores.sebi.gov.in/";
                break;
            case R.id.nseL:
                url = "https://www.nseindia.com/";
                break;
            case R.id.bseL:
                url = "https://www.bseindia.com/";
                break;
            case R.id.sebiL:
                url = "https://www.sebi.gov.in/";
                break;
            case R.id.mcxL:
                url = "https://www.mcxindia.com/";
                break;
            case R.id.ncdexL:
                url = "https://www.ncdex.com/";
                break;
            default:
                url = "https://www.icexindia.com/";
                break;
        }
        // When no app can handle the intent, startActivity throws ActivityNotFoundException; it is
        // reported and nothing is shown.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so no code may touch them once the view is gone.
        unbinder.unbind();
    }
}
