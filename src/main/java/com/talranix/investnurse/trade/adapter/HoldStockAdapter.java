/*
 * Shows stock holdings, one per row, with profit, prices, quantities and market value, plus a buy
 * view that opens TradeActivity for that stock. getView reads each StockHold through getItem,
 * formats its values, and colours the profit and latest price with the rise or fall colour cached
 * in the constructor. The code table from setCodeTable supplies display names, and the
 * EarningEntity from setDatalist is sent to TradeActivity with each buy.
 */
package com.talranix.investnurse.trade.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.StringUtil;
import com.google.gson.JsonElement;
import com.talranix.investnurse.R;
import com.talranix.investnurse.track.bean.EarningEntity;
import com.talranix.investnurse.track.bean.StockHold;
import com.talranix.investnurse.trade.activity.TradeActivity;
import com.talranix.investnurse.utils.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HoldStockAdapter extends ArrayAdapter<StockHold> {

    private Context mContext;
    private ArrayList<StockHold> datalist;
    private EarningEntity mEarningEntity;

    public HoldStockAdapter(Context context) {
        super(context, 0);
        this.mContext = context;
        // The colours are read once here, so getView only compares numbers. The context must also
        // be an Activity, because the buy handler casts it.
        risecolor = mContext.getResources().getColor(R.color.common_font_rise);
        fallcolor = mContext.getResources().getColor(R.color.common_font_fall);
    }

    public void setDatalist(ArrayList<StockHold> holds, EarningEntity earningEntity) {
        // The earning entity stored here is what every row's buy handler sends to TradeActivity.
        datalist = holds;
        mEarningEntity = earningEntity;

    }

    private int risecolor;
    private int fallcolor;

    static class ViewHolder {
        @Bind(R.id.stock)
        TextView stock;
        @Bind(R.id.profit)
        TextView profit;
        @Bind(R.id.buybtn)
        TextView buybtn;
        @Bind(R.id.avergeprice)
        TextView avergeprice;
        @Bind(R.id.lastestprice)
        TextView lastestprice;
        @Bind(R.id.marketvalue)
        TextView marketvalue;
        @Bind(R.id.holdnum)
        TextView holdnum;
        @Bind(R.id.sellnum)
        TextView sellnum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.trade_holdstock_list_item, null);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(lParams);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each position must hold a non-null StockHold, because its fields are read without a
        // check.
        final StockHold sh = getItem(position);


        float averCost1 = (float) sh.getAverageCost();
        float lastPrice1 = (float) sh.getLatestPrice();
        // 持仓收益率（百分比）
        float totalHoldProfit = (lastPrice1 - averCost1) * 100 / averCost1;

        // With an average cost of 100000 and a latest price of 110000, the rate is 10000 * 100 /
        // 100000 = 10, which is formatted and shown with a % sign. An average cost of 0 gives
        // Infinity, or NaN when both values are 0, under float division.
        String profit = DataUtils.rahToStr(totalHoldProfit, 2, (short) -1);

        holder.profit.setText(profit + "%");

        // Zero and NaN are not below 0, so both get the rise colour.
        if (totalHoldProfit < 0) {
            holder.profit.setTextColor(fallcolor);

        } else {
            holder.profit.setTextColor(risecolor);
        }

        String stockName = "";

        if (mCodeTable != null) {
            String stockCode = sh.getStockCode();
            // Same prefix rule as the order list: a code containing S or s loses its first two
            // characters before lookup and display.
            if (stockCode.contains("S") || stockCode.contains("s"))
                stockCode = stockCode.substring(2, stockCode.length());
            stockName = mCodeTable.get(stockCode);

            // A name stored as the text null is cleared first; then any name StringUtil.isEmpty
            // reports as empty becomes an empty string.
            if (stockName != null && stockName.equals("null")) {
                stockName = "";
            }

            if (StringUtil.isEmpty(stockName)) {
                stockName = "";
            }

            holder.stock.setText(stockName + " " + stockCode);

        } else {
            holder.stock.setText(sh.getStockCode());
        }

        // This final copy lets the click handler use the name; it stays empty when no code table
        // is set.
        final String utf8stockName = stockName;

        float averCost = (float) sh.getAverageCost();

        float lastPrice = (float) sh.getLatestPrice();

        // Costs and prices are stored scaled by 10000 and printed with String.valueOf, so 123400
        // shows as 12.34. The colour test below compares the unscaled values.
        holder.avergeprice.setText(String.valueOf(averCost / 10000));

        holder.lastestprice.setText(String.valueOf(lastPrice / 10000));

        if (lastPrice < averCost) {
            holder.lastestprice.setTextColor(fallcolor);
        } else {
            holder.lastestprice.setTextColor(risecolor);
        }
        holder.holdnum.setText(String.valueOf(sh.getTotalQty()));
        holder.sellnum.setText(String.valueOf(sh.getAvailableQty()));
        holder.marketvalue.setText(String.valueOf(sh
                .getMarketValue() / 10000l));

        holder.buybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Activity parentActivity = (Activity) mContext;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("earning", mEarningEntity);
                // This extra carries the raw stock code, prefix included, while chinaname carries
                // the looked-up name.
                intent.putExtra("stockname", sh.getStockCode());
                //中文名
                intent.putExtra("chinaname", utf8stockName);
                intent.putExtras(bundle);
                intent.setClass(parentActivity, TradeActivity.class);
                parentActivity.startActivity(intent);
                // The current activity finishes right after starting TradeActivity, so pressing
                // back on the trade screen does not return here.
                parentActivity.finish();
            }
        });
        return convertView;
    }

    /**
     * @param codeTable 코드와 이름지도
     */
    public void setCodeTable(HashMap<String, String> codeTable) {
        // Rows drawn after this call use the new table; no redraw happens here.
        mCodeTable = codeTable;
    }

    private HashMap<String, String> mCodeTable;

    protected void bindView(int position, ViewHolder holder) {
    }

    public interface OnGoodClickListener {

        void onGoodClicked(JsonElement data);
    }

    public void setOnGoodClickListener(OnGoodClickListener l) {
        goodClickListener = l;
    }

    OnGoodClickListener goodClickListener;
}
