/*
 * Shows three fragments in a ViewPager, with a TabBar and the title bar kept in step with the
 * current page. initData picks the starting position from saved state or the "type" extra,
 * defaulting to 0, and initEvent then builds the pager and the tab bar at that position. Picking a
 * tab moves the pager and sets a matching title. Swiping the pager calls onPageChange, which
 * passes the position to tabBar.setSelection.
 */
package com.talranix.investnurse.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnPageChange;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.listener.ISelection;
import com.zenratra.library.widget.MyTitleBar;
import com.zenratra.library.widget.TabBar;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.FragmentAdapter;
import com.talranix.investnurse.fragments.zixuan.GongGaoFragment;
import com.talranix.investnurse.fragments.zixuan.NewsFragment;
import com.talranix.investnurse.fragments.zixuan.YanBaoFragment;

import java.util.ArrayList;
import java.util.List;

public class OptionalNewsActivity extends BaseActivity {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.tabBar)
    TabBar tabBar;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    /**
     * The current position, 0 to 2, in the same order as the fragments added in initEvent.
     */
    private int index;
    /**
     * Starting at -1 makes the first selection, even of position 0, count as a change. For
     * example, index 0 compares -1 with 0, finds them unequal, and moves the pager to page 0.
     */
    private int oldIndex = -1;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initEvent() {
        tabBar.setOnSelectionListener(new ISelection() {
            @Override
            public void selection(View v, int index) {
                // The guard skips moving the pager when the same tab is selected again, but the
                // title switch below still runs.
                if (oldIndex != index) {
                    oldIndex = index;
                    OptionalNewsActivity.this.index = index;
                    viewpager.setCurrentItem(index, true);
                }
                // Each position fills the optional_title format with its own label. An index
                // outside 0 to 2 leaves the title unchanged.
                switch (index) {
                    case 0:
                        titleBar.setTitle(getString(R.string.optional_title, "新闻"));
                        break;
                    case 1:
                        titleBar.setTitle(getString(R.string.optional_title, "公告"));
                        break;
                    case 2:
                        titleBar.setTitle(getString(R.string.optional_title, "研报"));
                        break;
                }
            }
        });
        // The order of these adds sets the page positions, which must match the tab order in
        // R.array.optionalType and the title switch.
        fragments.add(new NewsFragment());
        fragments.add(new GongGaoFragment());
        fragments.add(new YanBaoFragment());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addAll(fragments);
        viewpager.setAdapter(adapter);
        // Runs after the adapter is set, so a tab selection can move the pager to that page.
        initTabBar();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("type");
        } else {
            index = getIntent().getIntExtra("type", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @OnPageChange(R.id.viewpager)
    void onPageChange(int position) {
        tabBar.setSelection(position);
    }

    private void initTabBar() {
        // The tab bar gets its labels and the starting index from initData, and then that same
        // index is selected.
        tabBar.setData(R.array.optionalType, index).setColorRes(R.color.tab_text_color_selector);
        tabBar.setItemSelection(index);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_message_center;
    }
}
