/*
 * Shows a grid backed by HomeContentAdapter, with a title and controls chosen by an integer type:
 * 7 shows the download-management radio group and its title, 6 and 2 set other titles, and any
 * other value keeps the layout's title with the group hidden. Checking the delete radio button
 * toggles the adapter's checkbox visibility, and tapping any item opens VideoDetailActivity.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.ui.activity.VideoDetailActivity;
import cn.com.bravimex.bokuhk.ui.adapter.HomeContentAdapter;

public class HomeContentItemFragment extends Fragment {
    /**
     * Defaults to 0 and is read only once in initView, so setType must be called before the view
     * is created to take effect.
     */
    private int type;
    private GridView gridView;
    private TextView videocategorytitle;
    private RadioButton downeditbtn;
    private RadioButton downdelbtn;
    private RadioGroup downmanage;
    private HomeContentAdapter homeContentAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_content, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        gridView = (GridView) view.findViewById(R.id.video_home_content_gv);
        videocategorytitle = (TextView) view.findViewById(R.id.video_category_title);
        downeditbtn = (RadioButton) view.findViewById(R.id.down_editbtn);
        downdelbtn = (RadioButton) view.findViewById(R.id.down_delbtn);
        downmanage = (RadioGroup) view.findViewById(R.id.down_manage);
        // Only type 7 shows the download controls; all other types hide them.
        if (type == 7) {
            downmanage.setVisibility(View.VISIBLE);
            videocategorytitle.setText("下载管理");
        } else {
            downmanage.setVisibility(View.GONE);
        }
        if (type == 6) {
            videocategorytitle.setText("搜索结果");
        }
        if (type == 2) {
            videocategorytitle.setText("我的收藏");
        }
        homeContentAdapter = new HomeContentAdapter(getActivity());
        gridView.setAdapter(homeContentAdapter);

        downdelbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The adapter is refreshed right away so every visible cell redraws with or
                // without its checkbox.
                homeContentAdapter.setVisibilitycheckox(isChecked);
                homeContentAdapter.notifyDataSetChanged();
                Log.i("ischecked", isChecked + "");
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent carries no extras; position and id of the tapped item are not passed
                // on.
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Takes effect only for views created after this call.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
