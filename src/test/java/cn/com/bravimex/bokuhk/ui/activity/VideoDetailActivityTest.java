/*
 * Tests the video detail page under Robolectric against a local AppServer, which AppHost starts
 * and the @Before fills by running the video sync. Each test opens VideoDetailActivity with an id
 * through open, clicks its buttons, popups and dialogs, then checks views, toasts and the rows
 * VideoDBUtil reads back. Database state built earlier in a test, such as tags and playlists, is
 * what later steps and reopened pages are expected to show.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import cn.com.bravimex.bokuhk.AppHost;
import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.parse.JsonAnaly;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** The detail page of a video, opened from a list with the video's id. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    AppServer server;

    /** The server stand-in, and its videos (column 1) and audio (column 2) synced as the home tabs do. */
    @Before
    public void startServerAndSync() throws Exception {
        server = AppHost.startServer();
        // Two passes: type 0 with column 1 and type 1 with column 2; modify_date=0 makes every
        // link whose date is after zero come back, so the database starts with the whole
        // catalogue.
        for (int type = 0; type < 2; type++) {
            try (InputStream in = new URL("http://media-sync.example/app_server/server/sync?method=video.sync"
                    + "&modify_date=0&column=" + (type + 1) + "&type=" + type).openStream()) {
                // The "\A" delimiter makes next() return the whole response body as one token; an
                // empty body would throw NoSuchElementException.
                JsonAnaly.parseVideoResponse(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        }
    }

    @After
    public void stopServer() {
        // Stops the HTTP server and shuts down its threads so the next test's @Before can start a
        // fresh one.
        server.stop();
    }

    /** Opens the detail page as the lists do: VideoDetailActivity with the video's "id". */
    static VideoDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("id", id);
        // setup() runs the activity through create, start and resume, so its views are filled
        // before the test reads them.
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type leaves no active network; otherwise it reports a connected, available
        // network of that ConnectivityManager type with subtype 0.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Throws if the id is not found or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static VideoStatusModel status(String id) {
        // Goes from the id to the stored video model, then to that video's status row.
        return VideoDBUtil.getVideoStatusModelbyVideoId(VideoDBUtil.getVideoModel(id));
    }

    /** Picks a row of the quality popup the type button opens; returns the rows offered. */
    static ListView chooseQuality(VideoDetailActivity a, int row) {
        a.findViewById(R.id.type_btn).performClick();
        // The type button opens a popup; the latest popup window is the one just shown.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popupmenulv);
        // A row of -1 only opens the popup, so the caller can inspect the offered rows without
        // changing the quality.
        if (row >= 0) {
            // No view is passed; position and id are both the row.
            list.performItemClick(null, row, row);
        }
        return list;
    }

    private static Dialog typeIntoDialog(View button, int okId, String text) {
        button.performClick();
        // The latest dialog is the one the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content_dialog)).setText(text);
        dialog.findViewById(okId).performClick();
        // Returned so callers can test isShowing: a dialog still showing after the button click
        // means the input was refused.
        return dialog;
    }

    private static List<VideoStatusModel> favouriteVideos() {
        // Favourite videos only (type 0), newest favourite first.
        return VideoDBUtil.getDownList("favStatus = ? and type = 0", 1, "favDate DESC");
    }

    @Test
    public void showsTheVideoAndTakesFavouriteShareTheSideMenuAndAnOfficialTag() throws Exception {
        VideoDetailActivity a = open("v101");
        assertEquals("蛋白質粉介紹", text(a, R.id.title_text));
        assertEquals("認識蛋白質粉的成分與食用方法。", text(a, R.id.detail_text));
        ImageView picture = (ImageView) a.findViewById(R.id.detail_img);
        Drawable placeholder = picture.getDrawable();
        // Waits up to 200 rounds of 50 ms, about 10 seconds, for the picture to load; idling the
        // main looper runs the callbacks the loader posted.
        for (int i = 0; i < 200 && picture.getDrawable() == placeholder; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the placeholder was never replaced within the wait.
        assertNotSame(placeholder, picture.getDrawable());

        a.findViewById(R.id.fav_btn).performClick();
        assertEquals(a.getString(R.string.add_to_myfav), ShadowToast.getTextOfLatestToast());
        assertEquals("v101", favouriteVideos().get(0).getVideoId());
        // A second click removes the favourite again.
        a.findViewById(R.id.fav_btn).performClick();
        assertTrue(favouriteVideos().isEmpty());

        a.findViewById(R.id.share_btn).performClick();
        // ShareAction keeps the last platform, URL and title it was given, which the next lines
        // check.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_facebook).performClick();
        assertEquals(SHARE_MEDIA.FACEBOOK, ShareAction.lastPlatform);
        assertEquals("http://media-store.example/share/v101.html", ShareAction.lastUrl);
        assertEquals("蛋白質粉介紹", ShareAction.lastTitle);

        a.findViewById(R.id.addList_btn).performClick();
        View menu = a.getWindow().getDecorView();
        ListView lists = (ListView) menu.findViewById(R.id.layout_right_menu_lv);
        assertTrue(lists.isShown());
        // Creates a playlist named Morning from the side menu's icon.
        typeIntoDialog(menu.findViewById(R.id.image_icon), R.id.cancel_dialog, "Morning");
        assertEquals(1, lists.getAdapter().getCount());
        // With one playlist the R.id.tv_dengji text reads 1.
        assertEquals("1", text(menu, R.id.tv_dengji));
        // Row 0 is Morning, so this adds v101 to it.
        lists.performItemClick(null, 0, 0);
        assertEquals(a.getString(R.string.add_to_x) + "Morning", ShadowToast.getTextOfLatestToast());
        assertEquals("v101", VideoDBUtil.getPlayListDetailListModel("Morning").get(0).getVideo_id());

        ViewGroup official = (ViewGroup) a.findViewById(R.id.official_tag_layout);
        // v101 is expected to carry two official tags.
        assertEquals(2, official.getChildCount());
        official.getChildAt(0).performClick();
        Intent search = AppHost.awaitStartedActivity(2000);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("蛋白質", search.getStringExtra("tagname"));
        // Opening the search also finishes the detail page.
        assertTrue(a.isFinishing());
    }

    @Test
    public void ownTagsStopAtFiveRefuseEmptyAndRepeatedOnesAndHoldAfterReopening() {
        VideoDetailActivity a = open("v102");
        View add = a.findViewById(R.id.add_label);
        ViewGroup tags = (ViewGroup) a.findViewById(R.id.hot_tag_layout);
        // A blank name closes the dialog without saving any tag.
        assertFalse(typeIntoDialog(add, R.id.ok_dialog, "  ").isShowing());
        assertTrue(VideoDBUtil.getVideoLabelModel("v102").isEmpty());
        typeIntoDialog(add, R.id.ok_dialog, "a");
        // A repeated tag keeps the dialog open and shows the the_same_tag toast.
        assertTrue(typeIntoDialog(add, R.id.ok_dialog, "a").isShowing());
        assertEquals(a.getString(R.string.the_same_tag), ShadowToast.getTextOfLatestToast());
        // With a already stored, b to e make five tags; f is the sixth and is refused with the
        // five_tags toast.
        for (String tag : new String[]{"b", "c", "d", "e", "f"}) {
            typeIntoDialog(add, R.id.ok_dialog, tag);
        }
        assertEquals(a.getString(R.string.five_tags), ShadowToast.getTextOfLatestToast());
        assertEquals(5, VideoDBUtil.getVideoLabelModel("v102").size());
        assertEquals(5, tags.getChildCount());

        a.findViewById(R.id.del_label).performClick();
        // Delete mode hides the add button.
        assertEquals(View.GONE, add.getVisibility());
        // Each tag view's my_tag click removes that tag while in delete mode.
        tags.getChildAt(0).findViewById(R.id.my_tag).performClick();
        assertEquals(4, tags.getChildCount());
        a.finish();

        // A new page for the same video reads the tags back from the database, so the deletion
        // must have been saved.
        tags = (ViewGroup) open("v102").findViewById(R.id.hot_tag_layout);
        assertEquals(4, tags.getChildCount());
        // d is expected first among the four tags left.
        assertEquals("d", text(tags.getChildAt(0), R.id.my_tag));
    }

    @Test
    public void theQualityOnOfferFollowsTheSignBitsAndHdIsPreferred() {
        int sd = R.string.video_sd, hd = R.string.video_hd, ud = R.string.video_ud;
        // sign bits: 1 SD, 2 HD, 4 UD; v103 has sign 1, v104 sign 6, v101 sign 7
        String[] ids = {"v103", "v104", "v101"};
        // Rows for each id, in the order SD, HD, UD; for example v104 has sign 6 = 2 + 4, so it
        // offers HD and UD.
        int[][] offers = {{sd}, {hd, ud}, {sd, hd, ud}};
        for (int i = 0; i < ids.length; i++) {
            VideoDetailActivity a = open(ids[i]);
            ListView list = chooseQuality(a, -1);
            assertEquals(offers[i].length, list.getAdapter().getCount());
            for (int j = 0; j < offers[i].length; j++) {
                assertEquals(a.getString(offers[i][j]), list.getAdapter().getItem(j));
            }
            // v103 offers only SD, so SD is chosen; the others have HD, which is chosen over the
            // rest.
            assertEquals(a.getString(i == 0 ? sd : hd), text(a, R.id.type_btn));
            // The stored play type matches the choice: 1 for SD, 2 for HD.
            assertEquals(i == 0 ? 1 : 2, status(ids[i]).getPlayType());
        }
    }

    @Test
    public void theSideMenuListsThePlaylistsAndRefusesRepeats() {
        VideoDetailActivity a = open("v103");
        View menu = a.getWindow().getDecorView();
        typeIntoDialog(menu.findViewById(R.id.image_icon), R.id.cancel_dialog, "Evening");
        // A second playlist with the same name is refused: the dialog stays open and
        // the_same_play_list is toasted.
        assertTrue(typeIntoDialog(menu.findViewById(R.id.image_icon), R.id.cancel_dialog, "Evening").isShowing());
        assertEquals(a.getString(R.string.the_same_play_list), ShadowToast.getTextOfLatestToast());
        ListView lists = (ListView) menu.findViewById(R.id.layout_right_menu_lv);
        // The second click on the same row must not add the video twice.
        lists.performItemClick(null, 0, 0);
        lists.performItemClick(null, 0, 0);
        // The this_video_has_already text has its X replaced by the playlist name.
        assertEquals(a.getString(R.string.this_video_has_already).replace("X", "Evening"), ShadowToast.getTextOfLatestToast());
        assertEquals(1, VideoDBUtil.getPlayListDetailListModel("Evening").size());

        // A page for another video lists the same playlist, read from the database.
        lists = (ListView) open("v104").getWindow().getDecorView().findViewById(R.id.layout_right_menu_lv);
        assertEquals(1, lists.getAdapter().getCount());
        assertEquals("Evening", text(lists.getAdapter().getView(0, null, lists), R.id.menu_item_name));
    }
}
