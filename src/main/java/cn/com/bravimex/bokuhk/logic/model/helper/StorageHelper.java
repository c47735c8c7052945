/*
 * Builds remote image and media URLs from bean ids and picture dates, and local file paths for
 * downloaded media. Every image URL follows one pattern: a fixed host path, a prefix that differs
 * per method, the id, and the picture date as the pD query value. getVideoUrl picks the media file
 * from the model type and a quality mode. getVideoOrAudioPath and getDownloadPath use a
 * bravimex_boku_hk/videos folder, either on internal storage or on the entry at index 1 of
 * SDCardScanner's external card list. getDownloadPath reads the storage choice from the login
 * preferences and may create the card folder.
 */
package cn.com.bravimex.bokuhk.logic.model.helper;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.logic.model.util.SDCardScanner;
import cn.com.bravimex.bokuhk.logic.model.util.SDCardUtils;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;

import java.io.File;
import java.util.List;

public class StorageHelper {

    /**
     * 获得列表小图
     *
     * @param videoModel
     * @return
     */
    public static String getListSmallImgUrl(VideoModel videoModel) {
        // For example, video id 42 with pic_date 1500 gives .../pics/ms_42.jpg?pD=1500. A changed
        // pic_date therefore yields a different URL for the same video.
        return "http://media-store.example/pics/ms_" + videoModel.getVideo_id() + ".jpg?pD=" +
                videoModel.getPic_date();
    }

    /**
     * 获得列表大图
     *
     * @param videoModel
     * @return
     */
    public static String getListBigImgUrl(VideoModel videoModel) {

        return "http://media-store.example/pics/mx_" + videoModel.getVideo_id() + ".jpg?pD=" + videoModel.getPic_date();
    }

    /**
     * 获得详情大图
     *
     * @param videoModel
     * @return
     */
    public static String getDetailImgUrl(VideoModel videoModel) {

        return "http://media-store.example/pics/ml_" + videoModel.getVideo_id() + ".jpg?pD=" + videoModel.getPic_date();
    }

    /**
     * 获得导航列表小图
     *
     * @param navInfo
     * @return
     */
    public static String getNavListSmallImgUrl(NavInfo navInfo) {
        // Column images take the column id under the columns path in place of the video id; the
        // rest of the pattern matches the video images above.
        return "http://media-store.example/columns/ms_" + navInfo.getColumn_id() + ".jpg?pD=" + navInfo.getPic_date();
    }

    /**
     * 获得导航列表大图
     *
     * @param navInfo
     * @return
     */
    public static String getNavListBigImgUrl(NavInfo navInfo) {
        return "http://media-store.example/columns/mx_" + navInfo.getColumn_id() + ".jpg?pD=" + navInfo.getPic_date();
    }

    /**
     * 获得视频在线地址
     *
     * @param model
     * @return
     */
    public static String getVideoUrl(VideoStatusModel model, boolean isDownload) {
        // Stays null when the selected mode matches none of SD_MODE, HD_MODE or UD_MODE, and the
        // caller then receives null.
        String url = null;
        String tiltleUpload = model.getTitle_upload();
        // Type 0 gets an mp4 with a quality suffix. Every other type gets an mp3 with no suffix,
        // and isDownload is not consulted for it.
        if (model.getType() == 0) {
            int playType;
            // isDownload chooses the download quality in place of the playback quality, so the two
            // URLs for one item can differ.
            if (isDownload) {
                playType = model.getDownloadType();
                if (playType == CommonConstant.SD_MODE) {
                    // Uri.encode escapes the uploaded title. For example, title_upload "a b" in SD
                    // mode becomes videos/a%20b_SD.mp4, and in HD mode a%20b_HD.mp4.
                    url = "http://video-cdn.example/videos/" + Uri.encode(tiltleUpload) + "_SD" + ".mp4";
                } else if (playType == CommonConstant.HD_MODE) {
                    url = "http://video-cdn.example/videos/" + Uri.encode(tiltleUpload) + "_HD" + ".mp4";
                } else if (playType == CommonConstant.UD_MODE) {
                    url = "http://video-cdn.example/videos/" + Uri.encode(tiltleUpload) + "_UD" + ".mp4";

                }
            } else {
                playType = model.getPlayType();
                if (playType == CommonConstant.SD_MODE) {
                    url = "http://video-cdn.example/videos/" + Uri.encode(tiltleUpload) + "_SD" + ".mp4";
                } else if (playType == CommonConstant.HD_MODE) {
                    url = "http://video-cdn.example/videos/" + Uri.encode(tiltleUpload) + "_HD" + ".mp4";
                } else if (playType == CommonConstant.UD_MODE) {
                    url = "http://video-cdn.example/videos/" + Uri.encode(tiltleUpload) + "_UD" + ".mp4";
                }
            }

        } else {
            url = "http://video-cdn.example/videos/" + Uri.encode(tiltleUpload) + ".mp3";
        }
        return url;
    }

