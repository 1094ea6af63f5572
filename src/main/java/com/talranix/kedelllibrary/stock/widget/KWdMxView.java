/*
 * Shows a five-level order book and a trade-detail list in one panel and switches between them
 * with a RadioGroup. Checking tv_five shows the book and hides the details; any other choice does
 * the reverse. Tapping llFiveDetails checks the other button, so that listener does the swap.
 * setWdData fills the five price and volume rows for each side from a KWdmxModel, and setMxData
 * feeds the detail list through a MingXiAdapter made on first use.
 */
package com.talranix.kedelllibrary.stock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talranix.kedelllibrary.R;
import com.talranix.kedelllibrary.adapters.MingXiAdapter;
import com.talranix.kedelllibrary.stock.model.KWdmxModel;
import com.talranix.kedelllibrary.utils.Parse;
import com.talranix.kedelllibrary.widget.MyListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 五档及明细
 */

public class KWdMxView extends FrameLayout {

    private RadioGroup llDetailGroup; //切换五档明细的view
    /**
     * Index 0 is level 1 and index 4 level 5, matching the ids ending 1 to 5 in initView.
     */
    private TextView[] tvBuyPrices = new TextView[5]; //买盘价格
    private TextView[] tvBuyVols = new TextView[5]; //买盘量
    private TextView[] tvSellPrices = new TextView[5];//卖盘价格
    private TextView[] tvSellVols = new TextView[5]; //卖盘量
    private View llWd; //五档view
    private MyListView lvMx; //明细listview
    /**
     * Outer container of the detail list, swapped with llWd by the RadioGroup listener.
     */
    private View llMx;
    private View wdmxParent;
    private View llFiveDetails;
    private MingXiAdapter adapter;
    private int num;
    private double pre;

