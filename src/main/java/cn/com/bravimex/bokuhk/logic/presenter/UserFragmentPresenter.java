/*
 * Supplies the user page's tab titles and two parallel arrays of drawable ids, one set for the
 * selected look and one for the unselected. The titles come from string resources. The icon ids
 * are looked up by name at run time with getIdentifier, against the context's package. Entries
 * match by index, so the order of getBarList must stay in line with both icon arrays.
 */
package cn.com.bravimex.bokuhk.logic.presenter;

import android.content.Context;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFragmentPresenter extends BasePresenter {

    private Context mContext;

    public UserFragmentPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A new list of five entries is built on every call, in the order recently played, playlist,
     * download, favourite, feedback. Only the titles are set on these NavInfo objects.
     */
    public List<NavInfo> getBarList() {
        List<NavInfo> result = new ArrayList<>();

        NavInfo nav_record = new NavInfo();
        nav_record.setTitle(mContext.getString(R.string.recently_played));
        result.add(nav_record);

        NavInfo nav_playlist = new NavInfo();
        nav_playlist.setTitle(mContext.getString(R.string.my_playlist));
        result.add(nav_playlist);


        NavInfo nav_download = new NavInfo();
        nav_download.setTitle(mContext.getString(R.string.my_download));
        result.add(nav_download);

        NavInfo nav_keep = new NavInfo();
        nav_keep.setTitle(mContext.getString(R.string.my_favorite));
        result.add(nav_keep);

        NavInfo feed_back = new NavInfo();
        feed_back.setTitle(mContext.getString(R.string.my_feedback));
        result.add(feed_back);

        return result;
    }

    /**
     * Names are resolved on every call. getIdentifier returns 0 for a name that has no drawable,
     * so a missing resource gives 0 in its slot instead of an exception.
     */
    public int[] getBarIconListSeletor() {
        // The first 5 entries follow the titles of getBarList; the last 3 have no tab.
        return new int[]{
                mContext.getResources()
                        .getIdentifier("mine_history_red", "drawable", mContext.getPackageName()),
                mContext.getResources().getIdentifier("mine_list_red", "drawable",
                        mContext.getPackageName()),
                mContext.getResources()
                        .getIdentifier("mine_down_red", "drawable", mContext.getPackageName()),
                mContext.getResources().getIdentifier("mine_favourite_red", "drawable",
                        mContext.getPackageName()),
                mContext.getResources().getIdentifier("mine_feedback_red", "drawable",
                        mContext.getPackageName()),
                mContext.getResources().getIdentifier("mine_set_red", "drawable",
                        mContext.getPackageName()),
                mContext.getResources().getIdentifier("mine_prosearch_red", "drawable",
                        mContext.getPackageName()),
                mContext.getResources().getIdentifier("mine_manage_red", "drawable",
                        mContext.getPackageName())};

    }

    /**
     * Holds the same eight names as getBarIconListSeletor with the other colour suffix, in the
     * same order, so index i refers to the same tab in both arrays.
     */
    public int[] getBarIconListUnSeletor() {
        return new int[]{
                mContext.getResources()
                        .getIdentifier("mine_history_blue", "drawable", mContext.getPackageName()),
                mContext.getResources().getIdentifier("mine_list_blue", "drawable",
                        mContext.getPackageName()),
                mContext.getResources()
                        .getIdentifier("mine_down_blue", "drawable", mContext.getPackageName()),
                mContext.getResources().getIdentifier("mine_favourite_blue", "drawable",
                        mContext.getPackageName()),
                mContext.getResources().getIdentifier("mine_feedback_blue", "drawable",
                        mContext.getPackageName()),
                mContext.getResources().getIdentifier("mine_set_blue", "drawable",
                        mContext.getPackageName()),
                mContext.getResources().getIdentifier("mine_prosearch_blue", "drawable",
                        mContext.getPackageName()),
                mContext.getResources().getIdentifier("mine_manage_blue", "drawable",
                        mContext.getPackageName())};
    }

    public void getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 6; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            list.add(map);
        }

    }

}
