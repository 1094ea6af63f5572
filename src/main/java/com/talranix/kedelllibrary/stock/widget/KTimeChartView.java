/*
 * Combines an intraday time chart with a KWdMxView order-book and trade-detail panel, both
 * inflated from layout_timechart_v. The data setters only forward to these two child views.
 * Tapping the chart asks OrientationHelper to change the Activity's orientation, and the two
 * OnOrientationCallback methods set bottom padding and whether the chart draws into outer margins.
 * The context must be an Activity, because initView and the click handler cast it.
 */
package com.talranix.kedelllibrary.stock.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talranix.kedelllibrary.R;
import com.talranix.kedelllibrary.interfaces.OnOrientationCallback;
import com.talranix.kedelllibrary.stock.TRADETIME;
import com.talranix.kedelllibrary.stock.TimeChartView;
import com.talranix.kedelllibrary.stock.TimeData;
import com.talranix.kedelllibrary.stock.model.KWdmxModel;
import com.talranix.kedelllibrary.utils.MyUtils;
import com.talranix.kedelllibrary.utils.OrientationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class KTimeChartView extends LinearLayout implements OnOrientationCallback {
    TimeChartView timechartview;
    KWdMxView wdMxView;
    MyUtils utils = MyUtils.getInstance();
    OrientationHelper orientationHelper = OrientationHelper.getInstance();
    /**
     * Field initialisers run after the LinearLayout constructor, so getContext() is already set
     * when 160 dp is turned into pixels.
     */
    private final int DETAIL_VIEW_WIDTH = utils.dp2px(getContext(), 160);
    public KTimeChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_timechart_v, this, true);
        // In the layout editor this is skipped, so the Activity cast never runs there and the
        // child view fields stay null.
        if(!isInEditMode()) {
            initView();
            initEvent();
        }
    }

    public KTimeChartView(Context context) {
        this(context, null);
    }

    public KTimeChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        timechartview = (TimeChartView) findViewById(R.id.timechartview);
        wdMxView = (KWdMxView) findViewById(R.id.wdMxView);
        // Always starts in the portrait layout, whatever the current orientation.
        setViewPortrait((Activity) getContext());
    }
    private void initEvent() {
        timechartview.setOnTimeChartClickListener(new TimeChartView.OnTimeChartClickListener() {
            @Override
            public void click(View v) {
                orientationHelper.changeOrientation((Activity)getContext());
            }
        });
    }

    public void setTimeChartData(Vector<TimeData> timesList, List<TRADETIME> tradetimes, float upMaxData,
                                 float upMinData, float downMinData, float preclose, int num, boolean isHighLow) {
        // num is handed over before the series, so the chart already has it when setTimesList
        // runs.
        timechartview.setNum(num);
        timechartview.setTimesList(timesList, tradetimes, upMaxData, upMinData, downMinData, preclose,isHighLow);
    }
    public void setLongitudesTheme(int longitudesTheme){
        timechartview.setLongitudesTheme( longitudesTheme);
    }

    public void setWDData(KWdmxModel wdData) {
      wdMxView.setWdData(wdData);
    }

    public void setMxData(ArrayList<Map<String, Object>> datas, double pre, int num) {
        wdMxView.setMxData(datas, pre, num);
    }

    public void hidenWdMx() {
        if(wdMxView.getVisibility() != GONE){
            wdMxView.setVisibility(GONE);
        }
    }
    public void showWdMx() {
        if(wdMxView.getVisibility() != VISIBLE){
            wdMxView.setVisibility(VISIBLE);
        }
    }
    @Override
    public void setViewPortrait(Activity ctx) {
        this.setPadding(0, 0, 0, utils.dp2px(getContext(), 10));
        timechartview.setDrawOutside(false, 0, 0);
    }
    @Override
    public void setViewLandscape(Activity ctx) {
        this.setPadding(0, 0, 0, utils.dp2px(getContext(), 10));
        // Both margins are five times the chart's text size, e.g. 24 px text gives 120 px each.
        timechartview.setDrawOutside(true , timechartview.gettextSize() *5,timechartview.gettextSize() *5);
    }

    public void setOnTimeListener(TimeChartView.OnTimeListener l) {
        // Covers the editor case, where init was skipped and timechartview is null.
        if (timechartview != null) {
            timechartview.setOnTimeListener(l);
        }
    }

}
