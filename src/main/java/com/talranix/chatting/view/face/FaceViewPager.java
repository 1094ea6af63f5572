/*
 * Shows a four-page pager of smiley grids. Each page resolves up to 20 smiley names from
 * SmileyParser into drawable ids by reflection, then appends a delete cell. Tapping a smiley
 * inserts its name into the attached EditText, covered by an ImageSpan so the image shows in place
 * of the text. Tapping delete removes a whole smiley span, or a single character, before the
 * cursor.
 */
package com.talranix.chatting.view.face;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.talranix.chatting.R;
import com.talranix.chatting.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceViewPager extends IndicatorViewPager{

    /**
     * Grows each time a page's grid is built, in build order; the click handler indexes it with a
     * modulo.
     */
    private ArrayList<Integer> imageIds = new ArrayList<Integer>();

    private EditText text;


    private String[] imageRes;

    public FaceViewPager(Context context, AttributeSet attrs) {
	super(context, attrs);
	imageRes= SmileyParser.getInstance().getSmileyNames();
	setAdapter(new GridViewAdapter());
	setCurrentItem(0);
	setBackgroundColor(Color.WHITE);
    }


    /**
     * 设置EditText对象
     * @param text
     */
    public void setEditText(EditText text){
	this.text = text;
    }
    public EditText getEditText(){
	return text;
    }
    private class GridViewAdapter extends PagerAdapter {

	@Override
	public int getCount() {
	    // Four pages of 20 slots give smiley indices 0 to 79.
	    return 4;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object object) {
	    collection.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
	    GridView gridView = createGridView(position);
	    gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int cell, long rowId) {
		    if (text == null) {
			return;
		    }
		    // Maps the page and cell to a flat smiley index. For example, page 1, cell 3 gives 23.
		    int item = position * 20 + cell;
		    // Index 75 (page 3, cell 15) is always treated as delete.
		    if (item == 75) {
			del(text);
		    } else {
			// Cells 0 to 19 are smileys. On a full page, cell 20 is the delete cell appended by
			// createGridView.
			if (cell < 20) {
			    int id = imageIds.get(item % imageIds.size());
			    //获取选中的表情图标对应的id
			    ImageSpan span = new ImageSpan(getContext(), id);
			    //利用ImageSpan替换该图标
			    String faceChar = imageRes[item % imageRes.length];
			    //获取选中的表情汉语名
			    SpannableString ss = new SpannableString(faceChar);
			    //新建一个SpannableString对象
			    ss.setSpan(span, 0, faceChar.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			    //通过Span替换该表情对应的汉语名
			    Editable et = text.getEditableText();
			    //获取输入框文本对应的可编辑对象
			    int start = text.getSelectionStart();
			    //获取光标所在位置
			    et.insert(start, ss);
			    //将ss添加到可编辑对象中去
			    text.setText(et);
			    //设置好获取的可编辑对象
			    text.setSelection(start + ss.length());
			    //设置光标在插入的表情之后
			} else {
			    del(text);
			}
		    }
		}
	    });
	    container.addView(gridView);
	    return gridView;
	}
	/**
	 * If the cursor sits exactly at the end of an ImageSpan, the whole span range is removed in
	 * one step. For example, a span over 2..8 with the cursor at 8 deletes characters 2 to 8.
	 * Otherwise only the character before the cursor is removed, and nothing happens at position
	 * 0.
	 */
	public void del(EditText et) {
	    int start = et.getSelectionStart();
	    if (start > 0) {
		CharSequence convertContent = et.getText();
		// Spans are looked up on a copy of the text. The offsets still match the live text because
		// the copy has identical content.
		SpannableStringBuilder sp = new SpannableStringBuilder(convertContent);
		ImageSpan[] imageSpans = sp.getSpans(0, sp.length(), ImageSpan.class);
		for (int i = 0; i < imageSpans.length; i++) {
		    ImageSpan span = imageSpans[i];
		    int span_start = sp.getSpanStart(span);
		    int span_end = sp.getSpanEnd(span);
		    if (span_end == start) {
			et.getText().delete(span_start, span_end);
			return;
		    }
		}
		et.getText().delete(start - 1, start);
	    }
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
	    return view == object;
	}
    }

    private GridView createGridView(int position) {
	GridView gridView = new GridView(getContext());
	List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
	// Page p covers names 20p to 20p+19, stopping early when the names run out.
	for (int i = position*20; i < (position+1)*20; i++) {
	    try {
		if (i == imageRes.length) {
		    break;
		}
		// Looks up the static field on R.drawable named after the smiley and reads its int id. A
		// name with no matching drawable is caught and skipped, leaving the page one cell shorter.
		int resId = Integer.parseInt(R.drawable.class.getDeclaredField(imageRes[i]).get(null).toString());
		imageIds.add(resId);
		Map<String, Object> listItem = new HashMap<String, Object>();
		listItem.put("image", resId);
		listItems.add(listItem);
	    } catch (NumberFormatException e) {
		e.printStackTrace();
	    } catch (SecurityException e) {
		e.printStackTrace();
	    } catch (IllegalArgumentException e) {
		e.printStackTrace();
	    } catch (NoSuchFieldException e) {
		e.printStackTrace();
	    } catch (IllegalAccessException e) {
		e.printStackTrace();
	    }
	}
	// The delete cell is always last, at the index equal to the number of smileys added to this
	// page.
	Map<String, Object> listItem = new HashMap<String, Object>();
	listItem.put("image", R.drawable.emoji_del_selector);
	listItems.add(listItem);
	SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), listItems, R.layout.team_layout_single_expression_cell,
		new String[] { "image" }, new int[] { R.id.image });
	gridView.setAdapter(simpleAdapter);
	int padding = DensityUtil.dip2px(16);
	// A full page of 21 cells fills three rows of seven.
	gridView.setNumColumns(7);
	// A transparent selector hides the default press highlight.
	gridView.setSelector(new ColorDrawable(0));
	gridView.setHorizontalSpacing(padding);
	gridView.setVerticalSpacing(padding);
	gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
	gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	gridView.setGravity(Gravity.CENTER);
	return gridView;
    }





}
