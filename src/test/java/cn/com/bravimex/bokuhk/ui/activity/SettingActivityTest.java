/*
 * Checks the settings screen under Robolectric. The first test logs in against the test server
 * through LoginActivityTest's helpers, reaches settings from the home screen, rebuilds the screen
 * to read the switches back and then logs out. The second runs without a server and checks how the
 * three switches on one screen drive each other and the login preferences. Each preference default
 * in the asserts is the opposite of the expected value, so a missing key fails.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;
import cn.com.bravimex.bokuhk.AppHost;
import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.util.AppInfoUtil;

/** The settings screen's mobile-data switches, account, version and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private AppServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Looks up one of the three switch views by id.
     */
    private static CheckBox swit(SettingActivity setting, int id) {
        return (CheckBox) setting.findViewById(id);
    }

    @Test
    public void showsTheAccountKeepsTheSwitchesAndLogsOutToTheLoginScreen() throws Exception {
        server = AppHost.startServer();
        // Logs in against the server, so the home screen and the settings screen it opens carry
        // the account that the server returned.
        Intent home = LoginActivityTest.logIn(LoginActivityTest.open(null).get(), "10001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // The user button opens settings; the started intent is reused to build the screen twice.
        main.findViewById(R.id.lanyoutUser).performClick();
        Intent intent = AppHost.awaitStartedActivity(8000);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals("10001", LoginActivityTest.text(setting, R.id.ada));
        assertEquals("陳大文", LoginActivityTest.text(setting, R.id.name));
        // The version label must match what AppInfoUtil reads for this app.
        assertEquals(AppInfoUtil.getAppVersionName(setting), LoginActivityTest.text(setting, R.id.app_version));

        // mobile data on: a prompt, which the user confirms; then "prompt the first time"
        swit(setting, R.id.swit1).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(setting.getString(R.string.mobile_or_wifi), ((android.widget.TextView) prompt.findViewById(R.id.content_dialog)).getText());
        prompt.findViewById(R.id.ok_dialog).performClick();
        swit(setting, R.id.swit3).performClick();
        // A fresh activity built from the same intent reads the switches back from storage, which
        // shows they were saved.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertTrue(swit(again, R.id.swit1).isChecked());
        assertFalse(swit(again, R.id.swit2).isChecked());
        assertTrue(swit(again, R.id.swit3).isChecked());

        // Logout clears both login flags and opens the login screen, also finishing the home
        // screen.
        setting.findViewById(R.id.tv_logout).performClick();
        Intent next = AppHost.awaitStartedActivity(8000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        SharedPreferences prefs = setting.getSharedPreferences("login", 0);
        assertFalse(prefs.getBoolean("islogin", true));
        assertFalse(prefs.getBoolean("autologin", true));
        // the login screen stays up instead of going on to the home screen
        LoginActivity login = LoginActivityTest.open(next).get();
        assertFalse(login.isFinishing());
        assertEquals(null, AppHost.awaitStartedActivity(500));
    }

    @Test
    public void theTwoPromptSwitchesExcludeEachOtherAndNeedMobileDataOn() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SharedPreferences prefs = setting.getSharedPreferences("login", 0);
        // While mobile data is off, this prompt switch stays unchecked when clicked.
        swit(setting, R.id.swit2).performClick();
        assertFalse(swit(setting, R.id.swit2).isChecked());

        // Turning mobile data on also checks the every-time prompt switch and saves
        // everytimeprompt as true.
        swit(setting, R.id.swit1).performClick();
        assertTrue(swit(setting, R.id.swit2).isChecked());
        assertTrue(prefs.getBoolean("everytimeprompt", false));
        // The two prompt switches exclude each other; firstprompt is stored as 1 with swit3 chosen
        // and 0 with swit2.
        swit(setting, R.id.swit3).performClick();
        assertFalse(swit(setting, R.id.swit2).isChecked());
        assertEquals(1, prefs.getInt("firstprompt", 0));
        assertFalse(prefs.getBoolean("everytimeprompt", true));
        swit(setting, R.id.swit2).performClick();
        assertFalse(swit(setting, R.id.swit3).isChecked());
        assertEquals(0, prefs.getInt("firstprompt", 1));

        // Turning mobile data off again stores onlywifi as false, and unchecks and disables both
        // prompt switches.
        swit(setting, R.id.swit1).performClick();
        assertFalse(prefs.getBoolean("onlywifi", true));
        assertFalse(swit(setting, R.id.swit2).isChecked() || swit(setting, R.id.swit3).isChecked());
        assertFalse(swit(setting, R.id.swit2).isEnabled() || swit(setting, R.id.swit3).isEnabled());
    }
}
