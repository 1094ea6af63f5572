package com.talranix.chatting.holder;

import android.view.View;
import android.widget.TextView;

import com.talranix.chatting.R;

/**
 * Views shared by every chat row: the sender name and the time label. A row keeps its holder as
 * the tag of its view.
 */
public class BaseHolder {

    /** The ChattingRowType id of the row. */
    protected int type;

    protected View baseView;

    protected TextView chattingUser;

    protected TextView chattingTime;

    public BaseHolder(int type) {
        this.type = type;
    }

    /**
     * Finds the shared views in baseView.
     */
    public BaseHolder initBaseHolder(View baseView) {
        this.baseView = baseView;
        chattingUser = (TextView) baseView.findViewById(R.id.chatting_user_tv);
        chattingTime = (TextView) baseView.findViewById(R.id.chatting_time_tv);
        return this;
    }

    public int getType() {
        return type;
    }

    public View getBaseView() {
        return baseView;
    }

    public TextView getChattingUser() {
        return chattingUser;
    }

    public TextView getChattingTime() {
        return chattingTime;
    }
}
