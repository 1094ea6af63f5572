/*
 * Hosts two GFxsLiveHDFragment pages in a view pager driven by a tab bar: all posts first, then
 * the user's posts. Tab taps move the pager and pager swipes move the tab selection, which keeps
 * the two in step.
 */
package com.talranix.investnurse.gfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnPageChange;

import com.zenratra.library.fragment.BaseFragment;
import com.zenratra.library.listener.ISelection;
import com.zenratra.library.util.Utils;
import com.zenratra.library.widget.TabBar;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.FragmentAdapter;
import com.talranix.investnurse.fragments.TimeToRefreshFragment;

import java.util.ArrayList;
import java.util.List;

public class GHDDTFragment extends BaseFragment {

    @Bind(R.id.tabBar)
    TabBar tabBar;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private int widthPx;

    @Override
    protected void init() {
        // widthPx becomes a fifth of the display width; for example, a 1080 px wide screen gives
        // 216.
        widthPx = Utils.getDisplayWidth(getActivity());
        widthPx = widthPx / 5;
    }

    /**
     * Starts at -1, so the first tab selection always moves the pager, while repeated taps on the
     * current tab are ignored.
     */
    private int oldIndex = -1;
    private List<Fragment> fragments = new ArrayList<>();
    private TimeToRefreshFragment timeToRefreshFragment = null;

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        tabBar.setOnSelectionListener(new ISelection() {
            @Override
            public void selection(View v, int index) {
                if (oldIndex != index) {
                    oldIndex = index;
                    // Passing false switches pages without the sliding animation.
                    viewpager.setCurrentItem(index, false);
                }
            }
        });
        // The order of this list fixes the page index: tab 0 shows TYPE_ALL and tab 1 shows
        // TYPE_USER.
        fragments.add(GFxsLiveHDFragment.newInstance(GFxsLiveHDFragment.TYPE_ALL));
        fragments.add(GFxsLiveHDFragment.newInstance(GFxsLiveHDFragment.TYPE_USER));
        initTabBar();
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        adapter.addAll(fragments);
        viewpager.setAdapter(adapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.gfragment_hddt;
    }

    private void initTabBar() {
        tabBar.setData(R.array.GHDDT_tabMenu).setColorRes(R.color.tab_text_selector);
        tabBar.setItemSelection(0);
    }

    @OnPageChange(R.id.viewpager)
    void onPageChange(int position) {
        tabBar.setSelection(position);
    }
}
