/*
 * Base for fragments that poll for data every 5 seconds while visible. lazyLoad and onUserVisible
 * set up or re-attach callInterface and call startTimer. startTimer creates the timer once, starts
 * it and calls getData at once. Each tick calls getData only when refreshLayout reports it is
 * done, so automatic refreshes do not overlap a running pull refresh. Hiding the fragment detaches
 * the handler and stops the timer, and detaching it stops the timer too. Subclasses get two
 * helpers to move replies into adapters: display and DisplayInnerInterestAsyncTask.
 */
package com.talranix.investnurse.fragments;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.zenratra.library.util.Log;
import com.zenratra.library.widget.linearlistview.LinearListView;
import com.talranix.investnurse.adapters.IndexAdapter;
import com.talranix.investnurse.adapters.StockAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.utils.TimeToRefreshDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要定时刷新的Fragment
 */
public abstract class TimeToRefreshFragment extends KPullableRefreshFragment {

	protected DllCallInterface callInterface;
	//刷新逻辑
	protected TimeToRefreshDataUtil timer;

	/**
	 * The listener is only set when the timer is created, so repeated calls just restart the same
	 * timer.
	 */
	public void startTimer() {
		if (timer == null) {
			timer = new TimeToRefreshDataUtil();
			timer.setOnUpdateDataListener(new TimeToRefreshDataUtil.OnUpdateDataListener() {
				@Override
				public void update() {
					// 刷新数据
					if (refreshLayout.isDone()) {
						Log.i(TAG, "auto to refresh");
						getData();
					}
				}
			});
		}

		timer.startTimer(5000, 5000);
		// Covers callers that reach startTimer before lazyLoad or onUserVisible have set
		// callInterface.
		if (callInterface == null) {
			callInterface = Consts.getDllCallInterface(handler);
		}
		getData();
	}

	public void stopTimer(){
		if (timer!=null){
			timer.stopTimer();
		}
	}

	@Override
	protected void init() { }

	/**
	 * obj must be a DynaDataRes; a null obj leaves the adapter and tag untouched.
	 */
	protected void display(Object obj, StockAdapter adapter, LinearListView list) {
		if (obj != null) {
			adapter.clear();
			DynaDataRes typelistres = (DynaDataRes)obj;
			adapter.addAll(typelistres.getObjects());
			// 保存执行状态
			list.setTag(typelistres);
		}
	}

	@Override
	protected void lazyLoad() {
		callInterface = Consts.getDllCallInterface(handler);
		startTimer();
	}

	@Override
	public void onUserVisible() {
		super.onUserVisible();
		Log.i(TAG, "切换显示");
		if (callInterface == null) {
			callInterface = Consts.getDllCallInterface(handler);
		} else {
			callInterface.setHandler(handler);
		}
		startTimer();
	}

	@Override
	public void onUserInvisible() {
		super.onUserInvisible();
		if (callInterface != null) {
			Log.i(TAG, "切换隐藏");
			callInterface.removeHandler(handler);
		}
		if (timer != null) {
			timer.stopTimer();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.i(TAG, "cancel timer");
		stopTimer();
	}

	/**
	 * Turns a reply into a DynaData list in doInBackground, then replaces the adapter contents in
	 * onPostExecute on the main thread.
	 */
	public class DisplayInnerInterestAsyncTask extends AsyncTask<Object, Integer, List<DynaData>> {

		private IndexAdapter adapter;
		private short[] market;

		public DisplayInnerInterestAsyncTask(short[] market, IndexAdapter adapter) {
			this.market = market;
			this.adapter = adapter;
		}

		@Override
		protected List<DynaData> doInBackground(Object... params) {
			Object object = params[0];
			// Returning null makes onPostExecute leave the adapter unchanged, while an empty list
			// would clear it.
			if (object == null) {
				return null;
			}
			SparseArray<Object> secDynas = (SparseArray<Object>)params[0];
			List<DynaData> datas = new ArrayList<>();
			if (secDynas == null || secDynas.size() < 0) {
				return datas;
			}
			for (int i = 0; i < secDynas.size(); i++) {
				// The market is looked up by key, not by position, so market must cover every key;
				// key 2 reads market[2].
				int key = secDynas.keyAt(i);
				Object obj = secDynas.get(key);
				if (obj instanceof DynaData) {
					DynaData dynaData = (DynaData)obj;
					dynaData.setMarket(market[key]);
					datas.add(dynaData);
				}
			}
			return datas;
		}

		@Override
		protected void onPostExecute(List<DynaData> dynaDatas) {
			if (dynaDatas != null) {
				adapter.clear();
				adapter.addAll(dynaDatas);
			}
		}
	}
}
