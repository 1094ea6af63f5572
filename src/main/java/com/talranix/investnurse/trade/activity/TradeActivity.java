/*
 * Drives a stock order screen: the user picks a stock from search results, sees a five-level
 * quote, enters or steps the price and quantity, confirms in a dialog and submits a buy or sell
 * order. Requests go through the DllCall singleton on the application executor, and each request
 * registers mHandler, whose cases match the request ids and update the quote views, holdings,
 * funds, account list or order result. mStockCode, mTradeType, tran_acc_id and the cached
 * level-one prices are shared between the UI listeners, the background runnables and the handler.
 * initData must call initView before quote replies arrive, and onResume and onPause start and stop
 * the timer whose ticks re-request the quote.
 */
package com.talranix.investnurse.trade.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.util.Log;
import com.zenratra.library.util.Parse;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.Utils;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KSearchActivity;
import com.talranix.investnurse.activities.MainActivity;
import com.talranix.investnurse.activities.OpenAccountActivity;
import com.talranix.investnurse.adapters.BasicRecycleViewAdapter.OnRecycleViewItemClickListener;
import com.talranix.investnurse.adapters.ConditionsSearchAdapter;
import com.talranix.investnurse.adapters.DefaultConditionsSearchAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.db.ConditionsSearchHistoryDB;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.moden.SearchItemVo;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll.NetInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll.NetInterface.SEC_DYNA;
import com.talranix.investnurse.netSocket.interfaces.NetDll.NetInterface.SEC_QUERYSTATIC;
import com.talranix.investnurse.netSocket.interfaces.NetDll.NetInterface.SEC_STATIC;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.track.bean.EarningEntity;
import com.talranix.investnurse.track.bean.StockHold;
import com.talranix.investnurse.track.json.TradeQueryJs;
import com.talranix.investnurse.trade.bean.Match;
import com.talranix.investnurse.trade.bean.TransactionAccount;
import com.talranix.investnurse.trade.utils.DataUtil;
import com.talranix.investnurse.trade.utils.StockUtil;
import com.talranix.investnurse.trade.view.TextMoveLayout;
import com.talranix.investnurse.utils.DataUtils;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.utils.TimeToRefreshDataUtil;
import com.talranix.investnurse.widgets.KSearchBar;
import com.talranix.kedelllibrary.stock.model.KWdmxModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易
 */
public class TradeActivity extends KSearchActivity {

	@Bind(R.id.titlebar)
	TextView titlebar; // 账户类型

	@Bind(R.id.buybtn)
	TextView buybtn; // 买入
	@Bind(R.id.sellbtn)
	TextView sellbtn; // 卖出

	@Bind(R.id.buySellText)
	TextView buySellText; // 限价买入
	@Bind(R.id.sbuySellText)
	TextView sbuySellText; // 市价委托

	@Bind(R.id.textLayout)
	TextMoveLayout textMoveLayout;
	@Bind(R.id.seekbar)
	SeekBar seekbar; // 进度条

	@Bind(R.id.subNumBtn)
	ImageView tradenumsub; // 减少交易数量
	@Bind(R.id.addNumBtn)
	ImageView addNumBtn; // 增加交易数量

	@Bind(R.id.subBtn)
	ImageView subBtn; // 减少交易价格
	@Bind(R.id.addBtn)
	ImageView addBtn; // 增加交易价格

	@Bind(R.id.stockPriceEdit)
	EditText stockPriceEdit; // 股票交易价格
	@Bind(R.id.stockNumEdit)
	EditText stockNumEdit; // 股票交易数量
	@Bind(R.id.buynum)
	TextView buynum; // 可买/可卖数量

	private final int TRADE_ID = 39000300;
	private final int TRADE_SUMIT_ID = 39003;

	private final int QUERY_HOLD_NUM_ID = 39000531;
	/**
	 * 查询用户在某一类型交易账户下的接入账户列表
	 */
	private final int QUERY_USER_MATCH_ENGAGEMENT_ID = 39000522;
	/**
	 * 查询当前用户在该交易台下的某个类型交易账户下的交易账户
	 */
	private final int QUERY_CUR_USER_TRANSACTION_ACCOUNT_ID = 39000521;
	/**
	 * 查询个股可卖余额
	 */
	private final int HOLDSTOCK_ID = 39000514;
	/**
	 * 查询可用资金
	 */
	private final int mExpandInfoId = 39000505;

	/**
	 * 1买2卖
	 */
	private int mTradeType = 1;

	/**
	 * Holds the bare code after reqdata strips an SH/SZ prefix, and reqTrade overwrites it with
	 * StockUtil.addStockHead's result before submitting, so the field can switch between the two
	 * forms.
	 */
	private String mStockCode;
	private String mStockName;
	/**
	 * Share count parsed by checkTrade and sent with the order.
	 */
	private int mStockNum;
	/**
	 * Order price in ten-thousandths, as computed in checkTrade; for example 12.34 is stored as
	 * 123400.
	 */
	private int mStockPrice;
	/**
	 * Set only when reqdata strips a prefixed code; an unprefixed code leaves it unchanged.
	 */
	private short mMarketLabel;
	private EarningEntity mEarningEntity;
	/**
	 * Entries for the title-bar dropdown: the two seeded by initTypes, followed by each Match
	 * appended from the engagement query reply.
	 */
	private List<Match> mTypeList;

	// 交易账号ID
	private long tran_acc_id = 0;
	/**
	 * A tran_acc_id of zero means no account has been chosen, and reqTrade then uses the submit
	 * overload without an account id. The id and acc_owner_type are set together, from a dropdown
	 * pick or from a reply that lists exactly one account.
	 */
	private String acc_owner_type;

	/**
	 * Limit-up and limit-down prices in currency units, taken from the latest quote. Both stay 0
	 * until a quote arrives, and checkTrade skips a bound while it is 0.
	 */
	private double mZtPrice;
	private double mDtPrice;

