/*
 * Duplicates playlist detail rows as new saved records, either under a given playlist title or
 * tied to a playlist creation time. Both overloads copy the same fields one by one from the source
 * model into a fresh instance and call save(), so the source row stays as it was. The time-keyed
 * overload first asks VideoDBUtil.isPlayListModel whether that video is already in the playlist
 * and skips the insert if it is, which keeps one row per video and creation time.
 */
package cn.com.bravimex.bokuhk.logic.model.db;

import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;

/**
 * 歌单详情数据库操作
 */
public class PlayListDetailDBUtil {
    /**
     * Copies the listed fields but replaces playlist_name with title, and does not set the
     * playlist creation date. No duplicate check is made, so calling this twice for the same video
     * and title stores two rows.
     */
    public static void copy(PlaylistDetailListModel model,String title) {
        PlaylistDetailListModel playlistDetailListModel = new PlaylistDetailListModel();
        playlistDetailListModel.setPlaylist_name(title);
        playlistDetailListModel.setVideo_id(model.getVideo_id());
        playlistDetailListModel.setVideo_name(model.getVideo_name());
        playlistDetailListModel.setAda(model.getAda());
        playlistDetailListModel.setChecked(model.isChecked());
        playlistDetailListModel.setIsCheck(model.isCheck());
        playlistDetailListModel.setLocal_time(model.getLocal_time());
        playlistDetailListModel.setMac_url(model.getMac_url());
        playlistDetailListModel.setOperation_type(model.getOperation_type());
        playlistDetailListModel.setServer_time(model.getServer_time());
        playlistDetailListModel.setVideo_format(model.getVideo_format());
        playlistDetailListModel.setVideo_sequence(model.getVideo_sequence());
        playlistDetailListModel.setVisible(model.isVisible());
        playlistDetailListModel.save();
    }

    public static void copy(PlaylistDetailListModel model,long createTime) {
        // The existence check matches on video_id and playlist_create_date only, so the copy is
        // skipped even when the existing row carries a different playlist name.
        boolean isExist = VideoDBUtil.isPlayListModel(createTime,model.getVideo_id());
        if (!isExist) {
            PlaylistDetailListModel playlistDetailListModel = new PlaylistDetailListModel();
            playlistDetailListModel.setPlaylist_name(model.getPlaylist_name());
            playlistDetailListModel.setVideo_id(model.getVideo_id());
            playlistDetailListModel.setVideo_name(model.getVideo_name());
            playlistDetailListModel.setAda(model.getAda());
            playlistDetailListModel.setChecked(model.isChecked());
            playlistDetailListModel.setIsCheck(model.isCheck());
            playlistDetailListModel.setLocal_time(model.getLocal_time());
            playlistDetailListModel.setMac_url(model.getMac_url());
            playlistDetailListModel.setOperation_type(model.getOperation_type());
            playlistDetailListModel.setServer_time(model.getServer_time());
            playlistDetailListModel.setVideo_format(model.getVideo_format());
            playlistDetailListModel.setVideo_sequence(model.getVideo_sequence());
            playlistDetailListModel.setVisible(model.isVisible());
            // Unlike the title overload, the new row carries createTime, which is the value that
            // isPlayListModel and the time-based getPlayListDetailListModel query match on.
            playlistDetailListModel.setPlaylistCreate_date(createTime);
            playlistDetailListModel.save();
        }
    }
}
