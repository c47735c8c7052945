/*
 * ActiveAndroid entity in table t_nav_video that links one column id to one video id. Each link
 * also stores the video's modify time, a validity flag and an order within the column.
 */
package cn.com.bravimex.bokuhk.logic.model.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_nav_video")
public class NavVideoModel extends Model {
    @Column(name = "column_id")
    private int column_id;//栏目id


    /**
     * The video id is text while column_id is an int, so lookups by video compare strings.
     */
    @Column(name = "video_id")
    private String video_id;//视频id

    @Column(name = "modify_date")
    private long modify_date;//视频修改时间

    @Column(name = "valid")
    private boolean valid;//是否有效

    /**
     * The position belongs to this link row, so the same video can hold a different order in each
     * column.
     */
    @Column(name = "order_id")
    private int order_id;//排序id

    public int getColumn_id() {
        return column_id;
    }

    public void setColumn_id(int column_id) {
        this.column_id = column_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public long getModify_date() {
        return modify_date;
    }

    public void setModify_date(long modify_date) {
        this.modify_date = modify_date;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }
}
