/*
 * ActiveAndroid row in t_label that links one tag name to one video id with a creation time; each
 * getter and setter touches one column field, and saving, loading and deleting come from the
 * inherited Model.
 */
package cn.com.bravimex.bokuhk.logic.model.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A tag the user added to a video, stored in t_label.
 */
@Table(name = "t_label")
public class VideoLabelModel extends Model {
    /**
     * A plain string with no foreign key, so nothing here checks that the video exists.
     */
    @Column(name = "video_id")
    private String video_id;//视频id
    @Column(name = "label_name")
    private String label_name;//标签名
    @Column(name = "create_time")
    private long create_time;//创建时间

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
