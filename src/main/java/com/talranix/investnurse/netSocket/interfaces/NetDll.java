/*
 * Defines the byte-level protocol that the socket client speaks to its servers. Integer command
 * codes and attribute bits go in a 12-byte CMDHEAD. Annotated classes give each request (ASK/REQ)
 * and reply (RES/RESP) body, with the @StructField order values fixing each field's position in
 * the packed bytes. InterfaceHead holds what every server shares: header and error structs, code
 * ranges per server kind, and text length limits. NetInterface adds the market-data commands
 * 33000–33042 with their structs, and InterfaceHead_Acc adds account, statistics and trade
 * messages. The sizeOf constants are hand-counted literals or FormatTransfer.sizeof results, so
 * they must stay in step with the annotated fields.
 */
package com.talranix.investnurse.netSocket.interfaces;

import com.talranix.investnurse.moden.Stock;
import com.talranix.investnurse.netSocket.FormatTransfer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import struct.StructClass;
import struct.StructField;

/**
 * Groups the protocol into three nested interfaces. NetInterface and InterfaceHead_Acc both extend
 * InterfaceHead, so names such as SECCODE_MAXLEN and COMTYPE_TRADEMIN are used unqualified inside
 * them. Every field declared in an interface is implicitly public static final, and every nested
 * class is implicitly public static. A struct is therefore created with plain new, without any
 * enclosing instance.
 */
public interface NetDll {

    /****************************************客户端命令结构**********************************/
    public interface NetInterface extends InterfaceHead{
        /**
         * 服务器巡检包命令码，固定包内容；返回命令字与请求命令字相同；包体内容也相同
         */
        public final static int CLIENTTYPE_ALIVE = 33000;
        /**
         * typeXML包命令码
         */
        public final static int CLIENTTYPE_TYPEXML = 33001;
        /**
         * 行情基础信息命令码
         */
        public final static int CLIENTTYPE_MARKETBASE = 33002;
        /**
         * 行情代码表命令码
         */
        public final static int CLIENTTYPE_CODETABLE = 33003;
        /**
         * 行情动态数据命令码
         */
        public final static int CLIENTTYPE_DYNA = 33004;
        /**
         * 行情指数数据命令码
         */
        public final static int CLIENTTYPE_ZS = 33005;
        /**
         * K线数据命令码
         */
        public final static int CLIENTTYPE_KLINE = 33006;
        /**
         * 行情成交明细命令码
         */
        public final static int CLIENTTYPE_CJMX = 33007;
        /**
         * 类型列表命令码
         */
        public final static int CLIENTTYPE_TYPELIST = 33008;
        /**
         * 获取重点品种动态数据命令码
         */
        public final static int CLIENTTYPE_INTEREST = 33009;

        /**
         * 取消市场动态数据推送命令码
         */
        public final static int CLIENTTYPE_CANCELPUSH = 33010;
        /**
         * 获取服务器端初始参数设置
         */
        public final static int CLIENTTYPE_INITIAL = 33011;
        /**
         * 设置股票代码表
         */
        public final static int CLIENTTYPE_UPDATECODETABLE = 33012;
        /**
         * 获取系统扩展文件
         */
        public final static int CLIENTTYPE_FILE = 33013;
        /**
         * 市场财务命令码
         */
        public final static int CLIENTTYPE_MKTFINANCE =		33014;
        /**
         * 行情个股财务
         */
        public final static int CLIENTTYPE_STKFINANCE =		33015;
        /**
         * 市场权息命令码
         */
        public final static int CLIENTTYPE_MKTPOWER	=33016;

        /**
         * 个股权息命令码
         */
        public final static int CLIENTTYPE_STKPOWER	=33017;

        /**
         * 空版块内个股信息
         */
        public final static int CLIENTTYPE_BLANKSUBCLASS = 33018;

        /**
         * 空版块品种表命令
         */
        public final static int CLIENTTYPE_BLANKCLASSSTKLIST =	33019;

        /**
         * 某版块下品种信息
         */
        public final static int  CLIENTTYPE_STKBLANK = 33020;

        /**
         * 个股当日DDE
         */
        public final static int CLIENTTYPE_STKCURDDE	=33025;

        /**
         * 个股当日统计
         */
        public final static int CLIENTTYPE_STKCURDAYSTAT =33026;
        /**
         * 个股历史DDE(多天)
         */
        public final static int CLIENTTYPE_STKHISDDE = 33021;
        /**
         * 个股历史统计(多天)
         */
        public final static int CLIENTTYPE_STKHISDAYSTAT = 33022;
        /**
         * 市场当日DDE
         */
        public final static int CLIENTTYPE_MKTCURDDE = 33023;
        /**
         * 市场当日统计
         */
        public final static int CLIENTTYPE_MKTCURDAYSTAT = 33024;
        /**
         *历史个股信息地雷查询
         */
        public final static int CLIENTTYPE_STKHISINFOMINEINDEX = 33031;
        /**
         *当日个股信息地雷查询
         */
        public final static int CLIENTTYPE_STKCURINFOMINEINDEX = 33032;
        /**
         *多日个股统计
         */
        public final static int CLIENTTYPE_STKMULDAYSTAT = 33033;
        /**
         *个股板块状态
         */
        public final static int CLIENTTYPE_STKOFBLANK	=33042;

        /**
         *板块中最活跃个股
         */
        public final static int CLIENTTYPE_BKOFLZLDSTK = 33041;
        /**
         * 个股板块排序(多字段)
         */
        public final static int CLIENTTYPE_TYPESORTSELFIELD	 = 33034;
        /**
         * 涨停
         */
        public final static int CLIENTTYPE_ZTRADIO =	33035;

        /**
         * 涨跌家数K线命令码
         */
        public final static int CLIENTTYPE_TGKLINE = 33036;

        /**
         * 交易所静态信息查询
         */
        public final static int CLIENTTYPE_STKEXSTATIC	= 33038;
        /**
         * 查询股票
         */
        public final static int CLIENTTYPE_QUERYSTOCK = 33037;

        /**
         * 移动终端信息
         */
        public final static int CLIENTTYPE_MOBILEINFO = 33039;


        /**
         * 获取A股对应H股的信息
         */
        public final static int CLIENTTYPE_AHSTKRATION = 33040;

        /**
         *沪市A股H股排序
         */
        public final static int CLIENTTYPE_HSASTKSORTNOTICE = 33028;

        /**
         *市场对应板块列表信息
         */
        public final static int CLIENTTYPE_LABELTYPELIST = 33027;

        /**
         *市场自选板块索引
         */
        public final static int CLIENTTYPE_MKTSTKBLK = 33030;

        /**
         *市场重点板块涨跌信息
         */
        public final static int CLIENTTYPE_MKTINDEXOFFERUP	= 33029;

        /**
         * The QUERYDATA values 1, 2 and 4 are distinct single bits, so they combine with OR and
         * are tested with AND. For example, DYNA | KLINE = 5, and 5 & QUERYDATA_ZS is 0.
         */
        public final static int QUERYDATA_DYNA = 1;		//动态信息
        public final static int QUERYDATA_ZS  = 2;		//指数信息
        public final static int QUERYDATA_KLINE = 4;		//K线历史
        /**
         * 行情服务器地址长度
         */
        public final static int HQSERVADDRLEN	= 32;

        /**
         * 融资融券
         */
        public final static int SECTAG_RZRQ = 1;
        /**
         * 沪深300
         */
        public final static int SECTAG_HS300 = 2;

        /**
         * As an int, -1 goes unchanged into the int m_nTypeId fields of TYPELIST_ASK,
         * STKIDLIST_ASK, BKLZLDSTK_ASK and the other type-keyed asks.
         */
        public final static int INVALIDTYPEID = -1;	//无效的版块ID

        /**
         /扩展定义属性
         */
        public final static int DEFINEEXPANDFIELD_NEWDIF = 0;	//与昨收价差
        /**
         * The DEFINEEXPANDFIELD values are the consecutive indexes 0 and 1, not bit flags. Each
         * one names a single field, and they are not meant to be combined with OR.
         */
        public final static int DEFINEEXPANDFIELD_5MINDIF = 1;	//五分钟差

        /**
         /列表属性定义
         */
        public final static int LISTATTR_AMT = 256;	//有总金额（分钟数）
        /**
         * Unlike the other LISTATTR values, 7 and 8 are not single bits. Since 7 is 1 | 2 | 4,
         * these two must be compared with equality; an AND test against 7 would also match bits 1,
         * 2 and 4.
         */
        public final static int LISTATTR_BSPNUM = 7;	//委比返回字段
        public final static int LISTATTR_BSVOL = 8;

        public final static int LISTATTR_LABEL = 16;	// 有个股代码
        public final static int LISTATTR_OPENINTEREST = 1024; //有持仓量(商品）
        public final static int LISTATTR_SAMEMKT = 16;	//相同市场
        public final static int LISTATTR_SETTLEPRICE = 512;	//有结算价（日线)

        /**
         * The LISTATTR flags 16, 32, 64, 128, 256, 512 and 1024 are powers of two. All of them fit
         * the 16-bit m_nAttr fields of TYPELIST_ASK and TYPELIST_RES. For example, VOL | TIME =
         * 128 | 64 = 192, and 192 & LISTATTR_STATIC is 0.
         */
        public final static int LISTATTR_STATIC = 32;	//有静态信息

        public final static int LISTATTR_TIME = 64;	//有时间
        public final static int LISTATTR_VOL = 128;	//有总量

        /**
         *市场属性
         */
        public final static int MARKETATTR_ADVDESSTOP  =  0x00000100;	//涨跌停属性
        /**
         * Each MARKETATTR value is a single bit: VOL 1, AMT 2, OPENINTEREST 4, SETTLEPRICE 8,
         * ISSUED 16, INFOMINE 32, ADVDESSTOP 256, MOVEAVG 512, HAVE240MIN 1024, YPHBZS 2048 and
         * OPENDATE 4096. All are below 32768, so the whole set fits the short
         * SERVMARKETBASE.m_nMarketAttr without reaching the sign bit. An attribute value of 3 has
         * exactly VOL and AMT set.
         */
        public final static int MARKETATTR_AMT = 2;	//是否有金额
        public final static int MARKETATTR_HAVE240MIN = 1024;//	一天时间段
        public final static int MARKETATTR_INFOMINE	 = 32;		//是否有信息地雷
        public final static int MARKETATTR_ISSUED =    16;	//是否有发行量
        public final static int MARKETATTR_MOVEAVG	 =512;	//是否有移动平均线5/10/30
        /**
         * 0x0001000 equals 4096, the highest MARKETATTR bit defined here.
         */
        public final static int MARKETATTR_OPENDATE   = 0x0001000;    //开盘天数
        public final static int MARKETATTR_OPENINTEREST = 4;	   //是否有持仓量
        public final static int MARKETATTR_SETTLEPRICE	  = 8;	//是否有结算价（商品）
        public final static int MARKETATTR_VOL = 1;	//是否有量
        public final static int MARKETATTR_YPHBZS = 2048;	//是否有远期合并指数


        /**
         * /排序字段
         */
        public final static int SORTFIELD_30DAYDIF = 26;		/*30天差*/
        /**
         * The SORTFIELD codes run from SORTFIELD_UNDEF = 0 to SORTFIELD_BKSTKZDJS = 48, and each
         * value is used exactly once. They are listed alphabetically rather than by value. Every
         * code is below 128, so any of them fits the signed byte m_nSortField of TYPELIST_ASK,
         * STKIDLIST_ASK, AHSTKRATION_ASK, TYPELISTSELFIELD_ASK and BLKSTKLISTLABEL_ASK.
         */
        public final static int SORTFIELD_30INAMOUNT = 31;
        public final static int SORTFIELD_365DAYDIF = 27;
        public final static int SORTFIELD_7DAYDIF = 25;
        public final static int SORTFIELD_7INAMOUNT = 30;
        public final static int SORTFIELD_AMOUNT = 6;	//总金额	long
        public final static int SORTFIELD_ASSERT = 47;
        public final static int SORTFIELD_AVGPRICE = 42;	//均价
        public final static int SORTFIELD_BKSTKZDJS = 48;	//板块股票涨跌家数
        public final static int SORTFIELD_BSRATE = 10;	//委比	_int16_t
        public final static int SORTFIELD_BUYPRICE1 = 18;
        public final static int SORTFIELD_BUYVOL1 = 20;
        public final static int SORTFIELD_CODE = 1;	//代码	char[]
        public final static int SORTFIELD_DDX = 32;
        public final static int SORTFIELD_DDXNUM = 35;
        public final static int SORTFIELD_DDY = 33;
        public final static int SORTFIELD_DDZ = 34;
        public final static int SORTFIELD_DIFF = 4;	//涨跌	_int16_t
        /**
         * 49 is one past the last code, 48. A valid sort code is 0 to 48, and an array indexed by
         * sort code needs length 49.
         */
        public final static int SORTFIELD_FIELDNUM = 49;	//有效字段数（在前面）
        public final static int SORTFIELD_FLOATISSUED	  = 14;	//流通股
        public final static int SORTFIELD_FLOATMKTVALUE =16;	//流通市值
        public final static int SORTFIELD_HIGH = 40;	//最高价
        public final static int SORTFIELD_INAMOUNT = 29;	//5分钟流入额
        public final static int SORTFIELD_INCOME = 46;
        public final static int SORTFIELD_INOUTVOLRATE = 45;	//内外盘比	_int16_t
        public final static int SORTFIELD_INVOL = 43;	//内盘量	_int32_t
        public final static int SORTFIELD_LASTCLOSE = 38;	//昨收	_int32_t
        public final static int SORTFIELD_LHDIFF = 5;	//高低差	_int16_t
        public final static int SORTFIELD_LOW = 41;	//最低价
        public final static int SORTFIELD_NAME = 2;	//名称	char[]
        public final static int SORTFIELD_NEW = 3;	//最新	_int32_t
        public final static int SORTFIELD_NOWVOL = 37;	//现手
        public final static int SORTFIELD_OPEN = 39;	//开盘价
        public final static int SORTFIELD_OPENINTEREST = 12;//持仓量
        public final static int SORTFIELD_OUTVOL = 44;	//外盘量	_int32_t
        public final static int SORTFIELD_PB = 24;
        public final static int SORTFIELD_PE = 22;
        public final static int SORTFIELD_PRICEDIF = 28;	//五分钟价差
        public final static int SORTFIELD_PS = 23;
        public final static int SORTFIELD_RISERATE	= 11;	//振幅	_int16_t
        public final static int SORTFIELD_SELLPRICE1 = 19;
        public final static int SORTFIELD_SELLVOL1 = 21;
        public final static int SORTFIELD_SETTLEPRICE = 13;	//结算价
        public final static int SORTFIELD_TOTALISSUED = 15;	//总股本
        public final static int SORTFIELD_TOTALMKTVALUE	 = 17;	//总市值
        public final static int SORTFIELD_TRADE = 36;	//成交次数
        public final static int SORTFIELD_TURNOVRATE = 9;	//换手率	_int16_t
        /**
         * Because a Java byte field starts at 0, an ask whose m_nSortField is never assigned
         * carries SORTFIELD_UNDEF.
         */
        public final static int SORTFIELD_UNDEF		 = 0;	//没有定义
        public final static int SORTFIELD_VOLRATE	  = 8;	//量比	_int32_t
        public final static int SORTFIELD_VOLUME = 7;	//总量	long
        /**
         * /最大查询数目
         */
        public final static int QUERYMAXSTATICNUM = 15;

//定义查询模式
        /**
         * / 拼音查询（目前仅支持个股，首字母）
         */
        public final static int QUERYMODE_PY		= 0x0020;
        /**
         * / 标签查询(本地拼音)
         */
        public final static int QUERYMODE_LABEL	 = 0x0010;
        /**
         * / 名称查询(本地拼音)
         */
        public final static int QUERYMODE_NAME=		0x0040;
        /**
         * / 先本地拼音查，后全文查
         */
        public final static int QUERYMODE_OTHERMARKET	= 0x0080;
        /**
         * / 默认查询模式
         */
        public final static int QUERYMODE_DEFAULT = (QUERYMODE_PY | QUERYMODE_LABEL | QUERYMODE_OTHERMARKET);
        /**
         * / 返回股票数目的合数(目前为15)
         */
        public final static int QUERYMODE_DESMARKETNUM	 = 15;
        /**
         * / 日统计数目
         */
        public final static int STKDAYSTATNUM	 = 3;

