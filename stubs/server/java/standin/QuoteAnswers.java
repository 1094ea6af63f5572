/*
 * Stand-in for the app's quote server, written for this project.
 * The market-data commands: each reads its request body and builds the answer body, both
 * little-endian, byte for byte as DllCall packs the requests and parses the answers. It does not
 * use the app's struct classes, so a layout mistake on either side shows up as a failed parse.
 */
package standin;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

final class QuoteAnswers {

    static final int CMD_MARKETINFO = 0x80EA;
    static final int CMD_ZS = 0x80ED;
    static final int CMD_KLINE = 0x80EE;
    static final int CMD_CJMX = 0x80EF;
    static final int CMD_TYPELIST = 0x80F0;
    static final int CMD_INTEREST = 0x80F1;
    static final int CMD_FILE = 0x80F5;
    static final int CMD_STKFINANCE = 0x80F7;
    static final int CMD_STKPOWER = 0x80F9;
    static final int CMD_BLKSTKLIST = 0x80FB;
    static final int CMD_STKDAYSTAT = 0x8102;
    static final int CMD_QUERYSTOCK = 0x810D;
    static final int CMD_BKLZLDSTK = 0x8111;
    static final int CMD_STKOFBLANK = 0x8112;

    /** Size of the records the app's parsers count with. */
    static final int SEC_STATIC_SIZE = 117;
    static final int SEC_DYNA_SIZE = 131;
    /** Most records a list answer holds: its count is a signed byte in the app. */
    private static final int MAX_LIST = 127;
    /** QUERYMAXSTATICNUM. */
    private static final int MAX_QUERY = 15;
    private static final int SORT_CODE = 1;

    private final MarketModel model;

    QuoteAnswers(MarketModel model) {
        this.model = model;
    }

