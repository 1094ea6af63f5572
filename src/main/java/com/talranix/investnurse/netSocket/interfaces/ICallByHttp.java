/*
 * Builds request URLs for the app's backend services and passes each one, with a numeric request
 * id, a caller's Android Handler and a tag, to the request methods inherited from ApiHelper
 * (doGet, postForForm, uploadFile). URLs come in three kinds: fixed constants, String.format
 * templates filled by the method, and a base ending in "?" or "=" onto which the caller's
 * ready-made query string is appended with concat. The avatar upload goes through the UploadUtil
 * instance instead and posts its own reply. That reply has what set to ApiRequest.RES_SUCCESS, the
 * parsed JSON as obj and the id under "req_id" in the data Bundle; a failed upload sends a bare
 * ApiRequest.RES_ERROR.
 */
package com.talranix.investnurse.netSocket.interfaces;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenratra.library.api.ApiHelper;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.zenratra.library.volley.ApiRequest;

/**
 * Every field and method here is static, so the class is used without instances; extending
 * ApiHelper gives it direct access to the inherited request methods and ids such as
 * UPLOAD_IMAGE_ID.
 */
public class ICallByHttp extends ApiHelper {

	/**
	 * Request ids travel with each call so that one Handler can tell the replies from several
	 * requests apart; give any new id a value of its own.
	 */
	public static final int MOBILE_REG_ID = 0x1000;
	public static final int SIGNAL_ID = 0x1001;
	public static final int OAUTH_QQ_OR_WEIBO_ID = 0x1003; // qq 或 微博
	public static final int OAUTH_WEIXIN_ID = 0x1004; // 微信

	public static final int ZI_XUN_NEWS_ID = 0x1005; // 云资讯  最新消息
	public static final int ZI_XUN_GUNDONG_ID = 0x1006; // 云资讯  消息滚动
	public static final int ZI_XUN_COMPANY_ID = 0x1007; // 云资讯  每日要闻
	public static final int ZI_XUN_MORE_ID = 0x1008; // 云资讯 更多

	public static final int YAN_JIU_SUO_ID = 0x1009; // 研究所

	public static final int DEFAULT_ZIXUAN_ID = 0x1014;//自选

	public static final int STKNEWS_NEWS_ID = 0x1015;//新闻
	public static final int STKNEWS_NOTICE_ID = 0x1016;//公告
	public static final int STKNEWS_REPORT_ID = 0x1017;//报告

	public static final int ADD_COLLECTION_ID = 0x1018;//添加收藏
	public static final int DEL_COLLECTION_ID = 0x1019;//删除收藏
	public static final int GET_COLLECTION_LIST_ID = 0x101A;//获取列表
	public static final int GET_COLLECTION_STATUS_ID = 0x101B;//获取单条状态

	public static final int LOGIN_TALRANIX_ID = 0x101C;//登录云平台
	public static final int KEEP_TALRANIX_LIVE_ID = 0x101D;//心跳

	public static final int UPLOAD_POOL_ID = 0x101E;//上传预警池选股
	public static final int DEL_POOL_ID = 0x101F;//删除预警池选股
	public static final int GET_POOL_LIST_ID = 0x1020;//获取预警池列表
	public static final int CHECK_POOL_ID = 0x1021;//获取预警池选股状态

	public static final int GET_MESSAGE_LIST_ID = 0x1022;//获取消息列表

	public static final int HELP_ID = 0x1011; // 帮助中心
	public static final int SERVICE_ID = 0x1010; // 服务协议
	public static final int LEAVE_MESSAGE_ID = 0x1013; // 反馈
	public static final int LEAVE_MESSAGE_ID2 = 0x2013; // 反馈
	public static final int HOME_YJS_ID = 0x1000A; // 首页研究所
	public static final int HOME_AD_ID = 0x2006; // 首页广告

	//视频云课堂
	public static final int LIVE_HOME_ID = 0x3001;//直播首页
	public static final int VIDEO_COUSE_ID = 0x3003;//云课堂课程预告
	public static final int VIDEO_HOME_ID = 0x3031;//入口

	public static final int CHAT_SUBMIT_ID = 0x3004;//文字聊天

