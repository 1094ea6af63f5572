/*
 * Stand-in for the app's quote server, written for this project.
 * Stateless seeded randomness for the market model: every number is a hash of an instrument
 * seed, a salt that names what the number is for, and one or two indices (a trading day, a
 * minute slot, a tick), so any answer can be computed again at any time and comes out the same.
 */
package standin;

final class SeededRandom {

    /** Salts: one per use, so that the streams do not repeat each other. */
    static final int DAY = 1;
    static final int GAP = 2;
    static final int MINUTE = 3;
    static final int TICKS = 4;
    static final int TICK_PRICE = 5;
    static final int DAY_VOLUME = 6;
    static final int SLOT_WEIGHT = 7;
    static final int TICK_WEIGHT = 8;
    static final int EVENT = 9;
    static final int BOOK = 10;
    static final int OPEN_INTEREST = 11;
    static final int STATIC = 12;

    private SeededRandom() {
    }

    /** SplitMix64 finaliser. */
    static long mix(long z) {
        z += 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    static long hash(long seed, int salt, long a, long b) {
        long h = mix(seed ^ (salt * 0xD1B54A32D192ED03L));
        h = mix(h ^ a);
        return mix(h ^ (b * 0x632BE59BD9B4E019L));
    }

    /** Uniform in [0, 1). */
    static double uniform(long seed, int salt, long a, long b) {
        return (hash(seed, salt, a, b) >>> 11) * 0x1.0p-53;
    }

    /** Standard normal (Box-Muller), cut at +-limit. */
    static double gauss(long seed, int salt, long a, long b, double limit) {
        double u1 = uniform(seed, salt, a, b * 2);
        double u2 = uniform(seed, salt, a, b * 2 + 1);
        if (u1 < 1e-12) {
            u1 = 1e-12;
        }
        double g = Math.sqrt(-2 * Math.log(u1)) * Math.cos(2 * Math.PI * u2);
        return Math.max(-limit, Math.min(limit, g));
    }

    /** 64-bit FNV-1a of the chars, the same in every JVM. */
    static long ofString(String s) {
        long h = 0xCBF29CE484222325L;
        for (int i = 0; i < s.length(); i++) {
            h ^= s.charAt(i);
            h *= 0x100000001B3L;
        }
        return h;
    }
}