        /**
         * The K-line period codes are 0 to 5, then 7, 8 and 9; no constant takes 6. Code that maps
         * periods by array index must allow for that gap. All the values fit the byte m_nType of
         * KLINE_ASK and KLINE_RES.
         */
        public final static int KLINE_TYPE_1MIN	 =	0;
        public final static int KLINE_TYPE_5MIN	 =	1;
        public final static int KLINE_TYPE_15MIN	 =	2;
        public final static int KLINE_TYPE_30MIN	 =	3;
        public final static int KLINE_TYPE_60MIN	 =	4;
        public final static int KLINE_TYPE_240MIN =	5;
        public final static int KLINE_TYPE_DAY =	7;
        public final static int KLINE_TYPE_WEEK =	8;
        public final static int KLINE_TYPE_MON =	9;

//最大板块拥有股票数目
        public final static int STKBLKMAXNUM = 16;
//一次请求板块的最大数目
        public final static int TYPELISTMAXNUM = 180;

//XML包类型
        public final static byte TYPE_XML_PC = 0;

        /**
         * The YYSNETTYPE values 0–3 are sequential codes, not bits. The unknown case is 0, which
         * is also what a freshly created int field holds.
         */
        public final static int  YYSNETTYPE_UNKNOW = 0;
        public final static int  YYSNETTYPE_DX = 1;//----电信
        public final static int  YYSNETTYPE_YD = 2;//----移动
        public final static int  YYSNETTYPE_LT = 3;//----联通

        /**
         * This is a bare file name with no directory part, so any directory comes from the code
         * that opens it.
         */
        public final static String  ROLLTXT_FILE = "rollinfo.txt";

        /**
         * The CLIENT_ERR codes 0–7 are sequential, with 0 meaning no error. All of them fit the
         * byte ERRRESCODE.m_nErrCode without wrapping.
         */
        public final static int CLIENT_ERR_NO = 0;
        public final static int CLIENT_ERR_NOMARKET = 1;
        public final static int CLIENT_ERR_NOLABEL = 2;
        public final static int CLIENT_ERR_NODATA = 3;
        public final static int CLIENT_ERR_INITIAL	= 4;
        public final static int CLIENT_ERR_LISTTYPE = 5;
        public final static int CLIENT_ERR_PARAM = 6;
        public final static int CLIENT_ERR_NOSERV	 =7;

//空板块信息
        public static final String BLANK_CLASS_FILE = "blank.full";

        /***************移动终端信息********************/
        public final static int MOBILETEMINAL_IOS = 0;	//移动终端为IOS
        /**
         * The terminal kinds are 0 and 1. MOBILEINFO_ASK has an int m_nTeminal field that takes
         * either value unchanged.
         */
        public final static int MOBILETEMINAL_ANDROID = 1;	//移动终端为ANDROID

        /**
         * 信息地雷ID长度
         */
        public final static int INFO_MINE_IDLEN					=32;
        /**
         * 信息地雷标题最大长度
         */
        public final static int INFO_MINE_MAXLEN				 =255;

        /**
         *交易指令协议 cmd
         */
        public final static int COMTYPE_TRADE_CMD		 	         =                       COMTYPE_TRADEMIN + 0  ;
        /**
         * The trade command codes start at COMTYPE_TRADE_CMD = COMTYPE_TRADEMIN + 0 = 39000 and
         * rise by one up to 39013. They stay below COMTYPE_TRADEMAX = 39100. COMTYPE_TRADE_LOGIN
         * is also the name of a nested class in InterfaceHead_Acc; Java keeps field names and type
         * names in separate namespaces, so both can exist.
         */
        public final static int COMTYPE_TRADE_LOGIN			=		                    39001 ;		//交易登录
        public final static int COMTYPE_TRADE_JOIN			=		                    39002  ;		//交易参与
        public final static int COMTYPE_TRADE_SUBMIT		 		 =                   39003  ;
        public final static int COMTYPE_TRADE_CANCEL			=		                39004   ;
        public final static int COMTYPE_TRADE_QUERY			=		                    39005   ;
        public final static int COMTYPE_TRADE_LOGOUT												 =   39006             ;
        public final static int COMTYPE_TRADE_SUBSCRIBE					 =                         39007 ;
        /**
         * The "2" and "3" variants take the new codes 39008–39013 instead of reusing 39001–39005,
         * so every trade command keeps a unique code.
         */
        public final static int COMTYPE_TRADE_LOGIN2					 =                         39008 ;
        public final static int COMTYPE_TRADE_JOIN2					 =                         39009 ;
        public final static int COMTYPE_TRADE_SUBMIT2						  =                         39010 ;
        public final static int COMTYPE_TRADE_QUERY_DETAIL2					 =                         39011  ;
        public final static int COMTYPE_TRADE_QUERY2									   =     39012;
        public final static int COMTYPE_TRADE_QUERY3											=     39013  ;

        // 各结构体序列化后的字节数
        public final static int sizeOfBKLZDSTKRes = 9;
        /**
         * The literal sizes count the annotated field widths and leave out variable-length labels.
         * For BLKSTKLISTLABEL_ASK: int m_nTypeId is 4, shorts m_nPos and m_nAttr are 4, and the
         * bytes m_nNum, m_nSortField, m_nDesc and m_szLabelLen are 4, giving 12. The initially
         * empty m_szLabel adds nothing.
         */
        public final static int sizeOfBLKSTKListLabelSize = 12;
        /**
         * CJMX is four ints, 4 × 4 = 16 bytes. CJMX_RES is int m_pos plus short m_nNum, 4 + 2 = 6.
         */
        public final static int sizeOfCJMX = 16;
        public final static int sizeOfCJMXRes = 6;
        /**
         * CODETABLE_ASK is two shorts and two ints: 2 + 2 + 4 + 4 = 12. DYNA_ASK below is short
         * m_wMarket plus int m_nCrc, 2 + 4 = 6.
         */
        public final static int sizeOfCODETABEL_ASK = 12;
        public final static int sizeOfDYNA_ASK = 6;
        /**
         * FILEINFO_ASK is int m_nCrc and int m_nVer (8 bytes) plus the one-byte array m_szFileName
         * starts with, giving 9. Assigning a longer file-name array makes the packed body longer
         * than this constant.
         */
        public final static int sizeOfFileInfoAsk = 9;
        /**
         * HQSERVADDR is the 32-byte m_szAddr (HQSERVADDRLEN) plus short m_nPort, 34 bytes.
         * MOBILEINFO_RES has a 3-byte head (byte m_nIPType + short m_nAddrCrc) before its address
         * entries, and that head is sizeOfMobileInfoRes.
         */
        public final static int sizeOfHQServAddr = 34;
        /**
         * INTEREST_ASK and INTEREST_RES are each short m_nAttr plus byte m_nNum, 3 bytes.
         */
        public final static int sizeOfInterestAsk = 3;
        public final static int sizeOfInterestRes = 3;
        /**
         * KLINE's nine annotated ints give 9 × 4 = 36; the unannotated longs lAmount and lVolume
         * are not counted. KLINE_ASK is byte 1 + int 4 + int 4 + short 2 + byte 1 = 12, with
         * m_szLabel outside the count. KLINE_RES is a byte plus a short, 3.
         */
        public final static int sizeOfKLine = 36;
        public final static int sizeOfKLineAsk = 12;
        public final static int sizeOfKLineRes = 3;
        /**
         * MIN_ZS counts only its four annotated ints, 16 bytes; its two longs are left out, as in
         * KLINE.
         */
        public final static int sizeOfMinZS = 16;
        public final static int sizeOfMobileInfoRes = 3;
        /**
         * POWER_DATA is int m_time plus four floats: 4 + 4 × 4 = 20.
         */
        public final static int sizeOfPowerData = 20;
        public final static int sizeOfQueryStatic = 13;
        /**
         * SEC_TRADETIME is byte m_nNum plus one TRADETIME of two shorts, 1 + 4 = 5. SERVMARKETBASE
         * adds three shorts and two bytes (8) to that for 13, so its literal assumes exactly one
         * SEC_TRADETIME entry of one TRADETIME.
         */
        public final static int sizeOfSEC_TRADETIME = 5;
        public final static int sizeOfSERVMARKETBASE = 13;
        /**
         * SERVMARKETBASECRC is two shorts, 4 bytes. SERVMARKETBASERES is short m_nCrc plus byte
         * m_nNum, 3 bytes.
         */
        public final static int sizeOfSERVMARKETBASECRC = 4;
        public final static int sizeOfSERVMARKETBASERES = 3;
        /**
         * STK_DAYSTAT is short m_wDay 2, int[2] 8, and two short arrays of STKDAYSTATNUM = 3
         * entries each (6 + 6), total 22. Changing STKDAYSTATNUM changes the arrays but not this
         * literal.
         */
        public final static int sizeOfSTKDaysTat = 22;
        /**
         * STKOFBLANK_RES holds a single short, 2 bytes.
         */
        public final static int sizeOfSTKOFBLANKRes = 2;
        public final static int sizeOfTRADETIME = 4;
        /**
         * TYPEXML_ASK is byte m_type plus short m_crc, 3 bytes. TYPEXML_RES is just short m_crc, 2
         * bytes.
         */
        public final static int sizeOfTYPEXMLASK = 3;
        public final static int sizeOfTYPEXMLRES = 2;
        /**
         * TYPELIST_ASK is int 4, two shorts 4 and three bytes 3, total 11. TYPELIST_RES reaches
         * the same 11 a different way: five shorts (10) plus byte m_nNum.
         */
        public final static int sizeOfTypeListAsk = 11;
        public final static int sizeOfTypeListRes = 11;
        /**
         * ZS_RES is int 4, two shorts 4 and two bytes 2, total 10. ZS_ASK is short 2, two bytes 2,
         * short 2 and byte m_szLabelLen 1, total 7, with the label bytes outside.
         */
        public final static int sizeOfZSRes = 10;
        public final static int sizeOfZS_ASK = 7;
        /**
         * Unlike the literals above, these two sizes are computed by FormatTransfer.sizeof when
         * NetInterface is initialised. Initialisation happens on first access to a field that is
         * not a compile-time constant, such as these; the literal int constants are inlined where
         * they are used and do not trigger it. By field width, SEC_STATIC's annotated fields add
         * up to 117 bytes and SEC_DYNA's to 131.
         */
        public final static int sizeOfSecStatic = FormatTransfer.sizeof(SEC_STATIC.class);
        public final static int sizeOfSecDyna = FormatTransfer.sizeof(SEC_DYNA.class);

        @StructClass
        class STKOFBLANK {
            @StructField(order = 0)
            public int m_nTypeId;
            @StructField(order = 1)
            public int m_nNew;
            @StructField(order = 2)
            public int m_nLastClose;
            @StructField(order = 3)
            public byte m_nDigit;
            public String[] m_strLabel;
        }

        /**
         * Its one short m_nBlankNum makes up the 2 bytes of sizeOfSTKOFBLANKRes.
         */
        @StructClass
        class STKOFBLANK_RES {
            @StructField(order = 0)
            public short m_nBlankNum;
        }

        /**
         * Holds the market, a label length and the label. m_szLabelLen is a signed byte: a length
         * of 128 or more is read back negative unless masked with & 0xFF. m_szLabel has no
         * initializer and is null until assigned.
         */
        @StructClass
        class STKOFBLANK_ASK {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public byte m_szLabelLen;
            @StructField(order = 2)
            public byte[] m_szLabel;
        }

        @StructClass
        class BKLZLDSTK implements Serializable {
            @StructField(order = 0)
            public int m_nStkNew;
            @StructField(order = 1)
            public int m_nStkClose;
            @StructField(order = 2)
            public byte m_nStkDigit;
            @StructField(order = 3)
            public int m_nBkNew;
            @StructField(order = 4)
            public int m_nBkClose;
            @StructField(order = 5)
            public byte m_nBkDigit;
            @StructField(order = 6)
            public short m_nStkMarket;
            @StructField(order = 7)
            public String[] label = new String[0];
            public int m_nTypeId;
        }

