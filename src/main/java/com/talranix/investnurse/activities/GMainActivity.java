/*
 * Main screen built on GHomeDataHelper's four tabs. initData sets the tab text colours and asks
 * Bugly Beta to check for an upgrade. initEvent replaces the fragment in the viewpager container
 * whenever a tab is picked. After any activity result, the last picked tab is selected again.
 */
package com.talranix.investnurse.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenratra.library.KMainActivity;
import com.zenratra.library.listener.IHomeDataHelper;
import com.zenratra.library.util.CreateFragment;
import com.zenratra.library.util.Log;
import com.zenratra.library.widget.MyTabBar;
import com.talranix.investnurse.GHomeDataHelper;
import com.talranix.investnurse.R;
import com.tencent.bugly.beta.Beta;

/**
 * 主界面显示 TabBar 并检查更新
 */
public class GMainActivity extends KMainActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // ARGB colours: opaque yellow for the selected tab, opaque grey for the others.
        tabBar.setSelectTextColor(0xffffd241);
        tabBar.setNormalTextColor(0xffadb4c1);
        Beta.checkUpgrade();
    }

    @Override
    protected IHomeDataHelper getDataHelper() {
        Log.i(TAG, "创建TabBar菜单");
        return new GHomeDataHelper();
    }

    @Override
    protected void initEvent() {
        tabBar.setOnTabSelectListener(new MyTabBar.OnTabSelectListener() {
            @Override
            public void onSelection(int position) {
                // Stored so onActivityResult can select the same tab again.
                selectTag = position;
                // Created on first selection when the base class has not set these fields yet.
                if (createFragment == null)
                    createFragment = new CreateFragment(getSupportFragmentManager(), R.id.viewpager);
                if (classes == null)
                    classes = new GHomeDataHelper().getFragmentName();
                // The position indexes classes directly, so every tab position must be below the
                // four entries there.
                createFragment.replaceFragment(classes[position], false);
            }
        });
        // Called after the listener is installed, so the listener is in place for the initial
        // selection.
        tabBar.setCurrentItem(selectTag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        tabBar.setCurrentItem(selectTag);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
