package com.talranix.chatting.view.face;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that reports its horizontal scroll to a FlowIndicator, so the indicator follows the
 * pages as they move.
 */
public class IndicatorViewPager extends ViewPager {

    private FlowIndicator mFlowIndicator;

    public IndicatorViewPager(Context context) {
        super(context);
    }

    public IndicatorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        mFlowIndicator = flowIndicator;
    }

    /**
     * The scroll passed on is in pixels from the start of the first page: position * page width +
     * the offset into the next page.
     */
    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        if (mFlowIndicator != null) {
            mFlowIndicator.onScrolled(position * getWidth() + offsetPixels, 0);
        }
    }
}
