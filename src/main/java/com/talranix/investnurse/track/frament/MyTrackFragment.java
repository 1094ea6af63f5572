/*
 * Shows the logged-in user's list of followed accounts and lets the user unfollow one of them.
 * reqdata sends a query from the shared executor, and the reply arrives in mHandler under
 * mExpendsInfoId. There, getJsonData parses the cached reply, rebuilds the global client list in
 * Consts and fills the adapter. Tapping a row's track control records the row's index in mPostion
 * and calls delfans, whose reply arrives under SubscribeTypeId and, on a zero status byte, removes
 * that index from mLists. Each request registers mHandler with the DllCall singleton first, and
 * the handler unregisters itself once the reply is handled.
 */
package com.talranix.investnurse.track.frament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenratra.library.widget.PullableListView;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.track.adapter.MyTradeSuperiorAdapter;
import com.talranix.investnurse.track.bean.FansEntity;
import com.talranix.investnurse.track.json.TradeQueryJs;
import com.talranix.investnurse.track.utils.CachePool;
import com.talranix.investnurse.utils.TrackOnclick;

import java.util.ArrayList;

/**
 * 
 * 关注-我的关注
 * 
 */
public class MyTrackFragment extends Fragment {

	private View rootview;
	private RelativeLayout mPulllayout;
	private PullableListView mlistview;
	private MyTradeSuperiorAdapter adapter;
	private LinearLayout unloginview;
	private LinearLayout nodataview;
	/**
	 * Message id and cache key of the follow-list query; MyTrackMainFragment uses the same number,
	 * so both parse the same cached reply text.
	 */
	private final int mExpendsInfoId = 39000516;
	/**
	 * Message id under which the reply to the unfollow request arrives; its obj is read as a Byte
	 * status.
	 */
	private final int SubscribeTypeId = 39007;
	private Context mcontext = null;
	private ProgressBar mProgressBar;
	/**
	 * True while rows show their edit controls; the item click listener returns early in that
	 * mode.
	 */
	private boolean showedit = false;
	/**
	 * Assigned in reqdata or delfans before a request goes out, and the handler depends on that
	 * assignment when it unregisters itself.
	 */
	DllCallInterface dllCall;
	ArrayList<FansEntity> mLists;
	private FansEntity fansEntity;
	/**
	 * User name of the account being unfollowed, kept so the reply handler can remove it from the
	 * global client list.
	 */
	private String mClientId;
	private String tag = "MyTrackFragment";

