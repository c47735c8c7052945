/*
 * Binds VideoStatusModel records to RecyclerView rows showing a title, a video or audio icon
 * chosen by the record's type, and a thumbnail looked up by video id. Click and long-click
 * listeners are handed to each holder when it is created, so they must be set on the adapter
 * before rows exist. Holders created earlier keep the listeners they received.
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
import cn.com.bravimex.bokuhk.logic.model.bean.VideoStatusModel;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;

import java.util.List;

public class MeAdapter extends RecyclerView.Adapter<MeAdapter.MyViewHolder> {

    private Context context;
    /**
     * Layout inflated for every row.
     */
    private int resId;
    private List<VideoStatusModel> data;
    private MyItemClickListener mItemClickListener;
    private MyItemLongClickListener mItemLongClickListener;


    public MeAdapter(Context context, int resId, List<VideoStatusModel> data) {
        this.context = context;
        this.resId = resId;
        this.data = data;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // while leaving it to the RecyclerView to attach the row.
        View itemView = LayoutInflater.from(context).inflate(resId, parent, false);
        MyViewHolder vh = new MyViewHolder(itemView, mItemClickListener, mItemLongClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv.setText(data.get(position).getTitle());

        // Type 0 shows the video icon; any other value shows the audio icon.
        if(data.get(position).getType()==0){
            holder.typeImg.setImageResource(R.mipmap.video_play);
        }else{
            holder.typeImg.setImageResource(R.mipmap.audio_play);
        }

        // Runs an ActiveAndroid query on each bind and passes the found VideoModel to
        // StorageHelper to get the image URL.
        VideoModel videoModel = new Select().from(VideoModel.class).where("video_id = ?", data.get(position).getVideoId()).executeSingle();
        Glide.with(context).load(StorageHelper.getListSmallImgUrl(videoModel))
                .into(holder.iv);
    }

    @Override
    public int getItemCount() {
        // data must not be null.
        return data.size();
    }

    /**
     * Read only in onCreateViewHolder.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(MyItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    public interface MyItemLongClickListener {
        void onItemLongClick(View view, int postion);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        public ImageView iv;
        public TextView tv;
        private ImageView typeImg;
        private MyItemClickListener mListener;
        private MyItemLongClickListener mLongClickListener;

        /**
         * Stores both listeners; either may be null, and each handler checks before calling.
         */
        public MyViewHolder(View view, MyItemClickListener listener, MyItemLongClickListener longClickListener) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.video_title_iv);
            tv = (TextView) view.findViewById(R.id.video_title_content);
            typeImg=(ImageView)view.findViewById(R.id.video_play);
            this.mListener = listener;
            this.mLongClickListener = longClickListener;
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Reports the holder's position at the time of the click.
                mListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mLongClickListener != null) {
                mLongClickListener.onItemLongClick(v, getPosition());
            }
            // Returning true consumes the long press, so no click follows it even when no
            // long-click listener is set.
            return true;
        }
    }

}
