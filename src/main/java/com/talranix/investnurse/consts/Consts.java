/*
 * Gathers app-wide constants (market and ranking codes, request and result codes, alert labels,
 * refresh intervals) together with a small static session layer. getStockType maps a market code
 * plus a security code onto one of the byte type constants declared here. The session methods
 * share the static mContext and mClientUser. setContext must run before anything that reads or
 * writes the saved account. getClientUser lazily rebuilds the user from that saved account, so
 * isLogin, getLoginName, getToken and getLoginPassword all go through it, and a separate static
 * list of client ids has its own add, remove and lookup helpers.
 */
package com.talranix.investnurse.consts;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zenratra.library.util.StringUtil;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.utils.SharePreHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class Consts {
    public static final String ACTION_COLLECTION = "action_collection";
    public static final String BuglyID = "YOUR_BUGLY_APP_ID";
    /**
     * Matched exactly in getStockType for the Shanghai market, where it yields the combined type
     * 0x82 instead of the plain index type 2.
     */
    public static final String CODE_SZZS = "000001";
    //深证成指
    public static final String CODE_SZCZ = "399001";
    //创业板指
    public static final String CODE_CYBZ = "399006";

    /**
     * 八大行情
     */
    public static final byte HS_TYPE = -128;                      // 沪深
    /**
     * HS_TYPE is 0x80 as a signed byte, so combining it with ASTK or INDEX by bitwise OR gives
     * 0x81 and 0x82, the two combined values getStockType returns for Shanghai and Shenzhen codes.
     */
    public static final byte ASTK = 1;                            // A股
    public static final byte INDEX = 2;                           // 指数
    public static final byte H_ASTK = 16;		                        // 沪股通
    public static final byte SPOTS = 4;							// 现货
    public static final byte GAS = 12;                            // 煤气
    public static final byte JI_JIN = 13;                         // 基金
    public static final byte BANK = 8;                         // 银行
    public static final byte FOREX = 64;                         // 外汇
    public static final byte GOLD = 5;                         // 黄金
    public static final byte FUTURES = 32;							// 期货

    public static final String ACTION_RESET_TEXT_SIZE = "action_reset_text_size";


    public static final int FILE_CLASS = 0x8000;
    public static final int FILE_ANDROID_XML = 0x8001;
    public static final int FILE_ANDROID_TXT = 0x8002;

    /**
     * 行情
     */
    public static final int GANGGU_INTEREST = 0x9001;
    public static final int HUSHEN_INTEREST = 0x9000;
    public static final int MEIGU_INTEREST = 0x9002;
    public static final int HQ_DETAIL_INTEREST = 0x9003;
    public static final int ZX_INTEREST = 0x9004;
    public static final int ZX_HUSHEN_INTEREST = 0x9005;
    public static final int GUONEI_INDEX = 0x9006;
    public static final int QUANQIU_INDEX = 0x9007;//全球指数
    public static final int QIHUO_SF = 0x9008;
    public static final int QIHUO_SC = 0x9009;
    public static final int QIHUO_ZC = 0x900A;
    public static final int QIHUO_DC = 0x900B;

    public static final short GANGGU_GANGGUTONG = 0x7005; //港股通
    public static final short GANGGU_GUOQIGU = 0x7006; //国企股
    public static final short GANGGU_ZHANGFUBANG = 0x7007; //港股涨幅榜
    public static final short GANGGU_DIEFUBANG = 0x7008; //港股跌幅榜
    public static final short MEIGU_ZHONGGAIGU = 0x7009; //美股中概
    public static final short MEIGU_ZHANGFUBANG = 0x700a; //美股涨幅榜
    public static final short MEIGU_DIEFUBANG = 0x700b; //美股跌幅榜

    /*
        沪深
     */
    public static final short HS_BANGKUAI_DIEFU = 0x7000; //板块跌幅
    public static final short HS_BANGKUAI_ZHANGFU = 0x7001; //板块涨幅
    public static final short HS_ZHANGFUBANG = 0x7003;               //涨幅
    public static final short HS_DIEFUBANG = 0x7004;               //跌幅
    /**
     * Parallel to CONDITIONS: the label at index i describes the condition key at the same index,
     * and both arrays hold six entries. Each label is a format string taking one argument, and %%
     * prints a literal percent sign, so formatting index 2 with "3.5" gives 日涨幅到:3.5%.
     */
    public static final String[] LABEL = {"股价涨到:%s", "股价跌到:%s",
            "日涨幅到:%s%%", "日跌幅到:%s%%", "5分钟涨幅到:%s%%", "5分钟跌幅到:%s%%"};
    public static final String[] CONDITIONS = {"pUp", "pDown", "upDay", "dDay",
            "upFive", "dFive"};

    public static final short RESULT_LIST = 0x1000;
    public static final int RESULT_LOGIN = 0x100;
    public static final int RESULT_BIND_PHONE = 0x101;
    public static final int RESULT_BIND_MAIL = 0x102;
    public static final int RESULT_PERSON_CENTER = 0x103;
    public static final int RESULT_RIGIST = 0x104;

    public static final byte UP = 0;
    public static final byte DOWN = 1;
    public static final byte TOTAL_NUM = 10;

    public static final int DEFAULT_DIGIT = 2; // 默认精度
    /**
     * The value is beyond the int range, which is why it needs the long suffix; the two refresh
     * intervals below are in milliseconds.
     */
    public static final long INIT_AMOUNT = 10000000000l; // 初始资金
    public static final long REFRESH_TIME_5_SEC = 5 * 1000;
    public static final long REFRESH_TIME_60_SEC = 1000 * 60;


    /**
     * Each call sets the given handler on the object returned by DllCall.getInstance() and then
     * returns that same object.
     */
    public static DllCallInterface getDllCallInterface(Handler handler) {
        DllCallInterface dllCallInterface = DllCall.getInstance();
        dllCallInterface.setHandler(handler);
        return dllCallInterface;
    }

    /**
     * Chooses the type from the market code first; only the Shanghai and Shenzhen branches and the
     * branch for market code 19272 look at stkCode. Any market code not tested here falls through
     * to FUTURES. The literals 2, 12 and 13 used below equal INDEX, GAS and JI_JIN.
     */
    public static byte getStockType(short stkType, String stkCode) {
        byte type;
        /****************
         * 沪市
         ******************************/
        if (stkType == DllCallInterface.MKT_CODE_SH) {
            // The exact match for this index must come before the prefix test below, because
            // "000001" also starts with "000" and would otherwise get type 2. Example: "000300"
            // fails the exact match and gets 2, while "600000" matches none of the tests and gets
            // 0x81.
            if (StringUtil.isEqual(stkCode, CODE_SZZS))// 上证指数
                type = (byte) 0x82;
            else if (stkCode.startsWith("000")) // 上证指数
                type = 2;
            else if (StringUtil.isEqual(stkCode, "500038") || StringUtil.isEqual(stkCode, "500056")
                    || StringUtil.isEqual(stkCode, "500058")) // 基金
                type = 13;

            else
                type = (byte) 0x81; // 上证个股

        }
        /****************
         * 深市
         ******************************/
        else if (stkType == DllCallInterface.MKT_CODE_SZ) {
            // Same ordering as the Shanghai branch: "399001" is tested before the "399" prefix.
            // Example: "159915" starts with "15" and gets 13, while "000002" matches none of the
            // tests and gets 0x81.
            if (StringUtil.isEqual(stkCode, CODE_SZCZ))// 深圳成指
                type = (byte) 0x82;
            else if (stkCode.startsWith("399"))
                // 深圳指数
                type = 2;

            else if (stkCode.startsWith("15")
                    || stkCode.startsWith("16")
                    || StringUtil.isEqual(stkCode, "184801") || StringUtil.isEqual(stkCode, "184722")
                    || StringUtil.isEqual(stkCode, "184728") || StringUtil.isEqual(stkCode, "184721"))
                // 深圳基金
                type = 13;

            else
                type = (byte) 0x81; // 深圳个股
        }
        else if (stkType == 19272) {
            // The pattern only requires the first character to be a digit, and anything may follow
            // it. "00700" gives H_ASTK, while a code starting with a letter, or an empty code,
            // gives INDEX.
            if (stkCode.matches("^[0-9][\\s\\S]*$"))
                type = H_ASTK;
            else
                type = INDEX;
        }
        else if (stkType == 22601) {
            type = INDEX;
        } else if (stkType == 21326 || stkType == 22862) {
            type = H_ASTK;
        } else if (stkType == 9282) {
            type = BANK;
        } else if (stkType == 22598) {
            type = INDEX;
        } else if (stkType == 18259 || stkType == 19786) {
            type = GOLD;
        } else if (stkType == 19537 || stkType == 22606 || stkType == 17225) {
            type = 12;
        } else {
            type = FUTURES;
        }
        return type;
    }

    /**
     * Static session state shared by every method below. mContext is passed to SharePreHelper, so
     * it must be set before the account is read or saved.
     */
    private static Context mContext;
    private static ClientUser mClientUser;

    public static void setContext(Context context) {
        mContext = context;
    }

    public static void setClientUser(ClientUser client) {
        mClientUser = client;
    }

    /**
     * Returns the cached user when present. Otherwise it reads the saved account string and, if
     * that is non-empty, creates and caches a user and returns what from(account) returns. With no
     * saved account the cache stays null and null is returned, so callers must handle null.
     */
    public static ClientUser getClientUser() {
        if (mClientUser != null)
            return mClientUser;

        String account = getAutoRegisterAccount();
        if (!TextUtils.isEmpty(account)) {
            mClientUser = new ClientUser();
            return mClientUser.from(account);
        } else {
            return mClientUser;
        }

    }

    /**
     * Stores the cached user's string form as the saved account; mClientUser must be non-null when
     * this runs.
     */
    public static void resetClient() {

        SharePreHelper.saveAccount(mContext,mClientUser.toString());
    }

    /**
     * Clears both the cache and the saved account. Because the saved value becomes empty, a later
     * getClientUser does not rebuild a user and returns null.
     */
    public static void deleteClientUser() {
        setClientUser(null);
        SharePreHelper.saveAccount(mContext, "");
    }

    /**
     * Counts as logged in only when a user can be obtained and it has a non-empty password; both
     * checks may trigger the lazy load in getClientUser.
     */
    public static boolean isLogin() {
        return getClientUser() != null
                && !TextUtils.isEmpty(getLoginPassword());
    }

    public static String getAutoRegisterAccount() {
        return SharePreHelper.getAccount(mContext);
    }

    public static String getLoginName() {
        ClientUser clientUser = getClientUser();
        if(clientUser == null)
            return  "";
        else
            return clientUser.getUserName();
    }

    public static String getToken() {
        ClientUser clientUser = getClientUser();
        if(clientUser == null)
            return  "";
        else
            return clientUser.getToken();
    }



    /**
     * Unlike getLoginName, which returns an empty string, this falls back to "demouser" when no
     * user exists.
     */
    public static String getTrackLoginName() {
        ClientUser clientUser = getClientUser();
        if(clientUser == null)
            return  "demouser";
        else
            return clientUser.getUserName();
    }


    public static String getLoginPassword() {
        ClientUser clientUser = getClientUser();
        if(clientUser == null)
            return  "";
        else
            return clientUser.getPass();
    }

    /**
     * Created on the first addClient call; removeClient and hasClient treat a null list as empty.
     */
    public static ArrayList<String> mClinetList;

    /**
     * The list is created before the empty check, so a rejected empty id still leaves an empty
     * list behind. Duplicates are not checked, so the same id can be added twice.
     */
    public static boolean addClient(String cId) {
        if (mClinetList == null)
            mClinetList = new ArrayList<String>();

        if (StringUtil.isEmpty(cId)) {
            return false;
        }
        return mClinetList.add(cId);
    }

    /**
     * Removes only the first entry equal to cId and then stops, so later duplicates stay. Removal
     * goes through the iterator so that the list is not changed underneath the loop.
     */
    public static boolean removeClient(String cId) {
        if (mClinetList == null)
            return false;
        boolean removed = false;
        Iterator<String> sListIterator = mClinetList.iterator();
        while (sListIterator.hasNext()) {
            String e = sListIterator.next();
            if (e.equals(cId)) {
                sListIterator.remove();
                removed = true;
                break;
            }
        }
        return removed;
    }

    /**
     * Scans the list with equals and returns true on the first match. It returns false for a
     * missing list or when nothing matches.
     */
    public static boolean hasClient(String cId) {
        if (mClinetList != null) {
            boolean has = false;
            for (int i = 0; i < mClinetList.size(); i++) {
                if (mClinetList.get(i).equals(cId)) {
                    return true;
                }
            }
            return has;
        } else {
            return false;
        }
    }

    /**
     * Each URL has one %s slot, which String.format must fill before the URL is used.
     */
    public final static String[] STK_URLS = new String[]{
            "http://stocknews.example/HDRoot/STKNews/%s/News.xml",
            "http://stocknews.example/HDRoot/STKNews/%s/Notice.xml",
            "http://stocknews.example/HDRoot/STKNews/%s/Report.xml"};

    /**
     * Returns the shared array itself, so a caller that writes into it changes the URLs for every
     * other caller.
     */
    public static String[] getSTKUrls() {
        return STK_URLS;
    }

    /**
     * 大盘指数
     */
    public static final int HS_A = 0X20000;//沪深A股
    public static final int SHANG_QI_SUO = 0X30000;//上期所
    public static final int ZHENG_SHANG_SUO = 0X40000;//郑商所
    public static final int DA_SHANG_SUO = 0X50000;//大商所

    public static final int ZHONG_JIN_SUO = 0X60000;//中金所
    public static final int MEI_GU = 0XF0000;//美股
    public static final int ZHONG_GAI_GU = 0XF0002;//中概股
    public static final int GANG_GU_HQ = 0XD0000;//港股行情
    /**
     * As a hex int literal this value is above Integer.MAX_VALUE, so it wraps to a negative int;
     * HANG_YE and GAI_NIAN are negative for the same reason.
     */
    public static final int BANGKUAI_ZONGHE = 0X80020000; //板块综合
    public static final int HANG_YE = 0X80020001;//行业
    public static final int GAI_NIAN = 0X80020002;//概念
    public static final int GANG_GU_TONG = 0XD0007;//港股通
    public static final int GUO_QI_GU = 0XD0006;     //国企股
    public static final int GUONEI_ZHISHU = 0X20001;//国内指数
    public static final int QUANQIU_ZHISHU = 0X100000;//全球指数

    /**
     * Each constant carries the Chinese display text that getValue returns.
     */
    public static enum TYPE {
        BANG_KUAI("板块"), ZHANG_FU_BANG("涨幅榜"), DIE_FU_BANG("跌幅榜"), GANG_GU_TONG("港股通"), ZHONG_GAI_GU("中概股"), GUO_QI_GU("国企股"),
        GUO_NEI_ZHI_SHU("国内指数"), QUAN_QIU_ZHI_SHU("全球指数");
        private String value;

        private TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

}
