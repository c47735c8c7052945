package cn.com.bravimex.bokuhk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;
import cn.com.bravimex.bokuhk.AppHost;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;

/** Job 1: the splash screen syncs the columns from the server, then opens the login screen. */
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
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AlertDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        assertTrue(VideoDBUtil.getNavs(0, 0).isEmpty());

        server = AppHost.startServer();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = AppHost.awaitStartedActivity(8000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(VideoDBUtil.getNavs(0, 0).isEmpty());
    }

    static Dialog awaitDialog(int shown) throws InterruptedException {
        for (int i = 0; i < 100 && ShadowDialog.getShownDialogs().size() < shown; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aRetryAfterTheServerRefusedThatFindsNoNetworkAsksAgain() throws Exception {
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            byte[] body = "{\"result\":0,\"errorCode\":\"busy\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(refusing.getAddress().getPort()));
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AlertDialog refused = (AlertDialog) awaitDialog(1);
        refusing.stop(0);
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(awaitDialog(2).isShowing());
    }
}
