/*
 * Stand-in for the app's quote server, written for this project.
 * The ticks of one trading day of one instrument. The day opens with one tick at the first
 * slot (the opening auction); every later minute slot holds one to four ticks inside that minute,
 * the last of which sits on a bridge from the open to the day's close, so the day ends exactly
 * on Instrument.closeInt. Answers reveal only the ticks up to the current time.
 */
package standin;

import java.util.List;

final class DayData {

    /** One bar: a K-line bar, or the whole day. */
    static final class Bar {
        long time;
        int open;
        int high;
        int low;
        int close;
        long volume;
        long amount;
        int openInterest;
        /** Volume-weighted price, for instruments with open interest; else 0. */
        int settle;
    }

    /** Dynamic data after the first n ticks of the day. */
    static final class Snapshot {
        long time;
        int open;
        int high;
        int low;
        int last;
        boolean lastUp;
        long volume;
        long amount;
        /** Volume of down ticks (sell-initiated). */
        long innerVolume;
        long nowVolume;
        int openInterest;
        int settle;
    }

    final Instrument instrument;
    final int tn;
    final int lastClose;
    final long[] slotTime;
    /** The ticks of slot i are [slotEnd[i - 1], slotEnd[i]), slot 0's start at 0. */
    final int[] slotEnd;
    final long[] time;
    final int[] price;
    final int[] volume;
    final long[] amount;
    /** Buy-initiated: above the tick before (or equal to it after an up tick). */
    final boolean[] up;
    final int[] openInterest;
    /** Time of the last slot: the day bar's time. */
    final long dayEnd;

    private DayData(Instrument instrument, int tn, int lastClose, long[] slotTime, int ticks) {
        this.instrument = instrument;
        this.tn = tn;
        this.lastClose = lastClose;
        this.slotTime = slotTime;
        this.slotEnd = new int[slotTime.length];
        this.time = new long[ticks];
        this.price = new int[ticks];
        this.volume = new int[ticks];
        this.amount = new long[ticks];
        this.up = new boolean[ticks];
        this.openInterest = new int[ticks];
        this.dayEnd = slotTime[slotTime.length - 1];
    }

    static DayData build(Instrument ins, int tn) {
        long seed = ins.seed;
        long[] slots = TradingDays.slots(ins.sessions, tn);
        int n = slots.length;
        int lastClose = ins.lastCloseInt(tn);
        int close = ins.closeInt(tn);
        int hi = ins.advStop(lastClose);
        int lo = ins.decStop(lastClose);
        double minuteSigma = ins.sigma / Math.sqrt(n) * 1.2;

        // Minute-slot prices: a Brownian bridge in log price from the open to the close.
        double gap = SeededRandom.gauss(seed, SeededRandom.GAP, tn, 0, 3) * 0.3 * ins.sigma;
        int open = limit(Math.round(lastClose * Math.exp(gap)), lo, hi);
        double[] walk = new double[n];
        for (int i = 1; i < n; i++) {
            walk[i] = walk[i - 1] + minuteSigma * SeededRandom.gauss(seed, SeededRandom.MINUTE, tn, i, 4);
        }
        int[] slotPrice = new int[n];
        double logOpen = Math.log(open);
        double logClose = Math.log(close);
        for (int i = 1; i < n - 1; i++) {
            double t = i / (double) (n - 1);
            double l = logOpen + t * (logClose - logOpen) + walk[i] - t * walk[n - 1];
            slotPrice[i] = limit(Math.round(Math.exp(l)), lo, hi);
        }
        slotPrice[0] = open;
        slotPrice[n - 1] = close;

        // Volume: more on big moves, U-shaped over the day, heaviest at the opening auction.
        double dayVolume = ins.baseVolume * Math.exp(0.35 * SeededRandom.gauss(seed, SeededRandom.DAY_VOLUME, tn, 0, 3))
                * (1 + 8 * Math.abs(Math.log(close / (double) lastClose)));
        double[] weight = new double[n];
        double weightSum = 0;
        int[] perSlot = new int[n];
        int ticks = 0;
        for (int i = 0; i < n; i++) {
            double t = i / (double) (n - 1);
            weight[i] = i == 0 ? 3 : (1 + 1.5 * (1 - 2 * t) * (1 - 2 * t))
                    * Math.exp(0.4 * SeededRandom.gauss(seed, SeededRandom.SLOT_WEIGHT, tn, i, 3));
            weightSum += weight[i];
            perSlot[i] = i == 0 ? 1 : 1 + (int) (SeededRandom.uniform(seed, SeededRandom.TICKS, tn, i) * 4);
            ticks += perSlot[i];
        }

        DayData d = new DayData(ins, tn, lastClose, slots, ticks);
        long oiStart = ins.hasOpenInterest() ? ins.openInterest(tn - 1) : 0;
        long oiEnd = ins.hasOpenInterest() ? ins.openInterest(tn) : 0;
        double scale = ins.scale();
        int k = 0;
        int prev = lastClose;
        boolean prevUp = true;
        for (int i = 0; i < n; i++) {
            int count = perSlot[i];
            long slotVolume = Math.max(count, Math.round(dayVolume * weight[i] / weightSum));
            double[] share = new double[count];
            double shareSum = 0;
            for (int j = 0; j < count; j++) {
                share[j] = 0.5 + SeededRandom.uniform(seed, SeededRandom.TICK_WEIGHT, tn, i * 8L + j);
                shareSum += share[j];
            }
            for (int j = 0; j < count; j++) {
                int p;
                if (j == count - 1) {
                    p = slotPrice[i];
                } else {
                    double from = Math.log(slotPrice[i - 1]);
                    double to = Math.log(slotPrice[i]);
                    double l = from + (j + 1) / (double) count * (to - from)
                            + 0.3 * minuteSigma * SeededRandom.gauss(seed, SeededRandom.TICK_PRICE, tn, i * 8L + j, 3);
                    p = limit(Math.round(Math.exp(l)), lo, hi);
                }
                d.time[k] = i == 0 ? slots[0] : slots[i] - 60 + 60L * (j + 1) / (count + 1);
                d.price[k] = p;
                d.volume[k] = (int) Math.max(1, Math.round(slotVolume * share[j] / shareSum));
                d.amount[k] = Math.round(d.volume[k] * (p / scale) * ins.amountFactor);
                d.up[k] = p > prev || (p == prev && prevUp);
                d.openInterest[k] = (int) (oiStart + (oiEnd - oiStart) * (k + 1) / ticks);
                prev = p;
                prevUp = d.up[k];
                k++;
            }
            d.slotEnd[i] = k;
        }
        return d;
    }

