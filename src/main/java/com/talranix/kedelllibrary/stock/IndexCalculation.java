/*
 * Computes stock technical indicators over a vector of KLineData bars in time order, writes each
 * result back onto the bars in place, and returns that same vector. Every public method except
 * calculationBOLL first calls indexDayMovingAverage to attach 5-, 10- and 20-bar close averages.
 * Each then makes one forward pass that keeps running window sums or recursively smoothed values
 * in local variables. Bars before an indicator's warm-up index get zeros. KDJ, CR, DMA and TRIX
 * read values that the same pass stored on earlier bars, so the bars must be visited in order from
 * index 0.
 */
package com.talranix.kedelllibrary.stock;

import com.talranix.kedelllibrary.utils.Parse;

import java.util.List;
import java.util.Vector;

/**
 * <p><b>Package:</b> com.talranix.kedelllibrary.stock </p>
 * <p><b>Project:</b> KedellLibrary </p>
 * <p><b>Classname:</b> IndexCalculation </p>
 * <p><b>Description:</b> 指标计算 </p>
 */
public class IndexCalculation {

    /**
     * 成交量计算
     * */
    public static Vector<KLineData> calculationVol( Vector<KLineData> data_list) {
        // indexDayMovingAverage returns the vector it was given, so list and data_list are one
        // object and each setter below changes the caller's bars.
        Vector<KLineData> list = indexDayMovingAverage(data_list);
        // Each sum holds the volumes of the current window, and the oldest bar is subtracted right
        // after its average is taken. For example at i = 4, sumMa5 holds bars 0 to 4, ma5 is their
        // mean, and bar 0 is removed, leaving bars 1 to 4 for the next bar to add to.
        double sumMa5 = 0, sumMa10 = 0, sumMa20 = 0;
        for (int i = 0; i < list.size(); i++) {
            double v = list.get(i).getCjl(), ma5 = 0, ma10 = 0, ma20 = 0;
            sumMa5 += list.get(i).getCjl();
            sumMa10 += list.get(i).getCjl();
            sumMa20 += list.get(i).getCjl();
            // The guards are nested because each longer window is full only after the shorter one,
            // so ma10 and ma20 stay 0 until i reaches 9 and 19.
            if (i >= 4) {
                ma5 = sumMa5 / 5;
                sumMa5 -= list.get(i - 4).getCjl();

                if (i >= 9) {
                    ma10 = sumMa10 / 10;
                    sumMa10 -= list.get(i - 9).getCjl();

                    if (i >= 19) {
                        ma20 = sumMa20 / 20;
                        sumMa20 -= list.get(i - 19).getCjl();
                    }
                }
            }
            // The averages are declared inside the loop, so a bar whose window is not yet full
            // gets 0 for that average.
            KLineData.Volume volume = new KLineData.Volume(v, ma5, ma10, ma20);
            list.get(i).setVolume(volume);
        }
        return list;
    }

    /**
     * MACD指标计算
     *
     * DIF线 = 收盘价的12日指数移动均线 - 收盘价的26日指数移动均线
     * DEA线 = DIF线的9日指数移动均线
     * MACD柱 = 2*(DIF - DEA)
     */
    public static Vector<KLineData> calculationMACD(Vector<KLineData> data_list) {
        Vector<KLineData> list = indexDayMovingAverage(data_list);
        // The old* variables carry the previous bar's EMA and DEA into the next iteration.
        // sumClose is never reduced, so sumClose / 12 and sumClose / 26 are the means of the first
        // 12 and 26 closes, used as EMA seeds.
        double ema12 = 0, ema26 = 0, dif = 0, dea = 0, sumDif = 0, macd = 0, oldEma12 = 0, oldEma26 = 0, oldDea = 0;
        double sumClose = 0;
        for (int i = 0; i < list.size(); i++) {
            //EMA12 = (当日收盘价*2 + 昨日EMA12*11)/13，前12日收盘价的平均值作为初始值
            sumClose += list.get(i).getClose();
            if (i == 11) { //前面12个数据，只计算平均值即可
                ema12 = sumClose / 12;
                oldEma12 = ema12;
            } else if (i > 11) {
                //第13天开始计算EMA
                ema12 = (list.get(i).getClose() * 2 + oldEma12 * (12 - 1)) / (12 + 1);
                oldEma12 = ema12;
            }

            //26日EMA
            if (i == 25) {
                ema26 = sumClose / 26;
                oldEma26 = ema26;
            } else if (i > 25) {
                //第27天开始计算EMA
                ema26 = (list.get(i).getClose() * 2 + oldEma26 * (26 - 1)) / (26 + 1);
                oldEma26 = ema26;
            }
            // DIF first appears at i = 25, when ema26 gets its seed. By then ema12 has been
            // smoothing since i = 12.
            if (i >= 25) {
                dif = ema12 - ema26;
                // sumDif only matters up to i = 33, where it holds the nine DIF values of bars 25
                // to 33 whose mean seeds DEA.
                sumDif += dif;

                //9日dea
                if (i == 33) {
                    //前面9个数据，只做平均即可
                    dea = sumDif / 9;
                    macd = (dif - dea) * 2; //MACD = 2*(DIF - DEA)
                    oldDea = dea;
                } else if (i > 33) {
                    //第10天开始计算dea
                    //dif*2/10+昨日的dea*8/10
                    dea = (dif * 2 + oldDea * (9 - 1)) / (9 + 1);
                    oldDea = dea;
                    macd = (dif - dea) * 2;
                }
            }
            // Bars 25 to 32 get a DIF while DEA and the MACD bar stay 0, and all three are 0
            // before bar 25.
            KLineData.MACD macd1 = new KLineData.MACD(dif, dea, macd);
            list.get(i).setMacd(macd1);
        }
        return list;
    }

