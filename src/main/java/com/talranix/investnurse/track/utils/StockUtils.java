package com.talranix.investnurse.track.utils;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.ClientUser;

/**
 * Helpers of the trade tracking screens.
 */
public class StockUtils {

    /**
     * The avatar address of a user, by the rule ClientUser uses for the signed-in user's own head
     * image (the MD5 of the name under UserCenter/uploads).
     */
    public static String createImageUrl(String userName) {
        ClientUser user = new ClientUser();
        user.setUserName(userName);
        // With no head URL yet, this derives it from the name. Time 0 is not newer than the
        // user's, so no cached image is evicted.
        user.setAvatarLastMod(0);
        return user.getHeadUrl();
    }

    /**
     * Restyles the tab indicators so that currentTab stands out: its title (R.id.tab_title) takes
     * the checked colour and its indicator view is selected; the other tabs are reset. Every
     * caller passes false as the last argument, which changes nothing here.
     */
    public static void upCurrectView(Context context, FragmentTabHost tabHost, int currentTab, boolean flag) {
        TabWidget tabWidget = tabHost.getTabWidget();
        int checked = context.getResources().getColor(R.color.track_tab_checked_color);
        int unchecked = context.getResources().getColor(R.color.track_tab_unchecked_color);
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            View tab = tabWidget.getChildAt(i);
            tab.setSelected(i == currentTab);
            TextView title = (TextView) tab.findViewById(R.id.tab_title);
            title.setTextColor(i == currentTab ? checked : unchecked);
        }
    }
}
