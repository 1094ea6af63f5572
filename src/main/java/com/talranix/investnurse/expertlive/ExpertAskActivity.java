/*
 * Hosts two AskListFragment pages in a ViewPager under a TabBar and keeps the two in step.
 * Choosing a tab records index and moves the pager; swiping the pager updates the tab selection.
 * index starts from the "type" extra or the saved state, and the fragments read it through
 * getIndex to pick their request. mExpertInfo comes from the "EXPERTINFO" extra and is null when
 * that extra is absent. initEvent uses index, so it depends on initData having run first.
 */
package com.talranix.investnurse.expertlive;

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
import com.talranix.investnurse.expertlive.beans.ExpertInfo;

import java.util.ArrayList;
import java.util.List;

public class ExpertAskActivity extends BaseActivity {
    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.tabBar)
    TabBar tabBar;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Starts at -1 so the first tab selection always counts as a change.
     */
    private int oldIndex = -1;
    private List<Fragment> fragments = new ArrayList<>();
    private int index;//代表fragment下标

    private ExpertInfo mExpertInfo ;

    @Override
    protected void initEvent() {
        titleBar.setTitle("牛吧直播");
        tabBar.setOnSelectionListener(new ISelection() {
            @Override
            public void selection(View v, int index) {
                // Reselecting the current tab neither moves the pager nor changes index.
                if (oldIndex != index) {
                    oldIndex = index;
                    ExpertAskActivity.this.index = index;
                    viewpager.setCurrentItem(index, true);
                }
                switch (index) {
                    case 0:

                        break;
                }
            }
        });
        fragments.add(new AskListFragment());
        fragments.add(new AskListFragment());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addAll(fragments);
        viewpager.setAdapter(adapter);
        // Tab data is set before any selection; the tab bar is first set to item 0 and then to the
        // restored index.
        initTabBar();
        tabBar.setOrigin(index);
        tabBar.setSelection(index);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The key "type" matches the one written in onSaveInstanceState, so the chosen tab
            // survives recreation.
            index = savedInstanceState.getInt("type");
        } else index = getIntent().getIntExtra("type", 0);
        mExpertInfo= (ExpertInfo) getIntent().getSerializableExtra("EXPERTINFO");
        setmExpertInfo(mExpertInfo);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", index);
    }

    private void initTabBar() {
        tabBar.setData(R.array.expertAskType).setColorRes(R.color.tab_text_color_selector);
        tabBar.setItemSelection(0);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_message_center;
    }

    @OnPageChange(R.id.viewpager)
    void onPageChange(int position) {
        tabBar.setSelection(position);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ExpertInfo getmExpertInfo() {
        return mExpertInfo;
    }

    public void setmExpertInfo(ExpertInfo mExpertInfo) {
        this.mExpertInfo = mExpertInfo;
    }
}
