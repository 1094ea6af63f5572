/*
 * Builds each tab of a message tab bar as a new MessageTabItem, sized to the widthPx held by
 * TabBarAdapter and the full height of the bar. The tab's text is its string item, which is also
 * set as the view's tag, and the passed convertView is not reused.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenratra.library.adapter.TabBarAdapter;
import com.zenratra.library.util.ViewUtil;
import com.talranix.investnurse.widgets.MessageTabItem;

import java.util.List;

public class MessageTabAdapter extends TabBarAdapter {

    public MessageTabAdapter(Context context, List<String> objects, int width) {
        super(context, objects, width);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageTabItem item = new MessageTabItem(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPx, LinearLayout.LayoutParams.MATCH_PARENT);
        item.setLayoutParams(params);
        item.setTag(getItem(position));
        item.tabContent.setText(getItem(position));
        if (position == 0)
            ViewUtil.setGone(item.marketView, true);
        else
            ViewUtil.setGone(item.marketView, true);

        return item;
    }
}