        /**
         * A 4 + 2 + 2 + 1 = 9-byte reply head, matching sizeOfBKLZDSTKRes. m_nPos and m_nNum have
         * the same widths as in BKLZLDSTK_ASK.
         */
        @StructClass
        class BKLZLDSTK_RES {
            @StructField(order = 0)
            public int m_nTypeId;
            @StructField(order = 1)
            public short m_nTotal;
            @StructField(order = 2)
            public short m_nPos;
            @StructField(order = 3)
            public byte m_nNum;
        }

        /**
         * A paging ask for one type id, using a short start position and a byte count. m_nNum is a
         * signed byte, so values 0–127 pass as they are, while 128–255 appear negative in Java.
         * m_nBKDesc and m_nStkDesc are two separate byte flags.
         */
        @StructClass
        class BKLZLDSTK_ASK {
            @StructField(order = 0)
            public int m_nTypeId;
            @StructField(order = 1)
            public short m_nPos;
            @StructField(order = 2)
            public byte m_nNum;
            @StructField(order = 3)
            public byte m_nBKDesc;
            @StructField(order = 4)
            public byte m_nStkDesc;
        }

        /**
         * Holds new price, close price and digit byte for two stocks, then an int ratio and both
         * markets. By width the annotated head is 4 + 4 + 1 + 4 + 4 + 1 + 4 + 2 + 2 = 26 bytes
         * before the m_strAStkLabel bytes, which start as an empty array.
         */
        @StructClass
        class AHSTKRATION {
            @StructField(order = 0)
            public int m_nAStkNew;
            @StructField(order = 1)
            public int m_nAStkClose;
            @StructField(order = 2)
            public byte m_nAStkDigit;
            @StructField(order = 3)
            public int m_nHStkNew;
            @StructField(order = 4)
            public int m_nHStkClose;
            @StructField(order = 5)
            public byte m_nHStkDigit;
            @StructField(order = 6)
            public int m_nAHRation;
            @StructField(order = 7)
            public short m_nAStkMarket;
            @StructField(order = 8)
            public short m_nHStkMarket;
            @StructField(order = 9)
            public byte[] m_strAStkLabel = new byte[0];
        }

        /**
         * A 5-byte head: short total, short position and byte count.
         */
        @StructClass
        class AHSTKRATION_RES {
            @StructField(order = 0)
            public short m_nTotal;
            @StructField(order = 1)
            public short m_nPos;
            @StructField(order = 2)
            public byte m_nNum;
        }

        /**
         * The ask is 2 + 1 + 1 + 1 = 5 bytes. The byte m_nSortField can hold any SORTFIELD code,
         * since all of them are below 128.
         */
        @StructClass
        class AHSTKRATION_ASK {
            @StructField(order = 0)
            public short m_nPos;
            @StructField(order = 1)
            public byte m_nNum;
            @StructField(order = 2)
            public byte m_nSortField;
            @StructField(order = 3)
            public byte m_nDesc;
        }

        /**
         * m_pAddr starts as an empty array, so a fresh instance packs only the 3-byte head. Each
         * HQSERVADDR added to it contributes 34 bytes.
         */
        @StructClass
        class MOBILEINFO_RES implements Serializable {
            @StructField(order = 0)
            public byte m_nIPType;
            @StructField(order = 1)
            public short m_nAddrCrc;
            @StructField(order = 2)
            public HQSERVADDR[] m_pAddr = new HQSERVADDR[0];
        }

        /**
         * m_szAddr is created at HQSERVADDRLEN = 32 bytes. new byte[] is zero-filled, so an
         * address shorter than 32 bytes leaves zero bytes at the end.
         */
        @StructClass
        class HQSERVADDR implements Serializable {
            @StructField(order = 0)
            public byte[] m_szAddr = new byte[HQSERVADDRLEN];
            @StructField(order = 1)
            public short m_nPort;
        }

        /**
         * 10 bytes by width: int m_nTeminal, short m_nAddrCrc and int m_nVer. m_nAddrCrc is a
         * short like MOBILEINFO_RES.m_nAddrCrc, so a value read from a reply can be copied in
         * without conversion.
         */
        @StructClass
        class MOBILEINFO_ASK {
            @StructField(order = 0)
            public int m_nTeminal;
            @StructField(order = 1)
            public short m_nAddrCrc;
            @StructField(order = 2)
            public int m_nVer;
        }

        /**
         * A 32-byte label (SECCODE_MAXLEN), an int time, two floats and an int tag, 48 bytes by
         * width. The SECTAG constants 1 and 2 are distinct bits, so an int tag holding both would
         * be 3.
         */
        @StructClass
        class STKEXSTATIC {
            @StructField(order = 0)
            public byte[] m_strLabel = new byte[SECCODE_MAXLEN];
            @StructField(order = 1)
            public int m_tFinRepTime;
            @StructField(order = 2)
            public float m_fEarnPS;
            @StructField(order = 3)
            public float m_fAssetPS;
            @StructField(order = 4)
            public int m_nTag;
        }

        /**
         * Short market, short data length and int crc: 8 bytes.
         */
        @StructClass
        class STKEXSTATIC_RES {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public short m_nDataLen;
            @StructField(order = 2)
            public int m_nCrc;
        }

        /**
         * 6 bytes: short market plus int crc. DYNA_ASK, ZTRADIO_ASK, MKTDDESTAT_ASK, MKT_POWERASK
         * and MKT_FINASK have the same shape.
         */
        @StructClass
        class STKEXSTATIC_ASK {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public int m_nCrc;
        }

        /**
         * Only the first six fields are annotated, adding up to the 13 of sizeOfQueryStatic.
         * m_strLabel starts null and m_strUtf8Name starts at SECNAME_MAXLEN = 32 zero bytes;
         * neither is part of the annotated layout.
         */
        @StructClass
        class SEC_QUERYSTATIC {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public byte m_cType;
            @StructField(order = 2)
            public byte m_nPriceDigit;
            @StructField(order = 3)
            public int m_dwLastClose;
            @StructField(order = 4)
            public int m_dwNew;
            @StructField(order = 5)
            public byte m_strLabelLen;
            public byte[] m_strLabel;
            public byte[] m_strUtf8Name = new byte[SECNAME_MAXLEN];
        }

        /**
         * Two bytes, then the label, whose array starts one byte long. If QUERYMODE_DEFAULT (0x20
         * | 0x10 | 0x80 = 0xB0 = 176) is stored in the byte m_nMode, Java holds it as -80, and &
         * 0xFF restores 176.
         */
        @StructClass
        class QUERYSTK_ASK {
            @StructField(order = 0)
            public byte m_nMode;
            @StructField(order = 1)
            public byte m_nExData;
            @StructField(order = 2)
            public byte[] m_szLabel = new byte[1];
        }

        /**
         * A short year, byte month and byte day, then twelve short fields: 4 + 12 × 2 = 28 bytes
         * by width.
         */
        @StructClass
        class TGKLINE {
            @StructField(order = 0)
            public short m_nYear;
            @StructField(order = 1)
            public byte m_nMonth;
            @StructField(order = 2)
            public byte m_nDay;
            @StructField(order = 3)
            public short m_nRise;
            @StructField(order = 4)
            public short m_nFall;
            @StructField(order = 5)
            public short m_nFlat;
            @StructField(order = 6)
            public short m_nDelist;
            @StructField(order = 7)
            public short m_nRSHNum;
            @StructField(order = 8)
            public short m_nRSZNum;
            @StructField(order = 9)
            public short m_nRZXBNum;
            @StructField(order = 10)
            public short m_nRCYBNum;
            @StructField(order = 11)
            public short m_nFSHNum;
            @StructField(order = 12)
            public short m_nFSZNum;
            @StructField(order = 13)
            public short m_nFZXBNum;
            @StructField(order = 14)
            public short m_nFCYBNum;
        }

        /**
         * Same shape as TGKLINE_ASK except that m_nNum narrows from int to short, making it 6
         * bytes instead of 8.
         */
        @StructClass
        class TGKLINE_RES {
            @StructField(order = 0)
            public int m_time;
            @StructField(order = 1)
            public short m_nNum;
        }

        @StructClass
        class TGKLINE_ASK {
            @StructField(order = 0)
            public int m_time;
            @StructField(order = 1)
            public int m_nNum;
        }

        /**
         * A per-stock entry keyed by the short m_nStkId rather than by a label, 2 + 4 + 4 + 1 = 11
         * bytes. STATUS_TYPE.getValue() returns an int, so storing it in the byte m_nStatus needs
         * a (byte) cast.
         */
        @StructClass
        class SEC_ZTRADIO {
            @StructField(order = 0)
            public short m_nStkId;
            @StructField(order = 1)
            public int m_firstTime;
            @StructField(order = 2)
            public int m_nIncrease;
            @StructField(order = 3)
            public byte m_nStatus;
        }

        /**
         * The enum constants carry explicit codes 0, 1 and 2 in declaration order, so ordinal()
         * and getValue() agree today. Using getValue() for the wire value keeps it fixed even if
         * the constants are reordered.
         */
        enum STATUS_TYPE {
            FZTB(0),
            DKZT(1),
            ZCZT(2);

            private int value;

