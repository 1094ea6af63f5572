/*
 * Landscape-layout counterpart of an intraday detail row: it inflates layout_time_details_h and
 * listens to a TimeChartView. For each reported position it formats that point's close and
 * mean-line value against the chart's preClose, then writes them along with the change, volume and
 * turnover into six cached text views.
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

public class TimeDetailsViewH extends LinearLayout implements TimeChartView.OnTimeDataChangeListener {

    private TextView tv_price;
    private TextView tv_ave_price;
    private TextView tv_zdf;
    private TextView tv_vol;
    private TextView tv_zde;
    private TextView tv_vol_price;

    public TimeDetailsViewH(Context context) {
        this(context,null);
    }

    public TimeDetailsViewH(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TimeDetailsViewH(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimeDetailsViewH(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        // attachToRoot is false, so the explicit addView at the end of init() is what puts the
        // inflated content inside this layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_time_details_h, this, false);

        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_ave_price = (TextView) view.findViewById(R.id.tv_ave_price);

        tv_zdf = (TextView) view.findViewById(R.id.tv_zdf);
        tv_vol = (TextView) view.findViewById(R.id.tv_vol);

        tv_zde = (TextView) view.findViewById(R.id.tv_zde);
        tv_vol_price = (TextView) view.findViewById(R.id.tv_vol_price);

        addView(view);
    }

    /**
     * Every figure for the point is relative to the caller's preClose. For example, a close of
     * 10.5 with preClose 10.0 is formatted by StockUtils as a rise over 10.0.
     */
    @Override
    public void listener(View view, Vector<TimeData> data, int position, double preClose, int num) {
        // The range guard makes an out-of-range position a no-op that leaves the last shown values
        // in place. It does not reject negative positions.
        if (data.size() > position){

            SpannableString newPrice = StockUtils.formatText(getContext(),data.get(position).getClose(),preClose,num,false);
            SpannableString avePrice = StockUtils.formatText(getContext(),data.get(position).getStockMeanLine(),preClose,num,false);
            // The change list must hold at least two entries: element 0 is shown in tv_zde and
            // element 1 in tv_zdf.
            List<SpannableString> list = StockUtils.formatTextZdZf(getContext(),data.get(position).getClose(),preClose,false,num);
            // Volume and turnover come from this point's getCjl() and getCje() alone and do not
            // use preClose.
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
