/*
 * Shows a single list of news items for one category. The URL and a 1-based category type arrive
 * as intent extras. The type picks the title and the key under which the last refresh time is
 * stored. getData requests the URL, and parserJson turns the "data" object's "item" entries into
 * JsonElements for MoreListAdapter. Tapping a row opens the detail screen for that item.
 */
package com.talranix.investnurse.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Resolve;
import com.zenratra.library.util.SharePreUtils;
import com.zenratra.library.util.Utils;
import com.zenratra.library.widget.PullableListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.MoreListAdapter;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.utils.InvestNurseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreNewsListActivity extends KRefreshListActivity {

	@Bind(R.id.titlebar)
	TextView titlebar;

	@OnClick(R.id.leftBtn_linear)
	void OnBackClick(View view) {
		finish();
	}

	private JsonObject jsonResult;
	private String mUrl;
	private int mType = 0;
	String[] mTitles;

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Set before super.initData so the flag is already in place while the base class
		// initializes.
		isCreateTestData = false;
		super.initData(savedInstanceState);
		mUrl = getIntent().getStringExtra("url");
		mType = getIntent().getIntExtra("type", 0);

		mTitles = getResources().getStringArray(R.array.zixun_more_type);
		// The type is 1-based, so type 1 shows mTitles[0]; type 0 leaves the layout's title
		// unchanged.
		if(mType > 0){
			titlebar.setText(mTitles[mType - 1]);
		}
	}

	@Override
	protected void initEvent() {
		((PullableListView) list).setCanPullUp(false);
		((PullableListView) list).setBlocked(true);
		// Starts a refresh at once instead of waiting for the user to pull.
		refreshLayout.autoRefresh();
	}
	@Override
	protected void resetRefreshTime() {
		// Each category keeps its own stored time because the key comes from getRefreshTimeKey.
		String time = SharePreUtils.getlastUpdateTime(getRefreshTimeKey());
		if (refreshLayout != null) {
			refreshLayout.setRefreshTime(time);
		}
	}

	@Override
	protected String getRefreshTimeKey() {
		// Types of at least 1 use the same mapping as the title: type 3 gives mTitles[2].
		// Without a type, the key falls back to the activity's class name.
		if (mType < 1 || mTitles == null || mType > mTitles.length) {
			return getClass().getSimpleName();
		}
		return mTitles[mType-1];
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_more_news;
	}

	@Override
	protected ArrayAdapter getAdapter() {
		return new MoreListAdapter(this);
	}

	@Override
	public List parserJson(JsonObject jo, int reqId) {
		JsonObject data = JsonObjectUtil.getObject(jo,"data");
		// Gson reads "data" into a generic Map so Resolve can pull out the "item" entries as a
		// list of maps.
		Map<String,Map<String,Object>> xml = JsonObjectUtil.getGson().fromJson(data,Map.class);
		ArrayList<Map<String,Object>> list = Resolve.getInstance().getList(xml,"item");
		// Turning the maps back into a JSON tree makes each item a JsonObject, which is what
		// onItemClick casts adapter items back to.
		JsonArray array = (JsonArray) JsonObjectUtil.getGson().toJsonTree(list);

		List<Object> mList = new ArrayList<Object>();
		// An empty or null item list gives an empty result, not an error.
		if(CollectionUtils.size(list)>0){
			for(JsonElement je : array){
				mList.add(je);
			}
		}
		return mList;
	}

	private JsonArray getYjsData() {
		return mType == 1 ? JsonObjectUtil.getArray(jsonResult, "gszx") :
				mType == 2 ? JsonObjectUtil.getArray(jsonResult, "gszx") :
				mType == 3 ? JsonObjectUtil.getArray(jsonResult, "ggcjzc") :
				mType == 4 ? JsonObjectUtil.getArray(jsonResult, "jrzqsc") :
				mType == 5 ? JsonObjectUtil.getArray(jsonResult, "dpzs") :
				mType == 6 ? JsonObjectUtil.getArray(jsonResult, "xgzl") :
				mType == 7 ? JsonObjectUtil.getArray(jsonResult, "qsyj") :
				mType == 8 ? JsonObjectUtil.getArray(jsonResult, "hjwh") :
				mType == 9 ? JsonObjectUtil.getArray(jsonResult, "jrbx") :
				mType == 10 ? JsonObjectUtil.getArray(jsonResult, "tzlc") :
				mType == 11 ? JsonObjectUtil.getArray(jsonResult, "hwgs") : null;
	}

	@Override
	protected void getData() {
		// TAG goes with the request, and the response comes back through netHandler.
		ICallByHttp.getMoreNewsList(netHandler, mUrl, TAG);
	}

	@Override
	public void reLoad() {
	}

	@Override
	public void retryRequest(int reqId) {
	}

	private ListView getListView(View view, Object[] objects) {
		View v = LayoutInflater.from(this).inflate(android.R.layout.list_content, null);

		ListView listView = (ListView) v.findViewById(android.R.id.list);
		listView.setDivider(getResources().getDrawable(R.drawable.drawable_line));
		listView.setDividerHeight(Utils.Dp2Px(this, 0.5f));
		v.setBackgroundResource(R.mipmap.drop_down_list);
		ArrayAdapter arrayTypes = new ArrayAdapter(this, R.layout.spinner_dropdown, R.id.spinner_textview, objects);
		listView.setAdapter(arrayTypes);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The adapter holds the JsonElements from parserJson; every item built from a map is a
		// JsonObject.
		JsonObject je = (JsonObject) adapter.getItem(position);
		InvestNurseUtils.showNewsDetailActivity(this, je);
	}
}
