/*
 * Runs a background service that, while the stored user is logged in, sends a keep-alive request
 * and turns the items in each reply into system notifications. onStartCommand checks the stored
 * account and either stops the service or sends the first heartbeat through getKeepHeart. Every
 * reply reaches the shared handler, which queues message 16385 so getKeepHeart runs again 60 s
 * later. On code 505 it logs in again and sends a fresh heartbeat once a new token arrives. Each
 * heartbeat also restarts SocketService if it is not running, and onDestroy cancels pending
 * requests and queued messages so the loop stops.
 */
package com.talranix.investnurse.netSocket.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.zenratra.library.api.ApiHelper;
import com.zenratra.library.util.ApplicationUtil;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Parse;
import com.zenratra.library.util.Resolve;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.SystemUtils;
import com.zenratra.library.volley.ApiRequest;
import com.zenratra.library.volley.VolleyRequestManager;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.MainActivity;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.activities.hqDetail.HqDetailActivity2;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.netSocket.interfaces.NetDll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 后台接收通知服务
 */
public class NoticeService extends Service {
	private PowerManager pm;
	private PowerManager.WakeLock wl;
	/**
	 * Passed as jd and wd to getKeepHeart on every beat; this class only reads them, so beats
	 * started here send 0 for both.
	 */
	double geoLat = 0;
	double geoLng = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startForeground(0, new Notification());
		// Logged in here means the stored auto-register account yields a ClientUser with a
		// non-empty password; otherwise the service stops itself and sends nothing.
		boolean isLogin = false;
		ClientUser clientUser = getClientUser();
		if (clientUser != null) {
			isLogin = StringUtil.isNotEmpty(clientUser.getPass());
		}
		if (!isLogin) {
			this.stopService(new Intent(this.getApplicationContext(), NoticeService.class));
			return super.onStartCommand(intent, flags, startId);
		}
		// Only the first beat starts here; each later one is queued by the handler after a reply.
		getKeepHeart(geoLat, geoLng);
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	/**
	 * Returns null when the stored account string is empty, which onStartCommand treats as logged
	 * out and getKeepHeart turns into an empty token.
	 */
	private ClientUser getClientUser() {
		ClientUser clientUser = null;
		String account = Consts.getAutoRegisterAccount();
		if (StringUtil.isNotEmpty(account)) {
			clientUser = new ClientUser().from(account);
		}
		return clientUser;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Replies still on their way would start the heartbeat again.
		VolleyRequestManager.cancelAll(this);
		// Drops any queued 16385 message so no heartbeat runs after the service is gone.
		handler.removeCallbacksAndMessages(null);
		stopForeground(true);
	}

