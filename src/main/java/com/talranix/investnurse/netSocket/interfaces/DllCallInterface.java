/*
 * Declares the request and reply contract between the app and a socket service layer. Request
 * methods, mostly named with Ask or a verb, take typed arguments such as markets, labels,
 * positions and counts. Most reply methods take an int id, a NetDll.InterfaceHead.CMDHEAD header
 * and the raw body bytes, which the implementer parses. Byte result codes, byte query types and
 * short market codes are declared alongside for use with these calls. A few trade replies take an
 * int ret instead, and typeTradeQueryRes also receives a list of further bodies.
 */
package com.talranix.investnurse.netSocket.interfaces;

import java.util.ArrayList;

/**
 * Implementers must also fulfil ISocketListener, so one object carries these methods together with
 * the listener's. Every field below is implicitly public static final, with or without written
 * modifiers, so it is read as DllCallInterface.RET_SUC with no instance.
 */
public interface DllCallInterface extends ISocketListener {

    /**
     * 返回值
     */
    public final byte RET_SUC = 0; // 成功
    /**
     * Result codes fall into separate bands: 0 to 10, then 31 and 32, then 51 to 54, then 97 to
     * 99. Values in the gaps, such as 11 to 30, have no name here, so a received byte is matched
     * against these constants one by one rather than by range.
     */
    public final byte RET_EXISTS = 1; // 已存在
    public final byte RET_USERPWERR = 2; // 用户密码错误
    public final byte RET_USERBAN = 3; // 用户禁止
    public final byte RET_IPBAN = 4; // IP禁止
    public final byte RET_TOOMANY = 5; // 登录太多
    public final byte RET_YZMERR = 6; // 验证码错误
    public final byte RET_NOLATEST = 7; // 当前版本号过低
    public final byte RET_NOTFOUND = 8; // 未找到
    public final byte RET_SIDINVALID = 9; // SID失效
    public final byte RET_INVITENOTEXISTS = 10; // 邀请码不存在
    /**
     * Codes 31 and 32 are separate from RET_NOLATEST at 7, so a version result has to be checked
     * against all three values.
     */
    public final byte RET_SERVLATEST = 31; // 服务器版本号过高
    public final byte RET_CLIENTLATEST = 32; // 客户端版本号过低
    public final byte RET_CAPITALLESS = 51; // 委托的资金不足。
    public final byte RET_HOLDLESS = 52; // 委托的持股不足。
    public final byte RET_CANCELFAIL = 53; // 委托撤销失败。
    public final byte RET_CLEARING = 54; // 交易结算中。
    /**
     * The highest code, 99, still fits in a signed byte, whose maximum is 127.
     */
    public final byte RET_OTHERERR = 97; // 其它错误
    public final byte RET_ARGERR = 98; // 参数错误
    public final byte RET_NAERR = 99; // 资金账号错误

    /**
     * 查询类型
     */
    public final byte QUERY_CAPITAL = 0;
    /**
     * Query types run from QUERY_CAPITAL at 0 to QUERY_ZXG_INFO at 19 with no gap, so a value v
     * names a type only when 0 <= v <= 19.
     */
    public final byte QUERY_HOLD = 1;
    public final byte QUERY_ORDER = 2;
    public final byte QUERY_EXEC = 3;
    public final byte QUERY_FLOW = 4;
    public final byte QUERY_CLIENT_INFO = 5;
    /**
     * Values 6 to 11 form the block of ranking queries.
     */
    public final byte QUERY_TOTALSORT = 6;// 查询综合排行榜
    public final byte QUERY_MONTHSORT = 7;// 查询月排行榜
    public final byte QUERY_WEEKSORT = 8;// 查询周排行榜
    public final byte QUERY_DAYSORT = 9;// 查询日排行榜
    public final byte QUERY_WINRATESORT = 10;// 查询收益率排行榜
    public final byte QUERY_SUBSCRIBESORT = 11;// 查询订阅排行榜
    public final byte QUERY_FUNDSDETRILS = 12;// 查询资金详情

