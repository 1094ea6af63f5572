package com.zenratra.library.listener;

import android.content.Context;

/**
 * 因与业务挂钩,所以提出个接口之后自己去实现<br>
 */
public interface IHomeDataHelper {

    /**
     * 为每一个item提供名称<br>
     * 实际显示由自己提供的界面控件去显示
     *
     * @param context
     * @return s 应用数据源名称，顺序与索引对应
     */
    String[] getTabMenuName(Context context);

    /**
     * 底部导航定未选中时的图标
     * 
     * @return {@code res} 应用数据源图标，索引与应用数据源对应
     */
    int[] getTabBarNormalIcon();

    /**
     * 底部导航中被选中时的图标
     * 
     * @return {@code res} 应用数据源图标，索引与应用数据源对应
     */
    int[] getTabBarPressIcon();

    /**
     * 底部导航中对应的每一个fragment名称,要求类已知
     *
     * @return s 底部导航中对应的每一个fragment名称,要求类已知
     */
    String[] getFragmentName();

}