    /** A block's day: one tick per slot, at the level its base members make in that slot. */
    static DayData buildBlock(Instrument ins, int tn) {
        List<Instrument> members = ins.levelMembers;
        long[] slots = TradingDays.slots(ins.sessions, tn);
        int n = slots.length;
        DayData[] memberDays = new DayData[members.size()];
        double[] norm = new double[members.size()];
        for (int m = 0; m < members.size(); m++) {
            Instrument member = members.get(m);
            memberDays[m] = member.dayUncached(tn);
            norm[m] = 1 / member.scale() / Math.exp(member.trend(tn));
        }
        DayData d = new DayData(ins, tn, ins.lastCloseInt(tn), slots, n);
        double scale = ins.scale();
        int prev = d.lastClose;
        boolean prevUp = true;
        for (int i = 0; i < n; i++) {
            double sum = 0;
            long vol = 0;
            long amt = 0;
            for (int m = 0; m < memberDays.length; m++) {
                DayData md = memberDays[m];
                int from = i == 0 ? 0 : md.slotEnd[i - 1];
                sum += md.price[md.slotEnd[i] - 1] * norm[m];
                for (int t = from; t < md.slotEnd[i]; t++) {
                    vol += md.volume[t];
                    amt += md.amount[t];
                }
            }
            int p = i == n - 1 ? ins.closeInt(tn) : (int) Math.max(1, Math.round(1000 * scale * sum / memberDays.length));
            d.time[i] = i == 0 ? slots[0] : slots[i] - 1;
            d.price[i] = p;
            d.volume[i] = (int) Math.min(Integer.MAX_VALUE, vol);
            d.amount[i] = amt;
            d.up[i] = p > prev || (p == prev && prevUp);
            prev = p;
            prevUp = d.up[i];
            d.slotEnd[i] = i + 1;
        }
        return d;
    }

    private static int limit(long p, int lo, int hi) {
        if (p < 1) {
            p = 1;
        }
        if (hi > 0 && p > hi) {
            p = hi;
        }
        if (lo > 0 && p < lo) {
            p = lo;
        }
        return (int) p;
    }

    int tickCount() {
        return time.length;
    }

    int slotCount() {
        return slotTime.length;
    }

    int slotStart(int slot) {
        return slot == 0 ? 0 : slotEnd[slot - 1];
    }

    /** How many ticks have happened by the given time. */
    int revealed(long nowSecond) {
        int lo = 0;
        int hi = time.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (time[mid] <= nowSecond) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        return lo;
    }

    /** Slots that hold at least one of the first `ticks` ticks. */
    int slotsWith(int ticks) {
        int s = 0;
        while (s < slotTime.length && slotStart(s) < ticks) {
            s++;
        }
        return s;
    }

    /** The bar of ticks [from, to), stamped with the given time. */
    Bar bar(int from, int to, long barTime) {
        Bar b = new Bar();
        b.time = barTime;
        b.open = price[from];
        b.high = price[from];
        b.low = price[from];
        for (int t = from; t < to; t++) {
            b.high = Math.max(b.high, price[t]);
            b.low = Math.min(b.low, price[t]);
            b.volume += volume[t];
            b.amount += amount[t];
        }
        b.close = price[to - 1];
        b.openInterest = openInterest[to - 1];
        b.settle = settle(b.volume, b.amount);
        return b;
    }

    private int settle(long vol, long amt) {
        if (!instrument.hasOpenInterest() || vol == 0 || instrument.amountFactor == 0) {
            return 0;
        }
        return (int) Math.round(amt / (vol * instrument.amountFactor) * instrument.scale());
    }

    /** Dynamic data after the first `count` ticks (count >= 1). */
    Snapshot snapshot(int count) {
        Snapshot s = new Snapshot();
        Bar b = bar(0, count, time[count - 1]);
        s.time = time[count - 1];
        s.open = b.open;
        s.high = b.high;
        s.low = b.low;
        s.last = b.close;
        s.lastUp = up[count - 1];
        s.volume = b.volume;
        s.amount = b.amount;
        s.nowVolume = volume[count - 1];
        s.openInterest = b.openInterest;
        s.settle = b.settle;
        for (int t = 0; t < count; t++) {
            if (!up[t]) {
                s.innerVolume += volume[t];
            }
        }
        return s;
    }
}
