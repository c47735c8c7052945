/*
 * Shows a search screen whose advanced-search panel is hidden or shown by a boolean flag, and
 * fills a grid with a fixed list of nine label strings through HotSearchItemAdapter. The flag must
 * be set through setSearchtype before onCreateView, because initView reads it only once, when the
 * view is built.
 */
package cn.com.bravimex.bokuhk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.ui.adapter.HotSearchItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {

    public static final String TAG = "SearchFragment";
    /**
     * True hides the advanced-search layout and false shows it; it defaults to false.
     */
    private boolean searchtype;
    private GridView gvhotsearch;
    private HotSearchItemAdapter hotSearchItemAdapter;
    private LinearLayout advancedsearchlayout;

    public SearchFragment() {
    }

    /**
     * Has no effect on a view that already exists; call this before the fragment's view is
     * inflated.
     */
    public void setSearchtype(boolean searchtype) {
        this.searchtype = searchtype;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        gvhotsearch = (GridView) view.findViewById(R.id.gv_hotsearch);
        advancedsearchlayout = (LinearLayout) view.findViewById(R.id.advanced_search_layout);
        if(searchtype){
            advancedsearchlayout.setVisibility(View.GONE);
        }else{
            advancedsearchlayout.setVisibility(View.VISIBLE);
        }
    }

    private void initData(){
        hotSearchItemAdapter = new HotSearchItemAdapter(getActivity(),getData());
        gvhotsearch.setAdapter(hotSearchItemAdapter);
    }

    private List<String> getData() {
        List<String> tagsList = new ArrayList<>();

        // Produces nine entries, indices 0 through 8, each made of the label prefix followed by
        // its index.
        for (int i = 0; i < 9; i++) {
            tagsList.add("标签" + i);
        }
        return tagsList;
    }

}
