/*
 * Shows one video or audio item: its title, date, detail text, image, official tags, user labels,
 * favourite state and quality choice, with actions to share it and to add it to a playlist.
 * initData reads videoModel and type, fills the views, and loads statusModel from the database.
 * The quality, favourite and quality-popup paths then write the play type or favourite state back
 * through statusModel.save(). User labels are kept in the database and redrawn by updataTagView
 * after each change. tagStatus switches the label row between normal mode and delete mode.
 * Playlists live in a ResideMenu that slides in from the right; its list and the new-playlist
 * dialog share the playListModels list.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.PlayListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoLabelModel;
import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;
import cn.com.bravimex.bokuhk.logic.model.util.DateUtil;
import cn.com.bravimex.bokuhk.logic.model.util.DensityUtil;
import cn.com.bravimex.bokuhk.logic.model.util.GuideSetting;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;
import cn.com.bravimex.bokuhk.logic.model.util.StringUtil;
import cn.com.bravimex.bokuhk.logic.model.util.ToastUtil;
import cn.com.bravimex.bokuhk.ui.ResideMenu.ResideMenu;
import cn.com.bravimex.bokuhk.ui.ResideMenu.ResideMenuInfo;
import cn.com.bravimex.bokuhk.ui.adapter.MenuItemAdapter;
import cn.com.bravimex.bokuhk.ui.adapter.PopupMenuAdapter;
import cn.com.bravimex.bokuhk.ui.util.ClipboardUtils;
import cn.com.bravimex.bokuhk.ui.view.BokuDialog;
import cn.com.bravimex.bokuhk.ui.view.CustomDialog;
import cn.com.bravimex.bokuhk.ui.view.DispatchRelativelayout;
import cn.com.bravimex.bokuhk.ui.view.FlowLayout;
import cn.com.bravimex.bokuhk.ui.view.ImageTextButton;
import cn.com.bravimex.bokuhk.ui.view.LabelViewGroup;
import cn.com.bravimex.bokuhk.ui.view.MyHorizontalScrollView;
import cn.com.bravimex.bokuhk.ui.view.ShareDialog;

import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import cn.com.bravimex.bokuhk.ui.view.LoadingDialog;
import com.belsavan.utils.umeng_share_sdk.shareutils.ShareFailedListener;
import com.belsavan.utils.umeng_share_sdk.shareutils.ShareHelper;
import com.belsavan.utils.umeng_share_sdk.shareutils.ShareListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for its own buttons through onClick, switching on the view id; the dialogs, popup
 * and menu set up their own anonymous listeners.
 */
public class VideoDetailActivity extends DownloadActivity implements View.OnClickListener {
    public static final String TAG = "VideoDetailActivity";
    public static final String VIDEO_ID = "videoId";
    public static final String WEB_URL = "web_url";
    /**
     * Most user labels a video may hold; the add-label dialog refuses a new one once the stored
     * count equals this.
     */
    public static final int TAGCOUNT = 5;
    @InjectView(R.id.audio_layout)
    RelativeLayout audio_layout;
    @InjectView(R.id.detail_text)
    TextView detail;
    @InjectView(R.id.detail_img)
    ImageView detailimg;
    @InjectView(R.id.share_btn)
    ImageTextButton shareBtn;
    @InjectView(R.id.addList_btn)
    ImageTextButton addListBtn;
    @InjectView(R.id.back_btn)
    ImageButton backBtn;
    @InjectView(R.id.type_btn)
    Button typeBtn;
    @InjectView(R.id.fav_btn)
    ImageTextButton favBtn;
    @InjectView(R.id.time_text)
    TextView videoCreateTime;
    @InjectView(R.id.top_bar_box)
    RelativeLayout top_bar_box;
    private View myview = null;
    public DispatchRelativelayout dispatchRelativelayout;
    /**
     * 0 is normal label mode and 1 is delete mode. In delete mode, tapping a label removes it and
     * the add button is hidden.
     */
    private int tagStatus = 0;
    private boolean isDownload;

