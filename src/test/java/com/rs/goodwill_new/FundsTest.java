package com.rs.goodwill_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.rs.goodwill_new.login.Login;
import com.rs.goodwill_new.markets.FragFundTransStatus;
import com.rs.goodwill_new.markets.FragPayout;
import com.rs.goodwill_new.screen.Main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BrokerServer;

/** Funds: withdrawals, their checks and the status lists, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {

    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** Logs GW1001 in and shows fragment in the hub. */
    static Main open(Fragment fragment) throws Exception {
        Login login = LoginTest.clientLogin("GW1001", "Trade@123", "ABCPK1234F");
        ((AlertDialog) LoginTest.waitForDialog("simplified login")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Main hub = Robolectric.buildActivity(Main.class, LoginTest.waitForStart(login, Main.class)).setup().get();
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment).commitNow();
        return hub;
    }

    /** Types amount into the withdrawal form once the accounts are in, submits it and returns the answer. */
    static String withdraw(Main hub, String amount) throws Exception {
        StandIn.waitFor(() -> ((Spinner) hub.findViewById(R.id.spAccNoWD)).getCount() > 0);
        ((EditText) hub.findViewById(R.id.etAmtWD)).setText(amount);
        ShadowDialog.reset();
        hub.findViewById(R.id.tvSubmitWD).performClick();
        return LoginTest.dialogMessage(LoginTest.waitForDialog(""));
    }

    @Test
    public void withdrawalShowsInPayoutStatus() throws Exception {
        Main hub = open(new FragPayout());
        assertTrue(withdraw(hub, "1500").contains("accepted"));
        hub.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, new FragFundTransStatus()).commitNow();
        ((android.support.design.widget.TabLayout) hub.findViewById(R.id.tabStatus)).getTabAt(1).select();
        StandIn.waitFor(() -> {
            RecyclerView list = hub.findViewById(R.id.rvPayOutStatus);
            return list != null && list.getChildCount() > 0;
        });
        RecyclerView list = hub.findViewById(R.id.rvPayOutStatus);
        assertEquals("1500.00", ((TextView) list.getChildAt(0).findViewById(R.id.tvAmt)).getText().toString());
    }

    @Test
    public void withdrawalBelowFiftyOrAboveFreeFundsIsRefused() throws Exception {
        Main hub = open(new FragPayout());
        assertEquals("Amount cannot be less than 50rupees !", withdraw(hub, "49.99"));
        assertTrue(withdraw(hub, "900000").startsWith("Insufficient free funds"));
    }
}
