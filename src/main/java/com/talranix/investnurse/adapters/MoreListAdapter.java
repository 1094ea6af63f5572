package com.talranix.investnurse.adapters;

import android.content.Context;

/**
 * News of one "更多" category. The feed is the same XML item list as the rolling news (title,
 * date, url), so the rows are GunDongAdapter's.
 */
public class MoreListAdapter extends GunDongAdapter {

    public MoreListAdapter(Context context) {
        super(context);
    }
}
