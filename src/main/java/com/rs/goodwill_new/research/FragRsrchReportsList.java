/*
 * Shows one sub-category's reports in a ListView through ILBA_Research. When the adapter calls
 * back onClick, it opens that report's URL in a browser. The reports come from the "list" argument
 * set by FragRsrchReportsSub. A null or empty list shows a no-data text in the switcher's message
 * view instead.
 */
package com.rs.goodwill_new.research;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.dashboard.ILBA_Research;
import com.rs.goodwill_new.global.StatUI;

import java.util.ArrayList;

public class FragRsrchReportsList extends Fragment implements ILBA_Research.OnClicker {

    Unbinder unbinder;
    ViewSwitcher viewSwitch;
    TextView tvLoad;
    ListView listView;

    private ArrayList<GetSetRPReport> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.research_sub, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() == null)
            return;

        Bundle bundle = getArguments();

        // An unchecked cast: the argument must have been stored as a Serializable ArrayList of
        // GetSetRPReport.
        list = (ArrayList<GetSetRPReport>) bundle.getSerializable("list");

        // The switcher is not moved here, so it stays on its first child and only the message is
        // shown.
        if (list == null || list.size() == 0) {
            tvLoad.setText(R.string.looks_like_no_data);
        } else {

            ILBA_Research ilbaResearch = new ILBA_Research(getActivity(), list, this);
            listView.setAdapter(ilbaResearch);
            // Child 1 holds the list; child 0 holds the tvLoad message.
            viewSwitch.setDisplayedChild(1);
        }
    }

    @Override
    public void onClick(String url) {
        // Null or empty URLs are ignored, and so are clicks while the fragment is detached or
        // hidden.
        if (url != null) {
            if (!url.equals("")) {
                if (!isFragVisible())
                    return;
                Uri uri = Uri.parse(url);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                // startActivity throws when no app can handle ACTION_VIEW for the URI; the user
                // then sees a one-button dialog instead of a crash.
                try {
                    getActivity().startActivity(launchBrowser);
                } catch (Exception e) {
                    new StatUI(getActivity()).createOneBtnDialog(true, "Unable to find a browser to open the link", false).show();
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean isFragVisible() {
        return getActivity() != null && isVisible();
    }
}
