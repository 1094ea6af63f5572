/*
 * Builds a tab cell from the message_tab_item layout, which holds a tab label and a market text
 * view that callers reach through public fields. It forwards selection changes from the tab bar to
 * the label.
 */
package com.talranix.investnurse.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.listener.OnItemChangedListener;
import com.zenratra.library.widget.TabBarTextView;
import com.talranix.investnurse.R;

public class MessageTabItem extends RelativeLayout implements OnItemChangedListener {
    @Bind(R.id.tab_content)
    public TabBarTextView tabContent;
    @Bind(R.id.marketView)
    public TextView marketView;

    public MessageTabItem(Context context) {
        this(context, null);
    }

    public MessageTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view before bind so both ids can be found.
        LayoutInflater.from(context).inflate(R.layout.message_tab_item, this, true);
        ButterKnife.bind(this);
    }


    @Override
    public void setSelectable(boolean isSelected) {
        // Only the label receives the state; marketView is left unchanged.
        tabContent.setSelectable(isSelected);
    }
}
