/*
 * Checks the chart indicators that IndexCalculation computes against numbers worked out by hand:
 * moving averages of closes and volumes, KDJ, RSI and CCI. bars() turns a list of closes into
 * KLineData bars. Each test hands a fresh series to one IndexCalculation method and reads the
 * indicator off a chosen bar of the returned Vector.
 */
package com.talranix.kedelllibrary.stock;

import com.talranix.investnurse.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Vector;

import static org.junit.Assert.assertEquals;

/**
 * The K-line chart's indicators on a short zigzag series, against values worked out by hand.
 * Closes 10 12 11 13 12 14 13 15 14 16, high = close + 1, low = close - 1, volume 100 200 ... 1000.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexCalculationTest extends AppTest {

    /**
     * Each pair of bars adds +2 then -1, so the ten closes sum to 130.
     */
    private static final double[] CLOSES = {10, 12, 11, 13, 12, 14, 13, 15, 14, 16};

    private static Vector<KLineData> bars(double[] closes) {
        Vector<KLineData> bars = new Vector<>();
        for (int i = 0; i < closes.length; i++) {
            KLineData b = new KLineData();
            b.setOpen(closes[i]);
            b.setClose(closes[i]);
            b.setHighPrice(closes[i] + 1);
            b.setLowPrice(closes[i] - 1);
            // Volume grows by 100 per bar, from 100 at bar 0 to 1000 at bar 9.
            b.setCjl(100 * (i + 1));
            bars.add(b);
        }
        return bars;
    }

    @Test
    public void movingAveragesOfClosesAndVolumes() {
        Vector<KLineData> b = IndexCalculation.calculationVol(bars(CLOSES));
        // Bar 3 has only four bars up to it, short of the five-bar window, and is expected to hold
        // exactly 0.
        assertEquals(0, b.get(3).getDayMovingAverage().getMa5(), 0);
        // (10 + 12 + 11 + 13 + 12) / 5, then (14 + 13 + 15 + 14 + 16) / 5, and 130 / 10.
        assertEquals(11.6, b.get(4).getDayMovingAverage().getMa5(), 1e-9);
        assertEquals(14.4, b.get(9).getDayMovingAverage().getMa5(), 1e-9);
        assertEquals(13.0, b.get(9).getDayMovingAverage().getMa10(), 1e-9);
        // (100 + 200 + 300 + 400 + 500) / 5.
        assertEquals(300, b.get(4).getVolume().getMa5(), 1e-9);
    }

    @Test
    public void kdjAndRsi() {
        // Bars 0..8: low 9, high 16, close 14, RSV = 5 / 7 * 100; K and D start from 50.
        Vector<KLineData> b = IndexCalculation.calculationKDJ(bars(CLOSES));
        double rsv = 500.0 / 7;
        double k = 50 * 2 / 3.0 + rsv / 3;
        double d = 50 * 2 / 3.0 + k / 3;
        assertEquals(k, b.get(8).getKdj().getK(), 1e-9);
        assertEquals(d, b.get(8).getKdj().getD(), 1e-9);
        assertEquals(3 * k - 2 * d, b.get(8).getKdj().getJ(), 1e-9);

        // Six changes +2 -1 +2 -1 +2 -1: mean rise 1, mean move 1.5; then +2 smoothed over 6.
        b = IndexCalculation.calculationRSI(bars(CLOSES));
        assertEquals(100 * 1 / 1.5, b.get(6).getRsi().getRsi6(), 1e-9);
        // Bar 7 adds +2 to both sums: mean rise (1 * 5 + 2) / 6 = 7/6, mean move (1.5 * 5 + 2) / 6
        // = 9.5/6, so RSI is about 73.7.
        assertEquals(100 * (7 / 6.0) / (9.5 / 6), b.get(7).getRsi().getRsi6(), 1e-9);
    }

    @Test
    public void cciOfAFlatWindowIsZero() {
        double[] flat = new double[14];
        java.util.Arrays.fill(flat, 10);
        Vector<KLineData> b = bars(flat);
        // bars() leaves high at 11 and low at 9; flattening them makes every bar's high, low and
        // close 10, so the typical price never moves from its average.
        for (KLineData bar : b) {
            bar.setHighPrice(10);
            bar.setLowPrice(10);
        }
        assertEquals(0, IndexCalculation.calculationCCI(b).get(13).getCci().getCci(), 0);
    }
}