    private List<VideoLabelModel> videoLabelModels;
    private Button okbtdialog, cancelbtdialog;
    private CustomDialog customDialog;
    private EditText dialoget;
    private List<TextView> mytags;
    private ScrollView mScrollView;
    private boolean isFulllScreen = false;
    private RelativeLayout nonetag;
    private ImageButton addlabel, dellabel;
    private Dialog mDialog;
    private List<PlayListModel> playListModels;
    private TextView titletext;
    private LinearLayout officialTagContainer, hotTagLayout;
    public MyHorizontalScrollView myTagScrollView, hotTagScrollView;
    private FlowLayout mflowLayout;
    private LabelViewGroup mlabelviewgroup;
    public boolean isGuided;
    private boolean isBottomGuided;
    private GuideSetting guideSetting;
    private PopupWindow popupWindow;
    private GridView mytagGridView;
    private ShareListener mShareListener;
    /**
     * Holds whatever showPopupWindow returns, which is its type argument; the quality button
     * passes 1.
     */
    private int isShowDownProgress;
    private ResideMenu resideMenu;
    private MenuItemAdapter menuItemAdapter;
    private ListView playlist;
    private ResideMenuInfo info;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private LinearLayout layout;
    private int y;

    @Override
    protected void getBundleExtras() {
        super.getBundleExtras();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViews() {
        // The layout must be set before super.initViews and the findViewById calls below, or those
        // lookups find nothing.
        setContentView(R.layout.activity_video_detail);
        super.initViews();
        // Builds the playlist menu here, and setUpMenu fills playListModels from the database.
        // initData only creates an empty list when this has not run.
        setUpMenu();
        titletext = (TextView) findViewById(R.id.title_text);
        officialTagContainer = (LinearLayout) findViewById(R.id.official_tag_layout);
        hotTagLayout = (LinearLayout) findViewById(R.id.hot_tag_layout);
        nonetag = (RelativeLayout) findViewById(R.id.none_tag);
        myTagScrollView = (MyHorizontalScrollView) findViewById(R.id.myscrollview);
        hotTagScrollView = (MyHorizontalScrollView) findViewById(R.id.hotscrollview);


        addlabel = (ImageButton) findViewById(R.id.add_label);
        dellabel = (ImageButton) findViewById(R.id.del_label);
        addlabel.setOnClickListener(this);
        dellabel.setOnClickListener(this);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);

    }

