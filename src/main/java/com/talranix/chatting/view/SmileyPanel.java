/*
 * Hosts the smiley picker: a paged grid of smileys with a dot indicator beneath it. It inflates
 * its own layout and wires the pager to the indicator. Smiley taps only edit text once setEditText
 * has supplied a target field.
 */
package com.talranix.chatting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.talranix.chatting.R;
import com.talranix.chatting.view.face.CircleFlowIndicator;
import com.talranix.chatting.view.face.FaceViewPager;

/**
 * 表情面板
 */
public class SmileyPanel extends RelativeLayout  {

    public static final String APP_PANEL_NAME_DEFAULT = "default";
    private final FaceViewPager mFace;

    private final CircleFlowIndicator indicator;

    public SmileyPanel(Context context) {
        this(context, null);
    }

    public SmileyPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmileyPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaching to this panel is what lets the findViewById calls below find the pager and
        // indicator.
        LayoutInflater.from(context).inflate(R.layout.simle_panel, this, true);

             mFace = (FaceViewPager) findViewById(R.id.face_contain);
	    indicator = (CircleFlowIndicator)findViewById(R.id.layout_indicator_point);
	    mFace.setFlowIndicator(indicator);

	    // The indicator gets one dot per pager page; FaceViewPager's adapter reports a fixed four.
	    indicator.setCount(mFace.getAdapter().getCount());
    }

    /**
     * 设置编辑输入框
     */
    public void setEditText(EditText editText) {
       // Until this is called, the pager's click handler returns early and taps do nothing.
       mFace.setEditText(editText);
    }




}
