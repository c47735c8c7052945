/*
 * Plain holder that pairs a column's title and id with the VideoModel items listed under it;
 * values go in and come out unchanged through the setters and getters, so unset fields read as
 * null or 0.
 */
package cn.com.bravimex.bokuhk.logic.model.bean;

import java.util.List;

/**
 * One column heading with the videos shown under it.
 */
public class TopicTitle {
    private String title;
    private int columnId;
    private List<VideoModel> videoModelList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public List<VideoModel> getVideoModelList() {
        return videoModelList;
    }

    public void setVideoModelList(List<VideoModel> videoModelList) {
        this.videoModelList = videoModelList;
    }
}
