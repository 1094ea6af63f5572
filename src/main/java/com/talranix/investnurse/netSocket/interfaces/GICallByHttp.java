/*
 * Builds HTTP GET URLs for news, calendar, live-room, account and profile endpoints. Each URL is
 * handed to the inherited doGet together with an R.id request id, an Android Handler and a caller
 * tag. Image upload goes through UploadUtil instead, and posts its own success or error Message to
 * the handler. Three methods take their host from the static NO_LX_WEBHOST; all other URLs have
 * the host written inline.
 */
package com.talranix.investnurse.netSocket.interfaces;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenratra.library.api.ApiHelper;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.UploadUtil;
import com.talranix.investnurse.R;

import java.io.File;
import java.util.Map;
import com.zenratra.library.volley.ApiRequest;

/**
 * Http 调用类
 */
public class GICallByHttp extends ApiHelper {

    /**
     * This field is not final, so assigning another host here redirects financeCalendar,
     * getNonfarm and getVedioList at once.
     */
    public static String NO_LX_WEBHOST = "http://app.investapp.example";

    /**
     * 广告栏info
     */
    public static void appIndexAd(Handler apiHandler, Object tag) {
        String url = "http://www.goldinfo.example/Ashx/LXHJInfo.ashx?type=topnewlist&ClassId=26&Number=6";
        // The second argument is an R.id value that identifies the reply, much as uploadImageFile
        // puts UPLOAD_IMAGE_ID under req_id.
        doGet(url, R.id.app_index_ad, apiHandler, tag);
    }

    /**
     * 财经日历
     */
    public static void financeCalendar(String date, Handler apiHandler, Object tag) {
        // %s inserts date exactly as given, so date "D" makes the query end in date=D.
        doGet(String.format("%s/AjaxAppApi/getCalendar.cspx?date=%s", NO_LX_WEBHOST, date), R.id.finance_calendar, apiHandler, tag);
    }

    /**
     * 非农数据
     */
    public static void getNonfarm(Handler apiHandler, Object tag) {
        doGet(NO_LX_WEBHOST + "/AjaxAppApi/getNonfarm.cspx", R.id.reqid_nonfarm, apiHandler, tag);
    }

    /**
     * 获取视频列表
     */
    public static void getVedioList(Handler apiHandler, Object tag) {
        doGet(NO_LX_WEBHOST + "/AjaxAppApi/getVedio.cspx", R.id.reqid_get_vedio_list, apiHandler, tag);
    }

    /**
     * 直播间,今日投资组合
     */
    public static void vipNews(String type, int page, int pagesize, Handler apiHandler, Object tag) {
        // Same template as getCourse, differing only in the request id. For example, page 2 with
        // pagesize 20 gives pageindex=2&pagesize=20.
        doGet(String.format("http://www.goldinfo.example/Ashx/LXHJInfo.ashx?type=newslist&ClassId=%s&pageindex=%d&pagesize=%d", type, page, pagesize), R.id.vip_news, apiHandler, tag);
    }

    /**
     * 获取课程列表
     */
    public static void getCourse(String type, int page, int pagesize, Handler apiHandler, Object tag) {
        doGet(String.format("http://www.goldinfo.example/Ashx/LXHJInfo.ashx?type=newslist&ClassId=%s&pageindex=%d&pagesize=%d", type, page, pagesize), R.id.reqid_get_course, apiHandler, tag);
    }

    /**
     * 获取分析师列表
     */
    public static void getFxsList(Handler apiHandler, Object tag) {
        String url = "http://www.goldinfo.example/Ashx/LXHJInfo.ashx?type=getfxslist";
        doGet(url, R.id.get_fxs_list, apiHandler, tag);
    }

    /**
     * 获取黄金
     */
    public static void getHuangJinInfo(Handler apiHandler, Object tag) {
        String uri = "http://web.investsite.example/HDRoot/LeftAndRightNews/hjwh/hjwh.xml";
        // Passes 0 instead of an R.id value. getVipInfoDetail, the three live-room requests and
        // resPass do the same.
        doGet(uri, 0, apiHandler, tag);
    }

