/*
 * Stand-in for the app's simulated trading server, written for this project.
 * The simulated trading accounts, kept in memory and shared through the World: trade sessions
 * (sid → user), one account per user with its cash, frozen cash, holdings, orders and deals, and
 * the account's total assets at the end of each day it was seen. QuoteTrade reads and writes it
 * for the socket's trade commands.
 *
 * Money is in ten-thousandths of a yuan and prices in ten-thousandths of a yuan a share, as the app
 * sends them (an order for 10.5 is 105000; the join amount 1e10 is one million yuan). Orders are
 * matched against the market model's order book at the World's clock: a buy fills at the best ask
 * when its limit reaches it, a sell at the best bid; otherwise the order stays open and is matched
 * again each time the account is used. Shares bought on a day can be sold from the next day (T+1).
 */
package standin;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class TradeStore {

    /** iResult codes of the trade answers. */
    public static final int OK = 0;
    public static final int EXISTS = 1;
    public static final int BAD_USER_PASS = 2;
    public static final int NOT_FOUND = 8;
    public static final int BAD_SID = 9;
    public static final int NO_CASH = 51;
    public static final int NO_HOLDING = 52;
    public static final int CANCEL_FAILED = 53;
    public static final int BAD_ARGS = 98;

    /** Order states as the app reads OrderState: only "0" is an open order. */
    public static final int OPEN = 0;
    public static final int FILLED = 1;
    public static final int CANCELLED = 2;

    /** The name the app logs in with when no K user is logged in: it may look, not trade. */
    static final String GUEST = "demouser";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static final class Holding {
        public final String code;
        public long qty;
        /** Shares held back by open sell orders. */
        long reserved;
        /** Shares bought on boughtDay, not sellable before the next day. */
        long boughtToday;
        LocalDate boughtDay;
        /** Average cost a share. */
        public long cost;

        Holding(String code) {
            this.code = code;
        }
    }

    public static final class Order {
        public final long no;
        public final String code;
        public final boolean buy;
        public final long price;
        public final long qty;
        public final long time;
        public int state = OPEN;
        /** Cash a buy order holds back. */
        long frozen;
        public long execPrice;

        Order(long no, String code, boolean buy, long price, long qty, long time) {
            this.no = no;
            this.code = code;
            this.buy = buy;
            this.price = price;
            this.qty = qty;
            this.time = time;
        }
    }

    public static final class Deal {
        final long no;
        final String code;
        final boolean buy;
        final long qty;
        final long price;
        final long time;
        final long profit;
        final long availableAfter;

        Deal(long no, String code, boolean buy, long qty, long price, long time, long profit, long availableAfter) {
            this.no = no;
            this.code = code;
            this.buy = buy;
            this.qty = qty;
            this.price = price;
            this.time = time;
            this.profit = profit;
            this.availableAfter = availableAfter;
        }
    }

    public static final class Account {
        public final String user;
        public final long id;
        public final long init;
        public long cash;
        long frozen;
        final long created;
        long modified;
        final Map<String, Holding> holdings = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Deal> deals = new ArrayList<>();
        /** Total assets at the last time the account was seen on each day. */
        final TreeMap<LocalDate, Long> assets = new TreeMap<>();

        Account(String user, long id, long init, long now) {
            this.user = user;
            this.id = id;
            this.init = init;
            this.cash = init;
            this.created = now;
            this.modified = now;
        }

        public Holding holding(String code) {
            return holdings.get(code);
        }

        public List<Order> orders() {
            return orders;
        }
    }

    private final MarketModel market;
    private final AccountStore users;
    private final Map<Long, String> sessions = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private long nextNo = 100001;
    private long nextAccount = 8001;

    TradeStore(MarketModel market, AccountStore users) {
        this.market = market;
        this.users = users;
    }

    // ------------------------------------------------------------------ sessions

    /** The session of a user: the same sid at every login, so a query sent with an older one still counts. */
    static long sidOf(String user) {
        return Long.parseLong(AccountStore.md5("trade " + user).substring(0, 15), 16) | 1;
    }

    /** A login with the K account's name and password hash; the guest name needs no password. Returns the sid or 0. */
    public synchronized long login(String name, String pass) {
        if (!GUEST.equals(name) && users.check(name, pass) == null) {
            return 0;
        }
        long sid = sidOf(name);
        sessions.put(sid, name);
        return sid;
    }

    /** The user of a session, or null. */
    public synchronized String user(long sid) {
        return sessions.get(sid);
    }

    /** The user of a session that may trade, or null (unknown session or the guest). */
    private String trader(long sid) {
        String name = sessions.get(sid);
        return name == null || GUEST.equals(name) ? null : name;
    }

    // ------------------------------------------------------------------ accounts

    public synchronized Account account(String user) {
        return accounts.get(user);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** Opens the session user's account with the amount; EXISTS when it has one. */
    public synchronized int join(long sid, long amount, long now) {
        String user = trader(sid);
        if (user == null) {
            return BAD_SID;
        }
        if (amount <= 0) {
            return BAD_ARGS;
        }
        if (accounts.containsKey(user)) {
            return EXISTS;
        }
        Account a = new Account(user, nextAccount++, amount, now);
        accounts.put(user, a);
        see(a, now);
        return OK;
    }

    /** The order number, or minus an iResult code. tranAccId 0 means the user's own account. */
    public synchronized long submit(long sid, String stkCode, boolean buy, long price, long qty, long tranAccId, long now) {
        String user = trader(sid);
        if (user == null) {
            return -BAD_SID;
        }
        Account a = accounts.get(user);
        if (a == null || tranAccId != 0 && tranAccId != a.id) {
            return -NOT_FOUND;
        }
        Instrument ins = instrument(stkCode);
        if (ins == null || qty <= 0 || price <= 0 || buy && qty % 100 != 0) {
            return -BAD_ARGS;
        }
        MarketModel.Quote q = market.quote(ins, now / 1000);
        long tick = tick(ins);
        long limitUp = ins.advStop(q.lastClose()) * tick;
        long limitDown = ins.decStop(q.lastClose()) * tick;
        // The order price goes on the instrument's tick, to the nearest one.
        price = Math.round(price / (double) tick) * tick;
        if (limitUp > 0 && price > limitUp || limitDown > 0 && price < limitDown) {
            return -BAD_ARGS;
        }
        String code = label(ins);
        match(a, now);
        Order o = new Order(nextNo++, code, buy, price, qty, now);
        if (buy) {
            if (price * qty > a.cash) {
                return -NO_CASH;
            }
            o.frozen = price * qty;
            a.cash -= o.frozen;
            a.frozen += o.frozen;
        } else {
            Holding h = a.holdings.get(code);
            if (h == null || qty > available(h, now)) {
                return -NO_HOLDING;
            }
            h.reserved += qty;
        }
        a.orders.add(o);
        a.modified = now;
        match(a, now);
        return o.no;
    }

    /** Cancels an open order of the session user's account. */
    public synchronized int cancel(long sid, long no, long now) {
        String user = trader(sid);
        Account a = user == null ? null : accounts.get(user);
        if (a == null) {
            return BAD_SID;
        }
        match(a, now);
        for (Order o : a.orders) {
            if (o.no == no) {
                if (o.state != OPEN) {
                    return CANCEL_FAILED;
                }
                o.state = CANCELLED;
                if (o.buy) {
                    a.cash += o.frozen;
                    a.frozen -= o.frozen;
                    o.frozen = 0;
                } else {
                    a.holdings.get(o.code).reserved -= o.qty;
                }
                a.modified = now;
                see(a, now);
                return OK;
            }
        }
        return CANCEL_FAILED;
    }

    /** Fills the account's open orders that the book reaches now, and notes its assets for today. */
    synchronized void match(Account a, long now) {
        for (Order o : a.orders) {
            if (o.state != OPEN) {
                continue;
            }
            Instrument ins = instrument(o.code);
            MarketModel.Quote q = market.quote(ins, now / 1000);
            int[][] book = market.book(q);
            long tick = tick(ins);
            long ask = book[2][0] * tick;
            long bid = book[0][0] * tick;
            if (o.buy && ask > 0 && o.price >= ask) {
                fill(a, o, ask, now);
            } else if (!o.buy && bid > 0 && o.price <= bid) {
                fill(a, o, bid, now);
            }
        }
        see(a, now);
    }

    private void fill(Account a, Order o, long price, long now) {
        LocalDate today = day(now);
        Holding h = a.holdings.get(o.code);
        long profit = 0;
        if (o.buy) {
            a.frozen -= o.frozen;
            a.cash += o.frozen - price * o.qty;
            o.frozen = 0;
            if (h == null) {
                h = new Holding(o.code);
                a.holdings.put(o.code, h);
            }
            h.cost = (h.cost * h.qty + price * o.qty) / (h.qty + o.qty);
            h.qty += o.qty;
            if (!today.equals(h.boughtDay)) {
                h.boughtDay = today;
                h.boughtToday = 0;
            }
            h.boughtToday += o.qty;
        } else {
            profit = (price - h.cost) * o.qty;
            a.cash += price * o.qty;
            h.reserved -= o.qty;
            h.qty -= o.qty;
            if (h.qty == 0) {
                a.holdings.remove(o.code);
            }
        }
        o.state = FILLED;
        o.execPrice = price;
        a.modified = now;
        a.deals.add(new Deal(o.no, o.code, o.buy, o.qty, price, now, profit, h.qty == 0 ? 0 : available(h, now)));
    }

    /** Shares that may be sold now: held, not held back by open sells, not bought today. */
    long available(Holding h, long now) {
        long today = day(now).equals(h.boughtDay) ? h.boughtToday : 0;
        return Math.max(0, h.qty - h.reserved - today);
    }

    // ------------------------------------------------------------------ valuation

    /** The latest price of a holding's instrument, a share. */
    long latest(String code, long now) {
        Instrument ins = instrument(code);
        return market.quote(ins, now / 1000).last() * tick(ins);
    }

    long marketValue(Account a, long now) {
        long sum = 0;
        for (Holding h : a.holdings.values()) {
            sum += latest(h.code, now) * h.qty;
        }
        return sum;
    }

    long totalAssets(Account a, long now) {
        return a.cash + a.frozen + marketValue(a, now);
    }

    /** Total assets at the end of the last day seen before the date, or the initial amount. */
    long assetsBefore(Account a, LocalDate date) {
        Map.Entry<LocalDate, Long> e = a.assets.lowerEntry(date);
        return e == null ? a.init : e.getValue();
    }

    /** Total assets at the end of each day seen from start to end (inclusive). */
    Map<LocalDate, Long> assetHistory(Account a, LocalDate start, LocalDate end) {
        return new TreeMap<>(a.assets.subMap(start, true, end, true));
    }

    private void see(Account a, long now) {
        a.assets.put(day(now), totalAssets(a, now));
    }

    /** The accounts ranked by the yield the key gives (highest first). */
    public synchronized List<Account> ranked(final Comparator<Account> byYield, long now) {
        for (Account a : accounts.values()) {
            match(a, now);
        }
        List<Account> list = new ArrayList<>(accounts.values());
        Collections.sort(list, byYield);
        return list;
    }

    // ------------------------------------------------------------------ helpers

    /** The instrument of "SH600036" (or a bare code, placed as the app places it), if it can be traded. */
    Instrument instrument(String stkCode) {
        String code = stkCode.trim().toUpperCase();
        short mkt;
        if (code.startsWith("SH") || code.startsWith("SZ")) {
            mkt = code.startsWith("SH") ? MarketModel.SH : MarketModel.SZ;
            code = code.substring(2);
        } else {
            mkt = code.startsWith("6") || code.startsWith("7") || code.startsWith("9") ? MarketModel.SH : MarketModel.SZ;
        }
        if (!code.matches("[0-9]{6}")) {
            return null;
        }
        Instrument ins = market.instrument(mkt, code);
        return ins != null && ins.kind == Instrument.Kind.STOCK || ins.kind == Instrument.Kind.FUND ? ins : null;
    }

    static String label(Instrument ins) {
        return (ins.market == MarketModel.SH ? "SH" : "SZ") + ins.code;
    }

    /** Ten-thousandths of a yuan in one step of the instrument's price. */
    static long tick(Instrument ins) {
        long t = 1;
        for (int i = ins.digit; i < 4; i++) {
            t *= 10;
        }
        return t;
    }

    static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(TradingDays.ZONE).toLocalDate();
    }

    static String time(long ms) {
        return Instant.ofEpochMilli(ms).atZone(TradingDays.ZONE).format(TIME);
    }
}
