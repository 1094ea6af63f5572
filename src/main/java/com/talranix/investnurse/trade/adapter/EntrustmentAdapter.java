/*
 * Fills a list of orders. getView inflates or reuses a row, reads the Entrustment at that position
 * and writes its name and code, price, quantity, time, direction and amount into the holder's
 * TextViews. Names come from the table given to setCodeTable, and the row's cancel view passes its
 * Entrustment to the listener given to setTrackOnClickListener.
 */
package com.talranix.investnurse.trade.adapter;

import android.content.Context;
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
import com.talranix.investnurse.trade.bean.Entrustment;
import com.talranix.investnurse.utils.DataUtils;
import com.talranix.investnurse.utils.TrackOnclick;

import java.util.HashMap;

/**
 * 委托单列表适配器
 */
public class EntrustmentAdapter extends ArrayAdapter implements TrackOnclick {
    /**
     * Maps a stock code, with its two-character prefix removed, to a display name; while this is
     * null, rows show the raw code alone.
     */
    private HashMap<String, String> mCodeTable;

    public interface OnGoodClickListener {
        void onGoodClicked(JsonElement data);
    }

    public void setOnGoodClickListener(OnGoodClickListener l) {
        goodClickListener = l;
    }

    OnGoodClickListener goodClickListener;


    public EntrustmentAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own row layout instead of using the
        // ArrayAdapter default.
        super(context, 0);

    }

    static class ViewHolder {
        @Bind(R.id.stock)
        TextView stock;
        @Bind(R.id.stockstatus)
        TextView stockstatus;
        @Bind(R.id.stockdirction)
        TextView stockdirction;
        @Bind(R.id.cancelbtn)
        TextView cancelbtn;
        @Bind(R.id.delete_price)
        TextView delete_price;
        @Bind(R.id.deletenum)
        TextView deletenum;
        @Bind(R.id.deletetime)
        TextView deletetime;
        @Bind(R.id.freezingprofit)
        TextView freezingprofit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent drops the row root's layout params, so MATCH_PARENT
            // width and WRAP_CONTENT height are set by hand.
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.trade_portfolio_list_item, null);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(lParams);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Entrustment e = (Entrustment) getItem(position);
        if (e != null) {

            if (mCodeTable != null) {
                String stockCode = e.getStockCode();
                // A code containing S in either case loses its first two characters, so sh600000
                // becomes 600000; that stripped code is both the lookup key and the text shown.
                if (stockCode.contains("S") || stockCode.contains("s"))
                    stockCode = stockCode.substring(2, stockCode.length());
                String name = mCodeTable.get(stockCode);

                // A missing name, or one stored as the literal text "null", is shown as empty.
                if (name == null || name.equals("null")) {
                    name = "";
                }
                holder.stock.setText(name + " " + stockCode);
            } else {
                holder.stock.setText(e.getStockCode());
            }
            String tradeDirection = e.getTradeType();
            float basePrice = (float) e.getOrderPrice();
            // The stored price is scaled down by 10000 before formatting, so an order price of
            // 123400 reaches rahToStr as 12.34.
            holder.delete_price.setText(DataUtils.rahToStr(basePrice
                    / 10000, 2, (short) -1));
            holder.deletenum.setText(String.valueOf(e.getOrderQty()));
            holder.deletetime.setText(String.valueOf(e.getOrderTime()));

            if (!StringUtil.isEmpty(tradeDirection)) {

                // Only B and S are recognised. B shows the order amount divided by 10000, and S
                // shows a dash pair. An empty or other value leaves both views with whatever text
                // they already had.
                if (tradeDirection.equals("B")) {
                    holder.stockdirction.setText("买入");
                    holder.freezingprofit.setText(String.valueOf(e
                            .getOrderAmount() / 10000l));
                } else if (tradeDirection.equals("S")) {
                    holder.stockdirction.setText("卖出");
                    holder.freezingprofit.setText("--");
                }
            }

            // A new listener is set on every call, so a recycled row cancels the entrustment it
            // now shows.
            holder.cancelbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackOnClickListener.onClick(e);
                }

            });

        }
        return convertView;
    }

    /**
     * @param codeTable 코드와 이름지도
     */
    public void setCodeTable(HashMap<String, String> codeTable) {
        // Only rows drawn after this call use the new table; this method does not redraw the list.
        mCodeTable = codeTable;
    }

    TrackOnClickListener trackOnClickListener;


    @Override
    public void setTrackOnClickListener(
            TrackOnClickListener listener) {
        trackOnClickListener = listener;
    }

}
