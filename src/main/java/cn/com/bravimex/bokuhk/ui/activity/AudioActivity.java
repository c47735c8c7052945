/*
 * Runs a detail screen for one stored item, loading its model and status from the local database
 * by the id passed in the launching intent. The play button records a play, then checks download
 * state, connectivity and the saved mobile-data preferences before opening VideoPlayActivity or
 * toggling audio through MusicService start-service intents. Broadcasts from the service, filtered
 * by video id, drive the seek bar, the time labels, the buffer box and the play button state, and
 * a drag on the seek bar sends a SEEKTO command back. initData reads videoid, so getBundleExtras
 * must have run first, and the views must be bound before any broadcast is handled.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.helper.NetWorkRequestUtils;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;
import cn.com.bravimex.bokuhk.logic.model.util.DateUtil;
import cn.com.bravimex.bokuhk.logic.model.util.MobclickAgentUtil;
import cn.com.bravimex.bokuhk.logic.model.util.NetWorkUtils;
import cn.com.bravimex.bokuhk.logic.model.util.PhoneInfoUtil;
import com.talnolin.core.util.SecurityUtil;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;
import cn.com.bravimex.bokuhk.logic.model.util.ToastUtil;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.service.MusicService;
import cn.com.bravimex.bokuhk.ui.service.MusicService.BroadcastType;
import cn.com.bravimex.bokuhk.ui.view.CustomDialog;

import com.belsavan.exoplayer.playersdk.AudioPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Base screen for a video or audio item: subclasses supply the layout, and this class drives
 * playback either by starting VideoPlayActivity (type 0) or by sending commands to MusicService
 * and reflecting its broadcasts in the seek bar, time labels and play button.
 */
public abstract class AudioActivity extends BaseActivity {
	private static final String TAG = "AudioActivity";
	protected MediaPlayerBroadCastReceiver receiver;
	private ReplaceBroadcastReceiver replaceReceiver;
	protected VideoModel videoModel;
	protected VideoStatusModel statusModel;
	private MediaController mediaController;
	private RelativeLayout audiolayout;
	private AudioPlayer player;
	protected RelativeLayout audioBox;
	/**
	 * Set by startPlayVideo to the local file path of the item; when it is non-empty it wins over
	 * the streaming URL.
	 */
	private String nativeVideoUrl =  null;
	protected TextView currText;
	protected TextView totalText;
	protected SeekBar seekBar;
	protected ImageButton playBtn;
	/**
	 * Set and cleared by listenBtnOnClick; while true, a play button click only toggles to pause
	 * and skips the download and network checks.
	 */
	private boolean isAudioPlay;
	private String videoUrl;
	protected int type;
	protected LinearLayout proBox;
	private CustomDialog customDialog;
	/**
	 * Read from the "everytimeprompt" preference; when true, every play over mobile data asks for
	 * confirmation first.
	 */
	boolean iseverytimeprompt;
	private Button okbtdialog;
	/**
	 * Total length in milliseconds, taken from the "totalPo" extra of service broadcasts; it stays
	 * 0 until a positive total arrives, and while it is 0 the seek bar maps no target.
	 */
	protected int durationMax;
	/**
	 * Cleared while the user drags the seek bar, so that incoming broadcasts do not move the thumb
	 * or overwrite the current-time label under the finger.
	 */
	protected boolean isUpdateProgress;
	protected ImageButton backbtn;
	private String videoid;
	/**
	 * Read from the "onlywifi" preference; when false, playback over mobile data is refused with a
	 * toast.
	 */
	private boolean mobileAllowed;
	/**
	 * Holds 0, 1 or 2 from "firstprompt": 1 shows the confirmation dialog, and confirming it
	 * stores 2 so later mobile plays go ahead without asking.
	 */
	private int isFirstRemind;
	private SharedPreferencesUtil sharedPreferencesUtil;
	@Override
	protected void initData()
	{
		isUpdateProgress = true;
		videoModel = VideoDBUtil.getVideoModel(videoid);
		statusModel = VideoDBUtil.getVideoStatusModelbyVideoId(videoModel);
		type = videoModel.getType();
		sharedPreferencesUtil = new SharedPreferencesUtil(
				getApplicationContext(), "login");
		mobileAllowed = sharedPreferencesUtil.getBoolean("onlywifi", false);
		isFirstRemind = sharedPreferencesUtil.getInt("firstprompt", 0);
		iseverytimeprompt = sharedPreferencesUtil.getBoolean(
				"everytimeprompt", false);
		// Only audio items (type 1) send a CHECK command with this item's id and play type; any
		// reply reaches the receiver registered in onCreate.
		if (type == 1)
		{
			Intent intent = new Intent("cn.com.bravimex.bokuhk.ui.service.MusicService_Bind");
			// Setting the package keeps this action intent inside the app; Android 5.0 and later
			// reject implicit intents passed to startService.
			intent.setPackage(getPackageName());
			intent.putExtra("play_status",
					MusicService.PlayStatus.CHECK);
			intent.putExtra("video_id", videoModel.getVideo_id());
			intent.putExtra("music_type", statusModel.getPlayType());
			startService(intent);
		}
	}