	/**
	 * While true, the next quote with a nonzero level-one bid (when buying) or ask (when selling)
	 * fills the price field. Clearing the flag stops later quotes from overwriting the user's
	 * price, and each kept search result sets both flags back to true.
	 */
	private boolean isFirstBuy1 = true;
	private boolean isFirstSell1 = true;
	private boolean isChangeStock = true;

	/**
	 * callInterface sends stock searches whose replies go to the inherited handler; dllCall is the
	 * singleton used for order, query and quote requests with mHandler.
	 */
	DllCallInterface callInterface;
	private DllCallInterface dllCall;

	/**
	 * Available quantity keyed by stock code without its market head, rebuilt on each holdings
	 * reply and read by calculBuyTotal when selling.
	 */
	private Map<String, Long> mHoldStockMap;

	/**
	 * Index 0 is level one of the book; initView fills all four arrays and setWdData writes into
	 * them.
	 */
	private TextView tvBuyPrices[] = new TextView[5];// 买1-5价格
	private TextView tvBuyVols[] = new TextView[5];// 买1-5量
	private TextView tvSellPrices[] = new TextView[5];// 卖1-5价格
	private TextView tvSellVols[] = new TextView[5];// 卖1-5量

	/**
	 * Each tick calls updateData, which re-requests the quote for the current mStockCode.
	 */
	TimeToRefreshDataUtil timer;

	@OnClick(R.id.leftBtn_linear)
	void OnBackClick(View v) {
		finish();
	}

	@OnClick(R.id.rightbtn_linear)
	void OnRightClick(View v) {
		showItemActivity(OpenAccountActivity.class);
	}

	/**
	 * The timer callback only re-requests the quote; funds and holdings are not refreshed on each
	 * tick.
	 */
	protected void updateData() {
		reqdata();
	}

	public void tradeLogin() {
		dllCall = DllCall.getInstance();
		dllCall.setHandler(mHandler);
		String pass = Consts.getLoginPassword();
		// Sends the login with the stored login name and the selected account; an empty stored
		// password is replaced with the fixed literal below before sending.
		if (pass.length() < 1) {
			pass = "DEFAULT_PASSWORD_HASH_PLACEHOLDER";
		}
		dllCall.typeMatchTradeLogin(acc_owner_type, Consts.getLoginName(), pass, tran_acc_id);
	}

	/**
	 * Requests a quote for mStockCode on the executor and picks the market from the code. The
	 * reply reaches mHandler under the id passed as the last argument and is shown by
	 * displayInterest.
	 */
	private void reqdata() {
		InvestNurseApplication.executor.execute(new Runnable() {
			@Override
			public void run() {
				dllCall = DllCall.getInstance();
				dllCall.setHandler(mHandler);
				short[] marketList = new short[1];
				if (mStockCode == null) {
					return;
				}
				// Examples: "SH600000" selects SH and "SZ000001" selects SZ; an unprefixed
				// "600000" contains "600" and goes to SH, while "000001" goes to SZ.
				if (mStockCode.contains("S")) {
					if (mStockCode.contains("SH")) {
						marketList[0] = DllCallInterface.MKT_CODE_SH;
					} else if (mStockCode.contains("SZ")) {
						marketList[0] = DllCallInterface.MKT_CODE_SZ;
					}
					// The prefix is removed from the shared field itself, so later lookups in
					// mHoldStockMap and the confirmation dialog use the bare code.
					mStockCode = mStockCode.substring(2, mStockCode.length());
					mMarketLabel = marketList[0];
				} else {
					if (mStockCode.contains("600") || mStockCode.contains("700")) {
						marketList[0] = DllCallInterface.MKT_CODE_SH;
					} else {
						marketList[0] = DllCallInterface.MKT_CODE_SZ;
					}
				}
				String[] labelList = new String[] { mStockCode };
				dllCall.typeInterestAsk(false, marketList, labelList, 36867);
			}
		});
	}

	/**
	 * Runs three requests in order on one background task: available funds (only when no
	 * EarningEntity came with the intent), the join request, and the match-account list whose
	 * reply extends mTypeList.
	 */
	private void queryDatas() {
		InvestNurseApplication.executor.execute(new Runnable() {
			@Override
			public void run() {
				dllCall = DllCall.getInstance();
				dllCall.setHandler(mHandler);
				if (mEarningEntity == null) {
					dllCall.typeTradeQuery(dllCall.getSid(), Consts.getLoginName(), "", (byte) 5, mExpandInfoId);
				}
				// 入场申请
				dllCall.typeTradeJoin(dllCall.getSid(), 1000 * 10000000L);
				dllCall.typeTradeQuery(dllCall.getSid(), Consts.getLoginName(), "", (byte) 22, QUERY_USER_MATCH_ENGAGEMENT_ID, 0, 0, 0, 0, 0, (short) -26525);

			}
		});
	}

	/**
	 * A buy sends side 0 and a sell sends side 1, and a nonzero tran_acc_id selects the overload
	 * that carries the account id. The result byte comes back to mHandler under TRADE_SUMIT_ID.
	 */
	private void reqTrade() {
		InvestNurseApplication.executor.execute(new Runnable() {
			@Override
			public void run() {
				dllCall = DllCall.getInstance();
				dllCall.setHandler(mHandler);
				// Replaces the shared code with StockUtil.addStockHead's result before it is sent.
				mStockCode = StockUtil.addStockHead(mStockCode);
				if (mTradeType == 1) {
					if (tran_acc_id != 0) {
						dllCall.typeTradeSubmit(dllCall.getSid(), mStockCode, mStockPrice, mStockNum, (byte) 0, tran_acc_id, TRADE_SUMIT_ID, (short) -26526);
					} else {
						dllCall.typeTradeSubmit(dllCall.getSid(), mStockCode, mStockPrice, mStockNum, (byte) 0, TRADE_SUMIT_ID);
					}
				} else if (mTradeType == 2) {
					if (tran_acc_id != 0) {
						dllCall.typeTradeSubmit(dllCall.getSid(), mStockCode, mStockPrice, mStockNum, (byte) 1, tran_acc_id, TRADE_SUMIT_ID, (short) -26526);
					} else {
						dllCall.typeTradeSubmit(dllCall.getSid(), mStockCode, mStockPrice, mStockNum, (byte) 1, TRADE_SUMIT_ID);
					}
				}

			}
		});
	}