            STATUS_TYPE(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * The same 6-byte short-plus-int shape as ZTRADIO_ASK.
         */
        @StructClass
        class ZTRADIO_RES {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public int m_nCrc;
        }

        @StructClass
        class ZTRADIO_ASK {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public int m_nCrc;
        }

        /**
         * Market and id form the same short pair as SEC_ID (4 bytes), followed by two ints, 12
         * bytes in all.
         */
        @StructClass
        class TYPELISTSELFIELD {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public short m_nId;
            @StructField(order = 2)
            public int m_nNew;
            @StructField(order = 3)
            public int m_nData;
        }

        /**
         * Like TYPELIST_ASK but without m_nAttr and with an extra byte m_nField: 4 + 2 + 1 + 1 + 1
         * + 1 = 10 bytes.
         */
        @StructClass
        class TYPELISTSELFIELD_ASK {
            @StructField(order = 0)
            public int m_nTypeId;
            @StructField(order = 1)
            public short m_nPos;
            @StructField(order = 2)
            public byte m_nNum;
            @StructField(order = 3)
            public byte m_nSortField;
            @StructField(order = 4)
            public byte m_nDesc;
            @StructField(order = 5)
            public byte m_nField;
        }

        /**
         * An int total plus two short arrays of STKDAYSTATNUM = 3 entries each: 4 + 6 + 6 = 16
         * bytes. The arrays are sized from the constant when the object is built, so changing
         * STKDAYSTATNUM changes the packed size.
         */
        @StructClass
        class STK_MULDAYSTAT {
            @StructField(order = 0)
            public int m_nTotalAmt;
            @StructField(order = 1)
            public short[] m_wBuyOrderRatio = new short[STKDAYSTATNUM];
            @StructField(order = 2)
            public short[] m_wSellOrderRatio = new short[STKDAYSTATNUM];
        }

        /**
         * A short market, then the label, whose array starts one byte long. No length byte comes
         * before the label, unlike CJMX_ASK and KLINE_ASK, which send m_szLabelLen first.
         */
        @StructClass
        class STKMULSTAT_ASK {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public byte[] m_szLabel = new byte[1];
        }

        /**
         * The order values put the byte m_nNum between the int date and the short market, so the
         * market sits at byte offset 4 + 1 = 5. Renumbering any order value moves every field
         * after it.
         */
        @StructClass
        class CURINFOMINEINDEX_ASK {
            @StructField(order = 0)
            public int m_nDate;
            @StructField(order = 1)
            public byte m_nNum;
            @StructField(order = 2)
            public short m_wMarket;
            @StructField(order = 3)
            public byte[] m_szLabel = new byte[1];
        }

        /**
         * A short crc followed by a single INFOMINE struct. m_pMine starts null.
         */
        @StructClass
        class HISINFOMINEINDEX_RES {
            @StructField(order = 0)
            public short m_nCrc;
            @StructField(order = 1)
            public INFOMINE m_pMine;
        }

        /**
         * A fixed-width record: int date 4, byte type 1, an ID of INFO_MINE_IDLEN = 32 bytes and a
         * title of INFO_MINE_MAXLEN = 255 bytes, 292 bytes by width. Both arrays start
         * zero-filled.
         */
        @StructClass
        class INFOMINE {
            @StructField(order = 0)
            public int m_nDate;
            @StructField(order = 1)
            public byte m_nType;
            @StructField(order = 2)
            public byte[] m_pID = new byte[INFO_MINE_IDLEN];
            @StructField(order = 3)
            public byte[] m_pTitle = new byte[INFO_MINE_MAXLEN];
        }

        /**
         * A short crc, a short market and a label. The crc has the same short width as
         * HISINFOMINEINDEX_RES.m_nCrc, so a crc taken from a reply fits here without narrowing.
         */
        @StructClass
        class HISINFOMINEINDEX_ASK {
            @StructField(order = 0)
            public short m_nCrc;
            @StructField(order = 1)
            public short m_wMarket;
            @StructField(order = 2)
            public byte[] m_szLabel = new byte[1];
        }

        /**
         * m_nBlk has STKBLKMAXNUM = 16 slots of STKBLANKKID (int + short, 6 bytes each, 96 bytes
         * in all). Java leaves every slot null until it is assigned. The byte m_nBlkNum can hold
         * 16.
         */
        @StructClass
        class STKBLKINFO {
            @StructField(order = 0)
            public byte m_nBlkNum;
            @StructField(order = 1)
            public STKBLANKKID[] m_nBlk = new STKBLANKKID[STKBLKMAXNUM];
        }

        /**
         * Two shorts, 4 bytes.
         */
        @StructClass
        class STKINDEXOFFERUP {
            @StructField(order = 0)
            public short m_nStock;
            @StructField(order = 1)
            public short m_nValue;
        }

        /**
         * A head of 2 + 2 + 1 = 5 bytes.
         */
        @StructClass
        class MKTINDEXOFFERUP_RES {
            @StructField(order = 0)
            public short m_nTotalNum;
            @StructField(order = 1)
            public short m_nPos;
            @StructField(order = 2)
            public byte m_nNum;
        }

        /**
         * 6 bytes: short market, short position, byte count and byte m_nDesc.
         */
        @StructClass
        class MKTINDEXOFFERUP_ASK {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public short m_nPos;
            @StructField(order = 2)
            public byte m_nNum;
            @StructField(order = 3)
            public byte m_nDesc;
        }

        /**
         * 2 + 2 + 1 + 2 + 4 = 11 bytes. NOTICE_TYPE.getValue() already returns a byte, so it can
         * be assigned to m_nType without a cast.
         */
        @StructClass
        class STK_SHORTNOTICE {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public short m_nStock;
            @StructField(order = 2)
            public byte m_nType;
            @StructField(order = 3)
            public short m_nTime;
            @StructField(order = 4)
            public int m_dwData;

            /**
             * Codes 0–13 are the notice kinds. LVEL1NOTICENUM and theLastNOTICE both carry 14,
             * which equals the number of kinds, so an array indexed by getValue() over the kinds
             * needs length 14.
             */
            public enum NOTICE_TYPE {
                HJFS(0),
                KSFT(1),
                GTTS(2),
                JSXD(3),
                DBMR(4),
                DBMC(5),
                FZTB(6),
                FDTB(7),
                DKZT(8),
                DKDT(9),
                SELL(10),
                BUY(11),
                LSZS(12),
                DYZS(13),
                LVEL1NOTICENUM(14),
                theLastNOTICE(14);

                private int value;

                NOTICE_TYPE(int value) {
                    this.value = value;
                }

                /**
                 * Narrows the int code to a byte. Every value in this enum is 0–14, so the cast
                 * never changes it.
                 */
                public byte getValue() {
                    return (byte) value;
                }
            }
        }

        /**
         * Int position plus short count, 6 bytes, the same shape as SHORTNOTICE_ASK.
         */
        @StructClass
        class SHORTNOTICE_RES {
            @StructField(order = 0)
            public int m_nPos;
            @StructField(order = 1)
            public short m_nNum;
        }

        @StructClass
        class SHORTNOTICE_ASK {
            @StructField(order = 0)
            public int m_nPos;
            @StructField(order = 1)
            public short m_nNum;
        }

        /**
         * Repeats the TYPELIST_RES layout (five shorts and a byte, 11 bytes) and adds int
         * m_nTypeId and short m_nBlkIndex, 17 bytes by width. It is a separate class rather than a
         * subclass, so the shared fields are declared again.
         */
        @StructClass
        class STKIDLIST_RES {
            @StructField(order = 0)
            public short m_nTotal;
            @StructField(order = 1)
            public short m_nUp;
            @StructField(order = 2)
            public short m_nDown;
            @StructField(order = 3)
            public short m_nPos;
            @StructField(order = 4)
            public short m_nAttr;
            @StructField(order = 5)
            public byte m_nNum;
            @StructField(order = 6)
            public int m_nTypeId;
            @StructField(order = 7)
            public short m_nBlkIndex;
        }

        /**
         * Starts with the same six fields as TYPELIST_ASK (11 bytes), then adds block index,
         * market and label. No length byte comes before the label.
         */
        @StructClass
        class STKIDLIST_ASK {
            @StructField(order = 0)
            public int m_nTypeId;
            @StructField(order = 1)
            public short m_nPos;
            @StructField(order = 2)
            public short m_nAttr;
            @StructField(order = 3)
            public byte m_nNum;
            @StructField(order = 4)
            public byte m_nSortField;
            @StructField(order = 5)
            public byte m_nDesc;
            @StructField(order = 6)
            public short m_nBlkIndex;
            @StructField(order = 7)
            public short m_wMarket;
            @StructField(order = 8)
            public byte[] m_szLabel = new byte[1];
        }

        /**
         * Only an int crc, 4 bytes; MKTDDESTAT_ASK pairs that crc with a market.
         */
        @StructClass
        class MKTDDESTAT_RES {
            @StructField(order = 0)
            public int m_nCrc;
        }

        @StructClass
        class MKTDDESTAT_ASK {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public int m_nCrc;
        }

        /**
         * Counted as 22 bytes in sizeOfSTKDaysTat. m_dwOrderNum has a fixed length of 2, while the
         * two ratio arrays follow STKDAYSTATNUM.
         */
        @StructClass
        class STK_DAYSTAT {
            @StructField(order = 0)
            public short m_wDay;
            @StructField(order = 1)
            public int[] m_dwOrderNum = new int[2];
            @StructField(order = 2)
            public short[] m_wBuyOrderRatio = new short[STKDAYSTATNUM];
            @StructField(order = 3)
            public short[] m_wSellOrderRatio = new short[STKDAYSTATNUM];
        }

        /**
         * Day, int count, market, then label: the same field order and widths as DDE_ASK, 8 bytes
         * before the label.
         */
        @StructClass
        class STKSTAT_ASK {
            @StructField(order = 0)
            public short m_wDay;
            @StructField(order = 1)
            public int m_nNum;
            @StructField(order = 2)
            public short m_wMarket;
            @StructField(order = 3)
            public byte[] m_szLabel = new byte[1];
        }

        /**
         * 2 + 2 + 2 + 4 + 1 + 2 = 13 bytes per record by width. m_nDDZ is the only int field, and
         * the byte m_nDDZWidth comes right after it.
         */
        @StructClass
        class STKDDEDATA {
            @StructField(order = 0)
            public short m_wDay;
            @StructField(order = 1)
            public short m_nDDX;
            @StructField(order = 2)
            public short m_nDDY;
            @StructField(order = 3)
            public int m_nDDZ;
            @StructField(order = 4)
            public byte m_nDDZWidth;
            @StructField(order = 5)
            public short m_nSupl;
        }

        /**
         * Short day 2, int count 4 and short market 2 make 8 bytes before the label, whose array
         * starts one byte long.
         */
        @StructClass
        class DDE_ASK {
            @StructField(order = 0)
            public short m_wDay;
            @StructField(order = 1)
            public int m_nNum;
            @StructField(order = 2)
            public short m_wMarket;
            @StructField(order = 3)
            public byte[] m_szLabel = new byte[1];
        }

        /**
         * Int type id plus short block index, 6 bytes. STKBLKINFO holds up to 16 of these.
         */
        @StructClass
        class STKBLANKKID {
            @StructField(order = 0)
            public int m_nTypeId;
            @StructField(order = 1)
            public short m_nBlkIndex;
        }

        /**
         * The TYPELIST_ASK fields, then a length byte and the label bytes, which start empty. The
         * 12 in sizeOfBLKSTKListLabelSize covers everything up to and including m_szLabelLen.
         */
        @StructClass
        class BLKSTKLISTLABEL_ASK {
            @StructField(order = 0)
            public int m_nTypeId;
            @StructField(order = 1)
            public short m_nPos;
            @StructField(order = 2)
            public short m_nAttr;
            @StructField(order = 3)
            public byte m_nNum;
            @StructField(order = 4)
            public byte m_nSortField;
            @StructField(order = 5)
            public byte m_nDesc;
            @StructField(order = 6)
            public byte m_szLabelLen;
            @StructField(order = 7)
            public byte[] m_szLabel = new byte[0];
        }

        /**
         * Inherits the TYPELIST_ASK fields and adds the short m_nBlkIndex. This class's own order
         * numbering starts again at 0.
         */
        @StructClass
        class BLKSTKLISTID_ASK extends TYPELIST_ASK {
            @StructField(order = 0)
            public short m_nBlkIndex;
        }

        /**
         * A short crc and an array of BLANKCODENAME entries, each 32 + 32 = 64 bytes. m_pData
         * starts null.
         */
        @StructClass
        class SUBBLANKNAMERES {
            @StructField(order = 0)
            public short m_nCrc;
            @StructField(order = 1)
            public BLANKCODENAME[] m_pData;
        }

        @StructClass
        class BLANKCODENAME {
            @StructField(order = 0)
            public byte[] m_szBlkLabel = new byte[SECCODE_MAXLEN];
            @StructField(order = 1)
            public byte[] m_szBlkName = new byte[SECNAME_MAXLEN];
        }

        /**
         * A short crc then an int type id, 6 bytes. The crc here is a short, whereas the
         * market-level asks such as DYNA_ASK use an int m_nCrc.
         */
        @StructClass
        class SUBBLANKNAMEASK {
            @StructField(order = 0)
            public short m_nCrc;
            @StructField(order = 1)
            public int m_nTypeId;
        }

        /**
         * The same short-plus-int shape as MKT_FINASK and DYNA_ASK.
         */
        @StructClass
        class MKT_POWERASK {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public int m_nCrc;
        }

        /**
         * An int time paired with four float values, 20 bytes, as counted in sizeOfPowerData.
         */
        @StructClass
        class POWER_DATA {
            @StructField(order = 0)
            public int m_time;
            @StructField(order = 1)
            public float m_fGive;
            @StructField(order = 2)
            public float m_fPei;
            @StructField(order = 3)
            public float m_fPeiPrice;
            @StructField(order = 4)
            public float m_fProfit;
        }

        @StructClass
        class STK_POWER {
            @StructField(order = 0)
            public short m_nNum;
            public POWER_DATA[] m_data;
        }

        /**
         * A short market, a 32-byte label (SECCODE_MAXLEN), three int times and 48 floats: 2 + 32
         * + 12 + 48 × 4 = 238 bytes by width. The order values run from 0 to 52 without gaps, so a
         * new field gets order 53 unless the others are renumbered.
         */
        @StructClass
        class BASIC_FINANCE {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public byte[] m_szLabel = new byte[SECCODE_MAXLEN];
            @StructField(order = 2)
            public int m_tPubTime;
            @StructField(order = 3)
            public int m_tRepTime;
            @StructField(order = 4)
            public int m_tFloatTime;
            @StructField(order = 5)
            public float m_fEarnPS;
            @StructField(order = 6)
            public float m_fAssetPS;
            @StructField(order = 7)
            public float m_fRONA;
            @StructField(order = 8)
            public float m_fCashPS;
            @StructField(order = 9)
            public float m_fAccuFundPS;
            @StructField(order = 10)
            public float m_fUnapproProfitPS;
            @StructField(order = 11)
            public float m_fRateOnEquity;
            @StructField(order = 12)
            public float m_fProfitInc;
            @StructField(order = 13)
            public float m_fIncomeInc;
            @StructField(order = 14)
            public float m_fGrossProfit;
            @StructField(order = 15)
            public float m_fAdjAssetPS;
            @StructField(order = 16)
            public float m_fAsset;
            @StructField(order = 17)
            public float m_fFloatAsset;
            @StructField(order = 18)
            public float m_fFixedAsset;
            @StructField(order = 19)
            public float m_fIntAsset;
            @StructField(order = 20)
            public float m_fFloatDebet;
            @StructField(order = 21)
            public float m_fLongDebet;
            @StructField(order = 22)
            public float m_fAllDebet;
            @StructField(order = 23)
            public float m_fHoderEquity;
            @StructField(order = 24)
            public float m_fCapitalFund;
            @StructField(order = 25)
            public float m_fCashFloat;
            @StructField(order = 26)
            public float m_fInvestFloat;
            @StructField(order = 27)
            public float m_fRaiseFloat;
            @StructField(order = 28)
            public float m_fCashInc;
            @StructField(order = 29)
            public float m_fMainIncome;
            @StructField(order = 30)
            public float m_fMainProfit;
            @StructField(order = 31)
            public float m_fTradeProfit;
            @StructField(order = 32)
            public float m_fInvestProfit;
            @StructField(order = 33)
            public float m_fOtherBalance;
            @StructField(order = 34)
            public float m_fAllProfit;
            @StructField(order = 35)
            public float m_fNetProfit;
            @StructField(order = 36)
            public float m_fUnapproProfit;
            @StructField(order = 37)
            public float m_fTotalShare;
            @StructField(order = 38)
            public float m_fNoRestrictShare;
            @StructField(order = 39)
            public float m_fAShare;
            @StructField(order = 40)
            public float m_fBShare;
            @StructField(order = 41)
            public float m_fForeignShare;
            @StructField(order = 42)
            public float m_fOtherFloatShare;
            @StructField(order = 43)
            public float m_fRestrictShare;
            @StructField(order = 44)
            public float m_fNationShare;
            @StructField(order = 45)
            public float m_fNatCorpShare;
            @StructField(order = 46)
            public float m_fDomestCorpShare;
            @StructField(order = 47)
            public float m_fDomestIndShare;
            @StructField(order = 48)
            public float m_fOtherLaunchShare;
            @StructField(order = 49)
            public float m_fRaiseCorpShare;
            @StructField(order = 50)
            public float m_fForeignCorpShare;
            @StructField(order = 51)
            public float m_fForeingIndShare;
            @StructField(order = 52)
            public float m_fPrefOrOtherShare;
        }

        /**
         * An int crc followed by BASIC_FINANCE records. m_data starts null.
         */
        @StructClass
        class MKT_FINRES {
            @StructField(order = 0)
            public int m_nCrc;
            @StructField(order = 1)
            public BASIC_FINANCE[] m_data;
        }

        @StructClass
        class MKT_FINASK {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public int m_nCrc;
        }

        // 财务与权息文件名
        class SELFZXDATA {
            boolean b_SELFZXDATA = true;
            public final String HSSTK_FINANC_FILE;
            public final String HSSTK_POWER_FILE;

            /**
             * A final field must be assigned exactly once on every path, which is why both
             * branches set both names. The flag's initializer runs before this constructor body,
             * so a new instance sees true and gets finance.dat and power.dat.
             */
            public SELFZXDATA() {
                if (b_SELFZXDATA) {
                    HSSTK_FINANC_FILE = "finance.dat";		/*综合财务*/
                    HSSTK_POWER_FILE = "power.dat";		 /*派息送股*/
                } else {
                    HSSTK_FINANC_FILE = "full.FIN";
                    HSSTK_POWER_FILE = "full.PWR";
                }
            }
        }

        /**
         * An int crc and an int version, then the file bytes in m_pData, which starts null.
         */
        @StructClass
        class FILEINFO_RES {
            @StructField(order = 0)
            public int m_nCrc;
            @StructField(order = 1)
            public int m_nVer;
            @StructField(order = 2)
            public byte[] m_pData;
        }

        /**
         * Mirrors FILEINFO_RES's crc and version ints, carrying a file name where the reply
         * carries file contents.
         */
        @StructClass
        class FILEINFO_ASK {
            @StructField(order = 0)
            public int m_nCrc;
            @StructField(order = 1)
            public int m_nVer;
            @StructField(order = 2)
            public byte[] m_szFileName = new byte[1];
        }

        @StructClass
        class INTEREST_RES {
            @StructField(order = 0)
            public short m_nAttr;
            @StructField(order = 1)
            public byte m_nNum;
        }

        @StructClass
        class INTEREST_ASK {
            @StructField(order = 0)
            public short m_nAttr;
            @StructField(order = 1)
            public byte m_nNum;
        }

        /**
         * Five shorts then byte m_nNum, 11 bytes. m_nPos and m_nAttr have the same widths as the
         * matching fields of TYPELIST_ASK.
         */
        @StructClass
        class TYPELIST_RES {
            @StructField(order = 0)
            public short m_nTotal;
            @StructField(order = 1)
            public short m_nUp;
            @StructField(order = 2)
            public short m_nDown;
            @StructField(order = 3)
            public short m_nPos;
            @StructField(order = 4)
            public short m_nAttr;
            @StructField(order = 5)
            public byte m_nNum;
        }

        /**
         * The base list ask. BLKSTKLISTID_ASK inherits it, while STKIDLIST_ASK and
         * BLKSTKLISTLABEL_ASK copy its fields at their start. m_nAttr is a short, wide enough for
         * every LISTATTR bit up to 1024.
         */
        @StructClass
        class TYPELIST_ASK {
            @StructField(order = 0)
            public int m_nTypeId;
            @StructField(order = 1)
            public short m_nPos;
            @StructField(order = 2)
            public short m_nAttr;
            @StructField(order = 3)
            public byte m_nNum;
            @StructField(order = 4)
            public byte m_nSortField;
            @StructField(order = 5)
            public byte m_nDesc;
        }

        /**
         * A record of four ints, counted in sizeOfCJMX. m_time is an int, like the other time
         * fields here.
         */
        @StructClass
        class CJMX {
            @StructField(order = 0)
            public int m_time;
            @StructField(order = 1)
            public int m_dwPrice;
            @StructField(order = 2)
            public int m_mVolume;
            @StructField(order = 3)
            public int m_dwOpenInterest;
        }

        @StructClass
        class CJMX_RES {
            @StructField(order = 0)
            public int m_pos;
            @StructField(order = 1)
            public short m_nNum;
        }

        /**
         * Int position, int count, short market, then a length byte and the label. The fixed part
         * is 4 + 4 + 2 + 1 = 11 bytes. m_szLabelLen is a separate field and is not taken from the
         * array's length.
         */
        @StructClass
        class CJMX_ASK {
            @StructField(order = 0)
            public int m_pos;
            @StructField(order = 1)
            public int m_nNum;
            @StructField(order = 2)
            public short m_wMarket;
            @StructField(order = 3)
            public byte m_szLabelLen;
            @StructField(order = 4)
            public byte[] m_szLabel = new byte[0];
        }

        /**
         * A bar of nine ints, counted in sizeOfKLine. m_mVolume and m_mAmount are ints on the
         * wire, while lVolume and lAmount are unannotated longs.
         */
        @StructClass
        class KLINE {
            @StructField(order = 0)
            public int m_time;
            @StructField(order = 1)
            public int m_dwOpen;
            @StructField(order = 2)
            public int m_dwHigh;
            @StructField(order = 3)
            public int m_dwLow;
            @StructField(order = 4)
            public int m_dwClose;
            @StructField(order = 5)
            public int m_mVolume;
            @StructField(order = 6)
            public int m_mAmount;
            @StructField(order = 7)
            public int m_dwOpenInterest;
            @StructField(order = 8)
            public int m_dwSettlePrice;
            /**
             * Not packed. A long can hold values above Integer.MAX_VALUE = 2,147,483,647, which
             * the int m_mAmount cannot.
             */
            public long lAmount;
            public long lVolume;
        }

        /**
         * A byte period code plus a short count, 3 bytes.
         */
        @StructClass
        class KLINE_RES {
            @StructField(order = 0)
            public byte m_nType;
            @StructField(order = 1)
            public short m_nNum;
        }

        /**
         * m_szLabel has no initializer, so it is null until set. By contrast, the label arrays of
         * CJMX_ASK and ZS_ASK start empty.
         */
        @StructClass
        class KLINE_ASK {
            @StructField(order = 0)
            public byte m_nType;
            @StructField(order = 1)
            public int m_time;
            @StructField(order = 2)
            public int m_nNum;
            @StructField(order = 3)
            public short m_wMarket;
            @StructField(order = 4)
            public byte m_szLabelLen;
            @StructField(order = 5)
            public byte[] m_szLabel;
        }

        @StructClass
        class MIN_ZS {
            @StructField(order = 0)
            public int m_dwPrice;
            @StructField(order = 1)
            public int m_mVolume;
            @StructField(order = 2)
            public int m_mAmount;
            @StructField(order = 3)
            public int m_dwOpenInterest;
            public long lAmount;
            public long lVolume;
        }

        @StructClass
        class ZS_RES {
            @StructField(order = 0)
            public int m_time;
            @StructField(order = 1)
            public short m_nPos;
            @StructField(order = 2)
            public short m_nNum;
            @StructField(order = 3)
            public byte m_nAttr;
            @StructField(order = 4)
            public byte m_nMinInterval;
        }

        /**
         * Numeric fields come first, then the market, the length byte and the label. CJMX_ASK and
         * KLINE_ASK end with the same three fields.
         */
        @StructClass
        class ZS_ASK {
            @StructField(order = 0)
            public short m_nPos;
            @StructField(order = 1)
            public byte m_nDay;
            @StructField(order = 2)
            public byte m_nAttr;
            @StructField(order = 3)
            public short m_wMarket;
            @StructField(order = 4)
            public byte m_szLabelLen;
            @StructField(order = 5)
            public byte[] m_szLabel = new byte[0];
        }

        /**
         * Shares its first twelve fields with SEC_DYNA (nine ints and three shorts). In place of
         * the four int[5] arrays it has three short[4] arrays, an int[4], five ints and reserved
         * arrays. It ends with the same m_nCurInfoNum, m_dwOpenInterest and m_dwSettlePrice. By
         * width it is 131 bytes, the same total as SEC_DYNA.
         */
        @StructClass
        class ASEC_INDEX_DYNA {
            @StructField(order = 0)
            public int m_time;
            @StructField(order = 1)
            public int m_dwOpen;
            @StructField(order = 2)
            public int m_dwHigh;
            @StructField(order = 3)
            public int m_dwLow;
            @StructField(order = 4)
            public int m_dwNew;
            @StructField(order = 5)
            public int m_mVolume;
            @StructField(order = 6)
            public int m_mAmount;
            @StructField(order = 7)
            public int m_mInnerVol;
            @StructField(order = 8)
            public int m_mNowVol;
            @StructField(order = 9)
            public short m_nVolRate;
            @StructField(order = 10)
            public short m_nBuySellRate;
            @StructField(order = 11)
            public short m_nRiseRate;
            @StructField(order = 12)
            public short[] m_dwUp = new short[4];
            @StructField(order = 13)
            public short[] m_dwDown = new short[4];
            @StructField(order = 14)
            public short[] m_dwPlane = new short[4];
            @StructField(order = 15)
            public int[] m_mTotalAmnt = new int[4];
            @StructField(order = 16)
            public int m_nMarketPE;
            @StructField(order = 17)
            public int m_nMarketPB;
            @StructField(order = 18)
            public int m_dwIndexValue;
            @StructField(order = 19)
            public int m_mFloatMktValue;
            @StructField(order = 20)
            public int m_mTotalMktValue;
            @StructField(order = 21)
            public int[] m_dwResver = new int[4];
            @StructField(order = 22)
            public byte m_nRedGreen;
            @StructField(order = 23)
            public byte[] m_nResver = new byte[3];
            @StructField(order = 24)
            public byte m_nCurInfoNum;
            @StructField(order = 25)
            public int m_dwOpenInterest;
            @StructField(order = 26)
            public int m_dwSettlePrice;
            /**
             * These two longs are not annotated and are not part of the packed bytes.
             */
            public long floatMktValue;
            public long totalMtkValue;
        }

        /**
         * Counted by sizeOfSecDyna. The four arrays hold five ints each, 20 ints or 80 bytes
         * together, and their lengths are set when the object is built.
         */
        @StructClass
        class SEC_DYNA implements Serializable {
            @StructField(order = 0)
            public int m_time;
            @StructField(order = 1)
            public int m_dwOpen;
            @StructField(order = 2)
            public int m_dwHigh;
            @StructField(order = 3)
            public int m_dwLow;
            @StructField(order = 4)
            public int m_dwNew;
            @StructField(order = 5)
            public int m_mVolume;
            @StructField(order = 6)
            public int m_mAmount;
            @StructField(order = 7)
            public int m_mInnerVol;
            @StructField(order = 8)
            public int m_mNowVol;
            @StructField(order = 9)
            public short m_nVolRate;
            @StructField(order = 10)
            public short m_nBuySellRate;
            @StructField(order = 11)
            public short m_nRiseRate;
            @StructField(order = 12)
            public int[] m_dwBuyPrice = new int[5];
            @StructField(order = 13)
            public int[] m_dwBuyVol = new int[5];
            @StructField(order = 14)
            public int[] m_dwSellPrice = new int[5];
            @StructField(order = 15)
            public int[] m_dwSellVol = new int[5];
            @StructField(order = 16)
            public byte m_nCurInfoNum;
            @StructField(order = 17)
            public int m_dwOpenInterest;
            @StructField(order = 18)
            public int m_dwSettlePrice;
            /**
             * These four longs are not annotated, so they are not packed. They sit alongside the
             * int wire fields m_mAmount, m_mInnerVol, m_mNowVol and m_mVolume.
             */
            public long lAmount;
            public long lInnerVol;
            public long lNowVol;
            public long lVolume;
        }

        /**
         * The same 6-byte short-plus-int shape as DYNA_ASK.
         */
        @StructClass
        class DYNA_RES {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public int m_nCrc;
        }

        @StructClass
        class DYNA_ASK {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public int m_nCrc;
        }

        /**
         * A head of short market, short count, int crc and int date (12 bytes, the same widths as
         * CODETABLE_ASK), followed by the SEC_STATIC array m_pData, which starts null.
         */
        @StructClass
        class STATICCODE {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public short m_nCodeNum;
            @StructField(order = 2)
            public int m_nCrc;
            @StructField(order = 3)
            public int m_nDate;
            @StructField(order = 4)
            public SEC_STATIC[] m_pData;
        }

        @StructClass
        class CODETABLE_ASK {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public short m_nNum;
            @StructField(order = 2)
            public int m_nCrc;
            @StructField(order = 3)
            public int m_nDate;
        }

        /**
         * Three fixed text arrays of 32, 32 and 16 bytes come first, so the numeric fields start
         * at byte 80. The last five fields (two longs and three Strings) are unannotated and hold
         * values outside the packed layout.
         */
        @StructClass
        class SEC_STATIC implements Serializable {
            @StructField(order = 0)
            public byte[] m_strLabel = new byte[SECCODE_MAXLEN];
            @StructField(order = 1)
            public byte[] m_strUtf8Name = new byte[SECNAME_MAXLEN];
            @StructField(order = 2)
            public byte[] m_szPYString = new byte[SECPY_MAXLEN];
            @StructField(order = 3)
            public byte m_cType;
            @StructField(order = 4)
            public byte m_nPriceDigit;
            @StructField(order = 5)
            public short m_nVolUnit;
            @StructField(order = 6)
            public int m_mFloatIssued;
            @StructField(order = 7)
            public int m_mTotalIssued;
            @StructField(order = 8)
            public int m_dwLastClose;
            @StructField(order = 9)
            public int m_dwAdvStop;
            @StructField(order = 10)
            public int m_dwDecStop;
            @StructField(order = 11)
            public byte m_nTradeTime;
            @StructField(order = 12)
            public int m_n7DayClose;
            @StructField(order = 13)
            public int m_n30DayClose;
            @StructField(order = 14)
            public int m_n365DayClose;
            public long lFloatIssued;
            public long lTotalIssued;
            public String mLabel;
            public String py;
            public String utf8Name;
        }

        @StructClass
        class SERVMARKETBASERES {
            @StructField(order = 0)
            public short m_nCrc;
            @StructField(order = 1)
            public byte m_nNum;
        }

        @StructClass
        class SERVMARKETBASECRC {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public short m_nCrc;
        }

        /**
         * m_SecTradeTime has a single slot, null until assigned. sizeOfSERVMARKETBASE = 13 covers
         * this 8-byte head plus exactly one 5-byte SEC_TRADETIME.
         */
        @StructClass
        class SERVMARKETBASE implements Serializable {
            @StructField(order = 0)
            public short m_wMarket;
            @StructField(order = 1)
            public short m_nCrc;
            @StructField(order = 2)
            public short m_nMarketAttr;
            @StructField(order = 3)
            public byte m_nDynaBSNum;
            @StructField(order = 4)
            public byte m_nNumOpenTime;
            @StructField(order = 5)
            public SEC_TRADETIME[] m_SecTradeTime = new SEC_TRADETIME[1];
        }

        /**
         * A byte count followed by a TRADETIME array with one slot, null until assigned. No code
         * here ties m_nNum to the array's length.
         */
        @StructClass
        class SEC_TRADETIME implements Serializable {
            @StructField(order = 0)
            public byte m_nNum;
            @StructField(order = 1)
            public TRADETIME[] m_TradeTime = new TRADETIME[1];
        }

        /**
         * Two shorts, 4 bytes. Both are signed, so a value above 32767 reads back negative.
         */
        @StructClass
        class TRADETIME implements Serializable {
            @StructField(order = 0)
            public short m_wOpen;
            @StructField(order = 1)
            public short m_wEnd;
        }

        @StructClass
        class TYPEXML_RES {
            @StructField(order = 0)
            public short m_crc;
        }

        /**
         * TYPE_XML_PC is declared as a byte constant, so it assigns to the byte m_type without a
         * cast. The short crc follows it.
         */
        @StructClass
        class TYPEXML_ASK {
            @StructField(order = 0)
            public byte m_type;
            @StructField(order = 1)
            public short m_crc;
        }
    }

