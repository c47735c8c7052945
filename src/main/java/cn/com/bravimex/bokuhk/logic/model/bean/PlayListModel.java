/*
 * ActiveAndroid entity for a playlist in table t_playlist, storing its name, icon, list number,
 * play mode and creation time together with ada and mac_url values. One extra hint field is kept
 * in memory only.
 */
package cn.com.bravimex.bokuhk.logic.model.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_playlist")
public class PlayListModel extends Model {

    @Column(name = "icon")
    private String icon;//图标
    /**
     * The same column name ada also appears in t_playlistdetail and t_user.
     */
    @Column(name = "ada")
    private String ada;
    @Column(name = "mac_url")
    private String mac_url;
    @Column(name = "playlist_name")
    private String playlist_name;//播放列表名称
    /**
     * The list number is stored as text, so sorting on this column orders it as strings; for
     * example, 10 sorts before 2.
     */
    @Column(name = "list_sequence")
    private String list_sequence;//列表编号
    @Column(name = "play_mode")
    private String play_mode;//播放模式
    /**
     * Stored as a long under the same column name that t_playlistdetail uses.
     */
    @Column(name = "playlist_create_date")
    private long playlist_create_date;//播放列表创建时间
    private String playlisthint;//播放列表提示语

    public String getAda() {
        return ada;
    }

    public void setAda(String ada) {
        this.ada = ada;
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

    public String getList_sequence() {
        return list_sequence;
    }

    public void setList_sequence(String list_sequence) {
        this.list_sequence = list_sequence;
    }

    public String getPlay_mode() {
        return play_mode;
    }

    public void setPlay_mode(String play_mode) {
        this.play_mode = play_mode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPlaylisthint() {
        return playlisthint;
    }

    public void setPlaylisthint(String playlisthint) {
        this.playlisthint = playlisthint;
    }
    /**
     * The accessor names say create_date, while the field and the column are playlist_create_date.
     */
    public long getCreate_date() {
        return playlist_create_date;
    }
    public void setCreate_date(long playlist_create_date) {
        this.playlist_create_date = playlist_create_date;
    }
    /**
     * Leaves out playlist_create_date and the row id.
     */
    @Override
    public String toString() {
        return "PlayListModel{" +
                "icon='" + icon + '\'' +
                ", ada='" + ada + '\'' +
                ", mac_url='" + mac_url + '\'' +
                ", playlist_name='" + playlist_name + '\'' +
                ", list_sequence='" + list_sequence + '\'' +
                ", play_mode='" + play_mode + '\'' +
                ", playlisthint='" + playlisthint + '\'' +
                '}';
    }
}