    /**
     * boll指标计算
     */
    public static Vector<KLineData> calculationBOLL(Vector<KLineData> data_list) {
        // Works directly on data_list without indexDayMovingAverage. sumOfClose is a running sum
        // over a window of 26 closes.
        double UP = 0, DN = 0, MA = 0, MD = 0, sumOfClose = 0;
        for (int i = 0; i < data_list.size(); i++) {
            sumOfClose += data_list.get(i).getClose();
            // From i = 25 the window covers bars i-25 to i. subList excludes its end index, so
            // subList(i - 25, i + 1) passes exactly those 26 bars.
            if (i >= 25) {
                MA = sumOfClose / 26;//将其当成MA
                MD = getBollMD(data_list.subList(i - 25, i + 1), MA);
                // The bands sit two deviations on either side of the mean. For MA = 10 and MD =
                // 0.5, UP = 11 and DN = 9.
                UP = MA + 2 * MD;
                DN = MA - 2 * MD;
                // The oldest close leaves the sum after use, so the next bar sees bars i-24 to
                // i+1.
                sumOfClose -= data_list.get(i - 25).getClose();
            }
            // Bars 0 to 24 get bands of 0.
            KLineData.BOLL boll = new KLineData.BOLL(UP, MA, DN);
            data_list.get(i).setBoll(boll);
        }
        return data_list;
    }

    /**
     * KDJ指标计算
     *
     * Cn与第N日收盘价；
     * Ln为N日内的最低价，Hn为N日内的最高价。
     * 周、月KDJ以周、月的“最低价”、“最高价”及每周、月最后一个交易日的收盘价来计算.
     */
    public static Vector<KLineData> calculationKDJ(Vector<KLineData> data_list) {
        Vector<KLineData> list = indexDayMovingAverage(data_list);
        double Cn, Ln, Hn, RSV, K = 0, D = 0, J = 0;
        for (int i = 0; i < list.size(); i++) {
            // Uses a 9-bar window, bars i-8 to i, so the first values appear at i = 8.
            if (i >= 8) {
                Cn = list.get(i).getClose();
                Ln = getLow(list.subList(i - 8, i + 1)); //list.subList左闭右开
                Hn = getHigh(list.subList(i - 8, i + 1));
                //两个相同值相减，可能会得到-0.0000，得到无穷大infinity
                double tmp = (Hn - Ln) == 0 ? 1 : (Hn - Ln);
                // When the window's high equals its low the divisor becomes 1, so RSV is (Cn - Ln)
                // * 100 rather than a division by zero.
                RSV = (Cn - Ln) / tmp * 100;
                // K and D are two thirds of the previous value plus one third of the new input.
                // They are seeded with 50 at i = 8 and otherwise read back from the KDJ set on bar
                // i-1 in the prior iteration. For RSV = 80 at i = 8: K = 33.33 + 26.67 = 60, D =
                // 33.33 + 20 = 53.33, and J = 180 - 106.67 = 73.33.
                K = ((i == 8) ? 50 : list.get(i - 1).getKdj().getK()) * ((double) 2 / 3) + (double) 1 / 3 * RSV;
                D = ((i == 8) ? 50 : list.get(i - 1).getKdj().getD()) * ((double) 2 / 3) + (double) 1 / 3 * K;
                J = 3 * K - 2 * D;
            }
            // Bars 0 to 7 get K, D and J of 0.
            KLineData.KDJ kdj = new KLineData.KDJ(K, D, J);
            list.get(i).setKdj(kdj);
        }
        return list;
    }

