/*
 * Shows a fixed menu of more-news categories taken from a string array and opens a news list for
 * the tapped entry. getData makes no network call: it ends loading, clears the adapter and adds
 * the first ten names.
 */
package com.talranix.investnurse.gfragments.zixun;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zenratra.library.widget.PullableListView;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.MoreNewsListActivity;
import com.talranix.investnurse.adapters.GengDuoAdapter;
import com.talranix.investnurse.fragments.zixuan.NewsFragment;

public class GGengDuoFragment extends NewsFragment {

    private String[] mItems;

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        ((PullableListView)list).setCanPullUp(false);
        mItems = getResources().getStringArray(R.array.zixun_more_type);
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
        stopLoad(true);
        adapter.clear();
        // Adds exactly ten entries, so zixun_more_type must hold at least ten items.
        for(int i = 0;i<10;i++){
            adapter.add(mItems[i]);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        String[]newurls = getContext().getResources().getStringArray(R.array.zixun_more_url);
        Bundle bundle = new Bundle();
        // The URL is taken from zixun_more_url at the row position, so the two arrays must stay in
        // the same order; type is position + 1, making the first row type 1.
        bundle.putString("url",newurls[position]);
        bundle.putInt("type",position+1);
        showItemActivity(bundle,MoreNewsListActivity.class);
    }


}
