package cn.com.bravimex.bokuhk.ui.fragment;

import cn.com.bravimex.bokuhk.logic.model.bean.TopicTitle;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.presenter.ProductPresenter;
import cn.com.bravimex.bokuhk.logic.ui.view.ProductView;

import java.util.List;

/**
 * One page of a product column's "more" screen: category 0 lists the videos of all its
 * sub-columns from the local database, category 1 the hottest ones from the server.
 */
public class ProductMoreCategoryFragment extends CategoryPageFragment implements ProductView {

    /**
     * Created in getBundleExtras, which the base class calls from onCreate; mContext is already
     * set there because onAttach runs before onCreate.
     */
    private ProductPresenter presenter;

    public static ProductMoreCategoryFragment newInstance(int category, int columnId, int type) {
        return withArguments(new ProductMoreCategoryFragment(), category, columnId, type);
    }

    @Override
    protected void getBundleExtras() {
        super.getBundleExtras();
        presenter = new ProductPresenter(mContext, this);
    }

    @Override
    protected void loadPage() {
        // The reply arrives through updateAllDataColumnVideos, not updateDataColumnVideos.
        presenter.getAllDataColumnVideos(category, columnId, type, 1);
    }

    /**
     * Not used by this page: it shows the column's videos as one list.
     */
    @Override
    public void updateDataColumnVideos(List<TopicTitle> list) {

    }

    @Override
    public void updateAllDataColumnVideos(List<VideoModel> list) {
        showVideos(list);
    }
}
