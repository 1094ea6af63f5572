/*
 * Shows a user's fans list and lets the user change the subscription on each entry through the
 * DllCall singleton, whose replies arrive on mHandler. initData picks the user name and calls
 * initview, which sets up the adapter, the listeners and the login tips, then calls reqdata.
 * reqdata registers mHandler and sends the fans query tagged with mExpendsInfoId. When that reply
 * arrives, the handler reads the cached JSON, parses it into mLists, rebuilds the client list in
 * Consts and fills the adapter. A row's track click goes to delfans, which remembers the row in
 * mPostion and sends a subscribe request; the reply, tagged SubscribeTypeId, updates that row.
 */
package com.talranix.investnurse.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.zenratra.library.widget.PullableListView;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.track.TrackActivity;
import com.talranix.investnurse.track.bean.FansEntity;
import com.talranix.investnurse.track.json.TradeQueryJs;
import com.talranix.investnurse.track.utils.CachePool;
import com.talranix.investnurse.trade.adapter.MyFansAdapter;
import com.talranix.investnurse.utils.TrackOnclick;

import java.util.ArrayList;

public class FansInfoActivity extends BaseActivity {

	/**
	 * Message id for the fans query reply; its String form is also the CachePool key that
	 * getJsonData reads the reply JSON from.
	 */
	private final int mExpendsInfoId = 39000528;
	/**
	 * Message id for the subscribe reply; msg.obj is a Byte, and only a value of 0 changes any
	 * state.
	 */
	private final int SubscribeTypeId = 39007;
	private MyFansAdapter adapter;
	private boolean showedit = false;
	/**
	 * The most recently parsed list; row clicks and mPostion index into it.
	 */
	ArrayList<FansEntity> mLists;

	@Bind(R.id.titleBar)
	MyTitleBar titleBar;
	@Bind(R.id.pulllayout)
	RelativeLayout mPulllayout;
	@Bind(R.id.progressbar_loading)
	ProgressBar mProgressBar;
	@Bind(R.id.pulltorefresh_listview)
	PullableListView mlistview;
	@Bind(R.id.track_my_unlogin_tips)
	LinearLayout unloginview;
	@Bind(R.id.track_my_undata_tip)
	LinearLayout nodataview;
	/**
	 * Row sent to delfans, read back when the subscribe reply arrives; a second click before that
	 * reply replaces it.
	 */
	private int mPostion;
	private String mUserName;
	private String mClientId;
	DllCallInterface dllCall;

