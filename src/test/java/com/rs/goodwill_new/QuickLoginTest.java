/*
 * Drives the quick-login flows end to end under Robolectric, against one BrokerServer that
 * StandIn.start() launches before the class and stops after it. Each test logs a client in through
 * LoginTest.clientLogin and answers dialogs with waitForDialog. It follows each screen change by
 * taking the intent an activity started, via waitForStart, and opening that intent as the next
 * activity with open. The helpers register, quickLogin, draw and typePin turn user gestures into
 * clicks and touch events. All tests share the one server, so server state that one test changes
 * is seen by the tests that run after it.
 */
package com.rs.goodwill_new;

import static com.rs.goodwill_new.LoginTest.clientLogin;
import static com.rs.goodwill_new.LoginTest.waitForDialog;
import static com.rs.goodwill_new.LoginTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.andrognito.patternlockview.PatternLockView;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.login.ConPattern;
import com.rs.goodwill_new.login.ConPin;
import com.rs.goodwill_new.login.Login;
import com.rs.goodwill_new.login.Login_Help_New;
import com.rs.goodwill_new.login.Login_Simplified;
import com.rs.goodwill_new.login.RegPattern;
import com.rs.goodwill_new.login.RegPin;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.splash.PatternCode;
import com.rs.goodwill_new.splash.PinLock;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import server.BrokerServer;

