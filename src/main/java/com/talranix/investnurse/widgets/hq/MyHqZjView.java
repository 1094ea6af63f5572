/*
 * Draws four bars above or below a horizontal centre line, with a signed amount label beside each
 * bar. setData builds four OrderRatioModel entries from the STK_DAYSTAT buy and sell ratio arrays
 * and a total amount, then requests a redraw. onLayout caches the padding, the content size, a
 * quarter-width slot per bar and a centred text baseline, and onDraw reads those values. Ratios
 * are in thousandths: a difference of 50 draws a bar 5% of half the content height tall and labels
 * it 5% of totalAmount.
 */
package com.talranix.investnurse.widgets.hq;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.Parse;
import com.zenratra.library.util.Utils;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.interfaces.NetDll;

import java.util.ArrayList;
import java.util.List;

public class MyHqZjView extends View {

    private TextPaint mTextPaint;
    private float mTextWidth;
	Paint.FontMetrics fm;
	int paddingLeft;
	int paddingRight;
	int contentWidth;
	int contentHeight;
	int itemWidth;
	int baseline;
	/**
	 * Bar width, fixed at 20dp. Each bar is centred inside its quarter-width slot.
	 */
	private int rectWidth;
	
    public MyHqZjView(Context context) {
        super(context);
        init(null, 0);
    }

