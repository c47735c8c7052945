/*
 * Reports user actions on videos, sharing and login to the Umeng MobclickAgent analytics service,
 * and logs each report. Every method builds a fresh map whose keys mostly come from localized
 * string resources, sends it under a fixed event id, then writes the event id and map to LogUtil.
 * The methods keep no state and can be called in any order.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import android.content.Context;

import cn.com.bravimex.bokuhk.R;

import com.talnolin.core.log.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MobclickAgentUtil {

	/**
	 * Sends the video id under the share key as a "video_statics" event. favorClick,
	 * downloadClick, listenClick and playClick use the same event id with a different key, so one
	 * event id carries several kinds of click.
	 */
	public static void shareClick(Context context, String vid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(context.getString(R.string.mob_click_share), vid);
		MobclickAgent.onEvent(context,
				"video_statics", map);
		LogUtil.i("", "video_statics"
				+ "  shareClick  Mobclick " + map.toString());
	}

	public static void sharePlatmClick(Context context, String platm, String vid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(context.getString(R.string.mob_click_share), vid);
		map.put(context.getString(R.string.sharing_platform), platm);
		// The same map is sent twice, under two event ids, so one share counts in both.
		MobclickAgent.onEvent(context,
				"share_test_lihua", map);
		MobclickAgent.onEvent(context,
				"share_statics", map);
		LogUtil.i("",
				"share_test_lihua"
						+ "   sharePlatmClick  Mobclick " + map.toString());
	}

	public static void shareDownloadByLVL(Context context, int lvl, String title) {
		HashMap<String, String> map = new HashMap<String, String>();
		String downType;
		// Levels 1 to 4 map to fixed quality labels, and any other value maps to the unknown
		// label; playByLVL uses the same mapping.
		switch (lvl) {
		case 1:
			downType = "流暢";
			break;
		case 2:
			downType = "高清";
			break;
		case 3:
			downType = "超清";
			break;
		case 4:
			downType = "音频";
			break;

		default:
			downType = "未知";
			break;
		}
		map.put(context.getString(R.string.download_lvl), downType);
		map.put(context.getString(R.string.video_title), title);
		// Besides the level and title entries, a third entry is keyed by the label itself and
		// holds the title, so level 2 gives an entry from the high-definition label to the title.
		map.put(downType, title);
		MobclickAgent.onEvent(context,
				"video_user_download_by_lvl",
				map);
		LogUtil.i("", "video_user_download_by_lvl"
				+ "  shareDownloadByLVL  Mobclick " + map.toString());
	}

	public static void favorClick(Context context, String vid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(context.getString(R.string.mob_click_fav), vid);
		MobclickAgent.onEvent(context,
				"video_statics", map);
		LogUtil.i("", "video_statics"
				+ "  favorClick   Mobclick " + map.toString());
	}

	public static void downloadClick(Context context, String vid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(context.getString(R.string.mob_click_download), vid);
		MobclickAgent.onEvent(context,
				"video_statics", map);
		LogUtil.i("", "video_statics"
				+ "    downloadClick  Mobclick " + map.toString());
	}

	public static void listenClick(Context context, String vid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(context.getString(R.string.mob_click_listen), vid);
		MobclickAgent.onEvent(context,
				"video_statics", map);
		LogUtil.i("", "video_statics"
				+ "   listenClick   Mobclick " + map.toString());
	}

	public static void playClick(Context context, String vid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(context.getString(R.string.mob_click_play), vid);
		MobclickAgent.onEvent(context,
				"video_statics", map);
		LogUtil.i("", "video_statics"
				+ "    playClick    Mobclick " + map.toString());
	}

	/**
	 * 按清晰度统计播放
	 */
	public static void playByLVL(Context context, int lvl, String title) {
		HashMap<String, String> map = new HashMap<String, String>();
		String downType;
		switch (lvl) {
		case 1:
			downType = "流暢";
			break;
		case 2:
			downType = "高清";
			break;
		case 3:
			downType = "超清";
			break;
		case 4:
			downType = "音频";
			break;

		default:
			downType = "未知";
			break;
		}
		map.put(context.getString(R.string.download_lvl), downType);
		map.put(context.getString(R.string.video_title), title);
		// Sends the same three-entry map as shareDownloadByLVL, but reported as a play event
		// instead of a download.
		map.put(downType, title);
		MobclickAgent.onEvent(context,
				"video_user_play_by_lvl", map);
		LogUtil.i("", "video_user_play_by_lvl"
				+ "  playByLVL   Mobclick " + map.toString());
	}

	public static void loginClick(Context context, String vid) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The vid parameter is sent as the value under the login key in a "user_statics" event.
		map.put(context.getString(R.string.mob_login), vid);
		MobclickAgent.onEvent(context,
				"user_statics", map);
		LogUtil.i("", "user_statics"
				+ "    loginClick   Mobclick " + map.toString());

	}

}