	// 查询历史持仓
	private void reqHoldStock() {
		// The query type depends on the static DataUtil.TRAN_ACC_ID, which is set when an account
		// is picked from the dropdown, while the account id sent is this activity's tran_acc_id.
		// The reply rebuilds mHoldStockMap in mHandler.
		InvestNurseApplication.executor.execute(new Runnable() {
			@Override
			public void run() {
				dllCall = DllCall.getInstance();
				dllCall.setHandler(mHandler);
				short type;
				if (DataUtil.TRAN_ACC_ID == 0) {
					type = -26531;
				} else {
					type = -26525;
				}
				dllCall.typeTradeQuery(dllCall.getSid(), Consts.getLoginName(), "600036", (byte) 1, HOLDSTOCK_ID, 0, 0, tran_acc_id, 0, 0, type);
			}
		});

	}

	public void setData(DynaData data) {
		// 动态行情
		if (data != null) {
			SEC_STATIC secStatic = data.getSec_static();
			SEC_DYNA dyna = data.getSec_dyna();
			// Raw limit prices are scaled by 10^m_nPriceDigit: with digit 2, a raw 1100 becomes
			// 11.0. Null data leaves the previous limits in place.
			double digit = Math.pow(10, secStatic.m_nPriceDigit);
			String zt = Parse.getInstance().parse2String(secStatic.m_dwAdvStop / digit, secStatic.m_nPriceDigit);
			String dt = Parse.getInstance().parse2String(secStatic.m_dwDecStop / digit, secStatic.m_nPriceDigit);
			mZtPrice = secStatic.m_dwAdvStop / digit;
			mDtPrice = secStatic.m_dwDecStop / digit;
		}
	}

