/*
 * Shows one user's trade records inside SuperiorActivity. When the view is created, reqdata asks
 * from the shared executor for the trades of the user whose EarningEntity the activity holds. The
 * reply arrives in mHandler under EXPANDINFO_ID, where getJsonData parses the cached text into
 * FansTradeEntity rows for the adapter. An empty or failed parse instead installs a centered
 * no-data text as the list's empty view. onDestroyView unregisters the handler and drops queued
 * replies.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.track.SuperiorActivity;
import com.talranix.investnurse.track.adapter.PersonalTradeAdapter;
import com.talranix.investnurse.track.bean.EarningEntity;
import com.talranix.investnurse.track.bean.FansTradeEntity;
import com.talranix.investnurse.track.json.TradeQueryJs;
import com.talranix.investnurse.track.utils.CachePool;

import java.util.ArrayList;

/**
 * 
 * 交易列表
 * 
 */
public class PersonalTradeListFragment extends Fragment {

	private View rootview;
	private ListView mlistview;
	private PersonalTradeAdapter adapter;
	FansTradeEntity fansTradeEntity = null;
	private ProgressBar mProgressBar;
	DllCallInterface dllCall;
	/**
	 * Serves as both the message id of the trade query and the cache key under which its reply
	 * text is stored.
	 */
	private final int EXPANDINFO_ID = 39000514;
	private String nodata;

	/**
	 * Built in code so that it fills the list area and shows its text centered, in the list title
	 * color.
	 */
	private TextView buildDefaultEmptyView(String content) {
		TextView mEmptyView = new TextView(getActivity());
		mEmptyView.setText(content);
		mEmptyView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mEmptyView.setGravity(Gravity.CENTER);
		mEmptyView.setTextColor(getActivity().getResources().getColor(
				R.color.track_superior_list_title_color));
		return mEmptyView;
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == EXPANDINFO_ID) {
				ArrayList<FansTradeEntity> lists = getJsonData();
				if (lists != null&&lists.size()>0) {
					adapter.setDatalist(lists);
					adapter.notifyDataSetChanged();
				} else {
					ViewGroup parent = (ViewGroup) mlistview.getParent();
					TextView empty = buildDefaultEmptyView(getActivity()
							.getString(R.string.track_list_nodata));
					// The empty view is inserted at index 2 of the list's parent, so that parent
					// must already hold at least two children.
					parent.addView(empty, 2);
					mlistview.setEmptyView(empty);
					adapter.notifyDataSetChanged();
				}
				// dllCall is assigned in getJsonData above, so this line depends on that call
				// running first.
				dllCall.removeHandler(mHandler);
			} else {
				super.handleMessage(msg);
			}
		};
	};

	private void initview() {
		nodata=getActivity().getResources().getString(R.string.track_list_nodata);
		mProgressBar = (ProgressBar) rootview
		.findViewById(R.id.progressbar_loading);
		mlistview = (ListView) rootview
				.findViewById(R.id.pulltorefresh_listview);
		new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
		mlistview.setOnItemClickListener(mOnItemClickListener);
		adapter = new PersonalTradeAdapter(new ArrayList<FansTradeEntity>(),
				getActivity());
		mlistview.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.track_personal_main_fragment,
				container, false);
		initview();
		reqdata();
		return rootview;
	}

	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	};

	private void reqdata() {
		InvestNurseApplication.executor.execute(new Runnable() {

			@Override
			public void run() {
				DllCallInterface hqsock = DllCall.getInstance();
				hqsock.setHandler(mHandler);
				// The cast requires the host to be SuperiorActivity; with no EarningEntity no
				// request is sent and the list stays empty.
				EarningEntity enty = ((SuperiorActivity) getActivity())
						.getEarningEntity();
				if (enty != null) {
					hqsock.typeTradeQuery(hqsock.getSid(), enty.getUserId(),
							"600036", (byte) 14, EXPANDINFO_ID);
				}
			}
		});
	}

	private ArrayList<FansTradeEntity> getJsonData() {
		// Also stores the DllCall singleton in dllCall for the handler's unregister step.
		dllCall = DllCall.getInstance();
		ArrayList<FansTradeEntity> lists = null;
		String extStr = (String) CachePool.getInstance().getCacheItem(
				String.valueOf(EXPANDINFO_ID));
		lists = TradeQueryJs.queryNewAllJson(extStr);
		return lists;
	}

	@Override
	public void onDestroyView() {
		// Unregisters and removes queued replies before the view goes away, so handleMessage does
		// not touch the released list.
		DllCall.getInstance().removeHandler(mHandler);
		mHandler.removeMessages(EXPANDINFO_ID);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
