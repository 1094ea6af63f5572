/*
 * Base activity for a tabbed home screen. A subclass supplies an IHomeDataHelper whose parallel
 * arrays give each tab's normal icon, pressed icon, title and fragment class name. initData loads
 * these and builds the tab bar and the fragment container. initEvent wires tab selection to
 * swapping fragments, and onDestroy releases everything.
 */
package com.zenratra.library;

import android.os.Bundle;
import android.view.KeyEvent;

import com.zenratra.library.listener.IHomeDataHelper;
import com.zenratra.library.util.CreateFragment;
import com.zenratra.library.util.Exit;
import com.zenratra.library.widget.MyTabBar;

/**
 * 主Activity基类
 */
public abstract class KMainActivity extends BaseActivity {

    /**
     * tabBar选中相应记录值
     */
    protected int selectTag = 0;
    /**
     * 底部menu标题
     */
    protected String[] tabMenuName;
    /**
     * 底部menu点击状态Icon
     */
    protected int[] presseds;
    /**
     * 底部menu正常状态下Icon
     */
    protected int[] normals;

    /**
     * 底部对应点击标签Fragment名
     */
    protected String[] classes;

    /**
     * 界面显示容器类
     */
    protected CreateFragment createFragment;

    /**
     * 底部点击按钮
     */
    protected MyTabBar tabBar;
    /**
     * 底部菜单栏数据处理辅助类
     */
    protected IHomeDataHelper dataHelper;

    private Exit exit;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initEvent() {

        tabBar.setOnTabSelectListener(new MyTabBar.OnTabSelectListener() {
            @Override
            public void onSelection(int currentTab) {
                selectTag = currentTab;
                // classes is indexed by tab position, so the helper's arrays must be parallel and
                // at least as long as the number of tabs.
                createFragment.replaceFragment(classes[currentTab], true);
            }
        });
        // tabBar is assigned in initData, so initData must run before this method. The listener is
        // registered before the current tab is set.
        tabBar.setCurrentItem(selectTag);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        exit = new Exit(this);
        tabBar = (MyTabBar) findViewById(R.id.tabBar);
        if (savedInstanceState != null) {
            // Restores the last tab from the "position" key. Without saved state the first tab (0)
            // is used.
            selectTag = savedInstanceState.getInt("position");
        }

        dataHelper = getDataHelper();
        normals = dataHelper.getTabBarNormalIcon();
        presseds = dataHelper.getTabBarPressIcon();
        classes = dataHelper.getFragmentName();
        tabMenuName = dataHelper.getTabMenuName(getApplication());
        createFragment = new CreateFragment(getSupportFragmentManager(), R.id.viewpager);
        tabBar.setResources(normals, presseds, tabMenuName);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (createFragment != null) {
            createFragment.onDestory();
            createFragment = null;
        }
        // tabBar is used here without a null check, so this relies on initData having run.
        tabBar.setOnTabSelectListener(null);
        dataHelper = null;
        tabBar = null;
        exit = null;
    }

    protected abstract IHomeDataHelper getDataHelper();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back-key event is consumed and passed to Exit. Repeats from a held key
        // fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            exit.pressAgainExit();
            System.gc();// 系统垃圾回收机制
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
