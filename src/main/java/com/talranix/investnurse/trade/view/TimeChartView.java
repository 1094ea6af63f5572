/*
 * Draws a time-series chart of close prices as an Android view: a dashed grid, a filled close line
 * with a second line from each point's mean value, price and percent labels on the vertical axis,
 * time labels along the bottom, and a touch-driven cross line with value boxes. Callers pass a
 * series to setTimesList, which scans it on a single background thread for the price range and
 * posts the results to the view's Handler. onDraw then derives layout sizes and the
 * pixel-per-price ratio from those fields, and viewCrossLine reuses the drawn values to snap the
 * cross to a point. A press held for 200 ms without dragging turns the cross line on, moves update
 * it and notify the OnTimeListener, and release hides it or reports a click. setLongitudesTheme
 * fixes the number of horizontal slots and the layout of vertical lines and time labels.
 */
package com.talranix.investnurse.trade.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talranix.investnurse.R;
import com.talranix.kedelllibrary.stock.GridChartView;
import com.talranix.kedelllibrary.utils.MyUtils;
import com.talranix.kedelllibrary.utils.Parse;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Extends GridChartView, whose stroke insets (getStrokeLeft, getStrokeTop, getStrokeRight,
 * getStrokeBottom) and getStrokeWidth are used throughout as the edges of the plot area that every
 * drawing routine measures from.
 */
public class TimeChartView extends GridChartView {
    /**
     * Default text size in dp; init converts it to pixels with dp2px, and spacing starts at twice
     * the result.
     */
    protected final float DEFAULT_textSize = 9.0F;
    private final int DEFAULT_LONGITUDE_NUM = 5;
    private final int DEFAULT_THEME = 9;
    private final int DEFAULT_LATITUDE_UP_NUM = 4;
    private final int DEFAULT_LATITUDE_DOWN_NUM = 0;
    private final int DEFAULT_LONGITUDE_COLOR = -13354166;
    private final int DEFAULT_LATITUDE_COLOR = -13354166;
    private final float DEFAULT_LATITUDE_LONGITUDE_WIDTH = 2.0F;
    /**
     * These four sizes are recomputed on every onDraw from the view height and the insets;
     * drawCrossLine also uses downChartBottom and downChartHeight to place the volume box and the
     * lower vertical line.
     */
    protected float upChartHeight;
    protected float upChartBottom;
    protected float downChartHeight;
    protected float downChartBottom;
    /**
     * Number of vertical grid lines; setLongitudesTheme overwrites it for themes 0 to 8, so
     * setLongitudesNum takes effect only if called after the theme.
     */
    private int longitudesNum = 5;
    private int longitudesTheme = 9;
    /**
     * Grid rows in the upper and lower charts; onDraw divides the free height by their sum, so the
     * default of 0 lower rows gives all of it to the upper chart.
     */
    protected int latitudesUpNum = 4;
    protected int latitudesDownNum = 0;
    private int longitudesColor = -13354166;
    private int latitudesColor = -13354166;
    private float latLongWidth = 2.0F;
    private final int MAX_DATE = 240;
    /**
     * Number of horizontal point slots: onDraw spreads maxDate points across the plot width, and
     * the drawing and cross loops stop before index maxDate. setLongitudesTheme sets it, and
     * TimeListThread replaces it with the series length for series under 60 points.
     */
    private int maxDate = 60;
    /**
     * Slot count of the last theme from 0 to 8, kept so that a series of 60 or more points can
     * restore it after a shorter series has shrunk maxDate.
     */
    private int themeMaxDate = 60;
    private float columnWidth;
    /**
     * Horizontal gap between neighbouring points, shared by the line drawing and viewCrossLine, so
     * the cross snaps to the same x positions that were drawn.
     */
    private float dataSpacing;
    protected float textSize;
    /**
     * Height of the band under the upper chart reserved for time labels; 0 puts the time labels on
     * the view's bottom edge and makes onDraw set the bottom inset to the text size.
     */
    protected float spacing;
    /**
     * Set by the evenly spaced themes in drawLongitudes and read by drawTime to place the middle
     * labels, so in each pass it is assigned before drawTime runs.
     */
    protected float longitudesSpacing;
    protected float latitudesSpacing;
    private boolean isDrawLongitudes;
    private boolean isDrawLatitudes;
    private boolean isDrawOutside;
    /**
     * Gesture state: the down position decides for the whole gesture whether the touch is inside
     * the plot, isMoved marks a drag that began before the long press, isReleased marks finger up,
     * and isStartMoved marks a long press after which moves drive the cross line.
     */
    private float touchDownX;
    private float touchDownY;
    private float movedX;
    private float movedY;
    private boolean isMoved;
    private boolean isReleased;
    private boolean isStartMoved;
    /**
     * While true, drawCrossLine draws the cross, and both the Handler's message 2 and the
     * TimeListThread result skip their invalidate.
     */
    private boolean isShowCross;
    private float crossX;
    private float crossY;
    /**
     * Values of the snapped point shown in the cross boxes: the close on the left, getZdf as a
     * percent on the right and getCjl at the bottom.
     */
    private float leftData;
    private float rightData;
    private float bottomData;
    /**
     * Series being drawn; it is assigned only by the Runnable that TimeListThread posts to the
     * handler, together with the range fields below.
     */
    private Vector<TimeData> data;
    /**
     * Price range of the upper chart; onDraw widens one end in place so the range is symmetric
     * about preClose, and the widened values stay until the next data update.
     */
    private float upMaxData;
    private float upMinData;
    private float downMinData;
    private float downMaxData;
    private float preClose;
    /**
     * Pixels per price unit in the upper chart as of the last onDraw; viewCrossLine reuses it to
     * place the cross on the drawn line.
     */
    private float upRatio;
    private float downRatio;
    ExecutorService executorService;
    /**
     * Number of decimals for formatted prices, 2 by default, changed through setNum.
     */
    private int num;
    /**
     * Long-press detector, posted 200 ms after each touch down inside the plot.
     */
    private Runnable mRunnable;
    /**
     * Receives the snapped index and the cross visibility; every call site checks it for null.
     */
    private OnTimeListener l;
    Handler handler;
    /**
     * Reusable paths for drawCubicUpLine: path holds the smooth line, and fillpath is a copy that
     * drawFill closes down to the chart bottom, which leaves path open for the stroke.
     */
    Path path;
    Path fillpath;
    private OnTimeChartClickListener mOnTimeChartClickListener;
    /**
     * Set while a TimeListThread run is scanning; a run that finds it set returns without doing
     * anything.
     */
    boolean running;

