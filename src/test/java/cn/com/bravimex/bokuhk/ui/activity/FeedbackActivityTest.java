/*
 * Robolectric tests for sending feedback. send types the text, taps send, waits until the latest
 * toast equals the given string resource, then asserts it. The first test logs in against the
 * local server, opens feedback from the Mine tab grid and checks the request the server recorded.
 * The second test sends blank text and then sends with the server stopped, and expects nothing
 * recorded.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import cn.com.bravimex.bokuhk.AppHost;
import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.ui.fragment.UserFragment;

/** Feedback from the Mine tab to the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private AppServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static void send(FeedbackActivity feedback, String content, int reply) throws Exception {
        ((TextView) feedback.findViewById(R.id.feedback_text)).setText(content);
        feedback.findViewById(R.id.send_btn).performClick();
        String expected = feedback.getString(reply);
        // idleUntil returns silently after 8 s, so the assertion after it is what fails when the
        // toast never appears.
        LoginActivityTest.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackFromTheMineTabReachesTheServer() throws Exception {
        server = AppHost.startServer();
        Intent home = LoginActivityTest.logIn(LoginActivityTest.open(null).get(), "10002", "888888");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        GridView bar = null;
        // Picks the Mine tab among the main screen's fragments; if none is a UserFragment, bar
        // stays null and the click below throws.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof UserFragment) {
                bar = (GridView) tab.getView().findViewById(R.id.video_bar_gv);
            }
        }
        // Grid position 4 starts the feedback screen.
        bar.performItemClick(null, 4, 4);
        // Robolectric only records started intents, so the feedback screen is built from the
        // intent the tap produced.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, AppHost.awaitStartedActivity(8000)).setup().get();
        send(feedback, "Great videos", R.string.send_succeed);
        // A successful send empties the text field.
        assertEquals("", LoginActivityTest.text(feedback, R.id.feedback_text));
        // Record 0 must be the feedback call, carrying the logged-in account and an empty phone
        // and email.
        Map<String, String> record = server.records().get(0);
        assertEquals("feedback.add", record.get("method"));
        assertEquals("10002", record.get("ada"));
        assertEquals("李美玲", record.get("name"));
        assertEquals("", record.get("phone"));
        assertEquals("", record.get("email"));
        assertEquals("Great videos", record.get("content"));
    }

    @Test
    public void anEmptyFeedbackOrNoServerGetsTheAppsMessage() throws Exception {
        server = AppHost.startServer();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Text of spaces only is treated as empty and draws the retype message.
        send(feedback, "   ", R.string.input_your_feedback_again);
        // With the server down the send fails; the still-empty record list shows the blank text
        // was never sent either.
        server.stop();
        send(feedback, "Hello", R.string.send_fail);
        assertTrue(server.records().isEmpty());
    }
}
