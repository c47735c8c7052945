/*
 * Response subclass that carries the data of a sync reply: a server timestamp, a list of videos
 * and a list of column-to-video links.
 */
package cn.com.bravimex.bokuhk.logic.model.api;

import cn.com.bravimex.bokuhk.logic.model.bean.NavVideoModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;

import com.talnolin.core.api.Response;

import java.util.List;

public class VideoResponse extends Response {
    private long curServerDate;
    private List<VideoModel> videoList;
    /**
     * Each NavVideoModel ties one column id to one video id together with its order.
     */
    private List<NavVideoModel> videoAndColumn;

    public long getCurServerDate() {
        return curServerDate;
    }

    public void setCurServerDate(long curServerDate) {
        this.curServerDate = curServerDate;
    }

    public List<VideoModel> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoModel> videoList) {
        this.videoList = videoList;
    }

    public List<NavVideoModel> getVideoAndColumn() {
        return videoAndColumn;
    }

    public void setVideoAndColumn(List<NavVideoModel> videoAndColumn) {
        this.videoAndColumn = videoAndColumn;
    }
}
