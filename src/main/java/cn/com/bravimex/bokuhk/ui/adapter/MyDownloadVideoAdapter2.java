/*
 * Shows downloaded VideoStatusModel items, each with a title, a thumbnail found by video id and a
 * delete icon. The host can show or hide the delete icons for all rows at once. Taps on a delete
 * icon are reported by position through OnVideoDeleteClickListener, and this class removes nothing
 * itself.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapterForMyDownload2;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyDownloadVideoAdapter2 extends MyBaseAdapterForMyDownload2<VideoStatusModel> {

    private List<VideoStatusModel> videoStatusModels;
    private OnVideoDeleteClickListener onVideoDeleteClickListener;

    /**
     * Shared by all rows and read in bindData.
     */
    boolean isVisible=false;

    public MyDownloadVideoAdapter2(Context context, int Id, List<VideoStatusModel> list) {
        super(context, Id, list);
    }

    @Override
    public void upData(List<VideoStatusModel> datas) {
        // Replaces the list held by the base adapter and rebinds the rows.
        list = datas;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so all delete icons change together.
     */
    public void setDelIconVisible(boolean visible) {
        isVisible=visible;
        notifyDataSetChanged();
    }

    @Override
    public void bindData(ViewHolder vh, VideoStatusModel data, final int position) {
        TextView textView = (TextView) vh.getView(R.id.video_title_content);
        textView.setText(data.getTitle());


        ImageView imageView = (ImageView) vh.getView(R.id.video_title_iv);
        VideoModel videoModel = new Select().from(VideoModel.class).where("video_id = ?", data.getVideoId()).executeSingle();
        Glide.with(context).load(StorageHelper.getListSmallImgUrl(videoModel))
                .into(imageView);

        ImageView delBtn=(ImageView)vh.getView(R.id.del_btn);
        // INVISIBLE keeps the icon's space, so rows do not shift when delete mode is toggled.
        delBtn.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);

        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any delete icon is tapped; the position reported
                // is the one this row had when it was bound.
                onVideoDeleteClickListener.onVideoDeleteClick(position);
            }
        });

        ImageView video_play=(ImageView)vh.getView(R.id.video_play);
        // The play icon is hidden on every row.
        video_play.setVisibility(View.INVISIBLE);
    }

    public List<VideoStatusModel> getVideoStatusModels() {
        return videoStatusModels;
    }

    public void setVideoStatusModels(List<VideoStatusModel> videoStatusModels) {
        this.videoStatusModels = videoStatusModels;
    }

    public void setOnVideoDeleteClickListener(OnVideoDeleteClickListener onVideoDeleteClickListener) {
        this.onVideoDeleteClickListener = onVideoDeleteClickListener;
    }

    public interface OnVideoDeleteClickListener{
        public void onVideoDeleteClick(int position);
    }
}
