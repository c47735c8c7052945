package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter for the audio category grid. Each item is a map holding its "title" and
 * the URL of its picture under "img".
 */
public class AudioMoreCategoryAdapter extends RecyclerView.Adapter<AudioMoreCategoryAdapter.MyViewHolder> {

    private Context context;
    private List<Map<String, Object>> data;
    private OnItemClickListener mOnItemClickListener;

    public AudioMoreCategoryAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_more_category_video, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Map<String, Object> item = data.get(position);
        holder.tv.setText(String.valueOf(item.get("title")));
        holder.typeImg.setImageResource(R.mipmap.audio_play);
        Glide.with(context).load(String.valueOf(item.get("img"))).into(holder.iv);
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
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongClick(v, getPosition());
            }
            return true;
        }
    }
}
