/*
 * Stand-in for the app's quote server, written for this project.
 * The market model: a fixed set of instruments, each made from its market and code when the model
 * is built, with the trading sessions of its market, the lists and blocks the list screens ask for,
 * and the series the answers are made of (dynamic data, order book, time share, K-lines, ticks,
 * day statistics, dividends, finance). Nothing is canned: every number comes from the seeded
 * price model (Instrument, DayData) and the current time, so all answers agree.
 *
 * Markets are the u16 values the app sends: two ASCII letters read little-endian, such as
 * 18515 ("SH") or 23123 ("SZ"). Type ids are the list keys the app sends in TYPELIST and
 * BKLZLDSTK asks; the classification file lists the same ids.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MarketModel {

    public static final short SH = 18515;
    public static final short SZ = 23123;
    /** Blocks ("B$"). */
    public static final short BLOCK = 9282;
    public static final short HK = 19272;
    /** World indices, including the dollar index. */
    public static final short IX = 22601;
    public static final short NX = 22606;
    public static final short FX = 22598;
    /** Financial futures. */
    public static final short SF = 18003;
    public static final short SC = 17235;
    public static final short ZC = 17242;
    public static final short DC = 17220;
    /** Shanghai gold. */
    public static final short SG = 18259;
    public static final short NS = 21326;
    public static final short NY = 22862;

    public static final int LIST_A_SHARES = 0x20000;
    public static final int LIST_INDICES = 0x20001;
    public static final int LIST_SC = 0x30000;
    public static final int LIST_ZC = 0x40000;
    public static final int LIST_DC = 0x50000;
    public static final int LIST_SF = 0x60000;
    public static final int LIST_GOLD = 0x70000;
    public static final int LIST_HK = 0xD0000;
    public static final int LIST_H_SHARES = 0xD0006;
    public static final int LIST_HK_CONNECT = 0xD0007;
    public static final int LIST_US = 0xF0000;
    public static final int LIST_US_CHINA = 0xF0002;
    public static final int LIST_WORLD = 0x100000;
    public static final int BLOCKS_ALL = 0x80020000;
    public static final int BLOCKS_INDUSTRY = 0x80020001;
    public static final int BLOCKS_CONCEPT = 0x80020002;

    private static final int[][] A_SESSIONS = {{930, 1130}, {1300, 1500}};
    private static final int[][] NIGHT_FUTURES = {{2100, 2300}, {900, 1130}, {1330, 1500}};
    private static final int[][] GOLD_SESSIONS = {{2000, 230}, {900, 1130}, {1330, 1530}};
    private static final int[][] HK_SESSIONS = {{930, 1200}, {1300, 1600}};
    private static final int[][] US_SESSIONS = {{2130, 400}};
    private static final int[][] ROUND_THE_CLOCK = {{600, 545}};

    /** Session tables per market, as the market-info answer lists them. */
    private final Map<Short, int[][][]> markets = new LinkedHashMap<Short, int[][][]>();

    /** Names, pinyin initials and base prices of well-known codes: market, code, name, py, base. */
    private static final Object[][] KNOWN = {
            {SH, "000001", "上证指数", "SZZS", 3200.0},
            {SH, "000016", "上证50", "SZ50", 2600.0},
            {SH, "000300", "沪深300", "HS300", 3800.0},
            {SZ, "399001", "深证成指", "SZCZ", 10500.0},
            {SZ, "399005", "中小板指", "ZXBZ", 6500.0},
            {SZ, "399006", "创业板指", "CYBZ", 2100.0},
            {SZ, "399106", "深证综指", "SZZZ", 2000.0},
            {SZ, "399300", "沪深300", "HS300", 3800.0},
            {HK, "HSI", "恒生指数", "HSZS", 18000.0},
            {HK, "HSCEI", "国企指数", "GQZS", 6300.0},
            {HK, "HSCCI", "红筹指数", "HCZS", 3700.0},
            {IX, "DJIA", "道琼斯", "DQS", 38000.0},
            {IX, "NDX", "纳斯达克", "NSDK", 17000.0},
            {IX, "SPX", "标普500", "BP500", 5000.0},
            {IX, "UDI", "美元指数", "MYZS", 104.0},
            {NX, "CLA0", "WTI原油", "WTIYY", 78.0},
            {FX, "XAUUSD", "伦敦金", "LDJ", 2300.0},
            {SG, "AuT+D", "黄金T+D", "HJTD", 480.0},
            {SG, "AgT+D", "白银T+D", "BYTD", 5800.0},
            {SG, "mAuT+D", "迷你黄金T+D", "MNHJTD", 480.0},
            {SG, "Au99.99", "黄金99.99", "HJ9999", 478.0},
            {SG, "Au99.95", "黄金99.95", "HJ9995", 477.0},
            {SG, "Ag99.9", "白银99.9", "BY999", 5780.0},
            {SG, "Pt99.95", "铂金99.95", "BJ9995", 230.0},
            {SG, "Au99.5", "黄金99.5", "HJ995", 476.0},
            {SG, "Au100g", "黄金100克", "HJ100K", 479.0},
            {SG, "Au50g", "黄金50克", "HJ50K", 479.0},
            {SG, "Au(T+N1)", "黄金T+N1", "HJTN1", 481.0},
            {SG, "Au(T+N2)", "黄金T+N2", "HJTN2", 482.0},
            {SG, "Ag99.99", "白银99.99", "BY9999", 5790.0},
            {SG, "iAu99.99", "国际板黄金", "GJBHJ", 478.0},
    };

    /** Futures products by code prefix: prefix, name, py, base price, lot multiplier. */
    private static final Object[][] FUTURES = {
            {"ag", "白银", "BY", 5000.0, 15}, {"al", "铝", "L", 19000.0, 5}, {"au", "黄金", "HJ", 450.0, 1000},
            {"bu", "沥青", "LQ", 3500.0, 10}, {"cu", "铜", "T", 68000.0, 5}, {"fu", "燃油", "RY", 3000.0, 10},
            {"rb", "螺纹钢", "LWG", 3800.0, 10}, {"ru", "橡胶", "XJ", 14000.0, 10}, {"zn", "锌", "X", 22000.0, 5},
            {"CF", "棉花", "MH", 15000.0, 5}, {"FG", "玻璃", "BL", 1600.0, 20}, {"JR", "粳稻", "JD", 3000.0, 20},
            {"LR", "晚籼稻", "WXD", 2800.0, 20}, {"RM", "菜粕", "CP", 2800.0, 10}, {"RS", "菜籽", "CZ", 5500.0, 10},
            {"SR", "白糖", "BT", 6000.0, 10}, {"TA", "PTA", "PTA", 5800.0, 5}, {"a", "豆一", "DY", 4800.0, 10},
            {"b", "豆二", "DE", 4000.0, 10}, {"bb", "胶合板", "JHB", 150.0, 500}, {"fb", "纤维板", "XWB", 80.0, 500},
            {"i", "铁矿石", "TKS", 800.0, 100}, {"j", "焦炭", "JT", 2200.0, 100}, {"m", "豆粕", "DP", 3300.0, 10},
            {"y", "豆油", "DY", 8000.0, 10}, {"IF", "沪深300股指", "HS300GZ", 3800.0, 300},
            {"IC", "中证500股指", "ZZ500GZ", 5800.0, 200}, {"IH", "上证50股指", "SZ50GZ", 2600.0, 300},
            {"TF", "五年国债", "WNGZ", 101.0, 10000}, {"T", "十年国债", "SNGZ", 102.0, 10000},
    };

    /** Blocks: code, name, py, list type. The first six are industries, the rest concepts. */
    private static final Object[][] BLOCKS = {
            {"BK0001", "银行", "YH"}, {"BK0002", "证券", "ZQ"}, {"BK0003", "保险", "BX"},
            {"BK0004", "白酒", "BJ"}, {"BK0005", "房地产", "FDC"}, {"BK0006", "医药", "YY"},
            {"BK0101", "新能源车", "XNYC"}, {"BK0102", "半导体", "BDT"}, {"BK0103", "人工智能", "RGZN"},
            {"BK0104", "光伏", "GF"}, {"BK0105", "5G通信", "5GTX"}, {"BK0106", "军工", "JG"},
    };
    private static final int INDUSTRIES = 6;

    /** Characters (with pinyin initials) and suffixes that derived company names are made of. */
    private static final String NAME_CHARS = "华中国新东海金科信达通安源泰盛联航天宏远恒光明兴长南北西江山";
    private static final String NAME_INITIALS = "HZGXDHJKXDTAYTSLHTHYHGMXCNBXJS";
    private static final String[][] NAME_SUFFIXES = {
            {"股份", "GF"}, {"科技", "KJ"}, {"银行", "YH"}, {"电子", "DZ"}, {"集团", "JT"}, {"医药", "YY"},
            {"能源", "NY"}, {"证券", "ZQ"}, {"地产", "DC"}, {"汽车", "QC"}, {"电力", "DL"}, {"材料", "CL"},
            {"控股", "KG"}, {"传媒", "CM"}, {"化工", "HG"}, {"机械", "JX"},
    };

    private static final String[] HK_BASE = {"00700", "00005", "00941", "00939", "01398", "03988", "02318",
            "00386", "00857", "01288", "03690", "09988", "01810", "00388", "00883", "02628"};
    private static final String[] H_SHARES = {"00939", "01398", "03988", "02318", "00386", "00857", "01288", "02628"};
    private static final String[] HK_CONNECT = {"00700", "00005", "00941", "00939", "01398", "03690", "09988",
            "01810", "00388", "00883"};
    private static final String[] US_NS = {"AAPL", "MSFT", "NVDA", "AMZN", "GOOG", "META", "BIDU", "JD", "PDD", "NTES"};
    private static final String[] US_NY = {"BABA", "TSM", "KO", "JPM", "NIO"};
    private static final String[] US_CHINA = {"BABA", "JD", "PDD", "BIDU", "NTES", "NIO"};
    /**
     * Shanghai and Shenzhen stocks outside the generated runs: 600036 is the code that the app's
     * trade queries send, the others are often kept in watch lists.
     */
    private static final Object[][] NAMED = {{SH, "600036"}, {SH, "601318"}, {SZ, "000002"}};

    private final Map<String, Instrument> instruments = new ConcurrentHashMap<String, Instrument>();
    private final List<Instrument> blocks = new ArrayList<Instrument>();
    /** Shanghai and Shenzhen stocks created at start; the blocks' levels are made of these. */
    private final List<Instrument> baseStocks = new ArrayList<Instrument>();
    private final Map<Integer, List<Instrument>> fixedLists = new HashMap<Integer, List<Instrument>>();

    public MarketModel() {
        markets.put(SH, new int[][][]{A_SESSIONS});
        markets.put(SZ, new int[][][]{A_SESSIONS});
        markets.put(BLOCK, new int[][][]{A_SESSIONS});
        markets.put(SF, new int[][][]{A_SESSIONS});
        markets.put(SC, new int[][][]{NIGHT_FUTURES});
        markets.put(ZC, new int[][][]{NIGHT_FUTURES});
        markets.put(DC, new int[][][]{NIGHT_FUTURES});
        markets.put(SG, new int[][][]{GOLD_SESSIONS});
        markets.put(HK, new int[][][]{HK_SESSIONS});
        markets.put(IX, new int[][][]{US_SESSIONS, ROUND_THE_CLOCK});
        markets.put(NX, new int[][][]{ROUND_THE_CLOCK});
        markets.put(FX, new int[][][]{ROUND_THE_CLOCK});
        markets.put(NS, new int[][][]{US_SESSIONS});
        markets.put(NY, new int[][][]{US_SESSIONS});

        for (Object[] k : KNOWN) {
            add((Short) k[0], (String) k[1]);
        }
        // In this stub the generated runs give 45 Shanghai and 50 Shenzhen stocks, and with the
        // three NAMED codes the A-share list holds 98 stocks, while the Shanghai and Shenzhen
        // exchanges list thousands.
        addCodes(SH, "6%05d", 0, 19, 30);
        addCodes(SH, "601%03d", 0, 37, 10);
        addCodes(SH, "688%03d", 0, 11, 5);
        addCodes(SZ, "%06d", 1, 13, 25);
        addCodes(SZ, "002%03d", 1, 29, 10);
        addCodes(SZ, "300%03d", 1, 23, 15);
        for (Instrument i : new ArrayList<Instrument>(instruments.values())) {
            if (i.kind == Instrument.Kind.STOCK) {
                baseStocks.add(i);
            }
        }
        Collections.sort(baseStocks, BY_CODE);
        for (Object[] n : NAMED) {
            add((Short) n[0], (String) n[1]);
        }
        for (String c : HK_BASE) {
            add(HK, c);
        }
        for (String c : US_NS) {
            add(NS, c);
        }
        for (String c : US_NY) {
            add(NY, c);
        }
        for (Object[] f : FUTURES) {
            String prefix = (String) f[0];
            short market = "IF".equals(prefix) || "IC".equals(prefix) || "IH".equals(prefix) || "TF".equals(prefix)
                    || "T".equals(prefix) ? SF : Character.isUpperCase(prefix.charAt(0)) ? ZC
                    : "ag al au bu cu fu rb ru zn".contains(prefix) ? SC : DC;
            add(market, prefix + "0001");
        }
        for (int b = 0; b < BLOCKS.length; b++) {
            blocks.add(add(BLOCK, (String) BLOCKS[b][0]));
        }
        fixedLists.put(LIST_H_SHARES, lookup(HK, H_SHARES));
        fixedLists.put(LIST_HK_CONNECT, lookup(HK, HK_CONNECT));
        List<Instrument> china = new ArrayList<Instrument>();
        for (String c : US_CHINA) {
            china.add(add(usMarket(c), c));
        }
        fixedLists.put(LIST_US_CHINA, china);
        fixedLists.put(LIST_WORLD, lookup(new short[]{HK, HK, HK, IX, IX, IX, IX, NX, FX},
                new String[]{"HSI", "HSCEI", "HSCCI", "DJIA", "NDX", "SPX", "UDI", "CLA0", "XAUUSD"}));
    }

    private static short usMarket(String code) {
        for (String c : US_NY) {
            if (c.equals(code)) {
                return NY;
            }
        }
        return NS;
    }

    private void addCodes(short market, String format, int first, int step, int count) {
        for (int i = 0; i < count; i++) {
            add(market, String.format(format, first + i * step));
        }
    }

    private List<Instrument> lookup(short market, String[] codes) {
        List<Instrument> list = new ArrayList<Instrument>();
        for (String c : codes) {
            list.add(add(market, c));
        }
        return list;
    }

    private List<Instrument> lookup(short[] market, String[] codes) {
        List<Instrument> list = new ArrayList<Instrument>();
        for (int i = 0; i < codes.length; i++) {
            list.add(add(market[i], codes[i]));
        }
        return list;
    }

    private static final Comparator<Instrument> BY_CODE = new Comparator<Instrument>() {
        @Override
        public int compare(Instrument a, Instrument b) {
            int c = a.code.compareTo(b.code);
            return c != 0 ? c : (a.market & 0xFFFF) - (b.market & 0xFFFF);
        }
    };

    /** Session tables of every market, for the market-info answer. */
    public Map<Short, int[][][]> markets() {
        return markets;
    }

    // ---------------------------------------------------------------- instruments

    /** The instrument with this market and code, or null when the model holds none. */
    public Instrument instrument(short market, String code) {
        // This stub holds only the instruments made while the constructor ran, because add is
        // called from nowhere else, so any other listed code gives null here.
        return instruments.get((market & 0xFFFF) + ":" + code);
    }

    /** The instrument with this market and code, made and kept if it is not held yet. */
    private Instrument add(short market, String code) {
        String key = (market & 0xFFFF) + ":" + code;
        Instrument i = instruments.get(key);
        if (i == null) {
            i = create(market, code);
            instruments.put(key, i);
        }
        return i;
    }

    /** The type byte the app derives for the pair (Consts.getStockType). */
    static byte stockType(short market, String code) {
        if (market == SH) {
            if ("000001".equals(code)) {
                return (byte) 0x82;
            } else if (code.startsWith("000")) {
                return 2;
            } else if ("500038".equals(code) || "500056".equals(code) || "500058".equals(code)) {
                return 13;
            }
            return (byte) 0x81;
        } else if (market == SZ) {
            if ("399001".equals(code)) {
                return (byte) 0x82;
            } else if (code.startsWith("399")) {
                return 2;
            } else if (code.startsWith("15") || code.startsWith("16") || "184801".equals(code)
                    || "184722".equals(code) || "184728".equals(code) || "184721".equals(code)) {
                return 13;
            }
            return (byte) 0x81;
        } else if (market == HK) {
            return code.matches("^[0-9][\\s\\S]*$") ? (byte) 16 : (byte) 2;
        } else if (market == IX || market == FX) {
            return 2;
        } else if (market == NS || market == NY) {
            return 16;
        } else if (market == BLOCK) {
            return 8;
        } else if (market == SG || market == 19786) {
            return 5;
        } else if (market == 19537 || market == NX || market == 17225) {
            return 12;
        }
        return 32;
    }

    private Instrument create(short market, String code) {
        byte cType = stockType(market, code);
        Instrument.Kind kind = kindOf(market, code, cType);
        String name = null;
        String py = null;
        double base = 0;
        for (Object[] k : KNOWN) {
            if ((Short) k[0] == market && k[1].equals(code)) {
                name = (String) k[2];
                py = (String) k[3];
                base = (Double) k[4];
            }
        }
        Object[] product = kind == Instrument.Kind.FUTURE ? futuresProduct(code) : null;
        int blockIndex = -1;
        if (kind == Instrument.Kind.BLOCK) {
            for (int b = 0; b < BLOCKS.length; b++) {
                if (BLOCKS[b][0].equals(code)) {
                    blockIndex = b;
                    name = (String) BLOCKS[b][1];
                    py = (String) BLOCKS[b][2];
                }
            }
        }
        long seed = Instrument.seedOf(market, code);
        if (name == null) {
            if (product != null) {
                String digits = code.substring(((String) product[0]).length());
                name = product[1] + ("0001".equals(digits) ? "连续" : digits);
                py = code.toUpperCase();
            } else if (kind == Instrument.Kind.STOCK || kind == Instrument.Kind.FUND || kind == Instrument.Kind.HK_STOCK) {
                int a = (int) Long.remainderUnsigned(seed >>> 3, NAME_CHARS.length());
                int b = (int) Long.remainderUnsigned(seed >>> 13, NAME_CHARS.length());
                String[] suffix = kind == Instrument.Kind.FUND ? new String[]{"基金", "JJ"}
                        : NAME_SUFFIXES[(int) Long.remainderUnsigned(seed >>> 23, NAME_SUFFIXES.length)];
                name = "" + NAME_CHARS.charAt(a) + NAME_CHARS.charAt(b) + suffix[0];
                py = "" + NAME_INITIALS.charAt(a) + NAME_INITIALS.charAt(b) + suffix[1];
            } else if (kind == Instrument.Kind.INDEX) {
                name = "指数" + code;
                py = "ZS" + code.toUpperCase();
            } else {
                name = code;
                py = code.toUpperCase();
            }
            name = clip(name);
        }
        int[][][] tables = markets.get(market);
        int tradeTime = market == IX && "UDI".equals(code) ? 1 : 0;
        int[][] sessions = tables == null ? A_SESSIONS : tables[tradeTime];
        int digit = market == FX || kind == Instrument.Kind.FUND ? 3 : 2;
        Instrument ins = new Instrument(market, code, name, py.length() > 15 ? py.substring(0, 15) : py,
                cType, digit, kind, sessions, tradeTime);

        double u1 = SeededRandom.uniform(seed, SeededRandom.STATIC, 1, 0);
        double u2 = SeededRandom.uniform(seed, SeededRandom.STATIC, 2, 0);
        double u3 = SeededRandom.uniform(seed, SeededRandom.STATIC, 3, 0);
        double u4 = SeededRandom.uniform(seed, SeededRandom.STATIC, 4, 0);
        ins.pe = 8 + 37 * u3;
        ins.pb = 0.8 + 5 * u4;
        switch (kind) {
            case STOCK:
            case FUND:
            case HK_STOCK:
            case US_STOCK:
                ins.base = kind == Instrument.Kind.US_STOCK ? logUniform(5, 300, u1)
                        : kind == Instrument.Kind.HK_STOCK ? logUniform(1, 120, u1)
                        : kind == Instrument.Kind.FUND ? 0.8 + 2 * u1 : logUniform(3, 80, u1);
                ins.sigma = kind == Instrument.Kind.FUND ? 0.012 : 0.022;
                ins.volUnit = kind == Instrument.Kind.US_STOCK ? 1 : 100;
                ins.amountFactor = ins.volUnit;
                ins.totalLots = Math.round(logUniform(5e5, 5e7, u2));
                ins.floatLots = Math.round(ins.totalLots * (0.4 + 0.6 * u4));
                ins.baseVolume = ins.floatLots * (0.005 + 0.025 * u3);
                break;
            case INDEX:
                if (base == 0) {
                    base = logUniform(1000, 5000, u1);
                }
                ins.base = base;
                ins.sigma = 0.012;
                ins.volUnit = 100;
                ins.baseVolume = "000001".equals(code) ? 3e8 : "399001".equals(code) ? 4e8
                        : market == SH || market == SZ ? logUniform(5e7, 2e8, u2) : logUniform(1e5, 1e6, u2);
                ins.amountFactor = 1200 / base;
                ins.totalLots = Math.round(ins.baseVolume * 150);
                ins.floatLots = Math.round(ins.totalLots * 0.8);
                ins.pe = 10 + 20 * u3;
                ins.pb = 1 + 2 * u4;
                break;
            case FUTURE:
                ins.base = base > 0 ? base : product != null ? (Double) product[3] : logUniform(100, 10000, u1);
                ins.sigma = 0.015;
                ins.volUnit = 1;
                ins.amountFactor = product != null ? (Integer) product[4] : 10;
                ins.baseVolume = logUniform(5e4, 5e5, u2);
                ins.baseOi = ins.baseVolume * (1 + 2 * u3);
                break;
            case GOLD:
                ins.base = base > 0 ? base : logUniform(200, 6000, u1);
                ins.sigma = 0.01;
                ins.volUnit = 1;
                ins.amountFactor = code.startsWith("Ag") ? 1 : code.startsWith("mAu") ? 100 : 1000;
                ins.baseVolume = "AuT+D".equals(code) ? 6e4 : "AgT+D".equals(code) ? 8e5 : logUniform(1e3, 2e4, u2);
                ins.baseOi = ins.baseVolume * (1 + 2 * u3);
                break;
            case BLOCK:
                ins.base = 1000;
                ins.sigma = 0.015;
                ins.volUnit = 100;
                ins.amountFactor = 100;
                ins.levelMembers = new ArrayList<Instrument>();
                for (Instrument s : baseStocks) {
                    if (inBlock(s, blockIndex)) {
                        ins.levelMembers.add(s);
                        ins.floatLots += s.floatLots;
                        ins.totalLots += s.totalLots;
                    }
                }
                break;
            default:
                ins.base = logUniform(10, 100, u1);
                ins.sigma = 0.015;
                ins.volUnit = 100;
                ins.amountFactor = 100;
                ins.totalLots = Math.round(logUniform(5e5, 5e7, u2));
                ins.floatLots = ins.totalLots;
                ins.baseVolume = ins.floatLots * 0.01;
                break;
        }
        return ins;
    }

    private static Instrument.Kind kindOf(short market, String code, byte cType) {
        if (market == SH || market == SZ) {
            return cType == (byte) 0x81 ? Instrument.Kind.STOCK : cType == 13 ? Instrument.Kind.FUND
                    : Instrument.Kind.INDEX;
        } else if (market == BLOCK) {
            for (Object[] b : BLOCKS) {
                if (b[0].equals(code)) {
                    return Instrument.Kind.BLOCK;
                }
            }
            return Instrument.Kind.OTHER;
        } else if (market == HK) {
            return cType == 16 ? Instrument.Kind.HK_STOCK : Instrument.Kind.INDEX;
        } else if (market == NS || market == NY) {
            return Instrument.Kind.US_STOCK;
        } else if (cType == 2) {
            return Instrument.Kind.INDEX;
        } else if (cType == 5) {
            return Instrument.Kind.GOLD;
        }
        return Instrument.Kind.FUTURE;
    }

    private static Object[] futuresProduct(String code) {
        Object[] best = null;
        for (Object[] f : FUTURES) {
            String prefix = (String) f[0];
            if (code.startsWith(prefix) && code.length() > prefix.length()
                    && Character.isDigit(code.charAt(prefix.length()))
                    && (best == null || prefix.length() > ((String) best[0]).length())) {
                best = f;
            }
        }
        return best;
    }

    private static double logUniform(double lo, double hi, double u) {
        return Math.exp(Math.log(lo) + u * (Math.log(hi) - Math.log(lo)));
    }

    /** Cuts a name to the 31 UTF-8 bytes a length-prefixed field holds. */
    private static String clip(String name) {
        while (name.getBytes(StandardCharsets.UTF_8).length > 31) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    // ---------------------------------------------------------------- lists and blocks

    /** Whether a Shanghai or Shenzhen stock belongs to the block at this index of BLOCKS. */
    private static boolean inBlock(Instrument stock, int blockIndex) {
        if (blockIndex < 0 || stock.kind != Instrument.Kind.STOCK) {
            return false;
        }
        if (blockIndex < INDUSTRIES) {
            return Long.remainderUnsigned(stock.seed >>> 8, INDUSTRIES) == blockIndex;
        }
        return ((stock.seed >>> (20 + 2 * (blockIndex - INDUSTRIES))) & 3) == 0;
    }

    private int blockIndex(Instrument block) {
        return blocks.indexOf(block);
    }

    /** The list type (industry or concept) a block belongs to. */
    public int blockType(Instrument block) {
        return blockIndex(block) < INDUSTRIES ? BLOCKS_INDUSTRY : BLOCKS_CONCEPT;
    }

    /** The members of a list, in code order; null for an unknown type id. */
    public List<Instrument> list(int typeId) {
        List<Instrument> fixed = fixedLists.get(typeId);
        if (fixed != null) {
            return fixed;
        }
        if (typeId == BLOCKS_ALL || typeId == BLOCKS_INDUSTRY || typeId == BLOCKS_CONCEPT) {
            List<Instrument> list = new ArrayList<Instrument>();
            for (Instrument b : blocks) {
                if (typeId == BLOCKS_ALL || blockType(b) == typeId) {
                    list.add(b);
                }
            }
            return list;
        }
        List<Instrument> list = new ArrayList<Instrument>();
        for (Instrument i : instruments.values()) {
            if (inList(typeId, i)) {
                list.add(i);
            }
        }
        if (list.isEmpty() && !knownList(typeId)) {
            return null;
        }
        Collections.sort(list, BY_CODE);
        return list;
    }

    private static boolean knownList(int typeId) {
        return typeId == LIST_A_SHARES || typeId == LIST_INDICES || typeId == LIST_SC || typeId == LIST_ZC
                || typeId == LIST_DC || typeId == LIST_SF || typeId == LIST_GOLD || typeId == LIST_HK
                || typeId == LIST_US;
    }

    private static boolean inList(int typeId, Instrument i) {
        switch (typeId) {
            case LIST_A_SHARES:
                return i.kind == Instrument.Kind.STOCK;
            case LIST_INDICES:
                return i.kind == Instrument.Kind.INDEX && (i.market == SH || i.market == SZ);
            case LIST_SC:
                return i.market == SC;
            case LIST_ZC:
                return i.market == ZC;
            case LIST_DC:
                return i.market == DC;
            case LIST_SF:
                return i.market == SF;
            case LIST_GOLD:
                return i.market == SG;
            case LIST_HK:
                return i.kind == Instrument.Kind.HK_STOCK;
            case LIST_US:
                return i.kind == Instrument.Kind.US_STOCK;
            default:
                return false;
        }
    }

    /** The stocks of a block (all known, not only the base set), in code order; null if no such block. */
    public List<Instrument> blockMembers(String blockCode) {
        for (int b = 0; b < blocks.size(); b++) {
            if (blocks.get(b).code.equals(blockCode)) {
                List<Instrument> list = new ArrayList<Instrument>();
                for (Instrument i : instruments.values()) {
                    if (inBlock(i, b)) {
                        list.add(i);
                    }
                }
                Collections.sort(list, BY_CODE);
                return list;
            }
        }
        return null;
    }

    /** The blocks a stock belongs to, industry first. */
    public List<Instrument> blocksOf(Instrument stock) {
        List<Instrument> list = new ArrayList<Instrument>();
        for (int b = 0; b < blocks.size(); b++) {
            if (inBlock(stock, b)) {
                list.add(blocks.get(b));
            }
        }
        return list;
    }

    /**
     * Codes, pinyin initials or names matching the key (the user's text, upper-cased): at most
     * `max`, exact codes first; empty when the model holds no match.
     */
    public List<Instrument> search(String key, int max) {
        List<Instrument> found = new ArrayList<Instrument>();
        if (key.isEmpty()) {
            return found;
        }
        for (Instrument i : instruments.values()) {
            if (i.kind != Instrument.Kind.BLOCK && (i.code.toUpperCase().startsWith(key)
                    || i.py.startsWith(key) || i.name.toUpperCase().contains(key))) {
                found.add(i);
            }
        }
        final String k = key;
        Collections.sort(found, new Comparator<Instrument>() {
            @Override
            public int compare(Instrument a, Instrument b) {
                boolean ea = a.code.equalsIgnoreCase(k);
                boolean eb = b.code.equalsIgnoreCase(k);
                if (ea != eb) {
                    return ea ? -1 : 1;
                }
                boolean aa = a.market == SH || a.market == SZ;
                boolean ab = b.market == SH || b.market == SZ;
                if (aa != ab) {
                    return aa ? -1 : 1;
                }
                return BY_CODE.compare(a, b);
            }
        });
        return found.size() > max ? new ArrayList<Instrument>(found.subList(0, max)) : found;
    }

    // ---------------------------------------------------------------- files

    /** The classification dictionary: groups of lists, each with the type id its screen asks for. */
    private static final Object[][] CLASSES = {
            {"沪深", new Object[][]{{"沪深A股", LIST_A_SHARES}, {"国内指数", LIST_INDICES},
                    {"行业板块", BLOCKS_INDUSTRY}, {"概念板块", BLOCKS_CONCEPT}}},
            {"港股", new Object[][]{{"港股", LIST_HK}, {"国企股", LIST_H_SHARES}, {"港股通", LIST_HK_CONNECT}}},
            {"美股", new Object[][]{{"美股", LIST_US}, {"中概股", LIST_US_CHINA}}},
            {"期货", new Object[][]{{"上期所", LIST_SC}, {"郑商所", LIST_ZC}, {"大商所", LIST_DC}, {"中金所", LIST_SF}}},
            {"黄金", new Object[][]{{"上海黄金", LIST_GOLD}}},
            {"全球", new Object[][]{{"全球指数", LIST_WORLD}}},
    };

    /** Text of a file the app asks for by name, or null when there is no such file. */
    public String fileText(String fileName) {
        if (!"classdictm.xml".equals(fileName)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<classdict>\n");
        for (Object[] group : CLASSES) {
            sb.append("  <item name=\"").append(group[0]).append("\">\n");
            for (Object[] node : (Object[][]) group[1]) {
                sb.append("    <node name=\"").append(node[0]).append("\" id=\"").append(node[1]).append("\" />\n");
            }
            sb.append("  </item>\n");
        }
        sb.append("</classdict>\n");
        return sb.toString();
    }

    // ---------------------------------------------------------------- quotes

    /** The state of one instrument at one moment. */
    public static final class Quote {
        public final Instrument instrument;
        /** The trading day running (or last run). */
        public final int tn;
        final DayData day;
        /** Ticks of the day so far. */
        final int ticks;
        final DayData.Snapshot snap;

        Quote(Instrument instrument, int tn, DayData day, int ticks) {
            this.instrument = instrument;
            this.tn = tn;
            this.day = day;
            this.ticks = ticks;
            this.snap = day.snapshot(ticks);
        }

        public int lastClose() {
            return day.lastClose;
        }

        public int last() {
            return snap.last;
        }

        /** Change against the previous close, as a fraction. */
        public double change() {
            return (snap.last - day.lastClose) / (double) day.lastClose;
        }
    }

    public Quote quote(Instrument ins, long nowSecond) {
        int tn = ins.currentTn(nowSecond);
        DayData day = ins.day(tn);
        return new Quote(ins, tn, day, Math.max(1, day.revealed(nowSecond)));
    }

    /** Closing price of the trading day on or before the date. */
    int closeOnOrBefore(Instrument ins, LocalDate date) {
        return ins.closeInt(TradingDays.floorTn(date));
    }

    /** Volume ratio x100: volume per minute so far against the last five days' per minute. */
    int volumeRatio(Quote q) {
        Instrument ins = q.instrument;
        double past = 0;
        for (int k = 1; k <= 5; k++) {
            past += ins.summary(q.tn - k).volume;
        }
        double perMinutePast = past / 5 / q.day.slotCount();
        double perMinuteNow = q.snap.volume / (double) q.day.slotsWith(q.ticks);
        return perMinutePast <= 0 ? 0 : (int) Math.min(32767, Math.round(perMinuteNow / perMinutePast * 100));
    }

    /**
     * Five levels each side: {buyPrice, buyVol, sellPrice, sellVol}. The last trade sits on the
     * ask after an up tick and on the bid after a down tick. Indices and blocks have no book.
     */
    int[][] book(Quote q) {
        int[][] book = new int[4][5];
        Instrument ins = q.instrument;
        if (ins.kind == Instrument.Kind.INDEX || ins.kind == Instrument.Kind.BLOCK) {
            return book;
        }
        int last = q.snap.last;
        int buy1 = q.snap.lastUp ? last - 1 : last;
        int sell1 = q.snap.lastUp ? last : last + 1;
        int hi = ins.advStop(q.lastClose());
        int lo = ins.decStop(q.lastClose());
        double tickVolume = q.snap.volume / (double) q.ticks;
        for (int k = 0; k < 5; k++) {
            int bp = buy1 - k;
            int sp = sell1 + k;
            if (bp >= 1 && (lo == 0 || bp >= lo)) {
                book[0][k] = bp;
                book[1][k] = (int) Math.max(1, Math.round(tickVolume
                        * (0.5 + 3 * SeededRandom.uniform(ins.seed, SeededRandom.BOOK, q.ticks, k))));
            }
            if (hi == 0 || sp <= hi) {
                book[2][k] = sp;
                book[3][k] = (int) Math.max(1, Math.round(tickVolume
                        * (0.5 + 3 * SeededRandom.uniform(ins.seed, SeededRandom.BOOK, q.ticks, k + 5))));
            }
        }
        return book;
    }

    /** Total (or float) market value of an index in yuan, moving with the index. */
    double indexMarketValue(Quote q, boolean floatOnly) {
        Instrument ins = q.instrument;
        long lots = floatOnly ? ins.floatLots : ins.totalLots;
        return lots * 100.0 * 12 * q.snap.last / (ins.base * ins.scale());
    }

    // ---------------------------------------------------------------- time share

    /** The minute points of a trading day up to now (day = trading days back from the current). */
    static final class TimeShare {
        long time;
        int[] price;
        long[] volume;
        long[] amount;
        int[] openInterest;
    }

    TimeShare timeShare(Instrument ins, int daysBack, long nowSecond) {
        int current = ins.currentTn(nowSecond);
        int tn = current - Math.max(0, daysBack);
        DayData d = ins.day(tn);
        int ticks = tn == current ? Math.max(1, d.revealed(nowSecond)) : d.tickCount();
        int n = d.slotsWith(ticks);
        TimeShare ts = new TimeShare();
        ts.time = d.time[ticks - 1];
        ts.price = new int[n];
        ts.volume = new long[n];
        ts.amount = new long[n];
        ts.openInterest = new int[n];
        long vol = 0;
        long amt = 0;
        for (int s = 0; s < n; s++) {
            int end = Math.min(d.slotEnd[s], ticks);
            for (int t = d.slotStart(s); t < end; t++) {
                vol += d.volume[t];
                amt += d.amount[t];
            }
            ts.price[s] = d.price[end - 1];
            ts.volume[s] = vol;
            ts.amount[s] = amt;
            ts.openInterest[s] = d.openInterest[end - 1];
        }
        return ts;
    }

    /**
     * The lead line of an index asked without a label: the volume-weighted mean of the index's
     * minute prices so far, one point for each point of the index's own time share.
     */
    TimeShare leadLine(Instrument index, int daysBack, long nowSecond) {
        TimeShare ts = timeShare(index, daysBack, nowSecond);
        double weighted = 0;
        double volume = 0;
        long previous = 0;
        for (int s = 0; s < ts.price.length; s++) {
            long v = ts.volume[s] - previous;
            previous = ts.volume[s];
            weighted += ts.price[s] * (double) v;
            volume += v;
            if (volume > 0) {
                ts.price[s] = (int) Math.round(weighted / volume);
            }
        }
        return ts;
    }

    // ---------------------------------------------------------------- K-lines

    /** Minutes per bar of the minute K-line types; 0 for the others. */
    private static int periodMinutes(int type) {
        switch (type) {
            case 0:
                return 1;
            case 1:
                return 5;
            case 2:
                return 15;
            case 3:
                return 30;
            case 4:
                return 60;
            case 5:
                return 240;
            default:
                return 0;
        }
    }

    /**
     * Up to `count` bars of the type, oldest first, ending with the newest bar whose time is
     * before `before` (or with the running bar when before is -1).
     */
    List<DayData.Bar> klines(Instrument ins, int type, int before, int count, long nowSecond) {
        List<DayData.Bar> bars = new ArrayList<DayData.Bar>();
        count = Math.min(Math.abs(count), 2000);
        if (count == 0) {
            return bars;
        }
        long limit = before == -1 ? Long.MAX_VALUE : before & 0xFFFFFFFFL;
        int current = ins.currentTn(nowSecond);
        int minutes = periodMinutes(type);
        if (minutes > 0) {
            for (int tn = current; tn >= TradingDays.FIRST_TN && bars.size() < count; tn--) {
                if (TradingDays.dayStart(ins.sessions, tn) >= limit) {
                    continue;
                }
                DayData d = tn == current ? ins.day(tn) : ins.dayUncached(tn);
                int ticks = tn == current ? Math.max(1, d.revealed(nowSecond)) : d.tickCount();
                List<DayData.Bar> dayBars = minuteBars(d, minutes, ticks, limit);
                bars.addAll(0, dayBars.size() > count - bars.size()
                        ? dayBars.subList(dayBars.size() - (count - bars.size()), dayBars.size()) : dayBars);
            }
            return bars;
        }
        if (type != 7 && type != 8 && type != 9) {
            return bars;
        }
        DayData.Bar group = null;
        LocalDate groupKey = null;
        for (int tn = current; tn >= TradingDays.FIRST_TN; tn--) {
            if (type == 7 && TradingDays.dayEnd(ins.sessions, tn) >= limit) {
                continue;
            }
            // Week and month bars hold the finished days only: the app adds the running day to
            // the last bar itself (its volume too), from the dynamic data.
            if (type != 7 && tn == current) {
                continue;
            }
            DayData.Bar day;
            if (tn == current) {
                DayData d = ins.day(tn);
                day = d.bar(0, Math.max(1, d.revealed(nowSecond)), d.dayEnd);
            } else {
                day = ins.summary(tn);
            }
            if (type == 7) {
                if (day.time < limit) {
                    bars.add(0, day);
                    if (bars.size() >= count) {
                        break;
                    }
                }
                continue;
            }
            LocalDate date = TradingDays.date(tn);
            LocalDate key = type == 8 ? date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                    : date.withDayOfMonth(1);
            if (group != null && key.equals(groupKey)) {
                // Days come newest first: this day goes in front of the group.
                group.open = day.open;
                group.high = Math.max(group.high, day.high);
                group.low = Math.min(group.low, day.low);
                group.volume += day.volume;
                group.amount += day.amount;
                continue;
            }
            if (group != null && group.time < limit) {
                bars.add(0, group);
                if (bars.size() >= count) {
                    group = null;
                    break;
                }
            }
            group = copy(day);
            groupKey = key;
        }
        if (group != null && group.time < limit && bars.size() < count) {
            bars.add(0, group);
        }
        return bars;
    }

    private static DayData.Bar copy(DayData.Bar b) {
        DayData.Bar c = new DayData.Bar();
        c.time = b.time;
        c.open = b.open;
        c.high = b.high;
        c.low = b.low;
        c.close = b.close;
        c.volume = b.volume;
        c.amount = b.amount;
        c.openInterest = b.openInterest;
        c.settle = b.settle;
        return c;
    }

    /**
     * The day's bars of `minutes` minutes over its first `ticks` ticks, with time before `limit`.
     * The opening slot joins the first bar; a bar is stamped with its last slot's time.
     */
    private static List<DayData.Bar> minuteBars(DayData d, int minutes, int ticks, long limit) {
        List<DayData.Bar> bars = new ArrayList<DayData.Bar>();
        int slots = d.slotsWith(ticks);
        int n = d.slotCount();
        int first = 0;
        while (first < slots) {
            int groupStart = first == 0 ? 1 : first;
            int last = Math.min(n - 1, groupStart + minutes - 1);
            long time = d.slotTime[last];
            int from = d.slotStart(first);
            int to = Math.min(d.slotEnd[last], ticks);
            if (time < limit) {
                bars.add(d.bar(from, to, time));
            }
            first = last + 1;
        }
        return bars;
    }

    // ---------------------------------------------------------------- ticks

    /** Tick range [from, to) of the current day for a ticks ask. */
    static int[] tickRange(Quote q, int pos, int num) {
        int end = pos < 0 ? q.ticks : Math.min(pos, q.ticks);
        int from;
        int to;
        if (num < 0) {
            to = end;
            from = Math.max(0, to + num);
        } else {
            from = pos < 0 ? Math.max(0, q.ticks - num) : end;
            to = Math.min(q.ticks, from + num);
        }
        return new int[]{from, to};
    }

    // ---------------------------------------------------------------- statistics, dividends, finance

    /**
     * Order statistics of the day so far: {buy ticks, sell ticks} and, per side, the share in
     * thousandths of that side's volume done in ticks of at least medium, large and extra-large
     * size (each share contains the next).
     */
    public static int[][] dayStat(Quote q) {
        DayData d = q.day;
        double average = q.snap.volume / (double) q.ticks;
        double[] limits = {0.8 * average, 1.5 * average, 2.5 * average};
        long[][] volumes = new long[2][4];
        long[] totals = new long[2];
        int[] counts = new int[2];
        for (int t = 0; t < q.ticks; t++) {
            int side = d.up[t] ? 0 : 1;
            counts[side]++;
            totals[side] += d.volume[t];
            for (int c = 0; c < 3; c++) {
                if (d.volume[t] >= limits[c]) {
                    volumes[side][c] += d.volume[t];
                }
            }
        }
        int[][] stat = new int[3][];
        stat[0] = counts;
        stat[1] = new int[3];
        stat[2] = new int[3];
        for (int side = 0; side < 2; side++) {
            for (int c = 0; c < 3; c++) {
                stat[side + 1][c] = totals[side] == 0 ? 0 : (int) (volumes[side][c] * 1000 / totals[side]);
            }
        }
        return stat;
    }

    /** Dividend records whose ex-day has come, oldest first: {time, give, pei, peiPrice, profit}. */
    List<double[]> power(Instrument ins, long nowSecond) {
        List<double[]> list = new ArrayList<double[]>();
        int current = ins.currentTn(nowSecond);
        for (Instrument.Event e : ins.eventsUpTo(current)) {
            double close = ins.closeInt(e.recordTn) / ins.scale();
            list.add(new double[]{TradingDays.dayEnd(ins.sessions, e.recordTn), e.give, 0, 0,
                    Math.round(close * e.yield * 1000) / 1000.0});
        }
        return list;
    }

    /**
     * The 48 floats of the finance answer (BASIC_FINANCE order), and the report and publication
     * times. Instruments that are not companies get zeros.
     */
    static final class Finance {
        int publishTime;
        int reportTime;
        int floatTime;
        final float[] values = new float[48];
    }

    Finance finance(Instrument ins, long nowSecond) {
        Finance f = new Finance();
        if (ins.kind != Instrument.Kind.STOCK && ins.kind != Instrument.Kind.HK_STOCK
                && ins.kind != Instrument.Kind.US_STOCK) {
            return f;
        }
        long seed = ins.seed;
        LocalDate today = TradingDays.localDate(nowSecond);
        // The last quarter end at least a month ago.
        LocalDate d = today.minusMonths(1);
        LocalDate quarterEnd = LocalDate.of(d.getYear(), (d.getMonthValue() - 1) / 3 * 3 + 1, 1).minusDays(1);
        f.reportTime = (int) TradingDays.epochSecond(quarterEnd, 0);
        f.publishTime = (int) TradingDays.epochSecond(quarterEnd.plusDays(28), 0);
        f.floatTime = (int) TradingDays.epochSecond(LocalDate.of(quarterEnd.getYear(), 1, 1), 0);
        double[] u = new double[8];
        for (int i = 0; i < u.length; i++) {
            u[i] = SeededRandom.uniform(seed, SeededRandom.STATIC, 10 + i, quarterEnd.getYear() * 4 + quarterEnd.getMonthValue());
        }
        double shares = ins.totalLots * 100.0;
        double floatShares = ins.floatLots * 100.0;
        double eps = ins.base / ins.pe;
        double assetPs = ins.base / ins.pb;
        double equityRatio = 30 + 40 * u[0];
        double netProfit = eps * shares / 1000;
        double equity = assetPs * shares / 1000;
        double asset = equity / (equityRatio / 100);
        double netMargin = 0.05 + 0.25 * u[1];
        double income = netProfit / netMargin;
        double gross = 10 + 50 * u[2];
        float[] v = f.values;
        v[0] = (float) eps;                        // EarnPS
        v[1] = (float) assetPs;                    // AssetPS
        v[2] = (float) (eps / assetPs * 100);      // RONA
        v[3] = (float) (assetPs * 0.1 * u[3]);     // CashPS
        v[4] = (float) (assetPs * 0.3);            // AccuFundPS
        v[5] = (float) (assetPs * 0.25);           // UnapproProfitPS
        v[6] = (float) equityRatio;                // RateOnEquity
        v[7] = (float) (-30 + 90 * u[4]);          // ProfitInc
        v[8] = (float) (-20 + 60 * u[5]);          // IncomeInc
        v[9] = (float) gross;                      // GrossProfit
        v[10] = (float) assetPs;                   // AdjAssetPS
        v[11] = (float) asset;                     // Asset
        v[12] = (float) (asset * 0.55);            // FloatAsset
        v[13] = (float) (asset * 0.3);             // FixedAsset
        v[14] = (float) (asset * 0.05);            // IntAsset
        v[15] = (float) ((asset - equity) * 0.7);  // FloatDebet
        v[16] = (float) ((asset - equity) * 0.3);  // LongDebet
        v[17] = (float) (asset - equity);          // AllDebet
        v[18] = (float) equity;                    // HoderEquity
        v[19] = (float) (equity * 0.3);            // CapitalFund
        v[20] = (float) (netProfit * 1.1);         // CashFloat
        v[21] = (float) (-netProfit * 0.4);        // InvestFloat
        v[22] = (float) (-netProfit * 0.2);        // RaiseFloat
        v[23] = (float) (netProfit * 0.5);         // CashInc
        v[24] = (float) income;                    // MainIncome
        v[25] = (float) (income * gross / 100);    // MainProfit
        v[26] = (float) (netProfit * 1.2);         // TradeProfit
        v[27] = (float) (netProfit * 0.05);        // InvestProfit
        v[28] = (float) (netProfit * 0.02);        // OtherBalance
        v[29] = (float) (netProfit * 1.25);        // AllProfit
        v[30] = (float) netProfit;                 // NetProfit
        v[31] = (float) (assetPs * 0.25 * shares / 1000); // UnapproProfit
        v[32] = (float) (shares / 1e4);            // TotalShare
        v[33] = (float) (floatShares / 1e4);       // NoRestrictShare
        v[34] = (float) (floatShares / 1e4);       // AShare
        v[39] = (float) ((shares - floatShares) / 1e4); // RestrictShare
        v[40] = (float) ((shares - floatShares) / 1e4 * 0.5); // NationShare
        v[41] = (float) ((shares - floatShares) / 1e4 * 0.3); // NatCorpShare
        v[42] = (float) ((shares - floatShares) / 1e4 * 0.2); // DomestCorpShare
        return f;
    }

    /** Close of the day 7, 30 or 365 calendar days before the trading day. */
    int closeDaysBefore(Instrument ins, int tn, int days) {
        return closeOnOrBefore(ins, TradingDays.date(tn).minusDays(days));
    }

    static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }
}