	@Override
	protected void initEvent() {
		super.initEvent();

		// The search runs off the UI thread through callInterface with the key upper-cased and
		// trimmed, so " sh600" is sent as "SH600". Results arrive in handleMessages.
		searchBar.setOnSearchListener(new KSearchBar.OnSearchListener() {
			@Override
			public void onSearch(final String key) {
				Log.i(TAG, "搜索关键字=" + key);
				searchAdapter.clear();
				InvestNurseApplication.executor.execute(new Runnable() {
					@Override
					public void run() {
						callInterface.typeQueryStockAsk(key.toUpperCase().trim());
					}
				});
			}
		});

		// 买入
		buybtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches the tab styling and labels to buying, clears the seekbar and the
				// available count, and sets mTradeType to 1 without fetching funds again.
				buybtn.setBackgroundResource(R.drawable.track_tab_boder_round);
				buybtn.setTextColor(getResources().getColor(R.color.track_tab_checked_color));
				sellbtn.setTextColor(getResources().getColor(R.color.track_tab_unchecked_color));
				sellbtn.setBackgroundColor(0);
				buySellText.setText(R.string.string_trade_buy);
				sbuySellText.setText(R.string.string_trade_sbuy);
				seekbar.setProgress(0);
				buynum.setText("");
				mTradeType = 1;
			}
		});
		// 卖出
		sellbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does the same switch for selling, and also queries holdings so that
				// calculBuyTotal can read mHoldStockMap.
				sellbtn.setBackgroundResource(R.drawable.track_tab_boder_round_right);
				sellbtn.setTextColor(getResources().getColor(R.color.track_tab_checked_color));
				buybtn.setTextColor(getResources().getColor(R.color.track_tab_unchecked_color));
				buybtn.setBackgroundColor(0);
				buySellText.setText(R.string.string_trade_sell);
				sbuySellText.setText(R.string.string_trade_ssell);
				seekbar.setProgress(0);
				buynum.setText("");
				mTradeType = 2;
				reqHoldStock();
			}
		});

		// 定时刷新
		timer.setOnUpdateDataListener(new TimeToRefreshDataUtil.OnUpdateDataListener() {
			@Override
			public void update() {
				updateData();
			}
		});

		// 选择交易类型
		titlebar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The titles follow mTypeList's order, so the clicked position indexes the same
				// Match in the listener below.
				String[] mtitlelist = null;
				if (mTypeList != null) {
					mtitlelist = new String[mTypeList.size()];
					for (int i = 0; i < mTypeList.size(); i++) {
						Match type = mTypeList.get(i);
						mtitlelist[i] = type.getMtitle();
					}
				}
				ListView list = getListView(v, mtitlelist);
				list.setOnItemClickListener(new ListView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Match type = mTypeList.get(position);
						titlebar.setText(type.getMtitle());
						tran_acc_id = type.getTacc_id();
						acc_owner_type = type.getAcc_owner_type();
						// Also written to the static DataUtil field, which reqHoldStock reads to
						// choose its query type.
						DataUtil.TRAN_ACC_ID = tran_acc_id;
						// 交易登录
						tradeLogin();
						pw.dismiss();
						// Picking the entry titled 实盘 also opens MainActivity at position 2 after
						// the login request has been sent.
						if (type.getMtitle().equals("实盘")) {
							Bundle bundle = new Bundle();
							bundle.putInt("position", 2);
							showItemActivity(bundle, MainActivity.class);
						}
					}
				});

			}
		});

		tradenumsub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flag 1 adds and flag 2 subtracts; changePrice uses the same convention.
				changeNumber(2);
			}
		});
		addNumBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeNumber(1);
			}
		});
		subBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePrice(2);
			}
		});
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePrice(1);
			}
		});

		// 交易
		buySellText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTradeType == 1) {
				} else if (mTradeType == 2) {
				}
				// Type 3 marks a limit order, which the confirmation dialog labels accordingly.
				checkTrade(3);
			}
		});
		sbuySellText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Market orders use type 2 for a buy and 4 for a sell; currentPriceTrade first
				// replaces the price with the cached level-one quote.
				int item = 2;
				if (mTradeType == 1) {
					item = 2;
				} else if (mTradeType == 2) {
					item = 4;
				}
				currentPriceTrade(item);
			}
		});

		stockPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		stockNumEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Recomputes the buyable or sellable count whenever the quantity field gains
				// focus, using the price in the field at that moment.
				if (hasFocus) {
					calculBuyTotal();
				}
			}
		});

		list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.setVisibility(View.GONE);
			}
		});

		// When the screen is opened with a stock code, shows that code in the search box, adding
		// the name when one was given; with a name, the result list is hidden.
		if (!StringUtil.isEmpty(mStockCode)) {
			if (!StringUtil.isEmpty(mStockName)) {
				searchBar.getEditText().setText(mStockCode + " " + mStockName);
				list.setVisibility(View.GONE);
			} else {
				searchBar.getEditText().setText(mStockCode);
			}
		}
	}

	/**
	 * Fills the price from the cached level-one bid when buying or the ask when selling, with
	 * (int) log10(100) = 2 decimals, then validates as usual. Before any quote arrives the cached
	 * price is 0, so the text becomes 0.00 and checkTrade rejects it as a zero price.
	 */
	private void currentPriceTrade(int type) {
		com.talranix.kedelllibrary.utils.Parse p = com.talranix.kedelllibrary.utils.Parse.getInstance();
		if (mTradeType == 1) {
			String price = p.parse2Money(mBuy1Price, (int) (Math.log10(100)));
			stockPriceEdit.setText(price);
		} else {
			String price = p.parse2Money(mSell1Price, (int) (Math.log10(100)));
			stockPriceEdit.setText(price);
		}
		checkTrade(type);
	}

	/**
	 * Validates in order: the quantity is present and nonzero, it is a multiple of 100 for buys
	 * only, the price is present and nonzero, and the price lies within the limits. Each failure
	 * shows one toast and stops; only a full pass opens the confirm dialog, and reqTrade runs only
	 * from its submit button.
	 */
	private void checkTrade(int type) {
		String string = stockNumEdit.getText().toString().trim();
		if (StringUtil.isEmpty(string)) {
			Toast.makeText(this, R.string.string_tradenum_empty, Toast.LENGTH_LONG).show();
		} else {
			mStockNum = Integer.parseInt(string);
			if (mStockNum == 0) {
				Toast.makeText(this, R.string.string_tradenum_nozero, Toast.LENGTH_LONG).show();
			} else {
				if (mTradeType == 1) {// 买入
					// Example: 150 shares is rejected for a buy, while a sell of 150 passes this
					// step.
					if (mStockNum % 100 != 0) {
						Toast.makeText(this, R.string.string_tradenum_100, Toast.LENGTH_LONG).show();
						return;
					}
				}
				string = stockPriceEdit.getText().toString().trim();
				if (StringUtil.isEmpty(string)) {
					Toast.makeText(this, R.string.string_tradeprice_empty, Toast.LENGTH_LONG).show();
				} else {
					// Scales to ten-thousandths and rounds: "10.5" gives 105000, and digits
					// past the fourth decimal are rounded away.
					mStockPrice = (int) Math.round(Double.parseDouble(string) * 10000);
					if (mStockPrice == 0) {
						Toast.makeText(this, R.string.string_tradeprice_nozero, Toast.LENGTH_LONG).show();
					} else {
						// Both sides are compared in ten-thousandths: with a limit-up of 11.00, an
						// entry of 11.01 gives 110100, which is above 110000 and is rejected.
						if (mZtPrice > 0 && mStockPrice > mZtPrice * 10000)
							Toast.makeText(this, R.string.string_tradeprice_bigzt, Toast.LENGTH_LONG).show();
						else if (mDtPrice > 0 && mStockPrice < mDtPrice * 10000)
							Toast.makeText(this, R.string.string_tradeprice_smallzt, Toast.LENGTH_LONG).show();
						else {
							if (mStockNum > 0 && mStockPrice > 0) {
								AlertDialog alertDialog = new AlertDialog.Builder(this).create();
								alertDialog.show();
								Window window = alertDialog.getWindow();
								window.setContentView(R.layout.trade_dialog_buy);
								TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
								if (mTradeType == 1) {
									title.setText("委托买入确认");
								} else {
									title.setText("委托卖出确认");
								}
								TextView code = (TextView) window.findViewById(R.id.entrustCode);
								TextView name = (TextView) window.findViewById(R.id.entrustName);
								TextView price = (TextView) window.findViewById(R.id.entrustPrice);
								TextView num = (TextView) window.findViewById(R.id.entrustNum);
								TextView typetext = (TextView) window.findViewById(R.id.tradetype);
								// Types 2 and 4 come from the market-order button, and types 1 and
								// 3 are labelled as limit orders.
								if (type == 2 || type == 4) {
									typetext.setText("市价委托");
								} else if (type == 1 || type == 3) {
									typetext.setText("限价委托");
								}
								RelativeLayout cancelBtn = (RelativeLayout) window.findViewById(R.id.cancelBtn);
								RelativeLayout submitBtn = (RelativeLayout) window.findViewById(R.id.submitBtn);
								price.setText(string);
								num.setText(String.valueOf(mStockNum));
								// The code and name are filled only when the search text is longer
								// than 8 characters, as when it holds a code, a space and a name;
								// a bare six-digit code leaves both blank.
								if (searchBar.getEditText().getText().toString().trim().length() > 8) {
									name.setText(mStockName);
									code.setText(mStockCode);
								}

								cancelBtn.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										alertDialog.dismiss();
									}
								});
								submitBtn.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// reqTrade reads mStockNum and mStockPrice when its
										// background task runs, so they hold the values from the
										// latest checkTrade call.
										reqTrade();
										alertDialog.dismiss();
									}
								});
							}
						}
					}
				}
			}
		}
	}

	/**
	 * For a buy, divides available funds by 10000 and then by the entered price, truncating:
	 * 1,000,000,000 with a price of 10.00 gives 10000 shares and a seekbar maximum of 100 lots.
	 * For a sell, shows the held quantity of mStockCode and uses one share per seekbar step.
	 * Nothing changes when the price text is not a number or the funds or holdings are missing.
	 */
	private void calculBuyTotal() {
		try {
			if (mTradeType == 1) {
				if (mEarningEntity != null) {
					long availAmount = mEarningEntity.getAvailableAmount();
					availAmount = availAmount / 10000;
					String string = stockPriceEdit.getText().toString().trim();
					if (DataUtil.isNumber(string)) {
						double num = Double.parseDouble(string);
						long buyNum = (long) (availAmount / num);
						buynum.setText(String.valueOf(buyNum));
						seekbar.setMax((int) (buyNum / 100));
						if (searchBar.getWidth() != 0) {
							moveStep = buyNum / 100 / searchBar.getWidth();
						}
					}
				}
			} else if (mTradeType == 2) {
				String string = stockPriceEdit.getText().toString().trim();
				if (DataUtil.isNumber(string) && mHoldStockMap != null && mHoldStockMap.size() > 0 && !StringUtil.isEmpty(mStockCode)) {
					// A code that is absent from the map unboxes null here; the
					// NullPointerException is caught below and the views keep their old values.
					long availAmount = mHoldStockMap.get(mStockCode);
					if (availAmount > 0) {
						buynum.setText(String.valueOf(availAmount));
						seekbar.setMax((int) availAmount);
						moveStep = availAmount / searchBar.getWidth();
					}
				}

			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Steps by 100 shares, so 300 becomes 400 or 200. At 100 or less, subtracting shows a toast
	 * and writes the number back unchanged. An empty field becomes 100 on add and stays empty on
	 * subtract.
	 */
	private void changeNumber(int flag) {
		String string = stockNumEdit.getText().toString().trim();
		if (DataUtil.isNumber(string)) {
			int num = Integer.parseInt(string);
			if (flag == 1) {
				num += 100;
			} else if (flag == 2) {
				if (num > 100) {
					num -= 100;
				} else {
					Toast.makeText(this, R.string.string_tradenum_small100, Toast.LENGTH_LONG).show();
				}
			}
			stockNumEdit.setText(String.valueOf(num));
		} else if (StringUtil.isEmpty(string) && flag == 1) {
			stockNumEdit.setText("100");
		}
	}

	/**
	 * Steps by 0.01 in float and reformats to two decimals, so 10.50 becomes 10.51 or 10.49. An
	 * empty field shows a toast, and subtracting at 0.01 or less shows a toast and keeps the
	 * value.
	 */
	private void changePrice(int flag) {
		String string = stockPriceEdit.getText().toString().trim();
		if (StringUtil.isEmpty(string)) {
			Toast.makeText(this, R.string.string_tradeprice_empty, Toast.LENGTH_LONG).show();
		}
		if (DataUtil.isNumber(string)) {
			float num = Float.parseFloat(string);
			if (flag == 1) {
				num += 0.01;
			} else if (flag == 2) {
				if (num > 0.01) {
					num -= 0.01;
				} else {
					Toast.makeText(this, R.string.string_tradeprice_small100, Toast.LENGTH_LONG).show();
				}
			}
			stockPriceEdit.setText(DataUtils.rahToStr(num, 2, (short) -1));
		}
	}

	/**
	 * Seeds the dropdown with two titled entries; account ids and owner types are set only on
	 * entries appended from the engagement query reply.
	 */
	private void initTypes() {
		mTypeList = new ArrayList<>();
		Match t = new Match();
		t.setMtitle("模拟盘");
		mTypeList.add(t);
		t = new Match();
		t.setMtitle("实盘");
		mTypeList.add(t);
	}

	/**
	 * Created during construction on the main thread, so these cases run on the UI thread and
	 * update views directly.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The order result is a byte. 0 shows success, opens PortfolioActivity for the login
			// name and closes this screen; 51 and 52 report insufficient funds or quantity; any
			// other value shows a generic failure.
			case TRADE_SUMIT_ID:
			case 39010:
				// 下单结果
				byte r = (byte) msg.obj;
				switch (r) {
				case 0:
					Toast.makeText(TradeActivity.this, "交易成功", Toast.LENGTH_LONG).show();
					Bundle bundle = new Bundle();
					bundle.putString("userId", Consts.getLoginName());
					showItemActivity(bundle, PortfolioActivity.class);
					finish();
					break;
				case 51:
					Toast.makeText(TradeActivity.this, "可用资金不足(买)", Toast.LENGTH_LONG).show();
					break;
				case 52:
					Toast.makeText(TradeActivity.this, "可用数量不足(卖)", Toast.LENGTH_LONG).show();
					break;
				default:
					Toast.makeText(TradeActivity.this, "交易失败", Toast.LENGTH_LONG).show();
					break;
				}
				// Detaches mHandler after the result; every request method calls setHandler again
				// before it sends.
				dllCall.removeHandler(mHandler);
				break;
			case HOLDSTOCK_ID:
				// 当日可用持仓查询
				String str = (String) msg.obj;
				List<StockHold> stockList = TradeQueryJs.queryHoldJson(str);
				// A new map is built on each reply, so stocks no longer held drop out; a code such
				// as SZ000001 is stored without its head.
				mHoldStockMap = new HashMap<>();
				for (int i = 0; i < stockList.size(); i++) {
					StockHold hold = stockList.get(i);
					String stock = hold.getStockCode();
					// SH600116
					if (!StringUtil.isEmpty(stock)) {
						stock = StockUtil.delStockHead(stock);
						long number = hold.getAvailableQty();
						mHoldStockMap.put(stock, number);
					}
				}
				break;

			case QUERY_CUR_USER_TRANSACTION_ACCOUNT_ID:
				// 获取交易账户
				String extStr = (String) msg.obj;
				ArrayList<TransactionAccount> taccount = TradeQueryJs.queryTransactionAccount(extStr);
				if (taccount != null && taccount.size() > 0) {
					// Adopts the account only when exactly one is returned; with several, the user
					// has to pick one from the dropdown.
					if (taccount.size() == 1) {
						TransactionAccount account = taccount.get(0);
						tran_acc_id = account.getTacc_id();
						acc_owner_type = account.getAcc_owner_type();
					}
				}
				break;
			case QUERY_USER_MATCH_ENGAGEMENT_ID:
				String strVol = (String) msg.obj;
				ArrayList<Match> matchLists = TradeQueryJs.queryMatch(strVol);
				// Appends without clearing, so a repeated query adds the same matches again after
				// the two seeded entries.
				if (matchLists != null && matchLists.size() > 0) {
					for (int i = 0; i < matchLists.size(); i++) {
						Match match = matchLists.get(i);
						int tacc_id = match.getTacc_id();
						String title = match.getMtitle();
						mTypeList.add(match);
					}

				}
				dllCall.removeHandler(mHandler);
				break;
			case TRADE_ID:
				String error = (String) msg.obj;
				break;
			case mExpandInfoId:
				String jsonStr = (String) msg.obj;
				List<EarningEntity> earninglists = TradeQueryJs.earningJson(jsonStr);
				// Keeps only the first entity, then calculBuyTotal updates the buyable count from
				// the new funds.
				if (earninglists != null && earninglists.size() > 0) {
					mEarningEntity = earninglists.get(0);
				}
				calculBuyTotal();
				break;
			// 五档行情
			case 36867:
				displayInterest(msg.obj);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void initData(Bundle savedInstanceState) {
		searchHistoryDB = ConditionsSearchHistoryDB.getInstance();
		callInterface = Consts.getDllCallInterface(handler);
		super.initData(savedInstanceState);
		list.setVisibility(View.GONE);

		initTypes();
		// The 'earning' extra supplies funds and makes queryDatas skip the funds query;
		// 'stockname' gives the code and 'chinaname' gives the display name.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mEarningEntity = (EarningEntity) bundle.getSerializable("earning");
		}
		mStockCode = getIntent().getStringExtra("stockname");
		mStockName = getIntent().getStringExtra("chinaname"); // 中文名称

		// Must run before reqdata, because the quote reply writes into the level arrays that
		// initView fills.
		initView();

		// 定时刷新
		timer = new TimeToRefreshDataUtil();
		reqdata();
		queryDatas();

		// Builds the label shown in the TextMoveLayout above the seekbar; its x position comes
		// from moveStep.
		tv = new TextView(this);
		tv.setBackgroundColor(Color.rgb(245, 245, 245));
		tv.setTextColor(Color.rgb(0, 161, 229));
		tv.setTextSize(12);
		layoutParams = new ViewGroup.LayoutParams(seekbar.getWidth(), 50);
		textMoveLayout = (TextMoveLayout) findViewById(R.id.textLayout);
		textMoveLayout.addView(tv, layoutParams);
		tv.layout(30, 20, seekbar.getWidth(), 80);
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());
		searchBar.setViewGone(true);
		searchBar.setEditTextColor(getResources().getColor(R.color.color_second_text));
		list.setVisibility(View.GONE);
	}

	private TextView tv;
	private ViewGroup.LayoutParams layoutParams;
	/**
	 * Horizontal offset for the seekbar label, set by calculBuyTotal from the step count divided
	 * by the search bar's width.
	 */
	private float moveStep = 0;
	/**
	 * Level-one bid and ask in currency units from the last quote; each stays 0 until a quote has
	 * a nonzero level-one price.
	 */
	private double mBuy1Price;
	private double mSell1Price;

	private class OnSeekBarChangeListenerImp implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Buy: one step is one lot of 100 shares. Sell: one step is one share. Both match the
			// max set in calculBuyTotal.
			tv.layout((int) moveStep, 20, seekbar.getWidth(), 80);
			android.util.Log.i("TradeActivity", "onProgressChanged...seekbar.getWidth()=" + seekbar.getWidth() + " " + progress + " " + (int) (progress * moveStep));
			if (mTradeType == 1) {
				stockNumEdit.setText(String.valueOf(progress * 100));
			} else if (mTradeType == 2) {
				stockNumEdit.setText(String.valueOf(progress));
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	}

	/**
	 * Uses only the first entry of the reply, and only if it is a DynaData. Its raw prices and
	 * volumes go to setWdData with the scale 10^m_nPriceDigit, and setData then refreshes the
	 * limit prices.
	 */
	private void displayInterest(Object object) {
		if (object != null) {
			SparseArray<Object> objects = (SparseArray<Object>) object;
			if (objects != null && objects.size() > 0) {
				Object obj = objects.get(0);
				if (obj instanceof DynaData) {
					DynaData data = (DynaData) obj;
					float digit = (float) Math.pow(10, data.getSec_static().m_nPriceDigit);

					SEC_STATIC sec_static = data.getSec_static();
					SEC_DYNA sec_dyna = data.getSec_dyna();

					KWdmxModel wdData = new KWdmxModel();
					wdData.setClosePrice(sec_static.m_dwLastClose);
					wdData.setBuyPrice(sec_dyna.m_dwBuyPrice);
					wdData.setBuyVol(sec_dyna.m_dwBuyVol);
					wdData.setSellPrice(sec_dyna.m_dwSellPrice);
					wdData.setSellVol(sec_dyna.m_dwSellVol);
					wdData.setDigit(digit);
					setWdData(wdData);
					setData(data);
				}
			}
		}
	}

	@Override
	protected void handleMessages(Message msg) {
		super.handleMessages(msg);
		// 个股搜索
		if (msg.what == 33037) {
			if (msg.obj == null) {
				searchAdapter.clear();
				list.setVisibility(View.GONE);
			} else {
				list.setVisibility(View.VISIBLE);
				List<SEC_QUERYSTATIC> objects = (List<SEC_QUERYSTATIC>) msg.obj;
				for (SEC_QUERYSTATIC secQuerystatic : objects) {
					try {
						if (secQuerystatic.m_dwLastClose / 100 < 1000) {
							SearchItemVo e = new SearchItemVo();
							e.setStockId(new String(secQuerystatic.m_strLabel, 0, (int) secQuerystatic.m_strLabelLen));
							e.setStockName(new String(secQuerystatic.m_strUtf8Name, 1, secQuerystatic.m_strUtf8Name[0], "utf-8"));
							e.setMarket(secQuerystatic.m_wMarket);
							e.setDigit(secQuerystatic.m_nPriceDigit);
							// Marks whether the stock is already in the user's selection list; an
							// index of -1 means it is absent.
							e.setAdd(InvestNurseUtils.getIndexForStockSelection(getApplicationContext(), e.getMarket(), e.getStockId()) != -1);
							searchAdapter.addItem(e);
							isFirstBuy1 = true;
							isFirstSell1 = true;
						}
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Prices are divided by the scale, so with digit 100 a raw 1234 shows as 12.34 using
	 * log10(100) = 2 decimals. Colors compare the raw price with the raw previous close: red
	 * above, green below, grey when equal. A zero price or volume shows --.
	 */
	public void setWdData(KWdmxModel wdData) {

		int mBuyPrice[] = wdData.getBuyPrice(); // 买价
		int mBuyVol[] = wdData.getBuyVol(); // 买量
		int mSellPrice[] = wdData.getSellPrice(); // 卖价
		int mSellVol[] = wdData.getSellVol(); // 卖量
		double digit = wdData.getDigit(); // 精度

		com.talranix.kedelllibrary.utils.Parse p = com.talranix.kedelllibrary.utils.Parse.getInstance();

		android.util.Log.i("TradeActivity", "setWdData.......=");
		if (mBuyPrice != null) {
			for (int i = 0; i < 5; i++) {
				// buy price & text color
				if (mBuyPrice[i] != 0) {
					// Level one also caches mBuy1Price and, once per stock while buying, fills the
					// price field.
					if (i == 0) {
						mBuy1Price = mBuyPrice[i] / digit;
						android.util.Log.i("TradeActivity", "isFirstBuy1=" + mBuy1Price);
						if (mBuy1Price > 0 && isFirstBuy1) {
							if (mTradeType == 1) {
								stockPriceEdit.setText(DataUtils.rahToStr((float) mBuy1Price, 2, (short) -1));
								android.util.Log.i("TradeActivity", "set isFirstBuy1=" + mBuy1Price + "..............");
								isFirstBuy1 = false;
							}
						}
					}
					tvBuyPrices[i].setText(p.parse2Money(mBuyPrice[i] / digit, (int) (Math.log10(digit))));
					if (mBuyPrice[i] > wdData.getClosePrice()) {
						tvBuyPrices[i].setTextColor(getResources().getColor(R.color.red));
					} else if (mBuyPrice[i] < wdData.getClosePrice()) {
						tvBuyPrices[i].setTextColor(getResources().getColor(R.color.green));
					} else {
						tvBuyPrices[i].setTextColor(getResources().getColor(R.color.grey));
					}
				} else {
					tvBuyPrices[i].setText("--");
					tvBuyPrices[i].setTextColor(getResources().getColor(R.color.grey));
				}
				// buy vol
				if (mBuyVol[i] != 0) {
					tvBuyVols[i].setText(p.parse2CNString(mBuyVol[i], 0));
				} else
					tvBuyVols[i].setText("--");

				// sell vol
				if (mSellVol[i] != 0) {
					tvSellVols[i].setText(p.parse2CNString(mSellVol[i], 0));
				} else
					tvSellVols[i].setText("--");

				// sell price & text color
				if (mSellPrice[i] != 0) {
					// Level one caches mSell1Price and, once per stock while selling, fills the
					// price field.
					if (i == 0) {
						mSell1Price = mSellPrice[i] / digit;
						if (mSell1Price > 0 && isFirstSell1) {
							if (mTradeType == 2) {
								stockPriceEdit.setText(DataUtils.rahToStr((float) mSell1Price, 2, (short) -1));
								isFirstSell1 = false;
							}
						}
					}
					tvSellPrices[i].setText(p.parse2Money(mSellPrice[i] / digit, (int) (Math.log10(digit))));
					if (mSellPrice[i] > wdData.getClosePrice()) {
						tvSellPrices[i].setTextColor(getResources().getColor(R.color.red));
					} else if (mSellPrice[i] < wdData.getClosePrice()) {
						tvSellPrices[i].setTextColor(getResources().getColor(R.color.green));
					} else {
						tvSellPrices[i].setTextColor(getResources().getColor(R.color.grey));
					}
				} else {
					tvSellPrices[i].setText("--");
					tvSellPrices[i].setTextColor(getResources().getColor(R.color.grey));
				}
			}
		}
	}

	/**
	 * Sets mStockCode, mStockName and the search box from the picked item, but leaves the list
	 * visible and focus unchanged. The quote for the new code is requested on the next timer tick.
	 */
	protected OnRecycleViewItemClickListener recycleViewItemClickListener = new OnRecycleViewItemClickListener() {
		@Override
		public void onItemClick(View v, Object data) {
			Log.i(TAG, "BasicRecycleViewAdapter OnRecycleViewItemClickListener.....");
			SearchItemVo itemVo = (SearchItemVo) data;
			DynaDataRes dataRes = new DynaDataRes();
			dataRes.setNum(1);
			dataRes.setPos(0);
			dataRes.setTotal(1);
			List<DynaData> dynaDatas = new ArrayList<>();
			DynaData dynaData = new DynaData();
			dynaData.setMarket(itemVo.getMarket());
			NetInterface.SEC_STATIC secStatic = new NetInterface.SEC_STATIC();
			secStatic.mLabel = itemVo.getStockId();
			secStatic.utf8Name = itemVo.getStockName();
			secStatic.m_nPriceDigit = itemVo.getDigit();
			Log.i(TAG, "搜索mLabel=" + secStatic.mLabel + "  secStatic.utf8Name=" + secStatic.utf8Name + "  secStatic.m_nPriceDigit=" + (int) secStatic.m_nPriceDigit);
			dynaData.setSecSatic(secStatic);
			dynaDatas.add(dynaData);
			dataRes.setObjects(dynaDatas);
			searchBar.setEditContent(secStatic.mLabel + " " + secStatic.utf8Name);
			mStockName = secStatic.utf8Name;
			mStockCode = secStatic.mLabel;
		}
	};

	@Override
	protected void initAdapter() {
		defaultSearchAdapter = new DefaultConditionsSearchAdapter(this, searchHistoryDB);
		defaultSearchAdapter.setViewItemClickListener(recycleViewItemClickListener);
		list.setAdapter(defaultSearchAdapter);

		searchAdapter = new ConditionsSearchAdapter(this, searchHistoryDB);
		// Besides taking the code and name, moves focus to the price field and hides the result
		// list.
		searchAdapter.setViewItemClickListener(new OnRecycleViewItemClickListener() {
			@Override
			public void onItemClick(View v, Object data) {
				SearchItemVo itemVo = (SearchItemVo) data;
				DynaDataRes dataRes = new DynaDataRes();
				dataRes.setNum(1);
				dataRes.setPos(0);
				dataRes.setTotal(1);
				List<DynaData> dynaDatas = new ArrayList<>();
				DynaData dynaData = new DynaData();
				dynaData.setMarket(itemVo.getMarket());
				NetInterface.SEC_STATIC secStatic = new NetInterface.SEC_STATIC();
				secStatic.mLabel = itemVo.getStockId();
				secStatic.utf8Name = itemVo.getStockName();
				secStatic.m_nPriceDigit = itemVo.getDigit();
				dynaData.setSecSatic(secStatic);
				dynaDatas.add(dynaData);
				dataRes.setObjects(dynaDatas);
				searchBar.setEditContent(secStatic.mLabel + " " + secStatic.utf8Name);
				mStockName = secStatic.utf8Name;
				mStockCode = secStatic.mLabel;
				stockPriceEdit.requestFocus();
				list.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onResume() {
		// Registers on the event bus and starts the refresh timer; onPause stops both, so quotes
		// refresh only while the screen is in front.
		BusProvider.getInstance().register(this);
		timer.startTimer(5000, 5000);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		timer.stopTimer();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected void onDestroy() {
		try {
			// Detaches both handlers so replies that arrive afterwards no longer reach this
			// activity.
			callInterface.removeHandler(handler);
			DllCall.getInstance().removeHandler(mHandler);
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.trade;
	}

	PopupWindow pw;

	/**
	 * Shows the dropdown right away and returns its ListView so the caller can attach the item
	 * listener afterwards.
	 */
	private ListView getListView(View view, Object[] data) {
		View v = LayoutInflater.from(this).inflate(android.R.layout.list_content, null);
		ListView listView = (ListView) v.findViewById(android.R.id.list);
		// 添加分割线
		listView.setDivider(getResources().getDrawable(R.drawable.drawable_line));
		listView.setDividerHeight(Utils.Dp2Px(this, 0.5F));
		v.setBackgroundResource(R.mipmap.drop_down_list);
		ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.spinner_dropdown, R.id.spinner_textview, data);
		listView.setAdapter(adapter);
		showPopupWindow(view, v);
		return listView;
	}

	/**
	 * 显示下拉框
	 */
	private void showPopupWindow(View drop, View contentView) {
		// The popup is created once and reused, set to half the screen width less 20dp, so later
		// openings only swap its content. It opens 10dp to the right of the anchor.
		if (pw == null) {
			pw = new PopupWindow(this);
			pw.setBackgroundDrawable(new BitmapDrawable());

			pw.setFocusable(true);
			pw.setOutsideTouchable(true);
			pw.setAnimationStyle(R.style.popAnimation);
			int width = getResources().getDisplayMetrics().widthPixels;
			pw.setWidth(width / 2 - Utils.Dp2Px(this, 20));
			pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		pw.setContentView(contentView);
		pw.showAsDropDown(drop, Utils.Dp2Px(this, 10), 0);
	}

	/**
	 * 盘口
	 */
	private void initView() {
		// Index 0 is level one on both sides of the book, matching the loop in setWdData.
		tvSellPrices[0] = (TextView) findViewById(R.id.tv_sp1);
		tvSellPrices[1] = (TextView) findViewById(R.id.tv_sp2);
		tvSellPrices[2] = (TextView) findViewById(R.id.tv_sp3);
		tvSellPrices[3] = (TextView) findViewById(R.id.tv_sp4);
		tvSellPrices[4] = (TextView) findViewById(R.id.tv_sp5);

		tvSellVols[0] = (TextView) findViewById(R.id.tv_sv1);
		tvSellVols[1] = (TextView) findViewById(R.id.tv_sv2);
		tvSellVols[2] = (TextView) findViewById(R.id.tv_sv3);
		tvSellVols[3] = (TextView) findViewById(R.id.tv_sv4);
		tvSellVols[4] = (TextView) findViewById(R.id.tv_sv5);

		tvBuyPrices[0] = (TextView) findViewById(R.id.tv_bp1);
		tvBuyPrices[1] = (TextView) findViewById(R.id.tv_bp2);
		tvBuyPrices[2] = (TextView) findViewById(R.id.tv_bp3);
		tvBuyPrices[3] = (TextView) findViewById(R.id.tv_bp4);
		tvBuyPrices[4] = (TextView) findViewById(R.id.tv_bp5);

		tvBuyVols[0] = (TextView) findViewById(R.id.tv_bv1);
		tvBuyVols[1] = (TextView) findViewById(R.id.tv_bv2);
		tvBuyVols[2] = (TextView) findViewById(R.id.tv_bv3);
		tvBuyVols[3] = (TextView) findViewById(R.id.tv_bv4);
		tvBuyVols[4] = (TextView) findViewById(R.id.tv_bv5);
	}

	private class Type {
		private String mtitle;
		private int tacc_id;

		public int getTacc_id() {
			return tacc_id;
		}

		public void setTacc_id(int tacc_id) {
			this.tacc_id = tacc_id;
		}

		public String getMtitle() {
			return mtitle;
		}

		public void setMtitle(String mtitle) {
			this.mtitle = mtitle;
		}
	}
}
