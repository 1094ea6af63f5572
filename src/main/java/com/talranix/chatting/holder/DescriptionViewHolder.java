package com.talranix.chatting.holder;

import android.view.View;
import android.widget.TextView;

import com.talranix.chatting.R;

/**
 * Holder of a text row: the shared views plus the message text.
 */
public class DescriptionViewHolder extends BaseHolder {

    public TextView descTextView;

    public DescriptionViewHolder(int type) {
        super(type);
    }

    public BaseHolder initBaseHolder(View baseView, boolean receive) {
        super.initBaseHolder(baseView);
        descTextView = (TextView) baseView.findViewById(R.id.chatting_content_itv);
        return this;
    }
}
