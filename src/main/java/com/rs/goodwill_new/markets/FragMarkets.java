/*
 * Shows the markets screen: a pager of market tabs, with two extra tabs for logged-in users, and a
 * notification banner read through FirebaseDatabaseHelper from "Notification". The page shown
 * first comes from the "subwhich" argument. Every page selection, the first included, is stored in
 * StatVar.posSnap and posted on EventBus. While the fragment is resumed, a broadcast with action
 * "market" moves the pager to the page in its "which" extra. The banner shows the last enabled
 * notification, and a tap on it replaces the main frame with the screen chosen from that
 * notification's deep link.
 */
package com.rs.goodwill_new.markets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.custom.ViewPagerAdapter;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.ipo.FragIpoStatus;
import com.rs.goodwill_new.portfolio.FragPortfolio_Back;
import com.rs.goodwill_new.screen.FragAnalytic;
import com.rs.goodwill_new.screen.FragOptionCalculator;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.searchsymbol.FragSearch_chartist;
import com.rs.goodwill_new.snapquote.GetSetPosView;
import com.squareup.picasso.Picasso;

import firebasenotification.FirebaseDatabaseHelper;
import firebasenotification.GetSetNotificationF;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class FragMarkets extends Fragment implements FirebaseDatabaseHelper.DataStatus {

    Unbinder unbinder;
    TabLayout tabMkt;
    ViewPager viewPagerMkt;
    TextView tvMsgD;
    TextView tvRedirect;
    ImageView ivCancelDN;
    LinearLayout llImageDN;
    ImageView ivImageDN;
    LinearLayout llBanner;
    private int subWhich;
    private boolean showWhich = false;
    /**
     * Screen key chosen by checkwhichUrl and read when the banner is tapped; a link that matches
     * no pattern leaves the previous key in place.
     */
    String deepLink = "";
    private List<GetSetNotificationF> finalNotificationList;
    private GetSetNotificationF objNotiBanner;
    private FirebaseDatabaseHelper bannerData;

    /**
     * One object is reused for every page post, so subscribers always receive the same instance
     * with its position updated.
     */
    private GetSetPosView getSetPosView = new GetSetPosView();
    /**
     * Page to open first; it stays -1 when no "subwhich" argument is given, and ViewPager treats a
     * negative index as page 0.
     */
    private int which = -1;

    /**
     * Registered in onResume and unregistered in onPause. A missing extra selects page 0, and
     * ViewPager clamps an index past the last page to the last page.
     */
    public BroadcastReceiver market = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The extra is read without a null check on the intent's extras; getIntExtra falls
                // back to 0 when "which" is absent.
                int state = intent.getIntExtra("which", 0);

                viewPagerMkt.setCurrentItem(state, false);
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.markets, null);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is set up if the fragment is no longer attached to an activity.
        if(getActivity()== null) {
            return;
        }
        ((TextView) getActivity().findViewById(R.id.tvTitle)).setText(getString(R.string.markets));
        StatVar.globalName = getString(R.string.markets);
        ((Main) Objects.requireNonNull(getActivity())).enableViews(false);

        // If the key is present, the value is read with a default of 0, and showWhich marks that a
        // page was asked for.
        if (getArguments() != null && getArguments().containsKey("subwhich")) {
            which = getArguments().getInt("subwhich", 0);
            showWhich = true;
        }

        init();
    }

    /**
     * Moves to the requested page once and then clears the flag; when the request is page 0 the
     * flag stays set and nothing moves.
     */
    private void setCurrentPager() {
        if (showWhich) {
            if (which != 0) {
                viewPagerMkt.setCurrentItem(which, false);
                showWhich = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // init reads the banner again when the view is made anew.
        if (bannerData != null) {
            bannerData.stopReading();
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding happens in onDestroy, so the view fields stay set between onDestroyView and
        // onDestroy.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The order fixes the positions: Overview is 0 and Mutual Fund is 7. Exchange Message (8) and
     * Market Status (9) exist only for logged-in users, so a request for page 9 from a logged-out
     * user lands on page 7.
     */
    private void addTabs() {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

            adapter.addFrag(new FragOverViewNew(), "Overview");
            adapter.addFrag(new FragIndices(), "Indices");
            adapter.addFrag(new FragMarketStat(), "Market Stats");
            adapter.addFrag(new FragCorporate(), "Corporate Action");
            adapter.addFrag(new FragDeals(), "Deals");
            adapter.addFrag(new FragFiiDii(), "FII/DII");
            adapter.addFrag(new FragIPO(), "IPO's");
            adapter.addFrag(new FragTopMF(), "Mutual Fund");

            if (StatMethod.checkUserIsLogin(getActivity(), false)) {
                adapter.addFrag(new FragExchMsg(), "Exchange Message");
                adapter.addFrag(new FragMktStatus(), "Market Status");
            }
            viewPagerMkt.setAdapter(adapter);
            // For example, with no argument, which is -1 and the pager opens on page 0.
            viewPagerMkt.setCurrentItem(which, false);

            PagerSelector pagerSelector = new PagerSelector();
            // ViewPager does not notify a listener about the page already showing, so the current
            // position is published once by hand.
            pagerSelector.onPageSelected(viewPagerMkt.getCurrentItem());

            viewPagerMkt.addOnPageChangeListener(pagerSelector);

            // Keeps up to three pages on each side of the current one alive, so nearby tabs are
            // not rebuilt when the user swipes.
            viewPagerMkt.setOffscreenPageLimit(3);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Must stay paired with the unregister in onPause; unregistering a receiver that was
            // never registered throws, and the catch reports it.
            getActivity().registerReceiver(market, new IntentFilter("market"));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            getActivity().unregisterReceiver(market);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Starts reading the banner data before building the tabs; the data arrives later through
     * DataIsLoaded.
     */
    private void init() {
        if (getActivity() == null) {
            return;
        }

        bannerData = new FirebaseDatabaseHelper(this, "Notification");
        bannerData.readData();

        tabMkt.setupWithViewPager(viewPagerMkt);
        addTabs();
    }

    private class PagerSelector implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int posSnap) {
            // The global and the reused object are both updated before the post, so subscribers
            // can read either one.
            getSetPosView.setPos(posSnap);
            StatVar.posSnap = posSnap;

            EventBus.getDefault().post(getSetPosView);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void DataIsLoaded(List<GetSetNotificationF> list, List<String> keyList) {

        /*the last enabled notification in the list becomes the banner*/
        objNotiBanner = null;
        finalNotificationList = new ArrayList<>();

        // For example, enable flags [true, false, true] pick the third entry; an empty list, or a
        // list with none enabled, leaves the banner null, and populateBannerN hides it.
        for (int i = 0; i < list.size(); i++) {
            GetSetNotificationF objNotification = list.get(i);
            if (objNotification.getEnable()) {
                objNotiBanner = objNotification;
            }
        }

        populateBannerN();
    }

    /**
     * Shows the banner only while StatVar.isBannerShown is true. When it is false and a
     * notification exists, the banner's visibility is left unchanged. Because closing the banner
     * clears the global flag, it stays hidden on later loads in this run.
     */
    private void populateBannerN() {
        if (objNotiBanner != null) {
            if (StatVar.isBannerShown) {
                String descriptionNoti = objNotiBanner.getDescription();
                String eventName = objNotiBanner.getEvent();
                String deeplinkNoti = objNotiBanner.getDeeplink();
                String imgNoti = objNotiBanner.getImageurl();

                // An image URL of "na", in any case, means the notification has no image, and the
                // image row is hidden.
                if (!imgNoti.equalsIgnoreCase("na")) {
                    llImageDN.setVisibility(View.VISIBLE);
                    ivImageDN.setVisibility(View.VISIBLE);
                    // The URL is stored as the view's tag before Picasso loads the image into it.
                    ivImageDN.setTag(imgNoti);

                    Picasso.with(getActivity()).load(imgNoti)
                            .noFade()
                            .into(ivImageDN);

                } else {
                    llImageDN.setVisibility(View.GONE);
                    ivImageDN.setVisibility(View.GONE);
                }

                // The deep-link key is worked out now, but the click handler reads the deepLink
                // field at tap time, so a later data load can change where a tap goes.
                checkwhichUrl(deeplinkNoti);

                llBanner.setVisibility(View.VISIBLE);
                tvMsgD.setText(descriptionNoti);
                tvRedirect.setText(eventName);

                ivCancelDN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        llBanner.setVisibility(View.GONE);
                        StatVar.isBannerShown = false;
                    }
                });

                llBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        redirectTOScreen(deepLink);
                    }
                });

            }
        } else {
            llBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the patterns in order and the first substring match wins; for example
     * "app/ipo/calculator" gives "ipo". If nothing matches, deepLink keeps its old value.
     */
    private void checkwhichUrl(String deeplink) {
        if (deeplink.contains("/ipo")) {
            deepLink = "ipo";
        } else if (deeplink.contains("/tfc")) {
            deepLink = "tfc";
        } else if (deeplink.contains("/portfolio")) {
            deepLink = "portfolio";
        } else if (deeplink.contains("/analyticScanner")) {
            deepLink = "analyticScanner";
        } else if (deeplink.contains("/equityDerivativeS")) {
            deepLink = "equityDerivativeS";
        } else if (deeplink.contains("/calculator")) {
            deepLink = "calculator";
        } else if (deeplink.contains("/fundTransfer")) {
            deepLink = "fundTransfer";
        }
    }

    /**
     * Replaces the main frame with the screen for the key and adds it to the back stack, so Back
     * returns to the markets screen. An unknown key, including an empty one, does nothing.
     */
    private void redirectTOScreen(String redirectTxt) {

        switch (redirectTxt) {
            case "ipo":
                Fragment fragment1 = new FragIpoStatus();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment1).addToBackStack("FragIpoStatus").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case "tfc":
                Fragment fragment4 = new FragSearch_chartist();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment4).addToBackStack("FragSearch_chartist").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case "portfolio":
                Fragment fragment5 = new FragPortfolio_Back();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment5).addToBackStack("FragPortfolio_Back").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case "analyticScanner":
                Fragment fragment6 = new FragAnalytic();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment6).addToBackStack("FragAnalytic").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case "equityDerivativeS":
                // Opens the analytics screen with "subWhich" = 1, under the same back-stack name
                // as the analyticScanner case.
                FragAnalytic fragEquity = new FragAnalytic();
                Bundle bundle = new Bundle();
                bundle.putInt("subWhich", 1);
                fragEquity.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragEquity).addToBackStack("FragAnalytic").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case "calculator":
                Fragment fragment8 = new FragOptionCalculator();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment8).addToBackStack("FragOptionCalculator").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
            case "fundTransfer":
                Fragment fragment9 = new FragManageFund();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment9).addToBackStack("FragManageFund").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;
        }
    }
}