    /**
     * Shared by NetInterface and InterfaceHead_Acc through inheritance: text length limits, header
     * attribute bits, server kinds, command-code ranges, and the header, id, login-check, error
     * and zip structs.
     */
    public interface InterfaceHead {
        /**
         * Most limits are 32 bytes; SECPY_MAXLEN and VALIDSTRLEN are 16. Structs size their byte
         * arrays from these when they are built, some as limit + 1, which gives 33.
         */
        public final static int PWD_MAXLEN = 32;
        public final static int SECCODE_MAXLEN = 32;
        public final static int SECNAME_MAXLEN = 32;
        public final static int SECPY_MAXLEN = 16;
        public final static int UID_MAXLEN = 32;
        public final static int VALIDSTRLEN = 16;
        /**
         * 是否推送包
         */
        public final static int CMD_ATTR_PUSH = 4;
        /**
         * 单个数据包传送流程中，非第一个数据包
         */
        public final static int CMD_ATTR_MOREDAT = 8;
        /**
         * 推送回来需要ACK
         */
        public final static int CMD_ATTR_ASYN_RES = 2;

        /**
         * Attribute bits and masks for CMDHEAD.m_wAttr. NO_RES 0x01, ASYN_RES 0x02 and PUSH 0x04
         * fall inside RESMASK 0x0007; MOREDAT 0x08 lies outside it. ZIP 0x100, CPS 0x200 and
         * CPSSEQ 0x400 fall inside CPSMASK 0xf00, and ENCYMASK 0x0f0 covers bits 4–7. For example,
         * 0x0304 & CPSMASK is 0x300 and 0x0304 & RESMASK is 4.
         */
        public final static int CMD_ATTR_CPSSEQ = 0x400;

