/*
 * ActiveAndroid row of t_status that holds one video's download, play and favourite state beside
 * copies of the video's id, titles and type taken from VideoModel. Every field maps to one column
 * and starts at 0 or false until set. Quality here is a single code 1, 2 or 3 for SD, HD or UD,
 * unlike VideoModel.sign, where UD is the bit 4.
 */
package cn.com.bravimex.bokuhk.logic.model.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Per-video user state in t_status: download, play and favourite. Created from a VideoModel by
 * VideoModel.initStatusModel().
 */
@Table(name = "t_status")
public class VideoStatusModel extends Model {
    /**
     * Matches VideoModel.video_id; look rows up by this column, not by the inherited numeric id.
     */
    @Column(name = "video_id")
    private String videoId;//视频id
    @Column(name = "title")
    private String title;
    @Column(name = "title_upload")
    private String title_upload;
    @Column(name = "type")
    private int type;//0:视频 1:音频
    /**
     * -1 finished, -2 downloading, 0 not downloaded or failed.
     */
    @Column(name = "downloadStatus")
    private long downloadStatus;
    /**
     * Codes, not bits: UD is 3 here but 4 in VideoModel.sign, so a sign value does not carry over
     * as is.
     */
    @Column(name = "downloadType")
    private int downloadType;//下载清晰度 1:SD 2:HD 3:UD
    @Column(name = "downloadDate")
    private long downloadDate;//下载时间
    /**
     * The column is isPause while the field is pause, so a where clause must use isPause.
     */
    @Column(name = "isPause")
    private boolean pause;//是否暂停下载
    /**
     * Percent of the download as a whole number; the setter stores the given int as is.
     */
    @Column(name = "progress")
    private int progress;//下载进度百分比
    /**
     * Uses the same codes as downloadType but is kept apart, so playing and downloading can use
     * different qualities.
     */
    @Column(name = "playType")
    private int playType;//播放清晰度 1:SD 2:HD 3:UD
    @Column(name = "playStatus")
    private int playStatus;//1:播放过
    @Column(name = "playDate")
    private long playDate;//播放时间
    @Column(name = "favStatus")
    private int favStatus;//1:收藏
    @Column(name = "favDate")
    private long favDate;//收藏时间

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_upload() {
        return title_upload;
    }

    public void setTitle_upload(String title_upload) {
        this.title_upload = title_upload;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(long downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public long getDownloadDate() {
        return downloadDate;
    }

    public void setDownloadDate(long downloadDate) {
        this.downloadDate = downloadDate;
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public long getPlayDate() {
        return playDate;
    }

    public void setPlayDate(long playDate) {
        this.playDate = playDate;
    }

    public int getFavStatus() {
        return favStatus;
    }

    public void setFavStatus(int favStatus) {
        this.favStatus = favStatus;
    }

    public void setFavDate(long favDate) {
        this.favDate = favDate;
    }
}