	//交易无忧
	public static final int TRADE_GET_NOTE = 0x4001;//获取笔记
	public static final int TRADE_ADD_NOTE = 0x4002;//添加笔记
	public static final int TRADE_NOTE_GOOD = 0x4003;//点赞
	public static final int TRADE_ADD_COMMENT = 0x4002;//添加评论
	public static final int TRADE_GET_COMMENT = 0x4004;//获取笔记评论


	//阿波罗
	// 专家实况主页
	public static final int EXPERT_HOMEPAGE_ID = 0x2000;
	// 专家实况直播
	public static final int EXPERT_LIVE_TOP = 0x2001;
	// 获取论股列表
	public static final int EXPERT_ALLASK_ID = 0x2004;
	// 获取我的提问列表
	public static final int EXPERT_MYASK_ID = 0x2005;
	// 点赞操作
	public static final int EXPERT_LIKE_ID = 0x3002;
	// 预约
	public static final int EXPERT_SUBCRIBE_ID = 0x2007;

	// 气泡地址
	public static final String LOGO_HOST = "http://js.investapp.example/";
	// 默认自选地址
	public static final String DEFAULT_WEBSITE = "http://app.investapp.example/";
	// 用户中心
	public static final String DEFAULT_USERCENTER = "http://id.investapp-net.example/UserCenter/";
	// webBase地址
	public static final String DEFAULT_WEB = "http://web.investapp-net.example/";
	//优惠动态
	public static final String NORMAL_WEBSITE = "http://www.investapp.example/";
	// APP默认请求地址
	public static final String BASE_HOST = "http://app.investapp.example/";
	public static final String BASE_EXPERT_LIVE_URL = "http://app.investapp.example/";
	// 回复头像地址
	public static final String BASE_HEAD_URL = "http://id.investapp-net.example/UserCenter/uploads/";
	// 反馈地址
	public static final String FEEDBACK_HOST = "http://id.investapp-net.example/UserCenter/";
	// 足迹留痕
	public static final String TRACK_LOGO_URL = "http://id.investapp-net.example/UserCenter/uploads/";

	/**
	 * 获取消息列表
	 * /AMAPI/DListCenter.aspx?
	 * pos=%s
	 * &psize=8
	 * &AppType=insdmsg
	 * %s
	 * &token=%s
	 */
	public static void getMessageList(Handler handler, int pos, String fix, String token, Object o) {
		// pos is made 1-based before formatting: pos 0 requests pos=1. fix goes in verbatim
		// between AppType and token, so any parameters in it must start with "&"; for example pos
		// 2, fix "&k=v" and token "t" give "...pos=3&psize=8&AppType=insdmsg&k=v&token=t". An
		// empty fix adds nothing.
		doGet(String.format(GET_MESSAGE_LIST, pos + 1, fix, token), GET_MESSAGE_LIST_ID, handler, o);
	}

	/**
	 * /AMAPI/SimplePlanCmd.aspx?
	 * cmd=
	 * GetAlertInf
	 * &data=
	 * %s_%s
	 * $$%d
	 * &token=%s
	 */
	public static void checkPool(Handler handler, short Id, String tagName, int taskId, String token, Object o) {
		// Fills data=Id_tagName$$taskId: Id 5, tagName "A" and taskId 7 give data=5_A$$7. The
		// short Id is formatted through %s. No value is URL-encoded here, so tagName must not
		// contain "&" or "#".
		doGet(String.format(CHECK_POLL, Id, tagName, taskId, token), CHECK_POOL_ID, handler, o);
	}

	public static void getPoolList(Handler handler, int pos, String key, String token, Object o) {
		// Unlike getMessageList, pos is passed unchanged through %d, so the caller supplies the
		// exact position; key is inserted verbatim before "&token", so any parameters in it must
		// start with "&".
		doGet(String.format(GET_POOL_LIST, pos, key, token), GET_POOL_LIST_ID, handler, o);
	}

	public static void upDelPool(Handler handler, Map<String, Object> data, String token, int reqID, Object o) {
		// UP_DEL_POOL ends in "token=", so the token is appended as its value and data is posted
		// as form fields. The caller chooses reqID, so one endpoint can report under different
		// ids, such as UPLOAD_POOL_ID or DEL_POOL_ID.
		postForForm(handler, data, reqID, UP_DEL_POOL + token, o);
	}


