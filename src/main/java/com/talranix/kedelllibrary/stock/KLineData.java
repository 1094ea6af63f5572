/*
 * Stores one bar's market values in primitive fields and each indicator result in its own small
 * holder, which callers attach through the setters. Primitive fields start at 0 and the indicator
 * fields start as null, so a bar made with the no-argument constructor reads 0 for every price and
 * null for every indicator until something is set. The bar and every holder implement
 * Serializable, so a bar can be written out as one object graph together with the indicators
 * attached to it.
 */
package com.talranix.kedelllibrary.stock;

import java.io.Serializable;

/**
 * One K-line bar: time, prices, volume and amount, plus the indicator values IndexCalculation
 * fills in. A fresh bar has no indicators; each one is set only by its own calculation.
 */
public class KLineData implements Serializable {

    /**
     * Bar time in seconds.
     */
    private long time;
    /**
     * The four prices are independent doubles, and the setters do not check that lowPrice is at
     * most open and close and that highPrice is at least both, so callers must take all four from
     * the same source bar.
     */
    private double open;
    private double close;
    private double highPrice;
    private double lowPrice;
    /**
     * 成交额
     */
    private long cje;
    /**
     * 成交量
     */
    private long cjl;

    /**
     * Each indicator field holds one holder or null. The holders have no setters, so changing one
     * value means building a new holder and passing it to the matching setter.
     */
    private Volume volume;
    private MACD macd;
    private BOLL boll;
    private KDJ kdj;
    private RSI rsi;
    private BIAS bias;
    private BRAR brar;
    private CCI cci;
    private DMI dmi;
    private CR cr;
    private PSY psy;
    private DMA dma;
    private TRIX trix;
    private DayMovingAverage dayMovingAverage;

    public KLineData() {
    }

    /**
     * time is in seconds, but TimeData and MyUtils.date2String use milliseconds. A bar at
     * 1,500,000,000 s must be passed as 1,500,000,000,000 ms to be formatted.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    /**
     * cje is a long, so the caller must round a fractional amount before calling setCje, because a
     * value such as 12,345.6 cannot be stored as it is.
     */
    public long getCje() {
        return cje;
    }

    public void setCje(long cje) {
        this.cje = cje;
    }

    public long getCjl() {
        return cjl;
    }

    public void setCjl(long cjl) {
        this.cjl = cjl;
    }

    /**
     * Returns null until setVolume is called, so check for null before reading getNum or the
     * averages. The same holds for every indicator getter below.
     */
    public Volume getVolume() {
        return volume;
    }

    /**
     * Passing null puts the bar back to having no volume data.
     */
    public void setVolume(Volume volume) {
        this.volume = volume;
    }

    public MACD getMacd() {
        return macd;
    }

    public void setMacd(MACD macd) {
        this.macd = macd;
    }

    public BOLL getBoll() {
        return boll;
    }

    public void setBoll(BOLL boll) {
        this.boll = boll;
    }

    public KDJ getKdj() {
        return kdj;
    }

    public void setKdj(KDJ kdj) {
        this.kdj = kdj;
    }

    public RSI getRsi() {
        return rsi;
    }

    public void setRsi(RSI rsi) {
        this.rsi = rsi;
    }

    public BIAS getBias() {
        return bias;
    }

    public void setBias(BIAS bias) {
        this.bias = bias;
    }

    public BRAR getBrar() {
        return brar;
    }

    public void setBrar(BRAR brar) {
        this.brar = brar;
    }

    public CCI getCci() {
        return cci;
    }

    public void setCci(CCI cci) {
        this.cci = cci;
    }

    public DMI getDmi() {
        return dmi;
    }

    public void setDmi(DMI dmi) {
        this.dmi = dmi;
    }

    public CR getCr() {
        return cr;
    }

    public void setCr(CR cr) {
        this.cr = cr;
    }

    public PSY getPsy() {
        return psy;
    }

