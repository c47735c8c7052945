/*
 * ActiveAndroid entity for one navigation column row in table t_nav, holding its title, picture,
 * type, order, level, parent and several flags. Each annotated field maps to the column named in
 * its annotation. Saving and loading go through the Model base class, which also supplies the row
 * id.
 */
package cn.com.bravimex.bokuhk.logic.model.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * The table name is fixed here, so renaming it leaves existing databases with the old table unless
 * a migration moves the data.
 */
@Table(name = "t_nav")
public class NavInfo extends Model implements Serializable {

    /**
     * A fixed value keeps serialized instances readable after compatible changes, such as adding a
     * field.
     */
    private static final long serialVersionUID = 1969390824678305683L;
    /**
     * This is the server-side column id, which is separate from the row id the Model base class
     * assigns on save.
     */
    @Column(name = "column_id")
    private int column_id;//栏目id
    @Column(name = "title")
    private String title;//栏目标题
    @Column(name = "pic_url")
    private String pic_url;//标题图片
    /**
     * Type is a plain int, and this class defines no codes for it.
     */
    @Column(name = "type")
    private int type;
    @Column(name = "modify_date")
    private long modify_date;//修改时间
    @Column(name = "create_date")
    private long create_date;//创建时间
    @Column(name = "valid")
    private boolean valid;//是否有效
    @Column(name = "order_id")
    private int order_id;//排序id
    /**
     * Level is stored as text, not a number, so comparisons on it are string comparisons.
     */
    @Column(name = "level")
    private String level;//层级
    @Column(name = "parent_id")
    private int parent_id;//父分类id
    @Column(name = "author")
    private String author;//作者
    @Column(name = "isVideoChecked")
    private boolean isVideoChecked;//视频
    @Column(name = "isAudioChecked")
    private boolean isAudioChecked;//音频
    @Column(name = "pic_date")
    private long pic_date;
    /**
     * Stored as an int rather than a boolean, so callers compare it against a value instead of
     * testing it directly.
     */
    @Column(name = "is_recommend")
    private int is_recommend;//是否推荐


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getModify_date() {
        return modify_date;
    }

    public void setModify_date(long modify_date) {
        this.modify_date = modify_date;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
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

    /**
     * Two setter pairs write the same flags: setIsVideoChecked and setVideoChecked have the same
     * effect, and likewise the two audio setters.
     */
    public void setIsVideoChecked(boolean isVideoChecked) {
        this.isVideoChecked = isVideoChecked;
    }

    public void setIsAudioChecked(boolean isAudioChecked) {
        this.isAudioChecked = isAudioChecked;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getColumn_id() {
        return column_id;
    }

    public void setColumn_id(int column_id) {
        this.column_id = column_id;
    }

    public boolean isVideoChecked() {
        return isVideoChecked;
    }

    public void setVideoChecked(boolean videoChecked) {
        isVideoChecked = videoChecked;
    }

    public boolean isAudioChecked() {
        return isAudioChecked;
    }

    public void setAudioChecked(boolean audioChecked) {
        isAudioChecked = audioChecked;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public long getPic_date() {
        return pic_date;
    }

    public void setPic_date(long pic_date) {
        this.pic_date = pic_date;
    }

    /**
     * Covers the persisted fields except pic_date and is_recommend, and does not include the Model
     * row id.
     */
    @Override
    public String toString() {
        return "NavInfo{" +
                "column_id=" + column_id +
                ", title='" + title + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", type=" + type +
                ", modify_date=" + modify_date +
                ", create_date=" + create_date +
                ", valid=" + valid +
                ", order_id='" + order_id + '\'' +
                ", level='" + level + '\'' +
                ", parent_id=" + parent_id +
                ", author='" + author + '\'' +
                ", isVideoChecked=" + isVideoChecked +
                ", isAudioChecked=" + isAudioChecked +
                '}';
    }
}