    /**
     * 详情
     */
    public static void getVipInfoDetail(int id, Handler apiHandler, Object tag) {
        String uri = String.format("http://www.goldinfo.example/Ashx/LXHJInfo.ashx?type=newinfo&Id=%d", id);
        doGet(uri, 0, apiHandler, tag);
    }

    /**
     * 设置详情浏览次数
     */
    public static void setViewInfoDetailCount(int id) {
        String uri = String.format("http://goldinfo.example/Ashx/LXHJInfo.ashx?type=views&Id=%d", id);
        // No handler or tag is given, so nothing in this class receives the reply.
        doGet(uri, 0, null, null);
    }

    /**
     * 直播室
     */
    public static void getFxsLive(String date, int pageindex, int roomid, Handler apiHandler, Object tag) {
        // pagesize is fixed at 10 in the template, and only date, pageindex and roomid vary.
        // getFxsLiveHD and getUserScrip follow the same pattern.
        String url = String.format("http://www.goldinfo.example/ashx/zbsinfo.ashx?type=getzbdetails&date=%s&pageindex=%d&pagesize=10&curroomid=%d",
                date, pageindex, roomid);
        doGet(url, 0, apiHandler, tag);
    }

    /**
     * 掘金
     */
    public static void getFxsLiveHD(String date, int pageindex, int roomid, Handler apiHandler, Object tag) {
        String url = String.format("http://www.goldinfo.example/ashx/zbsinfo.ashx?type=scriplist&date=%s&pageindex=%d&pagesize=10&curroomid=%d",
                date, pageindex, roomid);
        doGet(url, 0, apiHandler, tag);
    }

    /**
     * 自己提问
     */
    public static void getUserScrip(int pageindex, int roomid, Handler apiHandler, Object tag) {
        String url = String.format("http://www.goldinfo.example/ashx/zbsinfo.ashx?type=scriplistbyuserid&pageindex=%d&pagesize=10&curroomid=%d",
                pageindex, roomid);
        doGet(url, 0, apiHandler, tag);
    }

    /**
     * 获取手机验证码
     */
    public static void getPhoneVer(String phone, Handler apiHandler, Object tag) {
        String url = String.format("http://www.goldinfo.example/Ashx/lxhjinfo.ashx?type=getnote&Tel=%s", phone);
        doGet(url, R.id.reqid_get_phone_ver, apiHandler, tag);
    }

    /**
     * 注册
     */
    public static void register(String phone, String password, Handler apiHandler, Object tag) {
        // phone fills three %s slots, UserName, NickName and Tel, and password fills PassWord.
        // SoureType is fixed at 1.
        String url = String.format("http://www.goldinfo.example/ashx/zbsinfo.ashx?type=register&UserName=%s&NickName=%s&Tel=%s&PassWord=%s&SoureType=1", phone, phone, phone, password);
        doGet(url, R.id.reqid_register, apiHandler, tag);
    }

    /**
     * 登陆
     */
    public static void login(String phone, String password, Handler apiHandler, Object tag) {
        String url = String.format("http://www.goldinfo.example/ashx/zbsinfo.ashx?type=login&UserName=%s&PassWord=%s", phone, password);
        doGet(url, R.id.reqid_login, apiHandler, tag);
    }

    /**
     * 提问
     */
    public static void sendScrip(int fxsid, int currUid, String msg, Handler apiHandler, Object tag) {
        // fxsid goes into enterroomId and currUid into UserId.
        String url = String.format("http://www.goldinfo.example/ashx/zbsinfo.ashx?type=sendscrip&enterroomId=%d&UserId=%d&Content=%s", fxsid, currUid, msg);
        doGet(url, R.id.reqid_send_scrip, apiHandler, tag);
    }

