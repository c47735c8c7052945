/*
 * Adds tab data for the video screen on top of VideoPresenter. The constructor passes the context
 * and view to the superclass and keeps its own copy of the context. getBarList gives six titled
 * tabs. The two icon methods give six drawable ids each, in the same order, looked up by name in
 * the context's package. A caller pairs all three by index.
 */
package cn.com.bravimex.bokuhk.logic.presenter;

import android.content.Context;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.logic.ui.view.VideoView;

import java.util.ArrayList;
import java.util.List;

public class VideoFranmentPresenter extends VideoPresenter {

    private Context mContext;

    /**
     * The context is stored here as well as passed to super, since the tab methods below use this
     * class's own field.
     */
    public VideoFranmentPresenter(Context mContext, VideoView view) {
        super(mContext, view);
        this.mContext = mContext;
    }

    /**
     * Each call builds a new list of six entries: new, popular, feature, business opportunity,
     * corporate and product. Only their titles are set.
     */
    public List<NavInfo> getBarList() {
        List<NavInfo> result = new ArrayList<>();

        NavInfo nav_newest = new NavInfo();
        nav_newest.setTitle(mContext.getString(R.string.new_video));
        result.add(nav_newest);

        NavInfo nav_popular = new NavInfo();
        nav_popular.setTitle(mContext.getString(R.string.popular_video));
        result.add(nav_popular);

        NavInfo nav_feature = new NavInfo();
        nav_feature.setTitle(mContext.getString(R.string.feature_video));
        result.add(nav_feature);

        NavInfo nav_business_ops = new NavInfo();
        nav_business_ops.setTitle(mContext.getString(R.string.business_opportunity));
        result.add(nav_business_ops);

        NavInfo nav_corporate = new NavInfo();
        nav_corporate.setTitle(mContext.getString(R.string.corporate_Video));
        result.add(nav_corporate);

        NavInfo nav_product = new NavInfo();
        nav_product.setTitle(mContext.getString(R.string.product_related));
        result.add(nav_product);
        return result;
    }

    /**
     * The order must match getBarList, for example index 1 is the popular tab and uses the fire
     * icon. getIdentifier returns 0 for any name with no drawable.
     */
    public int[] getBarIconListSeletor() {
        return new int[]{mContext.getResources()
                .getIdentifier("video_newest_red", "drawable", mContext.getPackageName()),
                mContext.getResources()
                        .getIdentifier("video_fire_red", "drawable", mContext.getPackageName()),
                mContext.getResources()
                        .getIdentifier("video_video_red", "drawable", mContext.getPackageName()),
                mContext.getResources()
                        .getIdentifier("video_chance_red", "drawable", mContext.getPackageName()),
                mContext.getResources()
                        .getIdentifier("video_company_red", "drawable", mContext.getPackageName()),
                mContext.getResources()
                        .getIdentifier("video_product_red", "drawable", mContext.getPackageName())};

    }

    /**
     * Holds the same six names as getBarIconListSeletor with the other colour suffix, in the same
     * order, so the selected and unselected icons for tab i sit at the same index.
     */
    public int[] getBarIconListUnSeletor() {
        return new int[]{mContext.getResources()
                .getIdentifier("video_newest_blue", "drawable", mContext.getPackageName()),
                mContext.getResources()
                        .getIdentifier("video_fire_blue", "drawable", mContext.getPackageName()),
                mContext.getResources()
                        .getIdentifier("video_video_blue", "drawable", mContext.getPackageName()),
                mContext.getResources()
                        .getIdentifier("video_chance_blue", "drawable", mContext.getPackageName()),
                mContext.getResources()
                        .getIdentifier("video_company_blue", "drawable", mContext.getPackageName()),
                mContext.getResources()
                        .getIdentifier("video_product_blue", "drawable", mContext.getPackageName())};
    }
}
