/*
 * Shows a list of FansTradeEntity trades, one row per trade, with the user id, a date trimmed to
 * ten characters, security code, deal price, deal count and a colored trade type label. Rows reuse
 * their child views through a Trade holder kept in the view tag, and setDatalist swaps the backing
 * list.
 */
package com.talranix.investnurse.track.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talranix.investnurse.R;
import com.talranix.investnurse.track.bean.FansTradeEntity;
import com.talranix.investnurse.utils.DataUtils;

import java.util.ArrayList;

public class TrackMyAdapter extends BaseAdapter {

    private ArrayList<FansTradeEntity> datalist;
    private LayoutInflater inflater;

    private int risecolor;
    private int fallcolor;
    private int normalcolor;
    private Context mContext;

    /**
     * 构造函数
     */
    public TrackMyAdapter(ArrayList<FansTradeEntity> list, Context context) {
        this.datalist = list;
        inflater = LayoutInflater.from(context);

        risecolor = context.getResources().getColor(R.color.common_font_rise);
        fallcolor = context.getResources().getColor(R.color.common_font_fall);
        normalcolor = context.getResources().getColor(R.color.stock_bg_nomal);
        mContext = context;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    /**
     * @return the datalist
     *
     */
    public ArrayList<FansTradeEntity> getDatalist() {
        return datalist;
    }

    @Override
    public Object getItem(int position) {
        // getItem uses the same position as getView.
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Trade trade;
        // Inflate and look up the children only for a new row; a recycled row brings its holder
        // back from the tag.
        if (convertView == null) {
            trade = new Trade();

            convertView = inflater.inflate(R.layout.track_superior_status_item_layout, parent, false);
            trade.name = (TextView) convertView.findViewById(R.id.track_personal_item_stock_name);
            trade.code = (TextView) convertView.findViewById(R.id.track_personal_item_stock_code);
            trade.price1 = (TextView) convertView.findViewById(R.id.track_personal_item_price1);
            trade.price2 = (TextView) convertView.findViewById(R.id.track_personal_item_price2);
            trade.vol = (TextView) convertView.findViewById(R.id.track_personal_item_vol);
            trade.volrange = (TextView) convertView.findViewById(R.id.track_personal_item_volrange);
            trade.change = (TextView) convertView.findViewById(R.id.track_personal_item_change);
            trade.range = (TextView) convertView.findViewById(R.id.track_personal_item_range);

            convertView.setTag(trade);
        } else {
            trade = (Trade) convertView.getTag();
        }


        FansTradeEntity fansTradeEntity = datalist.get(position);
        trade.name.setText(fansTradeEntity.getUserId());

        // 日期只保留前10位
        String subDate = fansTradeEntity.getDatestr();
        // A null date is passed through unchanged. A longer value keeps only its first ten
        // characters, so a 19-character string is cut to 10, and a shorter one stays whole.
        if (subDate != null) {
            if (subDate.length() > 10) {
                subDate = subDate.substring(0, 10);
            }
        }
        trade.code.setText(subDate);
        trade.price2.setText(fansTradeEntity.getSecCode());
        trade.price1.setText("上证指数");
        // The deal price is divided by 10000 before formatting, so 123400 becomes 12.34.
        trade.vol.setText(DataUtils.rahToStr(fansTradeEntity.getDealPrice() / 10000.0f, 2, (short) -1));
        trade.volrange.setText(String.valueOf(fansTradeEntity.getDealCount()));

        // Deal types "1" and "2" use the rise color and the first two labels of track_trade_type;
        // "3" and "4" use the fall color and labels three and four. Any other value leaves the
        // change view's text and color as they were, which on a recycled row belong to the
        // previous trade.
        if (fansTradeEntity.getDealType().equals("1")) {
            trade.change.setTextColor(risecolor);
            trade.change.setText(mContext.getResources().getStringArray(R.array.track_trade_type)[0]);
        } else if (fansTradeEntity.getDealType().equals("2")) {
            trade.change.setTextColor(risecolor);
            trade.change.setText(mContext.getResources().getStringArray(R.array.track_trade_type)[1]);
        } else if (fansTradeEntity.getDealType().equals("3")) {
            trade.change.setTextColor(fallcolor);
            trade.change.setText(mContext.getResources().getStringArray(R.array.track_trade_type)[2]);
        } else if (fansTradeEntity.getDealType().equals("4")) {
            trade.change.setTextColor(fallcolor);
            trade.change.setText(mContext.getResources().getStringArray(R.array.track_trade_type)[3]);
        }

        return convertView;

    }

    /**
     * View holder stored in each row's tag so child lookups happen once per inflated row.
     */
    class Trade {
        TextView name, code, price1, price2, vol, volrange, change, range;
    }

    /**
     * 设置源list
     */
    public void setDatalist(ArrayList<FansTradeEntity> initList) {
        // Only swaps the list; the caller must refresh the view.
        this.datalist = initList;
    }
}
