/*
 * Stand-in for the app's simulated trading server (the quote socket's commands 39001..39013),
 * written for this project.
 * Each command reads its fixed-size little-endian request as DllCall packs it, acts on the World's
 * TradeStore and answers with the iResult byte, the command's fields and an ExtField (i16 length +
 * bytes). Queries answer with the ExtField holding {"Fields":[...],"Row":[[...],...]}, the JSON that
 * the app's TradeQueryJs reads: one array of column names and one array of values per record,
 * numbers as integers. The rankings (query types 6..9) go to the app's bulk reader, which takes
 * everything arriving until the line is quiet: their answer is one write followed by a pause.
 */
package standin;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class QuoteTrade {

    static final int TRADELOGIN = 0x9859;
    static final int JOIN = 0x985A;
    static final int SUBMIT = 0x985B;
    static final int CANCEL = 0x985C;
    static final int QUERY = 0x985D;
    static final int LOGOUT = 0x985E;
    static final int MATCHLOGIN = 0x9860;
    static final int SUBMIT2 = 0x9862;
    static final int QUERY2 = 0x9863;

    /** Reply ids the app reads on its bulk path (DllCall.processBigData). */
    private static final int BULK_FIRST = 39000506;
    private static final int BULK_LAST = 39000509;
    /** The app stops reading a bulk answer after about 110 ms without new bytes. */
    private static final long QUIET_MS = 250;

    private static final int NAME = 33;
    private static final int UID = 32;
    private static final int CODE = 12;
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private QuoteTrade() {
    }

    /** Whether an answer with this reply id must be followed by a quiet line. */
    static boolean bulk(int expand) {
        return expand >= BULK_FIRST && expand <= BULK_LAST;
    }

    /** The pause after a bulk answer, so that nothing else joins it. */
    static void quiet() {
        try {
            Thread.sleep(QUIET_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The answer body, or null for a command this service does not answer or a body too short. */
    static byte[] answer(World world, int cmd, byte[] body) {
        ByteBuffer in = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        TradeStore store = world.trades();
        long now = world.now();
        try {
            switch (cmd) {
                case TRADELOGIN:
                    return login(store, in, now);
                case MATCHLOGIN:
                    return matchLogin(store, in, now);
                case JOIN:
                    return result(store.join(in.getLong(), in.getLong(), now));
                case SUBMIT:
                case SUBMIT2:
                    return submit(store, in, now);
                case CANCEL:
                    return result(store.cancel(in.getLong(), in.getLong(), now));
                case QUERY:
                case QUERY2:
                    return query(world, in, now);
                case LOGOUT:
                    return result(store.user(in.getLong()) == null ? TradeStore.BAD_SID : TradeStore.OK);
                default:
                    return null;
            }
        } catch (BufferUnderflowException e) {
            return null;
        } catch (RuntimeException e) {
            System.err.println("quote stand-in: trade cmd 0x" + Integer.toHexString(cmd) + " failed");
            e.printStackTrace();
            return null;
        }
    }

    // ------------------------------------------------------------------ commands

    /** i32 ip, u8 encMode, name[33], pass[33], u8 platform, i16 ver, i16 source → result, right, sid, time, reserved. */
    private static byte[] login(TradeStore store, ByteBuffer in, long now) {
        in.getInt();
        in.get();
        String name = QuoteAccounts.text(in, NAME);
        String pass = QuoteAccounts.text(in, NAME);
        return loginAnswer(store.login(name, pass), now);
    }

    /** i32 ip, referer[33], username[33], i64 tranAccId, pass[33], ... → as the login. */
    private static byte[] matchLogin(TradeStore store, ByteBuffer in, long now) {
        in.getInt();
        QuoteAccounts.text(in, NAME);
        String name = QuoteAccounts.text(in, NAME);
        long tacc = in.getLong();
        String pass = QuoteAccounts.text(in, NAME);
        long sid = store.login(name, pass);
        TradeStore.Account a = store.account(name);
        if (sid != 0 && tacc != 0 && (a == null || a.id != tacc)) {
            return loginAnswer(-TradeStore.NOT_FOUND, now);
        }
        return loginAnswer(sid, now);
    }

    /** A sid, or 0 for a bad name or password, or minus another iResult code. */
    private static byte[] loginAnswer(long sid, long now) {
        ByteBuffer out = out(1 + 32 + 2);
        out.put((byte) (sid > 0 ? TradeStore.OK : sid == 0 ? TradeStore.BAD_USER_PASS : -sid));
        out.putLong(0);
        out.putLong(Math.max(sid, 0));
        out.putLong(sid > 0 ? now / 1000 : 0);
        out.putLong(0);
        out.putShort((short) 0);
        return out.array();
    }

    /** i64 sid, StkCode[12], u8 type (0 buy, 1 sell), i32 price, i32 qty, i64 tranAccId, i64 reserved → result, i64 tradeNO. */
    private static byte[] submit(TradeStore store, ByteBuffer in, long now) {
        long sid = in.getLong();
        String code = QuoteAccounts.text(in, CODE);
        int side = in.get();
        int price = in.getInt();
        int qty = in.getInt();
        long tacc = in.getLong();
        long no = side == 0 || side == 1
                ? store.submit(sid, code, side == 0, price, qty, tacc, now)
                : -TradeStore.BAD_ARGS;
        ByteBuffer out = out(1 + 8 + 2);
        out.put((byte) (no > 0 ? TradeStore.OK : -no));
        out.putLong(Math.max(no, 0));
        out.putShort((short) 0);
        return out.array();
    }

    /** TRADE_QUERY_REQ: sid, username[32], StkCode[12], u8 type, i32 start, i32 end, i64 lastID, tranAccId, matchId. */
    private static byte[] query(World world, ByteBuffer in, long now) {
        TradeStore store = world.trades();
        long sid = in.getLong();
        String name = QuoteAccounts.text(in, UID);
        QuoteAccounts.text(in, CODE);
        int type = in.get();
        int start = in.getInt();
        int end = in.getInt();
        String user = store.user(sid);
        if (user == null) {
            return result(TradeStore.BAD_SID);
        }
        if (name.isEmpty()) {
            name = user;
        }
        LocalDate from = start > 0 ? LocalDate.parse(String.valueOf(start), YMD) : LocalDate.MIN;
        LocalDate to = end > 0 ? LocalDate.parse(String.valueOf(end), YMD) : LocalDate.MAX;
        String json;
        synchronized (store) {
            TradeStore.Account a = store.account(name);
            if (a != null) {
                store.match(a, now);
            }
            switch (type) {
                case 0:
                case 5:
                    json = capital(world, a == null ? null : new TradeStore.Account[]{a}, now);
                    break;
                case 1:
                    json = holdings(store, a, now);
                    break;
                case 2:
                    json = orders(a, from, to);
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    json = ranking(world, type, now);
                    break;
                case 12:
                    json = funds(store, a, from, to);
                    break;
                case 14:
                    json = deals(a, from, to);
                    break;
                case 21:
                case 22:
                    json = accounts(a, type);
                    break;
                default:
                    return null;
            }
        }
        return json(json);
    }

    /** A query answer: OK, then the JSON text with its length (the follow commands answer so too). */
    static byte[] json(String json) {
        byte[] ext = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer out = out(1 + 2 + ext.length);
        out.put((byte) TradeStore.OK);
        out.putShort((short) ext.length);
        out.put(ext);
        return out.array();
    }

    // ------------------------------------------------------------------ query answers

    private static final String[] CAPITAL = {"UserId", "InitBalance", "AvailableAmount", "TotalMarketValue",
            "TotalAssets", "TotalEarnings", "TotalYield", "TotalYieldRank", "winper", "DayProfit", "TodayYield",
            "YesterdayTotalAssets", "WeekProfit", "WeekYield", "LastWeekTotalAssets", "MonthProfit", "MonthYield",
            "UserCreateTime", "LastModifiedTime", "nickname"};

    /** One capital row per account, in CAPITAL's columns. */
    private static String capital(World world, TradeStore.Account[] accounts, long now) {
        Json j = new Json(CAPITAL);
        if (accounts != null) {
            for (TradeStore.Account a : accounts) {
                long[] y = yields(world.trades(), a, now);
                AccountStore.User u = world.accounts().user(a.user);
                String nick = u == null || u.nick.isEmpty() ? a.user : u.nick;
                j.row(a.user, a.init, a.cash, y[7], y[8], y[8] - a.init, y[0], rank(world, a, now), winPercent(a),
                        y[8] - y[4], y[3], y[4], y[8] - y[5], y[2], y[5], y[8] - y[6], y[1],
                        TradeStore.time(a.created), TradeStore.time(a.modified), nick);
            }
        }
        return j.toString();
    }

    /**
     * Yields in hundredths of a percent {total, month, week, day}, then the assets they start from
     * {day, week, month}, the market value and the total assets now.
     */
    private static long[] yields(TradeStore store, TradeStore.Account a, long now) {
        LocalDate today = TradeStore.day(now);
        long total = store.totalAssets(a, now);
        long yesterday = store.assetsBefore(a, today);
        long lastWeek = store.assetsBefore(a, today.with(DayOfWeek.MONDAY));
        long lastMonth = store.assetsBefore(a, today.withDayOfMonth(1));
        return new long[]{growth(total, a.init), growth(total, lastMonth), growth(total, lastWeek), growth(total, yesterday),
                yesterday, lastWeek, lastMonth, store.marketValue(a, now), total};
    }

    static long growth(long now, long before) {
        return before <= 0 ? 0 : (now - before) * 10000 / before;
    }

    private static int rank(World world, TradeStore.Account a, long now) {
        long mine = yields(world.trades(), a, now)[0];
        int rank = 1;
        for (TradeStore.Account o : world.trades().accounts()) {
            if (yields(world.trades(), o, now)[0] > mine) {
                rank++;
            }
        }
        return rank;
    }

    /** Percent of the sells that made a profit. */
    static long winPercent(TradeStore.Account a) {
        int sells = 0;
        int wins = 0;
        for (TradeStore.Deal d : a.deals) {
            if (!d.buy) {
                sells++;
                wins += d.profit > 0 ? 1 : 0;
            }
        }
        return sells == 0 ? 0 : wins * 100L / sells;
    }

    /** Rankings 6..9: every account by total, month, week or day yield, best first, at most 100. */
    private static String ranking(final World world, int type, final long now) {
        final int k = type - 6;
        List<TradeStore.Account> list = world.trades().ranked(new Comparator<TradeStore.Account>() {
            @Override
            public int compare(TradeStore.Account a, TradeStore.Account b) {
                return Long.compare(yields(world.trades(), b, now)[k], yields(world.trades(), a, now)[k]);
            }
        }, now);
        return capital(world, list.subList(0, Math.min(100, list.size())).toArray(new TradeStore.Account[0]), now);
    }

    private static String holdings(TradeStore store, TradeStore.Account a, long now) {
        Json j = new Json("SerialNum", "UserId", "StockCode", "AvailableQty", "TotalQty", "AverageCost", "Profit",
                "LatestPrice", "MarketValue");
        if (a != null) {
            int n = 0;
            for (TradeStore.Holding h : a.holdings.values()) {
                long latest = store.latest(h.code, now);
                j.row(++n, a.user, h.code, store.available(h, now), h.qty, h.cost, (latest - h.cost) * h.qty,
                        latest, latest * h.qty);
            }
        }
        return j.toString();
    }

    /** Open orders, and the others placed between the dates. */
    private static String orders(TradeStore.Account a, LocalDate from, LocalDate to) {
        Json j = new Json("SerialNum", "UserId", "StockCode", "OrderTime", "TradeType", "OrderState", "OrderQty",
                "OrderPrice", "Fare", "ExecAmount", "OrderAmount");
        if (a != null) {
            for (TradeStore.Order o : a.orders) {
                if (o.state == TradeStore.OPEN || within(o.time, from, to)) {
                    j.row(o.no, a.user, o.code, TradeStore.time(o.time), o.buy ? "B" : "S", String.valueOf(o.state),
                            o.qty, o.price, 0, o.execPrice * o.qty, o.price * o.qty);
                }
            }
        }
        return j.toString();
    }

    /** Deals between the dates; TradeType 1 is a buy and 3 a sell. */
    private static String deals(TradeStore.Account a, LocalDate from, LocalDate to) {
        Json j = new Json("UserId", "StockCode", "TradeType", "ExecQty", "ExecPrice", "ExecTime", "ExecAmount",
                "ProfitAmount", "AvailableQty");
        if (a != null) {
            for (TradeStore.Deal d : a.deals) {
                if (within(d.time, from, to)) {
                    j.row(a.user, d.code, d.buy ? "1" : "3", d.qty, d.price, TradeStore.time(d.time), d.price * d.qty,
                            d.profit, d.availableAfter);
                }
            }
        }
        return j.toString();
    }

    /** Total assets at the end of each day between the dates. */
    private static String funds(TradeStore store, TradeStore.Account a, LocalDate from, LocalDate to) {
        Json j = new Json("UserId", "Todayfunds", "fundstime");
        if (a != null) {
            for (Map.Entry<LocalDate, Long> e : store.assetHistory(a, from, to).entrySet()) {
                j.row(a.user, e.getValue(), e.getKey().format(DATE));
            }
        }
        return j.toString();
    }

    /** The user's trading account: 21 as a transaction account, 22 as the match it takes part in. */
    private static String accounts(TradeStore.Account a, int type) {
        Json j = type == 21 ? new Json("tacc_id", "acc_owner_type", "acc_owner")
                : new Json("tacc_id", "acc_status", "mtitle", "acc_owner_type");
        if (a != null) {
            if (type == 21) {
                j.row(a.id, "1", a.user);
            } else {
                j.row(a.id, 1, "模拟账户" + a.id, "1");
            }
        }
        return j.toString();
    }

    private static boolean within(long ms, LocalDate from, LocalDate to) {
        LocalDate d = TradeStore.day(ms);
        return !d.isBefore(from) && !d.isAfter(to);
    }

    /** {"Fields":[...],"Row":[[...],...]}: numbers as JSON integers, the rest as strings. */
    static final class Json {
        private final StringBuilder sb = new StringBuilder("{\"Fields\":[");
        private boolean firstRow = true;

        Json(String... fields) {
            for (int i = 0; i < fields.length; i++) {
                sb.append(i == 0 ? "" : ",");
                string(fields[i]);
            }
            sb.append("],\"Row\":[");
        }

        void row(Object... values) {
            sb.append(firstRow ? "[" : ",[");
            firstRow = false;
            for (int i = 0; i < values.length; i++) {
                sb.append(i == 0 ? "" : ",");
                if (values[i] instanceof Number) {
                    sb.append(((Number) values[i]).longValue());
                } else {
                    string(String.valueOf(values[i]));
                }
            }
            sb.append(']');
        }

        private void string(String s) {
            sb.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }

        @Override
        public String toString() {
            return sb + "]}";
        }
    }

    // ------------------------------------------------------------------ helpers

    /** An answer that carries only its result code. */
    static byte[] result(int r) {
        ByteBuffer out = out(3);
        out.put((byte) r);
        out.putShort((short) 0);
        return out.array();
    }

    private static ByteBuffer out(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
