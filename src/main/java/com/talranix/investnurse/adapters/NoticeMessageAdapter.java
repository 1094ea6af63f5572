/*
 * Supplies the child rows of an expandable notice list and takes everything else from
 * ImportantMessageAdapter, including the inflater and mContext fields. getChildView inflates a new
 * row or recycles one with its NoticeChildViewHold, then reads the child's map from getChild. From
 * that map it fills the date, info and mark, the stock name and id split out of cmd, and a label
 * whose text and colour depend on mtype.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.StringUtil;
import com.talranix.investnurse.R;
import com.talranix.kedelllibrary.utils.Parse;

import java.util.Map;

import me.grantland.widget.AutofitTextView;

public class NoticeMessageAdapter extends ImportantMessageAdapter {

    public NoticeMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        NoticeChildViewHold hold;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.notice_message_expandabellist_child, null);
            // The holder is kept in the row's tag so a recycled convertView skips inflation and
            // view lookup.
            hold = new NoticeChildViewHold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (NoticeChildViewHold) convertView.getTag();
        }
        Map<String, Object> childValue = getChild(groupPosition, childPosition);
        // The time, info and marker values are cast to CharSequence, so each must be a
        // CharSequence or null.
        hold.date.setText((CharSequence) childValue.get("time"));
        hold.info.setText((CharSequence) childValue.get("info"));
        hold.mark.setText((CharSequence) childValue.get("marker"));
        // cmd is split on underscores. Part 1 becomes the stock name and part 3 the stock id, so a
        // non-empty cmd needs at least four parts. An empty cmd clears both fields.
        String cmd = (String) childValue.get("cmd");
        if (StringUtil.isNotEmpty(cmd)) {
            String[] subCmd = cmd.split("_");
            hold.stockName.setText(subCmd[1]);
            hold.stockId.setText(subCmd[3]);
        } else {
            hold.stockName.setText("");
            hold.stockId.setText("");
        }

        // An mtype of 1 gives the first label text in color_down. Any other value, including
        // whatever Parse returns for a missing entry, gives the second label in color_up.
        int mType = Parse.getInstance().parseInt(childValue.get("mtype"));
        if (mType == 1) {
            hold.label.setText("笔记");
            hold.label.setTextColor(mContext.getResources().getColor(R.color.color_down));
        } else {
            hold.label.setText("预警");
            hold.label.setTextColor(mContext.getResources().getColor(R.color.color_up));
        }

        return convertView;
    }

    static
    class NoticeChildViewHold {
        @Bind(R.id.marketView)
        ImageView marketView;
        @Bind(R.id.stockName)
        AutofitTextView stockName;
        @Bind(R.id.stockId)
        AutofitTextView stockId;
        @Bind(R.id.info)
        TextView info;
        @Bind(R.id.label)
        TextView label;
        @Bind(R.id.mark)
        TextView mark;
        @Bind(R.id.date)
        TextView date;

        NoticeChildViewHold(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
