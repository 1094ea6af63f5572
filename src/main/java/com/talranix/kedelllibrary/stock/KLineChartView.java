/*
 * Draws a two-panel candlestick chart on a Canvas. The upper panel holds the candles plus either
 * three moving-average lines or the BOLL bands, and the lower panel holds volume or one chosen
 * indicator. setData copies the incoming Vector on a pool thread, computes the indicator there,
 * and sends the result back through a Handler, which replaces data and mIndexType unless a newer
 * call has raised dataVersion. onDraw rebuilds the layout and value ranges from position and
 * candleNum on every pass, then the draw helpers map values to pixels through upDataRatio and
 * downDataRatio. onTouchEvent and computeScroll move position or change candleNum for drag, fling
 * and pinch, and a 200 ms long press turns on a crosshair whose candle index goes to
 * KLineListener.
 */
package com.talranix.kedelllibrary.stock;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.talranix.kedelllibrary.R;
import com.talranix.kedelllibrary.utils.MyUtils;
import com.talranix.kedelllibrary.utils.Parse;

import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every x and y computed in this class is offset by GridChartView's getStrokeLeft, getStrokeRight,
 * getStrokeTop, getStrokeBottom and getStrokeWidth, so the drawable area is the view minus those
 * margins and strokes.
 */
public class KLineChartView extends GridChartView {

    private final int DEFAULT_LATITUDE_UP_NUM = 4;//默认上坐标个数
    private final int DEFAULT_LATITUDE_DOWN_NUM = 2;//默认下坐标个数
    private final int DEFAULT_LONGITUDE_NUM = 3;//默认经线个数
    private final float DEFAULT_UP_RATIO = 0.75f;//默认上表格占总高的比
    private final int DEFAULT_LATITUDE_COLOR = 0xFF343B4A;//默认坐标颜色
    private final float DEFAULT_LATLONGWIDTH = 1f;//默认坐标线的宽
    private final float DEFAULT_TEXT_SIZE = 9f;//默认文字大小
    private final int DEFAULT_CANDLE_NUM = 60;//默认蜡烛图个数
    /**
     * Count of horizontal grid lines in the upper panel. onDraw divides upChartHeight by it and
     * drawUpAxisXTitle prints latitudesUpNum + 1 labels, so 0 would divide by zero.
     */
    protected int latitudesUpNum = DEFAULT_LATITUDE_UP_NUM;//横坐标数
    /**
     * Same role for the lower panel: downLatitudesSpacing is downChartHeight divided by it, and
     * drawDownAxisXTitle prints one more label than this count.
     */
    protected int latitudesDownNum = DEFAULT_LATITUDE_DOWN_NUM;//横坐标数
    /**
     * Count of vertical grid lines; the inner width is split into longitudesNum + 1 columns, so 3
     * lines give 4 equal columns.
     */
    protected int longitudesNum = DEFAULT_LONGITUDE_NUM;//经度
    private int latLngColor = DEFAULT_LATITUDE_COLOR;//坐标颜色
    private float latLongWidth = DEFAULT_LATLONGWIDTH;//坐标线的宽
    /**
     * Share of the usable height given to the upper panel; the lower panel gets 1 - upRatio. With
     * 374 px usable, 0.75 gives 280.5 px and 93.5 px.
     */
    private float upRatio = DEFAULT_UP_RATIO;//上表格占总高的比
    private float textSize;//文字大小
    /**
     * Gap between the panels, twice textSize after init. drawTime prints the first and last dates
     * in it, and drawLongitudes and drawCrossLine leave it empty.
     */
    private float spacing;//上下图之间的间距
    private float viewWidth;//宽度
    private float viewHeight;//高度
    /**
     * Index in data of the leftmost visible candle. The visible window is position up to position
     * + candleNum, cut at data.size(). Drag, fling, zoom, setData and setCandleNum all move it.
     */
    private int position;//从第几个数据开始显示
    /**
     * Number of candle slots across the width. dataSpacing is the inner width divided by it, so
     * more candles means narrower slots.
     */
    private int candleNum = DEFAULT_CANDLE_NUM;//蜡烛图个数
    private Vector<KLineData> data;//数据集合
    /**
     * Upper and lower bounds for candleNum during a pinch; performZoom refuses to go past them and
     * clamps the new count into this range.
     */
    private int maxCandleNum = 240;//最大蜡烛图个数
    private int minCandleNum = 15;//最小蜡烛图个数
    /**
     * Count handed to loadMoreFinish. The next setData adds it to position once, when isLoadMore
     * is set, and then resets it to 0.
     */
    private int oldSize = 0;
    protected float upChartHeight;//上表格高度
    protected float upChartBottom;//上表格画图区底部的Y坐标
    protected float downChartHeight;//下表格高度
    protected float downChartBottom;//下表格画图区底部的Y坐标
    private float longitudesSpacing;//经线间距
    private float upLatitudesSpacing;//横坐标间距
    private float downLatitudesSpacing;//横坐标间距
    /**
     * Width of one candle slot in pixels. Bodies and volume bars fill the first 75% of a slot, and
     * line points sit at the body centre, 37.5% into the slot.
     */
    private float dataSpacing;//数据间距
    /**
     * Value range of the upper panel over the visible window, rebuilt in every onDraw from prices
     * and the lines drawn over them.
     */
    private float upMaxData;//画图区的最大值
    private float upMinData;//画图区的最小值
    private float downMaxData;//画图区的最大值
    private float downMinData;//画图区的最小值
    /**
     * Pixels per value unit. A value v lands at y = upChartBottom - (v - upMinData) * upDataRatio.
     * Example: a range of 8 to 12 over 280 px gives 70 px per unit, so 10 sits 140 px above
     * upChartBottom.
     */
    private float upDataRatio;//画图区上数据值与实际图像的比例
    private float downDataRatio;//画图区下数据值与实际图像的比例
    /**
     * Set by calculationCrossLine when a long-press move lands on a candle, cleared on ACTION_UP.
     * drawCrossLine draws nothing while it is false.
     */
    private boolean isShowCrossLine;//是否显示十字线
    private float crossX;//十字线x坐标
    private float crossY;//十字线y坐标
    /**
     * Local coordinates of ACTION_DOWN. Every later case compares downX with the side margins, so
     * a gesture that starts outside the chart stays with super until the next press.
     */
    private float downX;
    private float downY;
    /**
     * Raw screen coordinates of the last point a drag step was taken from. performDrag resets
     * moveX after each step, and the vertical hand-off test compares against moveY.
     */
    private float moveX;
    private float moveY;
    /**
     * Close of the candle under the crosshair, formatted with num decimals and read back as a
     * float, which drawCrossLine prints at the left edge.
     */
    private float leftData;//Y轴数据
    /**
     * Time of the candle under the crosshair in milliseconds, converted from the item's seconds,
     * which drawCrossLine formats under the upper panel.
     */
    private long date;//X轴数据
    private IndexType mIndexType;//当前数据的类型
    private KLineListener l;
    private OnKLineChartClickListener clickL;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isDrawOutside;//刻度数值是否画外面
    /**
     * Guard around onLoadMore. performDrag clears it when a drag reaches position 0 and calls the
     * listener; loadMoreFinish sets it again, so there is one request per finished load.
     */
    private boolean isLoadMore = true;//是否加载完毕
    /**
     * Set once the gesture has moved, zoomed or been passed to the parent. Together with
     * isReleased it stops mRunnable from starting crosshair mode after the press has turned into
     * something else.
     */
    private boolean isMoved;
    private boolean isReleased;
    /**
     * Set by mRunnable when the long press fires; performAsorption only moves the crosshair once
     * it is true.
     */
    private boolean isStartMoved;
    private Runnable mRunnable;
    private boolean isShowTime;//时间显示yyyy/MM/dd/或者yyyy/MM/dd/HH:mm
    /**
     * Colours of the upper lines, replaced by drawUpLine on each draw and passed to KLineListener
     * so that outside legends can match the chart.
     */
    private int[] upColors;//上表格颜色
    /**
     * Colours of the lower indicator lines, replaced by whichever lower draw helper ran last and
     * passed to KLineListener with upColors.
     */
    private int[] downColors;//下表格颜色
    /**
     * Decimal places used for price labels, lower-axis labels other than VOL and BOLL, and the
     * crosshair price.
     */
    private int num = 2;//Y轴数据小数位数
    /**
     * Current gesture, one of the TOUCH_ constants. It decides which branch ACTION_MOVE takes, and
     * the Handler only redraws new data while it is TOUCH_NONE.
     */
    private int touchMode;
    private VelocityTracker mVelocityTracker;