    /**
     * Builds the executor, a Handler, the two reusable paths and then calls init; the other two
     * constructors repeat the same steps with different base-class arguments.
     */
    public TimeChartView(Context context) {
        super(context);
        // Each view owns its own thread for setTimesList work.
        executorService = Executors.newSingleThreadExecutor();
        num = 2;
        // A Handler made with no Looper argument binds to the thread that constructs the view.
        // Message 1 always redraws; message 2 redraws only while no cross is shown. TimeListThread
        // posts its result Runnable here, so data fields change on that thread.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        TimeChartView.this.invalidate();
                        break;
                    }
                    case 2: {
                        if (!TimeChartView.this.isShowCross) {
                            TimeChartView.this.invalidate();
                            break;
                        }
                        break;
                    }
                }

            }
        };
        path = new Path();
        fillpath = new Path();
        running = false;
        // init runs last, after the executor, Handler and paths exist; it sets text size, spacing,
        // draw flags and the long-press Runnable.
        init();
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from XML with
     * attributes.
     */
    public TimeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        executorService = Executors.newSingleThreadExecutor();
        num = 2;
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        TimeChartView.this.invalidate();
                        break;
                    }
                    case 2: {
                        if (!TimeChartView.this.isShowCross) {
                            TimeChartView.this.invalidate();
                            break;
                        }
                        break;
                    }
                }

            }
        };
        path = new Path();
        fillpath = new Path();
        running = false;
        init();
    }

    /**
     * Same setup again, with a default style attribute passed on to the base class.
     */
    public TimeChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        executorService = Executors.newSingleThreadExecutor();
        num = 2;
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        TimeChartView.this.invalidate();
                        break;
                    }
                    case 2: {
                        if (!TimeChartView.this.isShowCross) {
                            TimeChartView.this.invalidate();
                            break;
                        }
                        break;
                    }
                }

            }
        };
        path = new Path();
        fillpath = new Path();
        running = false;
        this.init();
    }

    private void init() {
        this.upMaxData = 0.0F;
        this.downMaxData = 0.0F;
        this.isShowCross = false;
        // 9 dp in pixels; at a density of 3 this is 27 px, which makes spacing 54 px.
        this.textSize = MyUtils.getInstance().dp2px(this.getContext(), DEFAULT_textSize);
        this.spacing = this.textSize * 2.0F;
        this.isDrawLongitudes = true;
        this.isDrawLatitudes = true;
        this.isDrawOutside = false;
        // Fires 200 ms after a touch down; it marks a long press only if the finger has neither
        // dragged more than 50 px nor lifted by then, and from that point moves drive the cross
        // line.
        this.mRunnable = new Runnable() {
            @Override
            public void run() {
                if (TimeChartView.this.isMoved || TimeChartView.this.isReleased) {
                    return;
                }
                TimeChartView.this.isStartMoved = true;
            }
        };
    }

    /**
     * Each pass recomputes layout from the current size and data fields, then draws the grid, the
     * lines, the axis labels and the cross in that order, so the cross and its boxes sit on top.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float viewHight = (float) this.getHeight();
        float viewWidth = (float) this.getWidth();
        TextPaint tp = new TextPaint();
        tp.setTextSize(this.textSize);
        tp.setTypeface(Typeface.DEFAULT_BOLD);
        float dataWidth;
        // The widest of the formatted upper maximum, the CN-formatted lower maximum and the
        // template "0000.00" becomes dataWidth, measured in bold at textSize.
        int upLength = Parse.getInstance().parse2String(Float.valueOf(this.upMaxData), this.num).length();
        int downLength = Parse.getInstance().parse2CNString(Float.valueOf(this.downMaxData)).length();
        int defaultLength = "0000.00".length();
        if (upLength > downLength) {
            if (defaultLength > upLength) {
                dataWidth = tp.measureText("0000.00");
            } else {
                dataWidth = tp.measureText(Parse.getInstance().parse2String(Float.valueOf(this.upMaxData), this.num));
            }
        } else if (defaultLength > downLength) {
            dataWidth = tp.measureText("0000.00");
        } else {
            dataWidth = tp.measureText(Parse.getInstance().parse2CNString(Float.valueOf(this.downMaxData)));
        }
        // With no label band, the bottom inset grows to one text height, so the time labels drawn
        // on the view's bottom edge have room above their baseline.
        if (this.spacing == 0.0F) {
            this.setStrokeBottom(this.textSize);
        }
        // Free height, after both stroke widths, the label band and the top and bottom insets,
        // split evenly into grid rows. A 400 px view with stroke width 1, spacing 54, insets 10
        // and 10 and four rows gives (400 - 2 - 54 - 10 - 10) / 4 = 81 px per row, so
        // upChartHeight is 324 and upChartBottom is 324 + 10 + 1 = 335.
        this.latitudesSpacing = (viewHight - this.getStrokeWidth() * 2.0F - this.spacing - this.getStrokeTop() - this.getStrokeBottom()) / (float) (this.latitudesUpNum + this.latitudesDownNum);
        this.upChartHeight = this.latitudesSpacing * (float) this.latitudesUpNum;
        this.upChartBottom = this.latitudesSpacing * (float) this.latitudesUpNum + this.getStrokeTop() + this.getStrokeWidth();
        this.downChartHeight = this.latitudesSpacing * (float) this.latitudesDownNum;
        // The lower chart is anchored to the view bottom rather than stacked under the upper one,
        // which leaves the spacing band between the two.
        this.downChartBottom = viewHight - this.getStrokeBottom() - this.getStrokeWidth();
        // Width of one slot over maxDate slots, capped at 2 px.
        this.columnWidth = ((float) this.getWidth() - this.getStrokeWidth() * 2.0F - this.getStrokeLeft() - this.getStrokeRight()) / (float) this.maxDate;
        if (this.columnWidth > 2.0F) {
            this.columnWidth = 2.0F;
        }
        // The first point sits 1 px inside the left edge and point maxDate - 1 at the right edge,
        // hence maxDate - 1 gaps and 2 px removed. With 1078 px of inner width and 240 slots this
        // is 1076 / 239, about 4.5 px between points.
        this.dataSpacing = ((float) this.getWidth() - this.getStrokeWidth() * 2.0F - this.getStrokeLeft() - this.getStrokeRight() - 2.0F) / (float) (this.maxDate - 1);
        // Make the price range symmetric around the previous close
        if (this.upMaxData < this.preClose || this.upMinData > this.preClose) {
            // A range wholly on one side of preClose is mirrored about it. At preClose 10, a range
            // of 10.2 to 10.5 lies above, so the minimum becomes 10 - 0.5 = 9.5; a range of 9.5 to
            // 9.9 lies below, so the maximum becomes 10 + 0.5 = 10.5.
            if (this.upMaxData >= this.preClose && this.upMinData >= this.preClose) {
                this.upMinData = this.preClose - (this.upMaxData - this.preClose);
            } else {
                this.upMaxData = this.preClose + (this.preClose - this.upMinData);
            }
        } else if (this.upMaxData - this.preClose >= this.preClose - this.upMinData) {
            this.upMinData = this.preClose - (this.upMaxData - this.preClose);
        } else {
            this.upMaxData = this.preClose + (this.preClose - this.upMinData);
        }
        // A price at upMinData maps to upChartBottom, and one at upMaxData maps to upChartHeight
        // above it. For example, 324 px over a 10.0 to 11.0 range gives upRatio 324. If max equals
        // min, the ratio is 0 and every price maps to upChartBottom.
        this.upRatio = this.upMaxData == this.upMinData ? 0.0F : this.upChartHeight / (this.upMaxData - this.upMinData);
        this.downRatio = this.downChartHeight / (this.downMaxData - this.downMinData);
        Paint paint = new Paint();
        if (this.isDrawLatitudes) {
            this.drawLatitudes(canvas, paint);
        }
        // Time labels are drawn only from drawLongitudes, so turning longitudes off hides them as
        // well; the axis labels are always drawn.
        if (this.isDrawLongitudes) {
            this.drawLongitudes(canvas, paint, tp);
        }
        // Clears the dash effect, width and colour left by the grid before the line drawing sets
        // its own.
        paint.reset();
        this.drawUpLine(canvas, paint);
        this.drawUpAxisXTitle(canvas, tp, dataWidth);
        this.drawCrossLine(canvas, paint);
    }

    /**
     * Draws horizontal grid lines between the left and right insets, without the top edge: the
     * upper chart's rows 1 to latitudesUpNum downward from the top, and the lower chart's rows
     * upward from its bottom. The bottom row line and the integer middle row (latitudesUpNum / 2,
     * which is 2 of 4) are solid; the others use a dash of 4 px on and 2 px off.
     */
    private void drawLatitudes(Canvas canvas, Paint paint) {
        PathEffect pe = new DashPathEffect(new float[]{4.0F, 2.0F}, 1.0F);
        paint.setColor(this.latitudesColor);
        paint.setStrokeWidth(this.latLongWidth);
        paint.setAntiAlias(true);

        int i;
        for (i = 1; i <= this.latitudesUpNum; ++i) {
            if (i != this.latitudesUpNum && i != this.latitudesUpNum / 2) {
                paint.setPathEffect(pe);
            } else {
                paint.setPathEffect((PathEffect) null);
            }

            canvas.drawLine(this.getStrokeLeft(), this.latitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeTop(), (float) this.getWidth() - this.getStrokeRight(), this.latitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeTop(), paint);
        }

        // Lower chart rows, counted upward from its bottom, with only the topmost one solid;
        // nothing is drawn with the default of 0 rows.
        for (i = 1; i <= this.latitudesDownNum; ++i) {
            if (i == this.latitudesDownNum) {
                paint.setPathEffect((PathEffect) null);
            } else {
                paint.setPathEffect(pe);
            }

            canvas.drawLine(this.getStrokeLeft(), (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom() - this.latitudesSpacing * (float) i, (float) this.getWidth() - this.getStrokeRight(), (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom() - this.latitudesSpacing * (float) i, paint);
        }

    }

    /**
     * Draws vertical grid lines and the bottom time labels according to longitudesTheme. Themes 0,
     * 1, 3 and 9 space longitudesNum lines evenly and pass their labels to drawTime; themes 2 and
     * 4 to 8 put lines at fixed fractions of the width and draw their own labels at those
     * positions. Each line is drawn twice, over the upper chart's height and over the lower
     * chart's rows. A theme outside 0 to 9 draws nothing here.
     */
    private void drawLongitudes(Canvas canvas, Paint paint, TextPaint tp) {
        paint.setColor(this.longitudesColor);
        paint.setStrokeWidth(this.latLongWidth);
        paint.setAntiAlias(true);
        // Inner width minus the same 2 px that onDraw removes for dataSpacing.
        float width = (float) this.getWidth() - this.getStrokeWidth() * 2.0F - this.getStrokeLeft() - this.getStrokeRight() - 2.0F;
        int i;
        if (this.longitudesTheme == 0) {
            // With width 1076 and five lines, spacing is 1076 / 6, about 179.3 px, so lines fall
            // near 179, 359, 538, 717 and 897 px from the inset.
            this.longitudesSpacing = width / (float) (this.longitudesNum + 1);

            for (i = 1; i <= this.longitudesNum; ++i) {
                canvas.drawLine(this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), this.getStrokeWidth() + this.getStrokeTop(), this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), ((float) this.latitudesUpNum * this.latitudesSpacing + this.getStrokeWidth()) + this.getStrokeTop(), paint);
                canvas.drawLine(this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom(), this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom() - (float) this.latitudesDownNum * this.latitudesSpacing, paint);
            }

            ArrayList<String> date = new ArrayList();
            date.add("09:30");
            date.add("10:30");
            date.add("11:30/13:00");
            date.add("14:00");
            date.add("15:00");
            this.drawTime(canvas, tp, date);
        } else if (this.longitudesTheme == 1) {
            this.longitudesSpacing = width / (float) (this.longitudesNum + 1);

            for (i = 1; i <= this.longitudesNum; ++i) {
                canvas.drawLine(this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), this.getStrokeWidth() + this.getStrokeTop(), this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), ((float) this.latitudesUpNum * this.latitudesSpacing + this.getStrokeWidth()) + this.getStrokeTop(), paint);
                canvas.drawLine(this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom(), this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom() - (float) this.latitudesDownNum * this.latitudesSpacing, paint);
            }

            // Same layout as theme 0, with its own five labels.
            ArrayList<String> date = new ArrayList();
            date.add("06:00");
            date.add("12:00");
            date.add("18:00");
            date.add("00:00");
            date.add("06:00");
            this.drawTime(canvas, tp, date);
        } else {
            float maxTime;
            int j;
            float x;
            float no1;
            float no2;
            if (this.longitudesTheme == 2) {
                // Lines sit at 6.5 / 11 and 9 / 11 of the width; at width 1100 that is 650 px and
                // 900 px. The first line takes no1 and every later one no2, and the theme's two
                // longitudes give each its own position.
                maxTime = 11.0F;
                no1 = width / maxTime * 6.5F;
                no2 = width / maxTime * 9.0F;

                for (j = 0; j < this.longitudesNum; ++j) {
                    if (j == 0) {
                        x = no1;
                    } else {
                        x = no2;
                    }

                    canvas.drawLine(this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, this.getStrokeWidth() + this.getStrokeTop(), this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, ((float) this.latitudesUpNum * this.latitudesSpacing + this.getStrokeWidth()) + this.getStrokeTop(), paint);
                    canvas.drawLine(this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom(), this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom() - (float) this.latitudesDownNum * this.latitudesSpacing, paint);
                }

                // These themes lay out labels here instead of in drawTime: the first left-aligned,
                // the last right-aligned against the right inset, and the middle ones centred on
                // the fixed line positions.
                tp.setColor(this.getResources().getColor(R.color.text_color_5c5f66));
                tp.setAntiAlias(true);
                ArrayList<String> date = new ArrayList();
                date.add("20:00");
                date.add("02:30/09:00");
                date.add("13:30");
                date.add("15:30");
                float Y;
                // Labels sit one text height below the upper chart when a label band exists,
                // otherwise on the view's bottom edge; drawTime uses the same rule.
                if (this.spacing != 0.0F) {
                    Y = this.upChartBottom + this.textSize;
                } else {
                    Y = (float) this.getHeight();
                }

                for (j = 0; j < date.size(); ++j) {
                    if (j == date.size() - 1) {
                        canvas.drawText(date.get(j), (float) this.getWidth() - this.getStrokeWidth() - this.getStrokeRight() - 2.0F - tp.measureText(date.get(j)), Y, tp);
                    } else if (j == 0) {
                        canvas.drawText(date.get(j), this.getStrokeLeft() + this.getStrokeWidth() + 2.0F, Y, tp);
                    } else {
                        if (j == 1) {
                            x = no1;
                        } else {
                            x = no2;
                        }

                        canvas.drawText(date.get(j), this.getStrokeWidth() / 2.0F + this.getStrokeLeft() + x - tp.measureText(date.get(j)) / 2.0F, Y, tp);
                    }
                }
            } else if (this.longitudesTheme == 3) {
                // setLongitudesTheme gives theme 3 two lines, so drawTime centres labels 1 and 2
                // on them and right-aligns the fourth label.
                this.longitudesSpacing = width / (float) (this.longitudesNum + 1);

                for (i = 1; i <= this.longitudesNum; ++i) {
                    canvas.drawLine(this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), this.getStrokeWidth() + this.getStrokeTop(), this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), ((float) this.latitudesUpNum * this.latitudesSpacing + this.getStrokeWidth()) + this.getStrokeTop(), paint);
                    canvas.drawLine(this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom(), this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom() - (float) this.latitudesDownNum * this.latitudesSpacing, paint);
                }

                ArrayList<String> date = new ArrayList();
                date.add("08:00");
                date.add("14:00");
                date.add("20:00");
                date.add("02:00");
                this.drawTime(canvas, tp, date);
            } else if (this.longitudesTheme == 4) {
                // Positions at 1.5, 2.5 and 4 of 9.5 width units. The theme sets five longitudes,
                // and every index from 2 upward takes no3, so those lines share one x.
                maxTime = 9.5F;
                no1 = width / maxTime * 1.5F;
                no2 = width / maxTime * 2.5F;
                float no3 = width / maxTime * 4.0F;

                for (j = 0; j < this.longitudesNum; ++j) {
                    if (j == 0) {
                        x = no1;
                    } else if (j == 1) {
                        x = no2;
                    } else {
                        x = no3;
                    }

                    canvas.drawLine(this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, this.getStrokeWidth() + this.getStrokeTop(), this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, ((float) this.latitudesUpNum * this.latitudesSpacing + this.getStrokeWidth()) + this.getStrokeTop(), paint);
                    canvas.drawLine(this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom(), this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom() - (float) this.latitudesDownNum * this.latitudesSpacing, paint);
                }

                tp.setColor(this.getResources().getColor(R.color.text_color_5c5f66));
                tp.setAntiAlias(true);
                ArrayList<String> date = new ArrayList();
                date.add("09:00");
                date.add("10:30");
                date.add("13:30");
                date.add("21:00");
                date.add("02:00");
                float Y;
                if (this.spacing != 0.0F) {
                    Y = this.upChartBottom + this.textSize;
                } else {
                    Y = (float) this.getHeight();
                }

                // Five labels: indexes 1, 2 and 3 centre on no1, no2 and no3, index 0 is
                // left-aligned and index 4 right-aligned.
                for (j = 0; j < date.size(); ++j) {
                    if (j == date.size() - 1) {
                        canvas.drawText(date.get(j), (float) this.getWidth() - this.getStrokeWidth() - this.getStrokeRight() - 2.0F - tp.measureText(date.get(j)), Y, tp);
                    } else if (j == 0) {
                        canvas.drawText(date.get(j), this.getStrokeLeft() + this.getStrokeWidth() + 2.0F, Y, tp);
                    } else {
                        if (j == 1) {
                            x = no1;
                        } else if (j == 2) {
                            x = no2;
                        } else {
                            x = no3;
                        }

                        canvas.drawText(date.get(j), this.getStrokeWidth() / 2.0F + this.getStrokeLeft() + x - tp.measureText(date.get(j)) / 2.0F, Y, tp);
                    }
                }
            } else if (this.longitudesTheme == 5) {
                // Two lines at 1.25 / 3.75 and 2.25 / 3.75 of the width; at width 1125 that is 375
                // px and 675 px.
                maxTime = 3.75F;
                no1 = width / maxTime * 1.25F;
                no2 = width / maxTime * 2.25F;

                for (j = 0; j < this.longitudesNum; ++j) {
                    if (j == 0) {
                        x = no1;
                    } else {
                        x = no2;
                    }

                    canvas.drawLine(this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, this.getStrokeWidth() + this.getStrokeTop(), this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, ((float) this.latitudesUpNum * this.latitudesSpacing + this.getStrokeWidth()) + this.getStrokeTop(), paint);
                    canvas.drawLine(this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom(), this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom() - (float) this.latitudesDownNum * this.latitudesSpacing, paint);
                }

                tp.setColor(this.getResources().getColor(R.color.text_color_5c5f66));
                tp.setAntiAlias(true);
                ArrayList<String> date = new ArrayList();
                date.add("09:00");
                date.add("10:30");
                date.add("13:30");
                date.add("15:00");
                float Y;
                if (this.spacing != 0.0F) {
                    Y = this.upChartBottom + this.textSize;
                } else {
                    Y = (float) this.getHeight();
                }

                for (j = 0; j < date.size(); ++j) {
                    if (j == date.size() - 1) {
                        canvas.drawText(date.get(j), (float) this.getWidth() - this.getStrokeWidth() - this.getStrokeRight() - 2.0F - tp.measureText(date.get(j)), Y, tp);
                    } else if (j == 0) {
                        canvas.drawText(date.get(j), this.getStrokeLeft() + this.getStrokeWidth() + 2.0F, Y, tp);
                    } else {
                        if (j == 1) {
                            x = no1;
                        } else {
                            x = no2;
                        }

                        canvas.drawText(date.get(j), this.getStrokeWidth() / 2.0F + this.getStrokeLeft() + x - tp.measureText(date.get(j)) / 2.0F, Y, tp);
                    }
                }
            } else if (this.longitudesTheme == 6) {
                // Themes 6, 7 and 8 share offsets 1.25, 2.25 and 3.75 and differ only in the
                // divisor and the last label; for theme 6 at width 1250 the lines fall at 250, 450
                // and 750 px.
                maxTime = 6.25F;
                no1 = width / maxTime * 1.25F;
                no2 = width / maxTime * 2.25F;
                float no3 = width / maxTime * 3.75F;

                for (j = 0; j < this.longitudesNum; ++j) {
                    if (j == 0) {
                        x = no1;
                    } else if (j == 1) {
                        x = no2;
                    } else {
                        x = no3;
                    }

                    canvas.drawLine(this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, this.getStrokeWidth() + this.getStrokeTop(), this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, ((float) this.latitudesUpNum * this.latitudesSpacing + this.getStrokeWidth()) + this.getStrokeTop(), paint);
                    canvas.drawLine(this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom(), this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom() - (float) this.latitudesDownNum * this.latitudesSpacing, paint);
                }

                tp.setColor(this.getResources().getColor(R.color.text_color_5c5f66));
                tp.setAntiAlias(true);
                ArrayList<String> date = new ArrayList();
                date.add("09:00");
                date.add("10:30");
                date.add("13:30");
                date.add("21:00");
                date.add("23:30");
                float Y;
                if (this.spacing != 0.0F) {
                    Y = this.upChartBottom + this.textSize;
                } else {
                    Y = (float) this.getHeight();
                }

                for (j = 0; j < date.size(); ++j) {
                    if (j == date.size() - 1) {
                        canvas.drawText(date.get(j), (float) this.getWidth() - this.getStrokeWidth() - this.getStrokeRight() - 2.0F - tp.measureText(date.get(j)), Y, tp);
                    } else if (j == 0) {
                        canvas.drawText(date.get(j), this.getStrokeLeft() + this.getStrokeWidth() + 2.0F, Y, tp);
                    } else {
                        if (j == 1) {
                            x = no1;
                        } else if (j == 2) {
                            x = no2;
                        } else {
                            x = no3;
                        }

                        canvas.drawText(date.get(j), this.getStrokeWidth() / 2.0F + this.getStrokeLeft() + x - tp.measureText(date.get(j)) / 2.0F, Y, tp);
                    }
                }
            } else if (this.longitudesTheme == 7) {
                // Divisor 5.75: at width 1150 the positions are again 250, 450 and 750 px.
                maxTime = 5.75F;
                no1 = width / maxTime * 1.25F;
                no2 = width / maxTime * 2.25F;
                float no3 = width / maxTime * 3.75F;

                for (j = 0; j < this.longitudesNum; ++j) {
                    if (j == 0) {
                        x = no1;
                    } else if (j == 1) {
                        x = no2;
                    } else {
                        x = no3;
                    }

                    canvas.drawLine(this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, this.getStrokeWidth() + this.getStrokeTop(), this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, ((float) this.latitudesUpNum * this.latitudesSpacing + this.getStrokeWidth()) + this.getStrokeTop(), paint);
                    canvas.drawLine(this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom(), this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom() - (float) this.latitudesDownNum * this.latitudesSpacing, paint);
                }

                tp.setColor(this.getResources().getColor(R.color.text_color_5c5f66));
                tp.setAntiAlias(true);
                ArrayList<String> date = new ArrayList();
                date.add("09:00");
                date.add("10:30");
                date.add("13:30");
                date.add("21:00");
                date.add("23:00");
                float Y;
                if (this.spacing != 0.0F) {
                    Y = this.upChartBottom + this.textSize;
                } else {
                    Y = (float) this.getHeight();
                }

                for (j = 0; j < date.size(); ++j) {
                    if (j == date.size() - 1) {
                        canvas.drawText(date.get(j), (float) this.getWidth() - this.getStrokeWidth() - this.getStrokeRight() - 2.0F - tp.measureText(date.get(j)), Y, tp);
                    } else if (j == 0) {
                        canvas.drawText(date.get(j), this.getStrokeLeft() + this.getStrokeWidth() + 2.0F, Y, tp);
                    } else {
                        if (j == 1) {
                            x = no1;
                        } else if (j == 2) {
                            x = no2;
                        } else {
                            x = no3;
                        }

                        canvas.drawText(date.get(j), this.getStrokeWidth() / 2.0F + this.getStrokeLeft() + x - tp.measureText(date.get(j)) / 2.0F, Y, tp);
                    }
                }
            } else if (this.longitudesTheme == 8) {
                // Divisor 7.75: at width 1550 the positions are 250, 450 and 750 px.
                maxTime = 7.75F;
                no1 = width / maxTime * 1.25F;
                no2 = width / maxTime * 2.25F;
                float no3 = width / maxTime * 3.75F;

                for (j = 0; j < this.longitudesNum; ++j) {
                    if (j == 0) {
                        x = no1;
                    } else if (j == 1) {
                        x = no2;
                    } else {
                        x = no3;
                    }

                    canvas.drawLine(this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, this.getStrokeWidth() + this.getStrokeTop(), this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, ((float) this.latitudesUpNum * this.latitudesSpacing + this.getStrokeWidth()) + this.getStrokeTop(), paint);
                    canvas.drawLine(this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom(), this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + x, (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom() - (float) this.latitudesDownNum * this.latitudesSpacing, paint);
                }

                tp.setColor(this.getResources().getColor(R.color.text_color_5c5f66));
                tp.setAntiAlias(true);
                ArrayList<String> date = new ArrayList();
                date.add("09:00");
                date.add("10:30");
                date.add("13:30");
                date.add("21:00");
                date.add("01:00");
                float Y;
                if (this.spacing != 0.0F) {
                    Y = this.upChartBottom + this.textSize;
                } else {
                    Y = (float) this.getHeight();
                }

                for (j = 0; j < date.size(); ++j) {
                    if (j == date.size() - 1) {
                        canvas.drawText(date.get(j), (float) this.getWidth() - this.getStrokeWidth() - this.getStrokeRight() - 2.0F - tp.measureText(date.get(j)), Y, tp);
                    } else if (j == 0) {
                        canvas.drawText(date.get(j), this.getStrokeLeft() + this.getStrokeWidth() + 2.0F, Y, tp);
                    } else {
                        if (j == 1) {
                            x = no1;
                        } else if (j == 2) {
                            x = no2;
                        } else {
                            x = no3;
                        }

                        canvas.drawText(date.get(j), this.getStrokeWidth() / 2.0F + this.getStrokeLeft() + x - tp.measureText(date.get(j)) / 2.0F, Y, tp);
                    }
                }
            } else if (this.longitudesTheme == 9) {
                // Evenly spaced lines as in theme 0; only the labels come from the data.
                this.longitudesSpacing = width / (float) (this.longitudesNum + 1);

                for (i = 1; i <= this.longitudesNum; ++i) {
                    canvas.drawLine(this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), this.getStrokeWidth() + this.getStrokeTop(), this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), ((float) this.latitudesUpNum * this.latitudesSpacing + this.getStrokeWidth()) + this.getStrokeTop(), paint);
                    canvas.drawLine(this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom(), this.longitudesSpacing * (float) i + this.getStrokeWidth() + this.getStrokeLeft(), (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom() - (float) this.latitudesDownNum * this.latitudesSpacing, paint);
                }

                ArrayList<String> date = new ArrayList();
                // More than six points give seven labels at evenly chosen indexes; for 60 points
                // these are 0, 10, 20, 30, 40, 50 and 59, and with five longitudes drawTime
                // centres labels 1 to 5 on the lines and right-aligns the last. Division happens
                // before multiplication, so 61 points give 61 / 3 * 2 = 40.
                if (this.data != null && this.data.size() > 6) {
                    date.add(this.getDataStr(0));
                    date.add(this.getDataStr(this.data.size() / 6));
                    date.add(this.getDataStr(this.data.size() / 3));
                    date.add(this.getDataStr(this.data.size() / 2));
                    date.add(this.getDataStr(this.data.size() / 3 * 2));
                    date.add(this.getDataStr(this.data.size() / 6 * 5));
                    date.add(this.getDataStr(this.data.size() - 1));
                    this.drawTime(canvas, tp, date);
                } else if (this.data != null && this.data.size() > 0) {
                    for (j = 0; j < this.data.size(); ++j) {
                        date.add(this.getDataStr(j));
                    }

                    this.drawTime(canvas, tp, date);
                }
            }
        }

    }

    /**
     * Returns characters 5 to 9 of the point's getDateStr, so each date string must hold at least
     * 10 characters or substring throws; with no data it returns an empty string. Callers pass
     * indexes below data.size().
     */
    private String getDataStr(int num) {
        String dataStr = "";
        if (this.data != null && this.data.size() > 0) {
            TimeData timeData = this.data.get(num);
            dataStr = timeData.getDateStr().substring(5, 10);
        }

        return dataStr;
    }

    /**
     * Draws the close line segment by segment in line_blue, fills the area under it at alpha 50,
     * then draws the mean line in line_yellow; a single point becomes a dot of radius 3 for the
     * close and 2 for the mean. Loops stop at maxDate, so a longer series is cut at the right
     * edge.
     */
    private void drawUpLine(Canvas canvas, Paint paint) {
        if (this.data != null && this.data.size() != 0) {
            paint.setStrokeWidth(2.0F);
            paint.setAntiAlias(true);
            float startWhiteX = this.getStrokeWidth() + this.getStrokeLeft() + 1.0F;
            // Price to y: upChartBottom minus the distance above upMinData times upRatio. With
            // bottom 335, ratio 324 and minimum 10.0, a close of 10.5 maps to 335 - 162 = 173.
            float startWhiteY = (float) (this.upChartBottom - (this.data.get(0).getClose() - this.upMinData) * this.upRatio);
            paint.setColor(this.getContext().getResources().getColor(R.color.line_blue));
            int dataSize = this.data.size();
            float endWhiteX;
            if (dataSize == 1) {
                canvas.drawCircle(startWhiteX, startWhiteY, 3.0F, paint);
            } else {
                // A new local Path each pass; the path field is left to drawCubicUpLine.
                Path path = new Path();

                for (int i = 1; i < this.data.size() && i < this.maxDate; ++i) {
                    float endWhiteY = (float) (this.upChartBottom - (this.data.get(i).getClose() - this.upMinData) * this.upRatio);
                    endWhiteX = this.getStrokeWidth() + this.getStrokeLeft() + 1.0F + this.dataSpacing * (float) i;
                    paint.setColor(this.getContext().getResources().getColor(R.color.line_blue));
                    canvas.drawLine(startWhiteX, startWhiteY, endWhiteX, endWhiteY, paint);
                    // The fill outline follows the same vertices as the line: a moveTo on the
                    // first segment and a lineTo to the start of each segment, and on the last
                    // segment it adds the end point, drops to the chart bottom, runs back to the
                    // left edge and climbs to the first point.
                    if (i == 1) {
                        path.moveTo(startWhiteX, startWhiteY);
                    }

                    path.lineTo(startWhiteX, startWhiteY);
                    // Close the area under the price line on the last point
                    if (i == this.data.size() - 1 || i == this.maxDate - 1) {
                        path.lineTo(endWhiteX, endWhiteY);
                        path.lineTo(endWhiteX, this.upChartBottom);
                        path.lineTo(this.getStrokeWidth() + this.getStrokeLeft() + 1.0F, this.upChartBottom);
                        path.lineTo(1.0F + (this.getStrokeWidth() + this.getStrokeLeft()), (float) (this.upChartBottom - (this.data.get(0).getClose() - this.upMinData) * this.upRatio));
                    }

                    startWhiteX = endWhiteX;
                    startWhiteY = endWhiteY;
                }

                path.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(50);
                canvas.drawPath(path, paint);
            }

            // setColor also replaces the alpha of 50 left by the fill with the colour's own alpha,
            // and the mean line draws on top of the fill.
            paint.setColor(this.getContext().getResources().getColor(R.color.line_yellow));
            startWhiteX = this.getStrokeWidth() + this.getStrokeLeft() + 1.0F;
            startWhiteY = (float) (this.upChartBottom - (this.data.get(0).getStockMeanLine() - this.upMinData) * this.upRatio);
            if (dataSize == 1) {
                canvas.drawCircle(startWhiteX, startWhiteY, 2.0F, paint);
            } else {
                for (int i = 1; i < this.data.size() && i < this.maxDate; ++i) {
                    float endWhiteY = (float) (this.upChartBottom - (this.data.get(i).getStockMeanLine() - this.upMinData) * this.upRatio);
                    endWhiteX = this.getStrokeWidth() + this.getStrokeLeft() + 1.0F + this.dataSpacing * (float) i;
                    canvas.drawLine(startWhiteX, startWhiteY, endWhiteX, endWhiteY, paint);
                    startWhiteX = endWhiteX;
                    startWhiteY = endWhiteY;
                }
            }

        }
    }

    /**
     * Variant of drawUpLine that draws the close line as cubic Bezier curves through the points,
     * fills under it through drawFill and draws the straight mean line. Only null data is checked,
     * so it expects at least one point.
     */
    private void drawCubicUpLine(Canvas canvas, Paint paint) {
        if (this.data != null) {
            paint.setStrokeWidth(2.0F);
            paint.setAntiAlias(true);
            float startWhiteX = this.getStrokeWidth() + this.getStrokeLeft() + 1.0F;
            float startWhiteY = (float) (this.upChartBottom - (this.data.get(0).getClose() - this.upMinData) * this.upRatio);
            paint.setColor(this.getContext().getResources().getColor(R.color.line_blue));
            int dataSize = this.data.size();
            if (dataSize == 1) {
                canvas.drawCircle(startWhiteX, startWhiteY, 3.0F, paint);
            } else {
                this.path.reset();
                float preWhiteX = startWhiteX;
                float preWhiteY = startWhiteY;
                float afterWhiteX = 0.0F;

                float endWhiteY;
                float prevDx;
                float prevDy;
                float curDx;
                float curDy;
                this.path.moveTo(startWhiteX, startWhiteY);
                // Bezier control points use 20% of the neighbouring segments
                for (int i = 1; i < this.data.size() && i < this.maxDate; ++i) {
                    afterWhiteX = this.getStrokeWidth() + this.getStrokeLeft() + 1.0F + this.dataSpacing * (float) i;
                    endWhiteY = (float) (this.upChartBottom - (this.data.get(i).getClose() - this.upMinData) * this.upRatio);
                    // On the first segment the previous and start points coincide, so the first
                    // control point equals the start point. Points 4.5 px apart give horizontal
                    // control offsets of 0.9 px.
                    prevDx = (startWhiteX - preWhiteX) * 0.2F;
                    prevDy = (startWhiteY - preWhiteY) * 0.2F;
                    curDx = (afterWhiteX - startWhiteX) * 0.2F;
                    curDy = (endWhiteY - startWhiteY) * 0.2F;
                    this.path.cubicTo(startWhiteX + prevDx, startWhiteY + prevDy, afterWhiteX - curDx, endWhiteY - curDy, afterWhiteX, endWhiteY);
                    preWhiteX = startWhiteX;
                    preWhiteY = startWhiteY;
                    startWhiteX = afterWhiteX;
                    startWhiteY = endWhiteY;
                }

                // drawFill closes the path it receives, so it gets this copy and path stays an
                // open curve for the stroke drawn after it.
                this.fillpath.reset();
                this.fillpath.addPath(this.path);
                this.drawFill(canvas, paint, this.fillpath, this.getStrokeWidth() + this.getStrokeLeft() + 1.0F, afterWhiteX, this.upChartBottom);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(this.path, paint);
            }

            paint.setColor(this.getContext().getResources().getColor(R.color.line_yellow));
            startWhiteX = this.getStrokeWidth() + this.getStrokeLeft() + 1.0F;
            startWhiteY = (float) (this.upChartBottom - (this.data.get(0).getStockMeanLine() - this.upMinData) * this.upRatio);
            if (dataSize == 1) {
                canvas.drawCircle(startWhiteX, startWhiteY, 2.0F, paint);
            } else {
                for (int i = 1; i < this.data.size() && i < this.maxDate; ++i) {
                    float endWhiteY = (float) (this.upChartBottom - (this.data.get(i).getStockMeanLine() - this.upMinData) * this.upRatio);
                    float endWhiteX = this.getStrokeWidth() + this.getStrokeLeft() + 1.0F + this.dataSpacing * (float) i;
                    canvas.drawLine(startWhiteX, startWhiteY, endWhiteX, endWhiteY, paint);
                    startWhiteX = endWhiteX;
                    startWhiteY = endWhiteY;
                }
            }

        }
    }

    /**
     * Adds lines from the path's end down to bottom at x to, across to from and closes, fills at
     * alpha 50, then restores full alpha. It changes the passed path and leaves the paint in FILL
     * style.
     */
    protected void drawFill(Canvas canvas, Paint paint, Path spline, float from, float to, float bottom) {
        spline.lineTo(to, bottom);
        spline.lineTo(from, bottom);
        spline.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(50);
        canvas.drawPath(spline, paint);
        paint.setAlpha(255);
    }

    /**
     * Draws latitudesUpNum + 1 price labels, one per grid line, stepping down from upMaxData by
     * (upMaxData - upMinData) / latitudesUpNum; with 10.4 to 9.6 and four rows they are 10.4,
     * 10.2, 10.0, 9.8 and 9.6. Inside mode writes them inside the left edge with the suffix 万.
     * Outside mode writes the price right-aligned left of the left inset and the percent change
     * against preClose right of the right inset.
     */
    private void drawUpAxisXTitle(Canvas canvas, TextPaint paint, float dataWidth) {
        paint.setColor(this.getResources().getColor(R.color.text_color_5c5f66));
        paint.setAntiAlias(true);
        float spacing;
        int i;
        float zdf;
        float YData;
        String zdf1;
        if (!this.isDrawOutside) {
            YData = this.upMaxData;
            zdf = 0.0F;
            // Percent change stays 0 when preClose is 0, which avoids dividing by zero; for
            // preClose 10 and 10.4 it is 4.
            if (this.preClose != 0.0F) {
                zdf = (YData - this.preClose) / this.preClose * 100.0F;
            }

            spacing = (this.upMaxData - this.upMinData) / (float) this.latitudesUpNum;

            for (i = 0; i < this.latitudesUpNum + 1; ++i) {
                zdf1 = Parse.getInstance().parse2String(Float.valueOf(zdf)) + "%";
                if ("-0.00%".equals(zdf1)) {
                }

                paint.setColor(this.getContext().getResources().getColor(R.color.text_color_5c5f66));
                // Baselines: the top label sits one text height below the top line, the bottom one
                // 2 px above the bottom grid line, and the middle ones half a text height below
                // their line. Only the middle rows print the stepped YData; the first and last
                // print upMaxData and upMinData directly.
                if (i == 0) {
                    canvas.drawText(Parse.getInstance().parse2String(Float.valueOf(this.upMaxData), this.num) + "万", this.getStrokeWidth() + this.getStrokeLeft() + 2.0F, this.getStrokeWidth() + this.getStrokeTop() + this.textSize, paint);
                } else if (i == this.latitudesUpNum) {
                    canvas.drawText(Parse.getInstance().parse2String(Float.valueOf(this.upMinData), this.num) + "万", this.getStrokeWidth() + this.getStrokeLeft() + 2.0F, this.getStrokeWidth() + this.getStrokeTop() + this.latitudesSpacing * (float) this.latitudesUpNum - 2.0F, paint);
                } else {
                    canvas.drawText(Parse.getInstance().parse2String(Float.valueOf(YData), this.num) + "万", this.getStrokeWidth() + this.getStrokeLeft() + 2.0F, this.getStrokeWidth() + this.getStrokeTop() + this.textSize / 2.0F + this.latitudesSpacing * (float) i, paint);
                }

                YData -= spacing;
                if (this.preClose != 0.0F) {
                    zdf = (YData - this.preClose) / this.preClose * 100.0F;
                }
            }
        } else {
            YData = this.upMaxData;
            zdf = 0.0F;
            if (this.preClose != 0.0F) {
                zdf = (YData - this.preClose) / this.preClose * 100.0F;
            }

            spacing = (this.upMaxData - this.upMinData) / (float) this.latitudesUpNum;

            for (i = 0; i < this.latitudesUpNum + 1; ++i) {
                zdf1 = Parse.getInstance().parse2String(Float.valueOf(zdf)) + "%";
                // Replaces a negative-zero percent string with the unsigned one.
                if ("-0.00%".equals(zdf1)) {
                    zdf1 = "0.00%";
                }

                // Rows above index 2 are coloured green1, rows below it red and row 2 neutral;
                // index 2 is the middle row only when latitudesUpNum is 4, which is where the
                // symmetric range puts preClose.
                if (i > 2) {
                    paint.setColor(this.getContext().getResources().getColor(R.color.green1));
                } else if (i < 2) {
                    paint.setColor(this.getContext().getResources().getColor(R.color.red));
                } else {
                    paint.setColor(this.getContext().getResources().getColor(R.color.text_color_5c5f66));
                }

                if (i == 0) {
                    // The price ends 2 px plus half a stroke left of the left inset, and the
                    // percent starts 2 px right of the right inset, so outside mode needs insets
                    // set wide enough through setDrawOutside.
                    canvas.drawText(Parse.getInstance().parse2String(Float.valueOf(YData), this.num), this.getStrokeLeft() - this.getStrokeWidth() / 2.0F - 2.0F - paint.measureText(Parse.getInstance().parse2String(Float.valueOf(YData), this.num)), this.getStrokeWidth() + this.getStrokeTop() + this.textSize + this.latitudesSpacing * (float) i, paint);
                    canvas.drawText(zdf1, (float) this.getWidth() - this.getStrokeRight() + 2.0F, this.getStrokeWidth() + this.getStrokeTop() + this.textSize + this.latitudesSpacing * (float) i, paint);
                } else if (i == this.latitudesUpNum) {
                    canvas.drawText(Parse.getInstance().parse2String(Float.valueOf(YData), this.num), this.getStrokeLeft() - this.getStrokeWidth() / 2.0F - 2.0F - paint.measureText(Parse.getInstance().parse2String(Float.valueOf(YData), this.num)), this.getStrokeWidth() + this.getStrokeTop() + this.latitudesSpacing * (float) i - 2.0F, paint);
                    canvas.drawText(zdf1, (float) this.getWidth() - this.getStrokeRight() + 2.0F, this.getStrokeWidth() + this.getStrokeTop() + this.latitudesSpacing * (float) i - 2.0F, paint);
                } else {
                    canvas.drawText(Parse.getInstance().parse2String(Float.valueOf(YData), this.num), this.getStrokeLeft() - this.getStrokeWidth() / 2.0F - 2.0F - paint.measureText(Parse.getInstance().parse2String(Float.valueOf(YData), this.num)), this.getStrokeWidth() + this.getStrokeTop() + this.textSize / 2.0F + this.latitudesSpacing * (float) i, paint);
                    canvas.drawText(zdf1, (float) this.getWidth() - this.getStrokeRight() + 2.0F, this.getStrokeWidth() + this.getStrokeTop() + this.textSize / 2.0F + this.latitudesSpacing * (float) i, paint);
                }

                YData -= spacing;
                if (this.preClose != 0.0F) {
                    zdf = (YData - this.preClose) / this.preClose * 100.0F;
                }
            }
        }

    }

    /**
     * Writes labels along the bottom: the first left-aligned at the left inset, the last
     * right-aligned at the right inset, and each other label i centred at longitudesSpacing * i,
     * so longitudesSpacing must already be set for this pass.
     */
    private void drawTime(Canvas canvas, TextPaint paint, ArrayList<String> date) {
        paint.setColor(this.getResources().getColor(R.color.text_color_5c5f66));
        paint.setAntiAlias(true);

        float Y;
        if (this.spacing != 0.0F) {
            Y = this.upChartBottom + this.textSize;
        } else {
            Y = (float) this.getHeight();
        }

        for (int i = 0; i < date.size(); ++i) {
            if (i == date.size() - 1) {
                canvas.drawText(date.get(i), (float) this.getWidth() - this.getStrokeWidth() - this.getStrokeRight() - 2.0F - paint.measureText(date.get(i)), Y, paint);
            } else if (i == 0) {
                canvas.drawText(date.get(i), this.getStrokeLeft() + this.getStrokeWidth() + 2.0F, Y, paint);
            } else {
                canvas.drawText(date.get(i), this.getStrokeWidth() + this.getStrokeLeft() + this.longitudesSpacing * (float) i - paint.measureText(date.get(i)) / 2.0F, Y, paint);
            }
        }

    }

    /**
     * Draws only while isShowCross is set: horizontal and vertical lines through (crossX, crossY)
     * with a 12 px gap around the point, each clamped to the plot edges; a vertical line across
     * the lower chart; two stacked circles; and three value boxes.
     */
    private void drawCrossLine(Canvas canvas, Paint paint) {
        if (this.isShowCross) {
            paint.setStrokeWidth(2.0F);
            paint.setColor(this.getContext().getResources().getColor(R.color.text_color_177ee6));
            paint.setAntiAlias(true);
            int rSpacing = 12;
            // Each arm ends 12 px short of the point unless that would pass the edge; with crossX
            // 5 and the left edge at 1, the left arm becomes a zero-length line at x 1.
            canvas.drawLine(this.getStrokeLeft() + this.getStrokeWidth(), this.crossY, this.crossX - (float) rSpacing >= this.getStrokeLeft() + this.getStrokeWidth() ? this.crossX - (float) rSpacing : this.getStrokeLeft() + this.getStrokeWidth(), this.crossY, paint);
            canvas.drawLine(this.crossX + (float) rSpacing <= (float) this.getWidth() - this.getStrokeWidth() - this.getStrokeRight() ? this.crossX + (float) rSpacing : (float) this.getWidth() - this.getStrokeWidth() - this.getStrokeRight(), this.crossY, (float) this.getWidth() - this.getStrokeWidth() - this.getStrokeRight(), this.crossY, paint);
            canvas.drawLine(this.crossX, this.getStrokeWidth() + this.getStrokeTop(), this.crossX, this.crossY - (float) rSpacing >= this.getStrokeWidth() + this.getStrokeTop() ? this.crossY - (float) rSpacing : this.getStrokeWidth() + this.getStrokeTop(), paint);
            canvas.drawLine(this.crossX, this.crossY + (float) rSpacing <= this.upChartBottom ? this.crossY + (float) rSpacing : this.upChartBottom, this.crossX, this.upChartBottom, paint);
            canvas.drawLine(this.crossX, (float) this.getHeight() - this.getStrokeWidth() - this.getStrokeBottom(), this.crossX, this.downChartBottom - this.downChartHeight, paint);
            Paint circlePaint = new Paint();
            circlePaint.setColor(this.getContext().getResources().getColor(R.color.line_blue));
            circlePaint.setAntiAlias(true);
            circlePaint.setAlpha(150);
            // Outer disc of radius 12 at alpha 150 under an opaque disc of radius 6.
            canvas.drawCircle(this.crossX, this.crossY, 12.0F, circlePaint);
            circlePaint.setAlpha(255);
            canvas.drawCircle(this.crossX, this.crossY, 6.0F, circlePaint);
            TextPaint tp = new TextPaint();
            tp.setColor(-1);
            tp.setTextSize(this.textSize);
            tp.setAntiAlias(true);
            tp.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setColor(this.getResources().getColor(R.color.text_color_177ee6));
            // Boxes are thick lines: stroke width textSize + 6 turns each horizontal line into a
            // filled band with the white text drawn on it.
            paint.setStrokeWidth(this.textSize + 6.0F);
            // The left box shows the close with num decimals, the right box the getZdf value with
            // a % sign and a + prefix when positive.
            String leftDatas = Parse.getInstance().parse2String(Float.valueOf(this.leftData), this.num);
            String rightDatas = Parse.getInstance().parse2String(Float.valueOf(this.rightData)) + "%";
            if (!this.isDrawOutside) {
                float topS;
                // topS keeps the boxes inside the upper chart. A box is textSize + 6 tall, so with
                // textSize 27 its half height is 16.5; with crossY 20 and the top edge at 11, 20 -
                // 16.5 lies above the edge and topS becomes 11 + 16.5 = 27.5. The next check pulls
                // it up from upChartBottom the same way.
                if (this.crossY - (this.textSize + 6.0F) / 2.0F <= this.getStrokeTop() + this.getStrokeWidth()) {
                    topS = this.getStrokeTop() + this.getStrokeWidth() + (this.textSize + 6.0F) / 2.0F;
                } else {
                    topS = this.crossY;
                }

                if ((this.textSize + 6.0F) / 2.0F + topS >= this.upChartBottom) {
                    topS = this.upChartBottom - (this.textSize + 6.0F) / 2.0F;
                }

                // Inside mode uses 10 dp of padding and puts the boxes against the inner left and
                // right edges, with text starting half the padding in.
                float size = MyUtils.getInstance().dp2px(this.getContext(), 10.0F);
                float dataWidth = tp.measureText(leftDatas);
                canvas.drawLine(this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + dataWidth + size, topS, this.getStrokeLeft() + this.getStrokeWidth() / 2.0F, topS, paint);
                canvas.drawText(leftDatas, this.getStrokeLeft() + this.getStrokeWidth() / 2.0F + size / 2.0F, this.textSize / 2.0F + topS - 3.0F, tp);
                if (this.rightData > 0.0F) {
                    rightDatas = "+" + rightDatas;
                }

                dataWidth = tp.measureText(rightDatas);
                canvas.drawLine((float) this.getWidth() - this.getStrokeRight() - this.getStrokeWidth() / 2.0F - dataWidth - size, topS, (float) this.getWidth() - this.getStrokeWidth() / 2.0F - this.getStrokeRight(), topS, paint);
                canvas.drawText(rightDatas, (float) this.getWidth() - this.getStrokeRight() - this.getStrokeWidth() / 2.0F - dataWidth - size / 2.0F, this.textSize / 2.0F + topS - 3.0F, tp);
                // The volume box is centred on crossX just above downChartBottom and clamped so it
                // stays between the left and right insets.
                String bottomDatas = Parse.getInstance().parse2CNStringWan(this.bottomData, 2, false);
                dataWidth = tp.measureText(bottomDatas);
                float Y = this.downChartBottom - this.textSize / 2.0F - 3.0F;
                float drawX = this.crossX - (dataWidth + size) / 2.0F;
                if (drawX <= this.getStrokeLeft() + this.getStrokeWidth() / 2.0F) {
                    drawX = this.getStrokeLeft() + this.getStrokeWidth() / 2.0F;
                } else if (drawX >= (float) this.getWidth() - this.getStrokeRight() - this.getStrokeWidth() / 2.0F - dataWidth - size) {
                    drawX = (float) this.getWidth() - this.getStrokeRight() - this.getStrokeWidth() / 2.0F - dataWidth - size;
                }

                canvas.drawLine(drawX, Y, drawX + dataWidth + size, Y, paint);
                canvas.drawText(bottomDatas, drawX + size / 2.0F, Y + this.textSize / 2.0F, tp);
            } else {
                float topS;
                if (this.crossY - (this.textSize + 6.0F) / 2.0F <= this.getStrokeTop() + this.getStrokeWidth()) {
                    topS = this.getStrokeTop() + this.getStrokeWidth() + (this.textSize + 6.0F) / 2.0F;
                } else {
                    topS = this.crossY;
                }

                if ((this.textSize + 6.0F) / 2.0F + topS >= this.upChartBottom) {
                    topS = this.upChartBottom - (this.textSize + 6.0F) / 2.0F;
                }

                // Outside mode uses 1 dp of padding and puts the price box left of the left inset
                // and the percent box right of the right inset, in the margins that hold the axis
                // labels.
                float size = MyUtils.getInstance().dp2px(this.getContext(), 1.0F);
                float dataWidth = tp.measureText(leftDatas);
                canvas.drawLine(this.getStrokeLeft() - this.getStrokeWidth() / 2.0F - dataWidth - size, topS, this.getStrokeLeft() - this.getStrokeWidth() / 2.0F, topS, paint);
                canvas.drawText(leftDatas, this.getStrokeLeft() - this.getStrokeWidth() / 2.0F - dataWidth - size / 2.0F, this.textSize / 2.0F + topS - 3.0F, tp);
                if (this.rightData > 0.0F) {
                    rightDatas = "+" + rightDatas;
                }

                dataWidth = tp.measureText(rightDatas);
                canvas.drawLine((float) this.getWidth() - this.getStrokeRight(), topS, (float) this.getWidth() - this.getStrokeRight() + dataWidth + size, topS, paint);
                canvas.drawText(rightDatas, (float) this.getWidth() - this.getStrokeRight() + size / 2.0F, this.textSize / 2.0F + topS - 3.0F, tp);
                String bottomDatas = Parse.getInstance().parse2CNStringWan(this.bottomData, 2, false);
                dataWidth = tp.measureText(bottomDatas);
                float Y = this.downChartBottom - this.textSize / 2.0F - 3.0F;
                float drawX = this.crossX - (dataWidth + size) / 2.0F;
                if (drawX <= this.getStrokeLeft() + this.getStrokeWidth() / 2.0F) {
                    drawX = this.getStrokeLeft() + this.getStrokeWidth() / 2.0F;
                } else if (drawX >= (float) this.getWidth() - this.getStrokeRight() - this.getStrokeWidth() / 2.0F - dataWidth - size) {
                    drawX = (float) this.getWidth() - this.getStrokeRight() - this.getStrokeWidth() / 2.0F - dataWidth - size;
                }

                canvas.drawLine(drawX, Y, drawX + dataWidth + size, Y, paint);
                canvas.drawText(bottomDatas, drawX + size / 2.0F, Y + this.textSize / 2.0F, tp);
            }

        }
    }

    /**
     * Actions 0, 1, 2 and 5 equal MotionEvent's ACTION_DOWN, ACTION_UP, ACTION_MOVE and
     * ACTION_POINTER_DOWN. Every branch tests touchDownX, so a gesture that starts left of the
     * left inset or right of the right inset goes to the base class throughout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isHandle = true;
        switch (event.getAction()) {
            case 0:
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                if (this.touchDownX < this.getStrokeLeft()) {
                    return super.onTouchEvent(event);
                } else if (this.touchDownX > (float) this.getWidth() - this.getStrokeRight()) {
                    return super.onTouchEvent(event);
                } else {
                    this.movedX = this.touchDownX;
                    this.movedY = this.touchDownY;
                    this.isMoved = false;
                    this.isReleased = false;
                    this.isStartMoved = false;
                    // A press held for 200 ms starts the cross line
                    if (this.mRunnable != null) {
                        this.removeCallbacks(this.mRunnable);
                        this.postDelayed(this.mRunnable, 200L);
                    }

                    // Keeps the parent from intercepting the rest of the gesture, so a scrolling
                    // parent cannot take over the press.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
            case 1:
                if (this.touchDownX < this.getStrokeLeft()) {
                    return super.onTouchEvent(event);
                } else if (this.touchDownX > (float) this.getWidth() - this.getStrokeRight()) {
                    return super.onTouchEvent(event);
                } else {
                    // A tap counts as a click only if no long press started, no drag was flagged
                    // and the finger lifted within 30 px of the down point on both axes.
                    if (!this.isStartMoved && !this.isMoved && Math.abs(Math.abs(event.getX()) - Math.abs(this.touchDownX)) < 30.0F && Math.abs(Math.abs(event.getY()) - Math.abs(this.touchDownY)) < 30.0F && this.mOnTimeChartClickListener != null) {
                        this.mOnTimeChartClickListener.click(this);
                    }

                    // Release always hides the cross and reports isMove false to the listener with
                    // the last crossX.
                    this.isReleased = true;
                    this.isShowCross = false;
                    this.isStartMoved = false;
                    if (this.l != null) {
                        this.l.isMove(this, this.isShowCross, this.crossX);
                    }

                    this.invalidate();
                    break;
                }
            case 2:
                if (this.touchDownX < this.getStrokeLeft()) {
                    return super.onTouchEvent(event);
                } else if (this.touchDownX > (float) this.getWidth() - this.getStrokeRight()) {
                    return super.onTouchEvent(event);
                } else {
                    // Before the long press fires, a move of more than 50 px on either axis marks
                    // a drag, which stops the Runnable from starting the cross. After the long
                    // press this test no longer applies, so the cross follows the finger anywhere.
                    if ((Math.abs(Math.abs(event.getX()) - Math.abs(this.touchDownX)) > 50.0F || Math.abs(Math.abs(event.getY()) - Math.abs(this.touchDownY)) > 50.0F) && !this.isStartMoved) {
                        this.isMoved = true;
                    }

                    if (this.isStartMoved && !this.isMoved) {
                        this.movedX = event.getX();
                        this.movedY = event.getY();
                        this.viewCrossLine();
                    }
                    // Moves also reach the base class, whose result becomes the return value.
                    isHandle = super.onTouchEvent(event);
                    break;
                }
            // A matching pointer-down inside the plot is consumed with no other effect.
            case 5:
                if (this.touchDownX < this.getStrokeLeft()) {
                    return super.onTouchEvent(event);
                } else if (this.touchDownX > (float) this.getWidth() - this.getStrokeRight()) {
                    return super.onTouchEvent(event);
                } else {
                    break;
                }
            default:
                isHandle = super.onTouchEvent(event);
        }

        return isHandle;
    }

    /**
     * Queues the range computation and returns at once; the view fields change later on the
     * handler's thread. upMaxData and upMinData are kept as given only when isHighLow is true,
     * otherwise they are rescanned from the closes. For a non-empty series preClose is replaced by
     * the range midpoint, so the passed value counts only for an empty one.
     */
    public void setTimesList(Vector<TimeData> data, float upMaxData, float upMinData, float downMinData, float preClose, boolean isHighLow) {
        executorService.execute(new TimeChartView.TimeListThread(data, upMaxData, upMinData, downMinData, preClose, isHighLow));
    }

    /**
     * Changes the label size without touching spacing, so the label band keeps its height; the new
     * size shows on the next draw.
     */
    public GridChartView settextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public float gettextSize() {
        return this.textSize;
    }

    /**
     * Values below 3 fall back to 5.
     */
    public GridChartView setLongitudesNum(int longitudesNum) {
        this.longitudesNum = longitudesNum < 3 ? 5 : longitudesNum;
        return this;
    }

    /**
     * Values below 3 fall back to 4; the solid middle line and the axis label colours depend on
     * this count.
     */
    public GridChartView setLatitudesUpNum(int latitudesUpNum) {
        this.latitudesUpNum = latitudesUpNum < 3 ? 4 : latitudesUpNum;
        return this;
    }

    public GridChartView setLongitudesColor(int longitudesColor) {
        this.longitudesColor = longitudesColor;
        return this;
    }

    /**
     * Grid line width, never below 2 px.
     */
    public GridChartView setLatLongWidth(float latLongWidth) {
        this.latLongWidth = latLongWidth < 2.0F ? 2.0F : latLongWidth;
        return this;
    }

    public boolean isDrawLongitudes() {
        return this.isDrawLongitudes;
    }

    /**
     * Absolute value of the upper chart height from the last onDraw.
     */
    public float getUpChartHeight() {
        return Math.abs(this.upChartHeight);
    }

    public GridChartView setDrawLongitudes(boolean isDrawLongitudes) {
        this.isDrawLongitudes = isDrawLongitudes;
        return this;
    }

    public boolean isDrawLatitudes() {
        return this.isDrawLatitudes;
    }

    public GridChartView setDrawLatitudes(boolean isDrawLatitudes) {
        this.isDrawLatitudes = isDrawLatitudes;
        return this;
    }

    /**
     * Values strictly between 0 and 9 are ignored. Values above 18 also set textSize to half the
     * spacing, so 24 gives 12; values from 9 to 18, 0 and negatives set only spacing.
     */
    public void setSpacing(float spacing) {
        if (spacing < 9.0F && spacing > 0.0F) {
            ;
        } else if (spacing > 18.0F) {
            this.spacing = spacing;
            this.textSize = spacing / 2.0F;
        } else {
            this.spacing = spacing;
        }

    }

    /**
     * Sets longitudesNum and maxDate per theme: theme 0 gives 5 lines and 240 slots, theme 2 gives
     * 2 lines and 660 slots. Themes 0 to 8 also store maxDate as themeMaxDate; theme 9 keeps the
     * current slot count, which is the earlier theme's or the default 60. The count applies at
     * once, but a later setTimesList with a short series replaces maxDate.
     */
    public void setLongitudesTheme(int longitudesTheme) {
        if (longitudesTheme < 9 && longitudesTheme > 8) {
            longitudesTheme = 9;
        }

        if (longitudesTheme == 0) {
            this.longitudesNum = 5;
            this.maxDate = 240;
        } else if (longitudesTheme == 1) {
            this.longitudesNum = 5;
            this.maxDate = 1440;
        } else if (longitudesTheme == 2) {
            this.longitudesNum = 2;
            this.maxDate = 660;
        } else if (longitudesTheme == 3) {
            this.longitudesNum = 2;
            this.maxDate = 1080;
        } else if (longitudesTheme == 4) {
            this.longitudesNum = 5;
            this.maxDate = 540;
        } else if (longitudesTheme == 5) {
            this.longitudesNum = 2;
            this.maxDate = 225;
        } else if (longitudesTheme == 6) {
            this.longitudesNum = 5;
            this.maxDate = 375;
        } else if (longitudesTheme == 7) {
            this.longitudesNum = 5;
            this.maxDate = 345;
        } else if (longitudesTheme == 8) {
            this.longitudesNum = 5;
            this.maxDate = 465;
        }

        if (longitudesTheme >= 0 && longitudesTheme <= 8) {
            this.themeMaxDate = this.maxDate;
        }

        this.longitudesTheme = longitudesTheme;
    }

    /**
     * Switches axis labels and cross boxes between inside and outside placement, sets the left and
     * right insets from the arguments and redraws; outside mode draws into those insets, so they
     * must fit the labels.
     */
    public void setDrawOutside(boolean isDrawOutside, float strokeLeft, float strokeRight) {
        this.isDrawOutside = isDrawOutside;
        if (0 != 0) {
            this.setStrokeLeft(1.0F);
            this.setStrokeRight(1.0F);
        } else {
            this.setStrokeLeft(strokeLeft);
            this.setStrokeRight(strokeRight);
        }

        this.invalidate();
    }

    /**
     * Sets the decimals used for prices and redraws.
     */
    public void setNum(int num) {
        this.num = num;
        this.invalidate();
    }

    public void setOnTimeListener(OnTimeListener l) {
        this.l = l;
    }

    /**
     * Snaps the cross to the point nearest movedX, using the dataSpacing and upRatio of the last
     * onDraw, stores its values for the boxes, notifies the listener with the index and
     * visibility, and redraws. A finger left of the first point finds no segment and leaves the
     * cross state as it was; a one-point series has no segment at all.
     */
    private void viewCrossLine() {
        if (this.data != null && this.data.size() > 0) {
            this.getParent().requestDisallowInterceptTouchEvent(true);

            // Each step tests the segment from point i to i + 1, up to the last drawn point.
            for (int i = 0; i < this.data.size() - 1 && i < this.maxDate - 1; ++i) {
                float Y = (float) (this.upChartBottom - (this.data.get(i).getClose() - this.upMinData) * this.upRatio);
                float endY = (float) (this.upChartBottom - (this.data.get(i + 1).getClose() - this.upMinData) * this.upRatio);
                float X = this.getStrokeWidth() + this.getStrokeLeft() + 1.0F + this.dataSpacing * (float) i;
                float endX = this.getStrokeWidth() + this.getStrokeLeft() + 1.0F + this.dataSpacing * (float) (i + 1);
                // With points 4.5 px apart starting at x 2, movedX 12 falls in segment 2, from 11
                // to 15.5; it is 1 px past point 2, within half the gap of 2.25, so point 2 wins,
                // while movedX 14 is 3 px past and picks point 3.
                float spacing = endX - X;
                float positonX = this.movedX - X;
                // Snap to the nearer of the two neighbouring points
                if (this.movedX >= X && this.movedX < endX) {
                    this.isShowCross = true;
                    if (positonX <= spacing / 2.0F) {
                        this.crossX = X;
                        this.crossY = Y;
                        this.leftData = (float) this.data.get(i).getClose();
                        this.rightData = (float) this.data.get(i).getZdf();
                        this.bottomData = (float) this.data.get(i).getCjl();
                        if (this.l != null) {
                            this.l.listener(this, this.data, i, this.preClose);
                            this.l.isMove(this, this.isShowCross, this.crossX);
                        }
                    } else {
                        this.crossX = endX;
                        this.crossY = endY;
                        this.leftData = (float) this.data.get(i + 1).getClose();
                        this.rightData = (float) this.data.get(i + 1).getZdf();
                        this.bottomData = (float) this.data.get(i + 1).getCjl();
                        if (this.l != null) {
                            this.l.listener(this, this.data, i + 1, this.preClose);
                            this.l.isMove(this, this.isShowCross, this.crossX);
                        }
                    }

                    this.invalidate();
                    return;
                }

                // Past the last drawn point, at index size - 1 or maxDate - 1, the cross stays on
                // that point.
                if (this.movedX >= endX && (i + 1 == this.data.size() - 1 || i + 1 == this.maxDate - 1)) {
                    this.isShowCross = true;
                    this.crossX = endX;
                    this.crossY = endY;
                    this.leftData = (float) this.data.get(i + 1).getClose();
                    this.rightData = (float) this.data.get(i + 1).getZdf();
                    this.bottomData = (float) this.data.get(i + 1).getCjl();
                    if (this.l != null) {
                        this.l.listener(this, this.data, i + 1, this.preClose);
                        this.l.isMove(this, this.isShowCross, this.crossX);
                    }

                    this.invalidate();
                    return;
                }
            }

        }
    }

    public void setOnTimeChartClickListener(OnTimeChartClickListener l) {
        this.mOnTimeChartClickListener = l;
    }

    /**
     * Named values for setLongitudesTheme, each selecting the slot count and grid layout set
     * there.
     */
    public static class LongitudesTheme {
        public static final int theme0 = 0;
        public static final int theme1 = 1;
        public static final int theme2 = 2;
        public static final int theme3 = 3;
        public static final int theme4 = 4;
        public static final int theme5 = 5;
        public static final int theme6 = 6;
        public static final int theme7 = 7;
        public static final int theme8 = 8;
        public static final int theme9 = 9;

        public LongitudesTheme() {
        }
    }

    /**
     * isMove reports whether the cross is shown and its x: true while tracking, false on release.
     * The inherited listener method receives the snapped index.
     */
    public interface OnTimeListener extends TimeChartView.OnTimeDataChangeListener {
        void isMove(View view, boolean isMove, float crossX);
    }

    /**
     * Gets the whole series, the snapped index into it and preClose.
     */
    public interface OnTimeDataChangeListener {
        void listener(View view, Vector<TimeData> data, int position, double preClose);
    }

    /**
     * Called on a short tap inside the plot.
     */
    public interface OnTimeChartClickListener {
        void click(View view);
    }

    /**
     * Holds one setTimesList request; run overwrites these copies with computed values and then
     * posts them to the view. downMaxData starts at 0 and is set from the first point's getCjl.
     */
    class TimeListThread implements Runnable {
        private Vector<TimeData> data;
        private float upMaxData;
        private float upMinData;
        private float downMinData;
        private float downMaxData;
        private float preClose;
        private boolean isHighLow;

        public TimeListThread(Vector<TimeData> data, float upMaxData, float upMinData, float downMinData, float preClose, boolean isHighLow) {
            this.data = data;
            this.upMaxData = upMaxData;
            this.upMinData = upMinData;
            this.downMinData = downMinData;
            this.preClose = preClose;
            this.isHighLow = isHighLow;
        }

        public void run() {
            // The view's single-thread executor runs one computation at a time, in the order of
            // the setTimesList calls, so a newer call waits for the one before it.
            if (!TimeChartView.this.running) {
                TimeChartView.this.running = true;
                if (this.data != null && this.data.size() > 0) {
                    if (!this.isHighLow) {
                        // Without isHighLow the scan starts from the first close; with it the
                        // caller's range is kept and the loop below changes nothing.
                        this.upMaxData = (float) this.data.get(0).getClose();
                        this.upMinData = this.upMaxData;
                    }
                    // downMaxData comes from the first point only, not from a scan.
                    this.downMaxData = (float) this.data.get(0).getCjl();
                    // A series shorter than 60 points shrinks maxDate to its own length, so its
                    // points spread across the whole width instead of using the theme's slot
                    // count. For example, 30 points give maxDate 30, and onDraw then sets
                    // dataSpacing to width / 29. A longer series restores the theme's slot count.
                    if (this.data != null && this.data.size() > 0 && this.data.size() < 60) {
                        TimeChartView.this.maxDate = this.data.size();
                    } else {
                        TimeChartView.this.maxDate = TimeChartView.this.themeMaxDate;
                    }

                    // Scans closes over the same points that onDraw draws, up to maxDate. Closes
                    // 10.0, 10.4 and 9.8 give a maximum of 10.4 and a minimum of 9.8, so preClose
                    // below becomes 9.8 + 0.3 = 10.1.
                    for (int i = 1; i < this.data.size() && i < TimeChartView.this.maxDate; ++i) {
                        if (!this.isHighLow) {
                            this.upMaxData = (float) (this.data.get(i).getClose() < this.upMaxData ? this.upMaxData : this.data.get(i).getClose());
                            this.upMinData = (float) (this.data.get(i).getClose() > this.upMinData ? this.upMinData : this.data.get(i).getClose());
                        }
                    }

                    // The middle of the price range is used as the reference close
                    this.preClose = this.upMinData + (this.upMaxData - this.upMinData) / 2.0F;
                } else {
                    // A null or empty series keeps the given range and preClose and sets
                    // downMaxData to 0.
                    this.downMaxData = 0.0F;
                }

                // Results reach the view only after the scan has finished; all six fields are set
                // on the handler's thread, and the redraw is requested after them.
                final TimeListThread result = this;
                TimeChartView.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TimeChartView.this.data = result.data;
                        TimeChartView.this.upMaxData = result.upMaxData;
                        TimeChartView.this.upMinData = result.upMinData;
                        TimeChartView.this.downMinData = result.downMinData;
                        TimeChartView.this.downMaxData = result.downMaxData;
                        TimeChartView.this.preClose = result.preClose;
                        // While the cross line is shown, no redraw is requested. The new values
                        // appear with the next invalidate, such as the one on touch release.
                        if (!TimeChartView.this.isShowCross) {
                            TimeChartView.this.invalidate();
                        }
                    }
                });

                // Cleared right after posting, whether or not the posted Runnable has run yet.
                TimeChartView.this.running = false;
            }

        }
    }

    /**
     * True only for a non-null thread that is still alive.
     */
    private boolean isAlive(Thread thread) {
        return thread != null && thread.isAlive();
    }
}
