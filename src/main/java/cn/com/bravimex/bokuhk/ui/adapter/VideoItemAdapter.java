/*
 * Fills MyBaseAdapter cells with a VideoModel's title, a small picture loaded by Glide and a play
 * icon. The icon is chosen once for the whole adapter by setType, not by each item's own type.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid adapter for videos: picture, title and a play icon. The icon follows setType: 1 shows the
 * audio icon, any other value the video icon.
 */
public class VideoItemAdapter extends MyBaseAdapter<VideoModel> {

    private int type;

    public VideoItemAdapter(Context context, int Id, List<VideoModel> list) {
        super(context, Id, list);
    }

    public void setType(int type) {
        // Does not redraw: cells already shown keep their icon until they are bound again. The
        // default of 0 shows the video icon.
        this.type = type;
    }

    @Override
    public void bindData(ViewHolder holder, VideoModel item, int position) {
        TextView titleTv = (TextView) holder.getView(R.id.video_title_content);
        titleTv.setText(item.getTitle());
        ImageView typeImg = (ImageView) holder.getView(R.id.video_play);
        // This is the opposite test to VideoAdapter's, where only 0 means video: here only 1 means
        // audio.
        if (type == 1) {
            typeImg.setImageResource(R.mipmap.audio_play);
        } else {
            typeImg.setImageResource(R.mipmap.video_play);
        }
        ImageView iv = (ImageView) holder.getView(R.id.video_title_iv);
        // context is the field inherited from MyBaseAdapter.
        Glide.with(context).load(StorageHelper.getListSmallImgUrl(item)).into(iv);
    }
}