	/**
	 * 云平台登录
	 */
	public static void loginTalranix(Handler handler, Map<String, Object> params, Object o) {
		// The whole map is serialized to a single JSON string first, so the form body becomes
		// data=<json>.
		String data = JsonObjectUtil.getGson().toJson(params);
		// Clearing must come after serialization; in the reverse order the posted JSON would be
		// "{}". The caller's map is changed in place and afterwards holds only the "data" entry.
		params.clear();
		params.put("data", data);
		postForForm(handler, params, LOGIN_TALRANIX_ID, LOGIN_TALRANIX, o);
	}

	/**
	 * 视频聊天入口
	 */
	public static void getLiveChat(Handler handler, Object o) {
		doGet(VIDEO_HOME_URL, VIDEO_HOME_ID, handler, o);
	}

	public static void videoCourseForecast(Handler handler, Object o) {
		doGet(VIDEO_COURSE_FROECAST_URL, VIDEO_COUSE_ID, handler, o);
	}

	/**
	 * s is appended after the "?" at the end of CHAT_SUBMIT_URL exactly as given; it is not
	 * encoded here, so the caller must build a valid query string.
	 */
	public static void submitChat(Handler handler, String s, Object o) {
		doGet(CHAT_SUBMIT_URL.concat(s), CHAT_SUBMIT_ID, handler, o);
	}

	public static void expertHomePage(Handler handler, Object o) {
		doGet(EXPERT_HOMEPAGE, EXPERT_HOMEPAGE_ID, handler, o);
	}

	public static void getExpertList(Handler handler, String s, Object o) {
		// Same pattern as submitChat: s is the caller's query string, appended to a base that
		// already ends in "?".
		doGet(EXPERT_LIVE.concat(s), EXPERT_LIVE_TOP, handler, o);
	}

	public static void getExpertAllAsk(Handler handler, String s, Object o) {
		doGet(EXPERT_ALL_ASK.concat(s), EXPERT_ALLASK_ID, handler, o);
	}

	public static void getExpertMyAsk(Handler handler, String s, Object o) {
		doGet(EXPERT_MY_ASK.concat(s), EXPERT_MYASK_ID, handler, o);
	}

	public static void goodClick(Handler hander, String s, Object o) {
		// The Handler goes to doGet in the same position as in the other calls; only the parameter
		// name differs.
		doGet(EXPERT_LIKE_CLICK.concat(s), EXPERT_LIKE_ID, hander, o);
	}

	public static void setExpertSubcribe(Handler handler, String s, Object o) {
		doGet(EXPERT_SUBSCRIBE_URL.concat(s), EXPERT_SUBCRIBE_ID, handler, o);
	}

	// 自选 xml新闻
	public static final String GAS_NEWS = DEFAULT_WEB + "HDRoot/GasNews/GasNews.xml?hi=%s";
	/**
	 * These templates still hold %s placeholders and none of the methods here fill them, so
	 * callers must run String.format on them before requesting them.
	 */
	public static final String GOLD_NEWS = DEFAULT_WEB + "HDRoot/GoldNews/GoldNews.xml?hi=%s";
	public static final String INDEX_NEWS = DEFAULT_WEB + "HDRoot/FinanceNews/FinanceNews.xml?hi=%s";