        /**
         * Server kinds 0–5 are sequential. COMMBEG = 128 starts a separate block.
         */
        public final static int SERVER_TYPE_DS = 0;// ds服务器
        public final static int SERVER_TYPE_HQ = 1;    // 行情服务器
        public final static int SERVER_TYPE_INFO = 2;    // INFO服务器
        public final static int SERVER_TYPE_ACC = 3;// acc服务器
        public final static int SERVER_TYPE_STAT = 4;// stat服务器
        public final static int SERVER_TYPE_MONITOR = 5;// monitor服务器
        /**
         * ERRRESCODE.m_nServType is a byte, so 128 stored there reads back as -128 unless masked
         * with & 0xFF.
         */
        public final static int SERVER_TYPE_COMMBEG = 128;/*公共部分*/

        /**
         * cmd 的属性
         */
        public final static int CMD_ATTR_INITIAL = 0x1000;    //cmd属性 初始化
        public final static int CMD_ATTR_CPS = 0x200;        // cmd属性 压缩
        public final static int CMD_ATTR_ZIP = 0x100;        // cmd属性 压缩

        public final static int CMD_ATTR_FILLIP = 0x2000;

        public final static int CMD_ATTR_NO_RES = 0x01;    // cmd属性 是否需要回复
        public final static int CMD_ATTR_ENCYMASK = 0x0f0; // cmd属性 加密
        public final static int CMD_ATTR_CPSMASK = 0xf00;// FOR COMPRESS 1/2/3
        public final static int CMD_ATTR_RESMASK = 0x0007;// 回复ACK 最多到7个

        /**
         * 0xfde8 is 65000, the same value as COMTYPE_RESVERMAX. The command codes exceed
         * Short.MAX_VALUE = 32767, so in the short CMDHEAD.m_wCmdType they are stored as negative
         * numbers. For example, (short) 32768 is -32768 and (short) 33000 is -32536; m_wCmdType &
         * 0xFFFF recovers the code.
         */
        public final static int COMTYPE_COMMONBEG = (0xfde8);//公共命令字段开始
        public final static int COMTYPE_ALIVE = 32768;// 公共 巡检包
        public final static int COMTYPE_LOGIN = 32769;// 公共 登录
        public final static int COMTYPE_ERR = 32770;// 公共 错误返回
        public final static int COMTYPE_CIERCLETEST = 32771;//环测试
        public final static int COMTYPE_ASYNTEST = 32772;// 公共 推送测试

        /**
         * Command-code ranges by server kind: monitor 32800–33000, client 33000–34000, acc
         * 34000–35000, info 35000–36000, stat 36000–38000, reserved 38000–65000, trade
         * 39000–39100. Where two ranges meet, one's MAX equals the next one's MIN. For example,
         * 33000 is both COMTYPE_MONITORMAX and CLIENTTYPE_ALIVE, the first client code.
         */
        public final static int COMTYPE_MONITORMIN = (32800);	//	0x8020  32800	 监控服务器最小
        public final static int COMTYPE_MONITORMAX = (33000);	//	监控服务器最大

        public final static int COMTYPE_RESVERMIN = (38000);	// 0x9470  38000   公共保留最小
        public final static int COMTYPE_RESVERMAX = (65000);	//0xFDE8   65000   公共保留最大

        public final static int COMTYPE_STATMIN = (36000);	// 0x8CA0  36000   统计服务器最小
        public final static int COMTYPE_STATMAX = (38000);	// 0x9470  38000	  统计服务器最大

        public final static int COMTYPE_ACCMIN = (34000);//0x84d0
        public final static int COMTYPE_ACCMAX = (35000);//0x88b8
        public final static int COMTYPE_INFOMIN = (35000);
        public final static int COMTYPE_INFOMAX = (36000);

        public final static int COMTYPE_CLIENTMIN = (33000);
        public final static int COMTYPE_CLIENTMAX = (34000);//0x84d0
        public final static int COMTYPE_TRADEMIN = (39000);//0x9858
        public final static int COMTYPE_TRADEMAX = (39100);//0x98bc

        /**
         * CMDHEAD packs short + short + int + int = 12 bytes. ERRRESCODE is two bytes, SEC_ID is
         * two shorts (4 bytes), and ZIPHEAD is an int and a byte (5 bytes).
         */
        public final static int sizeOfCMDHEAD = 12;
        public final static int sizeOfErrResCode = 2;
        public final static int sizeOfSecId = 4;
        public final static int sizeOfZipHead = 5;

        /**
         * A short market, a byte, then label bytes. m_szLablel has no initializer and starts null.
         */
        @StructClass
        class SEC_LABEL {
            @StructField(order = 0)
            public	short 	m_wMarket;		//市场标识
            @StructField(order = 1)
            public	byte 	num;
            @StructField(order = 2)
            public	byte[] m_szLablel;
        }

        @StructClass
        class SEC_ID {
            @StructField(order = 0)
            public	short 	m_wMarket;		//市场标识
            @StructField(order = 1)
            public	short 	m_nId;			//行情服务器下品种ID
        }

        /**
         * A 16-byte array (VALIDSTRLEN) followed by an int, 20 bytes by width.
         */
        @StructClass
        class SERVERLOGINVALID {
            @StructField(order = 0)
            public byte m_cValid[] = new byte[VALIDSTRLEN];	//字串
            @StructField(order = 1)
            public int m_nSerId;						//ID
        }

        @StructClass
        class ERRRESCODE {
            @StructField(order = 0)
            public byte m_nErrCode;			//错误码 参考CLIENT_ERR
            @StructField(order = 1)
            public byte m_nServType;		//服务器类型 参考 SERVER_TYPE
        }

        @StructClass
        class ZIPHEAD {
            @StructField(order = 0)
            public int 		m_nPreLen;			//压缩前数据长度

            @StructField(order = 1)
            public byte 		m_nOffset;
        }

        /**
         * The 12-byte header that comes before every body. m_wCmdType holds codes above the short
         * range as negative values, and m_wAttr is wide enough for every CMD_ATTR bit up to
         * 0x2000.
         */
        @StructClass
        class CMDHEAD {
            @StructField(order = 0)
            public short		m_wCmdType;		// 命令字

            @StructField(order = 1)
            public short		m_wAttr;	        //命令字属性，参考CMD_ATTR定义

            @StructField(order = 2)
            public int		m_nLen;		    // 包长度

            @StructField(order = 3)
            public int		m_nExpandInfo;	//附加信息
        }
    }

    /**
     * Adds account commands based at COMTYPE_ACCMIN = 34000, a statistics command, and the trade
     * request and reply structs. Their byte arrays are mostly sized as a length limit plus one.
     * Many of them end with an ExtField, which packs to 2 bytes when empty.
     */
    public interface InterfaceHead_Acc extends  InterfaceHead{
        /**
         *     /stat 命令类型
         */
        public static final int COMTYPE_STAT_CAPTURE	= COMTYPE_STATMIN + 1;	//用户信息采集

        /*
         **    /acc 服务器命令类型
         */
        public static final int COMTYPE_ACC_CMD			= COMTYPE_ACCMIN + 0;	// 账户命令
        /**
         * The offsets give these absolute codes: CMD 34000, NOTICE 34001, USED 34011, REG 34012,
         * LOGIN 34013, UPPASS 34014, UPINFO 34015, GETINFO 34016, GETCODE 34017, BINDKEY 34018,
         * GETNAMEBYKEY 34019, RESETPASSBYKEY 34020, BIND3RDLOGIN 34021, ADDREGSET 34022, UPLOAD
         * 34031 and DOWNLOAD 34032. COMTYPE_STAT_CAPTURE above is 36000 + 1 = 36001.
         */
        public static final int COMTYPE_ACC_NOTICE	 	= COMTYPE_ACCMIN + 1;	//服务器推送的公告
        public static final int COMTYPE_ACC_USED		   = COMTYPE_ACCMIN + 11;
        public static final int COMTYPE_ACC_REG  			= COMTYPE_ACCMIN + 12;
        public static final int COMTYPE_ACC_LOGIN			= COMTYPE_ACCMIN + 13;
        public static final int COMTYPE_ACC_UPPASS			= COMTYPE_ACCMIN + 14;
        public static final int COMTYPE_ACC_UPINFO		 = COMTYPE_ACCMIN + 15;
        public static final int COMTYPE_ACC_GETINFO 		= COMTYPE_ACCMIN + 16;
        public static final int COMTYPE_ACC_GETCODE		= COMTYPE_ACCMIN + 17;
        public static final int COMTYPE_ACC_BINDKEY	   = COMTYPE_ACCMIN + 18;
        public static final int COMTYPE_ACC_GETNAMEBYKEY	= COMTYPE_ACCMIN + 19;
        public static final int COMTYPE_ACC_RESETPASSBYKEY	=COMTYPE_ACCMIN + 20;
        public static final int COMTYPE_ACC_BIND3RDLOGIN =			       COMTYPE_ACCMIN + 21;	//绑定三方用户
        public static final int COMTYPE_ACC_ADDREGSET		   =		       COMTYPE_ACCMIN + 22;	//添加注册设置
        public static final int COMTYPE_ACC_UPLOAD=COMTYPE_ACCMIN + 31;		  //上传配置文件，如自选股
        public static final int COMTYPE_ACC_DOWNLOAD=COMTYPE_ACCMIN + 32;		  //下载配置文件，如自选股

        /*****************ERR返回错误码*****************/
        public final static byte RET_SUC = 0;
        /**
         * The result codes are bytes and not consecutive: 0–8, 10, 31, 32 and 0x61–0x63 (97–99).
         * Each value appears only once. All of them are below 128, so they read back from a byte
         * iResult unchanged.
         */
        public final static byte RET_EXISTS = 1; // 已存在
        public final static byte RET_TOOMANY = 5; //太多次数
        public final static byte RET_IPBAN = 4; // IP限制
        public final static byte RET_USERPWERR = 2;// pw错误
        public final static byte RET_USERBAN = 3;//用户限制
        public final static byte RET_YZMERR = 6; //验证码错误
        public final static byte RET_NOLATEST = 7; //no最新版本
        public final static byte RET_CLIENTLATEST = 32; //当前已是最新版本
        public final static byte RET_SERVLATEST = 31; //服务器最新，请等待更新
        public final static byte RET_NOTFOUND = 8; //未找到
        public final static byte RET_INVITENOTEXISTS = 10;

        public final static byte RET_ARGERR = (byte) 0x62; //参数错误
        public final static byte RET_NAERR = (byte) 0x63;
        public final static byte RET_OTHERERR = (byte) 0x61; //其他错误
        /****************************密码加密方式**********/
        public final static byte MD5Mode = 0;
        /**
         * The modes are byte codes 0 and 1, the same type as the byte USER.EncMode.
         */
        public final static byte AESMode = 1;

        /**
         * The TP codes 0–4 are sequential bytes, the same type as the byte type fields of
         * ACC_USED_REQ, ACC_GETCODE_REQ and the key-based requests.
         */
        public final static byte TP_NAME = 0;
        public final static byte TP_MOBILE = 1;
        public final static byte TP_MAIL = 2;
        public final static byte TP_QQ = 3;
        public final static byte TP_WEIBO = 4;
        /**
         * Lengths in bytes. The structs allocate most of them as limit + 1, for example MAX_MAIL +
         * 1 = 37 and MAX_MOBI + 1 = 12.
         */
        public final static int MAX_NAME = 32;
        public final static int MIN_NAME = 6;
        public final static int MAX_MOBI = 11;
        public final static int MAX_PASS = 32;
        public final static int MAX_NICK = 32;
        public final static int MAX_MAIL = 36;
        public final static int MAX_TITLE = 64;
        public final static int MAX_CONTENT = 255;
        public final static int MAX_URL = 255;
        public final static int MAX_UUID = 36;
        public final static int MAX_OPENID = 36;
        public static final int MAX_SETNAME = 32;

        /**
         * sizeOfBindKeyRes and sizeOfUPPassRes are ACC_RES widths: byte iResult plus the 2-byte
         * len of an empty ExtField, 3. sizeOfUser is 1 + 33 + 33 = 67, from EncMode, name and
         * pass.
         */
        public static final int sizeOfBindKeyRes = 3;
        public static final int sizeOfUser = 67;
        public static final int sizeOfGetNameResp = 34;
        public static final int sizeOfUPPassRes = 3;
        /**
         * For ACC_UPLOAD_REQ with an empty data array: 1 + 1 + 8 + 33 = 43.
         */
        public static final int sizeOfUplodReq = 43;

