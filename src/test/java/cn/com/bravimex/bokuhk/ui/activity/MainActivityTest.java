/*
 * Robolectric tests drive MainActivity and the screens it starts against a local AppServer, which
 * each test starts and stops. Screens are built from the Intents the code under test sends. Pager
 * pages are found through their fragment tags. Lists are read back as comma-joined titles and
 * compared with expected strings. The update tests stand in for the package manager,
 * DownloadManager and the download-complete broadcast through Robolectric shadows, and they feed
 * permission results by hand. waitUntil and idleFor move the main looper, so posted and delayed
 * work runs between steps.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;

import appserver.AppServer;
import cn.com.bravimex.bokuhk.AppHost;
import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;

/**
 * The home tabs; the daily update check with the APK's download and install; a
 * column's "more" lists, the topics and the products, each reached from the video tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The newest column's titles in list order, each followed by a comma, exactly as titles()
     * joins the five visible rows of the video tab.
     */
    static final String NEWEST = "健康早餐示範,事業機會分享會,企業文化簡介,護膚入門,蛋白質粉介紹,";

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, so one test's requests cannot change what the next one is
        // served.
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 400 times with a 50 ms sleep, about 20 seconds of real time. Each round
        // runs whatever the main looper holds, so results that background threads post back get
        // applied. A condition that is already true returns at once.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checked once more, so a timeout fails the test here rather than later with a less
        // telling error.
        assertTrue(done.getAsBoolean());
    }

    static void idleFor(long millis) {
        // Advances Robolectric's clock instead of sleeping, running the delayed main-looper tasks
        // that fall due within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the home screen as LoginActivity does and waits for the video tab's list. */
    static MainActivity startMain() throws Exception {
        // setup() runs the create, start and resume steps. Page 1 is the video tab, the pager's
        // starting item, and its list is waited on so every test starts from a loaded home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup().get();
        final RecyclerView videos = list(page(main, 1));
        waitUntil(() -> videos.getAdapter().getItemCount() > 0);
        return main;
    }

    static Activity open(Intent intent) throws Exception {
        // The class is resolved from the Intent's component name, so any screen the app starts can
        // be built; asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view of the fragment a screen's pager shows at this position. */
    static View page(Activity activity, int position) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives the
        // fragments it adds, so only pages the pager has already created are found. A page not yet
        // created yields null, and getView() then throws NullPointerException.
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    /** A list; while its page loads, the loading view stands in its place. */
    static RecyclerView list(final View root) throws InterruptedException {
        // Waits on the view itself rather than on an adapter, since the RecyclerView is only in
        // the hierarchy once the loading view has been replaced.
        waitUntil(() -> root.findViewById(R.id.recyclerView) != null);
        return (RecyclerView) root.findViewById(R.id.recyclerView);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The titles the list shows, in order. */
    static String titles(RecyclerView list) {
        StringBuilder shown = new StringBuilder();
        // Only attached children are read, so rows scrolled off screen are absent. Two rows "A"
        // and "B" give "A,B,", and an empty list gives "".
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(text(list.getChildAt(i), R.id.video_title_content)).append(',');
        }
        return shown.toString();
    }

    static void tapItem(GridView grid, int position) {
        // The child index doubles as the adapter position and the id, which holds only while the
        // grid is unscrolled, as every bar in these tests is.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    static void drag(View view, float x0, float y0, float x1, float y1) {
        // Sends one DOWN, ten MOVE events 20 ms apart and an UP at 220 ms, with coordinates
        // interpolated linearly. Dragging x from 20 to 300 advances 28 px per move.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    // ---- the home tabs ----

    @Test
    public void theTabsSwitchByTapAndSwipeAndShowTheServersColumnsAndVideos() throws Exception {
        MainActivity main = startMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // The pager opens on the middle page, the video tab, not on page 0.
        assertEquals(1, pager.getCurrentItem());
        View videoTab = page(main, 1);
        GridView bar = (GridView) videoTab.findViewById(R.id.video_bar_gv);
        // The video tab has six bar entries, against three for the audio tab below; entry 0 is the
        // newest column.
        assertEquals(6, bar.getCount());
        assertEquals("New Videos", ((NavInfo) bar.getItemAtPosition(0)).getTitle());
        final RecyclerView videos = list(videoTab);
        assertEquals(NEWEST, titles(videos));
        // two to a row, each with its picture from the server
        assertEquals(videos.getChildAt(0).getTop(), videos.getChildAt(1).getTop());
        assertTrue(videos.getChildAt(2).getTop() > videos.getChildAt(0).getTop());
        waitUntil(() -> {
            for (int i = 0; i < videos.getChildCount(); i++) {
                if (((ImageView) videos.getChildAt(i).findViewById(R.id.video_title_iv)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        tapItem(bar, 1);
        // Choosing entry 1 reorders the same five videos by popularity, and the heading above the
        // list changes with it.
        waitUntil(() -> titles(videos).equals("蛋白質粉介紹,護膚入門,事業機會分享會,企業文化簡介,健康早餐示範,"));
        assertEquals("Popular Videos", text(videoTab, R.id.video_title));

        main.findViewById(R.id.user_tv).performClick();
        // user_tv selects page 0 and audio_tv selects page 2 directly, without a swipe.
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.audio_tv).performClick();
        assertEquals(2, pager.getCurrentItem());
        final RecyclerView audios = list(page(main, 2));
        waitUntil(() -> titles(audios).equals("企業歷史回顧,成功故事訪談,護膚心得分享,營養講座：蛋白質,"));
        assertEquals(3, ((GridView) page(main, 2).findViewById(R.id.video_bar_gv)).getCount());
        // A rightward drag goes back one page and a leftward one goes forward; the 5 px change in
        // y keeps the gesture horizontal.
        drag(pager, 20, 200, 300, 205);
        assertEquals(1, pager.getCurrentItem());
        drag(pager, 300, 200, 20, 205);
        assertEquals(2, pager.getCurrentItem());

        // The video tab's list still holds the popular ordering, whose first row is v101. The tap
        // only records the started Intent, because Robolectric does not launch it.
        videos.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v101", detail.getStringExtra("id"));

        // the user area opens the settings and stores nothing
        int rows = new Select().from(VideoModel.class).execute().size();
        // Only the row count is compared, so the settings tap must neither add nor delete
        // VideoModel rows.
        main.findViewById(R.id.lanyoutUser).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(rows, new Select().from(VideoModel.class).execute().size());
    }

    /** The spinner's animation calls the listener as it ends; Robolectric does not run it. */
    static void refresh(SwipeRefreshLayout refresh) throws Exception {
        // The listener is read by reflection from the support library's private field; if the
        // field is renamed, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void pullToRefreshWorksWithTheBarClosedAndFetchesWhatTheIncrementalSyncSkips() throws Exception {
        MainActivity main = startMain();
        View videoTab = page(main, 1);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) videoTab.findViewById(R.id.swipeRefreshLayout);
        GridView bar = (GridView) videoTab.findViewById(R.id.video_bar_gv);
        final RecyclerView videos = list(videoTab);
        // While the column bar is open the pull gesture is disabled; closing the bar below enables
        // it.
        assertFalse(refresh.isEnabled());

        // a row lost locally: choosing the column again only asks for what changed since the last sync
        VideoDBUtil.deleteVideoByVideoId("v105");
        tapItem(bar, 0);
        waitUntil(() -> titles(videos).equals("事業機會分享會,企業文化簡介,護膚入門,蛋白質粉介紹,"));

        // Tapping the nav layout closes the bar, and the 600 ms idle lets the delayed work after
        // it finish before the refresh state is checked.
        videoTab.findViewById(R.id.nav_layout).performClick();
        idleFor(600);
        assertTrue(refresh.isEnabled());
        // A 590 px downward drag from the top starts the spinner, but the animation that would
        // call the listener never runs, hence refresh() below.
        drag(refresh, 100, 10, 100, 600);
        assertTrue(refresh.isRefreshing());
        refresh(refresh);
        idleFor(1000);
        // The full reload brings back the row that the incremental sync skipped, so the list
        // matches NEWEST again.
        waitUntil(() -> titles(videos).equals(NEWEST));
        assertFalse(refresh.isRefreshing());
    }

    /**
     * Pulls a tab's list to refresh while another write holds the database, so the reload waits;
     * returns how many videos the list shows meanwhile, then lets the reload finish.
     */
    static int shownWhileReloading(View tab) throws Exception {
        tab.findViewById(R.id.nav_layout).performClick();
        idleFor(600);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) tab.findViewById(R.id.swipeRefreshLayout);
        // The drag starts the spinner before the database is locked, so only the reload itself
        // waits.
        drag(refresh, 100, 10, 100, 600);
        // A transaction begun on this thread holds the database, so the reload blocks on it while
        // the UI has already cleared its list.
        ActiveAndroid.beginTransaction();
        try {
            refresh(refresh);
            // 1100 ms of clock time lets the UI work that the reload posts before its write run;
            // the count read then shows the cleared list.
            idleFor(1100);
            return list(tab).getChildCount();
        } finally {
            // Ending the transaction in finally releases the lock even when list() fails its wait,
            // so the blocked reload can complete.
            ActiveAndroid.setTransactionSuccessful();
            ActiveAndroid.endTransaction();
        }
    }

    @Test
    public void whileARefreshReloadsEitherTabItShowsNoVideoItNoLongerHolds() throws Exception {
        MainActivity main = startMain();
        // No rows while the reload is blocked, then the full list once the lock is released.
        assertEquals(0, shownWhileReloading(page(main, 1)));
        final RecyclerView videos = list(page(main, 1));
        waitUntil(() -> titles(videos).equals(NEWEST));

        main.findViewById(R.id.audio_tv).performClick();
        final RecyclerView audios = list(page(main, 2));
        // Waiting for all four audio rows first means the zero below comes from clearing a loaded
        // list, not from one that never loaded.
        waitUntil(() -> audios.getChildCount() == 4);
        assertEquals(0, shownWhileReloading(page(main, 2)));
        waitUntil(() -> titles(audios).equals("企業歷史回顧,成功故事訪談,護膚心得分享,營養講座：蛋白質,"));
    }

    // ---- the daily update check ----

    static Dialog awaitDialog(int shown) throws InterruptedException {
        // ShadowDialog keeps every dialog shown during the test, so the count is cumulative: a
        // second check's dialog is awaited as 2, not 1.
        waitUntil(() -> ShadowDialog.getShownDialogs().size() == shown);
        return ShadowDialog.getLatestDialog();
    }

    /** The app's package as the system knows it, with this version code and signer. */
    static void installed(int versionCode, String signer) throws Exception {
        // The app's own PackageInfo is fetched with its signatures, given a new version code and
        // signer, and registered again, so the update check compares the server's offer with this
        // code. Signer strings are hex, as the Signature(String) constructor requires.
        PackageInfo own = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_SIGNATURES);
        own.versionCode = versionCode;
        own.signatures = new Signature[]{new Signature(signer)};
        shadowOf(app().getPackageManager()).installPackage(own);
    }

    /** What the downloaded file holds: this app's package signed by the given signer. */
    static void downloadedApkSignedBy(String signer) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = app().getPackageName();
        archive.signatures = new Signature[]{new Signature(signer)};
        // getPackageArchiveInfo on this exact path then returns a package with this name and
        // signer, which the install step can compare with the installed one.
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(CommonConstant.UPDATEPATH + "boku.apk", archive);
    }

    /**
     * The system's download-complete broadcast for this id; returns the activity it started. File
     * URIs leaving the app throw, as the platform makes them do for apps targeting N or later.
     */
    static Intent downloadCompletes(long id) throws Exception {
        // Drains the activities started earlier from the application's queue, so the returned
        // Intent can only come from this broadcast.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // what was started before
        }
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
        try {
            app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            // Runs the broadcast receiver, which is dispatched on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Turned off again in finally, so later tests keep the default policy.
            StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
        }
        // Null when the receiver started nothing.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Taps the update dialog's button and answers the storage permission request. */
    static void update(MainActivity main, Dialog dialog, boolean allow) {
        // right_btn is the dialog's confirm button. Its tap must lead to a storage permission
        // request, which is read back from the activity's shadow.
        dialog.findViewById(R.id.right_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        if (allow) {
            // Granting in the shadow application makes the app's later permission checks report
            // granted, matching the result passed below.
            shadowOf(app()).grantPermissions(asked.requestedPermissions);
        }
        // Robolectric does not answer permission requests, so the result is delivered by hand,
        // with one entry for the single requested permission.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    static DownloadManager downloads() {
        return (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void theDailyCheckOffersTheNewVersionAndItsCompletedDownloadAsksToInstall() throws Exception {
        // Version code 1 is older than the version the server offers, so the check shows the
        // update dialog.
        installed(1, "0a0b");
        MainActivity main = startMain();
        Dialog dialog = awaitDialog(1);
        assertEquals(main.getString(R.string.new_version), text(dialog.getWindow().getDecorView(), R.id.message_dialog));
        update(main, dialog, true);
        // The app keeps the enqueued download's id under this preference; -1 means none was
        // stored, and getRequest would then find nothing.
        long id = main.getSharedPreferences("downloadconfig", Context.MODE_PRIVATE).getLong("downloadid", -1);
        DownloadManager.Request request = shadowOf(downloads()).getRequest(id);
        assertEquals("http://media-store.example/apk/bokuhk_v2.apk", shadowOf(request).getUri().toString());
        assertEquals(new File(CommonConstant.UPDATEPATH, "boku.apk").getPath(), shadowOf(request).getDestination().getPath());

        // The status and the archive info make this a completed download of an APK with the same
        // signer as the installed app, the case that leads to an install.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        downloadedApkSignedBy("0a0b");
        Intent install = downloadCompletes(id);
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install Intent carries DownloadManager's URI with a read grant, not a file path,
        // which the StrictMode setting would have made throw.
        assertEquals(downloads().getUriForDownloadedFile(id), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theCheckRunsOncePerDateAndOffersOnlyANewerVersion() throws Exception {
        installed(1, "0a0b");
        startMain();
        awaitDialog(1);
        // Each check writes one line under the "checkapp" log tag, so the log count is the number
        // of checks run.
        waitUntil(() -> ShadowLog.getLogsForTag("checkapp").size() == 1);
        // the same day: no second check
        startMain();
        idleFor(500);
        assertEquals(1, ShadowLog.getLogsForTag("checkapp").size());
        // a check on this day's number in another month is not today's check
        app().getSharedPreferences("guide", Context.MODE_PRIVATE).edit()
                .putString("currentdata", new SimpleDateFormat("dd").format(new Date())).commit();
        // A stored value holding only the day of the month does not count as today's check, so
        // this start checks again and shows a second dialog.
        startMain();
        awaitDialog(2);
        // with the server's newest version installed the check finds nothing to offer
        app().getSharedPreferences("guide", Context.MODE_PRIVATE).edit().clear().commit();
        // Clearing the stored date lets the check run again. With version 2 installed it runs and
        // logs a third time, but finds nothing newer to offer.
        installed(2, "0a0b");
        startMain();
        waitUntil(() -> ShadowLog.getLogsForTag("checkapp").size() == 3);
        // 500 ms of clock time gives any dialog a chance to appear before the count is checked.
        idleFor(500);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void onlyOurOwnCompletedAndAlikeSignedDownloadIsInstalled() throws Exception {
        installed(1, "0a0b");
        MainActivity main = startMain();
        Dialog dialog = awaitDialog(1);
        update(main, dialog, false);
        // A denied request shows the toast and enqueues no download.
        assertEquals(main.getString(R.string.permission_is_prohibited), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(downloads()).getRequestCount());

        // the next day's check offers it again, and this time the user allows it
        app().getSharedPreferences("guide", Context.MODE_PRIVATE).edit().clear().commit();
        // Clearing the "guide" preferences removes the stored check date, which stands in for a
        // new day.
        main = startMain();
        update(main, awaitDialog(2), true);
        long id = main.getSharedPreferences("downloadconfig", Context.MODE_PRIVATE).getLong("downloadid", -1);
        // Exactly one request, so the denied attempt left nothing queued.
        assertEquals(1, shadowOf(downloads()).getRequestCount());
        downloadedApkSignedBy("0a0b");
        // not finished (failed) yet
        assertNull(downloadCompletes(id));
        shadowOf(shadowOf(downloads()).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // another app's download
        assertNull(downloadCompletes(id + 1));
        // signed by someone else
        downloadedApkSignedBy("0c0d");
        // Same path and same package but a different signer, so no install Intent is started.
        assertNull(downloadCompletes(id));
    }

    // ---- more of a column, topics and products ----

    /** The home screen's video tab; the user taps its bar entry at this position. */
    static Intent fromVideoTab(MainActivity main, int position) {
        // Taps the bar entry and returns what it started. Entries that only switch the list, as 1
        // and 3 do, start nothing and give null.
        tapItem((GridView) page(main, 1).findViewById(R.id.video_bar_gv), position);
        return shadowOf(main).getNextStartedActivity();
    }

    static void assertOpens(Class<?> type, Intent intent, String title, int columnId, int kind) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        // The -1 defaults make a missing extra fail the comparison instead of matching 0.
        assertEquals(columnId, intent.getIntExtra("columnId", -1));
        assertEquals(kind, intent.getIntExtra("type", -1));
    }

    /** Waits for both tabs of a newest/hottest screen, then checks what they show. */
    static void assertTabs(Activity screen, String newest, String hottest) throws InterruptedException {
        // Pages 0 and 1 hold the newest and hottest lists, and both must show their expected
        // titles in the same poll.
        final RecyclerView newList = list(page(screen, 0));
        final RecyclerView hotList = list(page(screen, 1));
        waitUntil(() -> titles(newList).equals(newest) && titles(hotList).equals(hottest));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        // The two radio buttons select the pager page: right selects 1 and left selects 0.
        screen.findViewById(R.id.right_rb).performClick();
        assertEquals(1, pager.getCurrentItem());
        screen.findViewById(R.id.left_rb).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void moreOpensTheColumnsListOrItsNewestAndHottestTabs() throws Exception {
        MainActivity main = startMain();
        View videoTab = page(main, 1);
        final RecyclerView home = list(videoTab);
        videoTab.findViewById(R.id.more).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The first column's "more" opens the column list with column id 1 and type 0.
        assertOpens(MoreVideoActivity.class, intent, "最新影片", 1, 0);
        Activity more = open(intent);
        // android.R.id.content is the root of the screen's own layout.
        final RecyclerView videos = list(more.findViewById(android.R.id.content));
        idleFor(600);
        assertEquals(NEWEST, titles(videos));
        // scrolling to the end loads the column again, not a second copy of it
        videos.scrollBy(0, 3000);
        // Scrolling past the end loads the column again. The adapter count staying at five shows
        // that the reload replaced the rows rather than appending a copy.
        idleFor(1200);
        assertEquals(5, videos.getAdapter().getItemCount());
        // After the scroll, the last visible row is the newest list's last video, v101.
        videos.getChildAt(videos.getChildCount() - 1).performClick();
        assertEquals("v101", shadowOf(more).getNextStartedActivity().getStringExtra("id"));

        // a column in the bar's second row: its newest from the database, its hottest from hot.search
        tapItem((GridView) videoTab.findViewById(R.id.video_bar_gv), 3);
        // Bar entry 3, in the bar's second row, narrows the home list to that column's two videos.
        waitUntil(() -> titles(home).equals("事業機會分享會,蛋白質粉介紹,"));
        videoTab.findViewById(R.id.more).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertOpens(MoreCategoryVideoActivity.class, intent, "Business Opportunity", 6, 0);
        Activity tabs = open(intent);
        assertEquals("Business Opportunity", text(tabs.findViewById(android.R.id.content), R.id.title_text));
        assertTabs(tabs, "事業機會分享會,蛋白質粉介紹,", "蛋白質粉介紹,事業機會分享會,");
    }

    @Test
    public void theTopicsBannerAndGridOpenTheirTopicsVideos() throws Exception {
        MainActivity main = startMain();
        Intent intent = fromVideoTab(main, 2);
        assertOpens(TopicActivity2.class, intent, "Features", 5, 0);
        Activity topics = open(intent);
        View root = topics.findViewById(android.R.id.content);
        assertEquals("Features", text(root, R.id.title_text));
        assertEquals("Healthy Living", text(root, R.id.tv_intro));
        // One dot per banner, so the topics screen has a single banner.
        assertEquals(1, ((LinearLayout) root.findViewById(R.id.dot_layout)).getChildCount());

        ViewPager banners = (ViewPager) root.findViewById(R.id.viewPager);
        banners.getChildAt(0).performClick();
        intent = shadowOf(topics).getNextStartedActivity();
        assertOpens(TopicMoreVideoActivity.class, intent, "Healthy Living", 51, 0);
        View topic = open(intent).findViewById(android.R.id.content);
        final RecyclerView videos = list(topic);
        waitUntil(() -> titles(videos).equals("健康早餐示範,護膚入門,"));
        // a pull to refresh empties the list; a tap before the answer finds no row of the old list
        refresh((SwipeRefreshLayout) topic.findViewById(R.id.swipeRefreshLayout));
        // The 1000 ms idle lets the refresh clear the list before the rows that remain are tapped.
        idleFor(1000);
        // Taps every row still attached after the refresh, so a row bound to the emptied list
        // would surface here.
        for (int i = 0; i < videos.getChildCount(); i++) {
            videos.getChildAt(i).performClick();
        }
        waitUntil(() -> titles(videos).equals("健康早餐示範,護膚入門,"));

        GridView grid = (GridView) root.findViewById(R.id.video_gv);
        assertEquals(1, grid.getCount());
        tapItem(grid, 0);
        intent = shadowOf(topics).getNextStartedActivity();
        assertOpens(TopicMoreVideoActivity.class, intent, "Beauty Tips", 52, 0);
        final RecyclerView more = list(open(intent).findViewById(android.R.id.content));
        waitUntil(() -> titles(more).equals("事業機會分享會,蛋白質粉介紹,"));
    }

    /** The rows of a product page: each sub-column's title and how many videos its grid shows. */
    static String rows(GridView rows) {
        // One "title count," entry per visible row; rows with two and one videos give "Nutrition
        // 2,Beauty 1,".
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.append(text(rows.getChildAt(i), R.id.video_title)).append(' ')
                    .append(((GridView) rows.getChildAt(i).findViewById(R.id.video_gv)).getCount()).append(',');
        }
        return shown.toString();
    }

    /** Opens the product page's catalogue; returns the request the page made. */
    static Intent catalogue(Activity product, int kind) {
        // catalogBtn starts the catalogue for a result. The returned Intent is the one to pass
        // back with receiveResult.
        product.findViewById(R.id.catalogBtn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(product).getNextStartedActivityForResult();
        assertEquals(ProductSummaryActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(8, request.intent.getIntExtra("columnId", -1));
        assertEquals(kind, request.intent.getIntExtra("type", -1));
        return request.intent;
    }

    @Test
    public void theProductPageItsCatalogueAndItsMore() throws Exception {
        MainActivity main = startMain();
        Intent intent = fromVideoTab(main, 5);
        assertOpens(ProductActivity.class, intent, "Products", 8, 0);
        Activity product = open(intent);
        final GridView rows = (GridView) product.findViewById(R.id.gridview);
        waitUntil(() -> rows(rows).equals("Nutrition 2,Beauty 1,"));
        // The Beauty row's only video is v102.
        tapItem((GridView) rows.getChildAt(1).findViewById(R.id.video_gv), 0);
        assertEquals("v102", shadowOf(product).getNextStartedActivity().getStringExtra("id"));

        Intent request = catalogue(product, 0);
        Activity summary = open(request);
        ExpandableListView groups = (ExpandableListView) summary.findViewById(R.id.product_summary);
        // One group per product sub-column.
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        // showing the stored choices runs no "choose all" change, so nothing is posted to save
        idleFor(500);
        // Any save would log under "productsummary", so an empty log shows that merely displaying
        // the stored choices posted nothing.
        assertTrue(ShadowLog.getLogsForTag("productsummary").isEmpty());
        summary.findViewById(R.id.sure_btn).performClick();
        // Confirming finishes with RESULT_OK. That result is then handed back to the product page,
        // which reloads its rows unchanged.
        assertTrue(summary.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(summary).getResultCode());
        shadowOf(product).receiveResult(request, Activity.RESULT_OK, null);
        waitUntil(() -> rows(rows).equals("Nutrition 2,Beauty 1,"));

        // Each row has its own "more" entry, which opens that sub-column, 81, with newest and
        // hottest tabs.
        rows.getChildAt(0).findViewById(R.id.more).performClick();
        intent = shadowOf(product).getNextStartedActivity();
        assertOpens(ProductMoreCategoryActivity.class, intent, "Nutrition", 81, 0);
        assertTabs(open(intent), "健康早餐示範,蛋白質粉介紹,", "蛋白質粉介紹,健康早餐示範,");
    }

    @Test
    public void theAudioCatalogueNeedsOneAudioCategoryInEachGroup() throws Exception {
        // Starting the home screen syncs the server's data into the database before the product
        // page reads it.
        startMain();
        // the product entry as the audio tab's bar builds it
        Activity product = open(new Intent(app(), ProductActivity.class)
                .putExtra("title", "Products").putExtra("columnId", 8).putExtra("type", 1));
        final GridView rows = (GridView) product.findViewById(R.id.gridview);
        // Type 1 counts audios instead of videos, so Nutrition shows one item.
        waitUntil(() -> rows(rows).equals("Nutrition 1,Beauty 1,"));
        Activity summary = open(catalogue(product, 1));
        ExpandableListView groups = (ExpandableListView) summary.findViewById(R.id.product_summary);

        // choosing none of Nutrition's categories for audio
        groups.getChildAt(0).findViewById(R.id.choose_all).performClick();
        // The 100 ms idle lets the change that the tap posts run before confirming.
        idleFor(100);
        summary.findViewById(R.id.sure_btn).performClick();
        // With a group left without any audio category, the screen stays open and shows the
        // warning dialog.
        assertFalse(summary.isFinishing());
        assertEquals(summary.getString(R.string.choose_a_category_at_least),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message_dialog));

        // A second tap restores the group's categories, so confirming now succeeds.
        groups.getChildAt(0).findViewById(R.id.choose_all).performClick();
        idleFor(100);
        summary.findViewById(R.id.sure_btn).performClick();
        assertTrue(summary.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(summary).getResultCode());
        // The choice was saved: category 811 is marked for audio in the database.
        assertTrue(VideoDBUtil.getNavInfoById(811).get(0).isAudioChecked());
    }
}