	// 新闻接口默认地址
	public static final String TALRANIX_NEWS_URL = "http://api.investapp-net.example/app/NewsInt/";
	/**
	 * The value is appended directly after "id=", for example JSON_HTML + "123".
	 */
	public static final String JSON_HTML = DEFAULT_WEBSITE + "jsonnewsdetails.html?id=";
	public static final String XML_HTML = DEFAULT_WEBSITE + "newsdetails.html?xmlurl=";
	/**
	 * Needs two format arguments (type and Idlist), then the page number appended after "page=":
	 * String.format(DEFAULT_ZIXUAN, "1", "a,b") + 2 ends in "Idlist=a,b&pagesize=20&page=2". The
	 * result is what getZiXuanNews expects as its url.
	 */
	public static final String DEFAULT_ZIXUAN = TALRANIX_NEWS_URL + "Service/News?type=%s&Idlist=%s&pagesize=20&page=";
	/**
	 * %s is filled with a path segment, so each value gets its own News.xml; Notice and Report
	 * follow the same layout.
	 */
	public static final String STKNEWS_NEWS = DEFAULT_WEB + "HDRoot/STKNews/%s/News.xml";
	public static final String STKNEWS_NOTICE = DEFAULT_WEB + "HDRoot/STKNews/%s/Notice.xml";
	public static final String STKNEWS_REPORT = DEFAULT_WEB + "HDRoot/STKNews/%s/Report.xml";
	/**
	 * The collection bases end in "?" and expect the caller's query string appended.
	 */
	public static final String ADD_COLLECTION_URL = TALRANIX_NEWS_URL + "Collection/Add?";
	public static final String DEL_COLLECTION_URL = TALRANIX_NEWS_URL + "Collection/Del?";
	public static final String GET_COLLECTION_LIST_URL = TALRANIX_NEWS_URL + "Collection/Get?";
	public static final String GET_COLLECTION_URL = TALRANIX_NEWS_URL + "/Collection/GetStae?";
	public static final String CAI_WU = TALRANIX_NEWS_URL + "caiwu.html?id=%s";
	//回归阿波罗计划
	public static final String EXPERT_HOMEPAGE = DEFAULT_WEBSITE + "Ajaxwordlive/mobile_Getwlindex.cspx";
	// 专家直播
	public static final String EXPERT_LIVE = DEFAULT_WEBSITE + "Ajaxwl_index/mobile_GetAnalysts.cspx?";
	// 专家点赞
	public static final String EXPERT_LIKE_CLICK = DEFAULT_WEBSITE + "Ajaxwl_index/Mobile_GoodClick.cspx?";
	// 全部观点频道
	public static final String EXPERT_ALL_ASK = DEFAULT_WEBSITE + "Ajaxwl_index/v2_InitNewPage.cspx?";
	// 我的提问
	public static final String EXPERT_MY_ASK = DEFAULT_WEBSITE + "Ajaxwl_index/mobile_InitToAnalysPages.cspx?";

	// 我的回复
	public static final String EXPERT_DETAIL = DEFAULT_WEBSITE + "Ajaxwl_index/mobile_InitAnalysViews.cspx?";

	/**
	 * This is not the URL getExpertMyAsk requests; that method appends to EXPERT_MY_ASK, a
	 * different endpoint.
	 */
	public static final String EXPERT_MYASK = DEFAULT_WEBSITE + "Ajaxwl_index/mobile_ToAnalysPage.cspx?";

	// 订阅 专家评论
	public static final String EXPERT_SUBSCRIBE_URL = DEFAULT_WEBSITE + "Ajaxwl_index/mobile_SetSubscribe.cspx?";

	public static final String ZI_XUN_NEWS = DEFAULT_WEBSITE + "wap/news.shtml";
	public static final String ZI_XUN_GUNDONG = DEFAULT_WEB + "HDRoot/FinanceNews/FinanceNews.xml";
	public static final String ZI_XUN_COMPANY = DEFAULT_WEB + "HDRoot/LeftAndRightNews/mryw/mryw.xml";

	// 研究所
	public static final String YAN_JIU_SUO = DEFAULT_WEBSITE + "wap/wapallyjs.shtml";

	// 获取反馈信息
	public static final int GET_FEEDBACK_ID = 0x1012;

	// 获取反馈信息
	public static final String GET_FEEDBACK_URL = DEFAULT_USERCENTER + "interface/getfeedbackmessage.php?active=getfeedback&type=5";

	public static final String SERVICE_STATE_URL = DEFAULT_WEBSITE + "wap/appmzsm.shtml";
	public static final String HELP_URL = DEFAULT_WEBSITE + "wap/apphelp.shtml";
	/**
	 * Ends in "?" for leaveMessage's appended query; LEAVE_MESSAGE_URL2 has no query part because
	 * uploadFeedback sends its fields with the file.
	 */
	public static final String LEAVE_MESSAGE_URL = DEFAULT_USERCENTER + "interface/uninstall.php?";
	public static final String LEAVE_MESSAGE_URL2 = DEFAULT_USERCENTER + "interface/feedbackin.php";
	// 首页研究所
	public static final String HOME_YJS = DEFAULT_WEBSITE + "wap/wapyjs.shtml";
	// 首页广告
	public static final String HOME_AD_URL = DEFAULT_WEBSITE + "wap/appindexad.shtml";

