/*
 * Supplies a five-tab bottom bar: unselected icons, selected icons, fragment class names and
 * titles from the tabMenuName string array, all lined up by index. It is the same contract as
 * GHomeDataHelper with a different set of screens, so position i in each array must describe the
 * same tab.
 */
package com.talranix.investnurse;

import android.content.Context;

import com.zenratra.library.listener.IHomeDataHelper;
import com.talranix.investnurse.fragments.HomeFragment;
import com.talranix.investnurse.fragments.InformationFragment;
import com.talranix.investnurse.fragments.OptionalFragment;
import com.talranix.investnurse.fragments.TradeMainFragment;
import com.talranix.investnurse.fragments.hq.HQParentFragment;

/**
 * Tab选项卡数据辅助类
 */
public class HomeDataHelper implements IHomeDataHelper {

    // 未选中图标
    private static final int[] normals = new int[]{
            R.mipmap.sy2, R.mipmap.hq2, R.mipmap.zb2, R.mipmap.zxuan2, R.mipmap.zxun2};
    //  选中图标
    private static final int[] presseds = new int[]{
            R.mipmap.sy1, R.mipmap.hq1, R.mipmap.zb1, R.mipmap.zxuan1, R.mipmap.zxun};
    /**
     * Order here fixes which fragment each tab opens; adding a tab means adding an entry at the
     * same index in both icon arrays and in tabMenuName.
     */
    private static final String[] classes = new String[]{
            HomeFragment.class.getName(),
            HQParentFragment.class.getName(),
            TradeMainFragment.class.getName(),
            OptionalFragment.class.getName(),
            InformationFragment.class.getName()
    };

    @Override
    public int[] getTabBarNormalIcon() {
        // The static array is shared, so a caller that writes into it changes it for every caller.
        return normals;
    }

    @Override
    public int[] getTabBarPressIcon() {
        return presseds;
    }

    @Override
    public String[] getFragmentName() {
        return classes;
    }

    @Override
    public String[] getTabMenuName(Context ctx) {
        // The string array should hold five entries so each tab has a title.
        return ctx.getResources().getStringArray(R.array.tabMenuName);
    }
}
