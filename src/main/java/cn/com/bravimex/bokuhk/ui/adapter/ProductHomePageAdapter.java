/*
 * Shows each topic as a section with a title, a "more" button and a grid of its videos, and passes
 * taps to optional listeners. Each bind gives the grid a new VideoItemAdapter over the topic's
 * video list, with `type` passed on as 1 or 0.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.TopicTitle;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapter;

import java.util.List;

public class ProductHomePageAdapter extends MyBaseAdapter<TopicTitle> {
    private ProductHomePageAdapter.OnVideoItemClickListener onVideoItemClickListener;
    private ProductHomePageAdapter.OnMoreVideoClickListener onMoreVideoClickListener;
    /**
     * type 1 is passed to the grid adapter as 1; any other value is passed as 0.
     */
    private int amount = 0, type;

    public ProductHomePageAdapter(Context context, int Id, List<TopicTitle> list) {
        super(context, Id, list);
        amount = list.size();
    }
    public void setType(int type){
        this.type = type;
    }
    @Override
    public void bindData(ViewHolder vh, final TopicTitle data, int position) {
        TextView titleTv = (TextView) vh.getView(R.id.video_title);
        titleTv.setText(data.getTitle());
        TextView moreBtn = (TextView) vh.getView(R.id.more);
        // A new listener on each bind captures this row's topic, so a tap reports the topic shown
        // now.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing.
                if (onMoreVideoClickListener != null) {
                    onMoreVideoClickListener.onMoreVideoItemClick(data.getTitle(),data.getColumnId());
                }
            }
        });
        GridView gridView = (GridView) vh.getView(R.id.video_gv);
        VideoItemAdapter videoItemAdapter = new VideoItemAdapter(context, R.layout.view_video_title_content_item_download2, data.getVideoModelList());
        // For example, type 5 gives the grid setType(0).
        if (type == 1){
            videoItemAdapter.setType(1);
        }else {
            videoItemAdapter.setType(0);
        }
        gridView.setAdapter(videoItemAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onVideoItemClickListener != null) {
                    // The grid position indexes the same video list that was given to the grid
                    // adapter, so title and id come from the tapped video.
                    onVideoItemClickListener.onVideoItemClick(data.getVideoModelList().get(position).getTitle(),data.getVideoModelList().get(position).getVideo_id());
                }
            }
        });
    }

    /**
     * 更多视频被点击时的回调接口
     */
    public interface OnMoreVideoClickListener {
        void onMoreVideoItemClick(String title, int columnId);
    }

    /**
     * 设置更多视频被点击时的回调接口
     *
     * @param onMoreVideoClickListener
     */
    public void setOnMoreVideoClickListener(ProductHomePageAdapter.OnMoreVideoClickListener onMoreVideoClickListener) {
        // The listener is read at tap time, so setting it after binding still takes effect, and
        // null turns the callback off.
        this.onMoreVideoClickListener = onMoreVideoClickListener;
    }
    /**
     * 单个视频被点击时的回调接口
     */
    public interface OnVideoItemClickListener {

        void onVideoItemClick(String title,String videoId);
    }

    /**
     * 设置单个视频被点击时的回调接口
     *
     * @param onVideoItemClickListener
     */
    public void setOnVideoItemClickListener(ProductHomePageAdapter.OnVideoItemClickListener onVideoItemClickListener) {
        this.onVideoItemClickListener = onVideoItemClickListener;
    }

}
