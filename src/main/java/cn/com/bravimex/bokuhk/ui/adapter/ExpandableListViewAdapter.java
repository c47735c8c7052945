/*
 * Drives an ExpandableListView of NavInfo groups in which each group's single child row is a
 * GridView showing that group's NavInfo children. It works in one of two modes picked by type,
 * using either the video flags or the audio flags. Group rows show a title and a choose-all
 * checkbox. Ticking that checkbox writes the mode's flag onto the group and onto every child at
 * the same index in childArray, posts an EvenSaveProductCategoryData event on the shared bus for
 * each changed object, and refreshes the list. groupArray and childArray must stay aligned by
 * index, and setType should be called before rows are first bound.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.ui.provider.EvenSaveProductCategoryData;

import com.talnolin.core.eventbus.BusProvider;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter implements CompoundButton.OnCheckedChangeListener {
    /**
     * Mode read by every bind and by onCheckedChanged: 0 selects the video flags, and any other
     * value selects the audio flags.
     */
    private int type;
    /**
     * Group index of the most recently toggled choose-all checkbox, read from the checkbox's tag.
     */
    private int position;
    private LayoutInflater mInflater;
    private List<NavInfo> groupArray;
    private List<List<NavInfo>> childArray;
    private List<CheckBox> checkBoxList = new ArrayList<>();
    /**
     * Holds only the holder from the latest getGroupView or getChildView call; each call
     * overwrites it.
     */
    private ViewChild mViewChild;

    /**
     * Grid adapter built by the most recent getChildView call; grids bound earlier keep their own
     * adapters.
     */
    private ProductCategoryAdapter categoryAdapter;

    private Context context;
    private ExpandableListView mExpandableListView;

    public ExpandableListViewAdapter(Context context, List<NavInfo> groupArray, List<List<NavInfo>> childArray,
                                     ExpandableListView mExpandableListView) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.groupArray = groupArray;
        this.mExpandableListView = mExpandableListView;
        this.childArray = childArray;
    }


    public void setGroupArray(List<NavInfo> groupArray) {
        this.groupArray = groupArray;
    }

    @Override
    public int getGroupCount() {
        return groupArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has one child row that holds its whole child list in a grid. The count is
        // therefore 1 for every group, or 0 for all groups when either list is empty.
        return groupArray.size() == 0 || childArray.size() == 0 ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is always 0 here because every group reports at most one child, so this
        // returns the group's first child.
        return childArray.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates a new row on every call instead of reusing convertView, so a listener left on a
        // row bound to another group never receives this row's changes.
        mViewChild = new ViewChild();
        convertView = mInflater.inflate(R.layout.channel_expandablelistview, null);
        mViewChild.textView = (TextView) convertView.findViewById(R.id.channel_group_name);
        mViewChild.chooseall = (CheckBox) convertView.findViewById(R.id.choose_all);
        convertView.setTag(mViewChild);
        initGroupView(convertView, groupPosition);
        return convertView;
    }

    private void initGroupView(View grouView, int groupPosition) {
        TextView textView = (TextView) grouView.findViewById(R.id.channel_group_name);
        CheckBox chooseall = (CheckBox) grouView.findViewById(R.id.choose_all);
        textView.setText(groupArray.get(groupPosition).getTitle());
        // The tag carries the group index to onCheckedChanged, which has no other way to tell
        // which group was tapped.
        chooseall.setTag(groupPosition);
        // type 0 is video, anything else is audio
        if (type == 0 && groupArray.get(groupPosition).isVideoChecked()) {
            chooseall.setChecked(groupArray.get(groupPosition).isVideoChecked());
        } else if (type != 0 && groupArray.get(groupPosition).isAudioChecked()) {
            chooseall.setChecked(groupArray.get(groupPosition).isAudioChecked());
        }
        // The listener is attached after setChecked, so restoring the stored state does not fire
        // onCheckedChanged; only the user's tap posts save events and refreshes the rows.
        chooseall.setOnCheckedChangeListener(this);
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows are reused through the ViewChild tag, and only the grid adapter is rebuilt on
        // each bind.
        if (convertView == null) {
            mViewChild = new ViewChild();
            convertView = mInflater.inflate(R.layout.channel_expandablelistview_item, null);
            mViewChild.gridView = (GridView) convertView.findViewById(R.id.channel_item_child_gridView);
            convertView.setTag(mViewChild);
        } else {
            mViewChild = (ViewChild) convertView.getTag();
        }
        // Passes the same groupArray list object, this adapter, the mode and the group index, so
        // the grid works in the same mode on the same NavInfo objects.
        categoryAdapter = new ProductCategoryAdapter(context, R.layout.view_choose_topic_item, childArray.get(groupPosition), groupPosition, groupArray, this);
        categoryAdapter.setType(type);
        categoryAdapter.setGroupPosition(groupPosition);
        mViewChild.gridView.setAdapter(categoryAdapter);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The grid row itself is never a selectable list item.
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.i("productsummary", "=======================================================================================================");
        position = (int) buttonView.getTag();
        if (type == 0) {
            groupArray.get(position).setVideoChecked(isChecked);
            Log.i("productsummary", "groupArray.get(position)" + groupArray.get(position).getTitle() + "  " + groupArray.get(position).isVideoChecked());
        } else {
            groupArray.get(position).setAudioChecked(isChecked);
        }
        // Posts one event for the group, then one per child in the loop below, so one tap on a
        // group with three children posts four events.
        BusProvider.getInstance().post(new EvenSaveProductCategoryData(groupArray.get(position)));
        // Copies the group's new flag for the current mode onto every child of that group; the
        // other mode's flags on those children are left unchanged.
        for (int i = 0; i < childArray.get(position).size(); i++) {
            if (type == 0) {
                if (groupArray.get(position).isVideoChecked()) {
                    childArray.get(position).get(i).setVideoChecked(true);
                } else {
                    childArray.get(position).get(i).setVideoChecked(false);
                }
                Log.i("productsummary", "childArray.get(position)" + childArray.get(position).get(i).getTitle() + "  " + childArray.get(position).get(i).isVideoChecked());
            } else {
                if (groupArray.get(position).isAudioChecked()) {
                    childArray.get(position).get(i).setAudioChecked(true);
                } else {
                    childArray.get(position).get(i).setAudioChecked(false);
                }
            }
            BusProvider.getInstance().post(new EvenSaveProductCategoryData(childArray.get(position).get(i)));
        }
        setGroupArray(groupArray);
        // Rebinds every group row and grid so the checkboxes and child cells show the new flags.
        notifyDataSetChanged();
    }

    /**
     * Replaces only the group list and keeps childArray, so the new groups must line up with the
     * existing children by index.
     */
    public void upData(List<NavInfo> groupArray) {
        this.groupArray = groupArray;
        notifyDataSetChanged();
    }

    /**
     * Only stores the mode and does not refresh views; rows bound after this call use the new
     * mode.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Group rows fill textView and chooseall, while child rows fill only gridView.
     */
    static class ViewChild {
        TextView textView;
        GridView gridView;
        CheckBox chooseall;
    }


}