	// 请求验证码
	public static final String MOBILE_REG = "http://172.16.250.21/OAuthServer/" + "mobireg.php?";
	// 用户登录
	public static final String SIGNAL = "http://172.16.250.21/OAuthServer/" + "sign.php?";
	// 上传头像
	public static final String UPLOAD_IMG = "http://172.16.250.21/OAuthServer/" + "avatar.php";
	// QQ 或 微博账号
	public static final String OAUTH_QQ_OR_WEIBO = "http://172.16.250.21/OAuthServer/" + "oauth.php?";
	// 微信账号
	public static final String OAUTH_WEIXIN = "http://172.16.250.21/OAuthServer/" + "weixin.php?";

	//视频云课堂
	public static final String VIDEO_HOME_URL = DEFAULT_WEBSITE + "AjaxVideoChat/GetZb_SpeakContentCJ.cspx";
	public static final String VIDEO_COURSE_FROECAST_URL = DEFAULT_WEBSITE + "AjaxVideoChat/GetVideoChatClass.cspx";

	/**
	 * Base for submitChat; the caller's parameters follow the trailing "?".
	 */
	public static final String CHAT_SUBMIT_URL = DEFAULT_WEBSITE + "AjaxVideoChat/ChatSubmit.cspx?";
	//云平台
	public static final String LOGIN_TALRANIX = "http://appts.investapp-net.example/" + "CAPool/ClientLogin.aspx";
	//保持云平台在线
	public static final String KEEP_TALRANIX_LIVE = "http://appts.investapp-net.example/" + "CAPool/KeepHeart.aspx?";
	//更新预警池选股
	public static final String UP_DEL_POOL = "http://appts.investapp-net.example/" + "CAPool/UpdAlertPool.aspx?token=";
	//获取预警池
	public static final String GET_POOL_LIST = "http://appts.investapp-net.example/"
			+ "AMAPI/DListCenter.aspx?"
			+ "pos=%d&psize=8&AppType=alertpl_byType"
			+ "%s"
			+ "&token=%s";
	//获取预警池的状态
	public static final String CHECK_POLL = "http://appts.investapp-net.example/"
			+ "AMAPI/SimplePlanCmd.aspx?"
			+ "cmd=GetAlertInf"
			+ "&data="
			+ "%s"   //Id
			+ "_"             //_
			+ "%s"   //tagName
			+ "$$%d"             //$$taskId
			+ "&token=%s";
	//获取消息列表
	public static final String GET_MESSAGE_LIST = "http://appts.investapp-net.example/"
			+ "AMAPI/DListCenter.aspx?"
			+ "pos=%s"
			+ "&psize=8"
			+ "&AppType=insdmsg"
			+ "%s"
			+ "&token=%s";
	//交易无忧
	public static final String TRADE_NOTE_HOST = "http://172.16.250.23:82/";
	public static final String TRADE_DOWN = "https://kh.broker-trade.example:889/shjapk/channel/AppInstall.html?channel=HCTT";
	public static final String TRADE_HOMEPAGE = "https://h5trade.broker-trade.example";
	public static final String TRADE_HOMEPAGE_SPECLIAL = "https://h5trade.broker-trade.example/m/user/auth.html?url=/m/stock/cancel_order.html";
	public static final String TRADE_FIRMOFFER = DEFAULT_WEBSITE + "app/firmOffer.html";
	public static final String TRADE_DOWN2 = DEFAULT_WEBSITE + "app/download.html";
	public static final String TRADE_DISCLAIMER = DEFAULT_WEBSITE + "app/disclaimer.html";
	public static final String TRADE_SERVICE = DEFAULT_WEBSITE + "app/serviceAgreement.html";
	//交易无忧 获取笔记
	public static final String TRADE_GET_NOTE_URL = TRADE_NOTE_HOST + "Ajaxstockstradingnote/GetNotes.cspx?";

