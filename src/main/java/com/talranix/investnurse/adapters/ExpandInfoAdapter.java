package com.talranix.investnurse.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranix.investnurse.R;

import java.util.List;

/**
 * Expandable list with exactly one group, whose title is mGroupData and whose children are
 * mChildLists.
 */
public class ExpandInfoAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private String mGroupData;
	private List<String> mChildLists;

	public ExpandInfoAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Sends no change notification; the list refreshes only when the caller notifies the adapter.
	 */
	public void setData(String groupData, List<String> childLists) {
		mGroupData = groupData;
		mChildLists = childLists;
	}

	/**
	 * 取得用于显示给定分组的视图. 这个方法仅返回分组的视图对象 要获取子视图对象 需要调用getChildView(int, int,
	 * boolean, View, ViewGroup) 方法.
	 * 
	 * @param groupPosition
	 *            分组位置
	 * @param isExpanded
	 *            该组是展开状态还是伸缩状态
	 * @param convertView
	 *            重用已有的视图(View)对象
	 * @param parent
	 *            返回的视图(View)对象始终依附于的视图组
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
		// Inflates a fresh view on every call and ignores convertView.
		RelativeLayout groupView = (RelativeLayout) RelativeLayout.inflate(
				mContext, R.layout.group, null);

		TextView groupTxt = (TextView) groupView.findViewById(R.id.title);
		groupTxt.setText(mGroupData);
		ImageView arrowImgView = (ImageView) groupView.findViewById(R.id.arrow);
		// The arrow icon reflects the expanded or collapsed state.
		if (isExpanded) {
			arrowImgView.setBackgroundResource(R.mipmap.xiala);
		} else {
			arrowImgView.setBackgroundResource(R.mipmap.you);
		}
		return groupView;
	}

	/**
	 * 取得显示给定分组给定子位置的数据用的视图
	 * 
	 * @param groupPosition
	 *            分组位置（被调用用于获取视图的子项的分组）
	 * @param childPosition
	 *            子项位置（要获取视图的子项的ID）
	 * @param isLastChild
	 *            子项是否处于组中的最后一个
	 * @param convertView
	 *            重用已有的视图(View)对象
	 * @param parent
	 *            返回的视图(View)对象始终依附于的视图组
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
		RelativeLayout childView = (RelativeLayout) RelativeLayout.inflate(
				mContext, R.layout.child, null);
		TextView contentTextView = (TextView) childView
				.findViewById(R.id.content);
		// getChildrenCount returns 0 while mChildLists is null, so this is only reached once the
		// list is set.
		contentTextView.setText(mChildLists.get(childPosition));

		return childView;
	}

	/**
	 * 取得给定分组给定子位置的数据
	 * 
	 * @param groupPosition
	 *            分组位置（被调用用于获取视图的子项的分组）
	 * @param childPosition
	 *            子项位置（要获取视图的子项的ID）
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildLists != null ? mChildLists.get(childPosition) : null;
	}

	/**
	 * 取得给定分组中给定子视图的ID. 这个组ID必须是唯一的 组内的子视图ID也必须是唯一的。 联合的能识别这些子视图的ID是唯一的。ID可以改变
	 * 
	 * @param groupPosition
	 *            分组位置（被调用用于获取视图的子项的分组）
	 * @param childPosition
	 *            子项位置（要获取视图的子项的ID）
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions, so an id names the same child only while the order is unchanged.
		return childPosition;
	}

	/**
	 * 取得指定组中所拥有的子项数
	 * 
	 * @param groupPosition
	 *            分组位置（被调用用于获取视图的子项的分组）
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildLists == null ? 0 : mChildLists.size();
	}

	/**
	 * 取给定位置的分组数据
	 * 
	 * @param groupPosition
	 *            分组位置（要返回的分组）
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return mGroupData;
	}

	/**
	 * 取得分组数
	 */
	@Override
	public int getGroupCount() {
		// Always one group, whatever the data holds.
		return 1;
	}

	/**
	 * 取得指定分组的ID. 这个组ID必须是唯一的 组内的子视图ID也必须是唯一的。 联合的能识别这些子视图的ID是唯一的。ID可以改变
	 * 
	 * @param groupPosition
	 *            被获取id的组的位置
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 分组和子选项是否持有稳定的ID, 也就是底层数据的改变不会影响到它们
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * 子视图是否可选
	 * 
	 * @param groupPosition
	 *            分组位置
	 * @param childPosition
	 *            子视图位置
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
