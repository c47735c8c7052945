/*
 * Shows navigation entries as rows with a thumbnail, a title and a play icon that marks audio or
 * video according to `type`.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public class TopicHomePageAdapter extends MyBaseAdapter<NavInfo> {
    private int type;
    public void setType(int type){
        this.type = type;
    }
    public TopicHomePageAdapter(Context context, int Id, List<NavInfo> list) {
        super(context, Id, list);
    }

    @Override
    public void bindData(ViewHolder vh, NavInfo data, int position) {
        ImageView imageView = (ImageView) vh.getView(R.id.video_title_iv);
        TextView textView = (TextView) vh.getView(R.id.video_title_content);
        ImageView playicon = (ImageView) vh.getView(R.id.video_play);
        // The image URL for the entry comes from StorageHelper, and Glide loads it into the row's
        // image.
        Glide.with(context)
                .load(StorageHelper.getNavListSmallImgUrl(data))
                .into(imageView);
        textView.setText(data.getTitle());
        // type 1 shows the audio icon; any other value shows the video icon.
        if (type == 1){
            playicon.setImageResource(R.mipmap.audio_play);
        }else {
            playicon.setImageResource(R.mipmap.video_play);
        }
    }
}