    public KWdMxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.wd_mx_layout, this, true);
        initView();
        initEvent();
    }

    public KWdMxView(Context context) {
        this(context, null);
    }

    public KWdMxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        //五档明细切换 RadioGroup 控件
        llDetailGroup = (RadioGroup) findViewById(R.id.ll_detail_group);
        //卖盘
        tvSellPrices[0] = (TextView) findViewById(R.id.tv_sp1);
        tvSellPrices[1] = (TextView) findViewById(R.id.tv_sp2);
        tvSellPrices[2] = (TextView) findViewById(R.id.tv_sp3);
        tvSellPrices[3] = (TextView) findViewById(R.id.tv_sp4);
        tvSellPrices[4] = (TextView) findViewById(R.id.tv_sp5);
        tvSellVols[0] = (TextView) findViewById(R.id.tv_sv1);
        tvSellVols[1] = (TextView) findViewById(R.id.tv_sv2);
        tvSellVols[2] = (TextView) findViewById(R.id.tv_sv3);
        tvSellVols[3] = (TextView) findViewById(R.id.tv_sv4);
        tvSellVols[4] = (TextView) findViewById(R.id.tv_sv5);
        //买盘
        tvBuyPrices[0] = (TextView) findViewById(R.id.tv_bp1);
        tvBuyPrices[1] = (TextView) findViewById(R.id.tv_bp2);
        tvBuyPrices[2] = (TextView) findViewById(R.id.tv_bp3);
        tvBuyPrices[3] = (TextView) findViewById(R.id.tv_bp4);
        tvBuyPrices[4] = (TextView) findViewById(R.id.tv_bp5);
        tvBuyVols[0] = (TextView) findViewById(R.id.tv_bv1);
        tvBuyVols[1] = (TextView) findViewById(R.id.tv_bv2);
        tvBuyVols[2] = (TextView) findViewById(R.id.tv_bv3);
        tvBuyVols[3] = (TextView) findViewById(R.id.tv_bv4);
        tvBuyVols[4] = (TextView) findViewById(R.id.tv_bv5);

        // 五档父控件
        llWd = findViewById(R.id.ll_wd);

        // listview控件
        lvMx = (MyListView) findViewById(R.id.lv_mx);

        // 明细最外层父控件
        llMx = findViewById(R.id.ll_mx);

        //五档明细容器
        wdmxParent = findViewById(R.id.wdmx_parent);

        //五档及明细展开和合并点击的父控件
        llFiveDetails = findViewById(R.id.ll_five_details);

    }

    /**
     * Must run after initView, because both listeners go on views it looks up.
     */
    void initEvent() {
        //切换点击事件
        llDetailGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tv_five) {
                    //五档可见
                    llWd.setVisibility(VISIBLE);
                    //明细隐藏
                    llMx.setVisibility(GONE);
                } else {
                    //五档隐藏
                    llWd.setVisibility(GONE);
                    //明细可见
                    llMx.setVisibility(VISIBLE);
                }

            }
        });

        llFiveDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only switches the checked button; the visibility change comes from the
                // OnCheckedChangeListener that check fires.
                if (llDetailGroup.getCheckedRadioButtonId() == R.id.tv_five) {
                    llDetailGroup.check(R.id.tv_details);
                } else {
                    llDetailGroup.check(R.id.tv_five);
                }
            }
        });

    }

    public void setWdData(KWdmxModel wdData) {
        int[] buyPrice = wdData.getBuyPrice();
        int[] buyVol = wdData.getBuyVol();
        int[] sellPrice = wdData.getSellPrice();
        int[] sellVol = wdData.getSellVol();
        double digit = wdData.getDigit();
        // Decimals come from the scale: digit 100 gives 2 and digit 1000 gives 3; a digit that is
        // not a power of ten is truncated, e.g. 50 gives 1.
        int num = (int) Math.log10(digit);
        Parse parse = Parse.getInstance();
        // When buyPrice is null nothing changes and the rows keep their old text. Otherwise
        // buyVol, sellPrice and sellVol are read at the same five indexes, so each array needs at
        // least five entries.
        if (buyPrice != null) {
            for (int i = 0; i < 5; i++) {
                if (buyPrice[i] != 0) {
                    // An int divided by a double keeps the decimals: 1234 with digit 100 gives
                    // 12.34.
                    tvBuyPrices[i].setText(parse.parse2Money(Double.valueOf(buyPrice[i] / digit), num));
                    // The raw scaled ints are compared with closePrice on the same scale: above is
                    // red, below green, equal white.
                    if (buyPrice[i] > wdData.getClosePrice()) {
                        tvBuyPrices[i].setTextColor(getContext().getResources().getColor(R.color.red));
                    } else if (buyPrice[i] < wdData.getClosePrice()) {
                        tvBuyPrices[i].setTextColor(getContext().getResources().getColor(R.color.green));
                    } else {
                        tvBuyPrices[i].setTextColor(getContext().getResources().getColor(R.color.white));
                    }
                } else {
                    // A zero price marks an empty level, shown as "--" in white.
                    tvBuyPrices[i].setText("--");
                    tvBuyPrices[i].setTextColor(getContext().getResources().getColor(R.color.white));
                }
                if (buyVol[i] != 0) {
                    // Volumes are whole numbers, formatted with 0 decimals.
                    tvBuyVols[i].setText(parse.parse2CNString(buyVol[i], 0));
                } else {
                    tvBuyVols[i].setText( "--");
                }
                //卖盘
                if (sellVol[i] != 0) {
                    tvSellVols[i].setText(parse.parse2CNString(sellVol[i], 0));
                } else {
                    tvSellVols[i].setText( "--");
                }
                if (sellPrice[i] != 0) {
                    tvSellPrices[i].setText(parse.parse2Money(Double.valueOf(sellPrice[i] / digit), num));
                    if (sellPrice[i] > wdData.getClosePrice()) {
                        tvSellPrices[i].setTextColor(getContext().getResources().getColor(R.color.red));
                    } else if (sellPrice[i] < wdData.getClosePrice()) {
                        tvSellPrices[i].setTextColor(getContext().getResources().getColor(R.color.green));
                    } else {
                        tvSellPrices[i].setTextColor(getContext().getResources().getColor(R.color.white));
                    }
                } else {
                    tvSellPrices[i].setText("--");
                    tvSellPrices[i].setTextColor(getContext().getResources().getColor(R.color.white));
                }
            }
        }

    }

    public void setMxData(ArrayList<Map<String, Object>> datas, double pre, int num) {
        // The adapter is made and attached only while the list has none, so num is read only on
        // the first call; datas and pre are replaced on every call.
        if(lvMx.getAdapter() ==null){
            if(adapter ==null){
                // Built with a null list; setData below supplies the rows straight away.
                adapter = new MingXiAdapter(null, getContext(), pre, num);
            }
            lvMx.setAdapter(adapter);
        }
        adapter.setData(datas,pre);
    }



    public void setWdmxParentHeight(int height) {
        // Resizes this panel itself through its own layout params, which must already exist, as
        // they do once the view sits in a parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }
}
