/*
 * Drives the home screen: a pull-to-refresh list of at most three experts below an inflated header
 * that holds a banner, a menu grid and several news headlines. getData sends four HTTP requests
 * through one NetDataHelper. Its callback sorts the replies by request id and posts one runnable
 * per reply to the fragment's handler, which fills the headlines, the banner, the expert rows or
 * the id-to-expert map. Clicks on the header, the menu, the list rows and the top bar each open an
 * activity with extras built from that parsed data.
 */
package com.talranix.investnurse.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.zenratra.library.listener.MyOnClickListener;
import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.util.ViewUtil;
import com.zenratra.library.widget.PullableListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.HQListActivity;
import com.talranix.investnurse.activities.HomeAdsActivity;
import com.talranix.investnurse.activities.KConditionsSearchActivity;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.activities.OpenAccountActivity;
import com.talranix.investnurse.activities.YanJIuSuoActivity;
import com.talranix.investnurse.activities.my.KMySelfActivity;
import com.talranix.investnurse.activities.my.MessageCenterActivity;
import com.talranix.investnurse.adapters.LiveAdapter;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.expertlive.ExpertDetailActivity;
import com.talranix.investnurse.expertlive.ExpertLiveActivity;
import com.talranix.investnurse.expertlive.beans.ExpertInfo;
import com.talranix.investnurse.interfaces.IShowSubFragmentListener;
import com.talranix.investnurse.moden.HomeAds;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.track.TrackActivity;
import com.talranix.investnurse.widgets.HomeHeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class HomeFragment extends KPullableRefreshFragment implements
		View.OnClickListener {

	@Bind(android.R.id.list)
	PullableListView mList;
	@Bind(R.id.leftBtn_linear)
	View person;
	@Bind(R.id.mark)
	View mark;
	@Bind(R.id.letter_linear)
	View letterLinear;
	@Bind(R.id.rightbtn_linear)
	View searcher;

	HomeHeadView headView;

	TextView firstTitle;
	TextView secondTitle;
	TextView thirdTitle;

	TextView tvSz;// 实盘
	TextView tvZt;// 涨停
	TextView tvGg;// 个股
	/**
	 * Eight icons, handed to the header together with R.array.homeMenu, so their order lines up
	 * with the menu positions that MyOnItemClickListener switches on.
	 */
	private Integer[] menuItemIcons = { R.mipmap.s1, R.mipmap.s2,
			R.mipmap.s3, R.mipmap.s4, R.mipmap.s5, R.mipmap.s6, R.mipmap.s0,
			R.mipmap.s8 };
	/**
	 * Created in initEvent; netHandler is its handler, and every request in getData and
	 * onGoodClicked sends its reply there.
	 */
	NetDataHelper dataHelper;
	Handler netHandler;
	/**
	 * Holds at most the first three entries of the expert homepage reply; these are the rows shown
	 * by the adapter.
	 */
	private List<Object> mExpertList;
	/**
	 * Maps an expert Id to its JSON element from the full expert list, keeping only ids also in
	 * mExpertIds; the list row click reads from it.
	 */
	private HashMap<String, Object> mAllExpertList;
	/**
	 * Holds the UserId of each shown row, indexed by row position without header views, which is
	 * how a row click finds its expert.
	 */
	private String[] mExpertIds;
	DllCallInterface dllCall;
	private LiveAdapter adapter;
	IShowSubFragmentListener showSubFragment;

	@Override
	protected int getLayout() {
		return R.layout.fragment_home;
	}

	@Override
	protected void init() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.home_list_head_layout, null);
		initHeadView(view);
		mList.addHeaderView(view);
		mList.setCanPullUp(false);
	}

	/**
	 * Stores the headline TextViews as fields because setYJSData later writes their text and tag,
	 * and showWebView reads the tag back when they are clicked.
	 */
	private void initHeadView(View head) {
		headView = (HomeHeadView) head.findViewById(R.id.headView);

		firstTitle = (TextView) head.findViewById(R.id.firstTitle);
		secondTitle = (TextView) head.findViewById(R.id.secondTitle);
		thirdTitle = (TextView) head.findViewById(R.id.thirdTitle);

		tvSz = (TextView) head.findViewById(R.id.tv_sz);
		tvZt = (TextView) head.findViewById(R.id.tv_zt);
		tvGg = (TextView) head.findViewById(R.id.tv_gg);

		head.findViewById(R.id.research).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onResearchClicked(v);
					}
				});
		head.findViewById(R.id.niuBaLive).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onLiveClicked(v);
					}
				});
		head.findViewById(R.id.shiZhan).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onShiZhanClicked(v);
					}
				});
		head.findViewById(R.id.zhangTing).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onZhangTingClicked(v);
					}
				});
		head.findViewById(R.id.geGu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onGeGuClicked(v);
					}
				});

		firstTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doFirstTitleClicked(v);
			}
		});
		secondTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSecondTitleClicked(v);
			}
		});
		thirdTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doThirdTitleClicked(v);
			}
		});
	}

	void onResearchClicked(View view) {
		showItemActivity(YanJIuSuoActivity.class);
	}

	void onLiveClicked(View view) {
		showItemActivity(ExpertLiveActivity.class);
	}

	void onShiZhanClicked(View view) {
		showWebView(tvSz);
	}

	void onZhangTingClicked(View view) {
		showWebView(tvZt);
	}

	void onGeGuClicked(View view) {
		showWebView(tvGg);
	}

	void doFirstTitleClicked(View v) {
		showWebView(firstTitle);
	}

	void doSecondTitleClicked(View v) {
		showWebView(secondTitle);
	}

	void doThirdTitleClicked(View v) {
		showWebView(thirdTitle);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof IShowSubFragmentListener) {
			showSubFragment = (IShowSubFragmentListener) context;
		}
	}

	/**
	 * The tag holds the NewsId set by setYJSData, so a headline with no data yet opens nothing;
	 * with tag "123" the url extra is ICallByHttp.JSON_HTML followed by "123", and the title extra
	 * is the visible text.
	 */
	private void showWebView(TextView textView) {
		String url = (String) textView.getTag();
		if (!TextUtils.isEmpty(url)) {
			showItemActivity(NewsDetailActivity.class, new BasicNameValuePair(
					"intent.url", ICallByHttp.JSON_HTML.concat(url)),
					new BasicNameValuePair("intent.title", textView.getText()
							.toString()));

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		headView.setOnItemClickListener(null);
		headView.setOnBannerClickListener(null);
		headView.onDestory();
		headView = null;
		showSubFragment = null;
	}

	@Override
	protected void initEvent(Bundle savedInstanceState) {
		super.initEvent(savedInstanceState);
		headView.setMenuItems(menuItemIcons, R.array.homeMenu);

		person.setOnClickListener(new MyOnClickListener(getContext(), this,
				null));
		letterLinear.setOnClickListener(new MyOnClickListener(getContext(),
				this, null));
		searcher.setOnClickListener(new MyOnClickListener(getContext(), this,
				null));

		headView.setOnItemClickListener(new MyOnItemClickListener());
		dataHelper = new NetDataHelper(new NetResultCallBack());
		netHandler = dataHelper.getHandler();
		adapter = new LiveAdapter(getContext());
		adapter.setOnGoodClickListener(new LiveAdapter.OnGoodClickListener() {
			@Override
			public void onGoodClicked(JsonElement je) {
				// A click while logged out only shows a toast; when logged in with a null user,
				// the request still goes out with an empty login name.
				ClientUser user = Consts.getClientUser();
				if (Consts.isLogin()) {
					String userName = "";
					if (user != null) {
						userName = user.getUserName();
					}

					int UserId = JsonObjectUtil.getInt(je, "UserId");

					// For UserId 42 the suffix is "toid=42&loginname=" followed by the user name.
					String suffix = "toid=" + UserId + "&loginname="
							+ userName;

					ICallByHttp.goodClick(netHandler, suffix, TAG);

				} else {
					ToastUtil.showMessage(R.string.track_login_tip);
				}
			}
		});

		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new ListItemClickListener());

		// Gives the fragment's handler to the shared interface; the visibility callbacks below
		// later attach and detach that same handler.
		dllCall = Consts.getDllCallInterface(handler);

	}

	private class ListItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// With only the header from init present, position 1 maps to expertIndex 0.
			int expertIndex = position - mList.getHeaderViewsCount();
			// the header view itself is clickable and has no expert behind it
			if (expertIndex < 0 || mExpertIds == null
					|| expertIndex >= mExpertIds.length
					|| mAllExpertList == null) {
				return;
			}
			String idStr = mExpertIds[expertIndex];
			// This element comes from mAllExpertList, not from the adapter row, so detail data is
			// only available after the full expert list reply has matched this id.
			JsonElement je = (JsonElement) mAllExpertList.get(idStr);

			String UserName = JsonObjectUtil.getString(je, "UserName");
			int UserId = JsonObjectUtil.getInt(je, "Id");
			String myImg = JsonObjectUtil.getString(je, "MyImg");
			String personality = JsonObjectUtil.getString(je, "Personality");

			String favor = JsonObjectUtil.getString(je, "Favourmn");

			// A missing or literal "null" Favourmn gives 0; any other text is parsed as an int.
			int favorNum = 0;
			if (!StringUtil.isEmpty(favor) && !favor.equals("null")) {
				favorNum = Integer.parseInt(favor);
			}

			ExpertInfo expertInfo = new ExpertInfo();
			expertInfo.setUserId(UserId);
			expertInfo.setUserName(UserName);
			expertInfo.setMyImg(myImg);
			expertInfo.setPersonality(personality);
			expertInfo.setFavour(favorNum);

			Bundle bundle = new Bundle();
			bundle.putSerializable("EXPERTINFO", expertInfo);
			showItemActivity(bundle, ExpertDetailActivity.class);
		}
	}

	private class NetResultCallBack extends SimpleNetResultCallback {

		@Override
		public List parserJson(final JsonObject jo, int reqId) {
			if (reqId == ICallByHttp.HOME_YJS_ID) {
				stopLoad(true);
				handler.post(new HomeYJSRunnable(jo));

			} else if (reqId == ICallByHttp.EXPERT_HOMEPAGE_ID) {
				handler.post(new ExpertLiveRunnable(jo));
			} else if (reqId == ICallByHttp.EXPERT_LIVE_TOP) {
				handler.post(new ExpertAllLiveRunnable(jo));
			} else if (reqId == ICallByHttp.HOME_AD_ID) {
				handler.post(new HomeADRunnable(jo));

			}
			return super.parserJson(jo, reqId);
		}

		@Override
		public void failed(int reqId) {
			stopLoad(false);
		}

		private class HomeYJSRunnable implements Runnable {
			private final JsonObject jo;

			public HomeYJSRunnable(JsonObject jo) {
				this.jo = jo;
			}

			@Override
			public void run() {
				JsonObject object = JsonObjectUtil.getObject(jo, "data");

				JsonArray jsonArray = JsonObjectUtil.getArray(object, "ywlist");
				setYJSData(jsonArray, firstTitle, 0);
				setYJSData(jsonArray, secondTitle, 1);
				setYJSData(jsonArray, thirdTitle, 2);

				jsonArray = JsonObjectUtil.getArray(object, "szlist");
				setYJSData(jsonArray, tvSz, 0);

				jsonArray = JsonObjectUtil.getArray(object, "ztlist");
				setYJSData(jsonArray, tvZt, 0);

				jsonArray = JsonObjectUtil.getArray(object, "gglist");
				setYJSData(jsonArray, tvGg, 0);
			}
		}

		private class ExpertLiveRunnable implements Runnable {
			private final JsonObject jo;

			public ExpertLiveRunnable(JsonObject jo) {
				this.jo = jo;
			}

			@Override
			public void run() {
				// The loop stops after three elements; mExpertIds[i] is taken from the same index
				// as the row added to mExpertList, so row i and id i always belong together.
				JsonArray jsonArray = JsonObjectUtil.getArray(jo, "data");
				mExpertList = new ArrayList<>();
				if (!JsonObjectUtil.isEmpty(jsonArray)) {
					int index = 0;
					mExpertIds = new String[3];
					for (Object o : jsonArray) {
						if (index < 3) {
							mExpertList.add(o);
							mExpertIds[index] = JsonObjectUtil.getString(
									jsonArray.get(index), "UserId");
							index += 1;
						} else {
							break;
						}
					}
				}

				// The adapter is cleared and refilled on every reply, so a refresh replaces the
				// rows instead of adding to them.
				adapter.clear();
				adapter.addAll(mExpertList);

				adapter.notifyDataSetChanged();
			}
		}

		private class ExpertAllLiveRunnable implements Runnable {
			private final JsonObject jo;

			public ExpertAllLiveRunnable(JsonObject jo) {
				this.jo = jo;
			}

			@Override
			public void run() {
				// The map is rebuilt only while mExpertIds is set; if this reply is handled before
				// the homepage reply, the run returns with the map empty, and row clicks then do
				// nothing.
				JsonArray jsonArray = JsonObjectUtil.getArray(jo, "data");
				mExpertList = new ArrayList<>();
				if (!JsonObjectUtil.isEmpty(jsonArray)) {
					int index = 0;
					mAllExpertList = new HashMap<>();
					for (Object o : jsonArray) {
						String idStr = JsonObjectUtil.getString(
								jsonArray.get(index), "Id");
						if (mExpertIds == null) {
							return;
						} else {
							for (int i = 0; i < mExpertIds.length; i++) {
								// The inner loop compares each Id against all three shown ids, so
								// with duplicate Ids in the reply the later element replaces the
								// earlier one.
								if (idStr.equals(mExpertIds[i])) {
									mAllExpertList.put(idStr, o);
								}
							}
						}
						index += 1;
					}
				}

			}
		}

		private class HomeADRunnable implements Runnable {
			private final JsonObject jo;

			public HomeADRunnable(JsonObject jo) {
				this.jo = jo;
			}

			@Override
			public void run() {
				// Builds two parallel lists, so a banner page index is also the index of its
				// HomeAds entry in the click listener.
				JsonArray jsonArray = JsonObjectUtil.getArray(jo, "data");
				List<HomeAds> homeAdsList = new ArrayList<>();
				List<String> imgList = new ArrayList<>();
				if (!JsonObjectUtil.isNull(jsonArray)) {
					int jsonLength = jsonArray.size();
					for (int i = 0; i < jsonLength; i++) {
						String imgUrl = JsonObjectUtil.getString(jsonArray.get(i), "ImgUrl");
						String Url = JsonObjectUtil.getString(jsonArray.get(i), "Url");
						String Title = JsonObjectUtil.getString(jsonArray.get(i), "Title");
						String IsLogin = JsonObjectUtil.getString(jsonArray.get(i), "IsLogin");

						HomeAds homeAds = new HomeAds();
						homeAds.setImageUrl(imgUrl);
						homeAds.setTitle(Title);
						homeAds.setUrl(Url);
						homeAds.setIsLogin(IsLogin);
						homeAdsList.add(homeAds);
						imgList.add(imgUrl);

					}
					// Banner pages are set only when data is present; an empty reply leaves the
					// earlier banner in place.
					setConvenientBannerPages(homeAdsList, imgList);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The header is started here and stopped in onPause, so it only runs while the fragment is
		// in the foreground.
		headView.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		headView.stop();
	}

	@Override
	protected void getData() {
		// The requests are sent on the application executor; their results come back through
		// NetResultCallBack, keyed by request id, so the order of these four calls does not fix
		// the order of the replies.
		InvestNurseApplication.executor.execute(new Runnable() {
			@Override
			public void run() {
				// Only getExpertList takes this suffix; the room id and login name are sent empty,
				// with type 0.
				String suffix = "enterroomId=";
				suffix += "&loginname=";
				suffix += "&type=0";

				ICallByHttp.expertHomePage(netHandler, TAG);
				ICallByHttp.appIndexAd(netHandler, TAG);
				ICallByHttp.getHomeYJS(netHandler, TAG);
				ICallByHttp.getExpertList(netHandler, suffix, TAG);
			}
		});

	}

	@Override
	protected void lazyLoad() {
		super.lazyLoad();
		// The fragment registers with the bus before its first fetch.
		BusProvider.getInstance().register(this);
		getData();
	}

	@Override
	public void onFirstUserInvisible() {
		super.onFirstUserInvisible();
		dllCall.removeHandler(handler);
	}

	@Override
	public void onUserVisible() {
		super.onUserVisible();
		// The null checks cover visibility callbacks that run before initEvent has assigned
		// dllCall.
		if (dllCall != null) {
			dllCall.setHandler(handler);
		}
	}

	@Override
	public void onUserInvisible() {
		super.onUserInvisible();
		if (dllCall != null) {
			dllCall.removeHandler(handler);
		}
	}

	@Override
	protected void createTestData() {

	}

	private void setConvenientBannerPages(final List<HomeAds> adList,
			List<String> imgList) {
		// The listener keeps adList, so the banner page at position 2 opens HomeAdsActivity with
		// the url, title and IsLogin of adList.get(2).
		headView.setPage(imgList);
		headView.setOnBannerClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				if (adList != null) {
					HomeAds homeAds = adList.get(position);
					Bundle bundle = new Bundle();
					bundle.putString("url", homeAds.getUrl());
					bundle.putString("title", homeAds.getTitle());
					bundle.putString("IsLogin", homeAds.getIsLogin());
					showItemActivity(bundle, HomeAdsActivity.class);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn_linear:
			showItemActivity(KMySelfActivity.class);
			break;
		case R.id.rightbtn_linear:
			showItemActivity(KConditionsSearchActivity.class);
			break;
		case R.id.letter_linear:
			// The mark view is hidden before the message center opens, so it stays hidden when the
			// user returns.
			ViewUtil.setGone(mark, true);
			showItemActivity(MessageCenterActivity.class);
			break;
		}

	}

	private class MyOnItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions follow the menu set in initEvent; position 5 and any other position have
			// no case and are ignored.
			switch (position) {
			case 0:
				if (showSubFragment != null) {
					showSubFragment.showSubFragment();
				}
				break;
			case 1:
				showHqListAcitivty(Consts.TYPE.ZHANG_FU_BANG.toString(),
						Consts.GUONEI_ZHISHU, "大盘指数", (byte) 0x81);// 大盘指数
				break;
			case 2:
				showHqListAcitivty(Consts.TYPE.ZHANG_FU_BANG.toString(),
						Consts.HS_A, "涨停排名", (byte) 0x81);// 涨停排名
				break;
			case 3:
				showHqListAcitivty(Consts.TYPE.BANG_KUAI.toString(),
						Consts.BANGKUAI_ZONGHE, "板块排名", (byte) 0x08);// 板块排名
				break;
			case 4:
				showItemActivity(ExpertLiveActivity.class);// 牛人直播
				break;
			case 6:
				// Before TrackActivity opens, a trade login is sent through dllCall with the track
				// login name, falling back to a fixed password when the stored one is empty.
				String loginPass = Consts.getLoginPassword();
				if (loginPass.length() < 1) {
					loginPass = "YOUR_DEFAULT_LOGIN_PASSWORD";
				}
				dllCall.typeTradeLogin(Consts.getTrackLoginName(), loginPass);
				showItemActivity(TrackActivity.class);// 牛人追踪

				break;
			case 7:
				showItemActivity(OpenAccountActivity.class);// 开户

				break;
			}

		}
	}

	@Override
	protected void handleMessages(Message msg) {
		// 32769 and 32770 are consumed without action, and unknown codes go to the base class; for
		// 39001, a non-null obj must be a Long, which becomes the user's sid before the client is
		// reset.
		switch (msg.what) {
		case 32769:
		case 32770:
			break;
		case 39001:
			Log.i("HomeFrament", "obj=" + msg.obj + " arg1=" + msg.arg1);
			if (msg.obj != null) {
				ClientUser user = Consts.getClientUser();
				user.setSid((Long) msg.obj);
				Consts.resetClient();
			}
			break;
		default:
			super.handleMessages(msg);
			break;
		}
	}

	/**
	 * 指数等
	 */
	private void showHqListAcitivty(final String type, final int key,
			final String title, final byte attrType) {
		// The key selects the list that HQListActivity shows, and the type, title and attrType
		// travel with it under the keys that activity reads.
		Bundle bundle = new Bundle();
		bundle.putInt("intent.key", key);
		bundle.putString("intent.type", type);
		bundle.putString("intent.title", title);
		bundle.putByte("attrType", attrType);
		showItemActivity(bundle, HQListActivity.class);
	}

	private void setYJSData(JsonArray jsonArray, TextView tv, int index) {
		// If the array is shorter than index, get throws; the catch leaves that TextView's text
		// and tag unchanged, so showWebView still opens nothing for an empty tag.
		try {
			tv.setText(JsonObjectUtil.getString(jsonArray.get(index), "Title"));
			tv.setTag(JsonObjectUtil.getString(jsonArray.get(index), "NewsId"));
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

}
