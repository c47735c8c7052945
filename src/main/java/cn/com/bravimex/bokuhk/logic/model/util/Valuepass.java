/*
 * Holds values shared between screens in memory: login name and password, video lists and
 * playlists. The constructor is private, so newInstance is the only way to get an object; it
 * creates one shared object on first use and at that point sets oldplayListModels to an empty
 * list. Getters return the stored list objects themselves, so changes made by one caller are seen
 * by every other caller.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import android.app.Application;

import cn.com.bravimex.bokuhk.logic.model.bean.PlayListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;

import java.util.ArrayList;
import java.util.List;

public class Valuepass extends Application {
	private String name;
	private String pwd;
	private List<VideoModel> videoModelList;
	private List<PlayListModel> playListModels;
	private List<PlayListModel> myList;
	private int rangetime;
    /**
     * Static, unlike the other fields; it starts as an empty list, while the other lists stay null
     * until they are set.
     */
    private static List<PlayListModel> oldplayListModels;
	private Valuepass() {

	}

	private static Valuepass valuepass = null;

	public static Valuepass newInstance() {

		if (valuepass == null) {
			valuepass = new Valuepass();
			oldplayListModels =new ArrayList<PlayListModel>();
		}
		return valuepass;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getPwd() {
		return pwd;
	}

	public List<PlayListModel> getPlayListModels() {
		return playListModels;
	}

	public void setPlayListModels(List<PlayListModel> playListModels) {
		this.playListModels = playListModels;
	}

	public void setList(List<PlayListModel> mylist) {
		myList = mylist;
	}

	public List<PlayListModel> getList() {
		return myList;
	}

	public List<VideoModel> getVideoModelList() {
		return videoModelList;
	}

	public void setVideoModelList(List<VideoModel> videoModelList) {
		this.videoModelList = videoModelList;
	}

	public List<PlayListModel> getOldplayListModels() {
		return oldplayListModels;
	}

	public void setOldplayListModels(List<PlayListModel> oldplayListModels) {
		Valuepass.oldplayListModels = oldplayListModels;
	}
    public int getRangetime(){
    	return rangetime;
    }
}
