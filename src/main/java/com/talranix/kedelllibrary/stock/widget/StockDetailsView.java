/*
 * Hosts a stock detail screen that switches between an intraday time chart and K-line charts of
 * several periods, with a portrait tab row and a landscape tab row kept in step. Taps on tabs or
 * on the minute-period popup go through periodTypeClicked or PopOnclickListener. These reset the
 * chart and toggle which chart is visible. They then either redraw a cached list from klineMap
 * through the KLINE0 handler message or ask the OnLoadStockDataListener to fetch data. oldTextView
 * and oldTextViewH track the selected portrait and landscape tabs, the orientation callbacks
 * translate one into the other, and drag callbacks from both charts show the detail panels and fan
 * data out to registered detail views.
 */
package com.talranix.kedelllibrary.stock.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranix.kedelllibrary.R;
import com.talranix.kedelllibrary.interfaces.OnOrientationCallback;
import com.talranix.kedelllibrary.interfaces.SimpleAinimationListener;
import com.talranix.kedelllibrary.stock.KLineChartView;
import com.talranix.kedelllibrary.stock.KLineData;
import com.talranix.kedelllibrary.stock.STKPowerData;
import com.talranix.kedelllibrary.stock.TRADETIME;
import com.talranix.kedelllibrary.stock.TimeChartView;
import com.talranix.kedelllibrary.stock.TimeData;
import com.talranix.kedelllibrary.stock.model.KWdmxModel;
import com.talranix.kedelllibrary.utils.MyUtils;
import com.talranix.kedelllibrary.utils.OrientationHelper;
import com.talranix.kedelllibrary.utils.PeriodType;
import com.talranix.kedelllibrary.widget.HaveCheckedLineaLayout;
import com.talranix.kedelllibrary.widget.IndexTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 股票详情页面
 */