    public static String getVideoPath(VideoStatusModel model) {
        String videopath = null;
        // Returns a path only when the download status is DOWN_FINISH. The path is built from the
        // display title rather than title_upload, and the method does not check that the file
        // exists.
        if (model.getDownloadStatus() == CommonConstant.DOWN_FINISH) {
            if (model.getType() == 0) {//视频
                videopath = CommonConstant.FILEPATH + File.separator + model.getTitle() + ".mp4";

            } else {//音频
                videopath = CommonConstant.FILEPATH + File.separator + model.getTitle() + ".mp3";
            }

        } else {
            videopath = null;
        }
        return videopath;
    }

    public static String getFileName(VideoStatusModel model) {
        String videoName;
        // Builds the name with the same title-plus-extension rule as getVideoPath and
        // getVideoOrAudioPath, so all three produce matching file names for one model.
        if (model.getType() == 0) {
            videoName = model.getTitle() + ".mp4";
        } else {
            videoName = model.getTitle() + ".mp3";
        }
        return videoName;
    }



    public static String getVideoOrAudioPath(VideoStatusModel data) {
        String videoNamePlus;
        String realPath = null;
        if (data.getType() == 0) {//视频
            videoNamePlus = data.getTitle() + ".mp4";
        } else {//音频
            videoNamePlus = data.getTitle() + ".mp3";
        }

        List<String> sds = SDCardScanner.getExtSDCardPaths();

        for (int i = 0; i < sds.size(); i++) {
            Log.e("tag", sds.get(i));
        }
        File file;
        // With zero or one external entries, only the internal path is checked. With two or more,
        // internal storage is tried first and then the entry at index 1; entries past index 1 are
        // never searched. Null means the file was found in neither place.
        if (SDCardScanner.getExtSDCardPaths().size() == 1 || SDCardScanner.getExtSDCardPaths().size() == 0) {
            // No separator is added between getSDCardPath() and the folder name, so the returned
            // path must already end with one.
            String path = SDCardUtils.getSDCardPath()+"bravimex"+ File.separator +"bravimex_boku_hk"
                    +File.separator+"videos"+File.separator+ videoNamePlus;
            file = new File(path);
            if (file.exists()) {
                realPath = path;
            }
        } else {//多sd卡，先查机身内存，再查第二张卡
            String path = SDCardUtils.getSDCardPath()+"bravimex"+ File.separator +"bravimex_boku_hk"
                    +File.separator+"videos"+File.separator+ videoNamePlus;
            String path2 = SDCardScanner.getExtSDCardPaths().get(1) +File.separator+"bravimex"+ File.separator +"bravimex_boku_hk"
                    +File.separator+"videos"+File.separator+videoNamePlus;
            File file2 = new File(path2);
            file = new File(path);
            if (file.exists()) {
                realPath = path;
            } else if (file2.exists()) {
                realPath = path2;
            }
        }


        return realPath;
    }

    /**
     * The "cbMemoryIsChecked" preference defaults to true, which means internal storage. When it
     * is false, the card at index 1 is used; with fewer than two external entries (no card), the
     * internal storage is used.
     */
    public static String getDownloadPath(Context context){
        String realPath;
        boolean isMemoryChecked = new SharedPreferencesUtil(context, "login").getBoolean("cbMemoryIsChecked", true);
        // The < 2 test covers both no card and a single entry. The card path is used only when an
        // entry at index 1 exists.
        if (isMemoryChecked || SDCardScanner.getExtSDCardPaths().size() < 2) {
            realPath = SDCardUtils.getSDCardPath()+"bravimex"+ File.separator +"bravimex_boku_hk"
                    +File.separator+"videos";

        } else {//sd 卡
            realPath = SDCardScanner.getExtSDCardPaths().get(1) +File.separator+"bravimex"+ File.separator +"bravimex_boku_hk"
                    +File.separator+"videos";
            // Only the card folder is created here. The internal folder is returned as is, whether
            // or not it exists.
            File mfile=new File(realPath);
            if (!mfile.exists()) {
                if (!mfile.mkdirs()) {
                    // When mkdirs fails, the method shows a Toast asking the user to switch to
                    // internal storage and returns null, so callers must handle a null path.
                    // Toast.makeText needs a thread with a Looper.
                    Toast.makeText(context, "sd卡需要相关权限，请切换机身内存", Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        }
        return realPath;
    }
}
