/*
 * Supplies the four-tab bottom bar used by GMainActivity: parallel arrays of unselected icons,
 * selected icons and fragment class names, plus tab titles from the gTabMenuName string array.
 * Index i in every array describes the same tab, and GMainActivity also reads the class-name array
 * to swap fragments.
 */
package com.talranix.investnurse;

import android.content.Context;

import com.zenratra.library.listener.IHomeDataHelper;
import com.talranix.investnurse.fragments.hq.HQParentFragment;
import com.talranix.investnurse.gfragments.GDiscoveryFragment;
import com.talranix.investnurse.gfragments.GHomeFragment;
import com.talranix.investnurse.gfragments.GVideoFragment;

/**
 * Tab选项卡数据辅助类
 */
public class GHomeDataHelper implements IHomeDataHelper {

    // 未选中图标
    private static final int[] normals = new int[]{
            R.mipmap.ghome_nn, R.mipmap.gmarket_nn, R.mipmap.gdiscover_nn, R.mipmap.gservice_nn};
    //  选中图标
    private static final int[] presseds = new int[]{
            R.mipmap.ghome_ss, R.mipmap.gmarket_ss, R.mipmap.gdiscover_ss, R.mipmap.gservice_ss};
    /**
     * Class names rather than fragment instances, so a fragment can be created by name when its
     * tab is picked; the order must match normals, presseds and gTabMenuName.
     */
    private static final String[] classes = new String[]{
            GHomeFragment.class.getName(),
            HQParentFragment.class.getName(),
            GDiscoveryFragment.class.getName(),
            GVideoFragment.class.getName()
    };

    @Override
    public int[] getTabBarNormalIcon() {
        // Returns the shared static array itself, so a caller that writes into it changes the
        // icons for every later use of this class.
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
        // Titles come from resources so they follow the device locale.
        return ctx.getResources().getStringArray(R.array.gTabMenuName);
    }
}
