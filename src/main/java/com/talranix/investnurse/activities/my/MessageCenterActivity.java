/*
 * Shows message pages in a view pager, with a tab bar kept in step with it. Tab taps move the
 * pager through a selection listener that ignores repeated positions. Page changes reach back to
 * the tab bar through onPageChange, which the view binder wires to the pager. Every page is the
 * same fragment class, told apart by a type value from MESSAGE_TYPES that is set each time the
 * adapter instantiates the page. The tab to open first comes from the "type" extra of the
 * launching intent, and is read again when a new intent reaches the running activity.
 */
package com.talranix.investnurse.activities.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnPageChange;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.adapter.TabBarAdapter;
import com.zenratra.library.listener.ISelection;
import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.Utils;
import com.zenratra.library.widget.TabBar;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.MessageTabAdapter;
import com.talranix.investnurse.fragments.ImportantMessageFragment;
import com.talranix.kedelllibrary.utils.Parse;

import java.util.Arrays;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {

    @Bind(R.id.tabBar)
    TabBar tabBar;
    @Bind(R.id.viewpager)
    ViewPager viewpager;


    /**
     * Last position passed to the pager from a tab tap. It starts at -1, so the first tap on any
     * non-negative position moves the pager.
     */
    private int oldIndex = -1;
    /**
     * Holds one entry per page. The adapter's page count is the size of this list, and the value
     * at each index goes to the fragment at that index.
     */
    private final Integer[] MESSAGE_TYPES = {0, 1};


    @Override
    protected void initEvent() {
        tabBar.setOnSelectionListener(new ISelection() {
            @Override
            public void selection(View v, int pos) {
                if (oldIndex != pos) {
                    oldIndex = pos;
                    // false turns off the smooth scroll, so the page switches at once.
                    viewpager.setCurrentItem(pos, false);
                }
            }
        });
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),
                Arrays.asList(MESSAGE_TYPES));
        viewpager.setAdapter(adapter);
        initTabBar();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 初始化标签栏
     */
    private void initTabBar() {
        String[] areas = getResources().getStringArray(R.array.messageType);

        // Each tab gets half the display width. For example, a 1080 px wide screen gives 540 px
        // per tab.
        int with = Utils.getDisplayWidth(this);
        with = with / 2;
        TabBarAdapter tabBarAdapter = new MessageTabAdapter(this, Arrays.asList(areas), with);
        tabBar.setAdapter(tabBarAdapter);
        // The "type" extra arrives as a string and is parsed into the tab index to start on.
        // setOrigin and setSelection both receive it.
        int type = Parse.getInstance().parseInt(getIntent().getStringExtra("type"));
        tabBar.setOrigin(type);
        tabBar.setSelection(type);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_message_center;
    }

    @OnPageChange(R.id.viewpager)
    void onPageChange(int position) {
        tabBar.setSelection(position);
    }


    /**
     * Supplies the pager's pages. getItem always returns a fresh ImportantMessageFragment, and
     * instantiateItem sets its type afterwards.
     */
    private class FragmentAdapter extends FragmentStatePagerAdapter {

        List<Integer> messageTypes;

        public FragmentAdapter(FragmentManager fm, List<Integer> messageTypes) {
            super(fm);
            this.messageTypes = messageTypes;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may hand back a fragment it already holds instead of calling getItem.
            // Setting the type here covers both new and existing pages.
            ImportantMessageFragment fragment = (ImportantMessageFragment) super.instantiateItem(container,
                    position);
            fragment.setType(messageTypes.get(position));
            return fragment;
        }


        @Override
        public int getCount() {
            return CollectionUtils.size(messageTypes);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            System.out.println("position Destory" + position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return new ImportantMessageFragment();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the next line reads the new "type"
        // rather than the one the activity was started with.
        setIntent(intent);
        int type = Parse.getInstance().parseInt(getIntent().getStringExtra("type"));
        tabBar.setOrigin(type);
        tabBar.setSelection(type);
    }


}
