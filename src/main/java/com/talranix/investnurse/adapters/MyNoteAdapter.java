/*
 * Fills a warning-style row with a note. The item's condition field holds a JSON string, which is
 * parsed for the stock name shown in the first text view, and the timeb field goes into the
 * second.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;

import com.zenratra.library.util.JsonObjectUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MyNoteAdapter extends MyWarningAdapter {

    public MyNoteAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int position, ViewHolder holder) {
        final JsonElement jsonObject = (JsonElement) getItem(position);
        String condition = JsonObjectUtil.getString(jsonObject, "condition");
        final JsonObject jsonObject1 = JsonObjectUtil.parse(condition.toString());
        final String title = JsonObjectUtil.getString(jsonObject1, "stockName");
        String time = JsonObjectUtil.getString(jsonObject, "timeb");
        holder.stockName.setText(title);
        holder.warningInfo.setText(time);
    }
}