public class StockDetailsView extends RelativeLayout implements OnOrientationCallback,
        View.OnClickListener, TimeChartView.OnTimeListener, KLineChartLayout.OnKLineDataChangeListener {

    private LinearLayout mLl_switch_chart_h;
    private IndexTextView mTv_time_chart_h, mTv_day_k_h,
            mTv_week_k_h, mTv_month_k_h, mTv_one_hour_h, mTv_one_m_k_h,
            mTv_five_m_k_h, mTv_fifteen_m_k_h, mTv_thirty_m_k_h;
    private FrameLayout mFl_switch_chart;
    private IndexTextView mTv_time_chart, mTv_day_k, mTv_week_k, mTv_month_k, mTv_select_minute;
    private KLineChartLayout mKLineChartLayout;
    private KTimeChartView mKTimeChartView;
    private HaveCheckedLineaLayout mLl_select_minute;
    private ImageView mIv_select_arrow;
    /**
     * Currently selected tab in each orientation. Both start at the time-chart tabs and are
     * compared by reference throughout, so they must always point at one of the bound tab views.
     */
    private IndexTextView oldTextView, oldTextViewH;
    /**
     * Power data from the last setKLineData call, reused whenever a cached list is redrawn through
     * KLINE0.
     */
    private STKPowerData powerData;
    private OrientationHelper orientationHelper = OrientationHelper.getInstance();
    private MyUtils utils = MyUtils.getInstance();
    private LinearLayout ll_time_detail_v, ll_kline_detail_v, ll_time_detail_h, ll_kline_detail_h;
    private FrameLayout fl_detail_parent_h;
    /**
     * List that the KLINE0 handler will draw. It is set to null whenever the period changes, so a
     * list from the previous period is not redrawn.
     */
    private Vector<KLineData> KLineList;
    /**
     * Per-period cache keyed by the PeriodType tags set in initData and in the popup. A hit draws
     * at once and then requests an update; a miss asks for a full load.
     */
    Map<PeriodType, Vector<KLineData>> klineMap = new HashMap<>();
    private boolean isShowTime;
    /**
     * Time detail views get every time-chart callback; K-line detail views in the next list get
     * callbacks only while a drag is in progress.
     */
    private List<TimeChartView.OnTimeDataChangeListener> timeChangeListnerList = new ArrayList<>();
    private List<KLineChartLayout.OnKLineDataChangeListener> kLineChangeListenerList = new ArrayList<>();

    /**
     * Undoes the three observer registrations made in initData and the click and chart listeners
     * set in initEvent, then drops cached data. After this, tab taps no longer reach onClick.
     */
    public void onDestroy() {
        // 注销
        orientationHelper.unregisterObserver(mKTimeChartView);
        orientationHelper.unregisterObserver(mKLineChartLayout);
        orientationHelper.unregisterObserver(this);
        timeChangeListnerList.clear();
        kLineChangeListenerList.clear();
        // Every use of the loader is null-checked, so after this point tab changes and popup
        // choices only update the UI and send no requests.
        loadStockDataListener = null;
        if (KLineList != null) KLineList.clear();
        klineMap.clear();
        mTv_time_chart.setOnClickListener(null);
        mTv_day_k.setOnClickListener(null);
        mTv_week_k.setOnClickListener(null);
        mTv_month_k.setOnClickListener(null);
        mLl_select_minute.setOnClickListener(null);
        mTv_time_chart_h.setOnClickListener(null);
        mTv_day_k_h.setOnClickListener(null);
        mTv_week_k_h.setOnClickListener(null);
        mTv_month_k_h.setOnClickListener(null);
        mTv_one_hour_h.setOnClickListener(null);
        mTv_one_m_k_h.setOnClickListener(null);
        mTv_five_m_k_h.setOnClickListener(null);
        mTv_fifteen_m_k_h.setOnClickListener(null);
        mTv_thirty_m_k_h.setOnClickListener(null);
        mKTimeChartView.setOnTimeListener(null);
        mKLineChartLayout.setOnKLineDataChangeListener(null);
    }

    public void addTimeDataChangeListener(TimeChartView.OnTimeDataChangeListener timeDataChangeListener) {
        timeChangeListnerList.add(timeDataChangeListener);
    }

    /**
     * Must run after inflation, since every lookup searches the children added by the inflate
     * call.
     */
    private void bindViews() {
        mLl_switch_chart_h = (LinearLayout) findViewById(R.id.ll_switch_chart_h);
        mTv_time_chart_h = (IndexTextView) findViewById(R.id.tv_time_chart_h);
        mTv_day_k_h = (IndexTextView) findViewById(R.id.tv_day_k_h);
        mTv_week_k_h = (IndexTextView) findViewById(R.id.tv_week_k_h);
        mTv_month_k_h = (IndexTextView) findViewById(R.id.tv_month_k_h);
        mTv_one_hour_h = (IndexTextView) findViewById(R.id.tv_one_hour_h);

        mTv_one_m_k_h = (IndexTextView) findViewById(R.id.tv_one_m_k_h);
        mTv_five_m_k_h = (IndexTextView) findViewById(R.id.tv_five_m_k_h);
        mTv_fifteen_m_k_h = (IndexTextView) findViewById(R.id.tv_fifteen_m_k_h);
        mTv_thirty_m_k_h = (IndexTextView) findViewById(R.id.tv_thirty_m_k_h);
        mFl_switch_chart = (FrameLayout) findViewById(R.id.fl_switch_chart);
        mTv_time_chart = (IndexTextView) findViewById(R.id.tv_time_chart);
        mTv_day_k = (IndexTextView) findViewById(R.id.tv_day_k);
        mTv_week_k = (IndexTextView) findViewById(R.id.tv_week_k);
        mTv_month_k = (IndexTextView) findViewById(R.id.tv_month_k);
        mLl_select_minute = (HaveCheckedLineaLayout) findViewById(R.id.ll_select_minute);
        mTv_select_minute = (IndexTextView) findViewById(R.id.tv_select_minute);
        mIv_select_arrow = (ImageView) findViewById(R.id.iv_select_arrow);
        mKLineChartLayout = (KLineChartLayout) findViewById(R.id.kLineChartLayout);
        mKTimeChartView = (KTimeChartView) findViewById(R.id.kTimeChartView);
        // 竖屏时的详细信息界面
        ll_time_detail_v = (LinearLayout) findViewById(R.id.ll_time_detail_v);
        ll_kline_detail_v = (LinearLayout) findViewById(R.id.ll_kline_detail_v);
        // 横屏时的详情界面
        fl_detail_parent_h = (FrameLayout) findViewById(R.id.fl_detail_parent_h);
        ll_time_detail_h = (LinearLayout) findViewById(R.id.ll_time_detail_h);
        ll_kline_detail_h = (LinearLayout) findViewById(R.id.ll_kline_detail_h);

        // The initial selection is the time-chart tab in both orientations.
        oldTextView = mTv_time_chart;
        oldTextViewH = mTv_time_chart_h;
    }

    public StockDetailsView(Context context) {
        this(context, null);
    }

    public StockDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters. The inflate call attaches the children, bindViews finds them, and initEvent
     * and initData then dereference the bound fields.
     */
    public StockDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.fragmentactivity_details, this, true);
        bindViews();
        initEvent();
        initData();
    }

    /**
     * All tabs in both rows route to this view's onClick, which tells them apart by id.
     */
    void initEvent() {
        // 竖屏
        mTv_time_chart.setOnClickListener(this);
        mTv_day_k.setOnClickListener(this);
        mTv_week_k.setOnClickListener(this);
        mTv_month_k.setOnClickListener(this);
        mLl_select_minute.setOnClickListener(this);
        // 横屏
        mTv_time_chart_h.setOnClickListener(this);
        mTv_day_k_h.setOnClickListener(this);
        mTv_week_k_h.setOnClickListener(this);
        mTv_month_k_h.setOnClickListener(this);
        mTv_one_hour_h.setOnClickListener(this);
        mTv_one_m_k_h.setOnClickListener(this);
        mTv_five_m_k_h.setOnClickListener(this);
        mTv_fifteen_m_k_h.setOnClickListener(this);
        mTv_thirty_m_k_h.setOnClickListener(this);
        // Drag and data callbacks from both charts come back to isMove and the two listener
        // overloads below.
        mKTimeChartView.setOnTimeListener(this);
        mKLineChartLayout.setOnKLineDataChangeListener(this);
    }

    /**
     * The PeriodType tags are the keys that periodTypeClicked reads for klineMap lookups and
     * sendKLine. The time-chart tabs carry no tag because that path never reads one.
     */
    private void initData() {
        // The two charts and this view each receive orientation changes from the shared helper.
        // setViewPortrait and setViewLandscape are this view's part.
        orientationHelper.registerObserver(mKLineChartLayout);
        orientationHelper.registerObserver(mKTimeChartView);
        orientationHelper.registerObserver(this);
        mTv_week_k.setTag(PeriodType.Week);
        mTv_day_k.setTag(PeriodType.Day);
        mTv_month_k.setTag(PeriodType.Month);
        // 横屏
        mTv_day_k_h.setTag(PeriodType.Day);
        mTv_week_k_h.setTag(PeriodType.Week);
        mTv_month_k_h.setTag(PeriodType.Month);
        mTv_one_hour_h.setTag(PeriodType.Min60);
        mTv_one_m_k_h.setTag(PeriodType.Min1);
        mTv_five_m_k_h.setTag(PeriodType.Min5);
        mTv_fifteen_m_k_h.setTag(PeriodType.Min15);
        mTv_thirty_m_k_h.setTag(PeriodType.Min30);
    }

    /**
     * Carries the landscape selection over to the portrait row. Time, day, week and month map to
     * their portrait tabs. Any minute or hour tab maps to the minute selector, whose label is
     * copied from that tab. Example: with the landscape 15-minute tab selected, rotating sets
     * mTv_select_minute's text to that label and marks the selector selected.
     */
    @Override
    public void setViewPortrait(Activity ctx) {
        // 竖屏
        mFl_switch_chart.setVisibility(View.VISIBLE);
        // 横屏
        fl_detail_parent_h.setVisibility(View.GONE);
        mLl_switch_chart_h.setVisibility(View.GONE);

        // 竖屏
        oldTextView.setSelectable(false);
        // 将选中的tv设置为没选中
        if (oldTextView == mTv_select_minute) {
            mLl_select_minute.setSelectable(false);
        } else {
            oldTextView.setSelectable(false);
        }

        // The five landscape minute and hour tabs have no portrait tab of their own, so they all
        // fall to the minute selector in the else branch.
        if (oldTextViewH != mTv_one_m_k_h
                && oldTextViewH != mTv_five_m_k_h
                && oldTextViewH != mTv_fifteen_m_k_h
                && oldTextViewH != mTv_thirty_m_k_h
                && oldTextViewH != mTv_one_hour_h) {
            if (oldTextViewH == mTv_time_chart_h) {
                oldTextView = mTv_time_chart;
            } else if (oldTextViewH == mTv_day_k_h) {
                oldTextView = mTv_day_k;
            } else if (oldTextViewH == mTv_week_k_h) {
                oldTextView = mTv_week_k;
            } else if (oldTextViewH == mTv_month_k_h) {
                oldTextView = mTv_month_k;
            }
            oldTextView.setSelectable(true);
        } else {
            oldTextView = mTv_select_minute;
            oldTextView.setText(oldTextViewH.getText());
            oldTextView.setSelectable(true);
            mLl_select_minute.setSelectable(true);
        }
    }

    /**
     * Reverse of setViewPortrait. For the minute selector, the landscape tab is found by comparing
     * its label with the string resources, so the popup labels and these strings must match
     * exactly.
     */
    @Override
    public void setViewLandscape(Activity ctx) {
        // 竖屏
        mFl_switch_chart.setVisibility(View.GONE);
        // 横屏
        fl_detail_parent_h.setVisibility(View.VISIBLE);
        mLl_switch_chart_h.setVisibility(View.VISIBLE);

        // 将横屏选中的置为未选中
        oldTextViewH.setSelectable(false);

        if (oldTextView == mTv_select_minute) {
            // If the label matches none of the five strings, oldTextViewH keeps its previous value
            // and is simply reselected below.
            if (getString(R.string.one_minute_zh).equals(oldTextView.getText().toString()))
                oldTextViewH = mTv_one_m_k_h;
            else if (getString(R.string.five_minute_zh).equals(oldTextView.getText().toString()))
                oldTextViewH = mTv_five_m_k_h;
            else if (getString(R.string.fifteen_minute_zh).equals(oldTextView.getText().toString()))
                oldTextViewH = mTv_fifteen_m_k_h;
            else if (getString(R.string.thirty_minute_zh).equals(oldTextView.getText().toString()))
                oldTextViewH = mTv_thirty_m_k_h;
            else if (getString(R.string.one_hour_zh).equals(oldTextView.getText().toString()))
                oldTextViewH = mTv_one_hour_h;
        } else if (oldTextView == mTv_time_chart) {
            oldTextViewH = mTv_time_chart_h;
        } else if (oldTextView == mTv_day_k) {
            oldTextViewH = mTv_day_k_h;
        } else if (oldTextView == mTv_week_k) {
            oldTextViewH = mTv_week_k_h;
        } else if (oldTextView == mTv_month_k) {
            oldTextViewH = mTv_month_k_h;
        }
        // 将横屏对应的置为选中
        oldTextViewH.setSelectable(true);
    }

    /**
     * Resolves through the view's context, so comparisons use the strings of the current
     * configuration.
     */
    private String getString(int strId) {
        return getContext().getString(strId);
    }


    public KLineChartLayout getKLineChartLayout() {
        return mKLineChartLayout;
    }

    public KTimeChartView getKTimeChartView() {
        return mKTimeChartView;
    }

    /**
     * 隐藏五档委买委卖明细
     */
    public void hidenWdMx() {
        if (mKTimeChartView != null) {
            mKTimeChartView.hidenWdMx();
        }
    }

    /**
     * 显示五档委买委卖明细
     */
    public void showWdMx() {
        if (mKTimeChartView != null) {
            mKTimeChartView.showWdMx();
        }
    }

    /**
     * Builds a fresh popup on every open, listing the five minute and hour periods. text is the
     * current portrait selection label: it pre-selects the matching entry and is handed to each
     * entry's click listener.
     */
    private void showPopupWindow(String text) {
        PopupWindow pw = new PopupWindow(this);
        // 监听PopupWindow的消失事件
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Loaded on each dismissal. When the reverse rotation ends, the arrow image is swapped
            // back to the dropdown icon.
            Animation animation;

            @Override
            public void onDismiss() {
                // 当popupwindow消失时，做剪头还原动画
                animation = AnimationUtils.loadAnimation(getContext(), R.anim.my_rotate_180_l);
                animation.setAnimationListener(new SimpleAinimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mIv_select_arrow.clearAnimation();
                        mIv_select_arrow.setImageResource(R.drawable.arrow_dropdown_grey_img);
                    }
                });
                mIv_select_arrow.startAnimation(animation);
            }
        });

        // 设置背景，这样才可以点击外部区域，或者点击后退按钮能让popupwindow消失
        pw.setBackgroundDrawable(new BitmapDrawable());

        // 弹出视图
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_quote_select_time, null);
        // 1分钟
        IndexTextView tv_one_m_k = (IndexTextView) view.findViewById(R.id.tv_one_m_k);
        // 5分钟
        IndexTextView tv_five_m_k = (IndexTextView) view.findViewById(R.id.tv_five_m_k);
        // 15分钟
        IndexTextView tv_fifteen_m_k = (IndexTextView) view.findViewById(R.id.tv_fifteen_m_k);
        // 30分钟
        IndexTextView tv_thirty_m_k = (IndexTextView) view.findViewById(R.id.tv_thirty_m_k);
        // 1小时
        IndexTextView tv_one_hour_k = (IndexTextView) view.findViewById(R.id.tv_one_hour_k);

        // 绑定tag
        tv_one_m_k.setTag(PeriodType.Min1);
        // These tags are the klineMap keys and sendKLine arguments used in PopOnclickListener.
        tv_five_m_k.setTag(PeriodType.Min5);
        tv_fifteen_m_k.setTag(PeriodType.Min15);
        tv_thirty_m_k.setTag(PeriodType.Min30);
        tv_one_hour_k.setTag(PeriodType.Min60);

        // Only an exact label match is marked. If the current portrait tab is not the minute
        // selector, for example Day, no entry is pre-selected.
        if (tv_one_m_k.getText().toString().equals(text))
            tv_one_m_k.setSelectable(true);
        else if (tv_five_m_k.getText().toString().equals(text))
            tv_five_m_k.setSelectable(true);
        else if (tv_fifteen_m_k.getText().toString().equals(text))
            tv_fifteen_m_k.setSelectable(true);
        else if (tv_thirty_m_k.getText().toString().equals(text))
            tv_thirty_m_k.setSelectable(true);
        else if (tv_one_hour_k.getText().toString().equals(text))
            tv_one_hour_k.setSelectable(true);

        // Each entry gets its own listener with the same popup and the label captured at opening.
        tv_one_m_k.setOnClickListener(new PopOnclickListener(pw, text));
        tv_five_m_k.setOnClickListener(new PopOnclickListener(pw, text));
        tv_fifteen_m_k.setOnClickListener(new PopOnclickListener(pw, text));
        tv_thirty_m_k.setOnClickListener(new PopOnclickListener(pw, text));
        tv_one_hour_k.setOnClickListener(new PopOnclickListener(pw, text));
        // 设置PopupWindow可获得焦点
        pw.setFocusable(true);

        // 设置PopupWindow的视图内容
        pw.setContentView(view);
        // 设置动画
        pw.setAnimationStyle(R.style.popAnimation);

        // Fixed size of 67 by 132 dp, converted to pixels for the screen density. The popup is
        // anchored below the minute selector.
        pw.setHeight(utils.dp2px(getContext(), 132.0F));
        pw.setWidth(utils.dp2px(getContext(), 67.0F));
        pw.showAsDropDown(findViewById(R.id.ll_select_minute));
    }

    @Override
    public void onClick(View v) {
        // The minute selector only opens the popup; the period change itself happens in
        // PopOnclickListener.
        if (v.getId() == R.id.ll_select_minute) {
            showPopuWindow();
        } else if (v.getId() == R.id.tv_time_chart || v.getId() == R.id.tv_day_k ||
                v.getId() == R.id.tv_week_k || v.getId() == R.id.tv_month_k) {
            // Tapping the already selected tab does nothing.
            if (oldTextView != v) {
                // 将选择分钟置为未选中
                if (oldTextView == mTv_select_minute) {
                    mLl_select_minute.setSelectable(false);
                } else {
                    oldTextView.setSelectable(false);
                }
                oldTextView.setSelectable(false);
                // previous is captured before oldTextView is overwritten, so periodTypeClicked can
                // tell whether the time chart is being left.
                IndexTextView previous = oldTextView;
                oldTextView = (IndexTextView) v;
                oldTextView.setSelectable(true);
                // 将显示时间变量置为false
                mKLineChartLayout.setShowTime(false);
                // In portrait, time, day, week and month all turn the time display off here; the
                // minute periods set it on in the popup listener.
                periodTypeClicked(v, previous, mTv_time_chart, R.id.tv_time_chart);
            }
        } else if (v.getId() == R.id.tv_time_chart_h || v.getId() == R.id.tv_day_k_h ||
                v.getId() == R.id.tv_week_k_h || v.getId() == R.id.tv_week_k_h ||
                v.getId() == R.id.tv_month_k_h || v.getId() == R.id.tv_one_hour_h ||
                v.getId() == R.id.tv_one_m_k_h || v.getId() == R.id.tv_fifteen_m_k_h ||
                v.getId() == R.id.tv_five_m_k_h || v.getId() == R.id.tv_thirty_m_k_h) {
            // Same guard as portrait: tapping the selected landscape tab does nothing.
            if (oldTextViewH != v) {
                // 将上一个tv置为未选中
                oldTextViewH.setSelectable(false);
                IndexTextView previousH = oldTextViewH;
                // Below, day, week and month turn the time display off, while the time, hour and
                // minute tabs turn it on.
                oldTextViewH = (IndexTextView) v;
                // 设置当前tv为选中
                oldTextViewH.setSelectable(true);
                // 设置显示时间或者成交量
                if (v.getId() == R.id.tv_day_k_h || v.getId() == R.id.tv_week_k_h ||
                        v.getId() == R.id.tv_month_k_h)
                    mKLineChartLayout.setShowTime(false);
                else mKLineChartLayout.setShowTime(true);

                periodTypeClicked(v, previousH, mTv_time_chart_h, R.id.tv_time_chart_h);
            }
        }
    }

    /**
     * Shared by both tab rows. timeChart and timeChartId identify that row's time tab, and oldText
     * is the tab selected before. Example: portrait Week tapped while Time was selected calls
     * closeSubKLine, then closeSubMin because the time chart is left. It then nulls KLineList,
     * clears the chart and shows the K-line layout. With no Week entry in klineMap, it calls
     * sendKLine(Week, false).
     */
    private void periodTypeClicked(View v, TextView oldText, TextView timeChart, int timeChartId) {
        // 通知外部关闭子周期
        if (loadStockDataListener != null) loadStockDataListener.closeSubKLine();

        // Switching to the time chart keeps the K-line state; any K-line target starts from an
        // empty chart.
        if (v != timeChart) {
            // 关闭子分时周期
            if (oldText == timeChart)
                if (loadStockDataListener != null) loadStockDataListener.closeSubMin();
            // 重置表格数据
            KLineList = null;
            // 清楚klineData
            mKLineChartLayout.clean();
        }

        // 设置显示
        if (v.getId() == timeChartId) {
            mKLineChartLayout.setVisibility(View.GONE);
            mKTimeChartView.setVisibility(View.VISIBLE);
        } else {
            mKTimeChartView.setVisibility(View.GONE);
            mKLineChartLayout.setVisibility(View.VISIBLE);
        }

        // On a cache hit the cached list is drawn first, then an update is requested with update
        // set to true. On a miss with no loader set, nothing is drawn or requested.
        if (v != timeChart) {
            // 从Map中获取，如果有缓存，直接展示，否则重新请求
            Vector<KLineData> oldKlineList = klineMap.get(v.getTag());
            if (oldKlineList == null) {
                if (loadStockDataListener != null) {
                    // 清空table数据
                    mKLineChartLayout.setData(oldKlineList, mKLineChartLayout.getIndexType(), powerData);
                    loadStockDataListener.sendKLine((PeriodType) v.getTag(), false);
                }
            } else {
                KLineList = oldKlineList;
                // Posted instead of drawn inline, so the redraw runs on a later pass of the
                // handler's looper, after the visibility changes above.
                sendHandler(KLINE0);
                // 请求刷新数据
                if (loadStockDataListener != null)
                    loadStockDataListener.sendKLine((PeriodType) v.getTag(), true);
            }
        } else {
            // 请求分时数据
            if (loadStockDataListener != null) loadStockDataListener.sendMin();
        }
    }

    /**
     * 显示popup
     */
    private void showPopuWindow() {
        // 设置图标,需要播放动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.my_rotate_180);
        // The arrow rotates up while the popup opens; the dismiss listener in showPopupWindow
        // rotates it back.
        animation.setAnimationListener(new SimpleAinimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mIv_select_arrow.clearAnimation();
                mIv_select_arrow.setImageResource(R.drawable.arrow_up_grey_img);
            }
        });
        mIv_select_arrow.startAnimation(animation);

        // 显示popup
        showPopupWindow(oldTextView.getText().toString());
    }

    /**
     * Called by the time chart during touch. The panels for both orientations are toggled on every
     * call, whichever orientation is active.
     */
    @Override
    public void isMove(View view, boolean isMove, float TouchX) {
        // 滑动时显示分时详情界面，否则隐藏
        if (isMove) {
            ll_time_detail_v.setVisibility(View.VISIBLE);
            ll_time_detail_h.setVisibility(View.VISIBLE);
        } else {
            ll_time_detail_v.setVisibility(View.GONE);
            ll_time_detail_h.setVisibility(View.GONE);
        }
    }

    /**
     * Each call is forwarded to every registered time detail view in registration order, whether
     * or not a drag is in progress.
     */
    @Override
    public void listener(View view, Vector<TimeData> data, int position, double preClose, int num) {
        // 遍历监听器集合，数据改变监听
        if (timeChangeListnerList != null)
            for (int i = 0; i < timeChangeListnerList.size(); i++) {
                timeChangeListnerList.get(i).listener(view, data, position, preClose, num);
            }
    }

    /**
     * K-line detail views get data only while dragging. On release the panels hide and the
     * listeners receive nothing.
     */
    @Override
    public void listener(View view, boolean isMoved, float touchX, Vector<KLineData> data, int position, int num) {
        // 滑动时显示K线详情界面，否则隐藏
        if (isMoved) {
            ll_kline_detail_v.setVisibility(View.VISIBLE);
            ll_kline_detail_h.setVisibility(View.VISIBLE);
            // 广播数据变化
            if (kLineChangeListenerList != null) {
                for (int i = 0; i < kLineChangeListenerList.size(); i++) {
                    kLineChangeListenerList.get(i).listener(view, isMoved, touchX, data, position, num);
                }
            }
        } else {
            ll_kline_detail_v.setVisibility(View.GONE);
            ll_kline_detail_h.setVisibility(View.GONE);
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the view. KLINE0 redraws KLineList with the current indicator type and powerData.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KLINE0:
                    // Skips the redraw if the list was reset to null between posting and handling,
                    // for example by a quick second tab change.
                    if (KLineList != null) {
                        KLineChartView.IndexType mIndexType = mKLineChartLayout.getIndexType();
                        // 设置显示时间或者成交量
                        if (oldTextView == mTv_day_k
                                || oldTextView == mTv_week_k
                                || oldTextView == mTv_month_k
                                || (oldTextView == mTv_select_minute &&
                                mTv_select_minute.getText().toString().equals(getString(R.string.month_k_zh)))
                                || oldTextViewH == mTv_day_k_h
                                || oldTextViewH == mTv_week_k_h
                                || oldTextViewH == mTv_month_k_h) {
                            // Day, week and month, or a minute selector labelled with the month
                            // string, turn the time display off; every other selection turns it
                            // on. Both orientation selections are checked, so a landscape Day
                            // selection also turns it off while in portrait.
                            isShowTime = false;
                            mKLineChartLayout.setShowTime(isShowTime);
                        } else {
                            isShowTime = true;
                            mKLineChartLayout.setShowTime(isShowTime);
                        }
                        // 传入数据，进行展示
                        mKLineChartLayout.setData(KLineList, mIndexType, powerData);
                    }
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Message code read by the handler switch above.
     */
    public static final int KLINE0 = 0x4002;

    private void sendHandler(int what) {
        handler.sendEmptyMessage(what);
    }

    /**
     * Handles a choice in the minute popup; text is the label that was selected when the popup
     * opened.
     */
    class PopOnclickListener implements View.OnClickListener {

        PopupWindow pw;
        String text;

        public PopOnclickListener(PopupWindow pw, String text) {
            this.pw = pw;
            this.text = text;
        }

        @Override
        public void onClick(View v) {
            // Because && binds tighter than ||, the body runs for any view that is not one of the
            // five entries, or for an entry whose label differs from text. Choosing the current
            // period again leaves the popup open and changes nothing.
            if (v.getId() != R.id.tv_one_m_k && v.getId() != R.id.tv_five_m_k
                    && v.getId() != R.id.tv_fifteen_m_k && v.getId() != R.id.tv_thirty_m_k
                    && v.getId() != R.id.tv_one_hour_k
                    || !((TextView) v).getText().toString().equals(text)) {
                pw.dismiss();
                // 设置显示时间
                mKLineChartLayout.setShowTime(true);
                // 通知外部关闭子周期
                if (oldTextView == mTv_time_chart) {
                    // Only one sub-period is closed: the minute one when leaving the time chart,
                    // otherwise the K-line one.
                    if (loadStockDataListener != null)
                        loadStockDataListener.closeSubMin();
                } else {
                    if (loadStockDataListener != null)
                        loadStockDataListener.closeSubKLine();
                }
                // 重置表格数据
                KLineList = null;
                // 清楚klineData
                mKLineChartLayout.clean();
                // 将之前tab设置为未选中
                if (oldTextView != mTv_select_minute) {
                    // The minute selector itself is skipped here because it becomes selected again
                    // just below.
                    oldTextView.setSelectable(false);
                }
                oldTextView = mTv_select_minute;
                mTv_select_minute.setText(((TextView) v).getText());
                // 设置为选中
                mLl_select_minute.setSelectable(true);
                mTv_select_minute.setSelectable(true);
                // 设置显示
                mKTimeChartView.setVisibility(View.GONE);
                mKLineChartLayout.setVisibility(View.VISIBLE);
                // 从Map中获取，如果有缓存，直接展示，否则重新请求
                Vector<KLineData> oldKlineList = klineMap.get(v.getTag());
                // Same cache-then-update logic as periodTypeClicked, but a miss does not first
                // clear the table with a null list.
                if (oldKlineList == null) {
                    if (loadStockDataListener != null)
                        loadStockDataListener.sendKLine((PeriodType) v.getTag(), false);
                } else {
                    KLineList = oldKlineList;
                    sendHandler(KLINE0);
                    // 请求刷新数据
                    if (loadStockDataListener != null)
                        loadStockDataListener.sendKLine((PeriodType) v.getTag(), true);
                }
            }
        }
    }

    /**
     * Replaces any current child with v and subscribes v to K-line drag data. v must implement
     * OnKLineDataChangeListener, otherwise IllegalArgumentException is thrown; the type check
     * follows the addView call.
     */
    public void setKDetailView(View v) {
        if (ll_kline_detail_v.getChildCount() > 0) {
            ll_kline_detail_v.removeAllViews();
        }
        ll_kline_detail_v.addView(v);
        if (v instanceof KLineChartLayout.OnKLineDataChangeListener) {
            addOnKLineDataChangeListener((KLineChartLayout.OnKLineDataChangeListener) v);
        } else {
            throw new IllegalArgumentException(StockDetailsView.this.getClass().getSimpleName()
                    + ": 详情View必须实现OnKLineDataChangeListener接口");
        }
    }

    /**
     * Landscape counterpart of setKDetailView; the same listener list receives both views.
     */
    public void setKDetailViewH(View v) {
        if (ll_kline_detail_h.getChildCount() > 0) {
            ll_kline_detail_h.removeAllViews();
        }
        ll_kline_detail_h.addView(v);
        if (v instanceof KLineChartLayout.OnKLineDataChangeListener) {
            addOnKLineDataChangeListener((KLineChartLayout.OnKLineDataChangeListener) v);
        } else {
            throw new IllegalArgumentException(StockDetailsView.this.getClass().getSimpleName()
                    + ": 详情View必须实现OnKLineDataChangeListener接口");
        }
    }

    private void addOnKLineDataChangeListener(KLineChartLayout.OnKLineDataChangeListener l) {
        kLineChangeListenerList.add(l);
    }

    /**
     * Forwards the gravity to the K-line layout for placing its info display.
     */
    public void setKIinfoPosition(int gravity){
        mKLineChartLayout.setInfoPosition(gravity);
    }

    /**
     * Time-chart counterpart. v must implement OnTimeDataChangeListener, otherwise
     * IllegalArgumentException is thrown.
     */
    public void setTimeDetailView(View v) {
        if (ll_time_detail_v.getChildCount() > 0) {
            ll_time_detail_v.removeAllViews();
        }
        ll_time_detail_v.addView(v);
        if (v instanceof TimeChartView.OnTimeDataChangeListener) {
            addTimeDataChangeListener((TimeChartView.OnTimeDataChangeListener) v);
        } else {
            throw new IllegalArgumentException(StockDetailsView.this.getClass().getSimpleName()
                    + ": 详情界面对象必须实现OnTimeDataChangeListener接口");
        }
    }

    /**
     * Landscape time detail view; registers into the same list as the portrait one.
     */
    public void setTimeDetailViewH(View v) {
        if (ll_time_detail_h.getChildCount() > 0) {
            ll_time_detail_h.removeAllViews();
        }
        ll_time_detail_h.addView(v);
        if (v instanceof TimeChartView.OnTimeDataChangeListener) {
            addTimeDataChangeListener((TimeChartView.OnTimeDataChangeListener) v);
        } else {
            throw new IllegalArgumentException(StockDetailsView.this.getClass().getSimpleName()
                    + ": 详情界面对象必须实现OnTimeDataChangeListener接口");
        }
    }

    /**
     * data must be non-null: its hashCode is logged before forwarding, so a null list throws
     * NullPointerException here.
     */
    public void setTimeData(Vector<TimeData> data,
                            List<TRADETIME> tradetimes,
                            float upMaxData,
                            float upMinData,
                            float downMinData,
                            float preclose,
                            int num,
                            boolean isHighLow) {
        Log.i("原始分时数据", data.hashCode() + "");
        mKTimeChartView.setTimeChartData(data, tradetimes, upMaxData, upMinData, downMinData, preclose, num, isHighLow);
    }

    public void setLongitudesTheme(int longitudesTheme) {
        mKTimeChartView.setLongitudesTheme(longitudesTheme);
    }

    public void setWdData(KWdmxModel wdData) {
        mKTimeChartView.setWDData(wdData);
    }

    public void setMxData(ArrayList<Map<String, Object>> datas, double pre, int num) {
        mKTimeChartView.setMxData(datas, pre, num);
    }

    /**
     * Stores powerData for later KLINE0 redraws and keeps the layout's current indicator type.
     * kLineList itself is drawn directly and not kept in this view.
     */
    public void setKLineData(Vector<KLineData> kLineList, STKPowerData powerData, int num) {
        this.powerData = powerData;
        mKLineChartLayout.setNum(num);
        mKLineChartLayout.setData(kLineList, mKLineChartLayout.getIndexType(), powerData);
    }

    /**
     * Null until set. Every use is null-checked, so without a loader, tab changes only update the
     * UI.
     */
    private OnLoadStockDataListener loadStockDataListener;

    public void setOnLoadStockDataListener(OnLoadStockDataListener l) {
        this.loadStockDataListener = l;
    }

    /**
     * 数据加载结束
     */
    public void loadMoreFinish(int oldDataSize) {
        mKLineChartLayout.loadMoreFinish(oldDataSize);
    }

    public void setOnLoadMoreListener(KLineChartView.OnLoadMoreListener onLoadMoreListener) {
        mKLineChartLayout.setOnLoadMoreListener(onLoadMoreListener);
    }

    /**
     * Implemented by the host to fetch data. sendKLine's update flag is true when a cached list
     * was just redrawn and fresh data is wanted, and false for a first load. periodTypeClicked
     * calls closeSubKLine on every tab change and closeSubMin when leaving the time chart. The
     * popup calls exactly one of the two.
     */
    public interface OnLoadStockDataListener {
        /**
         * 发送数据请求的接口
         *
         * @param periodType 请求K线的类型
         */
        void sendKLine(PeriodType periodType, boolean update);

        /**
         * 发送分时请求的接口
         */
        void sendMin();

        /**
         * 关闭子K线周期
         */
        void closeSubKLine();

        /**
         * 关闭子分时周期
         */
        void closeSubMin();
    }
}
