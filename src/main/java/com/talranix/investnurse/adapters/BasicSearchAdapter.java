/*
 * Extends the base adapter into a search list with a block of history entries at the front, hot
 * recommendation entries appended after them, and a clear-records row. Each block is cached in its
 * own list, so a later set call can first remove the old entries from the shared values list,
 * matched by equality, before inserting the new ones. Clicking the clear row removes every row
 * from the top down to and including itself, then asks the history database to clear.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenratra.library.util.CollectionUtils;
import com.talranix.investnurse.db.BasicSearchHistoryDB;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicSearchAdapter extends
		BasicRecycleViewAdapter<RecyclerView.ViewHolder> {

	/**
	 * View type codes returned by subclasses' getItemViewType and matched in their
	 * onCreateViewHolder.
	 */
	static final int SEARCH_RECODE = 0, HOT_RECOMMEND = 1,
			NORMAL_SEARCH_RESULT = 2, CLEAR_RECORDER = 3;

	private List<Object> histories = new ArrayList<Object>();
	private List<Object> hotVo = new ArrayList<Object>();
	private BasicSearchHistoryDB searchHistoryDB;

	public BasicSearchAdapter(Context context,
			BasicSearchHistoryDB searchHistoryDB) {
		super(context);
		this.searchHistoryDB = searchHistoryDB;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		super.onBindViewHolder(holder, i);
		if (holder instanceof ClearSearchRecordViewHolder)
			((ClearSearchRecordViewHolder) holder).clear
					.setOnClickListener(new OnClearRecordClick(holder));
	}

	public void setHistories(List<Object> histories) {
		// A null or empty argument leaves the current history rows in place.
		if (CollectionUtils.isNotEmpty(histories)) {
			// 移除已有列表项
			if (CollectionUtils.isNotEmpty(this.histories)) // 之前有数据
				for (Object vo : this.histories) {
					getValues().remove(vo);
				}
			// 添加缓存
			this.histories.clear();
			this.histories.addAll(histories);
			// 添加到列表
			getValues().addAll(0, this.histories);
			notifyDataSetChanged();
		}
	}

	public void setHotVo(List<Object> hots) {
		if (CollectionUtils.isNotEmpty(hots)) {
			if (CollectionUtils.isNotEmpty(hotVo)) // 已经有热门推荐列表项
				for (Object vo : hotVo) {
					getValues().remove(vo);
				}
			hotVo.clear();
			hotVo.addAll(hots);
			// Appended at the end, after the history rows and any other rows.
			getValues().addAll(hots);
			notifyDataSetChanged();
		}
	}

	protected final class OnClearRecordClick implements View.OnClickListener {

		private final RecyclerView.ViewHolder holder;

		public OnClearRecordClick(RecyclerView.ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			List<Object> removes = new ArrayList<Object>();
			// The loop bound is inclusive, so a clear row at position 3 collects four rows:
			// indexes 0, 1, 2 and 3.
			for (int i = 0; i <= holder.getAdapterPosition(); i++) {
				removes.add(getValues().get(i));
			}
			histories.clear();
			getValues().removeAll(removes);

			notifyItemRangeRemoved(0, holder.getAdapterPosition() + 1);
			searchHistoryDB.clearHistory();
		}
	}

	public static class ClearSearchRecordViewHolder extends
			RecyclerView.ViewHolder {

		View clear;

		public ClearSearchRecordViewHolder(View itemView) {
			super(itemView);
			this.clear = itemView;
		}
	}
}
