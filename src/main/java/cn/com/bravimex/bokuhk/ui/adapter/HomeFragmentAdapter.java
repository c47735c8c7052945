package cn.com.bravimex.bokuhk.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments; page i shows the i-th fragment of the list.
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public HomeFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position. A
        // restored fragment may be shown instead.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // Change the list only together with notifyDataSetChanged, or the pager's page count falls
        // out of step.
        return fragmentList.size();
    }
}
