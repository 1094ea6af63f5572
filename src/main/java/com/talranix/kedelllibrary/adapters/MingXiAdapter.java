/*
 * Binds trade detail rows from maps keyed "time", "price", "vol" and "isUp" into item_mingxi
 * views. The price is formatted to num decimals and coloured against the reference value pre, and
 * the volume is coloured by the isUp flag. setData swaps in a new list and pre and redraws, while
 * num stays as given to the constructor.
 */
package com.talranix.kedelllibrary.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranix.kedelllibrary.R;

import java.util.ArrayList;
import java.util.Map;

public class MingXiAdapter extends MyBaseAdapter{

    private double pre;
    private int num;

    public MingXiAdapter(ArrayList<Map<String, Object>> list,
                         Context context, double pre,int num) {
        super(list, context);
        this.pre = pre;
        this.num =num;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = getInflater.inflate(R.layout.item_mingxi, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_liang = (TextView) convertView.findViewById(R.id.tv_liang);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        String time = getParse().isNull(list.get(position).get("time"));
        holder.tv_time.setText(time);
        String jia = getParse().parse2String(list.get(position).get("price"),num);
        // A price that formats to zero is shown as "--".
        holder.tv_price.setText(getParse().parseDouble(jia) == 0 ? "--" : jia);
        // Volume is read as an int and then formatted by parseToCHString; a result of "0" is shown
        // as "--".
        String liang = getParse().parseToCHString("" + getParse().parseInt(list.get(position)
                .get("vol")));

        holder.tv_liang.setText(
                liang.equals("0") ? "--"
                        : liang);
        // Colour uses the formatted price: with pre 10.00, 10.05 gives zd 0.05 and red, 9.98 gives
        // green1, 10.00 white. A price shown as "--" parses to 0, so with a positive pre it is
        // drawn green1.
        double zd = getParse().parseDouble(
                getParse().parseDouble(jia) - pre);
        if (zd < 0) {
            holder.tv_price
                    .setTextColor(context.getResources().getColor(R.color.green1));
        } else if (zd > 0) {
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.tv_price.setTextColor(Color.WHITE);
        }

        if (getParse().parseInt(list.get(position).get("isUp")) == 1) {
            holder.tv_liang.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.tv_liang.setTextColor(context.getResources().getColor(R.color.green1));
        }


        return convertView;
    }

    static class Holder {
        TextView tv_time, tv_price, tv_liang;
    }

    /**
     * The list is stored by reference, not copied.
     */
    public void setData(ArrayList<Map<String, Object>> list, double pre) {
       this.list = list;
       this.pre = pre;
       notifyDataSetChanged();
    }

}
