/*
 * Shows a fixed menu instead of a network list. The rows come from a string array, and loading and
 * pulling are switched off. A tap opens MoreNewsListActivity with the matching feed URL and a type
 * number.
 */
package com.talranix.investnurse.fragments.zixun;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zenratra.library.widget.PullableListView;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.MoreNewsListActivity;
import com.talranix.investnurse.adapters.GengDuoAdapter;
import com.talranix.investnurse.fragments.zixuan.NewsFragment;

import java.util.Arrays;

public class GengDuoFragment extends NewsFragment {

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        ((PullableListView) list).setBlocked(true);
        ((PullableListView) list).setCanPullUp(false);
        // Clearing first makes the rows exactly the zixun_more_type entries, with no leftovers if
        // this runs again.
        adapter.clear();
        String[] mItems = getResources().getStringArray(R.array.zixun_more_type);
        adapter.addAll(Arrays.asList(mItems));
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected ArrayAdapter getAdapter() {
        return new GengDuoAdapter(getContext());
    }

    @Override
    protected void createTestData() {

    }

    @Override
    protected void getData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The feed of the menu row (zixun_more_url, in the order of zixun_more_type) is passed on
        // under the key "url".
        String newUrl = getResources().getStringArray(R.array.zixun_more_url)[position];
        Bundle bundle = new Bundle();
        bundle.putString("url", newUrl);
        // type is one-based: the third row (position 2) sends type 3.
        bundle.putInt("type",position+1);
        showItemActivity(bundle, MoreNewsListActivity.class);

    }
}
