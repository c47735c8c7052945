/*
 * Lists playlist entries, each row showing a title, a thumbnail and a checkbox. The check state of
 * each row is kept in typeList, which runs parallel to the items by index. A tap writes the new
 * state into typeList and into the item's isCheck field, so callers can read the choices from
 * either place. Thumbnails come from the VideoModel stored locally for the entry's video id.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.PlaylistDetailListModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.helper.StorageHelper;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapter;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ItemRemoveAdapter extends MyBaseAdapter<PlaylistDetailListModel> {
    private List<PlaylistDetailListModel> mCheckList;

    /**
     * Holds one entry per item at the same index. It is filled with UnCheck in the constructor, so
     * it covers only the items present at that time.
     */
    public List<Type> typeList = new ArrayList<Type>();

    /**
     * Check state of one row.
     */
    public enum Type {
        Checked, UnCheck;
    }

    private List<PlaylistDetailListModel> list;

    public ItemRemoveAdapter(Context context, int Id, List<PlaylistDetailListModel> list) {
        super(context, Id, list);
        this.list = list;
        initData();
    }

    /**
     * list must be non-null; an empty list leaves typeList empty.
     */
    private void initData() {
        for (PlaylistDetailListModel model : list) {
            typeList.add(Type.UnCheck);
        }
    }

    @Override
    public void bindData(ViewHolder vh, PlaylistDetailListModel data, final int position) {
        mCheckList = new ArrayList<>();
        mCheckList.clear();
        System.out.println(mCheckList);

        TextView title = (TextView) vh.getView(R.id.video_title);
        title.setText(data.getVideo_name());
        title.setTextColor(Color.BLACK);
        ImageView imageView = (ImageView) vh.getView(R.id.home_content_icon);
        // Runs a single-row ActiveAndroid lookup on each bind and passes the result straight to
        // StorageHelper to get the small image URL.
        VideoModel videoModel = new Select().from(VideoModel.class).where("video_id = ?",
                data.getVideo_id()).executeSingle();
        Glide.with(context).load(StorageHelper.getListSmallImgUrl(videoModel))
                .into(imageView);
        CheckBox mcheckBox = (CheckBox) vh.getView(R.id.selected);
        mcheckBox.setTag(position);
        // The listener is replaced before setChecked, so restoring state on a recycled row updates
        // this position and not the row it showed before. If the restore fires the listener, it
        // writes back the value already stored, leaving both records unchanged.
        mcheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the item's own flag in step with typeList.
                list.get(position).setIsCheck(isChecked);
                if (isChecked) {
                    typeList.set(position, Type.Checked);
                } else {
                    typeList.set(position, Type.UnCheck);
                }
                Log.i("ContentAdapter", "第几个" + position + "是否选中" + list.get(position).isCheck());
            }
        });
        // The shown check state comes from typeList, not from the item's isCheck flag.
        if (typeList.get(position) == Type.Checked) {
            mcheckBox.setChecked(true);
        } else if (typeList.get(position) == Type.UnCheck) {
            mcheckBox.setChecked(false);
        } else {
            mcheckBox.setChecked(false);
        }
    }

    private void copyModel(int position) {
        // Builds a new model from every listed field of the item at position and saves it as its
        // own record.
        PlaylistDetailListModel playlistDetailListModel = new PlaylistDetailListModel();
        playlistDetailListModel.setPlaylist_name(list.get(position).getPlaylist_name());
        playlistDetailListModel.setVideo_id(list.get(position).getVideo_id());
        playlistDetailListModel.setVideo_name(list.get(position).getVideo_name());
        playlistDetailListModel.setAda(list.get(position).getAda());
        playlistDetailListModel.setChecked(list.get(position).isChecked());
        playlistDetailListModel.setIsCheck(list.get(position).isCheck());
        playlistDetailListModel.setLocal_time(list.get(position).getLocal_time());
        playlistDetailListModel.setMac_url(list.get(position).getMac_url());
        playlistDetailListModel.setOperation_type(list.get(position).getOperation_type());
        playlistDetailListModel.setServer_time(list.get(position).getServer_time());
        playlistDetailListModel.setVideo_format(list.get(position).getVideo_format());
        playlistDetailListModel.setVideo_sequence(list.get(position).getVideo_sequence());
        playlistDetailListModel.setVisible(list.get(position).isVisible());
        playlistDetailListModel.save();
    }
}