    /**
     * Picks the label and play type the quality button starts with, based on how many quality
     * labels videoQuality holds. With one label, that label is shown, and a match on the SD, HD or
     * UD string is saved as the play type. With two, HD is chosen if present; otherwise the first
     * label is shown. With three, HD is used. Any other count leaves the button and stored play
     * type unchanged.
     */
    private void initTypebtn() {
        String hdLabel = getString(R.string.video_hd);
        if (videoQuality.size() == 1) {
            typeBtn.setText(videoQuality.get(0));
            if (videoQuality.get(0).equals(getString(R.string.video_sd))) {
                statusModel.setPlayType(CommonConstant.SD_MODE);
                statusModel.save();
            } else if (videoQuality.get(0).equals(getString(R.string.video_hd))) {
                statusModel.setPlayType(CommonConstant.HD_MODE);
                statusModel.save();
            } else if (videoQuality.get(0).equals(getString(R.string.video_ud))) {
                statusModel.setPlayType(CommonConstant.UD_MODE);
                statusModel.save();
            }
        }
        if (videoQuality.size() == 2) {
            for (int i = 0; i < videoQuality.size(); i++) {
                if (videoQuality.get(i).equals(hdLabel)) {
                    typeBtn.setText(hdLabel);
                    statusModel.setPlayType(CommonConstant.HD_MODE);
                    statusModel.save();
                    // Returning here skips the fallback below once HD is found among the two
                    // labels.
                    return;
                }
            }
            // Only the text changes in this case; the play type already stored in statusModel is
            // kept.
            typeBtn.setText(videoQuality.get(0));
        }
        if (videoQuality.size() == 3) {
            typeBtn.setText(hdLabel);
            statusModel.setPlayType(CommonConstant.HD_MODE);
            statusModel.save();
        }
    }

    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();
        favBtn.setOnClickListener(this);
        addListBtn.setOnClickListener(this);
        typeBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);

        favBtn.hideText();
        addListBtn.hideText();
        shareBtn.hideText();

    }

    /**
     * Builds a fresh CustomDialog for the given layout, stores it in customDialog and returns it;
     * callers show it. message is used only by dialog_layout. For any other layout id, no button
     * listeners are set.
     */
    private Dialog createDialog(String message, int view) {
        View mDialogView = initDialog(view);
        switch (view) {
            case R.layout.dialog_layout:
                TextView contentdialog = (TextView) mDialogView.findViewById(R.id.content_dialog);
                okbtdialog = (Button) mDialogView.findViewById(R.id.ok_dialog);
                contentdialog.setText(message);
                okbtdialog.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming the dialog_layout dialog marks the video as favourite, both
                        // on the button and in the saved status with the current time.
                        favBtn.setImageResource(R.mipmap.detail_play_collect_fished);

                        favBtn.setTextViewText(getString(R.string.added_to_favorite));

                        statusModel.setFavStatus(CommonConstant.FAV_STATUS);
                        statusModel.setFavDate(DateUtil.getTime());
                        statusModel.save();
                        customDialog.dismiss();
                    }
                });

                break;
            case R.layout.view_add_tags_layout:
                okbtdialog = (Button) mDialogView.findViewById(R.id.ok_dialog);
                cancelbtdialog = (Button) mDialogView.findViewById(R.id.cancel_dialog);
                dialoget = (EditText) mDialogView.findViewById(R.id.content_dialog);
                cancelbtdialog.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });
                okbtdialog.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mycontent;
                        // Reloads labels from the database on each confirm, so the count and
                        // duplicate checks see the latest stored labels.
                        videoLabelModels = VideoDBUtil.getVideoLabelModel(videoModel.getVideo_id());
                        // With five labels already stored, the dialog closes and a toast is shown
                        // instead of adding.
                        if (videoLabelModels.size() == TAGCOUNT) {
                            ToastUtil.showToast(getApplicationContext(), getString(R.string.five_tags));
                            customDialog.dismiss();
                        } else {
                            // An empty entry, after trimming, falls through: nothing is saved, but
                            // the dialog still closes and the view refreshes.
                            mycontent = dialoget.getText().toString().trim();
                            if (!TextUtils.isEmpty(mycontent)) {
                                for (int i = 0; i < videoLabelModels.size(); i++) {
                                    if (mycontent.equals(videoLabelModels.get(i).getLabel_name())) {
                                        ToastUtil.showToast(getApplicationContext(), getString(R.string.the_same_tag));
                                        // A duplicate name shows a toast and returns early,
                                        // leaving the dialog open so the text can be edited.
                                        return;

                                    }
                                }
                                VideoLabelModel videoLabelModel = new VideoLabelModel();
                                videoLabelModel.setVideo_id(videoModel.getVideo_id());
                                videoLabelModel.setLabel_name(mycontent);
                                videoLabelModel.setCreate_time(DateUtil.getTime());
                                videoLabelModel.save();
                                videoLabelModels.add(videoLabelModel);

                            }

                            customDialog.dismiss();
                            // Redraws the label row from the database, which now includes the
                            // label just saved.
                            updataTagView();
                        }


                    }
                });
                break;
        }
        return customDialog;

    }

    /**
     * requestWindowFeature has to come before setContentView, since Android rejects window
     * features once content is set. Touches outside do not close the dialog, so only its buttons
     * can.
     */
    private View initDialog(int layout) {
        View mDialogView = LayoutInflater.from(this).inflate(layout, null);
        customDialog = new CustomDialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(mDialogView);
        customDialog.setCanceledOnTouchOutside(false);
        return mDialogView;
    }

    @Override
    protected void initData() {
        super.initData();
        // audioBox comes from the superclass and is cast here, so it must be a
        // DispatchRelativelayout in the layout.
        dispatchRelativelayout = (DispatchRelativelayout) audioBox;
        isDownload = false;
        addListBtn.setTextViewText(getString(R.string.add_to_playlist));
        addListBtn.setTextViewTextColor(0xff4f4f4f);
        addListBtn.setImageResource(R.mipmap.detail_play_add_normal);
        // type 0 is treated as video and anything else as audio. Audio also hides the share
        // separator. In both cases, share value 1 shows and wires the share button, 0 hides only
        // its image, and other values leave it as laid out.
        if (type == 0) {
            if (videoModel.getShare() == 1) {
                shareBtn.setVisibility(View.VISIBLE);
                shareBtn.setTextViewText(getString(R.string.share));
                shareBtn.setTextViewTextColor(0xff4f4f4f);
                shareBtn.setImageResource(R.mipmap.detail_share);
                shareBtn.setOnClickListener(this);
            } else if (videoModel.getShare() == 0) {
                shareBtn.hideimage();
            }
        } else {

            findViewById(R.id.share_line).setVisibility(View.GONE);
            if (videoModel.getShare() == 1) {
                shareBtn.setVisibility(View.VISIBLE);
                shareBtn.setTextViewText(getString(R.string.share));
                shareBtn.setTextViewTextColor(0xff4f4f4f);
                shareBtn.setImageResource(R.mipmap.detail_share);
                shareBtn.setOnClickListener(this);
            } else if (videoModel.getShare() == 0) {
                shareBtn.hideimage();
            }
        }

        titletext.setText(videoModel.getTitle());
        videoCreateTime.setText(DateUtil.convert(videoModel.getCreate_date()));
        initTags(videoModel.getTags());
        // Only video shows the quality button; audio hides it and uses the audio play icon.
        if (type == 0) {
            playBtn.setImageResource(R.mipmap.video_play);
            typeBtn.setVisibility(View.VISIBLE);
        } else {
            playBtn.setImageResource(R.mipmap.audio_play);
            typeBtn.setVisibility(View.GONE);
        }
        detail.setText(videoModel.getDetail());
        // statusModel must be loaded here, before the favourite check and initTypebtn, because
        // both read it and initTypebtn may save it.
        statusModel = VideoDBUtil.getVideoStatusModelbyVideoId(videoModel);
        if (statusModel.getFavStatus() == CommonConstant.FAV_STATUS) {
            initCollected();
        } else {
            initCollect();
        }
        initTypebtn();
        if (playListModels == null) {
            playListModels = new ArrayList<>();
        }
        // Glide loads the detail image from the URL that StorageHelper builds for this video.
        Glide.with(getApplicationContext()).load(StorageHelper.getDetailImgUrl(videoModel)).into(detailimg);
        updataTagView();
    }

    private void initCollected() {
        favBtn.setImageResource(R.mipmap.detail_play_collect_fished);
        favBtn.setTextViewText(getString(R.string.added_to_favorite));
        favBtn.setTextViewTextColor(0xff4f4f4f);
    }

    private void initCollect() {
        favBtn.setTextViewText(getString(R.string.add_to_favorite));
        favBtn.setTextViewTextColor(0xff4f4f4f);
        favBtn.setImageResource(R.mipmap.detail_play_collect_normal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result on to the share SDK so it can finish a share that returned through this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the user-label row from the database on every call, so each add, delete or mode
     * change simply calls this again. With labels present, it recreates one view per label and
     * applies the current tagStatus styling. With none, it shows the empty placeholder and forces
     * normal mode.
     */
    private void updataTagView() {
        videoLabelModels = VideoDBUtil.getVideoLabelModel(videoModel.getVideo_id());
        if (videoLabelModels.size() != 0) {
            nonetag.setVisibility(View.GONE);
            hotTagLayout.setVisibility(View.VISIBLE);
            mytags = new ArrayList<>();
            for (int i = 0; i < videoLabelModels.size(); i++) {
                // Clearing on the first pass empties the old label views just before new ones are
                // added; with no labels the old views stay but the layout is hidden.
                if (i == 0) {
                    hotTagLayout.removeAllViews();
                }
                myview = View.inflate(getApplicationContext(), R.layout.view_tags, null);
                ImageView delmytag = (ImageView) myview.findViewById(R.id.del_my_tag);
                TextView mytag = (TextView) myview.findViewById(R.id.my_tag);
                mytag.setText(videoLabelModels.get(i).getLabel_name());
                // The view's tag holds the list index, so the click handler can find the matching
                // VideoLabelModel in videoLabelModels.
                mytag.setTag(i);
                mytags.add(i, mytag);

                hotTagLayout.addView(myview);
                // In delete mode each label gets a red border and a visible delete mark. The mode
                // button shows a done icon that differs for the "zh" locale language.
                if (tagStatus == 1) {
                    mytag.setBackgroundResource(R.drawable.border_radius_red);
                    delmytag.setVisibility(View.VISIBLE);
                    if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                        dellabel.setImageResource(R.mipmap.detail_play_tag_fish);
                    } else {
                        dellabel.setImageResource(R.mipmap.tag_done);
                    }

                } else {
                    dellabel.setImageResource(R.mipmap.detail_play_del_tag);
                }
                mytag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tagStatus == 1) {
                            // The delete uses the label's create_time and label_name, then
                            // rebuilds the row, which reassigns every index.
                            int index = (int) v.getTag();
                            VideoLabelModel videoLabelModel = videoLabelModels.get(index);
                            VideoDBUtil.deleteMyTag(videoLabelModel.getCreate_time(), videoLabelModel.getLabel_name());
                            updataTagView();

                        }

                    }
                });
            }
        } else {
            nonetag.setVisibility(View.VISIBLE);
            hotTagLayout.setVisibility(View.GONE);
            addlabel.setVisibility(View.VISIBLE);
            dellabel.setImageResource(R.mipmap.detail_play_del_tag);
            // With no labels left, delete mode is turned off and the add button shown again.
            tagStatus = 0;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Audio items (type 1) stop playback before the screen closes.
                if (videoModel.getType() == 1) {
                    stopAudioPlay();
                }
                finish();
                break;
            case R.id.fav_btn:
                // The button's current text is the toggle state: if it reads add_to_favorite the
                // video becomes a favourite, otherwise it is removed.
                String favbtntext = favBtn.getTextViewText();
                if (favbtntext.equals(getString(R.string.add_to_favorite))) {
                    initCollected();

                    Toast.makeText(getApplicationContext(), R.string.add_to_myfav, Toast.LENGTH_SHORT).show();

                    statusModel.setFavStatus(CommonConstant.FAV_STATUS);
                    statusModel.setFavDate(DateUtil.getTime());
                    statusModel.save();
                } else {
                    // Removing sets only the unfavourite status; the earlier favourite date is
                    // left stored.
                    initCollect();

                    statusModel.setFavStatus(CommonConstant.UNFAV_STATUS);
                    statusModel.save();


                }

                break;
            case R.id.add_label:
                if (tagStatus == 0) {
                    // The add dialog opens only in normal mode. The refresh below runs right after
                    // show, before anything is entered; the dialog's confirm refreshes again.
                    createDialog(getString(R.string.add_tags), R.layout.view_add_tags_layout).show();
                }

                updataTagView();
                break;
            case R.id.ok_dialog:
                customDialog.dismiss();
                break;
            case R.id.cancel_dialog:
                customDialog.dismiss();
                break;
            case R.id.del_label:
                // Toggles delete mode; the add button is hidden while deleting, and the redraw
                // applies the new styling.
                if (tagStatus == 0) {
                    addlabel.setVisibility(View.GONE);
                    tagStatus = 1;
                } else {
                    addlabel.setVisibility(View.VISIBLE);
                    tagStatus = 0;
                }
                updataTagView();
                break;
            case R.id.type_btn:
                isDownload = false;
                // The popup divides by videoQuality.size(), so an empty list gets a toast instead.
                if (videoQuality.size() != 0) {
                    isShowDownProgress = showPopupWindow(v, Gravity.TOP, 105, 1);
                } else {
                    showToast(getString(R.string.none_video));
                }

                break;
            case R.id.share_btn:

                shareTo();
                break;
            case R.id.addList_btn:
                // Opens the playlist menu built in setUpMenu.
                resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);

                break;


        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        String language = getResources().getConfiguration().locale.getLanguage();
        // Closes the loading dialog left by a share when the user returns to this screen.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();

            }
        }
    }

    /**
     * Each call makes a new LoadingDialog and ShareListener, then shows the share chooser. Ids 1
     * to 3 share the web URL with image, title and detail, ids 4 and 5 share only the URL as text,
     * and id 6 copies the URL to the clipboard.
     */
    private void shareTo() {
        final String imaurl = StorageHelper.getDetailImgUrl(videoModel);
        mDialog = new LoadingDialog(this, R.style.dialog_style);
        mShareListener = new ShareListener(this, mDialog);
        // The mDialog field keeps the LoadingDialog given to the listener and closed in onResume.
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.show();
        shareDialog.setOnClickback(new ShareDialog.OnClickBack() {
            @Override
            public void onShareTo(int id) {
                switch (id) {
                    case 1:
                        ShareHelper.shareURL(VideoDetailActivity.this, SHARE_MEDIA.WEIXIN, mShareListener, videoModel.getWeb_url()
                                , imaurl, videoModel.getTitle(), videoModel.getDetail());
                        break;
                    case 2:
                        ShareHelper.shareURL(VideoDetailActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, mShareListener, videoModel.getWeb_url()
                                , imaurl, videoModel.getTitle(), videoModel.getDetail());
                        break;
                    case 3:
                        ShareHelper.shareURL(VideoDetailActivity.this, SHARE_MEDIA.FACEBOOK, mShareListener, videoModel.getWeb_url(), imaurl, videoModel.getTitle(), videoModel.getDetail());
                        break;
                    case 4:
                        ShareHelper.shareText(VideoDetailActivity.this, SHARE_MEDIA.WHATSAPP, mShareListener
                                , videoModel.getWeb_url());
                        break;
                    case 5:
                        ShareHelper.shareText(VideoDetailActivity.this, SHARE_MEDIA.LINE, mShareListener, videoModel.getWeb_url());
                        break;
                    case 6:
                        ClipboardUtils.copy(getApplicationContext(), videoModel.getWeb_url());
                        ToastUtil.showToast(getApplicationContext(), getString(R.string.copy_success));
                        break;
                }
            }
        });
        // Only failures whose throwable text contains the fixed message lead to the install
        // prompt; other failures get no handling here.
        mShareListener.setOnShareFailedListener(new ShareFailedListener() {
            @Override
            public void onFailed(SHARE_MEDIA platform, Throwable t) {
                if (t.toString().contains("没有安装应用")) {
                    shareFailedUnInstall(platform);
                }
            }
        });
    }

    /**
     * Maps the failed SHARE_MEDIA target to the app-name string used in the prompt; the two
     * targets checked together share one name, and other targets show nothing.
     */
    private void shareFailedUnInstall(SHARE_MEDIA platform) {
        if (platform.equals(SHARE_MEDIA.FACEBOOK)) {
            showInstallPrompt(getString(R.string.facebook));
        } else if (platform.equals(SHARE_MEDIA.LINE)) {
            showInstallPrompt(getString(R.string.line));
        } else if (platform.equals(SHARE_MEDIA.WHATSAPP)) {
            showInstallPrompt(getString(R.string.whatsapp));
        } else if (platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            showInstallPrompt(getString(R.string.wechat));
        }

    }

    private void showInstallPrompt(String appname) {
        String downloadTip = getString(R.string.download_apk_share_friends);
        // The prompt text is built from the download_apk_share_friends template and the app name
        // by StringUtil.getInsertString.
        String corrent = StringUtil.getInsertString(downloadTip, appname);
        new BokuDialog(this, getString(R.string.warm_prompt), corrent, getString(R.string.ok)).show();
    }


    /**
     * Stops audio, opens SearchActivity with the tag under the "tagname" extra, and closes this
     * screen.
     */
    private void enterSearch(String tag) {

        stopAudioPlay();
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("tagname", tag);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the quality list as a popup above v and saves the chosen quality. It returns its type
     * argument unchanged.
     */
    private int showPopupWindow(View v, int gravity, int guideY, int type) {
        View contentView = View.inflate(getApplicationContext(), R.layout.dialog_select_layout, null);
        ImageView popupicon = (ImageView)contentView.findViewById(R.id.popupicon);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.container_detail_dialog);
        if (v.getId()==typeBtn.getId()){
            popupicon.setImageResource(R.mipmap.popup_icon_type);
        }
        popupWindow = new PopupWindow(contentView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // must have
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ListView listView = (ListView) contentView.findViewById(R.id.popupmenulv);
        PopupMenuAdapter popupMenuAdapter = new PopupMenuAdapter(getApplicationContext(), videoQuality);
        listView.setAdapter(popupMenuAdapter);
        // Measuring with 0, 0 (unspecified) gives the content's natural size before it is shown,
        // which is needed to place it.
        contentView.measure(0, 0);
        // Subtracts one average row from the measured height and adds the full list height. For
        // example, measured 200 and list 300 with 3 qualities gives 200 - 100 + 300 = 400.
        int popupHeight = contentView.getMeasuredHeight() - (getTotalHeightofListView(listView) / videoQuality.size()) + getTotalHeightofListView(listView);
        int popupWidth = contentView.getMeasuredWidth();
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // Centres the popup horizontally on v and places its bottom edge above v, overlapping by
        // 6dp. For example, v at x 100 and 80 wide with a 120-wide popup gives 100 + 40 - 60 = 80.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight + DensityUtil.dp2px(this, 6));
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A label that matches none of the SD, HD or UD strings saves play type 0.
                int quality = 0;
                if (videoQuality.get(position).equals(getString(R.string.video_sd))) {
                    quality = CommonConstant.SD_MODE;
                }
                if (videoQuality.get(position).equals(getString(R.string.video_hd))) {
                    quality = CommonConstant.HD_MODE;
                }
                if (videoQuality.get(position).equals(getString(R.string.video_ud))) {
                    quality = CommonConstant.UD_MODE;
                }
                statusModel.setPlayType(quality);
                statusModel.save();
                typeBtn.setText(videoQuality.get(position));
                popupWindow.dismiss();
            }
        });

        return type;
    }


    /**
     * Loads all playlists and attaches a ResideMenu that opens only from the right. The header
     * icon opens a new-playlist dialog, and a list tap adds this video to the chosen playlist.
     */
    private void setUpMenu() {
        playListModels = VideoDBUtil.getPlaylistModel();
        // attach to current activity;
        resideMenu = new ResideMenu(getApplicationContext());
        resideMenu.setBackground(R.color.white);
        resideMenu.attachToActivity(VideoDetailActivity.this);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        // create menu items;
        info = new ResideMenuInfo(this, R.mipmap.detail_play_add_list, getString(R.string.playlist), "" + playListModels.size());
        info.getIv_icon().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater mLayoutInflater = LayoutInflater.from(VideoDetailActivity.this);
                View mDialogView = mLayoutInflater.inflate(R.layout.view_add_tags_layout, null);
                customDialog = new CustomDialog(VideoDetailActivity.this);
                customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                customDialog.setContentView(mDialogView);
                customDialog.setCanceledOnTouchOutside(false);
                TextView hintDialog = (TextView) mDialogView.findViewById(R.id.hint_dialog);
                hintDialog.setText(R.string.playlist_name);
                // Here the view with id ok_dialog is relabelled as cancel and the one with id
                // cancel_dialog becomes the confirm button.
                cancelbtdialog = (Button) mDialogView.findViewById(R.id.ok_dialog);
                cancelbtdialog.setText(R.string.cancel);
                cancelbtdialog.setTextColor(0xff646464);
                okbtdialog = (Button) mDialogView.findViewById(R.id.cancel_dialog);
                okbtdialog.setText(R.string.queding);
                okbtdialog.setTextColor(0xffe30a46);
                dialoget = (EditText) mDialogView.findViewById(R.id.content_dialog);
                cancelbtdialog.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });
                okbtdialog.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mycontent;
                        mycontent = dialoget.getText().toString().trim();
                        // Empty names save nothing. A name equal to an existing playlist shows a
                        // toast and returns with the dialog open.
                        if (!TextUtils.isEmpty(mycontent)) {
                            for (int i = 0; i < playListModels.size(); i++) {
                                if (mycontent.equals(playListModels.get(i).getPlaylist_name())) {
                                    ToastUtil.showToast(getApplicationContext(), getString(R.string.the_same_play_list));
                                    return;

                                }
                            }
                            PlayListModel playListModel = new PlayListModel();
                            playListModel.setAda("bravimex");
                            playListModel.setCreate_date(DateUtil.getTime());
                            playListModel.setPlaylist_name(mycontent);
                            playListModel.save();
                            playListModels.add(playListModel);

                        }
                        // The adapter and count are refreshed from the shared playListModels list,
                        // which now holds the new playlist.
                        menuItemAdapter.setMenuList(playListModels);
                        menuItemAdapter.notifyDataSetChanged();
                        info.getCounttv().setText("" + playListModels.size());

                        customDialog.dismiss();
                    }
                });
                customDialog.show();

            }
        });
        resideMenu.addMenuInfo(info, ResideMenu.DIRECTION_RIGHT);
        ListView rightlv = resideMenu.getLayoutrightmenulv();
        menuItemAdapter = new MenuItemAdapter(this, playListModels);
        rightlv.setAdapter(menuItemAdapter);
        rightlv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Membership is checked by the playlist's create date and this video's id, and the
                // new detail row stores that create date to link the two.
                boolean isExist = VideoDBUtil.isPlayListModel(playListModels.get(position).getCreate_date(), videoModel.getVideo_id());
                if (!isExist) {
                    PlaylistDetailListModel pdlm = new PlaylistDetailListModel();
                    pdlm.setAda("bravimex");
                    pdlm.setVideo_name(videoModel.getTitle());
                    pdlm.setVideo_id(videoModel.getVideo_id());
                    pdlm.setPlaylist_name(playListModels.get(position).getPlaylist_name());
                    // The current time is stored as the sequence value.
                    pdlm.setVideo_sequence(DateUtil.getTime());
                    pdlm.setPlaylistCreate_date(playListModels.get(position).getCreate_date());
                    pdlm.save();
                    showToast(getString(R.string.add_to_x) + playListModels.get(position).getPlaylist_name());
                } else {
                    String current = getString(R.string.this_video_has_already);
                    showToast(StringUtil.getInsertString(current, playListModels.get(position).getPlaylist_name()));

                }


            }
        });
    }

    /**
     * Adds one clickable view per official tag; each tap opens a search for that tag. An empty tag
     * string hides the row.
     */
    private void initTags(String mytag) {
        if (!TextUtils.isEmpty(mytag)) {
            hotTagScrollView.setVisibility(View.VISIBLE);
            // Splitting on single spaces gives empty pieces for repeated spaces; for example, "a
            // b" gives "a", "" and "b", and only two views are made.
            final String[] tags = mytag.split(" ");
            for (int i = 0; i < tags.length; i++) {
                if (!tags[i].trim().equals("")) {
                    View view = View.inflate(getApplicationContext(), R.layout.view_official_tags_play_detail, null);
                    final TextView textView = (TextView) view.findViewById(R.id.text_btn);
                    textView.setText(tags[i].trim());
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enterSearch(textView.getText().toString());
                        }
                    });
                    officialTagContainer.addView(view);
                }
            }
        } else {
            hotTagScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields through the generated injector, which needs the views in
        // the content view by now.
        ButterKnife.inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
}