	@Override
	protected void getBundleExtras()
	{
		videoid = getIntent().getStringExtra("id");
	}

	@Override
	protected void initViews()
	{
		audiolayout = ((RelativeLayout) findViewById(R.id.audio_layout));
		audioBox = ((RelativeLayout) findViewById(R.id.audio_box));
		currText = ((TextView) findViewById(R.id.curr_time_text));
		totalText = ((TextView) findViewById(R.id.total_time_text));
		seekBar = ((SeekBar) findViewById(R.id.audio_pro_seekbar));
		playBtn = ((ImageButton) findViewById(R.id.detail_play_btn));
		proBox = ((LinearLayout) findViewById(R.id.cache_pro_box));
		backbtn = (ImageButton) findViewById(R.id.back_btn);
	}

	@Override
	protected void initWidgetActions()
	{
		playBtn.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				// Each click first marks the item as played, saves it and sends the operation
				// record with type 1, before deciding whether playback may start at all.
				statusModel.setPlayStatus(1);
				statusModel.setPlayDate(DateUtil.getTime());
				statusModel.save();
				NetWorkRequestUtils.recordRequest(getRecordRequestParams(1));
				StorageHelper.getVideoPath(statusModel);
				// A playing audio item is simply paused here, with no network checks.
				if (isAudioPlay)
				{
					listenBtnOnClick();
				} else
				{
					// Downloaded items play from storage, so connectivity is not checked.
					if (statusModel.getDownloadStatus() == CommonConstant.DOWN_FINISH)
					{
						playVideoOrAudio();
					} else
					{
						if (!NetWorkUtils.isNetworkConnected(getApplicationContext()))
						{
							Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection_found), Toast.LENGTH_SHORT).show();
						}  else if (NetWorkUtils.isMobileType(getApplicationContext()))
						{

							// On a mobile connection the checks run in order: mobile not allowed,
							// then the every-time prompt, then the one-time prompt.
							if (!mobileAllowed)
							{
								Toast.makeText(getApplicationContext(), getString(R.string.allow_mobile), Toast.LENGTH_SHORT).show();

							} else if (iseverytimeprompt)
							{
								// createDialog replaces okbtdialog with a new button, so the click
								// listener has to be attached after it returns.
								createDialog();
								okbtdialog
										.setOnClickListener(new OnClickListener()
										{

											public void onClick(View v)
											{
												playVideoOrAudio();
												customDialog.dismiss();
											}
										});
							} else if(isFirstRemind == 1)
							{
								createDialog();
								okbtdialog
										.setOnClickListener(new OnClickListener()
										{

											public void onClick(View v)
											{
												// Storing 2 turns the one-time prompt off for later
												// plays, both in this screen and in the saved
												// preferences.
												sharedPreferencesUtil.setInt("firstprompt", 2);
												isFirstRemind = 2;
												playVideoOrAudio();
												customDialog.dismiss();
											}
										});
							}else
							{
								// Agreed before (2), or neither prompt is on (0): plays without asking.
								playVideoOrAudio();
							}
						} else
						{
							// Any connection that is not mobile plays without a prompt.
							playVideoOrAudio();
						}
					}
				}

			}
		});
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
			int seekToMs = 0;
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				if (durationMax > 0)
				{
					// The progress value is used as a percentage: with durationMax 200000 ms and
					// progress 25, seekToMs becomes 50000 and the label shows that time.
					float percent = ((float)progress/100);
					seekToMs = (int)(durationMax * percent);
					currText.setText((DateUtil.convertMeidaTime(durationMax * progress /100)));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				// Stops broadcast updates of the thumb and label until the touch ends.
				isUpdateProgress = false;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				isUpdateProgress = true;
				// Only a positive target is sent; seekToMs keeps the last value computed, and it
				// stays 0 if durationMax was never known, so no command goes out.
				if (seekToMs > 0) {
					Intent intent = new Intent(
							"cn.com.bravimex.bokuhk.ui.service.MusicService_Bind");
					intent.setPackage(getPackageName());
					intent.putExtra("play_status",
							MusicService.PlayStatus.SEEKTO);
					intent.putExtra("seek_to", seekToMs);
					intent.putExtra("video_id", videoModel.getVideo_id());
					intent.putExtra("music_type", statusModel.getPlayType());
					startService(intent);
				}
			}
		});
		backbtn.setOnClickListener(new OnClickListener()
		{
			
			public void onClick(View arg0)
			{
				// Only finishes the screen; playback in the service is stopped by the hardware
				// back key in onKeyDown, not by this button.
				finish();
			}
		});
	}

	private void playVideoOrAudio()
	{
		// Type 0 opens the video player; any other type toggles audio through the service.
		if (type == 0) {
			startPlayVideo();
		} else {
			listenBtnOnClick();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Both receivers are registered here and unregistered in onDestroy; the finish action
		// includes the package name, so a broadcast of it closes every open instance of this
		// screen in the app.
		if (replaceReceiver == null)
		{
			replaceReceiver = new ReplaceBroadcastReceiver();
		}
		IntentFilter finishIntent = new IntentFilter();
		finishIntent.addAction("finish_intent_filter" + getPackageName());
		registerReceiver(replaceReceiver, finishIntent);
		if (receiver == null) {
			receiver = new MediaPlayerBroadCastReceiver();
		}
        // Receives MusicService status broadcasts; MediaPlayerBroadCastReceiver ignores those for
        // other video ids.
        IntentFilter filter=new IntentFilter("cn.com.bravimex.bokuhk.ui.service.MusicService_Boardcast");
        registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels the self-reposting tick so the handler stops posting once the screen is gone.
		handler.removeMessages(PLAY_MESSAGE_WHAT);
		// Failures from unregisterReceiver, such as a receiver that was never registered, are
		// swallowed so destruction always completes.
		try
		{
			if (replaceReceiver != null)
				unregisterReceiver(replaceReceiver);
		} catch (Exception e)
		{
		}
		try
		{
			if (receiver != null)
				unregisterReceiver(receiver);
		} catch (Exception e)
		{
		}


	}

	/**
	 * Sends STOP without a video id and only deselects the button, leaving its image as it is.
	 */
	public void stopAudioPlay() {
		playBtn.setSelected(false);
		Intent intentStop = new Intent("cn.com.bravimex.bokuhk.ui.service.MusicService_Bind");
		intentStop.setPackage(getPackageName());
		intentStop.putExtra("play_status",
				MusicService.PlayStatus.STOP);
		startService(intentStop);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// The back key stops service playback before the default handling closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			stopAudioPlay();
		return super.onKeyDown(keyCode, event);
	}

	private void initAudioPlayer(String url)
	{
		mediaController = new MediaController(this);
		mediaController.setAnchorView(audiolayout);
		player = new AudioPlayer(getApplicationContext(), url, mediaController, audiolayout);
	}

	public void listenBtnOnClick()
	{
		// The button's selected state is the play or pause toggle: unselected sends PLAY, selected
		// sends PAUSE.
		if (!playBtn.isSelected()) {
			playBtn.setSelected(true);
			isAudioPlay = true;

			// 修改play 按钮的背景图片
			playBtn.setImageResource(R.mipmap.detail_pause_bg);
			// 发送指令到service 通知播放音频资源.
			Intent intent = new Intent("cn.com.bravimex.bokuhk.ui.service.MusicService_Bind");
			intent.setPackage(getPackageName());
			intent.putExtra("play_status",
					MusicService.PlayStatus.PLAY);
			// A local file path is preferred; the streaming URL is used only when the path is null
			// or empty.
			String nativePath = StorageHelper.getVideoPath(statusModel);
			if (nativePath != null && ! TextUtils.isEmpty(nativePath)) {
				intent.putExtra("music_url", nativePath);
			} else {
				intent.putExtra("music_url", StorageHelper.getVideoUrl(statusModel, false));
			}
			Log.e("music_url", StorageHelper.getVideoUrl(statusModel, false));
			intent.putExtra("music_title", videoModel.getTitle());
			intent.putExtra("video_id", videoModel.getVideo_id());
			intent.putExtra("music_type", statusModel.getPlayType());
			startService(intent);
		} else {
			playBtn.setSelected(false);
			isAudioPlay = false;

			// 修改play 按钮的背景图片
			playBtn.setImageResource(R.mipmap.audio_play);

			// 发送指令到service 通知暂停音频资源.
			Intent intent = new Intent("cn.com.bravimex.bokuhk.ui.service.MusicService_Bind");
			intent.setPackage(getPackageName());
			intent.putExtra("play_status",
					MusicService.PlayStatus.PAUSE);
			intent.putExtra("video_id", videoModel.getVideo_id());
			intent.putExtra("music_type", statusModel.getPlayType());
			startService(intent);
		}
	}

	private void createDialog()
	{
		// A new dialog is built on every call, and it cannot be closed by touching outside it.
		final View view = LayoutInflater.from(AudioActivity.this)
				.inflate(R.layout.dialog_layout, null);
		customDialog = new CustomDialog(this);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.setContentView(view);
		customDialog.setCanceledOnTouchOutside(false);
		TextView contentdialog = (TextView) view
				.findViewById(R.id.content_dialog);
		okbtdialog = (Button) view.findViewById(R.id.ok_dialog);
		contentdialog.setText(getString(R.string.mobile_or_wifi));
		okbtdialog.setText(getString(R.string.ok));
		customDialog.show();
	}

	public class MediaPlayerBroadCastReceiver extends BroadcastReceiver	{

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// Broadcasts whose "video_id" differs from this item's id, or is missing, are dropped.
			String videoId = videoModel.getVideo_id();
			String fromVideoId = intent.getStringExtra("video_id");
			if(! videoId.equals(fromVideoId)){
				return;
			}
			BroadcastType broadType = (BroadcastType) intent
					.getSerializableExtra("service_status");
			// A missing or unlisted broadcast type is ignored.
			if (broadType != null) {
				if (broadType == BroadcastType.RECEIVER_PLAYING) {
					Log.e("MediaPlayerReceiver", "================正在播放============");
					// When the box is hidden, as at first arrival or after completion, the first
					// playing broadcast restarts the tick and re-enables the button.
					if (audioBox.getVisibility() == View.GONE) {
						handler.sendEmptyMessage(PLAY_MESSAGE_WHAT);
						playBtn.setSelected(true);
						playBtn.setClickable(true);
					}
					audioBox.setVisibility(View.VISIBLE);
					// Both positions are in milliseconds; a positive total replaces durationMax,
					// and otherwise the last known total is kept.
					int progress = intent.getIntExtra("currPo", 0);
					int progressMax = intent.getIntExtra("totalPo", 0);
					if (progressMax > 0)
						durationMax = progressMax;
					if(progress > 0 && isUpdateProgress)
						currText.setText(DateUtil.convertMeidaTime(progress));
					if(durationMax > 0)
						totalText.setText(DateUtil.convertMeidaTime(durationMax));

					if (durationMax > 0 && progress > 0 && isUpdateProgress) {
						// Example: progress 59400 and durationMax 60000 give pos 99, which is
						// shown as 100 so the bar looks full near the end.
						long pos = 100 * progress / (long) durationMax;
						seekBar.setProgress((int) (pos >= 99 ? 100 : pos));
					}

				} else if (broadType == BroadcastType.RECEIVER_COMPLETION) {
					Log.e("MediaPlayerReceiver", "================播放完成============");
					playBtn.setImageResource(R.mipmap.audio_play);
					audioBox.setVisibility(View.GONE);
					playBtn.setVisibility(View.VISIBLE);
					seekBar.setProgress(0);
					playBtn.setClickable(true);
					playBtn.setSelected(false);
					handler.sendEmptyMessage(REMOVE_MESSAGE_WHAT);
				} else if (broadType == BroadcastType.RECEIVER_ERROR) {
					Log.e("MediaPlayerReceiver", "================播放失败============");
					playBtn.setImageResource(R.mipmap.audio_play);
					ToastUtil.showToast(AudioActivity.this.getApplicationContext(), getString(R.string.audio_play_fail));
					audioBox.setVisibility(View.GONE);
					playBtn.setVisibility(View.VISIBLE);
					seekBar.setProgress(0);
					playBtn.setClickable(true);
					playBtn.setSelected(false);
					handler.sendEmptyMessage(REMOVE_MESSAGE_WHAT);
				} else if (broadType == BroadcastType.RECEIVER_BUFFER_UPDATE) {
					int percent = intent
							.getIntExtra("service_percent", 0);
					seekBar.setSecondaryProgress(percent);
					if (percent < 100) {
						proBox.setVisibility(View.VISIBLE);
					} else {
						proBox.setVisibility(View.INVISIBLE);
					}
					Log.e("MediaPlayerReceiver", "==正在缓冲==" + percent);
				} else if (broadType == BroadcastType.RECEIVER_PREPARED) {
					Log.e("MediaPlayerReceiver", "================缓冲完成准备播放============");
					audioBox.setVisibility(View.VISIBLE);
					playBtn.setVisibility(View.VISIBLE);
					handler.sendEmptyMessage(PLAY_MESSAGE_WHAT);
					playBtn.setClickable(true);
					playBtn.setSelected(true);
					statusModel.setPlayDate(System.currentTimeMillis());
					statusModel.save();
					MobclickAgentUtil.listenClick(getApplicationContext(), videoModel.getTitle());
				} else if (broadType == BroadcastType.RECEIVER_BEGIN) {
					audioBox.setVisibility(View.VISIBLE);
					playBtn.setVisibility(View.VISIBLE);
					playBtn.setClickable(false);
				} else if (broadType == BroadcastType.RECEIVER_RE_PLAY) {
					audioBox.setVisibility(View.VISIBLE);
					playBtn.setVisibility(View.VISIBLE);
					handler.sendEmptyMessage(PLAY_MESSAGE_WHAT);
					playBtn.setClickable(true);
					playBtn.setSelected(true);
				} else if (broadType == BroadcastType.RECEIVER_PAUSE) {
					// A paused item shown for the first time, with the box hidden, gets its labels
					// and bar filled once from the broadcast positions.
					if (audioBox.getVisibility() == View.GONE) {
						int progress = intent.getIntExtra("currPo", 0);
						int progressMax = intent.getIntExtra("totalPo", 0);
						if (progressMax > 0)
							durationMax = progressMax;
						if(progress > 0 && isUpdateProgress)
							currText.setText(DateUtil.convertMeidaTime(progress));
						if(durationMax > 0)
							totalText.setText(DateUtil.convertMeidaTime(durationMax));

						if (durationMax > 0 && progress > 0 && isUpdateProgress) {
							long pos = 100 * progress / (long) durationMax;
							seekBar.setProgress((int) (pos >= 99 ? 100 : pos));
						}
					}
					audioBox.setVisibility(View.VISIBLE);
					playBtn.setVisibility(View.VISIBLE);

					handler.sendEmptyMessage(REMOVE_MESSAGE_WHAT);
					playBtn.setClickable(true);
					playBtn.setSelected(false);
				}
			}
		}


	}


	/**
	 * PLAY_MESSAGE_WHAT is a tick that reposts itself every 600 ms and does nothing else;
	 * REMOVE_MESSAGE_WHAT cancels every pending tick.
	 */
	private final static int PLAY_MESSAGE_WHAT = -111;
	private final static int REMOVE_MESSAGE_WHAT = -112;
	/**
	 * Created during activity construction on the main thread, so it runs on the main looper.
	 */
	protected Handler handler = new Handler() {
		int i = 0;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case PLAY_MESSAGE_WHAT:
					handler.sendEmptyMessageDelayed(PLAY_MESSAGE_WHAT, 600);
					break;
				case REMOVE_MESSAGE_WHAT:
					removeMyMessages(PLAY_MESSAGE_WHAT);
					break;

				default:
					break;
			}
		}

		public void removeMyMessages(int what) {
			removeMessages(what);
			// Resets the counter i together with the removal; handleMessage does not read i.
			i = 0;
		}
	};

	private void startPlayVideo()
	{

		videoUrl = StorageHelper.getVideoUrl(statusModel, false);
		Log.i("videoUrl", "videoUrl===========" + videoUrl);
		nativeVideoUrl = StorageHelper.getVideoPath(statusModel);
		String language = getResources().getConfiguration().locale
				.getLanguage();
		// The local path is tried first, then the streaming URL, and a toast appears when neither
		// exists; the device language and the downloading text are passed to the player.
		if (nativeVideoUrl != null && !TextUtils.isEmpty(nativeVideoUrl)) {
			Intent intent = new Intent(getApplicationContext(),
					VideoPlayActivity.class);
			intent.putExtra(VideoPlayActivity.VIDEOPATH, nativeVideoUrl);
			intent.putExtra("downloading", getString(R.string.downloading));
			intent.putExtra("language", language);
			startActivity(intent);

		} else {
			if (videoUrl != null){
				Intent intent = new Intent(getApplicationContext(),
						VideoPlayActivity.class);
				intent.putExtra(VideoPlayActivity.VIDEOPATH, videoUrl);
				intent.putExtra("downloading", getString(R.string.downloading));
				intent.putExtra("language", language);
				startActivity(intent);
			}

			else{
				Toast.makeText(getApplicationContext(), getString(R.string.video_none),
						Toast.LENGTH_SHORT).show();
			}


		}
	}
	/**
	 * 操作记录请求params
	 */
	protected Map<String, String> getRecordRequestParams(int type) {
		sharedPreferencesUtil = new SharedPreferencesUtil(
				getApplicationContext(), "login");
		String name = sharedPreferencesUtil.getString("customer", null);

		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "operate.add");
		// The "ada" entry carries the saved "customer" value, which may be null when none is
		// stored.
		map.put("ada", name);
		map.put("mac_url", PhoneInfoUtil.getMacAddress(this));
		map.put("video_name", videoModel.getTitle());
		map.put("video_id", videoModel.getVideo_id());
		// Type 1 reports the play date, and any other type reports the download date.
		if (type == 1) {
			map.put("local_time", "" + statusModel.getPlayDate());
		} else {
			map.put("local_time", "" + statusModel.getDownloadDate());
		}

		map.put("operate_type", "" + type);
		// The signature is computed over all entries placed so far, so "sign" has to be added
		// last.
		String sign = SecurityUtil.sign(map);
		map.put("sign", sign);
		return map;
	}
	final class ReplaceBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The action is checked again even though the filter registered in onCreate already
			// limits this receiver to it.
			if (intent.getAction()
					.equals("finish_intent_filter" + getPackageName())) {

				AudioActivity.this.finish();
			}
		}

	}
}
