package com.talranix.investnurse.trade.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talranix.chatting.R;
import com.talranix.chatting.view.CCPChattingFooter2;

/**
 * Input bar of the trade comment chat: the chat module's footer on the trade bar layout. The
 * listener is reached as CCPChattingFooter.OnChattingFooterListener.
 */
public class CCPChattingFooter extends CCPChattingFooter2 {

    public CCPChattingFooter(Context context) {
        super(context);
    }

    public CCPChattingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.trade_chatting_footer2;
    }
}
