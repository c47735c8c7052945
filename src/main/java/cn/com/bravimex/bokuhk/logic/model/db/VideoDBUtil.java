/*
 * Gathers the static ActiveAndroid queries the app runs against its local store of videos,
 * download status, playlists, labels, navigation columns and users. Each method builds a Select,
 * Update or Delete with positional ? arguments and runs it at once, and no method keeps state, so
 * calls can come in any order. Most video and navigation reads keep only rows with valid = 1,
 * filter by a type argument, and reach columns by joining VideoModel to NavInfo through
 * NavVideoModel on video_id and column_id. Playlists are keyed by name in some methods and by
 * creation time in others. A few methods return built-in placeholder data instead of querying.
 */
package cn.com.bravimex.bokuhk.logic.model.db;

import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.logic.model.bean.NavVideoModel;
import cn.com.bravimex.bokuhk.logic.model.bean.PlayListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.TopicTitle;
import cn.com.bravimex.bokuhk.logic.model.bean.UserModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoLabelModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.util.DateUtil;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.talnolin.core.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoDBUtil {
    private final static String TAG = LogUtil.getTag(VideoDBUtil.class);

    public static VideoModel getVideoModel(String videoId) {
        // Returns the first row with this video_id. When there is none, it saves the placeholder
        // built by setVideoModel and returns that, and the placeholder's fixed video_id need not
        // equal the one asked for.
        List<VideoModel> videoModels = new Select().from(VideoModel.class).where("video_id = ?", videoId).execute();
        if (videoModels.size() == 0) {
            videoModels.add(setVideoModel());
        }
        return videoModels.get(0);
    }

    public static VideoModel setVideoModel() {
        // Builds a sample VideoModel with fixed text, the current time from DateUtil and type 1.
        // Each call creates and saves a new instance before returning it.
        VideoModel mVideoModel = new VideoModel();
        mVideoModel.setTitle("测试数据1");
        mVideoModel.setCreate_date(DateUtil.getTime());
        String tags = "紐崔萊 雅姿 個人護理 沐浴 蛋白質";
        mVideoModel.setTags(tags);
        mVideoModel.setDetail("视频描述视频描述视频描述视频描述视频描述视频描述视频描述视频描述视频描述视频描述视频描述视频描述视频描述视频描述");
        mVideoModel.setVideo_id("001");
        mVideoModel.setType(1);
        mVideoModel.save();
        return mVideoModel;
    }

    /**
     * video_id进行保存的实体
     *
     * @param mVideoModel
     * @return
     */
    public static VideoStatusModel getVideoStatusModelbyVideoId(VideoModel mVideoModel) {
        // Looks up the status row by the video's id. When it is absent, the video builds one with
        // initStatusModel, and that row is saved here only if the title check below finds a
        // difference.
        VideoStatusModel mVideoStatusModel = new Select().from(VideoStatusModel.class).where("video_id = ?", mVideoModel.getVideo_id()).executeSingle();
        if (mVideoStatusModel == null) {
            mVideoStatusModel = mVideoModel.initStatusModel();
        }

        // Keeps the status row's title_upload in step with the video: when they differ, the
        // video's value is copied and the row saved. equals is called on the video's value, so it
        // must not be null.
        if (!mVideoModel.getTitle_upload().equals(mVideoStatusModel.getTitle_upload())) {
            mVideoStatusModel.setTitle_upload(mVideoModel.getTitle_upload());
            mVideoStatusModel.save();
        }
        return mVideoStatusModel;
    }

    /**
     * 歌单模型
     */
    public static List<PlayListModel> getPlayListModel(String ada) {
        // Playlists for one ada value, in ascending list_sequence order.
        List<PlayListModel> playlist = new Select().from(PlayListModel.class).where(" ada = ?", ada).orderBy(" list_sequence ASC").execute();
        return playlist;
    }

    /**
     * 视频标签
     *
     * @param vid
     * @return
     */
    public static List<VideoLabelModel> getVideoLabelModel(String vid) {
        // The five newest labels of a video: rows are sorted by create_time descending and then
        // cut to at most 5.
        List<VideoLabelModel> mTagList = new Select().from(VideoLabelModel.class).where(" video_id = ?", vid).orderBy(" create_time DESC").limit(5).execute();
        return mTagList;
    }

    public static List<PlayListModel> getPlaylistModel() {
        // All playlists of every ada, newest playlist_create_date first.
        List<PlayListModel> list = new Select().from(PlayListModel.class).orderBy("playlist_create_date DESC").execute();
        return list;
    }

    /**
     * 歌单中是否已存在该歌曲
     *
     * @param createTime
     * @param videoId
     * @return
     */
    public static boolean isPlayListModel(long createTime,String videoId) {
        List<PlaylistDetailListModel> list = new Select().from(PlaylistDetailListModel.class).where("video_id = ? and playlist_create_date = ?",videoId,createTime).execute();
        // True as soon as any detail row matches both the video id and the creation time; any
        // count above zero counts the same. PlayListDetailDBUtil.copy(model, createTime) relies on
        // this to avoid inserting a duplicate.
        if (list.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 复制歌单列表
     *
     * @param playList
     */
    public static void copyPlayListModel(List<PlayListModel> playList) {
        // All inserts run in one transaction. setTransactionSuccessful is reached only if every
        // save succeeds, and endTransaction in finally then commits or rolls back, so a failure
        // leaves none of the copies stored.
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < playList.size(); i++) {
                // Each copy is a new instance, so save inserts a new row rather than updating the
                // source row.
                PlayListModel playListModel = new PlayListModel();
                playListModel.setAda(playList.get(i).getAda());
                playListModel.setPlaylist_name(playList.get(i).getPlaylist_name());
                playListModel.setPlaylisthint(playList.get(i).getPlaylisthint());
                playListModel.setIcon(playList.get(i).getIcon());
                playListModel.setList_sequence(playList.get(i).getList_sequence());
                playListModel.setMac_url(playList.get(i).getMac_url());
                playListModel.setPlay_mode(playList.get(i).getPlay_mode());
                playListModel.setCreate_date(playList.get(i).getCreate_date());
                playListModel.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 根据时间更新歌单名称
     * @param playlist_name
     * @param create_time
     */
    public static void upDatePlayListModel(String playlist_name, long create_time) {
        // Renames every playlist whose playlist_create_date equals create_time. Detail rows in
        // PlaylistDetailListModel are not touched here.
        new Update(PlayListModel.class).set("playlist_name = ?", playlist_name).where("playlist_create_date = ?", create_time).execute();
    }

    /**
     * 根据歌单名称删除歌单
     *
     * @param playlist_name
     */
    public static void deletePlayListModel(String playlist_name) {
        // Removes every playlist with this name, several if names repeat. Its detail rows are
        // removed separately through deletePlayListDetailListModel.
        new Delete().from(PlayListModel.class).where("playlist_name = ?", playlist_name).execute();
    }

    public static void deleteMyTag(long create_time, String mytagname) {
        // Deletes a label only when both create_time and label_name match, so labels with the same
        // name but another time are kept.
        new Delete().from(VideoLabelModel.class).where("create_time = ? and label_name = ?", create_time, mytagname).execute();
    }

    /**
     * 歌单详情列表
     */
    public static List<PlaylistDetailListModel> getPlayListDetailListModel(String playlist_name) {
        // Looks up detail rows by playlist name. The overload below looks them up by playlist
        // creation time instead.
        List<PlaylistDetailListModel> result = new Select().from(PlaylistDetailListModel.class).where("playlist_name = ?", playlist_name).execute();
        return result;
    }

    /**
     * 歌单详情列表(根据时间)
     */
    public static List<PlaylistDetailListModel> getPlayListDetailListModel(long create_time) {
        // Matches only rows that were saved with a playlist_create_date, such as those from
        // PlayListDetailDBUtil.copy(model, createTime).
        List<PlaylistDetailListModel> result = new Select().from(PlaylistDetailListModel.class).where("playlist_create_date = ?", create_time).execute();
        return result;
    }

    /**
     * 根据歌单名称删除歌单详情数据
     *
     * @param playlist_name
     */
    public static void deletePlayListDetailListModel(String playlist_name) {
        new Delete().from(PlaylistDetailListModel.class).where("playlist_name = ?", playlist_name).execute();
    }

    /**
     * 复制歌单详情列表
     *
     * @param playList
     */
    public static void copyPlayListDetailListModel(List<PlaylistDetailListModel> playList) {

        // Unlike copyPlayListModel, these saves run outside a transaction, so a failure part-way
        // keeps the rows already saved. Each copy keeps the source's playlist name and leaves the
        // creation date unset.
        for (int i = 0; i < playList.size(); i++) {
            PlaylistDetailListModel playlistDetailListModel = new PlaylistDetailListModel();
            playlistDetailListModel.setPlaylist_name(playList.get(i).getPlaylist_name());
            playlistDetailListModel.setVideo_id(playList.get(i).getVideo_id());
            playlistDetailListModel.setVideo_name(playList.get(i).getVideo_name());
            playlistDetailListModel.setAda(playList.get(i).getAda());
            playlistDetailListModel.setChecked(playList.get(i).isChecked());
            playlistDetailListModel.setIsCheck(playList.get(i).isCheck());
            playlistDetailListModel.setLocal_time(playList.get(i).getLocal_time());
            playlistDetailListModel.setMac_url(playList.get(i).getMac_url());
            playlistDetailListModel.setOperation_type(playList.get(i).getOperation_type());
            playlistDetailListModel.setServer_time(playList.get(i).getServer_time());
            playlistDetailListModel.setVideo_format(playList.get(i).getVideo_format());
            playlistDetailListModel.setVideo_sequence(playList.get(i).getVideo_sequence());
            playlistDetailListModel.setVisible(playList.get(i).isVisible());
            playlistDetailListModel.save();
        }
    }

    /**
     * 按条件和下载状态获取数据
     *
     * @param clause         where条件
     * @param downloadStatus 下载状态
     * @param order          排序条件
     * @return
     */
    public static List<VideoStatusModel> getDownList(String clause, int downloadStatus, String order) {
        // clause must hold exactly one ? placeholder, which is bound to downloadStatus, and order
        // is used as the raw ORDER BY text. Example: clause "downloadStatus = ?", status 1 and
        // order "downloadDate DESC" give the same rows as getVideoListDownloaded(1).
        List<VideoStatusModel> modelList= new Select().from(VideoStatusModel.class).where(clause, downloadStatus).orderBy(order).execute();
        return modelList;

    }

    /**
     * 根据关键字搜索标题、标签或描述
     *
     * @param field 关键字
     * @return
     */
    public static List<VideoModel> getVideoListByNameOrTagOrDetail(String field) {
        // The keyword is wrapped in % on both sides so LIKE matches it anywhere, and a % or _
        // inside field also acts as a wildcard. For example, "abc" becomes "%abc%", which is bound
        // to all three placeholders. Only valid rows are returned, newest create_date first.
        String pattern = "%" + field + "%";
        return new Select().from(VideoModel.class).where("(title like ? or tags like ? or detail like ?) and valid = 1",
                pattern, pattern, pattern
        ).orderBy("create_date" + " DESC").execute();
    }

    /**
     * 根据关键字搜索我的标签
     *
     * @param field 关键字
     * @return
     */
    public static List<VideoLabelModel> getVideoListByMyTag(String field) {
        // Label search has no validity filter and sorts by create_time ascending, unlike the video
        // searches.
        return new Select().from(VideoLabelModel.class).where("label_name like ?", "%" + field + "%").orderBy("create_time").execute();
    }

    /**
     * 根据关键字搜索描述
     *
     * @param field 关键字
     * @return
     */
    public static List<VideoModel> getVideoListByDetail(String field) {
        // Searches only detail and, unlike getVideoListByNameOrTagOrDetail, does not require valid
        // = 1.
        return new Select().from(VideoModel.class).where("detail like ?", "%" + field + "%").orderBy("create_date" + " DESC").execute();
    }

    /**
     * 查询全部列表
     *
     * @return
     */
    public static List<VideoModel> getVideoListAll() {
        // No ordering is applied, so rows come back in whatever order the database returns them.
        List<VideoModel> modelList = new Select().from(VideoModel.class).where("valid = ?", 1).execute();
        return modelList;
    }

    /**
     * 获取指定下载状态的视频列表
     *
     * @param downloadfished 下载状态
     * @return
     */
    public static List<VideoStatusModel> getVideoListDownloaded(int downloadfished) {
        // Returns the rows with this status, most recent downloadDate first.
        List<VideoStatusModel> modelList = new Select()
                .from(VideoStatusModel.class)
                .where("downloadStatus = ?", downloadfished)
                .orderBy("downloadDate DESC")
                .execute();
        return modelList;
    }

    /**
     * @param downloadfished 下载状态
     * @param type           类型
     * @return
     */

    public static List<VideoStatusModel> getVideoListVideoDownloaded(int downloadfished, int type) {
        // Same filter as getVideoListDownloaded with type added, but unordered.
        List<VideoStatusModel> modelList = new Select()
                .from(VideoStatusModel.class)
                .where("downloadStatus = ? and type= ?", downloadfished, type)
                .execute();
        return modelList;
    }

    /**
     * 专题视频列表
     *
     * @return
     */
    public static List<VideoModel> getTopicVideoList() {
        // Builds 20 unsaved placeholder videos titled with indices 1 to 20, without touching the
        // database.
        List<VideoModel> list = new ArrayList<>();
        for (int i = 1; i < 21; i++) {
            VideoModel videoModel = new VideoModel();
            videoModel.setTitle("专题" + i);
            list.add(videoModel);
        }
        return list;
    }

    /**
     * 默认品类列表列表
     *
     * @return
     */
    public static List<TopicTitle> getProductList() {
        // Builds 20 placeholder groups with indices 0 to 19, each holding four unsaved videos
        // numbered 1 to 4, so 80 videos in all. Nothing is read or saved.
        List<TopicTitle> lists = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            TopicTitle topicTitleMadel = new TopicTitle();
            topicTitleMadel.setTitle("栏目" + i);
            List<VideoModel> list = new ArrayList<>();
            for (int j = 1; j < 5; j++) {
                VideoModel videoModel = new VideoModel();
                videoModel.setTitle("栏目" + i + "的第" + j + "个视频");
                list.add(videoModel);
            }
            topicTitleMadel.setVideoModelList(list);
            lists.add(topicTitleMadel);
        }
        return lists;
    }

    /**
     * 根据父节点获取子节点
     *
     * @param parent_id
     * @return
     */
    public static List<NavInfo> getNavs(int parent_id, int type) {
        // Children of parent_id that are valid and have either the requested type or type 2. Type
        // 2 entries therefore appear for every type argument. Results are ordered by order_id.
        return new Select().from(NavInfo.class).where(" (type = ? or type = 2) and valid = 1 and parent_id=?", type, parent_id)
                .orderBy("order_id ASC").execute();
    }

    /**
     * 根据层级获取导航信息
     *
     * @param level
     * @return
     */
    public static List<NavInfo> getNavInfobyLevel(int column_id, int level, int type) {
        // column_id is bound to the parent_id placeholder, so this returns the valid children of
        // that column at the given level, with the same type-or-2 rule as getNavs.
        return new Select().from(NavInfo.class).where("(type = ? or type = 2) and parent_id = ? and valid = 1 and level = ?",type, column_id, level)
                .orderBy("order_id ASC").execute();
    }

    /**
     * 根据id获取Pic列表 获取缓存数据
     *
     * @return
     */
    public static List<NavInfo> getNavInfoById(int column_id) {
        // Matches on column_id alone, with no valid or type filter, so invalid entries are
        // returned too.
        List<NavInfo> list = new Select().from(NavInfo.class).where("column_id = ?", column_id).execute();
        return list;
    }

    /**
     * 删除缓存数据
     */
    public static void deleteNavByColumnId(int column_id) {
        // Removes every NavInfo row with this column_id, whatever its type or validity.
        new Delete().from(NavInfo.class).where("column_id = ?", column_id).execute();
    }

    /**
     * 根据栏目id更新导航信息
     */
    public static void updateNavInfo(NavInfo navInfo) {
        // Overwrites every listed column of the rows with navInfo's column_id. The argument order
        // must follow the ? order in the set clause. A column_id with no row changes nothing and
        // inserts nothing.
        new Update(NavInfo.class).set("title = ?, pic_url = ?, type = ?, modify_date = ?, create_date = ?, valid = ?, order_id = ?, level = ?, parent_id = ?, author = ?, is_recommend = ?, pic_date = ?",
                navInfo.getTitle(), navInfo.getPic_url(), navInfo.getType(), navInfo.getModify_date(), navInfo.getCreate_date(),navInfo.isValid(), navInfo.getOrder_id(),
                navInfo.getLevel(), navInfo.getParent_id(), navInfo.getAuthor(), navInfo.getIs_recommend(), navInfo.getPic_date())
                .where("column_id = ?", navInfo.getColumn_id()).execute();
    }
    /**
     * 根据栏目获取视频
     *
     * @param parent_id 栏目id
     * @return
     */
    public static List<VideoModel> getVideos(int parent_id, int type) {
        // 栏目3、4按热度查询全部视频
        if (parent_id == 3 || parent_id == 4) {
            // parent_id takes no part in this query beyond choosing the branch.
            List<VideoModel> mVideoList = new Select().from(VideoModel.class).as("a").where(" a.valid = 1 and a.type = ?", type)
                    .orderBy(" a.hot desc").execute();
            return mVideoList;
        } else {
            // For other columns a video appears only if both it and its NavVideoModel link are
            // valid and the link's column_id equals parent_id. Results are newest first.
            List<VideoModel> mVideoList = new Select().from(VideoModel.class).as("a").innerJoin(NavVideoModel.class).as("b").on(" a.video_id = b.video_id")
                    .where(" a.valid = 1 and b.valid = 1 and b.column_id = ? and a.type = ?", parent_id, type)
                    .orderBy(" a.create_date desc").execute();
            return mVideoList;
        }
    }

    /**
     * 根据栏目分页获取视频
     *
     * @param parent_id 栏目id
     * @return
     */
    public static List<VideoModel> getVideos(int parent_id, int type, int newrecd, int videoSize) {
        // 栏目3、4按热度查询全部视频
        if (parent_id == 3 || parent_id == 4) {
            List<VideoModel> mVideoList = new Select().from(VideoModel.class).as("a").where(" a.valid = 1  and a.type = ?", type)
                    .orderBy(" a.hot desc").limit(newrecd + "," + videoSize).execute();
            return mVideoList;
        } else {
            // Same joined query as getVideos(parent_id, type), paged in the same way.
            List<VideoModel> mVideoList = new Select().from(VideoModel.class).as("a").innerJoin(NavVideoModel.class).as("b").on(" a.video_id = b.video_id")
                    .where(" a.valid = 1 and b.valid = 1 and b.column_id = ? and a.type = ?", parent_id, type)
                    .orderBy(" a.create_date desc").limit(newrecd + "," + videoSize).execute();
            return mVideoList;
        }
    }


    public static List<VideoModel> getVideoByVideoId(String video_id) {
        // Returns an empty list when no row matches. Unlike getVideoModel, no placeholder is
        // created.
        List<VideoModel> mVideoList = new Select().from(VideoModel.class).where("video_id = ?", video_id).execute();
        return mVideoList;
    }

    /**
     * 删除VideoModel缓存数据
     */
    public static void deleteVideoByVideoId(String video_id) {
        // Only the VideoModel row is removed. Its NavVideoModel links are deleted through
        // deleteNavVideoById.
        new Delete().from(VideoModel.class).where(" video_id = ?", video_id).execute();
    }

    /**
     * 删除导航栏和视频之间的关联关系
     */
    public static void deleteNavVideoById(int column_id, String video_id) {
        // Removes one link between a column and a video, while the video row itself stays.
        new Delete().from(NavVideoModel.class)
                .where(" column_id = ? and video_id = ?", column_id, video_id)
                .execute();
    }

    /**
     * 根据栏目获取讲座<按照最热>
     *
     * @param column_id
     * @return
     */
    public static List<VideoModel> getVideosOfHot(int column_id, int type) {
            // Same join and filters as getVideosOfNew, but ordered by hot instead of create_date.
            List<VideoModel> mVideoList = new Select().from(VideoModel.class).as("a").innerJoin(NavVideoModel.class).as("b").on(" a.video_id = b.video_id")
                    .where(" a.valid = 1 and b.valid = 1 and b.column_id = ? and a.type = ?", column_id, type)
                    .orderBy(" a.hot desc").execute();
            return mVideoList;
    }

    /**
     * 根据栏目获取讲座<按照最新>
     *
     * @param column_id
     * @return
     */
    public static List<VideoModel> getVideosOfNew(int column_id, int type) {
        List<VideoModel> mVideoList = new Select().from(VideoModel.class).as("a").innerJoin(NavVideoModel.class).as("b").on(" a.video_id = b.video_id")
                .where(" a.valid = 1 and b.valid = 1 and b.column_id = ? and a.type = ?", column_id, type)
                .orderBy(" create_date desc").execute();
        return mVideoList;
    }

    /**
     * 根据父节点获取子节点<专题详情样式>
     *
     * @param column_id 父节点id
     * @return
     */
    public static List<NavInfo> getNavsOfTopic(int column_id, int type) {
        // Together with getNavsOfTopicBanner, this splits a parent's valid children of exactly
        // this type by is_recommend: 0 here and 1 there. Unlike getNavs, type 2 entries are not
        // added.
        List<NavInfo> list = new Select().from(NavInfo.class).where(" parent_id = ? and type = ? and is_recommend = 0 and valid = 1", column_id, type)
                .orderBy(" create_date desc").execute();
        return list;
    }

    /**
     * 根据父节点获取推荐子节点<专题详情样式>
     *
     * @param column_id 父节点id
     * @return
     */
    public static List<NavInfo> getNavsOfTopicBanner(int column_id, int type) {
        // Returns the is_recommend = 1 counterpart of getNavsOfTopic, newest create_date first.
        List<NavInfo> list = new Select().from(NavInfo.class).where(" parent_id = ? and type = ? and is_recommend = 1 and valid = 1", column_id, type)
                .orderBy(" create_date desc").execute();
        return list;
    }

    /**
     * 获取最近登录的用户信息
     *
     * @return
     */
    public static List<UserModel> getUser() {
        // At most five users, most recent logindate first.
        List<UserModel> result = new Select()
                .from(UserModel.class)
                .orderBy(" logindate desc")
                .limit(5)
                .execute();
        return result;
    }

    /**
     * 根据ADA获取当前用户信息
     *
     * @param ADA
     * @return
     */
    public static UserModel getUser(String ADA) {
        List<UserModel> result = new Select().from(UserModel.class).where(" ADA = ? ", ADA).execute();
        // Returns null when no user has this ADA. With several matches, the first row returned is
        // used.
        if (result == null || result.size() == 0) {
            return null;
        } else {
            return result.get(0);
        }
    }

    /**
     * 根据父级Id获取4条最新视频
     *
     * @param column_id
     * @return
     */
    public static List<VideoModel> getVideosByParentColumnId(int column_id, int type) {

        // Type 0 filters columns by isVideoChecked and any other type by isAudioChecked; the two
        // branches are otherwise the same. A video reaches the parent through two joins: from the
        // video to its NavVideoModel link, then to a NavInfo column whose parent_id is column_id.
        // distinct merges a video linked to several child columns into one row, and "0,4" keeps
        // the four newest.
        if (type == 0) {
            return new Select().distinct().from(VideoModel.class).as("c")
                    .where(" c.valid = 1 and c.type = ?", type)
                    .innerJoin(NavVideoModel.class).as("b").on(" c.video_id = b.video_id")
                    .innerJoin(NavInfo.class).as("a").on(" a.column_id = b.column_id")
                    .where(" a.valid = 1 and b.valid = 1 and a.parent_id = ? and a.isVideoChecked = 1", column_id)
                    .orderBy(" c.create_date desc").limit(" 0,4").execute();
        } else {
            return new Select().distinct().from(VideoModel.class).as("c")
                    .where(" c.valid = 1 and c.type = ?", type)
                    .innerJoin(NavVideoModel.class).as("b").on(" c.video_id = b.video_id")
                    .innerJoin(NavInfo.class).as("a").on(" a.column_id = b.column_id")
                    .where(" a.valid = 1 and b.valid = 1 and a.parent_id = ? and a.isAudioChecked = 1", column_id)
                    .orderBy(" c.create_date desc").limit(" 0,4").execute();
        }
    }

    /**
     * 根据父级Id获取所有视频
     *
     * @param column_id
     * @return
     */
    public static List<VideoModel> getAllVideosByParentColumnId(int column_id, int type) {
        // Same two-join query and flag choice as getVideosByParentColumnId, without the four-row
        // limit.
        if (type == 0) {
            return new Select().distinct().from(VideoModel.class).as("c")
                    .where(" c.valid = 1 and c.type = ?", type)
                    .innerJoin(NavVideoModel.class).as("b").on(" c.video_id = b.video_id")
                    .innerJoin(NavInfo.class).as("a").on(" a.column_id = b.column_id")
                    .where(" a.valid = 1 and b.valid = 1 and a.parent_id = ? and a.isVideoChecked = 1", column_id)
                    .orderBy(" c.create_date desc").execute();
        } else {
            return new Select().distinct().from(VideoModel.class).as("c")
                    .where(" c.valid = 1 and c.type = ?", type)
                    .innerJoin(NavVideoModel.class).as("b").on(" c.video_id = b.video_id")
                    .innerJoin(NavInfo.class).as("a").on(" a.column_id = b.column_id")
                    .where(" a.valid = 1 and b.valid = 1 and a.parent_id = ? and a.isAudioChecked = 1", column_id)
                    .orderBy(" c.create_date desc").execute();
        }
    }

    /**
     * 根据父级Id获取所有子级导航数据
     *
     * @param parent_id
     * @return
     */
    public static List<NavInfo> getNavsByParentColumnId(int parent_id, int type) {
        // Like getNavs, but also requires isVideoChecked for type 0 and isAudioChecked for any
        // other type. Type 2 entries can match either branch.
        if (type == 0) {
            return new Select().from(NavInfo.class)
                    .where(" (type = ? or type = 2) and valid = 1 and parent_id=? and isVideoChecked = 1", type, parent_id)
                    .orderBy("order_id ASC").execute();
        } else {
            return new Select().from(NavInfo.class)
                    .where(" (type = ? or type = 2) and valid = 1 and parent_id=? and isAudioChecked = 1", type, parent_id)
                    .orderBy("order_id ASC").execute();
        }
    }
}
