/*
 * Robolectric tests cover the playlist screens: listing, creating, renaming and deleting
 * playlists, filling them from downloaded items, removing items and playing them in order. One
 * test starts AppServer and lets MainActivity sync nine items. The others seed the database
 * directly through JsonAnaly.parseVideoResponse and mark downloads by editing VideoStatusModel
 * rows. Each screen the app starts is read from AppHost.awaitStartedActivity and built with
 * Robolectric, and list rows are laid out through their shadow before texts() reads them. Activity
 * results are passed back by hand, and network and prompt settings are set through the
 * ConnectivityManager shadow and the "login" preferences.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import cn.com.bravimex.bokuhk.AppHost;
import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.PlayListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.db.PlayListDetailDBUtil;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.parse.JsonAnaly;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;
import cn.com.bravimex.bokuhk.ui.view.CustomDialog;

/** Playlists: create, rename, delete, their items, add downloads, remove, play all. */
@RunWith(RobolectricTestRunner.class)
public class PlayListTest {
    /**
     * Started only by the test that needs the server; the others leave it null, hence the null
     * check below.
     */
    private AppServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 600 polls 50 ms apart, about 30 seconds, each running what the main looper
        // holds.
        for (int i = 0; i < 600 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /** The home screen, once its tabs have synced the server's nine videos and audios. */
    static MainActivity home(ActivityController<MainActivity> main) throws Exception {
        // Returns only once the database holds all nine items, so later lookups by id find them.
        waitFor(() -> VideoDBUtil.getVideoListAll().size() == 9);
        return main.get();
    }

    /** Videos (type 0) and audios (type 1) as the server's video.sync sends them. */
    static void sync(String... idTitleType) throws Exception {
        String[] list = new String[idTitleType.length];
        String[] links = new String[list.length];
        for (int i = 0; i < list.length; i++) {
            // Each argument is "id:title:type" split on ':', so a title cannot contain a colon.
            // "v1:One:0" becomes a video v1 titled One, with upload name up_v1, linked to column
            // 1.
            String[] f = idTitleType[i].split(":");
            list[i] = "{'id':'" + f[0] + "','title':'" + f[1] + "','type':" + f[2]
                    + ",'create_date':1,'title_upload':'up_" + f[0] + "','hot':1,'valid':true}";
            links[i] = "{'column_id':1,'video_id':'" + f[0] + "','valid':true}";
        }
        // The parsed result flag must be true, or nothing is stored and the lookups by id that
        // follow fail.
        assertTrue(JsonAnaly.parseVideoResponse("{'result':1,'cur_server_date':9,'videoList':["
                + String.join(",", list) + "],'videoAndColumn':[" + String.join(",", links) + "]}").isResult());
    }

    static VideoStatusModel status(String id) {
        // Finds the item's model first, then the status row kept for it.
        return VideoDBUtil.getVideoStatusModelbyVideoId(VideoDBUtil.getVideoModel(id));
    }

    /** Marks items as downloaded, as a finished download does, each one later than the last. */
    static void downloaded(String... ids) {
        for (int i = 0; i < ids.length; i++) {
            VideoStatusModel s = status(ids[i]);
            // Status -1 marks a finished download. Dates 1, 2, 3 follow the argument order, so
            // each item counts as downloaded after the one before it.
            s.setDownloadStatus(-1);
            s.setDownloadDate(i + 1);
            s.save();
        }
    }

    /** The activity the app has just started, built from the Intent it sent. */
    static <T extends Activity> ActivityController<T> next(Class<T> type) throws Exception {
        // Waits up to 3000 ms for the app to start an activity, and fails if none is started or a
        // different class is.
        Intent intent = AppHost.awaitStartedActivity(3000);
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() creates and resumes the screen, and the idle then runs the work it posts while
        // starting.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    static ViewGroup list(View root, int id) {
        AbsListView v = (AbsListView) root.findViewById(id);
        // The idle lets adapters that are set in posted work reach the view, and populateItems
        // lays out rows so that getChildAt returns them.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(v).populateItems();
        return v;
    }

    static String texts(ViewGroup list, int id) {
        // Row texts are joined by ';', so rows "A" and "B" give "A;B;", and no rows give "".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append(';');
        }
        return b.toString();
    }