/**
 * Quick login: registering a pattern or PIN after a client login, logging in with it, its
 * refusals, and changing a forgotten password, through the screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are
     * attached and measured before a test touches them. draw depends on this, since it asserts a
     * non-zero width.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs the client in, answers REGISTER and picks pattern or PIN (choice); returns the intent started. */
    private static Intent register(String id, String pwd, String pan, int choice, Class<?> expected) throws Exception {
        // choice is the view id of the button to press in the pattern-or-PIN dialog. It returns
        // the started intent rather than an activity, so the caller opens it as the expected
        // class.
        Login login = clientLogin(id, pwd, pan);
        ((AlertDialog) waitForDialog("simplified login")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive click, so the choice dialog it opens is the latest
        // dialog when the next line reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return waitForStart(login, expected);
    }

    /** Opens Login on a registered device, which starts Login_Simplified; validates the ID there. */
    private static Login_Simplified quickLogin(String id) throws Exception {
        // Built with no intent. On a device where this test registered a quick login, Login
        // forwards to Login_Simplified, and waitForStart checks for exactly that.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        Login_Simplified quick = open(waitForStart(login, Login_Simplified.class), Login_Simplified.class);
        ((EditText) quick.findViewById(R.id.etLoginIDS)).setText(id);
        // The result of validation is the next activity started from quick, either PatternCode or
        // PinLock, which the caller waits for.
        quick.findViewById(R.id.btnValidateS).performClick();
        return quick;
    }

    /** Draws the dots (0 top left .. 8 bottom right, row by row) with one finger, then lifts it. */
    private static void draw(View view, int... dots) {
        // A zero width or height would map every dot to the corner, so the view must be laid out.
        assertTrue(view instanceof PatternLockView && view.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < dots.length; i++) {
            // Maps a dot to the centre of its grid cell. On a 300 by 300 view, dot 5 is column 5 %
            // 3 = 2, so x = 2.5 * 300 / 3 = 250, and row 5 / 3 = 1, so y = 150.
            x = (dots[i] % 3 + 0.5f) * view.getWidth() / 3;
            y = (dots[i] / 3 + 0.5f) * view.getHeight() / 3;
            // The first dot is a press and every later dot is a drag, all stamped with the same
            // time t.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift happens where the last dot was drawn. With no dots, x and y stay 0 and only a
        // lift at the corner is sent.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Presses the digit keys of the PIN pad. */
    private static void typePin(ViewGroup pad, String pin) {
        // For each digit it scans every button in every row of the pad and clicks each one
        // labelled with that digit. Each child of the pad must be a ViewGroup, and a character
        // with no matching button clicks nothing.
        for (char digit : pin.toCharArray())
            for (int row = 0; row < pad.getChildCount(); row++)
                for (int i = 0; i < ((ViewGroup) pad.getChildAt(row)).getChildCount(); i++) {
                    View key = ((ViewGroup) pad.getChildAt(row)).getChildAt(i);
                    if (key instanceof Button && ((Button) key).getText().toString().equals(String.valueOf(digit)))
                        key.performClick();
                }
    }

    @Test
    public void patternRegisteredAfterLoginLogsInToMain() throws Exception {
        // Registers the dots 0, 1, 2, 5, 8, confirms the same shape, then quick-logs in with it,
        // and each step must reach Main.
        RegPattern reg = open(register("GW1001", "Trade@123", "ABCPK1234F", R.id.btnPattern, RegPattern.class), RegPattern.class);
        draw(reg.findViewById(R.id.pattern_lock_view_reg), 0, 1, 2, 5, 8);
        reg.findViewById(R.id.tvNextP).performClick();
        ConPattern con = open(waitForStart(reg, ConPattern.class), ConPattern.class);
        draw(con.findViewById(R.id.patternLockViewCPat), 0, 1, 2, 5, 8);
        waitForStart(con, Main.class);

        // Runs in the same test, so the registration just made is still on the device.
        Login_Simplified quick = quickLogin("GW1001");
        PatternCode code = open(waitForStart(quick, PatternCode.class), PatternCode.class);
        draw(code.findViewById(R.id.pattern_lock_viewP), 0, 1, 2, 5, 8);
        waitForStart(code, Main.class);
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        // Registers PIN 2580, then checks that a wrong PIN is refused and that the right PIN still
        // works afterwards.
        RegPin reg = open(register("GW1002", "Market#456", "BQWPS5678K", R.id.btnPin, RegPin.class), RegPin.class);
        typePin(reg.findViewById(R.id.pinLockViewRPin), "2580");
        reg.findViewById(R.id.tvNextRPin).performClick();
        ConPin con = open(waitForStart(reg, ConPin.class), ConPin.class);
        typePin(con.findViewById(R.id.pinLockViewCPin), "2580");
        waitForStart(con, Main.class);

        PinLock lock = open(waitForStart(quickLogin("GW1002"), PinLock.class), PinLock.class);
        typePin(lock.findViewById(R.id.pin_lock_viewR), "1234");
        waitForDialog("Invalid PIN").dismiss();
        // getNextStartedActivity takes the next started intent off the queue, so null means the
        // wrong PIN opened no screen.
        assertNull(shadowOf(lock).getNextStartedActivity());
        typePin(lock.findViewById(R.id.pin_lock_viewR), "2580");
        waitForStart(lock, Main.class);
    }

    @Test
    public void patternOfThreeDotsIsRefused() throws Exception {
        // Opens registration directly, as the setting-reg entry would, with no login needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegPattern.class).putExtra("from", "setting-reg");
        RegPattern reg = open(intent, RegPattern.class);
        draw(reg.findViewById(R.id.pattern_lock_view_reg), 0, 4, 8);
        // The toast appears as soon as the short pattern is lifted, before Next is pressed.
        assertEquals("Kindly select minimum 4 dots", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.tvNextP).performClick();
        assertNull(shadowOf(reg).getNextStartedActivity());
        draw(reg.findViewById(R.id.pattern_lock_view_reg), 0, 4, 8, 7);
        reg.findViewById(R.id.tvNextP).performClick();
        // The dots 0, 4, 8, 7 reach the confirm screen as the digits "0487", in the order they
        // were drawn.
        assertEquals("0487", waitForStart(reg, ConPattern.class).getStringExtra("PatternNum"));
    }

    @Test
    public void forgottenPasswordIsChangedThenLogsIn() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.tvForgotPwdL).performClick();
        Login_Help_New forgot = open(waitForStart(login, Login_Help_New.class), Login_Help_New.class);
        ((EditText) forgot.findViewById(R.id.etUserIDH)).setText("GW1003");
        ((EditText) forgot.findViewById(R.id.etPanH)).setText("CRTPM9012L");
        forgot.findViewById(R.id.btnSubmitH).performClick();
        waitForDialog("new password has been sent").dismiss();
        // The test reads the temporary password the server issued, because the app only shows a
        // dialog saying it was sent.
        String temp = server.lastTempPassword("GW1003");

        // A login with the temporary password must be followed by a change: the Change Password
        // dialog appears, then Login_Help_New opens with the ID already filled in.
        login = clientLogin("GW1003", temp, "CRTPM9012L");
        waitForDialog("Change Password").dismiss();
        Login_Help_New change = open(waitForStart(login, Login_Help_New.class), Login_Help_New.class);
        assertEquals("GW1003", ((EditText) change.findViewById(R.id.etUserIDH)).getText().toString());
        ((EditText) change.findViewById(R.id.etOldPwdH)).setText(temp);
        ((EditText) change.findViewById(R.id.etNewPwdH)).setText("Invest!790");
        ((EditText) change.findViewById(R.id.etConPwdH)).setText("Invest!790");
        change.findViewById(R.id.btnSubmitH).performClick();
        waitForDialog("Password changed").dismiss();
        // The form finishes itself once the change succeeds.
        StandIn.waitFor(change::isFinishing);

        // Only a successful login offers simplified login, so this dialog proves the new password
        // works.
        clientLogin("GW1003", "Invest!790", "CRTPM9012L");
        waitForDialog("simplified login");
    }

    @Test
    public void pinRemovedInSettingsEndsQuickLogin() throws Exception {
        RegPin reg = open(register("GW1004", "Share$246", "DLKPN3456Q", R.id.btnPin, RegPin.class), RegPin.class);
        typePin(reg.findViewById(R.id.pinLockViewRPin), "1357");
        reg.findViewById(R.id.tvNextRPin).performClick();
        ConPin con = open(waitForStart(reg, ConPin.class), ConPin.class);
        typePin(con.findViewById(R.id.pinLockViewCPin), "1357");
        Main main = open(waitForStart(con, Main.class), Main.class);

        main.findViewById(R.id.ivMenuMain).performClick();
        // Popup menu items are not views, so the item is chosen by calling the popup's listener
        // directly.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menuSettings));
        // Lets the Settings screen from the menu come up, so rlSecTypeS exists.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rlSecTypeS).performClick();
        ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spADN)).setSelection(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAddADN).performClick();
        ConPin verify = open(waitForStart(main, ConPin.class), ConPin.class);
        // Removing quick login goes through the confirm-PIN screen with from set to "Delete", and
        // the current PIN must be entered.
        assertEquals("Delete", verify.getIntent().getStringExtra("from"));
        typePin(verify.findViewById(R.id.pinLockViewCPin), "1357");
        StandIn.waitFor(verify::isFinishing);
        // Once the PIN is confirmed, the simplified_Pref preference reads "N".
        assertEquals("N", StatMethod.getStrPref(verify, StatVar.simplified_Pref, StatVar.simplified_Pref));
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // With that preference off, a fresh Login stays put instead of forwarding to
        // Login_Simplified.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unregisteredIdIsAskedToRegisterAndLeaves() throws Exception {
        // GW1003 never registers a quick login in this class, so validating it shows the register
        // prompt and the screen then closes.
        Login_Simplified quick = Robolectric.buildActivity(Login_Simplified.class).setup().get();
        ((EditText) quick.findViewById(R.id.etLoginIDS)).setText("GW1003");
        quick.findViewById(R.id.btnValidateS).performClick();
        waitForDialog("Kindly Register for Simplified Login.").dismiss();
        StandIn.waitFor(quick::isFinishing);
    }

    @Test
    public void lockedUserIsUnblockedAndLogsIn() throws Exception {
        // The first two wrong passwords each show a dialog counting the attempts left.
        for (int i = 0; i < 2; i++) {
            clientLogin("GW1005", "wrong", "EMNPR7890T");
            waitForDialog("attempt(s) left").dismiss();
        }
        Login login = clientLogin("GW1005", "wrong", "EMNPR7890T");
        // The third wrong password shows a dialog that has an errMsg view, and the test polls
        // until it appears.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.errMsg) != null);
        // The tvLogout button of that dialog leads to the Login_Help_New unblock form.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLogout).performClick();
        Login_Help_New unblock = open(waitForStart(login, Login_Help_New.class), Login_Help_New.class);
        ((EditText) unblock.findViewById(R.id.etUserIDH)).setText("GW1005");
        ((EditText) unblock.findViewById(R.id.etPanH)).setText("EMNPR7890T");
        unblock.findViewById(R.id.btnSubmitH).performClick();
        waitForDialog("unblocked").dismiss();

        // After the unblock, the right password logs in as far as the simplified-login offer.
        clientLogin("GW1005", "Right#135", "EMNPR7890T");
        waitForDialog("simplified login");
    }
}
