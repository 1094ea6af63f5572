/*
 * Shows the stock holdings of the user whose EarningEntity the hosting SuperiorActivity supplies.
 * onCreateView inflates the layout, initview attaches an empty PersonalVolAdapter, and reqdata
 * sends one trade query through the DllCall singleton on the shared executor. The reply arrives at
 * mHandler as a message whose what is EXPENDINFO_ID. The handler reads the raw reply that
 * CachePool holds under that ID, parses it, fills the adapter and unregisters itself.
 * onDestroyView also unregisters, and the host activity must be a SuperiorActivity or the cast in
 * reqdata fails.
 */
package com.talranix.investnurse.track.frament;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenratra.library.widget.PullableListView;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.track.SuperiorActivity;
import com.talranix.investnurse.track.adapter.PersonalVolAdapter;
import com.talranix.investnurse.track.bean.EarningEntity;
import com.talranix.investnurse.track.bean.StockHold;
import com.talranix.investnurse.track.json.TradeQueryJs;
import com.talranix.investnurse.track.utils.CachePool;

import java.util.ArrayList;

public class PersonalVolListFragment extends Fragment {

	private PullableListView mlistview;
	private ProgressBar mProgressBar;
	private View rootview;
	private PersonalVolAdapter adapter;

	private DllCallInterface dllCall;
	private EarningEntity mEarningEntity;

	/**
	 * One value used three ways: as the request tag passed to typeTradeQuery, as the what value
	 * the handler matches, and, as a string, as the CachePool key that getJsonData reads, so all
	 * three must stay the same.
	 */
	private final int EXPENDINFO_ID = 39000501;

	public PersonalVolListFragment() {

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment, so the
	 * adapter updates below run there and not on the executor thread.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == EXPENDINFO_ID) {
				ArrayList<StockHold> lists = getJsonData();
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.GONE);
				}
				
                // A null or empty parse result leaves the adapter's earlier rows in place; only
                // the progress bar is hidden.
                if (lists != null && lists.size() > 0) {
					adapter.setDatalist(lists,mEarningEntity);
					adapter.notifyDataSetChanged();
				}
				// dllCall is assigned in reqdata before setHandler, so it is non-null whenever
				// this branch runs.
				dllCall.removeHandler(mHandler);
			}else{
				super.handleMessage(msg);
			}
		}
	};

	private TextView buildDefaultEmptyView(String text) {// 建立空数据View
		TextView mFansEmptyTextView = new TextView(getActivity());
		mFansEmptyTextView.setText(text);
		mFansEmptyTextView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		mFansEmptyTextView.setGravity(Gravity.CENTER);
		mFansEmptyTextView.setTextColor(getActivity().getResources().getColor(
				R.color.track_superior_list_title_color));
		return mFansEmptyTextView;
	}

	/**
	 * Requires rootview to be inflated already; the adapter starts with an empty list so the list
	 * view has an adapter before any reply arrives.
	 */
	private void initview() {

		nodata = getActivity().getResources().getString(R.string.track_list_nodata);
		mProgressBar = (ProgressBar) rootview
				.findViewById(R.id.progressbar_loading);
		mlistview = (PullableListView) rootview
				.findViewById(R.id.pulltorefresh_listview);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
				-1, 2.0f);

		mlistview.setOnItemClickListener(mOnItemClickListener);
		adapter = new PersonalVolAdapter(
				new ArrayList<StockHold>(), getActivity());
		mlistview.setAdapter(adapter);

	}

	/**
	 * The progress bar is shown on the calling thread, and the rest runs on the executor; when
	 * getEarningEntity returns null no query is sent and the bar stays visible.
	 */
	private void reqdata() {

		mProgressBar.setVisibility(View.VISIBLE);
		InvestNurseApplication.executor.execute(new Runnable() {

			@Override
			public void run() {
				dllCall = DllCall.getInstance();
				// Written on the executor thread and read later by the handler when it passes rows
				// to the adapter.
				mEarningEntity = ((SuperiorActivity)getActivity()).getEarningEntity();
				if(mEarningEntity!=null){
					// Registered before the query is sent so the reply has a handler to reach.
					dllCall.setHandler(mHandler);
					dllCall.typeTradeQuery(
							dllCall.getSid(),
							mEarningEntity.getUserId(), "600036" , (byte) 1, EXPENDINFO_ID);
				}
			}

		});
	}

	private String nodata;

	/**
	 * Parses whatever string the network layer stored under the EXPENDINFO_ID key, which holds the
	 * reply to the most recent query with that ID.
	 */
	private ArrayList<StockHold> getJsonData() {

		DllCall.getInstance();
		String extStr = (String) CachePool.getInstance().getCacheItem(
				String.valueOf(EXPENDINFO_ID));
		return TradeQueryJs.queryHoldJson(extStr);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.track_personal_vol_fragment,
				container, false);
		// initview must run before reqdata, because reqdata uses mProgressBar, which initview
		// looks up.
		initview();
		reqdata();
		return rootview;
	}

	@Override
	public void onDestroyView() {
		// Stops further replies from reaching a handler whose views are gone.
		DllCall.getInstance().removeHandler(mHandler);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			StockHold fansTradeEntity = (StockHold) adapter.getItem(position);
		}
	};

}
