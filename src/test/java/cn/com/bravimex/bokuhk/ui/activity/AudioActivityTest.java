package cn.com.bravimex.bokuhk.ui.activity;

import static cn.com.bravimex.bokuhk.ui.activity.VideoDetailActivityTest.chooseQuality;
import static cn.com.bravimex.bokuhk.ui.activity.VideoDetailActivityTest.network;
import static cn.com.bravimex.bokuhk.ui.activity.VideoDetailActivityTest.open;
import static cn.com.bravimex.bokuhk.ui.activity.VideoDetailActivityTest.status;
import static cn.com.bravimex.bokuhk.ui.activity.VideoDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import cn.com.bravimex.bokuhk.AppHost;
import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;
import cn.com.bravimex.bokuhk.ui.service.MusicService;

import com.activeandroid.query.Select;

/** Playing a video or an audio from its detail page, the play record and the mobile-data rules. */
@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {

    /**
     * Used only for its server setup, its teardown and its server field, whose records() lists
     * what the app posted.
     */
    private final VideoDetailActivityTest detail = new VideoDetailActivityTest();
    /**
     * The "login" preferences file; it holds the customer id and the onlywifi, everytimeprompt and
     * firstprompt settings read by the mobile-data test.
     */
    private SharedPreferencesUtil login;

    @Before
    public void startServerAndSync() throws Exception {
        detail.startServerAndSync();
        login = new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "login");
        // Customer 10001 is the value the posted play record must carry as "ada".
        login.setString("customer", "10001");
    }

    @After
    public void stopServer() {
        detail.stopServer();
    }

    /** The Mine tab's recently played. */
    private static List<VideoStatusModel> recentlyPlayed() {
        // Rows with playStatus 1, newest playDate first, at most ten, so get(0) is the item played
        // last.
        return new Select().from(VideoStatusModel.class).where("playStatus = ?", 1).limit(10).orderBy("playDate DESC").execute();
    }

    private static Intent play(VideoDetailActivity a) throws InterruptedException {
        // A tap starts either an activity (video) or a service (audio); awaitStartedActivity waits
        // up to 500 ms and, as the audio tests assert, returns null when no activity started.
        a.findViewById(R.id.detail_play_btn).performClick();
        return AppHost.awaitStartedActivity(500);
    }

    @Test
    public void aVideoOpensThePlayerAtTheChosenQualityAndThePlayIsRecorded() throws Exception {
        // Wi-Fi, so no mobile-data check or prompt stands between the tap and the player.
        network(ConnectivityManager.TYPE_WIFI);
        VideoDetailActivity a = open("v101");
        // Choice 2 is the quality whose file ends in _UD, as the expected path shows.
        chooseQuality(a, 2);
        Intent player = play(a);
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://video-cdn.example/videos/boku_v101_UD.mp4", player.getStringExtra(VideoPlayActivity.VIDEOPATH));

        // Playing writes the play row synchronously, so it can be read straight away.
        List<VideoStatusModel> played = recentlyPlayed();
        assertEquals("v101", played.get(0).getVideoId());
        Map<String, String> record = null;
        // The record reaches the server asynchronously: this polls up to 200 times at 50 ms (about
        // 10 s), idling the main looper each round so callbacks run, and stops at the first
        // record; if none arrives, record stays null and the next line throws.
        for (int i = 0; i < 200 && record == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            record = detail.server.records().isEmpty() ? null : detail.server.records().get(0);
        }
        assertEquals("operate.add", record.get("method"));
        assertEquals("10001", record.get("ada"));
        assertEquals("v101", record.get("video_id"));
        assertEquals("1", record.get("operate_type"));
        // The posted local_time must be the same timestamp stored as playDate in the play row.
        assertEquals(String.valueOf(played.get(0).getPlayDate()), record.get("local_time"));

        // The player is built from the captured intent, because the tap only records the intent.
        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class, player).setup().get();
        ShadowVideoView video = shadowOf((android.widget.VideoView) screen.findViewById(R.id.video_view));
        assertEquals("http://video-cdn.example/videos/boku_v101_UD.mp4", video.getVideoPath());
        // The player shows a loading dialog during setup; being prepared hides it and starts
        // playback, and completion finishes the screen.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(loading.isShowing());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAudioPlaysThroughMusicServiceAndTheScreenFollowsItsBroadcasts() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        VideoDetailActivity a = open("a201");
        // Opening an audio page already sends a CHECK to the service; it has to be taken from the
        // queue before the PLAY intent can be read.
        assertEquals(MusicService.PlayStatus.CHECK, app.getNextStartedService().getSerializableExtra("play_status"));
        assertNull(play(a));
        Intent start = app.getNextStartedService();
        // Resolving the intent shows it really targets MusicService.
        assertEquals(MusicService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(start, 0).serviceInfo.name);
        assertEquals(MusicService.PlayStatus.PLAY, start.getSerializableExtra("play_status"));
        assertEquals("http://video-cdn.example/videos/boku_a201.mp3", start.getStringExtra("music_url"));
        assertEquals("a201", recentlyPlayed().get(0).getVideoId());

        // Registers a 180000 ms (3:00) source, with no preparation delay, for this URL;
        // ShadowMediaPlayer cannot prepare a source it does not know.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(start.getStringExtra("music_url")),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Each command gets its own rising startId, as a real service would.
        service.onStartCommand(start, 0, 1);
        // Three seconds of main-looper time let playback start and the progress ticks reach the
        // screen; the elapsed time can be anything from 0:01 to 0:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ImageButton button = (ImageButton) a.findViewById(R.id.detail_play_btn);
        SeekBar seekBar = (SeekBar) a.findViewById(R.id.audio_pro_seekbar);
        assertTrue(button.isSelected());
        assertEquals(View.VISIBLE, a.findViewById(R.id.audio_box).getVisibility());
        assertTrue(text(a, R.id.curr_time_text).matches("0:0[1-3]"));
        assertEquals("3:00", text(a, R.id.total_time_text));
        assertEquals(1, seekBar.getProgress());

        seekBar.setProgress(50);
        // Only the stop-tracking callback sends the seek, and setProgress does not call it, so the
        // test calls it itself.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        Intent seek = app.getNextStartedService();
        assertEquals(90000, seek.getIntExtra("seek_to", 0));
        service.onStartCommand(seek, 0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after a seek to 1:30 the clock shows 1:30 or 1:31.
        assertTrue(text(a, R.id.curr_time_text).startsWith("1:3"));

        // The button clears its selected state only after the service has handled PAUSE, which
        // shows the screen follows the service, not its own click.
        button.performClick();
        Intent pause = app.getNextStartedService();
        assertEquals(MusicService.PlayStatus.PAUSE, pause.getSerializableExtra("play_status"));
        service.onStartCommand(pause, 0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isSelected());

        // a second screen on the same audio asks the service and shows where it stands
        VideoDetailActivity again = open("a201");
        // This is the CHECK sent by the new screen; after handling it the service reports the
        // paused position of about 50 %, and the division allows 50 to 59.
        service.onStartCommand(app.getNextStartedService(), 0, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.audio_box).getVisibility());
        assertEquals(5, ((SeekBar) again.findViewById(R.id.audio_pro_seekbar)).getProgress() / 10);

        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Handling what back sent clears the audio state on the first screen as well: its audio
        // box is hidden and its progress is reset to 0.
        service.onStartCommand(app.getNextStartedService(), 0, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.audio_box).getVisibility());
        assertEquals(0, seekBar.getProgress());
    }

    @Test
    public void aScreenClosedWhileItsAudioPlaysLeavesNoProgressTicksBehind() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Built through a controller so the test can later drive pause, stop and destroy itself.
        ActivityController<VideoDetailActivity> screen = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("id", "a202")).setup();
        // Discards the CHECK that opening sent, so the next intent read is the PLAY.
        app.getNextStartedService(); // the state check
        play(screen.get());
        Intent start = app.getNextStartedService();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(start.getStringExtra("music_url")),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        Robolectric.buildService(MusicService.class).create().get().onStartCommand(start, 0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.get().findViewById(R.id.detail_play_btn).isSelected());

        // the title bar's back button closes the screen; the audio plays on
        screen.get().findViewById(R.id.back_btn).performClick();
        assertTrue(screen.get().isFinishing());
        // isFinishing alone does not run the lifecycle under Robolectric, so the controller runs
        // the remaining steps itself.
        screen.pause().stop().destroy();
        // After destroy the screen's handler must hold no pending progress ticks or callbacks; if
        // any remained, they would keep running against a finished screen.
        assertFalse(((AudioActivity) screen.get()).handler.hasMessagesOrCallbacks());
    }

    @Test
    public void anAudioWhoseSourceCannotBeOpenedIsReportedAndTheNextTapPlaysIt() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        VideoDetailActivity a = open("a201");
        app.getNextStartedService();
        assertNull(play(a));
        Intent start = app.getNextStartedService();
        DataSource source = DataSource.toDataSource(start.getStringExtra("music_url"));
        // Makes opening this source throw, so the service's play attempt fails.
        ShadowMediaPlayer.addException(source, new IOException("unreachable"));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        service.onStartCommand(start, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ImageButton button = (ImageButton) a.findViewById(R.id.detail_play_btn);
        assertEquals(a.getString(R.string.audio_play_fail), ShadowToast.getTextOfLatestToast());
        // After the failure the button still accepts taps, so the user can try again.
        assertTrue(button.isClickable());

        // the source can be reached again: the next tap plays on a new player
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(180000, 0));
        assertNull(play(a));
        service.onStartCommand(app.getNextStartedService(), 0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(button.isSelected());
        assertEquals("3:00", text(a, R.id.total_time_text));
    }

    @Test
    public void onMobileDataTheLoginPreferencesDecideBetweenPlayingAskingAndRefusing() throws Exception {
        // the default network here is mobile data; onlywifi off refuses it
        assertNull(play(open("v102")));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.allow_mobile), ShadowToast.getTextOfLatestToast());

        login.setBoolean("onlywifi", true);
        login.setBoolean("everytimeprompt", true);
        VideoDetailActivity a = open("v102");
        // With everytimeprompt on, every tap asks again; two rounds show the dialog appears each
        // time and that its OK starts the player.
        for (int i = 0; i < 2; i++) {
            assertNull(play(a));
            Dialog ask = ShadowDialog.getLatestDialog();
            ask.findViewById(R.id.ok_dialog).performClick();
            assertFalse(ask.isShowing());
            assertEquals(VideoPlayActivity.class.getName(), AppHost.awaitStartedActivity(500).getComponent().getClassName());
        }

        login.setBoolean("everytimeprompt", false);
        login.setInt("firstprompt", 1);
        a = open("v102");
        assertNull(play(a));
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.ok_dialog).performClick();
        // OK on the first-time prompt moves firstprompt from 1 to 2, so the next tap plays without
        // a dialog and the latest dialog is still this one.
        assertEquals(2, login.getInt("firstprompt", 0));
        assertEquals(VideoPlayActivity.class.getName(), AppHost.awaitStartedActivity(500).getComponent().getClassName());
        assertEquals(VideoPlayActivity.class.getName(), play(a).getComponent().getClassName());
        assertTrue(first == ShadowDialog.getLatestDialog());
        // neither prompt on: it plays without asking
        login.setInt("firstprompt", 0);
        assertEquals(VideoPlayActivity.class.getName(), play(open("v102")).getComponent().getClassName());

        // A network type of -1 ends in the no-connection toast instead of the player.
        network(-1);
        assertNull(play(open("v102")));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet_connection_found),
                ShadowToast.getTextOfLatestToast());

        // a downloaded video plays its file, whatever the network
        VideoStatusModel downloaded = status("v105");
        // A downloadStatus of -1 marks the item as downloaded (see DownloadTest), so play uses the
        // file under FILEPATH named after the title, even with no network.
        downloaded.setDownloadStatus(-1L);
        downloaded.save();
        assertEquals(CommonConstant.FILEPATH + "/健康早餐示範.mp4",
                play(open("v105")).getStringExtra(VideoPlayActivity.VIDEOPATH));
    }
}
