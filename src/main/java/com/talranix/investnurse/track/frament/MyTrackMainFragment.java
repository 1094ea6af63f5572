/*
 * Hosts a two-tab FragmentTabHost holding MyTrackFragment and SuperiorStatusFragment. It refreshes
 * the global followed-client list in Consts when the fragment is lazily loaded and again each time
 * it becomes visible. reqdata sends the follow-list query from the shared executor with mHandler
 * registered on the DllCall singleton. mHandler rebuilds Consts.mClinetList from the cached reply
 * and then unregisters itself. Tab changes restyle the current tab and show the activity's edit
 * button only on the first tab.
 */
package com.talranix.investnurse.track.frament;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenratra.library.fragment.BaseFragment;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.track.bean.FansEntity;
import com.talranix.investnurse.track.json.TradeQueryJs;
import com.talranix.investnurse.track.utils.CachePool;
import com.talranix.investnurse.track.utils.StockUtils;

import java.util.ArrayList;

public class MyTrackMainFragment extends BaseFragment {

	private String[] maintabtitles;
	public FragmentTabHost mTabHost;
	private View rootview;
	private LayoutInflater inflater;
	private DllCallInterface dllCall;
	/**
	 * Same id and cache key as MyTrackFragment's follow-list query, so both parse the same cached
	 * reply text.
	 */
	private int mExpandInfoId = 39000516;

	@SuppressWarnings("rawtypes")
	private final Class[] mTabFragments = { MyTrackFragment.class,
			SuperiorStatusFragment.class };

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == mExpandInfoId) {
				Log.i("TrackActivity", "get the handler.......");
				ArrayList<FansEntity> lists = new ArrayList<FansEntity>();
				lists = getJsonData();
				// A null parse leaves the global list untouched, while a non-null but empty list
				// clears it.
				if (lists != null) {
					// Cleared in place here, whereas MyTrackFragment sets the list to null before
					// adding names.
					if (Consts.mClinetList != null)
						Consts.mClinetList.clear();
					for (int i = 0; i < lists.size(); i++) {
						FansEntity fan = lists.get(i);
						Consts.addClient(fan.getUserName());
					}
				}
				// dllCall was assigned in reqdata before the query was sent.
				dllCall.removeHandler(mHandler);
			} else {
				super.handleMessage(msg);
			}
		};
	};

	/**
	 * 标签切换
	 */
	TabHost.OnTabChangeListener mOnTabChangedListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			StockUtils.upCurrectView(getActivity(), mTabHost,
					mTabHost.getCurrentTab(), false);
			// Only the first tab, the follow list, shows the edit button that lives in the
			// activity's layout.
			if (mTabHost.getCurrentTab() == 0) {
				getActivity().findViewById(R.id.track_my_op_edit).setVisibility(
						View.VISIBLE);
			} else {
				getActivity().findViewById(R.id.track_my_op_edit).setVisibility(
						View.GONE);
			}

		}
	};

	/**
	 * Returns the parse of the cached reply text, which may be null; unlike MyTrackFragment, this
	 * fragment keeps no copy of the rows.
	 */
	private ArrayList<FansEntity> getJsonData() {
		ArrayList<FansEntity> lists = null;
		String extStr = (String) CachePool.getInstance().getCacheItem(
				String.valueOf(mExpandInfoId));
		lists = TradeQueryJs.querySubscribeJson(extStr);
		return lists;
	}

	public static Fragment newInstance() {
		MyTrackMainFragment fragment = new MyTrackMainFragment();
		return fragment;
	}

	@Override
	protected void init() {
	}

	@Override
	public void initEvent(Bundle savedInstanceState) {
	}

	@Override
	protected void lazyLoad() {
		Log.i("MyTrackMainFrament", "lazyload.........");
		reqdata();
	}

	private void reqdata() {
		InvestNurseApplication.executor.execute(new Runnable() {

			@Override
			public void run() {

				// Nothing is sent when the user is not logged in, so the global list keeps its
				// previous contents.
				if (Consts.isLogin()) {
					Log.i("MyTrackMainFrament", "reqdata.........");
					dllCall = DllCall.getInstance();
					dllCall.setHandler(mHandler);
					dllCall.typeTradeQuery(dllCall.getSid(),
							Consts.getLoginName(), "600036", (byte) 16,
							mExpandInfoId);
				}

			}
		});
	}

	@Override
	public void onUserVisible() {
		super.onUserVisible();
		// Refreshes on every return to visibility, in addition to the first lazy load.
		reqdata();
	}

	@Override
	protected int getLayout() {
		return R.layout.track_my_main_fragment;
	}

	private void initview() {
		Log.i("MyTrackMainFrament", "initview.........");
		mTabHost = (FragmentTabHost) rootview.findViewById(android.R.id.tabhost);
		maintabtitles = getResources()
				.getStringArray(R.array.track_my_tab_names);

		mTabHost.setup(getActivity(), getChildFragmentManager(),
				R.id.realtabcontent);
		for (int i = 0; i < maintabtitles.length; i++) {

			View view = inflater.inflate(R.layout.track_superior_tab_layout,
					null);

			TextView title = (TextView) view.findViewById(R.id.tab_title);

			title.setText(maintabtitles[i]);

			Bundle bundle = new Bundle();
			// Each tab receives a type argument numbered from 1, so the first tab gets "1" and the
			// second gets "2".
			bundle.putString("type", String.valueOf(i + 1));

			mTabHost.addTab(
					mTabHost.newTabSpec(maintabtitles[i]).setIndicator(view),
					mTabFragments[i], bundle);

		}
		ViewGroup.LayoutParams params = mTabHost.getTabWidget()
				.getLayoutParams();

		// The tab strip height comes from a dimension resource and replaces the layout's own
		// height.
		params.height = (int) this.getResources().getDimension(
				R.dimen.track_tab_height);

		mTabHost.getTabWidget().setLayoutParams(params);
		mTabHost.getTabWidget().setBackgroundResource(R.drawable.tab_boder);

		mTabHost.setOnTabChangedListener(mOnTabChangedListener);
		// Styles the initial tab, since the change listener runs only on later tab switches.
		StockUtils.upCurrectView(getActivity(), mTabHost, mTabHost.getCurrentTab(), false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for initview, which inflates one indicator view per tab.
		this.inflater = inflater;
		rootview = inflater.inflate(R.layout.track_my_main_fragment,
				container, false);
		initview();
		return rootview;
	}

}