    /**
     * Numbering resumes at 13 right after QUERY_FUNDSDETRILS at 12, so the blank line above is not
     * a gap in the values.
     */
    public final byte QUERY_BLACKLIST = 13;// 查询拉黑用户
    public final byte QUERY_NEWALLCJMX = 14;// 查询全部成交明细
    public final byte QUERY_TOPCODES = 15;// 查询热门个股
    public final byte QUERY_MYSUBSCRIBE = 16;// 查询我的订阅信息
    public final byte QUERY_NEWCJMXFORCODE = 17;// 查询个股成交明细
    public final byte QUERY_BLACKLISTFORCODE = 18;// 查询个股拉黑情况
    public final byte QUERY_ZXG_INFO = 19;// 查询自选股信息


    /**
     * REFERER is an int, not a byte like the codes above.
     */
    static final int REFERER = 0;

    /**
     * K线请求
     */
    void typeKLineAsk(byte type, int time, int num, short market, byte[] label);

    /**
     * K线返回
     */
    void typeKLineRes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);


    // 注册
    void typeRegister(String userName, String pwd);

    // 注册返回
    void typeRegisterRes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 登陆
    void typeLogin(String userName, String pwd);

    // 登陆返回
    void typeLoginRes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 查询个股
    void typeQueryStockAsk(String querStockName);

    // 当日个股档案
    void typeStkCurInfoMineAsk();

    // 历史个股档案
    void typeStkHisInfoMineAsk();

    // 个股档案返回
    void typeStkInfoMineRes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 多日统计
    void typeMulDayStatAsk();

    // 多日统计
    void typeMulDayStatRes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 行情-大盘常用指数多日统计
    void typeSTKcurDaysTatAsk(short[] market, String[] querStockName);

    /**
     * Market codes are shorts written in hex. They share the type of the market parameters of
     * requests such as typeKLineAsk, typeSTKPOWER and typeCjmxAsk.
     */
    short MKT_CODE_IX = 0x5849;
    short MKT_CODE_FX = 0x5846;
    short MKT_CODE_LP = 0x4c51;
    short MKT_CODE_NX = 0x584e;
    short MKT_CODE_ID = 0x4349;
    short MKT_CODE_JM = 0x4d4a;
    short MKT_CODE_OT = 0x544f;
    short MKT_CODE_FE = 0x4546;

    /**
     * This second group has the same type and role as the first, and no two market codes in either
     * group share a value.
     */
    short MKT_CODE_NS = 0x534e;
    short MKT_CODE_DC = 0x4344;
    short MKT_CODE_SZ = 0x5a53;
    short MKT_CODE_ZC = 0x435a;
    short MKT_CODE_IF = 0x4649;
    short MKT_CODE_SC = 0x4353;
    short MKT_CODE_GC = 0x4753;
    short MKT_CODE_NY = 0x594e;
    short MKT_CODE_SH = 0x4853;
    short MKT_CODE_HK = 0x4b48;
    short MKT_CODE_SF = 0x4653;
    short MKT_CODE_BI = 0x2442;
    short MKT_CODE_NT = 0x544e;
    short MKT_CODE_HI = 0x4948;

    // 行情-大盘常用指数多日统计
    void typeSTKcurDaysTatRes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 行情操盘-权息信息
    void typeSTKPOWER(short market, String stockName);

    // 行情操盘-权息信息
    void typeSTKPOWERRes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 行情操盘-财务信息
    void typeSTKFINANCE(short market, String stockName);

    // 指数请求
    void typeZsAsk(byte nDay, short pos, short market, byte[] label, short expandInfo);

    /**
     * Reply to typeZsAsk, in the common shape of an int id, a header, then the raw body.
     */
    void typeZsRes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 行情操盘-财务信息返回
    void typeSTKFINANCERes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 行情-交易总貌表
    void typeSTKOFBLANKAsk(short market, byte[] blankCode);

    // 行情-交易总貌表
    void typeSTKOFBLANKRes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 分时成交表
    void typeCjmxAsk(int pos, int num, short market, byte[] label);

    // 分时成交表返回
    void typeCjmxRes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 板块子类
    void typeBlkSubClassAsk();

    /**
     * Reply to typeBlkSubClassAsk, which takes no arguments, so everything returned is in the
     * body.
     */
    void typeBlkSubClassRes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 类型列表
    void typeTypeListAsk(int typeId, byte desc, short startPos, byte itemNum, int seqId);

    /**
     * Reply to typeTypeListAsk. Its window is a short startPos and a byte itemNum, so one request
     * asks for at most 127 items.
     */
    void typeTypeListRes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 行情区间榜
    void typeBKLZLDSTKAsk(int typeId, byte desc, short startPos, byte num, int seqId);

    /**
     * Reply to typeBKLZLDSTKAsk, whose parameters mirror typeTypeListAsk but name the count num.
     */
    void typeBKLZLDSTKtRes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 板块子类列表
    void typeBlkSubClassListAsk(int typeId, String label, byte desc, short pos, byte num, short seqId);

    /**
     * Reply to typeBlkSubClassListAsk, which adds a String label and uses a short seqId rather
     * than the int seqId of the two list requests above.
     */
    void typeBlkSubClassListRes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);


    // 指数领先表
    void typeIndexLeadAsk(byte blkSubType, short sort, byte[] str);

    // 关注
    void typeInterestAsk(boolean push, short[] markets, String[] codes, int seqId);

    // 关注返回
    void typeInterestRes(int interfaceid, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 行情启动信息表
    void IndexOfferUpAsk();

    // 行情启动信息表
    void IndexOfferUpRes(int serviceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 公告表
    void ShortNoticeAsk();

    // 公告返回
    void ShortNoticeRes(int serviceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 行情常用信息表
    void MktStkBlkAsk();

    // 行情常用信息返回
    void MktStkBlkRes(int serviceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 市场权息信息
    void typeMkPowerAsk();

    // 市场权息返回
    void typeMkPowerRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 动态行情
    void typeDynaAsk();

    // 动态行情返回
    void typeDynaRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 市场代码表
    void typeCodeTableMarketAsk();

    // 历史日统计
    void typeStkHisDayStatAsk();

    void typeStkHisDayStatRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    /**
     * 股票代码表
     */
    void typeCodeTableAsk();

    void typeCodeTableRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 信息地雷表
    void typeMobileInfoAsk();

    /**
     * Spelled with a lower-case i, unlike typeMobileInfoAsk, so implementers must declare it
     * exactly as written.
     */
    public void typeMobileinfoRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 初始化返回
    void typeInitialRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // "向服务器上传一段消息"<br/>
    // 客户端向服务器上传的消息，此消息可以是操作统计等所需要向服务端发送的任意消息。
    void typeUpInfo(String info);

    // 上传消息返回
    void typeUpInfoRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // "上传客户端信息"
    // 客户端向服务器上传认证信息
    void typeUploadACC(String account, String password, byte type, byte province, long uuid, String machineCode, String softname);

    // 上传客户端信息返回
    void typeUploadACCRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // "下载用户信息"
    // 登录机器下载用户信息
    void typeDownLoadAcc(String account, String password, byte type, byte province, long uuid);

    // 登录机器下载用户信息
    void typeDownLoadAccRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 添加注册用户
    void typeADDREGSET(String account, String password, String phone);

    // 添加注册用户
    void typeADDREGSETRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 自动更新程序
    void typeXmlAsk();

    // 自动更新程序返回
    void typeXmlRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 文件请求
    void typeFileAsk(String fileName, int flag);

    // 文件返回
    void typeFileRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 交易服务器登录
    void typeTradeLogin(String uuid, String sid);

    // 交易服务器登录返回
    void typeTradeLoginRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);


    /**
     * Reply for order submission. Two typeTradeSubmit overloads appear further down: one takes a
     * seqId, the other timeKey, accountName and marketID.
     */
    void typeTradeSubmitRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);


    // 取得市场信息
    void typeMarketInfoAsk();

    void typeMarketInfoRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 获取用户信息
    void typeGetUserInfo(String strUid, String strCheckCode);

    /**
     * Reply to typeGetUserInfo, which sends a uid and a check code as strings.
     */
    void typeGetUserInfoRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 判断是否已被使用
    void typeUsed(byte keyType, String key);

    // 判断是否已被使用返回
    void typeUsedRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 取得市场财务信息
    void typeMkFinanceAsk();

    // 市场财务信息返回
    void typeMkFinanceRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 标签类型表
    void typeLabelTypeListAsk();

    // 标签类型表返回
    void typeLabelTypeListRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 绑定接口
    void typeBindKey(byte keyType, String key, String clientName, String name, String phone);

    // 绑定接口返回
    void typeBindKeyRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 判断是否存在邀请码
    void typeGetCode(byte keyType, String key);

    /**
     * @see #typeGetCode
     */
    void typeGetCodeRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    /**
     * Starts with the same (byte keyType, String key) pair as typeUsed, typeBindKey, typeGetCode
     * and typeResetPassByKey. Its reply arrives at typeGetNameByKeyRes.
     */
    void typeGetNameByKey(byte keyType, String key);

    /**
     * @see #typeGetNameByKey(byte, String)
     */
    void typeGetNameByKeyRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    /**
     * Adds name and phone after the key pair. Its reply arrives at typeResetPassByKeyRes.
     */
    void typeResetPassByKey(byte keyType, String key, String name, String phone);

    /**
     * @see #typeResetPassByKey(byte, String, String, String)
     */
    void typeResetPassByKeyRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 修改登录用户的密码
    void typeUPPass(String username, String pass, String newPass);

    // 修改登录用户的密码
    void typeUPPassRes(int interfaceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 交易-下单
    void typeTradeSubmit(long sid, String stockCode, int orderPrice, int orderQty, byte tradeType, int seqId);

    /**
     * 交易-下单
     */
    void typeTradeSubmit(long sid, String StockCode, int price, int qty, byte direction,
                         long timeKey, int accountName, short marketID);

    // 交易服务器登出
    void typeTradeLogout(long sid);

    // 订阅
    void typeSubscribe(long sid, String username, long isSub);

    // 订阅返回
    void typeSubscribeRes(int serviceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 行情个股信息
    void typeStkBlankAsk();

    /**
     * Takes an int serviceId, named like the first parameter of IndexOfferUpRes and
     * typeSubscribeRes.
     */
    void typeStkBlankRes(int serviceId, NetDll.InterfaceHead.CMDHEAD cmdhead, byte[] data);

    // 撮合交易登录
    void typeMatchTradeLogin(String sid, String mid, String cid, long reserved);

    /**
     * Like typeInterestAsk and typeTypeListAsk, this request carries an int seqId alongside its
     * fields.
     */
    void typeFansNumQuery(long sid, byte queryCondition, String username, int seqId);

    /**
     * Takes two pairs of bounds as longs: btmNum and topNum, then lowRatio and topRatio. The int
     * parameter i is named as it stands.
     */
    void typeFansInfoQuery(long sid, byte marketid, String stockCode, byte index, long btmNum, long topNum,
                           long lowRatio, long topRatio, int i, long reserved);

    /**
     * 查询个股返回
     */
    void typeQueryStockRes(int ret, NetDll.InterfaceHead.CMDHEAD head, byte[] body);

    /**
     * The only method here that returns a String.
     */
    String extStr();

    /**
     * 查询持仓数量
     */
    void queryHoldNum(long sid, byte accountType, long reserved, int clickCountType);

    /**
     * 交易查询
     */
    void typeTradeQuery(long sid, String cid, String date, byte index, int count, int start, int end, long stockCode, long begin, long end2, short stockcode);

    /**
     * typeTradeQuery has five overloads that share sid, cid, date, index and count. This one drops
     * the trailing short stockcode of the eleven-argument form, and the next stops after the long
     * stockCode.
     */
    void typeTradeQuery(long sid, String cid, String date, byte index, int count, int start, int end, long stockCode, long begin, long end2);

    void typeTradeQuery(long sid, String cid, String date, byte index, int count, int start, int end, long stockCode);

    /**
     * Replaces the range arguments with a single long reserved.
     */
    void typeTradeQuery(long sid, String cid, String date, byte index, int count, long reserved);

    /**
     * The shortest form, with only the five shared arguments.
     */
    void typeTradeQuery(long sid, String cid, String date, byte index, int count);

    /** 撤单 */
    void typeTradeCancel(long sid, long reserved);

    /** 查询服务器返回 */
    void typeTradeQueryRes(int ret, NetDll.InterfaceHead.CMDHEAD head2, byte[] body, ArrayList<byte[]> mBodys);

    /**
     * Returns a long, the same type as the sid arguments of the trade, subscribe and fans
     * requests.
     */
    long getSid();

    /**
     * Takes a sid plus a reserved long, as typeTradeCancel does.
     */
    void typeTradeJoin(long sid, long reserved);

    /**
     * Like typeQueryStockRes and typeTradeCancelRes, this trade reply takes an int ret where other
     * replies take an interface id.
     */
    void typeTradeJoinRes(int ret, NetDll.InterfaceHead.CMDHEAD head, byte[] body);

    /**
     * Among the replies, only typeTradeQueryRes adds an ArrayList of further bodies beyond the
     * single body array.
     */
    void typeTradeCancelRes(int ret, NetDll.InterfaceHead.CMDHEAD head, byte[] body);
}
