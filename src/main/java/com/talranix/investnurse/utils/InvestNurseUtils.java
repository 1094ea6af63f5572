/*
 * Keeps each account's watch list as an AddStocks object, cached in a static map keyed by the
 * logged-in user name (or "unKnown") and saved as Gson JSON under that same key in the
 * "stockSelected" store. Additions and removals edit the cached object, then updateStockSelection
 * saves it and asks SynchronizedZxgHelper to download the server copy. The other helpers build a
 * news URL from the watch list, open quote and news screens, shorten index names, show toasts for
 * server result codes, pick a base price and build login strings.
 */
package com.talranix.investnurse.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;

import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.StoreShareValue;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.util.Utils;
import com.google.gson.JsonObject;
import com.talranix.investnurse.activities.NewsDetailActivity;
import com.talranix.investnurse.activities.hqDetail.HqDetailActivity2;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.moden.AddStocks;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.moden.Stock;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.FormatTransfer;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.netSocket.interfaces.NetDll;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InvestNurseUtils {
    /**
     * Holds the same instance that getStockSelection hands out, so callers that modify the
     * returned object change the cache until refreshStockCache saves it.
     */
    private static Map<String, AddStocks> cacheStockSelection = new ArrayMap<>();

    public static String getZiXuanNewsUrl(Context ctx, String newsType) {
        String url = null;
        AddStocks addStocks = getStockSelection(ctx);
        if (addStocks != null) {
            StringBuilder sb = new StringBuilder();
            List<Stock> stocks = addStocks.getStocks();
            if (CollectionUtils.isNotEmpty(stocks)) {
                for (Stock stock : stocks) {
                    short market = stock.getMarket();
                    String label = stock.getLabel();
                    byte[] dllMarket = FormatTransfer.toLH(market);
                    // Each entry is the market code's bytes from FormatTransfer.toLH read as a
                    // String in the platform charset, then the label and an "@" separator; the
                    // trailing "@" is cut below, so two stocks give "<m1>A@<m2>B".
                    sb.append(new String(dllMarket, 0, dllMarket.length)).append(label).append("@");
                }
                String par = sb.substring(0, sb.length() - 1);
                url = String.format(ICallByHttp.DEFAULT_ZIXUAN, newsType, par);
            }
        }
        // Stays null when there is no watch list or it is empty.
        return url;
    }

    public static String getPWDForMD5(String password) {
        return Utils.createMD5(password
                .concat("SALT_PLACEHOLDER"));

    }

    /**
     * Maps a fixed set of long index and futures names to shorter display labels; any label that
     * matches none of them is returned unchanged.
     */
    public static String getIndexName(String label) {
        if (StringUtil.isEqual(label, "恒生中国企业指数")) {
            label = "国企指数";
        } else if (StringUtil.isEqual(label, "恒生香港中资企业指数")) {
            label = "红筹指数";
        } else if (StringUtil.isEqual(label, "道琼斯工业平均指")) {
            label = "道琼斯指";
        } else if (StringUtil.isEqual(label, "纳斯达克综合指数")) {
            label = "纳斯达克";
        } else if (StringUtil.isEqual(label, "标普500指数")) {
            label = "标普500";
        } else if (StringUtil.isEqual(label, "IF当月连续")) {
            label = "沪深当月";
        } else if (StringUtil.isEqual(label, "中500IC当月连续")) {
            label = "中证当月";
        } else if (StringUtil.isEqual(label, "上50IH当月连续")) {
            label = "上证当月";
        } else if (StringUtil.isEqual(label, "五年国债当季连续")) {
            label = "国债当季";
        } else if (StringUtil.isEqual(label, "十年国债当季连续")) {
            label = "十年当季";
        }
        return label;
    }

    /**
     * Opens HqDetailActivity2 with the quote data, the selected position and the attribute type as
     * extras; no FLAG_ACTIVITY_NEW_TASK is set, unlike showNewsDetailActivity.
     */
    public static void showStockActivity(Context ctx, DynaDataRes dynaDataRes, int position, byte type) {
        Intent intent2 = new Intent(ctx, HqDetailActivity2.class);
        intent2.putExtra("data", dynaDataRes);
        intent2.putExtra("position", position);
        intent2.putExtra("attrType", type);
        ctx.startActivity(intent2);
    }

    /**
     * Identical to showStockActivity, launching the same screen with the same extra keys.
     */
    public static void showIndexStockActivity(Context ctx, DynaDataRes dynaDataRes, int position, byte type) {
        Intent intent2 = new Intent(ctx, HqDetailActivity2.class);
        intent2.putExtra("data", dynaDataRes);
        intent2.putExtra("position", position);
        intent2.putExtra("attrType", type);
        ctx.startActivity(intent2);
    }

    /**
     * Returns true only when the stock was not already listed; a match needs both market and label
     * to be equal, so the same label in another market is added as a new entry.
     */
    public static boolean addStockSelection(Context ctx, String stockName, short m_cMarket, String label) {
        boolean isAdd = false;

        String account = getAccount();

        AddStocks addStocks = getStockSelection(ctx);
        // getStockSelection gives null only when reading the stored JSON threw, in which case a
        // fresh list is started.
        if (addStocks == null) {
            addStocks = new AddStocks();
            addStock(ctx, stockName, m_cMarket, label, account, addStocks);
            isAdd = true;
        } else {
            int index = getIndexForStockSelection(ctx, m_cMarket, label);
            if (index == -1) {
                addStock(ctx, stockName, m_cMarket, label, account, addStocks);
                isAdd = true;
            }
        }
        return isAdd;
    }

    /**
     * Every change goes through here, so each addition or removal also triggers a server download,
     * which SynchronizedZxgHelper sends only while logged in.
     */
    public static void updateStockSelection(Context ctx, AddStocks addStocks) {
        refreshStockCache(ctx, addStocks);
        SynchronizedZxgHelper.getInstance().downLoad();
    }

    /**
     * Updates memory and storage together under the current account, so entries saved while logged
     * out stay under "unKnown" and are not seen after login.
     */
    public static void refreshStockCache(Context ctx, AddStocks addStocks) {
        String account = getAccount();
        cacheStockSelection.put(account, addStocks);

        String jsonStr = JsonObjectUtil.getGson().toJson(addStocks);

        StoreShareValue.putString(account, jsonStr, ctx, "stockSelected");
    }

    /**
     * Returns the cached list or loads it once from storage; an empty stored string makes Gson
     * return null, which is replaced by an empty AddStocks so later calls hit the cache. If
     * parsing throws, null is returned and nothing is cached, so the next call retries.
     */
    public static AddStocks getStockSelection(Context ctx) {
        final String account = getAccount();
        AddStocks addStocks = cacheStockSelection.get(account);
        if (addStocks == null) {
            try {
                String stockJson = StoreShareValue.getString(account, "", ctx, "stockSelected");
                addStocks = JsonObjectUtil.getGson().fromJson(stockJson, AddStocks.class);
                if (addStocks == null) {
                    addStocks = new AddStocks();
                }
                cacheStockSelection.put(account, addStocks);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return addStocks;
    }

    /**
     * 取消自选股
     */
    public static void deleteStockSelection(Context ctx, short m_cMarket, String m_szLabel) {
        int index = getIndexForStockSelection(ctx, m_cMarket, m_szLabel);

        // An index of -1, meaning not found, is passed on and ignored by the overload below.
        deleteStockSelection(ctx, index);
    }

    /**
     * index must be a valid position in the current list; removal is followed by a save and a
     * server download.
     */
    public static void deleteStockSelection(Context ctx, int index) {
        if (index != -1) {
            AddStocks addStocks = getStockSelection(ctx);
            if (addStocks != null) {
                addStocks.getStocks().remove(index);
                updateStockSelection(ctx, addStocks);
            }
        }
    }

    /**
     * Linear search returning the first position whose market and label both match, or -1 when
     * none does or the list is missing or empty.
     */
    public static int getIndexForStockSelection(Context ctx, short m_cMarket, String m_szLabel) {
        int index = -1;
        AddStocks addStocks = getStockSelection(ctx);
        if (addStocks != null) {
            List<Stock> stocks = addStocks.getStocks();
            if (CollectionUtils.isNotEmpty(stocks)) {
                for (int i = 0; i < stocks.size(); i++) {
                    Stock stock = addStocks.getStocks().get(i);
                    if (stock.getMarket() == m_cMarket && StringUtil.isEqual(m_szLabel, stock.getLabel())) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    /**
     * 获取帐号
     */
    private static String getAccount() {
        // Falls back to "unKnown" when no user is set or not logged in, which keys a separate
        // logged-out watch list.
        String account = "unKnown";
        ClientUser user = Consts.getClientUser();
        if (user != null && Consts.isLogin()) {
            account = user.getUserName();
        }
        return account;
    }

    /**
     * Builds the Stock with the current time as addTime and inserts it at index 0, so the list
     * runs newest first; a null list is replaced by a new one before saving.
     */
    private static void addStock(Context ctx, String stockName, short m_cMarket, String label, String account, AddStocks addStocks) {
        Stock stock = new Stock();
        stock.setLabel(label);
        stock.setMarket(m_cMarket);
        stock.setStockName(stockName);
        stock.setAddTime(System.currentTimeMillis());

        List<Stock> stocks = addStocks.getStocks();
        if (stocks == null) {
            stocks = new ArrayList<>();
        }
        stocks.add(0, stock);
        addStocks.setStocks(stocks);
        updateStockSelection(ctx, addStocks);
    }

    /**
     * 返回解码结果
     */
    public static void returnResult(int iResult) {
        // Closes the progress dialog before handling the code, so it is dismissed even for codes
        // that show nothing.
        MyLog.getInstance().dismissDialog();
        // Codes 0 and 32 are only logged, other listed codes show their message as a toast, and
        // unlisted codes such as 9 do nothing beyond closing the dialog.
        switch (iResult) {
            case 0://成功
                Log.i("iReult: ", "成功");
                break;
            case 1:// 用户名/手机/邮箱等已存在/已被使用/已被绑定
                ToastUtil.showMessage("用户名/手机/邮箱等已存在/已被使用/已被绑定");
                break;
            case 2:// 用户名不存在 or 用户名密码错误
                ToastUtil.showMessage("用户名密码错误");
                break;
            case 3://该账号临时被禁用,请稍后重试
                ToastUtil.showMessage("该账号临时被禁用,请稍后重试");
                break;
            case 4://该IP临时禁用,请稍后重试
                ToastUtil.showMessage("该IP临时禁用,请稍后重试");
                break;
            case 5://重试次数太多（单位时间内太多，稍后重试
                ToastUtil.showMessage("重试次数太多（单位时间内太多，稍后重试");
                break;
            case 6://验证码错误
                ToastUtil.showMessage("验证码错误");
                break;
            case 10: // 验证码不存在
                ToastUtil.showMessage("验证码不存在");
                break;
            case 7:// 没有最新的/更新的
                ToastUtil.showMessage("没有最新的/更新的");
                break;
            case 8:// 未找到
                ToastUtil.showMessage("未找到");
                break;
            case 31:
                ToastUtil.showMessage("服务器是最新的, 请先下载");
                break;
            case 32:
                Log.i("iResult", "客户端是最新的,无需下载");
                break;
            case 97://其他错误,见ext字段
                ToastUtil.showMessage("其他错误,见ext字段");
                break;
            case 99:// 99:未知错误/系统内部错误/不可用/请稍后重试
                ToastUtil.showMessage("未知错误/系统内部错误/不可用/请稍后重试");
                break;
            case 98:// 请求参数错误
                ToastUtil.showMessage("请求参数错误");
                break;
        }

    }

    /**
     * Capitalised keys take precedence over their lower-case forms ("Title" over "title", "Url"
     * over "url", "NewsId" over "sid"), and nothing opens when the url is empty.
     */
    public static void showNewsDetailActivity(Context ctx, JsonObject je) {
        String title = JsonObjectUtil.getString(je, "title");
        if (je.has("Title")) {
            title = JsonObjectUtil.getString(je, "Title");
        }
        String url = JsonObjectUtil.getString(je, "url");
        if (je.has("Url")) {
            url = JsonObjectUtil.getString(je, "Url");
        }
        if (!TextUtils.isEmpty(url)) {
            // A url ending in "xml" is prefixed with XML_HTML; any other url is used only for this
            // check and replaced by JSON_HTML plus the news id.
            if (url.endsWith("xml")) {
                url = ICallByHttp.XML_HTML.concat(url);
            } else {
                url = ICallByHttp.JSON_HTML + JsonObjectUtil.getString(je, "sid");
                if (je.has("NewsId")) {
                    url = ICallByHttp.JSON_HTML + JsonObjectUtil.getString(je, "NewsId");
                }
            }
            if (!TextUtils.isEmpty(url)) {
                Intent newsDetail = new Intent(ctx, NewsDetailActivity.class);
                newsDetail.putExtra("intent.title", title);
                android.util.Log.i("InvestNurse", "url=" + url);
                newsDetail.putExtra("intent.url", url);
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
                newsDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(newsDetail);
            }
        }

    }

    /**
     * @param stdRealTime 需要计算的静态数据
     * @param digit       价格除数
     */
    public static double getStandPrice(NetDll.NetInterface.SEC_STATIC stdRealTime, double digit) {
        // Divides the last close by digit, e.g. 12345 with digit 100 gives 123.45; types 7, 8 and
        // 16 divide lTotalIssued instead.
        double standPrice = stdRealTime.m_dwLastClose / digit;
        byte attrType = stdRealTime.m_cType;
        if (attrType == 7 || attrType == 8 || attrType == 16) {    //这些类型以lTotalIssued作为基准价
            standPrice = stdRealTime.lTotalIssued / digit;
        }
        return standPrice;
    }

    /**
     * 创建用户验证字符串
     */
    public static String createAuth() {
        // Joins name and password with ":", Base64-encodes the bytes in the platform charset and
        // URL-encodes the result; Base64.DEFAULT appends a line break, which becomes %0A.
        String codes = Consts.getLoginName() + ":" + Consts.getLoginPassword();
        String eBytes = new String(Base64.encode(codes.getBytes(),
                Base64.DEFAULT));
        String encode = URLEncoder.encode(eBytes);
        return encode;
    }


    public static void tradeLogin() {
        DllCall dllCall = DllCall.getInstance();
        String tpwd = Consts.getLoginPassword();
        // An empty login password is replaced by a fixed value before the trade login call; the
        // user name comes from the tracked login name, not getLoginName.
        if (tpwd.length() < 1) {
            tpwd = "TRADE_PASSWORD_PLACEHOLDER";
        }
        dllCall.typeTradeLogin(Consts.getTrackLoginName(), tpwd);
    }
}
