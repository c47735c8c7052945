package cn.com.bravimex.bokuhk.ui.fragment;

import cn.com.bravimex.bokuhk.logic.presenter.MoreCategoryVideoPresenter;
import cn.com.bravimex.bokuhk.logic.ui.view.MoreCategoryVideoView;

import java.util.List;

/**
 * One page of a column's "more" screen: category 0 lists its newest videos from the local
 * database, category 1 its hottest ones from the server.
 */
public class MoreCategoryVideoFragment extends CategoryPageFragment implements MoreCategoryVideoView {

    private MoreCategoryVideoPresenter presenter;

    public static MoreCategoryVideoFragment newInstance(int category, int columnId, int type) {
        return withArguments(new MoreCategoryVideoFragment(), category, columnId, type);
    }

    @Override
    protected void getBundleExtras() {
        // super runs first so the arguments and the adapter exist before the presenter.
        super.getBundleExtras();
        // Only getDatas is used here, which does not depend on the presenter's tag.
        presenter = new MoreCategoryVideoPresenter(mContext, this, 0);
    }

    @Override
    protected void loadPage() {
        // First show and every pull to refresh use the same arguments.
        presenter.getDatas(category, columnId, type, 1);
    }

    @Override
    public void updateData(List list) {
        // The raw list reaches showVideos unchecked. Its items must be VideoModel or the grid
        // fails when it reads them.
        showVideos(list);
    }
}
