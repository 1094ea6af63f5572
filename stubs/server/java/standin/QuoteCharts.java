/*
 * Stand-in for the app's quote server, written for this project.
 * The chart series of the market model as the K-line answer (0x80EE) sends them, in prices
 * (10^digit units divided out), so that a check can set what a chart draws against what the
 * server sent for the same request and time.
 */
package standin;

import java.util.List;

public final class QuoteCharts {

    private QuoteCharts() {
    }

    /**
     * The bars a K-line ask of this type would get at the World's time, oldest first: each
     * {time, open, high, low, close}. type is the ask's (0..4 minutes, 7 day, 8 week, 9 month).
     */
    public static double[][] klines(World world, short market, String code, int type, int count) {
        MarketModel model = world.market();
        Instrument ins = model.instrument(market, code);
        List<DayData.Bar> bars = model.klines(ins, type, -1, count, world.now() / 1000);
        double scale = ins.scale();
        double[][] out = new double[bars.size()][];
        for (int i = 0; i < out.length; i++) {
            DayData.Bar b = bars.get(i);
            out[i] = new double[]{b.time, b.open / scale, b.high / scale, b.low / scale, b.close / scale};
        }
        return out;
    }
}