    /**
     * 修改密码
     *
     * @param oldpass 旧密码
     * @param pass    新密码
     */
    public static void resPass(String id, String oldpass, String pass, Handler apiHandler, Object tag) {
        String url = String.format("http://www.goldinfo.example/ashx/zbsinfo.ashx?type=editzbuserpassword&Id=%s&oldPassWord=%s&newPassWord=%s",
                id, oldpass, pass);
        doGet(url, 0, apiHandler, tag);
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(String uid, Handler apiHandler, Object tag) {
        String url = String.format("http://www.goldinfo.example/Ashx/ZbsInfo.ashx?type=getuserinfo&Id=%s", uid);
        doGet(url, R.id.reqid_get_user_info, apiHandler, tag);
    }

    /**
     * 编辑用户信息
     */
    public static void editUserInfo(String uid, String editType, String editParam, Handler apiHandler, Object tag) {
        // editType becomes the query parameter name and editParam its value. For example, editType
        // "NickName" with editParam "A" appends &NickName=A.
        String url = String.format("http://www.goldinfo.example/ashx/zbsinfo.ashx?type=editzbuser&Id=%s&%s=%s",
                uid, editType, editParam);
        doGet(url, R.id.reqid_edit_user_info, apiHandler, tag);
    }

    /**
     * 找回密码
     */
    public static void findPass(String phone, String pass, Handler apiHandler, Object tag) {
        String url = String.format("http://www.goldinfo.example/Ashx/ZbsInfo.ashx?type=findpassword&Tel=%s&NewsPassWord=%s", phone, pass);
        doGet(url, R.id.reqid_find_pass, apiHandler, tag);
    }

    /**
     * 上传图片
     */
    public static void uploadImageFile(final Handler apiHandler, File file, Map<String, String> params, Object tag) {
        UploadUtil uploadUtil = UploadUtil.getInstance();
        // The listener is set before uploadFile is called, so it is in place when the upload
        // reports back.
        uploadUtil.setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
            @Override
            public void onUploadDone(int responseCode, String message) {
                // Success needs both responseCode 1 and a non-null handler. A success with a null
                // handler falls into the else branch, whose own null check then sends nothing.
                if (responseCode == 1 && apiHandler != null) {
                    Bundle data = new Bundle();
                    // The req_id entry lets the handler identify this reply as the image upload.
                    data.putInt("req_id", UPLOAD_IMAGE_ID);
                    // The Message's what is RES_SUCCESS, and its obj is the server message parsed
                    // by JsonObjectUtil.
                    Message msg = apiHandler.obtainMessage(ApiRequest.RES_SUCCESS, JsonObjectUtil.parse(message));
                    if (data != null) {
                        msg.setData(data);
                    }
                    if (apiHandler != null) {
                        apiHandler.sendMessage(msg);
                    }
                } else {
                    if (apiHandler != null) {
                        // The error Message carries neither an obj nor a req_id bundle, so the
                        // handler sees only RES_ERROR.
                        apiHandler.sendMessage(apiHandler.obtainMessage(ApiRequest.RES_ERROR));
                    }
                }
            }

            // The progress and start callbacks are empty, so the handler learns only the final
            // outcome.
            @Override
            public void onUploadProcess(int uploadSize) {
            }

            @Override
            public void initUpload(int fileSize) {

            }
        });
        // Only the Id entry is read here. If params has no Id, string concatenation writes the
        // text null into the URL, and a null params map throws NullPointerException.
        String userid = params.get("Id");
        String UPLOAD_IMG = "http://www.goldinfo.example/ashx/zbsinfo.ashx?type=updateheadimg" + "&Id=" + userid;
        Log.i("ICallHttp", "url= " + UPLOAD_IMG);
        // The whole params map, Id included, is also handed to uploadFile, with "upload" as the
        // second argument.
        uploadUtil.uploadFile(file, "upload", UPLOAD_IMG, params);
    }
}