    public MyHqZjView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MyHqZjView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(Utils.Dp2Px(getContext(), 10));
        rectWidth = Utils.Dp2Px(getContext(), 20);
        invalidateTextPaintAndMeasurements();
    }

    private void invalidateTextPaintAndMeasurements() {
    	fm = mTextPaint.getFontMetrics();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	super.onLayout(changed, left, top, right, bottom);
    	int height = getHeight();
    	int width = getWidth();
    	if(height > 0 && width > 0) {
    		paddingLeft = getPaddingLeft();
    		paddingRight = getPaddingRight();
    		contentWidth = getWidth() - paddingLeft - paddingRight;
    		contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
    		itemWidth = contentWidth / 4;
    		// Centres the font's top-to-bottom extent vertically; fm comes from init, so the text
    		// size must not change without refreshing it.
    		baseline = (int) ((height - fm.bottom + fm.top)/2 - fm.top);
    	}
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, an itemWidth of 100 and a rectWidth of 40 give 30 of space on each side of
        // the bar.
        int rect_padding = (itemWidth - rectWidth) / 2;//每格左右边缘到柱子左右边缘的距离
        int center_y = getHeight()/2;//中线
        //画中线
        canvas.save();
        Drawable drawable_line = getResources().getDrawable(R.drawable.drawable_line_title_back);
        drawable_line.setBounds(paddingLeft, getHeight()/2-1, contentWidth + paddingLeft, getHeight()/2+1);
        drawable_line.draw(canvas);
        canvas.restore();
        
        // Bars are drawn only when models exist; the loop reads exactly four, which matches the
        // four entries calculate adds.
        if(CollectionUtils.isNotEmpty(orderRatioModels)) {
        	for(int i=0; i<4; i++) {
        		int left = rect_padding + itemWidth*i;
        		int right = left + rectWidth;
        		OrderRatioModel orderRatioModel = orderRatioModels.get(i);
        		float top, bottom;
        		int textY;
        		if(orderRatioModel.isUp) {//红梯
        			mTextPaint.setColor(getResources().getColor(R.color.color_up));
        			// Up bars grow upward, so their label sits 10dp below the centre line; down
        			// bars grow downward, so their label sits 10dp above it.
        			textY = baseline+Utils.Dp2Px(getContext(), 10);
        			top = center_y-orderRatioModel.ratio*contentHeight/2f;
        			bottom = center_y - 1;
        		} else {//绿梯
        			mTextPaint.setColor(getResources().getColor(R.color.color_down));
        			textY = baseline-Utils.Dp2Px(getContext(), 10);
        			top = center_y + 1;
        			bottom = center_y + contentHeight/2f*orderRatioModel.ratio;
        		}
        		// The same paint, already coloured for this bar, fills the bar and then draws its
        		// label.
        		canvas.drawRect(left, top, right, bottom, mTextPaint);
        		mTextWidth = mTextPaint.measureText(orderRatioModel.order);
        		// Shifts the text left by half the width difference, so the label is centred on
        		// the bar.
        		canvas.drawText(orderRatioModel.order, left-(mTextWidth-rectWidth)/2, textY, mTextPaint);
        	}
        }
    }
    
    private List<OrderRatioModel> orderRatioModels;
    private final class OrderRatioModel {
    	boolean isUp;
    	String order;
    	float ratio;
    }
    
    public void setData(NetDll.NetInterface.STK_DAYSTAT stkDaystat, long totalAmount) {
    	// The list is cleared rather than replaced, so onDraw always iterates a single list
    	// instance.
    	if(orderRatioModels == null) {
    		orderRatioModels = new ArrayList<>();
    	} else {
    		orderRatioModels.clear();
    	}
    	calculate(stkDaystat, totalAmount);
    	invalidate();
    }
    
    private void calculate(NetDll.NetInterface.STK_DAYSTAT stkDaystat, long totalAmount) {
    	// Adds entries for indices 2, 1 and 0 in that order, then a fourth entry after the loop,
    	// so draw slot 0 shows index 2.
    	for(int i=2; i>=0; i--) {
    		OrderRatioModel orderRatioModel = new OrderRatioModel();
    		if(i == 2) {
    			orderRatioModel.isUp = stkDaystat.m_wBuyOrderRatio[i] > stkDaystat.m_wSellOrderRatio[i];
    			// For example, buy 100 and sell 50 with a totalAmount of 1,000,000 give an amount
    			// of 50,000, a ratio of 0.05, and an up bar.
    			float amount = (stkDaystat.m_wBuyOrderRatio[i] - stkDaystat.m_wSellOrderRatio[i]) / 1000f * totalAmount;
    			orderRatioModel.order = Parse.getInstance().parse2CNString(Float.valueOf(amount), 2);
    			orderRatioModel.ratio = Math.abs(stkDaystat.m_wBuyOrderRatio[i] - stkDaystat.m_wSellOrderRatio[i]) / 1000f;
    		} else {
    			// Lower indices use the difference from the next index up for each side, cast to
    			// short before the buy and sell values are compared.
    			short m_wBuyOrderRatio = (short)(stkDaystat.m_wBuyOrderRatio[i] - stkDaystat.m_wBuyOrderRatio[i+1]);
    			short m_wSellOrderRatio = (short)(stkDaystat.m_wSellOrderRatio[i] - stkDaystat.m_wSellOrderRatio[i+1]);
    			orderRatioModel.isUp = m_wBuyOrderRatio > m_wSellOrderRatio;
    			float amount = (m_wBuyOrderRatio - m_wSellOrderRatio) / 1000f * totalAmount;
    			orderRatioModel.order = Parse.getInstance().parse2CNString(Float.valueOf(amount), 2);
    			orderRatioModel.ratio = Math.abs(m_wBuyOrderRatio - m_wSellOrderRatio) / 1000f;
    		}
    		orderRatioModels.add(orderRatioModel);
    	}
    	OrderRatioModel orderRatioModel = new OrderRatioModel();
    	// The last entry uses what remains of 1000 after index 0 for each side, so buy[0] of 800
    	// and sell[0] of 900 give 200 and 100, which draws an up bar.
    	int m_wBuyOrderRatio = 1000 - stkDaystat.m_wBuyOrderRatio[0];
		int m_wSellOrderRatio = 1000 - stkDaystat.m_wSellOrderRatio[0];
		orderRatioModel.isUp = m_wBuyOrderRatio > m_wSellOrderRatio;
		float amount = (m_wBuyOrderRatio - m_wSellOrderRatio) / 1000f * totalAmount;
		orderRatioModel.order = Parse.getInstance().parse2CNString(Float.valueOf(amount), 2);
		orderRatioModel.ratio = Math.abs(m_wBuyOrderRatio - m_wSellOrderRatio) / 1000f;
		orderRatioModels.add(orderRatioModel);
    }
	
}
