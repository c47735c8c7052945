/*
 * ActiveAndroid row of t_video: each annotated field is one column, read and written through plain
 * getters and setters, while check lives only in memory for list selection. The sign column
 * combines quality bits; for example, 3 is 1|2 and offers SD and HD, and 5 offers SD and UD.
 * initStatusModel starts the separate per-video user state by copying the id, titles and type into
 * a new VideoStatusModel, so both tables share the same video_id string.
 */
package cn.com.bravimex.bokuhk.logic.model.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A video or audio item in t_video, synced from the server (video.sync). video_id is the
 * server's id; type 0 is video, any other value audio.
 */
@Table(name = "t_video")
public class VideoModel extends Model {
    /**
     * The server's id as a string, distinct from the numeric row id that Model assigns locally;
     * initStatusModel copies it into VideoStatusModel.videoId.
     */
    @Column(name = "video_id")
    private String video_id;//视频id
    @Column(name = "title")
    private String title;//标题
    @Column(name = "detail")
    private String detail;//描述
    @Column(name = "type")
    private int type;//0:视频 1:音频
    /**
     * The date fields are stored as given; nothing in this class converts or compares them.
     */
    @Column(name = "shoot_date")
    private long shoot_date;//拍摄时间
    @Column(name = "expire_date")
    private long expire_date;//过期时间
    @Column(name = "create_date")
    private long create_date;//创建时间
    @Column(name = "modify_date")
    private long modify_date;//修改时间
    @Column(name = "pic_date")
    private long pic_date;//图片修改时间
    @Column(name = "web_url")
    private String web_url;//分享链接
    @Column(name = "title_upload")
    private String title_upload;//上传文件名
    /**
     * Bit flags of the qualities on offer: 1 SD, 2 HD, 4 UD.
     */
    @Column(name = "sign")
    private int sign;
    @Column(name = "share")
    private int share;//1:可分享
    @Column(name = "is_vip")
    private boolean is_vip;
    @Column(name = "tags")
    private String tags;//标签
    @Column(name = "role")
    private String role;
    @Column(name = "author")
    private String author;//作者
    @Column(name = "hot")
    private int hot;//热度
    @Column(name = "valid")
    private boolean valid;//是否有效

    /**
     * Selection state in lists; not stored.
     */
    private boolean check;

    /**
     * Builds a new, unsaved status row for this video with its id, title, upload name and type.
     */
    public VideoStatusModel initStatusModel() {
        // Each call builds a fresh object without looking for an existing t_status row, and
        // nothing is saved until the caller calls save().
        VideoStatusModel statusModel = new VideoStatusModel();
        // This copied id is the only link from the status row back to this video.
        statusModel.setVideoId(video_id);
        statusModel.setTitle(title);
        statusModel.setTitle_upload(title_upload);
        // Copying type lets status rows be split into video (0) and audio without loading t_video.
        statusModel.setType(type);
        // Download, play and favourite fields stay at 0 or false, which for downloadStatus means
        // not downloaded.
        return statusModel;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShoot_date(long shoot_date) {
        this.shoot_date = shoot_date;
    }

    public void setExpire_date(long expire_date) {
        this.expire_date = expire_date;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public void setModify_date(long modify_date) {
        this.modify_date = modify_date;
    }

    public long getPic_date() {
        return pic_date;
    }

    public void setPic_date(long pic_date) {
        this.pic_date = pic_date;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getTitle_upload() {
        return title_upload;
    }

    public void setTitle_upload(String title_upload) {
        this.title_upload = title_upload;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isCheck() {
        return check;
    }
}