    public void setPsy(PSY psy) {
        this.psy = psy;
    }

    public DMA getDma() {
        return dma;
    }

    public void setDma(DMA dma) {
        this.dma = dma;
    }

    public TRIX getTrix() {
        return trix;
    }

    public void setTrix(TRIX trix) {
        this.trix = trix;
    }

    public DayMovingAverage getDayMovingAverage() {
        return dayMovingAverage;
    }

    public void setDayMovingAverage(DayMovingAverage dayMovingAverage) {
        this.dayMovingAverage = dayMovingAverage;
    }

    /**
     * 成交量及其5、10、20日均量
     */
    public static class Volume implements Serializable {
        /**
         * num is a double stored as passed. The constructor does not read the bar's long cjl, so
         * the two values are not tied together.
         */
        private double num;
        private double ma5;
        private double ma10;
        private double ma20;

        public Volume(double num, double ma5, double ma10, double ma20) {
            this.num = num;
            this.ma5 = ma5;
            this.ma10 = ma10;
            this.ma20 = ma20;
        }

        public double getNum() {
            return num;
        }

        public double getMa5() {
            return ma5;
        }

        public double getMa10() {
            return ma10;
        }

        public double getMa20() {
            return ma20;
        }
    }

    /**
     * MACD: DIF, DEA and the MACD column
     */
    public static class MACD implements Serializable {
        /**
         * The three values are kept exactly as given. The constructor does not derive macd from
         * diff and dea, so the caller must keep them consistent.
         */
        private double diff;
        private double dea;
        private double macd;

        public MACD(double diff, double dea, double macd) {
            this.diff = diff;
            this.dea = dea;
            this.macd = macd;
        }

        public double getDiff() {
            return diff;
        }

        public double getDea() {
            return dea;
        }

        public double getMacd() {
            return macd;
        }
    }

    /**
     * 布林线: upper band, middle line and lower band
     */
    public static class BOLL implements Serializable {
        private double upper;
        /**
         * The getter is named getmID after this field. The constructor order is upper, mID, lower,
         * and swapped arguments go unnoticed because all three are doubles.
         */
        private double mID;
        private double lower;

        public BOLL(double upper, double mID, double lower) {
            this.upper = upper;
            this.mID = mID;
            this.lower = lower;
        }

        public double getUpper() {
            return upper;
        }

        public double getmID() {
            return mID;
        }

        public double getLower() {
            return lower;
        }
    }

    /**
     * This holder is static, so it holds no reference to a KLineData and can be built before its
     * bar exists. It is attached with setKdj.
     */
    public static class KDJ implements Serializable {
        private double k;
        private double d;
        private double j;

        /**
         * The arguments are taken in the order k, d, j. No check ties j to k and d.
         */
        public KDJ(double k, double d, double j) {
            this.k = k;
            this.d = d;
            this.j = j;
        }

        public double getK() {
            return k;
        }

        public double getD() {
            return d;
        }

        public double getJ() {
            return j;
        }
    }

    /**
     * 6、12、24日RSI
     */
    public static class RSI implements Serializable {
        private double rsi6;
        private double rsi12;
        private double rsi24;

        public RSI(double rsi6, double rsi12, double rsi24) {
            this.rsi6 = rsi6;
            this.rsi12 = rsi12;
            this.rsi24 = rsi24;
        }

        public double getRsi6() {
            return rsi6;
        }

        public double getRsi12() {
            return rsi12;
        }

        public double getRsi24() {
            return rsi24;
        }
    }

    /**
     * 6、12、24日乖离率
     */
    public static class BIAS implements Serializable {
        /**
         * bias1, bias2 and bias3 follow the 6, 12 and 24 periods of the class comment in that
         * order, so bias1 is the 6-period value.
         */
        private double bias1;
        private double bias2;
        private double bias3;

        public BIAS(double bias1, double bias2, double bias3) {
            this.bias1 = bias1;
            this.bias2 = bias2;
            this.bias3 = bias3;
        }