    /**
     * rsi指标计算
     *
     * RSI（相对强弱值）的基本原理是以某一特定时期内股价的变动情况来推测未来股价的变动方向。
     *
     * N日RSI =N日内收盘涨幅的均值 / (N日内收盘涨幅均值 + N日内收盘跌幅均值) ×100%
     */
    public static Vector<KLineData> calculationRSI(Vector<KLineData> data_list) {
        Vector<KLineData> list = indexDayMovingAverage(data_list);
        double RSI1 = 0, RSI2 = 0, RSI3 = 0, CP = 0, AA = 0, BB = 0, MAX1 = 0, MAX2 = 0, oldMAX1 = 0, oldMAX2 = 0,
                oldMAX1_12 = 0, oldMAX2_12 = 0, oldMAX1_24 = 0, oldMAX2_24 = 0;
        double sumA = 0, sumB = 0;
        // Bar 0 gets zeros and is read before the size check, so an empty vector throws
        // ArrayIndexOutOfBoundsException.
        list.get(0).setRsi(new KLineData.RSI(0, 0, 0));
        if (list.size() >= 2) {
            for (int i = 1; i < list.size(); i++) {
                // CP is the change from the previous close. sumA adds rises and sumB adds falls as
                // negative numbers, and neither is ever reduced, so both are totals since bar 1.
                CP = list.get(i).getClose() - list.get(i - 1).getClose();
                sumA = CP > 0 ? sumA + CP : sumA;
                sumB = CP > 0 ? sumB : sumB + CP;
                // AA is today's rise (0 on a fall) and BB is today's absolute change; these are
                // the new inputs to the smoothed averages.
                AA = CP > 0 ? CP : 0;
                BB = Math.abs(CP);
                // The 6-, 12- and 24-bar averages are seeded at bars 6, 12 and 24 with sumA and
                // |sumB| divided by the period, the means over bars 1 to that bar. After that each
                // moves as ((N - 1) * previous + today) / N. For N = 6, a previous MAX1 of 0.5 and
                // AA = 1.1 give (2.5 + 1.1) / 6 = 0.6.
                if (i >= 6) {
                    if (i == 6) {//前面6个数据，只做平均即可
                        MAX1 = sumA / 6;//A日内收盘涨幅的均值
                        MAX2 = (Math.abs(sumB) + sumA) / 6;//(A日内收盘涨幅均值 + A日内收盘跌幅均值)
                        oldMAX1 = MAX1;
                        oldMAX2 = MAX2;
                    } else {
                        //A日内收盘涨幅的均值=((N-1)*A日内收盘涨幅均值（上一日的值）+当日上涨数(AA))/N
                        MAX1 = ((6 - 1) * oldMAX1 + AA) / (double) 6;
                        //A日内收盘涨跌幅绝对值的均值=((N-1)*上一日的值+当日涨跌幅绝对值(BB))/N
                        MAX2 = ((6 - 1) * oldMAX2 + BB) / (double) 6;
                        oldMAX1 = MAX1;
                        oldMAX2 = MAX2;
                    }
                    // RSI is the rise average over the absolute-change average. MAX1 = 0.6 and
                    // MAX2 = 1.2 give RSI1 = 50.
                    RSI1 = MAX1 / MAX2 * 100;

                    // MAX1 and MAX2 are reused as scratch for the longer periods, and only the
                    // old* pairs keep each period's state between bars.
                    if (i >= 12) {
                        if (i == 12) {
                            MAX1 = sumA / 12;
                            MAX2 = (Math.abs(sumB) + sumA) / 12;
                            oldMAX1_12 = MAX1;
                            oldMAX2_12 = MAX2;
                        } else {
                            MAX1 = ((12 - 1) * oldMAX1_12 + AA) / (double) 12;
                            MAX2 = ((12 - 1) * oldMAX2_12 + BB) / (double) 12;
                            oldMAX1_12 = MAX1;
                            oldMAX2_12 = MAX2;
                        }
                        RSI2 = MAX1 / MAX2 * 100;

                        if (i >= 24) {
                            if (i == 24) {
                                MAX1 = sumA / 24;
                                MAX2 = (Math.abs(sumB) + sumA) / 24;
                                oldMAX1_24 = MAX1;
                                oldMAX2_24 = MAX2;
                            } else {
                                MAX1 = ((24 - 1) * oldMAX1_24 + AA) / (double) 24;
                                MAX2 = ((24 - 1) * oldMAX2_24 + BB) / (double) 24;
                                oldMAX1_24 = MAX1;
                                oldMAX2_24 = MAX2;
                            }
                            RSI3 = MAX1 / MAX2 * 100;
                        }

                    }
                }
                // Bars 1 to 5 get zeros, and RSI2 and RSI3 keep 0 until their own seed bars.
                KLineData.RSI rsi = new KLineData.RSI(RSI1, RSI2, RSI3);
                list.get(i).setRsi(rsi);
            }
        }
        return list;
    }

    /**
     * Bias指标计算
     *
     * 乖离结果为正值，表示当日股价在平均值的上方，反之为负。
     *
     * Bias(N)＝(收盘价 - N日收盘价算术移动平均)/N日收盘价算术移动平均 × 100%
     */
    public static Vector<KLineData> calculationBIAS(Vector<KLineData> data_list) {
        Vector<KLineData> list = indexDayMovingAverage(data_list);
        double m6 = 0, m12 = 0, m24 = 0, sumOfData6 = 0, sumOfData12 = 0, sumOfData24 = 0;
        for (int i = 0; i < list.size(); i++) {
            // These are three window sums of 6, 12 and 24 closes, each trimmed of its oldest close
            // right after use, as in calculationVol.
            sumOfData6 += list.get(i).getClose();
            sumOfData12 += list.get(i).getClose();
            sumOfData24 += list.get(i).getClose();
            if (i >= 5) {
                // m6 first holds the 6-bar mean and is then overwritten with the percent distance
                // of the close from it. A mean of 10 and a close of 11 give a bias of 10.
                m6 = sumOfData6 / 6;
                sumOfData6 -= list.get(i - 5).getClose();
                m6 = (list.get(i).getClose() - m6) / m6 * 100;
                if (i >= 11) {
                    m12 = sumOfData12 / 12;
                    sumOfData12 -= list.get(i - 11).getClose();
                    m12 = (list.get(i).getClose() - m12) / m12 * 100;
                    if (i >= 23) {
                        m24 = sumOfData24 / 24;
                        sumOfData24 -= list.get(i - 23).getClose();
                        m24 = (list.get(i).getClose() - m24) / m24 * 100;
                    }
                }
            }
            // Each bias stays 0 until its window is full, at i = 5, 11 and 23.
            KLineData.BIAS bias = new KLineData.BIAS(m6, m12, m24);
            list.get(i).setBias(bias);
        }
        return list;
    }