        /**
         * These are computed by FormatTransfer.sizeof from the classes when InterfaceHead_Acc is
         * initialised, which happens on first access to one of these non-constant fields. A change
         * to an annotated field is therefore reflected without editing a literal.
         */
        public final static int sizeOfRegReq = FormatTransfer.sizeof(ACC_REG_REQ.class);
        public final static int sizeOfRegResp = FormatTransfer.sizeof(ACC_REG_RESP.class);
        public final static int sizeOfLoginReq = FormatTransfer.sizeof(ACC_LOGIN_REQ.class);
        public final static int sizeOfLoginResp = FormatTransfer.sizeof(ACC_LOGIN_RESP.class);
        public final static int sizeOfGetCodeReq = FormatTransfer.sizeof(ACC_GETCODE_REQ.class);
        public final static int sizeOfGetCodeResp = FormatTransfer.sizeof(ACC_GETCODE_RESP.class);
        /**
         * COMTYPE_TRADE_LOGIN.class names the nested struct class of that name in this interface,
         * not the int command code 39001 in NetInterface. A name followed by .class always
         * resolves as a type.
         */
        public  final static int sizeOfTradeLoginReq = FormatTransfer.sizeof(COMTYPE_TRADE_LOGIN.class);
        public final static int sizeOfMatchTradeLoginReq = FormatTransfer.sizeof(COMTYPE_TRADE_MATCH_LOGIN.class);
        public  final static int sizeOfTradeLoginResp = FormatTransfer.sizeof(ACC_TRADE_LOGIN_RESP.class);
        public final static int sizeOfGetJoinReq = FormatTransfer.sizeof(TRADE_JOIN_REQ.class);
        public final static int sizeOfGetJoinResp = FormatTransfer.sizeof(TRADE_JOIN_RESP.class);
        public final static int sizeOfSubmitReq = FormatTransfer.sizeof(TRADE_SUBMIT_REQ.class);
        public final static int sizeOfSubmitResp = FormatTransfer.sizeof(TRADE_SUBMIT_RESP.class);
        public final static int sizeOfGetSubscribeReq = FormatTransfer.sizeof(TRADE_SUBSCRIBE_REQ.class);
        public final static int sizeOfGetSubscribeResp = FormatTransfer.sizeof(TRADE_SUBSCRIBE_RESP.class);
        public final static int sizeOfTradeCancelReq = FormatTransfer.sizeof(TRADE_CANCEL_REQ.class);
        public final static int sizeOfTradeCancelResp = FormatTransfer.sizeof(TRADE_CANCEL_RESP.class);
        public final static int sizeOfTradeQueryReq = FormatTransfer.sizeof(TRADE_QUERY_REQ.class);
        public final static int sizeOfTradeQueryResp = FormatTransfer.sizeof(TRADE_QUERY_RESP.class);
        public final static int sizeOfTradeLogoutReq = FormatTransfer.sizeof(TRADE_LOGOUT_REQ.class);
        public final static int sizeOfTradeLogoutResp = FormatTransfer.sizeof(TRADE_LOGOUT_RESP.class);
        /**
         * Despite their names, these four constants measure the request classes
         * QUERY_TERM_RESUME_REQ, QUERY_FANS_NUM_REQ, QUERY_FANS_INFOS_REQ and QUERY_HOLD_NUM_REQ.
         */
        public final static int sizeOfQueryTermResumeResp = FormatTransfer.sizeof(QUERY_TERM_RESUME_REQ.class);
        public final static int sizeOfQueryFansNumResp = FormatTransfer.sizeof(QUERY_FANS_NUM_REQ.class);
        public final static int sizeOfQueryFansInfosReq = FormatTransfer.sizeof(QUERY_FANS_INFOS_REQ.class);
        public final static int sizeOfQueryHoldNumResp = FormatTransfer.sizeof(QUERY_HOLD_NUM_REQ.class);

        /**
         * From the trailing widths: 4 + 4 + 33, plus the ExtField at 2 bytes when empty, 43 bytes
         * in all.
         */
        @StructClass
        class ACC_NOTICE_REQ {
            @StructField(order = 0)
            public int	ip;		                          //4
            @StructField(order = 1)
            public int	noticeid;		                  //4

            @StructField(order = 2)
            public byte[] name = new byte[SECNAME_MAXLEN + 1];	   //33

            @StructField(order = 3)
            public	ExtField  ext = new ExtField();
        }

        /**
         * The common reply head inherited by STAT_CAPTURE_RESP, ACC_REG_RESP, ACC_UPPASS_RESP,
         * ACC_UPINFO_RESP, ACC_GETCODE_RESP and ACC_BINDKEY_RESP. With an empty ext it is 3 bytes.
         */
        @StructClass
        class ACC_RES {
            ///公共返回要放在头
            @StructField(order = 0)
            public	byte iResult;	            //1

            @StructField(order = 1)
            public	ExtField  ext = new ExtField();
        }

        /**
         * From the trailing widths: 1 + 4 + 1 + 1 + 65 + 256 + 256 + 256 + 2 = 842 bytes with an
         * empty ext.
         */
        @StructClass
        class ACC_NOTICE_RESP  {
            @StructField(order = 0)
            public	byte iResult;		                 //1
            @StructField(order = 1)
            public	int	noticeid;		                 //4
            @StructField(order = 2)
            public	byte type;		                 //1
            @StructField(order = 3)
            public	byte style;		                     //1
            @StructField(order = 4)
            public	byte[] title = new byte[MAX_TITLE + 1];	             //65
            @StructField(order = 5)
            public	byte[] content = new byte[MAX_CONTENT + 1];	     //256
            @StructField(order = 6)
            public	byte[] url = new byte[MAX_URL + 1];	             //256
            @StructField(order = 7)
            public	byte[] img = new byte[MAX_URL + 1];	             //256
            @StructField(order = 8)
            public	ExtField  ext = new ExtField();

        }

        /**
         * 1 + 37 + 2 = 40 bytes with an empty ext.
         */
        @StructClass
        class ACC_USED_REQ {
            @StructField(order = 0)
            public	byte	type;		                     //1
            @StructField(order = 1)
            public	byte[] key = new byte[MAX_MAIL+1];		                         //37
            @StructField(order = 2)
            public	ExtField  ext = new ExtField();		                            //2
        }

        @StructClass
        class ACC_USED_RESP  {
            @StructField(order = 0)
            public	byte iResult;		                //1
            @StructField(order = 1)
            public	ExtField  ext = new ExtField();		                //2
        }

        /**
         * name and pass both use SECNAME_MAXLEN + 1 = 33 bytes. Together with the EncMode byte
         * that gives the 67 of sizeOfUser, and most account requests embed this struct.
         */
        @StructClass
        class USER  {
            @StructField(order = 0)
            public byte EncMode;

            @StructField(order = 1)
            public	byte[] name = new byte[SECNAME_MAXLEN + 1];

            @StructField(order = 2)
            public	byte[] pass = new byte[SECNAME_MAXLEN + 1];
        }

        // 变长扩展字段
        @StructClass
        class ExtField implements Serializable {
            @StructField(order = 0)
            public short len;
            @StructField(order = 1)
            public byte[] str = new byte[0];
        }

        @StructClass
        class STAT_CAPTURE_RESP extends ACC_RES {}

        /**
         * The fixed part is 4 + 4 + 8 + 1 + 2 + 2 + 33 = 54 bytes by width. The fun list of 4-byte
         * FUNNODE entries follows and starts empty.
         */
        @StructClass
        class STAT_CAPTURE_REQ {
            @StructField(order = 0)
            public int ip;
            @StructField(order = 1)
            public int time;
            @StructField(order = 2)
            public long clientID;
            @StructField(order = 3)
            public byte platform;
            @StructField(order = 4)
            public short ver;
            @StructField(order = 5)
            public short source;
            @StructField(order = 6)
            public byte[] name = new byte[SECNAME_MAXLEN + 1];
            @StructField(order = 7)
            public ArrayList<FUNNODE> fun = new ArrayList<>();
        }

        // 功能点击统计
        @StructClass
        class FUNNODE {
            @StructField(order = 0)
            public short funid;
            @StructField(order = 1)
            public short click;
        }

        /**
         * From the trailing widths: 4 + 67 + 12 + 37 + 33 + 1 + 4 + 4 + 2 = 164 bytes.
         */
        @StructClass
        class ACC_REG_REQ  {
            @StructField(order = 0)
            public	int	ip;		                    //4
            @StructField(order = 1)
            public USER user = new USER();	                //67
            @StructField(order = 2)
            public	byte[] mobile = new byte[MAX_MOBI+1];	            //12
            @StructField(order = 3)
            public	byte[] mail = new byte[MAX_MAIL+1];		                    //37
            @StructField(order = 4)
            public	byte[] nick = new byte[MAX_NICK+1];		                    //33
            @StructField(order = 5)
            public	byte sex;		                //1
            @StructField(order = 6)
            public	int 		birthday;		            //4
            @StructField(order = 7)
            public	int	referer;		        //4
            @StructField(order = 8)
            public	ExtField  ext = new ExtField();		            //2
        }

        @StructClass
        class ACC_REG_RESP extends ACC_RES {}

        /**
         * 4 + 67 + 1 + 2 + 2 + 2 = 78 bytes. The COMTYPE_TRADE_LOGIN struct below has the same
         * fields in the same order.
         */
        @StructClass
        class ACC_LOGIN_REQ  {
            @StructField(order = 0)
            public	int	ip;		                        //4
            @StructField(order = 1)
            public USER user = new USER();	                    //67
            @StructField(order = 2)
            public	byte platform;		                    //1
            @StructField(order = 3)
            public	short  ver;		                //2
            @StructField(order = 4)
            public	short source; 			                    //2
            @StructField(order = 5)
            public	ExtField  ext = new ExtField();		                //2
        }

        /**
         * 1 + 4 × 8 + 2 = 35 bytes. ACC_TRADE_LOGIN_RESP repeats this layout field for field.
         */
        @StructClass
        class ACC_LOGIN_RESP implements Serializable{
            @StructField(order = 0)
            public	byte iResult;		                    //1
            @StructField(order = 1)
            public	long 		right;			            //8
            @StructField(order = 2)
            public	long sid;		                    //8
            @StructField(order = 3)
            public	long 		dwtime;		            //8
            @StructField(order = 4)
            public	long		reserved3;				//8
            @StructField(order = 5)
            public	ExtField  ext = new ExtField();		                        //2
        }

        /**
         * 67 + 33 + 2 = 102 bytes; newpass uses MAX_PASS + 1.
         */
        @StructClass
        class ACC_UPPASS_REQ  {
            @StructField(order = 0)
            public USER  user = new USER();		                    //67
            @StructField(order = 1)
            public	byte[] newpass = new byte[MAX_PASS+1];		            //33
            @StructField(order = 2)
            public	ExtField  ext = new ExtField();		                        //2
        }

        @StructClass
        class ACC_UPPASS_RESP extends ACC_RES {}


        /**
         * The profile fields of ACC_REG_REQ without ip and referer: 67 + 12 + 37 + 33 + 1 + 4 + 2
         * = 156 bytes.
         */
        @StructClass
        class ACC_UPINFO_REQ  {
            @StructField(order = 0)
            public USER  user = new USER();		                        //67
            @StructField(order = 1)
            public	byte[] mobile = new byte[MAX_MOBI+1];		                //12
            @StructField(order = 2)
            public	byte[] mail = new byte[MAX_MAIL+ 1];		                //37
            @StructField(order = 3)
            public	byte[] nick = new byte[MAX_NICK+1];		                    //33
            @StructField(order = 4)
            public	byte sex;		                	//1
            @StructField(order = 5)
            public	int	birthday;		               //4
            @StructField(order = 6)
            public	ExtField  ext = new ExtField();		                   //2
        }

        @StructClass
        class ACC_UPINFO_RESP extends ACC_RES {}

        @StructClass
        class ACC_GETINFO_REQ  {
            @StructField(order = 0)
            public USER  user = new USER();	                            //67
            @StructField(order = 1)
            public	ExtField  ext = new ExtField();		                            //2
        }

        /**
         * The same profile fields as ACC_UPINFO_REQ, placed after iResult instead of USER: 1 + 12
         * + 37 + 33 + 1 + 4 + 2 = 90 bytes.
         */
        @StructClass
        class ACC_GETINFO_RESP  {
            @StructField(order = 0)
            public	byte iResult;
            @StructField(order = 1)
            public	byte[] mobile = new byte[MAX_MOBI+1];	            //12
            @StructField(order = 2)
            public	byte[] mail = new byte[MAX_MAIL+ 1];		                //37
            @StructField(order = 3)
            public	byte[] nick = new byte[MAX_NICK+1];		            //33
            @StructField(order = 4)
            public	byte 	sex;		               //1
            @StructField(order = 5)
            public	int birthday;		                //4
            @StructField(order = 6)
            public	ExtField  ext = new ExtField();		                //2
        }

        /**
         * The same 40-byte layout as ACC_USED_REQ: type byte, 37-byte key, ext.
         */
        @StructClass
        class ACC_GETCODE_REQ  {
            @StructField(order = 0)
            public	byte	type;		                //1
            @StructField(order = 1)
            public	byte[] key = new byte[MAX_MAIL+ 1];		        //37
            @StructField(order = 2)
            public	ExtField  ext = new ExtField();		                    //2
        }

        @StructClass
        class ACC_GETCODE_RESP extends ACC_RES {}

        /**
         * 67 + 1 + 37 + 4 + 2 = 111 bytes, with the code yzm as an int.
         */
        @StructClass
        class ACC_BINDKEY_REQ  {
            @StructField(order = 0)
            public USER  user = new USER();		                    //67
            @StructField(order = 1)
            public	byte	type;		                    //1
            @StructField(order = 2)
            public	byte[] key = new byte[MAX_MAIL+1];	                //37
            @StructField(order = 3)
            public	int	yzm;		                    //4
            @StructField(order = 4)
            public	ExtField  ext = new ExtField();		                    //2
        }

        @StructClass
        class ACC_BINDKEY_RESP extends ACC_RES {}

