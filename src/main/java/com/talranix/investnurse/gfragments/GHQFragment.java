/*
 * Hosts a five-page view pager behind a tab bar and keeps the two in step. Taps on the tab bar
 * move the pager, and swipes on the pager come back through onPageChange to select the matching
 * tab. Each tab selection also posts a ShowEditSockButton event on the bus: true for tab 0 and
 * false for every other tab. initEvent wires the listener, builds the page fragments in tab order,
 * sets up the tab labels and then attaches the adapter.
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
import com.talranix.investnurse.fragments.hq.ZhiShuFragment;
import com.talranix.investnurse.gmoden.ShowEditSockButton;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.talranix.investnurse.ottoBus.BusProvider;

import java.util.ArrayList;
import java.util.List;

public class GHQFragment extends BaseFragment {
    @Bind(R.id.tabBar)
    TabBar tabBar;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Starts at -1 so the first selection, even of index 0, differs from it and moves the pager.
     */
    private int oldIndex = -1;
    private List<Fragment> fragments = new ArrayList<>();
    private int widthPx;
    private TimeToRefreshFragment timeToRefreshFragment=null;

    @Override
    protected void init() {
        // Stores one fifth of the display width, e.g. 1080 px becomes 216.
        widthPx = Utils.getDisplayWidth(getActivity());
        widthPx /= 5;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        tabBar.setOnSelectionListener(new ISelection() {
            @Override
            public void selection(View v, int index) {
                // Re-selecting the current tab leaves the pager alone, but the bus event below is
                // still posted on every selection.
                if (oldIndex != index) {
                    oldIndex = index;
                    // Passing false switches pages without the smooth-scroll animation.
                    viewpager.setCurrentItem(index, false);
                }
                if (index==0) {
                    BusProvider.getInstance().post(new ShowEditSockButton(true));
                }else {
                    BusProvider.getInstance().post(new ShowEditSockButton(false));
                }
            }
        });
        // The tab index is used directly as the pager position, so the order of this list must
        // match the order of the R.array.GHQ_tabMenu labels.
        fragments.add(GOptionalFragment.newInstance());
        fragments.add(GHQListFragment.newInstance());
        fragments.add(ZhiShuFragment.newInstance());
        fragments.add(HQWebFragment.newInstance(GICallByHttp.NO_LX_WEBHOST + "/goldapp/list1.html"));
        fragments.add(HQWebFragment.newInstance(GICallByHttp.NO_LX_WEBHOST + "/goldapp/list2.html"));
        initTabBar();
        // 初始化viewpager
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        adapter.addAll(fragments);
        viewpager.setAdapter(adapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_hq;
    }

    private void initTabBar() {
        tabBar.setData(R.array.GHQ_tabMenu).setColorRes(R.color.tab_text_selector);
        tabBar.setItemSelection(0);
    }

    /**
     * Called by the view binder's onPageSelected, so swiping the pager updates the highlighted
     * tab.
     */
    @OnPageChange(R.id.viewpager)
    void onPageChange(int position) {
        tabBar.setSelection(position);
    }


}
