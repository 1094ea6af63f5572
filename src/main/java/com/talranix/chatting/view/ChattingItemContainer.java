/*
 * Builds one chat list row as a RelativeLayout. A small grey time label is pinned to the right
 * edge, and a content view inflated from the caller's layout resource sits to its left, vertically
 * centred. The constructor does all the work, so the row is complete as soon as it is created. If
 * the inflated root has no id, it gets a fallback id.
 */
package com.talranix.chatting.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranix.chatting.R;
import com.talranix.chatting.utils.DensityUtil;
import com.talranix.chatting.utils.LogUtil;

public class ChattingItemContainer extends RelativeLayout {

    public static final String TAG = LogUtil.getLogUtilsTag(ChattingItemContainer.class);

    private LayoutInflater mInflater;

    private int mResource;

    public ChattingItemContainer(LayoutInflater inflater, int resource) {
        // The row's context comes from the inflater, so the row and its inflated content share one
        // context and theme.
        super(inflater.getContext());
        mInflater = inflater;
        mResource = resource;

	    TextView textView = new TextView(getContext());
	    // The content view's LEFT_OF rule below refers to this id, so changing it breaks the
	    // layout.
	    textView.setId(R.id.chatting_time_tv);
	    textView.setTextSize(12);
	    textView.setTextColor(getResources().getColor(R.color.lightgrey));
	    textView.setPadding((int) getResources().getDimension(R.dimen.NormalPadding), 0,
		    (int) getResources().getDimension(R.dimen.NormalPadding), 0);
	    textView.setText("测试");
	    RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
		    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

	    timeParams.addRule(CENTER_VERTICAL);
	    timeParams.addRule(ALIGN_PARENT_RIGHT);
	    addView(textView, timeParams);
	    // With a null root, any layout params declared on the resource's root are dropped; the
	    // params built below replace them.
	    View chattingContentView = mInflater.inflate(mResource, null);
	    //这里将id替换成需要的
	    int viewId = chattingContentView.getId();
	    // -1 is View.NO_ID, meaning the layout root declared no id.
	    if (viewId == -1) {
		LogUtil.v(TAG, "content view has no id, use defaul id");
		viewId = R.id.chatting_content_area;
		chattingContentView.setId(viewId);
	    }
	    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
		    .MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams2.topMargin = DensityUtil.dip2px(10);
	    layoutParams2.bottomMargin = DensityUtil.dip2px(10);
	    // Anchoring left of the label stops the MATCH_PARENT content from overlapping the time
	    // text.
	    layoutParams2.addRule(RelativeLayout.LEFT_OF, R.id.chatting_time_tv);
	    layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
	    addView(chattingContentView, layoutParams2);
    }



}
