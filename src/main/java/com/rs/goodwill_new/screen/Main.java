package com.rs.goodwill_new.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.rs.goodwill_new.Finmrkit;
import com.rs.goodwill_new.MF.FragMFOrderBook;
import com.rs.goodwill_new.MF.FragMFOrderEntry;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.alerts.FragSetAlerts;
import com.rs.goodwill_new.SIP.FragSipOrderBook;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.markets.FragManageFund;
import com.rs.goodwill_new.markets.FragMarkets;
import com.rs.goodwill_new.portfolio.FragPortfolio_Back;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.ipo.FragIpoStatus;
import com.rs.goodwill_new.ipo.FragPlaceIpoOrder;
import com.rs.goodwill_new.ipo.GetSetIPONew;
import com.rs.goodwill_new.research.FragResearchNew;
import com.rs.goodwill_new.research.FragRsrchReports;
import com.rs.goodwill_new.searchsymbol.FragSearchSub_Upstock;
import com.rs.goodwill_new.trade_reports.FragReports;
import com.rs.goodwill_new.snapquote.Snapquote;
import com.rs.goodwill_new.trade_reports.FragReports;

import java.util.List;

/**
 * The hub activity opened after login. Screens are fragments placed in R.id.flFrameMain; the
 * intent's "whichScreen" (and "subWhich") extra chooses the first one, and the menu button in the
 * top bar reaches the top-level screens and logout.
 */
public class Main extends AppCompatActivity {

