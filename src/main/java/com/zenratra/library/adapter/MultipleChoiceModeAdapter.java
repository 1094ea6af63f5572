/*
 * Array adapter that keeps one Boolean selection flag per item in isSelected, at the same index as
 * the item. addAll and clear keep the flag list in step with the items. toggle, selectAll and
 * unSelectAll change the flags and refresh the list.
 */
package com.zenratra.library.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zenratra.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class MultipleChoiceModeAdapter<T> extends ArrayAdapter<T> {

	private List<Boolean> isSelected = new ArrayList<Boolean>();
	public MultipleChoiceModeAdapter(Context context) {
		super(context, 0);
	}

	public void addAll(List ones) {
		if (CollectionUtils.isNotEmpty(ones)) {
			// getCount() does not change until super.addAll runs, so this adds exactly ones.size()
			// false flags. For example, with 3 items and 2 new ones it fills indices 3 and 4.
			for (int i = getCount(); i < getCount() + ones.size(); i++) {
				isSelected.add(i, false);
			}
		}
		super.addAll(ones);
	}

	/**
	 * 选中相应位置
	 * param position
	 */
	public void toggle(int position) {
		// position must be below the number of flags, or List.get throws.
		boolean b = isSelected.get(position);
		isSelected.set(position, !b);
		notifyDataSetChanged();
	}
	
	/** 选择全部
	 *  return 操作是否成功
	 */
	public boolean selectAll() {
		if (isSelected != null) {
			for (int i = 0; i < isSelected.size(); i++) {
				isSelected.set(i, true);
			}
			notifyDataSetChanged();
			return true;
		} else {
			return false;
		}
	}
	
	
	/** 取消全部选择
	 *  return 操作是否成功
	 */
	public boolean unSelectAll() {
		if (isSelected != null) {
			for (int i = 0; i < isSelected.size(); i++) {
				isSelected.set(i, false);
			}
			notifyDataSetChanged();
			return true;
		} else {
			return false;
		}
	}

	public List<Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * 获取选中item值
	 */
	public List  getSelectItems() {
		List selectDatas = new ArrayList<T>();
		// Selected items are returned in adapter order.
		for (int i = 0; i < isSelected.size(); i++) {
			if (isSelected.get(i)) {
				selectDatas.add(getItem(i));
			}
		}
		return selectDatas;
	}

	@Override
	public void clear() {
		isSelected.clear();
		super.clear();
	}

}