    /**
     * BRAR指标计算
     *
     * AR(人气意愿指标）=N日内（当日最高价-开盘价）之和除以N日内（开盘价-当日最低价）之和*100
     *
     * BR(买卖意愿指标）=N日内（当日最高价-昨日收盘价）之和除以N日内（昨日收盘价-当日最低价）之和*100
     */
    public static Vector<KLineData> calculationBRAR(Vector<KLineData> data_list) {
        Vector<KLineData> list = indexDayMovingAverage(data_list);
        double BR = 0, AR = 0, HCY = 0, CYL = 0, CY, HO = 0, OL = 0;//HO=HIGH-OPEN 当日最高价 -开盘价, OL = OPEN-LOW 开盘价-当日最低价  HCY : 当日最高价 - 昨日收盘价. CYL=[昨日收盘价 - 当日最低价]
        for (int i = 0; i < list.size(); i++) {
            // HO and OL sum high minus open and open minus low from bar 0, and AR is their ratio.
            HO += list.get(i).getHighPrice() - list.get(i).getOpen();
            OL += list.get(i).getOpen() - list.get(i).getLowPrice();
            if (i > 0) {
                // HCY and CYL start at bar 1 because they need the previous close CY, and only
                // positive differences are added.
                CY = list.get(i - 1).getClose();
                HCY += (list.get(i).getHighPrice() - CY) > 0 ? list.get(i).getHighPrice() - CY : 0;
                CYL += (CY - list.get(i).getLowPrice()) > 0 ? CY - list.get(i).getLowPrice() : 0;
                // At i = 25, HO and OL cover bars 0 to 25. After AR is taken, bar i-25 is removed
                // so the next bar again sees 26 bars.
                if (i >= 25) {
                    AR = HO / OL * 100;//ar人气指标
                    HO -= list.get(i - 25).getHighPrice() - list.get(i - 25).getOpen();
                    OL -= list.get(i - 25).getOpen() - list.get(i - 25).getLowPrice();
                    // At i = 26, HCY and CYL cover bars 1 to 26. Bar i-25's terms are rebuilt with
                    // its own previous close from bar i-26, so the same amounts come off that were
                    // added.
                    if (i >= 26) {//前26天没有数据了，只需要把前面的数据做合计就行了
                        BR = HCY / CYL * 100;//br意愿指标，
                        CY = list.get(i - 26).getClose();//收盘价用来计算用的
                        HCY -= (list.get(i - 25).getHighPrice() - CY) > 0 ? list.get(i - 25).getHighPrice() - CY : 0;
                        CYL -= (CY - list.get(i - 25).getLowPrice()) > 0 ? CY - list.get(i - 25).getLowPrice() : 0;
                    }
                }
            }
            // AR is 0 before bar 25 and BR is 0 before bar 26.
            KLineData.BRAR brar = new KLineData.BRAR(BR, AR);
            list.get(i).setBrar(brar);
        }
        return list;
    }

    /**
     * CCI指标计算
     *
     * CCI=[当日的（最高价＋最低价＋收盘价）/3 －N日中收盘价的移动平均] /（0.015 *N日中（当日（最高价＋最低价＋收盘价）/3 －N日收盘价的平均值） 的绝对值）
     */
    public static Vector<KLineData> calculationCCI(Vector<KLineData> data_list) {
        Vector<KLineData> list = indexDayMovingAverage(data_list);
        double TYP = 0, MA = 0, TYPEs = 0, TYPEsMean = 0, CCI = 0, types = 0, typ = 0, MD = 0;
        for (int i = 0; i < list.size(); i++) {
            // TYP is today's typical price, and TYPEs is a 14-bar window sum of typical prices.
            TYP = (list.get(i).getHighPrice() + list.get(i).getLowPrice() + list.get(i).getClose()) / 3;
            TYPEs += TYP;//TYP=（最高价＋最低价＋收盘价）/3
            if (i >= 13) {
                //  MA=(TYPEs)/N；
                TYPEsMean = TYPEs / 14;
                // The oldest typical price leaves the sum after the mean is taken, so the next bar
                // sees bars i-12 to i+1.
                TYPEs -= (list.get(i - 13).getHighPrice() + list.get(i - 13).getLowPrice() + list.get(i - 13).getClose()) / 3;
                //  MD=ABS（TYP-MA）之和/N
                types = 0;
                // MD is rebuilt from scratch over the same 14 bars as the mean absolute deviation
                // of typical price from TYPEsMean.
                for (int j = i - 13; j < i + 1; j++) {
                    //  MD的准确解释（某一日的TYP与其14日的MA绝对值）
                    //  和然后再除以[（N日中*每日TYP）＋N日*－每日MA＋....＋（N日中每日TYP）－每日MA)])
                    typ = (list.get(j).getHighPrice() + list.get(j).getLowPrice() + list.get(j).getClose()) / 3;
                    types += Math.abs(typ - TYPEsMean);
                }
                MD = types / 14;
                // A flat window gives MD = 0, and CCI is then set to 0 instead of dividing.
                // Otherwise TYP - TYPEsMean = 3 and MD = 2 give 200 * 3 / 3 / 2 = 100.
                if (MD == 0)
                    CCI = 0;
                else
                    CCI = 200 * (TYP - TYPEsMean) / 3 / MD;
                //(MD*200/3)*（当日（最高价＋最低价＋收盘价）/3 －N日收盘价的算术平均值）分母这边的1/0.015写成：200/3=66.6666666
            }
            // Bars 0 to 12 get a CCI of 0.
            KLineData.CCI cci = new KLineData.CCI(CCI);
            list.get(i).setCci(cci);
        }
        return list;
    }