    static void create(PlayListActivity lists, String name) {
        // add_btn shows the name field and ok_btn submits it; the screen refuses an empty or
        // repeated name at this point.
        lists.findViewById(R.id.add_btn).performClick();
        ((EditText) lists.findViewById(R.id.edit_title_text)).setText(name);
        lists.findViewById(R.id.ok_btn).performClick();
    }

    /** Taps a playlist row and returns the playlist screen it opens. */
    static ActivityController<PlayDetailActivity> open(PlayListActivity lists, int row) throws Exception {
        AbsListView rows = (AbsListView) list(lists.getWindow().getDecorView(), R.id.play_list_lv);
        // Rows are read from the decor view, which covers the whole activity window.
        rows.performItemClick(rows.getChildAt(row), row, row);
        return next(PlayDetailActivity.class);
    }

    /** Opens "add more" and ticks the given rows of its video (page 0) and audio (page 1) grids. */
    static AddVideoToPlayListActivity add(PlayDetailActivity detail, int[] videos, int[] audios) throws Exception {
        detail.findViewById(R.id.middle_btn).performClick();
        AddVideoToPlayListActivity add = next(AddVideoToPlayListActivity.class).get();
        for (int page = 0; page < 2; page++) {
            // Page 0 takes the video row indexes and page 1 the audio ones. Each tap toggles that
            // row's selection mark.
            for (int i : page == 0 ? videos : audios) page(add, page).getChildAt(i).findViewById(R.id.selected).performClick();
        }
        return add;
    }

    static ViewGroup page(AddVideoToPlayListActivity add, int page) {
        // Takes the fragment at this index of the manager's list as the page, which relies on the
        // video page being listed before the audio page.
        Fragment f = add.getSupportFragmentManager().getFragments().get(page);
        return list(f.getView(), R.id.fragment_content_item_gv);
    }

    static String shown(ActivityController<PlayDetailActivity> detail) {
        // Pause and resume mimic returning from a screen the playlist screen started, so its items
        // reload before they are read.
        detail.pause().resume();
        return texts(list(detail.get().findViewById(R.id.container), R.id.fragment_content_item_gv), R.id.video_title_content);
    }