	/**
	 * Upload target for addNote; the other note URLs end in "?" and are used with concat.
	 */
	public static final String TRADE_ADD_NOTE_URL = TRADE_NOTE_HOST + "noteupload.ashx";

	public static final String TRADE_ADD_COMMENT_URL = TRADE_NOTE_HOST + "Ajaxstockstradingnote/AddNote_Comment.cspx?";

	public static final String TRADE_GET_COMMENT_URL = TRADE_NOTE_HOST + "Ajaxstockstradingnote/GetNote_CommentByOid.cspx?";
	public static final String TRADE_NOTE_GOOD_URL = TRADE_NOTE_HOST + "Ajaxstockstradingnote/app_NoteGoodClick.cspx?";

	/**
	 * 上传头像
	 */
	public static void uploadImageFile(final Handler apiHandler, File imgpath, Map<String, String> params, final Object o) {
		// The listener is set on the instance returned by getInstance before uploadFile is called,
		// so it is in place when the upload reports back.
		UploadUtil uploadUtil = UploadUtil.getInstance();

		uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
			@Override
			public void initUpload(int fileSize) {
			}

			@Override
			public void onUploadProcess(int fileSize) {
			}

			// Only responseCode 1 counts as success; any other value, 200 included, produces the
			// error message.
			@Override
			public void onUploadDone(int responseCode, String message) {
				// 1: 上传成功
				if (responseCode == 1) {
					Bundle bundle = new Bundle();
					// The reply is marked with UPLOAD_IMAGE_ID under "req_id" so the receiving
					// Handler can tell it apart from other replies.
					bundle.putInt("req_id", UPLOAD_IMAGE_ID);

					// message is parsed as JSON and carried as the Message's obj.
					Message msg = apiHandler.obtainMessage(ApiRequest.RES_SUCCESS, JsonObjectUtil.parse(message));
					if (bundle != null) {
						msg.setData(bundle);
					}
					if (apiHandler != null) {
						apiHandler.sendMessage(msg);
					}
				} else {
					if (apiHandler != null) {
						// The error reply has no Bundle and so carries no "req_id"; a Handler that
						// waits on several requests cannot tell which one it belongs to.
						apiHandler.sendMessage(apiHandler.obtainMessage(ApiRequest.RES_ERROR));
					}
				}
			}
		});
		Log.i("ICallHttp", "url= " + UPLOAD_IMG);
		// The image is sent under the field name "file", with params as the accompanying fields.
		uploadUtil.uploadFile(imgpath, "file", UPLOAD_IMG, params);
	}

	/**
	 * 上传反馈图片
	 */
	public static void uploadFeedback(Handler apiHandler, File lastUploadFile, Map<String, String> params, Object tag) {
		// Unlike uploadImageFile, this uses the inherited uploadFile with field name "pic1", so
		// the reply arrives under LEAVE_MESSAGE_ID2 by the same route as the other requests.
		uploadFile(apiHandler, lastUploadFile, "pic1", LEAVE_MESSAGE_URL2, LEAVE_MESSAGE_ID2, params, tag);
	}

	/**
	 * 服务协议
	 */
	public static void serviceState(Handler apiHandler, Object tag) {
		doGet(SERVICE_STATE_URL, SERVICE_ID, apiHandler, tag);
	}

	/**
	 * 帮助中心
	 */
	public static void getHelp(Handler apiHandler, Object tag) {
		doGet(HELP_URL, HELP_ID, apiHandler, tag);
	}

	/**
	 * 阿波罗计划 首页研究所
	 */
	public static void getHomeYJS(Handler apiHandler, Object tag) {
		doGet(HOME_YJS, HOME_YJS_ID, apiHandler, tag);
	}

	/**
	 * 阿波罗计划 研究所
	 */
	public static void getAllyjs(Handler apiHandler, Object tag) {
		doGet(YAN_JIU_SUO, YAN_JIU_SUO_ID, apiHandler, tag);
	}

	/**
	 * 获取资讯列表
	 */
	public static void getZiXunNews(Handler apiHandler, Object tag) {
		doGet(ZI_XUN_NEWS, ZI_XUN_NEWS_ID, apiHandler, tag);
	}

	/**
	 * 资讯 金市
	 */
	public static void getZiXunGunDong(Handler apiHandler, Object tag) {
		doGet(ZI_XUN_GUNDONG, ZI_XUN_GUNDONG_ID, apiHandler, tag);
	}

	/**
	 * 资讯 每日要闻
	 */
	public static void getZiXunCompany(Handler apiHandler, Object tag) {
		doGet(ZI_XUN_COMPANY, ZI_XUN_COMPANY_ID, apiHandler, tag);
	}

	/**
	 * 资讯 更多
	 */
	public static void getMoreNewsList(Handler apiHandler, String s, Object tag) {
		// s is a path relative to DEFAULT_WEB, for example an XML news path, and is appended
		// without a separating slash because DEFAULT_WEB already ends in "/".
		doGet(DEFAULT_WEB.concat(s), ZI_XUN_MORE_ID, apiHandler, tag);
	}

	/**
	 * 自选 除淘金股的数据请求
	 */
	public static void getZiXuanNews(Handler apiHandler, String url, Object tag) {
		// url is requested as given, typically a formatted DEFAULT_ZIXUAN with the page number
		// appended.
		doGet(url, DEFAULT_ZIXUAN_ID, apiHandler, tag);
	}

	/**
	 * 获取反馈信息
	 */
	public static void getFeedback(Handler apiHandler, Object tag) {
		doGet(GET_FEEDBACK_URL, GET_FEEDBACK_ID, apiHandler, tag);
	}

	/**
	 * 留言反馈
	 */
	public static void leaveMessage(Handler apiHandler, String s, Object tag) {
		// LEAVE_MESSAGE_URL ends in "?", so s starts directly with the first parameter.
		doGet(LEAVE_MESSAGE_URL.concat(s), LEAVE_MESSAGE_ID, apiHandler, tag);
	}

	/**
	 * 首页广告
	 */
	public static void appIndexAd(Handler apiHandler, Object tag) {
		doGet(HOME_AD_URL, HOME_AD_ID, apiHandler, tag);
	}

	public static void getFeedback(Handler apiHandler, String s, Object tag) {
		// GET_FEEDBACK_URL already has a query ending in "type=5", so s must begin with "&", for
		// example "&page=2".
		doGet(GET_FEEDBACK_URL.concat(s), GET_FEEDBACK_ID, apiHandler, tag);
	}

	public static void getNotes(Handler handler, String s, Object o) {
		doGet(TRADE_GET_NOTE_URL.concat(s), TRADE_GET_NOTE, handler, o);
	}


	/**
	 * Sends two files in one request, each under the field name the caller gives, with map as
	 * extra fields.
	 */
	public static void addNote(Handler handler,
									   File f_origin, String key_origin,
									   File f_stamp, String key_stamp,
									   Map<String, String> map, Object o) {

		List<File> files = new ArrayList<>();
		files.add(f_origin);
		files.add(f_stamp);

		// keys is sized from files, which always has two entries here, so indexes 0 and 1 fit.
		// keys[i] names files[i]: the origin file at 0, the stamp at 1.
		String[] keys = new String[files.size()];
		keys[0] = key_origin;
		keys[1] = key_stamp;
		uploadFile(handler, files, keys, TRADE_ADD_NOTE_URL, TRADE_ADD_NOTE, map, o);
	}

	/**
	 * 获取笔记评论
	 */
	public static void getNoteComments(Handler handler, String s, Object o) {
		doGet(TRADE_GET_COMMENT_URL.concat(s), TRADE_GET_COMMENT, handler, o);
	}

	public static void addNoteComment(Handler handler, String s, Object o) {
		// Appends the caller's parameters to the comment endpoint; the reply is reported under
		// TRADE_ADD_COMMENT.
		doGet(TRADE_ADD_COMMENT_URL.concat(s), TRADE_ADD_COMMENT, handler, o);
	}

	public static void noteGoodClick(Handler handler, String s, Object o) {
		doGet(TRADE_NOTE_GOOD_URL.concat(s), TRADE_NOTE_GOOD, handler, o);
	}
}