	/**
	 * Sends one keep-alive request (req KEEP_TALRANIX_LIVE_ID) carrying the token, device id and coordinates. It
	 * also restarts SocketService if that service is not running.
	 */
	public void getKeepHeart(double jd, double wd) {
		// Because this runs on every beat, a stopped SocketService comes back within about one
		// heartbeat interval.
		boolean isRunning = SystemUtils.isServiceRunning(NoticeService.this,
				"com.talranix.investnurse.netSocket.service.SocketService");
		if (!isRunning) {
			Intent i = new Intent(this.getApplicationContext(), SocketService.class);
			this.startService(i);
		}
		JSONObject jsonObject;
		if (getApplication() != null) {
			// Login here is judged by Consts.isLogin, not by the password check in onStartCommand;
			// when it is false the queued beat is dropped and the service stops itself.
			if (Consts.isLogin()) {
				// Clears a queued beat before sending, so a call from onStartCommand or after a
				// re-login does not leave a second timer chain beside this request.
				handler.removeMessages(16385);
				ClientUser user = getClientUser();
				jsonObject = new JSONObject();
				try {
					String token = "";
					if (user != null) token = user.getToken();
					jsonObject.put("tok", token);
					jsonObject.put("dwc", ApplicationUtil.getDeviceId(NoticeService.this));
					jsonObject.put("jd", jd);
					jsonObject.put("wd", wd);
					// The JSON payload travels as one string under "data"; the handler tells this
					// reply apart by the req_id KEEP_TALRANIX_LIVE_ID in the message data.
					Map<String, Object> map = new HashMap<>();
					map.put("data", jsonObject.toString());
					map.put("ccmd", "android");
					ApiHelper.doGet(ICallByHttp.KEEP_TALRANIX_LIVE, ICallByHttp.KEEP_TALRANIX_LIVE_ID, handler, map,
							NoticeService.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				handler.removeMessages(16385);
				this.stopService(new Intent(this.getApplicationContext(), NoticeService.class));
			}
		}
	}

	/**
	 * Created on the thread that builds the service, so replies and the 16385 timer messages are
	 * all handled in order on that thread's looper.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// RES_SUCCESS: 请求成功，RES_ERROR: 请求失败，16385: 定时心跳
			if (msg.what == ApiRequest.RES_ERROR || msg.what == ApiRequest.RES_SUCCESS) {
				Bundle bundle = msg.getData();
				int reqId = bundle.getInt("req_id");
				// A failed heartbeat still queues the next one, so network errors do not end the
				// loop.
				if (msg.what == ApiRequest.RES_ERROR && reqId == ICallByHttp.KEEP_TALRANIX_LIVE_ID) {
					handler.sendEmptyMessageDelayed(16385, 60000L);
				}
				if (msg.what == ApiRequest.RES_SUCCESS) {
					JsonObject object = (JsonObject) msg.obj;
					if (reqId == ICallByHttp.KEEP_TALRANIX_LIVE_ID) {
						Map<String, Map<String, Object>> mapXML = JsonObjectUtil.getGson().fromJson(object, Map.class);
						ArrayList<Map<String, Object>> result = Resolve.getInstance().getList(mapXML, "result");
						if (result != null && result.size() > 0) {
							// Only the first "result" entry's code is checked. 200 delivers items
							// and 505 triggers a re-login (req LOGIN_TALRANIX_ID).
							String code = Parse.getInstance().isNull(result.get(0).get("code"));
							if ("200".equals(code)) {
								ArrayList<Map<String, Object>> itemList = Resolve.getInstance().getList(mapXML, "item");
								if (itemList != null && itemList.size() > 0) {
									for (int i = 0; i < itemList.size(); i++) {
										Map<String, Object> item = itemList.get(i);
										// Items without both a title and a text are skipped and
										// produce no notification.
										if (item.containsKey("title") && item.containsKey("text")) {
											Intent in = new Intent();
											// type picks the screen to open: 0 opens
											// NewsDetailActivity with cmd as the URL, 1 or 2 open
											// HqDetailActivity2 for the security in cmd, other
											// values or an empty cmd leave the intent with no
											// target class, and no type at all opens MainActivity.
											if (item.containsKey("type")) {
												int type = Parse.getInstance().parseInt(item.get("type"));
												if (type == 0) {
													in.setClass(getApplicationContext(), NewsDetailActivity.class);
													in.putExtra("intent.url",
															Parse.getInstance().isNull(item.get("cmd")));
												} else if (type == 1 || type == 2) {
													String stock = Parse.getInstance().isNull(item.get("cmd"));
													if (StringUtil.isNotEmpty(stock)) {
														in.setClass(getApplicationContext(), HqDetailActivity2.class);
														// A one-entry result (num 1, pos 0, total 1) so the
														// detail screen shows just this security at position
														// 0.
														DynaDataRes dataRes = new DynaDataRes();
														dataRes.setNum(1);
														dataRes.setPos(0);
														dataRes.setTotal(1);
														// cmd is split on underscores: part 1 is the name,
														// part 2 the market parsed as a short and part 3 the
														// label; for example "a_Name_1_ABC" gives name Name,
														// market 1 and label ABC, and part 0 is not read.
														String[] stockValue = stock.split("_");
														List<DynaData> dynaDatas = new ArrayList<DynaData>();
														DynaData dynaData = new DynaData();
														dynaData.setMarket(Short.valueOf(stockValue[2]));
														NetDll.NetInterface.SEC_STATIC secStatic = new NetDll.NetInterface.SEC_STATIC();
														secStatic.mLabel = stockValue[3];
														secStatic.utf8Name = stockValue[1];
														dynaData.setSecSatic(secStatic);
														dynaDatas.add(dynaData);
														dataRes.setObjects(dynaDatas);
														in.putExtra("data", dataRes);
														in.putExtra("position", 0);
														in.putExtra("attrType", 0);
													}
												}
											} else {
												in.setClass(getApplicationContext(), MainActivity.class);
											}
											boolean isTop = SystemUtils.isTopRunningApp(getApplicationContext());
											// isNotify is true when the app is not in the
											// foreground when the notification is built.
											in.putExtra("isNotify", !isTop);
											// The id is the current time cut to an int plus the
											// item index, so items from one reply get different
											// ids (base 1000 gives 1000, 1001, …) and so different
											// PendingIntents.
											notifycation(in, Parse.getInstance().isNull(item.get("title")),
													Parse.getInstance().isNull(item.get("text")),
													(int) System.currentTimeMillis() + i);
										}
									}
								}
							} else if ("505".equals(code)) {
								// The login request reuses the current user's name, avatar, sex
								// and nickname; its reply comes back to this handler under
								// LOGIN_TALRANIX_ID.
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("dsf", Consts.getClientUser().getUserName());
								map.put("dwc", SystemUtils.getDeviceId());
								map.put("tx", Consts.getClientUser().getHeadUrl());
								map.put("sex", Consts.getClientUser().sex());
								map.put("tfn", Consts.getClientUser().getNickName());
								ICallByHttp.loginTalranix(handler, map, this);
							}
						}
						// After any successful KEEP_TALRANIX_LIVE_ID response, whatever its code, the next
						// heartbeat is scheduled for 60 s later.
						handler.sendEmptyMessageDelayed(16385, 60000L);
					} else if (reqId == ICallByHttp.LOGIN_TALRANIX_ID) {
						// A non-empty token is stored, the client reset and a beat sent at once;
						// getKeepHeart then drops the 60 s beat queued by the 505 reply, so only
						// one chain remains. An empty token leaves that queued beat as the next
						// one.
						JsonObject obj = JsonObjectUtil.getObject(object, "userinf,2");
						String token = JsonObjectUtil.getString(obj, "token");
						if (StringUtil.isNotEmpty(token)) {
							Consts.getClientUser().setToken(token);
							Consts.resetClient();
							getKeepHeart(geoLat, geoLng);
						}
					}
				}
			} else if (msg.what == 16385) {
				// Message 16385 is the timer tick queued after each keep-alive reply.
				getKeepHeart(geoLat, geoLng);
			}
		}
	};

	/**
	 * 通知栏状态信息
	 * 
	 * @param in
	 * @param title
	 *            标题
	 * @param contentText
	 *            内容
	 * @param id
	 *            通知ID
	 */
	@SuppressWarnings("deprecation")
	private void notifycation(Intent in, String title, String contentText, int id) {
		// ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on; the lock is then
		// released at once.
		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		wl.acquire(5000);
		wl.release();
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder nb = new NotificationCompat.Builder(this);
		nb.setSmallIcon(R.mipmap.logo);
		nb.setContentTitle(title);
		nb.setContentText(contentText);
		nb.setAutoCancel(true);
		nb.setOngoing(false);
		// DEFAULT_ALL applies the system's default sound, vibration and lights.
		nb.setDefaults(Notification.DEFAULT_ALL);
		if (in != null) {
			// NEW_TASK is needed because the activity is started from a service context; CLEAR_TOP
			// reuses an existing instance of the target activity.
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			PendingIntent pendingIntent = null;
			// 每条通知使用各自的请求码，避免共用同一个PendingIntent
			pendingIntent = PendingIntent.getActivity(this, id, in, PendingIntent.FLAG_UPDATE_CURRENT);
			nb.setContentIntent(pendingIntent);
		}
		// 同时创建通知
		manager.notify(id, nb.build());
	}
}
