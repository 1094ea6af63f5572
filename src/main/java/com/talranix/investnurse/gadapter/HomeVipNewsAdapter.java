package com.talranix.investnurse.gadapter;

import android.content.Context;

/**
 * The VIP news block of the gold home screens (a LinearListView of a few rows). The rows are those
 * of the VIP news list, so everything is VipNewsAdapter's.
 */
public class HomeVipNewsAdapter extends VipNewsAdapter {

    public HomeVipNewsAdapter(Context context) {
        super(context);
    }
}
