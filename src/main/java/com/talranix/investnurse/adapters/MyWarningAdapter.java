/*
 * Shows a list of stock warnings, one row per JSON item. The constructor builds a lookup from each
 * condition code in Consts.CONDITIONS to the label format at the same index in Consts.LABEL.
 * getView inflates a new row or recycles one together with its ViewHolder, then bindView parses
 * the item's nested "condition" JSON text, shows its stockName and formats each active entry of
 * its conditions array with the matching label, two entries per line.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.JsonObjectUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;

public class MyWarningAdapter extends ArrayAdapter {

    /**
     * Maps a condition code to a format string that takes the price as its one argument. It is
     * filled once in the constructor and only read in bindView.
     */
    private ArrayMap<String,String> stringArrayMap = new ArrayMap<>();


    public MyWarningAdapter(Context context) {
        super(context, 0);
        // The loop runs over LABEL's length, so CONDITIONS needs at least as many entries; if a
        // code repeats, the later label wins.
        for (int i = 0;i < Consts.LABEL.length;i ++){
            stringArrayMap.put(Consts.CONDITIONS[i],Consts.LABEL[i]);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in its tag, so inflation and view lookup
        // happen only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_yujin_item_layout, null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder)convertView.getTag();
        bindView(position, holder);
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.stockName)
        TextView stockName;
        @Bind(R.id.warnningInfo)
        TextView warningInfo;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    protected void bindView(int position, ViewHolder holder) {
        JsonElement je = (JsonElement) getItem(position);
        String condition = JsonObjectUtil.getString(je,"condition");

        // The item's "condition" field holds JSON as text, so it is parsed a second time to reach
        // stockName and the conditions array.
        JsonObject jo = JsonObjectUtil.parse(condition.toString());

        String stockName = JsonObjectUtil.getString(jo,"stockName");
        holder.stockName.setText(stockName);

        JsonArray array = JsonObjectUtil.getArray(jo,"conditions");
        // Cleared first so that a recycled row never keeps the previous item's text when this item
        // has no displayable conditions.
        holder.warningInfo.setText("");

        if (!JsonObjectUtil.isEmpty(array)){
            int N = array.size();
            StringBuffer sb = new StringBuffer();

            int count = 0;
            for (int i = 0;i < N;i ++){
                JsonElement j = array.get(i);
                // Only entries whose "abel" value is 1 are shown; the others are skipped and do
                // not advance count.
                int label = JsonObjectUtil.getInt(j,"abel");
                if (label == 1){
                    String con = JsonObjectUtil.getString(j,"condition");
                    String price = JsonObjectUtil.getString(j,"price");
                    // count numbers the shown entries. Even ones are followed by four tabs and odd
                    // ones by a newline, so three shown entries A, B, C build
                    // "A\t\t\t\tB\nC\t\t\t\t".
                    if (count % 2 == 0) {
                        sb.append(String.format(stringArrayMap.get(con),price)).append("\t\t\t\t");
                        count += 1;
                    } else if (count % 2 == 1) {
                        sb.append(String.format(stringArrayMap.get(con),price)).append("\n");
                        count += 1;
                    }
                }
            }

            // Only the last character is dropped: a trailing newline is removed fully, but a
            // trailing tab run keeps three tabs. If no entry is displayed, warningInfo stays
            // empty.
            if (sb.length() > 0){
                CharSequence cs = sb.subSequence(0,sb.length() - 1);
                holder.warningInfo.setText(cs);
            }

        }


    }




}
