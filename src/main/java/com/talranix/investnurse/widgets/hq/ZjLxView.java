/*
 * Shows order-flow figures from one STK_DAYSTAT record. The constructor inflates zjlx_view_layout
 * into itself and binds the views. setData turns one buy ratio and one sell ratio into money
 * amounts, colours the net figure, and passes the record and volume on to the embedded MyHqZjView.
 * A null record leaves every view as it was.
 */
package com.talranix.investnurse.widgets.hq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.Parse;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.interfaces.NetDll;

public class ZjLxView extends RelativeLayout {

    @Bind(R.id.tv_zllr)
    TextView tvZllr;
    @Bind(R.id.tv_zllc)
    TextView tvZllc;
    @Bind(R.id.tv_jlr)
    TextView tvJlr;
    @Bind(R.id.hqzjView)
    MyHqZjView hqzjView;

    public ZjLxView(Context context) {
        this(context, null);
    }

    public ZjLxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZjLxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.zjlx_view_layout, this, true);

        ButterKnife.bind(this);
    }

    public void setData(NetDll.NetInterface.STK_DAYSTAT daystat, long lVolume, long amount) {
        if (daystat != null) {
            // Only index 1 of each ratio array is read. Each ratio acts as parts per thousand of
            // amount, so buy 350 with amount 2,000,000 gives 350 / 1000 * 2,000,000 = 700,000
            // before two-digit formatting.
            int buy = daystat.m_wBuyOrderRatio[1];
            int sell = daystat.m_wSellOrderRatio[1];

            String buyOrder = Parse.getInstance().parse2CNString(buy / 1000f * amount, 2);
            tvZllr.setText(buyOrder);

            String sellOrder = Parse.getInstance().parse2CNString(sell / 1000f * amount, 2);
            tvZllc.setText(sellOrder);

            // The net figure below is shown unsigned through Math.abs, so its direction shows only
            // in this colour, and equal ratios take the down colour.
            if (buy > sell) {
                tvJlr.setTextColor(getResources().getColor(R.color.color_up));
            } else {
                tvJlr.setTextColor(getResources().getColor(R.color.color_down));
            }

            String zljlr = Parse.getInstance().parse2CNString(Math.abs(buy - sell) / 1000f * amount, 2);
            tvJlr.setText(zljlr);

            hqzjView.setData(daystat, lVolume);
        }


    }
}
