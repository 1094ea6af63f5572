/*
 * Sets up the home screen as a tab bar that swaps fragments into the viewpager container, with tab
 * entries taken from HomeDataHelper. On startup it colors the tab labels, queues an update check
 * on the shared application executor and starts SocketService; on destroy it tells UpdateManager
 * to tear down. The chosen tab index is kept in selectTag. It is seeded from the launch intent,
 * updated on every tab selection and reapplied when a started activity returns.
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
import com.talranix.investnurse.HomeDataHelper;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.interfaces.IShowSubFragmentListener;
import com.talranix.investnurse.netSocket.service.SocketService;
import com.talranix.investnurse.update.UpdateManager;
import com.talranix.investnurse.update.UpdateThread;

public class MainActivity extends KMainActivity implements IShowSubFragmentListener {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both colors are opaque ARGB literals (alpha 0xff): the first is for the selected tab
        // label, the second for the others.
        tabBar.setSelectTextColor(0xffff4700);
        tabBar.setNormalTextColor(0xffadb4c1);
        // Runs on the executor rather than the main thread; the activity's handler and context go
        // with it.
        InvestNurseApplication.executor.execute(new UpdateThread(handler,this,true));
        startService(new Intent(getApplicationContext(), SocketService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpdateManager.getInstance().onDestroy();
    }

    @Override
    protected IHomeDataHelper getDataHelper() {
        Log.i(TAG, "创建TabBar菜单");
        return new HomeDataHelper();
    }

    @Override
    protected void initEvent() {
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            // A launcher can open a given tab through the "position" extra; without it the saved
            // selectTag stays as it is.
            selectTag = bun.getInt("position", 0);
        }
        tabBar.setOnTabSelectListener(new MyTabBar.OnTabSelectListener() {
            @Override
            public void onSelection(int position) {
                selectTag = position;
                // The fragment helper and class list are built on the first selection only, so
                // later selections reuse them; position indexes straight into getFragmentName()'s
                // array.
                if (createFragment == null)
                    createFragment = new CreateFragment(getSupportFragmentManager(), R.id.viewpager);
                if (classes == null)
                    classes = new HomeDataHelper().getFragmentName();
                createFragment.replaceFragment(classes[position], false);
            }
        });
        tabBar.setCurrentItem(selectTag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reselects the remembered tab after any result, whatever the request or result code.
        tabBar.setCurrentItem(selectTag);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void showSubFragment() {
        // Index 3 is the fourth tab entry from HomeDataHelper.
        tabBar.setCurrentItem(3);
    }
}
