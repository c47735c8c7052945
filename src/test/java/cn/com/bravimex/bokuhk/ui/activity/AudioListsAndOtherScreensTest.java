/*
 * Robolectric tests that open each of the audio list screens, HomeActivity, ChooseTopicActivity
 * and VideoPlayActivity from an intent and check what they show and how they react. The audio list
 * tests idle the main looper's clock to let the presenter's answer arrive. The other tests click
 * buttons or call the player's prepared and completion listeners directly.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.ui.adapter.AudioMoreCategoryAdapter;

/** The audio lists, HomeActivity, ChooseTopicActivity and VideoPlayActivity, each by its intent. */
@RunWith(RobolectricTestRunner.class)
public class AudioListsAndOtherScreensTest {

    /**
     * Moves the main looper's clock forward by the given number of seconds, running every task due
     * in that time.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void audioMoreShowsItsTitleAndStopsRefreshingWhenThePresenterAnswersWithNoItems() {
        AudioMoreActivity more = Robolectric.buildActivity(AudioMoreActivity.class,
                new Intent().putExtra("text", "Audio")).setup().get();
        assertEquals("Audio", more.titleTv.getText().toString());
        assertEquals(Color.parseColor("#98ffb5"), more.titleTv.getCurrentTextColor());
        assertTrue(more.recyclerView.getAdapter() instanceof AudioMoreCategoryAdapter);
        shadowOf(Looper.getMainLooper()).idle();
        // One pass of the looper starts the refresh; the presenter's empty answer arrives within
        // the next second, and then refreshing stops with no items.
        assertTrue(more.swipeRefreshLayout.isRefreshing());
        idle(1);
        assertFalse(more.swipeRefreshLayout.isRefreshing());
        assertEquals(0, more.recyclerView.getAdapter().getItemCount());
        more.findViewById(R.id.back_btn).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void audioMoreCategoryTabsAndPagerFollowEachOther() {
        AudioMoreCategoryActivity category = Robolectric.buildActivity(AudioMoreCategoryActivity.class,
                new Intent().putExtra("text", "Audio")).setup().get();
        idle(1);
        assertEquals("Audio", category.titleTv.getText().toString());
        // The tabs and the pager follow each other: the right button moves the pager to page 1,
        // and setting page 0 checks the left button again.
        assertTrue(category.leftBtn.isChecked());
        assertEquals(2, category.viewPager.getAdapter().getCount());
        category.rightBtn.performClick();
        assertEquals(1, category.viewPager.getCurrentItem());
        category.viewPager.setCurrentItem(0);
        assertTrue(category.leftBtn.isChecked());
        // The id lookup returns the grid of the page currently shown, page 0 after the line above.
        RecyclerView grid = (RecyclerView) category.findViewById(R.id.recyclerView);
        assertTrue(grid.getAdapter() instanceof AudioMoreCategoryAdapter);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void chooseTopicListsAWordRowThenAGridOfNineTopicsInTurn() {
        ChooseTopicActivity choose = Robolectric.buildActivity(ChooseTopicActivity.class).setup().get();
        ListView list = (ListView) choose.findViewById(R.id.lv_topic);
        // Fifteen rows in which a row titled with a word is followed by a grid of nine topics; row
        // 0 is a word and row 1 a grid.
        assertEquals(15, list.getAdapter().getCount());
        View word = list.getAdapter().getView(0, null, list);
        assertEquals("營養", ((TextView) word.findViewById(R.id.title_choose_topic)).getText().toString());
        GridView topics = (GridView) list.getAdapter().getView(1, null, list).findViewById(R.id.gv_choose_topic);
        assertEquals(9, topics.getAdapter().getCount());
        // Position 8 is the ninth and last topic of the grid.
        View last = topics.getAdapter().getView(8, null, topics);
        assertEquals("主題8", ((CheckBox) last.findViewById(R.id.topic_text)).getText().toString());
    }

    @Test
    public void homeSwitchesTheLocaleWithItsTwoButtons() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // an installed app is signed; the Chinese button logs the signature's hash
        shadowOf(home.get().getPackageManager()).getInternalMutablePackageInfo(home.get().getPackageName())
                .signatures = new Signature[] {new Signature("0102")};
        home.get().findViewById(R.id.english_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The English button sets Locale.US on the configuration; the Chinese button sets
        // Locale.SIMPLIFIED_CHINESE.
        assertEquals(Locale.US, home.get().getResources().getConfiguration().locale);
        Button chinese = (Button) home.get().findViewById(R.id.chinese_btn);
        assertEquals(home.get().getString(R.string.chinese), chinese.getText().toString());
        chinese.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Locale.SIMPLIFIED_CHINESE, home.get().getResources().getConfiguration().locale);
    }

    @Test
    public void videoPlayLoadsItsPathStartsWhenPreparedAndClosesAtTheEnd() {
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra(VideoPlayActivity.VIDEOPATH, "/sdcard/boku/v101.mp4")).setup().get();
        // The player opens a ProgressDialog showing the loading string while the video prepares.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(play.getString(R.string.loading), shadowOf((ProgressDialog) loading).getMessage().toString());
        VideoView video = (VideoView) play.findViewById(R.id.video_view);
        ShadowVideoView player = shadowOf(video);
        assertEquals("/sdcard/boku/v101.mp4", player.getVideoPath());
        // The test calls the listeners itself: prepared starts the video and hides the dialog, and
        // completion finishes the screen.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertFalse(loading.isShowing());
        player.getOnCompletionListener().onCompletion(null);
        assertTrue(play.isFinishing());
    }
}