    static long playlist(String name) {
        // A playlist's creation date identifies it; an unknown name fails the test.
        for (PlayListModel m : VideoDBUtil.getPlaylistModel()) if (m.getPlaylist_name().equals(name)) return m.getCreate_date();
        throw new AssertionError(name);
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void fromTheMineTabAPlaylistIsCreatedFilledThinnedAndPlayedInOrder() throws Exception {
        server = AppHost.startServer();
        MainActivity main = home(Robolectric.buildActivity(MainActivity.class).setup());
        // Three items count as finished downloads: two videos and one audio.
        downloaded("v101", "v102", "a201");
        // Bar entry 1 of the user tab opens the playlists.
        main.findViewById(R.id.user_tv).performClick();
        ((AbsListView) main.findViewById(R.id.video_bar_gv)).performItemClick(null, 1, 1);
        ActivityController<PlayListActivity> lc = next(PlayListActivity.class);
        PlayListActivity lists = lc.get();
        // The "no list" view shows while no playlist exists.
        assertEquals(View.VISIBLE, lists.findViewById(R.id.ll_nolist).getVisibility());
        create(lists, "Mix");
        assertEquals("1", ((TextView) lists.findViewById(R.id.play_list_top_number)).getText().toString());
        assertEquals("Mix;", texts(list(lists.getWindow().getDecorView(), R.id.play_list_lv), R.id.play_list_name));

        ActivityController<PlayDetailActivity> dc = open(lists, 0);
        assertEquals("Mix", ((TextView) dc.get().findViewById(R.id.title_activity)).getText().toString());
        assertEquals("", shown(dc));
        // Ticks video rows 0 and 1 and audio row 0.
        AddVideoToPlayListActivity add = add(dc.get(), new int[]{0, 1}, new int[]{0});
        add.findViewById(R.id.sure_btn).performClick();
        assertTrue(add.isFinishing());
        // The added items appear in the playlist in this order.
        assertEquals("蛋白質粉介紹;護膚入門;營養講座：蛋白質;", shown(dc));

        dc.get().findViewById(R.id.right_btn).performClick();
        PlayListRemoveActivity remove = next(PlayListRemoveActivity.class).get();
        ViewGroup grid = list(remove.findViewById(R.id.container), R.id.fragment_content_item_gv);
        assertEquals("蛋白質粉介紹;護膚入門;營養講座：蛋白質;", texts(grid, R.id.video_title));
        // Removes the middle item, 護膚入門.
        grid.getChildAt(1).findViewById(R.id.selected).performClick();
        remove.findViewById(R.id.sure_btn).performClick();
        assertTrue(remove.isFinishing());
        assertEquals("蛋白質粉介紹;營養講座：蛋白質;", shown(dc));

        // an item opens its detail page
        ViewGroup items = list(dc.get().findViewById(R.id.container), R.id.fragment_content_item_gv);
        ((AbsListView) items).performItemClick(items.getChildAt(1), 1, 1);
        // The second remaining item is the audio a201, and tapping it opens its detail page.
        assertEquals("a201", AppHost.awaitStartedActivity(3000).getStringExtra("id"));

        dc.get().findViewById(R.id.left_btn).performClick();
        // left_btn plays the whole list, starting with the first item's local file.
        VideoListPlayActivity player = next(VideoListPlayActivity.class).get();
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        assertTrue(shadowOf(video).getVideoPath().endsWith("/蛋白質粉介紹.mp4"));
        // Each completion moves on to the next item, and completing the last one closes the
        // player.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(shadowOf(video).getVideoPath().endsWith("/營養講座：蛋白質.mp3"));
        assertFalse(player.isFinishing());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());

        // The playlist row shows the count of items left, two.
        lc.pause().resume();
        assertEquals(str(R.string.total) + "2" + str(R.string.total_x_video_and_audio),
                texts(list(lists.getWindow().getDecorView(), R.id.play_list_lv), R.id.play_list_number).replace(";", ""));
    }

    @Test
    public void emptyAndRepeatedNamesAreRefusedWhenCreatingAndRenaming() throws Exception {
        PlayListActivity lists = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        create(lists, "A");
        // An empty name is ignored, and no toast is shown.
        create(lists, "");
        assertNull(ShadowToast.getLatestToast());
        create(lists, "A");
        assertEquals(str(R.string.the_same_play_list), ShadowToast.getTextOfLatestToast());
        // The repeated name was refused, so only one playlist exists, and the name field is hidden
        // again.
        assertEquals(1, VideoDBUtil.getPlaylistModel().size());
        assertEquals(View.GONE, lists.findViewById(R.id.edit_title_text).getVisibility());
        create(lists, "B");

        lists.findViewById(R.id.sure_btn).performClick();
        // sure_btn opens the editor, which lists the newest playlist, B, first.
        EditPlayListActivity edit = next(EditPlayListActivity.class).get();
        EditText newest = (EditText) list(edit.getWindow().getDecorView(), R.id.play_list_lv).getChildAt(0).findViewById(R.id.play_list_name);
        ShadowToast.reset();
        // Typing a name that another playlist has shows a toast and puts the old name back.
        newest.setText("A");
        assertEquals(str(R.string.the_same_name), ShadowToast.getTextOfLatestToast());
        assertEquals("B", newest.getText().toString());
    }

