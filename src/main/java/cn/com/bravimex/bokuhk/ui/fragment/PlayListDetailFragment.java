/*
 * Reads a playlist's items from VideoDBUtil into a GridView and opens VideoDetailActivity with the
 * tapped item's video id. initData builds the adapter once. onResume replaces both the field and
 * the adapter's list, so the click handler and the cells index the same list. Each cell looks up
 * the item's VideoModel by video id for its icon and picture.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapter;
import cn.com.bravimex.bokuhk.logic.ui.fragment.BaseFragment;
import cn.com.bravimex.bokuhk.ui.activity.VideoDetailActivity;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The items of one playlist, keyed by its creation time (argument "CREATETIME"). The list is
 * read again on every resume, so items added or removed on the screens opened from the playlist
 * show up on return. Tapping an item opens its detail page.
 */
public class PlayListDetailFragment extends BaseFragment {

    private GridView gridView;
    private long createTime;
    /**
     * The list the click handler indexes. It must be the same list last given to the adapter, or
     * positions point at the wrong items.
     */
    private List<PlaylistDetailListModel> playListDetailList;
    private PlayListItemAdapter adapter;

    @Override
    protected void getBundleExtras() {
        // Read with getLong, so the argument must be stored as a long; a missing key gives 0.
        createTime = getArguments().getLong("CREATETIME");
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout and grid id as ContentRemoveItemFragment.
        View view = inflater.inflate(R.layout.fragment_content_item, container, false);
        gridView = (GridView) view.findViewById(R.id.fragment_content_item_gv);
        return view;
    }

    @Override
    protected void initData() {
        playListDetailList = VideoDBUtil.getPlayListDetailListModel(createTime);
        // The adapter is created here, so onResume needs initData to have run first.
        adapter = new PlayListItemAdapter(playListDetailList);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initWidgetActions() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                // Passes the video id from the playlist row under the key "id".
                intent.putExtra("id", playListDetailList.get(position).getVideo_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is replaced before the list goes to upData, which keeps click positions and
        // cells in step.
        playListDetailList = VideoDBUtil.getPlayListDetailListModel(createTime);
        adapter.upData(playListDetailList);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    /**
     * One cell per playlist item: the video's picture, the item's name and a video/audio icon.
     */
    private class PlayListItemAdapter extends MyBaseAdapter<PlaylistDetailListModel> {

        PlayListItemAdapter(List<PlaylistDetailListModel> list) {
            // getActivity() is the outer fragment's, so the adapter can only be built while the
            // fragment is attached.
            super(getActivity(), R.layout.item_more_category_video, list);
        }

        @Override
        public void bindData(ViewHolder holder, PlaylistDetailListModel item, int position) {
            TextView titleTv = (TextView) holder.getView(R.id.video_title_content);
            // The title comes from the playlist row; the icon and picture come from the VideoModel
            // found below.
            titleTv.setText(item.getVideo_name());
            // Runs one database query per bind, matching the video_id column; executeSingle gives
            // the first matching row.
            VideoModel videoModel = new Select().from(VideoModel.class).where("video_id = ?",
                    item.getVideo_id()).executeSingle();
            ImageView typeImg = (ImageView) holder.getView(R.id.video_play);
            // Type 0 is a video; any other type is an audio.
            if (videoModel.getType() == 0) {
                typeImg.setImageResource(R.mipmap.video_play);
            } else {
                typeImg.setImageResource(R.mipmap.audio_play);
            }
            ImageView iv = (ImageView) holder.getView(R.id.video_title_iv);
            Glide.with(context).load(StorageHelper.getListSmallImgUrl(videoModel)).into(iv);
        }
    }
}
