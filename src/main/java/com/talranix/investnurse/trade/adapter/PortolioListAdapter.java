/*
 * Shows portfolio entries, held as JSON elements, as rows with an info text and a formatted
 * creation time. getView inflates a new row or reuses a recycled one, keeps a ViewHolder in its
 * tag, and passes both to bindView. bindView fills the row from the element at that position. A
 * favour-click listener can be stored through setOnGoodClickListener.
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

import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.StringUtil;
import com.google.gson.JsonElement;
import com.talranix.investnurse.R;
import com.talranix.investnurse.expertlive.utils.KDateUtil;

public class PortolioListAdapter extends ArrayAdapter {


    public PortolioListAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating without a parent drops the root's own layout size, so the next line gives
            // the row full width and content height before use.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.trade_portfolio_list_item, null);
            convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        bindView(position, viewHolder);
        return convertView;
    }

    /**
     * The time text is cleared when Fcreatetime is empty.
     */
    protected void bindView(int position, ViewHolder viewHolder) {
        // Items must be JsonElement instances, since the cast is unchecked. Of the fields read
        // here, only Info and Fcreatetime are shown in the row.
        JsonElement je = (JsonElement) getItem(position);

        String nickName = JsonObjectUtil.getString(je, "UserName");
        String info = JsonObjectUtil.getString(je, "Info");
        int good = JsonObjectUtil.getInt(je, new String[]{"Favourmn"});

        viewHolder.info.setText(info);

        String CreateTime = JsonObjectUtil.getString(je, "Fcreatetime");
        if (!StringUtil.isEmpty(CreateTime)) {
            CreateTime = KDateUtil.formatDateStr(CreateTime);
            viewHolder.time.setText(CreateTime);
        } else {
            viewHolder.time.setText("");
        }
    }

    /**
     * ButterKnife binds the views from the row passed to the constructor, once per inflated row;
     * recycled rows reuse the same holder.
     */
    static class ViewHolder {

        @Bind(R.id.info)
        TextView info;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.stock)
        TextView stock;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    OnGoodClickListener goodClickListener;

    public void setOnGoodClickListener(OnGoodClickListener goodClickListener) {
        this.goodClickListener = goodClickListener;
    }

    public interface OnGoodClickListener {
        void onGoodClicked(JsonElement jsonElement);
    }
}
