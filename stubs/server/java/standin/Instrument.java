/*
 * Stand-in for the app's quote server, written for this project.
 * One instrument of the market model: its identity (market, code, name, type byte, price digits)
 * and its seeded price process.
 *
 * The daily close is exp(trend + deviation). The deviation is a mean-reverting random walk of
 * daily steps, computed as a weighted sum of the last 600 steps, so any day's value stands on
 * its own. The trend is the log of the base price, lowered at every ex-dividend day of a Shanghai
 * or Shenzhen stock by that event's factor, so the raw price drops on ex-days exactly as the
 * power records say. Every day is then filled in as ticks by DayData: an opening tick, then a
 * few ticks per minute slot along a bridge from the open to the close. Everything else (time
 * share, K-lines, ticks, dynamic data) is read off those ticks.
 *
 * A block's level is 1000 times the mean of its base members' prices, each divided by its own
 * exp(trend), so ex-days do not move it.
 */
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Instrument {

    /** What the instrument is; decides the model parameters and which answers carry what. */
    public enum Kind { STOCK, FUND, INDEX, HK_STOCK, US_STOCK, FUTURE, GOLD, BLOCK, OTHER }

    /** Weight of yesterday's deviation in today's. */
    private static final double PHI = 0.99;
    private static final int WALK_DAYS = 600;
    /** Prices are at their base level around this day. */
    private static final int REFERENCE_TN = TradingDays.floorTn(LocalDate.of(2024, 1, 2));
    private static final int FIRST_EVENT_YEAR = 2000;

    public final short market;
    public final String code;
    public final String name;
    /** Pinyin initials, for the stock query. */
    final String py;
    public final byte cType;
    public final int digit;
    public final Kind kind;
    final long seed;
    final int[][] sessions;
    /** Index into the market's session tables. */
    final int tradeTime;

    // Model parameters, set by MarketModel before the instrument is published.
    double base;
    double sigma;
    /** Lots traded on an ordinary day. */
    double baseVolume;
    /** Turnover of one lot at price 1.0. */
    double amountFactor;
    int volUnit;
    long totalLots;
    long floatLots;
    /** Open interest level; 0 for instruments without one. */
    double baseOi;
    /** Valuation at the base price, for indices and the finance answer. */
    double pe;
    double pb;
    /** Blocks: the members whose prices make the level. */
    List<Instrument> levelMembers;

    private final Map<Integer, DayData> days = new LinkedHashMap<Integer, DayData>(4, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, DayData> eldest) {
            return size() > 3;
        }
    };
    private final Map<Integer, DayData.Bar> summaries = new LinkedHashMap<Integer, DayData.Bar>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, DayData.Bar> eldest) {
            return size() > 2048;
        }
    };
    private final Map<Integer, Integer> closes = new LinkedHashMap<Integer, Integer>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, Integer> eldest) {
            return size() > 4096;
        }
    };
    private Double referenceSum;

    Instrument(short market, String code, String name, String py, byte cType, int digit, Kind kind,
               int[][] sessions, int tradeTime) {
        this.market = market;
        this.code = code;
        this.name = name;
        this.py = py;
        this.cType = cType;
        this.digit = digit;
        this.kind = kind;
        this.sessions = sessions;
        this.tradeTime = tradeTime;
        this.seed = seedOf(market, code);
    }

    /** The seed every random number of the instrument is drawn with. */
    static long seedOf(short market, String code) {
        return SeededRandom.mix(((market & 0xFFFFL) << 48) ^ SeededRandom.ofString(code));
    }

    /** 10^digit: the factor between a price and its integer on the wire. */
    double scale() {
        return Math.pow(10, digit);
    }

    boolean hasOpenInterest() {
        return baseOi > 0;
    }

    /** The trading day running (or last run) at the given time. */
    public int currentTn(long nowSecond) {
        return TradingDays.currentTn(sessions, nowSecond);
    }

    // ---------------------------------------------------------------- daily closes

    /** The mean-reverting deviation of the log close from the trend. */
    double deviation(int tn) {
        double sum = 0;
        double weight = 1;
        for (int j = 0; j < WALK_DAYS; j++) {
            sum += weight * SeededRandom.gauss(seed, SeededRandom.DAY, tn - j, 0, 3.5);
            weight *= PHI;
        }
        return sum * sigma;
    }

    /** Log of the price level the walk reverts to on that day. */
    double trend(int tn) {
        if (kind != Kind.STOCK) {
            return Math.log(base);
        }
        if (referenceSum == null) {
            referenceSum = eventLogSum(REFERENCE_TN);
        }
        return Math.log(base) + eventLogSum(tn) - referenceSum;
    }

    private double eventLogSum(int tn) {
        double sum = 0;
        int lastYear = TradingDays.date(tn).getYear();
        for (int year = FIRST_EVENT_YEAR; year <= lastYear; year++) {
            Event e = event(year);
            if (e != null && e.exTn <= tn) {
                sum += Math.log(e.factor);
            }
        }
        return sum;
    }

    /** The day's closing price as sent (scaled by 10^digit). */
    int closeInt(int tn) {
        synchronized (closes) {
            Integer close = closes.get(tn);
            if (close != null) {
                return close;
            }
        }
        int close = computeClose(tn);
        synchronized (closes) {
            closes.put(tn, close);
        }
        return close;
    }

    private int computeClose(int tn) {
        if (kind == Kind.BLOCK) {
            double sum = 0;
            for (Instrument m : levelMembers) {
                sum += m.closeInt(tn) / m.scale() / Math.exp(m.trend(tn));
            }
            return (int) Math.max(1, Math.round(1000 * scale() * sum / levelMembers.size()));
        }
        return (int) Math.max(1, Math.round(Math.exp(trend(tn) + deviation(tn)) * scale()));
    }

    /** The previous close as the day trades against it: adjusted on ex-days. */
    int lastCloseInt(int tn) {
        double close = closeInt(tn - 1);
        for (Event e : eventsExOn(tn)) {
            close *= e.factor;
        }
        return (int) Math.max(1, Math.round(close));
    }

    /** Limit-up price for the day, 0 when the instrument has none. */
    int advStop(int lastClose) {
        double pct = limitPercent();
        return pct == 0 ? 0 : (int) Math.round(lastClose * (1 + pct));
    }

    /** Limit-down price for the day, 0 when the instrument has none. */
    int decStop(int lastClose) {
        double pct = limitPercent();
        return pct == 0 ? 0 : (int) Math.round(lastClose * (1 - pct));
    }

    private double limitPercent() {
        if (kind == Kind.STOCK) {
            return code.startsWith("300") || code.startsWith("301") || code.startsWith("688") ? 0.2 : 0.1;
        }
        return kind == Kind.FUND ? 0.1 : 0;
    }

    /** Open interest at the end of the day. */
    long openInterest(int tn) {
        return Math.round(baseOi * Math.exp(0.15 * SeededRandom.gauss(seed, SeededRandom.OPEN_INTEREST, tn, 0, 3)));
    }

    // ---------------------------------------------------------------- dividends and splits

    /** One dividend or bonus-share event of a Shanghai or Shenzhen stock. */
    static final class Event {
        /** Record day: the last day traded with the dividend. */
        final int recordTn;
        /** Ex-day: the day after, traded against the adjusted close. */
        final int exTn;
        /** Cash dividend as a share of the record day's close. */
        final double yield;
        /** Bonus shares per share. */
        final double give;
        /** Adjusted close / record-day close: (1 - yield) / (1 + give). */
        final double factor;

        Event(int recordTn, double yield, double give) {
            this.recordTn = recordTn;
            this.exTn = recordTn + 1;
            this.yield = yield;
            this.give = give;
            this.factor = (1 - yield) / (1 + give);
        }
    }

    /** The year's event (in June or July), or null when the stock pays nothing that year. */
    Event event(int year) {
        if (kind != Kind.STOCK || SeededRandom.uniform(seed, SeededRandom.EVENT, year, 0) >= 0.7) {
            return null;
        }
        int record = TradingDays.ceilTn(LocalDate.of(year, 6, 1))
                + (int) (SeededRandom.uniform(seed, SeededRandom.EVENT, year, 1) * 40);
        double yield = 0.005 + 0.025 * SeededRandom.uniform(seed, SeededRandom.EVENT, year, 2);
        double g = SeededRandom.uniform(seed, SeededRandom.EVENT, year, 3);
        double give = g < 0.04 ? 1.0 : g < 0.08 ? 0.5 : g < 0.12 ? 0.3 : g < 0.15 ? 0.2 : 0;
        return new Event(record, yield, give);
    }

    private List<Event> eventsExOn(int tn) {
        List<Event> list = new ArrayList<Event>();
        Event e = event(TradingDays.date(tn).getYear());
        if (e != null && e.exTn == tn) {
            list.add(e);
        }
        return list;
    }

    /** Events whose ex-day has come by the given trading day, oldest first. */
    List<Event> eventsUpTo(int tn) {
        List<Event> list = new ArrayList<Event>();
        int lastYear = TradingDays.date(tn).getYear();
        for (int year = FIRST_EVENT_YEAR; year <= lastYear; year++) {
            Event e = event(year);
            if (e != null && e.exTn <= tn) {
                list.add(e);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- days

    /** All ticks of a trading day (the whole day, whatever the time). */
    DayData day(int tn) {
        synchronized (days) {
            DayData d = days.get(tn);
            if (d == null) {
                d = kind == Kind.BLOCK ? DayData.buildBlock(this, tn) : DayData.build(this, tn);
                days.put(tn, d);
            }
            return d;
        }
    }

    /** Like day(), but a day not in the cache is built without pushing the others out. */
    DayData dayUncached(int tn) {
        synchronized (days) {
            DayData d = days.get(tn);
            if (d != null) {
                return d;
            }
        }
        return kind == Kind.BLOCK ? DayData.buildBlock(this, tn) : DayData.build(this, tn);
    }

    /** The day bar of a whole trading day. */
    DayData.Bar summary(int tn) {
        synchronized (summaries) {
            DayData.Bar bar = summaries.get(tn);
            if (bar != null) {
                return bar;
            }
        }
        DayData d = dayUncached(tn);
        DayData.Bar bar = d.bar(0, d.tickCount(), d.dayEnd);
        synchronized (summaries) {
            summaries.put(tn, bar);
        }
        return bar;
    }

    @Override
    public String toString() {
        return market + ":" + code;
    }
}