	/**
	 * Index in mLists of the row being unfollowed; it is set in the row-click listener before
	 * delfans runs and is read when the reply arrives.
	 */
	private int mPostion;

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the fragment; reqdata uses it to post view work back from the executor.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == mExpendsInfoId) {
				if (mProgressBar != null)
					mProgressBar.setVisibility(View.GONE);
				// getJsonData also replaces mLists when the reply holds rows; row clicks and showEdit
				// index into it, so taps refer to the rows last loaded.
				ArrayList<FansEntity> lists = getJsonData();
				// A null or empty parse leaves the current rows and views as they were, apart from
				// the hidden progress bar.
				if (lists != null && lists.size() > 0) {
					int size = lists.size();
					// The global client list is reset and then rebuilt from this reply's user
					// names, so a reply with three rows gives three entries.
					Consts.mClinetList = null;
					if (lists != null && size > 0) {
						for (int i = 0; i < size; i++) {
							FansEntity enty = lists.get(i);
							Consts.addClient(enty.getUserName());
						}
						mPulllayout.setVisibility(View.VISIBLE);
						unloginview.setVisibility(View.GONE);
						nodataview.setVisibility(View.GONE);
						adapter.setDatalist(lists);

						adapter.notifyDataSetChanged();
					}
				}
				dllCall.removeHandler(mHandler);
			} else if (msg.what == SubscribeTypeId) {
				Log.i("TotalFrament", "订阅的结果= " + msg.obj);
				// Only a zero status removes the row; any other value leaves the list and the
				// views unchanged.
				if (((Byte) msg.obj) == 0) {
					if (mClientId != null) {
						Log.i("TotalFrament", "取消订阅用户=" + mClientId);
						Consts.removeClient(mClientId);
						int size = Consts.mClinetList.size();
						for (int i = 0; i < size; i++) {
							Log.i("TotalFrament", "UserId= "
									+ Consts.mClinetList.get(i));
						}
						unloginview.setVisibility(View.GONE);
						nodataview.setVisibility(View.GONE);
						mPulllayout.setVisibility(View.VISIBLE);
						// Removes the index captured when the row was tapped, so mLists must still
						// hold the rows that were shown at that moment.
						mLists.remove(mPostion);
						adapter.setDatalist(mLists);
						adapter.notifyDataSetChanged();
					}
				}

				dllCall.removeHandler(mHandler);
			} else {
				// Any other message id switches to the no-data tip before the default handling
				// runs.
				unloginview.setVisibility(View.GONE);
				mPulllayout.setVisibility(View.INVISIBLE);
				nodataview.setVisibility(View.VISIBLE);
				super.handleMessage(msg);
			}
		};
	};

	/**
	 * Reads the raw reply text cached under mExpendsInfoId and parses it. mLists is replaced only
	 * when the parse yields at least one row, so a later empty reply keeps the old rows for click
	 * handling.
	 */
	private ArrayList<FansEntity> getJsonData() {
		DllCall.getInstance();
		String extStr = (String) CachePool.getInstance().getCacheItem(
				String.valueOf(mExpendsInfoId));
		ArrayList<FansEntity> lists = TradeQueryJs.querySubscribeJson(extStr);
		if (lists != null && lists.size() > 0) {
			mLists = lists;
		}
		return lists;

	}

	private void initview() {
		adapter = new MyTradeSuperiorAdapter(new ArrayList<FansEntity>(),
				getActivity());
		adapter.setTrackOnClickListener(new TrackOnclick.TrackOnClickListener() {

			@Override
			public void onClick(Object object) {
				// The listener receives the row position as an Integer, and nothing happens until
				// mLists has been loaded once.
				if (mLists != null) {
					mPostion = ((Integer) object).intValue();
					FansEntity fansEntity = mLists.get(mPostion);
					Log.i("MyTrackFrament", "del the user= "
							+ fansEntity.getUserName());
					delfans(fansEntity);
				}

			}
		});
		mPulllayout = (RelativeLayout) rootview.findViewById(R.id.pulllayout);

		mProgressBar = (ProgressBar) rootview
				.findViewById(R.id.progressbar_loading);
		mlistview = (PullableListView) rootview
				.findViewById(R.id.pulltorefresh_listview);
		unloginview = (LinearLayout) rootview
				.findViewById(R.id.track_my_unlogin_tips);
		nodataview = (LinearLayout) rootview
				.findViewById(R.id.track_my_undata_tip);
		mlistview.setAdapter(adapter);
		mlistview.setOnItemClickListener(mOnItemClickListener);

		// The edit button belongs to the host activity's layout and is wired only if the user is
		// logged in when this view is created.
		if (Consts.isLogin()) {
			getActivity().findViewById(R.id.track_my_op_edit)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showEdit(true);
						}
					});

			unloginview.setVisibility(View.GONE);

		} else {
			showEdit(false);
			unloginview.setVisibility(View.VISIBLE);
			mPulllayout.setVisibility(View.INVISIBLE);
			unloginview.setClickable(true);
		}

		unloginview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens login through the parent activity with request code 1 and finishes the
				// host activity; onActivityResult reloads the list on that code.
				Intent intent = new Intent();
				intent.setClass(getActivity(), KLoginActivity.class);
				getActivity().getParent().startActivityForResult(intent, 1);
				getActivity().finish();
			}
		});

		// Called in both states; reqdata itself sends nothing when the user is not logged in.
		reqdata();
	}

	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (showedit) {
				return;
			}

		}
	};

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("MyTrackFrament", "fresh the data....");
		switch (requestCode) {
		case 1:
			reqdata();
			break;

		default:
			break;
		}

	}

	private void delfans(FansEntity enty) {
		if (enty != null) {
			dllCall = DllCall.getInstance();
			dllCall.setHandler(mHandler);

			ClientUser user = Consts.getClientUser();

			// mClientId is recorded even when there is no client user, but in that case no
			// unfollow request is sent.
			mClientId = enty.getUserName();

			if (user != null) {
				dllCall.typeSubscribe(dllCall.getSid(), mClientId, 2L);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Sends the query from the executor thread. The progress bar is shown through mHandler so the
	 * view is changed on the handler's thread, and the reply handler hides it again.
	 */
	private void reqdata() {
		InvestNurseApplication.executor.execute(new Runnable() {

			@Override
			public void run() {
				if (Consts.isLogin()) {
					dllCall = DllCall.getInstance();
					dllCall.setHandler(mHandler);
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							mProgressBar.setVisibility(View.VISIBLE);
						}
					});
					dllCall.typeTradeQuery(dllCall.getSid(),
							Consts.getLoginName(), "600036", (byte) 16,
							mExpendsInfoId);
				}

			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mcontext = getActivity();
		rootview = inflater.inflate(R.layout.track_my_track_fragment,
				container, false);
		initview();
		return rootview;
	}

	public void showEdit(boolean show) {
		// Pushes mLists back into the adapter before toggling edit mode, so the adapter shows the
		// rows currently held in mLists.
		adapter.setDatalist(mLists);
		showedit = show;
		adapter.setShowedit(show);
		adapter.notifyDataSetChanged();
	}

	public void onDestroy() {
		super.onDestroy();
		Log.i("MyTrackFrament", "MyTrackFrament......");
		// Hides the activity-level edit button and resets edit mode on the adapter.
		getActivity().findViewById(R.id.track_my_op_edit).setVisibility(
				View.GONE);
		showEdit(false);
	}

}
