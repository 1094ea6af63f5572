/*
 * Hosts four news fragments in a ViewPager under a TabBar and keeps the two in step. A tab
 * selection moves the pager, and a page change, delivered through the binder's listener, selects
 * the matching tab. The adapter's page order is the order the fragments are added in initEvent.
 */
package com.talranix.investnurse.fragments;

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
import com.talranix.investnurse.fragments.zixun.CompanyFragment;
import com.talranix.investnurse.fragments.zixun.GengDuoFragment;
import com.talranix.investnurse.fragments.zixun.GunDongFragment;
import com.talranix.investnurse.fragments.zixun.YaoWenFragment;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment {

    @Bind(R.id.tabBar)
    TabBar tabBar;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Index last sent to the pager from the tab bar. Starting at -1 lets the first selection of
     * tab 0 go through, and a repeated selection of the same index does not call setCurrentItem
     * again.
     */
    private int currentIndex = -1;

    private int widthPx;

    @Override
    protected void init() {
        widthPx = Utils.getDisplayWidth(getActivity());
        widthPx = widthPx / 4;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        tabBar.setOnSelectionListener(new ISelection() {
            @Override
            public void selection(View v, int index) {
                if (currentIndex != index) {
                    currentIndex = index;
                    viewpager.setCurrentItem(index, true);
                }
            }
        });
        // The order here fixes the page index: 0 YaoWenFragment, 1 GunDongFragment, 2
        // CompanyFragment, 3 GengDuoFragment.
        fragments.add(new YaoWenFragment());
        fragments.add(new GunDongFragment());
        fragments.add(new CompanyFragment());
        fragments.add(new GengDuoFragment());

        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        adapter.addAll(fragments);
        viewpager.setAdapter(adapter);

        initTabBar();
    }

    private void initTabBar() {
        tabBar.setData(R.array.infoType)
                .setColorRes(R.color.tab_text_color_selector);
        // Selects the first tab once the data is set.
        tabBar.setItemSelection(0);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_information;
    }

    @OnPageChange(R.id.viewpager)
    void onPageChange(int position) {
        tabBar.setSelection(position);
    }
}