	@Override
	protected int getLayout() {
		return R.layout.activity_my_track;
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The "username" extra wins; a missing bundle or an empty name falls back to the login
		// name.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mUserName = bundle.getString("username");
			if(StringUtil.isEmpty(mUserName))
				mUserName = Consts.getLoginName();
		}else
			mUserName = Consts.getLoginName();
		initview();
	}



	/**
	 * Rebinds the adapter to mLists and redraws it; the show argument does not change what
	 * happens.
	 */
	public void showEdit(boolean show) {

		adapter.setDatalist(mLists);
		adapter.notifyDataSetChanged();

	}



	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == mExpendsInfoId) {
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.GONE);
				}
				// getJsonData also replaces mLists, so later clicks index into this list.
				ArrayList<FansEntity> lists = getJsonData();
				if (lists != null && lists.size() > 0) {
					int size = lists.size();
					// The client list is cleared and rebuilt from each entry's user name; an empty
					// or null result leaves it and the views unchanged.
					Consts.mClinetList = null;
					if (lists != null && size > 0) {
						for (int i = 0; i < size; i++) {
							FansEntity fansEntity = lists.get(i);
							Consts.addClient(fansEntity.getUserName());
						}
						mPulllayout.setVisibility(View.VISIBLE);
						unloginview.setVisibility(View.GONE);
						nodataview.setVisibility(View.GONE);
						adapter.setDatalist(lists);
						adapter.notifyDataSetChanged();
					}
				}
				// Unregisters after the query reply, so a later reply only reaches this handler if
				// reqdata or delfans registers it again.
				dllCall.removeHandler(mHandler);
				
			} else if (msg.what == SubscribeTypeId) {
				Log.i("TotalFrament", "\u8ba2\u9605\u7684\u7ed3\u679c= " + msg.obj);
				// Only a value of 0 removes the client and marks the row as unsubscribed.
				if (((Byte) msg.obj).byteValue() == 0) {
					if (mClientId != null) {
						Log.i("TotalFrament", "\u53d6\u6d88\u8ba2\u9605\u7528\u6237=" + mClientId);
						Consts.removeClient(mClientId);
						int size = Consts.mClinetList.size();
						for (int i = 0; i < size; i++)
							Log.i("TotalFrament", "UserId= " + Consts.mClinetList.get(i));
						unloginview.setVisibility(View.GONE);
						nodataview.setVisibility(View.GONE);
						mPulllayout.setVisibility(View.VISIBLE);
							// Flips the entry at the remembered row to unsubscribed and rebinds
							// the list, so the row redraws in its new state.
							FansEntity fansEntity = mLists.get(mPostion);
							fansEntity.setIsSubscribe(false);
							mLists.set(mPostion, fansEntity);
							adapter.setDatalist(mLists);
							adapter.notifyDataSetChanged();

					}
				}
				dllCall.removeHandler(mHandler);
			} else {
				// Any other message id hides the list and shows the no-data tip.
				unloginview.setVisibility(View.GONE);
				mPulllayout.setVisibility(View.INVISIBLE);
				nodataview.setVisibility(View.VISIBLE);
				super.handleMessage(msg);
			}
		}
	};

	private ArrayList<FansEntity> getJsonData() {

		ArrayList<FansEntity> lists = null;
		String extStr = null;
		DllCall dllimpl = DllCall.getInstance();
		// The query reply is read from the cache rather than from msg.obj, keyed by the query id
		// as a String.
		extStr = (String) CachePool.getInstance().getCacheItem(String.valueOf(mExpendsInfoId));
		// The caller checks the result for null and emptiness before using it.
		lists = TradeQueryJs.querySubscribeJson(extStr);
		mLists = lists;
		return lists;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Opens TrackActivity for the clicked fan with fragid 1, then finishes this activity.
			FansEntity fansEntity = mLists.get(position);

			Intent i = new Intent();
			i.putExtra("fragid", 1);
			i.putExtra("username", fansEntity.getUserName());
			i.setClass(FansInfoActivity.this, TrackActivity.class);

			startActivity(i);
			finish();
		}
	};
	AdapterView.OnItemLongClickListener mOnLongItemClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			showEdit(true);
			return true;
		}
	};

	private void initview() {

		// Starts with an empty list; rows arrive only when the query reply reaches the handler.
		adapter = new MyFansAdapter(new ArrayList<FansEntity>(), this);

		adapter.setTrackOnClickListener(new TrackOnclick.TrackOnClickListener() {
			@Override
			public void onClick(Object object) {
				if (mLists != null) {
					// The adapter passes the row position as an Integer.
					mPostion = (Integer) object;
					FansEntity fansEntity = mLists.get(mPostion);
					Log.i("MyTrackFrament", "del the user= " + fansEntity.getUserName());
					delfans(fansEntity);
				}
			}
		});
		mlistview.setAdapter(adapter);
		mlistview.setOnItemClickListener(mOnItemClickListener);
		mlistview.setOnItemLongClickListener(mOnLongItemClickListener);
		// When logged out, the login tip covers the list and is made clickable to open the login
		// screen.
		if (Consts.isLogin()) {
			unloginview.setVisibility(View.GONE);

		} else {
			unloginview.setVisibility(View.VISIBLE);
			mPulllayout.setVisibility(View.INVISIBLE);
			unloginview.setClickable(true);
		}
		unloginview.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(FansInfoActivity.this, KLoginActivity.class);
				// Request code 1 makes onActivityResult send the query again.
				startActivityForResult(i, 1);
			}
		});

		reqdata();
		titleBar.setTitle("\u7c89\u4e1d");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The query is resent whatever the result code; reqdata itself does nothing unless the
		// user is logged in.
		if (requestCode == 1) {
			reqdata();
		}
	}

	private void delfans(FansEntity fansEntity) {
		if (fansEntity != null) {
			// Registers mHandler so the SubscribeTypeId reply reaches it; mClientId keeps the user
			// id that the reply removes from Consts.
			dllCall = DllCall.getInstance();
			dllCall.setHandler(mHandler);
			ClientUser cu = Consts.getClientUser();
			mClientId = fansEntity.getUserId();
			// No request is sent without a client user.
			if (cu != null) {
				// type 2 when already subscribed, type 1 otherwise
				if (fansEntity.isSubscribe())
					dllCall.typeSubscribe(dllCall.getSid(), mClientId, 2);
				else
					dllCall.typeSubscribe(dllCall.getSid(), mClientId, 1);

			}
		}
	}

	private void reqdata() {

		// Logged-out users get no request, so the progress bar stays hidden.
		if (Consts.isLogin()) {
			dllCall = DllCall.getInstance();
			dllCall.setHandler(mHandler);
			// The handler hides this bar when the query reply arrives.
			mProgressBar.setVisibility(View.VISIBLE);
			dllCall.typeFansInfoQuery(dllCall.getSid(), (byte)0x1c,
					mUserName, (byte) 0, -100, 100, -1000000, -1000000, mExpendsInfoId, 0);

		}

	}
}
