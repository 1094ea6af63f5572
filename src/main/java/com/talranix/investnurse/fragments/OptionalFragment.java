/*
 * Shows the user's saved stock selection as a list of live quotes, with a sortable header row and
 * one extra quote in that header. showStockSelection reads the saved selection and rebuilds the
 * parallel MARKET and LABELS arrays in stocks order. It then sends two requests through
 * callInterface: the single header quote and the whole list. handleMessages routes ZX_INTEREST
 * replies to disPlayInterest, which fills and sorts the list, and ZX_HUSHEN_INTEREST replies to
 * disPlayHuShenInterest, which fills headView. A timer calls showStockSelection while the fragment
 * is visible, and hiding it stops the timer and detaches the handler. callInterface is first set
 * in lazyLoad, so the refresh and visibility methods rely on lazyLoad having run.
 */
package com.talranix.investnurse.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.Parse;
import com.zenratra.library.util.ViewUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.zenratra.library.widget.PullableListView;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KConditionsSearchActivity;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.activities.KOptionManageActivity;
import com.talranix.investnurse.adapters.OptionalAdapter;
import com.talranix.investnurse.adapters.StockAdapter;
import com.talranix.investnurse.callBacks.OnScrollToHideHeadListener;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.moden.AddStocks;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.moden.Stock;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.utils.TimeToRefreshDataUtil;
import com.talranix.investnurse.widgets.KConditionsListHeadView;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the user's saved stock selection with live quotes. It refreshes every 5 seconds while
 * visible. The header row shows one extra quote, requested with code ZX_HUSHEN_INTEREST.
 */
