/*
 * Ties the shared SocketClient to this service's lifetime. onCreate hands the client a
 * DllCallInterface built around this service's handler, registers a receiver for connectivity and
 * screen-on broadcasts, starts a one-minute timer and subscribes to the Otto bus. When the network
 * returns, the receiver sets the client to NO_LINK and re-links; when it drops, it sets NO_NETWORK
 * and shuts the client down. On the first OK connection event the service asks for the class
 * dictionary and market info on a worker thread and leaves the bus. Text delivered through the
 * handler is saved to shared preferences, and onDestroy undoes each registration made in onCreate.
 */
package com.talranix.investnurse.netSocket.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zenratra.library.util.Log;
import com.zenratra.library.util.MyTimer;
import com.zenratra.library.util.NetworkUtils;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.SystemUtils;
import com.zenratra.library.util.ToastUtil;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.SocketClient;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.ottoBus.NetWorkStateChangeEvent;
import com.talranix.investnurse.utils.SharePreHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class SocketService extends Service {

	/**
	 * Set to null in onDestroy; the receiver checks for null before touching it.
	 */
	private SocketClient client;
	private DllCallInterface callInterface;
	private Bus bus;
	private MyTimer myTimer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		client = SocketClient.getInstance();
		// The same handler is later removed from this interface in onDestroy.
		callInterface = Consts.getDllCallInterface(handler);
		client.setDllCall(callInterface);
		// 获取BusProvider实例
		bus = BusProvider.getInstance();
		// 网络链接是否正常的监听
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// 注册广播
		registerReceiver(mConnectivityChanged, intentFilter);
		myTimer = new MyTimer(new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 每个周期检测一次通知服务是否运行
				SystemUtils.isServiceRunning(getApplicationContext(),
						"com.talranix.investnurse.netSocket.service.NoticeService");
			};
		});
		// 首次延迟和执行周期，单位毫秒
		myTimer.schedule(1000 * 60, 1000 * 60);
		// Registration is in onCreate only, so the OK event below can be handled once per service
		// instance.
		try {
			bus.register(SocketService.this);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("SocketService", "启动服务");
		// onCreate normally sets the client already; this only rebuilds the wiring when the field
		// is empty.
		if (client == null) {
			client = SocketClient.getInstance();
			callInterface = Consts.getDllCallInterface(handler);
			client.setDllCall(callInterface);
		}
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mConnectivityChanged);
		// The client is shut down before the field is cleared, so the receiver's null checks skip
		// it afterwards.
		client.onDestroy();
		client = null;
		callInterface.removeHandler(handler);
		callInterface.onDestroy();
		myTimer.cancel();
		// Otto throws IllegalArgumentException when unregistering an object that is not
		// registered, which happens here after netWorkConnected has already left the bus.
		try {
			bus.unregister(SocketService.this);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 32769 carries text saved with saveTypeAndroidXml and 32770 text saved with
			// saveAndroidTxt; msg.obj must be a String, and a null obj is ignored.
			switch (msg.what) {
			case 32769:
				if (msg.obj != null) {
					SharePreHelper.saveTypeAndroidXml((String) msg.obj);
				}
				break;
			case 32770:
				if (msg.obj != null) {
					SharePreHelper.saveAndroidTxt((String) msg.obj);
				}
				break;
			default:
				break;
			}
		};
	};
	private BroadcastReceiver mConnectivityChanged = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// Read once and used for both broadcast actions.
			boolean hasConnectivity = NetworkUtils.isNetworkConnected();
			if (StringUtil.isEqual(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
				if (hasConnectivity) {
					// A client already in OK is left alone, so repeated connectivity broadcasts do
					// not drop a working link.
					if (client != null && client.state != SocketClient.SocketState.OK) {
						client.state = SocketClient.SocketState.NO_LINK;
						// 有网络但连接不正常时，尝试重新连接
						client.tryReLink();
					}
				} else {
					ToastUtil.showMessage(R.string.no_network);
					if (client != null) {
						// NO_NETWORK is set before shutDown, and the next connectivity broadcast
						// with a network replaces it with NO_LINK before re-linking.
						client.state = SocketClient.SocketState.NO_NETWORK;
						client.shutDown();
					}
				}
			} else if (StringUtil.isEqual(action, Intent.ACTION_SCREEN_ON)) {
				if (hasConnectivity) {
					// Screen-on only re-links when a network is present and the link is not OK;
					// unlike the connectivity case it leaves the state unchanged.
					if (client != null && client.state != SocketClient.SocketState.OK) {
						client.tryReLink();
					}
				}
			}
		}
	};

	@Subscribe
	public void netWorkConnected(NetWorkStateChangeEvent event) {
		// Any other state is ignored and the service stays subscribed until an OK event arrives.
		if (event.getState() == SocketClient.SocketState.OK) {
			// 连接成功后请求类别文件和市场信息
			new Thread() {
				@Override
				public void run() {
					callInterface.typeFileAsk("classdictm.xml", Consts.FILE_CLASS);
					callInterface.typeMarketInfoAsk();
				}
			}.start();
			bus.unregister(SocketService.this);
		}
	}
}
