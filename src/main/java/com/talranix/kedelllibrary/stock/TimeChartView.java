/*
 * Draws a minute-by-minute chart. The upper band holds a close line with a tinted fill and a
 * second line from getStockMeanLine, and the lower band holds getCjl columns. Around them it draws
 * a dashed grid, time ticks in the gap between the bands and a touch-driven crosshair.
 * setTimesList hands raw points and session times to a single-thread executor, where
 * TimeListThread builds per-minute timestamps, colours and value ranges and posts them in a Bundle
 * to the handler. The handler stores them in the view's fields on the drawing thread and redraws.
 * onDraw rebuilds the layout from those fields on every pass, then draws the grid, upper line and
 * labels, columns and labels, and last the crosshair that the touch handling positions through
 * viewCrossLine.
 */
package com.talranix.kedelllibrary.stock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talranix.kedelllibrary.R;
import com.talranix.kedelllibrary.utils.MyUtils;
import com.talranix.kedelllibrary.utils.Parse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 分时图
 */
public class TimeChartView extends GridChartView {

    /**
     * Given in dp; init converts it with dp2px, so the drawn label size scales with screen
     * density.
     */
    protected final float DEFAULT_textSize = 9f;
    /**
     * Number of inner vertical lines for the equal-spacing themes; 3 lines cut the plot width into
     * 4 bands.
     */
    private final int DEFAULT_LONGITUDE_NUM = 3;
    private final int DEFAULT_THEME = LongitudesTheme.theme0;
    /**
     * Four bands in the upper chart and two in the lower share one band height, so the upper chart
     * gets two thirds of the drawable height.
     */
    private final int DEFAULT_LATITUDE_UP_NUM = 4;
    private final int DEFAULT_LATITUDE_DOWN_NUM = 2;
    private final int DEFAULT_LONGITUDE_COLOR = 0xFF343B4A;
    private final int DEFAULT_LATITUDE_COLOR = 0xFF343B4A;
    /**
     * Also the floor: setLatLongWidth raises anything under 2 to 2.
     */
    private final float DEFAULT_LATITUDE_LONGITUDE_WIDTH = 2;

    /**
     * Working copies of the defaults; setLongitudesTheme, setLatitudesUpNum, setLongitudesColor
     * and setLatLongWidth change them.
     */
    private int longitudesNum = DEFAULT_LONGITUDE_NUM;
    private int longitudesTheme = DEFAULT_THEME;
    protected int latitudesUpNum = DEFAULT_LATITUDE_UP_NUM;
    protected int latitudesDownNum = DEFAULT_LATITUDE_DOWN_NUM;
    private int longitudesColor = DEFAULT_LONGITUDE_COLOR;
    private int latitudesColor = DEFAULT_LATITUDE_COLOR;
    private float latLongWidth = DEFAULT_LATITUDE_LONGITUDE_WIDTH;
    /**
     * Slot count for the default theme, one per minute plus one, the same result TimeListThread's
     * formula gives for 4 hours of sessions: 4 * 60 + 1 = 241.
     */
    private final int MAX_DATE = 241; //最大日期
    /**
     * Replaced by setLongitudesTheme and again by TimeListThread from the session lengths. onDraw
     * divides the plot width by it, and every drawing loop stops at it.
     */
    private int maxDate = MAX_DATE; //实际最大日期

    /**
     * latitudesSpacing is the height of one horizontal band, the same in both charts.
     * longitudesSpacing is set only by the equal-spacing themes and read by drawTime.
     */
    protected float latitudesSpacing, longitudesSpacing, textSize;
    /**
     * Vertical gap between the two charts where the time labels sit. Zero moves those labels to
     * the bottom edge of the view.
     */
    protected float spacing;

    /**
     * Both are replaced only by the handler's case 2, from the lists built by TimeListThread.
     */
    private Vector<TimeData> data;
    private List<TRADETIME> tradetimes;
    /**
     * 上图最大值最小值
     */
    private float upMaxData, upMinData;
    /**
     * 下图最大值最小值
     */
    private float downMaxData, downMinData;
    /**
     * 上图最大高度，交易量下图最大高度;上图底部，交易量下图底部
     */
    protected float upChartHeight, upChartBottom, downChartHeight, downChartBottom;
    /**
     * Pixels per unit of value. A value v is drawn at upChartBottom - (v - upMinData) * upRatio,
     * and a column is downRatio * getCjl tall.
     */
    private float upRatio, downRatio;
    /**
     * Centre of the upper value range and the base of every percentage label.
     */
    private float preClose;
    /**
     * Stroke width of each column: the plot width divided by maxDate, capped at 2 px.
     */
    private float columnWidth;
    private float dataSpacing;// 每个data的X坐标间隔
    private boolean isShowCross;
    /**
     * Snapshot of the point picked by viewCrossLine and read by drawCrossLine: its screen position
     * and its close, getZdf and getCjl values.
     */
    private float crossX, crossY, leftData, rightData, bottomData;
    /**
     * Milliseconds of the picked point, shown as HH:mm below the upper chart.
     */
    private long time;

    private boolean isDrawLongitudes;
    private boolean isDrawLatitudes;
    /**
     * When true, axis and crosshair labels go into the left and right margins instead of inside
     * the plot.
     */
    private boolean isDrawOutside;
    /**
     * Decimal places for prices, passed to Parse.parse2String; setNum changes it.
     */
    private int num = 2;

    /**
     * Flags for one press. isReleased is set on ACTION_UP, isStartMoved when the long-press
     * runnable fires, and isMoved when the finger strays more than 50 px before that. isMoved
     * keeps the crosshair off until the next press.
     */
    private boolean isReleased;
    private boolean isStartMoved;
    private boolean isMoved;
    /**
     * movedX and movedY hold the latest finger position during a crosshair drag. touchDownX and
     * touchDownY keep the press position for the margin checks and the tap and drift thresholds.
     */
    private float movedX, movedY;
    private float touchDownX, touchDownY;
    /**
     * Created once in init and reposted on every press; its check makes it do nothing for a press
     * that already ended or drifted.
     */
    private Runnable mRunnable;

    private OnTimeListener mOnTimeListener;

    public TimeChartView(Context context) {
        super(context);
        init();
    }