    /**
     * Called by all three constructors. textSize is converted from dp here, so spacing, being
     * twice textSize, also follows screen density.
     */
    private void init() {
        touchMode = TOUCH_NONE;
        textSize = MyUtils.getInstance().dp2px(getContext(), DEFAULT_TEXT_SIZE);
        spacing = textSize * 2;
        position = 0;
        isShowCrossLine = false;
        mIndexType = IndexType.VOL;
        isDrawOutside = false;
        isLoadMore = true;

        // Posted 200 ms after each ACTION_DOWN inside the chart. If by then the finger has neither
        // moved far enough to set isMoved nor lifted, the press becomes a long press: touchMode
        // turns to TOUCH_ADSORPTION and later moves place the crosshair.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isMoved && !isReleased) {
                    isStartMoved = true;
                    touchMode = TOUCH_ADSORPTION;
                }
            }
        };
    }

    public KLineChartView(Context context) {
        super(context);
        init();
    }

    public KLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The upper chart's height as onDraw works it out, known once the view has its size, so that
     * KLineChartLayout puts the index buttons under the upper chart before the first draw.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        upChartHeight = (h - getStrokeWidth() * 2 - getStrokeTop() - getStrokeBottom() - spacing) * upRatio;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Layout is recomputed from the current size on every draw, so changes to spacing, upRatio
        // or candleNum take effect on the next invalidate without any other call.
        viewHeight = getHeight();
        viewWidth = getWidth();

        // Usable height is the view height minus both strokes, both margins and the gap. Example:
        // 400 px high, 1 px strokes, no margins, 24 px gap gives 374 px, of which 280.5 go to the
        // upper panel.
        upChartHeight = (viewHeight - getStrokeWidth() * 2 - getStrokeTop() - getStrokeBottom() - spacing) * upRatio;
        upChartBottom = upChartHeight + getStrokeWidth() + getStrokeTop();
        // Inner width is the view width minus both strokes and both side margins. 600 px with 3
        // longitudes gives 150 px per column.
        longitudesSpacing = (viewWidth - (getStrokeWidth() * 2 + getStrokeLeft() + getStrokeRight())) / (longitudesNum + 1);
        upLatitudesSpacing = upChartHeight / latitudesUpNum;

        downChartHeight = (viewHeight - getStrokeWidth() * 2 - getStrokeTop() - getStrokeBottom() - spacing) * (1 - upRatio);
        downChartBottom = viewHeight - getStrokeWidth() - getStrokeBottom();
        downLatitudesSpacing = downChartHeight / latitudesDownNum;
        // Example: 600 px inner width over 60 candles gives 10 px slots; pinching out to 120
        // candles halves them to 5 px.
        dataSpacing = (viewWidth - (getStrokeWidth() * 2 + getStrokeLeft() + getStrokeRight())) / candleNum;
        // Ranges start at 0, so with null or empty data, or a position past the end, the upper
        // range and the lower maximum stay 0.
        upMaxData = 0;
        upMinData = 0;
        downMaxData = 0;
        // The upper range covers the high and low of each visible candle plus the lines drawUpLine
        // will plot. It uses the same first indexes, 25 for BOLL and 4, 9 and 19 for the three
        // averages, so every plotted point fits inside the panel.
        if (data != null && data.size() > 0 && position < data.size()) {
            upMaxData = (float) data.get(position).getHighPrice();
            upMinData = (float) data.get(position).getLowPrice();
            for (int i = position; i < data.size() && i < candleNum + position; i++) {
                upMaxData = upMaxData < data.get(i).getHighPrice() ? (float) data.get(i).getHighPrice() : upMaxData;
                upMinData = upMinData < data.get(i).getLowPrice() ? upMinData : (float) data.get(i).getLowPrice();
                if (mIndexType == IndexType.BOLL) {
                    if (i >= 25) {
                        upMaxData = upMaxData < data.get(i).getBoll().getUpper() ? (float) data.get(i).getBoll().getUpper() : upMaxData;
                        upMinData = upMinData < data.get(i).getBoll().getLower() ? upMinData : (float) data.get(i).getBoll().getLower();
                    }
                } else {
                    if (i >= 4) {
                        upMaxData = upMaxData < data.get(i).getDayMovingAverage().getMa5() ? (float) data.get(i).getDayMovingAverage().getMa5() : upMaxData;
                        upMinData = upMinData < data.get(i).getDayMovingAverage().getMa5() ? upMinData : (float) data.get(i).getDayMovingAverage().getMa5();
                        if (i >= 9) {
                            upMaxData = upMaxData < data.get(i).getDayMovingAverage().getMa10() ? (float) data.get(i).getDayMovingAverage().getMa10() : upMaxData;
                            upMinData = upMinData < data.get(i).getDayMovingAverage().getMa10() ? upMinData : (float) data.get(i).getDayMovingAverage().getMa10();
                            if (i >= 19) {
                                upMaxData = upMaxData < data.get(i).getDayMovingAverage().getMa20() ? (float) data.get(i).getDayMovingAverage().getMa20() : upMaxData;
                                upMinData = upMinData < data.get(i).getDayMovingAverage().getMa20() ? upMinData : (float) data.get(i).getDayMovingAverage().getMa20();
                            }
                        }
                    }
                }
            }
            // VOL and BOLL both show volume below. The minimum is fixed at 0 so bars rise from the
            // panel bottom, and the maximum is the largest of volume and its three averages.
            if (mIndexType == IndexType.VOL || mIndexType == IndexType.BOLL) {
                downMaxData = (float) data.get(position).getVolume().getNum();
                downMinData = 0f;
                for (int i = position; i < data.size() && i < candleNum + position; i++) {
                    downMaxData = downMaxData < data.get(i).getVolume().getNum() ? (float) data.get(i).getVolume().getNum() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getVolume().getMa5() ? (float) data.get(i).getVolume().getMa5() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getVolume().getMa10() ? (float) data.get(i).getVolume().getMa10() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getVolume().getMa20() ? (float) data.get(i).getVolume().getMa20() : downMaxData;
                }
            } else if (mIndexType == IndexType.MACD) {
                downMaxData = (float) data.get(position).getMacd().getDiff();
                downMinData = (float) data.get(position).getMacd().getDiff();
                for (int i = position; i < data.size() && i < candleNum + position; i++) {
                    downMaxData = downMaxData < data.get(i).getMacd().getDiff() ? (float) data.get(i).getMacd().getDiff() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getMacd().getDea() ? (float) data.get(i).getMacd().getDea() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getMacd().getMacd() ? (float) data.get(i).getMacd().getMacd() : downMaxData;
                    downMinData = downMinData > data.get(i).getMacd().getDiff() ? (float) data.get(i).getMacd().getDiff() : downMinData;
                    downMinData = downMinData > data.get(i).getMacd().getDea() ? (float) data.get(i).getMacd().getDea() : downMinData;
                    downMinData = downMinData > data.get(i).getMacd().getMacd() ? (float) data.get(i).getMacd().getMacd() : downMinData;
                    // After each candle the MACD range is made symmetric about 0 so the zero line
                    // sits mid-panel. Example: values so far span -1 to 3; since 3 >= 1 the
                    // minimum becomes -3. When both ends are positive the minimum mirrors the
                    // maximum, otherwise the maximum mirrors the minimum.
                    if (downMaxData >= 0 && downMinData <= 0) {
                        if ((downMaxData - 0) >= (0 - downMinData)) {
                            downMinData = 0 - (downMaxData - 0);
                        } else {
                            downMaxData = 0 - downMinData + 0;
                        }
                    } else if (downMaxData >= 0 && downMinData >= 0) {
                        downMinData = 0 - (downMaxData - 0);
                    } else {
                        downMaxData = 0 - downMinData + 0;
                    }
                }
                // The finished range gets one more symmetric pass, taking the larger distance from
                // 0 for both ends.
                float upSpacing = Math.abs(downMaxData - 0);
                float downSpacing = Math.abs(downMinData - 0);
                if (upSpacing > downSpacing) {
                    downMinData = 0 - upSpacing;
                } else {
                    downMaxData = 0 + downSpacing;
                }
            } else if (mIndexType == IndexType.KDJ || mIndexType == IndexType.KD) {
                downMaxData = (float) data.get(position).getKdj().getK();
                downMinData = (float) data.get(position).getKdj().getK();
                for (int i = position; i < data.size() && i < candleNum + position; i++) {
                    downMaxData = downMaxData < data.get(i).getKdj().getK() ? (float) data.get(i).getKdj().getK() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getKdj().getD() ? (float) data.get(i).getKdj().getD() : downMaxData;
                    downMinData = downMinData > data.get(i).getKdj().getK() ? (float) data.get(i).getKdj().getK() : downMinData;
                    downMinData = downMinData > data.get(i).getKdj().getD() ? (float) data.get(i).getKdj().getD() : downMinData;
                    if (mIndexType != IndexType.KD) {
                        downMaxData = downMaxData < data.get(i).getKdj().getJ() ? (float) data.get(i).getKdj().getJ() : downMaxData;
                        downMinData = downMinData > data.get(i).getKdj().getJ() ? (float) data.get(i).getKdj().getJ() : downMinData;
                    }
                }
            } else if (mIndexType == IndexType.RSI) {
                downMaxData = (float) data.get(position).getRsi().getRsi6();
                downMinData = (float) data.get(position).getRsi().getRsi6();
                for (int i = position; i < data.size() && i < candleNum + position; i++) {
                    downMaxData = downMaxData < data.get(i).getRsi().getRsi6() ? (float) data.get(i).getRsi().getRsi6() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getRsi().getRsi12() ? (float) data.get(i).getRsi().getRsi12() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getRsi().getRsi24() ? (float) data.get(i).getRsi().getRsi24() : downMaxData;
                    downMinData = downMinData > data.get(i).getRsi().getRsi6() ? (float) data.get(i).getRsi().getRsi6() : downMinData;
                    downMinData = downMinData > data.get(i).getRsi().getRsi12() ? (float) data.get(i).getRsi().getRsi12() : downMinData;
                    downMinData = downMinData > data.get(i).getRsi().getRsi24() ? (float) data.get(i).getRsi().getRsi24() : downMinData;
                }
            } else if (mIndexType == IndexType.BIAS) {
                downMaxData = (float) data.get(position).getBias().getBias1();
                downMinData = (float) data.get(position).getBias().getBias1();
                for (int i = position; i < data.size() && i < candleNum + position; i++) {
                    downMaxData = downMaxData < data.get(i).getBias().getBias1() ? (float) data.get(i).getBias().getBias1() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getBias().getBias2() ? (float) data.get(i).getBias().getBias2() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getBias().getBias3() ? (float) data.get(i).getBias().getBias3() : downMaxData;
                    downMinData = downMinData > data.get(i).getBias().getBias1() ? (float) data.get(i).getBias().getBias1() : downMinData;
                    downMinData = downMinData > data.get(i).getBias().getBias2() ? (float) data.get(i).getBias().getBias2() : downMinData;
                    downMinData = downMinData > data.get(i).getBias().getBias3() ? (float) data.get(i).getBias().getBias3() : downMinData;
                }
            } else if (mIndexType == IndexType.BRAR) {
                downMaxData = (float) data.get(position).getBrar().getBr();
                downMinData = (float) data.get(position).getBrar().getBr();
                for (int i = position; i < data.size() && i < candleNum + position; i++) {
                    downMaxData = downMaxData < data.get(i).getBrar().getBr() ? (float) data.get(i).getBrar().getBr() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getBrar().getAr() ? (float) data.get(i).getBrar().getAr() : downMaxData;
                    downMinData = downMinData > data.get(i).getBrar().getBr() ? (float) data.get(i).getBrar().getBr() : downMinData;
                    downMinData = downMinData > data.get(i).getBrar().getAr() ? (float) data.get(i).getBrar().getAr() : downMinData;
                }
            } else if (mIndexType == IndexType.CCI) {
                downMaxData = (float) data.get(position).getCci().getCci();
                downMinData = (float) data.get(position).getCci().getCci();
                for (int i = position; i < data.size() && i < candleNum + position; i++) {
                    downMaxData = downMaxData < data.get(i).getCci().getCci() ? (float) data.get(i).getCci().getCci() : downMaxData;
                    downMinData = downMinData > data.get(i).getCci().getCci() ? (float) data.get(i).getCci().getCci() : downMinData;
                }
            } else if (mIndexType == IndexType.DMI) {
                downMaxData = (float) data.get(position).getDmi().getPdi();
                downMinData = (float) data.get(position).getDmi().getPdi();
                for (int i = position; i < data.size() && i < candleNum + position; i++) {
                    downMaxData = downMaxData < data.get(i).getDmi().getPdi() ? (float) data.get(i).getDmi().getPdi() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getDmi().getMdi() ? (float) data.get(i).getDmi().getMdi() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getDmi().getAdx() ? (float) data.get(i).getDmi().getAdx() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getDmi().getAdxr() ? (float) data.get(i).getDmi().getAdxr() : downMaxData;
                    downMinData = downMinData > data.get(i).getDmi().getPdi() ? (float) data.get(i).getDmi().getPdi() : downMinData;
                    downMinData = downMinData > data.get(i).getDmi().getMdi() ? (float) data.get(i).getDmi().getMdi() : downMinData;
                    downMinData = downMinData > data.get(i).getDmi().getAdx() ? (float) data.get(i).getDmi().getAdx() : downMinData;
                    downMinData = downMinData > data.get(i).getDmi().getAdxr() ? (float) data.get(i).getDmi().getAdxr() : downMinData;
                }
            } else if (mIndexType == IndexType.CR) {
                downMaxData = (float) data.get(position).getCr().getCr();
                downMinData = (float) data.get(position).getCr().getCr();
                for (int i = position; i < data.size() && i < candleNum + position; i++) {
                    downMaxData = downMaxData < data.get(i).getCr().getCr() ? (float) data.get(i).getCr().getCr() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getCr().getMa1() ? (float) data.get(i).getCr().getMa1() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getCr().getMa2() ? (float) data.get(i).getCr().getMa2() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getCr().getMa3() ? (float) data.get(i).getCr().getMa3() : downMaxData;
                    downMinData = downMinData > data.get(i).getCr().getCr() ? (float) data.get(i).getCr().getCr() : downMinData;
                    downMinData = downMinData > data.get(i).getCr().getMa1() ? (float) data.get(i).getCr().getMa1() : downMinData;
                    downMinData = downMinData > data.get(i).getCr().getMa2() ? (float) data.get(i).getCr().getMa2() : downMinData;
                    downMinData = downMinData > data.get(i).getCr().getMa3() ? (float) data.get(i).getCr().getMa3() : downMinData;
                }
            } else if (mIndexType == IndexType.PSY) {
                downMaxData = (float) data.get(position).getPsy().getPsy();
                downMinData = (float) data.get(position).getPsy().getPsy();
                for (int i = position; i < data.size() && i < candleNum + position; i++) {
                    downMaxData = downMaxData < data.get(i).getPsy().getPsy() ? (float) data.get(i).getPsy().getPsy() : downMaxData;
                    downMinData = downMinData > data.get(i).getPsy().getPsy() ? (float) data.get(i).getPsy().getPsy() : downMinData;
                }
            } else if (mIndexType == IndexType.DMA) {
                downMaxData = (float) data.get(position).getDma().getDif();
                downMinData = (float) data.get(position).getDma().getDif();
                for (int i = position; i < data.size() && i < candleNum + position; i++) {
                    downMaxData = downMaxData < data.get(i).getDma().getDif() ? (float) data.get(i).getDma().getDif() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getDma().getAma() ? (float) data.get(i).getDma().getAma() : downMaxData;
                    downMinData = downMinData > data.get(i).getDma().getDif() ? (float) data.get(i).getDma().getDif() : downMinData;
                    downMinData = downMinData > data.get(i).getDma().getAma() ? (float) data.get(i).getDma().getAma() : downMinData;
                }
            } else if (mIndexType == IndexType.TRIX) {
                downMaxData = (float) data.get(position).getTrix().getTrix();
                downMinData = (float) data.get(position).getTrix().getTrix();
                for (int i = position; i < data.size() && i < candleNum + position; i++) {
                    downMaxData = downMaxData < data.get(i).getTrix().getTrix() ? (float) data.get(i).getTrix().getTrix() : downMaxData;
                    downMaxData = downMaxData < data.get(i).getTrix().getMaTrix() ? (float) data.get(i).getTrix().getMaTrix() : downMaxData;
                    downMinData = downMinData > data.get(i).getTrix().getTrix() ? (float) data.get(i).getTrix().getTrix() : downMinData;
                    downMinData = downMinData > data.get(i).getTrix().getMaTrix() ? (float) data.get(i).getTrix().getMaTrix() : downMinData;
                }
            }
        }

        // Bold text paint shared by drawTime, both axis-label helpers and drawCrossLine. dataWidth
        // is the measured width of an eight-digit sample and is passed to the axis-label helpers.
        TextPaint tp = new TextPaint();
        tp.setTextSize(textSize);
        tp.setTypeface(Typeface.DEFAULT_BOLD);
        tp.setAntiAlias(true);     //抗锯齿
        float dataWidth = tp.measureText("19990909");

        // Float division, so an empty range, where maximum equals minimum, yields an infinite or
        // NaN ratio instead of an exception.
        upDataRatio = upChartHeight / (upMaxData - upMinData);
        downDataRatio = downChartHeight / (downMaxData - downMinData);
        // The helpers below must run in this order: grid first, then candles and lines over it,
        // then axis labels, then the crosshair last so it sits on top of everything.
        Paint paint = new Paint();
        paint.setAntiAlias(true);     //抗锯齿

        //画纬线
        drawLatitudes(canvas, paint);
        //画经线
        drawLongitudes(canvas, paint);
        //画时间
        drawTime(canvas, tp);
        //画蜡烛图
        drawCandleLine(canvas, paint, tp);
        //画均线
        drawUpLine(canvas, paint);
        //画指数
        drawIndex(canvas, paint);
        //画纵坐标数值
        drawUpAxisXTitle(canvas, tp, dataWidth);
        //画下纵坐标数值
        drawDownAxisXTitle(canvas, tp, dataWidth);
        //画十字线
        drawCrossLine(canvas, paint, tp);
    }

    /**
     * Upper lines step down from the top edge by upLatitudesSpacing, so the last one falls on the
     * upper panel's bottom. Lower lines step up from the bottom edge, so the last one falls on the
     * lower panel's top. Each spans the full width between the side margins.
     */
    private void drawLatitudes(Canvas canvas, Paint paint) {
        paint.setColor(latLngColor);
        paint.setStrokeWidth(latLongWidth);                //设置画笔的宽度
        paint.setAntiAlias(true);     //抗锯齿
        for (int i = 1; i <= latitudesUpNum; i++) {
            canvas.drawLine(getStrokeLeft(), upLatitudesSpacing * i + getStrokeWidth() + getStrokeTop(),
                    getWidth() - getStrokeRight(), upLatitudesSpacing * i + getStrokeWidth() + getStrokeTop(), paint);
        }
        for (int i = 1; i <= latitudesDownNum; i++) {
            canvas.drawLine(getStrokeLeft(), getHeight() - getStrokeWidth() - getStrokeBottom() - downLatitudesSpacing * i,
                    getWidth() - getStrokeRight(), getHeight() - getStrokeWidth() - getStrokeBottom() - downLatitudesSpacing * i, paint);
        }
    }

    /**
     * Each vertical line is drawn once per panel, leaving the gap between upChartBottom and
     * upChartBottom + spacing clear for the dates drawn by drawTime.
     */
    private void drawLongitudes(Canvas canvas, Paint paint) {
        paint.setColor(latLngColor);
        paint.setStrokeWidth(latLongWidth);                //设置画笔的宽度
        paint.setAntiAlias(true);     //抗锯齿
        for (int i = 1; i <= longitudesNum; i++) {
            canvas.drawLine(getStrokeLeft() + longitudesSpacing * i, getStrokeTop() + getStrokeWidth() / 2,
                    getStrokeLeft() + longitudesSpacing * i, upChartBottom, paint);
            canvas.drawLine(getStrokeLeft() + longitudesSpacing * i, upChartBottom + spacing,
                    getStrokeLeft() + longitudesSpacing * i, downChartBottom, paint);
        }
    }

    /**
     * Prints the dates of the first and last visible candles in the gap under the upper panel, one
     * left-aligned and one right-aligned. Without data, or with position past the end, both labels
     * stay at their "00:00" defaults.
     */
    private void drawTime(Canvas canvas, TextPaint paint) {
        paint.setColor(getResources().getColor(R.color.text_color_5c5f66));
        String start = "00:00";
        String end = "00:00";
        if (data != null && data.size() > position) {
            // getTime holds seconds, hence the multiply by 1000L to milliseconds before
            // formatting.
            start = MyUtils.getInstance().date2String("yyyy/MM/dd HH:mm:ss", data.get(position).getTime() * 1000L);
            // The right label uses the last item when the window runs past the end of data.
            // Example: 50 items, position 0 and 60 candles give index 49 rather than 59.
            if ((position + candleNum) >= data.size()) {
                end = MyUtils.getInstance().date2String("yyyy/MM/dd HH:mm:ss", data.get(data.size() - 1).getTime() * 1000L);
            } else {
                end = MyUtils.getInstance().date2String("yyyy/MM/dd HH:mm:ss", data.get(position + candleNum - 1).getTime() * 1000L);
            }
            // Trims the formatted yyyy/MM/dd HH:mm:ss text: dropping 3 characters removes the
            // seconds, and dropping 9 leaves only the date.
            if (isShowTime) {
                start = start.substring(0, start.length() - 3);
                end = end.substring(0, end.length() - 3);
            } else {
                start = start.substring(0, start.length() - 9);
                end = end.substring(0, end.length() - 9);
            }
        }
        canvas.drawText(start, getStrokeLeft() + getStrokeWidth() + 2, upChartBottom + textSize, paint);
        // Right-aligned by subtracting the measured text width, with 2 px padding inside the right
        // stroke.
        canvas.drawText(end,  getWidth() - getStrokeRight() - getStrokeWidth() - paint.measureText(end) - 2, upChartBottom + textSize, paint);
    }

    /**
     * Walks the visible window, where i counts slots from the left and m indexes data. A body
     * spans from the slot's left edge to 75% of its width, and the wick runs through the body
     * centre. Y grows downward, so openY < closeY means the open is above the close, a falling
     * candle.
     */
    private void drawCandleLine(Canvas canvas, Paint paint, TextPaint tp) {
        if (data != null) {
            paint.setStrokeWidth(2);
            int i = 0;
            float openY = 0;
            float closeY = 0;
            float highY = 0;
            float lowY = 0;
            float tempX = getStrokeWidth() + getStrokeLeft();
            for (int m = position; m < data.size() && m < candleNum + position; m++) {
                KLineData entity = data.get(m);
                double close = entity.getClose();
                double open = entity.getOpen();
                openY = upChartBottom - (float) (open - upMinData) * upDataRatio;
                closeY = upChartBottom - (float) (close - upMinData) * upDataRatio;
                highY = upChartBottom - (float) (entity.getHighPrice() - upMinData) * upDataRatio;
                lowY = upChartBottom - (float) (entity.getLowPrice() - upMinData) * upDataRatio;
                float rightMax = getStrokeWidth() + getStrokeLeft() + (dataSpacing * (i + 1) - dataSpacing * 0.25f);
                // Falling candle: a filled green body and a single wick from high to low drawn
                // straight through it.
                if (openY < closeY) {
                    //跌
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.GREEN);
                    canvas.drawRect(tempX, openY, rightMax, closeY, paint);
                    canvas.drawLine((rightMax - tempX) / 2 + tempX, highY, (rightMax - tempX) / 2 + tempX, lowY, paint);
                } else if (openY > closeY) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.RED);
                    canvas.drawRect(tempX, closeY, rightMax, openY, paint);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawLine((rightMax - tempX) / 2 + tempX, highY, (rightMax - tempX) / 2 + tempX, closeY, paint);
                    canvas.drawLine((rightMax - tempX) / 2 + tempX, lowY, (rightMax - tempX) / 2 + tempX, openY, paint);
                } else {
                    if (m != 0) {
                        KLineData entity2 = data.get(m - 1);
                        double close2 = entity2.getClose();
                        if (close > close2) {
                            paint.setColor(Color.RED);
                        } else if (close < close2) {
                            paint.setColor(Color.GREEN);
                        } else {
                            double open2 = entity2.getOpen();
                            if (open > open2) {
                                paint.setColor(Color.RED);
                            } else if (open < open2) {
                                paint.setColor(Color.GREEN);
                            } else {
                                paint.setColor(Color.RED);
                            }
                        }
                    } else {
                        paint.setColor(Color.RED);
                    }
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawLine(tempX, openY, rightMax, openY, paint);
                    canvas.drawLine((rightMax - tempX) / 2 + tempX, highY, (rightMax - tempX) / 2 + tempX, lowY, paint);
                }
                // Moves to the next slot's left edge. With 10 px slots the bodies start 0, 10, 20
                // px past the left stroke and end 7.5 px later.
                tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1);
                i++;
            }
        }
    }

    /**
     * Builds three Paths over the visible window: BOLL upper, middle and lower, or the day MA5,
     * MA10 and MA20. Each path is started with moveTo at the first candle that has a value, then
     * extended with lineTo to the next candle's centre, so each segment runs from candle n to n +
     * 1. The last visible candle is only reached as n + 1, which is why the inner test stops one
     * short.
     */
    private void drawUpLine(Canvas canvas, Paint paint) {
        int i = 0;
        if (data != null && data.size() >= position) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2);
            if (mIndexType == IndexType.BOLL) {
                // Stored in the field rather than a local so KLineListener receives the colours
                // that were actually drawn.
                upColors = new int[]{0xFFFFFFFF, 0xFFF1AF2E, 0xFFD9542A};
                Path path0 = new Path();
                Path path1 = new Path();
                Path path2 = new Path();
                for (int n = position; n < data.size() && n < candleNum + position; n++) {
                    KLineData entity = data.get(n);
                    if (n < data.size() - 1 && n < candleNum + position - 1) {
                        if (n >= 25) {
                            float MA5Y = upChartBottom - ((float) entity.getBoll().getUpper() - upMinData) * upDataRatio;
                            float MA5YN = upChartBottom - ((float) data.get(n + 1).getBoll().getUpper() - upMinData) * upDataRatio;

                            // Body centre of slot i and of the next slot. With 10 px slots, 0.75 *
                            // 10 / 2 = 3.75 px past the slot's left edge, the middle of the 7.5 px
                            // body.
                            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;
                            float tempX2 = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1) + dataSpacing * 0.75f / 2;
                            float MA10Y = upChartBottom - ((float) entity.getBoll().getmID() - upMinData) * upDataRatio;
                            float MA10YN = upChartBottom - ((float) data.get(n + 1).getBoll().getmID() - upMinData) * upDataRatio;

                            float MA20Y = upChartBottom - ((float) entity.getBoll().getLower() - upMinData) * upDataRatio;
                            float MA20YN = upChartBottom - ((float) data.get(n + 1).getBoll().getLower() - upMinData) * upDataRatio;

                            // moveTo happens at the window start, or at index 25 itself when the
                            // window begins at or before it; every later n appends the segment to
                            // n + 1.
                            if (n == position || (position <= 25 && n == 25)) {
                                path0.moveTo(tempX, MA5Y);
                                path1.moveTo(tempX, MA10Y);
                                path2.moveTo(tempX, MA20Y);
                            } else {
                                path0.lineTo(tempX2, MA5YN);
                                path1.lineTo(tempX2, MA10YN);
                                path2.lineTo(tempX2, MA20YN);
                            }

                        }
                        i++;
                    }
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(upColors[0]);
                canvas.drawPath(path0, paint);
                paint.setColor(upColors[1]);
                canvas.drawPath(path1, paint);
                paint.setColor(upColors[2]);
                canvas.drawPath(path2, paint);
            } else {
                upColors = new int[]{0xFFCC9752, 0xFF2E7599, 0xFFBE7ACC};
                Path path0 = new Path();
                Path path1 = new Path();
                Path path2 = new Path();
                for (int n = position; n < data.size() && n < candleNum + position; n++) {
                    KLineData entity = data.get(n);
                    if (n < data.size() - 1 && n < candleNum + position - 1) {
                        // The three averages start at indexes 4, 9 and 19 and are nested, so a
                        // later average is only tried once the earlier one has a value.
                        if (n >= 4) {
                            float MA5Y = upChartBottom - ((float) entity.getDayMovingAverage().getMa5() - upMinData) * upDataRatio;
                            float MA5YN = upChartBottom - ((float) data.get(n + 1).getDayMovingAverage().getMa5() - upMinData) * upDataRatio;

                            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;
                            float tempX2 = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1) + dataSpacing * 0.75f / 2;

                            if (n == position || (position <= 4 && n == 4)) {
                                path0.moveTo(tempX, MA5Y);
                            } else {
                                path0.lineTo(tempX2, MA5YN);
                            }

                            if (n >= 9) {
                                float MA10Y = upChartBottom - ((float) entity.getDayMovingAverage().getMa10() - upMinData) * upDataRatio;
                                float MA10YN = upChartBottom - ((float) data.get(n + 1).getDayMovingAverage().getMa10() - upMinData) * upDataRatio;
                                if (n == position || (position <= 9 && n == 9)) {
                                    path1.moveTo(tempX, MA10Y);
                                } else {
                                    path1.lineTo(tempX2, MA10YN);
                                }
                                if (n >= 19) {
                                    float MA20Y = upChartBottom - ((float) entity.getDayMovingAverage().getMa20() - upMinData) * upDataRatio;
                                    float MA20YN = upChartBottom - ((float) data.get(n + 1).getDayMovingAverage().getMa20() - upMinData) * upDataRatio;

                                    if (n == position || (position <= 19 && n == 19)) {
                                        path2.moveTo(tempX, MA20Y);
                                    } else {
                                        path2.lineTo(tempX2, MA20YN);
                                    }
                                }
                            }
                        }
                        i++;
                    }
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(upColors[0]);
                canvas.drawPath(path0, paint);
                paint.setColor(upColors[1]);
                canvas.drawPath(path1, paint);
                paint.setColor(upColors[2]);
                canvas.drawPath(path2, paint);
            }
        }
    }

    /**
     * Chooses the lower-panel drawing for mIndexType. BOLL falls to drawVOL because its bands are
     * drawn over the candles by drawUpLine, and KD shares drawKDJ, which skips the J line for it.
     */
    private void drawIndex(Canvas canvas, Paint paint) {
        if (data != null) {
            if (mIndexType == IndexType.VOL) {
                drawVOL(canvas, paint);
            } else if (mIndexType == IndexType.MACD) {
                drawMACD(canvas, paint);
            } else if (mIndexType == IndexType.BOLL) {
                drawVOL(canvas, paint);
            } else if (mIndexType == IndexType.KDJ) {
                drawKDJ(canvas, paint);
            } else if (mIndexType == IndexType.KD) {
                drawKDJ(canvas, paint);
            } else if (mIndexType == IndexType.RSI) {
                drawRSI(canvas, paint);
            } else if (mIndexType == IndexType.BIAS) {
                drawBIAS(canvas, paint);
            } else if (mIndexType == IndexType.BRAR) {
                drawBRAR(canvas, paint);
            } else if (mIndexType == IndexType.CCI) {
                drawCCI(canvas, paint);
            } else if (mIndexType == IndexType.DMI) {
                drawDMI(canvas, paint);
            } else if (mIndexType == IndexType.CR) {
                drawCR(canvas, paint);
            } else if (mIndexType == IndexType.PSY) {
                drawPSY(canvas, paint);
            } else if (mIndexType == IndexType.DMA) {
                drawDMA(canvas, paint);
            } else if (mIndexType == IndexType.TRIX) {
                drawTRIX(canvas, paint);
            }
        }
    }

    /**
     * Volume bars in the same slots as the candle bodies, 75% wide. Close at or above open gives a
     * hollow red bar, otherwise a filled green one, the same colour rule as drawCandleLine except
     * that ties count as rising.
     */
    private void drawVOL(Canvas canvas, Paint paint) {
        int[] colors = {Color.RED, Color.GREEN};
        if (data != null && data.size() >= position) {
            int i = 0;
            for (int n = position; n < data.size() && n < candleNum + position; n++) {
                KLineData entity = data.get(n);
                if (entity.getClose() >= entity.getOpen()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(colors[0]);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(colors[1]);
                }

                float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i;
                float tempX2 = getStrokeWidth() + getStrokeLeft() + (dataSpacing * (i + 1) - dataSpacing * 0.25f);

                float tempY = downChartBottom - ((float) entity.getVolume().getNum() - downMinData) * downDataRatio;
                // The bar's base is the y of value 0; with the VOL range starting at 0 that is
                // exactly downChartBottom.
                float tempY2 = downChartBottom - ((float) 0 - downMinData) * downDataRatio;

                canvas.drawRect(tempX, tempY, tempX2, tempY2, paint);
                i++;
            }
            // The volume averages are drawn after the bars so the lines sit on top.
            drawVOLMA(canvas, paint);
        }
    }

    /**
     * Three Paths of volume MA5, MA10 and MA20 starting at indexes 4, 9 and 19, built with the
     * same moveTo then lineTo-to-next-candle scheme as drawUpLine, so the loop stops one candle
     * early to keep n + 1 in range.
     */
    private void drawVOLMA(Canvas canvas, Paint paint) {
        downColors = new int[]{0xFFFFFFFF, 0xFFFFFF00, 0xFF800080};
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);                        //设置画笔的宽度
        int i = 0;
        Path path0 = new Path();
        Path path1 = new Path();
        Path path2 = new Path();
        for (int n = position; n < data.size() - 1 && n < candleNum + position - 1; n++) {
            KLineData entity = data.get(n);
            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;
            float tempX2 = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1) + dataSpacing * 0.75f / 2;
            if (n >= 4) {
                float MA5Y = (float) (downChartBottom - (entity.getVolume().getMa5() - downMinData) * downDataRatio);
                float MA5YN = (float) (downChartBottom - (data.get(n + 1).getVolume().getMa5() - downMinData) * downDataRatio);
                if (n == position || (position <= 4 && n == 4)) {
                    path0.moveTo(tempX, MA5Y);
                } else {
                    path0.lineTo(tempX2, MA5YN);
                }
            }

            if (n >= 9) {
                float MA10Y = (float) (downChartBottom - (entity.getVolume().getMa10() - downMinData) * downDataRatio);
                float MA10YN = (float) (downChartBottom - (data.get(n + 1).getVolume().getMa10() - downMinData) * downDataRatio);
                if (n == position || (position <= 9 && n == 9)) {
                    path1.moveTo(tempX, MA10Y);
                } else {
                    path1.lineTo(tempX2, MA10YN);
                }
            }
            if (n >= 19) {
                float MA20Y = (float) (downChartBottom - (entity.getVolume().getMa20() - downMinData) * downDataRatio);
                float _MA20Y = (float) (downChartBottom - (data.get(n + 1).getVolume().getMa20() - downMinData) * downDataRatio);
                if (n == position || (position <= 19 && n == 19)) {
                    path2.moveTo(tempX, MA20Y);
                } else {
                    path2.lineTo(tempX2, _MA20Y);
                }
            }
            i++;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(downColors[0]);
        canvas.drawPath(path0, paint);
        paint.setColor(downColors[1]);
        canvas.drawPath(path1, paint);
        paint.setColor(downColors[2]);
        canvas.drawPath(path2, paint);
    }

    /**
     * Two passes: first the MACD histogram as vertical lines from the zero line at each body
     * centre, from index 33; then DIFF from index 25 and DEA from index 33 as Paths.
     */
    private void drawMACD(Canvas canvas, Paint paint) {
        downColors = new int[]{0xFFFFFFFF, 0xFFF59C0C, 0xFFD9542A};
        int[] colors = {Color.RED, Color.GREEN};
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);                        //设置画笔的宽度

        int i = 0;
        for (int n = position; n < data.size() && n < candleNum + position; n++) {
            KLineData entity = data.get(n);
            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;

            if (n >= 33) {
                float MACDY = (float) (downChartBottom - (entity.getMacd().getMacd() - downMinData) * downDataRatio);
                float ZeroY = downChartBottom - ((float) 0 - downMinData) * downDataRatio;
                // Y grows downward, so a bar end above the zero line means a positive value and is
                // red; zero or below is green.
                if (MACDY < ZeroY) {
                    paint.setColor(colors[0]);
                } else {
                    paint.setColor(colors[1]);
                }
                canvas.drawLine(tempX, ZeroY, tempX, MACDY, paint);
            }

            i++;
        }

        i = 0;
        Path path0 = new Path();
        Path path1 = new Path();
        for (int n = position; n < data.size() - 1 && n < candleNum + position - 1; n++) {
            KLineData entity = data.get(n);
            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;
            float tempX2 = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1) + dataSpacing * 0.75f / 2;
            if (n >= 25) {
                float MA5Y = (float) (downChartBottom - (entity.getMacd().getDiff() - downMinData) * downDataRatio);
                float MA5YN = (float) (downChartBottom - (data.get(n + 1).getMacd().getDiff() - downMinData) * downDataRatio);
                if (n == position || (position <= 25 && n == 25)) {
                    path0.moveTo(tempX, MA5Y);
                } else {
                    path0.lineTo(tempX2, MA5YN);
                }
            }

            if (n >= 33) {
                float MA10Y = (float) (downChartBottom - (entity.getMacd().getDea() - downMinData) * downDataRatio);
                float MA10YN = (float) (downChartBottom - (data.get(n + 1).getMacd().getDea() - downMinData) * downDataRatio);
                if (n == position || (position <= 33 && n == 33)) {
                    path1.moveTo(tempX, MA10Y);
                } else {
                    path1.lineTo(tempX2, MA10YN);
                }
            }
            i++;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(downColors[0]);
        canvas.drawPath(path0, paint);
        paint.setColor(downColors[1]);
        canvas.drawPath(path1, paint);
    }

    /**
     * Draws the BOLL middle, upper and lower values from index 25 as separate line segments scaled
     * to the lower panel's range, one drawLine per pair of neighbouring candles rather than a
     * Path.
     */
    private void drawBOLL(Canvas canvas, Paint paint) {
        downColors = new int[]{0xFFFFFFFF, 0xFFF1AF2E, 0xFFD9542A};
        int i = 0;
        paint.setStrokeWidth(2);
        for (int n = position; n < data.size() - 1 && n < candleNum + position - 1; n++) {
            KLineData entity = data.get(n);
            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;
            float tempX2 = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1) + dataSpacing * 0.75f / 2;
            if (n >= 25) {
                float MA5Y = (float) (downChartBottom - (entity.getBoll().getmID() - downMinData) * downDataRatio);
                float MA5YN = (float) (downChartBottom - (data.get(n + 1).getBoll().getmID() - downMinData) * downDataRatio);
                paint.setColor(downColors[0]);
                canvas.drawLine(tempX, MA5Y, tempX2, MA5YN, paint);

                float MA10Y = (float) (downChartBottom - (entity.getBoll().getUpper() - downMinData) * downDataRatio);
                float MA10YN = (float) (downChartBottom - (data.get(n + 1).getBoll().getUpper() - downMinData) * downDataRatio);
                paint.setColor(downColors[1]);
                canvas.drawLine(tempX, MA10Y, tempX2, MA10YN, paint);

                float MA20Y = (float) (downChartBottom - (entity.getBoll().getLower() - downMinData) * downDataRatio);
                float MA20YN = (float) (downChartBottom - (data.get(n + 1).getBoll().getLower() - downMinData) * downDataRatio);
                paint.setColor(downColors[2]);
                canvas.drawLine(tempX, MA20Y, tempX2, MA20YN, paint);
            }
            i++;
        }
    }

    /**
     * K and D lines from index 8, started together with moveTo. The J line shares that start and
     * is built and drawn only for KDJ, so KD shows two lines.
     */
    private void drawKDJ(Canvas canvas, Paint paint) {
        downColors = new int[]{0xFFFFFFFF, 0xFFF1AF2E, 0xFFD9542A};
        int i = 0;
        paint.setStrokeWidth(2);
        Path path0 = new Path();
        Path path1 = new Path();
        Path path2 = new Path();
        for (int n = position; n < data.size() - 1 && n < candleNum + position - 1; n++) {
            KLineData entity = data.get(n);
            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;
            float tempX2 = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1) + dataSpacing * 0.75f / 2;
            if (n >= 8) {
                float MA5Y = (float) (downChartBottom - (entity.getKdj().getK() - downMinData) * downDataRatio);
                float MA5YN = (float) (downChartBottom - (data.get(n + 1).getKdj().getK() - downMinData) * downDataRatio);
                float MA10Y = (float) (downChartBottom - (entity.getKdj().getD() - downMinData) * downDataRatio);
                float MA10YN = (float) (downChartBottom - (data.get(n + 1).getKdj().getD() - downMinData) * downDataRatio);
                if (n == position || (position <= 8 && n == 8)) {
                    path0.moveTo(tempX, MA5Y);
                    path1.moveTo(tempX, MA10Y);
                } else {
                    path0.lineTo(tempX2, MA5YN);
                    path1.lineTo(tempX2, MA10YN);
                }
                if (mIndexType == IndexType.KDJ) {
                    float MA20Y = (float) (downChartBottom - (entity.getKdj().getJ() - downMinData) * downDataRatio);
                    float MA20YN = (float) (downChartBottom - (data.get(n + 1).getKdj().getJ() - downMinData) * downDataRatio);
                    if (n == position || (position <= 8 && n == 8)) {
                        path2.moveTo(tempX, MA20Y);
                    } else {
                        path2.lineTo(tempX2, MA20YN);
                    }
                }
            }
            i++;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(downColors[0]);
        canvas.drawPath(path0, paint);
        paint.setColor(downColors[1]);
        canvas.drawPath(path1, paint);
        if (mIndexType == IndexType.KDJ) {
            paint.setColor(downColors[2]);
            canvas.drawPath(path2, paint);
        }
    }

    /**
     * RSI6, RSI12 and RSI24 lines starting at indexes 6, 12 and 24, each moveTo at its own first
     * index or at the window start, whichever comes later.
     */
    private void drawRSI(Canvas canvas, Paint paint) {
        downColors = new int[]{0xFFFFFFFF, 0xFFF1AF2E, 0xFFD9542A};
        int i = 0;
        paint.setStrokeWidth(2);
        Path path0 = new Path();
        Path path1 = new Path();
        Path path2 = new Path();
        for (int n = position; n < data.size() - 1 && n < candleNum + position - 1; n++) {
            KLineData entity = data.get(n);
            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;
            float tempX2 = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1) + dataSpacing * 0.75f / 2;
            if (n >= 6) {
                float MA5Y = (float) (downChartBottom - (entity.getRsi().getRsi6() - downMinData) * downDataRatio);
                float MA5YN = (float) (downChartBottom - (data.get(n + 1).getRsi().getRsi6() - downMinData) * downDataRatio);
                if (n == position || (position <= 6 && n == 6)) {
                    path0.moveTo(tempX, MA5Y);
                } else {
                    path0.lineTo(tempX2, MA5YN);
                }
            }
            if (n >= 12) {
                float MA10Y = (float) (downChartBottom - (entity.getRsi().getRsi12() - downMinData) * downDataRatio);
                float MA10YN = (float) (downChartBottom - (data.get(n + 1).getRsi().getRsi12() - downMinData) * downDataRatio);
                if (n == position || (position <= 12 && n == 12)) {
                    path1.moveTo(tempX, MA10Y);
                } else {
                    path1.lineTo(tempX2, MA10YN);
                }
            }
            if (n >= 24) {
                float MA20Y = (float) (downChartBottom - (entity.getRsi().getRsi24() - downMinData) * downDataRatio);
                float MA20YN = (float) (downChartBottom - (data.get(n + 1).getRsi().getRsi24() - downMinData) * downDataRatio);
                if (n == position || (position <= 24 && n == 24)) {
                    path2.moveTo(tempX, MA20Y);
                } else {
                    path2.lineTo(tempX2, MA20YN);
                }
            }
            i++;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(downColors[0]);
        canvas.drawPath(path0, paint);
        paint.setColor(downColors[1]);
        canvas.drawPath(path1, paint);
        paint.setColor(downColors[2]);
        canvas.drawPath(path2, paint);
    }

    /**
     * Three BIAS lines starting at indexes 5, 11 and 23, with the same start rule as the other
     * lower lines.
     */
    private void drawBIAS(Canvas canvas, Paint paint) {
        downColors = new int[]{0xFFFFFFFF, 0xFFF1AF2E, 0xFFD9542A};
        int i = 0;
        paint.setStrokeWidth(2);
        Path path0 = new Path();
        Path path1 = new Path();
        Path path2 = new Path();
        for (int n = position; n < data.size() - 1 && n < candleNum + position - 1; n++) {
            KLineData entity = data.get(n);
            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;
            float tempX2 = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1) + dataSpacing * 0.75f / 2;
            if (n >= 5) {
                float MA5Y = (float) (downChartBottom - (entity.getBias().getBias1() - downMinData) * downDataRatio);
                float MA5YN = (float) (downChartBottom - (data.get(n + 1).getBias().getBias1() - downMinData) * downDataRatio);
                if (n == position || (position <= 5 && n == 5)) {
                    path0.moveTo(tempX, MA5Y);
                } else {
                    path0.lineTo(tempX2, MA5YN);
                }
            }
            if (n >= 11) {
                float MA10Y = (float) (downChartBottom - (entity.getBias().getBias2() - downMinData) * downDataRatio);
                float MA10YN = (float) (downChartBottom - (data.get(n + 1).getBias().getBias2() - downMinData) * downDataRatio);
                if (n == position || (position <= 11 && n == 11)) {
                    path1.moveTo(tempX, MA10Y);
                } else {
                    path1.lineTo(tempX2, MA10YN);
                }
            }
            if (n >= 23) {
                float MA20Y = (float) (downChartBottom - (entity.getBias().getBias3() - downMinData) * downDataRatio);
                float MA20YN = (float) (downChartBottom - (data.get(n + 1).getBias().getBias3() - downMinData) * downDataRatio);
                if (n == position || (position <= 23 && n == 23)) {
                    path2.moveTo(tempX, MA20Y);
                } else {
                    path2.lineTo(tempX2, MA20YN);
                }
            }
            i++;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(downColors[0]);
        canvas.drawPath(path0, paint);
        paint.setColor(downColors[1]);
        canvas.drawPath(path1, paint);
        paint.setColor(downColors[2]);
        canvas.drawPath(path2, paint);
    }

    /**
     * AR is drawn with the first colour from index 25, BR with the second from index 26.
     */
    private void drawBRAR(Canvas canvas, Paint paint) {
        downColors = new int[]{0xFFFFFFFF, 0xFFF1AF2E};
        int i = 0;
        paint.setStrokeWidth(2);
        Path path0 = new Path();
        Path path1 = new Path();
        for (int n = position; n < data.size() - 1 && n < candleNum + position - 1; n++) {
            KLineData entity = data.get(n);
            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;
            float tempX2 = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1) + dataSpacing * 0.75f / 2;
            if (n >= 25) {
                float MA5Y = (float) (downChartBottom - (entity.getBrar().getAr() - downMinData) * downDataRatio);
                float MA5YN = (float) (downChartBottom - (data.get(n + 1).getBrar().getAr() - downMinData) * downDataRatio);
                if (n == position || (position <= 25 && n == 25)) {
                    path0.moveTo(tempX, MA5Y);
                } else {
                    path0.lineTo(tempX2, MA5YN);
                }
            }
            if (n >= 26) {
                float MA10Y = (float) (downChartBottom - (entity.getBrar().getBr() - downMinData) * downDataRatio);
                float MA10YN = (float) (downChartBottom - (data.get(n + 1).getBrar().getBr() - downMinData) * downDataRatio);
                if (n == position || (position <= 26 && n == 26)) {
                    path1.moveTo(tempX, MA10Y);
                } else {
                    path1.lineTo(tempX2, MA10YN);
                }
            }
            i++;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(downColors[0]);
        canvas.drawPath(path0, paint);
        paint.setColor(downColors[1]);
        canvas.drawPath(path1, paint);
    }

    /**
     * A single CCI line from index 13.
     */
    private void drawCCI(Canvas canvas, Paint paint) {
        downColors = new int[]{0xFFFFFFFF};
        int i = 0;
        paint.setStrokeWidth(2);
        Path path0 = new Path();

        for (int n = position; n < data.size() - 1 && n < candleNum + position - 1; n++) {
            KLineData entity = data.get(n);
            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;
            float tempX2 = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1) + dataSpacing * 0.75f / 2;
            if (n >= 13) {
                float MA5Y = (float) (downChartBottom - (entity.getCci().getCci() - downMinData) * downDataRatio);
                float MA5YN = (float) (downChartBottom - (data.get(n + 1).getCci().getCci() - downMinData) * downDataRatio);
                if (n == position || (position <= 13 && n == 13)) {
                    path0.moveTo(tempX, MA5Y);
                } else {
                    path0.lineTo(tempX2, MA5YN);
                }
            }
            i++;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(downColors[0]);
        canvas.drawPath(path0, paint);
    }

    /**
     * PDI and MDI from index 14, ADX from 19 and ADXR from 25. The tests are nested, so each later
     * line is only tried inside the earlier one's test.
     */
    private void drawDMI(Canvas canvas, Paint paint) {
        downColors = new int[]{0xFFFFFFFF, 0xFFF1AF2E, 0xFFD9542A, 0xFF74BD4F};
        int i = 0;
        paint.setStrokeWidth(2);
        Path path0 = new Path();
        Path path1 = new Path();
        Path path2 = new Path();
        Path path3 = new Path();
        for (int n = position; n < data.size() - 1 && n < candleNum + position - 1; n++) {
            KLineData entity = data.get(n);
            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;
            float tempX2 = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1) + dataSpacing * 0.75f / 2;
            if (n >= 14) {
                float MA5Y = (float) (downChartBottom - (entity.getDmi().getPdi() - downMinData) * downDataRatio);
                float MA5YN = (float) (downChartBottom - (data.get(n + 1).getDmi().getPdi() - downMinData) * downDataRatio);
                float MA10Y = (float) (downChartBottom - (entity.getDmi().getMdi() - downMinData) * downDataRatio);
                float MA10YN = (float) (downChartBottom - (data.get(n + 1).getDmi().getMdi() - downMinData) * downDataRatio);
                if (n == position || (position <= 14 && n == 14)) {
                    path0.moveTo(tempX, MA5Y);
                    path1.moveTo(tempX, MA10Y);
                } else {
                    path0.lineTo(tempX2, MA5YN);
                    path1.lineTo(tempX2, MA10YN);
                }
                if (n >= 19) {
                    float MA20Y = (float) (downChartBottom - (entity.getDmi().getAdx() - downMinData) * downDataRatio);
                    float MA20YN = (float) (downChartBottom - (data.get(n + 1).getDmi().getAdx() - downMinData) * downDataRatio);
                    if (n == position || (position <= 19 && n == 19)) {
                        path2.moveTo(tempX, MA20Y);
                    } else {
                        path2.lineTo(tempX2, MA20YN);
                    }

                    if (n >= 25) {
                        float MA30Y = (float) (downChartBottom - (entity.getDmi().getAdxr() - downMinData) * downDataRatio);
                        float MA30YN = (float) (downChartBottom - (data.get(n + 1).getDmi().getAdxr() - downMinData) * downDataRatio);
                        if (n == position || (position <= 25 && n == 25)) {
                            path3.moveTo(tempX, MA30Y);
                        } else {
                            path3.lineTo(tempX2, MA30YN);
                        }
                    }
                }
            }
            i++;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(downColors[0]);
        canvas.drawPath(path0, paint);
        paint.setColor(downColors[1]);
        canvas.drawPath(path1, paint);
        paint.setColor(downColors[2]);
        canvas.drawPath(path2, paint);
        paint.setColor(downColors[3]);
        canvas.drawPath(path3, paint);
    }

    /**
     * CR from index 26 and its three averages from 33, 40 and 54, nested like drawDMI so each
     * later line starts only after the one before it.
     */
    private void drawCR(Canvas canvas, Paint paint) {
        downColors = new int[]{0xFFFFFFFF, 0xFFF1AF2E, 0xFFD9542A, 0xFF74BD4F};
        int i = 0;
        paint.setStrokeWidth(2);
        Path path0 = new Path();
        Path path1 = new Path();
        Path path2 = new Path();
        Path path3 = new Path();
        for (int n = position; n < data.size() - 1 && n < candleNum + position - 1; n++) {
            KLineData entity = data.get(n);
            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;
            float tempX2 = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1) + dataSpacing * 0.75f / 2;
            if (n >= 26) {
                float MA5Y = (float) (downChartBottom - (entity.getCr().getCr() - downMinData) * downDataRatio);
                float MA5YN = (float) (downChartBottom - (data.get(n + 1).getCr().getCr() - downMinData) * downDataRatio);
                if (n == position || (position <= 26 && n == 26)) {
                    path0.moveTo(tempX, MA5Y);
                } else {
                    path0.lineTo(tempX2, MA5YN);
                }
                if (n >= 33) {
                    float MA10Y = (float) (downChartBottom - (entity.getCr().getMa1() - downMinData) * downDataRatio);
                    float MA10YN = (float) (downChartBottom - (data.get(n + 1).getCr().getMa1() - downMinData) * downDataRatio);
                    if (n == position || (position <= 33 && n == 33)) {
                        path1.moveTo(tempX, MA10Y);
                    } else {
                        path1.lineTo(tempX2, MA10YN);
                    }
                    if (n >= 40) {
                        float MA20Y = (float) (downChartBottom - (entity.getCr().getMa2() - downMinData) * downDataRatio);
                        float MA20YN = (float) (downChartBottom - (data.get(n + 1).getCr().getMa2() - downMinData) * downDataRatio);
                        if (n == position || (position <= 40 && n == 40)) {
                            path2.moveTo(tempX, MA20Y);
                        } else {
                            path2.lineTo(tempX2, MA20YN);
                        }

                        if (n >= 54) {
                            float MA30Y = (float) (downChartBottom - (entity.getCr().getMa3() - downMinData) * downDataRatio);
                            float MA30YN = (float) (downChartBottom - (data.get(n + 1).getCr().getMa3() - downMinData) * downDataRatio);
                            if (n == position || (position <= 54 && n == 54)) {
                                path3.moveTo(tempX, MA30Y);
                            } else {
                                path3.lineTo(tempX2, MA30YN);
                            }
                        }
                    }
                }
            }
            i++;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(downColors[0]);
        canvas.drawPath(path0, paint);
        paint.setColor(downColors[1]);
        canvas.drawPath(path1, paint);
        paint.setColor(downColors[2]);
        canvas.drawPath(path2, paint);
        paint.setColor(downColors[3]);
        canvas.drawPath(path3, paint);
    }

    /**
     * A single PSY line from index 12.
     */
    private void drawPSY(Canvas canvas, Paint paint) {
        downColors = new int[]{0xFFFFFFFF};
        int i = 0;
        paint.setStrokeWidth(2);
        Path path0 = new Path();

        for (int n = position; n < data.size() - 1 && n < candleNum + position - 1; n++) {
            KLineData entity = data.get(n);
            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;
            float tempX2 = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1) + dataSpacing * 0.75f / 2;
            if (n >= 12) {
                float MA5Y = (float) (downChartBottom - (entity.getPsy().getPsy() - downMinData) * downDataRatio);
                float MA5YN = (float) (downChartBottom - (data.get(n + 1).getPsy().getPsy() - downMinData) * downDataRatio);
                if (n == position || (position <= 12 && n == 12)) {
                    path0.moveTo(tempX, MA5Y);
                } else {
                    path0.lineTo(tempX2, MA5YN);
                }
            }
            i++;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(downColors[0]);
        canvas.drawPath(path0, paint);
    }

    /**
     * DIF from index 49 and AMA from 58, AMA tested inside the DIF branch.
     */
    private void drawDMA(Canvas canvas, Paint paint) {
        downColors = new int[]{0xFFFFFFFF, 0xFFF1AF2E};
        int i = 0;
        paint.setStrokeWidth(2);
        Path path0 = new Path();
        Path path1 = new Path();
        for (int n = position; n < data.size() - 1 && n < candleNum + position - 1; n++) {
            KLineData entity = data.get(n);
            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;
            float tempX2 = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1) + dataSpacing * 0.75f / 2;
            if (n >= 49) {
                float MA5Y = (float) (downChartBottom - (entity.getDma().getDif() - downMinData) * downDataRatio);
                float MA5YN = (float) (downChartBottom - (data.get(n + 1).getDma().getDif() - downMinData) * downDataRatio);
                if (n == position || (position <= 49 && n == 49)) {
                    path0.moveTo(tempX, MA5Y);
                } else {
                    path0.lineTo(tempX2, MA5YN);
                }
                if (n >= 58) {
                    float MA10Y = (float) (downChartBottom - (entity.getDma().getAma() - downMinData) * downDataRatio);
                    float MA10YN = (float) (downChartBottom - (data.get(n + 1).getDma().getAma() - downMinData) * downDataRatio);
                    if (n == position || (position <= 58 && n == 58)) {
                        path1.moveTo(tempX, MA10Y);
                    } else {
                        path1.lineTo(tempX2, MA10YN);
                    }
                }
            }
            i++;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(downColors[0]);
        canvas.drawPath(path0, paint);
        paint.setColor(downColors[1]);
        canvas.drawPath(path1, paint);
    }

    /**
     * TRIX from index 33 and its average from 52.
     */
    private void drawTRIX(Canvas canvas, Paint paint) {
        downColors = new int[]{0xFFFFFFFF, 0xFFF1AF2E};
        int i = 0;
        paint.setStrokeWidth(2);
        Path path0 = new Path();
        Path path1 = new Path();
        for (int n = position; n < data.size() - 1 && n < candleNum + position - 1; n++) {
            KLineData entity = data.get(n);
            float tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * i + dataSpacing * 0.75f / 2;
            float tempX2 = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1) + dataSpacing * 0.75f / 2;
            if (n >= 33) {
                float MA5Y = (float) (downChartBottom - (entity.getTrix().getTrix() - downMinData) * downDataRatio);
                float MA5YN = (float) (downChartBottom - (data.get(n + 1).getTrix().getTrix() - downMinData) * downDataRatio);
                if (n == position || (position <= 33 && n == 33)) {
                    path0.moveTo(tempX, MA5Y);
                } else {
                    path0.lineTo(tempX2, MA5YN);
                }
                if (n >= 52) {
                    float MA10Y = (float) (downChartBottom - (entity.getTrix().getMaTrix() - downMinData) * downDataRatio);
                    float MA10YN = (float) (downChartBottom - (data.get(n + 1).getTrix().getMaTrix() - downMinData) * downDataRatio);
                    if (n == position || (position <= 52 && n == 52)) {
                        path1.moveTo(tempX, MA10Y);
                    } else {
                        path1.lineTo(tempX2, MA10YN);
                    }
                }
            }
            i++;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(downColors[0]);
        canvas.drawPath(path0, paint);
        paint.setColor(downColors[1]);
        canvas.drawPath(path1, paint);
    }

    /**
     * Prints latitudesUpNum + 1 labels from upMaxData down to upMinData in equal steps. Example:
     * range 8 to 12 with 4 grid lines gives 12, 11, 10, 9, 8. Inside mode writes them just right
     * of the left stroke; outside mode right-aligns them in the left margin.
     */
    private void drawUpAxisXTitle(Canvas canvas, TextPaint paint, float dataWidth) {
        paint.setColor(getResources().getColor(R.color.text_color_5c5f66));
        if (!isDrawOutside) {
            float YData = upMaxData;
            float spacing = (upMaxData - upMinData) / latitudesUpNum;
            for (int i = 0; i < latitudesUpNum + 1; i++) {
                // The top label sits one text height below the top so it stays inside the panel,
                // the bottom one 2 px above the last grid line, and the middle ones are lowered by
                // half a text height to sit on their lines.
                if (i == 0) {
                    canvas.drawText(Parse.getInstance().parse2String(upMaxData, num), getStrokeWidth() + getStrokeLeft() + 2,
                            getStrokeWidth() + getStrokeTop() + textSize, paint);
                } else if (i == latitudesUpNum) {
                    canvas.drawText(Parse.getInstance().parse2String(upMinData, num), getStrokeWidth() + getStrokeLeft() + 2,
                            getStrokeWidth() + getStrokeTop() + upLatitudesSpacing * latitudesUpNum - 2, paint);
                } else {
                    canvas.drawText(Parse.getInstance().parse2String(YData, num), getStrokeWidth() + getStrokeLeft() + 2,
                            getStrokeWidth() + getStrokeTop() + textSize / 2 + upLatitudesSpacing * i, paint);
                }
                YData = YData - spacing;
            }
        } else {
            float YData = upMaxData;
            float spacing = (upMaxData - upMinData) / latitudesUpNum;
            for (int i = 0; i < latitudesUpNum + 1; i++) {
                if (i == 0) {
                    // Outside mode subtracts the measured text width from the left stroke so each
                    // label ends 2 px short of it; the left margin must be wide enough for the
                    // longest label.
                    canvas.drawText(Parse.getInstance().parse2String(YData, num), getStrokeLeft() - getStrokeWidth() / 2 - 2 - paint.measureText(Parse.getInstance().parse2String(YData, num)),
                            getStrokeWidth() + getStrokeTop() + textSize + upLatitudesSpacing * i, paint);
                } else if (i == latitudesUpNum) {
                    canvas.drawText(Parse.getInstance().parse2String(YData, num), getStrokeLeft() - getStrokeWidth() / 2 - 2 - paint.measureText(Parse.getInstance().parse2String(YData, num)),
                            getStrokeWidth() + getStrokeTop() + upLatitudesSpacing * i - 2, paint);
                } else {
                    canvas.drawText(Parse.getInstance().parse2String(YData, num), getStrokeLeft() - getStrokeWidth() / 2 - 2 - paint.measureText(Parse.getInstance().parse2String(YData, num)),
                            getStrokeWidth() + getStrokeTop() + textSize / 2 + upLatitudesSpacing * i, paint);
                }
                YData = YData - spacing;
            }
        }
    }

    /**
     * Prints latitudesDownNum + 1 labels from downMinData upward in equal steps. Example: MACD
     * range -3 to 3 with 2 lines gives -3, 0, 3, with 0 on the middle line.
     */
    private void drawDownAxisXTitle(Canvas canvas, TextPaint paint, float dataWidth) {
        paint.setColor(getResources().getColor(R.color.text_color_5c5f66));
        float YData = downMinData;
        float spacing = (downMaxData - downMinData) / latitudesDownNum;
        if (!isDrawOutside) {
            for (int i = 0; i < latitudesDownNum + 1; i++) {
                String text = "";
                // Volume labels for VOL and BOLL go through parse2CNStringWan with 2 decimals;
                // every other type uses parse2String with num.
                if (mIndexType == IndexType.VOL || mIndexType == IndexType.BOLL) {
                    text = Parse.getInstance().parse2CNStringWan(YData, 2, false);
                } else {
                    text = Parse.getInstance().parse2String(YData, num);
                }
                if (i == latitudesDownNum) {
                    // The top label is lowered by a text height to stay inside the panel, the
                    // bottom one raised 2 px, and middle ones centred on their lines.
                    canvas.drawText(text, getStrokeWidth() + getStrokeLeft() + 2, downChartBottom + textSize - downLatitudesSpacing * i, paint);
                } else if (i == 0) {
                    canvas.drawText(text, getStrokeWidth() + getStrokeLeft() + 2,
                            downChartBottom - downLatitudesSpacing * i - 2, paint);
                } else {
                    canvas.drawText(text, getStrokeWidth() + getStrokeLeft() + 2,
                            downChartBottom + textSize / 2 - downLatitudesSpacing * i, paint);
                }
                YData = YData + spacing;
            }
        } else {
            for (int i = 0; i < latitudesDownNum + 1; i++) {
                String text = "";
                // In outside mode only VOL, BOLL and types not listed below use parse2CNStringWan.
                if (mIndexType == IndexType.VOL || mIndexType == IndexType.BOLL) {
                    text = Parse.getInstance().parse2CNStringWan(YData, 2, false);
                } else if (mIndexType == IndexType.MACD ||
                        mIndexType == IndexType.BOLL ||
                        mIndexType == IndexType.KDJ ||
                        mIndexType == IndexType.KD ||
                        mIndexType == IndexType.RSI ||
                        mIndexType == IndexType.BIAS ||
                        mIndexType == IndexType.BRAR ||
                        mIndexType == IndexType.CCI ||
                        mIndexType == IndexType.DMI ||
                        mIndexType == IndexType.CR ||
                        mIndexType == IndexType.PSY ||
                        mIndexType == IndexType.DMA ||
                        mIndexType == IndexType.TRIX) {
                    text = Parse.getInstance().parse2String(YData, num);
                } else {
                    text = Parse.getInstance().parse2CNStringWan(YData, 2, false);
                }
                if (i == latitudesDownNum) {
                    canvas.drawText(text, getStrokeLeft() - getStrokeWidth() / 2 - 2 - paint.measureText(text), downChartBottom + textSize - downLatitudesSpacing * i, paint);
                } else if (i == 0) {
                    canvas.drawText(text, getStrokeLeft() - getStrokeWidth() / 2 - 2 - paint.measureText(text), downChartBottom - downLatitudesSpacing * i - 2, paint);
                } else {
                    canvas.drawText(text, getStrokeLeft() - getStrokeWidth() / 2 - 2 - paint.measureText(text), downChartBottom + textSize / 2 - downLatitudesSpacing * i, paint);
                }
                YData = YData + spacing;
            }
        }
    }

    /**
     * Draws the horizontal line across the full width and the vertical line in each panel,
     * skipping the gap, then two labels: the price at the left edge level with crossY, and the
     * date under the upper panel centred on crossX. Each label's background is a line whose stroke
     * width is textSize + 6, so it shows as a filled bar behind the white text.
     */
    private void drawCrossLine(Canvas canvas, Paint paint, TextPaint tp) {
        if (isShowCrossLine) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getContext().getResources().getColor(R.color.text_color_177ee6));
            paint.setStrokeWidth(2);                        //设置画笔的宽度
            canvas.drawLine(getStrokeWidth() + getStrokeLeft(), crossY, viewWidth - getStrokeWidth() - getStrokeRight(), crossY, paint);
            canvas.drawLine(crossX, getStrokeTop() + getStrokeWidth(), crossX, upChartBottom, paint);
            canvas.drawLine(crossX, upChartBottom + spacing, crossX, downChartBottom, paint);

            tp.setColor(Color.WHITE);
            float size = MyUtils.getInstance().dp2px(getContext(), 10);
            paint.setStrokeWidth(textSize + 6);
            String leftDatas = Parse.getInstance().parse2String(leftData, num);
            float topS = 0;
            // Keeps the price bar inside the upper panel: its centre stays at least half a bar
            // below the top and half a bar above upChartBottom. With textSize 24 the bar is 30 px
            // tall, so the centre stays 15 px from either edge.
            if ((crossY - (textSize + 6) / 2) <= getStrokeTop() + getStrokeWidth()) {
                topS = getStrokeTop() + getStrokeWidth() + (textSize + 6) / 2;
            } else {
                topS = crossY;
            }
            if ((topS + (textSize + 6) / 2) >= upChartBottom) {
                topS = upChartBottom - (textSize + 6) / 2;
            }
            float dataWidth = tp.measureText(leftDatas);
            if (!isDrawOutside) {
                // Inside mode: the bar runs rightwards from the left stroke, as wide as the text
                // plus 10 dp, with the text starting half that padding in.
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + dataWidth + size, topS, getStrokeLeft() + getStrokeWidth() / 2, topS, paint);
                canvas.drawText(leftDatas, getStrokeLeft() + getStrokeWidth() / 2 + size / 2, topS + textSize / 2 - 3, tp);

                String timeDatas = "";
                if (isShowTime) {
                    timeDatas = MyUtils.getInstance().date2String("yyyy/MM/dd HH:mm", date);
                } else {
                    timeDatas = MyUtils.getInstance().date2String("yyyy/MM/dd", date);
                }
                dataWidth = tp.measureText(timeDatas);

                float timeY = upChartBottom + textSize / 2;
                // The date bar is centred on crossX and pushed back inside the side margins when
                // it would cross either one.
                float drawTimeX = crossX - (dataWidth + size) / 2;
                if (drawTimeX <= getStrokeLeft() + getStrokeWidth() / 2) {
                    drawTimeX = getStrokeLeft() + getStrokeWidth() / 2;
                } else if (drawTimeX >= (getWidth() - getStrokeRight() - getStrokeWidth() / 2 - dataWidth - size)) {
                    drawTimeX = getWidth() - getStrokeRight() - getStrokeWidth() / 2 - dataWidth - size;
                }
                canvas.drawLine(drawTimeX, timeY, drawTimeX + dataWidth + size, timeY, paint);
                canvas.drawText(timeDatas, drawTimeX + size / 2, timeY + textSize / 2, tp);
            } else {
                // Outside mode uses 1 dp padding and puts the price bar in the left margin, ending
                // at the left stroke.
                size = MyUtils.getInstance().dp2px(getContext(), 1);
                canvas.drawLine(getStrokeLeft() - getStrokeWidth() / 2 - dataWidth - size, topS, getStrokeLeft() - getStrokeWidth() / 2, topS, paint);
                canvas.drawText(leftDatas, getStrokeLeft() - getStrokeWidth() / 2 - dataWidth - size / 2, topS + textSize / 2 - 3, tp);

                String timeDatas = "";
                if (isShowTime) {
                    timeDatas = MyUtils.getInstance().date2String("yyyy/MM/dd HH:mm", date);
                } else {
                    timeDatas = MyUtils.getInstance().date2String("yyyy/MM/dd", date);
                }
                dataWidth = tp.measureText(timeDatas);

                float timeY = upChartBottom + textSize / 2;
                float drawTimeX = crossX - (dataWidth + size) / 2;
                if (drawTimeX <= getStrokeLeft() + getStrokeWidth() / 2) {
                    drawTimeX = getStrokeLeft() + getStrokeWidth() / 2;
                } else if (drawTimeX >= getWidth() - getStrokeRight() - getStrokeWidth() / 2 - dataWidth - size) {
                    drawTimeX = getWidth() - getStrokeRight() - getStrokeWidth() / 2 - dataWidth - size;
                }
                canvas.drawLine(drawTimeX, timeY, drawTimeX + dataWidth + size, timeY, paint);
                canvas.drawText(timeDatas, drawTimeX + size / 2, timeY + textSize / 2, tp);
            }
        }
    }

    /**
     * Gesture states: NONE until a move or press decides, DRAG for horizontal scrolling, ZOOM for
     * a two-finger pinch, ADSORPTION for the long-press crosshair.
     */
    private static final int TOUCH_NONE = 0; // 按下状态
    private static final int TOUCH_DRAG = 1; // 手指拖动状态
    private static final int TOUCH_ZOOM = 2; // 缩放状态
    private static final int TOUCH_ADSORPTION = 3;//磁性吸附状态
    private PointF mTouchPointCenter = new PointF(); // 双指中心点
    private PointF mTouchStartPoint = new PointF(); // 手指按下的点
    /**
     * Data index of the candle under the two-finger midpoint when the pinch began, or -1 when the
     * midpoint fell between bodies; performZoom keeps this candle in place.
     */
    private int mTouchPosition = -1; // 双指中心点所在的 K 线位置
    private int mTouchCandleNum = 15; // 开始缩放时的蜡烛图个数
    private int mTouchStartPosition = 0; // 开始缩放时的起始位置
    /**
     * Only the horizontal finger distance sets the zoom scale, so a vertical spread of the fingers
     * does not change the candle count.
     */
    private float mSavedXDist = 1f; //双指按下时手指之间 X 轴方向的距离，用于计算缩放比例
    private float mSavedDist = 1f; //双指按下时手指之间的距离
    /**
     * Fling distance at which computeScroll last shifted position; 0 on each lift, which makes the
     * first fling frame take the current distance as its base.
     */
    private float mLastFlingDist = 0f;
    /**
     * Fling state read by computeScroll: the time of the last frame, a synthetic finger point
     * moved each frame, and the velocity, whose x of 0 means no fling is running.
     */
    private long mDecelerationLastTime = 0L;
    private PointF mDecelerationCurrentPoint = new PointF();
    private PointF mDecelerationVelocity = new PointF();
    
    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean b = false;
        obtainVelocityTracker(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            releaseVelocityTracker();
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new press stops any fling still running from computeScroll.
                if (data != null)
                    stopDeceleration();
                downX = ev.getX();
                downY = ev.getY();
                if (downX < getStrokeLeft() || downX > getWidth() - getStrokeRight()) {
                    b = super.onTouchEvent(ev);
                    break;
                }
                moveX = ev.getRawX();
                moveY = ev.getRawY();
                mTouchStartPoint.set(ev.getX(), ev.getY());
                touchMode = TOUCH_NONE;
                isMoved = false;
                isReleased = false;
                isStartMoved = false;
                // Claims the gesture so a scrolling parent cannot take it while the mode is
                // undecided; given back on a mostly vertical move and on lift.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Removing first leaves at most one pending long-press check, so a quick second
                // press does not see the first press's callback.
                if (mRunnable != null) {
                    removeCallbacks(mRunnable);
                    // 输入点按下
                    postDelayed(mRunnable, 200);
                }
                b = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downX < getStrokeLeft() || downX > getWidth() - getStrokeRight()) {
                    b = super.onTouchEvent(ev);
                    break;
                }
                if (data == null) {
                    b = false;
                    break;
                }
                // 纵向移动超过50且横向移动未超过150时交给父控件处理
                if (Math.abs(ev.getRawY() - moveY) > 50  && Math.abs(ev.getRawX() - moveX) < 150 && touchMode == TOUCH_NONE) {
                    // A mainly vertical move with no mode yet returns the gesture to the parent,
                    // and isMoved also cancels the pending long press.
                    isMoved = true;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (touchMode == TOUCH_ZOOM) {
                    b = performZoom(ev);
                    break;
                }
                // More than 50 px sideways while staying within 150 px vertically, with no mode
                // yet, starts a drag.
                if (Math.abs(Math.abs(ev.getX()) - Math.abs(downX)) > 50 && Math.abs(Math.abs(ev.getY()) - Math.abs(downY)) < 150 && touchMode == TOUCH_NONE) {
                    isMoved = true;
                    touchMode = TOUCH_DRAG;
                }
                if (touchMode == TOUCH_DRAG) {
                    b = performDrag(ev);
                    break;
                }
                if (touchMode == TOUCH_ADSORPTION) {
                    b = performAsorption(ev);
                }
                b = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (downX < getStrokeLeft() || downX > getWidth() - getStrokeRight()) {
                    b = super.onTouchEvent(ev);
                    break;
                }
                if (data == null) {
                    b = false;
                    break;
                }
                // 双指触碰屏幕
                if (ev.getPointerCount() >= 2) {
                    // Pinch setup: saves the finger distances, the candle under the midpoint,
                    // candleNum and position as the base that performZoom scales from. Only a
                    // spread over 10 px enters zoom mode.
                    mSavedXDist = ChartUtils.getXDist(ev); //双指 X 轴距离
                    mSavedDist = ChartUtils.spacing(ev); //双指距离
                    if (mSavedDist > 10f) {
                        isMoved = true;
                        touchMode = TOUCH_ZOOM;
                    }
                    //设置双指中心点
                    ChartUtils.midPoint(mTouchPointCenter, ev);
                    mTouchPosition = calculationTouchPosition(mTouchPointCenter);
                    mTouchCandleNum = candleNum;
                    mTouchStartPosition = position;
                }
                b = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (downX < getStrokeLeft() || downX > getWidth() - getStrokeRight()) {
                    b = super.onTouchEvent(ev);
                    break;
                }
                // Lifting one of several fingers ends the zoom; a remaining finger does not resume
                // dragging until a new mode is chosen.
                touchMode = TOUCH_NONE;
                //清除追踪器
                ChartUtils.velocityTrackerPointerUpCleanUpIfNecessary(ev, mVelocityTracker);
                b = true;
                break;
            case MotionEvent.ACTION_UP:
                if (downX < getStrokeLeft() || downX > getWidth() - getStrokeRight()) {
                    b = super.onTouchEvent(ev);
                    break;
                }

                VelocityTracker velocityTracker = mVelocityTracker;
                final int pointerId = ev.getPointerId(0); //手指索引
                // Velocity in pixels per second, capped at ChartUtils' maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, ChartUtils.getMaximumFlingVelocity());// 滑行变量 1s

                final float velocityY = velocityTracker.getYVelocity(pointerId);
                final float velocityX = velocityTracker.getXVelocity(pointerId);

                mLastFlingDist = 0f;
                // A fling starts only after a drag and above the minimum velocity. It seeds
                // computeScroll with the lift point and velocity, and the posted redraw leads to
                // computeScroll on the next frame.
                if ((Math.abs(velocityX) > ChartUtils.getMinimumFlingVelocity()) // x 轴滑动速度大于最小滑行速度
                        && (touchMode == TOUCH_DRAG)) { // 处于拖拽状态
                    mDecelerationLastTime = AnimationUtils.currentAnimationTimeMillis(); // 历史滑行时间置为当前系统时 间
                    mDecelerationCurrentPoint = new PointF(ev.getX(), ev.getY()); //滑动的当前点 (手指抬起屏幕的点)
                    mDecelerationVelocity = new PointF(velocityX, velocityY); // 滑动的速度
                    ChartUtils.postInvalidateOnAnimation(this); // 系统触发 onDraw 方法
                }

                if (touchMode == TOUCH_NONE) {// 手指移动范围并未超过一定距离，则按照点击事件处理
                    // A lift with no mode, within 30 px of the press on both axes, counts as a
                    // click.
                    if (Math.abs(downX - ev.getX()) < 30f && Math.abs(downY - ev.getY()) < 30f && clickL != null) {
                        clickL.click(this);
                    }
                }
                

                touchMode = TOUCH_NONE;
                getParent().requestDisallowInterceptTouchEvent(false);

                // Stops a still-pending mRunnable from turning this finished press into a
                // crosshair.
                isReleased = true;
                // The crosshair is always hidden on release and the listener is told so, with the
                // index of the last visible candle, position + candleNum - 1, clamped to the last
                // item. Example: 100 items,
                // position 40, 60 candles: 100 >= 100, so the index is 99.
                isShowCrossLine = false;
                if (l != null && data != null) {
                    l.transferData(this, isShowCrossLine, crossX, upColors, downColors, data, (position + candleNum >= data.size() ? (data.size() - 1) : (position + candleNum - 1)), mIndexType, num);
                }
                invalidate();
                releaseVelocityTracker();
                b = true;
                break;
            default:
                b = super.onTouchEvent(ev);
                break;
        }
        return b;
    }

    @Override
    public void computeScroll() {
        // Runs each frame while a fling is active. The velocity decays by 0.9 per frame and moves
        // the synthetic point by v times the elapsed seconds. Example: -2000 px/s becomes -1800,
        // and a 16 ms frame moves the point 28.8 px left. position shifts by whole slots once the
        // distance since the last shift exceeds dataSpacing.
        if (data != null) {
            int size = data.size();
            if (this.mDecelerationVelocity.x != 0.0F) {
                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                // 惯性公式 v = v * f 其中 f = 0.9
                this.mDecelerationVelocity.x = (float) (this.mDecelerationVelocity.x * 0.9);
                // 距离公式 s = v * t (此处 t 换算为秒)
                float timeInterval = (float) (currentTime - mDecelerationLastTime) / 1000f;
                // X 轴当前距离
                float distanceX = this.mDecelerationVelocity.x * timeInterval;

                this.mDecelerationCurrentPoint.x += distanceX;

                // A synthetic move event used only to read its x; it is recycled on every path out
                // of this block.
                MotionEvent ev = MotionEvent.obtain(currentTime, currentTime, MotionEvent.ACTION_MOVE, mDecelerationCurrentPoint.x, mDecelerationCurrentPoint.y, 0);

                float currFlingDist = ev.getX() - mTouchStartPoint.x;
                // The first frame after a lift only records its distance, so the shift counts from
                // the lift point onward.
                if (mLastFlingDist == 0f) {
                    mLastFlingDist = currFlingDist;
                }
                float fingDist = currFlingDist - mLastFlingDist; // 与上次移动 K 线时的滑行距离差
                if (Math.abs(fingDist) > dataSpacing) {
                    mLastFlingDist = currFlingDist;
                    // A negative distance means the content travels left, so position grows as in
                    // a leftward drag. With fewer items than candleNum nothing can scroll and the
                    // fling stops.
                    if (fingDist < 0) {
                        isMoved = true;
                        if (size < candleNum) {// data.size()小于candleNum时不滑动
                            ev.recycle();
                            stopDeceleration();
                            return;
                        }
                        // Whole slots covered: -25 px with 10 px slots gives 2 steps, each capped
                        // at size - candleNum.
                        int scaleCandle = (int) Math.abs(fingDist / dataSpacing);
                        for (int i = scaleCandle - 1; i >= 0; i--) {
                            position++;
                            if (position >= size - candleNum) {
                                position = size - candleNum;
                                invalidate();
                                break;
                            }
                            invalidate();
                        }
                    } else {
                        isMoved = true;
                        if (size < candleNum) {
                            ev.recycle();
                            stopDeceleration();
                            return;
                        }
                        // Positive distance walks position back toward 0, stopping there.
                        int scaleCandle = (int) Math.abs(fingDist / dataSpacing);
                        for (int i = scaleCandle - 1; i >= 0; i--) {
                            position--;
                            if (position <= 0) {
                                position = 0;
                                invalidate();
                                break;
                            }
                            invalidate();
                        }
                    }
                }
                ev.recycle();
                this.mDecelerationLastTime = currentTime;

                // The fling keeps requesting frames until the velocity falls below 1 px/s.
                if (Math.abs(this.mDecelerationVelocity.x) >= 1.0F) {
                    ChartUtils.postInvalidateOnAnimation(this);
                } else {
                    stopDeceleration();
                }
            }
        }

    }

    /**
     * 直接停止滑行
     */
    public void stopDeceleration() {
        // A zero x velocity makes computeScroll skip its work from the next frame on.
        mDecelerationVelocity = new PointF(0f, 0f);
    }

    /**
     * 开启追踪器
     */
    private void obtainVelocityTracker(MotionEvent ev) {
        // Created lazily on the first event after a release; released on ACTION_UP and
        // ACTION_CANCEL.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    /**
     * 关闭追踪器
     */
    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 拖拽手势
     */
    private boolean performDrag(MotionEvent event) {
        // Moves by at least one whole slot once the finger has travelled more than half a slot
        // from moveX, then resets moveX. Example: 10 px slots and -26 px give 2 slots; -6 px gives
        // 1. Left moves raise position up to size - candleNum, right moves lower it to 0.
        float indexX = event.getRawX() - moveX;
        if (indexX < 0 - dataSpacing / 2) {
            moveX = event.getRawX();
            isMoved = true;
            if (data.size() < candleNum)
                return false;
            int scaleCandle = (int) Math.abs(indexX / dataSpacing);
            scaleCandle = scaleCandle == 0 ? 1 : scaleCandle;
            position += scaleCandle;
            if (position >= data.size() - candleNum) {
                position = data.size() - candleNum;
            }
            invalidate();
        } else if (indexX > dataSpacing / 2) {
            moveX = event.getRawX();
            isMoved = true;
            if (data.size() < candleNum)
                return false;
            int scaleCandle = (int) Math.abs(indexX / dataSpacing);
            scaleCandle = scaleCandle == 0 ? 1 : scaleCandle;
            position -= scaleCandle;
            if (position <= 0) {
                position = 0;
            }
            invalidate();
            // Reaching position 0 by dragging right asks for more data, once per load cycle.
            if (isLoadMore && position == 0) {
                isLoadMore = false;
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        }
        return true;
    }

    /**
     * 移动画出十字线
     */
    private boolean performAsorption(MotionEvent event) {
        // Tracks the crosshair only after mRunnable has marked the long press, and only when there
        // is data to hit.
        if(isStartMoved) {
            if (data != null && data.size() > 0) {
                calculationCrossLine(event);
            }
        }
        return true;
    }

    /**
     * 缩放手势
     */

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private boolean performZoom(MotionEvent event) {
        // Scale is the current horizontal finger distance over the saved one, so spreading the
        // fingers gives scale > 1 and fewer candles. Example: 60 candles at start and scale 0.5
        // gives 120, clamped between minCandleNum and maxCandleNum. At either bound, a move
        // further in that direction is ignored.
        if (event.getPointerCount() >= 2) {
            if(ChartUtils.spacing(event) > 10f) {
                final float xDist = ChartUtils.getXDist(event);
                final float scale = xDist / mSavedXDist; // 方格放大缩小速率
                boolean isZoomOut = (scale < 1); // true 为缩小，蜡烛图个数增多，间距变小

                //在minCandleNum和maxCandleNum之间缩放
                if (isZoomOut) {
                    if (candleNum >= maxCandleNum)
                        return false;
                } else {
                    if (candleNum <= minCandleNum)
                        return false;
                }
                isMoved = true;
                if (mTouchPosition != -1) {
                    // Keeps the candle under the pinch at the same pixel offset. Example: touched
                    // candle 130, start position 100, scale 0.5 gives 130 - 30 / 0.5 = 70, so 60
                    // half-width slots sit where 30 full ones were.
                    position = (int) (mTouchPosition - (mTouchPosition - mTouchStartPosition) / scale);
                }
                if (position < 0) {
                    position = 0;
                }
                candleNum = Math.max(minCandleNum, Math.min(maxCandleNum, (int) (mTouchCandleNum / scale)));
                invalidate();
            }
        }
        return true;
    }

    /**
     * 根据手指位置计算十字线的位置
     */
    private void calculationCrossLine(MotionEvent event) {
        // Walks the visible slots like drawCandleLine and picks the body under the finger's x. A
        // finger in the 25% gap after a body matches nothing, so the crosshair stays where it was.
        // On a hit it stores the body centre, the close's y, the close and time, tells
        // KLineListener the data index, and redraws.
        float rightMax;
        int i = 0;
        KLineData entity;
        float openY = 0;
        float closeY = 0;
        float tempX = getStrokeWidth() + getStrokeLeft();
        for (int m = position; m < data.size() && m < candleNum + position; m++) {
            entity = data.get(m);
            openY = upChartBottom - ((float) entity.getOpen() - upMinData) * upDataRatio;
            closeY = upChartBottom - ((float) entity.getClose() - upMinData) * upDataRatio;
            rightMax = getStrokeWidth() + getStrokeLeft() + (dataSpacing * (i + 1) - dataSpacing * 0.25f);

            // 按下的位置在某个k线range内
            if (event.getX() > tempX && event.getX() < rightMax) {
                isShowCrossLine = true;
                crossX = (rightMax - tempX) / 2 + tempX;
                if (openY < closeY) {
                    crossY = closeY;
                } else if (openY > closeY) {
                    crossY = closeY;
                } else {
                    crossY = openY;
                }
                // The close is formatted with num decimals and read back, so the left label shows
                // the same digits as the axis.
                leftData = Parse.getInstance().parseFloat(Parse.getInstance().parse2String(entity.getClose(), num));
                date = entity.getTime() * 1000L;
                if (l != null) {
                    l.transferData(this, isShowCrossLine, crossX, upColors, downColors, data, m, mIndexType, num);
                }
                invalidate();
                break;
            } else {
                tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1);
                i++;
                continue;
            }
        }
    }

    /**
     * 计算手指定位的 K 线位置
     *
     * @return 没有定位到 K 线时返回 -1
     */

    private int calculationTouchPosition(PointF point) {
        // Same slot walk as calculationCrossLine, returning the data index whose body contains the
        // point, or -1 for a gap or a point past the last item.
        KLineData entity;
        int i = 0;
        float tempX = getStrokeWidth() + getStrokeLeft();
        for (int m = position; m < data.size() && m < candleNum + position; m++) {
            entity = data.get(m);
            float rightMax = getStrokeWidth() + getStrokeLeft() + (dataSpacing * (i + 1) - dataSpacing * 0.25f);
            // 按下的位置在某个k线range内
            if (point.x > tempX && point.x < rightMax) {
                return m;
            } else {
                tempX = getStrokeWidth() + getStrokeLeft() + dataSpacing * (i + 1);
                i++;
                continue;
            }
        }
        return -1;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Only textSize changes; spacing keeps the value init derived from the default size.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        // Anything below the default text size in pixels falls back to twice that size, the same
        // gap init sets.
        if (spacing < MyUtils.getInstance().dp2px(getContext(), DEFAULT_TEXT_SIZE)) {
            this.spacing = MyUtils.getInstance().dp2px(getContext(), DEFAULT_TEXT_SIZE) * 2;
        } else {
            this.spacing = spacing;
        }
    }

    public float getUpChartBottom() {
        return upChartBottom;
    }

    public float getUpChartHeight() {
        // Returned as an absolute value; the field is recomputed in onSizeChanged and onDraw.
        return Math.abs(upChartHeight);
    }

    public float getDownChartHeight() {
        return downChartHeight;
    }

    /**
     * Adjusts position at once, while the data itself is replaced later on the Handler's thread. A
     * first load, or after clean, shows the newest candles: 200 items and 60 candles give position
     * 140. Later loads clamp position into range, or with isLoadMore shift it by oldSize. With
     * fewer items than candleNum, position goes to 0.
     */
    public synchronized void setData(Vector<KLineData> data, IndexType type) {
        if (this.data == null) {
            if (data != null && data.size() >= candleNum) {
                position = data.size() - candleNum;
            } else {
                position = 0;
            }
        } else {
            if (data != null && data.size() >= candleNum) {
                if (position > data.size() - candleNum) {
                    position = data.size() - candleNum;
                } else if (position < 0) {
                    position = 0;
                } else if (isLoadMore) {
                    // Moves the window forward by the count given to loadMoreFinish, which keeps
                    // the same candles on screen when that many items were placed ahead of them.
                    position = position + oldSize;
                    oldSize = 0;
                    //当前setData是加载更多并且条目未放满一屏，将条目滚动至最后一条
                    if (position > data.size() - candleNum)
                        position = data.size() - candleNum;
                }
            } else {
                position = 0;
            }
        }
        // Each call hands a new NotifyRunnable to the pool; only the result of the latest call
        // is applied.
        notifyRunnable = new NotifyRunnable();
        // Work runs on a pool thread; the version stamp travels with the result through msg.arg1.
        notifyRunnable.setData(data, type);
        notifyRunnable.version = ++dataVersion;
        executorService.execute(notifyRunnable);

    }

    /**
     * 设置时间显示样式
     *
     * @param isShowTime 是否显示YYYY/MM/dd/HH:mm，否则YYYY/MM/dd
     */
    public void setShowTime(boolean isShowTime) {
        // Switches both the crosshair date and the edge dates between date-only and
        // date-with-minutes.
        this.isShowTime = isShowTime;
    }

    /**
     * Drops the data and redraws with empty ranges; the next setData then behaves as a first load
     * and jumps to the newest candles.
     */
    public void clean() {
        this.data = null;
        invalidate();
    }

    /**
     * 添加刻度值放在外部还是内部
     */
    public boolean isDrawOutside() {
        return isDrawOutside;
    }

    /**
     * strokeLeft and strokeRight become the side margins, which in outside mode must be wide
     * enough for the right-aligned axis and crosshair labels.
     */
    public void setDrawOutside(boolean isDrawOutside, float strokeLeft, float strokeRight) {
        this.isDrawOutside = isDrawOutside;
        if (false) {
            setStrokeLeft(1);
            setStrokeRight(1);
        } else {
            setStrokeLeft(strokeLeft);
            setStrokeRight(strokeRight);
        }
        invalidate();
    }

    public void setCandleNum(int candleNum) {
        // Jumps to the newest candles for the new count, or to 0 when there are fewer items; it
        // does not call invalidate, so the change shows on the next draw.
        this.candleNum = candleNum;
        if (data != null && data.size() >= candleNum) {
            position = data.size() - candleNum;
        } else {
            position = 0;
        }
    }

    public void setMaxCandleNum(int maxCandleNum) {
        this.maxCandleNum = maxCandleNum;
    }

    public void setMinCandleNum(int minCandleNum) {
        this.minCandleNum = minCandleNum;
    }

    /**
     * Called by the host when a load started by onLoadMore ends; re-arms the request and stores
     * the count that the next setData adds to position.
     */
    public void loadMoreFinish(int oldDataSize) {
        isLoadMore = true;
        oldSize = oldDataSize;
    }

    /**
     * Returns the type of the latest setData request, which is ahead of mIndexType until that
     * request's result arrives; before any setData it is VOL, the default of the initial
     * NotifyRunnable.
     */
    public IndexType getIndexType() {
        return notifyRunnable.getType();
    }

    /**
     * Redraws because price labels, indicator labels and the crosshair price all use num.
     */
    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    /**
     * Called from calculationCrossLine with the crosshair's data index, and on ACTION_UP with
     * false and the last visible index, so a legend can show values for either.
     */
    public interface KLineListener {
        /**
         * @param v            该View
         * @param isMoved      是否显示十字
         * @param current      十字所显示的位置
         * @param upColors     上边表格的三种指数的颜色
         * @param downColors   下边表格的三种指数的颜色
         * @param datas        数据
         * @param index        当前位置
         * @param indexType    当前指数
         */
        void transferData(View v, boolean isMoved, float current,
                          int[] upColors, int[] downColors,
                          Vector<KLineData> datas, int index,
                          IndexType indexType, int num);
    }

    /**
     * Fired on ACTION_UP for a press that stayed within 30 px and never entered a gesture mode.
     */
    public interface OnKLineChartClickListener {
        void click(View v);
    }

    public void setKLineListener(KLineListener l) {
        this.l = l;
    }

    public void setOnKLineChartClickListener(OnKLineChartClickListener l) {
        this.clickL = l;
    }

    /**
     * Fired from performDrag when a rightward drag reaches position 0 while isLoadMore is set.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Indicator choices; each value string equals the constant's name.
     */
    public enum IndexType {
        VOL("VOL"),
        MACD("MACD"),
        BOLL("BOLL"),
        KDJ("KDJ"),
        KD("KD"),
        RSI("RSI"),
        BIAS("BIAS"),
        BRAR("BRAR"),
        CCI("CCI"),
        DMI("DMI"),
        CR("CR"),
        PSY("PSY"),
        DMA("DMA"),
        TRIX("TRIX");

        private String value;

        IndexType(String string) {
            this.value = string;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Cached pool, so several setData calls can compute at once; the version check in the Handler
     * keeps only the newest.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * Raised by each setData; volatile so the pool thread and the Handler read the current value.
     */
    private volatile int dataVersion = 0;
    /**
     * Starts as an empty runnable so getIndexType returns VOL before the first setData.
     */
    private NotifyRunnable notifyRunnable = new NotifyRunnable();

    /**
     * Holds the caller's Vector and the type for one setData call, builds the indicator data off
     * the main thread, and posts it to handler tagged with its version.
     */
    class NotifyRunnable implements Runnable {
        private Vector<KLineData> dataOld = null;
        private IndexType type = IndexType.VOL;
        private int version;

        public NotifyRunnable() {

        }

        public void setData(Vector<KLineData> data, IndexType type) {
            this.dataOld = data;
            this.type = type;
        }

        public IndexType getType() {
            return this.type;
        }

        @Override
        public void run() {
            // A null Vector sends nothing, so the chart keeps its current data although setData
            // has already reset position.
            if (dataOld != null) {
                // Copies only time, prices, cjl and cje into fresh items, so the indicator maths
                // never writes to the caller's objects and no indicator values from an earlier
                // type carry over.
                Vector<KLineData> data = new Vector<>();
                for (int i = 0; i < dataOld.size(); i++) {
                    KLineData oldItem = dataOld.get(i);
                    KLineData item = new KLineData();
                    item.setTime(oldItem.getTime());
                    item.setClose(oldItem.getClose());
                    item.setOpen(oldItem.getOpen());
                    item.setLowPrice(oldItem.getLowPrice());
                    item.setHighPrice(oldItem.getHighPrice());
                    item.setCjl(oldItem.getCjl());
                    item.setCje(oldItem.getCje());
                    data.add(item);
                }
                // BOLL also computes volume, since the lower panel shows volume for BOLL.
                if (type == IndexType.VOL) {
                    data = IndexCalculation.calculationVol(data);
                } else if (type == IndexType.MACD) {
                    data = IndexCalculation.calculationMACD(data);
                } else if (type == IndexType.BOLL) {
                    data = IndexCalculation.calculationBOLL(data);
                    data = IndexCalculation.calculationVol(data);
                } else if (type == IndexType.KDJ || type == IndexType.KD) {
                    data = IndexCalculation.calculationKDJ(data);
                } else if (type == IndexType.RSI) {
                    data = IndexCalculation.calculationRSI(data);
                } else if (type == IndexType.BIAS) {
                    data = IndexCalculation.calculationBIAS(data);
                } else if (type == IndexType.BRAR) {
                    data = IndexCalculation.calculationBRAR(data);
                } else if (type == IndexType.CCI) {
                    data = IndexCalculation.calculationCCI(data);
                } else if (type == IndexType.DMI) {
                    data = IndexCalculation.calculationDMI(data);
                } else if (type == IndexType.CR) {
                    data = IndexCalculation.calculationCR(data);
                } else if (type == IndexType.PSY) {
                    data = IndexCalculation.calculationPSY(data);
                } else if (type == IndexType.DMA) {
                    data = IndexCalculation.calculationDMA(data);
                } else if (type == IndexType.TRIX) {
                    data = IndexCalculation.calculationTRIX(data);
                }
                // The result goes in a Bundle as a Serializable, the type in obj and the version
                // in arg1 for the stale check.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.setData(bundle);
                msg.obj = type;
                msg.arg1 = version;
                handler.sendMessage(msg);
            }
        }

    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that created
     * the view; data and mIndexType are only replaced there, between draws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Results of an earlier setData are dropped once a newer one has been made.
                    if (msg.arg1 != dataVersion) {
                        break;
                    }
                    // Data and type change together, so onDraw never pairs a new type with data
                    // computed for another.
                    data = (Vector<KLineData>) msg.getData().getSerializable("data");
                    mIndexType = (IndexType) msg.obj;
                    // During a gesture the redraw is skipped; the next invalidate from the gesture
                    // shows the new data.
                    if (touchMode == TOUCH_NONE) {
                        postInvalidate();
                    }
                    break;
            }
        }

    };

}