    @Test
    public void theEditorSavesRenamesAndDeletesOnConfirmAndNothingOnBack() throws Exception {
        ActivityController<PlayListActivity> lc = Robolectric.buildActivity(PlayListActivity.class).setup();
        PlayListActivity lists = lc.get();
        create(lists, "A");
        create(lists, "B");
        create(lists, "C");
        long c = playlist("C");
        TextView count = (TextView) lists.findViewById(R.id.play_list_top_number);
        // The first pass leaves with back and must discard both edits; the second confirms and
        // keeps them.
        for (boolean confirm : new boolean[]{false, true}) {
            lists.findViewById(R.id.sure_btn).performClick();
            ActivityController<EditPlayListActivity> ec = next(EditPlayListActivity.class);
            ViewGroup rows = list(ec.get().getWindow().getDecorView(), R.id.play_list_lv);
            // Newest first: C, B, A.
            assertEquals("C;B;A;", texts(rows, R.id.play_list_name));
            ((EditText) rows.getChildAt(0).findViewById(R.id.play_list_name)).setText("Z");
            rows.getChildAt(1).findViewById(R.id.play_list_enter).performClick();
            TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_dialog);
            // The delete prompt shows the playlist's item count in place of X; B has no items, so
            // it shows 0.
            assertEquals(str(R.string.del_playlist).replace("X", "0"), message.getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_dialog).performClick();
            // The editor's own count drops at once, before anything is saved.
            assertEquals("2", ((TextView) ec.get().findViewById(R.id.play_list_top_number)).getText().toString());
            ec.get().findViewById(confirm ? R.id.sure_btn : R.id.back_btn).performClick();
            assertTrue(ec.get().isFinishing());
            // The result is handed back by hand, because Robolectric does not deliver it.
            shadowOf(lists).receiveResult(new Intent(lists, EditPlayListActivity.class),
                    shadowOf(ec.get()).getResultCode(), shadowOf(ec.get()).getResultIntent());
            lc.pause().resume();
            // Leaving with back keeps three playlists; confirming leaves two.
            assertEquals(confirm ? "2" : "3", count.getText().toString());
        }
        assertEquals("Z;A;", texts(list(lists.getWindow().getDecorView(), R.id.play_list_lv), R.id.play_list_name));
        // Z keeps C's creation date, so the rename changed the existing playlist instead of making
        // a new one.
        assertEquals(c, playlist("Z"));
    }

    @Test
    public void backingOutOfTheEditorAfterTheListTurnedKeepsTheCount() throws Exception {
        ActivityController<PlayListActivity> lc = Robolectric.buildActivity(PlayListActivity.class).setup();
        create(lc.get(), "A");
        lc.get().findViewById(R.id.sure_btn).performClick();
        EditPlayListActivity edit = next(EditPlayListActivity.class).get();
        // Recreating the list screen stands in for a configuration change while the editor is
        // open.
        lc.recreate();
        edit.findViewById(R.id.back_btn).performClick();
        // The back result goes to the new instance with request code 0, and the count must stay at
        // the one playlist.
        lc.get().onActivityResult(0, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("1", ((TextView) lc.get().findViewById(R.id.play_list_top_number)).getText().toString());
    }

    @Test
    public void addingOffersOnlyFinishedDownloadsNotYetListedAndRemovingKeepsOtherPlaylists() throws Exception {
        sync("v1:One:0", "v2:Two:0", "a1:Talk:1");
        downloaded("v1", "a1");
        // v2 is left mid-download with status -2, so the add screen must not offer it.
        VideoStatusModel loading = status("v2");
        loading.setDownloadStatus(-2);
        loading.save();
        PlayListActivity lists = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        create(lists, "P");
        create(lists, "Q");
        // Rows 0 and 1 are Q and P, newest first, and each gets the video One.
        for (int row = 0; row < 2; row++) {
            ActivityController<PlayDetailActivity> dc = open(lists, row);
            add(dc.get(), new int[]{0}, new int[]{}).findViewById(R.id.sure_btn).performClick();
            AddVideoToPlayListActivity again = add(dc.get(), new int[]{}, new int[]{});
            // Reopened, the add screen offers no video, since One is already listed and Two is
            // unfinished, while the audio Talk is still offered.
            assertEquals("", texts(page(again, 0), R.id.video_title));
            assertEquals("Talk;", texts(page(again, 1), R.id.video_title));
            assertEquals("One;", shown(dc));
        }
        ActivityController<PlayDetailActivity> q = open(lists, 0);
        q.get().findViewById(R.id.right_btn).performClick();
        PlayListRemoveActivity remove = next(PlayListRemoveActivity.class).get();
        list(remove.findViewById(R.id.container), R.id.fragment_content_item_gv).getChildAt(0).findViewById(R.id.selected).performClick();
        remove.findViewById(R.id.sure_btn).performClick();
        assertEquals("", shown(q));
        // Removing One from Q leaves P's item in place.
        assertEquals(1, VideoDBUtil.getPlayListDetailListModel(playlist("P")).size());
    }

    @Test
    public void playAllRefusesAnEmptyListAndStreamsOnlyWhereTheNetworkRulesAllow() throws Exception {
        sync("v1:One:0");
        VideoStatusModel s = status("v1");
        s.setPlayType(2);
        s.save();
        PlayListActivity lists = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        create(lists, "P");
        PlayDetailActivity detail = open(lists, 0).get();
        detail.findViewById(R.id.left_btn).performClick();
        // An empty playlist is refused with a toast.
        assertEquals(str(R.string.no_video_or_audio), ShadowToast.getTextOfLatestToast());

        // as the video page's side menu adds a video that is not downloaded
        PlaylistDetailListModel item = new PlaylistDetailListModel();
        item.setVideo_id("v1");
        item.setVideo_name("One");
        // Copies the item straight into P, keyed by P's creation date, without a download.
        PlayListDetailDBUtil.copy(item, playlist("P"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Each case pairs a network type with the expected toast: none gives network_no, mobile
        // gives allow_mobile, and Wi-Fi gives no toast.
        Object[][] cases = {{null, str(R.string.network_no)},
                {ConnectivityManager.TYPE_MOBILE, str(R.string.allow_mobile)}, {ConnectivityManager.TYPE_WIFI, null}};
        for (Object[] net : cases) {
            shadowOf(cm).setActiveNetworkInfo(net[0] == null ? null : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, (Integer) net[0], 0, true, NetworkInfo.State.CONNECTED));
            ShadowToast.reset();
            detail.findViewById(R.id.left_btn).performClick();
            assertEquals(net[1], ShadowToast.getTextOfLatestToast());
            // Only the case without a toast starts the player; peek leaves the Intent queued.
            assertEquals(net[1] == null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        }
        VideoListPlayActivity player = next(VideoListPlayActivity.class).get();
        // The stream URL is built from the upload name up_v1 that sync() set.
        assertEquals("http://video-cdn.example/videos/up_v1_HD.mp4",
                shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());

        // mobile data, once allowed in the settings, plays without asking
        new SharedPreferencesUtil(detail, "login").setBoolean("onlywifi", true);
        // With Wi-Fi-only mode on and firstprompt at 2, mobile data plays without a prompt.
        new SharedPreferencesUtil(detail, "login").setInt("firstprompt", 2);
        PlayDetailActivity again = open(lists, 0).get();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        again.findViewById(R.id.left_btn).performClick();
        assertEquals("http://video-cdn.example/videos/up_v1_HD.mp4", shadowOf((VideoView)
                next(VideoListPlayActivity.class).get().findViewById(R.id.video_view)).getVideoURIString());

        // ask every time; ask the first time: 0 off, 1 not asked yet, 2 agreed. One warning at
        // most in the player, and it streams only after its OK.
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(detail, "login");
        // Each row sets everytimeprompt and firstprompt in that order; only rows with
        // everytimeprompt on get the dialog at the tap.
        for (Object[] set : new Object[][]{{false, 0}, {true, 2}, {true, 1}}) {
            boolean everyTime = (Boolean) set[0];
            prefs.setBoolean("everytimeprompt", everyTime);
            prefs.setInt("firstprompt", (Integer) set[1]);
            open(lists, 0).get().findViewById(R.id.left_btn).performClick();
            if (everyTime) ShadowDialog.getLatestDialog().findViewById(R.id.ok_dialog).performClick();
            int before = warnings();
            VideoView video = (VideoView) next(VideoListPlayActivity.class).get().findViewById(R.id.video_view);
            // Warnings are counted from the moment the player is built, so the play-all dialog
            // confirmed above is not included.
            assertEquals(everyTime ? 1 : 0, warnings() - before);
            if (everyTime) {
                assertNull(shadowOf(video).getVideoURIString());
                ShadowDialog.getLatestDialog().findViewById(R.id.ok_dialog).performClick();
            }
            assertEquals("http://video-cdn.example/videos/up_v1_HD.mp4", shadowOf(video).getVideoURIString());
        }
    }

    static int warnings() {
        // ShadowDialog keeps every dialog shown in the test, so callers compare counts taken
        // before and after.
        int n = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CustomDialog) n++;
        return n;
    }
}