    public TimeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors; sets the drawing defaults before any data arrives.
     */
    private void init() {
        upMaxData = 0;
        downMaxData = 0;

        isShowCross = false;
        /**
         * 如果title文字高度大于9f，textSize会变成title的一半，只适用与此文字，
         * 其他属性使用此属性可继承使用textSize
         */
        textSize = MyUtils.getInstance().dp2px(getContext(), DEFAULT_textSize);
        // Default gap of two text heights, enough for a row of time labels between the charts;
        // setSpacing can replace it.
        spacing = textSize * 2;
        isDrawLongitudes = true;
        isDrawLatitudes = true;
        isDrawOutside = false;
        // 按下200ms后仍未移动、未抬起则开始显示十字线
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Only sets a flag. The crosshair itself appears on the next ACTION_MOVE, which
                // calls viewCrossLine.
                if (!isMoved && !isReleased) {
                    isStartMoved = true;
                }
            }
        };
    }

    /**
     * Recomputes the whole layout from the current size and data fields on every pass, so a resize
     * or new data needs only invalidate.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float viewHight = getHeight();
        float viewWidth = getWidth();

        TextPaint tp = new TextPaint();
        tp.setTextSize(textSize);
        tp.setTypeface(Typeface.DEFAULT_BOLD);

        // dataWidth is the measured width of the longest of three strings, chosen by character
        // count: "0000.00", the formatted upMaxData and the formatted downMaxData. For example, a
        // maximum of 12345.67 (8 characters) wins over "0000.00" (7).
        float dataWidth;
        int ymaxLength = Parse.getInstance().parse2String(upMaxData, num).length();
        int ydownLength = Parse.getInstance().parse2CNString(downMaxData).length();
        int zhuStringLength = "0000.00".length();
        if (ymaxLength > ydownLength) {
            if (zhuStringLength > ymaxLength) {
                dataWidth = tp.measureText("0000.00");
            } else {
                dataWidth = tp.measureText(Parse.getInstance().parse2String(upMaxData, num));
            }
        } else {
            if (zhuStringLength > ydownLength) {
                dataWidth = tp.measureText("0000.00");
            } else {
                dataWidth = tp.measureText(Parse.getInstance().parse2CNString(downMaxData));
            }
        }
        // With no gap between the charts, the bottom margin is set to one text height so time
        // labels drawn at getHeight() have room.
        if (spacing == 0)
            setStrokeBottom(textSize);

        // Worked layout: height 400, stroke width 1, spacing 18 and top and bottom margins of 10
        // give (400-2-18-10-10)/6 = 60 per band. That puts upChartBottom at 240+10+1 = 251 and
        // downChartBottom at 400-10-1 = 389, with the lower chart starting at 389-120 = 269, which
        // leaves exactly the 18 px gap.
        latitudesSpacing = (viewHight - getStrokeWidth() * 2 - spacing - getStrokeTop() - getStrokeBottom())
                / (latitudesUpNum + latitudesDownNum);
        // 上图经纬线高度
        upChartHeight = (latitudesSpacing) * latitudesUpNum;
        upChartBottom = (latitudesSpacing) * latitudesUpNum + getStrokeTop() + getStrokeWidth();
        // 交易量下图经纬线高度
        downChartHeight = (latitudesSpacing) * latitudesDownNum;
        downChartBottom = viewHight - getStrokeBottom() - getStrokeWidth();
        // A plot 722 px wide with maxDate 241 gives columnWidth 722/241 ≈ 3, capped to 2. It also
        // gives dataSpacing (722-2)/240 = 3, so slot 0 sits 1 px inside the left edge and slot 240
        // sits 1 px inside the right edge.
        columnWidth = (getWidth() - getStrokeWidth() * 2 - getStrokeLeft() - getStrokeRight()) / maxDate;
        if (columnWidth > 2) columnWidth = 2;
        // data X间隔
        dataSpacing = (getWidth() - getStrokeWidth() * 2 - getStrokeLeft() - getStrokeRight() - 2) / (maxDate - 1);// 数据Max距离边框间隔

        // 根据昨收显示上下最大值最小
        if (upMaxData >= preClose && upMinData <= preClose) {
            // Mirrors the wider side about preClose so preClose sits mid-height. For example,
            // preClose 10, max 10.5 and min 9.8 give 0.5 ≥ 0.2, so min becomes 9.5. A range wholly
            // above preClose has its minimum mirrored, and otherwise the maximum is. The fields
            // themselves change, so later passes find them already symmetric and leave them alone.
            if (upMaxData - preClose >= preClose - upMinData) {
                upMinData = preClose - (upMaxData - preClose);
            } else {
                upMaxData = preClose + (preClose - upMinData);
            }
        } else if (upMaxData >= preClose && upMinData >= preClose)
            upMinData = preClose - (upMaxData - preClose);
        else
            upMaxData = preClose + (preClose - upMinData);
        // 上图的倍率
        upRatio = upMaxData == upMinData ? 0 : upChartHeight / (upMaxData - upMinData);
        // 交易量图的倍率
        downRatio = (downChartHeight / (downMaxData - downMinData));

        // upRatio is 0 when the range is flat, which puts both lines on upChartBottom. One Paint
        // is shared by the helpers, and each sets the fields it needs.
        Paint paint = new Paint();
        // 绘制虚线
        if (isDrawLatitudes)
            drawLatitudes(canvas, paint);
        // A non-empty session list from setTimesList takes precedence: the ticks then come from
        // its times, and the theme's fixed labels are not drawn.
        if (isDrawLongitudes) {
            if (tradetimes != null && tradetimes.size() > 0)
                drawLongitudes1(canvas, paint);
            else
                drawLongitudes(canvas, paint);
        }
        // Clears the DashPathEffect left by drawLatitudes so the chart lines are solid.
        paint.reset();
        //画上图
        drawUpLine(canvas, paint);
        // Labels are drawn after their lines so they stay readable. The crosshair is drawn last so
        // it covers everything else.
        drawUpAxisXTitle(canvas, tp, dataWidth);
        //画下图
        drawDownColumnChart(canvas, paint);
        drawDownAxisXTitle(canvas, tp, dataWidth);
        // 画十字星
        drawCrossLine(canvas, paint);
    }

    /**
     * 绘制纬线
     *
     * @param canvas
     * @param paint
     */
    private void drawLatitudes(Canvas canvas, Paint paint) {
        // Dash pattern of 4 px drawn and 2 px skipped, started 1 px into the pattern.
        PathEffect effects = new DashPathEffect(new float[]{4, 2}, 1);

        paint.setColor(latitudesColor);
        paint.setStrokeWidth(latLongWidth);
        paint.setAntiAlias(true);
        int i; // 上图经纬线
        for (i = 1; i <= latitudesUpNum; i++) {
            // 中间和最下面两条画实线，其余画虚线
            if (i == latitudesUpNum || i == latitudesUpNum / 2)
                paint.setPathEffect(null);
            else
                paint.setPathEffect(effects);
            canvas.drawLine(getStrokeLeft(), latitudesSpacing * i + getStrokeWidth() + getStrokeTop(), getWidth() - getStrokeRight(), latitudesSpacing * i + getStrokeWidth() + getStrokeTop(), paint);
        }

        // Lower lines are measured upward from the bottom margin. Only the top one, i =
        // latitudesDownNum, is solid; with two bands the line one band up is dashed and the line
        // two bands up, the lower chart's top edge, is solid.
        for (i = 1; i <= latitudesDownNum; i++) {
            if (i == latitudesDownNum)
                paint.setPathEffect(null);
            else
                paint.setPathEffect(effects);
            canvas.drawLine(getStrokeLeft(), getHeight() - getStrokeWidth() - getStrokeBottom() - latitudesSpacing * i,
                    getWidth() - getStrokeRight(), getHeight() - getStrokeWidth() - getStrokeBottom() - latitudesSpacing * i,
                    paint);
        }
    }

    /**
     * 按主题绘制经线和时间刻度
     *
     * @param canvas
     * @param paint
     */
    private void drawLongitudes(Canvas canvas, Paint paint) {
        // Tick labels use three quarters of textSize.
        TextPaint tp = new TextPaint();
        tp.setTextSize(textSize / 4 * 3);
        tp.setTypeface(Typeface.DEFAULT_BOLD);
        int i;
        paint.setColor(longitudesColor);
        paint.setStrokeWidth(latLongWidth);
        paint.setAntiAlias(true);

        // X间隔
        float width = (getWidth() - getStrokeWidth() * 2 - getStrokeLeft() - getStrokeRight() - 2);//数据间隔宽度
        // width is the plot width less 2 px, the same span dataSpacing divides, so tick positions
        // line up with data slots. Themes 0, 1 and 3 cut it into longitudesNum + 1 equal bands,
        // and drawTime puts label i on boundary i.
        if (longitudesTheme == LongitudesTheme.theme0) {// 09:30-11:30 13:00-15:00
            // X间隔
            longitudesSpacing = (width) / (longitudesNum + 1);

            // Each line is drawn twice, once across the upper chart and once across the lower one,
            // which keeps the gap between them clear for labels.
            for (i = 1; i <= longitudesNum; i++) {
                canvas.drawLine(getStrokeLeft() + longitudesSpacing * i + getStrokeWidth(), getStrokeTop() + getStrokeWidth(),
                        getStrokeLeft() + longitudesSpacing * i + getStrokeWidth(), getStrokeTop() + latitudesSpacing * latitudesUpNum + getStrokeWidth(),
                        paint);
                canvas.drawLine(getStrokeLeft() + longitudesSpacing * i + getStrokeWidth(),
                        getHeight() - getStrokeWidth() - getStrokeBottom(),
                        getStrokeLeft() + longitudesSpacing * i + getStrokeWidth(),
                        getHeight() - getStrokeWidth() - getStrokeBottom() - latitudesSpacing * latitudesDownNum, paint);
            }
            // Five labels for three lines: labels 0 and 4 go to the plot edges, and labels 1 to 3
            // are centred on the lines by drawTime.
            ArrayList<String> timeList = new ArrayList<String>();
            timeList.add("09:30");
            timeList.add("10:30");
            timeList.add("11:30/13:00");
            timeList.add("14:00");
            timeList.add("15:00");
            drawTime(canvas, tp, timeList);
        } else if (longitudesTheme == LongitudesTheme.theme1) {// 06:00-次日06:00
            // Same layout as theme0 with a different label set.
            longitudesSpacing = (width) / (longitudesNum + 1);
            for (i = 1; i <= longitudesNum; i++) {
                canvas.drawLine(getStrokeLeft() + longitudesSpacing * i + getStrokeWidth(), getStrokeTop() + getStrokeWidth(),
                        getStrokeLeft() + longitudesSpacing * i + getStrokeWidth(), getStrokeTop() + latitudesSpacing * latitudesUpNum + getStrokeWidth(),
                        paint);
                canvas.drawLine(getStrokeLeft() + longitudesSpacing * i + getStrokeWidth(),
                        getHeight() - getStrokeWidth() - getStrokeBottom(),
                        getStrokeLeft() + longitudesSpacing * i + getStrokeWidth(),
                        getHeight() - getStrokeWidth() - getStrokeBottom() - latitudesSpacing * latitudesDownNum, paint);
            }
            ArrayList<String> timeList = new ArrayList<String>();
            timeList.add("06:00");
            timeList.add("12:00");
            timeList.add("18:00");
            timeList.add("00:00");
            timeList.add("06:00");
            drawTime(canvas, tp, timeList);
        } else if (longitudesTheme == LongitudesTheme.theme2) {// 20:00-02:30 09:00-15:30
            // Fixed-position themes place a line at width / total times its factor. With width
            // 1100, each unit is 100 px, so the lines land at 650 and 900.
            float total = 11;

            float no1X = (width / total) * 6.5f;
            float no2X = (width / total) * 9;
            // Index 0 takes no1X and every later index takes no2X, so a longitudesNum above 2
            // would draw over the second line again.
            for (i = 0; i < longitudesNum; i++) {
                float length;
                if (i == 0)
                    length = no1X;
                else
                    length = no2X;
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + length, getStrokeTop() + getStrokeWidth(),
                        getStrokeLeft() + getStrokeWidth() / 2 + length, getStrokeTop() + latitudesSpacing * latitudesUpNum + getStrokeWidth(),
                        paint);
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + length,
                        getHeight() - getStrokeWidth() - getStrokeBottom(),
                        getStrokeLeft() + getStrokeWidth() / 2 + length,
                        getHeight() - getStrokeWidth() - getStrokeBottom() - latitudesSpacing * latitudesDownNum, paint);
            }
            // The colour is set here because these themes draw their labels inline instead of
            // through drawTime.
            tp.setColor(getResources().getColor(R.color.text_color_5c5f66));
            tp.setAntiAlias(true);
            ArrayList<String> timeList = new ArrayList<String>();
            timeList.add("20:00");
            timeList.add("02:30/09:00");
            timeList.add("13:30");
            timeList.add("15:30");

            // Same baseline rule as drawTime: just below upChartBottom when there is a gap,
            // otherwise at the bottom of the view.
            float Y;
            if (spacing != 0) {
                Y = upChartBottom + textSize;
            } else {
                Y = getHeight();
            }
            // The first label is left-aligned at the plot edge and the last is right-aligned. Each
            // middle label i is centred on the line at position i - 1 (no1X for 1, no2X for 2).
            for (i = 0; i < timeList.size(); i++) {
                if (i == timeList.size() - 1) {
                    canvas.drawText(timeList.get(i), getWidth() - getStrokeWidth() - getStrokeRight() - 2 - tp.measureText(timeList.get(i)),
                            Y, tp);
                } else if (i == 0) {
                    canvas.drawText(timeList.get(i), getStrokeLeft() + getStrokeWidth() + 2, Y, tp);
                } else {
                    float length;
                    if (i == 1)
                        length = no1X;
                    else
                        length = no2X;
                    canvas.drawText(timeList.get(i), getStrokeWidth() / 2 + getStrokeLeft() + length - tp.measureText(timeList.get(i)) / 2, Y, tp);
                }
            }
        } else if (longitudesTheme == LongitudesTheme.theme3) {// 08:00-次日02:00
            // With longitudesNum 2 from setLongitudesTheme, the four labels land on the left edge,
            // the two lines and the right edge.
            longitudesSpacing = (width) / (longitudesNum + 1);

            for (i = 1; i <= longitudesNum; i++) {
                canvas.drawLine(getStrokeLeft() + longitudesSpacing * i + getStrokeWidth(), getStrokeTop() + getStrokeWidth(),
                        getStrokeLeft() + longitudesSpacing * i + getStrokeWidth(), getStrokeTop() + latitudesSpacing * latitudesUpNum + getStrokeWidth(),
                        paint);
                canvas.drawLine(getStrokeLeft() + longitudesSpacing * i + getStrokeWidth(),
                        getHeight() - getStrokeWidth() - getStrokeBottom(),
                        getStrokeLeft() + longitudesSpacing * i + getStrokeWidth(),
                        getHeight() - getStrokeWidth() - getStrokeBottom() - latitudesSpacing * latitudesDownNum, paint);
            }
            ArrayList<String> timeList = new ArrayList<String>();
            timeList.add("08:00");
            timeList.add("14:00");
            timeList.add("20:00");
            timeList.add("02:00");
            drawTime(canvas, tp, timeList);
        } else if (longitudesTheme == LongitudesTheme.theme4) {// 刻度: 09:00 10:30 13:30 21:00 02:00
            // Three lines at 1.5, 2.5 and 4 units out of 9.5; width 950 gives 150, 250 and 400 px.
            float total = 9.5f;

            float no1X = (width / total) * 1.5f;
            float no2X = (width / total) * 2.5f;
            float no3X = (width / total) * 4;
            // Index 2 and any later index take no3X.
            for (i = 0; i < longitudesNum; i++) {
                float length;
                if (i == 0)
                    length = no1X;
                else if (i == 1)
                    length = no2X;
                else
                    length = no3X;
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + length, getStrokeTop() + getStrokeWidth(),
                        getStrokeLeft() + getStrokeWidth() / 2 + length, getStrokeTop() + latitudesSpacing * latitudesUpNum + getStrokeWidth(),
                        paint);
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + length,
                        getHeight() - getStrokeWidth() - getStrokeBottom(),
                        getStrokeLeft() + getStrokeWidth() / 2 + length,
                        getHeight() - getStrokeWidth() - getStrokeBottom() - latitudesSpacing * latitudesDownNum, paint);
            }
            tp.setColor(getResources().getColor(R.color.text_color_5c5f66));
            tp.setAntiAlias(true);
            ArrayList<String> timeList = new ArrayList<String>();
            timeList.add("09:00");
            timeList.add("10:30");
            timeList.add("13:30");
            timeList.add("21:00");
            timeList.add("02:00");

            float Y;
            if (spacing != 0) {
                Y = upChartBottom + textSize;
            } else {
                Y = getHeight();
            }

            // Five labels against three lines: labels 1 to 3 sit on no1X, no2X and no3X, and label
            // 4 is right-aligned at the edge.
            for (i = 0; i < timeList.size(); i++) {
                if (i == timeList.size() - 1) {
                    canvas.drawText(timeList.get(i), getWidth() - getStrokeWidth() - getStrokeRight() - 2 - tp.measureText(timeList.get(i)),
                            Y, tp);
                } else if (i == 0) {
                    canvas.drawText(timeList.get(i), getStrokeLeft() + getStrokeWidth() + 2, Y, tp);
                } else {
                    float length;
                    if (i == 1)
                        length = no1X;
                    else if (i == 2)
                        length = no2X;
                    else
                        length = no3X;
                    canvas.drawText(timeList.get(i), getStrokeWidth() / 2 + getStrokeLeft() + length - tp.measureText(timeList.get(i)) / 2, Y, tp);
                }
            }
        } else if (longitudesTheme == LongitudesTheme.theme5) {// 刻度: 09:00 10:30 13:30 15:00
            // X间隔
            float total = 3.75f;

            // Two lines at 1.25 and 2.25 units of 3.75; width 750 gives 200 px per unit, so 250
            // and 450.
            float no1X = (width / total) * 1.25f;
            float no2X = (width / total) * 2.25f;
            for (i = 0; i < longitudesNum; i++) {
                float length;
                if (i == 0)
                    length = no1X;
                else
                    length = no2X;
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + length, getStrokeTop() + getStrokeWidth(),
                        getStrokeLeft() + getStrokeWidth() / 2 + length, getStrokeTop() + latitudesSpacing * latitudesUpNum + getStrokeWidth(),
                        paint);
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + length,
                        getHeight() - getStrokeWidth() - getStrokeBottom(),
                        getStrokeLeft() + getStrokeWidth() / 2 + length,
                        getHeight() - getStrokeWidth() - getStrokeBottom() - latitudesSpacing * latitudesDownNum, paint);
            }
            tp.setColor(getResources().getColor(R.color.text_color_5c5f66));
            tp.setAntiAlias(true);
            ArrayList<String> timeList = new ArrayList<String>();
            timeList.add("09:00");
            timeList.add("10:30");
            timeList.add("13:30");
            timeList.add("15:00");

            float Y;
            if (spacing != 0) {
                Y = upChartBottom + textSize;
            } else {
                Y = getHeight();
            }

            // Four labels: the plot edges for the first and last, no1X and no2X for the two in
            // between.
            for (i = 0; i < timeList.size(); i++) {
                if (i == timeList.size() - 1) {
                    canvas.drawText(timeList.get(i), getWidth() - getStrokeWidth() - getStrokeRight() - 2 - tp.measureText(timeList.get(i)),
                            Y, tp);
                } else if (i == 0) {
                    canvas.drawText(timeList.get(i), getStrokeLeft() + getStrokeWidth() + 2, Y, tp);
                } else {
                    float length;
                    if (i == 1)
                        length = no1X;
                    else
                        length = no2X;
                    canvas.drawText(timeList.get(i), getStrokeWidth() / 2 + getStrokeLeft() + length - tp.measureText(timeList.get(i)) / 2, Y, tp);
                }
            }
        } else if (longitudesTheme == LongitudesTheme.theme6) {// 刻度: 09:00 10:30 13:30 21:00 23:30
            // X间隔
            float total = 6.25f;

            // Three lines at 1.25, 2.25 and 3.75 units of 6.25; width 625 gives 125, 225 and 375
            // px.
            float no1X = (width / total) * 1.25f;
            float no2X = (width / total) * 2.25f;
            float no3X = (width / total) * 3.75f;
            for (i = 0; i < longitudesNum; i++) {
                float length;
                if (i == 0)
                    length = no1X;
                else if (i == 1)
                    length = no2X;
                else
                    length = no3X;
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + length, getStrokeTop() + getStrokeWidth(),
                        getStrokeLeft() + getStrokeWidth() / 2 + length, getStrokeTop() + latitudesSpacing * latitudesUpNum + getStrokeWidth(),
                        paint);
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + length,
                        getHeight() - getStrokeWidth() - getStrokeBottom(),
                        getStrokeLeft() + getStrokeWidth() / 2 + length,
                        getHeight() - getStrokeWidth() - getStrokeBottom() - latitudesSpacing * latitudesDownNum, paint);
            }
            tp.setColor(getResources().getColor(R.color.text_color_5c5f66));
            tp.setAntiAlias(true);
            ArrayList<String> timeList = new ArrayList<String>();
            timeList.add("09:00");
            timeList.add("10:30");
            timeList.add("13:30");
            timeList.add("21:00");
            timeList.add("23:30");

            float Y;
            if (spacing != 0) {
                Y = upChartBottom + textSize;
            } else {
                Y = getHeight();
            }

            for (i = 0; i < timeList.size(); i++) {
                if (i == timeList.size() - 1) {
                    canvas.drawText(timeList.get(i), getWidth() - getStrokeWidth() - getStrokeRight() - 2 - tp.measureText(timeList.get(i)),
                            Y, tp);
                } else if (i == 0) {
                    canvas.drawText(timeList.get(i), getStrokeLeft() + getStrokeWidth() + 2, Y, tp);
                } else {
                    float length;
                    if (i == 1)
                        length = no1X;
                    else if (i == 2)
                        length = no2X;
                    else
                        length = no3X;
                    canvas.drawText(timeList.get(i), getStrokeWidth() / 2 + getStrokeLeft() + length - tp.measureText(timeList.get(i)) / 2, Y, tp);
                }
            }
        } else if (longitudesTheme == LongitudesTheme.theme7) {// 刻度: 09:00 10:30 13:30 21:00 23:00
            // X间隔
            float total = 5.75f;

            // Same factors as theme6 over a total of 5.75, so each line sits further right for the
            // same width.
            float no1X = (width / total) * 1.25f;
            float no2X = (width / total) * 2.25f;
            float no3X = (width / total) * 3.75f;
            for (i = 0; i < longitudesNum; i++) {
                float length;
                if (i == 0)
                    length = no1X;
                else if (i == 1)
                    length = no2X;
                else
                    length = no3X;
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + length, getStrokeTop() + getStrokeWidth(),
                        getStrokeLeft() + getStrokeWidth() / 2 + length, getStrokeTop() + latitudesSpacing * latitudesUpNum + getStrokeWidth(),
                        paint);
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + length,
                        getHeight() - getStrokeWidth() - getStrokeBottom(),
                        getStrokeLeft() + getStrokeWidth() / 2 + length,
                        getHeight() - getStrokeWidth() - getStrokeBottom() - latitudesSpacing * latitudesDownNum, paint);
            }
            tp.setColor(getResources().getColor(R.color.text_color_5c5f66));
            tp.setAntiAlias(true);
            ArrayList<String> timeList = new ArrayList<String>();
            timeList.add("09:00");
            timeList.add("10:30");
            timeList.add("13:30");
            timeList.add("21:00");
            timeList.add("23:00");
            float Y;
            if (spacing != 0) {
                Y = upChartBottom + textSize;
            } else {
                Y = getHeight();
            }

            for (i = 0; i < timeList.size(); i++) {
                if (i == timeList.size() - 1) {
                    canvas.drawText(timeList.get(i), getWidth() - getStrokeWidth() - getStrokeRight() - 2 - tp.measureText(timeList.get(i)),
                            Y, tp);
                } else if (i == 0) {
                    canvas.drawText(timeList.get(i), getStrokeLeft() + getStrokeWidth() + 2, Y, tp);
                } else {
                    float length;
                    if (i == 1)
                        length = no1X;
                    else if (i == 2)
                        length = no2X;
                    else
                        length = no3X;
                    canvas.drawText(timeList.get(i), getStrokeWidth() / 2 + getStrokeLeft() + length - tp.measureText(timeList.get(i)) / 2, Y, tp);
                }
            }
        } else if (longitudesTheme == LongitudesTheme.theme8) {// 刻度: 09:00 10:30 13:30 21:00 01:00
            float total = 7.75f;

            // Same factors again over a total of 7.75.
            float no1X = (width / total) * 1.25f;
            float no2X = (width / total) * 2.25f;
            float no3X = (width / total) * 3.75f;
            for (i = 0; i < longitudesNum; i++) {
                float length;
                if (i == 0)
                    length = no1X;
                else if (i == 1)
                    length = no2X;
                else
                    length = no3X;
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + length, getStrokeTop() + getStrokeWidth(),
                        getStrokeLeft() + getStrokeWidth() / 2 + length, getStrokeTop() + latitudesSpacing * latitudesUpNum + getStrokeWidth(),
                        paint);
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + length,
                        getHeight() - getStrokeWidth() - getStrokeBottom(),
                        getStrokeLeft() + getStrokeWidth() / 2 + length,
                        getHeight() - getStrokeWidth() - getStrokeBottom() - latitudesSpacing * latitudesDownNum, paint);
            }
            tp.setColor(getResources().getColor(R.color.text_color_5c5f66));
            tp.setAntiAlias(true);
            ArrayList<String> timeList = new ArrayList<String>();
            timeList.add("09:00");
            timeList.add("10:30");
            timeList.add("13:30");
            timeList.add("21:00");
            timeList.add("01:00");

            float Y;
            if (spacing != 0) {
                Y = upChartBottom + textSize;
            } else {
                Y = getHeight();
            }

            for (i = 0; i < timeList.size(); i++) {
                if (i == timeList.size() - 1) {
                    canvas.drawText(timeList.get(i), getWidth() - getStrokeWidth() - getStrokeRight() - 2 - tp.measureText(timeList.get(i)),
                            Y, tp);
                } else if (i == 0) {
                    canvas.drawText(timeList.get(i), getStrokeLeft() + getStrokeWidth() + 2, Y, tp);
                } else {
                    float length;
                    if (i == 1)
                        length = no1X;
                    else if (i == 2)
                        length = no2X;
                    else
                        length = no3X;
                    canvas.drawText(timeList.get(i), getStrokeWidth() / 2 + getStrokeLeft() + length - tp.measureText(timeList.get(i)) / 2, Y, tp);
                }
            }
        }
    }

    /**
     * Ticks come from the session list: each session gets width in proportion to its getTimeSlot.
     * For example, sessions 09:30–11:30 and 13:00–15:00 of 2 hours each give labels "09:30",
     * "11:30/13:00" and "15:00", with one line at width / 4 * 2, the middle.
     */
    private void drawLongitudes1(Canvas canvas, Paint paint) {
        TextPaint tp = new TextPaint();
        // These labels use half of textSize.
        tp.setTextSize(textSize / 2);
        tp.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(longitudesColor);
        paint.setStrokeWidth(latLongWidth);
        paint.setAntiAlias(true);

        // X间隔
        float width = (getWidth() - getStrokeWidth() * 2 - getStrokeLeft() - getStrokeRight() - 2);
        // no1 sums all getTimeSlot values. no1X is a running sum used as the offset of each
        // session start.
        float no1 = 0; // 交易时段总时长
        float no1X = 0;
        ArrayList<String> timeList = new ArrayList<String>();
        // Runs size + 1 times to produce size + 1 labels: the first open time, one "end/open" pair
        // for each boundary between sessions, and the last end time, all formatted as HH:mm from
        // the sessions' millis.
        for (int i = 0; i < tradetimes.size() + 1; i++) {
            if (i != tradetimes.size())
                no1 += tradetimes.get(i).getTimeSlot();
            if (i == 0 && i != tradetimes.size())// 第一次
                timeList.add(MyUtils.getInstance().date2String("HH:mm", tradetimes.get(i).getOpenTimeMillis()));
            else if (i == tradetimes.size() && i != 0)// 最后一次
                timeList.add(MyUtils.getInstance().date2String("HH:mm", tradetimes.get(i - 1).getEndTimeMillis()));
            else if (i != 0)
                timeList.add(MyUtils.getInstance().date2String("HH:mm", tradetimes.get(i - 1).getEndTimeMillis()) + "/" +
                        MyUtils.getInstance().date2String("HH:mm", tradetimes.get(i).getOpenTimeMillis()));
        }
        no1X = 0;
        // The line for session i is drawn at the sum of the slots before it. i = 0 would be the
        // left edge and is skipped.
        for (int i = 0; i < tradetimes.size(); i++) {
            float startX = (width / no1) * no1X;
            if (i != 0) {
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + startX, getStrokeTop() + getStrokeWidth(),
                        getStrokeLeft() + getStrokeWidth() / 2 + startX, getStrokeTop() + latitudesSpacing * latitudesUpNum + getStrokeWidth(),
                        paint);
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + startX,
                        getHeight() - getStrokeWidth() - getStrokeBottom(),
                        getStrokeLeft() + getStrokeWidth() / 2 + startX,
                        getHeight() - getStrokeWidth() - getStrokeBottom() - latitudesSpacing * latitudesDownNum, paint);
            }
            no1X += tradetimes.get(i).getTimeSlot();
        }
        tp.setColor(getResources().getColor(R.color.text_color_5c5f66));
        tp.setAntiAlias(true);

        float Y;
        // Same baseline rule as drawTime.
        if (spacing != 0) {
            Y = upChartBottom + textSize;
        } else {
            Y = getHeight();
        }

        no1X = 0;
        // Labels 0 and last go to the plot edges. A label in between is centred at the start of
        // session i, since no1X holds the sum of sessions 0..i-1 when read.
        for (int i = 0; i < timeList.size(); i++) {
            float startX = (width / no1) * no1X;
            if (i == timeList.size() - 1) {
                canvas.drawText(timeList.get(i), getWidth() - getStrokeWidth() - getStrokeRight() - 2 - tp.measureText(timeList.get(i)),
                        Y, tp);
            } else if (i == 0) {
                canvas.drawText(timeList.get(i), getStrokeLeft() + getStrokeWidth() + 2, Y, tp);
            } else {
                canvas.drawText(timeList.get(i), getStrokeWidth() / 2 + getStrokeLeft() + startX - tp.measureText(timeList.get(i)) / 2, Y, tp);
            }
            if (i != timeList.size() - 1)
                no1X += tradetimes.get(i).getTimeSlot();
        }
    }

    /**
     * 画上图的分时线
     *
     * @param canvas
     * @param paint
     */
    private void drawUpLine(Canvas canvas, Paint paint) {

        // Nothing is drawn without data; the lines and fill need at least one point.
        if (data == null || data.size() == 0)
            return;

        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        float startX, startY, endX, endY;

        // Slot 0 is 1 px inside the plot, the same result as the slot formula below with i = 0.
        startX = getStrokeWidth() + getStrokeLeft() + 1;//第一个坐标
        startY = (float) (upChartBottom - (data.get(0).getClose() - upMinData) * upRatio);// 第一个收盘价

        paint.setColor(getContext().getResources().getColor(R.color.line_blue));
        int size = data.size();
        // A single point cannot form a path, so it is shown as a circle, radius 3 for the close
        // and 2 for the mean line.
        if (size == 1) {
            canvas.drawCircle(startX, startY, 3, paint);
        } else {
            Path path = new Path();
            Path fillpath = new Path();
            // Each pass adds the previous point and computes the next. The last pass, at the last
            // data point or slot maxDate - 1, also adds the end point. Points past maxDate - 1 are
            // not drawn: 300 points with maxDate 241 draw slots 0..240.
            for (int i = 1; i < data.size() && i < maxDate; i += 1) {// 实际点用i-1
                endY = (float) (upChartBottom - (data.get(i).getClose() - upMinData) * upRatio);// 第二点
                endX = getStrokeWidth() + getStrokeLeft() + 1 + dataSpacing * i;

                if (i == 1) {
                    path.moveTo(startX, startY);
                    fillpath.moveTo(startX, startY);
                } else {
                    path.lineTo(startX, startY);
                    fillpath.lineTo(startX, startY);
                }
                // The fill path follows the line, then drops to upChartBottom, runs back to slot 0
                // and climbs to the first point, enclosing the area under the line.
                if (i == data.size() - 1 || i == maxDate - 1) {
                    path.lineTo(endX, endY);
                    fillpath.lineTo(endX, endY);
                    fillpath.lineTo(endX, upChartBottom);
                    fillpath.lineTo(getStrokeWidth() + getStrokeLeft() + 1, upChartBottom);
                    fillpath.lineTo(1 + getStrokeWidth() + getStrokeLeft(), (float) (upChartBottom - (data.get(0).getClose() - upMinData) * upRatio));
                }
                startX = endX;
                startY = endY;
            }
            fillpath.close();

            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);

            // The fill uses the same colour at alpha 50, so the area under the line shows as a
            // faint tint of it.
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(50);
            canvas.drawPath(fillpath, paint);
        }

        // setColor replaces all four ARGB channels, which undoes the alpha 50 from the fill, so
        // the mean line is drawn opaque.
        paint.setColor(getContext().getResources().getColor(R.color.line_yellow));
        startX = getStrokeWidth() + getStrokeLeft() + 1;//第一个坐标
        // The mean line uses the same mapping as the close line, sharing upMinData and upRatio.
        startY = (float) (upChartBottom - (data.get(0).getStockMeanLine() - upMinData) * upRatio);
        size = data.size();
        if (size == 1) {
            canvas.drawCircle(startX, startY, 2, paint);
        } else {
            Path path = new Path();
            for (int i = 1; i < data.size() && i < maxDate; i += 1) {// 实际点用i-1
                endY = (float) (upChartBottom - (data.get(i).getStockMeanLine() - upMinData) * upRatio);// 第二点
                endX = getStrokeWidth() + getStrokeLeft() + 1 + dataSpacing * i;
                if (i == 1) {
                    path.moveTo(startX, startY);
                } else {
                    path.lineTo(startX, startY);
                }
                if (i == data.size() - 1 || i == maxDate - 1) {
                    path.lineTo(endX, endY);
                }
                startX = endX;
                startY = endY;
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }

    }

    /**
     * Variant of drawUpLine that smooths the close line into cubic Bézier segments. It reuses the
     * path and fillpath fields, resetting both first.
     */
    private void drawCubicUpLine(Canvas canvas, Paint paint) {
        if (data == null)
            return;

        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        float startX, startY, endX, endY;
        float endControlX, endControlY, startControlX, startControlY;

        startX = getStrokeWidth() + getStrokeLeft() + 1;
        startY = (float) (upChartBottom - (data.get(0).getClose() - upMinData) * upRatio);

        paint.setColor(getContext().getResources().getColor(R.color.line_blue));
        int size = data.size();
        if (size == 1) {
            canvas.drawCircle(startX, startY, 3, paint);
        } else {
            path.reset();
            float preStartX = startX;
            float preStartY = startY;
            endX = 0;
            path.moveTo(startX, startY);
            int i = 1;
            for (; i < data.size() && i < maxDate; i += 1) {// 实际点用i-1
                // 控制点取前后两段差值的0.2倍，连成三次贝塞尔曲线
                endX = getStrokeWidth() + getStrokeLeft() + 1 + dataSpacing * i;
                endY = (float) (upChartBottom - (data.get(i).getClose() - upMinData) * upRatio);
                // Example: previous (0, 100), start (3, 90) and end (6, 95) give a start control
                // of (3.6, 88) and an end control of (5.4, 94). On the first segment the previous
                // point equals the start, so the start control equals the start point.
                float dx = (startX - preStartX) * 0.2f;
                float dy = (startY - preStartY) * 0.2f;
                startControlX = startX + dx;
                startControlY = startY + dy;
                dx = (endX - startX) * 0.2f;
                dy = (endY - startY) * 0.2f;
                endControlX = endX - dx;
                endControlY = endY - dy;
                path.cubicTo(startControlX, startControlY, endControlX, endControlY, endX, endY);
                preStartX = startX;
                preStartY = startY;
                startX = endX;
                startY = endY;
            }
            // fillpath copies the finished curve, so drawFill can close it without changing path,
            // which is stroked afterwards.
            fillpath.reset();
            fillpath.addPath(path);
            drawFill(canvas, paint, fillpath, getStrokeWidth() + getStrokeLeft() + 1, endX, upChartBottom);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
        paint.setColor(getContext().getResources().getColor(R.color.line_yellow));

        startX = getStrokeWidth() + getStrokeLeft() + 1;//第一个坐标
        startY = (float) (upChartBottom - (data.get(0).getStockMeanLine() - upMinData) * upRatio);
        size = data.size();
        if (size == 1) {
            canvas.drawCircle(startX, startY, 2, paint);
        } else {
            // Here the mean line is plain straight segments, one drawLine each.
            for (int i = 1; i < data.size() && i < maxDate; i += 1) {// 实际点用i-1
                endY = (float) (upChartBottom - (data.get(i).getStockMeanLine() - upMinData) * upRatio);// 第二点
                endX = getStrokeWidth() + getStrokeLeft() + 1 + dataSpacing * i;
                canvas.drawLine(startX, startY, endX, endY, paint);
                startX = endX;
                startY = endY;
            }
        }
    }

    /**
     * 填充曲线与底部之间的区域
     *
     * @param c
     * @param mRenderPaint
     * @param spline
     * @param from
     * @param to
     * @param bottom
     */
    protected void drawFill(Canvas c, Paint mRenderPaint, Path spline, float from, float to, float bottom) {

        // Changes the path it is given: it adds a drop to bottom at x = to and a run back to x =
        // from, then closes to the curve's first point.
        spline.lineTo(to, bottom);
        spline.lineTo(from, bottom);
        spline.close();

        mRenderPaint.setStyle(Paint.Style.FILL);

        // more transparent
        mRenderPaint.setAlpha(50);
        c.drawPath(spline, mRenderPaint);
        // Restores full alpha so the stroke the caller draws next is opaque.
        mRenderPaint.setAlpha(255);
    }

    /**
     * 画上图坐标
     *
     * @param canvas
     * @param tp
     */
    private void drawUpAxisXTitle(Canvas canvas, TextPaint tp, float dataWidth) {
        tp.setColor(getResources().getColor(R.color.text_color_5c5f66));
        tp.setAntiAlias(true);

        // YData walks down from upMaxData by one band's worth of value per row, and ZDF is its
        // percent change from preClose. A range of 9.5–10.5 over 4 bands around preClose 10 gives
        // rows 10.5, 10.25, 10, 9.75 and 9.5, at 5, 2.5, 0, -2.5 and -5 percent.
        float YData, spacing, ZDF;
        if (!isDrawOutside) {
            YData = upMaxData;
            if (preClose != 0)
                ZDF = (YData - preClose) / preClose * 100;
            else
                ZDF = 0;
            spacing = (upMaxData - upMinData) / latitudesUpNum;
            for (int i = 0; i < latitudesUpNum + 1; i++) {
                String zdf = Parse.getInstance().parse2String(ZDF) + "%";
                // Values a hair below zero format as "-0.00%"; replacing that makes the preClose
                // row read "0.00%".
                if ("-0.00%".equals(zdf))
                    zdf = "0.00%";
                // Colours are fixed by row index: rows 0 and 1 red, row 2 grey, rows 3 and up
                // green. With four bands and the symmetric range from onDraw, row 2 is the
                // preClose row.
                if (i > 2)// 绿色
                    tp.setColor(getContext().getResources().getColor(R.color.green1));
                else if (i < 2)// 红色
                    tp.setColor(getContext().getResources().getColor(R.color.red));
                else// 灰色
                    tp.setColor(getResources().getColor(R.color.text_color_5c5f66));

                // Top row: baseline pushed down by textSize so the text hangs below the top edge.
                // Bottom row: baseline 2 px above the bottom line. Middle rows: baseline textSize
                // / 2 below their line. Inside the plot, the price is left-aligned and the
                // percentage right-aligned.
                if (i == 0) {
                    canvas.drawText(Parse.getInstance().parse2String(upMaxData, num), getStrokeLeft() + getStrokeWidth() + 2,
                            getStrokeTop() + getStrokeWidth() + textSize, tp);
                    canvas.drawText(zdf, getWidth() - getStrokeRight() - getStrokeWidth() / 2 - tp.measureText(zdf) - 2,
                            getStrokeTop() + getStrokeWidth() + textSize + (latitudesSpacing) * i, tp);
                } else if (i == latitudesUpNum) {
                    canvas.drawText(Parse.getInstance().parse2String(upMinData, num), getStrokeLeft() + getStrokeWidth() + 2,
                            getStrokeTop() + getStrokeWidth() + (latitudesSpacing) * latitudesUpNum - 2, tp);
                    canvas.drawText(zdf,
                            getWidth() - getStrokeRight() - getStrokeWidth() / 2 - tp.measureText(zdf) - 2,
                            getStrokeTop() + getStrokeWidth() + (latitudesSpacing) * i - 2, tp);
                } else {
                    canvas.drawText(Parse.getInstance().parse2String(YData, num), getStrokeLeft() + getStrokeWidth() + 2,
                            getStrokeTop() + getStrokeWidth() + textSize / 2 + (latitudesSpacing) * i, tp);
                    canvas.drawText(zdf,
                            getWidth() - getStrokeRight() - getStrokeWidth() / 2 - tp.measureText(zdf) - 2,
                            getStrokeTop() + getStrokeWidth() + textSize / 2 + (latitudesSpacing) * i, tp);
                }
                // Values advance after drawing, so row i shows upMaxData - i * spacing. ZDF stays
                // 0 throughout when preClose is 0.
                YData -= spacing;
                if (preClose != 0)
                    ZDF = (YData - preClose) / preClose * 100;
            }
        } else {
            // Same values and colours, but prices are right-aligned 2 px left of the plot and
            // percentages start 2 px right of it, in the margins set through setDrawOutside.
            YData = upMaxData;
            if (preClose != 0)
                ZDF = (YData - preClose) / preClose * 100;
            else
                ZDF = 0;
            spacing = (upMaxData - upMinData) / latitudesUpNum;
            for (int i = 0; i < latitudesUpNum + 1; i++) {
                String zdf = Parse.getInstance().parse2String(ZDF) + "%";
                if ("-0.00%".equals(zdf))
                    zdf = "0.00%";
                if (i > 2)// 绿色
                    tp.setColor(getContext().getResources().getColor(R.color.green1));
                else if (i < 2)// 红色
                    tp.setColor(getContext().getResources().getColor(R.color.red));
                else// 灰色
                    tp.setColor(getResources().getColor(R.color.text_color_5c5f66));
                if (i == 0) {
                    canvas.drawText(Parse.getInstance().parse2String(YData, num),
                            getStrokeLeft() - getStrokeWidth() / 2 - 2 - tp.measureText(Parse.getInstance().parse2String(YData, num)),
                            getStrokeTop() + getStrokeWidth() + textSize + (latitudesSpacing) * i, tp);
                    canvas.drawText(zdf,
                            getWidth() - getStrokeRight() + 2,
                            getStrokeTop() + getStrokeWidth() + textSize + (latitudesSpacing) * i, tp);
                } else if (i == latitudesUpNum) {
                    canvas.drawText(Parse.getInstance().parse2String(YData, num),
                            getStrokeLeft() - getStrokeWidth() / 2 - 2 - tp.measureText(Parse.getInstance().parse2String(YData, num)),
                            getStrokeTop() + getStrokeWidth() + (latitudesSpacing) * i - 2, tp);
                    canvas.drawText(zdf,
                            getWidth() - getStrokeRight() + 2,
                            getStrokeTop() + getStrokeWidth() + (latitudesSpacing) * i - 2, tp);
                } else {
                    canvas.drawText(Parse.getInstance().parse2String(YData, num),
                            getStrokeLeft() - getStrokeWidth() / 2 - 2 - tp.measureText(Parse.getInstance().parse2String(YData, num)),
                            getStrokeTop() + getStrokeWidth() + textSize / 2 + (latitudesSpacing) * i, tp);
                    canvas.drawText(zdf,
                            getWidth() - getStrokeRight() + 2,
                            getStrokeTop() + getStrokeWidth() + textSize / 2 + (latitudesSpacing) * i, tp);
                }
                YData -= spacing;
                if (preClose != 0)
                    ZDF = (YData - preClose) / preClose * 100;
            }
        }
    }

    /**
     * 画下图柱状图
     *
     * @param canvas
     * @param paint
     */
    private void drawDownColumnChart(Canvas canvas, Paint paint) {
        if (data == null)
            return;

        // The stroke width is columnWidth, so each column is a vertical line at most 2 px thick.
        paint.setStrokeWidth(columnWidth);
        paint.setAntiAlias(true);
        float x, ycjl;
        for (int i = 0; i < data.size() && i < maxDate; i++) {
            ycjl = (float) data.get(i).getCjl(); //交易量
            // The colour comes from the item: TimeListThread sets red, green or white by comparing
            // each close with the one before it.
            paint.setColor(data.get(i).getColor());// 绘制颜色
            x = getStrokeWidth() + getStrokeLeft() + 1 + dataSpacing * i;// 柱子X坐标
            // Columns grow up from downChartBottom by downRatio times the getCjl value. With
            // downChartHeight 120, downMaxData 6000 and downMinData 0, that is 0.02 px per unit,
            // so 3000 reaches half height.
            canvas.drawLine(x, downChartBottom, x, downChartBottom - downRatio * ycjl, paint);
        }
    }

    /**
     * 画下图坐标
     *
     * @param canvas
     * @param tp
     */
    private void drawDownAxisXTitle(Canvas canvas, TextPaint tp, float dataWidth) {
        tp.setColor(getResources().getColor(R.color.text_color_5c5f66));
        tp.setAntiAlias(true);

        float YData, spacing;
        if (!isDrawOutside) {
            // Rows rise from downMinData by (downMaxData - downMinData) / latitudesDownNum and are
            // formatted by parse2CNStringWan with 2 decimals. Row 0 prints "0" whatever
            // downMinData is, and the top row's baseline is textSize below the lower chart's top
            // line.
            YData = downMinData;
            spacing = (downMaxData - downMinData) / latitudesDownNum;// 纵坐标间隔
            for (int i = 0; i < latitudesDownNum + 1; i++) {
                if (i == latitudesDownNum)
                    canvas.drawText(Parse.getInstance().parse2CNStringWan(YData, 2, false), getStrokeWidth() + getStrokeLeft() + 2,
                            downChartBottom + textSize - (latitudesSpacing) * i, tp);
                else if (i == 0)
                    canvas.drawText("0", getStrokeWidth() + getStrokeLeft() + 2,
                            downChartBottom - (latitudesSpacing) * i - 2, tp);
                else
                    canvas.drawText(Parse.getInstance().parse2CNStringWan(YData, 2, false), getStrokeWidth() + getStrokeLeft() + 2, downChartBottom + textSize / 2
                            - (latitudesSpacing) * i, tp);
                YData += spacing;
            }
        } else {
            // Same values, each right-aligned 2 px left of the plot.
            YData = downMinData;
            spacing = (downMaxData - downMinData) / latitudesDownNum;// 纵坐标间隔
            for (int i = 0; i < latitudesDownNum + 1; i++) {
                if (i == latitudesDownNum)
                    canvas.drawText(Parse.getInstance().parse2CNStringWan(YData, 2, false),
                            getStrokeLeft() - getStrokeWidth() / 2 - 2 - tp.measureText(Parse.getInstance().parse2CNStringWan(YData, 2, false)),
                            downChartBottom + textSize - (latitudesSpacing) * i, tp);
                else if (i == 0)
                    canvas.drawText("0", getStrokeLeft() - getStrokeWidth() / 2 - 2 - tp.measureText("0"),
                            downChartBottom - (latitudesSpacing) * i - 2, tp);
                else
                    canvas.drawText(Parse.getInstance().parse2CNStringWan(YData, 2, false),
                            getStrokeLeft() - getStrokeWidth() / 2 - 2 - tp.measureText(Parse.getInstance().parse2CNStringWan(YData, 2, false)),
                            downChartBottom + textSize / 2 - (latitudesSpacing) * i, tp);
                YData += spacing;
            }
        }
    }

    /**
     * Labels for the equal-spacing themes: the first at the left edge, the last right-aligned at
     * the right edge, and label i centred at longitudesSpacing * i, which drawLongitudes sets
     * before calling.
     */
    private void drawTime(Canvas canvas, TextPaint tp, ArrayList<String> timeList) {
        tp.setColor(getResources().getColor(R.color.text_color_5c5f66));
        tp.setAntiAlias(true);

        float Y;
        // With a gap, the baseline is one textSize below the upper chart, inside the gap. Without
        // one it is the bottom of the view, in the margin onDraw reserved.
        if (spacing != 0) {
            Y = upChartBottom + textSize;
        } else {
            Y = getHeight();
        }

        for (int i = 0; i < timeList.size(); i++) {
            if (i == timeList.size() - 1) {
                canvas.drawText(timeList.get(i), getWidth() - getStrokeWidth() - getStrokeRight() - 2 - tp.measureText(timeList.get(i)),
                        Y, tp);
            } else if (i == 0) {
                canvas.drawText(timeList.get(i), getStrokeLeft() + getStrokeWidth() + 2, Y, tp);
            } else {
                canvas.drawText(timeList.get(i), longitudesSpacing * i + getStrokeWidth() + getStrokeLeft() - tp.measureText(timeList.get(i)) / 2, Y, tp);
            }
        }
    }

    /**
     * 画十字星
     *
     * @param canvas
     * @param paint
     */
    private void drawCrossLine(Canvas canvas, Paint paint) {
        // Drawn only while a crosshair is active; an in-plot ACTION_UP clears isShowCross.
        if (isShowCross) {
            paint.setStrokeWidth(2);
            paint.setColor(getContext().getResources().getColor(R.color.text_color_177ee6));
            paint.setAntiAlias(true);

            // 绘制横向、纵向坐标
            int rSpacing = 12;
            // The hairs stop 12 px short of the point on each side to leave room for the circles,
            // and each end is clamped to the plot edges. For example, crossX 5 px from the left
            // edge gives a zero-length left segment.
            canvas.drawLine(getStrokeLeft() + getStrokeWidth(), crossY, crossX - rSpacing > getStrokeLeft() + getStrokeWidth() ? crossX
                            - rSpacing : getStrokeLeft() + getStrokeWidth(), crossY, paint);
            canvas.drawLine(crossX + rSpacing > getWidth() - getStrokeWidth() - getStrokeRight() ? getWidth() - getStrokeWidth() - getStrokeRight()
                    : crossX + rSpacing, crossY, getWidth() - getStrokeWidth() - getStrokeRight(), crossY, paint);
            canvas.drawLine(crossX, getStrokeWidth() + getStrokeTop(), crossX, crossY - rSpacing > getStrokeWidth() + getStrokeTop() ? crossY
                    - rSpacing : (getStrokeWidth() + getStrokeTop()), paint);
            // In the lower chart the vertical hair spans the full chart height, from the bottom
            // line up to downChartBottom - downChartHeight.
            canvas.drawLine(crossX, crossY + rSpacing > upChartBottom ? upChartBottom : crossY + rSpacing, crossX, upChartBottom, paint);
            canvas.drawLine(crossX, getHeight() - getStrokeWidth() - getStrokeBottom(), crossX, downChartBottom - downChartHeight, paint);

            Paint p = new Paint();
            p.setColor(getContext().getResources().getColor(R.color.line_blue));
            p.setAntiAlias(true);
            p.setAlpha(150);

            // An outer halo of radius 12 at alpha 150, then a solid dot of radius 6 on top.
            canvas.drawCircle(crossX, crossY, 12, p);
            p.setAlpha(255);
            canvas.drawCircle(crossX, crossY, 6, p);

            TextPaint tp = new TextPaint();
            tp.setColor(Color.WHITE);
            tp.setTextSize(textSize);
            tp.setAntiAlias(true);
            tp.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setColor(getResources().getColor(R.color.text_color_177ee6));

            // Label backgrounds are thick lines: a stroke textSize + 6 wide makes a bar 3 px
            // taller than the text on each side.
            paint.setStrokeWidth(textSize + 6);


            String leftDatas = Parse.getInstance().parse2String(leftData, num);
            // rightData is the picked point's getZdf, formatted with parse2String's default and a
            // percent sign; a "+" is added below for positive values.
            String rightDatas = Parse.getInstance().parse2String(rightData) + "%";

            if (!isDrawOutside) {
                float topS;
                // topS is the centre of the price label bars: crossY, moved down or up so the
                // whole bar stays between the top of the plot and upChartBottom.
                if (crossY - (textSize + 6) / 2 <= getStrokeTop() + getStrokeWidth())
                    topS = getStrokeTop() + getStrokeWidth() + (textSize + 6) / 2;
                else
                    topS = crossY;
                if ((textSize + 6) / 2 + topS >= upChartBottom)
                    topS = upChartBottom - (textSize + 6)/2;

                // size is the horizontal padding around each label text, half on each side.
                float size = MyUtils.getInstance().dp2px(getContext(), 10);
                float dataWidth = tp.measureText(leftDatas);
                // The left bar starts at the plot's left edge, and the right bar further down ends
                // at its right edge.
                canvas.drawLine(getStrokeLeft() + getStrokeWidth() / 2 + dataWidth + size, topS, getStrokeLeft() + getStrokeWidth() / 2, topS, paint);
                canvas.drawText(leftDatas, getStrokeLeft() + getStrokeWidth() / 2 + size / 2, textSize / 2 + topS - 3, tp);

                if (rightData > 0)
                    rightDatas = "+" + rightDatas;
                dataWidth = tp.measureText(rightDatas);
                canvas.drawLine(getWidth() - getStrokeRight() - getStrokeWidth() / 2 - dataWidth - size, topS, getWidth() - getStrokeWidth() / 2 - getStrokeRight(), topS, paint);
                canvas.drawText(rightDatas, getWidth() - getStrokeRight() - getStrokeWidth() / 2 - dataWidth - size / 2, textSize / 2 + topS - 3, tp);

                String bottomDatas = Parse.getInstance().parse2CNStringWan(bottomData, 2, false);
                dataWidth = tp.measureText(bottomDatas);
                // The getCjl label sits just above the lower chart's bottom line, centred on
                // crossX but pushed inside the edges; crossX at the far left gives drawX at the
                // left edge.
                float Y = downChartBottom - textSize / 2 - 3;
                float drawX = crossX - (dataWidth + size) / 2;
                if (drawX <= getStrokeLeft() + getStrokeWidth() / 2) {
                    drawX = getStrokeLeft() + getStrokeWidth() / 2;
                } else if (drawX >= getWidth() - getStrokeRight() - getStrokeWidth() / 2 - dataWidth - size) {
                    drawX = getWidth() - getStrokeRight() - getStrokeWidth() / 2 - dataWidth - size;
                }
                canvas.drawLine(drawX, Y, drawX + dataWidth + size,
                        Y, paint);
                canvas.drawText(bottomDatas, size / 2 + drawX, textSize / 2 + Y, tp);

                String timeDatas = MyUtils.getInstance().date2String("HH:mm", time);
                dataWidth = tp.measureText(timeDatas);
                // The time label is centred in the gap just below the upper chart and clamped to
                // the edges the same way.
                float timeY = upChartBottom + textSize / 2;
                float drawTimeX = crossX - (dataWidth + size) / 2;
                if (drawTimeX <= getStrokeLeft() + getStrokeWidth() / 2) {
                    drawTimeX = getStrokeLeft() + getStrokeWidth() / 2;
                } else if (drawTimeX >= getWidth() - getStrokeRight() - getStrokeWidth() / 2 - dataWidth - size) {
                    drawTimeX = getWidth() - getStrokeRight() - getStrokeWidth() / 2 - dataWidth - size;
                }
                canvas.drawLine(drawTimeX, timeY, drawTimeX + dataWidth + size,
                        timeY, paint);
                canvas.drawText(timeDatas, size / 2 + drawTimeX, textSize / 2 + timeY, tp);
            } else {
                float topS;
                if (crossY - (textSize + 6) / 2 <= getStrokeTop() + getStrokeWidth())
                    topS = getStrokeTop() + getStrokeWidth() + (textSize + 6) / 2;
                else
                    topS = crossY;
                if ((textSize + 6) / 2 + topS >= upChartBottom)
                    topS = upChartBottom - (textSize + 6)/2;

                // Padding here is 1 dp. The price bar ends at the plot's left edge and the
                // percentage bar starts at its right edge, both in the side margins.
                float size = MyUtils.getInstance().dp2px(getContext(), 1);
                float dataWidth = tp.measureText(leftDatas);
                canvas.drawLine(getStrokeLeft() - getStrokeWidth() / 2 - dataWidth - size, topS,
                        getStrokeLeft() - getStrokeWidth() / 2, topS, paint);
                canvas.drawText(leftDatas, getStrokeLeft() - getStrokeWidth() / 2 - dataWidth - size / 2, textSize / 2 + topS - 3, tp);

                if (rightData > 0)
                    rightDatas = "+" + rightDatas;
                dataWidth = tp.measureText(rightDatas);
                canvas.drawLine(getWidth() - getStrokeRight(), topS, getWidth() - getStrokeRight() + dataWidth + size, topS, paint);
                canvas.drawText(rightDatas, getWidth() - getStrokeRight() + size / 2, textSize / 2 + topS - 3, tp);

                String bottomDatas = Parse.getInstance().parse2CNStringWan(bottomData, 2, false);
                dataWidth = tp.measureText(bottomDatas);
                float Y = downChartBottom - textSize / 2 - 3;
                float drawX = crossX - (dataWidth + size) / 2;
                if (drawX <= getStrokeLeft() + getStrokeWidth() / 2) {
                    drawX = getStrokeLeft() + getStrokeWidth() / 2;
                } else if (drawX >= getWidth() - getStrokeRight() - getStrokeWidth() / 2 - dataWidth - size) {
                    drawX = getWidth() - getStrokeRight() - getStrokeWidth() / 2 - dataWidth - size;
                }
                canvas.drawLine(drawX, Y, drawX + dataWidth + size,
                        Y, paint);
                canvas.drawText(bottomDatas, size / 2 + drawX, textSize / 2 + Y, tp);

                String timeDatas = MyUtils.getInstance().date2String("HH:mm", time);
                dataWidth = tp.measureText(timeDatas);
                float timeY = upChartBottom + textSize / 2;
                float drawTimeX = crossX - (dataWidth + size) / 2;
                if (drawTimeX <= getStrokeLeft() + getStrokeWidth() / 2) {
                    drawTimeX = getStrokeLeft() + getStrokeWidth() / 2;
                } else if (drawTimeX >= getWidth() - getStrokeRight() - getStrokeWidth() / 2 - dataWidth - size) {
                    drawTimeX = getWidth() - getStrokeRight() - getStrokeWidth() / 2 - dataWidth - size;
                }
                canvas.drawLine(drawTimeX, timeY, drawTimeX + dataWidth + size,
                        timeY, paint);
                canvas.drawText(timeDatas, size / 2 + drawTimeX, textSize / 2 + timeY, tp);
            }

        }
    }

    /**
     * A long press followed by a drag shows the crosshair; a short tap fires
     * OnTimeChartClickListener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                // A press that starts in the left or right margin is passed to the default
                // handling. Its later events are passed on the same way, since every case checks
                // touchDownX.
                if (touchDownX < getStrokeLeft() || touchDownX > getWidth() - getStrokeRight())
                    return super.onTouchEvent(event);
                movedX = touchDownX;
                movedY = touchDownY;
                isMoved = false;
                isReleased = false;
                isStartMoved = false;
                // Removes any pending run first, so each press arms only one timer.
                if (mRunnable != null) {
                    removeCallbacks(mRunnable);
                    postDelayed(mRunnable, 200);
                }
                // Keeps a scrolling parent from taking the gesture while the chart decides between
                // tap, drift and drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
                if (touchDownX < getStrokeLeft() || touchDownX > getWidth() - getStrokeRight())
                    return super.onTouchEvent(event);
                // A tap means released before the long-press runnable fired, no drift flagged, and
                // within 30 px of the press on both axes.
                if (!isStartMoved && !isMoved && Math.abs(Math.abs(event.getX()) - Math.abs(touchDownX)) < 30
                        && Math.abs(Math.abs(event.getY()) - Math.abs(touchDownY)) < 30 && mOnTimeChartClickListener != null) {
                    mOnTimeChartClickListener.click(this);
                }
                // Releasing an in-plot press hides the crosshair and tells the listener, with
                // isShowCross false and the last crossX.
                isReleased = true;
                isShowCross = false;
                isStartMoved = false;
                if (mOnTimeListener != null) {
                    mOnTimeListener.isMove(this, isShowCross, crossX);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchDownX < getStrokeLeft() || touchDownX > getWidth() - getStrokeRight())
                    return super.onTouchEvent(event);
                // Drifting more than 50 px on either axis before the long press fires sets
                // isMoved, which keeps the crosshair off for the rest of this press.
                if ((Math.abs(Math.abs(event.getX()) - Math.abs(touchDownX)) > 50 ||
                        Math.abs(Math.abs(event.getY()) - Math.abs(touchDownY)) > 50) && !isStartMoved)
                    isMoved = true;
                // Each move repositions the crosshair only after the long press fired and without
                // drift.
                if (isStartMoved && !isMoved) {
                    movedX = event.getX();
                    movedY = event.getY();
                    viewCrossLine();
                }
                break;
            // A second finger is consumed so it does not reach the default handling.
            case MotionEvent.ACTION_POINTER_DOWN://多点触摸
                if (touchDownX < getStrokeLeft() || touchDownX > getWidth() - getStrokeRight())
                    return super.onTouchEvent(event);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The work runs on the view's own thread, and the view picks up the results on the UI thread
     * through handler. upMaxData and upMinData are used only when isHighLow is true.
     */
    public void setTimesList(Vector<TimeData> data, List<TRADETIME> tradetimes, float upMaxData, float upMinData, float downMinData,
                             float preClose, boolean isHighLow) {
        // Each call queues a new TimeListThread holding the caller's references. The fields onDraw
        // reads change only when that worker's message is handled.
        executorService.execute(new TimeListThread(data, tradetimes, upMaxData, upMinData, downMinData,
                preClose, isHighLow));
    }

    public GridChartView settextSize(float textSize) {
        // Sets the size used by every label. No redraw is requested here, and a later setSpacing
        // above 18 overwrites it.
        this.textSize = textSize;
        return this;
    }

    public float gettextSize() {
        return textSize;
    }

    public GridChartView setLatitudesUpNum(int latitudesNum) {
        // Counts below 3 fall back to the default of 4.
        this.latitudesUpNum = latitudesNum < 3 ? DEFAULT_LATITUDE_UP_NUM : latitudesNum;
        return this;
    }

    public GridChartView setLongitudesColor(int longitudesColor) {
        this.longitudesColor = longitudesColor;
        return this;
    }

    public GridChartView setLatLongWidth(float latLongWidth) {
        // Widths below 2 are raised to 2.
        this.latLongWidth = latLongWidth < 2 ? 2 : latLongWidth;
        return this;
    }

    public boolean isDrawLongitudes() {
        return isDrawLongitudes;
    }

    public float getUpChartHeight() {
        return Math.abs(upChartHeight);
    }

    public GridChartView setDrawLongitudes(boolean isDrawLongitudes) {
        this.isDrawLongitudes = isDrawLongitudes;
        return this;
    }

    public boolean isDrawLatitudes() {
        return isDrawLatitudes;
    }

    public GridChartView setDrawLatitudes(boolean isDrawLatitudes) {
        this.isDrawLatitudes = isDrawLatitudes;
        return this;
    }

    public void setSpacing(float spacing) {
        // Gaps between 0 and 9 exclusive are ignored. Above 18, the text size follows at half the
        // gap, so 24 gives textSize 12. Zero, negatives and 9 to 18 are stored as given, and no
        // redraw is requested.
        if (spacing < 9 && spacing > 0)
            return;
        if (spacing > 18) {
            this.spacing = spacing;
            textSize = spacing / 2;
        } else
            this.spacing = spacing;
    }

    public void setLongitudesTheme(int theme) {
        // Themes outside 0..8 become theme0. Each theme sets the line count and maxDate; theme5
        // gives 3 * 60 + 45 = 225 slots. A later setTimesList replaces maxDate from its sessions,
        // and no redraw is requested here.
        if (theme < 0 || theme > 8)
            theme = 0;
        if (theme == LongitudesTheme.theme0) {
            longitudesNum = 3;
            maxDate = 241;
        } else if (theme == LongitudesTheme.theme1) {
            longitudesNum = 3;
            maxDate = 24 * 60;
        } else if (theme == LongitudesTheme.theme2) {
            longitudesNum = 2;
            maxDate = 11 * 60;
        } else if (theme == LongitudesTheme.theme3) {
            longitudesNum = 2;
            maxDate = 18 * 60;
        } else if (theme == LongitudesTheme.theme4) {
            longitudesNum = 3;
            maxDate = 9 * 60 + 30;
        } else if (theme == LongitudesTheme.theme5) {
            longitudesNum = 2;
            maxDate = 3 * 60 + 45;
        } else if (theme == LongitudesTheme.theme6) {
            longitudesNum = 3;
            maxDate = 6 * 60 + 15;
        } else if (theme == LongitudesTheme.theme7) {
            longitudesNum = 3;
            maxDate = 5 * 60 + 45;
        } else if (theme == LongitudesTheme.theme8) {
            longitudesNum = 3;
            maxDate = 7 * 60 + 45;
        }
        longitudesTheme = theme;
    }

    public void setDrawOutside(boolean isDrawOutside, float strokeLeft, float strokeRight) {
        // Stores the label placement and the side margins that hold outside labels, then redraws.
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

    /**
     * Theme ids accepted by setLongitudesTheme.
     */
    public static class LongitudesTheme {
        public static final int theme0 = 0; // 默认
        public static final int theme1 = 1;
        public static final int theme2 = 2;
        public static final int theme3 = 3;
        public static final int theme4 = 4;
        public static final int theme5 = 5;
        public static final int theme6 = 6;
        public static final int theme7 = 7;
        public static final int theme8 = 8;
    }

    /**
     * 设置价格显示的小数位数，默认2
     *
     * @param mainNumber
     */
    public void setNum(int mainNumber) {
        // Redraws because the price labels depend on the decimal count.
        this.num = mainNumber;
        invalidate();
    }

    public void setOnTimeListener(OnTimeListener l) {
        this.mOnTimeListener = l;
    }

    /**
     * Called from ACTION_UP when the press was a tap.
     */
    private OnTimeChartClickListener mOnTimeChartClickListener;

    public void setOnTimeChartClickListener(OnTimeChartClickListener l) {
        mOnTimeChartClickListener = l;
    }

    private boolean isAlive(Thread thread) {
        return thread != null && thread.isAlive();
    }

    public interface OnTimeChartClickListener {
        void click(View v);
    }

    /**
     * Turns the finger's x into a data index and stores that point's values for drawCrossLine.
     */
    private void viewCrossLine() {
        if (data == null || data.size() <= 0)
            return;
        getParent().requestDisallowInterceptTouchEvent(true);

        // movedX becomes an offset from slot 0, clamped to the plot, then truncated to a slot. A
        // finger 100 px past slot 0 with dataSpacing 3 picks index 33.
        movedX -= getStrokeWidth() + getStrokeLeft() + 1;
        if (movedX < 0)
            movedX = 0;
        else if (movedX > getWidth() - (getStrokeWidth() + getStrokeLeft() + getStrokeRight() + 2)) {
            movedX = getWidth() - (getStrokeWidth() + getStrokeLeft() + getStrokeRight() + 2);
        }
        int index = (int) (movedX / dataSpacing);
        if (data == null || data.size() == 0)
            return;
        // Past the last point the crosshair stays on the last one, so a partly filled session
        // cannot pick an empty slot.
        if (index > data.size() - 1) {
            index = data.size() - 1;
        }
        // crossX snaps to the slot's x rather than following the finger, and crossY is the close's
        // y in the upper chart.
        crossX = getStrokeWidth() + getStrokeLeft() + 1 + dataSpacing * index;
        crossY = (float) (upChartBottom - (data.get(index).getClose() - upMinData) * upRatio);
        leftData = (float) data.get(index).getClose();
        rightData = (float) data.get(index).getZdf();
        bottomData = (float) data.get(index).getCjl();
        time = data.get(index).getTime();
        isShowCross = true;
        // Redraws, then gives the listener the data list, index, preClose and num, followed by the
        // visibility change.
        invalidate();
        if (mOnTimeListener != null) {
            mOnTimeListener.listener(this, data, index, preClose, num);
            mOnTimeListener.isMove(this, isShowCross, crossX);
        }
    }

    /**
     * Worker that builds the chart's data. It copies the sessions, parses their open and end
     * times, lays one timestamp per minute over them and rebuilds each point with that time, a
     * colour and change figures. It then finds the value ranges and posts everything to the
     * handler.
     */
    class TimeListThread implements Runnable {
        private Vector<TimeData> dataOld;
        private List<TRADETIME> tradetimesOld;
        /**
         * These shadow the view's fields with the same names; they are what the Bundle carries
         * back.
         */
        private float upMaxData, upMinData;
        private float downMaxData, downMinData;
        private float preClose;
        private boolean isHighLow;

        public TimeListThread(Vector<TimeData> dataOld, List<TRADETIME> tradetimesOld, float upMaxData, float upMinData, float downMinData,
                              float preClose, boolean isHighLow) {
            this.dataOld = dataOld;
            this.tradetimesOld = tradetimesOld;
            this.upMaxData = upMaxData;
            this.upMinData = upMinData;
            this.downMinData = downMinData;
            this.preClose = preClose;
            this.isHighLow = isHighLow;
        }

        @Override
        public void run() {
            // The single-thread executor runs one computation at a time; a newer call waits for
            // the one before it. A null session list leaves the current chart unchanged.
            if (running || tradetimesOld == null)
                return;
            running = true;
            // timeMillis gets one entry per minute slot across all sessions, and timeS the total
            // hours.
            List<Long> timeMillis = new ArrayList<Long>();
            float timeS = 0;
            List<TRADETIME> tradetimes = new ArrayList<TRADETIME>();
            // Works on new TRADETIME objects holding only the open and end, so the setters below
            // leave the caller's list untouched.
            for (int i = 0; i < tradetimesOld.size(); i++) {
                TRADETIME old = tradetimesOld.get(i);
                TRADETIME trade = new TRADETIME();
                trade.setOpenTime(old.getOpenTime());
                trade.setEndTime(old.getEndTime());
                tradetimes.add(trade);
            }
            for (int i = 0; i < tradetimes.size(); i++) {
                // Times are digit strings with minutes in the last two places. Length 1 counts as
                // 0:00, length 3 reads as H then MM ("930" is 9:30), and anything else as HH then
                // the rest ("1300" is 13:00).
                String openTime = Parse.getInstance().isNull(tradetimes.get(i).getOpenTime());
                String endTime = Parse.getInstance().isNull(tradetimes.get(i).getEndTime());
                int openH, openM, endH, endM;
                if (openTime.length() == 1) {
                    openH = 0;
                    openM = 0;
                } else if (openTime.length() == 3) {
                    openH = Parse.getInstance().parseInt(openTime.substring(0, 1));
                    openM = Parse.getInstance().parseInt(openTime.substring(1, openTime.length()));
                } else {
                    openH = Parse.getInstance().parseInt(openTime.substring(0, 2));
                    openM = Parse.getInstance().parseInt(openTime.substring(2, openTime.length()));
                }
                if (endTime.length() == 1) {
                    endH = 0;
                    endM = 0;
                } else if (endTime.length() == 3) {
                    endH = Parse.getInstance().parseInt(endTime.substring(0, 1));
                    endM = Parse.getInstance().parseInt(endTime.substring(1, endTime.length()));
                } else {
                    endH = Parse.getInstance().parseInt(endTime.substring(0, 2));
                    endM = Parse.getInstance().parseInt(endTime.substring(2, endTime.length()));
                }
                // 借位后的结束小时，仅用于计算时长
                int endHour = endH;
                float min;
                int hour;
                // Minutes borrow an hour when the end minutes are smaller. 09:30 to 11:00 gives (0
                // + 60 - 30) / 60 = 0.5 and endHour 10, so 1 + 0.5 = 1.5 hours; endH stays
                // unchanged for the end label.
                if (endM < openM) {
                    min = (endM + 60 - openM) / 60f;
                    endHour--;
                } else {
                    min = (endM - openM) / 60f;
                }
                // An end time that is not after the open time is read as running past midnight.
                // 21:00 to 02:30 gives 0.5 + (2+24-21) = 5.5 hours. Open and end are pinned to two
                // consecutive fixed days so the millisecond span and the HH:mm labels come out
                // right. Sessions that stay within one day go on the second day, so they sort
                // after an earlier overnight session.
                if (endH * 60 + endM <= openH * 60 + openM) {
                    hour = endHour + 24 - openH;
                    tradetimes.get(i).setOpenTimes(String.format("2016-01-01 %02d:%02d:00", openH, openM));
                    tradetimes.get(i).setEndTimes(String.format("2016-01-02 %02d:%02d:00", endH, endM));
                } else {
                    hour = endHour - openH;
                    tradetimes.get(i).setOpenTimes(String.format("2016-01-02 %02d:%02d:00", openH, openM));
                    tradetimes.get(i).setEndTimes(String.format("2016-01-02 %02d:%02d:00", endH, endM));
                }
                // Hours are rounded to two decimals before being stored, so a 10-minute session
                // gives 0.17.
                String minS = String.format("%.2f", hour + min);
                tradetimes.get(i).setTimeSlot(Parse.getInstance().parseFloat(minS));
                timeS += tradetimes.get(i).getTimeSlot();
                // One timestamp per minute from open to end inclusive. Later sessions skip their
                // open minute, so two sessions share one slot at their boundary. 09:30–11:30 and
                // 13:00–15:00 give 121 + 120 = 241 entries.
                for (long j = tradetimes.get(i).getOpenTimeMillis(); j <= tradetimes.get(i).getEndTimeMillis(); j += 60000) {
                    if (i == 0)
                        timeMillis.add(j);
                    else {
                        if (j != tradetimes.get(i).getOpenTimeMillis())
                            timeMillis.add(j);
                    }
                }
            }
            // The same count from the hours: 4 hours gives 4 * 60 + 1 = 241. This replaces the
            // theme's maxDate on the view.
            maxDate = (int) (timeS * 60) + 1;

            Vector<TimeData> data = new Vector<TimeData>();
            if (dataOld != null && dataOld.size() > 0 && timeMillis.size() > 0) {
                double close;
                // Points are matched to timestamps by position, and points beyond the last minute
                // slot are dropped.
                for (int i = 0; i < dataOld.size() && i < timeMillis.size(); i++) {
                    TimeData oldItem = dataOld.get(i);
                    if (i > 0)
                        close = data.get(i - 1).getClose();
                    else {
                        close = preClose;
                    }
                    TimeData item = new TimeData();
                    item.setTime(timeMillis.get(i));
                    item.setClose(oldItem.getClose());
                    item.setCjlYS(oldItem.getCjlYS());
                    item.setCjeYS(oldItem.getCjeYS());
                    item.setCjl(oldItem.getCjl());
                    item.setCje(oldItem.getCje());
                    item.setStockMeanLine(oldItem.getStockMeanLine());
                    // zde is the difference from preClose and zdf that difference as a percent; a
                    // close of 10.2 over 10 gives 0.2 and 2.
                    double zde = oldItem.getClose() - preClose;
                    double zdf = zde / preClose * 100;
                    item.setZde(zde);
                    item.setZdf(zdf);
                    if (item.getClose() > close)
                        item.setColor(Color.RED);
                    else if (item.getClose() < close)
                        item.setColor(Color.GREEN);
                    else
                        item.setColor(Color.WHITE);
                    data.add(item);
                }

                // Without isHighLow the range is found here from the close and getStockMeanLine
                // values, seeded with the first close. With it, the caller's values pass through
                // as given.
                if (!isHighLow) {
                    upMaxData = (float) data.get(0).getClose();
                    upMinData = upMaxData;
                }
                // downMaxData becomes the largest getCjl among the slots that will be drawn, while
                // downMinData is the caller's value as given.
                downMaxData = (float) data.get(0).getCjl();
                for (int i = 1; i < data.size() && i < maxDate; i++) {
                    if (!isHighLow) {
                        upMaxData = (float) (data.get(i).getClose() < upMaxData ? upMaxData : data.get(i).getClose());
                        upMinData = (float) (data.get(i).getClose() > upMinData ? upMinData : data.get(i).getClose());
                        upMaxData = (float) (data.get(i).getStockMeanLine() < upMaxData ? upMaxData : data.get(i).getStockMeanLine());
                        upMinData = (float) (data.get(i).getStockMeanLine() > upMinData ? upMinData : data.get(i).getStockMeanLine());
                    }
                    if (data.size() == 0)
                        return;
                    downMaxData = data.get(i).getCjl() < downMaxData ? downMaxData : data.get(i).getCjl();
                }
            } else
                downMaxData = 0;

            // The data list is empty and downMaxData is 0 when there were no points or no minute
            // slots, so only the grid and labels show. Results travel under fixed keys that the
            // handler's case 2 reads back.
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data);
            bundle.putSerializable("tradetimes", (Serializable) tradetimes);
            bundle.putFloat("upMaxData", upMaxData);
            bundle.putFloat("upMinData", upMinData);
            bundle.putFloat("downMinData", downMinData);
            bundle.putFloat("downMaxData", downMaxData);
            bundle.putFloat("preClose", preClose);
            Message msg = handler.obtainMessage();
            // what 2 marks a data update; case 1 in the handler only redraws.
            msg.what = 2;
            msg.setData(bundle);
            handler.sendMessage(msg);
            running = false;
        }
    }

    /**
     * One thread per view, so the setTimesList calls are worked out in order.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the view. The fields set in case 2 are written on that thread, the one that
     * draws.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    invalidate();
                    break;
                case 2:
                    Bundle bundle = msg.getData();
                    data = (Vector<TimeData>) bundle.getSerializable("data");
                    tradetimes = (List<TRADETIME>) bundle.getSerializable("tradetimes");
                    upMaxData = bundle.getFloat("upMaxData");
                    upMinData = bundle.getFloat("upMinData");
                    downMinData = bundle.getFloat("downMinData");
                    downMaxData = bundle.getFloat("downMaxData");
                    preClose = bundle.getFloat("preClose");
                    // While the crosshair is shown, the new data is stored without a redraw; the
                    // next move or release redraws with it.
                    if (!isShowCross)
                        invalidate();
                    break;
            }
        }
    };
    boolean running = false;
    /**
     * Reused by drawCubicUpLine, which resets both before building its curve.
     */
    Path path = new Path();
    Path fillpath = new Path();

    /**
     * Called from viewCrossLine each time the crosshair lands on a point.
     */
    public static interface OnTimeDataChangeListener {

        /**
         * 十字线选中数据时回调
         *
         * @param v        当前视图
         * @param data     分时数据
         * @param index    选中数据的下标
         * @param preClose 昨收
         * @param num      小数位数
         */
        public void listener(View v, Vector<TimeData> data, int index, double preClose, int num);

    }

    /**
     * Adds isMove, called from viewCrossLine with true and from an in-plot release with false,
     * together with the crosshair's snapped x.
     */
    public static interface OnTimeListener extends OnTimeDataChangeListener {
        /**
         * 十字线显示状态变化回调
         */
        public void isMove(View v, boolean isShowCross, float tx);
    }

}
