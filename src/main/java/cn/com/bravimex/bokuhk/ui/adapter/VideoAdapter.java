/*
 * Binds a list of VideoModel items to grid cells inflated from item_more_category_video and loads
 * each small picture through Glide. Each holder registers itself as the click and long-click
 * listener on its whole cell. It forwards both events to the adapter's single OnItemClickListener,
 * together with the holder's position.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * RecyclerView adapter for a grid of videos and audios: picture, title and a video/audio icon.
 * It shows the caller's list itself, so the caller changes that list and notifies.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    private Context context;
    private List<VideoModel> data;
    private OnItemClickListener mOnItemClickListener;

    public VideoAdapter(Context context, List<VideoModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell to the parent itself. The
        // parent is still passed so the layout params from the XML are kept.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_more_category_video, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        VideoModel videoModel = data.get(position);
        // Every field is set on each bind because cells are reused. A field left unset would keep
        // the previous item's value.
        holder.tv.setText(videoModel.getTitle());
        // Type 0 is a video; any other type is an audio.
        if (videoModel.getType() == 0) {
            holder.typeImg.setImageResource(R.mipmap.video_play);
        } else {
            holder.typeImg.setImageResource(R.mipmap.audio_play);
        }
        Glide.with(context).load(StorageHelper.getListSmallImgUrl(videoModel)).into(holder.iv);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * A non-static inner class, so each holder reaches the adapter's listener field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        ImageView iv;
        TextView tv;
        ImageView typeImg;

        public MyViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.video_title_iv);
            tv = (TextView) view.findViewById(R.id.video_title_content);
            typeImg = (ImageView) view.findViewById(R.id.video_play);
            // Listeners are set once per holder, not per bind, because the holder reads its
            // position only when tapped.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so it may be set after the holders exist.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongClick(v, getPosition());
            }
            // Returning true consumes the long press, so no ordinary click follows it, even when
            // no listener is set.
            return true;
        }
    }
}
