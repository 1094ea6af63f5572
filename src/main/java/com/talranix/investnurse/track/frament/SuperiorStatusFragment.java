/*
 * Merges the trades of every client id in Consts.mClinetList into one list. reqdata, on the shared
 * executor, sends one query per client, all tagged EXPENDINFO_ID, to the same mHandler. The
 * handler appends each parsed reply to mLists and counts replies in mIndex until the count equals
 * mConnectTimes, the number of queries sent. Only then does it show the merged list and
 * unregister. The counters and list are reset by a runnable posted to mHandler before any query
 * goes out, so the reset runs ahead of replies queued on that handler. With no clients and no
 * login, a tip is shown that opens KLoginActivity when tapped.
 */
package com.talranix.investnurse.track.frament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratra.library.widget.PullableListView;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.track.adapter.TrackMyAdapter;
import com.talranix.investnurse.track.bean.FansTradeEntity;
import com.talranix.investnurse.track.json.TradeQueryJs;

import java.util.ArrayList;

public class SuperiorStatusFragment extends Fragment {

	private PullableListView mlistview;
	private LinearLayout unloginview;
	private LinearLayout nodataview;
	private LinearLayout titlelayout;
	private View rootview;
	private ProgressBar mProgressBar;

	private Context mcontext = null;
	private String tag = "SuperiorStatusFragment";
	private TrackMyAdapter adapter;
	DllCallInterface dllCall;
	/**
	 * Serves both as the request tag passed to typeTradeQuery and as the what value the handler
	 * matches.
	 */
	private final int EXPENDINFO_ID = 39000514;
	ArrayList<FansTradeEntity> mLists;
	/**
	 * mConnectTimes is the number of queries in the current round and mIndex the number of replies
	 * handled so far; both return to 0 once the round completes.
	 */
	private int mConnectTimes = 0;
	private int mIndex = 0;

	public SuperiorStatusFragment() {

	}

	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			// Every client's reply uses the same what value, so each one is read from its own
			// message rather than from the cache key that the next reply overwrites.
			if (msg.what == EXPENDINFO_ID) {
				Log.i("SuperiorStatusFrament", "str= " + mConnectTimes);
				// msg.obj is taken to be the raw reply string for one client.
				mLists.addAll(getJsonData((String) msg.obj));
				mIndex++;
				// With three clients, times is 3; the third reply brings mIndex to 3, so all three
				// clients' trades are shown together and the counters reset.
				if (mConnectTimes == mIndex) {
					unloginview.setVisibility(View.GONE);
					nodataview.setVisibility(View.GONE);
					adapter.setDatalist(mLists);
					adapter.notifyDataSetChanged();
					mConnectTimes = 0;
					mIndex=0;
					dllCall.removeHandler(mHandler);
				}
			} else {
				// Any other what value hides the login tip and shows the no-data view.
				unloginview.setVisibility(View.GONE);
				nodataview.setVisibility(View.VISIBLE);
				super.handleMessage(msg);
			}

		}
	};

	private void initview() {

		String[] titles = getResources().getStringArray(
				R.array.my_superior_status_title);

		mProgressBar = (ProgressBar) rootview
				.findViewById(R.id.progressbar_loading);
		titlelayout = (LinearLayout) rootview
				.findViewById(R.id.superior_status_title_layout);
		mlistview = (PullableListView) rootview
				.findViewById(R.id.pulltorefresh_listview);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);

		// The first column gets weight 3 and is left-aligned, and the others get weight 1 and are
		// right-aligned; with four titles the widths split 3:1:1:1.
		for (int i = 0; i < titles.length; i++) {
			TextView text = new TextView(titlelayout.getContext());
			if (i == 0) {
				text.setLayoutParams(new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT, 3));
				text.setGravity(Gravity.LEFT | Gravity.CENTER);
			} else {
				text.setLayoutParams(new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT, 1));
				text.setGravity(Gravity.RIGHT | Gravity.CENTER);
			}
			// Applies to the last title even when it is also the first, so a single title is
			// right-aligned with weight 1.
			if (i == titles.length - 1) {
				text.setLayoutParams(new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT, 1));
				text.setGravity(Gravity.RIGHT | Gravity.CENTER);
			}
			text.setText(titles[i]);
			text.setTextColor(getResources().getColor(
					R.color.track_trade_title_color));
			titlelayout.addView(text);
		}

		mlistview.setOnItemClickListener(mOnItemClickListener);
		adapter = new TrackMyAdapter(new ArrayList<FansTradeEntity>(),
				getActivity());
		mlistview.setAdapter(adapter);
		unloginview = (LinearLayout) rootview
				.findViewById(R.id.track_my_unlogin_tip);
		// The toast uses mcontext, which onCreateView sets before initview runs.
		unloginview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Toast.makeText(mcontext, R.string.track_login_tip,
						Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.setClass(getActivity(), KLoginActivity.class);
				getActivity().startActivity(intent);

			}
		});

		nodataview = (LinearLayout) rootview
				.findViewById(R.id.track_my_undata_tip);

		// Called last so every view the handler touches has been looked up first.
		reqdata();

	}

	private void reqdata() {

		// Work here runs off the main thread, so every view change is posted to mHandler instead
		// of made directly.
		InvestNurseApplication.executor.execute(new Runnable() {

			@Override
			public void run() {
				dllCall = DllCall.getInstance();
				if (Consts.mClinetList != null && Consts.mClinetList.size() > 0) {
					// Captured once so the posted reset and the send loop use the same count.
					final int times = Consts.mClinetList.size();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mLists= new ArrayList<FansTradeEntity>();
							mConnectTimes = times;
							mIndex = 0;
						}
					});
					for (int i = 0; i < times; i++) {
						// The same handler is set on each pass, so every reply in the round
						// reaches it.
						dllCall.setHandler(mHandler);
						dllCall.typeTradeQuery(dllCall.getSid(),
								Consts.mClinetList.get(i), "600036",
								(byte) 14, EXPENDINFO_ID);
					}
				} else if (Consts.isLogin() == false) {
					// Reached only when the client list is null or empty and the user is not
					// logged in; a logged-in user with no clients gets no view change from
					// reqdata.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							unloginview.setVisibility(View.VISIBLE);
						}
					});
				}
			}

		});
	}

	/**
	 * Parses one client's reply into its trade entities.
	 */
	private ArrayList<FansTradeEntity> getJsonData(String extStr) {
		return TradeQueryJs.queryNewAllJson(extStr);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mcontext = getActivity();
		rootview = inflater.inflate(R.layout.track_superior_status_fragment,
				container, false);
		initview();
		return rootview;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	FansTradeEntity fansTradeEntity = null;
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Keeps the selected row's entity in fansTradeEntity.
			if (position > -1) {
				fansTradeEntity = (FansTradeEntity) adapter.getItem(position);
			}

		}
	};
}