    /**
     * The answer body for a market-data request, or null when the command is not one of them
     * (or asks for something that does not exist). A short body throws BufferUnderflowException.
     */
    byte[] answer(int cmd, byte[] body, long nowSecond) {
        ByteBuffer in = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        switch (cmd) {
            case CMD_MARKETINFO:
                return marketInfo();
            case CMD_FILE:
                return file(in);
            case CMD_INTEREST:
                return interest(in, nowSecond);
            case CMD_TYPELIST:
                return typeList(in, nowSecond);
            case CMD_BLKSTKLIST:
                return blockStockList(in, nowSecond);
            case CMD_BKLZLDSTK:
                return blocksWithLeaders(in, nowSecond);
            case CMD_ZS:
                return timeShare(in, nowSecond);
            case CMD_KLINE:
                return kline(in, nowSecond);
            case CMD_CJMX:
                return ticks(in, nowSecond);
            case CMD_STKPOWER:
                return power(in, nowSecond);
            case CMD_STKFINANCE:
                return finance(in, nowSecond);
            case CMD_STKDAYSTAT:
                return dayStat(in, nowSecond);
            case CMD_STKOFBLANK:
                return blocksOfStock(in, nowSecond);
            case CMD_QUERYSTOCK:
                return queryStock(in, nowSecond);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- requests

    /** u8 length, then that many bytes. */
    private static String label(ByteBuffer in) {
        int n = in.get() & 0xFF;
        byte[] b = new byte[n];
        in.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** SEC_LABEL: u16 market, u8 length, code; null for an instrument the model does not hold. */
    private Instrument secLabel(ByteBuffer in) {
        short market = in.getShort();
        return model.instrument(market, label(in));
    }

    // ---------------------------------------------------------------- 0x80EA market info

    /** u16 crc, u8 n, n x {u16 market, u16 crc, u16 attr, u8 bsNum, u8 tables, tables x {u8 k, k x (u16 open, u16 end)}}. */
    private byte[] marketInfo() {
        Out out = new Out();
        out.u16(0);
        out.u8(model.markets().size());
        for (Map.Entry<Short, int[][][]> e : model.markets().entrySet()) {
            Out record = new Out();
            int[][][] tables = e.getValue();
            record.u8(tables.length);
            for (int[][] table : tables) {
                record.u8(table.length);
                for (int[] session : table) {
                    record.u16(session[0]);
                    record.u16(session[1]);
                }
            }
            byte[] times = record.bytes();
            out.u16(e.getKey());
            out.u16(crc16(times));
            out.u16(0);
            out.u8(5);
            out.bytes(times);
        }
        byte[] body = out.bytes();
        byte[] rest = new byte[body.length - 3];
        System.arraycopy(body, 3, rest, 0, rest.length);
        int crc = crc16(rest);
        body[0] = (byte) crc;
        body[1] = (byte) (crc >> 8);
        return body;
    }

    private static int crc16(byte[] b) {
        CRC32 crc = new CRC32();
        crc.update(b);
        return (int) (crc.getValue() & 0xFFFF);
    }

    // ---------------------------------------------------------------- 0x80F5 file

    /** Ask: i32 crc, i32 ver, u8 n, name. Answer: i32 crc, i32 ver, the text (UTF-8, never empty). */
    private byte[] file(ByteBuffer in) {
        in.getInt();
        in.getInt();
        String text = model.fileText(label(in));
        if (text == null) {
            return null;
        }
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        CRC32 crc = new CRC32();
        crc.update(data);
        Out out = new Out();
        out.i32((int) crc.getValue());
        out.i32(0);
        out.bytes(data);
        return out.bytes();
    }

    // ---------------------------------------------------------------- 0x80F1 interest

    /**
     * Ask: u16 attr, u8 n, n x SEC_LABEL. Answer: u16 attr, u8 m, m x {u8 index, [SEC_STATIC],
     * SEC_DYNA}: a record for each asked instrument that the model holds.
     */
    private byte[] interest(ByteBuffer in, long now) {
        int attr = in.getShort() & 0xFFFF;
        int n = in.get() & 0xFF;
        List<Instrument> asked = new ArrayList<Instrument>();
        int held = 0;
        for (int i = 0; i < n; i++) {
            Instrument ins = secLabel(in);
            asked.add(ins);
            held += ins == null ? 0 : 1;
        }
        Out out = new Out();
        out.u16(attr);
        out.u8(held);
        for (int i = 0; i < n; i++) {
            if (asked.get(i) == null) {
                continue;
            }
            MarketModel.Quote q = model.quote(asked.get(i), now);
            out.u8(i);
            if ((attr & 0x20) != 0) {
                secStatic(out, q);
            }
            secDyna(out, q);
        }
        return out.bytes();
    }

    // ---------------------------------------------------------------- 0x80F0 / 0x80FB lists

    /** Ask: i32 typeId, u16 pos, u16 attr, u8 num, u8 sortField, u8 desc. */
    private byte[] typeList(ByteBuffer in, long now) {
        int typeId = in.getInt();
        int pos = in.getShort() & 0xFFFF;
        int attr = in.getShort() & 0xFFFF;
        int num = in.get() & 0xFF;
        int sortField = in.get() & 0xFF;
        boolean desc = in.get() != 0;
        List<Instrument> list = model.list(typeId);
        return listAnswer(list == null ? new ArrayList<Instrument>() : list, pos, attr, num, sortField, desc, now);
    }

    /** Ask: i32 typeId, u16 pos, u16 attr, u8 num, u8 sortField, u8 desc, u8 n, block label. */
    private byte[] blockStockList(ByteBuffer in, long now) {
        in.getInt();
        int pos = in.getShort() & 0xFFFF;
        int attr = in.getShort() & 0xFFFF;
        int num = in.get() & 0xFF;
        int sortField = in.get() & 0xFF;
        boolean desc = in.get() != 0;
        List<Instrument> members = model.blockMembers(label(in));
        return listAnswer(members == null ? new ArrayList<Instrument>() : members, pos, attr, num, sortField, desc, now);
    }

    /**
     * u16 total, u16 up, u16 down, u16 pos, u16 attr, u8 num, then num x (attr & 0x20 ?
     * {u16 market, SEC_STATIC, SEC_DYNA} : {u16 market, u16 id, SEC_DYNA}). Sorted and paged here.
     */
    private byte[] listAnswer(List<Instrument> members, int pos, int attr, int num, int sortField,
                              final boolean desc, long now) {
        List<MarketModel.Quote> quotes = new ArrayList<MarketModel.Quote>();
        int up = 0;
        int down = 0;
        for (Instrument i : members) {
            MarketModel.Quote q = model.quote(i, now);
            quotes.add(q);
            if (q.change() > 0) {
                up++;
            } else if (q.change() < 0) {
                down++;
            }
        }
        sort(quotes, sortField, desc);
        int total = quotes.size();
        int from = Math.min(pos, total);
        int to = Math.min(total, from + Math.min(num, MAX_LIST));
        Out out = new Out();
        out.u16(total);
        out.u16(up);
        out.u16(down);
        out.u16(from);
        out.u16(attr);
        out.u8(to - from);
        for (int k = from; k < to; k++) {
            MarketModel.Quote q = quotes.get(k);
            out.u16(q.instrument.market);
            if ((attr & 0x20) != 0) {
                secStatic(out, q);
            } else {
                out.u16(members.indexOf(q.instrument));
            }
            secDyna(out, q);
        }
        return out.bytes();
    }

    /** Sort field 1 is the code; every other field (4 = change, the one the app asks) sorts by change. */
    private static void sort(List<MarketModel.Quote> quotes, final int sortField, final boolean desc) {
        Collections.sort(quotes, new Comparator<MarketModel.Quote>() {
            @Override
            public int compare(MarketModel.Quote a, MarketModel.Quote b) {
                int c = sortField == SORT_CODE ? a.instrument.code.compareTo(b.instrument.code)
                        : Double.compare(a.change(), b.change());
                if (desc) {
                    c = -c;
                }
                return c != 0 ? c : a.instrument.code.compareTo(b.instrument.code);
            }
        });
    }

    // ---------------------------------------------------------------- 0x8111 blocks with their leaders

    /**
     * Ask: i32 typeId, u16 pos, u8 num, u8 bkDesc, u8 stkDesc. Answer: i32 typeId, u16 total,
     * u16 pos, u8 num, then num x {i32 stkNew, i32 stkClose, u8 stkDigit, i32 bkNew, i32 bkClose,
     * u8 bkDigit, u16 stkMarket, str stkCode, str stkName, str bkCode, str bkName}.
     */
    private byte[] blocksWithLeaders(ByteBuffer in, long now) {
        int typeId = in.getInt();
        int pos = in.getShort() & 0xFFFF;
        int num = in.get() & 0xFF;
        boolean blockDesc = in.get() != 0;
        boolean stockDesc = in.get() != 0;
        List<MarketModel.Quote> blocks = new ArrayList<MarketModel.Quote>();
        List<MarketModel.Quote> leaders = new ArrayList<MarketModel.Quote>();
        if (typeId == MarketModel.BLOCKS_ALL || typeId == MarketModel.BLOCKS_INDUSTRY
                || typeId == MarketModel.BLOCKS_CONCEPT) {
            for (Instrument b : model.list(typeId)) {
                blocks.add(model.quote(b, now));
            }
        }
        sort(blocks, 4, blockDesc);
        for (MarketModel.Quote b : blocks) {
            List<MarketModel.Quote> members = new ArrayList<MarketModel.Quote>();
            for (Instrument s : model.blockMembers(b.instrument.code)) {
                members.add(model.quote(s, now));
            }
            sort(members, 4, stockDesc);
            leaders.add(members.get(0));
        }
        int total = blocks.size();
        int from = Math.min(pos, total);
        int to = Math.min(total, from + Math.min(num, MAX_LIST));
        Out out = new Out();
        out.i32(typeId);
        out.u16(total);
        out.u16(from);
        out.u8(to - from);
        for (int k = from; k < to; k++) {
            MarketModel.Quote b = blocks.get(k);
            MarketModel.Quote s = leaders.get(k);
            out.i32(s.last());
            out.i32(s.lastClose());
            out.u8(s.instrument.digit);
            out.i32(b.last());
            out.i32(b.lastClose());
            out.u8(b.instrument.digit);
            out.u16(s.instrument.market);
            out.str(s.instrument.code);
            out.str(s.instrument.name);
            out.str(b.instrument.code);
            out.str(b.instrument.name);
        }
        return out.bytes();
    }

    // ---------------------------------------------------------------- 0x80ED time share

    /**
     * Ask: i16 pos, u8 day, u8 attr, u16 market, u8 n, label (empty: the market's main index,
     * answered with its lead line). Answer: i32 time, i16 pos, i16 num, u8 attr, u8 minInterval,
     * then num x {i32 price, MWord cumulative volume, MWord cumulative amount, i32 open interest}.
     */
    private byte[] timeShare(ByteBuffer in, long now) {
        int pos = Math.max(0, in.getShort());
        int day = in.get() & 0xFF;
        int attr = in.get() & 0xFF;
        short market = in.getShort();
        String code = label(in);
        MarketModel.TimeShare ts;
        if (code.isEmpty()) {
            if (market != MarketModel.SH && market != MarketModel.SZ) {
                return null;
            }
            ts = model.leadLine(model.instrument(market, market == MarketModel.SH ? "000001" : "399001"), day, now);
        } else {
            Instrument ins = model.instrument(market, code);
            if (ins == null) {
                return null;
            }
            ts = model.timeShare(ins, day, now);
        }
        int from = Math.min(pos, ts.price.length);
        Out out = new Out();
        out.i32((int) ts.time);
        out.u16(from);
        out.u16(ts.price.length - from);
        out.u8(attr);
        out.u8(1);
        for (int s = from; s < ts.price.length; s++) {
            out.i32(ts.price[s]);
            out.i32(mword(ts.volume[s]));
            out.i32(mword(ts.amount[s]));
            out.i32(ts.openInterest[s]);
        }
        return out.bytes();
    }

    // ---------------------------------------------------------------- 0x80EE K-line

    /**
     * Ask: u8 type, i32 time (-1 = up to the running bar, else bars before that time), i32 num
     * (the app sends -20: twenty bars going back; its size is the count), u16 market, u8 n, label. Answer: u8 type, i16 num, num x {i32 time, open, high, low, close,
     * MWord volume, MWord amount, i32 open interest, i32 settle}, oldest first.
     */
    private byte[] kline(ByteBuffer in, long now) {
        int type = in.get() & 0xFF;
        int time = in.getInt();
        int num = in.getInt();
        Instrument ins = secLabel(in);
        if (ins == null) {
            return null;
        }
        List<DayData.Bar> bars = model.klines(ins, type, time, num, now);
        Out out = new Out();
        out.u8(type);
        out.u16(bars.size());
        for (DayData.Bar b : bars) {
            out.i32((int) b.time);
            out.i32(b.open);
            out.i32(b.high);
            out.i32(b.low);
            out.i32(b.close);
            out.i32(mword(b.volume));
            out.i32(mword(b.amount));
            out.i32(b.openInterest);
            out.i32(b.settle);
        }
        return out.bytes();
    }

    // ---------------------------------------------------------------- 0x80EF ticks

    /**
     * Ask: i32 pos (-1 = from the newest), i32 num (negative = backwards), u16 market, u8 n,
     * label. Answer: i32 pos of the first tick, i16 num, num x {i32 time, i32 price (low 23 bits,
     * bit 31 set on a buy-initiated tick), i32 volume, i32 open interest}.
     */
    private byte[] ticks(ByteBuffer in, long now) {
        int pos = in.getInt();
        int num = in.getInt();
        Instrument ins = secLabel(in);
        if (ins == null) {
            return null;
        }
        MarketModel.Quote q = model.quote(ins, now);
        int[] range = MarketModel.tickRange(q, pos, num);
        DayData d = q.day;
        Out out = new Out();
        out.i32(range[0]);
        out.u16(range[1] - range[0]);
        for (int t = range[0]; t < range[1]; t++) {
            out.i32((int) d.time[t]);
            out.i32((d.price[t] & 0x7FFFFF) | (d.up[t] ? 0x80000000 : 0));
            out.i32(d.volume[t]);
            out.i32(d.openInterest[t]);
        }
        return out.bytes();
    }

    // ---------------------------------------------------------------- 0x80F9 power

    /** Ask: SEC_LABEL. Answer: i16 n, n x {i32 time, f32 give, f32 pei, f32 peiPrice, f32 profit}. */
    private byte[] power(ByteBuffer in, long now) {
        Instrument ins = secLabel(in);
        if (ins == null) {
            return null;
        }
        List<double[]> records = model.power(ins, now);
        Out out = new Out();
        out.u16(records.size());
        for (double[] r : records) {
            out.i32((int) r[0]);
            out.f32((float) r[1]);
            out.f32((float) r[2]);
            out.f32((float) r[3]);
            out.f32((float) r[4]);
        }
        return out.bytes();
    }

    // ---------------------------------------------------------------- 0x80F7 finance

    /** Ask: SEC_LABEL. Answer: BASIC_FINANCE, 238 bytes: u16 market, [32] label, 3 x i32 times, 48 x f32. */
    private byte[] finance(ByteBuffer in, long now) {
        Instrument ins = secLabel(in);
        if (ins == null) {
            return null;
        }
        MarketModel.Finance f = model.finance(ins, now);
        Out out = new Out();
        out.u16(ins.market);
        out.fixed(MarketModel.ascii(ins.code), 32);
        out.i32(f.publishTime);
        out.i32(f.reportTime);
        out.i32(f.floatTime);
        for (float v : f.values) {
            out.f32(v);
        }
        return out.bytes();
    }

    // ---------------------------------------------------------------- 0x8102 day statistics

    /**
     * Ask: SEC_LABELs up to the end of the body. Answer: per label that the model holds
     * {u8 index, u16 day, i32 orderNum[2], i16 buyRatio[3], i16 sellRatio[3]}, 23 bytes each.
     */
    private byte[] dayStat(ByteBuffer in, long now) {
        List<Instrument> asked = new ArrayList<Instrument>();
        while (in.hasRemaining()) {
            asked.add(secLabel(in));
        }
        Out out = new Out();
        for (int i = 0; i < asked.size(); i++) {
            if (asked.get(i) == null) {
                continue;
            }
            int[][] stat = MarketModel.dayStat(model.quote(asked.get(i), now));
            out.u8(i);
            out.u16(1);
            out.i32(stat[0][0]);
            out.i32(stat[0][1]);
            for (int c = 0; c < 3; c++) {
                out.u16(stat[1][c]);
            }
            for (int c = 0; c < 3; c++) {
                out.u16(stat[2][c]);
            }
        }
        return out.bytes();
    }

    // ---------------------------------------------------------------- 0x8112 blocks of a stock

    /**
     * Ask: u16 market, u8 n, label. Answer: i16 n, n x {i32 typeId, i32 new, i32 lastClose,
     * u8 digit, str blockCode, str blockName}.
     */
    private byte[] blocksOfStock(ByteBuffer in, long now) {
        Instrument stock = secLabel(in);
        if (stock == null) {
            return null;
        }
        List<Instrument> blocks = model.blocksOf(stock);
        Out out = new Out();
        out.u16(blocks.size());
        for (Instrument b : blocks) {
            MarketModel.Quote q = model.quote(b, now);
            out.i32(model.blockType(b));
            out.i32(q.last());
            out.i32(q.lastClose());
            out.u8(b.digit);
            out.str(b.code);
            out.str(b.name);
        }
        return out.bytes();
    }

    // ---------------------------------------------------------------- 0x810D stock query

    /**
     * Ask: u8 mode, u8 exData, u8 n, key. Answer: records {u16 market, u8 cType, u8 digit,
     * i32 lastClose, i32 new, u8 n, code, u8 m, name}; empty when nothing matches.
     */
    private byte[] queryStock(ByteBuffer in, long now) {
        in.get();
        in.get();
        String key = label(in).trim().toUpperCase();
        Out out = new Out();
        for (Instrument i : model.search(key, MAX_QUERY)) {
            MarketModel.Quote q = model.quote(i, now);
            out.u16(i.market);
            out.u8(i.cType);
            out.u8(i.digit);
            out.i32(q.lastClose());
            out.i32(q.last());
            out.str(i.code);
            out.str(i.name);
        }
        return out.bytes();
    }

    // ---------------------------------------------------------------- records

    /**
     * SEC_STATIC, 117 bytes: [32] code, [32] UTF-8 name, [16] pinyin (each length-prefixed),
     * u8 cType, u8 digit, u16 volUnit, MWord float issued, MWord total issued, i32 lastClose,
     * i32 advStop, i32 decStop, u8 tradeTime, i32 close 7 / 30 / 365 days before.
     */
    private void secStatic(Out out, MarketModel.Quote q) {
        Instrument ins = q.instrument;
        int lastClose = q.lastClose();
        out.fixed(MarketModel.ascii(ins.code), 32);
        out.fixed(ins.name.getBytes(StandardCharsets.UTF_8), 32);
        out.fixed(MarketModel.ascii(ins.py), 16);
        out.u8(ins.cType);
        out.u8(ins.digit);
        out.u16(ins.volUnit);
        out.i32(mword(ins.floatLots));
        // The app takes total issued as the reference price of types 7, 8 and 16
        // (InvestNurseUtils.getStandPrice), so those carry the previous close there. Float
        // issued goes in lots (the app shows it x100) and total issued in shares (shown as sent).
        boolean standPrice = ins.cType == 7 || ins.cType == 8 || ins.cType == 16;
        out.i32(mword(standPrice ? lastClose : ins.totalLots * 100L));
        out.i32(lastClose);
        out.i32(ins.advStop(lastClose));
        out.i32(ins.decStop(lastClose));
        out.u8(ins.tradeTime);
        out.i32(model.closeDaysBefore(ins, q.tn, 7));
        out.i32(model.closeDaysBefore(ins, q.tn, 30));
        out.i32(model.closeDaysBefore(ins, q.tn, 365));
    }

    /**
     * SEC_DYNA, 131 bytes: i32 time, open, high, low, new, MWord volume, amount, inner volume,
     * last volume, i16 volume ratio x100, order imbalance x100 (percent), amplitude x100
     * (percent), i32 buyPrice[5], buyVol[5], sellPrice[5], sellVol[5], u8 info count,
     * i32 open interest, i32 settle. For 000001/399001 (type 0x82) the sell side carries
     * PE x100, PB x100, -, float and total market value (MWord, in 10^digit / 10000 yuan),
     * which the app reads through ASEC_INDEX_DYNA.
     */
    private void secDyna(Out out, MarketModel.Quote q) {
        Instrument ins = q.instrument;
        DayData.Snapshot s = q.snap;
        out.i32((int) s.time);
        out.i32(s.open);
        out.i32(s.high);
        out.i32(s.low);
        out.i32(s.last);
        out.i32(mword(s.volume));
        out.i32(mword(s.amount));
        out.i32(mword(s.innerVolume));
        out.i32(mword(s.nowVolume));
        int[][] book = model.book(q);
        long bids = 0;
        long asks = 0;
        for (int k = 0; k < 5; k++) {
            bids += book[1][k];
            asks += book[3][k];
        }
        out.u16(model.volumeRatio(q));
        out.u16(bids + asks == 0 ? 0 : (int) ((bids - asks) * 10000 / (bids + asks)));
        out.u16((int) Math.min(32767, (s.high - s.low) * 10000L / q.lastClose()));
        if (ins.cType == (byte) 0x82) {
            double price = s.last / (ins.base * ins.scale());
            book[2] = new int[]{(int) Math.round(ins.pe * 100 * price), (int) Math.round(ins.pb * 100 * price), 0,
                    mword(Math.round(model.indexMarketValue(q, true) * ins.scale() / 10000)),
                    mword(Math.round(model.indexMarketValue(q, false) * ins.scale() / 10000))};
        }
        for (int[] side : book) {
            for (int v : side) {
                out.i32(v);
            }
        }
        out.u8(0);
        out.i32(s.openInterest);
        out.i32(s.settle);
    }

    /** The app's MWord: (v & 0x3FFFFFFF) * 16^(v >>> 30). */
    static int mword(long value) {
        long v = Math.max(0, value);
        int k = 0;
        while (v > 0x3FFFFFFFL && k < 3) {
            v = (v + 8) >> 4;
            k++;
        }
        return (k << 30) | (int) Math.min(v, 0x3FFFFFFFL);
    }

    /** A growing little-endian ByteBuffer. */
    static final class Out {
        private ByteBuffer buf = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);

        private ByteBuffer room(int n) {
            if (buf.remaining() < n) {
                ByteBuffer bigger = ByteBuffer.allocate(Math.max(buf.capacity() * 2, buf.position() + n))
                        .order(ByteOrder.LITTLE_ENDIAN);
                buf.flip();
                bigger.put(buf);
                buf = bigger;
            }
            return buf;
        }

        void u8(int v) {
            room(1).put((byte) v);
        }

        void u16(int v) {
            room(2).putShort((short) v);
        }

        void i32(int v) {
            room(4).putInt(v);
        }

        void f32(float v) {
            room(4).putFloat(v);
        }

        void bytes(byte[] b) {
            room(b.length).put(b);
        }

        /** A fixed field of `size` bytes: u8 length, the bytes, then zeros. */
        void fixed(byte[] text, int size) {
            int n = Math.min(text.length, size - 1);
            room(size).put((byte) n).put(text, 0, n);
            for (int i = n + 1; i < size; i++) {
                buf.put((byte) 0);
            }
        }

        /** u8 length, then the UTF-8 bytes. */
        void str(String s) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            u8(b.length);
            bytes(b);
        }

        byte[] bytes() {
            byte[] b = new byte[buf.position()];
            System.arraycopy(buf.array(), 0, b, 0, b.length);
            return b;
        }
    }
}