        /**
         * The same 40-byte type, key and ext layout as ACC_USED_REQ and ACC_GETCODE_REQ.
         */
        @StructClass
        class ACC_GETNAMEBYKEY_REQ  {
            @StructField(order = 0)
            public	byte type;		                    //1
            @StructField(order = 1)
            public	byte[] key = new byte[MAX_MAIL+1];		                    //37
            @StructField(order = 2)
            public	ExtField  ext = new ExtField();		                    //2
        }

        /**
         * 1 + 33 + 2 = 36 bytes by width. ACC_RESETPASSBYKEY_RESP has the same layout.
         */
        @StructClass
        class ACC_GETNAMEBYKEY_RESP  {
            @StructField(order = 0)
            public	byte iResult;		                    //1
            @StructField(order = 1)
            public	byte[] name = new byte[SECNAME_MAXLEN+1];		                //33
            @StructField(order = 2)
            public	ExtField  ext = new ExtField();		                    //2
        }

        /**
         * 1 + 37 + 4 + 33 + 2 = 77 bytes; newpass uses PWD_MAXLEN + 1.
         */
        @StructClass
        class ACC_RESETPASSBYKEY_REQ  {
            @StructField(order = 0)
            public	byte type;		                    //1
            @StructField(order = 1)
            public	byte[] key = new byte[MAX_MAIL+1];		                    //37
            @StructField(order = 2)
            public	int	yzm;		                //4
            @StructField(order = 3)
            public	byte[] newpass = new byte[PWD_MAXLEN+1];		                    //33
            @StructField(order = 4)
            public	ExtField  ext = new ExtField();		                    //2
        }

        @StructClass
        class ACC_RESETPASSBYKEY_RESP  {
            @StructField(order = 0)
            public	byte iResult;		                    //1
            @StructField(order = 1)
            public	byte[] name = new byte[SECNAME_MAXLEN+1];		                //33
            @StructField(order = 2)
            public	ExtField  ext = new ExtField();		                    //2
        }

        /**
         * 67 + 33 + 2 = 102 bytes.
         */
        @StructClass
        class ACC_ADDREGSET_REG  {
            @StructField(order = 0)
            public USER  user = new USER();		                    //67
            @StructField(order = 1)
            public	byte[] setname = new byte[MAX_SETNAME+1];		                    //33
            @StructField(order = 2)
            public	ExtField  ext = new ExtField();		                    //2
        }

        @StructClass
        class ACC_ADDREGSET_RESP  {
            @StructField(order = 0)
            public	byte iResult;	                //1
            public	ExtField  ext = new ExtField();		                    //2
        }

        /**
         * Has no ExtField. data follows gname and starts empty, so the 43 of sizeOfUplodReq is the
         * head before data.
         */
        @StructClass
        class ACC_UPLOAD_REQ  {
            @StructField(order = 0)
            public	byte type;		                    //1
            @StructField(order = 1)
            public	byte group;		                    //1
            @StructField(order = 2)
            public	long ver;		                //8
            @StructField(order = 3)
            public	byte[] gname = new byte[MAX_SETNAME+1];		                    //33
            @StructField(order = 4)
            public	byte[] data = new byte[0];
        }

        @StructClass
        class ACC_UPLOAD_RESP  {
            @StructField(order = 0)
            public	byte iResult;		                    //1
            @StructField(order = 1)
            public	long ver;		                        //8
            public ExtField  ext = new ExtField();		                        //2
        }

        /**
         * Shares type, group and ver with ACC_UPLOAD_REQ, then ends with ext: 1 + 1 + 8 + 2 = 12
         * bytes.
         */
        @StructClass
        class ACC_DOWNLOAD_REQ   {
            @StructField(order = 0)
            public	byte type;		                    //1
            @StructField(order = 1)
            public	byte group;		                    //1
            @StructField(order = 2)
            public	long ver;		                //8
            @StructField(order = 3)
            public	ExtField  ext = new ExtField();		                        //2
        }

        /**
         * Echoes type, group, ver and gname after iResult, 1 + 1 + 1 + 8 + 33 = 44 bytes by width.
         * The Stock list is unannotated and starts null, so it lies outside the packed layout.
         */
        @StructClass
        class ACC_DOWNLOAD_RESP implements Serializable {
            @StructField(order = 0)
            public	byte iResult;		                    //1
            @StructField(order = 1)
            public	byte type;		                    //1
            @StructField(order = 2)
            public	byte group;		                    //1
            @StructField(order = 3)
            public	long ver;		                		//8
            @StructField(order = 4)
            public	byte[] gname = new byte[MAX_SETNAME+1];		                    //33
            public List<Stock> list;		                    //变长
        }

        /**
         * 4 × 8 + 2 = 34 bytes with an empty ext. The explicit public static repeats what nesting
         * inside an interface already gives.
         */
        @StructClass
            public  static class TRADE_JOIN_REQ {		//参与
                @StructField(order = 0)
                public long sid;
                @StructField(order = 1)
                public long initAmount;
                @StructField(order = 2)
                public	long		 	reserved0;
                @StructField(order = 3)
                public	long		 	reserved1;
                @StructField(order = 4)
            public	ExtField		ext = new ExtField();

            }

        /**
         * The same 3-byte shape as ACC_RES, but declared as its own class.
         */
        @StructClass
            public  static class TRADE_JOIN_RESP {		//参与应答
                @StructField(order = 0)
                public byte iResult;
                @StructField(order = 1)
                public ExtField ext = new ExtField();
            }

        @StructClass
            public  static class COMTYPE_TRADE_LOGIN {
                @StructField(order = 0)
                public int ip;	// ip
                @StructField(order = 1)
                public	USER  user = new USER();
                @StructField(order = 2)
                public byte platform;//平台
                @StructField(order = 3)
                public short ver;
                @StructField(order = 4)
                public short source;//来源
                @StructField(order = 5)
            public	ExtField		ext = new ExtField();
            }

        /**
         * 4 + 33 + 33 + 8 + 33 + 1 + 2 + 2 + 2 = 118 bytes. Unlike COMTYPE_TRADE_LOGIN, it spells
         * out referer, username and pass instead of embedding USER, so it has no EncMode byte.
         */
        @StructClass
            public  static class COMTYPE_TRADE_MATCH_LOGIN  {
                @StructField(order = 0)
                public int ip;	// ip
                @StructField(order = 1)
                public byte[] referer = new byte[SECNAME_MAXLEN+1];
                @StructField(order = 2)
                public byte[] username = new byte[SECNAME_MAXLEN+1];
                @StructField(order = 3)
                public	long		 	tran_acc_id;
                @StructField(order = 4)
                public byte[] pass = new byte[SECNAME_MAXLEN+1];
                @StructField(order = 5)
                public byte platform;//平台
                @StructField(order = 6)
                public short ver;
                @StructField(order = 7)
                public short source;//来源
                @StructField(order = 8)
            public	ExtField		ext = new ExtField();
            }

        @StructClass
            public  static class ACC_TRADE_LOGIN_RESP {
                @StructField(order = 0)
                public byte iResult;
                @StructField(order = 1)
                public	long		 	right;
                @StructField(order = 2)
                public	long		 	sid;
                @StructField(order = 3)
                public	long		 	dwtime;
                @StructField(order = 4)
                public	long		 	reserved3;
                @StructField(order = 5)
            public	ExtField		ext = new ExtField();
            }

        /**
         * 8 + 12 + 1 + 4 + 4 + 8 + 8 + 2 = 47 bytes. StkCode is a fixed 12 bytes rather than
         * SECCODE_MAXLEN, and OrderPrice and OrderQty are ints.
         */
        @StructClass
            public  static class TRADE_SUBMIT_REQ  {
                @StructField(order = 0)
                public long sid;
                @StructField(order = 1)
                public byte[] StkCode = new byte[12];
                @StructField(order = 2)
                public byte TradeType;
                @StructField(order = 3)
                public	int		 	OrderPrice;
                @StructField(order = 4)
                public	int		 	OrderQty;
                @StructField(order = 5)
                public	long		 	tran_acc_id;
                @StructField(order = 6)
                public	long		 	reserved1;
                @StructField(order = 7)
            public	ExtField		ext = new ExtField();
            }

        /**
         * 1 + 8 + 2 = 11 bytes. tradeNO is a long, the same type as TRADE_CANCEL_REQ.tradeNO.
         */
        @StructClass
            public  static class TRADE_SUBMIT_RESP  {
                @StructField(order = 0)
                public byte iResult;
                @StructField(order = 1)
                public	long		 	tradeNO;
                @StructField(order = 2)
            public	ExtField	ext = new ExtField();
            }

        /**
         * 8 + 32 + 12 + 1 + 4 + 4 + 8 + 8 + 8 + 2 = 87 bytes. username is UID_MAXLEN = 32 bytes,
         * without the extra byte the account structs use.
         */
        @StructClass
            public  static class TRADE_QUERY_REQ	 	        {
                @StructField(order = 0)
                public long		sid;
                @StructField(order = 1)
                public byte[]		username = new byte[UID_MAXLEN];
                @StructField(order = 2)
                public byte[]       StkCode = new byte[12];
                @StructField(order = 3)
                public		byte			type;		//类型
                @StructField(order = 4)
                public		int				startDate;	//开始时间
                @StructField(order = 5)
                public		int				endDate;	//终止时间

                @StructField(order = 6)
                public		long		lastID;		//上次最后一个ID
  	            @StructField(order = 7)
                public		long			tran_acc_id;
            	@StructField(order = 8)
                public		long			matchId;
            @StructField(order = 9)
                public ExtField      ext = new ExtField();
            }

        @StructClass
            public  static class TRADE_QUERY_RESP	 {
                @StructField(order = 0)
                public	    byte  iResult;
                @StructField(order = 1)
                public ExtField  ext = new ExtField();
            }

        /**
         * 4 × 8 + 2 = 34 bytes, the same widths as TRADE_JOIN_REQ.
         */
        @StructClass
            public  static class TRADE_CANCEL_REQ {
                @StructField(order = 0)
                public long		sid;
                @StructField(order = 1)
                public		long			tradeNO;	//交易流水号
                @StructField(order = 2)
                public	long		 	reserved0;
                @StructField(order = 3)
                public	long		 	reserved1;
                @StructField(order = 4)
                public ExtField  ext = new ExtField();

            }
        @StructClass
            public  static class TRADE_CANCEL_RESP  {
                @StructField(order = 0)
                        public byte iResult;		        //返回错误码|结果
                @StructField(order = 1)
                public ExtField  ext = new ExtField();
            }

        /**
         * 8 + 32 + 8 + 8 + 8 + 2 = 66 bytes; isSub is a long.
         */
        @StructClass
            public  static class TRADE_SUBSCRIBE_REQ {	//订阅 退订
                @StructField(order = 0)
                public	long		 	sid;
                @StructField(order = 1)
                public byte[] username = new byte[UID_MAXLEN];	//账号
                @StructField(order = 2)
                        public		long				isSub;		//类型
                @StructField(order = 3)
                public	long		 	reserved0;
                @StructField(order = 4)
                public	long		 	reserved1;
                @StructField(order = 5)
                public	ExtField		ext = new ExtField();
            }

        @StructClass
            public  static class TRADE_SUBSCRIBE_RESP   {
                @StructField(order = 0)
                public byte iResult;
                @StructField(order = 1)
            public	ExtField		ext = new ExtField();
            }


        /**
         * 3 × 8 + 2 = 26 bytes.
         */
        @StructClass
            public  static class TRADE_LOGOUT_REQ  { //账号退出
                @StructField(order = 0)
                public long		sid;
                @StructField(order = 1)
                public	long		 	reserved0;
                @StructField(order = 2)
                public	long		 	reserved1;
                @StructField(order = 3)
                public	ExtField		ext = new ExtField();
            }

        @StructClass
            public  static class TRADE_LOGOUT_RESP  { //退出应答
                @StructField(order = 0)
                public byte iResult;
                @StructField(order = 1)
                public	ExtField		ext = new ExtField();
            }

        /**
         * Has no ExtField: 8 + 1 = 9 bytes.
         */
        @StructClass
            public  static class  QUERY_TERM_RESUME_REQ { //查询参赛者简历请求
                @StructField(order = 0)
                public long sid;
                @StructField(order = 1)
                public	byte	 	querycondition;		//查询标志
            }

        /**
         * 8 + 1 + 8 + 8 + 8 = 33 bytes, with no ExtField.
         */
        @StructClass
            public  static class  QUERY_HOLD_NUM_REQ { //当前练习赛持仓信息
                @StructField(order = 0)
                public long sid;
                @StructField(order = 1)
                public	byte	 	querycondition;		//查询标志
                @StructField(order = 2)
                public	long		 	tran_acc_id;
                @StructField(order = 3)
                public	long		 	reserved0;
                @StructField(order = 4)
                public	long		 	reserved1;
            }

        /**
         * 8 + 1 + 32 + 1 + 7 × 8 = 98 bytes; the four min/max values, lastID and the two reserved
         * fields are longs.
         */
        @StructClass
            public  static class QUERY_FANS_INFOS_REQ	{//粉丝的信息
                @StructField(order = 0)
                public long		sid;
                @StructField(order = 1)
                public	byte	 	querycondition;		//查询标志
                @StructField(order = 2)
                public byte[] username = new byte[UID_MAXLEN];	//用户名
                @StructField(order = 3)
                public	 byte 	condition;		//查询条件
                @StructField(order = 4)
                public	long		 	winmin;//胜负 min
                @StructField(order = 5)
                public	long		 	winmax;//胜负 max
                @StructField(order = 6)
                public	long		 	totalyieldmin;//收益  min
                @StructField(order = 7)
                public	long		 	totalyieldmax;//收益  max
                @StructField(order = 8)
                public	long		 	 lastID;
                @StructField(order = 9)
                public	long		 	reserved0;
                @StructField(order = 10)
                public	long		 	reserved1;
            }

        /**
         * 8 + 1 + 32 + 8 + 8 = 57 bytes, with no ExtField.
         */
        @StructClass
            public  static class  QUERY_FANS_NUM_REQ {//关注、粉丝总数
                @StructField(order = 0)
                public long		sid;
                @StructField(order = 1)
                public	byte	 	querycondition;		//查询标志
                @StructField(order = 2)
                public byte[] username = new byte[UID_MAXLEN];	//用户名
                @StructField(order = 3)
                public	long		 	reserved0;
                @StructField(order = 4)
                public	long		 	reserved1;
            }
    }
}
