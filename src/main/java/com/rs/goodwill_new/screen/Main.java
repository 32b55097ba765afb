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
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.portfolio.FragPortfolio_Back;
import com.rs.goodwill_new.network.Service;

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
            case 18:
                fragment = new FragPortfolio_Back();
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
                    } else if (item.getItemId() == R.id.menuFinmarkit) {
                        startActivity(new Intent(Main.this, Finmrkit.class).putExtra("url", Service.finmarkit));
                    } else if (item.getItemId() == R.id.menuPortfolio) {
                        goToScreen(18);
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
}
