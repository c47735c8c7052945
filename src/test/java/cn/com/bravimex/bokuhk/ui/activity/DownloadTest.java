/*
 * Robolectric tests for downloading from VideoDetailActivity and for managing downloads in
 * DownloadManagerActivity. Setup starts the app server, parses its video (type 0) and audio (type
 * 1) sync replies into the database, and starts a Network thread, which makes itself the app's
 * HTTP proxy. Network holds back the body of each media reply until the test calls allow for that
 * request's number. This lets a test stop a download at an exact byte count, read progress and
 * notifications part-way, cut a connection with drop, and see the Range header of a resumed
 * request. The helpers poll conditions while idling the main looper, read an item's status row,
 * and build the expected file path. In these tests downloadStatus is 0 when there is no download,
 * -2 while it runs and -1 when it is done.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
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
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.parse.JsonAnaly;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;
import cn.com.bravimex.bokuhk.ui.filedownload.DownloadTaskManager;
import cn.com.bravimex.bokuhk.ui.view.ImageTextButton;

/**
 * Downloads from the detail page, and the download manager. The app reaches the server
 * stand-in through {@link Network}, which holds media replies back until the test lets them on.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private AppServer server;
    private Network network;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = AppHost.startServer();
        // the videos and audio, as the home tabs sync them
        for (int type = 0; type < 2; type++) {
            JsonAnaly.parseVideoResponse(new String(fetch("http://media-sync.example/app_server/server/sync?method=video.sync"
                    + "&modify_date=0&type=" + type + "&column=1%7C2%7C3%7C4%7C6%7C7%7C51%7C52%7C53%7C54%7C811%7C821"), "UTF-8"));
        }
        // Network now becomes the app's proxy, and Wi-Fi means no mobile-data rule or prompt
        // applies.
        network = new Network(server.port());
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void stop() throws IOException {
        // Closing Network first wakes any transfer still waiting for bytes, so its threads end
        // before the server stops.
        network.close();
        server.stop();
    }

    @Test
    public void aVideoDownloadsFromTheDetailPageThenTheManagerListsPlaysAndDeletesIt() throws Exception {
        VideoDetailActivity detail = detail("v101");
        ImageTextButton button = (ImageTextButton) detail.findViewById(R.id.download_btn);
        button.performClick();
        // The first tap asks for storage permission and does not download yet.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test grants the permission and passes the result in by hand, with request code 4;
        // only then does the quality popup open.
        detail.onRequestPermissionsResult(4, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ListView qualities = (ListView) ((DownloadActivity) detail).popupWindow.getContentView().findViewById(R.id.popupmenulv);
        assertEquals(3, qualities.getCount()); // sign 7: SD, HD, UD
        // Position 1 is the HD file, the one compared at the end.
        qualities.performItemClick(null, 1, 1);
        assertEquals(detail.getString(R.string.cancel_download), button.getTextViewText());

        final File file = file("v101");
        // Media request 0 may send 100000 bytes; the download waits on the rest.
        network.allow(0, 100000);
        await(() -> file.length() == 100000);
        Thread.sleep(600); // progress is reported at most every 500 ms
        // After the 500 ms window, 8000 more bytes let a progress report fire, which updates the
        // bar and the notification.
        network.allow(0, 8000);
        final ProgressBar progress = (ProgressBar) detail.findViewById(R.id.down_progress);
        await(() -> progress.getProgress() > 0);
        // The notification text is the bar's percentage followed by "%".
        assertEquals(progress.getProgress() + "%", notificationText());
        assertEquals(-2L, status("v101").getDownloadStatus());
        // Half of Long.MAX_VALUE works as no limit, and allow's += cannot overflow when credit is
        // still left in the slot.
        network.allow(0, Long.MAX_VALUE / 2);
        await(() -> button.getTextViewText().equals(detail.getString(R.string.downloaded)));
        assertArrayEquals(fetch("http://video-cdn.example/videos/boku_v101_HD.mp4"), Files.readAllBytes(file.toPath()));
        assertEquals(-1L, status("v101").getDownloadStatus());
        // The notification is removed once the download completes.
        assertTrue(notifications().getAllNotifications().isEmpty());

        // the manager: the downloaded list, its filter, play and delete
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView downloaded = (GridView) manager.findViewById(R.id.download_gv);
        assertEquals(1, downloaded.getCount());
        // The right filter hides this video, and the middle and left filters show it.
        manager.findViewById(R.id.right_btn).performClick();
        assertEquals(0, downloaded.getCount());
        manager.findViewById(R.id.middle_btn).performClick();
        assertEquals(1, downloaded.getCount());
        manager.findViewById(R.id.left_btn).performClick();
        assertEquals(1, downloaded.getCount());

        downloaded.performItemClick(null, 0, 0);
        // Tapping the item opens its detail page by id; because the item is downloaded, play uses
        // the file path and not the network.
        Intent open = AppHost.awaitStartedActivity(2000);
        assertEquals("v101", open.getStringExtra("id"));
        VideoDetailActivity again = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        again.findViewById(R.id.detail_play_btn).performClick();
        Intent play = AppHost.awaitStartedActivity(2000);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(file.getPath(), play.getStringExtra(VideoPlayActivity.VIDEOPATH));

        // In edit mode a row's delete button asks for confirmation; the file stays until the
        // dialog's OK, and then the status returns to 0.
        manager.findViewById(R.id.edit_cbox_left).performClick();
        downloaded.getAdapter().getView(0, null, downloaded).findViewById(R.id.del_btn).performClick();
        assertTrue(file.exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.download_dialog_ok).performClick();
        assertFalse(file.exists());
        assertEquals(0, downloaded.getCount());
        assertEquals(0L, status("v101").getDownloadStatus());
    }

    @Test
    public void aRunningDownloadPausesInTheDownloadingListAndContinuesFromWhereItStopped() throws Exception {
        // a201 stops at 20000 bytes of media request 0.
        final File file = download(detail("a201"), 0, 20000);

        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        final GridView downloading = downloadingList(manager);
        assertEquals(1, downloading.getCount());
        View pause = downloading.getChildAt(0).findViewById(R.id.download_pause);
        pause.performClick();
        // Pausing marks the row paused, changes the notification text and stops writing, so the
        // file stays at 20000 bytes.
        assertTrue(status("a201").isPause());
        assertEquals("暂停下载", notificationText());
        assertEquals(20000, file.length());

        // the row's listener sits on a task of its own, found by the url
        pause.performClick();
        // The resumed download is a new media request, so its bytes are granted to number 1.
        network.allow(1, 1000);
        await(() -> file.length() == 21000);
        Thread.sleep(600);
        network.allow(1, 8000);
        final ProgressBar bar = (ProgressBar) downloading.getChildAt(0).findViewById(R.id.downloading_progress_bar);
        await(() -> bar.getProgress() > 9); // past the 9 % of the pause
        network.allow(1, Long.MAX_VALUE / 2);
        await(() -> status("a201").getDownloadStatus() == -1L && downloading.getCount() == 0);
        // The resumed request asked for the rest from the current file length, and the joined file
        // matches the whole source.
        assertEquals("bytes=20000-", network.ranges.get(1));
        assertArrayEquals(fetch("http://video-cdn.example/videos/boku_a201.mp3"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFailedDownloadIsOfferedAgainOnlyOnItsOwnPage() throws Exception {
        VideoStatusModel done = status("a201");
        // a201 is marked done so its page can show later that another page's failure leaves it
        // untouched.
        done.setDownloadStatus(-1L);
        done.save();
        VideoDetailActivity other = detail("a201");
        final VideoDetailActivity detail = detail("v103");
        final ImageTextButton button = (ImageTextButton) detail.findViewById(R.id.download_btn);
        // the server cannot be reached: the download fails at once
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        startDownload(detail);
        await(() -> button.getTextViewText().equals(detail.getString(R.string.download)));
        assertEquals(status("v103").getTitle() + "下载失败", ShadowToast.getTextOfLatestToast());
        // A failure resets the status to 0 and the button to download, and shows the item's title
        // with the failure text.
        assertEquals(0L, status("v103").getDownloadStatus());

        // the connection is cut part-way
        System.setProperty("http.proxyPort", String.valueOf(network.socket.getLocalPort()));
        ShadowToast.reset();
        download(detail, 0, 50000);
        // Cutting the connection makes the waiting take throw, which ends the transfer part-way.
        network.drop(0);
        await(() -> button.getTextViewText().equals(detail.getString(R.string.download)));
        assertEquals(status("v103").getTitle() + "下载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0L, status("v103").getDownloadStatus());
        assertTrue(notifications().getAllNotifications().isEmpty());
        // The other page, opened earlier, still shows its own item as downloaded.
        assertEquals(other.getString(R.string.downloaded), ((ImageTextButton) other.findViewById(R.id.download_btn)).getTextViewText());
    }

    @Test
    public void deleteInTheDownloadingListAndCancelOnTheDetailPageStopTheDownloadAndRemoveTheFile() throws Exception {
        VideoDetailActivity video = detail("v102");
        // The video is media request 0 and the audio request 1; each stops at 30000 bytes.
        File videoFile = download(video, 0, 30000);
        File audioFile = download(detail("a202"), 1, 30000);

        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        final GridView downloading = downloadingList(manager);
        assertEquals(2, downloading.getCount()); // newest first
        manager.findViewById(R.id.edit_cbox_right).performClick();
        // Row 0 is the audio, the newer download; deleting it removes its file, its row and its
        // notification, and leaves the video's.
        downloading.getChildAt(0).findViewById(R.id.del_btn).performClick();
        assertFalse(audioFile.exists());
        assertEquals(1, downloading.getCount());
        assertEquals(1, notifications().getAllNotifications().size());
        // the video's row moved up, and its progress arrives there
        Thread.sleep(600);
        network.allow(0, 8000);
        await(() -> ((ProgressBar) downloading.getChildAt(0).findViewById(R.id.downloading_progress_bar)).getProgress() > 0);

        // On a running download this button cancels it: the file is deleted, the status returns to
        // 0, and the task is removed from the task manager (startDownload picked the first
        // quality, the SD file).
        video.findViewById(R.id.download_btn).performClick();
        assertFalse(videoFile.exists());
        assertEquals(0L, status("v102").getDownloadStatus());
        assertEquals(video.getString(R.string.download), ((ImageTextButton) video.findViewById(R.id.download_btn)).getTextViewText());
        assertNull(DownloadTaskManager.getInstance(app).queryDownloadTask("http://video-cdn.example/videos/boku_v102_SD.mp4"));
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void closingTheHomeScreenCancelsRunningDownloadsAndAStartResetsHalfFinishedOnes() throws Exception {
        File file = download(detail("v104"), 0, 20000);
        // Destroying MainActivity cancels the running download: its file and notification are
        // removed and its status returns to 0.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertFalse(file.exists());
        assertTrue(notifications().getAllNotifications().isEmpty());
        assertEquals(0L, status("v104").getDownloadStatus());

        VideoStatusModel left = status("a203");
        // This leaves a half-finished download behind, with status -2, progress 40 and a 100-byte
        // partial file.
        left.setDownloadStatus(-2L);
        left.setProgress(40);
        left.save();
        final File part = file("a203");
        part.getParentFile().mkdirs();
        Files.write(part.toPath(), new byte[100]);
        // The splash screen resets that download asynchronously, so the test polls until the file
        // is gone and the status is 0, and then checks that progress is 0.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        await(() -> !part.exists() && status("a203").getDownloadStatus() == 0L);
        assertEquals(0, status("a203").getProgress());
    }

    @Test
    public void withoutThePermissionOrOnMobileDataNothingDownloadsUntilTheUserAgrees() throws Exception {
        VideoDetailActivity detail = detail("a204");
        ImageTextButton button = (ImageTextButton) detail.findViewById(R.id.download_btn);
        button.performClick();
        // A denial stops the download and shows the permission_is_prohibited toast.
        detail.onRequestPermissionsResult(4, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(detail.getString(R.string.permission_is_prohibited), ShadowToast.getTextOfLatestToast());

        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile data with onlywifi unset the download is refused and no task is created for
        // the URL.
        startDownload(detail);
        assertEquals(detail.getString(R.string.allow_mobile), ShadowToast.getTextOfLatestToast());
        assertEquals(detail.getString(R.string.download), button.getTextViewText());
        assertNull(DownloadTaskManager.getInstance(app).queryDownloadTask("http://video-cdn.example/videos/boku_a204.mp3"));

        // mobile data allowed in the settings, with the first-time prompt
        SharedPreferencesUtil login = new SharedPreferencesUtil(app, "login");
        login.setBoolean("onlywifi", true);
        login.setInt("firstprompt", 1);
        VideoDetailActivity again = detail("a204");
        startDownload(again);
        // Bytes are allowed before OK so that the download, once started, runs to the end.
        network.allow(0, Long.MAX_VALUE / 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_dialog).performClick();
        assertEquals(2, login.getInt("firstprompt", 0));
        await(() -> status("a204").getDownloadStatus() == -1L);
        // 200 * 1024 is 204800 bytes, the full size of this audio.
        assertEquals(200 * 1024, file("a204").length());
    }

    @Test
    public void withTheEveryTimePromptOnMobileDataOneDialogAsksAndOnlyItsOkStartsTheDownload() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        SharedPreferencesUtil login = new SharedPreferencesUtil(app, "login");
        login.setBoolean("onlywifi", true);
        login.setBoolean("everytimeprompt", true);
        // the first-time prompt still to come (1) and already answered (2)
        for (int first = 1; first <= 2; first++) {
            login.setInt("firstprompt", first);
            VideoDetailActivity detail = detail("a20" + first);
            ImageTextButton button = (ImageTextButton) detail.findViewById(R.id.download_btn);
            int shown = ShadowDialog.getShownDialogs().size();
            startDownload(detail);
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            assertEquals(detail.getString(R.string.download), button.getTextViewText());
            Dialog ask = ShadowDialog.getLatestDialog();
            ask.findViewById(R.id.ok_dialog).performClick();
            assertFalse(ask.isShowing());
            assertEquals(detail.getString(R.string.cancel_download), button.getTextViewText());
        }
        // neither prompt on: no dialog, the download starts
        login.setBoolean("everytimeprompt", false);
        login.setInt("firstprompt", 0);
        VideoDetailActivity detail = detail("a203");
        int shown = ShadowDialog.getShownDialogs().size();
        startDownload(detail);
        // With neither prompt on, no dialog is added and the download starts at once.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(detail.getString(R.string.cancel_download), ((ImageTextButton) detail.findViewById(R.id.download_btn)).getTextViewText());
    }

    @Test
    public void theManagerComesBackWhenTheSystemRecreatesIt() throws Exception {
        download(detail("a201"), 0, 20000);
        ActivityController<DownloadManagerActivity> controller = Robolectric.buildActivity(DownloadManagerActivity.class).setup();
        // After recreate the new instance still lists the running download.
        controller.recreate();
        assertEquals(1, downloadingList(controller.get()).getCount());
    }

    // ---- helpers ----

    private VideoDetailActivity detail(String id) {
        return Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(app, VideoDetailActivity.class).putExtra("id", id)).setup().get();
    }

    private static GridView downloadingList(DownloadManagerActivity manager) throws InterruptedException {
        // Switches to the downloading list and waits until its rows are laid out, because callers
        // read them with getChildAt.
        manager.findViewById(R.id.top_right_btn).performClick();
        final GridView downloading = (GridView) manager.findViewById(R.id.video_gv_all);
        await(() -> downloading.getChildCount() > 0);
        return downloading;
    }

    /** Taps download with the permission granted and, for a video, picks the first quality. */
    private static void startDownload(VideoDetailActivity detail) {
        // Granting first means the tap starts the download without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.download_btn).performClick();
        // The popup exists only once a quality choice was offered; position 0 is the first
        // quality.
        if (((DownloadActivity) detail).popupWindow != null) {
            ((ListView) ((DownloadActivity) detail).popupWindow.getContentView().findViewById(R.id.popupmenulv)).performItemClick(null, 0, 0);
        }
    }

    /** Starts the download and lets the first bytes of the n-th media request through. */
    private File download(VideoDetailActivity detail, int request, final int bytes) throws InterruptedException {
        startDownload(detail);
        // The file path is built from the screen's "id" extra, and the helper returns once exactly
        // the allowed bytes have been written.
        final File file = file(detail.getIntent().getStringExtra("id"));
        network.allow(request, bytes);
        await(() -> file.length() == bytes);
        return file;
    }

    private void network(int type) {
        // Replaces the active network with a connected one of the given type.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static VideoStatusModel status(String id) {
        return VideoDBUtil.getVideoStatusModelbyVideoId(VideoDBUtil.getVideoModel(id));
    }

    private static File file(String id) {
        VideoStatusModel status = status(id);
        // Downloads are saved under FILEPATH as the title, with .mp4 for type 0 and .mp3 for any
        // other type.
        return new File(CommonConstant.FILEPATH, status.getTitle() + (status.getType() == 0 ? ".mp4" : ".mp3"));
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private String notificationText() {
        List<Notification> all = notifications().getAllNotifications();
        // Text of the newest notification; it throws if there is none, and String.valueOf gives
        // "null" if the text is missing.
        return String.valueOf(all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Runs the main thread until the condition holds, for at most 10 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each pass idles the main looper so posted UI updates run, then checks the condition, and
        // fails only after a pass past the 10 s deadline; between passes it sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** What the server stand-in sends for url, asked directly. */
    private byte[] fetch(String url) throws IOException {
        // A proxy aimed straight at the server port, so the reply bypasses Network and its byte
        // limits.
        Proxy direct = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), server.port()));
        try (InputStream in = new URL(url).openConnection(direct).getInputStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * The network between the app and the server stand-in (the app's proxy): passes everything
     * on, but lets through only as many bytes of a media reply's body as the test allows, and can
     * cut the media connection.
     */
    static class Network extends Thread {
        /**
         * Listens on any free loopback port, with a backlog of 50.
         */
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        /**
         * The Range header value of each media request in arrival order, or an empty string when
         * it has none.
         */
        final List<String> ranges = new CopyOnWriteArrayList<>();
        private final int serverPort;
        /**
         * App-side sockets of the media requests; a socket's index is the request number used by
         * allow, take and drop.
         */
        private final List<Socket> media = new CopyOnWriteArrayList<>();
        /**
         * Byte credit per media request number; eight slots, so number 8 or higher would throw.
         */
        private final long[] allowed = new long[8];

        Network(int serverPort) throws IOException {
            this.serverPort = serverPort;
            // Setting http.proxyPort sends the app's HTTP connections here.
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
            // Daemon threads do not keep the JVM running after the test ends.
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // Each app connection gets its own thread; accept throws once close() shuts
                    // the socket, which ends this loop.
                    final Socket app = socket.accept();
                    Thread pass = new Thread(() -> pass(app));
                    pass.setDaemon(true);
                    pass.start();
                }
            } catch (IOException closed) {
                // the test is over
            }
        }

        private void pass(Socket app) {
            // Opens a fresh connection to the server for each app connection.
            try (Socket up = new Socket(InetAddress.getLoopbackAddress(), serverPort)) {
                // Existing Connection headers are removed and "Connection: close" is added before
                // the blank line, so the server ends its reply by closing and the copy loop below
                // stops.
                String request = head(app.getInputStream()).replaceAll("(?im)^connection:[^\r\n]*\r\n", "");
                up.getOutputStream().write(request.replace("\r\n\r\n", "\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                // The second token of the request line is the URL; requests for /videos/ are the
                // throttled media.
                boolean isMedia = request.split(" ")[1].contains("/videos/");
                if (isMedia) {
                    // The socket is registered before any body flows, so its index matches the
                    // request number the test passes to allow.
                    media.add(app);
                    ranges.add(request.replaceAll("(?is).*\r\nrange: *([^\r\n]*).*|.*", "$1"));
                }
                // Any request body is copied to the server on its own thread, while this thread
                // handles the reply.
                Thread body = new Thread(() -> {
                    try {
                        app.getInputStream().transferTo(up.getOutputStream());
                    } catch (IOException e) {
                        // either side closed
                    }
                });
                body.setDaemon(true);
                body.start();
                // The reply head passes unthrottled; only the body waits for credit.
                app.getOutputStream().write(head(up.getInputStream()).getBytes(StandardCharsets.ISO_8859_1));
                byte[] buffer = new byte[4096];
                for (int n; (n = up.getInputStream().read(buffer)) > 0; ) {
                    for (int i = 0, k; i < n; i += k) {
                        // For media, each 4096-byte chunk is written in pieces of whatever take
                        // grants, and other replies pass whole.
                        k = isMedia ? take(n - i, app) : n - i;
                        app.getOutputStream().write(buffer, i, k);
                    }
                }
                // Closing the app side when the server's reply ends lets the app see the end of
                // the body.
                app.close();
            } catch (IOException e) {
                // either side closed
            }
        }

        /**
         * Reads one byte at a time and stops at the blank line, so no body byte is taken; bytes
         * map to chars one to one, like ISO-8859-1, which the callers use to turn the head back
         * into bytes.
         */
        private static String head(InputStream in) throws IOException {
            StringBuilder head = new StringBuilder();
            for (int c; head.indexOf("\r\n\r\n") < 0 && (c = in.read()) != -1; ) {
                head.append((char) c);
            }
            return head.toString();
        }

        /** Lets bytes through to the n-th media request (the first is 0), once it comes. */
        synchronized void allow(int n, long bytes) {
            allowed[n] += bytes;
            notifyAll();
        }

        /**
         * Blocks while the request has no credit and its socket is open, then grants at most the
         * credit; with 100000 credit and 4096-byte chunks, 24 full chunks pass and then 1696
         * bytes, and the transfer waits again.
         */
        private synchronized int take(int wanted, Socket app) throws IOException {
            int n = media.indexOf(app);
            try {
                while (allowed[n] == 0 && !app.isClosed()) {
                    wait();
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // Closed by drop or close, so the transfer fails as a cut connection.
            if (app.isClosed()) {
                throw new IOException("cut");
            }
            int k = (int) Math.min(wanted, allowed[n]);
            allowed[n] -= k;
            return k;
        }

        /** Cuts the n-th media connection. */
        synchronized void drop(int n) throws IOException {
            // Closing the app socket makes its waiting take throw "cut"; notifyAll wakes it so it
            // can see this.
            media.get(n).close();
            notifyAll();
        }

        synchronized void close() throws IOException {
            // Closing the listening socket ends run, closing the media sockets ends their
            // transfers, and notifyAll wakes any take still waiting.
            socket.close();
            for (Socket app : media) {
                app.close();
            }
            notifyAll();
        }
    }
}
