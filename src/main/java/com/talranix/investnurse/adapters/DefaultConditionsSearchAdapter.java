/*
 * Builds the rows of the search list. onCreateViewHolder turns the type codes into holders
 * inflated from search_item_layout, and any code it does not match gets the clear-records layout.
 * getItemViewType picks the code from each SearchItemVo, so only the first history row and the
 * first hot row get a titled holder, and each section shows its header once. Result rows switch
 * between an add view and an added view. Their click handlers flip the item's flag, update the
 * stock selection through InvestNurseUtils and write the flag to the history database.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenratra.library.util.ViewUtil;
import com.talranix.investnurse.R;
import com.talranix.investnurse.db.BasicSearchHistoryDB;
import com.talranix.investnurse.moden.SearchItemVo;
import com.talranix.investnurse.utils.InvestNurseUtils;

public class DefaultConditionsSearchAdapter extends BasicSearchAdapter {

	/**
	 * The same database that is passed to the parent, kept here because the parent's field is
	 * private.
	 */
	private final BasicSearchHistoryDB searchHistoryDB;

	public DefaultConditionsSearchAdapter(Context context,
			BasicSearchHistoryDB searchHistoryDB) {
		super(context, searchHistoryDB);
		this.searchHistoryDB = searchHistoryDB;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int type) {
		return type == SEARCH_RECODE ? new SearchRecordViewHolder(
				mLayoutInflater.inflate(R.layout.search_item_layout, viewGroup,
						false))
				: type == HOT_RECOMMEND ? new HotRecommendViewHolder(
						mLayoutInflater.inflate(R.layout.search_item_layout,
								viewGroup, false))
						: type == NORMAL_SEARCH_RESULT ? new NormalSearchViewHolder(
								mLayoutInflater.inflate(
										R.layout.search_item_layout, viewGroup,
										false))
								: new ClearSearchRecordViewHolder(
										mLayoutInflater.inflate(
												R.layout.clear_search_record_layout,
												viewGroup, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		super.onBindViewHolder(holder, i);
		// Every row, the clear row included, must be a SearchItemVo or this cast throws.
		SearchItemVo vo = (SearchItemVo) getItem(i);
		// The header holders extend NormalSearchViewHolder, so they pass this check and get the
		// same buttons and texts.
		if (holder instanceof NormalSearchViewHolder) {
			NormalSearchViewHolder normalSearchView = ((NormalSearchViewHolder) holder);
			// New listeners are made on each bind; they read the row position only at click time
			// through getAdapterPosition.
			normalSearchView.add.setOnClickListener(new OnAddClick(
					normalSearchView));
			normalSearchView.hadAdded.setOnClickListener(new onDeleteClick(
					normalSearchView));

			if (vo.isAdd()) {
				normalSearchView.showHadAdd();
			} else {
				normalSearchView.showUnAdd();
			}

			normalSearchView.stockId.setText(vo.getStockId());
			normalSearchView.stockName.setText(vo.getStockName());
		}
	}

	@Override
	public int getItemViewType(int position) {
		SearchItemVo vo = (SearchItemVo) getItem(position);
		// A history or hot row that is not first falls through to NORMAL_SEARCH_RESULT, as does
		// any unmatched type; three history rows give SEARCH_RECODE, NORMAL_SEARCH_RESULT,
		// NORMAL_SEARCH_RESULT.
		return vo.getType() == SearchItemVo.SearchItemType.SEARCH_RECODE
				&& vo.isFirst() ? SEARCH_RECODE
				: vo.getType() == SearchItemVo.SearchItemType.HOT_RECOMMEND
						&& vo.isFirst() ? HOT_RECOMMEND
						: vo.getType() == SearchItemVo.SearchItemType.CLEAR_SEARCH_RECODE ? CLEAR_RECORDER
								: NORMAL_SEARCH_RESULT;
	}

	private final class onDeleteClick implements View.OnClickListener {

		private final NormalSearchViewHolder holder;

		public onDeleteClick(NormalSearchViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// The view changes first, then the item's flag, and the database update runs last so
			// it stores the new flag.
			holder.showUnAdd();
			SearchItemVo vo = (SearchItemVo) getItem(holder
					.getAdapterPosition());
			vo.setAdd(false);
			InvestNurseUtils.deleteStockSelection(mContext, vo.getMarket(),
					vo.getStockId());
			searchHistoryDB.updateAddStatus(vo);
		}
	}

	private final class OnAddClick implements View.OnClickListener {
		private final NormalSearchViewHolder holder;

		public OnAddClick(NormalSearchViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			holder.showHadAdd();
			SearchItemVo vo = (SearchItemVo) getItem(holder
					.getAdapterPosition());
			vo.setAdd(true);
			// Adding needs the stock name as well as the market and id, while deleting passes only
			// the market and id.
			InvestNurseUtils.addStockSelection(mContext, vo.getStockName(),
					vo.getMarket(), vo.getStockId());
			searchHistoryDB.updateAddStatus(vo);
		}
	}

	public static class HotRecommendViewHolder extends NormalSearchViewHolder {

		public HotRecommendViewHolder(View itemView) {
			super(itemView);
			title.setText("热门推荐");
			// Reverses the setGone call made on the title in the NormalSearchViewHolder
			// constructor and gives it fixed header text.
			ViewUtil.setGone(title, false);
		}
	}

	public static class SearchRecordViewHolder extends NormalSearchViewHolder {

		public SearchRecordViewHolder(View itemView) {
			super(itemView);
			title.setText("搜索记录");
			ViewUtil.setGone(title, false);
		}
	}

	public static class NormalSearchViewHolder extends
			RecyclerView.ViewHolder {
		TextView title;
		TextView stockName;
		TextView stockId;

		// 加自选状态
		View hadAdded;
		View add;
		View widgetFrame;

		public NormalSearchViewHolder(View itemView) {
			super(itemView);
			this.title = (TextView) itemView.findViewById(android.R.id.title);
			this.stockName = (TextView) itemView.findViewById(R.id.stockName);
			this.stockId = (TextView) itemView.findViewById(R.id.stockId);
			this.hadAdded = itemView.findViewById(R.id.hadAdded);
			this.add = itemView.findViewById(R.id.add);
			this.widgetFrame = itemView
					.findViewById(android.R.id.widget_frame);
			// Titles start with setGone true; only the two header subclasses reverse this.
			ViewUtil.setGone(title, true);
		}

		/**
		 * showHadAdd and showUnAdd pass opposite flags to the two views, so those views always get
		 * opposite settings.
		 */
		public void showHadAdd() {

			ViewUtil.setGone(add, true);
			ViewUtil.setGone(hadAdded, false);
		}

		public void showUnAdd() {
			ViewUtil.setGone(add, false);
			ViewUtil.setGone(hadAdded, true);
		}
	}
}
