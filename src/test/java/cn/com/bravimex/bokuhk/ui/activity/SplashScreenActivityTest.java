/*
 * Checks that the splash screen fetches the home columns into the database before opening the
 * login screen, and that a failed fetch shows a dialog whose positive button tries again. Each
 * test builds the activity, then waits on AppHost's started intents or polls for the latest
 * dialog. The server field is stopped after each test when it was set.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import appserver.AppServer;
import cn.com.bravimex.bokuhk.AppHost;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;

/** The splash screen syncs the columns from the server, then opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private AppServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void syncsTheColumnsThenOpensLogin() throws Exception {
        // With the server up, the sync succeeds and the login intent follows within 8 seconds.
        server = AppHost.startServer();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = AppHost.awaitStartedActivity(8000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // the home tabs' top-level video columns, from the server's data
        assertFalse(VideoDBUtil.getNavs(0, 0).isEmpty());
    }

    @Test
    public void aFirstStartWithNoServerOffersRetryWhichWorksOnceTheServerIsUp() throws Exception {
        // Binds a free port and closes it again, so the proxy settings point at a local port where
        // nothing listens and each HTTP request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AlertDialog dialog = null;
        // Polls up to 100 times with 50 ms sleeps, idling the main looper so the failure can reach
        // the screen and show the dialog.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        // The failed fetch stored no columns.
        assertTrue(VideoDBUtil.getNavs(0, 0).isEmpty());

        // The server is started before retry is pressed, so the second attempt succeeds and fills
        // the columns.
        server = AppHost.startServer();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = AppHost.awaitStartedActivity(8000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(VideoDBUtil.getNavs(0, 0).isEmpty());
    }

    @Test
    public void aRetryAfterTheServerRefusedThatFindsNoNetworkAsksAgain() throws Exception {
        // This server answers every request with a result of 0 and an error code, a refusal rather
        // than a network failure.
        HttpServer refusing = AppHost.startReplying(() -> "{\"result\":0,\"errorCode\":\"busy\"}");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AlertDialog refused = (AlertDialog) MainActivityTest.awaitDialog(1);
        // Stopping the server with no delay means the retry finds nothing to connect to, so a
        // second dialog must follow.
        refusing.stop(0);
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(MainActivityTest.awaitDialog(2).isShowing());
    }
}
