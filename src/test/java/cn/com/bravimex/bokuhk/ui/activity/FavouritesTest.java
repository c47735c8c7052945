/*
 * Robolectric tests that write favourite and play records straight into the local video status
 * store with mark, then open the Mine tab, the recently played screen and the favourites screen.
 * They check the titles each one lists and the id that a tap passes to the screen it starts. Lists
 * are read through titles, which first lets the main looper run for a simulated second so queued
 * work can finish. The helpers status, home, next, sync and texts come from PlayListTest through
 * the static import. Only the first test starts the local app server, and stopServer stops it
 * after each test.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import static cn.com.bravimex.bokuhk.ui.activity.PlayListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;
import cn.com.bravimex.bokuhk.AppHost;
import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;

/** Favourites (FaveActivity) and recently played (the Mine tab, MorePlayedActivity). */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * Null unless a test starts the server, so stopServer skips tests that never start one.
     */
    private AppServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Favours (fav > 0), unfavours (fav < 0, keeping the date, as the detail page does) or plays. */
    static void mark(String id, long fav, long played) {
        // Loads the stored status for the id and only overwrites fields: fav 0 leaves the
        // favourite fields alone, and played 0 or less leaves the play fields alone. For example,
        // mark("v103", -30, 35) sets fav status 0, fav date 30, play status 1 and play date 35.
        VideoStatusModel s = status(id);
        if (fav != 0) {
            s.setFavStatus(fav > 0 ? 1 : 0);
            s.setFavDate(Math.abs(fav));
        }
        if (played > 0) {
            s.setPlayStatus(1);
            s.setPlayDate(played);
        }
        s.save();
    }

    static String titles(View root) {
        // Runs main-thread work queued within the next simulated second, so the adapter has its
        // data before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Expected strings in these tests end every title with ';', in on-screen order.
        return PlayListTest.texts((RecyclerView) root.findViewById(R.id.recyclerView), R.id.video_title_content);
    }

    static String titles(android.app.Activity activity) {
        return titles(activity.getWindow().getDecorView());
    }

    @Test
    public void fromTheMineTabFavouritesAndRecentPlaysShowNewestFirstAndOpenTheirDetail() throws Exception {
        server = AppHost.startServer();
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home(mc);
        // Play dates are v101 30, v103 35 and a201 40, so the recent list reads a201, v103, v101.
        // Favourites are videos v102 (20) and v101 (10) and audios a202 (6) and a201 (5). v103
        // keeps its date 30 but is excluded because its status is 0.
        mark("v101", 10, 30);
        mark("v102", 20, 0);
        mark("v103", -30, 35);
        mark("a201", 5, 40);
        mark("a202", 6, 0);
        // Cycles the main screen through pause and resume after the records change, before the
        // Mine tab is read.
        mc.pause().resume();
        main.findViewById(R.id.user_tv).performClick();
        assertEquals("營養講座：蛋白質;企業文化簡介;蛋白質粉介紹;", titles(main));

        main.findViewById(R.id.more).performClick();
        MorePlayedActivity more = next(MorePlayedActivity.class).get();
        assertEquals(main.getString(R.string.recently_played), ((TextView) more.findViewById(R.id.title_text)).getText().toString());
        assertEquals("營養講座：蛋白質;企業文化簡介;蛋白質粉介紹;", titles(more));
        ((RecyclerView) more.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        assertEquals("v103", AppHost.awaitStartedActivity(3000).getStringExtra("id"));

        ((AbsListView) main.findViewById(R.id.video_bar_gv)).performItemClick(null, 3, 3);
        FaveActivity fave = next(FaveActivity.class).get();
        // Fragment 0 holds the video favourites and fragment 1 the audio ones, as the assertions
        // below show.
        View videos = fave.getSupportFragmentManager().getFragments().get(0).getView();
        View audios = fave.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("護膚入門;蛋白質粉介紹;", titles(videos));
        // The right button moves the pager to its second page, the audio list.
        fave.findViewById(R.id.right_btn).performClick();
        assertEquals(1, ((android.support.v4.view.ViewPager) fave.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("護膚心得分享;營養講座：蛋白質;", titles(audios));
        ((RecyclerView) audios.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals("a202", AppHost.awaitStartedActivity(3000).getStringExtra("id"));
    }

    @Test
    public void theMineTabKeepsTheTenLatestPlaysWhileMorePlayedListsThemAll() throws Exception {
        String[] ids = new String[11];
        // Eleven items p0 to p10 titled T0 to T10, with the last field alternating between 0 and
        // 1.
        for (int i = 0; i < 11; i++) ids[i] = "p" + i + ":T" + i + ":" + (i % 2);
        sync(ids);
        // Only play dates are set, 100 to 110, so p10 is the newest and p0 the oldest.
        for (int i = 0; i < 11; i++) mark("p" + i, 0, 100 + i);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ten titles, newest first; T0 (date 100) is the one dropped.
        assertEquals("T10;T9;T8;T7;T6;T5;T4;T3;T2;T1;", titles(main));
        main.findViewById(R.id.more).performClick();
        MorePlayedActivity more = next(MorePlayedActivity.class).get();
        assertTrue(titles(more).startsWith("T10;T9;T8;T7;"));
        // The full screen's adapter holds all eleven plays, against ten on the Mine tab.
        assertEquals(11, ((RecyclerView) more.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