    /**
     * DMI指标计算 （上升方向，PDI）（下降方向，MDI）、动向平滑平均（ADX）和评估数值（ADXR）
     */
    public static Vector<KLineData> calculationDMI(Vector<KLineData> data_list) {
        Vector<KLineData> list = indexDayMovingAverage(data_list);
        double MTR = 0, HD = 0, LD = 0, DMP = 0, DMM = 0, PDI = 0, MDI = 0, ADX = 0, ADXR = 0, AdxN = 0;
        // The three per-bar lists are trimmed to a rolling window. listadxn holds recent DX values
        // and listadxr holds recent ADX values.
        List<Double> listmtr = new Vector<Double>();
        List<Double> listdmp = new Vector<Double>();
        List<Double> listdmm = new Vector<Double>();
        List<Double> listadxn = new Vector<Double>();
        List<Double> listadxr = new Vector<Double>();
        double refclose;

        for (int i = 0; i < list.size(); i++) {
            // Bar 0 has no previous bar, so it keeps all zeros.
            if (i > 0) {
                refclose = list.get(i - 1).getClose();
                HD = list.get(i).getHighPrice() - list.get(i - 1).getHighPrice();
                LD = list.get(i - 1).getLowPrice() - list.get(i).getLowPrice();
                //  MTR: 最高,最低,昨收和当天最高最低价组合最大值
                MTR = (list.get(i).getHighPrice() - list.get(i).getLowPrice()) > Math.abs(list.get(i).getHighPrice() - refclose) ?
                        (list.get(i).getHighPrice() - list.get(i).getLowPrice()) : Math.abs(list.get(i).getHighPrice() - refclose);
                MTR = MTR > Math.abs(refclose) - list.get(i).getLowPrice() ? MTR : Math.abs(refclose) - list.get(i).getLowPrice();
                listmtr.add(MTR);
                //  DMP
                DMP = HD > 0 && HD > LD ? HD : 0;
                // DMP is the high's rise only when that rise is positive and exceeds the low's
                // fall, and DMM mirrors this, so equal moves record 0 for both.
                listdmp.add(DMP);
                //  DMM
                DMM = LD > 0 && LD > HD ? LD : 0;
                listdmm.add(DMM);

                //DMI天数为14
                if (i >= 14) {


                    // At i = 14 the lists hold bars 1 to 14. They are summed, then the oldest
                    // entry is dropped so 13 remain and the next bar's add restores 14.
                    double tmpMtr = 0, tmpDMP = 0, tmpDMM = 0;
                    for (int j = 0; j < listmtr.size(); j++) {
                        tmpMtr += listmtr.get(j);
                        tmpDMP += listdmp.get(j);
                        tmpDMM += listdmm.get(j);
                    }

                    listmtr.remove(0);
                    listdmp.remove(0);
                    listdmm.remove(0);

                    MTR = tmpMtr;
                    DMP = tmpDMP;
                    DMM = tmpDMM;

                    // PDI and MDI are the 14-bar directional sums as percentages of the 14-bar
                    // true range sum. AdxN is their difference over their total, times 100.
                    PDI = DMP * 100 / MTR;
                    MDI = DMM * 100 / MTR;
                    AdxN = Math.abs(MDI - PDI) / (MDI + PDI) * 100;
                    listadxn.add(AdxN);

                    //ADX的6天计算项
                    if (i >= 19) {
                        // listadxn gains one value per bar from i = 14, so at i = 19 it holds six
                        // values, bars 14 to 19. Their mean is ADX, and then the oldest is
                        // dropped.
                        double tmpAdx = 0;
                        for (int j = 0; j < listadxn.size(); j++) {
                            tmpAdx += listadxn.get(j);
                        }

                        ADX = tmpAdx / 6;
                        listadxn.remove(0);
                        listadxr.add(ADX);

                        if (i >= 25) {
                            // listadxr gains one ADX per bar from i = 19, so at i = 25 it holds
                            // seven values. ADXR averages the first and the last, the ADX of bar
                            // i-6 and of bar i, and then the first is dropped to keep six.
                            double tmpAdxr = 0;
                            tmpAdxr += listadxr.get(0);
                            ADXR = (tmpAdxr + listadxr.get(listadxr.size() - 1)) / 2;
                            listadxr.remove(0);
                        }
                    }
                }
            }
            // PDI and MDI stay 0 before bar 14, ADX before bar 19, and ADXR before bar 25.
            KLineData.DMI dmi = new KLineData.DMI(PDI, MDI, ADX, ADXR);
            list.get(i).setDmi(dmi);
        }
        return list;
    }

