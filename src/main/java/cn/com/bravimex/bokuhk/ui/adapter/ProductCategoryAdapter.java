/*
 * Shows one group's sub-categories as checkboxes, each tracking either a video or an audio
 * selection depending on `type`. onCheckedChanged keeps at least one entry checked, posts each
 * changed entry on the event bus, and sets the parent group's flag in groupArray to checked only
 * when all entries are checked. It then passes the updated groups to the ExpandableListViewAdapter
 * and rebinds its own rows.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapter;
import cn.com.bravimex.bokuhk.ui.provider.EvenSaveProductCategoryData;

import com.talnolin.core.eventbus.BusProvider;

import java.util.List;

public class ProductCategoryAdapter extends MyBaseAdapter<NavInfo> implements CompoundButton.OnCheckedChangeListener {
    private List<NavInfo> list;
    private ExpandableListViewAdapter adapter;
    private int groupPosition;
    /**
     * 0 selects the video flags; any other value selects the audio flags.
     */
    private int type;
    /**
     * Position in groupArray of the group these entries belong to.
     */
    private int index;
    private List<NavInfo> groupArray;
    public void setList(List<NavInfo> list){
        this.list = list;
    }
    public ProductCategoryAdapter(Context context, int Id,List<NavInfo> list, int index, List<NavInfo> groupArray, ExpandableListViewAdapter adapt){
        super(context,Id,list);
        this.list = list;
        this.index = index;
        this.groupArray = groupArray;
        this.adapter = adapt;
    }
    @Override
    public void bindData(ViewHolder vh, NavInfo data, int position) {
        CheckBox category = (CheckBox) vh.getView(R.id.topic_text);
        // The tag carries the position, which the listener uses to find the entry.
        category.setTag(position);
        if (type == 0){
            category.setChecked(data.isVideoChecked());
        }else {
            category.setChecked(data.isAudioChecked());
        }
        category.setText(data.getTitle());
        // On a recycled row this listener is already attached, so the setChecked above can call
        // onCheckedChanged with the new position; it then writes the flag the entry already holds.
        category.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int count = 0;
        int position = (int) buttonView.getTag();
        // Unchecking is only applied while more than one entry stays checked
        if (type == 0) {
            if (!isChecked) {
                int checkedAmount = 0;
                for (int k = 0; k < list.size(); k++){
                    if (list.get(k).isVideoChecked())
                        checkedAmount++;
                }
                // Example: with two entries checked, unchecking one gives checkedAmount 2 and
                // clears it. With only one checked, checkedAmount is 1 and the flag stays true.
                if (checkedAmount > 1)
                    list.get(position).setVideoChecked(isChecked);
            }else {
                list.get(position).setVideoChecked(isChecked);
            }
        }else {
            if (!isChecked) {
                int checkedAmount = 0;
                for (int i = 0; i < list.size(); i++){
                    if (list.get(i).isAudioChecked())
                        checkedAmount++;
                }
                if (checkedAmount > 1)
                    list.get(position).setAudioChecked(isChecked);
            }else {
                list.get(position).setAudioChecked(isChecked);
            }
        }
        // The entry is posted whether or not its flag changed.
        BusProvider.getInstance().post(new EvenSaveProductCategoryData(list.get(position)));
        setList(list);
        // The group flag is reset on each pass from the running count, so only the last pass
        // decides it: true only when every entry was counted. With 3 entries all checked, the
        // passes set false, false, true, and the group is posted 3 times.
        for (int i = 0; i < list.size();i++) {
            if (type == 0){
                if (list.get(i).isVideoChecked())
                    count++;
                if (count == list.size()){
                    groupArray.get(index).setVideoChecked(true);
                }else {
                    groupArray.get(index).setVideoChecked(false);
                }
            }else {
                if (list.get(i).isAudioChecked())
                    count++;
                if (count == list.size()){
                    groupArray.get(index).setAudioChecked(true);
                }else {
                    groupArray.get(index).setAudioChecked(false);
                }
            }
            BusProvider.getInstance().post(new EvenSaveProductCategoryData(groupArray.get(index)));
        }
        // Passes the updated groups to the group adapter so the parent row shows the new flag.
        adapter.upData(groupArray);
        // Rebinding resets each checkbox from the data, which brings back a refused uncheck.
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }
    public void setGroupPosition(int groupPosition){
        this.groupPosition = groupPosition;
    }
}
