package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The audio grids' adapter: VideoAdapter's cells and item clicks over the caller's list. The
 * callers declare that list as maps, but all it is ever given is what MoreCategoryVideoPresenter
 * hands them: an empty list (tag 2) or nothing (tag 3).
 */
public class AudioMoreCategoryAdapter extends VideoAdapter {

    public AudioMoreCategoryAdapter(Context context, List<Map<String, Object>> data) {
        // The raw cast passes the list on unchecked; element types are only checked when items are
        // read.
        super(context, (List) data);
    }
}