    /**
     * CR指标计算
     *
     * CR=∑(当日最高价-上日的中间价)/∑(上日的中间价-当日最低价)*100
     */
    public static Vector<KLineData> calculationCR(Vector<KLineData> data_list) {
        Vector<KLineData> list = indexDayMovingAverage(data_list);
        double CR = 0, P1 = 0, P2 = 0, P1a = 0, P2b = 0, YM = 0, P1P = 0, P2P = 0, MA1 = 0, MA2 = 0, MA3 = 0, MA1index = 0, MA2index = 0, MA3index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                //"中间价先用昨日的最高价、最低价、收盘价计算，而当天跌涨的复杂也须按当日的最高价、最低价和收盘价来计算。";
                //昨日中间点
                YM = (list.get(i - 1).getClose() + (list.get(i - 1).getHighPrice() + list.get(i - 1).getLowPrice())) / (double) 3;
                // YM is the previous bar's average of close, high and low. P1 and P2 sum how far
                // today's high rose above it and how far today's low fell below it, counting only
                // positive amounts.
                P1a = list.get(i).getHighPrice() - YM;
                P1 += P1a > 0 ? P1a : 0;//∑MAX(0 ,HIGH - YM)
                P2b = YM - list.get(i).getLowPrice();
                P2 += P2b > 0 ? P2b : 0;//∑MAX(0 ,YM - LOW)

                // At i = 26, P1 and P2 cover bars 1 to 26. After CR is taken, bar i-25's terms are
                // removed using its own reference price from bar i-26.
                if (i >= 26) {
                    CR = P1 / P2 * 100;
                    // The MA*index sums collect CR from bar 26 on, and each drops one old bar per
                    // step once its average has started.
                    MA1index += CR;
                    MA2index += CR;
                    MA3index += CR;
                    YM = (list.get(i - 26).getClose() + (list.get(i - 26).getHighPrice() + list.get(i - 26).getLowPrice())) / (double) 3;
                    P1P = list.get(i - 25).getHighPrice() - YM;
                    P1 -= P1P > 0 ? P1P : 0;//∑MAX(0, HIGH - MID)
                    P2P = YM - list.get(i - 25).getLowPrice();
                    P2 -= P2P > 0 ? P2P : 0;//∑ MAX(0, MID - LOW)

                    if (i >= 33) { //N天移动平均
                        // With getCr returning each earlier bar's CR, MA1index holds the CR of
                        // bars i-7 to i. Taking away bars i, i-1 and i-2 leaves the five values of
                        // bars i-7 to i-3. In the same way MA2 averages bars i-14 to i-5 and MA3
                        // averages bars i-28 to i-9.
                        MA1 = (MA1index - (list.get(i - 1).getCr().getCr() + list.get(i - 2).getCr().getCr() + CR)) / 5;
                        MA1index -= list.get(i - 7).getCr().getCr();
                        if (i >= 40) {
                            MA2 = (MA2index - (list.get(i - 1).getCr().getCr() + (list.get(i - 4).getCr().getCr() + list.get(i - 3).getCr().getCr() + list.get(i - 2).getCr().getCr()) + CR)) / 10;
                            MA2index -= list.get(i - 14).getCr().getCr();
                            if (i >= 54) {
                                MA3 = (MA3index - (list.get(i - 1).getCr().getCr() + (list.get(i - 8).getCr().getCr() + list.get(i - 7).getCr().getCr() + list.get(i - 6).getCr().getCr() + list.get(i - 5).getCr().getCr() + list.get(i - 4).getCr().getCr() + list.get(i - 3).getCr().getCr() + list.get(i - 2).getCr().getCr()) + CR)) / 20;
                                MA3index -= list.get(i - 28).getCr().getCr();
                            }
                        }
                    }
                }
            }
            // CR is 0 before bar 26, MA1 before bar 33, MA2 before bar 40, and MA3 before bar 54.
            KLineData.CR cr = new KLineData.CR(CR, MA1, MA2, MA3);
            list.get(i).setCr(cr);
        }
        return list;
    }

    /**
     * PSY指标计算
     *
     * PSY（n）=A÷n*100%
     * A：过去n日（包括本日）收盘价大于前一收盘价的日数
     * n：交易周期，包括非交易周期
     */
    public static Vector<KLineData> calculationPSY(Vector<KLineData> data_list) {
        Vector<KLineData> list = indexDayMovingAverage(data_list);
        double PSY = 0, sumUp = 0;
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                // sumUp counts rising closes from bar 1. At i = 12 it covers the changes of bars 1
                // to 12, PSY is that count out of 12 as a percentage, and the change ending at bar
                // i-11 is then removed. Seven rises give 58.33.
                sumUp += list.get(i).getClose() - list.get(i - 1).getClose() > 0 ? 1 : 0;
                if (i >= 12) {
                    PSY = sumUp / 12 * 100;
                    sumUp -= list.get(i - 11).getClose() - list.get(i - 12).getClose() > 0 ? 1 : 0;
                }
            }
            // PSY is 0 before bar 12.
            KLineData.PSY p = new KLineData.PSY(PSY);
            list.get(i).setPsy(p);
        }
        return list;
    }

    /**
     * DMA指标计算
     *
     * 计算公式
     * DMA=10日（或N日）收盘价平均值－50日（或N日）收盘价平均值
     * AMA=DMA的10日（或M日）平均值
     *
     */
    public static Vector<KLineData> calculationDMA(Vector<KLineData> data_list) {
        Vector<KLineData> list = indexDayMovingAverage(data_list);
        double Dma, Ama, ma10index = 0, ma50index = 0, dma10index = 0;
        Dma = 0;
        Ama = 0;
        for (int i = 0; i < list.size(); i++) {
            // ma10index and ma50index are window sums of 10 and 50 closes. Each drops its oldest
            // close only after the current bar has used it.
            ma10index += list.get(i).getClose();
            ma50index += list.get(i).getClose();
            if (i >= 49) {
                // Dma starts at i = 49, the first bar with 50 closes. A 10-bar mean of 12 and a
                // 50-bar mean of 10 give 2.
                Dma = ma10index / 10 - ma50index / 50;
                // dma10index collects Dma from bar 49, so at i = 58 it holds ten values and Ama is
                // their mean. The value read from bar i-9's DMA object is then subtracted.
                dma10index += Dma;
                if (i >= 58) {
                    Ama = dma10index / 10;
                    dma10index -= list.get(i - 9).getDma().getDif();
                }
                ma50index -= list.get(i - 49).getClose();
            }
            // The 10-close sum is trimmed from i = 9 on, independent of the 50-close warm-up.
            if (i >= 9)
                ma10index -= list.get(i - 9).getClose();
            // Dma is 0 before bar 49 and Ama is 0 before bar 58.
            KLineData.DMA dma = new KLineData.DMA(Dma, Ama);
            list.get(i).setDma(dma);
        }
        return list;
    }

    /**
     * TRIX指标计算
     *
     * 收盘价先进行一次N日指数平滑移动平均，在对这个一次指数平滑的数值再进行一次N日指数平滑移动平均，同样以这个二次指数平滑移动平均的数进行第三次N日指数平滑移动平均。
     * （第三次移动平均公式：最新收盘价×2/（N+1）+上一日三次移动平均值×（N-1）/（N+1）；第一次移动平均公式：最新收盘价×2/（N+1）+上一日移动平均值×（N-1）/（N+1））
     *
     */
    public static Vector<KLineData> calculationTRIX(Vector<KLineData> data_list) {
        Vector<KLineData> list = indexDayMovingAverage(data_list);
        double TRIX = 0, TR = 0, TRS = 0, CloseS = 0, Close12MA1 = 0, Close12MA1_S = 0, OldClose12MA1 = 0, Close12MA2 = 0, Close12MA2_S = 0, OldClose12MA2 = 0, Close12MA3_S = 0, OldClose12MA3=0;
        for (int i = 0; i < list.size(); i++) {
            //(最新收盘价×2+上一日指数平滑移动平均值×（N-1）)/（N+1）
            CloseS += list.get(i).getClose();
            if (i == 11) {//第12天，求closed 12平均值
                Close12MA1 = CloseS / 12;
                OldClose12MA1 = Close12MA1;
            } else if (i > 11) {//12天后，作12日 指数平滑移动平均
                Close12MA1 = (list.get(i).getClose() * 2 + OldClose12MA1 * (12 - 1)) / (12 + 1);//（Close × 2 + OldClose12MA1 ×（N - 1））/（N + 1）
                OldClose12MA1 = Close12MA1;
            }

            // Close12MA1 is 0 until i = 11, so at i = 22 this sum holds exactly the twelve
            // first-stage values of bars 11 to 22, whose mean seeds the second stage.
            Close12MA1_S += Close12MA1;
            if (i == 22) {//第23天，求一次平滑值的12平均值
                Close12MA2 = Close12MA1_S / 12;
                OldClose12MA2 = Close12MA2;
            } else if (i > 22) {//23天后，作12日 指数平滑移动平均
                Close12MA2 = (Close12MA1 * 2 + OldClose12MA2 * (12 - 1)) / (12 + 1);
                OldClose12MA2 = Close12MA2;
            }


            // Close12MA2 is 0 until i = 22, so at i = 33 this sum holds the twelve second-stage
            // values of bars 22 to 33, which seed the third stage.
            Close12MA2_S += Close12MA2;
            if (i == 33) {//第34天，求二次平滑值的12平均值
                Close12MA3_S = Close12MA2_S / 12;
                OldClose12MA3 = Close12MA3_S;
            } else if (i > 33) {//34天后，作12日 指数平滑移动平均
                Close12MA3_S = (Close12MA2 * 2 + OldClose12MA3 * (12 - 1)) / (12 + 1);
                // TR is the percent change of the third-stage EMA from the previous bar. A value
                // of 101 after 100 gives 1.
                TR = (Close12MA3_S - OldClose12MA3) / OldClose12MA3 * 100;
                OldClose12MA3 = Close12MA3_S;

                // TRS collects TR from bar 34, and bar 33 stored a TR of 0. At i = 52 the sum
                // therefore stands for the twenty bars 33 to 52 and TRIX is their mean. The value
                // read from bar i-19's TRIX object is then subtracted.
                TRS += TR;//Sum(TR,20)
                if (i >= 52) {  //作TR的20日移动平均值
                    TRIX = TRS / 20; // =MA(TR, 20)
                    TRS -= list.get(i - 19).getTrix().getTrix();//Sum（TR,19）+TR(i)更新和
                }
            }
            // TR is 0 before bar 34 and TRIX is 0 before bar 52.
            KLineData.TRIX trix = new KLineData.TRIX(TR, TRIX);
            list.get(i).setTrix(trix);

        }
        return list;
    }

    /**
     * Attaches 5-, 10- and 20-bar simple averages of the close to every bar and returns the same
     * vector. It uses the same add-then-trim window sums as calculationVol, and each average stays
     * 0 until its window fills at i = 4, 9 and 19.
     */
    private static Vector<KLineData> indexDayMovingAverage( Vector<KLineData> data_list) {
        double ma5Index = 0, ma10Index = 0, ma20Index = 0, ma5 = 0, ma10 = 0, ma20 = 0;
        for (int i = 0; i < data_list.size(); i++) {
            double v = data_list.get(i).getClose();
            ma5Index += v;
            ma10Index += v;
            ma20Index += v;
            if (i >= 4) {
                ma5 = ma5Index / 5;
                ma5Index -= Parse.getInstance().parseDouble(data_list.get(i - 4).getClose());
                if (i >= 9) {
                    ma10 = ma10Index / 10;
                    ma10Index -= Parse.getInstance().parseDouble(data_list.get(i - 9).getClose());
                    if (i >= 19) {
                        ma20 = ma20Index / 20;
                        ma20Index -= Parse.getInstance().parseDouble(data_list.get(i - 19).getClose());
                    }
                }
            }
            KLineData.DayMovingAverage dayMovingAverage = new KLineData.DayMovingAverage(ma5, ma10, ma20);
            data_list.get(i).setDayMovingAverage(dayMovingAverage);
        }
        return data_list;
    }

    /**
     * Returns the population standard deviation of the given closes around MA. It always divides
     * by 26, so the caller passes exactly 26 bars.
     */
    private static double getBollMD(List<KLineData> list, double MA) {
        double result = 0;
        double sum = 0;
        for (int i = 0; i < list.size(); i++) {
            sum = sum + (list.get(i).getClose() - MA) * (list.get(i).getClose() - MA);
        }
        boolean isPositive = sum > 0 ? true : false;
        result = Math.sqrt(Math.abs(sum) / 26);
        result = isPositive == true ? result : (-1) * result;
        return result;
    }

    /**
     * Returns the highest high in the list, or 0 for a null or empty list.
     */
    private static double getHigh(List<KLineData> list) {
        double result = 0;
        if (list != null && list.size() > 0) {
            int mCount = list.size();
            result = list.get(0).getHighPrice();
            for (int i = 1; i < mCount; i++) {
                if (result < list.get(i).getHighPrice())
                    result = list.get(i).getHighPrice();
            }
        }
        return result;
    }

    /**
     * Returns the lowest low in the list, or 0 for a null or empty list.
     */
    private static double getLow(List<KLineData> list) {
        double result = 0;
        if (list != null && list.size() > 0) {
            int mCount = list.size();
            result = list.get(0).getLowPrice();
            for (int i = 1; i < mCount; i++) {
                if (result > list.get(i).getLowPrice()) {
                    result = list.get(i).getLowPrice();
                }
            }
        }
        return result;
    }

    /**
     * Sums the rises between consecutive closes in list order, counting falls as 0; fewer than two
     * bars give 0. Closes 10, 12, 11, 13 give 2 + 2 = 4.
     */
    private static double getUpHe(List<KLineData> list) {
        double result = 0;
        if (list != null && list.size() > 0) {
            int count = list.size();
            double di = 0;
            for (int i = 1; i < count; i++) {
                di = list.get(i).getClose() - list.get(i - 1).getClose();
                di = di > 0 ? di : 0;
                result += di;
            }
        }
        return result;
    }

    /**
     * Sums the sizes of falls between consecutive closes in list order. Closes 10, 12, 11, 13 give
     * 1.
     */
    private static double getDownHe(List<KLineData> list) {
        double result = 0;
        if (list != null && list.size() > 0) {
            int count = list.size();
            double di = 0;
            for (int i = 1; i < count; i++) {
                di = list.get(i).getClose() - list.get(i - 1).getClose();
                result += di < 0 ? Math.abs(di) : 0;
            }
        }
        return result;
    }

    /**
     * Returns the larger value, and on a tie it returns b.
     */
    private static double getMax(double a, double b) {
        return a > b ? a : b;
    }

}
