/*
 * List adapter that shows one row per FansTradeEntity: deal type label, time, stock code, price,
 * volume and amount. getView inflates a row and keeps its views in a Trade holder on first use; a
 * recycled view only has its text and colours rebound. The list passed to the constructor or
 * setDatalist must not be null, because getCount and getItem use it unchecked. setDatalist does
 * not refresh the list by itself.
 */
package com.talranix.investnurse.track.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenratra.library.util.StringUtil;
import com.talranix.investnurse.R;
import com.talranix.investnurse.track.bean.FansTradeEntity;
import com.talranix.investnurse.utils.DataUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PersonalTradeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<FansTradeEntity> datalist;
    private int risecolor;
    private int fallcolor;
    private String unitstr;
    private Context mContext;

    public PersonalTradeAdapter(ArrayList<FansTradeEntity> fans, Context context) {
        datalist = fans;
        inflater = LayoutInflater.from(context);
        risecolor = context.getResources().getColor(R.color.common_font_rise);
        fallcolor = context.getResources().getColor(R.color.common_font_fall);
        unitstr = context.getResources().getString(R.string.stock_unit);
        mContext = context;
    }

    @Override
    public int getCount() {
        // Throws when the list is null.
        return datalist.size();
    }

    public ArrayList<FansTradeEntity> getDatalist() {
        return datalist;
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Trade holder;
        if (convertView == null) {
            holder = new Trade();
            convertView = inflater.inflate(R.layout.track_personal_item_layout, parent, false);
            holder.optext = (TextView) convertView.findViewById(R.id.track_personal_item_op_name);
            holder.time = (TextView) convertView.findViewById(R.id.track_personal_item_op_time);
            holder.stockname = (TextView) convertView.findViewById(R.id.track_personal_item_stock_name);
            holder.stockcode = (TextView) convertView
                    .findViewById(R.id.track_personal_item_stock_code);
            holder.avg = (TextView) convertView.findViewById(R.id.track_personal_item_avg);
            holder.vol = (TextView) convertView.findViewById(R.id.track_personal_item_vol);
            holder.amount = (TextView) convertView.findViewById(R.id.track_personal_item_amount);
            convertView.setTag(holder);

        } else {
            holder = (Trade) convertView.getTag();
        }

        FansTradeEntity obj = datalist.get(position);

        // Deal type codes "1" to "4" pick entries 0 to 3 of track_trade_type. Codes 1 and 2 use
        // the rise colour and codes 3 and 4 the fall colour. Any other code leaves the label and
        // colours from the recycled row, and a null type throws.
        if (obj.getDealType().equals("1")) {
            holder.optext.setTextColor(risecolor);
            holder.optext.setText(mContext.getResources().getStringArray(
                    R.array.track_trade_type)[0]);
            holder.amount.setTextColor(risecolor);
        } else if (obj.getDealType().equals("2")) {

            holder.optext.setTextColor(risecolor);
            holder.optext.setText(mContext.getResources().getStringArray(
                    R.array.track_trade_type)[1]);
            holder.amount.setTextColor(risecolor);
        } else if (obj.getDealType().equals("3")) {
            holder.optext.setTextColor(fallcolor);
            holder.optext.setText(mContext.getResources().getStringArray(
                    R.array.track_trade_type)[2]);
            holder.amount.setTextColor(fallcolor);
        } else if (obj.getDealType().equals("4")) {
            holder.optext.setTextColor(fallcolor);
            holder.optext.setText(mContext.getResources().getStringArray(
                    R.array.track_trade_type)[3]);
            holder.amount.setTextColor(fallcolor);
        }
        // Every row shows this same fixed name whatever its code.
        holder.stockname.setText("上证指数");
        holder.stockcode.setText(obj.getSecCode());
        // The price is divided by 10000 as a float before formatting with 2 as the second
        // argument. For example, 123456 is passed as 12.3456.
        holder.avg.setText(DataUtils.rahToStr(obj.getDealPrice() / 10000f, 2, (short) -1));

        Log.i("PersonalTradeAdapter", "position= " + position + "  price= " + DataUtils.rahToStr(obj.getDealPrice() / 10000f, 2, (short) -1));

        // The deal count is followed by the unit string; for example, 300 shows "300" plus the
        // unit.
        holder.vol.setText(String.valueOf(obj.getDealCount()) + unitstr);
        // The amount is shown as its raw value, with no unit and no scaling.
        holder.amount.setText(String.valueOf(obj.getDealAmount()));

        new SimpleDateFormat("yyyy-MM-dd");
        String datestr = obj.getDatestr();
        // Keeps the first 10 characters, the yyyy-MM-dd part. Strings of fewer than 10 characters,
        // or empty ones, leave the recycled row's time unchanged.
        if (!StringUtil.isEmpty(datestr) && datestr.length() >= 10) {
            holder.time.setText(datestr.substring(0, 10));
        }
        return convertView;
    }

    public void setDatalist(ArrayList<FansTradeEntity> datalist) {
        this.datalist = datalist;
    }


    /**
     * Per-row holder that stores the looked-up child views in the row's tag.
     */
    class Trade {
        //买卖文本
        TextView optext;
        //股票名
        TextView stockname;
        //证券代码
        TextView stockcode;
        //时间
        TextView time;
        //均价
        TextView avg;
        //量
        TextView vol;
        //成交额
        TextView amount;


    }


}