        public double getBias1() {
            return bias1;
        }

        public double getBias2() {
            return bias2;
        }

        public double getBias3() {
            return bias3;
        }
    }

    public static class BRAR implements Serializable {
        /**
         * The constructor order is br then ar, the same order as the getters.
         */
        private double br;
        private double ar;

        public BRAR(double br, double ar) {
            this.br = br;
            this.ar = ar;
        }

        public double getBr() {
            return br;
        }

        public double getAr() {
            return ar;
        }
    }

    public static class CCI implements Serializable {
        /**
         * A bar with no CCI has a null cci field rather than a CCI of 0, so 0 read from this
         * holder is a real result.
         */
        private double cci;

        public CCI(double cci) {
            this.cci = cci;
        }

        public double getCci() {
            return cci;
        }
    }

    public static class DMI implements Serializable {
        private double pdi;
        private double mdi;
        private double adx;
        private double adxr;

        /**
         * The four doubles come in the order pdi, mdi, adx, adxr, with no range check on any of
         * them.
         */
        public DMI(double pdi, double mdi, double adx, double adxr) {
            this.pdi = pdi;
            this.mdi = mdi;
            this.adx = adx;
            this.adxr = adxr;
        }

        public double getPdi() {
            return pdi;
        }

        public double getMdi() {
            return mdi;
        }

        public double getAdx() {
            return adx;
        }

        public double getAdxr() {
            return adxr;
        }
    }

    /**
     * CR and its three moving averages
     */
    public static class CR implements Serializable {
        /**
         * ma1 to ma3 are the three moving averages of the class comment, kept in the order passed.
         */
        private double cr;
        private double ma1;
        private double ma2;
        private double ma3;

        public CR(double cr, double ma1, double ma2, double ma3) {
            this.cr = cr;
            this.ma1 = ma1;
            this.ma2 = ma2;
            this.ma3 = ma3;
        }

        public double getCr() {
            return cr;
        }

        public double getMa1() {
            return ma1;
        }

        public double getMa2() {
            return ma2;
        }

        public double getMa3() {
            return ma3;
        }
    }

    public static class PSY implements Serializable {
        /**
         * Like CCI, a stored 0 is a real value, because a missing PSY shows as a null field on the
         * bar.
         */
        private double psy;

        public PSY(double psy) {
            this.psy = psy;
        }

        public double getPsy() {
            return psy;
        }
    }

    /**
     * DMA: DIF and its moving average AMA
     */
    public static class DMA implements Serializable {
        private double dif;
        private double ama;

        /**
         * ama is taken from the caller and is not computed from dif here.
         */
        public DMA(double dif, double ama) {
            this.dif = dif;
            this.ama = ama;
        }

        public double getDif() {
            return dif;
        }

        public double getAma() {
            return ama;
        }
    }

    /**
     * TRIX and its moving average
     */
    public static class TRIX implements Serializable {
        private double trix;
        private double maTrix;

        /**
         * maTrix is supplied by the caller and is not averaged from trix here.
         */
        public TRIX(double trix, double maTrix) {
            this.trix = trix;
            this.maTrix = maTrix;
        }

        public double getTrix() {
            return trix;
        }

        public double getMaTrix() {
            return maTrix;
        }
    }

    /**
     * 5、10、20日均线
     */
    public static class DayMovingAverage implements Serializable {
        /**
         * These average price, while Volume's ma5 to ma20 average volume. Both holders use the
         * same 5, 10 and 20 periods.
         */
        private double ma5;
        private double ma10;
        private double ma20;

        public DayMovingAverage(double ma5, double ma10, double ma20) {
            this.ma5 = ma5;
            this.ma10 = ma10;
            this.ma20 = ma20;
        }

        public double getMa5() {
            return ma5;
        }

        public double getMa10() {
            return ma10;
        }

        public double getMa20() {
            return ma20;
        }
    }
}