public class OptionalFragment extends KPullableRefreshFragment implements MyTitleBar.OnLeftBtnClickListener,
		MyTitleBar.OnRightBtnClickListener {

	@Bind(R.id.titleBar)
	MyTitleBar titleBar;
	@Bind(R.id.subHead)
	KConditionsListHeadView subHead;
	/**
	 * Last loaded selection; its index i matches MARKET[i], LABELS[i] and reply key i. It keeps
	 * its old value when no saved selection is found.
	 */
	List<Stock> stocks;

	/**
	 * Left title button: opens the manage screen with the current selection under key "data";
	 * before the first load this is null.
	 */
	@Override
	public void onBack(View view) {

		Bundle bundle = new Bundle();
		bundle.putSerializable("data", (Serializable) stocks);
		showItemActivity(bundle, KOptionManageActivity.class);
	}

	@Override
	public void onRightBtnClicked(View view) {
		showItemActivity(KConditionsSearchActivity.class);
	}

	@Bind(android.R.id.list)
	ListView list;
	@Bind(R.id.progressBar3)
	ProgressBar progressBar3;
	@Bind(R.id.synchronizedView)
	View synchronizedView;
	StockAdapter adapter;

	/**
	 * Only opens login when logged out; when logged in the click does nothing, and
	 * switchShowTbView hides this area anyway.
	 */
	@OnClick(R.id.tongbuView)
	public void onClicked(View view) {
		if (!Consts.isLogin()) {
			// Request code RESULT_LOGIN is matched in onActivityResult, which hides the sync prompt after a
			// successful login.
			showItemActivityForResult(KLoginActivity.class, Consts.RESULT_LOGIN);
		}
	}

	@OnItemClick(android.R.id.list)
	@SuppressWarnings("unused")
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 去详情
		if (list.getTag() != null) {
			// The tag is only set by disPlayInterest, so taps before the first list reply are
			// ignored. The count equals the tag list's size, because the adapter was cleared and
			// refilled with that same list.
			DynaDataRes dataRes = new DynaDataRes();
			dataRes.setPos(0);
			dataRes.setNum(adapter.getCount());
			dataRes.setObjects((List<DynaData>) list.getTag());
			// With one header row, tapping position 3 opens entry 2 of the sorted list, which is
			// the row the user saw.
			InvestNurseUtils.showStockActivity(getContext(), dataRes, position - list.getHeaderViewsCount(),
					(byte) 1);
		}
	}

	@Override
	protected void init() {
		adapter = new OptionalAdapter(getContext());
		// The timer has to exist before initEvent attaches its listener and lazyLoad starts it.
		timer = new TimeToRefreshDataUtil();
    }

	@Override
	protected void initEvent(Bundle savedInstanceState) {
		super.initEvent(savedInstanceState);
		BusProvider.getInstance().register(this);
		titleBar.setRightBtnClickListener(this);
		titleBar.setLeftBtnClickListener(this);
		// The two head views mirror each other: a sort click on one flips the other's status, so
		// both show the same direction before the list is requested again.
		subHead.setZdzfClickListener(new KConditionsListHeadView.OnZDZFClickListener() {

			@Override
			public void onClick(int mode) {
				headView.changeStatus();
				onSort(mode);
			}
		});

		// 计时器
		timer.setOnUpdateDataListener(new TimeToRefreshDataUtil.OnUpdateDataListener() {

			@Override
			public void update() {
				// Each timer tick re-reads the saved selection and requests both quotes again.
				showStockSelection();
			}
		});
		subHead.setAreaInfoGone(true);
		// The listener above only reads headView when clicked, so creating headView after it is
		// fine.
		headView = new KConditionsListHeadView(getContext());
		headView.setZdzfClickListener(new KConditionsListHeadView.OnZDZFClickListener() {

			@Override
			public void onClick(int mode) {
				subHead.changeStatus();
				onSort(mode);
			}
		});
		// Pull-up loading is off; only pull-down refresh remains, and it reaches
		// showStockSelection through getData.
		getListView().setCanPullUp(false);
		list.setDivider(new ColorDrawable(getResources().getColor(R.color.color_1B2128)));
		list.setOnScrollListener(new OnScrollToHideHeadListener(subHead));
		// 搞一个假的头部
		list.addHeaderView(headView, null, false);
		// The header is added before setAdapter, because older platform versions reject
		// addHeaderView once an adapter is set.
		list.setAdapter(adapter);
    }

	@Override
	protected int getLayout() {
		return R.layout.fragment_my_selected;
	}

	/**
	 * 排序
	 */
	public void onSort(int mode) {
		// The mode is not used here; the new order is applied when the reply arrives, from
		// headView.getMode().
		showStockSelection();
	}

	private PullableListView getListView() {
		return (PullableListView)list;
	}

	DllCallInterface callInterface;
	TimeToRefreshDataUtil timer;
	KConditionsListHeadView headView;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected void lazyLoad() {
		super.lazyLoad();
		// Bound to this fragment's handler; onUserVisible re-attaches it and onUserInvisible
		// removes it.
		callInterface = Consts.getDllCallInterface(handler);
		switchShowTbView();
		showStockSelection();
		timer.startTimer(5000, 5000);
	}

	/**
	 * One-entry request for the header quote, sent on every refresh whatever the selection holds.
	 */
	private static final short[] market = { 0x4853 };
	private static final String[] label = { "000001" };
	private String[] LABELS;
	private short[] MARKET;

	private void showStockSelection() {
		callInterface.typeInterestAsk(false, market, label, Consts.ZX_HUSHEN_INTEREST);
		// 展示自选
		AddStocks addStocks = InvestNurseUtils.getStockSelection(getContext());
		if (addStocks != null) {
			stocks = addStocks.getStocks();
		}
		// A null or empty selection sends no list request and just empties the adapter.
		if (CollectionUtils.isNotEmpty(stocks)) {
			MARKET = new short[stocks.size()];
			LABELS = new String[stocks.size()];
			for (int i = 0; i < stocks.size(); i++) {
				Stock stock = stocks.get(i);
				MARKET[i] = stock.getMarket();
				LABELS[i] = stock.getLabel();
			}
			// Sends every stock's market and label in stocks order, so reply key i maps back to
			// stocks.get(i) and MARKET[i].
			callInterface.typeInterestAsk(false, MARKET, LABELS, 0X9004);
		} else {
			adapter.clear();
		}
		// The spinner is hidden as soon as the requests go out; handleMessages hides it again on
		// any reply.
		ViewUtil.setGone(progressBar3, true);
	}

	@Override
	protected void getData() {
		showStockSelection();
	}

	@Override
	public void onUserVisible() {
		super.onUserVisible();
		// 判断登陆状态显示同步按钮
		switchShowTbView();
		callInterface.setHandler(handler);
		// isChange is set by the bus events below, so a changed selection reloads at once instead
		// of waiting for the first tick. Both branches restart the timer.
		if (isChange) {
			isChange = false;
			showStockSelection();
			timer.startTimer(5000, 5000);
		} else {
			timer.startTimer(5000, 5000);
		}
	}

	private void switchShowTbView() {
		if (Consts.isLogin()) {
			ViewUtil.setGone(synchronizedView, true);
		} else {
			ViewUtil.setGone(synchronizedView, false);
		}
	}

	@Override
	public void onUserInvisible() {
		super.onUserInvisible();
		// Replies that arrive while the fragment is hidden are not delivered here, and the timer
		// stops polling.
		callInterface.removeHandler(handler);
		timer.stopTimer();
	}

	@Override
	public void onFirstUserInvisible() {
		super.onFirstUserInvisible();
		callInterface.removeHandler(handler);
		timer.stopTimer();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 登录成功后隐藏同步提示
		if (resultCode == Activity.RESULT_OK && requestCode == Consts.RESULT_LOGIN) {
			ViewUtil.setGone(synchronizedView, true);
		}
	}

	boolean isChange = false;

	@Subscribe
	public void onChanged(Boolean isChange) {
		Log.i("自选列表有变更, 对应OptionalFragment界面刷新");
		this.isChange = isChange;
	}

	@Subscribe
	public void onChanged(Byte result) {
		// Only a result of 0 marks the list for reload on the next onUserVisible.
		if (result == (byte) 0) {
			Log.i("有新数据从服务器同步下来,对应OptionalFragment界面刷新");
			isChange = true;
		}
	}

	@Override
	protected void handleMessages(Message msg) {
		super.handleMessages(msg);
		// Any reply ends a running pull refresh, whichever request it answers.
		stopLoad(true);
		ViewUtil.setGone(progressBar3, true);
		switch (msg.what) {
			case Consts.ZX_INTEREST: {
				MyLog.getInstance().dismissDialog();
				disPlayInterest(msg.obj);
				break;
			}
			case Consts.ZX_HUSHEN_INTEREST: {
				disPlayHuShenInterest(msg.obj);
				break;
			}
		}
	}

	private void disPlayHuShenInterest(Object obj) {
		if (obj == null) {
			return;
		}
		SparseArray<Object> secDynas = (SparseArray<Object>)obj;
		if (secDynas == null) {
			return;
		}
		// The header shows the entry stored under key 0 of the reply.
		DynaData dynaData = (DynaData)secDynas.get(0);
		headView.setData(dynaData);
	}

	private void disPlayInterest(Object obj) {
		if (obj == null) {
			return;
		}
		List<DynaData> datas = new ArrayList<>();
		SparseArray<Object> secDynas = (SparseArray<Object>)obj;
		// A reply with more entries than the current request list belongs to an older, longer
		// list and is ignored; the next timer tick asks again.
		if (secDynas == null || MARKET == null || stocks == null
				|| secDynas.size() > MARKET.length || MARKET.length != stocks.size()) {
			return;
		}
		adapter.clear();
		for (int i = 0; i < secDynas.size(); i++) {
			// Entries that are null are skipped, so datas can be shorter than stocks; names are
			// still written back by index i.
			DynaData dynaData = (DynaData)secDynas.get(i);
			if (dynaData != null) {
				// The market is restored from the request array, relying on the reply keys
				// following the request order.
				dynaData.setMarket(MARKET[i]);
				datas.add(dynaData);
				// 存名字
				stocks.get(i).setStockName(dynaData.getSec_static().utf8Name);
			}
		}
		//排序
		if (headView.getMode() == 1) {//升序
			// Ascending by change percent, where a stock's change percent is (m_dwNew -
			// m_dwLastClose) / m_dwLastClose * 100. For example, 1050 against 1000 gives 5 and
			// 1020 against 1000 gives 2. (5 - 2) * 100 = 300 is positive, so the 5% stock sorts
			// after the 2% one. Scaling by 100 before the int cast keeps differences of hundredths
			// from collapsing to 0. Any mode other than 0 or 1 keeps reply order.
			Collections.sort(datas, new Comparator<DynaData>() {
				private Parse parse = Parse.getInstance();

				@Override
				public int compare(DynaData lhs, DynaData rhs) {
					double lzd = lhs.getSec_dyna().m_dwNew - lhs.getSec_static().m_dwLastClose;
					double lzf = parse.parseDouble(lzd / lhs.getSec_static().m_dwLastClose * 100, "#.##");
					double rzd = rhs.getSec_dyna().m_dwNew - rhs.getSec_static().m_dwLastClose;
					double rzf = parse.parseDouble(rzd / rhs.getSec_static().m_dwLastClose * 100, "#.##");
					return (int)parse.parseDouble((lzf - rzf) * 100, "#.");
				}
			});
		} else if (headView.getMode() == 0) {//降序
			// Same measure with the operands swapped, giving descending order.
			Collections.sort(datas, new Comparator<DynaData>() {
				private Parse parse = Parse.getInstance();

				@Override
				public int compare(DynaData lhs, DynaData rhs) {
					double lzd = lhs.getSec_dyna().m_dwNew - lhs.getSec_static().m_dwLastClose;
					double lzf = parse.parseDouble(lzd / lhs.getSec_static().m_dwLastClose * 100, "#.##");
					double rzd = rhs.getSec_dyna().m_dwNew - rhs.getSec_static().m_dwLastClose;
					double rzf = parse.parseDouble(rzd / rhs.getSec_static().m_dwLastClose * 100, "#.##");
					return (int)parse.parseDouble((rzf - lzf) * 100, "#.");
				}
			});
		}
		adapter.addAll(datas);
		// The tag holds the sorted list, so onListItemClick maps tap positions onto the same order
		// the adapter shows.
		list.setTag(datas);
	}

	@Override
	protected void createTestData() {
	}
}