    private ImageView ivMenuMain, ivBackMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        ivMenuMain = findViewById(R.id.ivMenuMain);
        ivBackMain = findViewById(R.id.ivBackMain);
        ivMenuMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });
        ivBackMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (savedInstanceState == null) {
            goToScreen(getIntent().getIntExtra("whichScreen", 0));
        }
    }

    /**
     * Shows the screen with the given "whichScreen" index. An index whose screen is not part of
     * the app leaves the frame as it is.
     */
    public void goToScreen(int whichScreen) {
        Fragment fragment = null;
        switch (whichScreen) {
            case 2:
                fragment = new FragWatchlist();
                break;
            case 1:
                // Reports, on the tab "subWhich" names (FragReports reads it as "subwhich").
                getIntent().putExtra("subwhich", getIntent().getIntExtra("subWhich", 0));
                fragment = new FragReports();
                break;
            case 12:
                fragment = new FragSetAlerts();
                break;
            case 18:
                fragment = new FragPortfolio_Back();
                break;
            case 11:
                // Markets opens on its indices tab unless "subWhich" names another.
                getIntent().putExtra("subwhich", getIntent().getIntExtra("subWhich", 1));
            case 0:
                fragment = new FragMarkets();
                break;
            case 22:
                fragment = new FragIpoStatus();
                break;
            case 10:
                fragment = new FragSipOrderBook();
                break;
            case 23:
                // The EDIS page: the consents, after the result of the one just given, if any.
                fragment = new FragedisDetails();
                if (getIntent().hasExtra("message"))
                    new StatUI(this).createOneBtnDialog(true, getIntent().getStringExtra("message")).show();
                break;
            default:
                break;
        }
        if (fragment != null) {
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment).commit();
        }
    }

    /**
     * A top-level screen passes false and gets the menu button; a screen opened from another
     * one passes true and gets a back arrow instead.
     */
    public void enableViews(boolean showBack) {
        ivBackMain.setVisibility(showBack ? View.VISIBLE : View.GONE);
        ivMenuMain.setVisibility(showBack ? View.GONE : View.VISIBLE);
    }

    /** Shows a top-level screen of the menu in the frame; Back returns to the screen before it. */
    private void openFromMenu(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment)
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    private void showMenu(View anchor) {
        PopupMenu popup = new PopupMenu(this, anchor);
        popup.inflate(R.menu.menu_main);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                try {
                    if (item.getItemId() == R.id.menuLogout) {
                        new StatUI(Main.this).showLogoutDialog();
                    } else if (item.getItemId() == R.id.menuReports) {
                        goToScreen(1);
                    } else if (item.getItemId() == R.id.menuFinmarkit) {
                        startActivity(new Intent(Main.this, Finmrkit.class).putExtra("url", Service.finmarkit));
                    } else if (item.getItemId() == R.id.menuWatchlist) {
                        goToScreen(2);
                    } else if (item.getItemId() == R.id.menuAlerts) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSetAlerts())
                                .addToBackStack("FragSetAlerts").commit();
                    } else if (item.getItemId() == R.id.menuMarkets) {
                        goToScreen(11);
                    } else if (item.getItemId() == R.id.menuPortfolio) {
                        goToScreen(18);
                    } else if (item.getItemId() == R.id.menuIpo) {
                        goToScreen(22);
                    } else if (item.getItemId() == R.id.menuSearch) {
                        openFromMenu(new FragSearchSub_Upstock());
                    } else if (item.getItemId() == R.id.menuEquitySip) {
                        Bundle args = new Bundle();
                        args.putBoolean("isSip", true);
                        FragSearchSub_Upstock search = new FragSearchSub_Upstock();
                        search.setArguments(args);
                        openFromMenu(search);
                    } else if (item.getItemId() == R.id.menuSipBook) {
                        goToScreen(10);
                    } else if (item.getItemId() == R.id.menuMF) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragMFOrderEntry())
                                .commit();
                    } else if (item.getItemId() == R.id.menuMFBook) {
                        gotoMFORderbook();
                    } else if (item.getItemId() == R.id.menuSettings) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSettings())
                                .addToBackStack("FragSettings").commit();
                    } else if (item.getItemId() == R.id.menuResearch) {
                        openFromMenu(new FragResearchNew());
                    } else if (item.getItemId() == R.id.menuResearchReports) {
                        openFromMenu(new FragRsrchReports());
                    } else if (item.getItemId() == R.id.menuAnalytics) {
                        openFromMenu(new FragAnalytic());
                    } else if (item.getItemId() == R.id.menuManageFund) {
                        openFromMenu(new FragManageFund());
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                return true;
            }
        });
        popup.show();
    }

    /** Opens the quote screen of obj. */
    public void gotoSnapQuote(GetSetSymbol obj) {
        startActivity(new Intent(this, Snapquote.class).putExtra("object", obj));
    }

    /**
     * Opens the IPO application form on an application of the IPO order book: its bids (quantity,
     * price, cut-off "1"/"0"), its order number followed by the bids' reference numbers, and the
     * action, "modify" or "cancel".
     */
    public void gotoPlaceOrderIPO(GetSetIPONew gsIPO, int[] bidQty, double[] bidPrice, String[] cutOffs,
                                  String[] refNos, String action) {
        Bundle args = new Bundle();
        args.putSerializable("object", gsIPO);
        args.putIntArray("bidQty", bidQty);
        args.putDoubleArray("bidPrice", bidPrice);
        args.putStringArray("bidCutOff", cutOffs);
        args.putStringArray("bidRefNo", refNos);
        args.putString("action", action);
        Fragment fragment = new FragPlaceIpoOrder();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment)
                .addToBackStack("FragPlaceIpoOrder").commit();
    }

    /** Opens the order screen for symbol: buySell "BUY" or "SELL"; isSIP opens its SIP tab instead. */
    public void gotoPlaceOrder(GetSetSymbol symbol, String buySell, boolean isSIP) {
        startActivity(new Intent(this, PlaceOrder.class).putExtra("object", symbol).putExtra("buySell", buySell)
                .putExtra("isSIP", isSIP));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /** Opens the MF order book. */
    public void gotoMFORderbook() {
        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragMFOrderBook())
                .addToBackStack("FragMFOrderBook").commit();
    }

    /** The constituents of the index the markets screen last opened. */
    private List<GetSetSymbol> indexScrips;

    /** Keeps the constituents of the index the markets screen opens. */
    public void setList(List<GetSetSymbol> list) {
        indexScrips = list;
    }
}
