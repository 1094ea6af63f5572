/*
 * Shows the open, high, low and close prices, the change, the volume and the turnover of the
 * candle that a KLineChartLayout reports to it as its data-change listener. init() inflates the
 * layout once and caches its text views. Each listener() callback then rewrites all eight views
 * for the given position. The four prices and the change are formatted against a reference close:
 * the previous candle's close, or the candle's own close at position 0.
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
import com.talranix.kedelllibrary.stock.KLineData;
import com.talranix.kedelllibrary.stock.widget.KLineChartLayout;
import com.talranix.kedelllibrary.utils.MyUtils;
import com.talranix.kedelllibrary.utils.Parse;
import com.talranix.kedelllibrary.utils.StockUtils;

import java.util.List;
import java.util.Vector;

public class KLineDetailsView extends LinearLayout implements KLineChartLayout.OnKLineDataChangeListener {

    private TextView tv_open;
    private TextView tv_high_price;
    private TextView tv_low_price;
    private TextView tv_close;

    private TextView tv_zdf;
    private TextView tv_zde;

    private TextView tv_vol;
    private TextView tv_vol_price;

    private MyUtils utils = MyUtils.getInstance();

    public KLineDetailsView(Context context) {
        this(context, null);
    }

    public KLineDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KLineDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KLineDetailsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        // Inflated with attachToRoot false and then added explicitly by addView below, so the
        // inflated root becomes a child of this LinearLayout. The findViewById lookups run on that
        // root before it is attached.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_kline_details, this, false);

        tv_open = (TextView) view.findViewById(R.id.tv_open);
        tv_high_price = (TextView) view.findViewById(R.id.tv_high_price);
        tv_close = (TextView) view.findViewById(R.id.tv_close);
        tv_low_price = (TextView) view.findViewById(R.id.tv_low_price);

        tv_zdf = (TextView) view.findViewById(R.id.tv_zdf);
        tv_zde = (TextView) view.findViewById(R.id.tv_zde);

        tv_vol = (TextView) view.findViewById(R.id.tv_vol);
        tv_vol_price = (TextView) view.findViewById(R.id.tv_vol_price);

        addView(view);

    }



    /**
     * Called by the chart with the whole candle list and the selected index. data.get(position)
     * runs with no bounds check, so position must be a valid index into data. num is passed
     * unchanged to every StockUtils formatting call.
     */
    @Override
    public void listener(View view, boolean isMoved, float touchX, Vector<KLineData> data, int position, int num) {
        // Picks the reference close. For example, at position 5 all four prices and the change are
        // formatted against data.get(4).getClose(). At position 0 there is no earlier candle, so
        // the candle's own close is used and the close is compared with itself.
        if (position > 0){
            double close = data.get(position - 1).getClose();
            tv_open.setText(StockUtils.formatText(getContext(),data.get(position).getOpen(),close,num,false));
            tv_high_price.setText(StockUtils.formatText(getContext(),data.get(position).getHighPrice(),close,num,false));
            tv_low_price.setText(StockUtils.formatText(getContext(),data.get(position).getLowPrice(),close,num,false));
            tv_close.setText(StockUtils.formatText(getContext(),data.get(position).getClose(),close,num,false));
            // Index 0 of the returned list goes to tv_zde and index 1 to tv_zdf, so the list must
            // hold at least two entries.
            List<SpannableString> zezfList = StockUtils.formatTextZdZf(getContext(),data.get(position).getClose(),close,false,num);
            tv_zde.setText(zezfList.get(0));
            tv_zdf.setText(zezfList.get(1));
        }else{
            // Same formatting as the branch above, but with the current candle as its own
            // reference.
            double close = data.get(position).getClose();
            tv_open.setText(StockUtils.formatText(getContext(),data.get(position).getOpen(),close,num,false));
            tv_high_price.setText(StockUtils.formatText(getContext(),data.get(position).getHighPrice(),close,num,false));
            tv_low_price.setText(StockUtils.formatText(getContext(),data.get(position).getLowPrice(),close,num,false));
            tv_close.setText(StockUtils.formatText(getContext(),data.get(position).getClose(),close,num,false));
            List<SpannableString> zezfList = StockUtils.formatTextZdZf(getContext(),data.get(position).getClose(),close,false,num);
            tv_zde.setText(zezfList.get(0));
            tv_zdf.setText(zezfList.get(1));
        }

        // Volume and turnover sit outside the branch and are written the same way whatever the
        // position, using only the current candle's getCjl() and getCje().
        tv_vol.setText(Parse.getInstance().parse2CNString(data.get(position).getCjl(),2,false));
        tv_vol_price.setText(Parse.getInstance().parse2Money(data.get(position).getCje(),2));
    }
}
