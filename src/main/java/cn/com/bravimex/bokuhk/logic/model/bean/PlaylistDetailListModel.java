/*
 * ActiveAndroid entity in table t_playlistdetail for one video entry of a playlist. It stores the
 * video's id, name, format and sequence, the operation type with local and server times, and the
 * ada, mac_url and playlist_name values that also appear as columns in t_playlist. Three extra
 * booleans are not persisted and hold in-memory state only.
 */
package cn.com.bravimex.bokuhk.logic.model.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 播放列表详情
 */
@Table(name = "t_playlistdetail")
public class PlaylistDetailListModel extends Model implements Serializable {
    /**
     * mac_url, ada and playlist_name use the same column names as in t_playlist.
     */
    @Column(name = "mac_url")
    private String mac_url;
    @Column(name = "ada")
    private String ada;
    @Column(name = "playlist_name")
    private String playlist_name;//播放列表名称
    @Column(name = "video_name")
    private String video_name;
    /**
     * The video id is text, matching the type of video_id in NavVideoModel.
     */
    @Column(name = "video_id")
    private String video_id;
    @Column(name = "video_format")
    private String video_format;
    /**
     * The sequence is a long, so unlike list_sequence in PlayListModel it sorts numerically.
     */
    @Column(name = "video_sequence")
    private long video_sequence;
    /**
     * The operation type and both times are plain text, and this class neither parses nor checks
     * them.
     */
    @Column(name = "operation_type")
    private String operation_type;
    @Column(name = "local_time")
    private String local_time;
    @Column(name = "server_time")
    private String server_time;
    /**
     * Accessed through getPlaylistCreate_date and setPlaylistCreate_date rather than accessors
     * named after the field.
     */
    @Column(name = "playlist_create_date")
    private long playlist_create_date;
    private boolean checked;
    private boolean visible;
    private boolean isCheck;//是否选中

    /**
     * isCheck and checked are separate flags, so setting one through setIsCheck leaves isChecked
     * unchanged.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }


    public String getMac_url() {
        return mac_url;
    }

    public void setMac_url(String mac_url) {
        this.mac_url = mac_url;
    }

    public String getPlaylist_name() {
        return playlist_name;
    }

    public void setPlaylist_name(String playlist_name) {
        this.playlist_name = playlist_name;
    }


    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_format() {
        return video_format;
    }

    public void setVideo_format(String video_format) {
        this.video_format = video_format;
    }

    public long getVideo_sequence() {
        return video_sequence;
    }

    public void setVideo_sequence(long video_sequence) {
        this.video_sequence = video_sequence;
    }

    public String getLocal_time() {
        return local_time;
    }

    public void setLocal_time(String local_time) {
        this.local_time = local_time;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public String getOperation_type() {
        return operation_type;
    }

    public void setOperation_type(String operation_type) {
        this.operation_type = operation_type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getAda() {
        return ada;
    }

    public void setAda(String ada) {
        this.ada = ada;
    }

    public long getPlaylistCreate_date() {
        return playlist_create_date;
    }

    public void setPlaylistCreate_date(long playlist_create_date) {
        this.playlist_create_date = playlist_create_date;
    }

    /**
     * Includes the three unpersisted flags but not the row id.
     */
    @Override
    public String toString() {
        return "PlaylistDetailListModel{" +
                "mac_url='" + mac_url + '\'' +
                ", ada='" + ada + '\'' +
                ", playlist_name='" + playlist_name + '\'' +
                ", video_name='" + video_name + '\'' +
                ", video_id='" + video_id + '\'' +
                ", video_format='" + video_format + '\'' +
                ", video_sequence=" + video_sequence +
                ", operation_type='" + operation_type + '\'' +
                ", local_time='" + local_time + '\'' +
                ", server_time='" + server_time + '\'' +
                ", playlist_create_date=" + playlist_create_date +
                ", checked=" + checked +
                ", visible=" + visible +
                ", isCheck=" + isCheck +
                '}';
    }
}
