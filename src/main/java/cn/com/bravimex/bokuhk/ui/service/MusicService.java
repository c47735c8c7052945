/*
 * Streams one audio URL at a time through a MediaPlayer, driven by PlayStatus commands in the
 * PLAY_STATUS extra of onStartCommand, and reports back only through broadcasts on
 * BOARDCAST_ACTION_NAME. Each broadcast goes through the overridden sendBroadcast, which stamps
 * the current videoId, and carries a BroadcastType status plus either a buffer percent or the
 * current and total positions. The player is created lazily on PLAY, prepared asynchronously and
 * started in onPrepared. A PLAY for a different videoId releases the old player first, and
 * completion, error or a STOP command release the player and stop the service.
 */
package cn.com.bravimex.bokuhk.ui.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.Serializable;

@SuppressWarnings("deprecation")
public class MusicService extends Service implements OnCompletionListener,
        OnErrorListener, OnBufferingUpdateListener, OnPreparedListener, OnSeekCompleteListener {
    public static final String TAG = "MusicService";

    /**
     * Values travel in the RECEIVER_STATUS extra as Serializable objects.
     */
    public enum BroadcastType implements Serializable {
        RECEIVER_COMPLETION, RECEIVER_BUFFER_UPDATE, RECEIVER_ERROR, RECEIVER_PLAYING, RECEIVER_PREPARED, RECEIVER_BEGIN, RECEIVER_RE_PLAY, RECEIVER_PAUSE, RECEIVER_NAME
    }

    public static final String BOARDCAST_ACTION_NAME = "cn.com.bravimex.bokuhk.ui.service.MusicService_Boardcast";

    private static final int NOTIFY_ID = 999999990;

    private NotificationManager nm;
    private Notification notification;
    private RemoteViews contentView;

    private MediaPlayer mPlayer;
    /**
     * True only after pause succeeded on a playing player and cleared by startPlayer;
     * broadcastPlayState uses it to tell a paused player from one that is still preparing.
     */
    private boolean isPlayerPause = false;
    /**
     * Set by every stop and cleared when play creates a player; if it is set when preparation
     * finishes, onPrepared tears the player down instead of starting it.
     */
    private boolean _interruptedStop = false;


    /**
     * Starts empty, so the first PLAY with any non-empty id counts as a change of track.
     */
    private String videoId = "";
    private String titleTxt = "";
    private String musicUrl = "";
    private int music_type = 0;

    /**
     * service广播的常量
     */
    public static final String RECEIVER_STATUS = "service_status";
    public static final String RECEIVER_PERCENT = "service_percent";
    public static final String RECEIVER_CURR_PO = "currPo";
    public static final String RECEIVER_TOTAL_PO = "totalPo";

    public static final String BIND_ACTION_NAME = "cn.com.bravimex.bokuhk.ui.service.MusicService_Bind";

    public static final String VIDEO_ID = "video_id";
    /**
     * Uses the same key as VIDEO_ID, so incoming commands and outgoing broadcasts read the id from
     * the same extra name.
     */
    public static final String RECEIVER_VIDEO_ID = "video_id";

    public static final String SEEK_TO = "seek_to";

    public static final String MUSIC_TYPE = "music_type";

    public static final String MUSIC_TITLE = "music_title";

    public static final String MUSIC_URL = "music_url";

    public static final String PLAY_STATUS = "play_status";

    public enum PlayStatus {
        PLAY, PAUSE, SEEKTO, CHECK, AUDIO_BTN, STOP
    }

    private static final int MESSAGE = 1;

    /**
     * Once play starts it, this reposts itself every 1000 ms and, while the player is playing,
     * broadcasts RECEIVER_PLAYING with current and total positions in milliseconds; removeMessages
     * in stopMediaPalyer ends the loop.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mPlayer != null && mPlayer.isPlaying()) {
                int currPo = mPlayer.getCurrentPosition();
                int totalPo = mPlayer.getDuration();

                Intent intent = new Intent(BOARDCAST_ACTION_NAME);
                intent.putExtra(RECEIVER_STATUS,
                        BroadcastType.RECEIVER_PLAYING);
                intent.putExtra(RECEIVER_CURR_PO, currPo);
                intent.putExtra(RECEIVER_TOTAL_PO, totalPo);

                sendBroadcast(intent);
            }
            // Reposted even when nothing is playing, so the tick keeps running through pauses and
            // preparation.
            mHandler.sendEmptyMessageDelayed(MESSAGE, 1000);
        }
    };

    @Override
    public void sendBroadcast(Intent intent) {
        // Every broadcast the service sends, progress ticks included, is tagged with the current
        // videoId.
        intent.putExtra(RECEIVER_VIDEO_ID, videoId);
        super.sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "=============onStartCommand======================");

        if (intent != null) {
            PlayStatus playStatus = (PlayStatus) intent.getSerializableExtra(PLAY_STATUS);
            if (playStatus != null) {
                if (playStatus == PlayStatus.PLAY) {
                    // A different id releases the current player so play creates a new one; the
                    // same id resumes the existing player.
                    if (!videoId.equals(intent.getStringExtra(VIDEO_ID))) {
                        stopMediaPalyer();
                    }
                    videoId = intent.getStringExtra(VIDEO_ID);
                    musicUrl = intent.getStringExtra(MUSIC_URL);
                    titleTxt = intent.getStringExtra(MUSIC_TITLE);
                    music_type = intent.getIntExtra(MUSIC_TYPE, 0);

                    play();
                } else if (playStatus == PlayStatus.PAUSE) {
                    videoId = intent.getStringExtra(VIDEO_ID);

                    pause();
                } else if (playStatus == PlayStatus.SEEKTO) {
                    videoId = intent.getStringExtra(VIDEO_ID);

                    int seekTo = intent.getIntExtra(SEEK_TO, 0);
                    seekTo(seekTo);
                } else if (playStatus == PlayStatus.CHECK) {
                    if (!videoId.equals(intent.getStringExtra(VIDEO_ID))) {
                        if (mPlayer == null) {
                            stopSelf();
                        }
                    } else {
                        broadcastPlayState();
                    }
                } else if (playStatus == PlayStatus.AUDIO_BTN) {

                    check();
                } else if (playStatus == PlayStatus.STOP) {
                    // STOP reuses the completion path: release, RECEIVER_COMPLETION broadcast,
                    // then stopSelf.
                    onCompletion(null);
                }
            }
        }
        // The system may recreate the service after killing it and call this again with a null
        // intent, which the check above ignores.
        return START_STICKY;
    }

    /**
     * Broadcasts PLAYING or PAUSE with positions, or BEGIN when a player exists but is neither
     * playing nor paused, such as while preparing; with no player it stops the service without
     * broadcasting.
     */
    public void broadcastPlayState() {
        if (mPlayer == null) {
            stopSelf();
        } else {
            if (mPlayer.isPlaying()) {
                int currPo = mPlayer.getCurrentPosition();
                int totalPo = mPlayer.getDuration();

                Intent intent = new Intent(BOARDCAST_ACTION_NAME);
                intent.putExtra(RECEIVER_STATUS,
                        BroadcastType.RECEIVER_PLAYING);
                intent.putExtra(RECEIVER_CURR_PO, currPo);
                intent.putExtra(RECEIVER_TOTAL_PO, totalPo);

                sendBroadcast(intent);
            } else {
                if (isPlayerPause) {
                    int currPo = mPlayer.getCurrentPosition();
                    int totalPo = mPlayer.getDuration();

                    Intent intent = new Intent(BOARDCAST_ACTION_NAME);
                    intent.putExtra(RECEIVER_STATUS,
                            BroadcastType.RECEIVER_PAUSE);
                    intent.putExtra(RECEIVER_CURR_PO, currPo);
                    intent.putExtra(RECEIVER_TOTAL_PO, totalPo);
                    sendBroadcast(intent);
                } else {
                    sendBoardcast(BroadcastType.RECEIVER_BEGIN);
                }
            }
        }
    }

    public void check() {

    }

    public void play() {
        // For a first play, the stop flag is cleared before preparing, the one-second tick starts
        // and BEGIN is announced; playback itself begins in onPrepared.
        if (mPlayer == null) {
            _interruptedStop = false;

            mHandler.sendEmptyMessage(MESSAGE);
            sendBoardcast(BroadcastType.RECEIVER_BEGIN);

            initPlayer(musicUrl);
        } else {
            sendBoardcast(BroadcastType.RECEIVER_RE_PLAY);
            mPlayer.seekTo(mPlayer.getCurrentPosition());
            startPlayer();
        }
    }

    public void pause() {
        pauseMediaPlayer();
    }

    public void stop() {
        stopMediaPalyer();
    }

    public void startPlayer() {
        if (null != mPlayer) {
            mPlayer.start();
        }
        isPlayerPause = false;
    }

    public void playReplay(int percent) {
        if (mPlayer != null) {
            if (percent > 0) {
                // The percent becomes milliseconds: a 200000 ms track at 25 seeks to 200000 * 25 /
                // 100 = 50000; a percent of 0 or less does nothing.
                int seekto = mPlayer.getDuration() * percent / 100;
                mPlayer.seekTo(seekto);
                startPlayer();
            }
        }
    }

    /**
     * Ignored while paused or preparing, and for positions of 0 or less, so a seek to the very
     * start has no effect.
     */
    public void seekTo(int seekTo) {
        if (mPlayer != null && mPlayer.isPlaying()) {
            if (seekTo > 0) {
                mPlayer.seekTo(seekTo);
            }
        }
    }

    private void initPlayer(String musicUrl) {
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.reset();
            mPlayer.setDataSource(musicUrl);
            // Returns at once; the prepared or error listener registered above reports the outcome
            // later.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A source that cannot be set takes the player's error path: released and reported.
            onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void pauseMediaPlayer() {
        // A player that is not playing still triggers a RECEIVER_PAUSE broadcast, but
        // isPlayerPause stays unchanged.
        if (mPlayer != null && mPlayer.isPlaying()) {
            try {
                mPlayer.pause();
                isPlayerPause = true;
            } catch (Exception e) {
            }
        }
        sendBoardcast(BroadcastType.RECEIVER_PAUSE);
    }

    private void stopMediaPalyer() {
        mHandler.removeMessages(MESSAGE);
        // If an asynchronous prepare is still pending, this flag stops onPrepared from starting
        // playback.
        _interruptedStop = true;
        if (nm != null) {
            try {
                nm.cancel(NOTIFY_ID);
            } catch (Throwable e) {
            }
        }
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Released even when stop() refuses the player's state (error, not prepared).
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopMediaPalyer();
        mHandler.removeMessages(MESSAGE);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // May be called with null when a STOP command arrives; the argument is not used.
        stopMediaPalyer();
        sendBoardcast(BroadcastType.RECEIVER_COMPLETION);
        stopSelf();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (_interruptedStop) {
            stopMediaPalyer();
        } else {
            startPlayer();
        }
        // PREPARED is broadcast even when onPrepared tore the player down because of an earlier
        // stop.
        sendBoardcast(BroadcastType.RECEIVER_PREPARED);
    }

    private int lastpercent;

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.v("Receiver1", "==percent==" + (lastpercent > percent ? percent : lastpercent) + "==线程名称==" + Thread.currentThread().getName());
        		// The raw percent is broadcast; lastpercent only feeds the log line above.
        		sendBoardcast(BroadcastType.RECEIVER_BUFFER_UPDATE, percent);
        lastpercent = percent;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopMediaPalyer();
        sendBoardcast(BroadcastType.RECEIVER_ERROR);
        stopSelf();
        return false;
    }

    private void sendBoardcast(BroadcastType status) {
        // Broadcasts that only carry a status send 0 as their percent.
        sendBoardcast(status, 0);
    }

    private void sendBoardcast(BroadcastType status, int percent) {
        Intent intent = new Intent(BOARDCAST_ACTION_NAME);
        intent.putExtra(RECEIVER_STATUS, status);
        intent.putExtra(RECEIVER_PERCENT, percent);
        sendBroadcast(intent);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.i("onCompletion", "========onSeekComplete========music播放完成============");
    }
}
