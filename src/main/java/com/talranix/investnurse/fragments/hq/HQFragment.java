/*
 * Hosts five market-quote child fragments in a ViewPager under a TabBar and keeps the two in step.
 * Tapping a tab moves the pager without animation, and a page change selects the matching tab. The
 * current child is kept as a TimeToRefreshFragment so that its refresh timer stops when this
 * fragment becomes invisible to the user. The timer starts again when this fragment becomes
 * visible, unless the parent fragment is hidden.
 */
package com.talranix.investnurse.fragments.hq;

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

public class HQFragment extends BaseFragment {
    @Bind(R.id.tabBar)
    TabBar tabBar;
    @Bind(R.id.viewpager)
    ViewPager viewpager;


    /**
     * One fifth of the display width, one share for each of the five tabs.
     */
    private int widthPx;//横向长度
    /**
     * Starts at -1 so that the first selection of any index, including 0, is processed.
     */
    private int oldIndex = -1;

    private List<Fragment> fragments = new ArrayList<>();
    private TimeToRefreshFragment timeToRefreshFragment = null;

    @Override
    protected int getLayout() {
        return R.layout.fragment_hq;
    }

    @Override
    protected void init() {
        widthPx = Utils.getDisplayWidth(getActivity());
        widthPx = widthPx / 5;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {

        tabBar.setOnSelectionListener(new ISelection() {
            @Override
            public void selection(View v, int index) {
                // Repeat selections of the current tab are skipped; otherwise this records the
                // child whose timer the visibility callbacks control.
                if (oldIndex != index) {
                    oldIndex = index;
                    timeToRefreshFragment = (TimeToRefreshFragment) fragments.get(index);
                    viewpager.setCurrentItem(index, false);
                }
            }
        });
        // The tab index and the pager index both point into this list, so its order must match the
        // tab menu, and every entry must be a TimeToRefreshFragment for the casts to work.
        fragments.add(HuShenFragment.newInstance());
        fragments.add(GangGuFragment.newInstance());
        fragments.add(MeiGuFragment.newInstance());
        fragments.add(ZhiShuFragment.newInstance());
        fragments.add(QiHuoFragment.newInstance());
        initTabBar();
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        adapter.addAll(fragments);
        viewpager.setAdapter(adapter);
        // The first child is the timer target until a different tab is selected.
        timeToRefreshFragment = (TimeToRefreshFragment) fragments.get(0);
    }

    private void initTabBar() {
        tabBar.setData(R.array.hq_tabMenu).setColorRes(R.color.tab_text_selector);
        tabBar.setItemSelection(0);
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
        if (timeToRefreshFragment != null) {
            timeToRefreshFragment.stopTimer();
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (timeToRefreshFragment != null) {
            timeToRefreshFragment.stopTimer();
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Keeps the timer stopped while the parent fragment is hidden, even though this fragment
        // reports that it is visible to the user.
        if(getParentFragment().isHidden()){
            return;
        }
        if (timeToRefreshFragment != null) {
            timeToRefreshFragment.startTimer();
        }
    }

    @OnPageChange(R.id.viewpager)
    void onPageChange(int position) {
        tabBar.setSelection(position);
    }
}
