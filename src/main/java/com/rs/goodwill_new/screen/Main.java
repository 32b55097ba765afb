package com.rs.goodwill_new.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.rs.goodwill_new.MF.FragMFOrderBook;
import com.rs.goodwill_new.MF.FragMFOrderEntry;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.ipo.FragIpoStatus;
import com.rs.goodwill_new.ipo.FragPlaceIpoOrder;
import com.rs.goodwill_new.ipo.GetSetIPONew;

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
            case 22:
                fragment = new FragIpoStatus();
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

    private void showMenu(View anchor) {
        PopupMenu popup = new PopupMenu(this, anchor);
        popup.inflate(R.menu.menu_main);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                try {
                    if (item.getItemId() == R.id.menuLogout) {
                        new StatUI(Main.this).showLogoutDialog();
                    } else if (item.getItemId() == R.id.menuIpo) {
                        goToScreen(22);
                    } else if (item.getItemId() == R.id.menuMF) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragMFOrderEntry())
                                .commit();
                    } else if (item.getItemId() == R.id.menuMFBook) {
                        gotoMFORderbook();
                    } else if (item.getItemId() == R.id.menuSettings) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragSettings())
                                .addToBackStack("FragSettings").commit();
                    }
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
                return true;
            }
        });
        popup.show();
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

    /** Opens the MF order book. */
    public void gotoMFORderbook() {
        getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragMFOrderBook())
                .addToBackStack("FragMFOrderBook").commit();
    }
}
