/*
 * Shows the price, mean-line price, change, volume and turnover of one point on an intraday time
 * chart, as that chart's data-change listener. init() inflates the layout once and keeps its six
 * text views. Each listener() callback formats the point at the reported position against the
 * preClose value the chart supplies and writes the results.
 */
package com.talranix.investnurse.widgets.quote_details;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talranix.investnurse.R;
import com.talranix.kedelllibrary.stock.TimeChartView;
import com.talranix.kedelllibrary.stock.TimeData;
import com.talranix.kedelllibrary.utils.Parse;
import com.talranix.kedelllibrary.utils.StockUtils;

import java.util.List;
import java.util.Vector;

/**
 * 分时图详情
 */

public class TimeDetailsView extends LinearLayout implements TimeChartView.OnTimeDataChangeListener {

    private TextView tv_price;
    private TextView tv_ave_price;
    private TextView tv_zdf;
    private TextView tv_vol;
    private TextView tv_zde;
    private TextView tv_vol_price;

    public TimeDetailsView(Context context) {
        this(context,null);
    }

    public TimeDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TimeDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimeDetailsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        // Inflated unattached and then added with addView, so the lookups below search the
        // inflated root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_time_details, this, false);

        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_ave_price = (TextView) view.findViewById(R.id.tv_ave_price);

        tv_zdf = (TextView) view.findViewById(R.id.tv_zdf);
        tv_vol = (TextView) view.findViewById(R.id.tv_vol);

        tv_zde = (TextView) view.findViewById(R.id.tv_zde);
        tv_vol_price = (TextView) view.findViewById(R.id.tv_vol_price);

        addView(view);
    }

    /**
     * Price, mean-line price and the change are all measured against preClose from the caller, not
     * against an earlier point in data. num is forwarded to each StockUtils call.
     */
    @Override
    public void listener(View view, Vector<TimeData> data, int position, double preClose, int num) {
        // A position at or past the end of data skips the update, and the views keep their
        // previous text. A negative position is not caught by this check.
        if (data.size() > position){

            // All values are formatted first and then written to the views together. Index 0 of
            // the change list goes to tv_zde and index 1 to tv_zdf.
            SpannableString newPrice = StockUtils.formatText(getContext(),data.get(position).getClose(),preClose,num,false);
            SpannableString avePrice = StockUtils.formatText(getContext(),data.get(position).getStockMeanLine(),preClose,num,false);
            List<SpannableString> list = StockUtils.formatTextZdZf(getContext(),data.get(position).getClose(),preClose,false,num);
            String vol = Parse.getInstance().parse2CNString(data.get(position).getCjl(),2);
            String volPrice = Parse.getInstance().parse2Money(data.get(position).getCje(),2);
            tv_price.setText(newPrice);
            tv_ave_price.setText(avePrice);
            tv_zde.setText(list.get(0));
            tv_zdf.setText(list.get(1));
            tv_vol.setText(vol);
            tv_vol_price.setText(volPrice);
        }
    }
}
