/*
 * A row of tabs built on LinearListView, where each tab is a text label with an icon above it,
 * filled in through setResources. Tapping a tab calls setCurrentItem. That method records the
 * index, redraws every tab through the adapter so the chosen one shows its pressed icon and
 * selected color, and notifies the optional OnTabSelectListener. Each tab is sized to an equal
 * share of the screen width.
 */
package com.zenratra.library.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratra.library.R;
import com.zenratra.library.util.Utils;
import com.zenratra.library.widget.linearlistview.LinearListView;

public class MyTabBar extends LinearListView {

	/**
	 * The value -1 means no tab is highlighted until one is tapped or set.
	 */
	private int selectPosition = -1;
	private TabAdapter adapter;
	/**
	 * The color setters do not redraw; new colors appear at the next adapter refresh, such as the
	 * next selection change.
	 */
	private int normalTextColor = 0xFF707070;
	private int selectTextColor = 0xFF3169DA;
	private int itemWidth;

	public MyTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new TabAdapter(context);
		setAdapter(adapter);
		setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(LinearListView parent, View view,
					int position, long id) {
				setCurrentItem(position);
			}
		});
	}

	public MyTabBar(Context context) {
		this(context, null);
	}

	public void setCurrentItem(int position) {
		// Selecting the current tab again does nothing, so the listener fires only when the
		// selection actually changes.
		if (selectPosition != position) {
			selectPosition = position;
			adapter.notifyDataSetChanged();
			if (tabSelectListener != null) {
				tabSelectListener.onSelection(position);
			}
		}
	}

	public void setNormalTextColor(int normalTextColor) {
		this.normalTextColor = normalTextColor;
	}

	public void setSelectTextColor(int selectTextColor) {
		this.selectTextColor = selectTextColor;
	}

	public void setResources(int[] normals, int[] presseds, String[] names) {
		if (normals == null || presseds == null || names == null) {
			throw new NullPointerException("资源文件不能为空");
		}
		if (normals.length != presseds.length || normals.length != names.length) {
			throw new IllegalArgumentException("资源文件组长度不匹配");
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Integer share of the full display width, not of this view's width: 1080 pixels over 4
		// tabs gives 270 each, and over 7 gives 154 each, leaving 2 pixels unused. Empty arrays
		// divide by zero and throw ArithmeticException.
		itemWidth = dm.widthPixels / normals.length;
		for (int i = 0; i < normals.length; i++) {
			MenuItemVo itemVo = new MenuItemVo();
			itemVo.normal = normals[i];
			itemVo.pressed = presseds[i];
			itemVo.name = names[i];
			// Items are appended, so a second call adds more tabs, while the width uses only the
			// newest count.
			adapter.add(itemVo);
		}
	}

	private final class MenuItemVo {
		public String name;
		public int normal;
		public int pressed;
	}

	private final class TabAdapter extends ArrayAdapter<MenuItemVo> {
		public TabAdapter(Context context) {
			super(context, 0);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.home_tab_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
				// The width is set only when a view is first inflated, so recycled views keep the
				// width they were created with.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,
						LinearLayout.LayoutParams.MATCH_PARENT);
				convertView.setLayoutParams(params);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MenuItemVo itemVo = getItem(position);
			if (position == selectPosition) {
				Drawable myImage = getResources().getDrawable(itemVo.pressed);
				// setCompoundDrawables uses these bounds instead of the drawable's intrinsic size,
				// so every icon draws in the same box from (1,1) to the Dp2Px results.
				myImage.setBounds(1, 1,
						Utils.Dp2Px(getContext(), 36),
						Utils.Dp2Px(getContext(), 18));
				holder.text1.setCompoundDrawables(null, myImage, null, null);
				holder.text1.setTextColor(selectTextColor);
			} else {
				Drawable myImage = getResources().getDrawable(itemVo.normal);
				myImage.setBounds(1, 1,
						Utils.Dp2Px(getContext(), 36),
						Utils.Dp2Px(getContext(), 18));
				holder.text1.setCompoundDrawables(null, myImage, null, null);
				holder.text1.setTextColor(normalTextColor);
			}
			holder.text1.setText(itemVo.name);
			return convertView;
		}
	}

	static class ViewHolder {
		TextView text1;

		ViewHolder(View view) {
			this.text1 = (TextView) view.findViewById(android.R.id.text1);
		}
	}

	private OnTabSelectListener tabSelectListener;

	public interface OnTabSelectListener {
		public void onSelection(int position);
	}

	public void setOnTabSelectListener(OnTabSelectListener tabSelectListener) {
		this.tabSelectListener = tabSelectListener;
	}
}
