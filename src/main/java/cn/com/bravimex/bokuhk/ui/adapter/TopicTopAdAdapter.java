/*
 * Feeds a ViewPager with one ImageView per page. Each page loads its banner picture through Glide
 * and reports a tap by list index. The pager asks for pages by position, and each position maps
 * back to the list through a modulo. The ImageView itself serves as the page key that
 * isViewFromObject and destroyItem use.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.bravimex.bokuhk.logic.model.bean.TopicAdInfo;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Banner pager for the topic screen. The pages repeat without end: page n shows banner
 * n % size, so the pager can keep stepping forward.
 */
public class TopicTopAdAdapter extends PagerAdapter {

    private Context context;
    private List<TopicAdInfo> topicAdInfoList;
    private OnColumnItemClickListener onColumnItemClickListener;

    public TopicTopAdAdapter(Context context, List<TopicAdInfo> topicAdInfoList) {
        this.context = context;
        this.topicAdInfoList = topicAdInfoList;
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages, which also keeps instantiateItem from taking a modulo by
        // zero.
        return topicAdInfoList.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the ImageView returned by instantiateItem, so the pager's view and
        // its key are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three banners, position 7 gives index 1, so pages 1, 4, 7 and so on all show the
        // second banner.
        final int index = position % topicAdInfoList.size();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(topicAdInfoList.get(index).getImageUrl()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onColumnItemClickListener != null) {
                    onColumnItemClickListener.onColumnItemClick(index);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnColumnItemClickListener(OnColumnItemClickListener onColumnItemClickListener) {
        this.onColumnItemClickListener = onColumnItemClickListener;
    }

    /**
     * Called with the index of the tapped banner in the list.
     */
    public interface OnColumnItemClickListener {
        void onColumnItemClick(int position);
    }
}
