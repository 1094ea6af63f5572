/*
 * Share panel with two extra buttons that report a choice back instead of sharing. Each one puts
 * an action string in a result Intent with RESULT_OK and closes the panel, so the calling activity
 * reads the Intent's action in its onActivityResult. The layout it uses must still hold the
 * parent's five share ids.
 */
package com.talranix.investnurse.widgets;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.util.StringUtil;
import com.talranix.investnurse.R;

public class ShareBrodView2 extends ShareBroadView {
    @Bind(R.id.collection)
    TextView collectView;

    @OnClick(R.id.collection)
    public void doCollection(View view) {
        Intent intent = new Intent();
        intent.setAction("action_collection");
        // setResult must come before finish for the caller to receive this result.
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.resetTextSize)
    public void doResetTextSize(View view) {
        Intent intent = new Intent();
        intent.setAction("action_reset_text_size");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A status extra of "1" marks the item as already collected. The button then shows the
        // scok icon above its text and a label offering to undo the collection. Any other status,
        // or a missing one, keeps the layout's defaults.
        if (StringUtil.isEqual(getIntent().getStringExtra("status"), "1")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.scok);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable's
            // intrinsic size is applied first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            collectView.setCompoundDrawables(null, drawable, null, null);
            collectView.setText("取消收藏");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_share_brod_view2;
    }
}
