/*
 * Fills each row of a trade-history list from a FansTradeEntity: stock name and code, profit
 * amount and rate, deal amount, time and a buy or sell label. getView inflates a row only when
 * none is recycled, and keeps a ViewHolder in the row's tag. Amounts are divided by 10000 for
 * display. When a code table has been set, it supplies the name shown before the code. The rise,
 * fall and normal colors are read once in the constructor.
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

import com.google.gson.JsonElement;
import com.talranix.investnurse.R;
import com.talranix.investnurse.track.bean.FansTradeEntity;
import com.talranix.investnurse.utils.DataUtils;

import java.util.HashMap;

public class TradeHistoryAdapter extends ArrayAdapter {
    OnGoodClickListener goodClickListener;
    private int risecolor;
    private int fallcolor;
    private int normalcolor;
    /**
     * Maps a security code without market prefix to its name; it stays null until setCodeTable is
     * called.
     */
    private HashMap<String, String> mCodeTable;

    public TradeHistoryAdapter(Context context) {
        super(context, 0);
        risecolor = context.getResources().getColor(R.color.common_font_rise);
        fallcolor = context.getResources().getColor(R.color.common_font_fall);
        normalcolor = context.getResources().getColor(R.color.common_font_nomal);
    }

    static class ViewHolder {
        @Bind(R.id.stock)
        TextView stock;
        @Bind(R.id.totalprofit)
        TextView totalprofit;
        @Bind(R.id.profitval)
        TextView profitval;
        @Bind(R.id.buytotal)
        TextView buytotal;
        @Bind(R.id.trade_time)
        TextView trade_time;
        @Bind(R.id.delete_time_title)
        TextView delete_time_title;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so only new rows are inflated
        // and bound.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.trade_history_list_item, null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height;
            // inflating with a null parent sets no layout params.
            convertView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Every item must be a FansTradeEntity or this cast throws. The adapter starts empty, so
        // callers add items through ArrayAdapter.
        FansTradeEntity fansTradeEntity = (FansTradeEntity) getItem(position);


        // Without a code table the stored code is shown unchanged, with no name.
        if (mCodeTable != null) {
            String code = fansTradeEntity.getSecCode();
            // A code containing S or s is taken to carry a two-letter prefix, which is cut, so
            // "SH600000" looks up "600000".
            if(code.contains("S")||code.contains("s")){
                code=code.substring(2,code.length());
            }
            String name = mCodeTable.get(code);
            // A missing or literal "null" name becomes empty, giving " 600000".
            if(name==null||name.equals("null")){
                name="";
            }
            holder.stock.setText(name + " " + code);
        } else {
            holder.stock.setText(fansTradeEntity.getSecCode());
        }


        float earnval=0;

        // Float division keeps the decimals: a stored profit of 500000 becomes 50.0.
        float earnall=fansTradeEntity.getProfitAmount()/ 10000.0F;
        // Integer division drops the fraction: 10599999 shows as 1059.
        long buytotalval=fansTradeEntity.getExecAmount() / 10000;
        // The rate is the profit over what the shares cost: the deal's amount less the profit. A
        // zero profit skips the division.
        if(earnall!=0){
             // With profit 500000 and deal amount 10500000 this gives 50 / (1050 - 50) * 100 =
             // 5.0.
             earnval=earnall/(fansTradeEntity.getExecAmount()/ 10000.0F-earnall)*100;
        }

        holder.profitval.setText(DataUtils.rahToStr(earnval, 2, (short) -1)+"%");
        holder.totalprofit.setText(DataUtils.rahToStr(earnall, 2, (short) -1));

        // The amount and the rate are colored separately. Each takes the fall color below zero,
        // the rise color above zero and the normal color at exactly zero.
        if (earnall < 0) {
            holder.totalprofit.setTextColor(fallcolor);
        } else if (earnall > 0) {
            holder.totalprofit.setTextColor(risecolor);
        } else {
            holder.totalprofit.setTextColor(normalcolor);
        }
        if (earnval < 0) {
            holder.profitval.setTextColor(fallcolor);
        } else if (earnval > 0) {
            holder.profitval.setTextColor(risecolor);
        } else {
            holder.profitval.setTextColor(normalcolor);
        }



        holder.trade_time.setText(fansTradeEntity.getDatestr());

        holder.buytotal.setText(String.valueOf(buytotalval));


        // Deal types "1" and "2" get the buy-total label and every other type the sell-total
        // label. getDealType must not return null here.
        if(fansTradeEntity.getDealType().equals("1")||fansTradeEntity.getDealType().equals("2")){
            holder.delete_time_title.setText(R.string.string_buy_total);
        }else {
            holder.delete_time_title.setText(R.string.string_sell_total);
        }


        return convertView;
    }

    /**
     * The map is stored as given; rows pick it up the next time getView runs.
     */
    public void setCodeTable(HashMap<String, String> codeTable) {
        this.mCodeTable = codeTable;
    }


    public void setOnGoodClickListener(OnGoodClickListener goodClickListener) {
        this.goodClickListener = goodClickListener;
    }

    public interface OnGoodClickListener {
        void onGoodClicked(JsonElement jsonelement);
    }
}
