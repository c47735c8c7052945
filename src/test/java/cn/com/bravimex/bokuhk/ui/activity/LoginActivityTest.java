/*
 * Robolectric tests for the login screen against the local app server from AppHost or a raw reply
 * server. The helpers are shared with the other tests: idleUntil polls the main looper, open and
 * start build the login screen directly or through the splash screen, and logIn taps login and
 * returns the intent the app starts. Tests cover saved login preferences and stored users,
 * refusals for empty fields, wrong or malformed replies and an unreachable server, auto login on
 * the next start, the saved users popup, showing the password, the reset link, and language
 * switching that persists across a restart.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import cn.com.bravimex.bokuhk.AppHost;
import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.UserModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;

/** Logging in against the server, the saved users, and the language buttons. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Null unless a test starts the server; tests that need no server, or use their own, leave it
     * null.
     */
    private AppServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main thread until done holds, for at most 8 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 160 rounds of 50 ms, about 8 s of real time. Each round drains the main looper
        // and then sleeps so work on other threads, such as network replies, can finish. It
        // returns without failing on timeout.
        for (int i = 0; i < 160 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Shows the login screen; it recreates itself once to apply the saved language. */
    static ActivityController<LoginActivity> open(Intent intent) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        // Drains main-thread work queued during setup before the controller is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** The app's start: the splash screen syncs the columns and opens the login screen. */
    static ActivityController<LoginActivity> start() throws Exception {
        // Only the splash screen is built; the login screen is built from the intent the splash
        // starts within 8 s.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        return open(AppHost.awaitStartedActivity(8000));
    }

    static void tapLogin(LoginActivity login, String ada, String password) {
        ((TextView) login.findViewById(R.id.user_name)).setText(ada);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_bt).performClick();
    }

    /** Logs in through the login screen; returns the screen the app opens. */
    static Intent logIn(LoginActivity login, String ada, String password) throws Exception {
        tapLogin(login, ada, password);
        // Waits up to 8 s for the next started intent, so the caller builds the next screen
        // itself.
        return AppHost.awaitStartedActivity(8000);
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void logsInAgainstTheServerSavesTheUserAndOpensHome() throws Exception {
        server = AppHost.startServer();
        LoginActivity login = start().get();
        // Ticks both remember-user and auto-login before logging in, which the stored flags below
        // reflect.
        login.findViewById(R.id.sava_user_data).performClick();
        login.findViewById(R.id.auto_login).performClick();
        Intent next = logIn(login, "10001", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
        UserModel user = VideoDBUtil.getUser("10001");
        assertEquals("123456", user.getPassword());
        assertEquals("陳大文", user.getChineseName());
        // Mode 0 is MODE_PRIVATE; the "login" file holds the session flags, account and language.
        SharedPreferences prefs = login.getSharedPreferences("login", 0);
        assertTrue(prefs.getBoolean("islogin", false));
        assertTrue(prefs.getBoolean("saveuserdata", false));
        assertTrue(prefs.getBoolean("autologin", false));
        assertEquals("10001", prefs.getString("customer", null));
        assertEquals("陳大文", prefs.getString("cname", null));
    }

    @Test
    public void aLoginWithoutRememberOrAutoLoginKeepsNoPassword() throws Exception {
        server = AppHost.startServer();
        LoginActivity login = start().get();
        logIn(login, "10001", "123456");
        SharedPreferences prefs = login.getSharedPreferences("login", 0);
        assertEquals("10001", prefs.getString("customer", null));
        // With neither box ticked the account is kept but no password is stored.
        assertNull(prefs.getString("password", null));
    }

    @Test
    public void emptyFieldsAWrongPasswordAndNoServerAreRefused() throws Exception {
        server = AppHost.startServer();
        LoginActivity login = open(null).get();
        login.findViewById(R.id.login_bt).performClick();
        // Checked straight after the click with no idling, since empty fields are refused with a
        // toast at once.
        assertEquals(login.getString(R.string.input_ada_password), ShadowToast.getTextOfLatestToast());

        tapLogin(login, "10001", "654321");
        // Waits for the refusal dialog's content view, which appears once the server's reply is
        // handled.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.content_dialog) != null);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.invalid_password), ((TextView) refusal.findViewById(R.id.content_dialog)).getText());
        refusal.findViewById(R.id.ok_dialog).performClick();
        // Pressing OK closes the dialog; no user is stored and the session flag stays false.
        assertFalse(refusal.isShowing());
        assertTrue(VideoDBUtil.getUser().isEmpty());
        assertFalse(login.getSharedPreferences("login", 0).getBoolean("islogin", false));

        // With the server stopped the request fails, which shows the login_failed toast and starts
        // no screen.
        server.stop();
        tapLogin(login, "10001", "123456");
        String failed = login.getString(R.string.login_failed);
        idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLoginReplyWithoutAUserIsTakenAsAWrongPassword() throws Exception {
        // a page that is not JSON, then an error reply with no result object
        final String[] reply = {"<html>Service Unavailable</html>"};
        // The one-element array lets the lambda serve whatever reply the loop sets later. Round
        // one serves the HTML page and round two the error JSON; the null set after round two is
        // never served.
        HttpServer other = AppHost.startReplying(() -> reply[0]);
        try {
            LoginActivity login = open(null).get();
            for (String next : new String[]{"{\"errorCode\":\"1\",\"errorMsg\":\"wrong password\"}", null}) {
                tapLogin(login, "10001", "123456");
                // isShowing matters in round two, where the latest dialog is at first still the
                // one dismissed in round one.
                idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.content_dialog) != null);
                Dialog refusal = ShadowDialog.getLatestDialog();
                assertNotNull("no refusal shown", refusal.findViewById(R.id.content_dialog));
                assertEquals(login.getString(R.string.invalid_password), ((TextView) refusal.findViewById(R.id.content_dialog)).getText());
                refusal.findViewById(R.id.ok_dialog).performClick();
                reply[0] = next;
            }
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // Stops the raw server at once, even if an assertion failed.
            other.stop(0);
        }
    }

    @Test
    public void theSavedUserAndAutoLoginTakeEffectOnTheNextStart() throws Exception {
        server = AppHost.startServer();
        LoginActivity login = start().get();
        // Only remember-user is ticked here; auto login is turned on later, on the screen shown
        // after logout.
        login.findViewById(R.id.sava_user_data).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(login, "10001", "123456")).setup().get();
        // Opens settings, whose logout control leads back to the login screen awaited below.
        main.findViewById(R.id.lanyoutUser).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, AppHost.awaitStartedActivity(8000)).setup().get();
        setting.findViewById(R.id.tv_logout).performClick();

        // back on the login screen the saved account is filled in; the user turns auto login on and leaves
        login = open(AppHost.awaitStartedActivity(8000)).get();
        assertEquals("10001", text(login, R.id.user_name));
        // The remembered account is filled in but not its password, because auto login was off
        // when it was saved.
        assertEquals("", text(login, R.id.password));
        login.findViewById(R.id.auto_login).performClick();
        // The back key finishes the login screen.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());

        login = start().get();
        // On this start auto login sends the app on to the main screen without a tap, with the
        // saved password filled in.
        Intent next = AppHost.awaitStartedActivity(8000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123456", text(login, R.id.password));
        assertTrue(login.getSharedPreferences("login", 0).getBoolean("islogin", false));
    }

    @Test
    public void theSavedUsersListPicksAndDeletesAccounts() throws Exception {
        for (String ada : new String[]{"10001", "10002"}) {
            UserModel user = new UserModel();
            user.setAda(ada);
            // The login date is taken from the account number, so 10002 counts as newer and is
            // listed first.
            user.setLogindate(Long.parseLong(ada));
            user.save();
        }
        LoginActivity login = open(null).get();
        ListView list = showUsers(login);
        assertEquals(2, list.getCount());
        assertEquals("10002", ((TextView) list.getChildAt(0).findViewById(R.id.user)).getText());
        // Position 1 is 10001; picking it fills the account field and closes the popup.
        shadowOf(list).performItemClick(1);
        assertEquals("10001", text(login, R.id.user_name));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // deleting the account in the field clears the field
        list = showUsers(login);
        // Child 1 is 10001, the account now in the field, so confirming its deletion also empties
        // the field.
        list.getChildAt(1).findViewById(R.id.del_user).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.clear_account), ((TextView) ask.findViewById(R.id.content_dialog)).getText());
        ask.findViewById(R.id.ok_dialog).performClick();
        assertEquals(1, list.getCount());
        assertEquals("10002", VideoDBUtil.getUser().get(0).getAda());
        assertEquals("", text(login, R.id.user_name));

        // with the last one gone the list closes and the button says there is no history
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.del_user).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_dialog).performClick();
        assertTrue(VideoDBUtil.getUser().isEmpty());
        // Deleting the last account closes the popup; tapping the list button afterwards only
        // shows the no-history toast.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        login.findViewById(R.id.user_list_bt).performClick();
        assertEquals(login.getString(R.string.no_login_history), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the saved users popup and lays out its rows, since getChildAt would find no rows
     * before populateItems.
     */
    private static ListView showUsers(LoginActivity login) {
        login.findViewById(R.id.user_list_bt).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.user_list);
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void theShowPasswordButtonShowsItAndTheResetLinkOpensItsPage() throws Exception {
        LoginActivity login = open(null).get();
        TextView password = (TextView) login.findViewById(R.id.password);
        password.setText("123456");
        View show = login.findViewById(R.id.password_show);
        // Pressing the eye shows the password as plain text, and releasing it masks it again; the
        // events have zero times and position.
        show.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        show.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        login.findViewById(R.id.reset_password).performClick();
        // The reset link starts an ACTION_VIEW intent for the password recovery page instead of an
        // app screen.
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("https://www.member-portal.example/zh/find-password-by-phone/"), page.getData());
    }

    @Test
    public void theLanguageButtonsSwitchTheAppAndTheChoiceHoldsAfterARestart() throws Exception {
        server = AppHost.startServer();
        // the first start takes the system's language (English here)
        ActivityController<LoginActivity> login = start();
        assertEquals("Log in", text(login.get(), R.id.login_bt));
        assertEquals("New Videos", VideoDBUtil.getNavs(0, 0).get(0).getTitle());

        login.get().findViewById(R.id.chinese_btn).performClick();
        // Waiting on the column title confirms the columns were synced again in Chinese, not just
        // the screen's labels changed.
        idleUntil(() -> "最新影片".equals(VideoDBUtil.getNavs(0, 0).get(0).getTitle()));
        assertEquals("登录", text(login.get(), R.id.login_bt));
        assertEquals("最新影片", VideoDBUtil.getNavs(0, 0).get(0).getTitle());

        // a restart begins in the system's language; the saved choice is applied again
        RuntimeEnvironment.setQualifiers("en-rUS");
        assertEquals("Log in", RuntimeEnvironment.getApplication().getString(R.string.login));
        LoginActivity restarted = start().get();
        // The saved Chinese choice is applied again on the new start, and its button is checked.
        assertEquals("登录", text(restarted, R.id.login_bt));
        assertTrue(((Checkable) restarted.findViewById(R.id.chinese_btn)).isChecked());

        restarted.findViewById(R.id.english_btn).performClick();
        idleUntil(() -> "New Videos".equals(VideoDBUtil.getNavs(0, 0).get(0).getTitle()));
        assertEquals("New Videos", VideoDBUtil.getNavs(0, 0).get(0).getTitle());
        // The English button stores "en" as the language choice.
        assertEquals("en", restarted.getSharedPreferences("login", 0).getString("language", null));
    }
}
